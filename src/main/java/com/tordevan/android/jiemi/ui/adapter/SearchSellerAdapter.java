/*
 * Binds seller search results into list rows and lets the user follow or unfollow a seller from a
 * row. Callers fill the adapter through addList or updateList. getView recycles rows through a
 * ViewHolder, fills avatar, name, counters, location and a strip of product images from each
 * SearchSellerVO, and wires two clicks. A tap on the row opens the seller's personal page. A tap
 * on the add-friend text sends a friends request through HttpLoader, and the reply comes back to
 * ViewHolder.onResponse, which updates the item's friends flag and shows a toast; the holder's
 * searchSellerVO is state that initListener resets on every bind.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SearchSellerVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.MultDiscoveryImageViewNew;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SearchSellerAdapter extends AbstractAdapter {
    /**
     * Used for inflation, string lookups, toasts and page navigation, and handed to every
     * ViewHolder and its click listener.
     */
    private Context mContext;

    /**
     * Starts null; getCount and getItem treat null as empty, and addList or updateList create the
     * list on first use.
     */
    private List<SearchSellerVO> datas = null;

    /**
     * Request tags handed to FriendsHandler and returned as userData, so onResponse can tell a
     * follow reply from an unfollow reply.
     */
    private static final int REQUEST_FOLLOW = 1;
    private static final int REQUEST_CANCEL_FOLLOW = 2;

    public SearchSellerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; for a non-empty list an out-of-range position
        // throws from List.get.
        return datas != null && datas.size() > 0 ? datas.get(position) : null;
    }

    /**
     * Appends a page of results; a null page leaves the rows unchanged and skips the refresh,
     * although the backing list is still created.
     */
    public void addList(List<SearchSellerVO> list) {
        if (datas == null)
            datas = new ArrayList<SearchSellerVO>();

        if (list != null) {
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all rows with the given items, copied into the adapter's own list; a null list
     * keeps the current rows.
     */
    public void updateList(List<SearchSellerVO> list) {
        if (datas == null)
            datas = new ArrayList<SearchSellerVO>();

        if (list != null) {
            datas.clear();
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * When no list was ever set there is nothing to empty or refresh.
     */
    public void clear() {
        if (datas != null) {
            datas.clear();
            notifyDataSetChanged();
        }

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever rows are added or replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // getView is only called for positions below getCount, so datas is non-null here.
        final SearchSellerVO vo = datas.get(position);
        if (convertView == null) {
            // New row: inflate the layout once and cache each child view in the holder, stored as
            // the view's tag so recycled rows skip the lookups.
            holder = new ViewHolder(mContext);
            convertView = View.inflate(mContext, R.layout.search_seller_item, null);
            holder.head_icon = (ImageView) convertView.findViewById(R.id.home_follow_head_icon);
            holder.user_name = (TextView) convertView.findViewById(R.id.home_follow_user_name);
            holder.user_sign = (TextView) convertView.findViewById(R.id.home_follow_user_sign);
            holder.renzheng = (ImageView) convertView.findViewById(R.id.home_follow_renzheng);
            holder.user_products = (TextView) convertView.findViewById(R.id.home_follow_user_products);
            holder.user_follows = (TextView) convertView.findViewById(R.id.home_follow_user_follows);
            holder.user_sign = (TextView) convertView.findViewById(R.id.home_follow_user_sign);
            holder.user_country_flag = (ImageView) convertView.findViewById(R.id.home_follow_country_flag);
            holder.ll_location = (LinearLayout) convertView.findViewById(R.id.home_follow_ll_location);
            holder.user_location = (TextView) convertView.findViewById(R.id.home_follow_location);
            holder.multi_iv = (MultDiscoveryImageViewNew) convertView.findViewById(R.id.home_follow_multi_iv);
            holder.multi_iv.setType("21");
            holder.layout_root = (LinearLayout) convertView.findViewById(R.id.layout_home_follow_root);
            holder.tv_user_sales = (TextView) convertView.findViewById(R.id.home_follow_user_sales);
            holder.addFriendTv = (TextView) convertView.findViewById(R.id.add_friend_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A blank avatar falls back to the bundled default head; otherwise a small-size variant of
        // the avatar URL is loaded with the shared default options.
        if (StringUtil.isBlank(vo.getSeller().getAvatar())) {
            holder.head_icon.setImageResource(R.drawable.default_head);
        } else {
            String headUrl = ImageUtils.getSmallImageUrl(vo.getSeller().getAvatar(), "/w/140");
            mImageLoader.displayImage(headUrl, holder.head_icon, Global.mDefaultOptions);
        }
        holder.user_name.setText(vo.getSeller().getName());
        // Only a roles value of exactly 7 shows the renzheng badge; any other value hides it,
        // which also clears a badge left on a recycled row.
        if (vo.getSeller().getRoles() == 7) {
            holder.renzheng.setVisibility(View.VISIBLE);
        } else {
            holder.renzheng.setVisibility(View.GONE);
        }


        // Each counter is formatted into its string resource and passed through Html.fromHtml so
        // markup in the resource is rendered; sales is built even when it ends up hidden.
        Spanned products = Html.fromHtml(mContext.getString(R.string.home_follow_products, vo.getProducts()));
        Spanned fans = Html.fromHtml(mContext.getString(R.string.home_follow_fans, vo.getRelats()));
        Spanned sales = Html.fromHtml(mContext.getString(R.string.home_follow_sales, vo.getSales()));

        holder.user_products.setText(products);
        holder.user_follows.setText(fans);

        // A zero sales count hides the line instead of showing 0.
        if (vo.getSales() == 0) {
            holder.tv_user_sales.setVisibility(View.GONE);
        } else {
            holder.tv_user_sales.setVisibility(View.VISIBLE);
            holder.tv_user_sales.setText(sales);
        }

        if (StringUtil.isNotBlank(vo.getSeller().getSignature())) {
            holder.user_sign.setVisibility(View.VISIBLE);
            holder.user_sign.setText(vo.getSeller().getSignature());
        } else {
            holder.user_sign.setVisibility(View.GONE);
        }

        // The location block hides only when both flag and region are blank; if either is present
        // it shows, and the two checks below hide whichever part is blank. For example, a region
        // with no flag shows the text without the icon.
        if (StringUtil.isBlank(vo.getSeller().getNational_flag()) && StringUtil.isBlank(vo.getSeller().getRegion())) {
            holder.ll_location.setVisibility(View.GONE);
        } else {
            holder.ll_location.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isBlank(vo.getSeller().getNational_flag())) {
            holder.user_country_flag.setVisibility(View.GONE);
        } else {
            holder.user_country_flag.setVisibility(View.VISIBLE);

            String flagUrl = ImageUtils.getSmallImageUrl(vo.getSeller().getNational_flag(), "/w/40");
            mImageLoader.displayImage(flagUrl, holder.user_country_flag, Global.mDefaultOptions);
        }

        if (StringUtil.isBlank(vo.getSeller().getRegion())) {
            holder.user_location.setVisibility(View.GONE);
        } else {
            holder.user_location.setVisibility(View.VISIBLE);
            holder.user_location.setText(vo.getSeller().getRegion());
        }

        // feedCount is 0 for a null feed list, which gives empty arrays.
        List<FeedCardVO> feeds = vo.getFeeds();
        int feedCount = feeds != null ? feeds.size() : 0;


        // The three arrays are parallel: index i holds the image, price text and sku of the same
        // feed, so with 3 feeds each array has length 3 and slot 1 describes feeds.get(1).
        String[] imagArray = new String[feedCount];// 图片数组
        String[] priceArray = new String[feedCount];// 价格数组
        String[] productIdArray = new String[feedCount];// 商品ID数组

        if (feeds != null && feeds.size() > 0) {
            for (int i = 0; i < feeds.size(); i++) {
                priceArray[i] = String.valueOf(feeds.get(i).getPrice());
                imagArray[i] = feeds.get(i).getImg();
                productIdArray[i] = feeds.get(i).getSku();
            }
        }


        // With no feeds the widget receives null instead of the empty arrays.
        if (vo.getFeeds() != null && vo.getFeeds().size() > 0) {
            holder.multi_iv.setImages(imagArray, priceArray, productIdArray);
        } else {
            holder.multi_iv.setImages(null);
        }

        // The add-friend text shows only for sellers not yet followed; the check runs on every
        // bind because rows are recycled.
        if (vo.isFriends()) {
            holder.addFriendTv.setVisibility(View.GONE);
        } else {
            holder.addFriendTv.setVisibility(View.VISIBLE);
        }

        // A new listener on every bind captures this row's vo, so a recycled row opens the seller
        // it shows now.
        holder.layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goPersonalPageActivity(mContext, vo.getSeller().getId(), vo.getSeller().getRoles());
            }
        });

        // Must run on every bind, because it points the holder at the current item that the follow
        // click reads.
        holder.initListener(vo);
        return convertView;
    }

    /**
     * Caches a row's child views and sends follow or unfollow requests for whichever item the row
     * shows now; as the HttpResponseListener it turns the replies into flag changes and toasts.
     */
    class ViewHolder implements HttpResponseListener{
        public ImageView head_icon;
        public TextView user_name;
        public TextView user_sign;
        public ImageView renzheng;
        public TextView user_products;
        public TextView user_follows;
        public ImageView user_country_flag;
        public LinearLayout ll_location;
        public MultDiscoveryImageViewNew multi_iv;
        public TextView user_location;
        public LinearLayout layout_root;
        public TextView tv_user_sales;
        public TextView addFriendTv;
        /**
         * Current item of the row, replaced by initListener on each bind; the follow click reads
         * it and onResponse writes the friends flag to it.
         */
        public SearchSellerVO searchSellerVO;
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }


        /**
         * Handles both follow and unfollow replies. userData is the Integer tag given to
         * FriendsHandler in excutor and picks the branch. code 1 carries a FriendsResp, 2 a
         * response whose moreInfo may be shown, 3 a plain failure and 4 the network-failure text.
         */
        @Override
        public void onResponse(int code, Object jsonObject, Object userData) {
            // Any tag other than the two request constants matches neither branch, so the reply is
            // ignored.
            Integer type = (Integer)userData;
            if (type == REQUEST_FOLLOW) {
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        // Only a successful follow reply dismisses the wait dialog.
                        DialogUtil.cancelWaitDialog();
                        Boolean isOK = ((FriendsResp) jsonObject).getData();
                        // The server's Boolean data decides the outcome: true marks the seller
                        // followed and redraws the list so the add-friend text disappears, while
                        // false only shows the failure toast.
                        if (isOK) {
                            searchSellerVO.setFriends(true);
                            notifyDataSetChanged();
                            JMiUtil.toast(mContext,
                                    mContext.getResources().getString(R.string.add_friends_friends_success));
                        } else{
                            JMiUtil.toast(mContext,
                                    mContext.getResources().getString(R.string.add_friends_friends_failure));
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                        // Shows the server's moreInfo when the reply is a BaseResponse, otherwise
                        // an empty message.
                        JMiUtil.toast(mContext,
                                ((jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
                        break;
                    case HttpResponseListener.RESPONSE_ERROR:
                        JMiUtil.toast(mContext,
                                mContext.getResources().getString(R.string.common_network_failure));
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                        break;
                    default:
                        break;

                }
            } else if (type == REQUEST_CANCEL_FOLLOW) {
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        Boolean isOK = ((FriendsResp) jsonObject).getData();
                        if (isOK) {
                            // A successful unfollow only flips the flag and shows a toast; the row
                            // picks up the change on its next bind.
                            searchSellerVO.setFriends(false);
                            JMiUtil.toast(mContext,
                                    mContext.getResources().getString(R.string.friends_defriend_success));
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                        // Formats the failure string resource with the server's moreInfo, or with
                        // an empty string when the reply is not a BaseResponse.
                        JMiUtil.toast(mContext, R.string.cancel_friends_friends_failure,
                                (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        JMiUtil.toast(mContext,
                                mContext.getResources().getString(R.string.cancel_friends_friends_failure));
                        break;
                    case HttpResponseListener.RESPONSE_ERROR:
                        JMiUtil.toast(mContext,
                                mContext.getResources().getString(R.string.common_network_failure));
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * The same listener object is reattached on each bind, so only the item it reads changes.
         */
        public void initListener(SearchSellerVO searchSellerVO) {
            this.searchSellerVO = searchSellerVO;
            addFriendTv.setOnClickListener(attentionListener);
        }

        /**
         * Built once per holder from the adapter's context.
         */
        private GuestOnClickListener attentionListener = new GuestOnClickListener(mContext) {
            @Override
            public void excutor(View v) {
                // The friends flag at click time picks the request: a followed seller gets a
                // defriend request tagged REQUEST_CANCEL_FOLLOW, and any other seller gets a
                // friend request tagged REQUEST_FOLLOW.
                boolean isFriends = searchSellerVO.isFriends();
                FriendsReq req = new FriendsReq(
                        searchSellerVO.getSeller().getId(),
                        isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue() : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
                        isFriends ? ERelatType.RELAT_TYPE_FRIEND.getValue() : ERelatType.RELAT_TYPE_FRIEND.getValue());
                // Captures the item clicked now, because the holder may be rebound to another item
                // before the reply arrives.
                final SearchSellerVO target = searchSellerVO;
                HttpLoader.getDefault(context).friends(req,
                        new FriendsHandler(new HttpResponseListener() {
                            @Override
                            public void onResponse(int code, Object jsonObject, Object userData) {
                                // Points the holder at the captured item while onResponse runs,
                                // then restores the item the holder shows now, so a late reply
                                // updates the seller that was clicked. For example, if the user
                                // clicks seller A and scrolls until the row shows B before the
                                // reply arrives, A's flag changes and the holder still points at
                                // B.
                                SearchSellerVO bound = ViewHolder.this.searchSellerVO;
                                ViewHolder.this.searchSellerVO = target;
                                ViewHolder.this.onResponse(code, jsonObject, userData);
                                ViewHolder.this.searchSellerVO = bound;
                            }
                        },
                                isFriends ? REQUEST_CANCEL_FOLLOW : REQUEST_FOLLOW));
                // Records a feeds_attension event with an empty property set on each click, before
                // any reply arrives.
                Properties prop = new Properties();
                JMiStatUtil.trackCustomKVEvent(mContext, "feeds_attension", prop);
            }
        };
    }
}
