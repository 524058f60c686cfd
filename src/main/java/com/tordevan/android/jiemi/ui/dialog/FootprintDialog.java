/*
 * Bottom dialog that shows the user's viewed products in a cover-flow carousel with a position
 * counter. When the list is null or empty it shows a message instead, plus a login link for guest
 * users. Everything is built in onCreate, so nothing is inflated until the dialog is first shown.
 * Tapping a product opens its detail page, and tapping the login link or the empty layout closes
 * the dialog.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.HisProductVO;
import com.tordevan.android.jiemi.ui.adapter.FancyCoverFlowSampleAdapter;
import com.tordevan.android.jiemi.ui.widget.FancyCoverFlow;

import java.util.List;

public class FootprintDialog extends Dialog {

    /**
     * The caller's list is kept by reference and passed to the adapter, so both read the same
     * list.
     */
    private List<HisProductVO> hisProductVOs;
    private FancyCoverFlow fancyCoverFlow;
    private LinearLayout proLayout,noProLayout,empty;
    private TextView pro_num,noProTextView;
    private TextView loginTextView;
    private Context context;

    public FootprintDialog(Context context,List<HisProductVO> hisProductVOs) {
        super(context, R.style.MyDialogStyleBottom);
        this.hisProductVOs = hisProductVOs;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.footpoint_layout);
        fancyCoverFlow = (FancyCoverFlow) findViewById(R.id.fancyCoverFlow);
        proLayout = (LinearLayout) findViewById(R.id.pro_ll);
        noProTextView = (TextView) findViewById(R.id.no_pro);
        noProLayout = (LinearLayout) findViewById(R.id.no_pro_ll);
        loginTextView = (TextView) findViewById(R.id.login);
        pro_num = (TextView) findViewById(R.id.foot_point);
        empty = (LinearLayout) findViewById(R.id.empty);

        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows a 1-based position over the total: index 2 of a 5-item list passes 3 and
                // 5. The adapter is set only for a non-empty list, so the list is non-null
                // whenever a selection happens.
                pro_num.setText(context.getResources().getString(R.string.foot_point_num,(position+1),hisProductVOs.size()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        loginTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goPleaseLoginFirstActivity(context);
                dismiss();
            }
        });
        empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Null and empty lists take the same empty-state branch. The login link is made visible
        // only for guest users; otherwise it keeps the visibility set in the layout.
        if(hisProductVOs==null||hisProductVOs.size()==0){
            proLayout.setVisibility(View.GONE);
            noProLayout.setVisibility(View.VISIBLE);
            if(Global.isGuest_User()){
                noProTextView.setText("在找你的浏览历史？");
                loginTextView.setVisibility(View.VISIBLE);
            }else{
                noProTextView.setText("街蜜没有留下你的足迹，快去逛逛吧~~");
            }
        }else{
            noProLayout.setVisibility(View.GONE);
            proLayout.setVisibility(View.VISIBLE);
            fancyCoverFlow.setAdapter(new FancyCoverFlowSampleAdapter(context,hisProductVOs));
            // Unselected items are drawn at half opacity, fully desaturated and at half scale,
            // with no rotation, so the selected item stands out.
            fancyCoverFlow.setUnselectedAlpha(0.5f);
            fancyCoverFlow.setUnselectedSaturation(0.0f);
            fancyCoverFlow.setUnselectedScale(0.5f);
            fancyCoverFlow.setSpacing(30);
            fancyCoverFlow.setMaxRotation(0);
            fancyCoverFlow.setScaleDownGravity(0.2f);
            fancyCoverFlow.setActionDistance(Integer.MAX_VALUE);
            fancyCoverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes the same list the adapter was built from, so it maps
                    // straight to the product shown.
                    IntentManager.goProductDetailActivity(context,hisProductVOs.get(position).getProductId(),false,"20");
                }
            });
        }

    }

}
