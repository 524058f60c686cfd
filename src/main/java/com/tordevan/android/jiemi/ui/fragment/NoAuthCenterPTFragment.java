/*
 * Builds the second page of an unauthenticated user's center: five entries, each of which passes
 * its click to the parent fragment.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.R;

/**
 * 未认证用户"我的"第二页: 街拍、活动报名、通讯录好友、我的喜欢、帮助中心。点击交给所在的NoAuthSelfTabFragment处理
 */
public class NoAuthCenterPTFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.no_auth_centerpt_layout, container, false);
        view.findViewById(R.id.jiepai).setOnClickListener(this);
        view.findViewById(R.id.action_registration).setOnClickListener(this);
        view.findViewById(R.id.address_book_friends).setOnClickListener(this);
        view.findViewById(R.id.my_like).setOnClickListener(this);
        view.findViewById(R.id.help_center).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        ((View.OnClickListener) getParentFragment()).onClick(v);
    }
}
