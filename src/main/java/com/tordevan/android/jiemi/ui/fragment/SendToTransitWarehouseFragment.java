/*
 * Shows where an order's goods should be sent and records how they were sent. When the view is
 * created it requests the warehouse address, recipient details and product list for the order id
 * given through setOrderId, and fills the screen from the reply. The user can report the parcel as
 * already self-sent, or open the carrier and tracking-number form, pick a carrier and submit; the
 * top bar's right button asks to cancel the logistics order. All four requests report back to
 * onResponse, which tells them apart by the integer tag each handler passes as user data. Every
 * result that leaves this screen goes through the two callback interfaces the host sets, and these
 * are called without a null check, so the host must set them before any request can succeed.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.SendLogisticsMessageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.AfterSendLogisticsTransitMessageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.AfterSendLogisticsTransitMessageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AfterSendLogisticsTransitMessageResp;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteLogisticsOrderHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteLogisticsOrderReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteLogisticsOrderResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsTransitMessageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsTransitMessageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsTransitMessageResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsTransitWarehouseHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsTransitWarehouseReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsTransitWarehouseResp;
import com.tordevan.android.jiemi.ui.activity.SendOutLogisticsFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.LogisticsEditDialog;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 物流界面简单界面，自己填写提交物流信息模块
 */
