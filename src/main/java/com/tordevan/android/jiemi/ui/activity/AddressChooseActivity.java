/*
 * Lists the user's delivery addresses fetched from the server, lets the user add one or pick one,
 * and tracks a current address to return to the caller. The starting intent supplies that current
 * address and an entry type, and type 1 makes rows tappable so that tapping one returns it.
 * initDatas also runs on every onResume, so the list is rebuilt and fetched again each time the
 * screen comes back to the front. The reply lands in onResponse, which shows either the list or
 * the empty view and reconciles mCurrentAddress through have_Default_Address. When
 * OrderConfirmActivity.enterOrder is set, the back paths repeat that reconciliation, so the caller
 * receives an address that still exists in the list.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.DefaultAddressListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DefaultAddressListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DefaultAddressListResp;
import com.tordevan.android.jiemi.ui.adapter.AddressChooseAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块名：选择地址
 */
public class AddressChooseActivity extends BaseActivity
        implements BaseActivity.OnFailureListener, AddressChooseAdapter.onAddressChangeListener, AddressChooseAdapter.onNoAddressListener {

    /** 获取地址列表 */
    public static final int REQUEST_GET_ADDRESS_LIST = 55;

    public static final int REQUEST_ADDRESS_ADD = 54;


    private List<AddressVO> mAddressList;
    private ListView mLvAddress;
    private Button mBtnAddAddress;
    private LinearLayout mLlNoAddress;
    private AddressChooseAdapter mAddressAdapter;


    private AddressVO mCurrentAddress;
    /**
     * Stays -1 when the extra is missing; only type 1 changes behaviour here.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the fields are set before any setup the
        // base class performs there.
        if (getIntent() != null) { //取出地址和进入类型
            mCurrentAddress = (AddressVO) getIntent().getSerializableExtra("address");
            type = getIntent().getIntExtra("type",-1);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on each resume shows addresses just added on the edit screen.
        initDatas();
    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true,R.string.manage_address_title);
        enableRightNav(true, R.string.common_add);
        setOnNavRightListener(new OnNavRightListener() {
            @Override
            public void onNavRight() {
                 // There is a limit of 10 addresses; mAddressList is null until the first reply.
                 if (mAddressList != null && mAddressList.size() >= 10) {
                        JMiUtil.toast(AddressChooseActivity.this, R.string.max_address_count_tip);
                    } else {
                        boolean hasAddress = mAddressAdapter.getCount() != 0;
                        IntentManager.goAddressEditActivity(AddressChooseActivity.this, null,mCurrentAddress,false,hasAddress,0);
                 }
            }
        });
        setOnBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                if (OrderConfirmActivity.enterOrder) {
                    have_Default_Address(mAddressList);// 判断是否有默认地址 并返回地址
                    setResult(RESULT_OK,new Intent().putExtra("address",mCurrentAddress));

                }
                finish();

            }
        });
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_receive_goods_address);
    }

    @Override
    protected void initViews() {
        mLvAddress = (ListView) findViewById(R.id.lv_address);
        mLlNoAddress = (LinearLayout) findViewById(R.id.ll_no_address);
        mBtnAddAddress = (Button) findViewById(R.id.btn_add_address);

    }

    @Override
    protected void initDatas() {

        // 展示地址列表
        mAddressList = new ArrayList<>();
        // A new empty list and adapter are created on each call, and the fetched data is set on
        // success.
        mAddressAdapter = new AddressChooseAdapter(this,mAddressList,mCurrentAddress,type);
        mAddressAdapter.setOnNoAddressListener(this);
        mLvAddress.setAdapter(mAddressAdapter);

        HttpLoader.getDefault(this).getReceiveAddressList(new DefaultAddressListReq(Global.getUserInfo().getUid()),
                new DefaultAddressListHandler(this,REQUEST_GET_ADDRESS_LIST));
    }

    @Override
    protected void initListeners() {
        // Row taps are registered only for type 1; for other types the list is view-only.
        if (type==1) {
            mLvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtil.i(tag, "setOnItemClickListener is called");
                    AddressVO addressVO = mAddressAdapter.getItem(position);
                    setResult(RESULT_OK, new Intent().putExtra("address", addressVO));
                    finish();
                }
            });
        }
        //设置监听
        mBtnAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasAddress = mAddressAdapter.getCount() != 0;
                IntentManager.goAddressEditActivity(AddressChooseActivity.this, null, mCurrentAddress, false, hasAddress , 0);
            }
        });
    }

    @Override
    protected void initErrorView() {

    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {

        // userData is cast without a null check, so every request here must carry an Integer tag.
        int type = (Integer) userData;
        if (type == REQUEST_GET_ADDRESS_LIST) { //获取地址列表
            switch (code) {
                case RESPONSE_START:
                    showWaitDialog();
                    break;

                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    mAddressList = ((DefaultAddressListResp) jsonObject).getData(); // 获取当前地址数据列表

                    // The list is reset to an empty ArrayList, so later size checks and
                    // have_Default_Address receive a list instead of null.
                    if (mAddressList == null || mAddressList.isEmpty()) {
                        mAddressList = new ArrayList<>();
                        mLvAddress.setVisibility(View.GONE);
                        mLlNoAddress.setVisibility(View.VISIBLE);
                    } else {
                        have_Default_Address(mAddressList);// 判断是否有默认地址 并返回地址

                        mLlNoAddress.setVisibility(View.GONE);
                        mLvAddress.setVisibility(View.VISIBLE);
                        mAddressAdapter.setDataList(mAddressList);
                    }

                    break;
                // On failure the empty view is shown, but the adapter keeps whatever rows it had.
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    mLvAddress.setVisibility(View.GONE);
                    mLlNoAddress.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Any other code, such as an error, is left to the base class.
                    super.onResponse(code, jsonObject, userData);
                    break;
            }
        }
    }

    @Override
    public void onFailed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onAddressChange() {
    }

    @Override
    public void onNoAddress() {
        mLvAddress.setVisibility(View.GONE);
        mLlNoAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableBack(boolean enabled) {
        super.enableBack(enabled);
    }

    @Override
    public void onBackPressed() {
        // Does the same as the title-bar back action, so both ways out return the same address.
        if (OrderConfirmActivity.enterOrder) {
            have_Default_Address(mAddressList);// 判断是否有默认地址 并返回地址
            setResult(RESULT_OK,new Intent().putExtra("address",mCurrentAddress));
        }
        super.onBackPressed();
    }



    /**
     * First drops mCurrentAddress if its id is not in the list. Next it scans the rows: a default
     * row becomes current when none is set, a single row always becomes current, and otherwise the
     * row with the same id replaces the stored object. Finally it falls back to the first row.
     * Example: with list [A, B(default)] and a current C that is not in the list, C is dropped, A
     * is skipped, and B becomes current. The result is true if a match or a chosen row was found.
     */
    private boolean have_Default_Address(List<AddressVO> addressList){//判断是否有默认地址
        boolean have = false;
        if(addressList!=null && mCurrentAddress!=null){
            for(AddressVO addressVO : addressList) {
                if(addressVO.getId().equals(mCurrentAddress.getId())){
                    have = true;
                }
            }
            if(!have){
                mCurrentAddress = null;
            }
        }

        for(AddressVO addressVO2 : addressList) {
            // Once a default row has set mCurrentAddress, later default rows no longer qualify,
            // because current is no longer null.
            if((addressVO2.isDefault() && mCurrentAddress==null)||addressList.size()==1){
                have = true;
                mCurrentAddress = addressVO2;
            }else {
                if(mCurrentAddress!=null && mCurrentAddress.getId().equals(addressVO2.getId())){
                    mCurrentAddress = addressVO2;
                }
            }
        }

        // With no match and no default row, the first row becomes current; an empty list leaves it
        // null.
        if (mCurrentAddress==null && addressList.size()>0) {
            mCurrentAddress = addressList.get(0);//设置默认地址为地址列表的第一个
        }
        return have;
    }

}
