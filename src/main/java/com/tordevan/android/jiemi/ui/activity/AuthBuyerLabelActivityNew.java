/*
 * Shows the goods a user has filed under one tag as a pull-to-load list, two goods per row, below
 * a header that shows the tag's goods count. onCreate reads the user, tag and display name from
 * the launching intent, builds the header and list, then requests page 0. Each pull-up asks for
 * the page held in GOODS_PAGE. onResponse pairs the returned goods into rows, appends them to the
 * adapter and advances GOODS_PAGE. The back arrow closes the activity.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthBuyerGoodsItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GetAuthSortProVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsNewVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAuthSortProHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAuthSortProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAuthSortProResp;
import com.tordevan.android.jiemi.ui.adapter.AuthBuyerProAdapter;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AuthBuyerLabelActivityNew extends BaseActivity implements HttpResponseListener, BaseActivity.OnFailureListener {

    /**
     * Items per page; it is passed to getGoodsData, but the request itself is built only from
     * user, tag and page number.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Request tag given to the response handler; it comes back as userData in onResponse to select
     * the branch.
     */
    private static final int REQUEST_GOODS = 0;
    private PullToRefreshListView mListView;

    private String mUserId;
    private String labelId;
    private String labelName;
    private AuthBuyerProAdapter mGoodsAdapter;
    private View heardView;
    private ImageView back;
    private TextView name;
    private TextView labelNum;
    /**
     * Next page to request, starting at 0; it only moves forward after a successful response that
     * holds at least one item.
     */
    private int GOODS_PAGE = 0;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are copied into fields before any setup step, because initHeaderView shows
        // userName and every request uses mUserId and labelId.
        Intent intent = getIntent();
        if (intent != null) {
            mUserId = intent.getStringExtra("userId");
            labelId = intent.getStringExtra("TagId");
            labelName = intent.getStringExtra("tagName");
            userName = intent.getStringExtra("userName");
        }
        super.onCreate(savedInstanceState);
        initHeaderView();
        initPullRefreshScrollView();
        enableFailure(false, false);
        setOnFailureListener(this);
        enableTop(false);
        getGoodsData(GOODS_PAGE, PAGE_SIZE);
    }

    @Override
    protected void initTop() {

    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.auth_buyer_label);
    }

    private void initHeaderView() {
        // The header is inflated with no parent, so it is attached only when
        // initPullRefreshScrollView adds it to the list.
        heardView = LayoutInflater.from(this).inflate(R.layout.auth_buyer_label_header_layout, null);
        labelNum = (TextView) heardView.findViewById(R.id.label_num);
        // back and name come from the activity's own layout, not the header, so the content view
        // must already be set when this runs.
        back = (ImageView) findViewById(R.id.back);
        name = (TextView) findViewById(R.id.name);

        back.setOnClickListener(this);

        name.setText(userName);
    }

    private void initPullRefreshScrollView() {
        mListView = (PullToRefreshListView) findViewById(R.id.person_goods_listview);
        // The header is added before setAdapter, as older ListView versions require.
        mListView.getRefreshableView().addHeaderView(heardView);

        mGoodsAdapter = new AuthBuyerProAdapter(this, "10", "34");
        mListView.setAdapter(mGoodsAdapter);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getGoodsData(GOODS_PAGE, PAGE_SIZE);
            }
        });
        // Only pull-from-end is enabled, so the empty pull-down callback is never reached.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

    }



    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        int type = (Integer) userData;
        LogUtil.d(tag, "==reqtype==" + type);
        switch (type) {
            case REQUEST_GOODS: {
                switch (code) {
                    case RESPONSE_SUCCESS: {
                        GetAuthSortProResp resp = (GetAuthSortProResp) jsonObject;
                        GetAuthSortProVO chooseGoodsVO = resp.getData();

                        // The count line is rewritten only when the server reports a nonzero size;
                        // otherwise the header keeps its previous text.
                        if (chooseGoodsVO.getSize() != 0) {
                            labelNum.setText(Html.fromHtml(getResources().getString(R.string.label_num, labelName, chooseGoodsVO.getSize())));
                        }

                        List<GoodsNewVO> goodsList = chooseGoodsVO.getRows();
                        if (goodsList != null && goodsList.size() > 0) {

                            // pair goods two per row
                            List<AuthBuyerGoodsItemVO> authBuyerGoodsItemVOs = new ArrayList<>();
                            AuthBuyerGoodsItemVO authBuyerGoodsItemVO = new AuthBuyerGoodsItemVO();
                            for (int i = 0; i < goodsList.size(); i++) {
                                // Even indexes start a new row in the first slot, and odd indexes
                                // fill the second slot and close the row. With 5 goods, rows are
                                // (0,1), (2,3) and (4), and the odd-length tail is added by the i
                                // + 1 == size check.
                                if (i % 2 == 0) {
                                    authBuyerGoodsItemVO = new AuthBuyerGoodsItemVO();
                                    authBuyerGoodsItemVO.setGoodsItemVOo(goodsList.get(i));
                                    if (i + 1 == goodsList.size()) {
                                        authBuyerGoodsItemVOs.add(authBuyerGoodsItemVO);
                                    }
                                } else {
                                    authBuyerGoodsItemVO.setGoodsItemVOt(goodsList.get(i));
                                    authBuyerGoodsItemVOs.add(authBuyerGoodsItemVO);
                                }
                            }
                            mGoodsAdapter.addList(authBuyerGoodsItemVOs);
                            // A page that is empty or missing does not advance the counter, so the
                            // next pull-up asks for the same page again.
                            GOODS_PAGE += 1;
                        }

                        // Every listed response code ends the refresh, so the loading footer is
                        // dismissed even when the request fails.
                        mListView.onRefreshComplete();
                        break;
                    }
                    case RESPONSE_DONE:
                    case RESPONSE_FAIL:
                    case RESPONSE_ERROR:
                        mListView.onRefreshComplete();
                        break;
                }
                break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void getGoodsData(int page, int size) {
        // The tag REQUEST_GOODS is passed to the handler so that onResponse can tell this reply
        // apart.
        GetAuthSortProReq goodsReq = new GetAuthSortProReq(mUserId, labelId, page);
        HttpLoader.getDefault(this).getAuthSortPro(goodsReq, new GetAuthSortProHandler(this, REQUEST_GOODS));
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onFailed() {

    }
}
