/*
 * Shows withdrawal records, one DrawMoneyDetailVO per row, and reuses row views through a
 * ViewHolder stored as the view tag. The list can be passed to the constructor, appended to with
 * addItem or addList, or replaced with updateList. Each of those three creates the list on first
 * use and refreshes the view. getView turns each record's bank type, date, amount and status
 * string into labels, colours and icons.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.DrawMoneyDetailVO;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawMoneyDetailAdapter extends AbstractAdapter {
    
    private Activity mContext;
    /**
     * Kept by reference, so addList and updateList change the constructor's list in place and its
     * caller sees those changes.
     */
    private List<DrawMoneyDetailVO> mDataList = null;
    
    public DrawMoneyDetailAdapter(Activity context){
        this.mContext = context;
    }
    public DrawMoneyDetailAdapter(Activity context, List<DrawMoneyDetailVO> list){
        this.mContext = context;
        this.mDataList = list;
    }
    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }    
    @Override
    public DrawMoneyDetailVO getItem(int pos) {
        // Returns null instead of throwing when the list is missing or empty.
        return (mDataList != null && mDataList.size() > 0) ? mDataList.get(pos) : null;
    }    
    @Override
    public long getItemId(int pos) {
        return pos;
    }
    public void addItem(DrawMoneyDetailVO detail){
        if (null == mDataList) {
            mDataList = new ArrayList<DrawMoneyDetailVO>();
        }
        // A null record is ignored and leaves the rows and the view untouched.
        if (null != detail) {
            mDataList.add(detail);
            notifyDataSetChanged();
        }
    }    
    public void addList(List<DrawMoneyDetailVO> list){
        if (null == mDataList) {
            mDataList = new ArrayList<DrawMoneyDetailVO>();
        }
        if (null != list) {
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }
    public void updateList(List<DrawMoneyDetailVO> list){
        if (null == mDataList) {
            mDataList = new ArrayList<DrawMoneyDetailVO>();
        }
        // A null list keeps the current rows; otherwise the rows are cleared and refilled in the
        // same list object.
        if (null != list) {
            mDataList.clear();
            mDataList.addAll(list);
            notifyDataSetChanged();
        }
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // Inflation and the five lookups happen only for new views; recycled views get their
        // holder back from the tag.
        if (null == convertView) {
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_draw_money_detail_item, null);
            holder = new ViewHolder();
            holder.tvDrawMoneyType = (TextView)convertView.findViewById(R.id.tv_draw_money_type);
            holder.tvDrawDate = (TextView)convertView.findViewById(R.id.tv_draw_date);
            holder.tvDrawMoneyAmount = (TextView)convertView.findViewById(R.id.tv_draw_money_amount);
            holder.tvDrawStatus = (TextView)convertView.findViewById(R.id.tv_draw_status);
            holder.iv_flag = (ImageView) convertView.findViewById(R.id.iv_flag);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        DrawMoneyDetailVO drawMoneyDetailVO = getItem(position);
        // Alipay records show a fixed label. Bank records need both a bank name and an account
        // number and show "name-" followed by the tail. If neither applies, the label is cleared.
        if ("ALIPAY".equals(drawMoneyDetailVO.getBankType())) {
            holder.tvDrawMoneyType.setText(mContext.getString(R.string.alipay));
        }else if (StringUtil.isNotBlank(drawMoneyDetailVO.getBankName()) && StringUtil.isNotBlank(drawMoneyDetailVO.getAccountNumber())) {
            holder.tvDrawMoneyType.setText(drawMoneyDetailVO.getBankName()+"-"+getSnailNumber(drawMoneyDetailVO));
        }else {
            holder.tvDrawMoneyType.setText("");
        }
        holder.tvDrawDate.setText(DateUtils.formatDate(drawMoneyDetailVO.getCreatedAt()));
        // The amount is prefixed with the yuan sign, with nullToEmpty wrapping the formatted
        // money.
        holder.tvDrawMoneyAmount.setText("¥"+StringUtil.nullToEmpty(JMiUtil.formatMoney(drawMoneyDetailVO.getApplyMoney())));
        // Defaults for a status not matched below: the in-progress text, light gray and the ok
        // icon.
        int statusResId =R.string.draw_money_doing;
        int statusResTextColorId =R.color.common_gray_light;
        int statusResImgId =R.drawable.ico_withcrash_ok;
        // NEW and IN_PROGRESS look the same: in-progress text in red with the waiting icon.
        // SUCCESS is blue and CLOSE light gray, both with the ok icon.
        if ("NEW".equals(drawMoneyDetailVO.getStatus())) {
            statusResId =R.string.draw_money_doing;
            statusResTextColorId =R.color.common_red;
            statusResImgId =R.drawable.ico_withcrash_waiting;
        }else if ("IN_PROGRESS".equals(drawMoneyDetailVO.getStatus())) {
            statusResId =R.string.draw_money_doing;
            statusResTextColorId =R.color.common_red;
            statusResImgId =R.drawable.ico_withcrash_waiting;
        }else if ("SUCCESS".equals(drawMoneyDetailVO.getStatus())) {
            statusResId =R.string.draw_money_success;
            statusResTextColorId =R.color.common_blue;
            statusResImgId =R.drawable.ico_withcrash_ok;
        }else if ("CLOSE".equals(drawMoneyDetailVO.getStatus())) {
            statusResId =R.string.draw_money_close;
            statusResTextColorId =R.color.common_gray_light;
            statusResImgId =R.drawable.ico_withcrash_ok;
        }
        holder.tvDrawStatus.setText(statusResId);
        holder.tvDrawStatus.setTextColor(mContext.getResources().getColor(statusResTextColorId));
        holder.iv_flag.setImageResource(statusResImgId);
        return convertView;
    }
    
    private String getSnailNumber(DrawMoneyDetailVO moneyVO){
        String accNumber = moneyVO.getAccountNumber();
        // Keeps only the last four characters, so "6222021234" becomes "1234", while a shorter
        // number is kept whole. The result is then prefixed with the snail_number string.
        if (StringUtil.isNotBlank(accNumber) && accNumber.length() >= 4) {
            accNumber = accNumber.substring(accNumber.length() - 4);
        }
        return mContext.getString(R.string.snail_number)+accNumber;
    }
    
    /**
     * Caches the row's views so findViewById runs once per inflated row.
     */
    class ViewHolder{
        TextView tvDrawMoneyType;
        TextView tvDrawDate;
        TextView tvDrawMoneyAmount;
        TextView tvDrawStatus;
        ImageView iv_flag;
    }
}