public class SendToTransitWarehouseFragment extends BaseTabFragment implements LSTopBar.OnBackListener,
        LSTopBar.OnNavRightListener {

    private LinearLayout afterSendLl;//已自寄
    private LinearLayout sendLl;//寄往仓库

    private TextView tvWareHouseAddress;
    private View companyLine;
    private LinearLayout companyLl;
    private View numLine;
    private LinearLayout numLl;
    private LinearLayout btnLl;
    private EditText logisticsNumEt;
    private EditText remarkEt;
    private View remarkLine;
    private LinearLayout remarkLl;
    private Button btnSureSubmit;
    private RelativeLayout productLl;
    private ListView productListView;
    private ProductAdapter productAdapter;
    private View productListLine;
    private TextView productName;
    private TextView receiveName;
    private TextView receiveAddress;
    private TextView receivePhone;
    private ConfirmDialog mDialog;

    //选择物流公司
    private TextView logisticsComEt;
    /**
     * Starts empty so the submit check treats "no carrier chosen" as blank; it holds either the
     * picked list entry or the name typed into the free-text dialog.
     */
    private String mShipName = "";
    private ArrayAdapter mShipCompanyAdapter;
    private LogisticsEditDialog logisticsEditDialog;

    private SendOutLogisticsFragmentActivity sendOutLogisticsFragmentActivity;

    private SendLogisticsMessageVO logisticsMessageVO;
    private TextView copyTv;

    private BackWaitWeighFragment backWaitWeighFragment;
    private ChangeWaitWeighFragment changeWaitWeighFragment;
    /**
     * Created anew on each right-button tap; a successful delete reply cancels it, which works
     * because that request can only be sent from the dialog's own confirm button.
     */
    private ConfirmDialog confirmDialog;
    private String orderId;

    /**
     * True while the product list is hidden, matching the down arrow set on load; each tap on the
     * product row flips it.
     */
    private boolean productListClose = true;

    private ImageView scanIv;

    /**
     * The host must be a SendOutLogisticsFragmentActivity or this cast throws ClassCastException;
     * the scan button launches the scanner from this reference.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        sendOutLogisticsFragmentActivity = (SendOutLogisticsFragmentActivity) activity;
    }

    /**
     * Tags handed to each request handler and returned as userData in onResponse; they must stay
     * distinct, and any value other than 1, 2 and 4 is handled as the self-sent reply.
     */
    private static final int LOGISTICS_TRANSIT_WARE_HOUSE = 1;
    private static final int LOGISTICS_TRANSIT_MESSAGE = 2;
    private static final int AFTER_LOGISTICS_TRANSIT_MESSAGE = 3;
    private static final int DELETE_LOGISTICS_ORDER = 4;

    /**
     * Inflates this screen into mContainLayout from the base class and returns the base's root
     * view, so the base's top bar wraps this content; initViews searches mFragmentView for its
     * children.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragmentView = inflater.inflate(R.layout.send_activity_to_transit_warehouse, container, false);
        mContainLayout.addView(mFragmentView);
        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the top bar is set up and also sends the first load request, so orderId must
        // already be set.
        initViews();
        getmTopBar().enableNormalTitle(true, R.string.to_transit_warehouse);
        getmTopBar().enableBack(true);
        getmTopBar().setOnBackListener(this);
        getmTopBar().enableRightNav(true, R.string.logistics_cancle);
        getmTopBar().setOnNavRightListener(this);
    }

    /**
     * Must be called before the view is created, because initViews builds the first load request
     * from this value at that point.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Sends the same load request as initViews; the reply goes through the same branch, which
     * overwrites the shown fields and builds a new product adapter.
     */
    public void refrash() {
        SendLogisticsTransitWarehouseReq logisticsTransitWarehouseReq = new SendLogisticsTransitWarehouseReq(orderId);
        HttpLoader.getDefault(getActivity()).getSendLogisticsTransitWarehouse(logisticsTransitWarehouseReq, new SendLogisticsTransitWarehouseHandler(this, LOGISTICS_TRANSIT_WARE_HOUSE));
    }

    /**
     * Binds every child view and wires every listener, then sends the load request last, so all
     * views exist by the time its reply fills them.
     */
    protected void initViews() {
        tvWareHouseAddress = (TextView) mFragmentView.findViewById(R.id.tv_warehouse_address);
        btnSureSubmit = (Button) mFragmentView.findViewById(R.id.send);
        logisticsComEt = (TextView) mFragmentView.findViewById(R.id.logistics_com);
        logisticsNumEt = (EditText) mFragmentView.findViewById(R.id.logistics_num);
        afterSendLl = (LinearLayout) mFragmentView.findViewById(R.id.after_layout);
        sendLl = (LinearLayout) mFragmentView.findViewById(R.id.send_ll);
        companyLl = (LinearLayout) mFragmentView.findViewById(R.id.company_ll);
        companyLine = mFragmentView.findViewById(R.id.company_line);
        numLl = (LinearLayout) mFragmentView.findViewById(R.id.num_ll);
        numLine = mFragmentView.findViewById(R.id.num_line);
        btnLl = (LinearLayout) mFragmentView.findViewById(R.id.btn_ll);
        productLl = (RelativeLayout) mFragmentView.findViewById(R.id.product_rl);
        productListView = (ListView) mFragmentView.findViewById(R.id.product_list);
        productListLine = mFragmentView.findViewById(R.id.product_list_line);
        productName = (TextView) mFragmentView.findViewById(R.id.product_name);
        receiveName = (TextView) mFragmentView.findViewById(R.id.receive_name);
        receiveAddress = (TextView) mFragmentView.findViewById(R.id.receive_address);
        scanIv = (ImageView) mFragmentView.findViewById(R.id.scan);
        receivePhone = (TextView) mFragmentView.findViewById(R.id.receive_phone);
        remarkLl = (LinearLayout) mFragmentView.findViewById(R.id.remark_ll);
        remarkEt = (EditText) mFragmentView.findViewById(R.id.remark);
        remarkLine = mFragmentView.findViewById(R.id.remark_line);
        copyTv = (TextView) mFragmentView.findViewById(R.id.copy);

        copyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the warehouse address text as plain text, using the same string resource
                // as the clip label and as the confirmation toast.
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getActivity().getResources().getText(R.string.logistics_copy_address_su), tvWareHouseAddress.getText());
                // 设置剪贴板内容
                clipboard.setPrimaryClip(clip);
                JMiUtil.toast(getActivity(), R.string.logistics_copy_address_su);
            }
        });

        //扫描
        scanIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the QR scanner from the host activity; setNum is the public way to put a
                // number into the tracking field from outside.
                IntentManager.goQrcodeScanActivity(sendOutLogisticsFragmentActivity);
            }
        });

        // 寄往仓库
        sendLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reveals the carrier, number, remark and button rows; nothing here hides
                // them again, so repeated taps change nothing.
                companyLl.setVisibility(View.VISIBLE);
                companyLine.setVisibility(View.VISIBLE);
                numLl.setVisibility(View.VISIBLE);
                numLine.setVisibility(View.VISIBLE);
                btnLl.setVisibility(View.VISIBLE);
                remarkLl.setVisibility(View.VISIBLE);
                remarkEt.setVisibility(View.VISIBLE);
                remarkLine.setVisibility(View.VISIBLE);
            }
        });
        // 已自寄
        afterSendLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the parcel as self-sent right away, with no confirmation step; the reply
                // is handled in the final else branch of onResponse.
                AfterSendLogisticsTransitMessageReq logisticsTransitMessageReq = new AfterSendLogisticsTransitMessageReq(orderId);
                HttpLoader.getDefault(getActivity()).getSendAfterLogisticsTransitMessage(logisticsTransitMessageReq, new AfterSendLogisticsTransitMessageHandler(SendToTransitWarehouseFragment.this, AFTER_LOGISTICS_TRANSIT_MESSAGE));
            }
        });
        //选择物流公司
        logisticsComEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The adapter is rebuilt from the string-array resource on every tap, and the item
                // clicked in the dialog is read back from that same adapter.
                mShipCompanyAdapter = ArrayAdapter.createFromResource(getActivity(),
                        R.array.ship_company_global_us, R.layout.layout_simple_textview_spinner);
                AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
                builder2.setTitle("请选择物流公司");
                builder2.setAdapter(mShipCompanyAdapter,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                mShipName = mShipCompanyAdapter.getItem(arg1).toString();
                                if (mShipName.equals("其他物流公司")) {
                                    logisticsEditDialog = new LogisticsEditDialog(getActivity(), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mShipName = logisticsEditDialog.getName();
                                            logisticsComEt.setText(mShipName);
                                            logisticsEditDialog.cancel();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            logisticsEditDialog.cancel();
                                        }
                                    });
                                    logisticsEditDialog.show();
                                }
                                logisticsComEt.setText(mShipName);
                            }
                        });
                builder2.show();
            }
        });

        // Built once with a single confirm button (empty second label, null listener); confirming
        // closes it and tells the host, with true, that the tracking number was submitted.
        mDialog = new ConfirmDialog(getActivity(), "好的", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                changeWaitWeighFragment.changeWaitWeighFragment(true);
            }
        }, "", null, getString(R.string.weigh_submit_tip));

        //确认提交
        btnSureSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is checked before the carrier, so with both empty only the number
                // toast appears; one toast at most per tap.
                if (StringUtil.isBlank(logisticsNumEt.getText().toString())) {
                    JMiUtil.toast(getActivity(), R.string.logistics_com_num);
                } else if (StringUtil.isBlank(mShipName)) {
                    JMiUtil.toast(getActivity(), R.string.logistics_com);
                } else {
                    // The remark is optional and sent as typed; the number is sent as the raw
                    // field text, since isBlank only gates it.
                    SendLogisticsTransitMessageReq logisticsTransitMessageReq = new SendLogisticsTransitMessageReq(orderId, logisticsNumEt.getText().toString(), mShipName, remarkEt.getText().toString());
                    HttpLoader.getDefault(getActivity()).getSendLogisticsTransitMessage(logisticsTransitMessageReq, new SendLogisticsTransitMessageHandler(SendToTransitWarehouseFragment.this, LOGISTICS_TRANSIT_MESSAGE));
                }
            }
        });

        // First load of warehouse and recipient data for orderId; the reply drives the
        // LOGISTICS_TRANSIT_WARE_HOUSE branch below.
        SendLogisticsTransitWarehouseReq logisticsTransitWarehouseReq = new SendLogisticsTransitWarehouseReq(orderId);
        HttpLoader.getDefault(getActivity()).getSendLogisticsTransitWarehouse(logisticsTransitWarehouseReq, new SendLogisticsTransitWarehouseHandler(this, LOGISTICS_TRANSIT_WARE_HOUSE));
    }

    /**
     * Each handler calls this with a lifecycle code in what (start, success, done, fail) and its
     * tag in userData. Handled codes break out to the shared super call at the end; any other code
     * goes straight to super and returns, so super runs once per call.
     */
    @Override
    public void onResponse(int what, Object jsonObject, Object userData) {
        Integer type = (Integer) userData;
        // userData is cast to Integer and unboxed by this comparison against the int constants.
        if (type == LOGISTICS_TRANSIT_WARE_HOUSE) {
            switch (what) {
                case RESPONSE_START:
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    // A null payload closes the wait dialog but leaves every field as it was.
                    logisticsMessageVO = ((SendLogisticsTransitWarehouseResp) jsonObject).getData();

                    if (logisticsMessageVO != null) {
                        tvWareHouseAddress.setText(logisticsMessageVO.getStoreAddress());
                        receiveName.setText(logisticsMessageVO.getIdName());
                        // The phone number comes from the nested order address rather than from
                        // the payload itself.
                        receivePhone.setText(logisticsMessageVO.getOrderAddress().getPhone());
                        receiveAddress.setText(getString(R.string.logistics_message_receive_address, logisticsMessageVO.getAddress()));
                        // With more than one product, the row becomes a collapsible list.
                        // With exactly one, only its name is shown and the row does not react to
                        // taps.
                        if (logisticsMessageVO.getProducts().size() > 1) {
                            // Example: with three products, the adapter gets all three, the row
                            // shows the first name and the count 3, the arrow points down, and the
                            // list stays hidden until the row is tapped.
                            productAdapter = new ProductAdapter(mMainActivity, logisticsMessageVO.getProducts());

                            productListView.setAdapter(productAdapter);

                            productLl.setClickable(true);

                            productLl.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Trace: the first tap sees true, sets the up arrow, shows the
                                    // line and list, then flips the flag to false; the next tap
                                    // reverses all of that.
                                    Drawable drawable = null;
                                    if (productListClose) {
                                        drawable = getActivity().getResources().getDrawable(R.drawable.direction_up);
                                        // setCompoundDrawables draws with the drawable's own
                                        // bounds, so they must be set here or the arrow has no
                                        // size.
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        productListLine.setVisibility(View.VISIBLE);
                                        productListView.setVisibility(View.VISIBLE);
                                    } else {
                                        drawable = getActivity().getResources().getDrawable(R.drawable.direction_down);
                                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                        productListLine.setVisibility(View.GONE);
                                        productListView.setVisibility(View.GONE);
                                    }
                                    productName.setCompoundDrawables(null, null, drawable, null);
                                    // Flips the flag after the views change, so the next tap takes
                                    // the other branch.
                                    productListClose = productListClose ? false : true;
                                }
                            });

                            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.direction_down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            productName.setCompoundDrawables(null, null, drawable, null);

                            // The product_num string is formatted with the first product's name
                            // and the total count, then parsed by Html.fromHtml so any markup in
                            // the resource is rendered.
                            productName.setText(Html.fromHtml(getActivity().getString(R.string.product_num, logisticsMessageVO.getProducts().get(0).getName(), logisticsMessageVO.getProducts().size())));
                        } else {
                            // With an empty list the product name keeps its earlier text; in both
                            // the empty and single cases the list is hidden and the row is made
                            // not clickable.
                            if (!logisticsMessageVO.getProducts().isEmpty()) {
                                productName.setText(logisticsMessageVO.getProducts().get(0).getName());
                            }
                            productListLine.setVisibility(View.GONE);
                            productListView.setVisibility(View.GONE);
                            productLl.setClickable(false);
                            productName.setCompoundDrawables(null, null, null, null);
                        }
                    }
                    break;
                case RESPONSE_DONE:
                    cancelWaitDialog();
                    // Done and fail are treated the same: close the wait dialog and toast that
                    // loading the address failed.
                    JMiUtil.toast(getActivity(), R.string.get_logistics_address_failure);
                    break;
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.get_logistics_address_failure);
                    break;
                default:
                    super.onResponse(what, jsonObject, userData);
                    return;
            }
        } else if (type == LOGISTICS_TRANSIT_MESSAGE) {
            switch (what) {
                case RESPONSE_START:
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    // A false result only closes the wait dialog; nothing else is shown.
                    boolean result = ((SendLogisticsTransitMessageResp) jsonObject).getData();
                    if (result) {
                        // Confirming this dialog is what moves the host on, through
                        // changeWaitWeighFragment(true).
                        mDialog.show();
                    }
                    break;
                case RESPONSE_DONE:
                    cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.send_logistics_num_failure);
                    break;
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.send_logistics_num_failure);
                    break;
                default:
                    super.onResponse(what, jsonObject, userData);
                    return;
            }
        } else if (type == DELETE_LOGISTICS_ORDER) {
            switch (what) {
                case RESPONSE_START:
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    // On a true result the cancel-confirm dialog is closed and the host is told
                    // with false; a false result leaves that dialog open.
                    boolean result = ((DeleteLogisticsOrderResp) jsonObject).getData();
                    if (result) {
                        confirmDialog.cancel();
                        //吧物流信息，还有order信息清掉
                        changeWaitWeighFragment.changeWaitWeighFragment(false);
                    }
                    break;
                case RESPONSE_DONE:
                    cancelWaitDialog();
                    // On failure the toast shows while the confirm dialog stays open, so the user
                    // can try again or back out.
                    JMiUtil.toast(getActivity(), R.string.send_logistics_cancle_failure);
                    break;
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.send_logistics_cancle_failure);
                    break;
                default:
                    super.onResponse(what, jsonObject, userData);
                    return;
            }
        } else {
            switch (what) {
                case RESPONSE_START:
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    // Reached for tag 3 and for any unknown tag, both cast as the self-sent
                    // response; a true result tells the host with false.
                    boolean result = ((AfterSendLogisticsTransitMessageResp) jsonObject).getData();
                    if (result) {
                        changeWaitWeighFragment.changeWaitWeighFragment(false);
                    }
                    break;
                case RESPONSE_DONE:
                    cancelWaitDialog();
                    // Uses the same failure message as the tracking-number submit.
                    JMiUtil.toast(getActivity(), R.string.send_logistics_num_failure);
                    break;
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.send_logistics_num_failure);
                    break;
                default:
                    super.onResponse(what, jsonObject, userData);
                    return;
            }
        }
        // Shared base handling for every code that one of the branches above handled with a break.
        super.onResponse(what, jsonObject, userData);
    }

    /**
     * The top bar's back button and back() both hand control to the host's backWaitWeighFragment
     * callback.
     */
    @Override
    public void onBack() {
        backWaitWeighFragment.backWaitWeighFragment();
    }

    /**
     * Public entry so the host can trigger the same return as the back button.
     */
    public void back() {
        backWaitWeighFragment.backWaitWeighFragment();
    }

    /**
     * Must be set before back is pressed or back() is called, since both use it without a null
     * check.
     */
    public void setBackWaitWeighFragment(BackWaitWeighFragment backWaitWeighFragment) {
        this.backWaitWeighFragment = backWaitWeighFragment;
    }

    /**
     * Must be set before any submit, self-sent or delete reply arrives, since each success path
     * calls it.
     */
    public void setWaitWeighChange(ChangeWaitWeighFragment changeWaitWeighFragment) {
        this.changeWaitWeighFragment = changeWaitWeighFragment;
    }

    /**
     * Asks before cancelling. Confirm sends the delete request and leaves the dialog open until a
     * true reply cancels it in onResponse; the other button just closes it.
     */
    @Override
    public void onNavRight() {
        //point:取消物流
        confirmDialog = new ConfirmDialog(mMainActivity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteLogisticsOrderReq logisticsTransitWarehouseReq = new DeleteLogisticsOrderReq(orderId);
                HttpLoader.getDefault(getActivity()).deleteLogisticsOrder(logisticsTransitWarehouseReq, new DeleteLogisticsOrderHandler(SendToTransitWarehouseFragment.this, DELETE_LOGISTICS_ORDER));
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.cancel();
            }
        }, getString(R.string.logistics_cancle_sure));
        confirmDialog.show();
    }

    /**
     * 转寄仓界面到等待称重界面.
     */
    public interface BackWaitWeighFragment {
        /**
         * Called by both onBack and back() so the host can leave this screen.
         */
        void backWaitWeighFragment();
    }

    /**
     * 转寄仓界面到等待预估界面.
     */
    public interface ChangeWaitWeighFragment {
        /**
         * Called with true after a tracking number is accepted, and with false after a self-sent
         * report or a cancelled logistics order succeeds.
         */
        void changeWaitWeighFragment(boolean add);
    }

    /**
     * Overwrites the tracking-number field; views must already be bound by initViews, or
     * logisticsNumEt is still null.
     */
    public void setNum(String getString) {
        logisticsNumEt.setText(getString);
    }
}
