/*
 * Collects a sender address and a receiver's name, phone, area, detail address, ID number and two
 * ID photos, then submits them as a logistics request for one order. When the view is created it
 * loads starting values from the server. With completion set it loads the full sender and receiver
 * record for the order; otherwise it loads only the user's sender address. A history dialog and
 * the area picker can also fill the receiver fields. There are two submit paths: the next button
 * validates and sends every field, while onNavRight sends only fields that differ from the pre*
 * baselines, which loads, history picks and failed responses reset. Responses come back through
 * onResponse, routed by the integer tag given to each handler, and results reach the host through
 * the ChangeProductFragment and BackSureProductFragment callbacks, which must be set before they
 * are used.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsRSVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.AfterSendLogisticsTransitMessageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.AfterSendLogisticsTransitMessageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AfterSendLogisticsTransitMessageResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsAddressHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsAddressResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsHistoryReceiveAddressHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsHistoryReceiveAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsHistoryReceiveAddressResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsReceiveAddressHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsReceiveAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsReceiveAddressResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsRSAddressHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsRSAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsRSAddressResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.activity.SendOutLogisticsFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.LogisticsHistoryReceiveDialog;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.ui.widget.LogisticsPopupWindow;
import com.tordevan.android.jiemi.ui.widget.UploadLogisticsImageView;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for its own buttons through onClick and as the callback the history
 * dialog uses to hand back a chosen address.
 */
