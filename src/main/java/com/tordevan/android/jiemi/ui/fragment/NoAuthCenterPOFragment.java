/*
 * Builds the first page of an unauthenticated user's center: five entries whose clicks are passed
 * to the parent fragment, plus badges read from Global.getUserInfo(). update() refreshes the
 * red-packet count, the sign-in dot and the group-buy dot. It runs once when the view is inflated
 * and may be called again from outside.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.ui.widget.CustomUserCenterView;

/**
 * 未认证用户"我的"第一页: 红包、签到、购物车、晒单、拼单。点击交给所在的NoAuthSelfTabFragment处理
 */
public class NoAuthCenterPOFragment extends Fragment implements View.OnClickListener {
    private CustomUserCenterView signCv;
    private CustomUserCenterView pindanCv;
    /**
     * This field is non-null only after onCreateView, so update uses it to tell whether the views
     * exist yet.
     */
    private TextView myRedBagNum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.no_auth_centerpo_layout, container, false);
        myRedBagNum = (TextView) view.findViewById(R.id.my_red_bag_num);
        signCv = (CustomUserCenterView) view.findViewById(R.id.sign);
        pindanCv = (CustomUserCenterView) view.findViewById(R.id.my_pindan);
        view.findViewById(R.id.my_red_bag).setOnClickListener(this);
        signCv.setOnClickListener(this);
        view.findViewById(R.id.my_shop_car).setOnClickListener(this);
        view.findViewById(R.id.my_shaidan).setOnClickListener(this);
        pindanCv.setOnClickListener(this);

        // Filling the badges right after inflation means the page first appears with current
        // values.
        update();

        return view;
    }

    /**
     * 刷新红包数和签到、拼单提示点。NoAuthSelfTabFragment在本页视图建好前也会调用, 那时不做处理
     */
    public void update() {
        if (myRedBagNum == null) {
            return;
        }
        // Any count of 0 or less hides the badge. Example: a count of 3 shows "3".
        if (Global.getUserInfo().getRedPackageCount() > 0) {
            myRedBagNum.setText(Global.getUserInfo().getRedPackageCount() + "");
            myRedBagNum.setVisibility(View.VISIBLE);
        } else {
            myRedBagNum.setVisibility(View.GONE);
        }
        // 今天已签到(1)时不显示提示点
        if (Global.getUserInfo().getTodaySign() == 1) {
            signCv.setPointV(0);
        } else {
            signCv.setPointV(1);
        }
        // The group value is passed to the dot unchanged.
        pindanCv.setPointV(Global.getUserInfo().getMyGroup());
    }

    @Override
    public void onClick(View v) {
        ((View.OnClickListener) getParentFragment()).onClick(v);
    }
}
