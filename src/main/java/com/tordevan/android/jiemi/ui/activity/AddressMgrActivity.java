/*
 * Shows addresses read from the local database through AddressDao and opens the address list
 * screen with request code 100. It passes the tapped address when a row is tapped, and null from
 * the right nav action. When that screen returns RESULT_OK under code 100, the rows are reloaded
 * from the database, so changes made there appear here.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.localsetting.db.dao.AddressDao;
import com.tordevan.android.jiemi.ui.adapter.AddressListAdapter;

/**
 * 模块名称：AddressMgrActivity
 * 内容摘要：地址管理页面
 */
public class AddressMgrActivity extends BaseActivity implements BaseActivity.OnNavRightListener {

    private AddressListAdapter mAdapter;
    private ListView mListView;

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true,R.string.address_mgr_tip);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_address_mgr);
    }

    @Override
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.list);
        // 从本地数据库加载地址列表
        AddressDao addressDao = new AddressDao(this);
        // The rows are read from the database once, when the views are set up; after that they are
        // refreshed only in onActivityResult.
        mAdapter = new AddressListAdapter(this, addressDao.getAllAddress());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddressVO address = (AddressVO) parent.getItemAtPosition(position);
                // Every row opens the same list screen, with request code 100 and the tapped
                // address passed.
                IntentManager.goAddressListActivity(AddressMgrActivity.this, 100, address);
            }
        });
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initErrorView() {

    }

    @Override
    public void onNavRight() {
        // Passing null opens the list screen without a preselected address.
        IntentManager.goAddressListActivity(this, 100, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 100 is handled; other codes and non-OK results leave the list as it
        // is.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // A new DAO is created and every address is read again, instead of patching
                    // only the changed row.
                    AddressDao addressDao = new AddressDao(this);
                    mAdapter.updateList(addressDao.getAllAddress());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
