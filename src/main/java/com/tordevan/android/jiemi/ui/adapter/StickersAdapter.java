/*
 * Shows sticker choices from a list of ItemStickers, with the selected one highlighted. The
 * selected state lives in each item's own flag. getView styles each row from that flag and also
 * records the last selected row it bound in selectedPosition. reduction, setInitialState and
 * selectedItem use that recorded position to clear the old choice when a new one is marked.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

import java.util.List;

public class StickersAdapter extends ArrayAdapter<StickersAdapter.ItemStickers> {

    /**
     * -1 means no selected row has been bound yet. It changes only inside getView, so after a
     * selection change it keeps the old position until the newly selected row is drawn.
     */
    private int selectedPosition = -1;

    public StickersAdapter(Context context, int resource, List<ItemStickers> objects) {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_stickers, null);
            mViewHolder = new ViewHolder();
            mViewHolder.img = (ImageView) convertView.findViewById(R.id.img_stickers);
            mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            mViewHolder.reStickers = (RelativeLayout) convertView.findViewById(R.id.item_stickers_n);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        ItemStickers item = getItem(position);
        mViewHolder.img.setImageResource(item.getImgRes());
        mViewHolder.tvName.setText(item.getName());
        // Both branches set the styling of all three views, because recycled rows move between
        // selected and unselected items.
        if (item.isSelected()) {
            mViewHolder.reStickers.setBackgroundResource( R.drawable.shape_filter_bg);
            mViewHolder.tvName.setBackgroundColor(getContext().getResources().getColor( R.color.filter_select));
            mViewHolder.img.setBackgroundResource(android.R.color.transparent);
            mViewHolder.tvName.setTextColor(Color.WHITE);
            selectedPosition = position;
        } else {
            mViewHolder.reStickers.setBackground(null);
            mViewHolder.img.setBackgroundResource(R.color.color_4f4f4f);
            mViewHolder.tvName.setTextColor(Color.parseColor(getContext().getString(R.color.filter_select_n)));
            mViewHolder.tvName.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        }
        return convertView;
    }

    /**
     * Clears the flag on the recorded row and refreshes. selectedPosition itself is left as it is
     * and changes only when getView binds another selected row.
     */
    public void reduction() {
        if (selectedPosition != -1) {
            getItem(selectedPosition).setSelected(false);
            notifyDataSetChanged();
        }
    }

    /**
     * Needs at least one item, since getItem(0) on an empty list throws. The earlier selection is
     * cleared first, so item 0 ends up as the only flagged item.
     */
    public void setInitialState() {
        reduction();
        getItem(0).setSelected(true);
    }

    /**
     * Example: with row 2 recorded as selected, selectedItem(5) flags row 5, then reduction
     * unflags row 2 and refreshes; binding row 5 then records 5. Selecting the recorded row again,
     * or selecting when nothing is recorded, only refreshes.
     */
    public void selectedItem(int position) {
        ItemStickers item = getItem(position);
        if (item != null) {
            item.setSelected(true);
            if (selectedPosition != -1 && selectedPosition != position) {
                reduction();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    class ViewHolder {
        RelativeLayout reStickers;
        ImageView img;
        TextView tvName;
    }

    /**
     * Holds a drawable resource id, a display name and the selection flag that the adapter reads.
     * New items start unselected.
     */
    public static class ItemStickers {
        private int imgRes;
        private String name;
        private boolean isSelected;

        public ItemStickers(int imgRes, String name) {
            this.imgRes = imgRes;
            this.name = name;
        }

        public int getImgRes() {
            return imgRes;
        }

        public void setImgRes(int imgRes) {
            this.imgRes = imgRes;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
