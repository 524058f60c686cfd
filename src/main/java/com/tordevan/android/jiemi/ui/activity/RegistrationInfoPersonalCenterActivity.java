/*
 * Shows the product list passed in for an activity sign-up, lets the list adapter edit each item,
 * and submits the edited list. initDatas reads the list, the activity id and the activity type
 * from the intent and binds them to the list view found in initViews, so initViews must run first.
 * Tapping the submit text checks every item; only when all pass, and more than three seconds have
 * gone by since the last send, does it post a SendProListActionReq through HttpLoader. onResponse
 * receives the outcome, clears the send time, closes the wait dialog in most cases, shows a toast,
 * and closes the page when the server answers.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ActionProListVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.SendProListActionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendProListActionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendProListActionResp;
import com.tordevan.android.jiemi.ui.adapter.EditProListAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.Calendar;
import java.util.List;

/** 个人填写活动的信息页面**/
public class RegistrationInfoPersonalCenterActivity extends BaseActivity
		implements BaseActivity.OnBackListener {
	private ListView lvRegInfo; /** 商品列表 **/
	private List<ActionProListVO> actionProListVOs;
	private TextView tvSubmit; /** 提交按钮 **/
	private EditProListAdapter editProListAdapter; /** 适配器 **/
	private String actionIdString; /** 活动的ID **/
	/**
	 * Time in ms of the last request sent; each handled response sets it back to 0 so the next tap
	 * is not held back.
	 */
	private long lastTime;
	private int activeType;/** 活动类型 **/

	@Override
	protected void onCreate(Bundle onSaveBundle) {
		super.onCreate(onSaveBundle);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_registration_info_personal_center);
	}

	@Override
	protected void initDatas() {
		actionProListVOs = (List<ActionProListVO>) getIntent()
				.getSerializableExtra("actionProListVOs");
		actionIdString = getIntent().getStringExtra("id");
		activeType = getIntent().getIntExtra("activeType", 0);
		// The adapter gets the type as well as the list, and the submit handler later reads the
		// items back from the adapter, not from actionProListVOs.
		editProListAdapter = new EditProListAdapter(this, actionProListVOs, activeType);
		lvRegInfo.setAdapter(editProListAdapter);
	}

	@Override
	protected void initViews() {
		lvRegInfo = (ListView) findViewById(R.id.lv_reg_info);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
	}

	@Override
	protected void initListeners() {
		lvRegInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		tvSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_submit:
			/** 提交的数据还要从listview里面去取折扣价，价格，和商品的数量**/
			if (editProListAdapter != null) {
				/** 首先得让输入的信息进行检验，如果不符合规则，就报吐司 **/
				boolean isTrueBoolean = true;
				// The checks stop at the first failing item, so at most one toast shows, in this
				// order: zero price, price not below the product price, zero quantity, getAmounts
				// above getAmount. For example, a product price of 99.0 with an actionPrice of 99
				// fails the second check.
				for (int i = 0; i < editProListAdapter.getActionProListVOs()
						.size(); i++) {
					ActionProListVO actionProListVO = editProListAdapter
							.getActionProListVOs().get(i);
					if (actionProListVO.getActionPrice() == 0) {
						JMiUtil.toast(this, R.string.send_action_price_not_null);
						isTrueBoolean = false;
						break;
					}
					if (actionProListVO.getActionPrice() >= actionProListVO
							.getProductPrice().doubleValue()) {
						JMiUtil.toast(this, R.string.send_action_price_error);
						isTrueBoolean = false;
						break;
					}
					if (actionProListVO.getAmounts() == 0) {
						isTrueBoolean = false;
						JMiUtil.toast(this, R.string.send_action_inventory_null);
						break;
					}
					if (actionProListVO.getAmounts() > actionProListVO.getAmount()) {
						isTrueBoolean = false;
						JMiUtil.toast(this, getString(R.string.action_amount, actionProListVO.getAmount()));
						break;
					}
				}
				// Validation runs before this time check, so a tap inside the three-second window
				// can still show a toast.
				Calendar calendar = Calendar.getInstance();
				long time = calendar.getTimeInMillis();
				// Taps closer than 3000 ms to the last send are dropped. A send at t=10000 blocks
				// taps until t=10001+3000, unless a response resets lastTime to 0 first.
				if (isTrueBoolean && (time - lastTime) > 3000) {
					lastTime = time;
					SendProListActionReq sendProListActionReq = new SendProListActionReq(
							actionIdString,
							editProListAdapter.getActionProListVOs(), activeType);
					HttpLoader
							.getDefault(this)
							.sendActionProList(sendProListActionReq,
									new SendProListActionHandler(this, 0));

				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void initTop() {
		super.initTop();
		enableBack(true);
		enableNormalTitle(true, R.string.huodong_baoming_info);
		setOnBackListener(this);
	}

	@Override
	public void onBack() {
		finish();
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		switch (code) {
		case RESPONSE_SUCCESS: {
			lastTime = 0;
			DialogUtil.cancelWaitDialog();
			SendProListActionResp resp = (SendProListActionResp) jsonObject;
			// A data value of 0 means success; any other value is put into the failure text. The
			// page closes in both cases.
			int type = resp.getData();
			if (type == 0) {
				JMiUtil.toast(this,
						getString(R.string.send_action_list_success));
				finish();
			} else {
				JMiUtil.toast(this,
						getString(R.string.send_action_list_failure, type));
				finish();
			}
			break;
		}
		case RESPONSE_DONE:
			/** 提交商品列表失败 **/
			lastTime = 0;
			// moreInfo stays empty unless the response object is a BaseResponse.
			String moreInfo = "";
			if(jsonObject instanceof BaseResponse){
				moreInfo = ((BaseResponse)jsonObject).getMoreInfo();
			}
			JMiUtil.toast(this, R.string.send_action_failure,moreInfo);
			DialogUtil.cancelWaitDialog();
			
			break;
		case RESPONSE_FAIL:
			/** 提交商品列表错误 **/
			lastTime = 0;
			JMiUtil.toast(this, R.string.send_action_failure);
			DialogUtil.cancelWaitDialog();
			break;
		case RESPONSE_ERROR:
			/** 网络错误 **/
			lastTime = 0;
			JMiUtil.toast(this, getString(R.string.common_network_failure));
			break;
		default:
			break;
		}
	}
}
