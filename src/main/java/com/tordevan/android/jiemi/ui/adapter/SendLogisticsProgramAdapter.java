/*
 * Shows a flat list of logistics programs, each row with a store name, a price cut to six
 * characters and a check icon, and tracks which row the user has chosen. A tap on the check icon
 * chooses that row at once. A tap on the row body fetches the program's description over HTTP
 * through HttpLoader, with this adapter as the response listener. The chosen row, the last
 * described row and the chosen program id are fields shared by the adapter and its inner click
 * listeners, and chosen or described programs reach the owner through the NotifyChange callback.
 * Rows appear only after updateList or addList supplies data, since getCount is zero until then.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsProgramVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSendLogisticsProgramDescHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSendLogisticsProgramDescReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSendLogisticsProgramDescResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.LogisticsProgramDescDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts both as the list adapter and as the HTTP listener for its own description requests, so
 * onResponse runs against the same row state that the click listeners set.
 */
public class SendLogisticsProgramAdapter extends BaseAdapter implements HttpResponseListener {

    /**
     * Owner callback that receives a program on a direct choice, on a successful description
     * fetch, and on OK in the description dialog.
     */
    private NotifyChange notifyChange;

    /**
     * Index of the chosen row, or -1 for none; -1 matches no position, so every row shows the
     * unchecked drawable.
     */
    private int positionChoose = -1;

    /**
     * Row whose description was tapped last; OkClicklistener turns it into the chosen row.
     */
    private int positionDesc = 0;

    private Context mContext;

    /**
     * Id of the chosen program, null until the first choice; it is set only by a click, so
     * updateList and setPosition leave it unchanged.
     */
    private String logisticsId;

    private List<LogisticsProgramVO> logisticsProgramVOs;

    private LayoutInflater inflater;

    /**
     * Kept index-aligned with logisticsProgramVOs: slot i holds the described program for row i,
     * or null until filled.
     */
    private LogisticsProgramVO[] descStrings;

    private LogisticsProgramDescDialog logisticsProgramDescDialog;

    public SendLogisticsProgramAdapter(Context mContext, NotifyChange notifyChange) {
        this.inflater = LayoutInflater.from(mContext);
        this.positionChoose = -1;
        this.notifyChange = notifyChange;
        this.mContext = mContext;
    }

