/*
 * Combines a title bar, a product pager and a circle page indicator in one inflated layout, and
 * fills them from two network replies. getQBSession, or a session reply in onResponse, stores the
 * session list and asks for the products of one session. When the product reply holds items,
 * initSectionQBData builds a QuickBuyAdapter and passes the first session to the title.
 * mSessionList is shared between the request step and the reply step, so the sessions must be set
 * before the product reply arrives. With no products the whole view is hidden.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.QBProductNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.QBSessionVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdRequest;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionResp;
import com.tordevan.android.jiemi.pageIndicator.CirclePageIndicator;
import com.tordevan.android.jiemi.ui.adapter.QuickBuyAdapter;

import java.util.List;

public class MySectionCustomView extends LinearLayout implements HttpResponseListener{
	
	private Context mContext;
	

	/**
	 * Upper bound for the two failure counters below. Each counter stops rising once it reaches
	 * this value.
	 */
	public static final int REQUEST_GET_COUNT = 3;
	private int getSectionQB = 0;
	private int getSectionQBView = 0;
	
	/**
	 * Request tags are handed to each handler and come back as userData in onResponse, which uses
	 * them to tell the replies apart.
	 */
	private static final int REQUEST_GET_QB_SESSION = 4;
	
	private List<QBSessionVO> mSessionList;
	
	private String firstId;
	
	private QBSessionVO qbSessionVO;
	
	private static final int REQUEST_GET_QB_BY_ID = 5;
	
	private List<QBProductNewVO> qbProductVOList;
	
	private ViewPager mViewPager;
	private CirclePageIndicator indicator;
	
	
	private MyHomeQBTitle mHomeQBTitle;
	
	/**
	 * Returns the product list from the latest successful by-id reply, or null before one has
	 * arrived.
	 */
	public List<QBProductNewVO> name() {
		return qbProductVOList;
	}

	public MySectionCustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	
	private void initView(){
		View.inflate(mContext, R.layout.layout_section_custom_item, this);
		mHomeQBTitle = (MyHomeQBTitle) findViewById(R.id.section_custom_qb_title);
		mViewPager = (ViewPager)findViewById(R.id.section_custom_viewpager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);
	}
	

	/**
	 * A null adapter is ignored, so the pager and indicator keep their previous adapter. The
	 * indicator is bound only after the adapter is set, because it reads its pages from the pager.
	 */
	public void setAdapter(PagerAdapter adapter) {
		if (adapter != null) {
			mViewPager.setAdapter(adapter);
			indicator.setViewPager(mViewPager);
		}
	}
	
	public void setCountDown(QBSessionVO fristSessionVO){
		mHomeQBTitle.setCountDown(fristSessionVO);
	}
	
	
	public void setStartSession(long time){
		mHomeQBTitle.setStartSession(time);
	}
	
	public void setResidueSession(int number){
		mHomeQBTitle.setResidueSession(number);
	}
	
	public void setQBTitleDate(List<QBSessionVO> sessionVO){
		mHomeQBTitle.setData(sessionVO);
	}
	
	
	/**
	 * The list must hold at least one session, because its first element supplies the title text.
	 * The request sends the id together with the values 0 and 10.
	 */
	public void getQBSession(String id,List<QBSessionVO> sessionVO){
		firstId = id;
		mSessionList = sessionVO;
		mHomeQBTitle.setResidueSessionText(sessionVO.get(0).getFlashText());
		HttpLoader.getDefault(mContext).getQBById(new GetQBByIdRequest(id,0,10),
				new GetQBByIdHandler(this, REQUEST_GET_QB_BY_ID));
	}
	
	/**
	 * When voList has items, sessionList must not be empty, because its first session drives both
	 * the countdown and the start time.
	 */
	public void initSectionQBData(int number,List<QBSessionVO> sessionList,List<QBProductNewVO> voList){
		if(voList != null && !voList.isEmpty()){
			setVisibility(View.VISIBLE);
			PagerAdapter mQBAdapter = new QuickBuyAdapter(mContext, voList);
			setAdapter(mQBAdapter);
			QBSessionVO fristSessionVO = sessionList.get(0);
			setCountDown(fristSessionVO);
			setStartSession(sessionList.get(0).getSendStartDate());
			setQBTitleDate(sessionList);
		} else {
			setVisibility(View.GONE);
		}
	}
	
	
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// The tag decides which reply this is; replies with any other tag value are ignored.
		Integer type = (Integer)userData;
		if(type.intValue() == REQUEST_GET_QB_SESSION){
			switch (code) {
			case RESPONSE_SUCCESS://获取成功
				GetQBSessionResp mQBSession = (GetQBSessionResp) jsonObject;
				mSessionList = mQBSession.getData();
				// An empty or missing session list leaves the view as it is and sends no product
				// request.
				if(mSessionList != null && mSessionList.size() >0){
					qbSessionVO = mSessionList.get(0);
					mHomeQBTitle.setResidueSessionText(qbSessionVO.getFlashText());
					HttpLoader.getDefault(mContext).getQBById(new GetQBByIdRequest(qbSessionVO.getId(), 0, 10),
							new GetQBByIdHandler(this, REQUEST_GET_QB_BY_ID));
				}
				break;
			// Done and fail are counted together. For example, after three failures getSectionQB
			// stays at 3.
			case RESPONSE_DONE:
			case RESPONSE_FAIL://请求失败
				if(getSectionQB < REQUEST_GET_COUNT){
					++getSectionQB;
				}
				break;
			}
		}else if(type.intValue() == REQUEST_GET_QB_BY_ID){
			switch (code) {
			case RESPONSE_SUCCESS://获取成功
				GetQBByIdResp mGetQBByIdResp = (GetQBByIdResp) jsonObject;
				qbProductVOList = mGetQBByIdResp.getData();
				// An empty product list skips initSectionQBData, so the view keeps its current
				// visibility and is not hidden.
				if(qbProductVOList != null && qbProductVOList.size() >0){
					initSectionQBData(qbProductVOList.size(), mSessionList, qbProductVOList);
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL://请求失败
				if(getSectionQBView < REQUEST_GET_COUNT){
					++getSectionQBView;
				}
				break;
			}
		}
		
	}
}