public class SendEditAddressFragment extends BaseTabFragment implements
		LSTopBar.OnBackListener, LSTopBar.OnNavRightListener, LogisticsHistoryReceiveDialog.GetChooseAddressVo {

	/**
	 * Request code passed when the area picker is launched; it shares the value 1 with
	 * LOGISTICS_ADDRESS, but one is an activity request code and the other a response tag, so they
	 * never meet.
	 */
	public static final int REQUEST_CODE_AREA = 1;
	
	private static final int REQUEST_ADD_ADDRESS = 119;
	/**
	 * Tags passed as userData to each HTTP handler; onResponse compares them to pick the response
	 * type to cast jsonObject to, and any tag not matched by the first four branches falls to the
	 * send-address branch.
	 */
	private static final int LOGISTICS_ADDRESS = 1;
	private static final int LOGISTICS_RS_ADDRESS = 2;
	private static final int LOGISTICS_HISTORY_RS_ADDRESS = 3;
	private static final int AFTER_LOGISTICS_TRANSIT_MESSAGE = 4;
	private static final int LOGISTICS_RECEIVE_ADDRESS = 5;
	private UploadLogisticsImageView mUasiPositive;
	private UploadLogisticsImageView mUasiOpposite;
	private RelativeLayout nextTv,sendAfterTv;
	
	private EditText mSendNameET, mSendPhoneET, mSendDetailAddressET,receiveNum,
			mReceiveNameET, mReceivePhoneET, mReceiveDetailAddressET;
	private TextView mReceiveAreaET, receiveHisTv,
			mTVAddressLocation;
	private RelativeLayout phone_rl;
	/**
	 * Baselines holding the last loaded, chosen or submitted values; onNavRight compares field
	 * text against them so that only changes are sent. province, city and district come from the
	 * area picker, a history pick or the order load and go out with every request; receiveHisId is
	 * the id of the chosen or loaded receiver address.
	 */
	private String preRecAdr, preSendDetAdr = "",preRecName,prephotopositive = "",
			prephotoopposite = "",prereceiveNum = "",preRecPhone,preRecDetAdr,province,city,district,
			receiveHisId,orderId;
	private String preSendPhone = "",preSendName="";
	private SendOutLogisticsFragmentActivity sendOutLogisticsFragmentActivity;
	/**
	 * Photo slot for the next picked image: 1 for the front view, 2 for the back view. It is
	 * static and public, so it is set from outside before setPhoto or setPhotoPositive runs and is
	 * shared by every instance. Any value below 1 or above 3 makes mImageFiles[mImageType - 1]
	 * throw.
	 */
	public static int mImageType = 0;
	/**
	 * Path of the last saved, scaled photo for each slot, indexed by mImageType - 1; the entry at
	 * index 2 is written but never uploaded.
	 */
	private String[] mImageFiles = new String[3];
	private LogisticsHistoryReceiveDialog  logisticsHistoryReceiveDialog;
	private AddressVO userAddress;
	private LogisticsPopupWindow logisticsPopupWindow;
	private List<AddressVO> historyReceiveAddress;
	private Handler mHandler;
	private ChangeProductFragment changeProductFragment;
	private BackSureProductFragment backProductFragment;
	/**
	 * Static, so both flags outlive any single instance of this fragment. send becomes true once
	 * onNavRight has sent a request, and success becomes true once a send response reports true.
	 * While send is true and success is false, onNavRight sends again even when no field changed.
	 */
	private static boolean success = false,send = false;
	private LogisticsRSVO rsAddress;
	/**
	 * When true, initViews loads the order's saved record instead of the user's sender address; it
	 * must be set through setcompletion before the view is created.
	 */
	private boolean receiveIsHis,completion = false;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the fragment is attached to any other activity;
		// the reference is used later to open the contacts picker.
		sendOutLogisticsFragmentActivity = (SendOutLogisticsFragmentActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The page layout is added inside the base class's mContainLayout, and the base root view
		// is returned, so this layout is never itself the fragment's root.
		mFragmentView = inflater.inflate(
				R.layout.activity_send_edit_sender_address, container, false);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:"
				+ Runtime.getRuntime().maxMemory());
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews reads completion and orderId and starts the first request, so setcompletion
		// and setOrderId must be called before the view is created.
		initViews();
		getmTopBar().enableNormalTitle(true, R.string.logistics_write_sender_msg);
		getmTopBar().enableBack(true);
		getmTopBar().setOnBackListener(this);
	}
	

	/**
	 * Sets only the receiver baselines and leaves the text fields alone, so onNavRight treats
	 * field text equal to these values as unchanged.
	 */
	public void setAddress(AddressVO addressVO){
		 
		preRecName = addressVO.getConsignee();
		preRecPhone = addressVO.getPhone();
		preRecDetAdr = addressVO.getDetailAddress();
		preRecAdr = addressVO.getAddressArea();
	}
	
	/**
	 * Writes straight into the receiver views, so it must be called after onViewCreated has bound
	 * them.
	 */
	public void setName(String name,String phone){
		mReceiveNameET.setText(name);
		mReceivePhoneET.setText(phone);
	}
	
	/**
	 * Read by initViews for the order load and passed in every send request.
	 */
	public void setOrderId(String orderId){
		this.orderId = orderId;
	}
	
	public void setcompletion(boolean completion){
		this.completion = completion;
	}
	
	
	/**
	 * Binds the views, may schedule the one-time tip popup, wires the click targets and starts the
	 * first data request, whose tag routes its response in onResponse.
	 */
	protected void initViews() {
		mSendNameET = (EditText) mFragmentView.findViewById(R.id.address_name_et);
		mSendPhoneET = (EditText) mFragmentView.findViewById(R.id.address_phone_et);
		mSendDetailAddressET = (EditText) mFragmentView.findViewById(R.id.address_address_et);
		mReceiveNameET = (EditText) mFragmentView.findViewById(R.id.receive_address_name_et);
		mReceivePhoneET = (EditText) mFragmentView.findViewById(R.id.receive_address_phone_et);
		mReceiveAreaET = (TextView) mFragmentView.findViewById(R.id.address_area_et);
		mReceiveDetailAddressET = (EditText) mFragmentView.findViewById(R.id.receive_address);
		mTVAddressLocation = (TextView) mFragmentView.findViewById(R.id.address_location);
		mUasiPositive = (UploadLogisticsImageView) mFragmentView.findViewById(R.id.uasi_positive);
		mUasiOpposite = (UploadLogisticsImageView) mFragmentView.findViewById(R.id.uasi_opposite);
		receiveNum = (EditText)mFragmentView.findViewById(R.id.receive_address_cdnum_et);
		receiveHisTv = (TextView)mFragmentView.findViewById(R.id.his_rec);
		sendAfterTv = (RelativeLayout)mFragmentView.findViewById(R.id.send_after_rl);
		nextTv = (RelativeLayout)mFragmentView.findViewById(R.id.next_rl);
		phone_rl = (RelativeLayout)mFragmentView.findViewById(R.id.phone_rl);
		
		
		// The tip popup appears only while the stored flag is false; tapping its know button
		// stores true, so it keeps showing until it has been acknowledged once.
		if (JMiPreferences.getlogistics_idc(mMainActivity) == false) {
			logisticsPopupWindow = new LogisticsPopupWindow(getActivity(),
					null);
			// A Handler built without a looper binds to the creating thread, which is the UI
			// thread here, so handleMessage can show the popup.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (logisticsPopupWindow != null) {
						int[] location = new int[2];
						sendAfterTv.getLocationOnScreen(location);
						// Anchored at the on-screen x of sendAfterTv, with y offset 180 pixels
						// from the bottom edge because Gravity.BOTTOM measures y from the bottom.
						logisticsPopupWindow.showAtLocation(
								sendAfterTv, Gravity.BOTTOM | Gravity.LEFT, location[0],
								180);
						logisticsPopupWindow
								.settext(R.string.logistics_after_send_msg);
						logisticsPopupWindow.addPopupMenu(R.id.know,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										logisticsPopupWindow.dismiss();
										JMiPreferences
												.setlogistics_idc(mMainActivity,
														true);
									}
								});
					}

					super.handleMessage(msg);
				}
			};
			// The message is delivered once, one second later; if a transit-message success has
			// already nulled logisticsPopupWindow, handleMessage finds it null and shows nothing.
			mHandler.sendMessageDelayed(new Message(), 1000);
		}

		// These clicks arrive in onClick below, which calls the base class's handler before its
		// own switch.
		receiveHisTv.setOnClickListener(this);
		sendAfterTv.setOnClickListener(this);
		nextTv.setOnClickListener(this);
		phone_rl.setOnClickListener(this);
		mFragmentView.findViewById(R.id.address_area_area)
				.setOnClickListener(this);
		Drawable drawable = getResources()
				.getDrawable(R.drawable.address_location);
		// setCompoundDrawables draws a drawable at its own bounds, so without setBounds the icon
		// would have zero size; here it is drawn 40 by 40 pixels above the text.
		drawable.setBounds(0, 0, 40, 40);
		mTVAddressLocation.setCompoundDrawables(null, drawable, null, null);
		
		// In order mode, everything saved for orderId is fetched; otherwise only the user's sender
		// address is fetched and the receiver fields keep whatever they hold.
		if (completion == true) {
			LogisticsReceiveAddressReq logisticsAddressReq = new LogisticsReceiveAddressReq(orderId);
			HttpLoader
			.getDefault(getActivity())
			.getLogisticsReceiveAddress(logisticsAddressReq,
					new LogisticsReceiveAddressHandler(this, LOGISTICS_RECEIVE_ADDRESS));
		} else {
			
			LogisticsAddressReq logisticsAddressReq = new LogisticsAddressReq(
					Global.getUserId());
			HttpLoader
					.getDefault(getActivity())
					.getLogisticsAddress(logisticsAddressReq,
							new LogisticsAddressHandler(this, LOGISTICS_ADDRESS));
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.address_area_area:
			IntentManager.goAdminiAreaActivity(getActivity(),
					REQUEST_CODE_AREA);
			break;

		case R.id.his_rec:
			// Requests the first page of at most 10 saved receiver addresses; the dialog shown on
			// success lists only those.
			LogisticsHistoryReceiveAddressReq logisticsAddressReq = new LogisticsHistoryReceiveAddressReq();
			logisticsAddressReq.setPage(0);
			logisticsAddressReq.setSize(10);
			HttpLoader
					.getDefault(getActivity())
					.getLogisticsHistoryReceiveAddress(
							logisticsAddressReq,
							new LogisticsHistoryReceiveAddressHandler(this,
									LOGISTICS_HISTORY_RS_ADDRESS));
			break;
		case R.id.phone_rl:
			IntentManager
			.goContactActivity(sendOutLogisticsFragmentActivity);
			break;
		case R.id.send_after_rl:
			// Unlike next_rl, this path sends whatever the fields hold, with no validation and no
			// baseline update; an empty photo slot is sent as "".
			AfterSendLogisticsTransitMessageReq logisticsTransitMessageReq = new AfterSendLogisticsTransitMessageReq();
			UploadImageVO mUasiPositiveImageVOs = mUasiPositive
					.getUploadImageVO();
			String mUasiPositiveStrings = "";
			if (mUasiPositiveImageVOs != null
					&& mUasiPositiveImageVOs.getUrl() != null) {
				mUasiPositiveStrings = mUasiPositiveImageVOs.getUrl();
			}

			UploadImageVO mUasiOppositeImageVOs = mUasiOpposite
					.getUploadImageVO();
			String mUasiOppositeStrings = "";
			if (mUasiOppositeImageVOs != null
					&& mUasiOppositeImageVOs.getUrl() != null) {
				mUasiOppositeStrings = mUasiOppositeImageVOs.getUrl();
			}

			// Arguments follow the same order as the SendLogisticsRSAddressReq built under
			// next_rl, after a leading true: the sender detail address comes before orderId and
			// the sender phone after the receiver detail address.
			logisticsTransitMessageReq.setCdCard(true, Global.getUserId(),
					 mSendDetailAddressET
							.getText().toString(), orderId, mReceiveNameET.getText().toString(),
							mReceivePhoneET.getText().toString(),
							 mReceiveAreaET.getText().toString(),
							mReceiveDetailAddressET
									.getText().toString(),mSendPhoneET.getText().toString(),
					mUasiPositiveStrings, mUasiOppositeStrings,
					receiveNum.getText().toString(),province, city, district,receiveHisId,mSendNameET.getText().toString());
			HttpLoader
					.getDefault(getActivity())
					.getSendAfterLogisticsTransitMessage(
							logisticsTransitMessageReq,
							new AfterSendLogisticsTransitMessageHandler(this,
									AFTER_LOGISTICS_TRANSIT_MESSAGE));
			
			break;
		case R.id.next_rl:
			
			// A photo counts as present only when its upload VO exists and holds a non-null URL;
			// otherwise the slot reads as "" and fails the photo checks below.
			UploadImageVO mUasiPositiveImageVO = mUasiPositive
					.getUploadImageVO();
			String mUasiPositiveString = "";
			if (mUasiPositiveImageVO != null
					&& mUasiPositiveImageVO.getUrl() != null) {
				mUasiPositiveString = mUasiPositiveImageVO.getUrl();
			}

			UploadImageVO mUasiOppositeImageVO = mUasiOpposite
					.getUploadImageVO();
			String mUasiOppositeString = "";
			if (mUasiOppositeImageVO != null
					&& mUasiOppositeImageVO.getUrl() != null) {
				mUasiOppositeString = mUasiOppositeImageVO.getUrl();
			}

			// Checks run in this order and stop at the first failure, so each tap shows at most
			// one toast; province, city and district are checked last, after the ID number.
			if (StringUtil
					.isBlank(mSendDetailAddressET.getText().toString())) {
				JMiUtil.toast(getActivity(),
						R.string.logistics_write_send_failure);
			} else if (StringUtil.isBlank(mReceiveNameET.getText()
					.toString())) {
				JMiUtil.toast(getActivity(),
						R.string.logistics_write_rec_name_failure);
			} else if (StringUtil.isBlank(mReceivePhoneET.getText()
					.toString())) {
				JMiUtil.toast(getActivity(),
						R.string.logistics_write_rec_phone_failure);
			} else if (StringUtil
					.isBlank(mReceiveDetailAddressET.getText().toString())) {
				JMiUtil.toast(getActivity(),
						R.string.logistics_write_rec_det_address_failure);
			} else if (StringUtil.isBlank(mSendPhoneET.getText()
					.toString())) {
				JMiUtil.toast(getActivity(),
						R.string.logistics_write_sender_phone);
			} else if (StringUtil.isBlank(mSendNameET.getText()
					.toString())) {
				JMiUtil.toast(getActivity(),
						R.string.logistics_write_sender_name);
			} else if (StringUtil.isBlank(mUasiPositiveString)) {
				JMiUtil.toast(getActivity(),
						R.string.logistics_write_sender_photopositive);
			} else if (StringUtil.isBlank(mUasiOppositeString)) {
				JMiUtil.toast(getActivity(),
						R.string.logistics_write_sender_photoopposite);
			}
			
			else if (StringUtil.isBlank(receiveNum.getText()
					.toString())) {
				JMiUtil.toast(getActivity(),
						R.string.logistics_write_rec_idc_failure);
			} 
			
			else if (StringUtil.isBlank(province) || StringUtil.isBlank(city) || StringUtil.isBlank(district)) {
				JMiUtil.toast(getActivity(),
						R.string.logistics_write_rec_address_failure);
			}
			
			else {

				// Accepts exactly 15 or 18 characters: 14 or 17 digits followed by one digit or
				// letter. matches() requires the whole text to fit, so a 16-character entry, or
				// one with a trailing space, fails both alternatives.
				Pattern pattern = Pattern.compile( 
		                "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])");
				Matcher matcher = pattern.matcher(receiveNum.getText().toString());
				if (!matcher.matches()) {
					JMiUtil.toast(getActivity(), R.string.logistics_write_idc_failure);
					break;
				} 
				
				// Only the length is checked: "1234567890a" has 11 characters and passes, while a
				// 12-digit number fails.
				if (mReceivePhoneET.getText().toString().length() != 11) {
					JMiUtil.toast(getActivity(), R.string.logistics_write_phone_failure);
					break;
				}
				
				// Each if assigns the current text whenever it differs, which leaves every
				// baseline equal to its field after this block, the same as assigning
				// unconditionally; preSendName is not updated here.
				if (!mSendDetailAddressET.getText().toString().equals(preSendDetAdr)) {
					preSendDetAdr = mSendDetailAddressET.getText().toString();
				}
				
				if (!mSendPhoneET.getText().toString().equals(preSendPhone)) {
					preSendPhone = mSendPhoneET.getText().toString();
				}
				
				if (!mReceiveNameET.getText().toString().equals(preRecName)) {
					preRecName = mReceiveNameET.getText().toString();
				}
				if (!mReceivePhoneET.getText().toString().equals(preRecPhone)) {
					preRecPhone = mReceivePhoneET.getText().toString();
				}
				if (!mReceiveDetailAddressET.getText().toString().equals(preRecDetAdr)) {
					preRecDetAdr = mReceiveDetailAddressET.getText().toString();
				}
				if (!mReceiveAreaET.getText().toString().equals(preRecAdr)) {
					preRecAdr = mReceiveAreaET.getText().toString();
				}
				if (!mUasiPositiveString.equals(prephotopositive)) {
					prephotopositive = mUasiPositiveString;
				}
				if (!mUasiOppositeString.equals(prephotoopposite)) {
					prephotoopposite = mUasiOppositeString;
				}
				if (!receiveNum.getText().toString().equals(prereceiveNum)) {
					prereceiveNum = receiveNum.getText().toString();
				}
				

				// Full request: every field is sent regardless of the baselines, and the response
				// is handled by the final else branch of onResponse.
				SendLogisticsRSAddressReq logisticsRSAddressReq = new SendLogisticsRSAddressReq(
						Global.getUserId(),  mSendDetailAddressET
								.getText().toString(),orderId,
								mReceiveNameET.getText().toString(),
								mReceivePhoneET.getText().toString(), 
								mReceiveAreaET.getText().toString(), 
								mReceiveDetailAddressET
								.getText().toString(),mSendPhoneET.getText().toString(),
 
								mUasiPositiveString, mUasiOppositeString,
								receiveNum.getText().toString(),province, city, district,receiveHisId,mSendNameET.getText().toString());
				
				HttpLoader
						.getDefault(getActivity())
						.getSendLogisticsRSAddress(
								logisticsRSAddressReq,
								new SendLogisticsRSAddressHandler(this,
										LOGISTICS_RS_ADDRESS));
			}

			break;

		default:
			break;
		}

	}

	/**
	 * A blank address leaves the shown area and province, city and district all unchanged, so the
	 * three parts never change without the text. For example, ("A B C", "A", "B", "C") sets all
	 * four, while ("", "A", "B", "C") does nothing.
	 */
	public void setReceiveArea(String address,String province,String city,String district) {
		if (StringUtil.isNotBlank(address)) {
			mReceiveAreaET.setText(address);
			this.province = province;
			this.city = city;
			this.district = district;
		}
	}
	
	/**
	 * Loads the image behind the URI, scales it with a limit of 600, writes it as a JPEG named
	 * after the current millisecond and uploads it to the view for the current mImageType.
	 */
	public void setPhotoPositive(Uri url){

		Bitmap photo = null;
		ContentResolver resolver = getActivity().getContentResolver();
		Uri originalUri = url;
		Bitmap orig_photo;
		try {
			// A NullPointerException aborts silently. An IOException leaves photo null, so nothing
			// is saved or uploaded.
			orig_photo = MediaStore.Images.Media.getBitmap(resolver,
					originalUri);
			if (orig_photo != null) {
				// setPhoto passes 1000 to the same call, so images arriving here and images from
				// the image dialog are scaled with different limits.
				photo = BitmapUtils.smallBitmap(orig_photo, 600);
			}
		} catch (NullPointerException e) {
			return;
		} catch (IOException e) {
			JMiUtil.toast(getActivity(), R.string.upload_fail);
		}

		if (photo != null) {
			LogUtil.d(" ======= ", "w = " + photo.getWidth() + " h="
					+ photo.getHeight());

			// Naming the file after the millisecond makes each save a new file, so two picks do
			// not overwrite each other unless they fall in the same millisecond.
			String fileName = System.currentTimeMillis() + ".jpg";
			// 保存的图片路径;
			mImageFiles[mImageType - 1] = StorageUtil.createFilePath(
					getActivity(), fileName);

			BitmapUtils.saveBitmap(photo,
					mImageFiles[mImageType - 1], Bitmap.CompressFormat.JPEG);
			// The upload starts only when a path came back and the file exists after saving; with
			// mImageType 3 the path is stored, but the default branch uploads nothing.
			if (!StringUtil.isEmpty(mImageFiles[mImageType - 1])
					&& new File(mImageFiles[mImageType - 1]).exists()) {
				switch (mImageType) {
				case 1:
					mUasiPositive.uploadImageAndShow(mImageFiles[mImageType - 1]);
					break;
				case 2:
					mUasiOpposite.uploadImageAndShow(mImageFiles[mImageType - 1]);
					break;
				default:
					break;
				}
			}
		}
		
	}
	
	
	/**
	 * Works like setPhotoPositive, except that the source is the file path reported by the image
	 * dialog of the view chosen by mImageType, and the scaling limit is 1000.
	 */
	public void setPhoto() {
		Bitmap photo = null;
		ContentResolver resolver = getActivity().getContentResolver();
		String fileString = "";
		try {
			switch (mImageType) {
			case 1:
				// A null dialog or null path throws NullPointerException inside the try (new
				// File(null) does too), and the catch returns without a toast.
				fileString = mUasiPositive.getImageDialog().getFilePath();
				break;
			case 2:
				fileString = mUasiOpposite.getImageDialog().getFilePath();
				break;
			default:
				break;
			}
			Uri originalUri = Uri.fromFile(new File(fileString));
			Bitmap orig_photo = MediaStore.Images.Media.getBitmap(resolver,
					originalUri);
			if (orig_photo != null) {
				photo = BitmapUtils.smallBitmap(orig_photo, 1000);
			}
		} catch (NullPointerException e) {
			return;
		} catch (IOException e) {
			JMiUtil.toast(getActivity(), R.string.upload_fail);
		}

		if (photo != null) {
			LogUtil.d(" ======= ", "w = " + photo.getWidth() + " h="
					+ photo.getHeight());

			String fileName = System.currentTimeMillis() + ".jpg";
			// 保存的图片路径;
			mImageFiles[mImageType - 1] = StorageUtil.createFilePath(
					getActivity(), fileName);

			BitmapUtils.saveBitmap(photo,
					mImageFiles[mImageType - 1], Bitmap.CompressFormat.JPEG);
			if (!StringUtil.isEmpty(mImageFiles[mImageType - 1])
					&& new File(mImageFiles[mImageType - 1]).exists()) {
				switch (mImageType) {
				case 1:
					mUasiPositive.uploadImageAndShow(mImageFiles[mImageType - 1]);
					break;
				case 2:
					mUasiOpposite.uploadImageAndShow(mImageFiles[mImageType - 1]);
					break;
				default:
					break;
				}
			}
		}
	}
		

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		Integer type = (Integer) userData;
		if (type == LOGISTICS_ADDRESS) {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();

				userAddress = ((LogisticsAddressResp) jsonObject).getData();

				// Sender fields are filled only when the returned detail address is non-blank;
				// phone and name are then copied even if blank. All three become the baselines, so
				// untouched fields count as unchanged in onNavRight.
				if (userAddress == null) {
				} else if (StringUtil.isNotBlank(userAddress
						.getDetailAddress())) {
					mSendDetailAddressET.setText(userAddress
							.getDetailAddress());
					preSendDetAdr = userAddress
							.getDetailAddress();
					
					mSendPhoneET.setText(userAddress
							.getSellerPhone());
					preSendPhone = userAddress.getSellerPhone();
					
					mSendNameET.setText(userAddress
							.getSellerName());
					preSendName = userAddress.getSellerName();
				}

				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(),
						R.string.logistics_sender_address_failure);
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(),
						R.string.logistics_sender_address_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			}
		} else if (type == LOGISTICS_HISTORY_RS_ADDRESS) {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				 historyReceiveAddress = ((LogisticsHistoryReceiveAddressResp) jsonObject)
						.getData();
				// A null or empty list gives a toast and no dialog; otherwise the dialog calls
				// getChooseAddressVo on this fragment with the picked entry.
				if (historyReceiveAddress == null || historyReceiveAddress.size() <= 0) {
					JMiUtil.toast(getActivity(),
							R.string.logistics_history_no_receive);
				} else {
					logisticsHistoryReceiveDialog = new LogisticsHistoryReceiveDialog(
							mMainActivity, historyReceiveAddress,this);
					logisticsHistoryReceiveDialog.show();
				}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(),
						R.string.logistics_his_failure);
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(),
						R.string.logistics_his_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			}
		} else if (type == AFTER_LOGISTICS_TRANSIT_MESSAGE) {
			// This branch uses the base class's wait-dialog helpers instead of DialogUtil, and any
			// code not listed here, such as RESPONSE_ERROR, is passed to super.onResponse.
			switch (code) {
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.send_logistics_num_failure);
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.send_logistics_num_failure);
				break;
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				boolean result = ((AfterSendLogisticsTransitMessageResp) jsonObject).getData();
				if (result) {
					// A true result passes false to the host, whereas a successful address send
					// passes true. Dropping the popup and handler references means a still-queued
					// tip message finds the popup null.
					changeProductFragment.changeProductFragment(false);
					if (logisticsPopupWindow != null) {
						logisticsPopupWindow = null;
						mHandler = null;
					}
				}
				
				break;

			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		} else if (type == LOGISTICS_RECEIVE_ADDRESS) {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				// Each buyer field is copied only when non-blank and also becomes its baseline, so
				// loaded values count as unchanged until the user edits them.
				rsAddress = ((LogisticsReceiveAddressResp) jsonObject)
						.getData();
				
				if (rsAddress != null && rsAddress.getBuyerAddress() != null) {
					if (StringUtil.isNotBlank(rsAddress.getBuyerAddress().getIdName())) {
						mReceiveNameET.setText(rsAddress.getBuyerAddress()
								.getIdName());
						preRecName = rsAddress.getBuyerAddress()
								.getIdName();
					}
					
					if (StringUtil.isNotBlank(rsAddress.getBuyerAddress().getPhone())) {
						mReceivePhoneET.setText(rsAddress.getBuyerAddress()
								.getPhone());
						preRecPhone = rsAddress.getBuyerAddress()
								.getPhone();
					}
					
					if (StringUtil.isNotBlank(rsAddress.getBuyerAddress().getIdNum())) {
						receiveNum.setText(rsAddress.getBuyerAddress()
								.getIdNum());
						prereceiveNum = rsAddress.getBuyerAddress()
								.getIdNum();
					}
					
					// The area text is built as province, city and district joined by single
					// spaces, for example "P C D". It is filled only when all three parts are
					// non-blank, so the text and the three stored parts stay consistent.
					if (StringUtil.isNotBlank(rsAddress.getBuyerAddress().getProvince()) && StringUtil.isNotBlank(rsAddress.getBuyerAddress().getCity()) 
							&& StringUtil.isNotBlank(rsAddress.getBuyerAddress().getDistrict())) {
						mReceiveAreaET.setText(rsAddress.getBuyerAddress()
								.getProvince() + " " +  rsAddress.getBuyerAddress()
								.getCity() + " " + rsAddress.getBuyerAddress()
								.getDistrict());
						preRecAdr = rsAddress.getBuyerAddress()
								.getProvince() + " " +  rsAddress.getBuyerAddress()
								.getCity() + " " + rsAddress.getBuyerAddress()
								.getDistrict();
						
						province = rsAddress.getBuyerAddress()
								.getProvince();
						city = rsAddress.getBuyerAddress().getCity();
						district = rsAddress.getBuyerAddress().getDistrict();
					}
					
					if (StringUtil.isNotBlank(rsAddress.getBuyerAddress().getDetailAddress())) {
						mReceiveDetailAddressET.setText(rsAddress.getBuyerAddress().getDetailAddress());
						preRecDetAdr = rsAddress.getBuyerAddress().getDetailAddress();
					}
					
					if (StringUtil.isNotBlank(rsAddress.getBuyerAddress().getFrontIdUri())) {
						mUasiPositive.showImage(rsAddress.getBuyerAddress().getFrontIdUri());
						// The photo checks in next_rl and onNavRight read only the upload VO's
						// URL, so setting it here is what makes the loaded image count as present.
						mUasiPositive.getUploadImageVO().setUrl(rsAddress.getBuyerAddress().getFrontIdUri());
						prephotopositive = rsAddress.getBuyerAddress().getFrontIdUri();
					}
					
					if (StringUtil.isNotBlank(rsAddress.getBuyerAddress().getBackIdUri())) {
						mUasiOpposite.showImage(rsAddress.getBuyerAddress().getBackIdUri());
						mUasiOpposite.getUploadImageVO().setUrl(rsAddress.getBuyerAddress().getBackIdUri());
						prephotoopposite = rsAddress.getBuyerAddress().getBackIdUri();
					}
					
					if (StringUtil.isNotBlank(rsAddress.getBuyerAddress().getAddressId())) {
						receiveHisId = rsAddress.getBuyerAddress().getAddressId();
					}
					
				}
				if (rsAddress != null && rsAddress.getSellerAddress() != null) {
					if (StringUtil.isNotBlank(rsAddress.getSellerAddress().getDetailAddress())) {
						mSendDetailAddressET.setText(rsAddress.getSellerAddress().getDetailAddress());
						preSendDetAdr = rsAddress.getSellerAddress().getDetailAddress();
					}
					
					if (StringUtil.isNotBlank(rsAddress.getSellerAddress().getSellerPhone())) {
						mSendPhoneET.setText(rsAddress.getSellerAddress().getSellerPhone());
						preSendPhone = rsAddress.getSellerAddress().getSellerPhone();
					}
					
					if (StringUtil.isNotBlank(rsAddress.getSellerAddress().getSellerName())) {
						mSendNameET.setText(rsAddress.getSellerAddress().getSellerName());
						preSendName = rsAddress.getSellerAddress().getSellerName();
					}
				}
				break;
				
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				break;
			// There is no break after RESPONSE_FAIL, so a failure also shows the
			// network-unavailable toast of RESPONSE_ERROR.
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
			case RESPONSE_ERROR:
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			}
		} else {
			// Reached for LOGISTICS_RS_ADDRESS, which both next_rl and onNavRight send, and for
			// any other unmatched tag.
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				boolean addressboolean = ((SendLogisticsRSAddressResp) jsonObject)
						.getData();
				// A true result sets success, which stops onNavRight from resending unchanged
				// data, and passes true to the host.
				if (addressboolean) {
					receiveIsHis = false;
					success = true;
					changeProductFragment.changeProductFragment(true);
				} else {
					// On a false result, every receiver baseline is cleared and the sender
					// baselines return to the loaded address, so the next onNavRight finds the
					// receiver fields changed and sends them again. For example, a receiver name
					// "A" now differs from the baseline "", so it is sent.
					preRecName = "";
					preRecPhone = "";
					preRecDetAdr = "";
					preRecAdr = "";
					prephotopositive = "";
					prephotoopposite = "";
					prereceiveNum = "";

					if (userAddress != null) {
						preSendDetAdr = userAddress.getDetailAddress();
						preSendPhone = userAddress.getSellerPhone();
						preSendName = userAddress.getSellerName();
					}
				}
				
				break;
			case RESPONSE_DONE:
				preRecName = "";
				preRecPhone = "";
				preRecDetAdr = "";
				preRecAdr = "";
				prephotopositive = "";
				prephotoopposite = "";
				prereceiveNum = "";

				if (userAddress != null) {
					preSendDetAdr = userAddress.getDetailAddress();
					preSendPhone = userAddress.getSellerPhone();
					preSendName = userAddress.getSellerName();
				}
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(),
						R.string.logistics_write_address_failure);
				break;
			// RESPONSE_FAIL only cancels the dialog and shows a toast; the baselines keep the
			// values just sent, and onNavRight sends again only because send is true and success
			// is false.
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(),
						R.string.logistics_write_address_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			}
		}

	}

	@Override
	public void onBack() {
		backProductFragment.backProductFragment();
	}
	
	public void back() {
		backProductFragment.backProductFragment();
	}
	
	public void setBackProductFragment(BackSureProductFragment backProductFragment) {
		this.backProductFragment = backProductFragment;
	}
	
	public void setProductChange(ChangeProductFragment changeProductFragment) {
		this.changeProductFragment = changeProductFragment;
	}
	
	public interface BackSureProductFragment {
		public void backProductFragment();
	}
	
	/**
	 * Host hook, called with true after a successful address send or when onNavRight finds nothing
	 * to send, and with false after a successful transit-message send.
	 */
	public interface ChangeProductFragment {
		public void changeProductFragment(boolean finish);
	}

	@Override
	public void onNavRight() {
		UploadImageVO mUasiPositiveImageVO = mUasiPositive
				.getUploadImageVO();
		String mUasiPositiveString = "";
		if (mUasiPositiveImageVO != null
				&& mUasiPositiveImageVO.getUrl() != null) {
			mUasiPositiveString = mUasiPositiveImageVO.getUrl();
		}

		UploadImageVO mUasiOppositeImageVO = mUasiOpposite
				.getUploadImageVO();
		String mUasiOppositeString = "";
		if (mUasiOppositeImageVO != null
				&& mUasiOppositeImageVO.getUrl() != null) {
			mUasiOppositeString = mUasiOppositeImageVO.getUrl();
		}
		
		if (StringUtil
				.isBlank(mSendDetailAddressET.getText().toString())) {
			JMiUtil.toast(getActivity(),
					R.string.logistics_write_send_failure);
		} else if (StringUtil.isBlank(mReceiveNameET.getText()
				.toString())) {
			JMiUtil.toast(getActivity(),
					R.string.logistics_write_rec_name_failure);
		} else if (StringUtil.isBlank(mReceivePhoneET.getText()
				.toString())) {
			JMiUtil.toast(getActivity(),
					R.string.logistics_write_rec_phone_failure);
		} else if (StringUtil
				.isBlank(mReceiveDetailAddressET.getText().toString())) {
			JMiUtil.toast(getActivity(),
					R.string.logistics_write_rec_det_address_failure);
		} else if (StringUtil.isBlank(mSendPhoneET.getText()
				.toString())) {
			JMiUtil.toast(getActivity(),
					R.string.logistics_write_sender_phone);
		} else if (StringUtil.isBlank(mUasiPositiveString)) {
			JMiUtil.toast(getActivity(),
					R.string.logistics_write_sender_photopositive);
		} else if (StringUtil.isBlank(mUasiOppositeString)) {
			JMiUtil.toast(getActivity(),
					R.string.logistics_write_sender_photoopposite);
		} 
		
		else if (StringUtil.isBlank(receiveNum.getText()
				.toString())) {
			JMiUtil.toast(getActivity(),
					R.string.logistics_write_rec_idc_failure);
		} 
		
		else if (StringUtil.isBlank(mSendNameET.getText()
				.toString())) {
			JMiUtil.toast(getActivity(),
					R.string.logistics_write_sender_name);
		} 
		
		else {

			// Only the fields changed since the last submit are sent.
			String sendDetAdr = "",receName = "",recePhone = "",
					receDetAdr = "",receAdr = "",sendPhone = "",photopositive = "",photoopposite = "",receivenum = "";
			
			if (!mSendDetailAddressET.getText().toString().equals(preSendDetAdr)) {
				preSendDetAdr = mSendDetailAddressET.getText().toString();
				sendDetAdr = preSendDetAdr;
			}
			
			if (!mSendPhoneET.getText().toString().equals(preSendPhone)) {
				preSendPhone = mSendPhoneET.getText().toString();
				sendPhone = preSendPhone;
			}
			
			if (!mSendNameET.getText().toString().equals(preSendName)) {
				preSendName = mSendNameET.getText().toString();
			}
			
			if (!mReceiveNameET.getText().toString().equals(preRecName)) {
				preRecName = mReceiveNameET.getText().toString();
				receName = preRecName;
			}
			if (!mReceivePhoneET.getText().toString().equals(preRecPhone)) {
				preRecPhone = mReceivePhoneET.getText().toString();
				recePhone = preRecPhone;
			}
			if (!mReceiveDetailAddressET.getText().toString().equals(preRecDetAdr)) {
				preRecDetAdr = mReceiveDetailAddressET.getText().toString();
				receDetAdr = preRecDetAdr;
			}
			if (!mReceiveAreaET.getText().toString().equals(preRecAdr)) {
				preRecAdr = mReceiveAreaET.getText().toString();
				receAdr = preRecAdr;
			}
			if (!mUasiPositiveString.equals(prephotopositive)) {
				prephotopositive = mUasiPositiveString;
				photopositive = prephotopositive;
			}
			if (!mUasiOppositeString.equals(prephotoopposite)) {
				prephotoopposite = mUasiOppositeString;
				photoopposite = prephotoopposite;
			}
			if (!receiveNum.getText().toString().equals(prereceiveNum)) {
				prereceiveNum = receiveNum.getText().toString();
				receivenum = prereceiveNum;
			}
			
			// A request goes out when any field differs from its baseline, or when an earlier send
			// has not been confirmed. For example, if only the receiver phone changed, recePhone
			// holds it and every other changed-value string stays "", which is what the request
			// carries for those fields. province, city, district, receiveHisId and preSendName are
			// always sent in full.
			if (StringUtil.isNotBlank(sendDetAdr) || StringUtil.isNotBlank(receName) || StringUtil.isNotBlank(recePhone)
					|| StringUtil.isNotBlank(receDetAdr) || StringUtil.isNotBlank(receAdr) || StringUtil.isNotBlank(sendPhone)
					|| StringUtil.isNotBlank(photopositive) || StringUtil.isNotBlank(photoopposite) || StringUtil.isNotBlank(receivenum)
					|| (send && !success)) {
				SendLogisticsRSAddressReq logisticsRSAddressReq = new SendLogisticsRSAddressReq(
						Global.getUserId(),  sendDetAdr, orderId,
								receName, recePhone, 
								receAdr, receDetAdr,sendPhone,
 
								photopositive, photoopposite,
								receivenum, province, city, 
								district,receiveHisId,preSendName);
				
				HttpLoader
						.getDefault(getActivity())
						.getSendLogisticsRSAddress(
								logisticsRSAddressReq,
								new SendLogisticsRSAddressHandler(this,
										LOGISTICS_RS_ADDRESS));
				// The flags are set as soon as the request is queued, so a second tap before the
				// response arrives also satisfies send && !success and sends again.
				send = true;
				success = false;
			} else {
				// Nothing changed and the last send, if any, succeeded, so the host is told to
				// move on without a request.
				changeProductFragment.changeProductFragment(true);
			}
			
		}
	}

	@Override
	public void getChooseAddressVo(AddressVO addressVO) {
		if(addressVO != null){
			receiveIsHis = true;
			receiveHisId = addressVO.getId();
			mReceiveNameET.setText(addressVO.getIdName());
			mReceivePhoneET.setText(addressVO.getPhone());
			receiveNum.setText(addressVO.getIdNum());
			mReceiveAreaET.setText(addressVO.getProvince() + " " + addressVO.getCity() + " " + addressVO.getDistrict());
			mReceiveDetailAddressET.setText(addressVO.getDetailAddress());
			mUasiPositive.showImage(addressVO.getFrontIdUri());
			mUasiOpposite.showImage(addressVO.getBackIdUri());
			mUasiPositive.getUploadImageVO().setUrl(addressVO.getFrontIdUri());
			mUasiOpposite.getUploadImageVO().setUrl(addressVO.getBackIdUri());
			
			preRecName = addressVO.getIdName();
			preRecPhone = addressVO.getPhone();
			preRecDetAdr = addressVO.getDetailAddress();
			preRecAdr = addressVO.getProvince() + " " + addressVO.getCity() + " " + addressVO.getDistrict();
			prephotopositive = addressVO.getFrontIdUri();
			prephotoopposite = addressVO.getBackIdUri();
			prereceiveNum = addressVO.getIdNum();
			
			this.province = addressVO.getProvince();
			this.city = addressVO.getCity();
			this.district = addressVO.getDistrict();
			
			// Sender baselines return to the loaded address, so sender edits made before the pick
			// count as changed on the next onNavRight; preSendName is left as it was. If no
			// address was loaded, the baselines keep their current values.
			if (userAddress == null) {
			} else {
				preSendDetAdr = userAddress.getDetailAddress();
				preSendPhone = userAddress.getSellerPhone();
			}
		}
	}

}
