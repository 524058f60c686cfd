/*
 * Shows markets as list rows with a name and a distance, striped in two alternating backgrounds.
 * update replaces the list only when given a non-empty list, addList appends and creates the list
 * on first use, and clear empties it; each change that takes place calls notifyDataSetChanged.
 * getView binds the item at a position through a cached ViewHolder.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.MarketVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MarketAdapter extends AbstractAdapter {

    /**
     * Null until update or addList supplies data; getCount and getItem treat null as empty.
     */
    private List<MarketVO> dataList;
    private Context mContext;

    public List<MarketVO> getDataList() {
    	return dataList;
    }
    
    public MarketAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    /**
     * A null or empty list is ignored and the old rows stay, so update cannot empty the list;
     * clear does that.
     */
    public void update(List<MarketVO> newDataList) {
        if (newDataList != null && newDataList.size() > 0) {
            this.dataList = newDataList;
            notifyDataSetChanged();
        }
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void addList(List<MarketVO> list) {
        if (dataList == null) {
            dataList = new ArrayList<MarketVO>();
        }
        if (list != null) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return dataList != null && dataList.size() > 0 ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.layout_search_mall_item, null);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_search_mall_item_address);
            holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_search_mall_item_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row keeps its old text unless both fields are set below, which is why blank
        // values write an empty string.
        MarketVO item = dataList.get(position);
        if (StringUtil.isNotBlank(item.getName())) {
            holder.tvAddress.setText(item.getName());
        } else {
            holder.tvAddress.setText("");
        }
        if (StringUtil.isNotBlank(item.getDistance())) {
            // The distance string gets a km suffix: "3.2" shows as 3.2km.
            holder.tvDistance.setText(item.getDistance() + "km");
        } else {
            holder.tvDistance.setText("");
        }
        // Even positions (0, 2, 4) use the dark selector and odd ones the white selector, giving
        // striped rows.
        if ((position % 2 == 0) || position == 0) {
            convertView.setBackgroundResource(R.drawable.selector_item_market_default_dark);
        } else {
            convertView.setBackgroundResource(R.drawable.selector_item_market_default_white);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvAddress;
        TextView tvDistance;
    }
}
