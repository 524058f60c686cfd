/*
 * Shows a list of StartBuyerVO entries, each with the buyer's avatar, name, country and badge, or
 * a "more" row when the entry has no user id. Rows come in through updateList, which replaces, or
 * addList, which appends. getView rebinds a cached ViewHold on each call. The adapter also listens
 * for a store-coupon request and turns each outcome into a toast after closing the wait dialog.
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
import com.tordevan.android.jiemi.data.domain.bizentity.StartBuyerVO;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ReceiveStoreCouponsResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class StartBuyerAdapter extends AbstractAdapter implements
        HttpResponseListener {

    /**
     * Null until the first updateList or addList; getCount reports 0 while it is null.
     */
    private List<StartBuyerVO> couponsVOs;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private Context context;

    public StartBuyerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return couponsVOs != null ? couponsVOs.size() : 0;
    }

    @Override
    public StartBuyerVO getItem(int position) {
        // Returns null only when no list has been set; an out-of-range position throws from
        // List.get.
        return couponsVOs != null ? couponsVOs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    /**
     * Clears first, so a null argument empties the backing list. notifyDataSetChanged runs for
     * every call.
     */
    public void updateList(List<StartBuyerVO> newDataList) {
        if (couponsVOs == null) {
            couponsVOs = new ArrayList<>();
        }
        couponsVOs.clear();
        if (newDataList != null) {
            couponsVOs.addAll(newDataList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows. A null list skips both the append and the refresh.
     */
    public void addList(List<StartBuyerVO> list) {
        if (this.couponsVOs == null) {
            couponsVOs = new ArrayList<>();
        }
        if (list != null) {
            couponsVOs.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold holder;
        if (convertView == null) {
            holder = new ViewHold();
            convertView = inflater
                    .inflate(R.layout.start_buyer_item_layout, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.one_name);
            holder.countryTv = (TextView) convertView.findViewById(R.id.location_one);
            holder.headIv = (ImageView) convertView.findViewById(R.id.head_icon_one);
            holder.renzhengIv = (ImageView) convertView.findViewById(R.id.share_pro_detail_renzheng_one);
            holder.countryIv = (ImageView) convertView.findViewById(R.id.iv_flag_one);
            holder.moreTv = (TextView) convertView.findViewById(R.id.more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
        }

        final StartBuyerVO startBuyerVO = couponsVOs.get(position);
        // The avatar is made visible at the start of every bind because a "more" row hides it and
        // the view may later be reused for a buyer.
        holder.headIv.setVisibility(View.VISIBLE);
        // An entry with a blank user id is treated as the "more" row: every buyer view is hidden
        // and only moreTv shows. Any other entry hides moreTv.
        if (StringUtil.isNotBlank(startBuyerVO.getUserId())) {

            if (StringUtil.isNotBlank(startBuyerVO.getContoryImg())) {
                String imgUrl = ImageUtils.getSmallImageUrl(startBuyerVO.getContoryImg(), "/w/40");
                imageLoader.displayImage(imgUrl, holder.countryIv, Global.mDefaultOptions);
                holder.countryIv.setVisibility(View.VISIBLE);
            } else {
                holder.countryIv.setVisibility(View.GONE);
            }

            if (StringUtil.isNotBlank(startBuyerVO.getBuyerImg())) {
                // The avatar is requested with the "/w/400" suffix, while the flag above uses
                // "/w/40".
                String head_url = ImageUtils.getSmallImageUrl(startBuyerVO.getBuyerImg(), "/w/400");
                imageLoader.displayImage(head_url, holder.headIv, Global.mDefaultOptions);
            } else {
                // With no avatar URL, any load still pending for this reused ImageView is
                // cancelled before the image is cleared, so an earlier row's image cannot land
                // here afterwards.
                imageLoader.cancelDisplayTask(holder.headIv);
                holder.headIv.setImageDrawable(null);
            }

            if (StringUtil.isNotBlank(startBuyerVO.getName())) {
                holder.nameTv.setText(startBuyerVO.getName());
                holder.nameTv.setVisibility(View.VISIBLE);
            } else {
                holder.nameTv.setVisibility(View.GONE);
            }

            if (StringUtil.isNotBlank(startBuyerVO.getContoryName())) {
                holder.countryTv.setText(startBuyerVO.getContoryName());
                holder.countryTv.setVisibility(View.VISIBLE);
            } else {
                holder.countryTv.setVisibility(View.GONE);
            }

            // Only a roles value of exactly 7 shows the renzheng badge.
            if (startBuyerVO.getRoles() == 7) {
                holder.renzhengIv.setVisibility(View.VISIBLE);
            } else {
                holder.renzhengIv.setVisibility(View.GONE);
            }

            holder.moreTv.setVisibility(View.GONE);
        } else {
            holder.countryIv.setVisibility(View.GONE);
            holder.nameTv.setVisibility(View.GONE);
            holder.countryTv.setVisibility(View.GONE);
            holder.renzhengIv.setVisibility(View.GONE);
            holder.headIv.setVisibility(View.GONE);
            holder.moreTv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Every outcome closes the wait dialog before the toast. A success with data true reports the
     * coupon as received. A false result, a server error code (with moreInfo passed to the toast)
     * or a request failure all use the failure message, and a network error uses its own message.
     */
    @Override
    public void onResponse(int requestResult, Object result, Object userData) {
        switch (requestResult) {
            case HttpResponseListener.RESPONSE_SUCCESS:
                DialogUtil.cancelWaitDialog();
                ReceiveStoreCouponsResp couponsResp = (ReceiveStoreCouponsResp) result;
                boolean ok = couponsResp.getData();
                if (ok) {
                    JMiUtil.toast(context, R.string.receive_store_coupons_suc);
                } else {
                    JMiUtil.toast(context, R.string.receive_store_coupons_failure);
                }
                break;
            case HttpResponseListener.RESPONSE_DONE:
                DialogUtil.cancelWaitDialog();
                String moreinfo = result instanceof BaseResponse ? ((BaseResponse) result).getMoreInfo() : "";
                JMiUtil.toast(context, R.string.receive_store_coupons_failure,moreinfo);
                break;
            case HttpResponseListener.RESPONSE_FAIL:// Request failure
                DialogUtil.cancelWaitDialog();
                JMiUtil.toast(context, R.string.receive_store_coupons_failure);
                break;
            case HttpResponseListener.RESPONSE_ERROR:// network exception
                DialogUtil.cancelWaitDialog();
                JMiUtil.toast(context, R.string.common_network_unavaiable);
                break;
        }
    }

    class ViewHold {
        ImageView headIv;
        ImageView renzhengIv;
        ImageView countryIv;
        TextView nameTv;
        TextView countryTv;
        TextView moreTv;
    }
}
