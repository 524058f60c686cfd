/*
 * Lets the user pick one promotion for the product passed in the goodsItemVO extra, then moves on
 * to the registration info screen. initViews reads the product and fills the header, and initDatas
 * requests that product's promotions. onResponse builds the expandable list adapter from them. The
 * expand listener keeps only one group open at a time, and next uses the adapter's selected
 * position to pass the promotion's id and type onward.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.GetActionVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionResp;
import com.tordevan.android.jiemi.ui.adapter.RegisterMainAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class RegisterMainActivity extends BaseActivity implements BaseActivity.OnNavRightListener {
    private ExpandableListView exList;
    private RegisterMainAdapter adapter;
    private List<GetActionVO> getActionVOs;
    private RelativeLayout pro_link;
    private ImageView ivHead;
    private TextView proName;
    private TextView proPrice;

    /**
     * Product from the intent, set in initViews; initDatas and onNavRight both need it non-null.
     */
    private GoodsItemVO goodsItemVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // exList must already have been found by initViews when this line runs.
        exList.setGroupIndicator(null);
        exList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group except the one just opened, so at most one stays expanded.
                // Groups only exist after onResponse has set the adapter, so adapter is non-null
                // here.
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
    protected void initLayouts() {
        setContentView(R.layout.activity_register_main);
    }

    @Override
    protected void initDatas() {
        //活动数据集合GetActionVO
        GetActionReq getActionReq = new GetActionReq(goodsItemVO.getGoodId());
        HttpLoader.getDefault(this).getAction(getActionReq, new GetActionHandler(RegisterMainActivity.this,
                0));
    }

    @Override
    protected void initViews() {
        goodsItemVO = (GoodsItemVO) getIntent().getSerializableExtra("goodsItemVO");
        proName = (TextView) findViewById(R.id.pro_name);
        proPrice = (TextView) findViewById(R.id.pro_price);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        exList = (ExpandableListView) findViewById(R.id.el_list);
        pro_link = (RelativeLayout) findViewById(R.id.pro_link);
        pro_link.setOnClickListener(this);
        proName.setText(goodsItemVO.getDesc());
        // The price is turned into a BigDecimal for formatting, and the currency symbol is put in
        // front.
        proPrice.setText(getString(R.string.currency_symble) + JMiUtil.formatMoney(new BigDecimal(goodsItemVO.getGoodPrice())));
        if (StringUtil.isNotBlank(goodsItemVO.getGoodImageUrl())) {
            mImageLoader.displayImage(goodsItemVO.getGoodImageUrl(), ivHead);
        }
    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(true, R.string.huodong_baoming_text);
        enableRightNav(true, R.string.common_next);
        setOnNavRightListener(this);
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
        // Next does nothing until the list has loaded, and a position of -1 means no promotion is
        // chosen. The position indexes getActionVOs, the same list that was given to the adapter.
        if (adapter != null) {
            if (adapter.getPosition() == -1) {
                // 没有选择活动
                JMiUtil.toast(this, R.string.action_choose);
            } else {
                IntentManager.goRegistrationInfoActivity(this, goodsItemVO, getActionVOs.get(adapter.getPosition()).getActiveId(), getActionVOs.get(adapter.getPosition()).getActiveType());
                finish();
            }
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        switch (code) {
            case RESPONSE_SUCCESS:
                DialogUtil.cancelWaitDialog();
                getActionVOs = ((GetActionResp) jsonObject).getData();
                // A null or empty list creates no adapter, so next stays inert.
                if (getActionVOs != null && getActionVOs.size() > 0) {
                    adapter = new RegisterMainAdapter(this, getActionVOs);
                    exList.setAdapter(adapter);
                }
                break;
            // Done and fail only close the wait dialog and show no message.
            case RESPONSE_DONE:
            case RESPONSE_FAIL:
                DialogUtil.cancelWaitDialog();
                break;
        }
    }
}
