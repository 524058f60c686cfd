/*
 * Shows each HisProductVO of the given list as a cell with its product image and a price, reusing
 * inflated cells through a ViewHolder kept in the view's tag.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.HisProductVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class HisAdapter extends AbstractAdapter {
    private List<HisProductVO> recommendProductVOs;
    private LayoutInflater inflater;
    @SuppressWarnings("unused")
	private Context context;

    public HisAdapter(Context context, List<HisProductVO> recommendProductVOs) {
        this.recommendProductVOs = recommendProductVOs;
        inflater = LayoutInflater.from(context);
        this.context=context;
    }
    @Override
    public int getCount() {
        return recommendProductVOs == null ? 0 : recommendProductVOs.size();
    }

    @Override
    public Object getItem(int position){
        // Only a null list is checked; the position must lie within the list.
        return recommendProductVOs != null ? recommendProductVOs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        // Child views are looked up once per inflated cell; a recycled cell gets its holder back
        // from the tag.
        if (convertView == null) {
            h = new ViewHolder();
            convertView = inflater.inflate(R.layout.recommment_his_item,null);
            h.proImageView = (ImageView) convertView.findViewById(R.id.pro_img);
            h.priceTextView = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(h);
        }else{
            h = (ViewHolder)convertView.getTag();
        }
        final HisProductVO recommendProductVO = recommendProductVOs.get(position);
        // A blank URL issues no load and clears the image view.
        if(StringUtil.isNotBlank(recommendProductVO.getProductImgUrl())){
        	mImageLoader.displayImage(recommendProductVO.getProductImgUrl(),  h.proImageView);
        	
        }else{
        	// Stopping a pending load for this view keeps an image requested for an earlier item
        	// in a recycled cell from arriving here later.
        	mImageLoader.cancelDisplayTask(h.proImageView);
        	h.proImageView.setImageDrawable(null);
        }
        // The price goes through JMiUtil.formatMoney and gets a "¥" prefix.
        String onSalePrice = JMiUtil.formatMoney(recommendProductVO.getPrice());
        h.priceTextView.setText("¥"+onSalePrice);
        return convertView;
    }

    class ViewHolder {
        ImageView proImageView;
        TextView priceTextView;

    }
}
