/*
 * Shows a paged server list of goods for the category id passed in the intent, lets the user tick
 * goods, and sends the ticked ids to add them to that category. Goods can be ticked one at a time,
 * all at once through the select-all toggle, or through the search screen. getOrderEvaluation
 * sends each page request through HttpLoader, and the reply reaches onResponse: tag 0 fills or
 * extends the adapter, and tag 1 handles the add reply and closes the screen. The adapter is
 * created by whichever of onResponse and onActivityResult runs first, and it holds both the rows
 * and the chosen-id list that the add request reads. The public static flags allselect and
 * showAllselect are reset on create and destroy, and allselect is also cleared through the refresh
 * callbacks registered with the adapter.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.AddSortProHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.AddSortProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AddSortProResp;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleSortProHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleSortProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetNoSortProHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetNoSortProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetNoSortProResp;
import com.tordevan.android.jiemi.ui.adapter.AddSortGoodsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 模块名称：添加商品的listView
 * 内容摘要：添加商品
 */
public class AddProSortListViewActivity extends BaseActivity implements AddSortGoodsAdapter.refresh {

    /**
     * Request tag passed as userData to the list handler; onResponse uses 0 for page loads and 1
     * for the add and delete requests.
     */
    private static final int REQUEST_ORDER_PRO_EVALUATION_LIST = 0;

    private XListView xListView;
    private AddSortGoodsAdapter userGoodsAdapter;
    /**
     * Reassigned to the adapter's own row list in onActivityResult and in the search click, so
     * after that it refers to the adapter's rows.
     */
    private List<GoodsItemVO> mDataList = new ArrayList<>();;
    /**
     * Replaced from the start intent and from each OK result; it can be null when the extra is
     * absent.
     */
    private List<GoodsItemVO> haveChoose = new ArrayList<>();;

