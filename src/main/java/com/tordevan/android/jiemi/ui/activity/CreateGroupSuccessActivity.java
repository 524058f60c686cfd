/*
 * Confirmation screen for a newly created group. It reads the group's name, image and id from the
 * launching intent, shows the name and a QR code built from the id and name, and registers click
 * listeners on the share rows. The right-nav action opens the group chat with the same id, name
 * and image. initViews must read the extras before it calls generateQrcode, which uses both the id
 * and the groupName field.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.qrcode.encoding.EncodingHandler;
import com.tordevan.android.jiemi.utils.base.LogUtil;

public class CreateGroupSuccessActivity extends BaseActivity implements BaseActivity.OnNavRightListener,View.OnClickListener{
    private LinearLayout weixin;
    private LinearLayout circleOfFriends;
    private LinearLayout weibo;
    private LinearLayout qq;
    private LinearLayout privateChat;
    private TextView groupNameTv;
    private ImageView qrCodeIv;
    private String groupName;
    private String groupImg;
    private String groupId;
    private Bitmap mQrCodeBitmap;
    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.ui.activity.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.ui.activity.BaseActivity#initLayouts()
     */
    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_create_group_success);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.ui.activity.BaseActivity#initViews()
     */
    @Override
    protected void initViews() {
        // Extras are read by these keys; a missing extra leaves its field null.
        groupName=  getIntent().getStringExtra("name");
        groupImg=  getIntent().getStringExtra("img");
        groupId=  getIntent().getStringExtra("id");
        weixin=(LinearLayout) findViewById(R.id.weixin);
        weixin.setOnClickListener(this);
        circleOfFriends=(LinearLayout) findViewById(R.id.circle_of_friends);
        circleOfFriends.setOnClickListener(this);
        weibo=(LinearLayout) findViewById(R.id.weibo);
        weibo.setOnClickListener(this);
        qq=(LinearLayout) findViewById(R.id.qq);
        qq.setOnClickListener(this);
        privateChat=(LinearLayout) findViewById(R.id.private_chat);
        privateChat.setOnClickListener(this);
        groupNameTv=(TextView) findViewById(R.id.group_name);
        groupNameTv.setText(groupName);
        qrCodeIv=(ImageView) findViewById(R.id.iv_qrcode);
        generateQrcode(groupId);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.ui.activity.BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // BaseActivity.onClick runs first, before the per-button cases.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.weixin:  //微信
            
            break;
        case R.id.circle_of_friends:  //朋友圈
            
            break;
        case R.id.weibo:  //微博
            
            break;
        case R.id.qq:  //Q-Q
            
            break;
        case R.id.private_chat:  //私信
            
            break;

        default:
            break;
        }
    }
    
    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.ui.activity.BaseActivity#initTop()
     */
    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(true, R.string.create_group_success);
        enableRightNav(true, R.string.done);
        setOnNavRightListener(this);
    }

    @Override
    public void onNavRight() {
        // Passes the group id, name and image from the intent, together with the values 0 and 2,
        // to the chat screen.
        IntentManager.goChatActivity(this, groupId,groupName , groupImg, 0, 2);
    }
    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.ui.activity.BaseActivity#initDatas()
     */
    @Override
    protected void initDatas() {
        super.initDatas();
    }
    
    
    /**
     * Encodes the text 'jiemi_group_' + id + '_' + name as a 360-pixel QR bitmap; a null id or
     * name appears as the word null in that text. On a WriterException only a log line is written,
     * and the image view keeps its previous content.
     */
    private void generateQrcode(String uid) {
        int size = 360;
        try {
            mQrCodeBitmap = EncodingHandler.createQRCode("jiemi_group_"+uid+"_"+groupName, size);
            qrCodeIv.setImageBitmap(mQrCodeBitmap);
        } catch (WriterException e) {
            LogUtil.e(tag, "qrCode WriterException !");
        }
    }

}
