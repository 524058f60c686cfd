/*
 * Binds a list of orders to rows, in a buyer view (type 0) or a seller view (type 1). Each row
 * shows the other party's avatar and name, a nested product list, a price total and action buttons
 * that depend on the order's status. getView wires those buttons either to screens through
 * IntentManager or to HTTP requests through HttpLoader. Each request handler carries this adapter
 * as listener plus a REQUEST_* code, and onResponse uses that code to route the reply. A checkbox
 * per row builds a multi-order payment selection, held in shared fields and reported through
 * PayLayoutChange after every tap. Price edits come back from OrderDetailProductAdapter through
 * changePrice, and successful changes go out through StatusChange.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.tordevan.android.jiemi.ui.activity.SearchOrderFragmentActivity;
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
 * Implements ChangePrice so each nested product adapter can push a new discount into its parent
 * order's total. Implements HttpResponseListener so it receives the reply to every order request
 * it starts; a reply is matched to its request only by the Integer code passed as userData.
 */
public class OrderSearchListItemAdapter extends AbstractAdapter implements OrderDetailProductAdapter.ChangePrice, HttpResponseListener
{

    /**
     * Value of getJiemida() that selects the logistics-tracking button path in both the buyer and
     * the seller SHIPPED rows.
     */
    private static final int LOGISTICS_IS_JIEMI = 1;

    /** 请求发单接口成功，返回支付用 */
    public static final int REQUEST_SEND_ORDERID = 1;

    /** 请求确认订单接口成功，返回 */
    public static final int REQUEST_ORDER_CONFIRM = 2;

    /**
     * Request code for cancellation. It is also passed to goOrderDetailActivity when a row is
     * tapped, and onResponse hands it to StatusChange after a successful cancel.
     */
    public static final int REQUEST_ORDER_CANCLE = 5;

    /**
     * Request code for the seller's stock-up call; a successful reply is forwarded to
     * StatusChange.
     */
    public static final int REQUEST_ORDER_STOCKUP = 6;

    /**
     * 0 selects the buyer layout with the seller as the other party, and 1 the seller layout with
     * the buyer as the other party. Any other value leaves all status buttons hidden and the price
     * text unset.
     */
    private int mOrderType = 0;

    /**
     * Backing list. addItems and updateList replace this reference with the caller's list, so
     * later addItem, addList and clear calls change that caller-owned list.
     */
    private List<OrderItemVO> mOrderItemList = new ArrayList<OrderItemVO>();

    /**
     * Set together with mConfirmReceipetPositionInAll when receipt is confirmed on tab 0;
     * refreshConfirmReceiptInAllMode reads it and resets it.
     */
    private boolean mIsConfirmReceipet = false;

    /**
     * Guard flag that refreshPayInAllMode reads together with mPayPositionInAll and clears after
     * marking the row.
     */
    private boolean mIsPayInAll = false;

    /**
     * True while the only checked order is one whose first product is a warehouse product; in that
     * state checkChange refuses to add any other order.
     */
    private boolean warehouse = false;

    /**
     * Number of checked orders, kept in step with orderIdList and totalPrice by checkChange.
     */
    private int choose = 0;

    /**
     * Set when a pay request starts and cleared by the success, error and failure branches of its
     * response, so repeated taps on a pay button send no second request in the meantime.
     */
    private boolean send = false;

    /**
     * Sum of total + postage + impost over the checked orders; for example, checking orders of 100
     * + 10 + 5 and 40 + 0 + 0 gives 155.0.
     */
    private double totalPrice;

    /**
     * Order IDs of the checked orders in tap order; the list itself is passed to PayLayoutChange.
     */
    private List<String> orderIdList;

    /**
     * Seller IDs parallel to orderIdList. Two checked orders from one seller put that ID in twice,
     * and unchecking one removes only one occurrence, because List.remove(Object) drops the first
     * match.
     */
    private List<String> sellerIdList;

    /**
     * New price as text. refreshModifyPriceItem parses it with Double.parseDouble, so it must hold
     * a numeric string before that call.
     */
    private String mModifyPrice;

    /**
     * Row whose total refreshModifyPriceItem overwrites; an index outside the list makes that
     * refresh do nothing.
     */
    private int mModifyOrderPosition;

    private int mFillZyPosition;

    /**
     * Row that refreshPayInAllMode marks PAID while mIsPayInAll is set.
     */
    private int mPayPositionInAll;

    /**
     * Row recorded at receipt confirmation on tab 0, which refreshConfirmReceiptInAllMode later
     * marks SUCCESS.
     */
    private int mConfirmReceipetPositionInAll;

    /**
     * Address of the order being paid, captured at the pay tap because the success branch of
     * onResponse passes it to goPayActivity and the reply carries only the order.
     */
    private AddressVO sendAddress;

    /**
     * Seller of the order being paid, captured at the pay tap for goPayActivity and reset to an
     * empty string after every success, error or failure reply.
     */
    private String orderSeller;

    private SearchOrderFragmentActivity mActivity;

    /**
     * Kept in a field so the dialog's button listeners, which are created before the dialog
     * exists, can reach it to read the reason and close it.
     */
    private OrderCancleDialog orderCancleDialog;

    /**
     * Host callback that receives the selection state after each checkbox tap.
     */
    private PayLayoutChange payLayoutChange;

    /**
     * Maps a row position to the Holder created when that row's view was first inflated; entries
     * are added only in the inflate branch.
     */
    private LinkedHashMap<Integer, Holder> mLinkedHolder = new LinkedHashMap<Integer, Holder>();

    /**
     * Index of the tab hosting this list. A value of 0 turns on position tracking for receipt
     * confirmation; the value is also forwarded to order detail and to the nested product adapter.
     */
    private int titlePosition;

