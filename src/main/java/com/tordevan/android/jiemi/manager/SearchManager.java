/*
 * Sends keyword searches for goods, sellers and one user's own products, plus a hot-word request,
 * to the server, and routes each result to its own listener. Each request passes its handler a
 * request code that returns as userData, and onResponse uses it to choose the branch and the
 * listener. A blank keyword sends nothing and reports an empty list straight away. Null or empty
 * data on success is also reported as an empty list, so success callbacks always receive a
 * non-null list. Failures pass the server's more info or a generic string.
 */
package com.tordevan.android.jiemi.manager;

import android.content.Context;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HotWordsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SearchSellerVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.HotWordsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.HotWordsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.HotWordsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchAutherProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchAutherProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchAutherProductResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchGoodsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchGoodsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchGoodsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchSellerHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchSellerReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchSellerResp;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchManager implements HttpResponseListener {
    /**
     * Request codes returned as userData; onResponse compares against them to pick the listener.
     */
    private final int REQ_SEARCH_GOODS = 1;
    private final int REQ_SEARCH_SELLERS = 8;
    private static final int REQ_HOT_WORDS = 9;
    private static final int REQ_SEARCH_AUTH_PRO = 10;
    /**
     * Rows per page for goods and seller searches. The personal-page search sends no page size.
     */
    private final int PAGE_SIZE = 10;

    private Context mContext;
    private OnSearchGoodsListener mSearchGoodsListener;
    private OnSearchSellerListener mSearchSellerListener;
    private OnGetHotWordsListener mGetHotWordsListener;
    private OnSearchAuthProListener onSearchAuthProListener;
    /**
     * Owner id for searchPersonalPagePro; it stays null until setUserId is called.
     */
    private String userId;

    public SearchManager(Context context) {
        mContext = context;
    }
    
   
    public void setUserId(String uid) {
        userId = uid;
    }

    /**
     * 搜索卖家回调接口
     */
    public void setOnSearchSellerListener(OnSearchSellerListener listener) {
        mSearchSellerListener = listener;
    }

    /**
     * 搜索商品回调接口
     */
    public void setOnSearchGoodsListener(OnSearchGoodsListener listener) {
        mSearchGoodsListener = listener;
    }

    public void setOnGetHotWordsListener(OnGetHotWordsListener listener) {
        mGetHotWordsListener = listener;
    }
    public void setOnSearchAuthProListener(OnSearchAuthProListener onSearchAuthProListener) {
        this.onSearchAuthProListener = onSearchAuthProListener;
    }

    /**
     * 获取热搜索词条
     */
    public void getHotWords() {
        // Hot words take no parameters; the result goes to mGetHotWordsListener.
        HttpLoader loader = HttpLoader.getDefault(mContext);
        HotWordsReq req = new HotWordsReq();
        loader.getHotWords(req, new HotWordsHandler(this, REQ_HOT_WORDS));
    }

    /**
     * 搜索卖家
     */
    public void searchSeller(String keyword, int page) {
        // A blank keyword skips the request and calls the success callback at once with an empty
        // list, so a cleared search box empties the results through the normal success path.
        if (StringUtil.isNotBlank(keyword)) {
            SearchSellerReq req = new SearchSellerReq(keyword, page, PAGE_SIZE);
            HttpLoader loader = HttpLoader.getDefault(mContext);
            loader.searchSeller(req, new SearchSellerHandler(this, REQ_SEARCH_SELLERS));
        } else {
            if (mSearchSellerListener != null) {
                mSearchSellerListener.onSearchSellerSuccess(new ArrayList<SearchSellerVO>());
            }
        }

    }

    /**
     * 搜索商品
     */
    public void searchGoods(String keyword, int page, int goodsType) {
        if (StringUtil.isNotBlank(keyword)) {
            // page and goodsType are passed through unchanged; each call fetches a page of up to
            // PAGE_SIZE rows.
            SearchGoodsReq req = new SearchGoodsReq(keyword, page, PAGE_SIZE, goodsType);
            HttpLoader loader = HttpLoader.getDefault(mContext);
            loader.searchGoods(req, new SearchGoodsHandler(this, REQ_SEARCH_GOODS));
        } else {
            if (mSearchGoodsListener != null) {
                mSearchGoodsListener.onSearchGoodsSuccess(new ArrayList<GoodsItemVO>());
            }
        }
    }

    public void searchAuthPro(String authId,int page,int type){
        if(StringUtil.isNotBlank(authId)){
            
        }
    }
    
    /**
     * 搜索个人页商品
     */
    public void searchPersonalPagePro(String keyword, int page){
        // Uses the stored userId with the page and keyword, so setUserId must come first. A blank
        // keyword reports an empty list to the product listener without a request.
        if (StringUtil.isNotBlank(keyword)) {
            SearchAutherProductReq req = new SearchAutherProductReq(userId, page, keyword);
            HttpLoader loader = HttpLoader.getDefault(mContext);
            loader.searchAuthPro(req, new SearchAutherProductHandler(this, REQ_SEARCH_AUTH_PRO));
        } else {
            if (onSearchAuthProListener != null) {
                onSearchAuthProListener.onSearchAuthProSuccess(new ArrayList<FeedCardNewVO>());
            }
        }
    }

    
    @Override
    public void onResponse(int statusCode, Object extra, Object userData) {
        // Responses without userData keep -1 and match no branch, so no listener is called.
        int reqCode = -1;
        if (userData != null) {
            reqCode = (Integer) userData;
        }

        if (reqCode == REQ_SEARCH_GOODS) {
            switch (statusCode) {
                case RESPONSE_SUCCESS:
                    List<GoodsItemVO> goodsList = ((SearchGoodsResp) extra).getData();
                    // Null or empty data becomes a fresh empty list, so the success callback never
                    // gets null.
                    if (goodsList != null && goodsList.size() > 0) {
                        if (mSearchGoodsListener != null) {
                            mSearchGoodsListener.onSearchGoodsSuccess(goodsList);
                        }
                    } else {
                        if (mSearchGoodsListener != null) {
                            mSearchGoodsListener.onSearchGoodsSuccess(new ArrayList<GoodsItemVO>());
                        }
                    }
                    break;
                case RESPONSE_DONE:
                // DONE and FAIL are handled alike: the message is the server's more info when
                // extra is a BaseResponse, where "" + turns a null value into "null", or otherwise
                // the generic request-failed string.
                case RESPONSE_FAIL:
                    if (mSearchGoodsListener != null) {
                        if (extra instanceof BaseResponse) {
                            String moreInfo = "" +((BaseResponse<?> ) extra).getMoreInfo();
                            mSearchGoodsListener.onSearchGoodsFail(moreInfo);
                        } else {
                            mSearchGoodsListener.onSearchGoodsFail(mContext.getString(R.string.common_request_fail));
                        }
                    }
                    break;
            }

        } else if (reqCode == REQ_SEARCH_SELLERS) {
            switch (statusCode) {
                case RESPONSE_SUCCESS:
                    List<SearchSellerVO> sellerList = ((SearchSellerResp) extra).getData();
                    // Same empty-list rule as goods: null or empty seller data is reported as an
                    // empty list.
                    if (sellerList != null && sellerList.size() > 0) {
                        if (mSearchSellerListener != null) {
                            mSearchSellerListener.onSearchSellerSuccess(sellerList);
                        }
                    } else {
                        if (mSearchSellerListener != null) {
                            mSearchSellerListener.onSearchSellerSuccess(new ArrayList<SearchSellerVO>());
                        }
                    }
                    break;
                case RESPONSE_DONE:
                // Seller failures follow the goods pattern and go to mSearchSellerListener.
                case RESPONSE_FAIL:
                    if (mSearchSellerListener != null) {
                        if (extra instanceof BaseResponse) {
                            String moreInfo = "" + ((BaseResponse<?>) extra).getMoreInfo() ;
                            mSearchSellerListener.onSearchSellerFail(moreInfo);
                        } else {
                            mSearchSellerListener.onSearchSellerFail(mContext.getString(R.string.common_request_fail));
                        }

                    }
                    break;
            }
        } else if (reqCode == REQ_HOT_WORDS) {
            switch (statusCode) {
                case RESPONSE_SUCCESS:
                    List<HotWordsVO> hotWordsList = ((HotWordsResp) extra).getData();
                    // An empty hot-word result is still a success with an empty list, so callers
                    // tell "no hot words" from failure only by which callback fires.
                    if (hotWordsList != null && hotWordsList.size() > 0) {
                        if (mGetHotWordsListener != null) {
                            mGetHotWordsListener.onGetHotWordsSuccess(hotWordsList);
                        }
                    } else {
                        if (mGetHotWordsListener != null) {
                            mGetHotWordsListener.onGetHotWordsSuccess(new ArrayList<HotWordsVO>());
                        }
                    }
                    break;
                case RESPONSE_DONE:
                // Hot-word failures use the same message rule as the other branches.
                case RESPONSE_FAIL:
                    if (mGetHotWordsListener != null) {
                        if (extra instanceof BaseResponse) {
                            String moreInfo = "" + ((BaseResponse<?>) extra).getMoreInfo() ;
                            mGetHotWordsListener.onGetHotWordsFail(moreInfo);
                        } else {
                            mGetHotWordsListener.onGetHotWordsFail(mContext.getString(R.string.common_request_fail));
                        }

                    }
                    break;
            }

        }else if (reqCode == REQ_SEARCH_AUTH_PRO) {//搜索某作家的作品
            switch (statusCode) {
            case RESPONSE_SUCCESS:
                List<FeedCardNewVO> goodsNewVOs = ((SearchAutherProductResp) extra).getData();
                // Product results from searchPersonalPagePro follow the same empty-list rule and
                // go to onSearchAuthProListener.
                if (goodsNewVOs != null && goodsNewVOs.size() > 0) {
                    if (onSearchAuthProListener != null) {
                        onSearchAuthProListener.onSearchAuthProSuccess(goodsNewVOs);
                    }
                } else {
                    if (onSearchAuthProListener != null) {
                        onSearchAuthProListener.onSearchAuthProSuccess(new ArrayList<FeedCardNewVO>());
                    }
                }
                break;
            case RESPONSE_DONE:
            // Product search failures use the same message rule and reach only
            // onSearchAuthProListener.
            case RESPONSE_FAIL:
                if (onSearchAuthProListener != null) {
                    if (extra instanceof BaseResponse) {
                        String moreInfo = "" + ((BaseResponse<?>) extra).getMoreInfo() ;
                        onSearchAuthProListener.onSearchAuthProFail(moreInfo);
                    } else {
                        onSearchAuthProListener.onSearchAuthProFail(mContext.getString(R.string.common_request_fail));
                    }

                }
                break;
        }

           
        } 
    }

    /**
     * Each listener below pairs a success callback that receives a list with a failure callback
     * that receives a message, and each is held in its own field and replaced by its setter.
     */
    public interface OnGetHotWordsListener {
        void onGetHotWordsSuccess(List<HotWordsVO> hotWords);

        void onGetHotWordsFail(String info);
    }

    public interface OnSearchSellerListener {
        void onSearchSellerSuccess(List<SearchSellerVO> sellers);

        void onSearchSellerFail(String info);
    }

    public interface OnSearchGoodsListener {
        void onSearchGoodsSuccess(List<GoodsItemVO> goods);

        void onSearchGoodsFail(String info);
    }
    
    public interface OnSearchAuthProListener {
        void onSearchAuthProSuccess(List<FeedCardNewVO> products);
        void onSearchAuthProFail(String info);
    }
}
