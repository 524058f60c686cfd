/*
 * Shows a list of StarSellerVO rows as seller cards and lets the user follow or unfollow each
 * seller from the row. Rows arrive through addList, which appends, or updateList, which replaces.
 * getView caches views in a ViewHolder and rebinds it with the avatar, counts, location and
 * product images. Each ViewHolder keeps the seller last bound to it and is also the HTTP listener
 * for its follow button. A click sends a FriendsReq, and the reply is applied to the seller bound
 * at click time, even if the view was recycled before the reply came.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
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
import com.tordevan.android.jiemi.data.domain.bizentity.StarSellerVO;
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

public class StarBuyerAdapter extends AbstractAdapter {

    /**
     * Request codes handed to FriendsHandler with each friends request; onResponse picks its
     * branch by the code it gets back in userData.
     */
    private static final int REQUEST_FOLLOW = 1;

    private static final int REQUEST_CANCEL_FOLLOW = 2;

    private Activity mContext;

    /**
     * Stays null until the first addList or updateList; getCount reports 0 while it is null, so
     * getView is not asked for rows then.
     */
    private List<StarSellerVO> datas = null;

    public StarBuyerAdapter(Activity mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an unset or empty list; for a non-empty list an out-of-range position
        // still throws from List.get.
        return (datas != null && datas.size() > 0) ? datas.get(position) : null;
    }

    /**
     * Appends to the current rows and refreshes. A null list skips both the append and the
     * refresh, though the backing list is still created.
     */
    public void addList(List<StarSellerVO> list) {
        if (this.datas == null) {
            datas = new ArrayList<StarSellerVO>();
        }
        if (list != null) {
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the rows. A null argument keeps the old rows and sends no refresh, unlike
     * StartBuyerAdapter.updateList, which empties its list in that case.
     */
    public void updateList(List<StarSellerVO> list) {
        if (this.datas == null) {
            datas = new ArrayList<StarSellerVO>();
        }
        if (list != null) {
            datas.clear();
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (datas != null) {
            datas.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // Reads datas directly, so it relies on getCount having limited position to a non-null
        // list.
        final StarSellerVO vo = datas.get(position);

        // Views are looked up once per inflated row and cached through setTag, so a recycled row
        // skips every findViewById.
        if (convertView == null) {
            mHolder = new ViewHolder(mContext);
            convertView = View.inflate(mContext, R.layout.search_seller_item, null);
            mHolder.head_icon = (ImageView) convertView.findViewById(R.id.home_follow_head_icon);
            mHolder.user_name = (TextView) convertView.findViewById(R.id.home_follow_user_name);
            mHolder.user_sign = (TextView) convertView.findViewById(R.id.home_follow_user_sign);
            mHolder.renzheng = (ImageView) convertView.findViewById(R.id.home_follow_renzheng);
            mHolder.user_products = (TextView) convertView.findViewById(R.id.home_follow_user_products);
            mHolder.user_follows = (TextView) convertView.findViewById(R.id.home_follow_user_follows);
            mHolder.user_sign = (TextView) convertView.findViewById(R.id.home_follow_user_sign);
            mHolder.user_country_flag = (ImageView) convertView.findViewById(R.id.home_follow_country_flag);
            mHolder.ll_location = (LinearLayout) convertView.findViewById(R.id.home_follow_ll_location);
            mHolder.user_location = (TextView) convertView.findViewById(R.id.home_follow_location);
            mHolder.multi_iv = (MultDiscoveryImageViewNew) convertView.findViewById(R.id.home_follow_multi_iv);
            mHolder.multi_iv.setType("23");
            mHolder.layout_root = (LinearLayout) convertView.findViewById(R.id.layout_home_follow_root);
            mHolder.tv_user_sales = (TextView) convertView.findViewById(R.id.home_follow_user_sales);
            mHolder.addFriendTv = (TextView) convertView.findViewById(R.id.add_friend_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // A blank avatar shows the bundled default head and starts no load; otherwise the avatar
        // is requested through getSmallImageUrl with the "/w/140" suffix.
        if (StringUtil.isBlank(vo.getSeller().getAvatar())) {
            mHolder.head_icon.setImageResource(R.drawable.default_head);

        } else {
            String head_url = ImageUtils.getSmallImageUrl(vo.getSeller().getAvatar(), "/w/140");
            mImageLoader.displayImage(head_url, mHolder.head_icon, Global.mDefaultOptions);
        }

        mHolder.user_name.setText(vo.getSeller().getName());

        // A roles value of exactly 7 shows the renzheng badge; every other value hides it, so a
        // recycled row never keeps the badge from an earlier seller.
        if (vo.getSeller().getRoles() == 7) {
            mHolder.renzheng.setVisibility(View.VISIBLE);
        } else {
            mHolder.renzheng.setVisibility(View.GONE);
        }
        // The labels come from formatted string resources parsed with Html.fromHtml, so markup in
        // those resources renders as styled text. The sales text is built even when it will be
        // hidden.
        Spanned text1 = Html.fromHtml(mContext.getString(R.string.home_follow_products, vo.getProducts()));
        Spanned text2 = Html.fromHtml(mContext.getString(R.string.home_follow_fans, vo.getRelats()));
        Spanned text3 = Html.fromHtml(mContext.getString(R.string.home_follow_sales, vo.getSales()));
        mHolder.user_products.setText(text1);
        mHolder.user_follows.setText(text2);
        //销量
        if (vo.getSales() == 0) {
            mHolder.tv_user_sales.setVisibility(View.GONE);
        } else {
            mHolder.tv_user_sales.setVisibility(View.VISIBLE);
            mHolder.tv_user_sales.setText(text3);
        }

        if (StringUtil.isNotBlank(vo.getSeller().getSignature())) {
            mHolder.user_sign.setVisibility(View.VISIBLE);
            mHolder.user_sign.setText(vo.getSeller().getSignature());
        } else mHolder.user_sign.setVisibility(View.GONE);

        // The location container shows if either a flag or a region is present. The flag and
        // region views inside it are then toggled separately, so a seller with only a region shows
        // the container with the flag hidden.
        if (StringUtil.isNotBlank(vo.getSeller().getNational_flag()) || StringUtil.isNotBlank(vo.getSeller().getRegion())) {
            mHolder.ll_location.setVisibility(View.VISIBLE);
        } else {
            mHolder.ll_location.setVisibility(View.GONE);
        }

        if (StringUtil.isNotBlank(vo.getSeller().getNational_flag())) {
            mHolder.user_country_flag.setVisibility(View.VISIBLE);
            String imgUrl = ImageUtils.getSmallImageUrl(vo.getSeller().getNational_flag(), "/w/40");
            mImageLoader.displayImage(imgUrl, mHolder.user_country_flag, Global.mDefaultOptions);
        } else mHolder.user_country_flag.setVisibility(View.GONE);

        if (StringUtil.isNotBlank(vo.getSeller().getRegion())) {
            mHolder.user_location.setVisibility(View.VISIBLE);
            mHolder.user_location.setText(vo.getSeller().getRegion());
        } else mHolder.user_location.setVisibility(View.GONE);

        // Each feed fills the same index in the image, price and SKU arrays, so the three arrays
        // line up entry for entry. Prices are turned into strings with String.valueOf.
        List<FeedCardVO> imgFeeds = vo.getFeeds();
        int feedCount = imgFeeds != null ? imgFeeds.size() : 0;

        String[] imagArray = new String[feedCount];
        String[] priceArray = new String[feedCount];
        String[] productIdArray = new String[feedCount];

        if (imgFeeds != null && imgFeeds.size() > 0) {
            for (int i = 0; i < imgFeeds.size(); i++) {
                priceArray[i] = String.valueOf(imgFeeds.get(i).getPrice());
                imagArray[i] = imgFeeds.get(i).getImg();
                productIdArray[i] = imgFeeds.get(i).getSku();
            }
        }
        // A seller with no feeds passes null, so the image strip drops whatever images a recycled
        // row last showed.
        if (vo.getFeeds() != null && vo.getFeeds().size() > 0) {
            mHolder.multi_iv.setImages(imagArray, priceArray, productIdArray);
        } else {
            mHolder.multi_iv.setImages(null);
        }

        // A new listener is set on every bind, so the click always opens the personal page of the
        // seller now at this position, using its id and roles.
        mHolder.layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntentManager.goPersonalPageActivity(mContext,
                        vo.getSeller().getId(), vo.getSeller().getRoles());

            }
        });
        // The button is made visible on every bind because a successful follow hides it. Its label
        // follows the seller's friends flag.
        mHolder.addFriendTv.setVisibility(View.VISIBLE);
        mHolder.addFriendTv.setText(vo.isFriends() ? R.string.add_friends_added : R.string.add_friend_tv);
        // Records the seller that the follow button acts on.
        mHolder.initListener(vo);
        return convertView;
    }

    /**
     * The holder also receives the follow/unfollow responses. A reply updates the seller the
     * request was sent for, and the list is refreshed if the row was rebound in the meantime.
     */
    @SuppressWarnings("unused")
    class ViewHolder implements HttpResponseListener {

        public ImageView head_icon;
        public TextView user_name;
        public TextView user_sign;
        public ImageView renzheng;
        public TextView user_products;
        public TextView user_follows;
        public ImageView user_country_flag;
        public LinearLayout ll_location;
        public TextView user_location;
        public MultDiscoveryImageViewNew multi_iv;
        public LinearLayout layout_root;
        public TextView tv_user_sales;
        public TextView addFriendTv;

        /**
         * Used only to get the HttpLoader; toasts and the click listener use the adapter's
         * Activity instead.
         */
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        /**
         * The seller currently bound to this holder. getView replaces it on every bind, and the
         * reply wrapper swaps it briefly while handling a response.
         */
        public StarSellerVO searchSellerVO;

        /**
         * The listener object stays the same for the life of the holder; only the seller it reads
         * changes.
         */
        public void initListener(final StarSellerVO searchSellerVO) {
            this.searchSellerVO = searchSellerVO;
            addFriendTv.setOnClickListener(attentionListener);
        }

        @Override
        public void onResponse(int requestResult, Object result, Object userData) {
            // userData carries the request code. A value matching neither code is ignored, and a
            // null value would throw when it is unboxed for the comparison.
            Integer requestCode = (Integer) userData;
            if (requestCode == REQUEST_FOLLOW) {
                switch (requestResult) {
                    case HttpResponseListener.RESPONSE_SUCCESS:// 請求成功
                        DialogUtil.cancelWaitDialog();
                        FriendsResp fr = (FriendsResp) result;
                        Boolean isOK = fr.getData();
                        // A true result hides the button and marks the seller as a friend; the
                        // next bind shows the button again with the added label. A false result
                        // only shows the failure message.
                        if (isOK) {
                            addFriendTv.setVisibility(View.GONE);
                            searchSellerVO.setFriends(true);
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_success));
                        } else {
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_failure));
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:// 請求失敗Code
                        // On a server error code, the response's moreInfo text is shown as is, or
                        // an empty message when the result is not a BaseResponse.
                        String moreinfo = result instanceof BaseResponse ? ((BaseResponse) result).getMoreInfo() : "";
                        JMiUtil.toast(mContext, moreinfo);
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:// 請求失敗
                        JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                        break;
                    case HttpResponseListener.RESPONSE_ERROR:// 網絡異常
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }
            } else if (requestCode == REQUEST_CANCEL_FOLLOW) {
                // Unfollow reply. A true result clears the friend flag and relabels the button;
                // its visibility is left as it is.
                switch (requestResult) {
                    case HttpResponseListener.RESPONSE_SUCCESS:// 請求成功
                        FriendsResp fr = (FriendsResp) result;
                        Boolean isOK = fr.getData();
                        if (isOK) {
                            searchSellerVO.setFriends(false);
                            addFriendTv.setText(R.string.add_friend_tv);
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.friends_defriend_success));
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:// 請求失敗Code
                        String moreinfo = result instanceof BaseResponse ? ((BaseResponse) result).getMoreInfo() : "";
                        // Here the failure string is shown with moreInfo passed alongside it,
                        // whereas the follow branch shows moreInfo alone.
                        JMiUtil.toast(mContext, R.string.cancel_friends_friends_failure, moreinfo);
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:// 請求失敗
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.cancel_friends_friends_failure));
                        break;
                    case HttpResponseListener.RESPONSE_ERROR:// 網絡異常
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }
            }
        }

        /**
         * Created once per holder with the adapter's Activity; the click work is done in excutor.
         */
        private GuestOnClickListener attentionListener = new GuestOnClickListener(mContext) {
            @Override
            public void excutor(View v) {

                // The friends flag read at click time decides both the request type and the code
                // the reply is tagged with: a seller already marked as a friend gets an unfollow,
                // and any other seller gets a follow.
                final boolean isFriends = searchSellerVO.isFriends();

                FriendsReq req = new FriendsReq(searchSellerVO.getSeller().getId(),
                                                isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue() : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
                                                isFriends ? ERelatType.RELAT_TYPE_FRIEND.getValue() : ERelatType.RELAT_TYPE_FRIEND.getValue());
                // Captured so the reply updates this seller even if getView rebinds the holder to
                // another row first.
                final StarSellerVO target = searchSellerVO;
                HttpLoader.getDefault(context).friends(req,
                                                       new FriendsHandler(new HttpResponseListener() {
                                                           @Override
                                                           public void onResponse(int requestResult, Object result, Object userData) {
                                                               // Example: a follow is sent for seller A, then the
                                                               // row scrolls and is rebound to seller B before the
                                                               // reply arrives. searchSellerVO is set to A so
                                                               // onResponse marks A, then it is restored to B.
                                                               // Since B is not A, the list is refreshed and the
                                                               // view shows B's own state again.
                                                               StarSellerVO current = searchSellerVO;
                                                               searchSellerVO = target;
                                                               ViewHolder.this.onResponse(requestResult, result, userData);
                                                               searchSellerVO = current;
                                                               if (current != target) {
                                                                   StarBuyerAdapter.this.notifyDataSetChanged();
                                                               }
                                                           }
                                                       }, isFriends ? REQUEST_CANCEL_FOLLOW : REQUEST_FOLLOW));

                // An empty Properties is sent with the feeds_attension event on every click, for
                // follows and unfollows alike.
                Properties prop = new Properties();
                JMiStatUtil.trackCustomKVEvent(mContext, "feeds_attension", prop);
            }
        };
    }

}
