/*
 * Shows a tag page with a follow toggle and a title that opens a drop-down name list. initLayouts
 * binds the header views and wires two clicks. The title click opens a NamePopWindow built from
 * tagePageVO, and the window calls downUp() back so the arrow resets. The follow click sends the
 * follow request and, on reply, restyles the button and flips the follow flag on tagePageVO. The
 * list view is only bound here; filling it, and setting tagePageVO, type and idString, happens
 * outside this code.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LabelVO;
import com.tordevan.android.jiemi.data.domain.bizentity.TagePageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestRelatLabelReq;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestRelatLabelResp;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestRelatlabelHandler;
import com.tordevan.android.jiemi.ui.adapter.HomeProAdapter;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.NamePopWindow;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

public class TagBaseActivity extends BaseActivity implements View.OnClickListener,NamePopWindow.DownUp{
	
	protected static final int SIZE = 10;
	
	public ImageView	backIv;
	public ImageView	downUpIv;
	public LinearLayout	followLl,nameLl;
	public ImageView followIv;
	public TextView followTv;
	public TextView nameTv;
	public ImageView topIV;
	public List<LabelVO> labelVOs;
	public String titleString;
	public String idString;
	public String tagName;
	public int currentPage;
	public long times;
	public PullToRefreshListView mListView;
	/**
	 * Page data for the tag; the follow click does nothing while it is null, and the name window
	 * is built from it.
	 */
	public TagePageVO tagePageVO;
	public HomeProAdapter mAllAdapter;
	public int type;
	//request
	public static final int REQUEST_FEED = 2;
	public String requestName;
	public int chooseType;
	public String chooseIdString;
	public NamePopWindow namePopWindow;
	private RelativeLayout title_rl;
	public long mTimeStamp = 0;
	public static final int REQUEST_FEED_FIRST = 0;
	public static final int REQUEST_FEED_NONFIRST = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	public static final int SENDIDCARD = 1;

	
	@Override
	protected void initLayouts() {
		setContentView(R.layout.layout_sing_page);
		downUpIv = (ImageView) findViewById(R.id.down_up);
		nameTv = (TextView) findViewById(R.id.name);
		backIv =(ImageView) findViewById(R.id.iv_back);
		followLl =(LinearLayout) findViewById(R.id.follow_ll);
		followIv =(ImageView) findViewById(R.id.follow_img);
		followTv =(TextView) findViewById(R.id.follow);
		// The follow button gets its handler here; what it sends depends on type and idString at
		// click time.
		followLl.setOnClickListener(new addSingClick(this));
		nameLl =(LinearLayout) findViewById(R.id.name_ll);
		title_rl = (RelativeLayout)findViewById(R.id.title_rl);
		nameLl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A tap while the window is open closes it and resets the arrow; any other tap
				// sets the arrow up and builds a new window under the title bar.
				if(namePopWindow!=null&&namePopWindow.isShowing()){
					namePopWindow.dismiss();
					downUpIv.setBackgroundResource(R.drawable.down_sign);
				}else{
					downUpIv.setBackgroundResource(R.drawable.up_sign);
					// This activity is passed as the DownUp listener, so when the window reports
					// back, downUp() turns the arrow down again.
					namePopWindow= new NamePopWindow(TagBaseActivity.this,tagePageVO,TagBaseActivity.this);
					namePopWindow.showAsDropDown(title_rl);
				}
			}
		});
	}
	@Override
	protected void initViews() {
		mListView = (PullToRefreshListView)findViewById(R.id.sing_page_listview);
	}

	public class addSingClick extends GuestOnClickListener {
		private Context context;
		public addSingClick(Context context) {
			super(context);
			this.context = context;
		}
		@Override
		public void excutor(View v) {
			// With no page data loaded the click is ignored and no request is sent.
			if(tagePageVO!=null){
				// The request carries type and idString, and the reply comes back through the
				// HttpResponseListener below with no user data.
				HttpLoader.getDefault(context).editInterestRelat(new InterestRelatLabelReq(type, idString), new InterestRelatlabelHandler(new HttpResponseListener() {
					
					@Override
					public void onResponse(int what, Object result, Object userData) {
						switch (what) {
						case RESPONSE_SUCCESS:
							InterestRelatLabelResp relatLabelResp = (InterestRelatLabelResp) result;
							// True means the server applied the toggle; the local follow flag
							// still shows the state before the click, so it decides which way to
							// restyle.
							boolean isAdd = relatLabelResp.getData().booleanValue();
							if(isAdd){
								// Was following: show the unfollowed style, clear the flag and
								// report the unfollow; otherwise show the followed style and set
								// the flag.
								if(tagePageVO.getIsFollow()){
									followLl.setBackgroundResource(R.drawable.shape_bac_5_n);
									followTv.setText(R.string.user_friends);
									followTv.setTextColor(getResources().getColor(R.color.common_white));
									followIv.setBackgroundResource(R.drawable.follow_no);
									tagePageVO.setIsFollow(false);
									JMiUtil.toast(context, R.string.friends_defriend_success);
								}else{
									followLl.setBackgroundResource(R.drawable.shape_bac_5_n_n);
									followTv.setText(R.string.add_friends_added);
									followTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
									followIv.setBackgroundResource(R.drawable.followed);
									tagePageVO.setIsFollow(true);
									JMiUtil.toast(context, R.string.add_friends_friends_success);
								}
							}else{
								// On false nothing changes; the failure message matches the action
								// tried, going by the flag that is still unchanged.
								if(tagePageVO.getIsFollow()){
									JMiUtil.toast(context, R.string.friends_defriend_failure);
								}else{
									JMiUtil.toast(context, R.string.add_friends_friends_failure);
								}
							}
							break;
						case RESPONSE_DONE:
							if(tagePageVO.getIsFollow()){
								// Shows the failure message plus the server's extra info when the
								// result is a BaseResponse, else with an empty extra.
								JMiUtil.toast(context, R.string.friends_defriend_failure,result instanceof BaseResponse?((BaseResponse)result).getMoreInfo() : "");
							}else{
								JMiUtil.toast(context, R.string.add_friends_friends_failure,result instanceof BaseResponse?((BaseResponse)result).getMoreInfo() : "");
							}
							break;
						case RESPONSE_FAIL:
							JMiUtil.toast(context, tagePageVO.getIsFollow()?R.string.friends_defriend_failure:R.string.add_friends_friends_failure);
							break;
						}
					}
				}, null));
			}
		}
	}
	@Override
	public void downUp() {
		downUpIv.setBackgroundResource(R.drawable.down_sign);
	}
	
}
