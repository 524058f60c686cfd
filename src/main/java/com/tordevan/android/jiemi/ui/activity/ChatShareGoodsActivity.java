/*
 * Lets the user pick one of their own daigou products to share in a chat and returns it to the
 * caller. Products load from the server in pages of 15. Pull-to-refresh resets to page 0, and
 * load-more requests the page in mPage, which advances only after a non-empty page arrives.
 * Tapping an item puts it in the result intent under share_goods with RESULT_OK and closes the
 * screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProductResp;
import com.tordevan.android.jiemi.ui.adapter.ShareGoodsAdapter;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.xlistview.PLA_AdapterView;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

public class ChatShareGoodsActivity extends BaseActivity implements PLA_AdapterView.OnItemClickListener {

    private XListView mListView;
    private ShareGoodsAdapter mAdapter;

    private static final int REQUEST_GOODS = 0;
    /**
     * Next page to request; while it is 0, the next success replaces the list instead of appending
     * to it.
     */
    private int mPage = 0;
    private final static int PAGE_SIZE = 15;

    XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Resetting to 0 makes the next successful response replace the adapter's data.
            mPage = 0;
            getGoodsData(mPage);
        }

        @Override
        public void onLoadMore() {
            // Asks for the page after the last one loaded, since mPage advances on each non-empty
            // result.
            getGoodsData(mPage);
        }
    };

    @Override
    protected void initTop() {
        enableBack(false);
        enableNormalTitle(true, getString(R.string.attach_share_goods));
        enableRightNav(true, getString(R.string.common_close));
        setOnNavRightListener(new OnNavRightListener() {
            @Override
            public void onNavRight() {
                finish();
            }
        });
        super.initTop();
    }

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_chat_share_goods);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mListView = (XListView) findViewById(R.id.listview);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(mListViewListener);

        mAdapter = new ShareGoodsAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void initDatas() {
        getGoodsData(mPage);
        super.initDatas();
    }

    private void getGoodsData(int page) {
        // Requests the current user's products of type daigou, PAGE_SIZE per page.
        GetProductReq goodsReq = new GetProductReq(Global.getUserInfo().getUid(), "daigou", page, PAGE_SIZE);
        HttpLoader.getDefault(this).getProductByUser(goodsReq, new GetProductHandler(this, REQUEST_GOODS));
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // Stays -1 when userData is null, so such responses reach only the superclass.
        int type = -1;
        if (userData != null) {
            type = (Integer) userData;
        }
        if (type == REQUEST_GOODS) {
            switch (code) {
                case RESPONSE_START: // request started
                    mListView.setFristStartLoad();
                    break;
                case RESPONSE_SUCCESS: // result received
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                    mListView.setRefreshTime(DateUtils.getShortNow());
                    List<GoodsItemVO> goodsList = ((GetProductResp) jsonObject).getData();
                    // A non-empty page 0 replaces the data and later pages append. For example,
                    // after page 0 loads, mPage becomes 1, so the next load-more asks for page 1.
                    if (goodsList != null && goodsList.size() > 0) {
                        if (mPage == 0) {
                            mAdapter.refresh(goodsList);
                        } else {
                            mAdapter.addDatas(goodsList);
                        }
                        ++mPage;
                    } else if (mPage == 0) {
                        mAdapter = new ShareGoodsAdapter(this);
                        mListView.setAdapter(mAdapter);
                    }
                    break;
                // Any other code just stops the refresh and load-more indicators.
                default:
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                    break;
            }

        }
        // The superclass receives every response, including the ones handled above.
        super.onResponse(code, jsonObject, userData);
    }

    @Override
    public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
        // Subtracts one from the click position to get the adapter index; a null item leaves the
        // screen open.
        GoodsItemVO goodsVO = (GoodsItemVO) mAdapter.getItem(position - 1);
        if (goodsVO != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("share_goods", goodsVO);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
