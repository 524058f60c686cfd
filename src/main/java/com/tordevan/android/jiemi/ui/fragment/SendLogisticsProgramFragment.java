/*
 * Lets the user pick a logistics program and its value-added services, then submits the choice. On
 * view creation it requests a default program. If the response lists countries, the user picks a
 * country, then one of that country's programs. Otherwise the program details fill the form
 * directly. The confirm button and onNavRight send the program id, the comma-joined service ids
 * and the services price. A returned order id is stored and the ChangeAddressFragment callback
 * runs. All four HTTP requests report to the one onResponse, which tells them apart by the int tag
 * given to each handler. The host must register both callbacks through setChange and
 * setBackProgramFragment before back or a successful send occurs.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsCountryVO;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsProgramVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsCountryHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsCountryReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsCountryResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramDescHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramDescReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramDescResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsIdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsIdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsIdResp;
import com.tordevan.android.jiemi.ui.adapter.LogisticsCountryAdapter;
import com.tordevan.android.jiemi.ui.adapter.OutLogisticsAddServicesAdpater;
import com.tordevan.android.jiemi.ui.adapter.SendLogisticsProgramAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.CustomGridView;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SendLogisticsProgramFragment extends BaseTabFragment implements HttpResponseListener,SendLogisticsProgramAdapter.NotifyChange,LSTopBar.OnBackListener,LSTopBar.OnNavRightListener,LogisticsCountryAdapter.CountryNotifyChange, OutLogisticsAddServicesAdpater.PriceChange{
	private Context mContext;
	private List<LogisticsProgramVO> logisticsProgramVOs;
	private TextView  mDescTextView;
	private TextView mAddressTv;
	/**
	 * Request tags passed to each handler and returned as userData, so onResponse can route each
	 * response to the branch for the request that produced it.
	 */
	public final static int LOGISTICSCOUNTRY = 0;
	public final static int LOGISTICSPROGRAM = 1;
	public final static int LOGISTICSPROGRAMDEFAULT = 2;
	public final static int LOGISTICSID = 3;
	/**
	 * Empty until a default program loads or a program is picked; a blank value makes confirm show
	 * a toast instead of sending.
	 */
	private String logisticsId = "";
	private String orderId;
	private TextView mServiceTv;
	private TextView mPriceTv;
	private TextView countryName;
	private TextView programName;
	private TextView chooseCountry;
	private TextView chooseProgram;
	private CustomGridView service;
	protected ImageLoader mImageLoader;
	private SendLogisticsProgramAdapter logisticsProgramAdapter;
	private LogisticsCountryAdapter logisticsCountryAdapter;
	private ListView countryProgramList;
	private ImageView countryIv;
	private RelativeLayout countryRl;
	private List<LogisticsCountryVO> logisticsCountryVOs;
	/**
	 * Country whose programs the program button requests; set by the default response or by a
	 * country chosen in the country adapter.
	 */
	private String countryId;
	private Button next;
	private TextView logitsticsPrice;
	private LogisticsProgramVO logisticsProgramVO;
	private BackProgramFragment backProgramFragment;
	private TextView copyTv;
	private OutLogisticsAddServicesAdpater addServicesAdpater;
	private TextView logisticsChoosePrice;
	/**
	 * Static, so it is shared by every instance of this fragment. With previouslogisticsId it
	 * decides whether pressing confirm again must re-send or can go straight to the next step.
	 */
	private static boolean success = false;
	/**
	 * Program id from the last send that returned an order id.
	 */
	private String previouslogisticsId = "";
	/**
	 * Host callback run after a successful send, or when a re-send is skipped because the same
	 * program was already sent.
	 */
	private ChangeAddressFragment changeAddressFragment;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext=activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout is added to the base class container, and the base root view, not the
		// inflated layout, is returned.
		mFragmentView = inflater.inflate(R.layout.send_logistics_program_layout, container, false);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:"+Runtime.getRuntime().maxMemory());
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews looks views up in mFragmentView, so it must run after onCreateView has
		// inflated it.
		initViews();
		getmTopBar().enableNormalTitle(true, R.string.choose_logistics_program_title);
		getmTopBar().enableBack(true);
		getmTopBar().setOnBackListener(this);
	}
	
	public String getlogisticsId () {
		return logisticsId;
	}
	
	public String getorderId () {
		return orderId;
	}
	
	protected void initViews() {
		mImageLoader = ImageLoader.getInstance();
		logisticsProgramAdapter = new SendLogisticsProgramAdapter(getActivity(), this);
		logisticsCountryAdapter = new LogisticsCountryAdapter(getActivity(), this);
		// The default program request starts before the views are looked up. Its result arrives
		// later through onResponse with the LOGISTICSPROGRAMDEFAULT tag. It uses mContext, which
		// onAttach set.
		GetLogisticsProgramDescReq getLogisticsProgramDescReq = new GetLogisticsProgramDescReq();
		getLogisticsProgramDescReq.setDefaultProgram(true);
		HttpLoader.getDefault(mContext).getLogisticsProgramDesc(getLogisticsProgramDescReq, new GetLogisticsProgramDescHandler(this, LOGISTICSPROGRAMDEFAULT));
		mDescTextView = (TextView)mFragmentView.findViewById(R.id.desc);
		countryName = (TextView)mFragmentView.findViewById(R.id.country_name);
		chooseCountry = (TextView)mFragmentView.findViewById(R.id.country_choose);
		programName =  (TextView)mFragmentView.findViewById(R.id.logistics_program_name);
		chooseProgram = (TextView)mFragmentView.findViewById(R.id.logistics_program_choose);
		mAddressTv =  (TextView)mFragmentView.findViewById(R.id.address);
		mServiceTv = (TextView)mFragmentView.findViewById(R.id.service);
		mPriceTv = (TextView)mFragmentView.findViewById(R.id.price);
		service = (CustomGridView)mFragmentView.findViewById(R.id.service_list);
		countryProgramList = (ListView)mFragmentView.findViewById(R.id.country_program_list);
		countryRl = (RelativeLayout)mFragmentView.findViewById(R.id.country_rl);
		countryIv = (ImageView)mFragmentView.findViewById(R.id.country_img);
		next = (Button)mFragmentView.findViewById(R.id.common_confirm_btn);
		logitsticsPrice = (TextView)mFragmentView.findViewById(R.id.service_price);
		logisticsChoosePrice = (TextView)mFragmentView.findViewById(R.id.service_list_title);
		copyTv = (TextView)mFragmentView.findViewById(R.id.copy);
		// Copies the displayed store address as plain text, using the success string as the clip
		// label, then confirms with a toast.
		copyTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);  
				   ClipData clip = ClipData.newPlainText(getActivity().getResources().getText(R.string.logistics_copy_address_su),mAddressTv.getText());  
				   clipboard.setPrimaryClip(clip);  
				   JMiUtil.toast(getActivity(), R.string.logistics_copy_address_su);
			}
		});
		countryProgramList.setAdapter(logisticsProgramAdapter);
		// Requests programs for the current countryId. It stays null until the default response or
		// a country choice sets it.
		chooseProgram.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GetLogisticsProgramReq getLogisticsProgramReq = new GetLogisticsProgramReq(countryId);
				HttpLoader.getDefault(getActivity()).getLogisticsProgram(getLogisticsProgramReq, new GetLogisticsProgramHandler(SendLogisticsProgramFragment.this, LOGISTICSPROGRAM));
			}
		});
		chooseCountry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				GetLogisticsCountryReq getLogisticsCountryReq = new GetLogisticsCountryReq();
				HttpLoader.getDefault(getActivity()).getLogisticsCountry(getLogisticsCountryReq, new GetLogisticsCountryHandler(SendLogisticsProgramFragment.this, LOGISTICSCOUNTRY));
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Sends only when a program is chosen, and only when it differs from the last
					// successful send or no send has succeeded yet. Example: after "A" succeeds,
					// pressing confirm with "A" again goes straight to changeAddressFragment,
					// while choosing "B" sends a new request.
					if (StringUtil.isNotBlank(logisticsId)) {
						if ((!logisticsId.equals(previouslogisticsId)) || (!success)) {
						// addServicesAdpater is built when a program's details are shown, by the
						// default response or by notifyChange(LogisticsProgramVO).
						List<String> strings = addServicesAdpater.getIdStrings();
						String vas = "";
						// Joins the selected service ids with commas and no trailing comma:
						// ["3","7"] gives "3,7", and an empty list gives "".
						for (int i = 0; i < strings.size(); i++) {
							if (i < strings.size() - 1) {
							vas += strings.get(i) + ",";
							}else {
							vas += strings.get(i); 
							}
						}
					SendLogisticsIdReq logisticsIdReq = new SendLogisticsIdReq(logisticsId,vas,addServicesAdpater.getPrice());
					HttpLoader.getDefault(getActivity()).outLogisticsId(logisticsIdReq,
							new SendLogisticsIdHandler(SendLogisticsProgramFragment.this, LOGISTICSID));
						}else {

							changeAddressFragment.changeAddressFragment();
							
						}
			} else {
				JMiUtil.toast(getActivity(),R.string.logistics_program_choose);
			}
					
			}

		});
	}
	
	@Override
	public void onResponse(int responseCode, Object responseJsonObj, Object userData) {
		// userData is the Integer tag handed to the handler when the request was made.
		int status = (Integer) userData;
		if (status == LOGISTICSPROGRAM) {
			switch (responseCode) {
			// Each branch shows the wait dialog on RESPONSE_START and closes it on SUCCESS, DONE
			// and FAIL.
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				logisticsProgramVOs = ((GetLogisticsProgramResp) responseJsonObj).getData();
				countryProgramList.setVisibility(View.VISIBLE);
				logisticsProgramAdapter.updateList(logisticsProgramVOs);
				// The adapter is set again because this one list view switches between the country
				// adapter and the program adapter.
				countryProgramList.setAdapter(logisticsProgramAdapter);
				logisticsProgramAdapter.notifyDataSetChanged();
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.logistics_failure);
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.logistics_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			}
		}else if (status == LOGISTICSCOUNTRY) {
			switch (responseCode) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				logisticsCountryVOs = ((GetLogisticsCountryResp) responseJsonObj).getData();
				logisticsCountryAdapter.updateList(logisticsCountryVOs);
				// An empty country list leaves the current view unchanged.
				if (logisticsCountryVOs.size() > 0) {
				countryRl.setVisibility(View.GONE);
				countryProgramList.setVisibility(View.VISIBLE);
				countryProgramList.setAdapter(logisticsCountryAdapter);
				logisticsCountryAdapter.notifyDataSetChanged();
				}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.logistics_country_failure);
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.logistics_country_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			}
		}else if (status == LOGISTICSPROGRAMDEFAULT){
			switch (responseCode) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				logisticsProgramVO = ((GetLogisticsProgramDescResp) responseJsonObj).getData();
				if ((logisticsProgramVO.getCountrys() != null) && (logisticsProgramVO.getCountrys().size() > 0)) {
					logisticsCountryAdapter.updateList(logisticsProgramVO.getCountrys());
					countryRl.setVisibility(View.GONE);
					countryProgramList.setVisibility(View.VISIBLE);
					countryProgramList.setAdapter(logisticsCountryAdapter);
					logisticsCountryAdapter.notifyDataSetChanged();
				}else {
				addServicesAdpater = new OutLogisticsAddServicesAdpater(getActivity(), 0, logisticsProgramVO.getVases(),this);
				service.setAdapter(addServicesAdpater);
				mDescTextView.setText(logisticsProgramVO.getDescription());
				programName.setText(logisticsProgramVO.getStoreName());
				mAddressTv.setText(logisticsProgramVO.getStoreAddress());
				mServiceTv.setText(logisticsProgramVO.getService());
				mPriceTv.setText(logisticsProgramVO.getExternalPriceInfo());
				countryName.setText(logisticsProgramVO.getCountry());
				// The price text is placed into a formatted string resource and rendered as HTML.
				logitsticsPrice.setText(Html.fromHtml(getString(R.string.logistics_program_price, logisticsProgramVO.getExternalPriceInfo())));
				// Storing both ids lets the program button query this country and lets confirm
				// send without a further selection.
				countryId = logisticsProgramVO.getCountryId();
				this.logisticsId = logisticsProgramVO.getId();
				mImageLoader.displayImage(logisticsProgramVO.getFlagImg(), countryIv);
				}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.logistics_country_failure);
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.logistics_country_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			}
		}else {
			switch (responseCode) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				String sentOrderId = ((SendLogisticsIdResp) responseJsonObj).getData();
				// A non-null order id counts as success and records the sent id for the re-send
				// check in confirm and onNavRight.
				if (sentOrderId != null ) {
					success = true;
					previouslogisticsId = logisticsId;
					orderId = sentOrderId;
					changeAddressFragment.changeAddressFragment();
				}else {
					// With no order id, the server's moreInfo text is shown if it is not blank.
					String moreInfo = ((BaseResponse) responseJsonObj).getMoreInfo();
					if (StringUtil.isNotBlank(moreInfo)) {
						JMiUtil.toast(getActivity(), moreInfo);
					}
				}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				// The DONE payload is read as a BaseResponse only when it is one; otherwise
				// moreInfo is "" and no toast appears.
				String moreInfo = responseJsonObj instanceof BaseResponse ? ((BaseResponse) responseJsonObj).getMoreInfo() : "";
				if (StringUtil.isNotBlank(moreInfo)) {
					JMiUtil.toast(getActivity(), moreInfo);
				}
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.logistics_program_choose_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			}
		}
			
		
	}
	/**
	 * Called by the country adapter with the chosen country's programs. It shows the country row
	 * with its flag and lists those programs in the shared list view.
	 */
	@Override
	public void notifyChange(List<LogisticsProgramVO> logisticsProgramVOs, String countryName, String countryId, String url) {
		this.countryName.setText(countryName);
		this.countryId = countryId;
		countryRl.setVisibility(View.VISIBLE);
		countryProgramList.setVisibility(View.VISIBLE);
		mImageLoader.displayImage(url,countryIv);
		logisticsProgramAdapter.updateList(logisticsProgramVOs);
		countryProgramList.setAdapter(logisticsProgramAdapter);
		logisticsProgramAdapter.notifyDataSetChanged();
		
	}
	
	@Override
	public void onBack() {
		
		// Back navigation is left to the host through the registered callback.
		backProgramFragment.backProgramFragment();
	}
	
	/**
	 * Lets the host trigger the same back callback as the top bar.
	 */
	public void Back() {
		backProgramFragment.backProgramFragment();
	}

	public void setBackProgramFragment(BackProgramFragment backProgramFragment) {
		this.backProgramFragment = backProgramFragment;
	}

	public void setChange(ChangeAddressFragment changeAddressFragment) {
		this.changeAddressFragment = changeAddressFragment;
	}
	
	public interface BackProgramFragment {
		public void backProgramFragment ();
	}
	public interface ChangeAddressFragment {
		public void changeAddressFragment ();
	}

	@Override
	public void onNavRight() {
		// Takes the id from the program adapter's current selection, overwriting the field, then
		// applies the same send-or-skip rule as the confirm button.
		logisticsId = logisticsProgramAdapter.getLogisticsId();
		if (StringUtil.isNotBlank(logisticsId)) {
			if ((!logisticsId.equals(previouslogisticsId)) || (!success)){
			List<String> strings = addServicesAdpater.getIdStrings();
			String vas = "";
			for (int i = 0; i < strings.size(); i++) {
				if (i < strings.size() - 1) {
				vas += strings.get(i) + ",";
				}else {
				vas += strings.get(i); 
				}
			}
		SendLogisticsIdReq logisticsIdReq = new SendLogisticsIdReq(logisticsId,vas,addServicesAdpater.getPrice());
		HttpLoader.getDefault(getActivity()).outLogisticsId(logisticsIdReq,
				new SendLogisticsIdHandler(SendLogisticsProgramFragment.this, LOGISTICSID));
			}else {

				changeAddressFragment.changeAddressFragment();
				
			}
		} else {
			JMiUtil.toast(getActivity(),R.string.logistics_program_choose);
		}
	}

	@Override
	public void notifyChange(LogisticsProgramVO logisticsProgramVO) {
		// A new services adapter is created for each chosen program, so services picked for an
		// earlier program are dropped.
		addServicesAdpater = new OutLogisticsAddServicesAdpater(getActivity(), 0, logisticsProgramVO.getVases(),this);
		mDescTextView.setText(logisticsProgramVO.getDescription());
		programName.setText(logisticsProgramVO.getStoreName());
		mAddressTv.setText(logisticsProgramVO.getStoreAddress());
		mServiceTv.setText(logisticsProgramVO.getService());
		mPriceTv.setText(logisticsProgramVO.getExternalPriceInfo());
		logitsticsPrice.setText(Html.fromHtml(getString(R.string.logistics_program_price,logisticsProgramVO.getExternalPriceInfo())));
		logisticsId = logisticsProgramVO.getId();
		service.setAdapter(addServicesAdpater);
		addServicesAdpater.notifyDataSetChanged();
		// Hides the program list once a program is chosen, leaving its details in view.
		countryProgramList.setVisibility(View.GONE);
	}
	@Override
	public void pricechange(double price) {
		// A total of 0 shows the plain services title; any other value is inserted into the
		// formatted price string.
		if (price == 0) {
			logisticsChoosePrice.setText(R.string.add_services);
		}else {
			logisticsChoosePrice.setText(Html.fromHtml(getString(R.string.logistics_service_choose_price,price)));
		}
	}
	
}
