/*
 * Shows the user-center menu: entries that each open another screen, plus badges for red packets,
 * signing, group buys and purchase orders. onCreateView binds every entry, makes this fragment
 * their click listener, and fills the badges once through update, which reads counts from
 * Global.getUserInfo(). onClick routes by view id to IntentManager and, for most entries, records
 * a stat event.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.SelfInfoLookedHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SelfInfoLookedReq;
import com.tordevan.android.jiemi.ui.activity.OrderConfirmActivity;
import com.tordevan.android.jiemi.ui.widget.CustomUserCenterView;

import java.util.Properties;

/**
 * Implements HttpResponseListener only to receive the reply to the request sent from the pindan
 * entry.
 */
public class AuthCenterPOFragment extends Fragment implements
        View.OnClickListener, HttpResponseListener {
    private CustomUserCenterView signCv;
    private LinearLayout redBagCv;
    private CustomUserCenterView shopCarCv;
    private CustomUserCenterView shaidanCv;
    private CustomUserCenterView pindanCv;
    private CustomUserCenterView addressCv;
    private CustomUserCenterView cardCv;
    private LinearLayout mybuyerOrder;
    private TextView myBuyerOrderNum;
    private TextView myRedBagNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null root, so the layout's root layout params are not applied from
        // container.
        View view = inflater.inflate(R.layout.auth_centerpo_layout, null);
        redBagCv = (LinearLayout) view.findViewById(R.id.my_red_bag);
        myRedBagNum = (TextView) view.findViewById(R.id.my_red_bag_num);
        signCv = (CustomUserCenterView) view.findViewById(R.id.sign);
        redBagCv = (LinearLayout) view.findViewById(R.id.my_red_bag);
        shopCarCv = (CustomUserCenterView) view.findViewById(R.id.my_shop_car);
        shaidanCv = (CustomUserCenterView) view.findViewById(R.id.my_shaidan);
        pindanCv = (CustomUserCenterView) view.findViewById(R.id.my_pindan);
        addressCv = (CustomUserCenterView) view.findViewById(R.id.address);
        cardCv = (CustomUserCenterView) view.findViewById(R.id.my_card);
        mybuyerOrder = (LinearLayout) view.findViewById(R.id.buy_order);

        myBuyerOrderNum = (TextView) view.findViewById(R.id.buy_order_num);

        myRedBagNum = (TextView) view.findViewById(R.id.my_red_bag_num);
        redBagCv.setOnClickListener(this);
        signCv.setOnClickListener(this);
        redBagCv.setOnClickListener(this);
        shopCarCv.setOnClickListener(this);
        shaidanCv.setOnClickListener(this);
        pindanCv.setOnClickListener(this);
        addressCv.setOnClickListener(this);
        cardCv.setOnClickListener(this);
        mybuyerOrder.setOnClickListener(this);

        update();

        return view;
    }

    /**
     * Public so that the host can refresh the badges when user info changes. Red packet and order
     * counts show only when above zero. The sign badge gets 0 when today's sign flag is 1 and 1
     * otherwise, and the pindan badge receives getMyGroup unchanged. The myRedBagNum check skips
     * the red packet and sign badges until the views are bound.
     */
    public void update() {
        if (myRedBagNum != null) {
            if (Global.getUserInfo().getRedPackageCount() > 0) {
                myRedBagNum.setText(Global.getUserInfo().getRedPackageCount() + "");
                myRedBagNum.setVisibility(View.VISIBLE);
            } else {
                myRedBagNum.setVisibility(View.GONE);
            }
            if (Global.getUserInfo().getTodaySign() == 1) {
                signCv.setPointV(0);
            } else {
                signCv.setPointV(1);
            }
        }

        pindanCv.setPointV(Global.getUserInfo().getMyGroup());
        if (Global.getUserInfo().getBuyCount() > 0) {
            myBuyerOrderNum.setText(Global.getUserInfo().getBuyCount() + "");
            myBuyerOrderNum.setVisibility(View.VISIBLE);
        } else {
            myBuyerOrderNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        // One empty Properties object serves as the payload of every stat event sent from this
        // click.
        Properties prop = new Properties();
        SelfInfoLookedReq selfInfoLookedReq = new SelfInfoLookedReq();
        switch (v.getId()) {
            case R.id.sign:
                IntentManager.goSingActivity(getActivity());

                break;
            case R.id.my_red_bag:
                IntentManager.goMyRedPackageFragmentActivity(getActivity(), 0);
                JMiStatUtil.trackCustomKVEvent(getActivity(),
                        "selfpage_click_redpacket", prop);
                break;
            case R.id.my_shop_car:
                IntentManager.goShoppingCartActivity(getActivity());
                JMiStatUtil.trackCustomKVEvent(getActivity(),
                        "selfpage_click_create_appear", prop);
                break;
            case R.id.my_shaidan:
                IntentManager.goMyOrderProEvaluationListViewActivity(getActivity());
                break;
            case R.id.my_pindan:
                // Reports the group-buy entry as looked at, with type 3, and clears the local
                // count at once, so the next update passes 0 to the pindan badge without waiting
                // for the reply.
                selfInfoLookedReq.setType(3);
                Global.getUserInfo().setMyGroup(0);
                HttpLoader.getDefault(getActivity()).selfInfoLooked(
                        selfInfoLookedReq, new SelfInfoLookedHandler(this, null));

                IntentManager.goWebActivity(getActivity(), "拼团",
                        "http://s.groupbuy.example/app/gy/main", true);

                break;
            case R.id.buy_order:
                IntentManager.goBuyerOrderListActivity(getActivity(), 0);
                JMiStatUtil.trackCustomKVEvent(getActivity(),
                        "selfpage_click_buying", prop);
                break;
            case R.id.address:
                // Resets the static flag on OrderConfirmActivity before the address list opens.
                OrderConfirmActivity.enterOrder = false;
                IntentManager.goAddressListActivity(getActivity(), 0);
                JMiStatUtil.trackCustomKVEvent(getActivity(),
                        "selfpage_click_address", prop);
                break;
            case R.id.my_card:
                IntentManager.goUserQrCodeActivity(getActivity());
                JMiStatUtil.trackCustomKVEvent(getActivity(),
                        "selfpage_click_2dcode", prop);
                break;
            default:
                break;
        }
    }

    /**
     * Left empty, so the reply to the selfInfoLooked request has no effect here.
     */
    @Override
    public void onResponse(int pResultCode, Object pResultObject,
                           Object pUserObject) {

    }
}
