/*
 * Runs a search screen that looks up either goods or sellers by keyword, showing saved history and
 * hot-word chips until a search runs, then a paged result list. The state is shared through
 * mPosition (0 to 3 are goods sort modes, 4 is seller search) and page. Every search path goes
 * through handleSearch, which stores history, registers this activity as the SearchManager
 * callback and requests page zero or the current page. The success callbacks replace or append the
 * adapter list and advance page, so load-more requests follow on from the last loaded page.
 * onCreate must run initView, initDatas and initListener in that order, because the listeners use
 * the views and the manager that the earlier steps create.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HotWordsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SearchHistoryVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SearchSellerVO;
import com.tordevan.android.jiemi.data.localsetting.db.dao.SearchHistoryDao;
import com.tordevan.android.jiemi.manager.SearchManager;
import com.tordevan.android.jiemi.pageIndicator.PagerSlidingTabStrip;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.adapter.SearchProAdapter;
import com.tordevan.android.jiemi.ui.adapter.SearchSellerAdapter;
import com.tordevan.android.jiemi.ui.widget.SearchPopupWindow;
import com.tordevan.android.jiemi.ui.widget.WordWrapViewNew;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SearchFragmentActivity extends BaseFragmentActivity implements
        View.OnClickListener, SearchManager.OnGetHotWordsListener, SearchManager.OnSearchGoodsListener,
        SearchManager.OnSearchSellerListener {
    /**
     * Result list for goods searches (mPosition 0 to 3); it is hidden while seller mode is active.
     */
    private XListView listView;
    /**
     * Result list for seller searches (mPosition 4); it shares the load-more listener with the
     * goods list.
     */
    private XListView sellerListView;
    private SearchProAdapter mAdapter;
    private SearchSellerAdapter searchSellerAdapter;
    /**
     * Next page to request: reset to 0 before a new search and incremented by each success
     * callback, so the first success leaves it at 1 and the next load more asks for page 1.
     */
    private int page = 0;
    private LinearLayout qdg;
    private LinearLayout mLlContentRoot;
    private WordWrapViewNew hotTt;// 热门搜索
    private WordWrapViewNew hisTt;// 搜索历史
    private EditText mEtSearch;
    private ImageView mIvClear;

    private SearchManager mSearchManager;
    /**
     * Assigned on every history refresh in updateHistoryDatas; saveHitory and the clear-history
     * button use it, so they rely on initDatas having run first.
     */
    private SearchHistoryDao mDao;

    public SearchManager getSearchManager() {
        return mSearchManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);

        initView();
        initDatas();
        initListener();
    }

    /**
     * Looks up every view and field used later and creates both adapters; the adapters are
     * attached to their lists only when handleSearch runs.
     */
    private void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search_seller);
        mIvClear = (ImageView) findViewById(R.id.iv_search_seller_clear);
        mLlContentRoot = (LinearLayout) findViewById(R.id.search_seller_content_root);
        hotTt = (WordWrapViewNew) findViewById(R.id.hot_text);
        hisTt = (WordWrapViewNew) findViewById(R.id.his_text);
        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.common_hsv);
        searchTypeTv = (TextView) findViewById(R.id.search_type);
        listView = (XListView) findViewById(R.id.fragment_home_listview);
        sellerListView = (XListView) findViewById(R.id.fragment_home_listview_seller);
        comprehensiveTv = (TextView) findViewById(R.id.comprehensive_tv);
        priceLl = (LinearLayout) findViewById(R.id.price_ll);
        timeTv = (TextView) findViewById(R.id.time_tv);
        priceTv = (TextView) findViewById(R.id.price_tv);
        priceIv = (ImageView) findViewById(R.id.price_img);
        proLl = (LinearLayout) findViewById(R.id.search_type_ll);
        qdg = (LinearLayout) findViewById(R.id.qdg);
        qdg.setOnClickListener(this);

        mAdapter = new SearchProAdapter(this);
        searchSellerAdapter = new SearchSellerAdapter(this);

        findViewById(R.id.root_layout).setOnClickListener(this);

        // Only pull-to-load-more is enabled on both lists, so the listener's onLoadMore is how
        // further pages arrive.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(mixListViewListener);

        sellerListView.setPullLoadEnable(true);
        sellerListView.setPullRefreshEnable(false);
        sellerListView.setXListViewListener(mixListViewListener);

    }

    /**
     * Creates the SearchManager before asking for hot words, so onGetHotWordsSuccess can fill the
     * hot-word chips once initListener has registered this activity.
     */
    private void initDatas() {
        mSearchManager = new SearchManager(this);
        // 热门搜索
        mSearchManager.getHotWords();
        // 查询历史
        updateHistoryDatas();
    }

    /**
     * Rebuilds the history chips for the current mode: seller mode (mPosition 4) shows entries
     * whose data0 ends with "1", while other modes show entries with blank data0 or data0 ending
     * with "0". When the stored list is null or empty, the chips already shown are left in place.
     */
    private void updateHistoryDatas() {
        mDao = new SearchHistoryDao(this);
        List<SearchHistoryVO> searchHistoryList = mDao.getAllSearchHistory();
        if (searchHistoryList != null && searchHistoryList.size() > 0) {
            hisTt.removeAllViews();
            for (int i = 0; i < searchHistoryList.size(); i++) {
                if (mPosition == 4) {
                    if (StringUtil.isNotBlank(searchHistoryList.get(i).getData0()) && searchHistoryList.get(i).getData0().endsWith("1")) {
                        TextView t = new TextView(this);
                        t.setText(searchHistoryList.get(i).getNickname());
                        t.setTextColor(getResources().getColor(
                                R.color.common_gray_light_n));
                        t.setBackgroundResource(R.drawable.shape_auth_label_new);
                        // A history chip carries both the word and its stored type, so clicking it
                        // switches to the matching search mode before searching.
                        t.setOnClickListener(new textClick(searchHistoryList
                                .get(i).getNickname(), searchHistoryList.get(i)
                                .getData0()));
                        hisTt.addView(t);
                    }
                } else {
                    if (StringUtil.isBlank(searchHistoryList.get(i).getData0()) || searchHistoryList.get(i).getData0().endsWith("0")) {
                        TextView t = new TextView(this);
                        t.setText(searchHistoryList.get(i).getNickname());
                        t.setTextColor(getResources().getColor(
                                R.color.common_gray_light_n));
                        t.setBackgroundResource(R.drawable.shape_auth_label_new);
                        t.setOnClickListener(new textClick(searchHistoryList
                                .get(i).getNickname(), searchHistoryList.get(i)
                                .getData0()));
                        hisTt.addView(t);
                    }
                }
            }
        }
    }

    /**
     * 显示历史搜索view
     */
    private void showHistoryView() {
        // Shows the history panel and hides results, then reloads the chips so they match the
        // current mode.
        findViewById(R.id.rl_history_root).setVisibility(View.VISIBLE);
        mLlContentRoot.setVisibility(View.GONE);
        updateHistoryDatas();
    }

    /**
     * 显示搜索结果view
     */
    private void showResultView() {
        findViewById(R.id.rl_history_root).setVisibility(View.GONE);
        mLlContentRoot.setVisibility(View.VISIBLE);
    }

    /**
     * Wires the clicks, the IME search action and the text watcher; this has to come after
     * initDatas because it uses mSearchManager.
     */
    private void initListener() {
        mIvClear.setOnClickListener(this);
         mSearchManager.setOnGetHotWordsListener(this);
        // 搜索条件切换
        searchTypeTv.setOnClickListener(this);
        // 综合
        comprehensiveTv.setOnClickListener(this);
        priceLl.setOnClickListener(this);
        // 最新发布
        timeTv.setOnClickListener(this);
        findViewById(R.id.btn_clear_history).setOnClickListener(this);
        findViewById(R.id.bt_search_seller_cancel).setOnClickListener(this);

        mEtSearch.requestFocus();
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        // Shows the soft keyboard once, 998 ms after setup, on the Timer's thread, then cancels
        // the Timer so it stops.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtSearch, 0);
                timer.cancel();
            }
        }, 998);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME search key starts a fresh search: both adapters are cleared and page is
                // reset to 0, so the success callback replaces the list instead of appending.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mAdapter.clearList();
                    searchSellerAdapter.clear();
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field switches back to the history view and hides the clear icon;
                // any text shows the icon but does not search by itself.
                if (s.length() > 0) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    showHistoryView();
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

    /**
     * Stores the keyword for the current mode as type "0" for goods (mPosition 0 to 3) or "1" for
     * sellers. A keyword and type pair that is already stored is not added again, and blank
     * keywords are never stored.
     */
    private void saveHitory(String historyStr) {
        if (StringUtil.isNotBlank(historyStr)) {
            SearchHistoryVO vo = new SearchHistoryVO();
            //是人或者物条件
            String type;
            if (mPosition <= 3) {
                type = "0";
            } else {
                type = "1";
            }

            List<SearchHistoryVO> searchList = mDao.getSearchHistoryByTag(historyStr, type);

            if (searchList == null || searchList.isEmpty()) {
                vo.setNickname(historyStr);
                if (mPosition <= 3) {
                    vo.setData0("0");
                } else {
                    vo.setData0("1");
                }
                mDao.addHistory(vo);
            }
        }
    }

    /**
     * Common search path used by the IME action, sort clicks, chips, mode switches and refresh. It
     * switches to the results view, saves history, puts the keyword in the field and starts the
     * request for the current mode and page.
     */
    private void handleSearch(String keyWords) {
        hideKeyboard();
        showResultView();

        // 添加查询历史
        saveHitory(keyWords);

        // Writing the keyword back fills the field when a chip started the search; the selection
        // puts the cursor after the last character. This also fires the text watcher, and an empty
        // keyword takes its empty-text branch back to the history view.
        mEtSearch.setText(keyWords);
        mEtSearch.setSelection(keyWords.length());

        // Goods modes 0 to 3 pass mPosition to searchGoods as the sort mode, while mode 4 calls
        // searchSeller; the listener and adapter are set again on each call before the request.
        switch (mPosition) {
            case 0:
            case 1:
            case 2:
            case 3:
                mSearchManager.setOnSearchGoodsListener(this);
                listView.setAdapter(mAdapter);
                mSearchManager.searchGoods(keyWords, page, mPosition);
                break;
            case 4:
                mSearchManager.setOnSearchSellerListener(this);
                sellerListView.setAdapter(searchSellerAdapter);
                mSearchManager.searchSeller(keyWords, page);
                break;
        }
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
            // The price header toggles between modes 1 and 2: from 0 or 3 a click gives 1 with the
            // price_down icon, a second click gives 2 with price_up, and a third gives 1 again.
            // Each click starts a new search from page 0.
            case R.id.price_ll:
                priceIv.setVisibility(View.VISIBLE);

                if (mPosition == 1) {
                    mPosition = 2;
                    priceIv.setBackgroundResource(R.drawable.price_up);
                } else {
                    mPosition = 1;
                    priceIv.setBackgroundResource(R.drawable.price_down);
                }
                // 价格切换
                priceTv.setTextColor(getResources().getColor(R.color.common_rose_red));
                comprehensiveTv.setTextColor(getResources().getColor(R.color.common_gray_dark_n));
                timeTv.setTextColor(getResources().getColor(R.color.common_gray_dark_n));

                page = 0;
                mAdapter.clearList();
                handleSearch(mEtSearch.getText().toString().trim());
                break;
            case R.id.time_tv:
                // Clicking latest while already in mode 3 does nothing, so the same sort is not
                // requested again.
                if (mPosition == 3) return;

                priceIv.setVisibility(View.GONE);
                timeTv.setTextColor(getResources().getColor(R.color.common_rose_red));
                priceTv.setTextColor(getResources().getColor(R.color.common_gray_dark_n));
                comprehensiveTv.setTextColor(getResources().getColor(R.color.common_gray_dark_n));

                mPosition = 3;
                page = 0;
                mAdapter.clearList();
                handleSearch(mEtSearch.getText().toString().trim());
                break;
            case R.id.search_type:
                // 搜索条件切换
                searchPopupWindow = new SearchPopupWindow(this);
                int[] location = new int[2];
                searchTypeTv.getLocationInWindow(location);
                // Places the mode popup 30 pixels left of the mode label's window position and
                // directly below it, then attaches the goods and seller choices.
                searchPopupWindow.showAtLocation(searchTypeTv, Gravity.NO_GRAVITY, location[0] - 30, location[1] + searchTypeTv.getHeight());
                searchPopupWindow.addPopupMenu(R.id.search_product_ll, new productLayoutClick());
                searchPopupWindow.addPopupMenu(R.id.search_user_ll, new userLayoutClick());
                break;
            case R.id.btn_clear_history:
                // Clears only the history of the current mode (type "1" in seller mode, "0"
                // otherwise), then empties the chip container.
                if (mPosition == 4) {
                    mDao.clearHistory("1");
                } else {
                    mDao.clearHistory("0");
                }
                hisTt.removeAllViews();
                break;
            case R.id.comprehensive_tv:// 综合
                // Comprehensive sort is mode 0; clicking it while already in mode 0 does nothing.
                if (mPosition == 0) return;
                priceIv.setVisibility(View.GONE);

                comprehensiveTv.setTextColor(getResources().getColor(R.color.common_rose_red));
                priceTv.setTextColor(getResources().getColor(R.color.common_gray_dark_n));
                timeTv.setTextColor(getResources().getColor(R.color.common_gray_dark_n));

                mPosition = 0;
                page = 0;
                mAdapter.clearList();
                handleSearch(mEtSearch.getText().toString().trim());
                break;
            case R.id.qdg:
                // Nothing happens when no user info is cached; guest users are sent to the login
                // prompt instead of the purchasing list.
                if (Global.getUserInfo() != null) {
                    if (Global.getUserInfo().isGuest_User()) {
                        IntentManager.goPleaseLoginFirstActivity(this);
                    } else {
                        IntentManager.goSeekingPurchasingListActivity(this);
                    }
                }
                break;
        }
    }

    /**
     * 搜索商品
     */
    private void searchPro() {
        // Puts the screen into goods mode with comprehensive sort: mode 0, page 0, goods list and
        // sort bar visible, price icon hidden, both adapters emptied. It does not search by
        // itself.
        page = 0;
        mPosition = 0;
        sellerListView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        searchTypeTv.setText(R.string.user_products);
        priceIv.setVisibility(View.GONE);
        comprehensiveTv.setTextColor(getResources().getColor(R.color.common_rose_red));
        priceTv.setTextColor(getResources().getColor(R.color.common_gray_dark_n));
        timeTv.setTextColor(getResources().getColor(R.color.common_gray_dark_n));
        mAdapter.clearList();
        searchSellerAdapter.clear();
        proLl.setVisibility(View.VISIBLE);
        qdg.setVisibility(View.VISIBLE);
    }

    /**
     * 搜索买手
     */
    private void searchSeller() {
        // Puts the screen into seller mode (4): both adapters are emptied, the seller list is
        // shown, and the sort bar and qdg entry are hidden because they only apply to goods. It
        // does not search by itself.
        mAdapter.clearList();
        searchSellerAdapter.clear();
        sellerListView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        priceIv.setVisibility(View.GONE);

        page = 0;
        mPosition = 4;
        searchTypeTv.setText(R.string.search_user);
        proLl.setVisibility(View.GONE);
        qdg.setVisibility(View.GONE);
    }

    /**
     * Current search mode: 0 comprehensive, 1 and 2 the two price orders, 3 latest, 4 seller
     * search. It drives the request type, the history filter and the history type.
     */
    private int mPosition;
    private TextView priceTv;
    private TextView timeTv;
    private TextView comprehensiveTv;
    private TextView searchTypeTv;
    private boolean priceBig = true;
    private LinearLayout priceLl;
    private LinearLayout proLl;
    private ImageView priceIv;
    private SearchPopupWindow searchPopupWindow;


    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), 0);
    }

    /**
     * Goods choice in the mode popup: it acts only when leaving seller mode, shows the matching
     * history, and re-runs the current keyword if it is not blank. The popup is dismissed in every
     * case.
     */
    class productLayoutClick implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            if (mPosition == 4) {
                searchPro();
                showHistoryView();

                if (StringUtil.isNotBlank(mEtSearch.getText().toString().trim())) {
                    handleSearch(mEtSearch.getText().toString().trim());
                }
            }
            searchPopupWindow.dismiss();
        }
    }

    /**
     * Seller choice in the mode popup: when already in seller mode it only dismisses the popup.
     * Otherwise it switches mode, shows seller history and re-runs a non-blank keyword as a seller
     * search.
     */
    class userLayoutClick implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            if (mPosition != 4) {//当已经是搜索买手的时候 不用调用接口
                searchSeller();
                showHistoryView();
                if (StringUtil.isNotBlank(mEtSearch.getText().toString().trim())) {
                    handleSearch(mEtSearch.getText().toString().trim());
                }
            }
            searchPopupWindow.dismiss();
        }
    }

    /**
     * Click handler for hot-word and history chips: a blank or "0" type runs a goods search and
     * any other type runs a seller search, each through handleSearch with the chip's word.
     */
    private class textClick implements View.OnClickListener {
        private String name;
        String type;

        public textClick(String name, String type) {
            this.name = name;
            this.type = type;
        }

        @Override
        public void onClick(View v) {
            if (StringUtil.isBlank(type) || type.equals("0")) {
                // searchPro and searchSeller reset page to 0 and clear the adapters, so the chip
                // search starts as a first page.
                searchPro();
                searchTypeTv.setText(R.string.user_products);
            } else {
                searchSeller();
                searchTypeTv.setText(R.string.search_user);
            }
            handleSearch(name);
        }

    }

    @Override
    public void onGetHotWordsSuccess(List<HotWordsVO> hotWordsList) {
        if (hotWordsList != null && hotWordsList.size() > 0) {
            hotTt.removeAllViews();
            for (int i = 0; i < hotWordsList.size(); i++) {
                TextView t = new TextView(this);
                t.setText(hotWordsList.get(i).getWord());
                t.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                t.setBackgroundResource(R.drawable.shape_search_label_new);
                t.setOnClickListener(new textClick(hotWordsList.get(i).getWord(), hotWordsList.get(i).getType()));
                hotTt.addView(t);
            }
        }
    }

    @Override
    public void onGetHotWordsFail(String error) {
        JMiUtil.toast(this, error);
    }

    @Override
    public void onSearchGoodsSuccess(final List<GoodsItemVO> goodsList) {
        // An empty result only shows a toast, with different wording for the first page and later
        // pages; the list update and page increment still run.
        if (goodsList.isEmpty()) {
            if (page == 0) {
                JMiUtil.toast(this, "没有找到与\"" + mEtSearch.getText().toString() + "\"相关的宝贝");
            } else {
                JMiUtil.toast(this, "没有找到与\"" + mEtSearch.getText().toString() + "\"更多相关的宝贝");
            }
        }
        // Page 0 replaces the adapter contents and later pages append. Example: the first search
        // ends with page at 1, and the next load more appends page 1 and leaves page at 2.
        if (page == 0) {
            Map<String, String> params = new HashMap<String, String>();
            if (Global.getUserInfo() == null || Global.getUserInfo().isGuest_User()) {
                params.put("uid", "");
            } else {
                params.put("uid", Global.getUserInfo().getUid());
            }
            mAdapter.updateList(goodsList);
        } else {
            mAdapter.addList(goodsList);
        }
        page++;
        listView.setRefreshTime(DateUtils.getShortNow());
        // Stops the header and footer loading indicators 400 ms later on the main thread.
        JMiApplication.getInstance().executeInMainThreadWithDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }
                }, 400);
    }

    @Override
    public void onSearchGoodsFail(String error) {
        JMiUtil.toast(this, error);
        listView.setRefreshTime(DateUtils.getShortNow());
        JMiApplication.getInstance().executeInMainThreadWithDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }
                }, 400);
    }

    @Override
    public void onSearchSellerFail(String error) {
        JMiUtil.toast(this, error);
        sellerListView.setRefreshTime(DateUtils.getShortNow());
        JMiApplication.getInstance().executeInMainThreadWithDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        sellerListView.stopRefresh();
                        sellerListView.stopLoadMore();
                    }
                }, 400);
    }

    @Override
    public void onSearchSellerSuccess(List<SearchSellerVO> sellerList) {
        if (sellerList.isEmpty()) {
            if (page == 0) {
                JMiUtil.toast(this, "没有找到与\"" + mEtSearch.getText().toString() + "\"相关的买手");
            } else {
                JMiUtil.toast(this, "没有找到与\"" + mEtSearch.getText().toString() + "\"更多相关的买手");
            }
        }
        if (page == 0) {

            Map<String, String> params = new HashMap<String, String>();
            if (Global.getUserInfo() == null || Global.getUserInfo().isGuest_User()) {
                params.put("uid", "");
            } else {
                params.put("uid", Global.getUserInfo().getUid());
            }

            searchSellerAdapter.updateList(sellerList);
        } else {
            searchSellerAdapter.addList(sellerList);
        }
        page++;
        sellerListView.setRefreshTime(DateUtils.getShortNow());
        JMiApplication.getInstance().executeInMainThreadWithDelay(
                new Runnable() {
                    @Override
                    public void run() {
                        sellerListView.stopRefresh();
                        sellerListView.stopLoadMore();
                    }
                }, 400);

    }

    /**
     * Shared by both lists. Refresh reruns the whole search from page 0, while load more calls the
     * manager directly with the current page, so it neither saves history nor resets the views.
     */
    XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            page = 0;
            handleSearch(mEtSearch.getText().toString().trim());
        }

        @Override
        public void onLoadMore() {
            // The current mode decides which request type the next page uses, so it follows the
            // list that is visible.
            switch (mPosition) {
                case 0:
                case 1:
                case 2:
                case 3:
                    mSearchManager.searchGoods(mEtSearch.getText().toString()
                            .trim(), page, mPosition);
                    break;
                case 4:
                    mSearchManager.searchSeller(mEtSearch.getText().toString()
                            .trim(), page);
                    break;
            }
        }
    };

}