    /**
     * Host callback told the request code after a successful cancel, confirm or stock-up.
     */
    private StatusChange statusChange;

    /** 构造函数
     * 
     * @param activity
     * @param orderType
     */
    public OrderSearchListItemAdapter(SearchOrderFragmentActivity activity, int orderType, int position, PayLayoutChange payLayoutChange, StatusChange statusChange)
    {
        mActivity = activity;
        mOrderType = orderType;
        this.titlePosition = position;
        this.payLayoutChange = payLayoutChange;
        // The selection lists are created here and never replaced, so addItems, clear, updateList
        // and checkChange can call clear() on them without null checks.
        orderIdList = new ArrayList<String>();
        sellerIdList = new ArrayList<String>();
        this.statusChange=statusChange;
    }

    public void setModifyPrice(String modifyPrice)
    {
        this.mModifyPrice = modifyPrice;
    }

    public int getModifyOrderPosition()
    {
        return mModifyOrderPosition;
    }

    public void setModifyOrderPosition(int modifyOrderPosition)
    {
        this.mModifyOrderPosition = modifyOrderPosition;
    }

    @Override
    public int getCount()
    {
        // A null list, as left by addItems(null) or updateList(null), counts as empty.
        return mOrderItemList == null ? 0 : mOrderItemList.size();
    }

    @Override
    public OrderItemVO getItem(int pos)
    {
        // Returns null for an empty list. For a non-empty list, an out-of-range pos throws from
        // List.get.
        return mOrderItemList != null && mOrderItemList.size() > 0 ? mOrderItemList.get(pos) : null;
    }

