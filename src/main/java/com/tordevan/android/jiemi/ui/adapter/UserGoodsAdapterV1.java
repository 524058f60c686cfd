/*
 * Shows a list of goods items as square grid cells, three cells across the screen, each with an
 * image, a price and a status marker. The constructor works out the cell size once from the screen
 * width. getView then builds or reuses a cell for each position from the shared item list.
 * updateList swaps in a new list and addList appends to it, and both ask the view to redraw.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class UserGoodsAdapterV1 extends AbstractAdapter {

    private LayoutInflater inflater;
    private List<GoodsItemVO> dataList;
    private Context mContext;
    private int mWidth;
    private DisplayImageOptions mOptions;
    private int mPadding;

    public UserGoodsAdapterV1(Context context, List<GoodsItemVO> dataList) {
        inflater = LayoutInflater.from(context);
        // A null or empty list is replaced by a new one, so addList has something to append to. A
        // non-empty list is kept by reference, so the caller's list and this adapter's list change
        // together.
        if (dataList == null || dataList.size() == 0) {
            this.dataList = new ArrayList<GoodsItemVO>();
        } else {
            this.dataList = dataList;
        }
        this.mContext = context;

        DeviceConfig.Device device = DeviceConfig.getDevice(mContext);
        int SPACING = (int) this.mContext.getResources().getDimension(R.dimen.common_margin_micro);

        // Two spacings are taken from the screen width and the rest is split in three, so three
        // cells fit in a row. For example, a 1080 px screen with 10 px spacing gives (1080 - 20) /
        // 3 = 353 px per cell.
        mWidth = (device.getWidth() - 2 * SPACING)/3;
        mPadding = (int) (4 * device.getDensity());
    }

    @Override
    public int getCount() {
        // A list set to null through updateList counts as empty.
        return (null != dataList && dataList.size() > 0) ? dataList.size() : 0;
    }

    public Object getItem(int position) {
        return (null != dataList && dataList.size() > 0) ? dataList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public void updateList(List<GoodsItemVO> dataList) {
        // The list may be null here; getCount then reports 0, and addList starts a fresh list.
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    public void addList(List<GoodsItemVO> dataList) {
        if (this.dataList == null) {
            this.dataList = new ArrayList<GoodsItemVO>();
        }

        if(dataList != null){
            this.dataList.addAll(dataList);
            this.notifyDataSetChanged();
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.d(tag,"getView of PersonalGoodsAdapter,position:"+position);
        ViewHolder vh;
        // A new cell is built only when no view can be recycled. Its child views are cached in a
        // ViewHolder under the view's tag, and its size is fixed as a square of the computed
        // width.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_goods_item_v1, null);
            vh.goodImageIv = (ImageView) convertView.findViewById(R.id.grid_goods_item_img);
            vh.goodPriceTv = (TextView) convertView.findViewById(R.id.grid_goods_item_price);
            vh.goodStatus = (ImageView) convertView.findViewById(R.id.grid_goods_item_status);

            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(mWidth, mWidth);
            convertView.setLayoutParams(layoutParams);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        GoodsItemVO vo = dataList.get(position);
        if(StringUtil.isNotBlank(vo.getGoodImageUrl())) {
            mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getGoodImageUrl(), "/w/266"),vh.goodImageIv, Global.getCustomImageOption(3));
        } else {
            // The image loader is still called when there is no URL, so a recycled cell does not
            // keep showing an earlier item's image.
            mImageLoader.displayImage(null, vh.goodImageIv, Global.getCustomImageOption(3));
        }
        // The price is formatted, placed into a string resource and rendered as HTML.
        vh.goodPriceTv.setText(Html.fromHtml(mContext.getString(R.string.personal_page_price_icon, JMiUtil.formatMoney(new BigDecimal(vo.getGoodPrice())))));
        // Both branches set the visibility because recycled cells carry over the state of the item
        // they showed before.
        if (!StringUtil.isBlank(vo.getStatus()) && vo.getStatus().equals("INSTOCK")) {
            vh.goodStatus.setVisibility(View.VISIBLE);
        } else {
            vh.goodStatus.setVisibility(View.GONE);
        }

        return convertView;
    }


    public class ViewHolder {
        public ImageView goodImageIv;
        public TextView goodPriceTv;
        public ImageView goodStatus;
    }
}
