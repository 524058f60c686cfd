/*
 * Binds one flash-sale product to a card of a two-column grid: the constructor inflates the card
 * layout into this view and sizes the image square, then setLayoutData fills in the image, name,
 * prices, discount and status label from a QBProductNewVO. setOnClick wires the card tap to the
 * product detail screen and a stat event. Call setLayoutData again to rebind the card to another
 * product; it overwrites each text or visibility it touches.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.QBProductNewVO;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.Properties;

public class QBProductItemView extends LinearLayout {

	private LinearLayout mItemRoot;
	private TextView mTvOriginalPrice;
	private ImageView mIvProductImg;
	private TextView mTvQBPrice;
	private TextView mTvQBPriceLable;
	private TextView mTvQBDesc;
	private Context mContext;
	private ImageView mIvSlodOut;
	private TextView mTvProCount;
	private ImageLoader mImageLoader;

	private static final String tag = "QBProductItemView";

	/**
	 * The context is kept so that setLayoutData and the click listener can load strings and start
	 * screens later.
	 */
	public QBProductItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.mContext = context;
		mImageLoader = ImageLoader.getInstance();
		initView(mContext);

	}

	private void initView(Context context) {
		View view = View.inflate(context, R.layout.layout_quick_buy_product_item, this);
		mItemRoot = (LinearLayout) view;
		mTvOriginalPrice = (TextView) view.findViewById(R.id.quick_buy_item_original_price);
		// Setting the paint flags draws the original price struck through, with anti-aliasing on.
		mTvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		mIvProductImg = (ImageView) view.findViewById(R.id.quick_buy_img);
		mTvQBPrice = (TextView) view.findViewById(R.id.quick_buy_product_price);
		mTvQBPriceLable = (TextView) view.findViewById(R.id.quick_buy_product_price_lable);
		mTvQBDesc = (TextView) view.findViewById(R.id.quick_buy_product_desc);
		mIvSlodOut = (ImageView) view.findViewById(R.id.quick_buy_item_soldout);
		mTvProCount = (TextView) view.findViewById(R.id.quick_buy_item_pro_count);
		int screenWidth = DeviceConfig.getDevice(mContext).getWidth();
		// Two square images sit side by side with three 5dp gaps, left, middle and right. If 5dp
		// is 15 px on a 1080 px screen, the width is (1080 - 45) / 2 = 517 px.
		int imgWidth = (screenWidth - (JMiUtil.dip2px(mContext, 5)) * 3) / 2;
		// This cast needs the image's parent in the layout to be a RelativeLayout; any other
		// parent throws ClassCastException here.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvProductImg.getLayoutParams();
		params.width = imgWidth;
		params.height = imgWidth;
		mIvProductImg.setLayoutParams(params);
	}

	public void setLayoutData(QBProductNewVO vo) {
		if (StringUtil.isNotBlank(vo.getProductImg())) {
			// The image URL is turned into its 400-wide form before loading, and the image only
			// loads when the product has an image path.
			String url = ImageUtils.getSmallImageUrl(vo.getProductImg(), "/w/400");
			LogUtil.d(tag, "url ====" + url);
			mImageLoader.displayImage(url, mIvProductImg, Global.mDefaultOptions);
		}
		if (StringUtil.isNotBlank(vo.getProductName())) {
			mTvQBDesc.setText(vo.getProductName());
		} else {
			mTvQBDesc.setText("");
		}

		if (vo.getFlashSalesPrice() != null) {
			mTvQBPrice.setText(mContext.getString(R.string.currency_symble) + JMiUtil.formatMoney(vo.getFlashSalesPrice()));
		} else {
			mTvQBPrice.setText("");
		}

		// The discount badge needs both prices. Hiding the original price first means it only
		// shows again when a real discount is drawn below.
		if (vo.getRegularPrice() != null && vo.getFlashSalesPrice() != null) {
			mTvOriginalPrice.setVisibility(View.INVISIBLE);
			// No discount is shown when the regular price is not above the flash price, for
			// example 50 against 50.
			if (vo.getRegularPrice().doubleValue() <= vo.getFlashSalesPrice().doubleValue()) {
				mTvProCount.setVisibility(View.INVISIBLE);
			} else {
				mTvProCount.setVisibility(View.VISIBLE);
				String money = JMiUtil.formatMoney(vo.getRegularPrice());
				if(!"0".equals(money)){ //市场价不为0出现折扣显示
					// The discount is in tenths ("折"): flash / regular × 10. For example 68 / 80 ×
					// 10 = 8.5, shown as "8.5折". It is rounded half-up to one place and printed
					// with one.
					double discount = (vo.getFlashSalesPrice().doubleValue() / vo.getRegularPrice().doubleValue()) * 10;
					double discount_new = new BigDecimal(discount).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
					mTvProCount.setText(String.format("%.1f", discount_new) + "折");
					mTvOriginalPrice.setText(mContext.getString(R.string.currency_symble) + JMiUtil.formatMoney(vo.getRegularPrice()));
					mTvOriginalPrice.setVisibility(View.VISIBLE);
				}else{//为0则隐藏
					mTvProCount.setVisibility(View.INVISIBLE);
				}
				
			}
		} else {
			mTvProCount.setVisibility(View.INVISIBLE);
		}

		// This sets the label's colour and text from the product type: grey for ended, red for
		// live flash or section sales, green for ones not yet started.
		EGoodsTypeStatus goodsTypeStatus = EGoodsTypeStatus.valueOf(vo.getProduct_type());
		switch (goodsTypeStatus) {
		case GOODS_TYPE_NORMAL:
			mTvQBPriceLable.setBackgroundResource(R.drawable.detail_price_out);
			mTvQBPriceLable.setText("活动结束");
			break;
		case GOODS_TYPE_FLASH:
			mTvQBPriceLable.setBackgroundResource(R.drawable.detail_price_red);
			mTvQBPriceLable.setText("立即抢购");
			break;
		case GOODS_TYPE_SECTION99:
			mTvQBPriceLable.setBackgroundResource(R.drawable.detail_price_red);
			mTvQBPriceLable.setText("限时折扣");
			break;
		case GOODS_TYPE_FLASH_PREHEAT:
			mTvQBPriceLable.setBackgroundResource(R.drawable.detail_price_green);
			mTvQBPriceLable.setText("即将开抢");
			break;
		case GOODS_TYPE_SECTION99_PREHEAT:
			mTvQBPriceLable.setBackgroundResource(R.drawable.detail_price_green);
			mTvQBPriceLable.setText("即将开始");
			break;
		default:
			break;
		}

		// Appending "" to the count always gives non-blank text, so only count > 0 decides this. A
		// count of zero or less shows the sold-out badge, and this replaces the label the switch
		// set.
		if (StringUtil.isNotBlank(vo.getProductCount() + "")&&vo.getProductCount()>0) {
			mIvSlodOut.setVisibility(View.GONE);
		} else {
			mIvSlodOut.setVisibility(View.VISIBLE);
			mTvQBPriceLable.setBackgroundResource(R.drawable.detail_price_out);
			mTvQBPriceLable.setText("已抢光");
		}
	}

	/**
	 * The listener goes on the card root and captures proId. Calling this again replaces the
	 * earlier listener.
	 */
	public void setOnClick(final String proId) {
		mItemRoot.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the detail screen for this product, then logs "hometab_flash_product" with
				// an empty property set.
				IntentManager.goQBProductDetailActivity(mContext, proId, "24");

				Properties prop = new Properties();

				JMiStatUtil.trackCustomKVEvent(mContext, "hometab_flash_product",  prop);
			}
		});
	}
}
