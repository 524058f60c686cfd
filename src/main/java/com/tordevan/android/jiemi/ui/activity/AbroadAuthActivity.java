/*
 * Collects the first step of an overseas seller verification: nickname and phone from the cached
 * user, plus paper type, real name, WeChat, location and market. The location is built by drilling
 * down: each pick from a server-supplied region list appends "name/" to seller_location, then
 * fetches the children of that name, and this goes on until a fetch returns an empty list. The
 * Next button validates with checkData and passes the fields to the upload screen. When that
 * screen reports success through onActivityResult, this screen finishes too.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryRegionVO;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAbroadCountryHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAbroadCountryReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAbroadCountryResp;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 
 * 海外提交审核1
 * 
 */
public class AbroadAuthActivity extends BaseActivity {
	
	/**
	 * 0x112 is 274, the literal that IntentManager.goAbroadAuthUploadPaperActivity starts the upload
	 * screen with, so change both together.
	 */
	public static final int REQUEST_UPLOAD_AUTH_SELLER_INFO = 0x112;//申请认证-上传认证图片请求码
	/**
	 * Tag given as userData to the country handler; onResponse only handles responses that carry
	 * it.
	 */
	private static final int REQUEST_GET_ALL_COUNTRY = 0;//获取全部海外地址项
	
	private TextView mTvNickName;//申请认证-昵称
	private TextView mTvPhone;//申请认证-手机号
	private TextView mTvPapersType;//申请认证-证件类型
	private EditText mEtRealName;//申请认证-真实姓名
	private EditText wxEt;//申请认证-微信
	private TextView mTvLocation;//申请认证-所在地点
	private TextView mTvShoppingMall;//申请认证-所在卖场
	
	private String[] mPapers_type_array;//证件类型数据源 array
	
	/**
	 * Index into mPapers_type_array. It stays 0, the first entry, until a choice is confirmed in
	 * the dialog.
	 */
	private int chooseIndex = 0;//选择证件类型标示
	
	private Context mContext;
	private String mRealName;
	private String mMarket;
	/**
	 * Path of picked regions, each followed by "/", for example "Japan/Tokyo/" after two picks. It
	 * is cleared when the location row is tapped again.
	 */
	private String seller_location = "";
	private String mLocation;
	
	@Override
	protected void initTop() {
		enableNormalTitle(true, R.string.apply_auth_seller);
		enableBack(true);
		
		enableRightNav(true, R.string.common_next);
		setOnNavRightListener(new OnNavRightListener() {
			@Override
			public void onNavRight() {
				if (checkData()) {//校验通过
					// chooseIndex + 1 makes the type one-based, so the first array entry is sent
					// as 1.
					IntentManager.goAbroadAuthUploadPaperActivity(AbroadAuthActivity.this,
							chooseIndex + 1, mRealName, mMarket, mLocation,wxEt.getText().toString().trim());
				}
			}
		});
	}
	
