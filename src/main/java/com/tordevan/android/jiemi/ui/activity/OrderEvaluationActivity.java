/*
 * Rates an order: it loads the order's products and buyer from the server, lets the user pick one
 * to five stars, and posts the score. Both requests go through HttpLoader with a handler that
 * carries a tag, GETORDEREVALUATION or SENDORDEREVALUATION, and onResponse reads that tag from
 * userData to choose the branch. The product list and buyer header load once in initDatas and
 * again on each later onResume. Submitting needs a score above zero, and a successful send closes
 * the screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.GetOrderEvalutionPro;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderEvaluationHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderEvaluationReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderEvaluationResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderEvaluationHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderEvaluationReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderEvaluationResp;
import com.tordevan.android.jiemi.ui.adapter.OrderEvaluationProAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.CustomListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/*
 * 发布评价Activity
 */
public class OrderEvaluationActivity  extends BaseActivity {



	/**
	 * These tags are passed to the two handlers. onResponse compares userData with them to tell a
	 * load result from a send result.
	 */
	private static int GETORDEREVALUATION = 1 ;
	private static int SENDORDEREVALUATION = 2 ;
	private ImageView buyerImg ;
	private TextView buyerName ;
	private ImageView starOneImg,starTwoImg ,starThreeImg,starFourImg ,starFiveImg;
	/**
	 * 0 means no star has been picked yet. The star taps set 1 to 5, and submit refuses 0.
	 */
	private int score = 0 ;
	private EditText orderEvaluationEt ;
	private CustomListView customListView ;
	private OrderEvaluationProAdapter orderEvaluationProAdapter ;
	private TextView actionTv ;
	private Button submit ;
	/**
	 * Cleared on the first onResume; after that, every resume reloads the data.
	 */
	private boolean isFirst = true;
	/**
	 * Read from the "orderid" intent extra and sent with both requests.
	 */
	private String orderId ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initTop() {
		super.initTop();
		enableBack(true);
		enableNormalTitle(getString(R.string.published_evaluation));
		setOnBackListener(new BaseActivity.OnBackListener() {

			@Override
			public void onBack() {
				finish();
			}
		});

	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.orderevaluation_layout);

	}

	@Override
	protected void initViews() {
		buyerImg = (ImageView)findViewById(R.id.buy_img);
		buyerName = (TextView)findViewById(R.id.buy_name);
		starOneImg = (ImageView)findViewById(R.id.starone);
		starTwoImg = (ImageView)findViewById(R.id.startwo);
		starThreeImg = (ImageView)findViewById(R.id.starthree);
		starFourImg = (ImageView)findViewById(R.id.starfour);
		starFiveImg = (ImageView)findViewById(R.id.starfive);
		actionTv = (TextView)findViewById(R.id.action);
		orderEvaluationEt = (EditText)findViewById(R.id.order_valuation_desc);
		customListView = (CustomListView)findViewById(R.id.pro_list);
		submit = (Button)findViewById(R.id.submit);
	}

	@Override
	protected void initDatas() {
		// orderId must be set before getGoodsDatas, which builds the request from it.
		orderId = getIntent().getStringExtra("orderid");
		getGoodsDatas();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the first load already happens in initDatas
		if (isFirst) {
			isFirst = !isFirst;
		} else {
			// Later resumes, for example after coming back from another screen, fetch the products
			// and buyer again.
			getGoodsDatas();
		}
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		starOneImg.setOnClickListener(this);
		starTwoImg.setOnClickListener(this);
		starThreeImg.setOnClickListener(this);
		starFourImg.setOnClickListener(this);
		starFiveImg.setOnClickListener(this);
		submit.setOnClickListener(this);

	}

	private void getGoodsDatas() {

		// Asks for the order's products and buyer. The result is handled in the GETORDEREVALUATION
		// branch of onResponse.
		GetOrderEvaluationReq getAllFightGroupsReq = new GetOrderEvaluationReq(orderId);
		HttpLoader.getDefault(this).getOrderEvalutionPro(getAllFightGroupsReq, new GetOrderEvaluationHandler(this,GETORDEREVALUATION));

	}



	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// Without userData the type stays -1 and neither branch runs, so the response is ignored.
		int type = -1;
		if (userData != null) {
			type = (Integer) userData;
		}
		if (type == GETORDEREVALUATION) {
			switch (code) {
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				GetOrderEvalutionPro fightGroupsVOs = ((GetOrderEvaluationResp)jsonObject).getData();
				// The adapter is only replaced when products arrive, so an empty or missing list
				// on a reload leaves the previous list showing.
				if (fightGroupsVOs != null && fightGroupsVOs.getProduct() !=null && fightGroupsVOs.getProduct().size() >0 ) {
					orderEvaluationProAdapter = new OrderEvaluationProAdapter(this, fightGroupsVOs.getProduct(),orderId);
					customListView.setAdapter(orderEvaluationProAdapter);
				}
				// Avatar and name are each set only when non-blank, so a blank field keeps
				// whatever the view already shows.
				if (fightGroupsVOs != null && fightGroupsVOs.getUser() !=null ) {
					if (StringUtil.isNotBlank(fightGroupsVOs.getUser().getAvatar())) {
						mImageLoader.displayImage(fightGroupsVOs.getUser().getAvatar(), buyerImg);
					}
					if (StringUtil.isNotBlank(fightGroupsVOs.getUser().getUserName())) {
						buyerName.setText(fightGroupsVOs.getUser().getUserName());
					}
				}
				break;
			// DONE and FAIL share one toast. It adds the server's getMoreInfo text when the
			// response is a BaseResponse, and an empty string otherwise.
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				JMiUtil.toast(OrderEvaluationActivity.this, R.string.home_get_feed_failure,jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo(): "");
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			}
		} else if (type == SENDORDEREVALUATION) {
			switch (code) {
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				SendOrderEvaluationResp data = (SendOrderEvaluationResp)jsonObject ;
				// getData carries the server's verdict. True shows the success toast and closes
				// the screen; false shows the failure toast with the server's message.
				boolean ok = data.getData();
				if (ok) {
					JMiUtil.toast(this, R.string.send_evaluation_success);
					finish();
				} else {
					JMiUtil.toast(this, R.string.send_evaluation_failure,jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo(): "");
				}

				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				JMiUtil.toast(this, R.string.send_evaluation_failure,jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo(): "");
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submit:
			// Only orderId and score go into the request; the text typed into orderEvaluationEt is
			// not sent.
			if (score == 0 ) {
				// please select your score.
				JMiUtil.toast(this, R.string.no_score);
				return ;
			}
			SendOrderEvaluationReq getAllFightGroupsReq = new SendOrderEvaluationReq(orderId,score);
			HttpLoader.getDefault(this).sendOrderEvalutionPro(getAllFightGroupsReq, new SendOrderEvaluationHandler(this,SENDORDEREVALUATION));
			break;
		// Each star tap sets score to that star's position and lights that many stars. For
		// example, tapping the third star gives score 3: stars one to three get iconfontstar_c,
		// and four and five get iconfontstar_u.
		case R.id.starone:
			score = 1 ;
			starOneImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starTwoImg.setBackgroundResource(R.drawable.iconfontstar_u);
			starThreeImg.setBackgroundResource(R.drawable.iconfontstar_u);
			starFourImg.setBackgroundResource(R.drawable.iconfontstar_u);
			starFiveImg.setBackgroundResource(R.drawable.iconfontstar_u);
			break;
		case R.id.startwo:
			score = 2 ;
			starOneImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starTwoImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starThreeImg.setBackgroundResource(R.drawable.iconfontstar_u);
			starFourImg.setBackgroundResource(R.drawable.iconfontstar_u);
			starFiveImg.setBackgroundResource(R.drawable.iconfontstar_u);
			break;
		case R.id.starthree:
			score = 3 ;
			starOneImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starTwoImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starThreeImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starFourImg.setBackgroundResource(R.drawable.iconfontstar_u);
			starFiveImg.setBackgroundResource(R.drawable.iconfontstar_u);
			break;
		case R.id.starfour:
			score = 4 ;
			starOneImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starTwoImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starThreeImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starFourImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starFiveImg.setBackgroundResource(R.drawable.iconfontstar_u);
			break;
		case R.id.starfive:
			score = 5 ;
			starOneImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starTwoImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starThreeImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starFourImg.setBackgroundResource(R.drawable.iconfontstar_c);
			starFiveImg.setBackgroundResource(R.drawable.iconfontstar_c);
			break;
		}
	}

	


}
