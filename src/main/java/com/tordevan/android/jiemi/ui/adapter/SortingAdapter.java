/*
 * Shows AuthProSortVO entries as single text rows, each showing the entry's classify name. The
 * adapter keeps its own ArrayList: updateList replaces its contents with the given entries and
 * addList appends them. Both then call notifyDataSetChanged so the list view rebinds.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthProSortVO;

import java.util.ArrayList;
import java.util.List;

public class SortingAdapter extends AbstractAdapter
{

    /**
     * Owned by the adapter; callers' lists are copied in with addAll, so later changes to them do
     * not show here.
     */
    private List<AuthProSortVO> mDataList = new ArrayList<AuthProSortVO>();

    private Context context;
    
    /**
     * Holds only the entry most recently bound; getView overwrites it on each call.
     */
    private AuthProSortVO vo;

    public SortingAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    @Override
    public AuthProSortVO getItem(int position)
    {
        // Returns null when empty; a non-empty list still needs an in-range position.
        return mDataList != null && mDataList.size() > 0 ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids shift when entries are added before an item.
        return position;
    }

    public void updateList(List<AuthProSortVO> newDataList)
    {
        if (mDataList == null)
        {
            mDataList = new ArrayList<AuthProSortVO>();
        }
        // Clearing comes first, so a null or empty newDataList leaves the adapter empty: passing
        // [a, b] after [x] gives [a, b].
        mDataList.clear();
        if (newDataList != null && newDataList.size() > 0)
        {
            mDataList.addAll(newDataList);
        }
        notifyDataSetChanged();
    }

    public void addList(List<AuthProSortVO> newDataList)
    {
        if (mDataList == null)
        {
            mDataList = new ArrayList<AuthProSortVO>();
        }
        if (newDataList != null && newDataList.size() > 0)
        {
            mDataList.addAll(newDataList);
        }
        // Notifies even when nothing was appended, which costs only a rebind.
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        vo = mDataList.get(position);
        ViewHolder holder;
        if (convertView == null)
        {
            // Inflated with a null parent; the holder caches the text view so recycled rows skip
            // findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sorting_cust, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.classifys.setText(vo.getClassifyName());
        return convertView;
    }

    class ViewHolder
    {

        TextView classifys;

        ViewHolder(View v)
        {
            classifys = (TextView) v.findViewById(R.id.classifys);
        }
    }
}
