/*
 * Shows one user's product categories and tag labels, both fetched by a single request keyed on
 * the userId passed in the launching intent. initDatas builds the adapter and sends the request,
 * and the handler reports back through onResponse with start, success, done or fail codes. On
 * success the categories fill the grid adapter, and each tag becomes a new clickable TextView
 * appended to the wrapping label container. Tapping a grid cell or a tag opens a buyer label
 * screen, carrying userId and nickName along with the chosen category or tag id and name.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthLabelVO;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthSortCategoryVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAuthProSortHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAuthProSortReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAuthProSortResp;
import com.tordevan.android.jiemi.ui.adapter.SortingAdapter;
import com.tordevan.android.jiemi.ui.widget.CustomGridView;
import com.tordevan.android.jiemi.ui.widget.WordWrapViewN;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

/**
 * 用户标签商品分类
 */
public class SortingActivity extends BaseActivity implements BaseActivity.OnBackListener {

    /**
     * Grid of product categories; its adapter is filled from a successful response.
     */
    private CustomGridView custGridView;
    private TextView sortTv;
    /**
     * Holds the categories shown in the grid; the click listener reads the category id and name
     * back from it by position.
     */
    private SortingAdapter adapter;
    /**
     * Read from the intent in initDatas and reused for the request and for every screen opened
     * from here; null if the extra was absent.
     */
    private String userId;
    /**
     * Wrapping container that receives one TextView per tag in onResponse.
     */
    private WordWrapViewN lables;
    /**
     * Also read from the intent; passed unchanged to the label screens.
     */
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_sorting);
    }

    @Override
    protected void initViews() {

        custGridView = (CustomGridView) findViewById(R.id.cust_gridView);
        lables = (WordWrapViewN) findViewById(R.id.lables);
        sortTv = (TextView) findViewById(R.id.sort);
    }

    @Override
    protected void initDatas() {

        // The adapter is attached before the request goes out, so the grid is bound while empty
        // and shows cells once addList runs on success.
        adapter = new SortingAdapter(this);
        custGridView.setAdapter(adapter);
        userId = getIntent().getStringExtra("userId");
        nickName = getIntent().getStringExtra("nickName");
        GetAuthProSortReq getAuthProSortReq = new GetAuthProSortReq(userId);
        // Request id 0 goes to the handler, but onResponse here does not inspect userData, so
        // every callback is treated as this request.
        HttpLoader.getDefault(this).getAuthProSort(getAuthProSortReq, new GetAuthProSortHandler(this, 0));
    }

    @Override
    protected void initListeners() {

        custGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position indexes the adapter directly, so the grid must stay backed by this
                // adapter for the id and classify name to match the tapped cell.
                IntentManager.goAuthBuyerLabelActivityNew(SortingActivity.this, userId, adapter.getItem(position).getId(), adapter.getItem(position).getClassifyName(), nickName);
            }
        });

        // Taps on the container go to onClick below; taps on individual tags are handled by their
        // own textClick listeners.
        lables.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Base click handling runs first for every click routed here.
        super.onClick(v);
        switch (v.getId()) {
            
        }
    }

    @Override
    protected void initTop() {

        super.initTop();
        enableBack(true);
        enableNormalTitle(true, R.string.label_n_t);
        setOnBackListener(this);
    }

    @Override
    public void onBack() {

        finish();
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {

        // Base handling runs before the code-specific steps below.
        super.onResponse(code, jsonObject, userData);
        switch (code) {
            case RESPONSE_START:

                // The wait dialog opened here is closed by the success, done and fail branches.
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS:
                AuthSortCategoryVO authSortCategoryVO = ((GetAuthProSortResp) jsonObject).getData();
                if (authSortCategoryVO != null) {
                    // A non-empty list is appended through addList; with no categories the sort
                    // heading is hidden and the grid stays empty.
                    if (authSortCategoryVO.getUserProductClassifys() != null && authSortCategoryVO.getUserProductClassifys().size() > 0) {
                        adapter.addList(authSortCategoryVO.getUserProductClassifys());
                    } else {
                        sortTv.setVisibility(View.GONE);
                    }
                    // Tags are handled separately from categories, so a response can show tags
                    // with no categories.
                    if (authSortCategoryVO.getTagInfos() != null) {
                        List<AuthLabelVO> authLabelVOs = authSortCategoryVO.getTagInfos();
                        for (int i = 0; i < authSortCategoryVO.getTagInfos().size(); i++) {
                            TextView t = new TextView(this);
                            t.setText(authLabelVOs.get(i).getTag_name());
                            t.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                            t.setBackgroundResource(R.drawable.shape_auth_label);
                            // Padding is in raw pixels: 24 on the left and right, none at the top
                            // and bottom.
                            t.setPadding(24, 0, 24, 0);
                            // Each listener captures its own tag's name and id when it is created,
                            // so a later tap opens that tag and not the last one in the loop.
                            t.setOnClickListener(new textClick(authLabelVOs.get(i).getTag_name(), authLabelVOs.get(i).getTag_id()));
                            lables.addView(t);
                        }
                    }
                }
                cancelWaitDialog();
                break;
            case RESPONSE_DONE:

                // For a done code, the server's extra message is appended to the failure text when
                // the response is a BaseResponse, and an empty string is used otherwise.
                JMiUtil.toast(this, R.string.get_auth_pro_sort_failure,
                        (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                cancelWaitDialog();
                break;
            case RESPONSE_FAIL:

                // A failure shows only the generic failure string, with no server detail.
                JMiUtil.toast(this, getResources().getString(R.string.get_auth_pro_sort_failure));
                cancelWaitDialog();
                break;
        }
    }

    /**
     * Per-tag click listener holding the tag's name and id; userId and nickName are read from the
     * enclosing activity at tap time.
     */
    private class textClick implements View.OnClickListener {

        private String name;
        private String id;
        int type;

        public textClick(String name, String id) {

            this.name = name;
            this.id = id;
        }

        @Override
        public void onClick(View v) {

            // Tag taps go to goAuthBuyerLabelActivity with the tag id and name, whereas grid taps
            // go to goAuthBuyerLabelActivityNew with the category id and name.
            IntentManager.goAuthBuyerLabelActivity(SortingActivity.this, userId, id, name, nickName);
        }
    }
}
