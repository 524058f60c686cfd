/*
 * Binds a list in which each row shows two product cards side by side, a left card from getCardVO
 * and an optional right card from getCardVOt of the same HomeProVO. getView inflates the row
 * layout once per recycled view, caches its child views in a ViewHolder, then fills images, seller
 * info, like state, share count, activity labels, price and discount for each card present.
 * Tapping a card opens a group-buy or product detail screen, tapping the seller opens a personal
 * page, and tapping the like area flips the like state on screen at once while sendLikeReq posts
 * the request. The list content is driven by updateList, addList and clearList, each of which
 * triggers a redraw.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeProVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeReq;
import com.tordevan.android.jiemi.ui.widget.WordWrapViewOne;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends AbstractAdapter, which supplies the mImageLoader that getView uses for every remote
 * image.
 */
public class HomeProAdapter extends AbstractAdapter {
    protected static final String TAG = "UserCollectionAdapter";

    private Context mContext;

    private LayoutInflater inflater;

    private List<HomeProVO> dataList = new ArrayList<HomeProVO>();
    /**
     * Optional listener told about the first three positions as they are bound; null means no one
     * is told.
     */
    private HomeAdapterNew.TimerWatcher mWatcher;

    /**
     * Passed unchanged to the detail screens on a card tap: type goes to the product detail
     * screen, ptype to the group-buy detail screen.
     */
    private String type,ptype;



    /**
     * Can be set or replaced at any time; it takes effect the next time getView binds one of
     * positions 0 to 2.
     */
    public void setTimerWatcher(HomeAdapterNew.TimerWatcher l) {
        this.mWatcher = l;
    }

    /**
     * Side length in pixels of each square product image, fixed in the constructor and applied to
     * both cards of every row.
     */
    private int mImageViewWidth;

    /**
     * Half the screen width after a 10 pixel gap. For example, a 1080 pixel wide screen gives
     * (1080 - 10) / 2 = 535 by integer division.
     */
    private void conculateImageViewWidth() {
        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        mImageViewWidth = (width - 10) / 2;
    }


    public boolean getIsEditMode() {
        return mIsEditMode;
    }

    /**
     * Stores the flag and redraws the list so any bound views can pick up the new mode.
     */
    public void setIsEditMode(boolean isEditMode) {
        this.mIsEditMode = isEditMode;
        this.notifyDataSetChanged();
    }


    /**
     * Returns the same map instance given to setSelectedProductIds, or null if it was never set.
     */
    public Map<String, Integer> getSelectedProductIds() {
        return mSelectedProductIdsMap;
    }

    public void setSelectedProductIds(Map<String, Integer> map) {
        this.mSelectedProductIdsMap = map;
    }

