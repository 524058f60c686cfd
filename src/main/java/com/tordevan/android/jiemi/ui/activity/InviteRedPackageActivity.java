/*
 * Shows a dialog-style screen that invites the user to share a group-order red packet to a WeChat
 * chat or to Moments, with the packet count from the launching intent shown in enlarged digits.
 * initViews registers a receiver for the ORDER_SHARE_RED_PAGE broadcast, and onDestroy unregisters
 * it. initDatas reads the id and num extras, which onClick and the receiver use later. A share
 * click sets the static ordershareredpage flag and hands the share to ShareManager. When a
 * broadcast reporting success arrives, the receiver reports the share to the server for that id
 * and closes the screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.ShareOrderRedPageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ShareOrderRedPageReq;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

public class InviteRedPackageActivity extends BaseActivity{
    
    /**
     * Action string of the broadcast this screen listens for; the receiver matches only intents
     * with exactly this action.
     */
    public static final String ORDER_SHARE_RED_PAGE = "order_share_red_page";
    
    private String id;
    private int num;
    
    private ShareBroadcastReceiver shareBroadcastReceiver;
    
    /**
     * Static, so all instances share it and it can be read without one; set to true just before
     * either WeChat share starts.
     */
    public static boolean ordershareredpage = false;
    
    private TextView numTv;

    /**
     * Request code handed to ShareOrderRedPageHandler along with the share report.
     */
    private final int REQUEST_SHARE_ORDER_REDPAGE = 0;

    @Override
    protected void initTop() {
        super.initTop();
        enableTop(false);
    }

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.dailog_invite_redpackage_layout);
        
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_invite_wx).setOnClickListener(this);
        findViewById(R.id.btn_invite_pyq).setOnClickListener(this);
        findViewById(R.id.btn_invite_close).setOnClickListener(this);
        numTv = (TextView)findViewById(R.id.red_num);
        // Called with false so the parent and grandparent of the root layout lose their
        // backgrounds, leaving only the dialog layout visible.
        enableBackgroud(false);
        shareBroadcastReceiver = new ShareBroadcastReceiver();
        // Apps targeting API 33 (TIRAMISU) and later must pass an export flag for runtime
        // receivers; RECEIVER_NOT_EXPORTED keeps outside apps from delivering this action, and
        // older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(shareBroadcastReceiver,  new IntentFilter(ORDER_SHARE_RED_PAGE), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(shareBroadcastReceiver,  new IntentFilter(ORDER_SHARE_RED_PAGE));
        }
    }

    @Override
    protected void initDatas() {
        id = getIntent().getStringExtra("id");
        // A missing num falls back to 0, which still renders as the single digit 0.
        num = getIntent().getIntExtra("num", 0);
        String s =  Html.fromHtml(getString(R.string.pindan_red_page_num, num)).toString();
        SpannableStringBuilder style=new SpannableStringBuilder(s);
        int moneySize = this.getResources().getDimensionPixelSize(R.dimen.font_size_huge_n);
        // Enlarges the digits of num, taken to start at index 4 of the formatted text: for num =
        // 12, String.valueOf gives "12", so the span covers indices 4 up to 6.
        style.setSpan(new AbsoluteSizeSpan(moneySize), 4,String.valueOf(num).length() +4,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置字体的尺寸
        numTv.setText(style);
    }
    
    /**
     * Acts only when enable is false; true leaves the views untouched. The parent FrameLayout gets
     * full width, wrap-content height and no background, and the grandparent RelativeLayout also
     * loses its background.
     */
    private void enableBackgroud(boolean enable) {
        if(!enable) {
            RelativeLayout mRLLayoutRoot = (RelativeLayout)findViewById(R.id.rl_invite_layout_root);
            ViewParent parentRoot1 = mRLLayoutRoot.getParent();
            ViewParent parentRoot2 = parentRoot1.getParent();
            if(parentRoot1 != null && parentRoot1 instanceof FrameLayout) {
                ((FrameLayout)parentRoot1).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
                // setBackgroundDrawable instead.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ((FrameLayout)parentRoot1).setBackground(null);
                } else {
                    ((FrameLayout)parentRoot1).setBackgroundDrawable(null);
                }
            }
            if(parentRoot2 != null && parentRoot2 instanceof RelativeLayout) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    ((RelativeLayout)parentRoot2).setBackground(null);
                } else {
                    ((RelativeLayout)parentRoot2).setBackgroundDrawable(null);
                }
            }
        }
    }
    
    /**
     * Non-static inner class, so it can read id and call finish on the enclosing activity.
     */
    public class ShareBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing success extra reads as -1, so only an explicit 0 counts as a successful
            // share; any other value just shows the toast and keeps the screen open.
            int success = intent.getIntExtra("success", -1);
            Toast.makeText(InviteRedPackageActivity.this, "分享回调", Toast.LENGTH_SHORT).show();
            if(success == 0) {
                ShareOrderRedPageReq req = new ShareOrderRedPageReq(id);
                HttpLoader.getDefault(InviteRedPackageActivity.this).shareOrderRedPage(req,new ShareOrderRedPageHandler(InviteRedPackageActivity.this, REQUEST_SHARE_ORDER_REDPAGE));
                // The request is queued before finishing, so it is sent even though the screen
                // closes right away.
                finish();
            }
        }
        
    }

    @Override
    protected void onDestroy() {
        // Setting the field to null after unregistering makes a second pass through this block
        // skip unregisterReceiver.
        if (shareBroadcastReceiver != null) {
            unregisterReceiver(shareBroadcastReceiver);
            shareBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The share link carries the order id from the launching intent; the description, title
        // and url come from ConfigManager's share entries under key 106.
        String inviteUrl = "http://s.shop.example/buy/main?id=" +id;
        String desc   = ConfigManager.getInstance().getShareText(106, 1);
        String title  = ConfigManager.getInstance().getShareText(106, 0);
        String url  = ConfigManager.getInstance().getShareUrl(106, 0);
        switch (v.getId()) {
            case R.id.btn_invite_wx:
                ordershareredpage = true;
                ShareManager.getInstance().setWxShareType(ShareManager.WX_SEND);
                ShareManager.getInstance().wechatShareN(InviteRedPackageActivity.this, desc, url, inviteUrl,title);
                break;
                
            case R.id.btn_invite_pyq:
                ordershareredpage = true;
                // Same call as the chat button; only the share type differs, WX_SEND_GROUP here
                // versus WX_SEND above.
                ShareManager.getInstance().setWxShareType(ShareManager.WX_SEND_GROUP);
                ShareManager.getInstance().wechatShareN(InviteRedPackageActivity.this, desc, url, inviteUrl,title);
                break;
                
            case R.id.btn_invite_close:
                finish();
                break;
        }
    }
    
}
