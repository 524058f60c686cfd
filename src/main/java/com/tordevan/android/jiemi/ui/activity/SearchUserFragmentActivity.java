/*
 * Searches sellers by keyword and pages the results into a pull-to-refresh list. A search starts
 * from the keyboard's search action, a pull-down refresh or a list item's status change, and each
 * of these resets the page counter to 0, while pull-up load-more keeps it. All of them go through
 * handleSearch to a single HTTP request of ten results. onResponse, matched by the
 * REQ_SEARCH_SELLERS tag, replaces the list for page 0 or appends otherwise, and advances page
 * only when results came back. Editing the text clears the list and resets the page, so a new
 * keyword starts from an empty list.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.SearchSellerVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchSellerHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchSellerReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchSellerResp;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.adapter.OrderSearchListItemAdapter;
import com.tordevan.android.jiemi.ui.adapter.SearchSellerAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchUserFragmentActivity extends BaseFragmentActivity implements View.OnClickListener,
        HttpResponseListener,OrderSearchListItemAdapter.StatusChange {
    private SearchSellerAdapter mAdapter;
    private EditText mEtSearch;
    private ImageView mIvClear;
    private XListView listView;
    /**
     * Tag passed to SearchSellerHandler and returned as userData in onResponse; responses with
     * another tag or no tag are ignored.
     */
    public static final int REQ_SEARCH_SELLERS = 0;
    /**
     * Zero-based index of the next page to request. It grows by one per non-empty response and
     * goes back to 0 on a new search, refresh, text change or status change.
     */
    private int page = 0;
    private int mPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_user);
        initView();
        initListener();
    }
    private void initView() {
        mIvClear = (ImageView) findViewById(R.id.iv_search_seller_clear);
        mEtSearch = (EditText) findViewById(R.id.et_search_seller);
        listView = (XListView) findViewById(R.id.fragment_home_listview);
        mAdapter = new SearchSellerAdapter(SearchUserFragmentActivity.this);
        findViewById(R.id.root_layout).setOnClickListener(this);
        // Both pull gestures are enabled, but mixListViewListener only sends a request when the
        // trimmed search text is not blank.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(mixListViewListener);
        listView.setAdapter(mAdapter);
    }

    private void initListener() {
        mIvClear.setOnClickListener(this);
        findViewById(R.id.bt_search_seller_cancel).setOnClickListener(this);
        mEtSearch.requestFocus();
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The keyboard is requested from a one-shot Timer. Cancelling it inside run ends the
        // timer's background thread, which would otherwise stay alive.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEtSearch.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtSearch, 0);
                timer.cancel();
            }
        }, 998);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves every other action to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A keyboard search starts over at page 0, so its response replaces the list
                    // instead of appending to it.
                    page = 0;
                    handleSearch(mEtSearch.getText().toString().trim());
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
                // Any edit drops the shown results and the page counter; the list stays empty
                // until a new search is made.
                page = 0;
                mAdapter.clear();
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Hides the keyboard for callers other than the editor action, then requests the current page
     * for keyWords.
     */
    private void handleSearch(String keyWords) {
        hideKeyboard();
        getSearchOrder(    keyWords);
    }

    /**
     * Reads the page field at call time, so callers must set page before calling; the page size is
     * 10, and the reply reaches onResponse with REQ_SEARCH_SELLERS as userData.
     */
    private void getSearchOrder(String keyWords) {
        SearchSellerReq req = new SearchSellerReq(keyWords,page,10);
        req.setType(3);
        HttpLoader.getDefault(SearchUserFragmentActivity.this).searchSeller(req,
                new SearchSellerHandler(SearchUserFragmentActivity.this, REQ_SEARCH_SELLERS));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_layout:
                hideKeyboard();
                break;
            case R.id.iv_search_seller_clear:
                // Setting empty text fires onTextChanged, which hides this icon, resets page and
                // clears the list.
                mEtSearch.setText("");
                break;
            case R.id.bt_search_seller_cancel:
                finish();
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // An untagged response keeps type -1 and matches no branch.
        int type = -1;
        if (userData != null) {
            type = (Integer) userData;
        }
        if (type == REQ_SEARCH_SELLERS) {
            switch (code) {
                case RESPONSE_SUCCESS:
                    // On success the refresh and load-more indicators stop 200 ms later on the
                    // main thread; on failure they stop at once.
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            listView.stopRefresh();
                            listView.stopLoadMore();
                        }
                    }, 200);
                    DialogUtil.cancelWaitDialog();
                    List<SearchSellerVO> sellerList = ((SearchSellerResp)jsonObject).getData();
                    // Example: a first search returns 10 sellers, so the list is replaced and page
                    // becomes 1; load-more returns 4, which are appended, and page becomes 2; a
                    // further empty load-more leaves page at 2 and shows the no-more message.
                    if (sellerList.size()>0){
                        if(page==0){
                            mAdapter.updateList(sellerList);
                        }else {
                            mAdapter.addList(sellerList);
                        }
                        page++;

                    }else {
                        // An empty first page shows a not-found message naming the current text;
                        // an empty later page shows a no-more message instead.
                        if(page==0){
                            JMiUtil.toast(this,"没有找到与\""+mEtSearch.getText().toString()+"\"相关的用户");
                        }else {
                            JMiUtil.toast(this,"没有更多与\""+mEtSearch.getText().toString()+"\"相关的用户");
                        }
                    }
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    listView.stopRefresh();
                    listView.stopLoadMore();
                    // The message stays empty unless the response is a BaseResponse, whose
                    // moreInfo is then shown.
                    String errorMsg = "";
                    if (jsonObject instanceof BaseResponse) {
                        BaseResponse errorResp = (BaseResponse) jsonObject;
                        errorMsg = errorResp.getMoreInfo();
                    }
                    JMiUtil.toast(this, errorMsg);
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
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
            }
        }
    }


    /**
     * Refresh restarts at page 0. Load-more keeps page, which already points past the last page
     * received. Both do nothing when the trimmed text is blank.
     */
    XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            if(StringUtil.isNotBlank(mEtSearch.getText().toString().trim())) {
                page=0;
                handleSearch(mEtSearch.getText().toString().trim());
            }
        }
        @Override
        public void onLoadMore() {
            if(StringUtil.isNotBlank(mEtSearch.getText().toString().trim())) {
                handleSearch(mEtSearch.getText().toString().trim());
            }
        }
    };

    /**
     * Reloads page 0 for the current non-blank text; the position argument plays no part.
     */
    @Override
    public void statusChange(int position) {
        if(StringUtil.isNotBlank(mEtSearch.getText().toString().trim())) {
            page=0;
            handleSearch(mEtSearch.getText().toString().trim());

        }
    }
}
