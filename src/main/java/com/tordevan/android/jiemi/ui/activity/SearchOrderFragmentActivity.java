/*
 * Runs a paged order search and shows the results in a pull-to-refresh list. The intent extra
 * "type" picks the seller-side or buyer-side labels and adapter, and a popup toggles a second
 * search mode held in mPosition. Every search goes through handleSearch to getSearchOrder, which
 * sends mode, page, the trimmed field text and type to the server. The reply comes back to
 * onResponse, which fills or extends the adapter and advances page. Editing the text, switching
 * mode, a refresh or an adapter status change resets page to 0, so the next reply replaces the
 * rows instead of appending.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListNewResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderSearchReq;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.adapter.OrderSearchListItemAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.SearchOrderPopupWindow;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchOrderFragmentActivity extends BaseFragmentActivity implements View.OnClickListener, HttpResponseListener, OrderSearchListItemAdapter.StatusChange {
    /**
     * Tag handed to OrderListHandler as userData; onResponse only acts on replies that carry this
     * tag.
     */
    public static final int SEARCH_ORDER = 0;

    private EditText mEtSearch;
    private ImageView mIvClear;
    private TextView searchTypeTv;
    /**
     * Index of the next page to request. It rises only when a reply brings at least one order, so
     * after two non-empty pages it is 2; at 0 the next reply replaces the rows.
     */
    private int page = 0;
    private XListView listView;
    /**
     * Search mode, 0 by default and 1 after the second popup entry is chosen; sent as a string as
     * the first request field.
     */
    private int mPosition;
    private OrderSearchListItemAdapter mAdapter;
    private SearchOrderPopupWindow searchPopupWindow;
    /**
     * From the intent: 2 selects the seller-side hint, label and adapter mode 0; any other value,
     * including the default 0 when the extra is absent, selects the buyer side.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_search_order);
        initView();
        initListener();
    }

    private void initView() {
        type = getIntent().getIntExtra("type", 0);
        mIvClear = (ImageView) findViewById(R.id.iv_search_seller_clear);
        mEtSearch = (EditText) findViewById(R.id.et_search_seller);
        searchTypeTv = (TextView) findViewById(R.id.search_type);
        listView = (XListView) findViewById(R.id.fragment_home_listview);

        if (type == 2) {
            mAdapter = new OrderSearchListItemAdapter(this, 0, 0, null, SearchOrderFragmentActivity.this);
        } else {
            mAdapter = new OrderSearchListItemAdapter(this, 1, 0, null, SearchOrderFragmentActivity.this);
        }
        // Tapping the root layout outside the field hides the keyboard.
        findViewById(R.id.root_layout).setOnClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(mixListViewListener);
        listView.setAdapter(mAdapter);
        if (type == 2) {
            mEtSearch.setHint(R.string.search_buyer_order_hint);
            searchTypeTv.setText(R.string.search_order_seller);
        } else {
            mEtSearch.setHint(R.string.search_order_hint);
            searchTypeTv.setText(R.string.search_order_buyer);
        }
    }

    private void initListener() {
        mIvClear.setOnClickListener(this);
        searchTypeTv.setOnClickListener(this);
        findViewById(R.id.bt_search_seller_cancel).setOnClickListener(this);

        mEtSearch.requestFocus();
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //延迟弹出软键盘
        final Timer timer = new Timer();
        // The Timer fires once on its own thread after 998 ms to show the keyboard, then cancels
        // itself so its thread can stop.
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtSearch, 0);
                timer.cancel();
            }
        }, 998);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Only the search action is consumed; for other actions false lets the default
                // handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 0;
                    handleSearch(mEtSearch.getText().toString().trim());
                    hideKeyboard();
                    flag = true;
                }
                return flag;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
                // Any edit drops the shown rows and resets paging, so the next request for the
                // edited text asks for page 0 and its reply replaces the list.
                page = 0;
                mAdapter.clear();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // A blank query sends no request.
            if (StringUtil.isNotBlank(mEtSearch.getText().toString().trim())) {
                page = 0;
                handleSearch(mEtSearch.getText().toString().trim());
            }
        }

        @Override
        public void onLoadMore() {
            // Load-more leaves page as it is, since it already points at the next unfetched page.
            if (StringUtil.isNotBlank(mEtSearch.getText().toString().trim())) {
                handleSearch(mEtSearch.getText().toString().trim());
            }
        }
    };

    /**
     * The request reads the text field itself in getSearchOrder, so keyWords is not what gets
     * sent.
     */
    private void handleSearch(String keyWords) {
        hideKeyboard();
        getSearchOrder();
    }

    private void getSearchOrder() {
        // OrderListHandler routes the reply to this activity's onResponse with SEARCH_ORDER as
        // userData.
        OrderSearchReq orderSearchReq = new OrderSearchReq(String.valueOf(mPosition), page, mEtSearch.getText().toString().trim(), type);
        HttpLoader.getDefault(this).getSearchOrderList(orderSearchReq, new OrderListHandler(SearchOrderFragmentActivity.this, SEARCH_ORDER));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_layout:
                hideKeyboard();
                break;

            case R.id.iv_search_seller_clear:
                mEtSearch.setText("");
                break;

            case R.id.bt_search_seller_cancel:
                finish();
                break;

            case R.id.search_type:
                searchPopupWindow = new SearchOrderPopupWindow(this, type);
                int[] location = new int[2];
                searchTypeTv.getLocationInWindow(location);
                // Places the popup just under the label and 30 px to its left; for a label at
                // (100, 200) with height 40 it opens at (70, 240).
                searchPopupWindow.showAtLocation(searchTypeTv, Gravity.NO_GRAVITY, location[0] - 30, location[1] + searchTypeTv.getHeight());
                // The two entries are wired after the popup is shown; each handler dismisses it.
                searchPopupWindow.addPopupMenu(R.id.search_product_ll, new BuyerLayoutClick());
                searchPopupWindow.addPopupMenu(R.id.search_user_ll, new DesLayoutClick());
                break;
            default:
                break;
        }
    }

    /**
     * Switches back to mode 0 only while mode 1 is active; choosing the mode already in use just
     * closes the popup.
     */
    class BuyerLayoutClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (mPosition == 1) {
                searchPro();
                if (StringUtil.isNotBlank(mEtSearch.getText().toString().trim())) {
                    handleSearch(mEtSearch.getText().toString().trim());
                }
            }
            searchPopupWindow.dismiss();
        }
    }

    /**
     * Switches to mode 1 only when it is not active yet, then reruns a non-blank query from page
     * 0.
     */
    class DesLayoutClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (mPosition != 1) {
                searchSeller();
                if (StringUtil.isNotBlank(mEtSearch.getText().toString().trim())) {
                    handleSearch(mEtSearch.getText().toString().trim());
                }
            }
            searchPopupWindow.dismiss();
        }
    }

    /**
     * Resets paging and mode, restores the type-dependent label and clears the rows so the rerun
     * search replaces them.
     */
    private void searchPro() {
        page = 0;
        mPosition = 0;
        listView.setVisibility(View.VISIBLE);
        if (type == 2) {
            searchTypeTv.setText(R.string.search_order_seller);
        } else {
            searchTypeTv.setText(R.string.search_order_buyer);
        }
        mAdapter.clear();
    }

    /**
     * Same reset for mode 1, with the label changed to search_order_des.
     */
    private void searchSeller() {
        mAdapter.clear();
        page = 0;
        mPosition = 1;
        searchTypeTv.setText(R.string.search_order_des);
        mAdapter.clear();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // This local shadows the type field and holds the reply's tag; a null userData gives -1,
        // so the reply is ignored.
        int type = -1;
        if (userData != null) {
            type = (Integer) userData;
        }
        if (type == SEARCH_ORDER) {
            switch (code) {
                case RESPONSE_SUCCESS:
                    //先出现加载动画
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }
                    }, 200);
                    DialogUtil.cancelWaitDialog();
                    OrderListNewResp resp1 = (OrderListNewResp) jsonObject;
                    OrderItemNewVO orderItemNewVO = resp1.getData();
                    List<OrderItemVO> list = orderItemNewVO.getTempList();
                    // Trace: page 0 returns 10 orders, rows replaced, page becomes 1; load-more
                    // sends page 1, 10 more are appended, page becomes 2; an empty page 2 only
                    // shows the toast and page stays 2.
                    if (list.size() > 0) {
                        if (page == 0) {
                            mAdapter.updateList(list);
                        } else {
                            mAdapter.addList(list);
                        }
                        page++;
                    } else {
                        // A miss on the first page clears the rows and reads "no matching orders"; a
                        // miss on a later page reads "no more matching orders".
                        if (page == 0) {
                            mAdapter.updateList(list);
                            JMiUtil.toast(SearchOrderFragmentActivity.this, "没有找到与\"" + mEtSearch.getText().toString() + "\"相关的订单");
                        } else {
                            JMiUtil.toast(SearchOrderFragmentActivity.this, "没有更多与\"" + mEtSearch.getText().toString() + "\"相关的订单");
                        }
                    }
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }
                    }, 200);
                    // Shows the server's moreInfo when the reply is a BaseResponse, otherwise an
                    // empty message.
                    JMiUtil.toast(SearchOrderFragmentActivity.this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }
                    }, 200);
                    JMiUtil.toast(SearchOrderFragmentActivity.this, R.string.common_network_unavaiable);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Called by the adapter when a row's status changes; reloads a non-blank query from page 0 so
     * the list reflects the new status.
     */
    @Override
    public void statusChange(int position) {
        if (StringUtil.isNotBlank(mEtSearch.getText().toString().trim())) {
            page = 0;
            handleSearch(mEtSearch.getText().toString().trim());
        }
    }
}
