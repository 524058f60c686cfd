/*
 * Renders followed users as rows: avatar, name, a badge, product, fan and sales counts, signature,
 * location and a strip of feed images with prices. addList appends, updateList replaces and clear
 * empties the single datas list, each refreshing the view; datas stays null until the first add or
 * update. getView reuses rows through a ViewHolder and sets each view's content and visibility on
 * every call, because a recycled row still carries the previous user's state. Tapping a row opens
 * that user's personal page.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFollowFeedsVO;
import com.tordevan.android.jiemi.ui.widget.MultDiscoveryImageView;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页follow页面的adapter
 */
public class HomeFollowAdapter extends AbstractAdapter {

    private Activity mContext;
    private List<HomeFollowFeedsVO> datas = null;

    public HomeFollowAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The position is not range-checked.
        return (datas != null && datas.size() > 0) ? datas.get(position) : null;
    }

    /**
     * 添加list元素
     *
     * @param list
     */
    public void addList(List<HomeFollowFeedsVO> list) {
        // Created lazily, so getCount reports 0 until the first add or update.
        if (datas == null) {
            datas = new ArrayList<HomeFollowFeedsVO>();
        }
        // A null list is ignored and triggers no refresh.
        if (list != null) {
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 更新list元素
     *
     * @param list
     */
    public void updateList(List<HomeFollowFeedsVO> list) {
        if (datas == null) {
            datas = new ArrayList<HomeFollowFeedsVO>();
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
        // The row position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each entry needs a non-null friend; most of the row is read from it.
        final HomeFollowFeedsVO vo = datas.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.home_follow_item, null);
            holder.head_icon = (ImageView) convertView.findViewById(R.id.home_follow_head_icon);
            holder.user_name = (TextView) convertView.findViewById(R.id.home_follow_user_name);
            holder.user_sign = (TextView) convertView.findViewById(R.id.home_follow_user_sign);
            holder.renzheng = (ImageView) convertView.findViewById(R.id.home_follow_renzheng);
            holder.new_feeds = (Button) convertView.findViewById(R.id.home_follow_new_feeds);
            holder.user_products = (TextView) convertView.findViewById(R.id.home_follow_user_products);
            holder.user_follows = (TextView) convertView.findViewById(R.id.home_follow_user_follows);
            holder.user_sign = (TextView) convertView.findViewById(R.id.home_follow_user_sign);
            holder.user_country_flag = (ImageView) convertView.findViewById(R.id.home_follow_country_flag);
            holder.ll_location = (LinearLayout) convertView.findViewById(R.id.home_follow_ll_location);
            holder.user_location = (TextView) convertView.findViewById(R.id.home_follow_location);
            holder.multi_iv = (MultDiscoveryImageView) convertView.findViewById(R.id.home_follow_multi_iv);
            // Set once when the row is created, so it carries over to recycled rows.
            holder.multi_iv.setType("22");
            holder.layout_root = (LinearLayout) convertView.findViewById(R.id.layout_home_follow_root);
            holder.tv_user_sales = (TextView) convertView.findViewById(R.id.home_follow_user_sales);
            holder.discountIv = (ImageView) convertView.findViewById(R.id.iv_discount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView
                    .getTag();
        }
        // A blank avatar shows default_head; otherwise the URL goes through getSmallImageUrl with
        // "/w/140" before loading.
        if (StringUtil.isBlank(vo.getFriend().getAvatar())) {
        	holder.head_icon.setImageResource(R.drawable.default_head);
        } else {
            String headUrl = ImageUtils.getSmallImageUrl(vo.getFriend().getAvatar(), "/w/140");
            mImageLoader.displayImage(headUrl, holder.head_icon,Global.mDefaultOptions);
        }
        holder.user_name.setText(vo.getFriend().getName());

        // The badge shows only when getRoles() returns 7; any other value hides it.
        if (vo.getFriend().getRoles() == 7) {
            holder.renzheng.setVisibility(View.VISIBLE);
        } else {
            holder.renzheng.setVisibility(View.GONE);
        }

        // The counts are formatted into string resources and parsed with Html.fromHtml, so markup
        // in those resources becomes styling.
        Spanned spanned = Html.fromHtml(mContext.getString(
                R.string.home_follow_products, vo.getProducts()));
        Spanned spannedFans = Html.fromHtml(mContext.getString(R.string.home_follow_fans, vo.getRelats()));
        Spanned spannedSales = Html.fromHtml(mContext.getString(R.string.home_follow_sales, vo.getSales()));
        
        holder.user_products.setText(spanned);
        holder.user_follows.setText(spannedFans);
        // A zero sales count hides the line instead of showing 0.
        if(vo.getSales() == 0) {
        	holder.tv_user_sales.setVisibility(View.GONE);
        }else{
        	holder.tv_user_sales.setVisibility(View.VISIBLE);
        	holder.tv_user_sales.setText(spannedSales);
        }
        
        if (vo.getNewFeeds() > 0) {
            holder.new_feeds.setVisibility(View.VISIBLE);
            holder.new_feeds.setText(Html.fromHtml(mContext.getString(R.string.home_follow_new_feeds, vo.getNewFeeds())));
        } else {
            holder.new_feeds.setVisibility(View.GONE);
        }

        if (StringUtil.isNotBlank(vo.getFriend().getSignature())) {
            holder.user_sign.setVisibility(View.VISIBLE);
            holder.user_sign.setText(vo.getFriend().getSignature());
        } else {
            holder.user_sign.setVisibility(View.GONE);
        }

        // The location container is hidden only when both flag and region are blank; the flag and
        // region views are then toggled separately, so a row can show just one of them.
        if (StringUtil.isBlank(vo.getFriend().getNational_flag())
                && StringUtil.isBlank(vo.getFriend().getRegion())) {
            holder.ll_location.setVisibility(View.GONE);
        } else {
            holder.ll_location.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isBlank(vo.getFriend().getNational_flag())) {
            holder.user_country_flag.setVisibility(View.GONE);
        } else {
            holder.user_country_flag.setVisibility(View.VISIBLE);
            String countryFlagUrl = ImageUtils.getSmallImageUrl(vo.getFriend().getNational_flag(), "/w/40");
           mImageLoader.displayImage(countryFlagUrl, holder.user_country_flag,Global.mDefaultOptions);
        }

        if (StringUtil.isBlank(vo.getFriend().getRegion())) {
            holder.user_location.setVisibility(View.GONE);
        } else {
            holder.user_location.setVisibility(View.VISIBLE);
            holder.user_location.setText(vo.getFriend().getRegion());
        }

        List<FeedCardVO> feeds = vo.getFeeds();
        // Null feeds give zero-length arrays, so the loop below is skipped.
        int feedCount = feeds == null ? 0 : feeds.size();
        String[] imagArray = new String[feedCount];
        // 数据信息
        String[] priceArray = new String[feedCount];
        String[] productIdArray = new String[feedCount];
        if (feeds != null && feeds.size() > 0) {
            // The three arrays run in parallel: index i holds the price, image URL and sku of the
            // same feed.
            for (int i = 0; i < feeds.size(); i++) {
                priceArray[i] = String.valueOf(feeds.get(i).getPrice());
                imagArray[i] = feeds.get(i).getImgUrl();
                productIdArray[i] = feeds.get(i).getSku();
            }
        }

        if (vo.getFeeds() != null && vo.getFeeds().size() > 0) {
            holder.multi_iv.setImages(imagArray, priceArray, productIdArray);
        } else {
            // Passing null with no feeds clears images left by the previous user in a recycled
            // row.
            holder.multi_iv.setImages(null);
        }
        // The listener is replaced on each bind so it uses this row's vo, passing the friend's id
        // and roles.
        holder.layout_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                IntentManager.goPersonalPageActivity(mContext, vo.getFriend().getId(),
                        vo.getFriend().getRoles());
            }
        });
        // Only a value of 0 hides the discount icon; any other value shows it.
        if (vo.getIsShopRedPackage() == 0) {
			holder.discountIv.setVisibility(View.GONE);
		} else {
			holder.discountIv.setVisibility(View.VISIBLE);
		}
        return convertView;
    }

    class ViewHolder {
        public ImageView head_icon;
        public TextView user_name;
        public ImageView renzheng;
        public Button new_feeds;
        public TextView user_products;
        public TextView user_follows;
        public TextView tv_user_sales;
        public TextView user_sign;
        public LinearLayout ll_location;
        public ImageView user_country_flag;
        public TextView user_location;
        public MultDiscoveryImageView multi_iv;
        public LinearLayout layout_root;
        public ImageView discountIv;
    }


}