    /**
     * Replaces all rows and clears the choice. With a dataList of size 4, descStrings becomes a
     * new array of four nulls, so every description is fetched again. A null dataList empties the
     * list but leaves descStrings as it was.
     */
    public void updateList(List<LogisticsProgramVO> dataList) {
        if (logisticsProgramVOs == null) {
            logisticsProgramVOs = new ArrayList<LogisticsProgramVO>();
        }
        positionChoose = -1;
        logisticsProgramVOs.clear();
        if (dataList != null) {
            logisticsProgramVOs.addAll(dataList);
            descStrings = new LogisticsProgramVO[dataList.size()];
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rows and keeps the choice. With 3 rows and 2 added, Arrays.copyOf grows descStrings
     * from length 3 to 5: slots 0 to 2 keep their entries and slots 3 and 4 start null. A null
     * dataList changes nothing and skips the refresh.
     */
    public void addList(List<LogisticsProgramVO> dataList) {
        if (logisticsProgramVOs == null) {
            logisticsProgramVOs = new ArrayList<LogisticsProgramVO>();
        }
        if (dataList != null) {
            logisticsProgramVOs.addAll(dataList);
            descStrings = descStrings == null ? new LogisticsProgramVO[logisticsProgramVOs.size()]
                    : Arrays.copyOf(descStrings, logisticsProgramVOs.size());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return logisticsProgramVOs != null ? logisticsProgramVOs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no data; on a non-empty list, an index out of range makes
        // ArrayList.get throw IndexOutOfBoundsException.
        return logisticsProgramVOs != null && logisticsProgramVOs.size() > 0 ? logisticsProgramVOs
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated and its holder built only when no recycled view is given; a recycled
        // view brings its holder through the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.send_logistics_program_item_layout, null);
            viewHolder.logisticsProgramNameTV = (TextView) convertView.findViewById(R.id.log_name);
            viewHolder.iconIV = (ImageView) convertView.findViewById(R.id.log_icon);
            viewHolder.logisticsProgramChooseIV = (ImageView) convertView
                    .findViewById(R.id.log_choose);
            viewHolder.logisticsRl = (RelativeLayout) convertView.findViewById(R.id.log_layout);
            viewHolder.priceTv = (TextView) convertView.findViewById(R.id.price);
            // Both images are hidden once, at inflation, and the bind step never shows them again,
            // so recycled rows keep them hidden.
            viewHolder.iconIV.setVisibility(View.GONE);
            viewHolder.logisticsProgramChooseIV.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LogisticsProgramVO mLogisticsProgramVO = logisticsProgramVOs.get(position);

        viewHolder.logisticsProgramNameTV.setText(mLogisticsProgramVO.getStoreName());
        // only the first six characters of the price text are shown
        String priceInfo = mLogisticsProgramVO.getExternalPriceInfo();
        // priceInfo must not be null, since length() is called on it. For example, "128.505 per
        // kg" gives "128.50", while "9.9" stays whole.
        viewHolder.priceTv.setText(priceInfo.substring(0, Math.min(6, priceInfo.length())));

        // Listeners are rebuilt on every bind because a recycled view may now show a different
        // position.
        viewHolder.logisticsProgramChooseIV.setOnClickListener(new ClickListener(position));
        viewHolder.logisticsRl.setOnClickListener(new DescClickListener(position));
        // Only the row equal to positionChoose gets the checked drawable; the else branch resets
        // views recycled from the chosen row.
        if (position == positionChoose) {
            viewHolder.logisticsProgramChooseIV
                    .setBackgroundResource(R.drawable.chb_checked);
        } else {
            viewHolder.logisticsProgramChooseIV
                    .setBackgroundResource(R.drawable.chb_unchecked);
        }
        return convertView;
    }

    public class ViewHolder {

        public TextView logisticsProgramNameTV;

        public TextView priceTv;

        public ImageView iconIV;

        public ImageView logisticsProgramChooseIV;

        public RelativeLayout logisticsRl;
    }

    /**
     * Tag sent with the description request and matched in onResponse.
     */
    public static final int LOGISTICSPROGRAMDESC = 0x01;

    public int getPosition() {
        return positionChoose;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    /**
     * Stores the index without a bounds check or a refresh, so notifyDataSetChanged must follow
     * for the check icons to change. An index outside the rows leaves every row unchecked.
     */
    public void setPosition(int position) {
        this.positionChoose = position;
    }

    /**
     * Implemented by the owner to receive the program that was chosen or described.
     */
    public interface NotifyChange {
        public void notifyChange(LogisticsProgramVO mLogisticsProgramVO);
    }

    /**
     * Bound to the row body; it keeps the row position from bind time.
     */
    class DescClickListener implements OnClickListener {

        int position = 0;

        public DescClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            positionDesc = position;
            // A fetch is needed when the row has no stored program or when the stored program's
            // description is blank.
            if (descStrings[position] == null
                    || !StringUtil.isNotBlank(descStrings[position].getDescription())) {
                GetSendLogisticsProgramDescReq getLogisticsProgramDescReq = new GetSendLogisticsProgramDescReq(logisticsProgramVOs.get(position).getId());
                // The result comes back to onResponse with the tag LOGISTICSPROGRAMDESC.
                HttpLoader.getDefault(mContext).getSendLogisticsProgramDesc(getLogisticsProgramDescReq,
                        new GetSendLogisticsProgramDescHandler(SendLogisticsProgramAdapter.this,
                                LOGISTICSPROGRAMDESC));
            } else {
                OnClickListener okClicklistener = null;
                String okString = null;
                // The choose label is prepared only when the described row is not already the
                // chosen one.
                if (positionChoose == positionDesc) {
                    CancleClicklistener cancleClicklistener = new CancleClicklistener();
                } else {

                    okClicklistener = new OkClicklistener();
                    CancleClicklistener cancleClicklistener = new CancleClicklistener();
                    okString = mContext.getResources().getString(
                            R.string.logistics_choose);

                }
                // The stored program for this row is passed to the owner as it is, with no
                // request.
                notifyChange.notifyChange(descStrings[position]);

            }
        }
    }

    /**
     * Confirms the described row: it copies positionDesc into positionChoose and records that
     * row's id before it notifies, so the owner already sees the new id.
     */
    class OkClicklistener implements OnClickListener {

        @Override
        public void onClick(View v) {
            positionChoose = positionDesc;
            logisticsId = logisticsProgramVOs.get(positionChoose).getId();
            logisticsProgramDescDialog.cancel();
            notifyChange.notifyChange(logisticsProgramVOs.get(positionChoose));
        }
    }

    class CancleClicklistener implements OnClickListener {

        @Override
        public void onClick(View v) {
            logisticsProgramDescDialog.cancel();
        }

    }

    /**
     * Bound to the check icon; it chooses its row without fetching a description.
     */
    class ClickListener implements OnClickListener {

        int position = 0;

        public ClickListener(int position) {
            this.position = position;

        }

        @Override
        public void onClick(View v) {
            // The adapter does not refresh itself here, so the check drawables change on the next
            // rebind.
            positionChoose = position;
            // The owner is notified before logisticsId is updated, so getLogisticsId called inside
            // the callback still returns the previous id.
            notifyChange.notifyChange(logisticsProgramVOs.get(positionChoose));
            logisticsId = logisticsProgramVOs.get(positionChoose).getId();
        }
    }

    @Override
    public void onResponse(int responseCode, Object responseObj, Object userData) {

        // userData is the tag given to the handler and must be a non-null Integer;
        // LOGISTICSPROGRAMDESC is the only tag this adapter sends.
        switch ((Integer) userData) {
            case LOGISTICSPROGRAMDESC: {
                switch (responseCode) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        // Closes the wait dialog opened on RESPONSE_START, then hands the fetched
                        // program to the owner.
                        DialogUtil.cancelWaitDialog();
                        LogisticsProgramVO logisticsProgramVO = ((GetSendLogisticsProgramDescResp) responseObj)
                                .getData();
                        notifyChange.notifyChange(logisticsProgramVO);
                        break;
                    // DONE and FAIL share the wait-dialog close and the failure toast.
                    case HttpResponseListener.RESPONSE_DONE:
                    case HttpResponseListener.RESPONSE_FAIL:
                        DialogUtil.cancelWaitDialog();
                        JMiUtil.toast(mContext, R.string.logistics_failure);
                        break;

                    case HttpResponseListener.RESPONSE_ERROR:
                        JMiUtil.toast(mContext, R.string.common_network_unavaiable);
                        break;

                    case HttpResponseListener.RESPONSE_START:
                        // The cast requires the Context given to the constructor to be an
                        // Activity.
                        DialogUtil.showWaitDialog((Activity) mContext);
                        break;
                }
            }
            break;
        }
    }

}
