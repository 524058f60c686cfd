/*
 * Shows countries as the groups of an expandable list and their logistics programs as the
 * children, and loads each country's programs and each program's description over HTTP on demand,
 * with this adapter as the response listener. Tapping a country expands it at once if its programs
 * are already loaded; otherwise it requests them and expands the group when they arrive. Tapping a
 * program opens LogisticsProgramDescDialog directly if its description is stored; otherwise it
 * fetches the description, stores it on the program, then opens the dialog. Responses find their
 * target only through the position fields set by the last tap, so each result is stored under the
 * group and child tapped last.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsCountryVO;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsProgramVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramDescHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramDescReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSendLogisticsProgramDescResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.LogisticsProgramDescDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

/**
 * Serves as both the expandable-list adapter and the HTTP listener, and tells the two request
 * kinds apart by the userData tag.
 */
public class SendLogisticsProgramAdapterV2 extends BaseExpandableListAdapter implements
        OnClickListener, HttpResponseListener {

    /**
     * Child index of the last description tap, taken within the group held in positionDescCountry.
     */
    private int positionDesc = 0;

    /**
     * Group of the last description tap.
     */
    private int positionDescCountry = 0;

    /**
     * Last tapped country. The program response stores its result under this group.
     */
    private int positionCountry = 0;

    /**
     * Typed as Activity because showWaitDialog and LogisticsProgramDescDialog both receive it.
     */
    private Activity mContext;

    /**
     * The caller's list, kept by reference: updateList and addList change it in place, so it must
     * be mutable, and the caller sees the same changes.
     */
    private List<LogisticsCountryVO> mList;

    /**
     * Owner callback that expands a group in the list view.
     */
    private ExpandGroupList expandGroupList;

    /**
     * Last description dialog created; CancleClicklistener closes this one.
     */
    private LogisticsProgramDescDialog logisticsProgramDescDialog;

    public SendLogisticsProgramAdapterV2(Activity mContext, List<LogisticsCountryVO> mList,
            ExpandGroupList expandGroupList) {
        this.mList = mList;
        this.mContext = mContext;
        this.expandGroupList = expandGroupList;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups.
        return mList != null && mList.size() > 0 ? mList.size() : 0;

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's program list directly, so the list must not be null when asked;
        // CountryickListener expands a group only once that list is set.
        return mList.get(groupPosition).getLogisticsProgramVOs().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the country's id, not the country object.
        return mList.get(groupPosition).getId();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getLogisticsProgramVOs().get(
                childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()

    {
        // Ids are plain positions, so they change when rows move.
        return false;

    }

    class GroupViewHolder {
        public TextView logisticsProgramNameTV;

        public RelativeLayout logisticsRl;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // A group row is inflated only when no recycled view is given; otherwise its holder comes
        // back from the tag.
        GroupViewHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.logistics_country_item_layout, null);
            groupHolder = new GroupViewHolder();
            groupHolder.logisticsProgramNameTV = (TextView) convertView.findViewById(R.id.log_name);
            groupHolder.logisticsRl = (RelativeLayout) convertView.findViewById(R.id.log_layout);

            convertView.setTag(groupHolder);
        } else {
            groupHolder = (GroupViewHolder) convertView.getTag();
        }

        LogisticsCountryVO logisticsCountryVO = mList.get(groupPosition);
        groupHolder.logisticsProgramNameTV.setText(logisticsCountryVO.getCname());
        // A new listener is made on each bind, since a recycled group view can show another
        // country.
        groupHolder.logisticsRl.setOnClickListener(new CountryickListener(groupPosition));
        return convertView;
    }

    class ChildViewHolder {
        public TextView logisticsProgramNameTV;

        public ImageView iconIV;

        public ImageView logisticsProgramChooseIV;

        public RelativeLayout logisticsRl;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // A child row is built the same way as a group row, from a different layout with a check
        // icon and an icon image.
        ChildViewHolder groupHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.logistics_program_item_layout, null);
            groupHolder = new ChildViewHolder();
            groupHolder.logisticsProgramNameTV = (TextView) convertView.findViewById(R.id.log_name);
            groupHolder.iconIV = (ImageView) convertView.findViewById(R.id.log_icon);
            groupHolder.logisticsProgramChooseIV = (ImageView) convertView
                    .findViewById(R.id.log_choose);
            groupHolder.logisticsRl = (RelativeLayout) convertView.findViewById(R.id.log_layout);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ChildViewHolder) convertView.getTag();
        }

        // As in getChildrenCount, the group's program list must already be loaded.
        LogisticsProgramVO logisticsProgramVO = mList
                .get(groupPosition).getLogisticsProgramVOs().get(childPosition);
        groupHolder.logisticsProgramNameTV.setText(logisticsProgramVO.getStoreName());
        // ClickListener carries only childPosition. DescClickListener also carries the child's
        // group.
        groupHolder.logisticsProgramChooseIV.setOnClickListener(new ClickListener(childPosition));
        groupHolder.logisticsRl.setOnClickListener(new DescClickListener(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Handles a tap on a country row, keeping the group position it was bound with.
     */
    class CountryickListener implements OnClickListener {

        int position = 0;

        public CountryickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Set before any request, because the LOGISTICSPROGRAM response reads it to know which
            // country to fill and expand.
            positionCountry = position;
            // programs of a country are loaded only on first expansion
            if (mList.get(position).getLogisticsProgramVOs() != null) {
                expandGroupList.expandGroupList(positionCountry);
            } else {
                // The result returns to onResponse with the tag LOGISTICSPROGRAM.
                GetLogisticsProgramReq getLogisticsCategoryReq = new GetLogisticsProgramReq(mList
                        .get(position).getId());
                HttpLoader.getDefault(mContext).getLogisticsProgram(getLogisticsCategoryReq,
                        new GetLogisticsProgramHandler(SendLogisticsProgramAdapterV2.this, LOGISTICSPROGRAM));
            }
        }
    }

    /**
     * A null list leaves the current groups untouched; the position fields are not reset in either
     * case.
     */
    public void updateList(List<LogisticsCountryVO> newDataList) {
        if (newDataList != null) {
            mList.clear();
            mList.addAll(newDataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends countries after the existing ones, so existing group positions and loaded programs
     * stay valid.
     */
    public void addList(List<LogisticsCountryVO> dataList) {

        if (dataList != null) {
            mList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Tags that tell the two request kinds apart in onResponse; the two values must stay distinct.
     */
    public static final int LOGISTICSPROGRAM = 0x01;

    public static final int LOGISTICSPROGRAMDESC = 0x02;

    /**
     * Implemented by the owner to expand the group at the given position.
     */
    public interface ExpandGroupList {
        public void expandGroupList(int groupPosition);
    }

    class OkClicklistener implements OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public void onResponse(int responseCode, Object responseObj, Object userData) {
        // userData must be a non-null Integer equal to one of the two tags.
        switch ((Integer) userData) {
            case LOGISTICSPROGRAM:
                switch (responseCode) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        DialogUtil.cancelWaitDialog();
                        List<LogisticsProgramVO> logisticsProgramVOs = ((GetLogisticsProgramResp) responseObj)
                                .getData();
                        // Stores the fetched programs on the country at positionCountry and then
                        // expands it; later taps on that country skip the request.
                        mList.get(positionCountry).setLogisticsProgramVOs(logisticsProgramVOs);
                        expandGroupList.expandGroupList(positionCountry);
                        break;
                    // DONE and FAIL both close the wait dialog and show the failure toast.
                    case HttpResponseListener.RESPONSE_DONE:
                    case HttpResponseListener.RESPONSE_FAIL:
                        DialogUtil.cancelWaitDialog();
                        JMiUtil.toast(mContext, R.string.logistics_failure);
                        break;

                    case HttpResponseListener.RESPONSE_ERROR:
                        JMiUtil.toast(mContext, R.string.common_network_unavaiable);
                        break;

                    // The wait dialog opens when the request starts and is closed again by
                    // SUCCESS, DONE or FAIL.
                    case HttpResponseListener.RESPONSE_START:
                        DialogUtil.showWaitDialog(mContext);
                        break;
                }

                break;
            case LOGISTICSPROGRAMDESC:
                switch (responseCode) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        DialogUtil.cancelWaitDialog();
                        LogisticsProgramVO logisticsProgramVO = ((GetSendLogisticsProgramDescResp) responseObj)
                                .getData();
                        // The description is saved on the last tapped child, at
                        // positionDescCountry and positionDesc, so the next tap on that program
                        // opens the dialog without a request.
                        mList.get(positionDescCountry).getLogisticsProgramVOs().get(positionDesc)
                                .setLogisticsProgramVOs(logisticsProgramVO);

                        OnClickListener okClicklistener = new OkClicklistener();

                        String okString = mContext.getResources().getString(
                                R.string.logistics_choose);
                        OnClickListener cancleClickListener = new CancleClicklistener();
                        // Kept in the field so that CancleClicklistener can close this dialog.
                        logisticsProgramDescDialog = new LogisticsProgramDescDialog(mContext,
                                okClicklistener, cancleClickListener, okString,
                                logisticsProgramVO, true);
                        logisticsProgramDescDialog.show();
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                    case HttpResponseListener.RESPONSE_FAIL:
                        DialogUtil.cancelWaitDialog();
                        JMiUtil.toast(mContext, R.string.logistics_failure);
                        break;

                    case HttpResponseListener.RESPONSE_ERROR:
                        JMiUtil.toast(mContext, R.string.common_network_unavaiable);
                        break;

                    case HttpResponseListener.RESPONSE_START:
                        DialogUtil.showWaitDialog(mContext);
                        break;
                }
                break;

        }
    }

    /**
     * Handles a tap on a program row, recording its group and child in the shared fields before
     * deciding whether to fetch.
     */
    class DescClickListener implements OnClickListener {

        int position = 0;

        int groupPosition = 0;

        /**
         * With this constructor groupPosition stays 0, so the tap is read against the first
         * country.
         */
        public DescClickListener(int position) {
            this.position = position;
        }

        public DescClickListener(int groupPosition, int position) {
            this.groupPosition = groupPosition;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            positionDesc = position;
            positionDescCountry = groupPosition;

            // The first test covers a group whose programs were never loaded; the second covers a
            // program whose description is not stored yet.
            if (mList.get(groupPosition).getLogisticsProgramVOs() == null
                    || mList.get(groupPosition).getLogisticsProgramVOs().get(position)
                            .getLogisticsProgramVOs() == null) {
                GetLogisticsProgramDescReq getLogisticsProgramDescReq = new GetLogisticsProgramDescReq(
                        mList.get(groupPosition).getLogisticsProgramVOs().get(position).getId());
                // The result returns to onResponse with the tag LOGISTICSPROGRAMDESC, and the
                // stored positions pick the child that receives it.
                HttpLoader.getDefault(mContext).getLogisticsProgramDesc(
                            getLogisticsProgramDescReq,
                        new GetLogisticsProgramDescHandler(SendLogisticsProgramAdapterV2.this, LOGISTICSPROGRAMDESC));
            } else {
                // Stored path: the program's own entry opens in the dialog with no request.
                OnClickListener okClicklistener = new OkClicklistener();
                OnClickListener cancleClickListener = new CancleClicklistener();
                String okString = mContext.getResources().getString(R.string.logistics_choose);
                logisticsProgramDescDialog = new LogisticsProgramDescDialog(mContext,
                        okClicklistener, cancleClickListener, okString, mList.get(groupPosition)
                                .getLogisticsProgramVOs().get(position), true);
                logisticsProgramDescDialog.show();
            }
        }
    }

    /**
     * Closes the dialog held in logisticsProgramDescDialog, which is the one opened last.
     */
    class CancleClicklistener implements OnClickListener {

        @Override
        public void onClick(View v) {
            logisticsProgramDescDialog.cancel();
        }

    }

    class ClickListener implements OnClickListener {

        int position = 0;

        public ClickListener(int position) {
            this.position = position;

        }

        @Override
        public void onClick(View v) {
        }
    }
}