    @Override
    public long getItemId(int id)
    {
        // Every row reports id 0, so no stable ids are provided.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup)
    {
        // Rows are recycled. A new row is inflated and its views are cached in a Holder stored as
        // the view tag; a recycled row reuses that tag, so all state below must be set again on
        // every bind.
        Holder holder = null;
        if (convertView == null)
        {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_adapter_order_list_item, null);
            holder = new Holder();
            holder.mItemHeadIV = (ImageView) convertView.findViewById(R.id.order_adapter_item_headimg);
            holder.mItemTitleTV = (TextView) convertView.findViewById(R.id.order_adapter_item_title);
            holder.mItemRestTimeTV = (TextView) convertView.findViewById(R.id.order_adapter_item_rest_time);
            holder.mItemProductTotalPriceTV = (TextView) convertView.findViewById(R.id.order_adapter_item_product_total_prices_tv);
            holder.mItemChat = (TextView) convertView.findViewById(R.id.order_list_chat);
            Drawable dw = mActivity.getResources().getDrawable(R.drawable.ico_chat_salelist);
            // setCompoundDrawables draws only a drawable that already has bounds, so fixed 70x70
            // pixel bounds are set before the call.
            dw.setBounds(0, 0, 70, 70);
            holder.mItemChat.setCompoundDrawables(dw, null, null, null);;
            holder.mItemActionBtn = (Button) convertView.findViewById(R.id.order_adapter_item_action_btn);
            holder.productLv = (ListView) convertView.findViewById(R.id.product_list);
            holder.productNum = (TextView) convertView.findViewById(R.id.order_detail_product_num_tv);
            holder.logisticsScan = (Button) convertView.findViewById(R.id.order_logistics_scan);
            holder.checkTv = (TextView) convertView.findViewById(R.id.check_tv);
            // One checkChange instance per inflated row. It finds its order through the view tag
            // set on every bind further down, not through this position.
            holder.checkTv.setOnClickListener(new checkChange());
            holder.checkTv.setBackgroundResource(mOrderItemList.get(position).isCheck() ? R.drawable.cb_checked : R.drawable.cb_unchecked);
            holder.btnRl = (RelativeLayout) convertView.findViewById(R.id.btn_layout);
            holder.cancleBtn = (Button) convertView.findViewById(R.id.order_detail_cancle_action);
            holder.idCardRl = (RelativeLayout) convertView.findViewById(R.id.log_layout);
            holder.idcardTv = (TextView) convertView.findViewById(R.id.log_name);
            holder.inTheStock = (TextView) convertView.findViewById(R.id.in_the_stock);
            holder.mStockUpBtn = (Button) convertView.findViewById(R.id.order_began_to_stock_up_btn);
            holder.evaluationBtn = (Button) convertView.findViewById(R.id.order_pingjia);
            holder.scoreTextView = (TextView) convertView.findViewById(R.id.score);

            holder.pindanIv = (ImageView) convertView.findViewById(R.id.pindan_img);

            convertView.setTag(holder);
            mLinkedHolder.put(position, holder);
        }
        else
        {
            holder = (Holder) convertView.getTag();
        }
        // The listeners below are attached again on every bind, so the final orderItem they
        // capture is the row's current order and not one from an earlier use of the view.
        final OrderItemVO orderItem = mOrderItemList.get(position);
        holder.cancleBtn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Cancel dialog: the first listener only closes it; the second sends the cancel
                // request with the reason typed in the dialog, then closes it. The reply arrives
                // in onResponse under REQUEST_ORDER_CANCLE.
                orderCancleDialog = new OrderCancleDialog(mActivity, mOrderType, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        orderCancleDialog.cancel();
                    }
                }, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View arg0)
                    {
                        OrderCancleReq orderCancleReq = new OrderCancleReq(orderItem.getOrderId(), orderCancleDialog.getReson());
                        HttpLoader.getDefault(mActivity).getOrderCancle(orderCancleReq, new OrdeCancleHandler(OrderSearchListItemAdapter.this, REQUEST_ORDER_CANCLE));
                        orderCancleDialog.cancel();
                    }
                });
                orderCancleDialog.show();

            }
        });

        if (orderItem != null)
        {
            // Current short date, used only in the seller view's rest-time text.
            String dt = DateUtils.getShortNow();
            // A blank avatar URL sets the default drawable explicitly, because a recycled row
            // would otherwise still show the previous order's image.
            if (!StringUtil.isBlank(orderItem.getuImgUrl()))
            {
                mImageLoader.displayImage(orderItem.getuImgUrl(), holder.mItemHeadIV, Global.mDefaultOptions);
            }
            else
            {
                holder.mItemHeadIV.setImageResource(R.drawable.default_head);
            }

            String status = orderItem.getStatus();
            // Every status-dependent control is hidden first, because a recycled row may still
            // show buttons from an order with another status. Each branch below then turns on only
            // what its status needs.
            holder.mItemRestTimeTV.setVisibility(View.GONE);
            holder.mItemActionBtn.setVisibility(View.GONE);
            holder.logisticsScan.setVisibility(View.GONE);
            holder.cancleBtn.setVisibility(View.GONE);
            holder.btnRl.setVisibility(View.GONE);
            holder.idCardRl.setVisibility(View.GONE);
            holder.mStockUpBtn.setVisibility(View.GONE);
            holder.inTheStock.setVisibility(View.GONE);
            switch (mOrderType)
            {
                // Buyer view: the avatar and the title open the seller's personal page.
                case 0: // 我买到的订单列表
                    holder.mItemHeadIV.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            IntentManager.goPersonalPageActivity(mActivity, orderItem.getSellerId(), orderItem.getRoles());
                        }
                    });
                    holder.mItemTitleTV.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            IntentManager.goPersonalPageActivity(mActivity, orderItem.getSellerId(), orderItem.getRoles());
                        }
                    });
                    // Shipped: the logistics button appears only when getJiemida() equals
                    // LOGISTICS_IS_JIEMI, and the action button asks for receipt confirmation
                    // through a dialog.
                    if (orderItem.getStatus().equals(EOrderStatus.SHIPPED.toString()))
                    {
                        holder.btnRl.setVisibility(View.VISIBLE);
                        if (orderItem.getJiemida() == LOGISTICS_IS_JIEMI)
                        {
                            holder.logisticsScan.setVisibility(View.VISIBLE);
                            holder.logisticsScan.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View arg0)
                                {
                                    IntentManager.goLogisticsMessageFragmentActivity(mActivity, orderItem.getOrderId());

                                }
                            });
                        }
                        holder.mItemActionBtn.setText(mActivity.getString(R.string.order_list_receipt_tip));
                        holder.mItemActionBtn.setEnabled(true);
                        holder.mItemActionBtn.setVisibility(View.VISIBLE);
                        holder.mItemActionBtn.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // 确认订单提示
                                AlertDialog.Builder dBuilder =
                                    new AlertDialog.Builder(mActivity).setTitle(mActivity.getString(R.string.order_list_receipt_dialog_tip))
                                        .setPositiveButton(mActivity.getString(R.string.common_ok), new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                // On tab 0 the row position and a flag are stored so
                                                // refreshConfirmReceiptInAllMode can later mark this
                                                // row SUCCESS locally. The request itself is sent on
                                                // every tab.
                                                if (titlePosition == 0)
                                                {
                                                    mConfirmReceipetPositionInAll = position;
                                                    mIsConfirmReceipet = true;
                                                }
                                                HttpLoader httpLoader = HttpLoader.getDefault(mActivity);
                                                // If HttpLoader.getDefault returns null, no request
                                                // is sent and no feedback is shown.
                                                if (httpLoader != null)
                                                {
                                                    OrderConfirmReq req = new OrderConfirmReq();
                                                    req.setOrderId(orderItem.getOrderId());
                                                    httpLoader.orderConfrim(req, new OrderConfirmHandler(OrderSearchListItemAdapter.this, REQUEST_ORDER_CONFIRM));
                                                }
                                            }
                                        }).setNegativeButton(mActivity.getString(R.string.common_cancel), new DialogInterface.OnClickListener()
                                        {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {
                                                dialog.dismiss();

                                            }
                                        });
                                dBuilder.show();
                            }
                        });
                    }
                    else if (orderItem.getStatus().equals(EOrderStatus.SUBMITTED.toString()))
                    {
                        // Submitted: both the pay button and the cancel button are shown.
                        holder.btnRl.setVisibility(View.VISIBLE);
                        holder.mItemActionBtn.setText(mActivity.getString(R.string.common_pay_tip));
                        holder.mItemActionBtn.setEnabled(true);
                        holder.mItemActionBtn.setVisibility(View.VISIBLE);
                        holder.cancleBtn.setVisibility(View.VISIBLE);
                        holder.mItemActionBtn.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                // The send flag blocks a second pay request until onResponse
                                // clears it. The address and seller are stored first because the
                                // reply carries only the order.
                                if (!send)
                                {
                                    send = true;
                                    sendAddress = orderItem.getOrderAddress();
                                    SendOrderIdListReq req = new SendOrderIdListReq(orderItem.getOrderId());
                                    orderSeller = orderItem.getSellerId();
                                    HttpLoader.getDefault(mActivity).sendOrderIdList(req, new SendOrderIdListHandler(OrderSearchListItemAdapter.this, REQUEST_SEND_ORDERID));
                                }
                            }
                        });
                    }
                    else if (orderItem.getStatus().equals(EOrderStatus.PAID.toString()))
                    {
                        // fromChina becomes true if any product has a null origin or matches one
                        // of the two literal origin values. The loop does not stop at the first
                        // match, but the result is the same.
                        boolean fromChina = false;
                        List<OrderPVO> orderPVOs = orderItem.getOrderItems();
                        for (int i = 0; i < orderPVOs.size(); i++)
                        {
                            if (orderPVOs.get(i).getFromCountry() == null || orderPVOs.get(i).getFromCountry().equals("中国") || orderPVOs.get(i).getFromCountry().equals("CN"))
                            {
                                fromChina = true;
                            }
                        }
                        // The ID-card row shows when the first product is a warehouse product, or
                        // when no product set fromChina and getNeedCard() is 1. For example, two
                        // products with other origins and needCard 1 show it; one null origin
                        // hides it unless the first product is a warehouse product.
                        if (orderItem.getOrderItems().get(0).isWarehouse() || (!fromChina && orderItem.getNeedCard()==1))
                        {
                            holder.idCardRl.setVisibility(View.VISIBLE);
                            // The label asks for ID details when any of name, number, front image
                            // or back image is blank. The confirmed label appears only when all
                            // four are filled.
                            if (StringUtil.isBlank(orderItem.getOrderAddress().getIdName()) || StringUtil.isBlank(orderItem.getOrderAddress().getIdNum()) || StringUtil.isBlank(orderItem.getOrderAddress().getFrontIdUri()) || StringUtil.isBlank(orderItem.getOrderAddress().getBackIdUri()))
                            {
                                holder.idcardTv.setText(R.string.address_idcard);
                            }
                            else
                            {
                                holder.idcardTv.setText(R.string.address_idcard_sure);
                            }
                            holder.idCardRl.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View arg0)
                                {
                                    IntentManager.goSendIdCardActivity(mActivity, orderItem.getOrderId(), Global.getUserId(), orderItem.getOrderAddress().getConsignee(), orderItem.getOrderAddress());
                                }
                            });
                        }
                        else
                        {
                            holder.idCardRl.setVisibility(View.GONE);
                        }

                    }
                    else if (orderItem.getStatus().equals(EOrderStatus.SUCCESS.toString()))
                    {
                        holder.mItemActionBtn.setVisibility(View.GONE);
                    }
                    else
                    {
                        // Cancelled keeps the action hidden. A refund in progress shows the refund
                        // label only when getRefundApplyUserType() is 2 and getAudit() is -1;
                        // other audit values hide it again. The null check comes first because
                        // comparing a null Integer with 2 would unbox it and throw.
                        if (status.equals(EOrderStatus.CANCELLED.toString()))
                        {
                            holder.mItemActionBtn.setVisibility(View.GONE);
                        }
                        else if (status.equals(EOrderStatus.REFUND_IN_PROGRESS.toString()))
                        {
                            if (orderItem.getRefundApplyUserType() != null && orderItem.getRefundApplyUserType() == 2)
                            {
                                holder.inTheStock.setVisibility(View.VISIBLE);
                                if (orderItem.getAudit() == -1)
                                {
                                    holder.inTheStock.setText(R.string.buyer_request_refund);
                                }
                                else
                                {
                                    holder.inTheStock.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // Chat opens with an id that JMiChatUtil derives from the seller's user id,
                    // plus the row's title and avatar.
                    holder.mItemChat.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            IntentManager.goChatActivity(mActivity, JMiChatUtil.getHxUidByJmUid(orderItem.getSellerId()), orderItem.getTitle(), orderItem.getuImgUrl(), orderItem.getRoles(), 1);
                        }
                    });
                    break;
                // Seller view: the avatar and the title open the buyer's page instead of the
                // seller's.
                case 1: // 我卖出的订单列表
                    holder.mItemHeadIV.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            IntentManager.goPersonalPageActivity(mActivity, orderItem.getBuyerId(), orderItem.getRoles());
                        }
                    });
                    holder.mItemTitleTV.setOnClickListener(new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            IntentManager.goPersonalPageActivity(mActivity, orderItem.getBuyerId(), orderItem.getRoles());
                        }
                    });
                    holder.mItemRestTimeTV.setText(Html.fromHtml(mActivity.getString(R.string.order_list_item_rest_time, dt)));
                    // Submitted: the seller is offered only the cancel button.
                    if (status.equals(EOrderStatus.SUBMITTED.toString()))
                    {
                        holder.btnRl.setVisibility(View.VISIBLE);
                        holder.cancleBtn.setVisibility(View.VISIBLE);
                    }
                    else if (status.equals(EOrderStatus.PAID.toString()))
                    {
                        holder.btnRl.setVisibility(View.VISIBLE);
                        // A getIsPurchase() value of 0 offers the stock-up button; any other value
                        // shows the in-stock label instead.
                        if (orderItem.getIsPurchase() == 0)
                        {
                            holder.mStockUpBtn.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            holder.inTheStock.setVisibility(View.VISIBLE);
                            holder.inTheStock.setText(R.string.in_the_stock);
                        }
                        holder.mItemActionBtn.setText(mActivity.getString(R.string.order_list_shiped_tip));
                        holder.mItemActionBtn.setEnabled(true);
                        holder.mItemActionBtn.setVisibility(View.VISIBLE);
                        holder.mItemActionBtn.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View arg0)
                            {
                                IntentManager.goShipActivity(mActivity, orderItem.getOrderId(), 100, 1);
                            }
                        });
                    }
                    else if (status.equals(EOrderStatus.SHIPPED.toString()))
                    {
                        // The action button hides once getReLogisticsOrderNo() is non-empty and
                        // either getLogisticsOrderNoInte() is blank or getLogisticsOrderNo() is
                        // not. For example, reLogistics "A1" with both others blank hides it,
                        // while an empty reLogistics always shows the action that opens
                        // goShipActivity with a last argument of 0.
                        if (orderItem.getJiemida() != LOGISTICS_IS_JIEMI)
                        {
                            holder.logisticsScan.setVisibility(View.GONE);
                            if (!StringUtil.isEmpty(orderItem.getReLogisticsOrderNo()) && (!StringUtil.isNotBlank(orderItem.getLogisticsOrderNoInte()) || !StringUtil.isBlank(orderItem.getLogisticsOrderNo())))
                            {
                                holder.mItemActionBtn.setVisibility(View.GONE);
                            }
                            else
                            {
                                holder.mItemActionBtn.setText(mActivity.getString(R.string.order_list_zhuanyun_tip_action_n));
                                holder.mItemActionBtn.setEnabled(true);
                                holder.mItemActionBtn.setVisibility(View.VISIBLE);
                                holder.btnRl.setVisibility(View.VISIBLE);
                                holder.mItemActionBtn.setOnClickListener(new OnClickListener()
                                {
                                    @Override
                                    public void onClick(View arg0)
                                    {
                                        IntentManager.goShipActivity(mActivity, orderItem.getOrderId(), 100, 0);
                                    }
                                });
                            }
                        }
                        else
                        {
                            // Tracked logistics: no action button, only the logistics button,
                            // which opens the logistics screen.
                            holder.mItemActionBtn.setVisibility(View.GONE);
                            holder.btnRl.setVisibility(View.VISIBLE);
                            holder.logisticsScan.setVisibility(View.VISIBLE);
                            holder.logisticsScan.setOnClickListener(new OnClickListener()
                            {
                                @Override
                                public void onClick(View arg0)
                                {
                                    IntentManager.goLogisticsMessageFragmentActivity(mActivity, orderItem.getOrderId());

                                }
                            });
                        }
                    }
                    else if (status.equals(EOrderStatus.SUCCESS.toString()))
                    {
                        holder.mItemActionBtn.setVisibility(View.GONE);
                    }
                    else if (status.equals(EOrderStatus.CANCELLED.toString()))
                    {
                        holder.mItemActionBtn.setVisibility(View.GONE);
                    }
                    else if (status.equals(EOrderStatus.REFUND_IN_PROGRESS.toString()))
                    {
                        holder.mItemActionBtn.setVisibility(View.GONE);
                        // Mirror of the buyer refund case, using a getRefundApplyUserType() of 1
                        // and the seller refund label.
                        if (orderItem.getRefundApplyUserType() != null && orderItem.getRefundApplyUserType() == 1)
                        {
                            holder.inTheStock.setVisibility(View.VISIBLE);
                            if (orderItem.getAudit() == -1)
                            {
                                holder.inTheStock.setText(R.string.seller_request_refund);
                            }
                            else
                            {
                                holder.inTheStock.setVisibility(View.GONE);
                            }
                        }
                    }
                    holder.mItemChat.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            IntentManager.goChatActivity(mActivity, JMiChatUtil.getHxUidByJmUid(orderItem.getBuyerId()), orderItem.getTitle(), orderItem.getuImgUrl(), orderItem.getRoles(), 1);
                        }
                    });
                    break;
                default:
                    break;
            }
            LogUtil.d(tag, "title=" + orderItem.getTitle());
            if (!StringUtil.isBlank(orderItem.getTitle()))
            {
                holder.mItemTitleTV.setText(orderItem.getTitle());
            }

            orderItem.getOrderItems().get(0).getProductName();
            // Totals show two decimals, and DecimalFormat rounds half-even by default. The buyer
            // price subtracts the red amount and the seller price does not: with total 100, red
            // 20, postage 10 and impost 5, the buyer sees ¥95.00 and the seller ¥115.00.
            DecimalFormat db = new DecimalFormat("0.00");
            switch (mOrderType)
            {
                case 0:
                    holder.mItemProductTotalPriceTV.setText("¥" + db.format(orderItem.getTotal() - orderItem.getRedAmount() + orderItem.getPostage() + orderItem.getImpost()));
                    break;
                case 1:
                    holder.mItemProductTotalPriceTV.setText("¥" + db.format(orderItem.getTotal() + orderItem.getPostage() + orderItem.getImpost()));
                    break;
                default:
                    break;
            }

            // Tapping the row opens order detail with the list type, REQUEST_ORDER_CANCLE and the
            // tab index.
            convertView.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    IntentManager.goOrderDetailActivity(mActivity, orderItem.getOrderId(), mOrderType,REQUEST_ORDER_CANCLE,titlePosition);
                }
            });

            // A new product adapter is built on every bind. This adapter is its ChangePrice
            // callback, and the row position is the order index that changePrice later receives.
            OrderDetailProductAdapter orderDetailProductAdapter = new OrderDetailProductAdapter(mActivity, mOrderItemList.get(position).getOrderItems(), status, mOrderType, orderItem.getOrderId(), position, this, this.titlePosition);
            holder.productLv.setAdapter(orderDetailProductAdapter);
            holder.productNum.setText(Html.fromHtml(mActivity.getString(R.string.order_list_item_num, String.valueOf(mOrderItemList.get(position).getAmount()))));
            // The checkbox image and tag are refreshed on every bind, because checkChange reads
            // the order from this tag.
            holder.checkTv.setBackgroundResource(getItem(position).isCheck() ? R.drawable.cb_checked : R.drawable.cb_unchecked);
            holder.checkTv.setTag(getItem(position));

            // Buyer only: a getScored() of 0 shows the evaluation button. Values 0 and -1 hide the
            // score text; any other value hides the button and shows the score, so 4 shows the
            // score text with 4.
            if (mOrderType == 0)
            {
                if (orderItem.getScored() == 0)
                {
                    holder.btnRl.setVisibility(View.VISIBLE);
                    holder.evaluationBtn.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.evaluationBtn.setVisibility(View.GONE);
                }
                if (orderItem.getScored() == 0 || orderItem.getScored() == -1)
                {
                    holder.scoreTextView.setVisibility(View.GONE);
                }
                else
                {
                    holder.btnRl.setVisibility(View.VISIBLE);
                    holder.scoreTextView.setVisibility(View.VISIBLE);
                    holder.scoreTextView.setText(Html.fromHtml(mActivity.getString(R.string.order_score, orderItem.getScored())));
                }
            }
            else
            {
                holder.evaluationBtn.setVisibility(View.GONE);
                holder.scoreTextView.setVisibility(View.GONE);
            }
            holder.evaluationBtn.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    IntentManager.goOrderEvaluationActivity(mActivity, orderItem.getOrderId());
                }
            });
            // Only order type 4 shows the badge. A getIsGroupSuccess() of 0 or 1 picks one of the
            // two drawables, and any other value hides the badge.
            if (orderItem.getOrderType() == 4)
            {
                if (orderItem.getIsGroupSuccess() == 0 || orderItem.getIsGroupSuccess() == 1)
                {
                    holder.pindanIv.setVisibility(View.VISIBLE);
                    if (orderItem.getIsGroupSuccess() == 0)
                    {
                        holder.pindanIv.setBackgroundResource(R.drawable.pindaning);
                    }
                    else
                    {
                        holder.pindanIv.setBackgroundResource(R.drawable.pindansuc);
                    }
                }
                else
                {
                    holder.pindanIv.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.pindanIv.setVisibility(View.GONE);
            }
            // The stock-up request goes out without a confirmation dialog; its result is handled
            // under REQUEST_ORDER_STOCKUP.
            holder.mStockUpBtn.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View arg0)
                {
                    OrderStickupReq orderStickupReq = new OrderStickupReq(orderItem.getOrderId());
                    HttpLoader.getDefault(mActivity).orderStickup(orderStickupReq, new OrderStickupHandler(OrderSearchListItemAdapter.this,REQUEST_ORDER_STOCKUP));
                }
            });
        }

        return convertView;
    }

    /**
     * Lets the host check whether a pay-in-all refresh is still pending.
     */
    public boolean getIsPayInAll()
    {
        return mIsPayInAll;
    }

    /**
     * Lets the host check whether a receipt confirmation made on tab 0 still waits for
     * refreshConfirmReceiptInAllMode.
     */
    public boolean getIsConfirmReceipet()
    {
        return mIsConfirmReceipet;
    }

    public void setFillZyPosition(int mFillZyPosition)
    {
        this.mFillZyPosition = mFillZyPosition;
    }

    /** 追加项 */
    public void addItem(OrderItemVO value)
    {
        // Appends to the current list and leaves the selection state unchanged.
        mOrderItemList.add(value);
        this.notifyDataSetChanged();
    }

    /** 替换数据列表，并重置选择状态 */
    public void addItems(List<OrderItemVO> values)
    {
        warehouse = false;
        choose = 0;
        orderIdList.clear();
        sellerIdList.clear();
        totalPrice = 0.00;
        // The caller's list itself becomes the backing list; it is not copied.
        mOrderItemList = values;
        this.notifyDataSetChanged();
    }

    /** 清空数据列表，并重置选择状态 */
    public void clear()
    {
        warehouse = false;
        choose = 0;
        orderIdList.clear();
        sellerIdList.clear();
        totalPrice = 0.00;
        // Empties the backing list in place, which also empties any list handed in through
        // addItems or updateList.
        mOrderItemList.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Same effect as addItems: resets the selection and adopts the caller's list as the backing
     * list.
     */
    public void updateList(List<OrderItemVO> list)
    {
        warehouse = false;
        choose = 0;
        orderIdList.clear();
        sellerIdList.clear();
        totalPrice = 0.00;
        mOrderItemList = list;
        this.notifyDataSetChanged();
    }

    public void addList(List<OrderItemVO> list)
    {
        // Appends a page of orders. The selection counters stay as they are, so orders already
        // checked stay counted.
        mOrderItemList.addAll(list);
        this.notifyDataSetChanged();
    }

    public void refreshModifyPriceItem()
    {
        // Only an index inside the list is updated, and the new total comes from parsing
        // mModifyPrice.
        if (mModifyOrderPosition >= 0 && mModifyOrderPosition < mOrderItemList.size())
        {
            mOrderItemList.get(mModifyOrderPosition).setTotal(Double.parseDouble(mModifyPrice));
            this.notifyDataSetChanged();
        }
    }

    public void refreshPayInAllMode()
    {
        // Acts only while mIsPayInAll is set and the stored position is below the list size. It
        // marks that row PAID locally and clears the flag, so a second call does nothing.
        if (mIsPayInAll && mOrderItemList != null && mPayPositionInAll < mOrderItemList.size())
        {
            OrderItemVO item = mOrderItemList.get(mPayPositionInAll);
            if (item != null)
            {
                item.setStatus(EOrderStatus.PAID.toString());
                mIsPayInAll = false;
                this.notifyDataSetChanged();
            }
        }
    }

    public void refreshConfirmReceiptInAllMode()
    {
        // Acts only while the confirm flag is set and the stored position is below the list size.
        // It marks that row SUCCESS locally and clears the flag, so the refresh happens once.
        if (mIsConfirmReceipet && mOrderItemList != null && mConfirmReceipetPositionInAll < mOrderItemList.size())
        {
            OrderItemVO item = mOrderItemList.get(mConfirmReceipetPositionInAll);
            if (item != null)
            {
                item.setStatus(EOrderStatus.SUCCESS.toString());
                mIsConfirmReceipet = false;
                this.notifyDataSetChanged();
            }
        }
    }
    

    /**
     * Recomputes an order's total after the product at position gets the discount disCountFee.
     * With several products, all discounts are summed: the changed product uses the new value, and
     * each other product uses price × amount − itemFee. For example, goodsFee 150, product A at 50
     * × 2 with itemFee 90 (discount 10), and B newly discounted by 5 give 150 − 15 = 135. A single
     * product simply gets goodsFee − disCountFee.
     */
    @Override
    public void changePrice(double disCountFee, int position, int orderlistPosition)
    {
        if (mOrderItemList.get(orderlistPosition).getOrderItems().size() != 1)
        {
            double totalDisCountFee = 0;
            for (int i = 0; i < mOrderItemList.get(orderlistPosition).getOrderItems().size(); i++)
            {
                if (i == position)
                {
                    totalDisCountFee += disCountFee;
                }
                else
                {
                    totalDisCountFee += mOrderItemList.get(orderlistPosition).getOrderItems().get(i).getPrice() * mOrderItemList.get(orderlistPosition).getOrderItems().get(i).getAmount() - mOrderItemList.get(orderlistPosition).getOrderItems().get(i).getItemFee();
                }
            }
            double totalPrice = mOrderItemList.get(orderlistPosition).getGoodsFee() - totalDisCountFee;
            mOrderItemList.get(orderlistPosition).setTotal(totalPrice);
            this.notifyDataSetChanged();
        }
        else
        {
            new BigDecimal(disCountFee);
            mOrderItemList.get(orderlistPosition).setTotal(mOrderItemList.get(orderlistPosition).getGoodsFee() - disCountFee);
            this.notifyDataSetChanged();
        }
    }

    /** 请求返回 */
    @Override
    public void onResponse(int code, Object jsonObject, Object userData)
    {
        // userData is the Integer request code given to the handler. For every code, a start shows
        // the wait dialog, and success, server error and failure each close it.
        Integer type = (Integer) userData;
        if (type == REQUEST_SEND_ORDERID)
        {
            switch (code)
            {
                case HttpResponseListener.RESPONSE_START: // 开始请求
                    DialogUtil.showWaitDialog(mActivity);
                    break;
                case HttpResponseListener.RESPONSE_SUCCESS: // 请求成功
                    send = false;
                    DialogUtil.cancelWaitDialog();
                    // On success the returned order is opened for payment with the address and
                    // seller captured at the tap; the seller is then reset.
                    OrderVO orderVO = ((SendOrderIdListResp) jsonObject).getData();
                    IntentManager.goPayActivity(mActivity, orderVO, sendAddress, orderSeller, "");
                    orderSeller = "";
                    break;
                case HttpResponseListener.RESPONSE_DONE: // 服务端返回错误信息
                    send = false;
                    orderSeller = "";
                    DialogUtil.cancelWaitDialog();
                    // Server error text is shown only when the reply is a BaseResponse with
                    // non-blank info.
                    String moreInfo = jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "";
                    if (!StringUtil.isBlank(moreInfo))
                    {
                        JMiUtil.toast(mActivity, moreInfo);
                    }
                    break;
                case HttpResponseListener.RESPONSE_FAIL: // 请求失败
                    send = false;
                    orderSeller = "";
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity, R.string.order_confirm_order_failure);
                    break;
                default:
                    break;
            }
        }
        else if (type == REQUEST_ORDER_CANCLE)
        {

            switch (code)
            {
                case HttpResponseListener.RESPONSE_START:
                    DialogUtil.showWaitDialog(mActivity);
                    break;
                case HttpResponseListener.RESPONSE_SUCCESS:

                    DialogUtil.cancelWaitDialog();
                    // getData() says whether the cancel took effect. Only true notifies the host;
                    // false shows a failure toast with the data appended.
                    boolean data_cancle = ((OrderCancleResp) jsonObject).getData();
                    if (data_cancle)
                    {
                        statusChange.statusChange(type);
                        JMiUtil.toast(mActivity, R.string.order_cancel_success);
                    }
                    else
                    {
                        JMiUtil.toast(mActivity, mActivity.getString(R.string.order_cancel_failure) + ":" + ((BaseResponse) jsonObject).getData());
                    }
                    break;
                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity, R.string.order_cancel_fail, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity, R.string.order_cancel_fail);
                    break;
                default:
                    break;
            }
        }
        else if (type == REQUEST_ORDER_CONFIRM)
        {
            switch (code)
            {
                case HttpResponseListener.RESPONSE_START:
                    DialogUtil.showWaitDialog(mActivity);
                    break;
                case HttpResponseListener.RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    // Receipt confirmation counts only if getData() is true; then the host is told
                    // through statusChange with REQUEST_ORDER_CONFIRM.
                    OrderConfirmResp r = (OrderConfirmResp) jsonObject;
                    boolean data = r.getData();
                    if (data)
                    {
                        JMiUtil.toast(mActivity, R.string.order_list_confirm_success);
                        statusChange.statusChange(type);
                    }
                    else
                    {
                        JMiUtil.toast(mActivity, R.string.order_list_confirm_failure);
                    }
                    break;
                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity, R.string.order_list_confirm_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity, R.string.order_list_confirm_failure);
                    break;
                default:
                    break;
            }
        }
        else if (type == REQUEST_ORDER_STOCKUP)
        {
            switch (code)
            {
                case HttpResponseListener.RESPONSE_START:
                    DialogUtil.showWaitDialog(mActivity);
                    break;
                case HttpResponseListener.RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    // Stock-up counts only if getData() is true, which notifies the host with
                    // REQUEST_ORDER_STOCKUP before the success toast.
                    boolean data = ((OrderStickupResp) jsonObject).getData();
                    if (data)
                    {
                        statusChange.statusChange(type);
                        JMiUtil.toast(mActivity, R.string.order_stickup_success);
                        
                    }
                    else
                    {
                        JMiUtil.toast(mActivity, R.string.order_stickup_fal);
                    }
                    break;
                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity, R.string.order_stickup_fal, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mActivity, R.string.order_stickup_fal);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * View cache for one row, stored as the row view's tag so recycled views need no further
     * findViewById calls.
     */
    class Holder
    {
        ImageView mItemHeadIV;

        TextView mItemTitleTV;

        TextView mItemRestTimeTV;

        TextView mItemProductTotalPriceTV;

        TextView mItemChat;

        Button mItemActionBtn;

        Runnable mRunnable;

        ListView productLv;

        TextView productNum;

        TextView checkTv;

        Button logisticsScan;

        RelativeLayout btnRl;

        Button cancleBtn;

        RelativeLayout idCardRl;

        TextView idcardTv;

        TextView inTheStock;

        Button mStockUpBtn;

        Button evaluationBtn;

        TextView scoreTextView;

        ImageView pindanIv;
    }

    /**
     * Toggles one order in the multi-order payment selection. A warehouse order can only be
     * selected alone: it is accepted only as the first pick, and while it is checked any other tap
     * is refused with a toast. Unchecking it empties the selection. Ordinary orders add or
     * subtract total + postage + impost along with their IDs. The host receives the state after
     * every tap, refused taps included.
     */
    class checkChange implements OnClickListener
    {

        @Override
        public void onClick(View arg0)
        {
            OrderItemVO itemSC = (OrderItemVO) arg0.getTag();
            boolean change = false;
            // Checks the flags before toggling. If no order is checked, the counters and lists are
            // zeroed so that values left over from an earlier list cannot carry into a new
            // selection.
            for (int i = 0; i < mOrderItemList.size(); i++)
            {
                if (mOrderItemList.get(i).isCheck())
                {
                    change = true;
                }
            }
            if (!change)
            {
                choose = 0;
                totalPrice = 0.00;
                warehouse = false;
                orderIdList.clear();
                sellerIdList.clear();
            }

            // Warehouse mode with an unchecked order tapped: the tap is refused.
            if (warehouse && !itemSC.isCheck())
            {
                JMiUtil.toast(mActivity, R.string.warehouse_not_along_pay);
            }
            else if (warehouse && itemSC.isCheck())
            {
                // Tapping the checked warehouse order unchecks it and resets the whole selection,
                // since it was the only checked order.
                choose = 0;
                totalPrice = 0.00;
                warehouse = false;
                itemSC.setCheck(!itemSC.isCheck());
                orderIdList.remove(itemSC.getOrderId());
                sellerIdList.remove(itemSC.getSellerId());
                arg0.setBackgroundResource(itemSC.isCheck() ? R.drawable.cb_checked : R.drawable.cb_unchecked);;
            }
            else if (!warehouse)
            {
                if (itemSC.isCheck())
                {
                    // Unchecking subtracts the same sum that checking added; for example,
                    // totalPrice 155 minus an order of 40 + 0 + 0 leaves 115.
                    choose--;
                    totalPrice = totalPrice - (itemSC.getTotal() + itemSC.getPostage() + itemSC.getImpost());
                    orderIdList.remove(itemSC.getOrderId());
                    sellerIdList.remove(itemSC.getSellerId());
                    itemSC.setCheck(!itemSC.isCheck());
                    arg0.setBackgroundResource(itemSC.isCheck() ? R.drawable.cb_checked : R.drawable.cb_unchecked);
                }
                else
                {
                    // The first pick decides warehouse mode from its first product. Any later pick
                    // whose first product is a warehouse product is refused.
                    if (choose == 0)
                    {
                        if (itemSC.getOrderItems().get(0).isWarehouse())
                        {
                            warehouse = true;
                        }
                        choose++;
                        totalPrice = totalPrice + (itemSC.getTotal() + itemSC.getPostage() + itemSC.getImpost());
                        orderIdList.add(itemSC.getOrderId());
                        sellerIdList.add(itemSC.getSellerId());
                        itemSC.setCheck(!itemSC.isCheck());
                        arg0.setBackgroundResource(itemSC.isCheck() ? R.drawable.cb_checked : R.drawable.cb_unchecked);
                    }
                    else if (itemSC.getOrderItems().get(0).isWarehouse())
                    {
                        JMiUtil.toast(mActivity, R.string.warehouse_not_along_pay);
                    }
                    else
                    {
                        choose++;
                        totalPrice = totalPrice + (itemSC.getTotal() + itemSC.getPostage() + itemSC.getImpost());
                        orderIdList.add(itemSC.getOrderId());
                        sellerIdList.add(itemSC.getSellerId());
                        itemSC.setCheck(!itemSC.isCheck());
                        arg0.setBackgroundResource(itemSC.isCheck() ? R.drawable.cb_checked : R.drawable.cb_unchecked);
                    }
                }
            }
            // The lists are passed as the live fields, so the host sees later changes unless it
            // copies them.
            payLayoutChange.payLayoutChange(choose, orderIdList, sellerIdList, totalPrice);
        }
    }

    /**
     * Receives the selection after each checkbox tap: count, order IDs, seller IDs and summed
     * total.
     */
    public interface PayLayoutChange
    {
        public void payLayoutChange(int choose, List<String> orderIdList, List<String> sellerIdList, double totalAccount);

    }
    
    /**
     * Receives REQUEST_ORDER_CANCLE, REQUEST_ORDER_CONFIRM or REQUEST_ORDER_STOCKUP after the
     * server reports that change as successful.
     */
    public interface StatusChange{
        public void statusChange(int adapterType);
    }
}
