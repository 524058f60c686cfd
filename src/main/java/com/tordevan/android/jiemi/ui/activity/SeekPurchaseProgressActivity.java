/*
 * Shows one seek-purchase request, identified by the "id" intent extra, as two swipeable pages, a
 * progress fragment and a detail fragment, both given the same id. Tapping the tab labels or
 * swiping switches pages, and onPageSelected recolours the labels and refreshes the page shown.
 * The more button opens a popup whose cancel entry chooses, by the progress fragment's status,
 * between cancelling, opening a separate cancel screen, or deleting. Cancel and delete requests
 * reply through onResponse tagged 1 and 2, and a true result closes the screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CancleSeekingPurchasingHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CancleSeekingPurchasingReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CancleSeekingPurchasingResp;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.ChooseCSDialog;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.SeekPurchaseDetailFragment;
import com.tordevan.android.jiemi.ui.fragment.SeekPurchaseProgressFragment;
import com.tordevan.android.jiemi.ui.widget.CancleSeekPurchasePop;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

/**
 * 求代购进度界面
 */
public class SeekPurchaseProgressActivity extends BaseFragmentActivity implements View.OnClickListener,HttpResponseListener{

    private ImageView more;
    private TextView progress;//进度
    private TextView instruction;//详情
    /**
     * Indicator bars under the two tabs; onPageSelected shows one and hides the other.
     */
    private View allView;
    private View myView;
    private ViewPager viewPager;
    private CancleSeekPurchasePop cancleSeekPurchasePop;
    /**
     * Held in a field so its button listeners and onResponse can close it.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Set in getItem or instantiateItem; the status used by the popup and by CancleClickListener
     * is read from it.
     */
    private SeekPurchaseProgressFragment progressFragment;
    private SeekPurchaseDetailFragment detailFragment;
    /**
     * Stays null when the intent has no "id" extra; it is passed as-is to both fragments and to
     * the requests.
     */
    private String id;//求代购ID
    private ImageView ivBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent()!=null){
            // Read before the pager adapter is set, because getItem hands this id to each fragment
            // it creates.
            id=getIntent().getStringExtra("id");
        }
        setContentView(R.layout.activity_seeking_purchasing_process);
        viewPager= (ViewPager) findViewById(R.id.mViewPager);
        progress=(TextView)findViewById(R.id.progress);
        instruction=(TextView)findViewById(R.id.instruction);
        allView=findViewById(R.id.all_view);
        myView=findViewById(R.id.my_view);
        more=(ImageView)findViewById(R.id.more);
        ivBack=(ImageView)findViewById(R.id.iv_back);
        more.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        progress.setOnClickListener(this);
        instruction.setOnClickListener(this);
        //设置Adapter
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Tab label clicks only call setCurrentItem; the resulting page change reaches this
        // listener, which does the restyling.
        viewPager.setOnPageChangeListener(new ViewpageChange());
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.more:
                // The popup is built with the status held by the progress fragment at the moment
                // the button is tapped.
                cancleSeekPurchasePop=new CancleSeekPurchasePop(this,progressFragment.getStatus());
                cancleSeekPurchasePop.showAtLocation(getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
                //取消求代购
                cancleSeekPurchasePop.addPopupMenu(R.id.cancle_seeking_purchasing, new CancleClickListener());
                //联系客服
                cancleSeekPurchasePop.addPopupMenu(R.id.contact_customer, new ContactCustomer());
                break;
            case R.id.progress:
                viewPager.setCurrentItem(0);
                break;
            case R.id.instruction:
                viewPager.setCurrentItem(1);
                break;
        }
    }


    @Override
    public void onResponse(int what, Object data, Object userData) {
        // flag is the tag the CancleSeekingPurchasingHandler was built with: 1 for cancel, 2 for
        // delete. Null userData gives 0, which matches neither branch.
        int flag = 0;
        if(userData!=null){
            flag = (int) userData;
        }
        if(flag==1){
            switch (what) {
                case RESPONSE_START:
                    // The wait dialog opened on start is closed in every other outcome.
                    DialogUtil.showWaitDialog(this);
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    CancleSeekingPurchasingResp resp = (CancleSeekingPurchasingResp) data;
                    boolean result = resp.getData();
                    // A false result only closes the wait dialog; the confirm dialog and the
                    // screen stay open.
                    if(result) {
                        JMiUtil.toast(this, R.string.seeking_cancle);
                        // confirmDialog was set by CancleClickListener before this request was
                        // sent.
                        confirmDialog.cancel();
                        //关闭当前界面
                        finish();
                    }
                    break;
                case RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.cancel_friends_friends_failure,
                            data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.cancel_friends_friends_failure,
                            data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo() : "");
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
            }
        }else if(flag==2){
            switch (what) {
                case RESPONSE_START:
                    DialogUtil.showWaitDialog(this);
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    CancleSeekingPurchasingResp resp = (CancleSeekingPurchasingResp) data;
                    boolean result = resp.getData();
                    if(result) {
                        JMiUtil.toast(this, R.string.product_delete_success);
                        confirmDialog.cancel();
                        //关闭当前界面
                        finish();
                    }
                    break;
                case RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.product_delete_failure,
                            data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.product_delete_failure,
                            data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo() : "");
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
            }
        }
    }

    class CancleClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            //根据状态判断
            if(progressFragment.getStatus()==1){//待审核取消求代购
                confirmDialog = new ConfirmDialog(SeekPurchaseProgressActivity.this,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Three-argument request form with null and 0 as given; the reply is
                        // tagged 1 so onResponse reports it as a cancellation.
                        CancleSeekingPurchasingReq req=new CancleSeekingPurchasingReq(id,null,0);
                        HttpLoader.getDefault(SeekPurchaseProgressActivity.this).cancleSeekingPurchasingReq(req,new CancleSeekingPurchasingHandler(SeekPurchaseProgressActivity.this,1));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.cancel();
                    }
                },getString(R.string.cancle_seeking_purchasing_ok));
                confirmDialog.show();
            }else if(progressFragment.getStatus()==2){
                //跳转取消求代购页面
                IntentManager.goCancleSeekingPurchasingActivity(SeekPurchaseProgressActivity.this,id);
                // This screen closes as soon as the cancel screen is opened.
                finish();
            }else if(progressFragment.getStatus()==4||progressFragment.getStatus()==5||progressFragment.getStatus()==3){
                //确定弹窗 需要删除求代购
                confirmDialog = new ConfirmDialog(SeekPurchaseProgressActivity.this,new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Two-argument request form with 1; the reply is tagged 2 so onResponse
                        // reports the outcome as a deletion.
                        CancleSeekingPurchasingReq req=new CancleSeekingPurchasingReq(id,1);
                        HttpLoader.getDefault(SeekPurchaseProgressActivity.this).cancleSeekingPurchasingReq(req,new CancleSeekingPurchasingHandler(SeekPurchaseProgressActivity.this,2));
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.cancel();
                    }
                },getString(R.string.del_seeking_purchasing_ok));
                confirmDialog.show();
            }
            // The popup is dismissed whichever branch ran, including when no status matched.
            if(cancleSeekPurchasePop!=null&&cancleSeekPurchasePop.isShowing()){
                cancleSeekPurchasePop.dismiss();
            }
        }
    }
    class ContactCustomer implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Shows the customer-service chooser and closes the popup behind it.
            ChooseCSDialog contactDialog = new ChooseCSDialog(SeekPurchaseProgressActivity.this);
            contactDialog.show();
            if(cancleSeekPurchasePop!=null&&cancleSeekPurchasePop.isShowing()){
                cancleSeekPurchasePop.dismiss();
            }
        }
    }
    /**Adapter*/
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two pages: position 0 is progress, position 1 is detail.
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Default for positions other than 0 and 1, which getCount never produces.
            Fragment fragment = progressFragment;
            switch(position){
                case 0:
                    // Created once and reused; the id is set before the fragment is handed to the
                    // pager.
                    if (progressFragment == null) {
                        progressFragment = new SeekPurchaseProgressFragment();
                        progressFragment.setId(id);
                    }
                    fragment=progressFragment;
                    break;
                case 1:
                    if (detailFragment == null) {
                        detailFragment = new SeekPurchaseDetailFragment();
                        detailFragment.setId(id);
                    }
                    fragment=detailFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager hands back restored fragments without calling getItem.
            Object item = super.instantiateItem(container, position);
            // Storing the returned instance keeps these fields pointing at the fragments actually
            // shown, which onClick, CancleClickListener and onPageSelected read.
            if (position == 0) {
                progressFragment = (SeekPurchaseProgressFragment) item;
            } else if (position == 1) {
                detailFragment = (SeekPurchaseDetailFragment) item;
            }
            return item;
        }
    }

    /**ViewPager事件*/
    class ViewpageChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {}

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {}

        @Override
        public void onPageSelected(int pos) {
            switch(pos){
                case 0:
                    allView.setVisibility(View.VISIBLE);
                    myView.setVisibility(View.GONE);
                    // The selected label gets the rose colour and the other gets light grey.
                    progress.setTextColor(getResources().getColor(R.color.common_rose_red));
                    instruction.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                    // update is called on the fragment each time its page is selected, not only
                    // when it is first created.
                    progressFragment.update();
                    break;
                case 1:
                    allView.setVisibility(View.GONE);
                    myView.setVisibility(View.VISIBLE);
                    instruction.setTextColor(getResources().getColor(R.color.common_rose_red));
                    progress.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                    detailFragment.update();
                    break;
            }
        }
    }
}
