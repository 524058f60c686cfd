/*
 * Binds a product list in which each row shows two product cards side by side: a HomeProVO's
 * getCardVO() fills the left card and getCardVOt() the right one. Callers load rows with
 * updateList, addList or clearList, and each of these redraws the list. For each card getView
 * sizes a square image, loads it through the inherited mImageLoader, fills in the price, title,
 * struck-through original price and at most one activity badge, and attaches a click handler. A
 * tap opens the group-buy detail screen when the card has a group id and the product detail screen
 * otherwise, passing the ptype or type given at construction.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeProVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The count is the number of HomeProVO rows, not products, so N rows show up to 2N cards.
 */
public class PersonalPageGoodsAdapter extends AbstractAdapter
{
    protected static final String TAG = "UserCollectionAdapter";

    private LayoutInflater inflater;
    private List<HomeProVO> dataList = new ArrayList<HomeProVO>();
    private Context mContext;
    private boolean mIsEditMode = false;
    private Map<String, Integer> mSelectedProductIdsMap;
    /**
     * Used as both width and height of both cards' images, so every product image is square.
     */
    private int mImageViewWidth;
    /**
     * Passed on to the product detail screen when a card without a group id is tapped.
     */
    private String type;
    /**
     * Passed on to the group-buy detail screen when a card with a group id is tapped.
     */
    private String ptype;

    public PersonalPageGoodsAdapter(Activity context , String type,String ptype)
    {
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.type = type ;
        this.ptype = ptype;
        conculateImageViewWidth();
    }

    private void conculateImageViewWidth()
    {

        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Half the screen width after taking 10 px off the whole row; for example, a 1080 px wide
        // screen gives (1080 - 10) / 2 = 535 px per image.
        mImageViewWidth = (screenWidth - 10) / 2;
    }

    public boolean getIsEditMode()
    {
        return mIsEditMode;
    }

    public void setIsEditMode(boolean isEditMode)
    {
        this.mIsEditMode = isEditMode;
        // Redraws every visible row so they pick up the new mode.
        notifyDataSetChanged();
    }

    public Map<String, Integer> getSelectedProductIds()
    {
        return mSelectedProductIdsMap;
    }

    public void setSelectedProductIds(Map<String, Integer> selectedProductIdsMap)
    {
        // Keeps the caller's map object itself, so later changes the caller makes to it are seen
        // through getSelectedProductIds.
        this.mSelectedProductIdsMap = selectedProductIdsMap;
    }

    @Override
    public int getCount()
    {
        // A null or empty list reports zero rows, so the list shows nothing.
        if (dataList == null || dataList.size() <= 0)
        {
            return 0;
        } else
        {
            return dataList.size();
        }
    }

    @Override
    public HomeProVO getItem(int position)
    {
        // Returns null when there is no data; otherwise it indexes straight into the list.
        if (dataList == null || dataList.size() <= 0)
        {

            return null;
        } else
        {
            return dataList.get(position);
        }
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids shift whenever rows are added or cleared.
        return position;
    }

    public void updateList(List<HomeProVO> list)
    {
        // Keeps the caller's list object, so later addList and clearList calls change that same
        // list.
        this.dataList = list;
        this.notifyDataSetChanged();
    }

    public void addList(List<HomeProVO> list)
    {
        // An empty or null batch is ignored and causes no redraw.
        if (list == null || list.isEmpty())
        {
            return;
        }
        this.dataList.addAll(list);
        this.notifyDataSetChanged();
    }

