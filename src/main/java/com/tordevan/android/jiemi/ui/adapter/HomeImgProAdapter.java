/*
 * Shows recommended products as image and price cells, plus one extra cell after the last product
 * that shows only the sell_out image. getCount adds one to the list size, and getView treats the
 * position equal to the list size as that extra cell. Because cells are recycled, getView sets the
 * visibility of all three views on every call.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.RecommendProductVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 推荐商品图片的adapter，末尾多出一项用于显示sell_out图
 */
public class HomeImgProAdapter extends AbstractAdapter {
    // 推荐商品
    private List<RecommendProductVO> recommendProductVOs;
    private LayoutInflater inflater;
    @SuppressWarnings("unused")
	private Context context;

    public HomeImgProAdapter(Context context, List<RecommendProductVO> recommendProductVOs) {
        this.recommendProductVOs = recommendProductVOs;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // For 3 products this returns 4, and position 3 is the sell-out cell; a null list gives 0,
        // not 1.
        return recommendProductVOs == null ? 0 : (recommendProductVOs.size() + 1);
    }

    @Override
    public Object getItem(int position) {
        return recommendProductVOs != null ? recommendProductVOs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        if (convertView == null) {
            h = new ViewHolder();
            convertView = inflater.inflate(R.layout.recommment_his_item, null);
            h.proImageView = (ImageView) convertView.findViewById(R.id.pro_img);
            h.priceTextView = (TextView) convertView.findViewById(R.id.price);
            h.sellOut = (ImageView) convertView.findViewById(R.id.sell_out);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        
        // Hidden first so a recycled sell-out cell does not keep the sell_out image over a
        // product.
        h.sellOut.setVisibility(View.GONE);
        if (position == recommendProductVOs.size()) {
            h.proImageView.setVisibility(View.GONE);
            h.priceTextView.setVisibility(View.GONE);;
            h.sellOut.setVisibility(View.VISIBLE);
        } else {
            h.proImageView.setVisibility(View.VISIBLE);
            h.priceTextView.setVisibility(View.VISIBLE);;
            RecommendProductVO recommendProductVO = recommendProductVOs.get(position);
            // A blank URL clears the image and shows img_default as background; otherwise the URL
            // goes through getSmallImageUrl with "/w/400" before loading.
            if (StringUtil.isNotBlank(recommendProductVO.getProductImgUrl())) {
            	mImageLoader.displayImage(ImageUtils.getSmallImageUrl(recommendProductVO.getProductImgUrl(), "/w/400"), h.proImageView,Global.mDefaultOptions);
            } else {
                h.proImageView.setImageDrawable(null);
                h.proImageView.setBackgroundResource(R.drawable.img_default);
            }
            // The price goes through JMiUtil.formatMoney and gets a "¥" prefix.
            String onSalePrice = JMiUtil.formatMoney(recommendProductVO.getPrice());
            h.priceTextView.setText("¥" + onSalePrice);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView proImageView;
        TextView priceTextView;
        ImageView sellOut;
    }
}
