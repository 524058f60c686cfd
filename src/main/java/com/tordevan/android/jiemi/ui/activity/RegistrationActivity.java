/*
 * Lists the available promotions and sends the user on to choose goods for the selected one.
 * initDatas requests the list, and onResponse stores it in mDataList and builds the expandable
 * adapter. The expand listener keeps only one group open at a time. Next passes the chosen
 * promotion's id, requirement, description and type to the goods selection screen and leaves this
 * screen open.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.GetActionVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.GetListActionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetListActionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetListActionResp;
import com.tordevan.android.jiemi.ui.adapter.RegistrationListAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.ArrayList;
import java.util.List;

public class RegistrationActivity extends BaseActivity implements BaseActivity.OnNavRightListener {
    private ExpandableListView exList;
    private TextView checkHistoryReg;
    private RegistrationListAdapter adapter;
    /**
     * Starts empty and is replaced by the server's list in onResponse; onNavRight indexes it with
     * the adapter's position.
     */
    private List<GetActionVO> mDataList = new ArrayList<GetActionVO>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // exList is found in initViews and must be set by this point.
        exList.setGroupIndicator(null);
        exList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses all other groups so only the newly expanded one stays open; the
                // adapter exists once groups can be expanded.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {// 关闭其他分组
                        exList.collapseGroup(i);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(true, R.string.huodong_baoming_text);
        enableRightNav(true, R.string.common_next);
        setOnNavRightListener(this);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_register_entrance);
    }

    @Override
    protected void initViews() {
        exList = (ExpandableListView) findViewById(R.id.el_activity_name_list);
        checkHistoryReg = (TextView) findViewById(R.id.check_history_reg);

    }

    @Override
    protected void initListeners() {
        checkHistoryReg.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {

        //活动数据集合GetActionVO
        GetListActionReq getActionReq = new GetListActionReq();
        HttpLoader.getDefault(this).getListAction(getActionReq, new GetListActionHandler(RegistrationActivity.this,
                0));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onNavRight() {
        if (adapter != null) {
            // A position of -1 means no group is selected. This screen is not finished after
            // moving on, so going back returns here.
            if (adapter.getPosition() == -1) {
                // 没有选择活动
                JMiUtil.toast(this, R.string.action_choose);
            } else {
                IntentManager.goChooseToSignUpGoodsActivity(this, mDataList.get(adapter.getPosition()).getActiveId(),
                        mDataList.get(adapter.getPosition()).getRequire(),
                        mDataList.get(adapter.getPosition()).getDesc(), mDataList.get(adapter.getPosition()).getActiveType());
            }
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        switch (code) {
            case RESPONSE_SUCCESS:
                DialogUtil.cancelWaitDialog();
                // mDataList may become null if the response has no data; an adapter is built only
                // for a non-empty list.
                mDataList = ((GetListActionResp) jsonObject).getData();
                if (mDataList != null && mDataList.size() > 0) {
                    adapter = new RegistrationListAdapter(this, mDataList);
                    exList.setAdapter(adapter);
                }
                break;

            // Done and fail just dismiss the wait dialog.
            case RESPONSE_DONE:
            case RESPONSE_FAIL:
                DialogUtil.cancelWaitDialog();

                break;
        }
    }
}
