/*
 * Shows country and region entries as rows of Chinese name, English name and dial code in a list
 * backed by ArrayAdapter's own storage. A section header sits over each row whose sort letters
 * differ from the row above. updateList replaces the contents and addList appends, each ending
 * with one change notification.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryRegionVO;

import java.util.List;

/**
 * 国家地区信息adapter
 */
public class CountryInfomationAdapter extends ArrayAdapter<CountryRegionVO> {

    class ViewHolder {
        TextView alpha;
        TextView tvCountry;
    }

    public CountryInfomationAdapter(Context context, int resource, List<CountryRegionVO> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_country_infomation, null);
            mViewHolder = new ViewHolder();
            mViewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
            mViewHolder.tvCountry = (TextView) convertView.findViewById(R.id.tv_country);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        CountryRegionVO item = getItem(position);
        mViewHolder.tvCountry.setText(item.getCname() + "  " + item.getEname() + "  ( + " + item.getTelCode() + " )");

        String currentStr = item.getSortLetters();
        String previewStr;
        // Row 0 compares against a single space, so it gets a header unless its own sort letters
        // are that space.
        if ((position - 1) >= 0) {
            previewStr = getItem(position - 1).getSortLetters();
        } else {
            previewStr = " ";
        }
        if (!previewStr.equals(currentStr)) {
            mViewHolder.alpha.setVisibility(View.VISIBLE);
            mViewHolder.alpha.setText(currentStr);
        } else {
            mViewHolder.alpha.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void updateList(List<CountryRegionVO> list) {
        if (list != null) {
            clear();
            // Adding with notifications off avoids a redraw per item, and one notifyDataSetChanged
            // follows. A null list leaves the contents as they were, while an empty list clears
            // them.
            this.setNotifyOnChange(false);
            for (CountryRegionVO item : list) {
                this.add(item);
            }
            this.setNotifyOnChange(true);
            this.notifyDataSetChanged();
        }
    }

    public void addList(List<CountryRegionVO> list) {
        if (list != null) {
            this.setNotifyOnChange(false);
            for (CountryRegionVO item : list) {
                this.add(item);
            }
            this.setNotifyOnChange(true);
            this.notifyDataSetChanged();
        }
    }
}
