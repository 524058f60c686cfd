/*
 * Inflates a page with a single jiepai entry. A tap opens the user goods screen for the
 * GOODS_STATUS_JIEPAI status value, then logs the custom event "selfpage_click_streat" with an
 * empty Properties object. The fragment is its own click listener, and any other view id does
 * nothing.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.domain.bean.EUserGoodsTypeStatus;

import java.util.Properties;

/**
 * 认证买手"我的"第二页: 其余入口都在AuthSelfTabFragment上, 这一页是我的街拍
 */
public class AuthCenterPTFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.auth_centerpt_layout, container, false);
        view.findViewById(R.id.jiepai).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jiepai:
                IntentManager.goUserGoodsActivity(getActivity(),
                        EUserGoodsTypeStatus.GOODS_STATUS_JIEPAI.getValue());
                // Sent after the screen launch, with no key-value pairs.
                JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_streat", new Properties());
                break;
            default:
                break;
        }
    }
}
