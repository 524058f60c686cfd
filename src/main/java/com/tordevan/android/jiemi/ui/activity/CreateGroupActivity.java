/*
 * Screen with rows for a group's picture, name and intro, and a button that creates a public chat
 * group. The create button runs the group-creation call in a background task. A failure is sent
 * through the Handler, which shows its message as a toast; a success shows a toast and opens the
 * success screen with the new group's name and id. Clicks on the other rows are registered but are
 * handled only by BaseActivity.onClick.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.ui.widget.CircleImageView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import net.tsz.afinal.core.AsyncTask;

public class CreateGroupActivity extends BaseActivity implements BaseActivity.OnBackListener{
    private RelativeLayout groupHeadLayoutRoot;
    private CircleImageView groupHead;
    private TextView tvGroupHead;
    private RelativeLayout groupNameLayoutRoot;
    private ImageView ivGroupName;
    private TextView groupName;
    private TextView tvGroupName;
    private RelativeLayout groupIntroLayoutRoot;
    private ImageView ivGroupIntro;
    private TextView tvGroupIntro;
    private TextView groupIntro;
    private Button btnCreate;
    
    /**
     * Created with the activity on the main thread, so handleMessage runs there and can show a
     * toast for errors raised in doInBackground; msg.obj carries the exception's localized
     * message.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            JMiUtil.toast(msg.obj.toString());
            super.handleMessage(msg);
        };
    };
    
    /**
     * Set by the background task when creation succeeds, and read in onPostExecute.
     */
    private EMGroup emGroup;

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
        setContentView(R.layout.activity_create_group);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.ui.activity.BaseActivity#initViews()
     */
    @Override
    protected void initViews() { 
        groupHeadLayoutRoot=(RelativeLayout) findViewById(R.id.img_rl);
        groupHeadLayoutRoot.setOnClickListener(this);
        groupHead=(CircleImageView) findViewById(R.id.group_head);
        tvGroupHead=(TextView) findViewById(R.id.tv_group_head);
        
        groupNameLayoutRoot=(RelativeLayout) findViewById(R.id.group_name_layout_root);
        groupNameLayoutRoot.setOnClickListener(this);
        ivGroupName=(ImageView) findViewById(R.id.iv_group_name);
        groupName=(TextView) findViewById(R.id.group_name);
        tvGroupName=(TextView) findViewById(R.id.tv_group_name);
        
        groupIntroLayoutRoot=(RelativeLayout) findViewById(R.id.group_intro_layout_root);
        groupIntroLayoutRoot.setOnClickListener(this);
        ivGroupIntro=(ImageView) findViewById(R.id.iv_group_intro);
        tvGroupIntro=(TextView) findViewById(R.id.tv_group_intro);
        groupIntro=(TextView) findViewById(R.id.group_intro);
        
        btnCreate=(Button) findViewById(R.id.btn_create);
        btnCreate.setOnClickListener(this);
        
    }
    
    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.ui.activity.BaseActivity#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_create:
            // The creation call runs in doInBackground, off the main thread; the result is true
            // only when createPublicGroup returned without throwing an EaseMobException.
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    boolean create=false;
                    try {
                        emGroup=EMGroupManager.getInstance().createPublicGroup("测试"+"555555555555555555555555555555555", "测试", null, false, 2000);
                        create=true;
                    } catch (EaseMobException e) {
                        Message message=new Message();
                        message.obj=e.getLocalizedMessage();
                        handler.sendMessage(message);
                        e.printStackTrace();
                    }
                    return create;
                }
                @Override
                protected void onPostExecute(Boolean result) {
                    // Navigation also needs a non-null emGroup, so a success without a group
                    // object shows the toast but stays on this screen.
                    if(result)
                        JMiUtil.toast("success");
                    if(result && emGroup !=null)
                        IntentManager.goCreateGroupSuccessActivity(CreateGroupActivity.this, emGroup.getGroupName(), "测试", emGroup.getGroupId());
                    super.onPostExecute(result);
                }
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                }
            }.execute();
            break;

        default:
            break;
        }
        // BaseActivity.onClick runs after the switch for every click, including the create button.
        super.onClick(v);
    }
    
    @Override
    protected void initTop() {
        super.initTop();
        // Enables the back button and the title; onBack, registered here as the listener, just
        // finishes the activity.
        enableBack(true);
        enableNormalTitle(true, R.string.create_group_chat);
        setOnBackListener(this);
    }

    @Override
    public void onBack() {
        finish();
    }

}