    public void clearList()
    {
        if (dataList != null)
        {
            // Clears the list in place, so a list handed to updateList is emptied for its owner
            // too.
            dataList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final HomeProVO vo = dataList.get(position);
        ViewHolder holder;

        // Inflates the row and looks up its views only once; recycled rows reuse the cached
        // holder, so every value bound below must be set again for each row.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_personal_page_pro_item, null);

            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_user_goods_price);
            holder.tv_prodcut_title = (TextView) convertView.findViewById(R.id.tv_prodcut_title);
            holder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
            holder.rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            holder.proActionImg = (ImageView) convertView.findViewById(R.id.iv_product_action);
            holder.tv_orginal_price = (TextView) convertView.findViewById(R.id.tv_orginal_price);
            // setFlags replaces the paint's flags with strike-through plus anti-aliasing; this is
            // done once per inflated view because the flag stays with the recycled view.
            holder.tv_orginal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            holder.tv_price_t = (TextView) convertView.findViewById(R.id.tv_user_goods_price_t);
            holder.tv_prodcut_title_t = (TextView) convertView.findViewById(R.id.tv_prodcut_title_t);
            holder.iv_product_t = (ImageView) convertView.findViewById(R.id.iv_product_t);
            holder.rl_root_t = (RelativeLayout) convertView.findViewById(R.id.rl_root_t);
            holder.proActionImgT = (ImageView) convertView.findViewById(R.id.iv_product_action_t);
            holder.tv_orginal_price_t = (TextView) convertView.findViewById(R.id.tv_orginal_price_t);
            holder.tv_orginal_price_t.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        //左边布局显示
        if (vo.getCardVO() != null)
        {
            // The image's layout params are resized in place to the precomputed square size.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_product.getLayoutParams();
            lp.width = mImageViewWidth;
            lp.height = lp.width;
            holder.iv_product.setLayoutParams(lp);
            // getSmallImageUrl is given the "/w/400" suffix to build the URL that is loaded.
            mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getCardVO().getProductImgUrl(), "/w/400"),
                    holder.iv_product, Global.mDefaultOptions);

