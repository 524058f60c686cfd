/*
 * Searches the goods shown on one user's personal page and lists the hits two per row. The userId
 * from the intent is given to a SearchManager, which runs each query and reports back through
 * onSearchAuthProSuccess or onSearchAuthProFail. A keyboard search clears the rows and starts at
 * page 0; list load-more asks the manager for the current page. Each success packs the goods into
 * pairs, replaces the rows on page 0 or appends otherwise, and advances page.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeProVO;
import com.tordevan.android.jiemi.manager.SearchManager;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.adapter.PersonalPageGoodsAdapter;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 个人主页内部宝贝搜索
 */
public class SearchPersonalPageProActivity extends BaseFragmentActivity implements View.OnClickListener, SearchManager.OnSearchAuthProListener {

    /**
     * 取消
     */
    private TextView mCancel;

    private EditText mEtSearch;

    private ImageView mIvClear;

    private PersonalPageGoodsAdapter mAdapter;
    /**
     * 搜索内容显示部分
     */
    private LinearLayout mLlContentRoot;

    /**
     * Registered with this activity as its result listener in initDatas, so initDatas must run
     * before any search.
     */
    private SearchManager mSearchManager;
    private String userId;
    /**
     * Next page to request; it advances after every success, including an empty one.
     */
    private int page = 0;
    private XListView listView;

    public SearchManager getSearchManager() {
        return mSearchManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_personal_page_pro);
        initView();
        initDatas();

        initListener();
    }

    private void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search_seller);
        mIvClear = (ImageView) findViewById(R.id.iv_search_seller_clear);
        mCancel = (TextView) findViewById(R.id.search_seller_cancel);

        mLlContentRoot = (LinearLayout) findViewById(R.id.search_seller_content_root);
        listView = (XListView) findViewById(R.id.fragment_home_listview);
        mCancel.setOnClickListener(this);
        // Each adapter row holds up to two goods, built in onSearchAuthProSuccess.
        mAdapter = new PersonalPageGoodsAdapter(SearchPersonalPageProActivity.this, "8", "33");
        findViewById(R.id.root_layout).setOnClickListener(this);
        listView.setPullLoadEnable(true);
        // Pull-to-refresh is off, so the list only triggers load-more.
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(mixListViewListener);
        listView.setAdapter(mAdapter);
    }

    private void initDatas() {
        // Limits the search to this user's goods; set on the manager before the listener and any
        // search.
        userId = getIntent().getStringExtra("userId");
        mSearchManager = new SearchManager(this);
        mSearchManager.setUserId(userId);
        mSearchManager.setOnSearchAuthProListener(this);
    }

    private void showResultView() {
        mLlContentRoot.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        mIvClear.setOnClickListener(this);
        mEtSearch.requestFocus();
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        //延迟弹出软键盘
        final Timer timer = new Timer();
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
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Rows cleared and page reset so the reply replaces the list.
                    mAdapter.clearList();
                    page = 0;
                    handleSearch(mEtSearch.getText().toString().trim());
                    hideKeyboard();
                    showResultView();
                    flag = true;
                }
                return flag;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing only shows the clear icon; emptying the field also clears the rows. The
                // setText in handleSearch passes through here as well.
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    if(mAdapter!=null){
                        mAdapter.clearList();
                    }
                    mIvClear.setVisibility(View.GONE);
                }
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
            page = 0;
            handleSearch(mEtSearch.getText().toString().trim());
        }

        @Override
        public void onLoadMore() {
            // Load-more goes straight to the manager with the already advanced page, leaving the
            // field text untouched.
            mSearchManager.searchPersonalPagePro(mEtSearch.getText().toString().trim(), page);
        }
    };

    private void handleSearch(String keyWords) {
        hideKeyboard();
        showResultView();
        // Writes the trimmed keyword back into the field and puts the cursor at its end; an empty
        // keyword also clears the rows through the TextWatcher.
        mEtSearch.setText(keyWords);
        mEtSearch.setSelection(keyWords.length());
        mSearchManager.searchPersonalPagePro(keyWords, page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_layout:
                hideKeyboard();
                break;

            case R.id.iv_search_seller_clear:
                mEtSearch.setText("");
                if(mAdapter!=null){
                    mAdapter.clearList();
                }
                break;

            case R.id.search_seller_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }


    /**
     * Pairs the goods: an even index starts a new row, the next odd index fills its second slot
     * and adds it. With 5 goods the rows are [0,1], [2,3] and [4], the last added with only its
     * first slot set.
     */
    @Override
    public void onSearchAuthProSuccess(List<FeedCardNewVO> goodsNewVOs) {
        if (goodsNewVOs.isEmpty()) {
            JMiUtil.toast(SearchPersonalPageProActivity.this, "没有找到与\"" + mEtSearch.getText().toString() + "\"相关的宝贝");
        }

        List<HomeProVO> cardNewVOs = new ArrayList<>();
        if (goodsNewVOs != null && goodsNewVOs.size() > 0) {
            HomeProVO authBuyerGoodsItemVO = new HomeProVO();
            for (int i = 0; i < goodsNewVOs.size(); i++) {
                if (i % 2 == 0) {
                    authBuyerGoodsItemVO = new HomeProVO();
                    authBuyerGoodsItemVO.setCardVO(goodsNewVOs.get(i));
                    if ((i + 1) == goodsNewVOs.size()) {
                        cardNewVOs.add(authBuyerGoodsItemVO);
                    }
                } else {
                    authBuyerGoodsItemVO.setCardVOt(goodsNewVOs.get(i));
                    cardNewVOs.add(authBuyerGoodsItemVO);
                }
            }
        }
        // Page 0 replaces the rows, any later page appends; an empty first page leaves the list
        // empty.
        if (page == 0) {
            mAdapter.updateList(cardNewVOs);
        } else {
            mAdapter.addList(cardNewVOs);
        }
        page++;
        // The list's refresh time is stamped and its indicators stopped 400 ms later on the main
        // thread.
        listView.setRefreshTime(DateUtils.getShortNow());
        JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }, 400);

    }

    @Override
    public void onSearchAuthProFail(String error) {
        JMiUtil.toast(SearchPersonalPageProActivity.this, error);
        listView.setRefreshTime(DateUtils.getShortNow());
        JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                listView.stopRefresh();
                listView.stopLoadMore();
            }
        }, 400);
    }
}