    /**
     * The image width is read from the display metrics here, once, so it reflects the screen size
     * at the moment the adapter is created.
     */
    public HomeProAdapter(Activity context, String type, String ptype) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        this.type = type;
        this.ptype=ptype;
        conculateImageViewWidth();
    }

    /**
     * A null or empty list both give 0 rows.
     */
    @Override
    public int getCount() {
        if (dataList != null && dataList.size() > 0) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns null when the list is null or empty; for any other list an out-of-range position
     * throws from List.get.
     */
    @Override
    public HomeProVO getItem(int position) {
        if (dataList != null && dataList.size() > 0) {
            return dataList.get(position);
        } else {
            return null;
        }
    }


    /**
     * The row id is simply its position, so ids are not stable when rows are added or removed in
     * the middle.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the given list itself rather than a copy, so later addList and clearList calls change
     * that same list object; passing null makes getCount report 0.
     */
    public void updateList(List<HomeProVO> datas) {
        this.dataList = datas;
        this.notifyDataSetChanged();
    }

    /**
     * A null or empty argument is ignored and no redraw happens; otherwise the rows are appended
     * after the current ones.
     */
    public void addList(List<HomeProVO> datas) {
        if (datas != null && !datas.isEmpty()) {
            dataList.addAll(datas);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Empties the held list in place and redraws even when the list reference is null.
     */
    public void clearList() {
        if (dataList != null) {
            dataList.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Builds or refreshes one row holding up to two cards. Each card's block reassigns every view
     * it touches, including click listeners, because a recycled row still carries the previous
     * row's text, visibility and listeners.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reads the list directly, so position must lie within dataList and the element must not
        // be null.
        final HomeProVO vo = dataList.get(position);
        // Only positions 0, 1 and 2 are reported to the watcher, each time they are bound,
        // including when scrolling back to the top.
        if (position < 3) {
            if (mWatcher != null) {
                mWatcher.onScrollToPosition(position);
            }
        }
        final ViewHolder viewHolder;
        // First use of this row view: inflate the layout and look up every child once, storing the
        // holder as the view's tag so recycled views skip the lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_pro_item, null);
            viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_user_goods_price);
            viewHolder.tv_prodcut_title = (TextView) convertView.findViewById(R.id.tv_prodcut_title);
            viewHolder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
            viewHolder.fromCountryIv = (ImageView) convertView.findViewById(R.id.from_country);
            viewHolder.rl_root = (LinearLayout) convertView.findViewById(R.id.rl_root);
            viewHolder.headIv = (ImageView) convertView.findViewById(R.id.home_item_head_icon);
            viewHolder.tv_orginal_price = (TextView) convertView.findViewById(R.id.tv_orginal_price);
            // Setting the paint flags here, at inflation, is enough because the same TextView
            // keeps its paint when the row is reused.
            viewHolder.tv_orginal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);
            viewHolder.shaiDanTv = (TextView) convertView.findViewById(R.id.shai_dan_num);
            viewHolder.labelView = (WordWrapViewOne) convertView.findViewById(R.id.label_view);
            viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_product_amount);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.home_item_user_name);
            viewHolder.zanIv = (ImageView) convertView.findViewById(R.id.zan);
            viewHolder.zanNumTv = (TextView) convertView.findViewById(R.id.zan_num);
            viewHolder.renZhengIv = (ImageView) convertView.findViewById(R.id.home_tuijian_renzheng);
            viewHolder.zanLl = (LinearLayout) convertView.findViewById(R.id.zan_ll);
            viewHolder.userRl = (RelativeLayout) convertView.findViewById(R.id.home_item_name_layout);
            //第二个
            viewHolder.tv_price_t = (TextView) convertView.findViewById(R.id.tv_user_goods_price_t);
            viewHolder.tv_prodcut_title_t = (TextView) convertView.findViewById(R.id.tv_prodcut_title_t);
            viewHolder.iv_product_t = (ImageView) convertView.findViewById(R.id.iv_product_t);
            viewHolder.fromCountryIv_t = (ImageView) convertView.findViewById(R.id.from_country_t);
            viewHolder.rl_root_t = (LinearLayout) convertView.findViewById(R.id.rl_root_t);
            viewHolder.headIv_t = (ImageView) convertView.findViewById(R.id.home_item_head_icon_t);
            viewHolder.tv_orginal_price_t = (TextView) convertView.findViewById(R.id.tv_orginal_price_t);
            viewHolder.tv_orginal_price_t.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                    | Paint.ANTI_ALIAS_FLAG);
            viewHolder.shaiDanTv_t = (TextView) convertView.findViewById(R.id.shai_dan_num_t);
            viewHolder.labelView_t = (WordWrapViewOne) convertView.findViewById(R.id.label_view_t);
            viewHolder.tvCount_t = (TextView) convertView.findViewById(R.id.tv_product_amount_t);
            viewHolder.nameTv_t = (TextView) convertView.findViewById(R.id.home_item_user_name_t);
            viewHolder.zanIv_t = (ImageView) convertView.findViewById(R.id.zan_t);
            viewHolder.zanNumTv_t = (TextView) convertView.findViewById(R.id.zan_num_t);
            viewHolder.renZhengIv_t = (ImageView) convertView.findViewById(R.id.home_tuijian_renzheng_t);
            viewHolder.zanLl_t = (LinearLayout) convertView.findViewById(R.id.zan_ll_t);
            viewHolder.userRl_t = (RelativeLayout) convertView.findViewById(R.id.home_item_name_layout_t);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The whole left card, including its like listener, is bound only when the row has a left
        // card.
        if(vo.getCardVO()!=null){
        // 设置宽高
        RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams) viewHolder.iv_product.getLayoutParams();
        lp.width = lp.height = mImageViewWidth;
       viewHolder.iv_product.setLayoutParams(lp);
       // When there is no image URL the drawable is cleared first, otherwise a recycled view would
       // keep showing the image from an earlier row behind the default background.
       if (StringUtil.isNotBlank(vo.getCardVO().getProductImgUrl())) {
           mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getCardVO().getProductImgUrl(), "/w/400"), viewHolder.iv_product, Global.mDefaultOptions);
       } else {
           viewHolder.iv_product.setImageDrawable(null);
           viewHolder.iv_product.setBackgroundResource(R.drawable.img_default);
       }

        // A blank avatar only gets the default background.
        if (StringUtil.isNotBlank(vo.getCardVO().getAvatar())) {
            mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getCardVO().getAvatar(), "/w/140"), viewHolder.headIv, Global.mDefaultOptions);
        } else {
            viewHolder.headIv.setBackgroundResource(R.drawable.img_default);
        }

        // The flag image is loaded from the product region code and hidden entirely when that code
        // is blank, so the layout collapses around it.
        if (StringUtil.isNotBlank(vo.getCardVO().getProductRegionCode())) {
            viewHolder.fromCountryIv.setVisibility(View.VISIBLE);
            mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getCardVO().getProductRegionCode(), "/w/70"), viewHolder.fromCountryIv, Global.mDefaultOptions);
        } else {
            viewHolder.fromCountryIv.setVisibility(View.GONE);
        }
            // The badge shows only for a role value of exactly 7; any other value hides it.
            if (vo.getCardVO().getRoles() == 7) {
                viewHolder.renZhengIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.renZhengIv.setVisibility(View.GONE);
            }
            viewHolder.nameTv.setText(vo.getCardVO().getSellerName());
            // The icon and count colour follow the card's stored favoured flag, so a row redrawn
            // after a tap shows the state the click handler last stored.
            if (vo.getCardVO().getFavoured()) {
                viewHolder.zanIv.setBackgroundResource(R.drawable.home_zan_new_press);
                viewHolder.zanNumTv.setTextColor(mContext.getResources().getColor(R.color.common_red_n));
            } else {
                viewHolder.zanIv.setBackgroundResource(R.drawable.home_zan_new_normal);
                viewHolder.zanNumTv.setTextColor(mContext.getResources().getColor(R.color.filter_select_n));
            }
            // A count of 0 shows the R.string.zambia text instead of the digit 0; any other value
            // is printed as a number.
            if (vo.getCardVO().getFavourCnt() == 0) {
                viewHolder.zanNumTv.setText(R.string.zambia);
            } else {
                viewHolder.zanNumTv.setText(String.valueOf(vo.getCardVO().getFavourCnt()));
            }

            // The share-order line is hidden when the count is 0 and otherwise formatted through
            // the R.string.shai_dan_num resource with the count as its argument.
            if (vo.getCardVO().getShareOrderCount() == 0) {
                viewHolder.shaiDanTv.setVisibility(View.GONE);
            } else {
                viewHolder.shaiDanTv.setVisibility(View.VISIBLE);
                viewHolder.shaiDanTv.setText(mContext.getResources().getString(R.string.shai_dan_num, vo.getCardVO().getShareOrderCount()));
            }
            viewHolder.labelView = (WordWrapViewOne) convertView.findViewById(R.id.label_view);
            // Old label views from a recycled row are removed and the moreOne flag is cleared
            // before labels are added, so each row starts from an empty label area.
            viewHolder.labelView.removeAllViews();
            viewHolder.labelView.moreOne = false;
            if (vo.getCardVO().getActivityDescription() != null) {
                for (int i = 0; i < vo.getCardVO().getActivityDescription().size(); i++) {
                    // The flag is checked before each new label, so once it is true no further
                    // labels from the list are added.
                    if (viewHolder.labelView.moreOne) {
                        break;
                    }
                    TextView t = new TextView(mContext);
                    t.setText(vo.getCardVO().getActivityDescription().get(i).getLabelname());
                    t.setTextColor(mContext.getResources().getColor(R.color.common_white));
                    t.setTextSize(11);
                    // Label types 1 to 7 each pick their own background shape; any other type
                    // leaves the new TextView without a background.
                    switch (vo.getCardVO().getActivityDescription().get(i).getType()) {
                        case 1:
                            t.setBackgroundResource(R.drawable.shape_type_one);
                            break;
                        case 2:
                            t.setBackgroundResource(R.drawable.shape_type_two);
                            break;
                        case 3:
                            t.setBackgroundResource(R.drawable.shape_type_three);
                            break;
                        case 4:
                            t.setBackgroundResource(R.drawable.shape_type_four);
                            break;
                        case 5:
                            t.setBackgroundResource(R.drawable.shape_type_five);
                            break;
                        case 6:
                            t.setBackgroundResource(R.drawable.shape_type_six);
                            break;
                        case 7:
                            t.setBackgroundResource(R.drawable.shape_type_seven);
                            break;
                    }
                    viewHolder.labelView.addView(t);
                }
            }
            // The price is formatted by JMiUtil.formatMoney and prefixed with the yuan sign.
            viewHolder.tv_price.setText("¥" + JMiUtil.formatMoney(vo.getCardVO().getPrice()));
            viewHolder.tv_prodcut_title.setText(StringUtil.replaceBlank(vo.getCardVO().getProductName()));
            // A card with a non-blank group id opens the group-buy detail screen with ptype; every
            // other card opens the product detail screen with its product id and type.
            viewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (StringUtil.isNotBlank(vo.getCardVO().getGroupId())) {
                        IntentManager.goPinDanDetailActivity(mContext, vo.getCardVO().getGroupId(), "", "",ptype);
                    } else {
                        IntentManager.goProductDetailActivity(mContext, vo.getCardVO().getProductId(), false, type);
                    }
                }
            });
            // Opens the seller's personal page, passing both the seller id and the role value.
            viewHolder.userRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    IntentManager.goPersonalPageActivity(mContext, vo.getCardVO().getSellerId(), vo.getCardVO().getRoles());
                }
            });
            // The struck-through regular price shows only when it is present and greater than 0;
            // null and zero both hide it.
            if (vo.getCardVO().getRegularPrice() != null) {
                if (vo.getCardVO().getRegularPrice().doubleValue() > 0) {
                    viewHolder.tv_orginal_price.setVisibility(View.VISIBLE);
                    viewHolder.tv_orginal_price.setText("¥" + JMiUtil.formatMoney(vo.getCardVO().getRegularPrice()));
                } else {
                    viewHolder.tv_orginal_price.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_orginal_price.setVisibility(View.GONE);
            }

            // The discount badge needs both prices present and positive and the regular price
            // above the selling price, so an equal or higher selling price hides it. For example,
            // price 100 with regular price 100 fails the last test and hides it.
            if (vo.getCardVO().getRegularPrice() != null && vo.getCardVO().getPrice() != null) {
                if (vo.getCardVO().getRegularPrice().doubleValue() > 0 && vo.getCardVO().getPrice().doubleValue() > 0) {
                    if (vo.getCardVO().getRegularPrice().doubleValue() > vo.getCardVO().getPrice().doubleValue()) {
                        // The discount is the price over the regular price times ten, read in the
                        // 折 style. For example, price 59 and regular price 99 give 5.9596, which
                        // rounds half-up to 6.0, and "%.1f" then prints "6.0折". Price 68 over 100
                        // prints "6.8折".
                        double discount = vo.getCardVO().getPrice().doubleValue() / vo.getCardVO().getRegularPrice().doubleValue() * 10;
                        // The double is rounded half-up to one decimal through BigDecimal, then
                        // formatted again; 45 over 60 gives exactly 7.5 and shows "7.5折".
                        BigDecimal bg = new BigDecimal(discount);
                        double discount_new = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        // String.format uses the default locale, so the decimal separator follows
                        // the device locale.
                        viewHolder.tvCount.setText(String.format("%.1f", discount_new) + "折");
                        viewHolder.tvCount.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvCount.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tvCount.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvCount.setVisibility(View.GONE);
            }
        // Like tap: a null user info does nothing, a guest is sent to the login prompt, and a
        // signed-in user gets the request sent plus an immediate local flip of the stored flag,
        // count, icon and colour.
        viewHolder.zanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				if(Global.getUserInfo() != null) {
					if (Global.getUserInfo().isGuest_User()) {
						IntentManager.goPleaseLoginFirstActivity(mContext);
					} else {
						// The request is sent before the local state is flipped, and its response
						// is not used, so the screen shows the new state whatever the server
						// replies.
						sendLikeReq(vo.getCardVO());
						if (vo.getCardVO().getFavoured()) {
							// Un-liking lowers the stored count by one; when the result is 0 or
							// less the text falls back to "赞" instead of a number, for example 1
							// becomes 0 and shows "赞".
							vo.getCardVO().setFavourCnt(vo.getCardVO().getFavourCnt() - 1);
							viewHolder.zanNumTv.setText(vo.getCardVO().getFavourCnt() > 0 ? String.valueOf(vo.getCardVO().getFavourCnt()) : "赞");
							vo.getCardVO().setFavoured(false);
							viewHolder.zanIv.setBackgroundResource(R.drawable.home_zan_new_normal);
							viewHolder.zanNumTv.setTextColor(mContext.getResources().getColor(R.color.filter_select_n));
							JMiUtil.toast(mContext, R.string.home_cancle_like_success);
						} else {
							vo.getCardVO().setFavoured(true);
							vo.getCardVO().setFavourCnt(vo.getCardVO().getFavourCnt() + 1);
							viewHolder.zanNumTv.setText(vo.getCardVO().getFavourCnt() > 0 ? String.valueOf(vo.getCardVO().getFavourCnt()) : "赞");
							viewHolder.zanIv.setBackgroundResource(R.drawable.home_zan_new_press);
							viewHolder.zanNumTv.setTextColor(mContext.getResources().getColor(R.color.common_red_n));
							JMiUtil.toast(mContext, R.string.home_like_success);
						}
					}

				}
            }
        });}

        // The right card mirrors the left card's binding with the _t views; a row without a right
        // card takes the else branch at the end.
        if(vo.getCardVOt()!=null){
            // Made visible again because a recycled row may have had its right card hidden for an
            // earlier row.
            viewHolder.rl_root_t.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lp =  (RelativeLayout.LayoutParams) viewHolder.iv_product_t.getLayoutParams();
            lp.width = lp.height = mImageViewWidth;
            viewHolder.iv_product_t.setLayoutParams(lp);

            if (StringUtil.isNotBlank(vo.getCardVOt().getProductImgUrl())) {
                mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getCardVOt().getProductImgUrl(), "/w/400"), viewHolder.iv_product_t, Global.mDefaultOptions);
            } else {
                viewHolder.iv_product_t.setImageDrawable(null);
                viewHolder.iv_product_t.setBackgroundResource(R.drawable.img_default);
            }

            if (StringUtil.isNotBlank(vo.getCardVOt().getAvatar())) {
                mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getCardVOt().getAvatar(), "/w/140"), viewHolder.headIv_t, Global.mDefaultOptions);
            } else {
                viewHolder.headIv_t.setBackgroundResource(R.drawable.img_default);
            }

            if (StringUtil.isNotBlank(vo.getCardVOt().getProductRegionCode())) {
                viewHolder.fromCountryIv_t.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getCardVOt().getProductRegionCode(), "/w/70"), viewHolder.fromCountryIv_t, Global.mDefaultOptions);
            } else {
                viewHolder.fromCountryIv_t.setVisibility(View.GONE);
            }
            if (vo.getCardVOt().getRoles() == 7) {
                viewHolder.renZhengIv_t.setVisibility(View.VISIBLE);
            } else {
                viewHolder.renZhengIv_t.setVisibility(View.GONE);
            }
            viewHolder.nameTv_t.setText(vo.getCardVOt().getSellerName());
            if (vo.getCardVOt().getFavoured()) {
                viewHolder.zanIv_t.setBackgroundResource(R.drawable.home_zan_new_press);
                viewHolder.zanNumTv_t.setTextColor(mContext.getResources().getColor(R.color.common_red_n));
            } else {
                viewHolder.zanIv_t.setBackgroundResource(R.drawable.home_zan_new_normal);
                viewHolder.zanNumTv_t.setTextColor(mContext.getResources().getColor(R.color.filter_select_n));
            }
            if (vo.getCardVOt().getFavourCnt() == 0) {
                viewHolder.zanNumTv_t.setText(R.string.zambia);
            } else {
                viewHolder.zanNumTv_t.setText(String.valueOf(vo.getCardVOt().getFavourCnt()));
            }

            if (vo.getCardVOt().getShareOrderCount() == 0) {
                viewHolder.shaiDanTv_t.setVisibility(View.GONE);
            } else {
                viewHolder.shaiDanTv_t.setVisibility(View.VISIBLE);
                viewHolder.shaiDanTv_t.setText(mContext.getResources().getString(R.string.shai_dan_num, vo.getCardVOt().getShareOrderCount()));
            }

            // Same like flow as the left card: nothing without user info, the login prompt for a
            // guest, otherwise the request plus an immediate local flip of this card's state.
            viewHolder.zanLl_t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
					if(Global.getUserInfo() != null) {
						if (Global.getUserInfo().isGuest_User()) {
							IntentManager.goPleaseLoginFirstActivity(mContext);
						} else {
							//如果已经赞过
							sendLikeReq(vo.getCardVOt());
							if (vo.getCardVOt().getFavoured()) {
								vo.getCardVOt().setFavourCnt(vo.getCardVOt().getFavourCnt() - 1);
								viewHolder.zanNumTv_t.setText(vo.getCardVOt().getFavourCnt() > 0 ? String.valueOf(vo.getCardVOt().getFavourCnt()) : "赞");
								vo.getCardVOt().setFavoured(false);
								viewHolder.zanIv_t.setBackgroundResource(R.drawable.home_zan_new_normal);
								viewHolder.zanNumTv_t.setTextColor(mContext.getResources().getColor(R.color.filter_select_n));
								JMiUtil.toast(mContext, R.string.home_cancle_like_success);
							} else {
								vo.getCardVOt().setFavoured(true);
								vo.getCardVOt().setFavourCnt(vo.getCardVOt().getFavourCnt() + 1);
								viewHolder.zanNumTv_t.setText(vo.getCardVOt().getFavourCnt() > 0 ? String.valueOf(vo.getCardVOt().getFavourCnt()) : "赞");
								viewHolder.zanIv_t.setBackgroundResource(R.drawable.home_zan_new_press);
								viewHolder.zanNumTv_t.setTextColor(mContext.getResources().getColor(R.color.common_red_n));
								JMiUtil.toast(mContext, R.string.home_like_success);
							}
						}
					}
                }
            });
            //标签
            viewHolder.labelView_t.removeAllViews();
            // Cleared the same way as the left labels before refilling; here labelView_t is taken
            // from the holder without another lookup.
            viewHolder.labelView_t.moreOne = false;
            if (vo.getCardVOt().getActivityDescription() != null) {
                for (int i = 0; i < vo.getCardVOt().getActivityDescription().size(); i++) {
                    if (viewHolder.labelView_t.moreOne) {
                        break;
                    }
                    TextView t = new TextView(mContext);
                    t.setText(vo.getCardVOt().getActivityDescription().get(i).getLabelname());
                    t.setTextColor(mContext.getResources().getColor(R.color.common_white));
                    t.setTextSize(11);
                    switch (vo.getCardVOt().getActivityDescription().get(i).getType()) {
                        case 1:
                            t.setBackgroundResource(R.drawable.shape_type_one);
                            break;
                        case 2:
                            t.setBackgroundResource(R.drawable.shape_type_two);
                            break;
                        case 3:
                            t.setBackgroundResource(R.drawable.shape_type_three);
                            break;
                        case 4:
                            t.setBackgroundResource(R.drawable.shape_type_four);
                            break;
                        case 5:
                            t.setBackgroundResource(R.drawable.shape_type_five);
                            break;
                        case 6:
                            t.setBackgroundResource(R.drawable.shape_type_six);
                            break;
                        case 7:
                            t.setBackgroundResource(R.drawable.shape_type_seven);
                            break;
                    }
                    viewHolder.labelView_t.addView(t);
                }
            }

            // Price and title follow the same formatting as the left card; the title passes
            // through StringUtil.replaceBlank before display.
            viewHolder.tv_price_t.setText("¥" + JMiUtil.formatMoney(vo.getCardVOt().getPrice()));
            viewHolder.tv_prodcut_title_t.setText(StringUtil.replaceBlank(vo.getCardVOt().getProductName()));
            viewHolder.rl_root_t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (StringUtil.isNotBlank(vo.getCardVOt().getGroupId())) {
                        IntentManager.goPinDanDetailActivity(mContext, vo.getCardVOt().getGroupId(), "", "",ptype);
                    } else {
                        IntentManager.goProductDetailActivity(mContext, vo.getCardVOt().getProductId(), false, type);
                    }
                }
            });
            viewHolder.userRl_t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    IntentManager.goPersonalPageActivity(mContext, vo.getCardVOt().getSellerId(), vo.getCardVOt().getRoles());
                }
            });

            // Same visibility rule as the left card: shown only for a present regular price above
            // 0.
            if (vo.getCardVOt().getRegularPrice() != null) {
                if (vo.getCardVOt().getRegularPrice().doubleValue() > 0) {
                    viewHolder.tv_orginal_price_t.setVisibility(View.VISIBLE);
                    viewHolder.tv_orginal_price_t.setText("¥" + JMiUtil.formatMoney(vo.getCardVOt().getRegularPrice()));
                } else {
                    viewHolder.tv_orginal_price_t.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_orginal_price_t.setVisibility(View.GONE);
            }

            // Same three guards as the left card decide whether the discount badge shows.
            if (vo.getCardVOt().getRegularPrice() != null && vo.getCardVOt().getPrice() != null) {
                if (vo.getCardVOt().getRegularPrice().doubleValue() > 0 && vo.getCardVOt().getPrice().doubleValue() > 0) {
                    if (vo.getCardVOt().getRegularPrice().doubleValue() > vo.getCardVOt().getPrice().doubleValue()) {
                        // The right card uses the same discount rule as the left: price / regular
                        // price * 10, rounded half-up to one place, and printed with one
                        // decimal.
                        double discount = vo.getCardVOt().getPrice().doubleValue() / vo.getCardVOt().getRegularPrice().doubleValue() * 10;
                        BigDecimal bg = new BigDecimal(discount);
                        double discount_new = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        viewHolder.tvCount_t.setText(String.format("%.1f", discount_new) + "折");
                        viewHolder.tvCount_t.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.tvCount_t.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.tvCount_t.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tvCount_t.setVisibility(View.GONE);
            }

        }else {
            // INVISIBLE rather than GONE keeps the empty right half taking up space, so a lone
            // left card keeps its half-width position.
            viewHolder.rl_root_t.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }







    /**
     * Builds the request from the product id and the current user's id, so it must only be called
     * when Global.getUserInfo() is not null, as both like handlers check first. The listener's
     * onResponse is empty, so neither success nor failure changes anything on screen.
     */
    private void sendLikeReq(FeedCardNewVO model) {
        LikeReq req = new LikeReq(model.getProductId(), Global.getUserInfo().getUid());
        HttpLoader.getDefault(mContext).like(req, new LikeHandler(new HttpResponseListener() {

            @Override
            public void onResponse(int code, Object responseObj, Object userData) {
            }
        }, null));

    }


    /**
     * Only changed through setIsEditMode, which also redraws the list.
     */
    private boolean mIsEditMode = false;
    /**
     * Null until setSelectedProductIds is called; the getter hands back this same reference.
     */
    private Map<String, Integer> mSelectedProductIdsMap;

    /**
     * Holds the child views of one row: the first group belongs to the left card and the _t group
     * to the right card, and both are filled once when the row layout is inflated.
     */
    public class ViewHolder {
        //左边
        public LinearLayout rl_root;
        public TextView tv_prodcut_title;
        public TextView tv_price;
        public ImageView iv_product;
        public ImageView headIv;
        public ImageView fromCountryIv;
        //原价
        public TextView tv_orginal_price;
        //打折
        public TextView tvCount;
        //晒单数量
        public TextView shaiDanTv;

        public TextView nameTv;

        public ImageView zanIv;
        public TextView zanNumTv;
        public ImageView renZhengIv;
        public LinearLayout zanLl;

        //标签
        public WordWrapViewOne labelView;

        public RelativeLayout userRl;


        //右边
        public LinearLayout rl_root_t;
        public TextView tv_prodcut_title_t;
        public TextView tv_price_t;
        public ImageView iv_product_t;
        public ImageView headIv_t;
        public ImageView fromCountryIv_t;
        //原价
        public TextView tv_orginal_price_t;
        //打折
        public TextView tvCount_t;
        //晒单数量
        public TextView shaiDanTv_t;

        public TextView nameTv_t;

        public ImageView zanIv_t;
        public TextView zanNumTv_t;
        public ImageView renZhengIv_t;
        public LinearLayout zanLl_t;

        //标签
        public WordWrapViewOne labelView_t;

        public RelativeLayout userRl_t;
    }

    /**
     * Click handler that carries a name, an id and a type and picks a destination screen from the
     * type.
     */
    private class textClick implements View.OnClickListener {

        private String name;
        private String id;
        int type;

        public textClick(String name, String id, int type) {
            this.name = name;
            this.id = id;
            this.type = type;
        }

        @Override
        public void onClick(View view) {
            // Types 1 and 2 share one destination, 3 and 4 each have their own, and any other type
            // does nothing. The type value is also passed on to the screen that opens.
            switch (type) {
                case 1:
                case 2:
                    IntentManager.goSingPageActivity(mContext, type, name, id);
                    break;
                case 3:
                    IntentManager.goCountryPageActivity(mContext, type, name, id);
                    break;
                case 4:
                    IntentManager.goHuatiPageActivity(mContext, type, name, id);
                    break;

            }
        }
    }
}
