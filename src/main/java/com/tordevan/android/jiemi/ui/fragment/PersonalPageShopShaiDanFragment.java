/*
 * Shows one tab of a user's personal page. Types 1 to 3 page through the shop's products and lay
 * them out two per row. Type 4 pages through feed entries and keeps only those whose fromType is
 * SHARE_ORDER. The host must call setType, and setPriceType for type 2, before the view is created
 * and before setUserId, because both branch on those fields. Pull-up at the list's end loads the
 * next page through the same request paths, and every reply is handled in onResponse by its tag 0,
 * 1 or 2. Paging state lives in currentPage for products and in lastId for feed entries.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeProVO;
import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageShopProductVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageShaidanHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageShaidanReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageShaidanResp;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageShopChildHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageShopChildReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageShopChildResp;
import com.tordevan.android.jiemi.ui.activity.AuthBuyerActivityNew;
import com.tordevan.android.jiemi.ui.adapter.PersonalPageGoodsAdapter;
import com.tordevan.android.jiemi.ui.adapter.PersonalPageNewsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.OverScrollableScrollView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the host scroll view's OverScrollController through canScrollUp.
 */
public class PersonalPageShopShaiDanFragment extends Fragment implements HttpResponseListener, OverScrollableScrollView.OverScrollController {
    private PullToRefreshListView mListView;
    /**
     * Tags for feed-entry requests: 0 for the first page and 1 for each later page. Product
     * requests are tagged 2 in getFeed.
     */
    private static final int REQUEST_FEED_FIRST = 0;
    private static final int REQUEST_FEED_NONFIRST = 1;
    private boolean mCanScrollUp = false;
    private PersonalPageNewsAdapter mAdapter;
    private PersonalPageGoodsAdapter goodsAdapter;
    /**
     * Told by the scroll listener whether the list sits at its top; it may stay null, and then
     * nothing is reported.
     */
    private changeStates change;
    private List<HomeFriendsFeedsVO> mShaidanList;
    /**
     * Lets a first-page feed request that ends in done or fail be retried once before a failure
     * toast is shown.
     */
    private boolean isFirstRequest = true;
    /**
     * Tab kind: 1, 2 and 3 select product lists and 4 selects the share-order feed. Any other
     * value sends no request, and pull-up then does nothing.
     */
    private int types;
    /**
     * Read only when types is 2: a value of 1 sends server type 2, a value of 2 sends server type
     * 3, and any other value sends no request.
     */
    private int priceType;
    /**
     * Next product page to fetch. setUserId resets it to 0, and each successful product reply that
     * carries data moves it forward.
     */
    private int currentPage = 0;
    private PersonalPageShopProductVO pageProduct;
    /**
     * Products from the last product reply. It stays null until such a reply arrives, and
     * updateViewForOuterControl tests exactly that.
     */
    private List<FeedCardNewVO> mFeedList = null;
    private String id;
    String lastId;
    public void setChange(changeStates change) {
        this.change = change;
    }

    /**
     * Jumps the list to its first row. mListView is set only in onCreateView, so calling this
     * earlier throws a NullPointerException.
     */
    public void setPosition() {
        mListView.getRefreshableView().setSelection(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.shop_child_fragment, null);
        mListView = (PullToRefreshListView)view.findViewById(R.id.fragment_listview);
        // Only pull-up at the end is enabled, so the refresh listener below always loads the next
        // page and never reloads the first.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Any touch on the list closes the host's comment view if it is open. When isSelf is
        // false, the touch also shows the chat bar and its divider again.
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (AuthBuyerActivityNew.mCustomCommentView.getVisibility() == View.VISIBLE) {
                    AuthBuyerActivityNew.mCustomCommentView.setVisibility(View.GONE);
                    if (!AuthBuyerActivityNew.isSelf) {
                        AuthBuyerActivityNew.flowChat.setVisibility(View.VISIBLE);
                        AuthBuyerActivityNew.flowChatLine.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the event unconsumed, so the list still scrolls.
                return false;
            }
        });
        // Type 4 gets the feed adapter, bound to the host's comment view, and requests its first
        // page at once unless products were already loaded. Every other type gets the goods
        // adapter.
        if (types==4){
            mAdapter = new PersonalPageNewsAdapter(getActivity(), AuthBuyerActivityNew.mCustomCommentView, true);
            mListView.setAdapter(mAdapter);
            updateViewForOuterControl();
        }else {
            goodsAdapter = new PersonalPageGoodsAdapter(getActivity(), "9", "28");
            mListView.setAdapter(goodsAdapter);
        }

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

