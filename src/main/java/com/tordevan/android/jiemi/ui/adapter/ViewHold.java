/*
 * Holds the text and layout views of one coupon row for reuse.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 优惠券
 */

class ViewHold {

	TextView moneyTv,stopTv;
	TextView useTypeTv,usetimeTv,sendtimeTv,numTv;
	RelativeLayout ptCoupons;

}
