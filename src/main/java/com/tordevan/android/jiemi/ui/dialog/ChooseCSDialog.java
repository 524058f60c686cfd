/*
 * A bottom-styled dialog that lists customer-service contacts in a grid. The constructor sets the
 * layout, finds the grid, creates a CustomServiceManager with this dialog as its listener, and
 * then asks it for the contacts. The registration has to come before the request so that the
 * result reaches onGetCSSuccess or onGetCSFail. On success the grid is filled through a
 * CustomServiceAdapter; on failure the error is shown as a toast.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.GridView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.CustomServiceVO;
import com.tordevan.android.jiemi.manager.CustomServiceManager;
import com.tordevan.android.jiemi.ui.adapter.CustomServiceAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

public class ChooseCSDialog extends Dialog implements CustomServiceManager.OnCustomServiceListener {
    private Context mContext;
    private GridView mGridView;
    private CustomServiceManager mManager;

    public ChooseCSDialog(Context context) {
        super(context, R.style.MyDialogStyleBottom);
        mContext = context;
        initLayout();
        initView();
        initListener();
        initData();
    }

    private void initLayout() {
        setContentView(R.layout.layout_choose_custom_service);
    }

    private void initView() {
        mGridView = (GridView) findViewById(R.id.grid_choose_cs);
    }

    private void initListener() {
        mManager = new CustomServiceManager(mContext);
        mManager.setOnCustomServiceListener(this);
    }

    private void initData() {
        mManager.getCustomServices();
    }

    @Override
    public void onGetCSSuccess(List<CustomServiceVO> csList) {
        //add wechat customer service
        CustomServiceVO customServiceVO = new CustomServiceVO();
        customServiceVO.setAvatar("wx");
        // Inserted at index 0 of the received list, so this entry is the first grid cell; that
        // list is changed in place.
        csList.add(0, customServiceVO);

        //set adapter
        CustomServiceAdapter adapter = new CustomServiceAdapter(mContext, csList);
        mGridView.setAdapter(adapter);
    }

    @Override
    public void onGetCSFail(String error) {
        JMiUtil.toast(mContext, error);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no view inside the dialog consumes end up here and close it.
        dismiss();
        return true;
    }
}