                // Reports top when the first row is visible or the list is empty. Any other first
                // visible row reports not top.
                if (firstVisibleItem == 0
                        || (firstVisibleItem != 0 && totalItemCount == 0)) {
                    // 滑动第一条
                    if (change != null) {
                        change.change(true);
                    }
                } else if (firstVisibleItem != 0) {
                    // 滑动到第二条或其他
                    if (change != null) {
                        change.change(false);
                    }
                }
            }
        });
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Maps tab and price mode to the server type as setUserId does, but keeps
                // currentPage so that the next page is fetched. Type 4 asks for the feed page
                // after lastId.
                if (types==1){
                    getFeed(currentPage,1);
                }else if (types==2){
                    if (priceType==1){
                        getFeed(currentPage,2);
                    }else if (priceType==2){
                        getFeed(currentPage,3);
                    }
                }
                else if (types==3){
                    getFeed(currentPage,4);
                }
                else if (types==4){
                    getShaiDanDatas(REQUEST_FEED_NONFIRST);
                }
            }
        });
        return view;
    }

    private void updateView() {
        getShaiDanDatas(REQUEST_FEED_FIRST);
    }

    /**
     * 仅在商品列表尚未加载时请求晒单数据
     */
    public void updateViewForOuterControl() {
        if (mFeedList == null) {
            updateView();
        }
    }

    private void getShaiDanDatas(int type) {
        // lastId is null before the first page arrives. Afterwards it holds the FriendCircleId of
        // the last entry of the latest page.
        PersonalPageShaidanReq shaidanReq = new PersonalPageShaidanReq(id,lastId);
        // onResponse reads this tag from userData to tell first-page from later-page handling.
        HttpLoader.getDefault(getActivity()).getPersonalPageShaidanReq(shaidanReq, new PersonalPageShaidanHandler(this, type));
    }

    /**
     * Sends one page request for the shop's products, and its reply is tagged 2. The parameters
     * shadow the fields, so types here is the server type 1 to 4 and the field is left unchanged.
     */
    public void getFeed(int currentPage, int types) {
        PersonalPageShopChildReq childReq = new PersonalPageShopChildReq();
        childReq.setId(id);
        childReq.setPage(currentPage);
        childReq.setType(types);
        HttpLoader.getDefault(getActivity()).getPersonalPageShopChildReq(childReq,new PersonalPageShopChildHandler(this,2));
    }

    /**
     * Callback to the host: isTop is true when the first row is visible or the list is empty.
     */
    public interface changeStates {
        void change(boolean isTop);
    }
    public void setType(int type){
        this.types =type;
    }
    /**
     * Stores the page owner and tab, then loads the first page. Product tabs reset currentPage to
     * 0, so the reply replaces the list; for example, type 2 with priceType 2 sends page 0 with
     * server type 3. The feed tab does not reset lastId, so a second call continues from the
     * previous cursor.
     */
    public void setUserId(int type, String id){
        this.id =id;
        types=type;
        if (types==1){
            currentPage=0;
            getFeed(currentPage,1);
        }else if (types==2){
            if (priceType==1){
                currentPage=0;
                getFeed(currentPage,2);
            }else if (priceType==2){
                currentPage=0;
                getFeed(currentPage,3);
            }
        }
        else if (types==3){
            currentPage=0;
            getFeed(currentPage,4);
        }
        else if (types==4){
            getShaiDanDatas(REQUEST_FEED_FIRST);
        }
    }
    public void setPriceType(int type) {
        priceType = type;
    }
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // A null userData falls to tag 0, the first-page feed branch.
        int type = 0;
        if (userData!=null){
            type = (Integer) userData;
        }
        if (type==REQUEST_FEED_FIRST){
            switch (code) {
                case RESPONSE_START:
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    mListView.onRefreshComplete();
                    mShaidanList =  ((PersonalPageShaidanResp) jsonObject).getData();
                    // Only SHARE_ORDER entries reach the adapter, and only when at least one
                    // exists, so a page without share orders leaves the list as it was.
                    List<HomeFriendsFeedsVO> shaidan=new ArrayList<>();
                    if (mShaidanList!=null&&mShaidanList.size()>0){
                        for (int i = 0; i <mShaidanList.size() ; i++) {
                            if (StringUtil.isNotBlank(mShaidanList.get(i).getFromType())&&mShaidanList.get(i).getFromType().equals("SHARE_ORDER")) {
                                shaidan.add(mShaidanList.get(i));
                            }
                        }
                        // The cursor moves to the last entry of the page, whether or not the page
                        // held any share order.
                        lastId=mShaidanList.get(mShaidanList.size()-1).getFriendCircleId();
                        if (shaidan!=null&&shaidan.size()>0) {
                            mAdapter.updateList(shaidan);
                        }
                    }
                    break;
                // Done and fail are handled alike. The first time, the first page is requested
                // again; after that, a toast shows the server's moreInfo when the reply is a
                // BaseResponse. The retry's own failure lands here with the flag already false, so
                // it toasts.
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    mListView.onRefreshComplete();
                    DialogUtil.cancelWaitDialog();
                    if (isFirstRequest) {
                        getShaiDanDatas(REQUEST_FEED_FIRST);
                        isFirstRequest = false;
                    } else {
                        JMiUtil.toast(getActivity(), R.string.home_get_feed_failure, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    }
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    // Ending the refresh is posted to the main thread with a 200 ms delay; the
                    // wait dialog is cancelled at once.
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    }, 200);
                    JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
                    break;
                default:
                    DialogUtil.cancelWaitDialog();
                    break;
            }
        } else if (type==REQUEST_FEED_NONFIRST){
            switch (code) {
                case RESPONSE_SUCCESS:
                    mListView.onRefreshComplete();
                    mShaidanList =  ((PersonalPageShaidanResp) jsonObject).getData();
                    List<HomeFriendsFeedsVO> shaidan=new ArrayList<>();
                    if (mShaidanList!=null&&mShaidanList.size()>0){
                        for (int i = 0; i <mShaidanList.size() ; i++) {
                            if (StringUtil.isNotBlank(mShaidanList.get(i).getFromType())&&mShaidanList.get(i).getFromType().equals("SHARE_ORDER")) {
                                shaidan.add(mShaidanList.get(i));
                            }
                        }
                        lastId=mShaidanList.get(mShaidanList.size()-1).getFriendCircleId();
                        if (shaidan!=null&&shaidan.size()>0){
                            mAdapter.updateList(shaidan);
                        }
                    }
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    mListView.onRefreshComplete();
                    JMiUtil.toast(getActivity(), R.string.home_get_feed_failure);
                    break;
                case RESPONSE_ERROR:
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    }, 200);
                    JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
                    break;
                default:
                    break;
            }
        }
        else if (type==2){
            switch (code) {
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    mListView.onRefreshComplete();
                    pageProduct=((PersonalPageShopChildResp) jsonObject).getData();
                    if (pageProduct!=null) {
                        mFeedList = pageProduct.getOtherProducts();
                        if (mFeedList != null && mFeedList.size() > 0) {
                            List<HomeProVO> cardNewVOs = new ArrayList<>();
                            HomeProVO authBuyerGoodsItemVO = new HomeProVO();
                            // Pairs products two per row. An even index starts a new row with the
                            // left card; an odd index fills the right card and adds the row. An
                            // odd count adds the last row with only its left card, so 5 products
                            // give rows (0,1), (2,3), (4).
                            for (int i = 0; i < mFeedList.size(); i++) {
                                if (i % 2 == 0) {
                                    authBuyerGoodsItemVO = new HomeProVO();
                                    authBuyerGoodsItemVO.setCardVO(mFeedList.get(i));
                                    if (i + 1 == mFeedList.size()) {
                                        cardNewVOs.add(authBuyerGoodsItemVO);
                                    }
                                } else {
                                    authBuyerGoodsItemVO.setCardVOt(mFeedList.get(i));
                                    cardNewVOs.add(authBuyerGoodsItemVO);
                                }
                            }
                            // Page 0 replaces the list and later pages append to it. The goods
                            // adapter is created here when onCreateView set up the feed adapter
                            // instead.
                            if (currentPage == 0) {
                                if (goodsAdapter==null){
                                    goodsAdapter = new PersonalPageGoodsAdapter(getActivity(), "9", "28");
                                    mListView.setAdapter(goodsAdapter);
                                }
                                goodsAdapter.updateList(cardNewVOs);
                            } else {
                                if (goodsAdapter==null){
                                    goodsAdapter = new PersonalPageGoodsAdapter(getActivity(), "9", "28");
                                    mListView.setAdapter(goodsAdapter);
                                }
                                goodsAdapter.addList(cardNewVOs);
                            }
                        }
                        // Moves forward whenever data is present, even if it holds no products.
                        currentPage++;
                    }
                    break;
                // Unlike the first-page feed branch, done and fail here end the refresh and toast
                // with no retry.
                case RESPONSE_DONE:
                    mListView.onRefreshComplete();
                    JMiUtil.toast(getActivity(), R.string.home_get_feed_failure, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    mListView.onRefreshComplete();
                    JMiUtil.toast(getActivity(), R.string.home_get_feed_failure, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    }, 200);
                    JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Returns mCanScrollUp; nothing in this class sets it away from false.
     */
    @Override
    public boolean canScrollUp() {
        return mCanScrollUp;
    }
}