    private String idString;
    /**
     * Flipped by the choose_all button and cleared by refresh, noSelector and a successful add; it
     * is static, so its value outlives any one instance unless it is reset.
     */
    public static boolean allselect = false;//是否全选
    private LinearLayout search;//搜索商品
    private LinearLayout choose_all;//全选
    private ImageView choose_all_iv;
    public static boolean showAllselect = false;//是否显示全选按钮
    private TextView addNewProTextView;
    /**
     * Page index sent with each request; it starts at 0, goes up by one after each successful
     * non-null page, and returns to 0 on pull-to-refresh. For example, the first load sends 0 and
     * replaces the rows, and the next load-more sends 1 and appends.
     */
    private int page ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static flags would otherwise keep the values left by an earlier instance.
        allselect = false;
        showAllselect = false;
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_add_sort_pro_layout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        allselect = false;
        showAllselect = false;
    }

    @Override
    protected void initViews() {
        search = (LinearLayout) findViewById(R.id.search);
        search.setOnClickListener(this);

        xListView = (XListView) findViewById(R.id.pro_list);
        addNewProTextView = (TextView) findViewById(R.id.add);
        choose_all = (LinearLayout) findViewById(R.id.choose_all);
        choose_all_iv = (ImageView) findViewById(R.id.choose_all_iv);
        xListView.setPullLoadEnable(true);
        xListView.setXListViewListener(mixListViewListener);

        addNewProTextView.setOnClickListener(this);
        choose_all.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // Category id used by both the page fetch and the add request.
        idString = getIntent().getStringExtra("id");
        haveChoose = (List<GoodsItemVO>) getIntent().getSerializableExtra("haveChoose");
        getOrderEvaluation();
    }

    private void getOrderEvaluation() {
        // Sends the current page as it stands; onResponse advances it only after data arrives.
        GetNoSortProReq getSortProReq = new GetNoSortProReq(idString, page);

        // The handler reports progress and the result back to onResponse with userData 0.
        HttpLoader.getDefault(AddProSortListViewActivity.this).getNoSortPro(getSortProReq, new GetNoSortProHandler(AddProSortListViewActivity.this, REQUEST_ORDER_PRO_EVALUATION_LIST));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK leaves the list untouched; super is still called.
        if (resultCode == RESULT_OK) {
            // A result can come back before the first page has loaded, so the adapter may have to
            // be created here.
            if (userGoodsAdapter == null) {
                userGoodsAdapter = new AddSortGoodsAdapter(this, null, 1);
                xListView.setAdapter(userGoodsAdapter);
                userGoodsAdapter.setrefresh(AddProSortListViewActivity.this);
            }
            haveChoose = (List<GoodsItemVO>) data.getSerializableExtra("haveChoose");

            // All ticks are cleared first, so a good the user unticked on the other screen ends up
            // unticked here.
            for (GoodsItemVO userGoodsItemVO : userGoodsAdapter.getActionProListVOs()) {
                userGoodsItemVO.setState(false);
            }

            userGoodsAdapter.updateChooseList(haveChoose);

            if(haveChoose != null && haveChoose.size() > 0){


                // Each returned good ticks the row with the same goodId; a good with no matching
                // row is appended to the adapter instead.
                for (GoodsItemVO goodsItemVO : haveChoose) {
                    boolean isAdd = true;
                    for (GoodsItemVO userGoodsItemVO : userGoodsAdapter.getActionProListVOs()){

                        if(goodsItemVO.getGoodId().equals(userGoodsItemVO.getGoodId())){
                            isAdd = false;
                            userGoodsItemVO.setState(true);
                            break;
                        }
                    }
                    if(isAdd){
                        userGoodsAdapter.add(goodsItemVO);
                    }
                }

                mDataList = userGoodsAdapter.getActionProListVOs();

                // Copies the ids of ticked rows into the adapter's id list, which the add request
                // reads; the contains check keeps an id from being added twice.
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isState()){
                        if (!userGoodsAdapter.getId().contains(mDataList.get(i).getGoodId())) {
                            userGoodsAdapter.addId(mDataList.get(i).getGoodId());
                        }
                    }
                }

            }

            userGoodsAdapter.notifyDataSetChanged();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(getResources().getString(R.string.add_sort_goods));
        setOnBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }


    /**
     * Refresh sets page to 0, so its reply replaces the rows; load-more reuses the current page,
     * so its reply is appended.
     */
    XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            page=0;
            getOrderEvaluation();

        }

        @Override
        public void onLoadMore() {

            getOrderEvaluation();
        }
    };

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {

        // A null userData is treated as tag 0.
        int type = 0;
        if (userData != null) {
            type = (Integer) userData;
        }

        if (type == 0) {

            switch (code) {
                case RESPONSE_START:
                    break;
                case RESPONSE_SUCCESS:

                    DialogUtil.cancelWaitDialog();
                    // Both indicators are stopped, because the same reply can answer either a
                    // refresh or a load-more.
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    xListView.setRefreshTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));

                    List<GoodsItemVO> goodsNewVOs = ((GetNoSortProResp) jsonObject).getData();

                    // A null data list leaves page unchanged, so the next load-more asks for the
                    // same page again.
                    if (goodsNewVOs != null) {

                        // Page 0 replaces the adapter content; any later page is appended to it.
                        if (page == 0) {

                            if (userGoodsAdapter == null) {
                                userGoodsAdapter = new AddSortGoodsAdapter(this, null, 1);
                                xListView.setAdapter(userGoodsAdapter);
                                userGoodsAdapter.setrefresh(AddProSortListViewActivity.this);
                            }

                            userGoodsAdapter.updateList(goodsNewVOs);

                        } else {
                            userGoodsAdapter.addList(goodsNewVOs);
                        }

                        page++;

                    }

                    break;
                // DONE and FAIL are handled alike: the toast shows the server's moreInfo when the
                // reply is a BaseResponse, and an empty string otherwise.
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    xListView.stopRefresh();
                    xListView.stopLoadMore();
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.get_sort_goods_failure, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();

                    // The indicators are stopped on the main thread after a 200 ms delay instead
                    // of at once.
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        public void run() {
                            xListView.stopRefresh();
                            xListView.stopLoadMore();
                        }
                    }, 200);


                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
                default:
                    DialogUtil.cancelWaitDialog();
                    break;
            }
        }else if(type == 1){
            switch (code) {
                case RESPONSE_START:
                    break;
                case RESPONSE_SUCCESS:

                    DialogUtil.cancelWaitDialog();

                    // A true result clears the chosen ids and the select-all state, then closes
                    // the screen; a false result only dismisses the dialog.
                    boolean goodsNewVOs = ((AddSortProResp) jsonObject).getData();

                    if(goodsNewVOs){
                        userGoodsAdapter.clearId();
                        allselect = false;
                        choose_all_iv.setBackgroundResource(R.drawable.selector_nomarl);
                        finish();

                    }

                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.add_sort_goods_failure, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
                default:
                    DialogUtil.cancelWaitDialog();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {

            case R.id.search:

                // Passes the currently ticked rows so the search screen starts with the user's
                // earlier choices; it passes null when no page has loaded yet.
                if(userGoodsAdapter != null){
                    List<GoodsItemVO> goodsNewVOs = new ArrayList<>();
                    mDataList = userGoodsAdapter.getActionProListVOs();

                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(i).isState()){
                            goodsNewVOs.add(mDataList.get(i));
                        }
                    }
                    IntentManager.goSearchSortGoodsActivity(this, goodsNewVOs);

                }else {
                    IntentManager.goSearchSortGoodsActivity(this, null);
                }

                break;

            case R.id.choose_all:
                // Select-all does nothing until the adapter exists.
                if (userGoodsAdapter == null) {
                    break;
                }
                if(allselect){
                    allselect = false;
                    choose_all_iv.setBackgroundResource(R.drawable.selector_nomarl);
                }else {
                    allselect = true;
                    choose_all_iv.setBackgroundResource(R.drawable.selector_press);
                }

                // The flag and icon are updated before the adapter is told and redrawn.
                userGoodsAdapter.isSelector();
                userGoodsAdapter.notifyDataSetChanged();

                break;

            case R.id.add:

                // Ids are joined with a trailing comma, so ids 12 and 34 become "12,34,".
                if(userGoodsAdapter != null && userGoodsAdapter.getId() != null && userGoodsAdapter.getId().size() > 0){

                    String id = "";

                    for (String s : userGoodsAdapter.getId()) {
                        id += (s + ",");
                    }

                    AddSortProReq deleSortProReq = new AddSortProReq(idString, id);
                    // Tag 1 sends the reply to the second branch of onResponse.
                    HttpLoader.getDefault(this).addSortPro(deleSortProReq, new AddSortProHandler(this, 1));
                }else {
                    JMiUtil.toast(this, R.string.choose_pro_sort);
                }

                break;

            case R.id.batch_out:

                if(userGoodsAdapter.getId() != null && userGoodsAdapter.getId().size() > 0){

                    String id = "";

                    for (String s : userGoodsAdapter.getId()) {
                        id += (s + ",");
                    }

                    // Uses the same comma-joined id string as the add request, but sends a delete
                    // request, also tagged 1.
                    DeleSortProReq deleSortProReq = new DeleSortProReq(idString, id);
                    HttpLoader.getDefault(this).deleSortPro(deleSortProReq, new DeleSortProHandler(this, 1));

                }else {
                    JMiUtil.toast(this, R.string.choose_pro_sort);
                }



                break;
        }
    }

    @Override
    public void refresh() {
        allselect = false;
        choose_all_iv.setBackgroundResource(R.drawable.selector_nomarl);
    }

    @Override
    public void noSelector() {
        allselect = false;
        choose_all_iv.setBackgroundResource(R.drawable.selector_nomarl);
    }
}