	/** (校验资料) */
	protected boolean checkData() {
		
		//姓名
		mRealName = mEtRealName.getText().toString().trim();
		// Checks run in the order name, location, market. The first blank one shows its own toast
		// and stops the rest, and the fields read so far stay set for the Next handler.
		if (StringUtil.isBlank(mRealName)) {
			JMiUtil.toast(this, R.string.user_real_name_tip);
			return false;
		}
		//所在地址
		mLocation = mTvLocation.getText().toString().trim();
		// Strips one trailing slash left by the drill-down, so "Japan/Tokyo/" becomes
		// "Japan/Tokyo". A location that is only "/" becomes blank and then fails the next check.
		if (mLocation != null && mLocation.endsWith("/")) {//最后可能是 / 
			mLocation = mLocation.substring(0, mLocation.length() - 1);
		}
		if (StringUtil.isBlank(mLocation)) {
			JMiUtil.toast(this, R.string.auth_location_empty_tip);
			return false;
		}
		//所在卖场
		mMarket = mTvShoppingMall.getText().toString().trim();
		if (StringUtil.isBlank(mMarket)) {
			JMiUtil.toast(this, R.string.market_cannot_empty);
			return false;
		}
		return true;
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_abroad_auth);
	}

	@Override
	protected void initDatas() {
		// mContext is used later to colour the location text after a pick.
		this.mContext = getBaseContext();
		mPapers_type_array = getResources().getStringArray(R.array.abroad_papers_type);//证件类型
		// This writes into views, so initViews must already have bound them. A non-blank bank name
		// is taken as the real name and locks the field.
		if(StringUtil.isNotBlank(Global.getUserInfo().getNickName())){
			mTvNickName.setText(Global.getUserInfo().getNickName());
		}
		if(StringUtil.isNotBlank(Global.getUserInfo().getPhone())){
			mTvPhone.setText(Global.getUserInfo().getPhone());
		}
		if(StringUtil.isNotBlank(Global.getUserInfo().getBankName())){
			mEtRealName.setText(Global.getUserInfo().getBankName());
			mEtRealName.setEnabled(false);//不可编辑
		}
	}
	
	/** (获取海外国家) */
	private void getAbroadCountry(String location) {
		// location names the parent whose children are listed; "" asks for the top level.
		GetAbroadCountryReq req = new GetAbroadCountryReq(location);
		HttpLoader.getDefault(this).getAbroadCountry(req, new GetAbroadCountryHandler(this,REQUEST_GET_ALL_COUNTRY));
	}

	@Override
	protected void initViews() {
		TextView tv1 =((TextView) findViewById(R.id.tv_seller_auth_setup_1));
		tv1.setText(R.string.select_overseas_certifcate);
		TextView tv2 =((TextView) findViewById(R.id.tv_seller_auth_setup_2));
		tv2.setText(R.string.upload_identify_info);
		TextView tv3 =((TextView) findViewById(R.id.tv_seller_auth_setup_3));
		tv3.setText(R.string.offical_check);
		
		TextView step1 =(TextView) findViewById(R.id.seller_auth_step1);
		step1.setBackgroundResource(R.drawable.step_auth_seller_select);
		step1.setTextColor(getResources().getColor(R.color.common_orange));
		
		//证件选择 
		findViewById(R.id.ll_auth_papers_type_root).setOnClickListener(this);
		mTvNickName = (TextView) findViewById(R.id.tv_auth_papers_type_nickname);
		mTvPhone = (TextView) findViewById(R.id.tv_auth_papers_type_phone);
		mTvPapersType = (TextView) findViewById(R.id.tv_auth_papers_type);
		mEtRealName = (EditText) findViewById(R.id.et_auth_realname);
		wxEt=(EditText) findViewById(R.id.et_wx_account);
		mTvLocation = (TextView) findViewById(R.id.tv_auth_location);
		mTvShoppingMall = (TextView) findViewById(R.id.tv_auth_shopping_mall);
		findViewById(R.id.ll_auth_location_root).setOnClickListener(this);
		// Same lock as in initDatas, and it also copies the name into mRealName so checkData sees
		// it.
		if (StringUtil.isNotBlank(Global.getUserInfo().getBankName())) {
			mRealName = Global.getUserInfo().getBankName();
			mEtRealName.setText(mRealName);
			mEtRealName.setEnabled(false);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.ll_auth_papers_type_root:
			//证件选择
			showPapersTypeDialog();
			break;
		case R.id.ll_auth_location_root:
			//所在地址
			seller_location="";
			getAbroadCountry("");
			break;
		}
	}

	/** (选择证件类型) */
	private void showPapersTypeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.select_auth_papers_type));
		// A one-element array lets the anonymous listener write the pending index. Radio taps only
		// land here, and chooseIndex changes only on the positive button, so dismissing the dialog
		// keeps the old choice.
		final int[] pendingIndex = {chooseIndex};
		builder.setSingleChoiceItems(mPapers_type_array, chooseIndex,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pendingIndex[0] = which;
					}
				});
		builder.setPositiveButton("确 定 ", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				chooseIndex = pendingIndex[0];
				mTvPapersType.setText(mPapers_type_array[chooseIndex]);
				dialog.dismiss();// 关闭对话框
			}
		});
		builder.create().show();// 创建并显示
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		int type = -1;
		if (userData != null) {
			// A response without a tag leaves type at -1 and skips the local handling.
			type = (Integer) userData;
		}
		if (type == REQUEST_GET_ALL_COUNTRY) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				List<CountryRegionVO> countryList = ((GetAbroadCountryResp)jsonObject).getData();
				// A null or empty list means the last picked region has no children. No dialog
				// opens, and the drill-down ends with the path as built.
				if (countryList != null && countryList.size() > 0) {
					showChooseCounrtyDialog(countryList);
				}
				break;
			case RESPONSE_DONE:
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				break;
			case RESPONSE_ERROR:// 网络不可用
				enableFailure(true, true);
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		}
		// super.onResponse also receives every response after the local handling.
		super.onResponse(code, jsonObject, userData);
	}

	private void showChooseCounrtyDialog(List<CountryRegionVO> countryList) {
        final String[] countryArray = new String[countryList.size()];
        for(int i = 0; i<countryList.size(); i++){
            countryArray[i] = countryList.get(i).getCname();
        }
        // Item 0 only shows as checked; only a real tap runs the listener, so nothing is picked
        // until the user taps.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setSingleChoiceItems(countryArray, 0,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
						// Appends the pick to the path, then queries its children by this single
						// name rather than the full path.
						seller_location =seller_location+ countryArray[which]+"/";
						if(StringUtil.isNotBlank(seller_location)){
							mTvLocation.setText(seller_location.trim());
							mTvLocation.setTextColor(mContext.getResources().getColor(R.color.common_gray_dark));
						}
                        getAbroadCountry(countryArray[which]);
                        dialog.dismiss();// 关闭对话框
                    }
                });
        builder.create().show();// 创建并显示
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The upload screen sets RESULT_UPLOAD_AUTH_SELLER_INFO_SUCCESS only when the server
		// accepts, so both steps close together.
		if (requestCode == REQUEST_UPLOAD_AUTH_SELLER_INFO && resultCode == AbroadAuthUploadPaperActivity.RESULT_UPLOAD_AUTH_SELLER_INFO_SUCCESS) {
			finish();
		}
	}
}
