/*
 * Binds a list of orders to rows for two views, chosen by the order type passed in: 0 for purchase
 * orders and 1 for sales orders. It also runs the actions behind each row's buttons. getView
 * resets every row control, then shows the buttons that fit the order's status. Button clicks send
 * cancel, confirm-receipt, stock-up or pay requests through HttpLoader, each tagged with a
 * REQUEST_ constant. All of those results come back through onResponse, which reports success
 * through StatusChange. The checkChange listener collects checked unpaid orders into shared
 * selection fields (count, ids, sellers, total) and pushes them out through PayLayoutChange. The
 * list setters reset that selection state.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EOrderStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderPVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.OrdeCancleHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderCancleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderCancleResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderConfirmHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderConfirmReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderConfirmResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderStickupHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderStickupReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderStickupResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListResp;
import com.tordevan.android.jiemi.ui.activity.OrderListFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.OrderCancleDialog;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Adapter for one order tab; it also acts as the price-change callback for each row's product
 * adapter and as the listener for every HTTP request it starts.
 */
public class OrderListItemAdapter extends AbstractAdapter implements
        OrderDetailProductAdapter.ChangePrice, HttpResponseListener {

    /**
     * Tags passed to each request handler; onResponse compares the userData it receives against
     * these to decide which result it is handling, and passes the same value to StatusChange on
     * success.
     */
    public static final int REQUEST_SEND_ORDERID = 1;
    public static final int REQUEST_ORDER_CONFIRM = 2;
    public static final int REQUEST_ORDER_CANCLE = 5;
    public static final int REQUEST_ORDER_STOCKUP = 6;

    /**
     * Compared with getJiemida(); when equal, the row offers the in-app logistics screen instead
     * of the seller's ship-again action.
     */
    private static final int LOGISTICS_IS_JIEMI = 1;

    private OrderListFragmentActivity mActivity;
    /**
     * Selects the purchase (0) or sales (1) branch in getView and in the price formula.
     */
    private int mOrderType = 0;
    /**
     * Holds the list reference given to addItems/updateList, so addItem and addList append to that
     * same list object.
     */
    private List<OrderItemVO> mOrderItemList = new ArrayList<OrderItemVO>();
    private int mFillZyPosition;

    /**
     * Together with the position below, this is recorded only when the tab index is 0;
     * refreshConfirmReceiptInAllMode consumes it and marks that row SUCCESS.
     */
    private boolean mIsConfirmReceipet = false; // 是否确认收货了
    private int mConfirmReceipetPositionInAll; // 全部订单中确认收货的item所在位置
    /**
     * Set on a pay click in tab 0 and consumed by refreshPayInAllMode, which marks the saved row
     * PAID.
     */
    private boolean mIsPayInAll = false; // 在全部列表中是否支付了
    private int mPayPositionInAll; // 全部订单中支付的item所在位置

    /**
     * The caller sets this and mModifyPrice before calling refreshModifyPriceItem.
     */
    private int mModifyOrderPosition; // 修改价格的订单Position
    private String mModifyPrice;
    /**
     * True while the single checked order's first product is a warehouse product; in that mode no
     * other order can be checked.
     */
    private boolean warehouse = false; // 是否是直邮仓的商品
    /**
     * Number of orders currently checked for combined payment; kept in step with orderIdList,
     * sellerIdList and totalPrice by checkChange.
     */
    private int choose = 0; // 已选中的订单数
    private String orderStatus;
    /**
     * Blocks a second pay request while one is in flight; set on the pay click and cleared by
     * every REQUEST_SEND_ORDERID outcome except RESPONSE_START.
     */
    private boolean send = false;
    /**
     * Filled with the holder of each newly inflated row, keyed by the position it was first bound
     * to.
     */
    private LinkedHashMap<Integer, Holder> mLinkedHolder = new LinkedHashMap<Integer, Holder>();
    /**
     * Count of checked orders whose order type is 4, reported alongside the selection.
     */
    private int pinDanOrderNum = 0;
    private PayLayoutChange payLayoutChange;
    private StatusChange statusChange;
    /**
     * Kept in a field so the dialog's own button listeners, created before it exists, can reach it
     * to read the reason and close it.
     */
    private OrderCancleDialog orderCancleDialog;
    /**
     * Seller of the order whose pay request is pending; handed to the pay screen on success and
     * cleared on every result.
     */
    private String orderSeller;
    /**
     * Index of the tab this adapter serves; 0 is the "all" tab, where checkboxes stay hidden and
     * pay/confirm positions are remembered.
     */
    private int titlePosition;
    /**
     * Ids of the checked orders, in the order they were checked; removal drops the first matching
     * entry.
     */
    private List<String> orderIdList;

    private List<String> sellerIdList;


    /**
     * 通知订单状态改变
     */
    public interface StatusChange {
        /**
         * Receives the REQUEST_ constant of the cancel, confirm or stock-up action whose server
         * response reported success.
         */
        public void statusChange(int type);
    }

    /**
     * 回调将订单list选择的数据传嘞
     */
    public interface PayLayoutChange {
        /**
         * Called after every checkbox click with the checked count, ids, sellers, the summed
         * total+postage+impost, and the type-4 count.
         */
        public void payLayoutChange(int i, List<String> orderIdList, List<String> sellerIdList, double totalPrice, int pinDanOrderNum);
    }

    /**
     * Address of the order being paid, captured at the pay click and passed to the pay screen when
     * the id list request succeeds.
     */
    private AddressVO sendAddress;
    /**
     * Running sum of total+postage+impost over the checked orders; for example, checking orders
     * worth 110 and 55 gives 165.
     */
    private double totalPrice;

    public void setorderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }


    public void setModifyPrice(String price) {
        mModifyPrice = price;
    }

    public int getModifyOrderPosition() {
        return mModifyOrderPosition;
    }

    public void setModifyOrderPosition(int position) {
        mModifyOrderPosition = position;
    }

    /**
     * The lists for selected ids and sellers are created here and only cleared afterwards, so the
     * same list objects go to every PayLayoutChange call.
     */
    public OrderListItemAdapter(OrderListFragmentActivity activity,
                                int orderType, int position, PayLayoutChange payLayoutChange, StatusChange statusChange) {
        mActivity = activity;
        mOrderType = orderType;
        titlePosition = position;
        this.payLayoutChange = payLayoutChange;
        orderIdList = new ArrayList<String>();
        sellerIdList = new ArrayList<String>();
        this.statusChange = statusChange;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows.
        return mOrderItemList == null ? 0 : mOrderItemList.size();
    }

    @Override
    public OrderItemVO getItem(int pos) {
        // Returns null for a null or empty list instead of indexing into it.
        return mOrderItemList != null && mOrderItemList.size() > 0 ? mOrderItemList
                .get(pos) : null;
    }

    @Override
    public long getItemId(int id) {
        return 0;
    }

    /**
     * Caches the row's child views on first inflation so recycled rows skip findViewById; the
     * views are rebound on every getView call.
     */
    class Holder {
        ImageView mItemHeadIV;
        TextView mItemTitleTV;
        Button mItemActionBtn, mStockUpBtn;
        Button cancleBtn;
        TextView mItemRestTimeTV;
        TextView inTheStock;
        TextView mItemProductTotalPriceTV;
        TextView mItemChat;
        ListView productLv;
        TextView productNum;
        TextView checkTv;
        Runnable mRunnable;
        RelativeLayout btnRl;
        RelativeLayout idCardRl;
        TextView idcardTv;
        Button logisticsScan;
        TextView scoreTextView;
        Button evaluationBtn;
        ImageView pindanIv;
    }

    /**
     * Builds or recycles a row and binds the order at this position. Every conditional control is
     * first hidden, then the switch on mOrderType shows the controls for the order's status.
     * Listeners are set again on every bind so each one closes over the current orderItem and
     * position.
     */
    public View getView(final int position, View convertView,
                        ViewGroup viewGroup) {
        final Holder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the row uses the list's default layout parameters
            // rather than those in the XML root.
            convertView = inflater.inflate(
                    R.layout.layout_adapter_order_list_item, null);
            holder = new Holder();
            holder.mItemHeadIV = (ImageView) convertView
                    .findViewById(R.id.order_adapter_item_headimg);
            holder.mItemTitleTV = (TextView) convertView
                    .findViewById(R.id.order_adapter_item_title);
            holder.mItemRestTimeTV = (TextView) convertView
                    .findViewById(R.id.order_adapter_item_rest_time);
            holder.mItemProductTotalPriceTV = (TextView) convertView
                    .findViewById(R.id.order_adapter_item_product_total_prices_tv);
            holder.inTheStock = (TextView) convertView.findViewById(R.id.in_the_stock);
            holder.mItemChat = (TextView) convertView.findViewById(R.id.order_list_chat);
            Drawable drawable = mActivity.getResources().getDrawable(R.drawable.ico_chat_salelist);
            // setCompoundDrawables draws with the drawable's own bounds, so the chat icon needs
            // explicit 70x70 pixel bounds to appear at all.
            drawable.setBounds(0, 0, 70, 70);
            holder.mItemChat.setCompoundDrawables(drawable, null, null, null);
            holder.mItemActionBtn = (Button) convertView
                    .findViewById(R.id.order_adapter_item_action_btn);

            holder.mStockUpBtn = (Button) convertView.findViewById(R.id.order_began_to_stock_up_btn);

            holder.productLv = (ListView) convertView.findViewById(R.id.product_list);
            holder.productNum = (TextView) convertView.findViewById(R.id.order_detail_product_num_tv);
            holder.logisticsScan = (Button) convertView.findViewById(R.id.order_logistics_scan);

            holder.checkTv = (TextView) convertView.findViewById(R.id.check_tv);
            // One checkChange instance per inflated row; it finds the order through the view tag,
            // which is reset on every bind, so a recycled checkbox acts on its current order.
            holder.checkTv.setOnClickListener(new checkChange());
            // Initial checkbox image for a fresh row; the same state is applied again further down
            // on every bind.
            holder.checkTv.setBackgroundResource(
                    mOrderItemList.get(position).isCheck() ? R.drawable.cb_checked : R.drawable.cb_unchecked);
            holder.btnRl = (RelativeLayout) convertView.findViewById(R.id.btn_layout);
            holder.cancleBtn = (Button) convertView.findViewById(R.id.order_detail_cancle_action);
            holder.idCardRl = (RelativeLayout) convertView.findViewById(R.id.log_layout);
            holder.idcardTv = (TextView) convertView.findViewById(R.id.log_name);
            holder.evaluationBtn = (Button) convertView.findViewById(R.id.order_pingjia);
            holder.scoreTextView = (TextView) convertView.findViewById(R.id.score);
            holder.pindanIv = (ImageView) convertView.findViewById(R.id.pindan_img);
            convertView.setTag(holder);
            // Recorded only when a row is inflated, so positions bound to recycled views are not
            // added.
            mLinkedHolder.put(position, holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Read fresh on every bind so a recycled row shows this position's order, not the one it
        // was inflated for.
        final OrderItemVO orderItem = mOrderItemList.get(position);

        // The cancel listener is attached before the null check below, and is only reachable when
        // a status branch makes the button visible.
        holder.cancleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                orderCancleDialog = new OrderCancleDialog(mActivity, mOrderType,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                orderCancleDialog.cancel();
                            }
                        }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The request carries this row's order id and the reason read from the
                        // dialog at the moment confirm is tapped; the result comes back in
                        // onResponse under REQUEST_ORDER_CANCLE.
                        OrderCancleReq orderCancleReq = new OrderCancleReq(
                                orderItem.getOrderId(),
                                orderCancleDialog.getReson());
                        HttpLoader.getDefault(mActivity).getOrderCancle(
                                orderCancleReq, new OrdeCancleHandler(OrderListItemAdapter.this,
                                        REQUEST_ORDER_CANCLE));
                        orderCancleDialog.cancel();
                    }
                });
                orderCancleDialog.show();
            }
        });

        if (orderItem != null) {
            // Current short date, used only to fill the sales rows' rest-time text.
            String dt = DateUtils.getShortNow();
            // A blank avatar URL falls back to the bundled default head image instead of loading.
            if (!StringUtil.isBlank(orderItem.getuImgUrl())) {
                mImageLoader.displayImage(orderItem.getuImgUrl(),
                        holder.mItemHeadIV, Global.mDefaultOptions);
            } else {
                holder.mItemHeadIV.setImageResource(R.drawable.default_head);
            }

            // 订单状态
            String status = orderItem.getStatus();

            // A recycled row keeps the visibility its last order left, so every conditional
            // control is hidden here before the status branches reveal what applies.
            holder.mItemRestTimeTV.setVisibility(View.GONE);
            holder.mItemActionBtn.setVisibility(View.GONE);
            holder.logisticsScan.setVisibility(View.GONE);
            holder.cancleBtn.setVisibility(View.GONE);
            holder.btnRl.setVisibility(View.GONE);
            holder.idCardRl.setVisibility(View.GONE);
            holder.mStockUpBtn.setVisibility(View.GONE);
            holder.inTheStock.setVisibility(View.GONE);
            holder.checkTv.setVisibility(View.GONE);
            switch (mOrderType) {
                // On purchase rows the avatar, title and chat all lead to the seller, whereas
                // sales rows use the buyer.
                case 0:// 我的采购单
                    holder.mItemHeadIV.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            IntentManager.goPersonalPageActivity(mActivity, orderItem.getSellerId(),
                                    orderItem.getRoles());
                        }
                    });
                    holder.mItemTitleTV.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            IntentManager.goPersonalPageActivity(mActivity, orderItem.getSellerId(),
                                    orderItem.getRoles());
                        }
                    });

                    // Shipped purchase orders offer confirm-receipt, and offer the logistics
                    // screen when the logistics flag matches.
                    if (orderItem.getStatus().equals(
                            EOrderStatus.SHIPPED.toString())) {
                        holder.btnRl.setVisibility(View.VISIBLE);
                        if (orderItem.getJiemida() == LOGISTICS_IS_JIEMI) { // 物流
                            holder.logisticsScan.setVisibility(View.VISIBLE);
                            holder.logisticsScan
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            IntentManager
                                                    .goLogisticsMessageFragmentActivity(
                                                            mActivity,
                                                            orderItem.getOrderId());
                                        }
                                    });
                        }
                        holder.mItemActionBtn.setText(mActivity
                                .getString(R.string.order_list_receipt_tip));
                        holder.mItemActionBtn.setEnabled(true);
                        holder.mItemActionBtn.setVisibility(View.VISIBLE);
                        holder.mItemActionBtn
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Confirmation goes through a dialog; only the positive
                                        // button sends the request, and the negative one just
                                        // dismisses.
                                        AlertDialog.Builder dBuilder = new AlertDialog.Builder(
                                                mActivity)
                                                .setTitle(
                                                        mActivity
                                                                .getString(R.string.order_list_receipt_dialog_tip))
                                                .setPositiveButton(
                                                        mActivity
                                                                .getString(R.string.common_ok),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                // 全部状态下确认收货
                                                                if (titlePosition == 0) {
                                                                    // In the "all" tab the row position is remembered so
                                                                    // refreshConfirmReceiptInAllMode can mark just this
                                                                    // row SUCCESS once the caller sees the result.
                                                                    mConfirmReceipetPositionInAll = position;
                                                                    mIsConfirmReceipet = true;
                                                                }
                                                                HttpLoader httpLoader = HttpLoader
                                                                        .getDefault(mActivity);
                                                                // When getDefault returns null, nothing is sent and
                                                                // no result reaches onResponse.
                                                                if (httpLoader != null) {
                                                                    OrderConfirmReq confirmReq = new OrderConfirmReq();
                                                                    confirmReq.setOrderId(orderItem.getOrderId());
                                                                    httpLoader.orderConfrim(confirmReq, new OrderConfirmHandler(
                                                                            OrderListItemAdapter.this, REQUEST_ORDER_CONFIRM));
                                                                }
                                                            }
                                                        })
                                                .setNegativeButton(
                                                        mActivity
                                                                .getString(R.string.common_cancel),
                                                        new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                        dBuilder.show();
                                    }
                                });
                    } else if (orderItem.getStatus().equals(
                            EOrderStatus.SUBMITTED.toString())) {
                        // Submitted purchase orders offer pay and cancel; the multi-pay checkbox
                        // appears only on tabs other than 0.
                        holder.btnRl.setVisibility(View.VISIBLE);
                        holder.mItemActionBtn.setText(mActivity
                                .getString(R.string.common_pay_tip));
                        holder.mItemActionBtn.setEnabled(true);

                        holder.mItemActionBtn.setVisibility(View.VISIBLE);
                        holder.cancleBtn.setVisibility(View.VISIBLE);
                        if (titlePosition != 0) {
                            holder.checkTv.setVisibility(View.VISIBLE);
                        }

                        holder.mItemActionBtn
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Repeated taps are ignored until onResponse clears send,
                                        // so only one pay request per click burst reaches the
                                        // server.
                                        if (!send) {
                                            send = true;
                                            // 全部状态下支付
                                            if (titlePosition == 0) {
                                                // The position is saved only in the "all" tab;
                                                // refreshPayInAllMode later marks this row PAID.
                                                mPayPositionInAll = position;
                                                mIsPayInAll = true;
                                            }
                                            // The address and seller are stored in fields because
                                            // the pay screen opens later, from onResponse, once
                                            // the id list request returns an OrderVO.
                                            sendAddress = orderItem.getOrderAddress();
                                            SendOrderIdListReq req = new SendOrderIdListReq(orderItem.getOrderId());
                                            orderSeller = orderItem.getSellerId();
                                            HttpLoader.getDefault(mActivity).sendOrderIdList(req,
                                                    new SendOrderIdListHandler(OrderListItemAdapter.this, REQUEST_SEND_ORDERID));
                                        }
                                    }
                                });
                    } else if (orderItem.getStatus().equals(
                            EOrderStatus.PAID.toString())) {
                        // 是否提交清关信息
                        boolean fromChina = false;
                        // An ID card row is needed when the first product is a warehouse item, or
                        // when no product is from China and the order asks for a card.
                        List<OrderPVO> orderPVOs = orderItem.getOrderItems();
                        // 判断商品中是否有来自中国的产品
                        for (int i = 0; i < orderPVOs.size(); i++) {
                            // A missing country counts as China, as do the two spellings checked
                            // here; for example, products from "JP" and "KR" with needCard 1 show
                            // the ID row.
                            if (orderPVOs.get(i).getFromCountry() == null
                                    || orderPVOs.get(i).getFromCountry()
                                    .equals("中国")
                                    || orderPVOs.get(i).getFromCountry()
                                    .equals("CN")) {
                                fromChina = true;
                            }
                        }

                        // Reads the first order item, so a PAID order is expected to have at least
                        // one product.
                        if (orderItem.getOrderItems().get(0).isWarehouse()
                                || (!fromChina && orderItem.getNeedCard() == 1)) {
                            holder.idCardRl.setVisibility(View.VISIBLE);
                            // The row reads as complete only when name, number and both ID image
                            // URIs are all non-blank; any blank field shows the prompt text
                            // instead.
                            if (!StringUtil.isBlank(orderItem.getOrderAddress()
                                    .getIdName())
                                    && !StringUtil.isBlank(orderItem
                                    .getOrderAddress().getIdNum())
                                    && !StringUtil.isBlank(orderItem
                                    .getOrderAddress().getFrontIdUri())
                                    && !StringUtil.isBlank(orderItem
                                    .getOrderAddress().getBackIdUri())) {
                                holder.idcardTv
                                        .setText(R.string.address_idcard_sure);
                            } else {
                                holder.idcardTv.setText(R.string.address_idcard);
                            }
                            holder.idCardRl
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View view) {
                                            IntentManager.goSendIdCardActivity(
                                                    mActivity,
                                                    orderItem.getOrderId(),
                                                    Global.getUserId(),
                                                    orderItem.getOrderAddress()
                                                            .getConsignee(),
                                                    orderItem.getOrderAddress());
                                        }
                                    });

                        } else {
                            holder.idCardRl.setVisibility(View.GONE);
                        }
                    } else if (orderItem.getStatus().equals(
                            EOrderStatus.SUCCESS.toString())) {
                        holder.mItemActionBtn.setVisibility(View.GONE);
                    } else if (status.equals(EOrderStatus.CANCELLED.toString())) {
                        holder.mItemActionBtn.setVisibility(View.GONE);
                    } else if (status.equals(EOrderStatus.REFUND_IN_PROGRESS
                            .toString())) {

                        // On the purchase side, only a refund applied with user type 2 and still
                        // at audit -1 shows the buyer-request label; any other audit value hides
                        // it again.
                        if (orderItem.getRefundApplyUserType() != null && orderItem.getRefundApplyUserType() == 2) {
                            holder.inTheStock.setVisibility(View.VISIBLE);
                            if (orderItem.getAudit() == -1) {
                                holder.inTheStock.setText(R.string.buyer_request_refund);
                            } else {
                                holder.inTheStock.setVisibility(View.GONE);
                            }


                        }


                    }
                    holder.mItemChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The seller's id is mapped through JMiChatUtil.getHxUidByJmUid before
                            // opening chat, with the row's title and avatar.
                            IntentManager.goChatActivity(mActivity, JMiChatUtil.getHxUidByJmUid(orderItem.getSellerId()),
                                    orderItem.getTitle(), orderItem.getuImgUrl(),
                                    orderItem.getRoles(), 1);
                        }
                    });
                    break;
                // Sales rows link the avatar, title and chat to the buyer, and always fill the
                // rest-time text, although it stays hidden by the reset above.
                case 1:// 我的销售单
                    holder.mItemHeadIV.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            IntentManager.goPersonalPageActivity(mActivity, orderItem.getBuyerId(),
                                    orderItem.getRoles());
                        }
                    });
                    holder.mItemTitleTV.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            IntentManager.goPersonalPageActivity(mActivity, orderItem.getBuyerId(),
                                    orderItem.getRoles());
                        }
                    });

                    // 设置剩余时间
                    holder.mItemRestTimeTV.setText(Html.fromHtml(mActivity
                            .getString(R.string.order_list_item_rest_time, dt)));

                    // 根据状态确定ActionBtn是否显示(显示什么按钮的tip)
                    if (status.equals(EOrderStatus.SUBMITTED.toString())) {
                        // Submitted sales orders show only the cancel button.
                        holder.btnRl.setVisibility(View.VISIBLE);
                        holder.cancleBtn.setVisibility(View.VISIBLE);
                    } else if (status.equals(EOrderStatus.PAID.toString())) {
                        holder.btnRl.setVisibility(View.VISIBLE);

                        // For a paid order, isPurchase 0 offers the stock-up button; any other
                        // value shows the in-stock label instead. Either way the ship action stays
                        // available.
                        if (orderItem.getIsPurchase() == 0) {
                            holder.mStockUpBtn.setVisibility(View.VISIBLE);
                        } else {
                            holder.inTheStock.setVisibility(View.VISIBLE);
                            holder.inTheStock.setText(R.string.in_the_stock);
                        }

                        holder.mItemActionBtn.setText(mActivity
                                .getString(R.string.order_list_shiped_tip));
                        holder.mItemActionBtn.setEnabled(true);
                        holder.mItemActionBtn.setVisibility(View.VISIBLE);
                        holder.mItemActionBtn
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Paid orders open the ship screen with mode argument 1,
                                        // while shipped orders that still need a number use 0.
                                        IntentManager.goShipActivity(mActivity,
                                                orderItem.getOrderId(),
                                                100, 1);
                                    }
                                });
                    } else if (status.equals(EOrderStatus.SHIPPED.toString())) {
                        // A shipped order without the logistics flag may still need a tracking
                        // number from the seller.
                        if (orderItem.getJiemida() != LOGISTICS_IS_JIEMI) {
                            holder.logisticsScan.setVisibility(View.GONE);
                            // The ship action shows when the re-logistics number is empty, or when
                            // an international number exists but the plain number is blank; for
                            // example, inte "X1" with a blank plain number shows it.
                            if (StringUtil
                                    .isEmpty(orderItem.getReLogisticsOrderNo())
                                    || (StringUtil.isNotBlank(orderItem
                                    .getLogisticsOrderNoInte()) && StringUtil
                                    .isBlank(orderItem.getLogisticsOrderNo()))) {
                                holder.mItemActionBtn
                                        .setText(mActivity
                                                .getString(R.string.order_list_zhuanyun_tip_action_n));
                                holder.mItemActionBtn.setEnabled(true);
                                holder.mItemActionBtn.setVisibility(View.VISIBLE);
                                holder.btnRl.setVisibility(View.VISIBLE);
                                holder.mItemActionBtn
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                IntentManager
                                                        .goShipActivity(
                                                                mActivity,
                                                                orderItem
                                                                        .getOrderId(),
                                                                100,
                                                                0);
                                            }
                                        });
                            } else {
                                holder.mItemActionBtn.setVisibility(View.GONE);
                            }
                        } else { // 去物流接口中获取物流信息
                            // With the logistics flag set, the ship action is replaced by the
                            // logistics screen button.
                            holder.mItemActionBtn.setVisibility(View.GONE);
                            holder.btnRl.setVisibility(View.VISIBLE);
                            holder.logisticsScan.setVisibility(View.VISIBLE);
                            holder.logisticsScan
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            IntentManager
                                                    .goLogisticsMessageFragmentActivity(
                                                            mActivity,
                                                            orderItem.getOrderId());
                                        }
                                    });
                        }
                    } else if (status.equals(EOrderStatus.SUCCESS.toString())) {
                        holder.mItemActionBtn.setVisibility(View.GONE);
                    } else if (status.equals(EOrderStatus.CANCELLED.toString())) {
                        holder.mItemActionBtn.setVisibility(View.GONE);
                    } else if (status.equals(EOrderStatus.REFUND_IN_PROGRESS
                            .toString())) {
                        holder.mItemActionBtn.setVisibility(View.GONE);
                        // On the sales side the label uses refund user type 1, the mirror of the
                        // purchase branch's type 2, with the same audit -1 rule.
                        if (orderItem.getRefundApplyUserType() != null && orderItem.getRefundApplyUserType() == 1) {
                            holder.inTheStock.setVisibility(View.VISIBLE);
                            if (orderItem.getAudit() == -1) {
                                holder.inTheStock.setText(R.string.seller_request_refund);
                            } else {
                                holder.inTheStock.setVisibility(View.GONE);
                            }
                        }
                    }
                    holder.mItemChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            IntentManager.goChatActivity(mActivity, JMiChatUtil.getHxUidByJmUid(orderItem.getBuyerId()),
                                    orderItem.getTitle(), orderItem.getuImgUrl(),
                                    orderItem.getRoles(), 1);
                        }
                    });
                    break;
            }

            LogUtil.d(tag, "title=" + orderItem.getTitle());
            // 订单名称
            if (!StringUtil.isBlank(orderItem.getTitle())) {
                // Only non-blank titles are written to the view.
                holder.mItemTitleTV.setText(orderItem.getTitle());
            }

            // 订单总金额
            DecimalFormat db = new DecimalFormat("0.00");
            // Purchase rows subtract the red amount, while sales rows do not; for example, total
            // 100, red 10, postage 8, impost 2 shows ¥100.00 to the buyer and ¥110.00 to the
            // seller.
            switch (mOrderType) {
                case 0:// 我的采购单
                    // The "0.00" pattern always prints two decimals, so 12.5 shows as 12.50.
                    holder.mItemProductTotalPriceTV.setText("¥"
                            + db.format(orderItem.getTotal() - orderItem.getRedAmount() + orderItem.getPostage() + orderItem.getImpost()));
                    break;
                case 1:// 我的销售单
                    holder.mItemProductTotalPriceTV.setText("¥"
                            + db.format(orderItem.getTotal()
                            + orderItem.getPostage() + orderItem.getImpost()));
                    break;
            }

            // 订单点击事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Row taps open order detail, passing the adapter's order type, a fixed source
                    // code of 5, and the tab index.
                    IntentManager.goOrderDetailActivity(mActivity,
                            orderItem.getOrderId(), mOrderType, 5, titlePosition);
                }
            });
            // Each bind builds a new product adapter that holds this row's position and the
            // adapter itself, so a price edit inside it calls changePrice with this order's index.
            OrderDetailProductAdapter orderDetailProductAdapter = new OrderDetailProductAdapter(
                    mActivity, mOrderItemList.get(position).getOrderItems(),
                    status, mOrderType, orderItem.getOrderId(), position, this, titlePosition);
            holder.productLv.setAdapter(orderDetailProductAdapter);
            holder.productNum.setText(Html.fromHtml(mActivity
                    .getString(R.string.order_list_item_num,
                            String.valueOf(mOrderItemList.get(position)
                                    .getAmount()))));

            // The check image and tag are refreshed on every bind; the tag is what checkChange
            // reads to find the order.
            holder.checkTv.setBackgroundResource(
                    getItem(position).isCheck() ? R.drawable.cb_checked : R.drawable.cb_unchecked
            );
            holder.checkTv.setTag(getItem(position));

            // Evaluation controls exist only for purchase orders; sales rows always hide them.
            if (mOrderType != 0) {
                holder.evaluationBtn.setVisibility(View.GONE);
                holder.scoreTextView.setVisibility(View.GONE);
            } else {
                // scored 0 shows the evaluate button, and any value other than 0 or -1 is shown as
                // the score; for -1 both stay hidden.
                if (orderItem.getScored() == 0) { // 未评价
                    holder.btnRl.setVisibility(View.VISIBLE);
                    holder.evaluationBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.evaluationBtn.setVisibility(View.GONE);
                }

                if (orderItem.getScored() != 0 && orderItem.getScored() != -1) {// 已评价
                    holder.btnRl.setVisibility(View.VISIBLE);
                    holder.scoreTextView.setVisibility(View.VISIBLE);
                    holder.scoreTextView.setText(Html.fromHtml(mActivity
                            .getString(R.string.order_score,
                                    orderItem.getScored())));
                } else {
                    holder.scoreTextView.setVisibility(View.GONE);
                }
            }
            // Bound for every row, but the button is only visible on unevaluated purchase orders.
            holder.evaluationBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    IntentManager.goOrderEvaluationActivity(mActivity,
                            orderItem.getOrderId());
                }
            });
            // The badge shows only for order type 4 with isGroupSuccess 0 (in-progress image) or 1
            // (success image); any other combination hides it.
            if (orderItem.getOrderType() == 4 && (orderItem.getIsGroupSuccess() == 0 || orderItem.getIsGroupSuccess() == 1)) {
                holder.pindanIv.setVisibility(View.VISIBLE);
                if (orderItem.getIsGroupSuccess() == 0) {
                    holder.pindanIv.setBackgroundResource(R.drawable.pindaning);
                } else {
                    holder.pindanIv.setBackgroundResource(R.drawable.pindansuc);
                }
            } else {
                holder.pindanIv.setVisibility(View.GONE);
            }
            // Bound for every row, but the button is only shown on paid sales orders with
            // isPurchase 0.
            holder.mStockUpBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    OrderStickupReq orderStickupReq = new OrderStickupReq(orderItem.getOrderId());
                    // The result returns through onResponse under REQUEST_ORDER_STOCKUP and
                    // triggers statusChange on success.
                    HttpLoader.getDefault(mActivity).orderStickup(orderStickupReq, new OrderStickupHandler(OrderListItemAdapter.this, REQUEST_ORDER_STOCKUP));

                }
            });
        }
        return convertView;
    }

    /**
     * Lets the host check whether a pay click in the "all" tab is still waiting for
     * refreshPayInAllMode.
     */
    public boolean getIsPayInAll() {
        return mIsPayInAll;
    }

    public boolean getIsConfirmReceipet() {
        return mIsConfirmReceipet;
    }

    /**
     * Only stores the position; nothing else in the adapter reads it.
     */
    public void setFillZyPosition(int position) {
        mFillZyPosition = position;
    }

    /**
     * Appends without resetting the selection state, unlike addItems and updateList.
     */
    public void addItem(OrderItemVO value) {
        mOrderItemList.add(value);
        notifyDataSetChanged();
    }

    /**
     * Replaces the data and clears every selection field first, so the counts, ids and total never
     * refer to orders from the previous list.
     */
    public void addItems(List<OrderItemVO> values) {
        warehouse = false;
        choose = 0;
        orderIdList.clear();
        sellerIdList.clear();
        totalPrice = 0;
        // Stores the caller's list itself, so later addItem and addList calls grow that same list.
        mOrderItemList = values;
        pinDanOrderNum = 0;
        notifyDataSetChanged();
    }

    /**
     * Resets selection and empties the current list in place, keeping the same list object.
     */
    public void clear() {
        warehouse = false;
        choose = 0;
        orderIdList.clear();
        sellerIdList.clear();
        totalPrice = 0;
        mOrderItemList.clear();
        pinDanOrderNum = 0;
        notifyDataSetChanged();
    }

    /**
     * Behaves exactly like addItems: it resets the selection and adopts the given list reference.
     */
    public void updateList(List<OrderItemVO> list) {
        warehouse = false;
        choose = 0;
        orderIdList.clear();
        sellerIdList.clear();
        totalPrice = 0;
        mOrderItemList = list;
        pinDanOrderNum = 0;
        notifyDataSetChanged();
    }


    /**
     * Appends a page of orders; the existing selection and counts carry over unchanged.
     */
    public void addList(List<OrderItemVO> list) {
        mOrderItemList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 刷新修改价格后的某一项
     */
    public void refreshModifyPriceItem() {
        // Applies the edited price to the row at mModifyOrderPosition. setModifyPrice must hold a
        // parseable number first; a null or non-numeric value makes parseDouble throw, and an
        // out-of-range position does nothing.
        if (mModifyOrderPosition >= 0
                && mModifyOrderPosition < mOrderItemList.size()) {
            mOrderItemList.get(mModifyOrderPosition).setTotal(
                    Double.parseDouble(mModifyPrice));
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新我的界面所有分组中点击某一组支付后的项
     */
    public void refreshPayInAllMode() {
        // Acts only after a pay click in the "all" tab. The flag is cleared only when the saved
        // row exists, so a shorter list leaves the flag set.
        if (mIsPayInAll && mOrderItemList != null
                && mPayPositionInAll < mOrderItemList.size()) {
            OrderItemVO item = mOrderItemList.get(mPayPositionInAll);
            if (item != null) {
                item.setStatus(EOrderStatus.PAID.toString());
                mIsPayInAll = false;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 刷新确认收货
     */
    public void refreshConfirmReceiptInAllMode() {
        // The confirm-receipt counterpart of refreshPayInAllMode: it marks the saved row SUCCESS
        // and clears the flag.
        if (mIsConfirmReceipet && mOrderItemList != null
                && mConfirmReceipetPositionInAll < mOrderItemList.size()) {
            OrderItemVO item = mOrderItemList
                    .get(mConfirmReceipetPositionInAll);
            if (item != null) {
                item.setStatus(EOrderStatus.SUCCESS.toString());
                mIsConfirmReceipet = false;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Recomputes an order's total after one product's discount changes. position is the product's
     * index within the order; orderlistPosition is the order's row.
     */
    @Override
    public void changePrice(double disCountFee, int position,
                            int orderlistPosition) {
        // With several products, the total discount is the new discount for the edited product
        // plus price*amount-itemFee for each of the others.
        if (mOrderItemList.get(orderlistPosition).getOrderItems().size() != 1) {
            double totalDisCountFee = 0;
            // Example: goodsFee 150, other product price 50 x 2 with itemFee 90, edited discount
            // 5; the discount sum is (100-90)+5=15, so the total becomes 135.
            for (int i = 0; i < mOrderItemList.get(orderlistPosition)
                    .getOrderItems().size(); i++) {
                if (i == position) {
                    totalDisCountFee = totalDisCountFee + disCountFee;
                    continue;
                }
                totalDisCountFee = totalDisCountFee
                        + (mOrderItemList.get(orderlistPosition)
                        .getOrderItems().get(i).getPrice() * mOrderItemList
                        .get(orderlistPosition).getOrderItems().get(i)
                        .getAmount()) - mOrderItemList.get(orderlistPosition).getOrderItems().get(i).getItemFee();
            }
            // This local shadows the selection field of the same name, so the checked-orders total
            // is left untouched.
            double totalPrice = mOrderItemList.get(orderlistPosition).getGoodsFee() - totalDisCountFee;
            mOrderItemList.get(orderlistPosition).setTotal(totalPrice);
            notifyDataSetChanged();
        } else {
            BigDecimal bigDecimal = new BigDecimal(disCountFee);

            // A single-product order just subtracts the discount from goodsFee; for example, 80-5
            // gives 75.
            mOrderItemList.get(orderlistPosition).setTotal(
                    mOrderItemList.get(orderlistPosition).getGoodsFee() - disCountFee);
            notifyDataSetChanged();
        }

    }


    /**
     * Handles a checkbox tap. It keeps the rule that a warehouse order can only be paid alone,
     * updates the shared selection fields, and reports them through PayLayoutChange after every
     * tap, including rejected ones.
     */
    class checkChange implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The order is taken from the view tag set in getView, not from a position.
            OrderItemVO itemSC = (OrderItemVO) view.getTag();
            boolean change = false;
            // If no order in the list is checked, the counters are treated as stale and reset
            // before this tap is applied.
            for (int i = 0; i < mOrderItemList.size(); i++) {
                if (mOrderItemList.get(i).isCheck()) {
                    change = true;
                }
            }
            if (change == false) {
                choose = 0;
                totalPrice = 0;
                warehouse = false;
                orderIdList.clear();
                sellerIdList.clear();
                pinDanOrderNum = 0;
            }
            // The type-4 count is adjusted before the main branch, using the same conditions under
            // which that branch will check or uncheck the order.
            if (itemSC.isCheck() && itemSC.getOrderType() == 4) {
                pinDanOrderNum--;
            }
            // The increment mirrors the acceptance rule below: not in warehouse mode, and either
            // nothing is chosen yet or the order's first product is not a warehouse item.
            if (!itemSC.isCheck() && itemSC.getOrderType() == 4 && !warehouse
                    && (choose == 0 || !itemSC.getOrderItems().get(0).isWarehouse())) {
                pinDanOrderNum++;
            }
            // In warehouse mode, tapping an unchecked order only shows a toast, because the
            // warehouse order must be paid alone.
            if (warehouse && !itemSC.isCheck()) {  // 如果存在直邮仓商品只能去支付直邮仓中一件商品
                JMiUtil.toast(mActivity, R.string.warehouse_not_along_pay);
            } else if (warehouse && itemSC.isCheck()) {
                // Tapping the lone warehouse order unchecks it and zeroes the count and total
                // outright, since it was the only checked order.
                choose = 0;
                totalPrice = 0;
                warehouse = false;
                itemSC.setCheck(!itemSC.isCheck());
                orderIdList.remove(itemSC.getOrderId());
                sellerIdList.remove(itemSC.getSellerId());
                view.setBackgroundResource(
                        itemSC.isCheck() ? R.drawable.cb_checked : R.drawable.cb_unchecked);
            } else if (!warehouse) {
                // Unchecking a normal order subtracts its total+postage+impost and removes its
                // first matching id and seller entries.
                if (itemSC.isCheck()) {
                    choose--;
                    totalPrice = totalPrice - (itemSC.getTotal() + itemSC.getPostage() + itemSC.getImpost());
                    orderIdList.remove(itemSC.getOrderId());
                    sellerIdList.remove(itemSC.getSellerId());
                    itemSC.setCheck(!itemSC.isCheck());
                    view.setBackgroundResource(
                            itemSC.isCheck() ? R.drawable.cb_checked : R.drawable.cb_unchecked);
                } else {
                    // The first checked order may be a warehouse item; if so, warehouse mode
                    // starts and blocks every other order.
                    if (choose == 0) {
                        // Reads the first product, so a checked order is expected to have at least
                        // one item.
                        if (itemSC.getOrderItems().get(0).isWarehouse()) {
                            warehouse = true;
                        }
                        choose = 1;
                        totalPrice = totalPrice + (itemSC.getTotal() + itemSC.getPostage() + itemSC.getImpost());
                        orderIdList.add(itemSC.getOrderId());
                        sellerIdList.add(itemSC.getSellerId());
                        itemSC.setCheck(!itemSC.isCheck());
                        view.setBackgroundResource(
                                itemSC.isCheck() ? R.drawable.cb_checked : R.drawable.cb_unchecked);
                    } else if (itemSC.getOrderItems().get(0).isWarehouse()) {
                        // With other orders already checked, a warehouse order is refused with the
                        // same toast.
                        JMiUtil.toast(mActivity, R.string.warehouse_not_along_pay);
                    } else {
                        // Example: with one order worth 110 checked, adding one with total 50,
                        // postage 5, impost 0 gives choose 2 and totalPrice 165.
                        choose++;
                        totalPrice = totalPrice + (itemSC.getTotal() + itemSC.getPostage() + itemSC.getImpost());
                        orderIdList.add(itemSC.getOrderId());
                        sellerIdList.add(itemSC.getSellerId());
                        itemSC.setCheck(!itemSC.isCheck());
                        view.setBackgroundResource(
                                itemSC.isCheck() ? R.drawable.cb_checked : R.drawable.cb_unchecked);
                    }
                }
            }
            // Reported after every tap so the host's pay bar always matches the fields, even when
            // the tap was rejected.
            payLayoutChange.payLayoutChange(choose, orderIdList, sellerIdList, totalPrice, pinDanOrderNum);


        }
    }


    /**
     * Single callback for all four request kinds. It shows the wait dialog on RESPONSE_START and
     * closes it on success, done or fail. Success opens the pay screen or calls statusChange, and
     * the other outcomes show a toast.
     */
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData must be a non-null Integer, since the comparisons below unbox it.
        Integer type = (Integer) userData;
        // Pay flow: success opens the pay screen with the returned OrderVO and the address and
        // seller saved at click time; every outcome except START clears send so the pay button
        // works again.
        if (type == REQUEST_SEND_ORDERID) {
            switch (code) {
                case HttpResponseListener.RESPONSE_START: // 开始请求
                    DialogUtil.showWaitDialog(mActivity);
                    break;
                case HttpResponseListener.RESPONSE_SUCCESS: // 请求成功
                    send = false;
                    DialogUtil.cancelWaitDialog();
                    // The order ids sent were only the one clicked row's id.
                    SendOrderIdListResp orderListResp = (SendOrderIdListResp) jsonObject;
                    // 接口回传的OrderVO
                    OrderVO orderVO = orderListResp.getData();

                    // orderSeller is cleared after use so a stale seller cannot reach the next pay
                    // attempt.
                    IntentManager.goPayActivity(mActivity, orderVO,
                            sendAddress, orderSeller, "");
                    orderSeller = "";
                    break;
                // Shows the server's extra info when the body is a BaseResponse with non-blank
                // text; otherwise no toast appears.
                case HttpResponseListener.RESPONSE_DONE: // 请求失败
                    send = false;
                    orderSeller = "";
                    DialogUtil.cancelWaitDialog();
                    String moreInfo = jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "";
                    if (!StringUtil.isBlank(moreInfo)) {
                        JMiUtil.toast(mActivity, moreInfo);
                    }
                    break;
                // Request errors show a fixed failure toast instead of server text.
                case HttpResponseListener.RESPONSE_FAIL: // 请求出错
                    send = false;
                    orderSeller = "";
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity, R.string.order_confirm_order_failure);
                    break;
            }
        } else if (type == REQUEST_ORDER_CANCLE) {
            // Cancel flow: a true data flag calls statusChange with REQUEST_ORDER_CANCLE before
            // the success toast, and false shows the failure toast.
            switch (code) {
                case HttpResponseListener.RESPONSE_START:
                    DialogUtil.showWaitDialog(mActivity);
                    break;
                case HttpResponseListener.RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    OrderCancleResp orderCancleResp = (OrderCancleResp) jsonObject;
                    // Unboxed from the response, so the response data is expected to be non-null
                    // here.
                    boolean date = orderCancleResp.getData();
                    if (date) {
                        statusChange.statusChange(type);
                        JMiUtil.toast(mActivity, R.string.order_cancel_success);

                    } else {
                        JMiUtil.toast(mActivity, R.string.order_cancel_fail);
                    }
                    break;
                // For RESPONSE_DONE the failure toast also gets the server's extra info when the
                // body is a BaseResponse, or an empty string otherwise.
                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(
                            mActivity,
                            R.string.order_cancel_fail,
                            (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
                                    .getMoreInfo() : "");
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity, R.string.order_cancel_fail);
                    break;
            }
        } else if (type == REQUEST_ORDER_CONFIRM) {
            // Confirm-receipt flow: same shape as cancel, but on success the toast comes before
            // statusChange(REQUEST_ORDER_CONFIRM).
            switch (code) {
                case HttpResponseListener.RESPONSE_START:
                    DialogUtil.showWaitDialog(mActivity);
                    break;
                case HttpResponseListener.RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    OrderConfirmResp orderConfirmResp = (OrderConfirmResp) jsonObject;
                    boolean date = orderConfirmResp.getData();
                    if (date) {
                        JMiUtil.toast(mActivity,
                                R.string.order_list_confirm_success);
                        statusChange.statusChange(type);
                    } else {
                        JMiUtil.toast(mActivity,
                                R.string.order_list_confirm_failure);
                    }
                    break;
                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast((mActivity),
                            R.string.order_list_confirm_failure,
                            (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
                                    .getMoreInfo() : "");
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity,
                            R.string.order_list_confirm_failure);
                    break;
            }
        } else if (type == REQUEST_ORDER_STOCKUP) {
            // Stock-up flow: success calls statusChange(REQUEST_ORDER_STOCKUP) so the host can
            // refresh, and every failure shows the same failure string.
            switch (code) {
                case HttpResponseListener.RESPONSE_START:
                    DialogUtil.showWaitDialog(mActivity);
                    break;
                case HttpResponseListener.RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    OrderStickupResp orderStickupResp = (OrderStickupResp) jsonObject;
                    boolean date = orderStickupResp.getData();
                    if (date) {
                        statusChange.statusChange(type);
                        JMiUtil.toast(mActivity,
                                R.string.order_stickup_success);
                    } else {
                        JMiUtil.toast(mActivity,
                                R.string.order_stickup_fal);
                    }
                    break;
                // As in the other flows, RESPONSE_DONE adds any server extra info to the failure
                // toast.
                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast((mActivity),
                            R.string.order_stickup_fal,
                            (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
                                    .getMoreInfo() : "");
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity,
                            R.string.order_stickup_fal);
                    break;
            }
        }
    }
}
