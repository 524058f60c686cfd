/*
 * Lists shipping countries with a name and an image, and lets a tap fetch that country's logistics
 * programs. A tap stores the row index in positionDesc and sends a GetLogisticsProgramReq with
 * this adapter as listener and LOGISTICSPROGRAM as tag. On success, onResponse hands the programs
 * plus that country's name, id and image URL to the CountryNotifyChange callback. A confirmed
 * choice is kept separately in positionChoose and logisticsId, read through getPosition and
 * getLogisticsId, and cleared by updateList.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsCountryVO;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsProgramVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.LogisticsProgramDescDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 物流国家
 *
 */
public class LogisticsCountryAdapter extends BaseAdapter implements
        HttpResponseListener {
    /**
     * Request tag given to the handler and read back as userData in onResponse; it is the only tag
     * handled.
     */
    public static final int LOGISTICSPROGRAM = 1;
    
    private List<LogisticsCountryVO> logisticsCountryVOs;
    private LayoutInflater inflater;
    /**
     * Index of the confirmed country, or -1 when none is chosen.
     */
    private int positionChoose = -1;
    /**
     * Index of the row whose programs were last requested; onResponse reads that country's name,
     * id and image from it.
     */
    private int positionDesc = 0;
    private CountryNotifyChange notifyChange;
    /**
     * Id of the confirmed country, set together with positionChoose by the click listeners.
     */
    private String logisticsId;
    private LogisticsProgramVO[] descStrings;
    protected ImageLoader mImageLoader;

  
    private LogisticsProgramDescDialog logisticsProgramDescDialog;
    private Context mContext;

    public LogisticsCountryAdapter(Context context,
            CountryNotifyChange notifyChange) {
        this.inflater = LayoutInflater.from(context);
        this.positionChoose = -1;
        this.notifyChange = notifyChange;
        mContext = context;
        mImageLoader = ImageLoader.getInstance();
    }

    /**
     * Description:修改数据集
     *
     * @param newDataList
     */
    public void updateList(List<LogisticsCountryVO> newDataList) {
        // Replaces the contents and clears the selection, since old indices no longer point at the
        // same countries. descStrings is only resized when a new list is given.
        if (null == logisticsCountryVOs) {
            logisticsCountryVOs = new ArrayList<LogisticsCountryVO>();
        }
        positionChoose = -1;
        logisticsCountryVOs.clear();
        if (null != newDataList) {
            logisticsCountryVOs.addAll(newDataList);
            descStrings = new LogisticsProgramVO[newDataList.size()];
        }
        notifyDataSetChanged();
    }

    /**
     * Description:修改数据集
     *
     * @param newDataList
     */
    public void addList(List<LogisticsCountryVO> newDataList) {
        // Appends and keeps the current selection. A null argument does nothing, not even a
        // redraw.
        if (null == logisticsCountryVOs) {
            logisticsCountryVOs = new ArrayList<LogisticsCountryVO>();
        }
        if (null != newDataList) {
            logisticsCountryVOs.addAll(newDataList);
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        return null != logisticsCountryVOs ? logisticsCountryVOs.size() : 0;
    }

    public Object getItem(int position) {
        // Returns null when the list is null or empty; otherwise the position must be in range.
        if (null != logisticsCountryVOs && logisticsCountryVOs.size() > 0) {
            return logisticsCountryVOs.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.logistics_country_item_layout, null);
            holder.logisticsProgramNameTV = (TextView) convertView
                    .findViewById(R.id.log_name);
            holder.logisticsRl = (RelativeLayout) convertView
                    .findViewById(R.id.log_layout);
            holder.iconIV = (ImageView) convertView.findViewById(R.id.country_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogisticsCountryVO logisticsCountryVO = logisticsCountryVOs
                .get(position);
        holder.logisticsProgramNameTV.setText(logisticsCountryVO
                .getCname());
        // A new listener is created on each bind, so a recycled row always requests the country it
        // currently shows.
        holder.logisticsRl.setOnClickListener(new DescClickListener(position));
        mImageLoader.displayImage(logisticsCountryVOs.get(position).getImgUrl(),
                holder.iconIV);
        return convertView;
    }

    public int getPosition() {
        return positionChoose;
    }
    
    public String getLogisticsId() {
        return logisticsId;
    }

    public void setPosition(int position) {
        this.positionChoose = position;
    }

    public class ViewHolder {
        public TextView logisticsProgramNameTV;
        public RelativeLayout logisticsRl;
        public ImageView iconIV;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(int code, Object object,
            Object userData) {
        // userData must be the Integer tag given to GetLogisticsProgramHandler; any other tag
        // falls through the outer switch unhandled.
        int reqCode = (Integer) userData;

        switch (reqCode) {
            case LOGISTICSPROGRAM:
                switch (code) {
                    case HttpResponseListener.RESPONSE_START: {// 开始连接
                        // mContext must be an Activity here, or the cast fails.
                        DialogUtil.showWaitDialog((Activity) mContext);
                        break;
                    }
                    case HttpResponseListener.RESPONSE_SUCCESS: {// 连接成功
                        DialogUtil.cancelWaitDialog();
                        GetLogisticsProgramResp resp = (GetLogisticsProgramResp) object;
                        List<LogisticsProgramVO> logisticsProgramVOs = resp
                                .getData();
                        // Reads positionDesc when the reply arrives. If a second row was tapped
                        // before this reply, the name, id and image come from that later row.
                        notifyChange.notifyChange(logisticsProgramVOs,logisticsCountryVOs
                                .get(positionDesc).getCname(),logisticsCountryVOs
                                .get(positionDesc).getId(),logisticsCountryVOs
                                .get(positionDesc).getImgUrl());
                        break;
                    }
                    case HttpResponseListener.RESPONSE_DONE: {// 服务器错误
                        DialogUtil.cancelWaitDialog();
                        JMiUtil.toast(mContext, R.string.logistics_failure);
                        break;
                    }
                    case HttpResponseListener.RESPONSE_FAIL: {// 连接失败
                        DialogUtil.cancelWaitDialog();
                        JMiUtil.toast(mContext, R.string.logistics_failure);
                        break;
                    }
                    // Shown when the network is unavailable.
                    case HttpResponseListener.RESPONSE_ERROR: {
                        JMiUtil.toast(mContext, R.string.common_network_unavaiable);
                    }
                        break;

                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Description: 回调接口
     *
     */
    public interface CountryNotifyChange {
        /**
         * Receives the fetched programs together with the tapped country's name, id and image URL.
         */
        public void notifyChange(List<LogisticsProgramVO> logisticsProgramVOs,
                String countryname,String countryId,String contryImgUrl);
    }

    class ClickListener implements View.OnClickListener {
        int position;

        public ClickListener(int position) {
            this.position = position;
        }

        /**
         * Marks the given row as chosen directly and stores its id.
         */
        public void onClick(View v) {
            positionChoose = position;
            logisticsId = logisticsCountryVOs.get(positionChoose).getId();
        }
    }

    class DescClickListener implements View.OnClickListener {
        int position;

        public DescClickListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            positionDesc = position;
            HttpLoader
                    .getDefault(mContext)
                    .getLogisticsProgram(
                            new GetLogisticsProgramReq(
                                    logisticsCountryVOs.get(position).getId()),
                            new GetLogisticsProgramHandler(
                                    LogisticsCountryAdapter.this,
                                    LOGISTICSPROGRAM));
        }
    }

    class OkClicklistener implements View.OnClickListener {
        public void onClick(View v) {
            // Confirms the row whose programs were last requested, then closes the dialog.
            positionChoose = positionDesc;
            logisticsId = logisticsCountryVOs.get(positionChoose).getId();
            logisticsProgramDescDialog.cancel();
        }
    }

    class CancleClicklistener implements View.OnClickListener {
        public void onClick(View v) {
            // Closes the dialog without changing the selection.
            logisticsProgramDescDialog.cancel();

        }
    }

}
