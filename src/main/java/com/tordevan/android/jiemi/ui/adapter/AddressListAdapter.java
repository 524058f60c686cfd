/*
 * Supplies AddressVO rows to a list view by inflating one item layout per row and keeping its
 * name, phone and address TextViews in a Holder tag. updateList replaces the backing list and asks
 * the view to redraw.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;

import java.util.List;

public class AddressListAdapter extends AbstractAdapter{


    private Activity mActivity;
    @Override
    public int getCount() {
        // A null or empty list both count as zero rows.
        return datas!=null&&datas.size()>0?datas.size():0;
    }

    private List<AddressVO> datas;


    public AddressListAdapter( Activity mActivity,List<AddressVO> datas){
        this.mActivity=mActivity;
        this.datas=datas;
    }
    @Override
    public AddressVO getItem(int pos) {
        // Returns null for a null or empty list or a position past the last index; a negative
        // position still reaches List.get and throws.
        if (datas!=null&&datas.size()>0&&pos<=datas.size()-1){
            return datas.get(pos);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            // The inflater comes from the activity's system services, so it uses the activity's
            // theme.
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(mActivity.
                    LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_adapter_address_list_item, null);
            Holder holder = new Holder();

            holder.mItemName = (TextView) convertView.findViewById(R.id.address_buyer_name);
            holder.mItemPhone = (TextView) convertView.findViewById(R.id.address_buyer_phone);
            holder.mItemAddress = (TextView) convertView.findViewById(R.id.address_buyer_address);

            convertView.setTag(holder);
        } else {
            Holder holder = (Holder) convertView.getTag();
        }
        AddressVO item= datas.get(position);



        return convertView;
    }




    /**
     * Keeps the caller's list by reference and redraws, so later changes to that list appear on
     * the next redraw.
     */
    public void updateList(List<AddressVO> list){
        this.datas=list;
        notifyDataSetChanged();

    }

    class Holder{

        TextView mItemName;
        TextView mItemPhone;
        TextView mItemAddress;


    }
}
