/*
 * Feeds a list of logistics orders into row views and sends taps on a row or on its action button
 * to follow-up screens. The backing list is filled through addItem, addItems, updateList, addList
 * and clear, and each of these calls notifyDataSetChanged so the list redraws. getView binds one
 * SendLogisticsMessageVO to each row through a cached Holder. It first applies a default layout
 * and then adjusts it for the order's status. The adapter also acts as an HTTP response listener:
 * it shows and dismisses a wait dialog and toasts server messages for callbacks tagged
 * REQUEST_SEND_ORDERID.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bean.ELoigisticsOrderStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.SendLogisticsMessageVO;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.ui.activity.OutLogisticsFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LoigisticsOrderListItemAdapter extends AbstractAdapter implements HttpResponseListener {
    /**
     * Action codes expected as the userData of HTTP callbacks; onResponse casts userData to
     * Integer and switches on it.
     */
    public static final int REQUEST_SEND_ORDERID = 1;
    public static final int REQUEST_ORDER_CONFIRM = 2;
    /**
     * Starts empty, but addItems and updateList can replace it with the caller's own list object
     * or with null. getCount and getItem tolerate null, while getView, addItem, addList and clear
     * use the list directly.
     */
    private List<SendLogisticsMessageVO> mOrderItemList = new ArrayList<SendLogisticsMessageVO>();
    /**
     * Host activity, used as the Context for inflating rows, starting screens, and showing dialogs
     * and toasts.
     */
    private OutLogisticsFragmentActivity mActivity;


    @Override
    public int getCount() {
        return mOrderItemList == null ? 0 : mOrderItemList.size();
    }


    public LoigisticsOrderListItemAdapter(OutLogisticsFragmentActivity activity, int type) {
        mActivity = activity;
    }


    /**
     * Returns null for a null or empty list; for a non-empty list the position must be in range,
     * because List.get throws otherwise.
     */
    public SendLogisticsMessageVO getItem(int pos) {
        return mOrderItemList != null && mOrderItemList.size() > 0 ? mOrderItemList.get(pos) : null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // Child views are inflated and looked up only when no recycled view is passed in. A
        // recycled row reuses the Holder stored in its tag, so every field set below must be set
        // again for each position, or it keeps the previous order's value.
        if (convertView == null) {
            // With a null root, the row is inflated without layout params from the list.
            convertView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_adapter_logistics_order_list_item, null);
            holder = new Holder();
            holder.orderTime = (TextView) convertView.findViewById(R.id.order_time);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.order_status);
            holder.productName = (TextView) convertView.findViewById(R.id.product_name);
            holder.receiveName = (TextView) convertView.findViewById(R.id.receive_name);
            holder.logisticsNum = (TextView) convertView.findViewById(R.id.logistics_num);
            holder.logisticsPrice = (TextView) convertView.findViewById(R.id.logistics_price);
            holder.tariffPrice = (TextView) convertView.findViewById(R.id.logistics_tariff);
            holder.timeLl = (LinearLayout) convertView.findViewById(R.id.time_ll);
            holder.logisticsNumLl = (LinearLayout) convertView.findViewById(R.id.logistics_num_ll);
            holder.logisticsPriceLl = (LinearLayout) convertView.findViewById(R.id.logistics_price_ll);
            holder.tariffPriceLl = (LinearLayout) convertView.findViewById(R.id.logistics_tariff_ll);
            holder.receiveLl = (LinearLayout) convertView.findViewById(R.id.receive_ll);
            holder.receiveNameLine = convertView.findViewById(R.id.receive_name_line);
            holder.logisticsNumLine = convertView.findViewById(R.id.logistics_num_line);
            holder.logisticsPriceLine = convertView.findViewById(R.id.logistics_price_line);
            holder.sendBtn = (Button) convertView.findViewById(R.id.send);
            holder.sendLl = (LinearLayout) convertView.findViewById(R.id.btn_ll);
            holder.sendLine = convertView.findViewById(R.id.btn_line);
            holder.producLine = convertView.findViewById(R.id.product_line);
            holder.order_status_img = (ImageView) convertView.findViewById(R.id.order_status_img);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        // Reads the list directly, so the position must be below getCount.
        final SendLogisticsMessageVO orderItem = mOrderItemList.get(position);
        if (orderItem != null) {
            // Date(long) treats the value as epoch milliseconds, and SimpleDateFormat renders it
            // in the default time zone at minute precision, with no seconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dt = new Date(orderItem.getUpdatedAt());
            holder.orderTime.setText(sdf.format(dt));
            // Always two decimals: a fee of 12.5 shows as ¥12.50 and a fee of 3 as ¥3.00.
            DecimalFormat db = new DecimalFormat("0.00");
            holder.logisticsPrice.setText("¥" + db.format(orderItem.getTotlaFee()));
            holder.tariffPrice.setText("¥" + db.format(orderItem.getDuty()));
            // A null waybill number clears the text, so a recycled row does not keep the previous
            // order's number.
            if (orderItem.getHawbno() != null) {
                holder.logisticsNum.setText(orderItem.getHawbno());
            } else {
                holder.logisticsNum.setText("");
            }
            // A blank name falls back to a placeholder string instead of an empty field.
            if (StringUtil.isNotBlank(orderItem.getIdName())) {
                holder.receiveName.setText(orderItem.getIdName());
            } else {
                holder.receiveName.setText(R.string.logistics_no_content);
            }

            // Only the first product's name is shown; getProducts() must return a list, since
            // size() is called on it.
            if (orderItem.getProducts().size() > 0) {
                holder.productName.setText(orderItem.getProducts().get(0).getName());
            } else {
                holder.productName.setText("");
            }
            // Row taps open the send screen for orders waiting for delivery and the message screen
            // for every other status. The listener captures this position's orderItem and is
            // replaced on each bind, so recycled rows never act on an old order.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (orderItem.getStatus().equals(ELoigisticsOrderStatus.WAITING_FOR_DELIVERY.toString())) {
                        IntentManager.goSendOutLogisticsFragmentActivity(mActivity, orderItem.getId(), orderItem.getStatus());
                    } else if (orderItem.getStatus().equals(ELoigisticsOrderStatus.WAITING_FOR_IDINFO.toString()) || orderItem.getStatus().equals(ELoigisticsOrderStatus.CANCLE.toString())) {
                        IntentManager.goOutLogisticsMessageFragmentActivity(mActivity, orderItem.getId(), orderItem.getStatus());
                    } else {
                        IntentManager.goOutLogisticsMessageFragmentActivity(mActivity, orderItem.getId(), orderItem.getStatus());
                    }
                }
            });
            // The action button differs from a row tap: orders waiting for ID info also open the
            // send screen here, instead of the message screen.
            holder.sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (orderItem.getStatus().equals(ELoigisticsOrderStatus.WAITING_FOR_DELIVERY.toString())) {
                        IntentManager.goSendOutLogisticsFragmentActivity(mActivity, orderItem.getId(), orderItem.getStatus());
                    } else if (orderItem.getStatus().equals(ELoigisticsOrderStatus.WAITING_FOR_IDINFO.toString())) {
                        IntentManager.goSendOutLogisticsFragmentActivity(mActivity, orderItem.getId(), orderItem.getStatus());
                    } else {
                        IntentManager.goOutLogisticsMessageFragmentActivity(mActivity, orderItem.getId(), orderItem.getStatus());
                    }
                }
            });
            // Base layout for any non-null status: all detail rows visible, action button hidden,
            // plus the done text and success icon. Each branch below overrides only what differs,
            // which also undoes whatever a recycled row showed. A status matching no branch keeps
            // this completed look. A null status skips the block and leaves the recycled row's
            // visibility, status text and icon unchanged.
            if (orderItem.getStatus() != null) {
                holder.receiveNameLine.setVisibility(View.VISIBLE);
                holder.logisticsNumLl.setVisibility(View.VISIBLE);
                holder.logisticsPriceLl.setVisibility(View.VISIBLE);
                holder.tariffPriceLl.setVisibility(View.VISIBLE);
                holder.logisticsPriceLine.setVisibility(View.VISIBLE);
                holder.logisticsNumLine.setVisibility(View.VISIBLE);
                holder.receiveLl.setVisibility(View.VISIBLE);
                holder.sendBtn.setVisibility(View.GONE);
                holder.sendLl.setVisibility(View.GONE);
                holder.sendLine.setVisibility(View.GONE);
                holder.producLine.setVisibility(View.VISIBLE);
                holder.orderStatus.setText(R.string.order_list_status_done);
                holder.order_status_img.setBackgroundResource(R.drawable.ico_jmd_success);
                // Waiting for weighing hides price, tariff and their separators, but keeps the
                // receiver and waybill rows.
                if (orderItem.getStatus().equals(ELoigisticsOrderStatus.WAITING_FOR_WEIGH.toString())) {
                    holder.orderStatus.setText(R.string.logistics_order_status_weight);
                    holder.logisticsPriceLl.setVisibility(View.GONE);
                    holder.tariffPriceLl.setVisibility(View.GONE);
                    holder.logisticsPriceLine.setVisibility(View.GONE);
                    holder.logisticsNumLine.setVisibility(View.GONE);
                    holder.order_status_img.setBackgroundResource(R.drawable.ico_jmd_weigh);
                } else if (orderItem.getStatus().equals(ELoigisticsOrderStatus.WAITING_FOR_DELIVERY.toString())) {
                    holder.orderStatus.setText(R.string.logistics_order_status_deliver);
                    holder.receiveNameLine.setVisibility(View.GONE);
                    holder.logisticsNumLl.setVisibility(View.GONE);
                    holder.logisticsPriceLl.setVisibility(View.GONE);
                    holder.tariffPriceLl.setVisibility(View.GONE);
                    holder.logisticsPriceLine.setVisibility(View.GONE);
                    holder.logisticsNumLine.setVisibility(View.GONE);
                    holder.sendBtn.setVisibility(View.VISIBLE);
                    holder.sendLl.setVisibility(View.VISIBLE);
                    holder.sendLine.setVisibility(View.VISIBLE);
                    holder.sendBtn.setText(R.string.logistics_message_send);
                    holder.order_status_img.setBackgroundResource(R.drawable.ico_jmd_delivery);
                } else if (orderItem.getStatus().equals(ELoigisticsOrderStatus.WAITING_FOR_PAY.toString())) {
                    holder.orderStatus.setText(R.string.logistics_order_status_pay);
                    holder.logisticsPriceLine.setVisibility(View.GONE);
                    holder.tariffPriceLl.setVisibility(View.GONE);
                    holder.sendBtn.setVisibility(View.VISIBLE);
                    holder.sendLl.setVisibility(View.VISIBLE);
                    holder.sendLine.setVisibility(View.VISIBLE);
                    holder.sendBtn.setText(R.string.logistics_order_send_pay);
                    holder.order_status_img.setBackgroundResource(R.drawable.ico_jmd_pay);
                } else if (orderItem.getStatus().equals(ELoigisticsOrderStatus.DUTY.toString())) {
                    holder.orderStatus.setText(R.string.logistics_order_status_duty);
                    holder.sendBtn.setVisibility(View.VISIBLE);
                    holder.sendLl.setVisibility(View.VISIBLE);
                    holder.sendLine.setVisibility(View.VISIBLE);
                    holder.sendBtn.setText(R.string.logistics_order_send_duty);
                    holder.order_status_img.setBackgroundResource(R.drawable.ico_jmd_duty);
                } else if (orderItem.getStatus().equals(ELoigisticsOrderStatus.SHIPPED.toString())) {
                    holder.orderStatus.setText(R.string.logistics_order_status_shipped);
                    // The tariff row is hidden unless a positive duty was charged: a duty of 0
                    // hides it, while 8.4 shows as ¥8.40.
                    if (orderItem.getDuty() <= 0) {
                        holder.logisticsPriceLine.setVisibility(View.GONE);
                        holder.tariffPriceLl.setVisibility(View.GONE);
                    }
                    holder.order_status_img.setBackgroundResource(R.drawable.ico_jmd_shipped);
                } else if (orderItem.getStatus().equals(ELoigisticsOrderStatus.WAITING_FOR_IDINFO.toString())) {
                    holder.orderStatus.setText(R.string.logistics_order_status_deliver);
                    holder.orderStatus.setText(R.string.logistics_order_status_id_deliver);
                    holder.receiveNameLine.setVisibility(View.GONE);
                    holder.logisticsNumLl.setVisibility(View.GONE);
                    holder.logisticsPriceLl.setVisibility(View.GONE);
                    holder.tariffPriceLl.setVisibility(View.GONE);
                    holder.logisticsPriceLine.setVisibility(View.GONE);
                    holder.logisticsNumLine.setVisibility(View.GONE);
                    holder.sendBtn.setVisibility(View.VISIBLE);
                    holder.sendLl.setVisibility(View.VISIBLE);
                    holder.sendLine.setVisibility(View.VISIBLE);
                    holder.sendBtn.setText(R.string.logistics_id_send);
                    holder.order_status_img.setBackgroundResource(R.drawable.ico_jmd_info);
                } else if (orderItem.getStatus().equals(ELoigisticsOrderStatus.CANCLE.toString())) {
                    holder.orderStatus.setText(R.string.logistics_order_status_cancle);
                    holder.receiveNameLine.setVisibility(View.GONE);
                    holder.logisticsNumLl.setVisibility(View.GONE);
                    holder.logisticsPriceLl.setVisibility(View.GONE);
                    holder.tariffPriceLl.setVisibility(View.GONE);
                    holder.logisticsPriceLine.setVisibility(View.GONE);
                    holder.logisticsNumLine.setVisibility(View.GONE);
                    holder.order_status_img.setBackgroundResource(R.drawable.ico_jmd_cancel);
                }
            }
        }
        return convertView;
    }


    public void addItem(SendLogisticsMessageVO value) {
        mOrderItemList.add(value);
        notifyDataSetChanged();
    }

    public void addItems(List<SendLogisticsMessageVO> values) {
        mOrderItemList = values;
        notifyDataSetChanged();
    }

    public void clear() {
        mOrderItemList.clear();
        notifyDataSetChanged();
    }

    public void updateList(List<SendLogisticsMessageVO> list) {
        mOrderItemList = list;
        notifyDataSetChanged();
    }

    public void addList(List<SendLogisticsMessageVO> list) {
        mOrderItemList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Per-row cache of child views, stored in the row's tag so recycled rows skip findViewById.
     */
    class Holder {
        TextView orderTime;
        TextView orderStatus;
        TextView productName;
        TextView receiveName;
        TextView logisticsNum;
        TextView logisticsPrice;
        TextView tariffPrice;
        View receiveNameLine;
        View logisticsNumLine;
        View logisticsPriceLine;
        View sendLine;
        View producLine;
        LinearLayout logisticsNumLl;
        LinearLayout logisticsPriceLl;
        LinearLayout tariffPriceLl;
        LinearLayout timeLl;
        LinearLayout receiveLl;
        LinearLayout sendLl;
        Button sendBtn;
        ImageView order_status_img;
    }


    @Override
    public void onResponse(int result, Object response, Object userData) {
        int actionType;
        actionType = (Integer) userData;
        switch (actionType) {
            case REQUEST_SEND_ORDERID:
                switch (result) {
                    case HttpResponseListener.RESPONSE_START:
                        // START shows a wait dialog, which SUCCESS, DONE and FAIL each dismiss.
                        DialogUtil.showWaitDialog(mActivity);

                        break;
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        DialogUtil.cancelWaitDialog();


                        break;
                    // DONE expects the response to be a BaseResponse and toasts its moreInfo text
                    // only when that text is not blank.
                    case HttpResponseListener.RESPONSE_DONE:
                        DialogUtil.cancelWaitDialog();
                        BaseResponse baseResponse = (BaseResponse) response;
                        String failMesage = baseResponse.getMoreInfo();
                        if (StringUtil.isNotBlank(failMesage)) {
                            JMiUtil.toast(mActivity, failMesage);
                        }
                        break;
                    // FAIL shows a fixed failure message instead of server text.
                    case HttpResponseListener.RESPONSE_FAIL:
                        DialogUtil.cancelWaitDialog();
                        JMiUtil.toast(mActivity, R.string.order_confirm_order_failure);
                        break;
                }
                break;
        }
    }

    public interface PayLayoutChange {
        void payLayoutChange(int Gid, List<String> CIF, List<String> Cost, double FixedCost);
    }

    public interface StatusChange {
        void statusChange(int Gid);
    }
}
