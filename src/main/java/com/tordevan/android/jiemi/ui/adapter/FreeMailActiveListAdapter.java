/*
 * Renders promotion records as list rows and handles deleting one through a confirm dialog and an
 * HTTP request. Each row shows a name built from the amount and count switches, a yyyy.MM.dd date
 * range, a badge chosen by record type, and, in adapter type 0, a countdown label from start time
 * versus server time. DeleteClickListener stores the row index and dialog in adapter fields, then
 * sends a request whose handler calls back into onResponse tagged ACTIVE_RECORD_DEL. On a true
 * result onResponse removes the entry at the stored index and hands refreshing to the NotifyChange
 * callback.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ActiveRecordVo;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteActiveRecordHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteActiveRecordReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteActiveRecordResp;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FreeMailActiveListAdapter extends AbstractAdapter implements HttpResponseListener {

    private Context context;
    /**
     * Stays null until updateList or addList runs; getCount and getItem treat null as an empty
     * list.
     */
    private List<ActiveRecordVo> activeRecordVoS; //所有数据que
    private LayoutInflater inflater;
    /**
     * Tag given to both the request and its handler; onResponse ignores any callback whose
     * userData is not this value.
     */
    public static final int ACTIVE_RECORD_DEL = 1;
    /**
     * Called after a successful deletion instead of notifyDataSetChanged, so the owner decides how
     * to refresh.
     */
    private NotifyChange notifyChange;

    public interface NotifyChange {
        void notifyChange();
    }

    /**
     * Fixed display mode for the whole adapter: 0 shows the countdown label, any other value hides
     * it, and 1 also swaps the all-products badge drawable.
     */
    private int type;
    /**
     * Set by the latest delete click and read when the success response arrives; a second click
     * before the response overwrites it.
     */
    private int deletePosition;
    /**
     * Dialog from the latest delete click; onResponse cancels it after a success response whatever
     * the result.
     */
    private ConfirmDialog confirmDialog;

    public FreeMailActiveListAdapter(Context context, NotifyChange notifyChange, int type) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.notifyChange = notifyChange;
        this.type = type;
    }

    @Override
    public int getCount() {
        return activeRecordVoS != null ? activeRecordVoS.size() : 0;
    }

    /**
     * Does not notify observers, and needs updateList or addList to have run first because the
     * list starts null.
     */
    public void clear() {
        activeRecordVoS.clear();
    }


    @Override
    public ActiveRecordVo getItem(int position) {
        return activeRecordVoS != null ? activeRecordVoS.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * don't show; null leaves the list empty and still notifies.
     */
    public void updateList(List<ActiveRecordVo> allProInfoVOs) {
        if (activeRecordVoS == null) {
            activeRecordVoS = new ArrayList<ActiveRecordVo>();
        }
        activeRecordVoS.clear();
        if (allProInfoVOs != null) {
            activeRecordVoS.addAll(allProInfoVOs);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends to the current entries; a null argument creates the list if needed but skips the
     * notify.
     */
    public void addList(List<ActiveRecordVo> activeRecordVoS) {
        if (this.activeRecordVoS == null) {
            this.activeRecordVoS = new ArrayList<ActiveRecordVo>();
        }
        if (activeRecordVoS != null) {
            this.activeRecordVoS.addAll(activeRecordVoS);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold holder = null;
        if (convertView == null) {
            holder = new ViewHold();
            // A freshly inflated row gets its views cached in a ViewHold stored as the tag, which
            // recycled rows read back.
            convertView = inflater.inflate(R.layout.free_mail_active_record_item, null);
            holder.activeName = (TextView) convertView.findViewById(R.id.active_name);
            holder.activeTime = (TextView) convertView.findViewById(R.id.active_time);
            holder.showLl = (LinearLayout) convertView.findViewById(R.id.show_ll);
            holder.activeType = (TextView) convertView.findViewById(R.id.active_type);
            holder.allCanUseIv = (ImageView) convertView.findViewById(R.id.all_pro_use);
            convertView.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
        }
        ActiveRecordVo vo = activeRecordVoS.get(position);
        // A new formatter per bind, using the default time zone; for example 0 ms formats as
        // 1970.01.01 under UTC.
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");

        String startAt = null;
        String endAt = null;
        // One Date is reused: formatted at the start time, then moved to the end time and
        // formatted again.
        Date date = new Date(vo.getStartAt());
        startAt = df.format(date);
        date.setTime(vo.getEndAt());
        endAt = df.format(date);
        String name;
        // Both switches equal 1 gives the amount-and-count name, amount switch 1 alone gives the
        // amount name, and every other case falls to the count name even when the count switch is
        // not 1.
        if (vo.getAmountSwitch() == 1 && vo.getNumberSwitch() == 1) {
            name = context.getResources().getString(R.string.money_num_full_freemail, JMiUtil.
                    formatMoney(vo.getFullAmount()), vo.getFullNumber());
        } else if (vo.getAmountSwitch() == 1) {
            name = context.getResources().getString(R.string.money_full_freemail, JMiUtil.formatMoney
                    (vo.getFullAmount()));
        } else {
            name = context.getResources().getString(R.string.num_full_freemail, vo.getFullNumber());
        }
        holder.activeName.setText(context.getResources().getString(R.string
                .active_name, name));
        holder.activeTime.setText(context.getResources().getString(R.string
                .activity_time, startAt, endAt));

        /*****************    是否几个商品能使用    ********************************/
        if (vo.getType() == 0) {
            // Record type 0 shows the badge; only adapter type 1 replaces its background drawable.
            holder.allCanUseIv.setVisibility(View.VISIBLE);
            if (type == 1) {
                holder.allCanUseIv.setBackgroundResource(R.drawable.all_goods_can_use_g);
            }
        } else {
            holder.allCanUseIv.setVisibility(View.GONE);
        }
        /*****************    活动状态    ********************************/
        if (type == 0) {
            // A start time at or before the server time counts as already started.
            if (vo.getStartAt() <= vo.getServiceTime()) {
                holder.activeType.setText(Html.fromHtml(context.getResources().getString(R.string
                        .active_state)));
            } else {
                // Whole days until start, truncated; a 25-hour gap (90,000,000 ms) gives 1, so it
                // goes to the day string.
                int day = (int) ((vo.getStartAt() - vo.getServiceTime()) / 1000 / 60 / 60 / 24);
                if (day < 1) {
                    // Under a day the gap splits into hours and leftover minutes: 5,400,000 ms
                    // gives hour 1 and minute 30 and shows the hour string with 1; 1,800,000 ms
                    // gives hour 0 and shows the minute string with 30.
                    int hour = (int) ((vo.getStartAt() - vo.getServiceTime()) / 1000 / 60 / 60);
                    int minute = (int) ((vo.getStartAt() - vo.getServiceTime() - hour * 60 * 60 * 1000) /
                            1000 / 60) % 60;
                    if (hour > 0) {
                        holder.activeType.setText(Html.fromHtml(context.getResources()
                                .getString(R.string.active_start_hour, hour)));
                    } else {
                        holder.activeType.setText(Html.fromHtml(context.getResources()
                                .getString(R.string.active_start_minute, minute)));
                    }
                } else if (day <= 30) {
                    // Gaps of 1 to 30 days show the day count; more than 30 days shows the fixed
                    // month string.
                    holder.activeType.setText(Html.fromHtml(context.getResources()
                            .getString(R.string.active_state_tv, day)));
                } else {
                    holder.activeType.setText(Html.fromHtml(context.getResources()
                            .getString(R.string.active_start_month)));
                }
            }
        } else {
            // Because type never changes, recycled rows keep this GONE state and the type 0 branch
            // never has to restore visibility.
            holder.activeType.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onResponse(int statusCode, Object response, Object userData) {
        // A null tag becomes 0 and is ignored; a non-Integer tag would throw ClassCastException on
        // the cast.
        int param = 0;
        if(userData != null){
            param = (Integer)userData;
        }
        if (param == ACTIVE_RECORD_DEL) {
            switch (statusCode) {
                case HttpResponseListener.RESPONSE_START:
                    // The cast needs the adapter to be built with an Activity context.
                    DialogUtil.showWaitDialog((Activity) context);
                    break;
                case HttpResponseListener.RESPONSE_ERROR:
                    JMiUtil.toast(context, R.string.connect_failuer_toast);
                    break;
                case HttpResponseListener.RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    DeleteActiveRecordResp resp = (DeleteActiveRecordResp) response;
                    // A true result removes the entry at deletePosition, which assumes the list
                    // has not changed since the click.
                    boolean result = resp.getData().booleanValue();
                    if (result) {
                        activeRecordVoS.remove(deletePosition);
                        notifyChange.notifyChange();
                    }
                    confirmDialog.cancel();
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(context, R.string.product_end_failure);
                    break;
                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    // Adds the server's moreInfo text when the response is a BaseResponse,
                    // otherwise an empty string.
                    JMiUtil.toast(context, R.string.product_end_failure, response instanceof BaseResponse
                     ? ((BaseResponse)response).getMoreInfo() : "");
                    break;
            }
        }
    }
    /**
     * Row views cached once per inflated row and reused through the view tag.
     */
    class ViewHold {
        TextView activeName;
        TextView activeTime;
        LinearLayout showLl;
        TextView activeType;
        ImageView allCanUseIv;
    }

    /**
     * Captures the row position when it is built, so each row needs its own listener instance.
     */
    class DeleteClickListener implements View.OnClickListener {

        int position;

        public DeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Stored in the adapter so onResponse can find the entry once the asynchronous request
            // succeeds.
            deletePosition = position;
            confirmDialog = new ConfirmDialog(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the record id at the captured position when confirm is pressed; the
                    // request and handler carry the same tag onResponse checks.
                    DeleteActiveRecordReq req = new DeleteActiveRecordReq(activeRecordVoS.get(position).getId(), ACTIVE_RECORD_DEL);
                    HttpLoader.getDefault(context)
                            .delActiveRecord(req, new DeleteActiveRecordHandler(FreeMailActiveListAdapter.this, ACTIVE_RECORD_DEL));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog; no request is sent and deletePosition keeps
                    // its value.
                    confirmDialog.cancel();
                }
            }, context.getString(R.string.stop_send_title));
            confirmDialog.show();
        }
    }
}