            holder.tv_price.setText("¥" + JMiUtil.formatMoney(vo.getCardVO().getPrice()));
            holder.tv_prodcut_title.setText(StringUtil.replaceBlank(vo.getCardVO().getProductName()));
            // A new listener is set on each bind and captures this row's vo, so a recycled row
            // opens the product now shown rather than the earlier one.
            holder.rl_root.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    // A non-blank group id opens the group-buy detail with ptype; otherwise the
                    // product detail opens by product id, with false and type.
                    if (StringUtil.isNotBlank(vo.getCardVO().getGroupId()))
                    {
                        IntentManager.goPinDanDetailActivity(mContext, vo.getCardVO().getGroupId(), "", "" , ptype );
                    } else
                    {
                        IntentManager.goProductDetailActivity(mContext,
                                vo.getCardVO().getProductId(), false , type);
                    }

                }
            });
            //原价显示
            if (vo.getCardVO().getRegularPrice() != null && StringUtil.isNotBlank(vo.getCardVO().getRegularPrice() + ""))
            {
                // The original price shows only when it is present, has non-blank text and is
                // above zero; for example, 0 or a negative value hides it with GONE.
                if (vo.getCardVO().getRegularPrice().doubleValue() > 0)
                {
                    holder.tv_orginal_price.setVisibility(View.VISIBLE);
                    holder.tv_orginal_price.setText("¥" + JMiUtil.formatMoney(vo.getCardVO().getRegularPrice()));
                } else
                {
                    holder.tv_orginal_price.setVisibility(View.GONE);
                }
            } else
            {
                holder.tv_orginal_price.setVisibility(View.GONE);
            }
            //显示标签
            holder.tv_price.setCompoundDrawables(null, null, null, null);
            // The badge was cleared just above, so a card with no activity list shows none. Each
            // entry overwrites the badge and unknown types clear it, so the last entry decides:
            // types [2, 5] end with no badge, and [5, 3] end with the type 3 badge.
            if (vo.getCardVO().getActivityDescription() != null)
            {
                for (int i = 0; i < vo.getCardVO().getActivityDescription().size(); i++)
                {
                    switch (vo.getCardVO().getActivityDescription().get(i).getType())
                    {
                        case 2:
                            //闪购
                            Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.shan_gou_n);
                            // setCompoundDrawables draws a drawable within the bounds it already
                            // has, so they are set to its minimum size first.
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            holder.tv_price.setCompoundDrawables(drawable2, null, null, null);
                            break;

                        case 3:
                            //限时特价
                            Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.xianshi_te_jia);
                            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                            holder.tv_price.setCompoundDrawables(drawable3, null, null, null);
                            break;
                        case 4:
                            //拼单
                            Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.pindan_price_n);
                            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                            holder.tv_price.setCompoundDrawables(drawable4, null, null, null);
                            break;
                        default:
                            holder.tv_price.setCompoundDrawables(null, null, null, null);
                            break;
                    }
                }

            }

        }
        //右边布局显示
        if (vo.getCardVOt() != null)
        {
            // Made visible again because this recycled view may have had its right card hidden for
            // an earlier row.
            holder.rl_root_t.setVisibility(View.VISIBLE);
            // Same square sizing as the left image.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_product_t.getLayoutParams();
            lp.width = mImageViewWidth;
            lp.height = lp.width;
            holder.iv_product_t.setLayoutParams(lp);
            mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getCardVOt().getProductImgUrl(), "/w/400"),
                    holder.iv_product_t, Global.mDefaultOptions);

            holder.tv_price_t.setText("¥" + JMiUtil.formatMoney(vo.getCardVOt().getPrice()));
            holder.tv_prodcut_title_t.setText(StringUtil.replaceBlank(vo.getCardVOt().getProductName()));
            // Same click routing as the left card, reading getCardVOt() of the vo captured for
            // this row.
            holder.rl_root_t.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    if (StringUtil.isNotBlank(vo.getCardVOt().getGroupId()))
                    {
                        IntentManager.goPinDanDetailActivity(mContext, vo.getCardVOt().getGroupId(), "", "" ,ptype);
                    } else
                    {
                        IntentManager.goProductDetailActivity(mContext,
                                vo.getCardVOt().getProductId(), false , type);
                    }
                }
            });
            //原价显示
            if (vo.getCardVOt().getRegularPrice() != null && StringUtil.isNotBlank(vo.getCardVOt().getRegularPrice() + ""))
            {
                // Same rule as the left card: present, non-blank and above zero.
                if (vo.getCardVOt().getRegularPrice().doubleValue() > 0)
                {
                    holder.tv_orginal_price_t.setVisibility(View.VISIBLE);
                    holder.tv_orginal_price_t.setText("¥" + JMiUtil.formatMoney(vo.getCardVOt().getRegularPrice()));
                } else
                {
                    holder.tv_orginal_price_t.setVisibility(View.GONE);
                }
            } else
            {
                holder.tv_orginal_price_t.setVisibility(View.GONE);
            }
            //显示标签
            holder.tv_price_t.setCompoundDrawables(null, null, null, null);
            // The last entry decides the right card's badge too, and unknown types clear it.
            if (vo.getCardVOt().getActivityDescription() != null)
            {
                for (int i = 0; i < vo.getCardVOt().getActivityDescription().size(); i++)
                {
                    switch (vo.getCardVOt().getActivityDescription().get(i).getType())
                    {
                        case 2:
                            //闪购
                            Drawable drawable2 = mContext.getResources().getDrawable(R.drawable.shan_gou_n);
                            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                            holder.tv_price_t.setCompoundDrawables(drawable2, null, null, null);
                            break;

                        case 3:
                            //限时特价
                            Drawable drawable3 = mContext.getResources().getDrawable(R.drawable.xianshi_te_jia);
                            drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                            holder.tv_price_t.setCompoundDrawables(drawable3, null, null, null);
                            break;
                        case 4:
                            //拼单
                            Drawable drawable4 = mContext.getResources().getDrawable(R.drawable.pindan_price_n);
                            drawable4.setBounds(0, 0, drawable4.getMinimumWidth(), drawable4.getMinimumHeight());
                            holder.tv_price_t.setCompoundDrawables(drawable4, null, null, null);
                            break;
                        default:
                            holder.tv_price_t.setCompoundDrawables(null, null, null, null);
                            break;
                    }
                }

            }


        } else
        {
            // INVISIBLE rather than GONE keeps the right card's space in the layout when a row has
            // only one product.
            holder.rl_root_t.setVisibility(View.INVISIBLE);

        }


        return convertView;
    }

    /**
     * Caches one row's views; the fields ending in t or T belong to the right card and the others
     * to the left card.
     */
    public class ViewHolder
    {
        public ImageView iv_product;
        public RelativeLayout rl_root;
        public TextView tv_price;
        public TextView tv_prodcut_title;
        public ImageView proActionImg;
        public TextView tv_orginal_price;

        public ImageView iv_product_t;
        public RelativeLayout rl_root_t;
        public TextView tv_price_t;
        public TextView tv_prodcut_title_t;
        public ImageView proActionImgT;
        public TextView tv_orginal_price_t;

    }
}
