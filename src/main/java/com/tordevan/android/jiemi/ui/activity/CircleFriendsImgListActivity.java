/*
 * Shows a list of image strings and returns the tapped one to the caller. Each onResume resets the
 * page to 0 and requests the list again. onResponse, filtered by the request tag, creates the
 * adapter on the first success and then replaces or extends its items. Tapping an item sets
 * RESULT_OK with the item under the extra img and closes the screen; the back icon closes it
 * without setting a result.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCircleImgListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCircleImgListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCircleImgListResp;
import com.tordevan.android.jiemi.ui.adapter.CircleFriendsImgAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.PLA_AdapterView;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.Date;
import java.util.List;

/**
 * 选择图片列表页面
 */
public class CircleFriendsImgListActivity extends BaseActivity {

    /**
     * Tag for the image list request. Its value is 0, which is also the type onResponse assumes
     * when userData is null.
     */
    private static final int REQUEST_ORDER_PRO_EVALUATION_LIST = 0x0000000;
    private XListView xListView;
    private CircleFriendsImgAdapter circleFriendsImgAdapter;
    /**
     * The request carries no page. This index only decides replace versus append in onResponse,
     * and it is reset to 0 on every onResume and refresh.
     */
    private int page;
    private ImageView backIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_circle_friends_list_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, rather than once in initDatas, fetches the list again each time the
        // screen returns to the front.
        page = 0;
        getdate();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        xListView = (XListView) findViewById(R.id.pro_list);
        backIv = (ImageView) findViewById(R.id.back_iv);
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(mixListViewListener);
        backIv.setOnClickListener(this);
        xListView.setPullRefreshEnable(false);
        xListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                Log.i("devlog", "p" + position);
                Intent intent = new Intent();
                // position is offset by the list header
                intent.putExtra("img", circleFriendsImgAdapter.getItem(position - 1));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * Refresh resets page to 0 so the next result replaces the list; load-more keeps page so the
     * result is appended.
     */
    XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            page = 0;
            getdate();
        }

        @Override
        public void onLoadMore() {
            getdate();
        }
    };

    private void getdate() {
        GetCircleImgListReq getCanShaiDanListReq = new GetCircleImgListReq();
        // The request takes no arguments, so paging depends only on how onResponse treats page.
        HttpLoader.getDefault(this).getCircleImgList(getCanShaiDanListReq, new GetCircleImgListHandler(this, REQUEST_ORDER_PRO_EVALUATION_LIST));
    }

    @Override
    protected void initTop() {
        enableTop(false);
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {

        int type = 0;
        // A null tag is read as 0 instead of being unboxed.
        if (userData != null) {
            type = (Integer) userData;
        }
        if (type == REQUEST_ORDER_PRO_EVALUATION_LIST) {
            switch (code) {

                case RESPONSE_START:

                    break;

                case RESPONSE_SUCCESS://刷新
                    DialogUtil.cancelWaitDialog();
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    xListView.setRefreshTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
                    List<String> goodsNewVOs = ((GetCircleImgListResp) jsonObject).getData();
                    if (goodsNewVOs != null) {
                        if (page == 0) {
                            // The adapter is created on the first successful page-0 response and
                            // reused after that, so circleFriendsImgAdapter stays null until then.
                            if(circleFriendsImgAdapter==null){
                                circleFriendsImgAdapter=new CircleFriendsImgAdapter(this);
                                xListView.setAdapter(circleFriendsImgAdapter);
                            }
                            circleFriendsImgAdapter.updateList(goodsNewVOs);
                        } else {
                            circleFriendsImgAdapter.addList(goodsNewVOs);
                        }
                        // page advances only when the response holds a non-null list.
                        page++;
                    }
                    break;
                // A server-side failure and a request failure are handled the same way: the
                // indicators stop and the server's extra message, if any, is added to the toast.
                case RESPONSE_DONE://加载失败
                case RESPONSE_FAIL:
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.get_sort_goods_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");

                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    // Stopping the refresh and load-more indicators is posted to the main thread
                    // 200 ms later rather than done right away.
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            xListView.stopRefresh();
                            xListView.stopLoadMore();
                        }
                    }, 200);
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
                default:
                    // Any other code only closes a wait dialog that may be showing.
                    DialogUtil.cancelWaitDialog();
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }


}
