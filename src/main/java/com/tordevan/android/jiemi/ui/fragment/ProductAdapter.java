/*
 * Backs a list of products, with each row showing a product's name and amount from the
 * logistics_product_item_message layout. Rows are inflated once and reused through a Holder stored
 * as the view's tag, so a recycled row only has its text rebound.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductVO;

import java.util.List;

class ProductAdapter extends BaseAdapter {
    private Context mContext;
    private List<ProductVO> productVOs;

    /**
     * Holds a row's two text views so that recycled rows skip findViewById.
     */
    class Holder {
        TextView productNum;
        TextView productName;
    }

    public ProductAdapter(Context context, List<ProductVO> productVOs) {
        this.mContext = context;
        this.productVOs = productVOs;
    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor; it is kept by reference, so outside changes
        // to it change this count.
        return productVOs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.logistics_product_item_message, null);
            holder = new Holder();
            holder.productName = (TextView) convertView.findViewById(R.id.product_name);
            holder.productNum = (TextView) convertView.findViewById(R.id.product_num);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Binds by position into that same list; getItem and getItemId are not used to find the
        // product.
        ProductVO productVO = productVOs.get(position);
        holder.productName.setText(productVO.getName());
        holder.productNum.setText(productVO.getAmount());
        return convertView;
    }
}
