/*
 * Dialog that asks for an order remark when shipping. Confirm sends a modify-order request with
 * the order id and the entered text through HttpLoader. The result reaches the caller's
 * HttpResponseListener through ModifyOrderHandler. Cancel only dismisses the dialog.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrderHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrderReq;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class ShippedDialog extends Dialog implements View.OnClickListener {

	private TextView contentTv;
	private Button cancelBtn;
	private Button confirmBtn;
	private String orderId;
	private HttpResponseListener responseListener;
	private HttpLoader httpLoader = null;

	private Context mContext;

	public ShippedDialog(Context context, String orderId,HttpResponseListener hrl) {
		super(context, R.style.MyDialogStyle);
		this.mContext = context;
		this.orderId = orderId;
		this.httpLoader = HttpLoader.getDefault(context);
		this.responseListener = hrl;
		init();
	}

	private void init() {
		setContentView(R.layout.dailog_shipped_layout);
		contentTv = (TextView) findViewById(R.id.content_tv);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		cancelBtn.setOnClickListener(this);
		confirmBtn.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cancel_btn:
			this.dismiss();
			break;
		case R.id.confirm_btn:
			// The dialog is dismissed first in both cases; a blank remark only shows a toast and
			// sends nothing.
			this.dismiss();
			String remarkStr = contentTv.getText().toString();
			if(StringUtil.isBlank(remarkStr)){
				JMiUtil.toast(mContext, R.string.order_add_remark_blank);
				break;
			}
			remark(orderId, remarkStr);
			break;
		}
	}

    /**
	 * 发货时提交订单备注
	 */
	public void remark(String orderId ,String remarkStr) {
		// Builds a request carrying only the order id and the remark and passes it to the loader;
		// the result goes to the listener given to the constructor.
		ModifyOrderReq req = new ModifyOrderReq();
		req.setOrderId(orderId);
		req.setRemark(remarkStr);
		httpLoader.modifyOrder(req, new ModifyOrderHandler(responseListener,3));
	}

}
