/*
 * Binds ActiveRecordVo rows, each with a start countdown (mode 0 only), its full-reduce rules,
 * name, time span and a button that opens a StoreCouponsShowPopupWindow. Popup entries open a
 * goods screen through IntentManager or, in mode 0, a ConfirmDialog whose confirm button sends a
 * delete request through HttpLoader. The adapter is its own HttpResponseListener: onResponse
 * drives the wait dialog, removes the row held in deletePosition and calls the NotifyChange owner.
 * The fields pop, confirmDialog and deletePosition are shared by the click listeners and
 * onResponse, so only the latest popup, dialog and delete target are tracked.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.ActiveRecordVo;
import com.tordevan.android.jiemi.data.domain.bizentity.ShopFullReducesAmount;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteActiveRecordHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteActiveRecordReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteActiveRecordResp;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.ActiveWordWrapView;
import com.tordevan.android.jiemi.ui.widget.StoreCouponsShowPopupWindow;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.ArrayList;
import java.util.List;

public class ActiveRecordAdapter extends AbstractAdapter implements
		HttpResponseListener {

	/**
	 * Display mode. A value of 0 turns on the countdown text, the item_active_word_wrap_view rule
	 * rows and a popup with stop and detail entries. Any other value skips the countdown, uses the
	 * _past rule rows and a popup with only the detail entry.
	 */
	private int type;
	
	public interface NotifyChange {
		void notifyChange();
	}
	/**
	 * Set on each click to 1 (mode 0) or 2 (other modes) and passed to the popup constructor.
	 */
	private int popType;

	private Context context;

	private LayoutInflater inflater;

	private List<ActiveRecordVo> activeRecordVoS;

	/**
	 * Holds only the most recently opened popup; the menu listeners dismiss it if it is still
	 * showing.
	 */
	private StoreCouponsShowPopupWindow pop;
	private ConfirmDialog confirmDialog;

	/**
	 * Written by DeleteClickListener before the dialog opens and read in onResponse to choose the
	 * row to drop.
	 */
	private int deletePosition;
	
	/**
	 * Called only after a delete succeeds with a true result.
	 */
	private NotifyChange notifyChange;

	public ActiveRecordAdapter(Context context,NotifyChange notifyChange,int type) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.notifyChange = notifyChange;
		this.type = type;
	}

	@Override
	public int getCount() {
		return activeRecordVoS != null ? activeRecordVoS.size() : 0;
	}
	
	public void clear(){
		activeRecordVoS.clear();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 更新数据
	 */
	public void updateList(List<ActiveRecordVo> newDataList) {
		// The list is created lazily, so updateList works before any data has been set.
		if (activeRecordVoS == null) {
			activeRecordVoS = new ArrayList<ActiveRecordVo>();
		}
		// The old contents are always dropped, and the list is always told of the change.
		activeRecordVoS.clear();
		if (newDataList != null) {
			activeRecordVoS.addAll(newDataList);
		}
		notifyDataSetChanged();
	}

	/**
	 * 添加数据
	 */
	public void addList(List<ActiveRecordVo> list) {
		if (activeRecordVoS == null) {
			activeRecordVoS = new ArrayList<ActiveRecordVo>();
		}
		// A null list adds nothing and triggers no refresh.
		if (list != null) {
			activeRecordVoS.addAll(list);
			notifyDataSetChanged();
		}
	}

	class ViewHold {
		TextView state;
		TextView activeName;
		TextView activeTime;
		ActiveWordWrapView activeContent;
		LinearLayout showLl;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold hold = null;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = inflater.inflate(
					R.layout.active_record_underway_item, null);
			hold.activeContent = (ActiveWordWrapView) convertView
					.findViewById(R.id.active_content);
			hold.activeName = (TextView) convertView
					.findViewById(R.id.active_name);

			hold.activeTime = (TextView) convertView
					.findViewById(R.id.active_time);

			hold.showLl = (LinearLayout) convertView.findViewById(R.id.show_ll);

			hold.state = (TextView) convertView.findViewById(R.id.state);

			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}

		// Final copies so that the anonymous click listener below can capture the current row's
		// holder and record.
		final ViewHold holdRef = hold;
		final ActiveRecordVo vo = activeRecordVoS.get(position);
		
		if (type == 0) {
			// The difference is treated as milliseconds. At or past start, the state text is
			// active_state. At 30 minutes before start (1,800,000 ms), the day and hour quotients
			// are both 0, so active_start_minute gets 30. At 90 minutes before start (5,400,000
			// ms), the day quotient is 0 and the hour quotient is 1, so active_start_hour gets 1.
			if (vo.getServiceTime() - vo.getStartAt() >= 0) {
				hold.state.setText(Html.fromHtml(context
						.getString(R.string.active_state)));
			} else {
				// Whole days until start; integer division truncates, so 47 hours gives 1.
				long i = (vo.getStartAt() - vo.getServiceTime()) / (24 * 60 * 60 * 1000);
				if ((vo.getStartAt() - vo.getServiceTime()) / (24 * 60 * 60 * 1000) < 1) {
					if ((vo.getStartAt() - vo.getServiceTime()) / (60 * 60 * 1000) < 1) {
						hold.state
								.setText(Html.fromHtml(context
										.getString(
												R.string.active_start_minute,
												(vo.getStartAt() - vo
														.getServiceTime()) / (60 * 1000))));
					} else {
						hold.state
								.setText(Html.fromHtml(context
										.getString(
												R.string.active_start_hour,
												(vo.getStartAt() - vo
														.getServiceTime()) / (60 * 60 * 1000))));
					}
				} else {
					// At 40 days i is 40, so the count is replaced by active_start_month. At 5
					// days active_state_tv is formatted with 5.
					if (i > 30) {
						hold.state.setText(Html.fromHtml(context
								.getString(R.string.active_start_month)));
					} else {
						hold.state.setText(Html.fromHtml(context.getString(
								R.string.active_state_tv, i)));
					}
				}
			}
		} 

		// Recycled rows still hold the previous record's rule views, so they are removed before
		// this record's rules are added.
		hold.activeContent.removeAllViews();

		// One inflated chip per full-reduce rule, filled by order_store_coupon with the formatted
		// full and reduce amounts.
		for (int i = 0; i < vo.getShopFullReducesAmounts().size(); i++) {
			View view = null;
			if (type == 0) {
				view = inflater.inflate(R.layout.item_active_word_wrap_view,
						null);
			}else {
				view = inflater.inflate(R.layout.item_active_word_wrap_view_past,
						null);
			}
			TextView activeContentItem = (TextView) view
					.findViewById(R.id.active_content_item);

			activeContentItem.setText(context.getResources().getString(
					R.string.order_store_coupon,
					JMiUtil.formatMoney(vo.getShopFullReducesAmounts().get(i)
							.getFullAmount()),
					JMiUtil.formatMoney(vo.getShopFullReducesAmounts().get(i)
							.getReducesAmount())));

			// The general_shop marker appears only on the last chip, and only when the record's
			// own type is 0.
			if (vo.getType() == 0
					&& i == vo.getShopFullReducesAmounts().size() - 1) {
				view.findViewById(R.id.general_shop).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.general_shop).setVisibility(View.GONE);
			}
			hold.activeContent.addView(view);
		}

		hold.activeName.setText(context.getResources().getString(
				R.string.active_name, vo.getName()));
		hold.activeTime.setText(context.getResources().getString(
				R.string.activity_time,
				DateUtils.getShortTime(vo.getStartAt(), 1),
				DateUtils.getShortTime(vo.getEndAt(), 1)));

		final int itemPosition = position;
		// The listener is replaced on every bind, so a recycled row acts on the record now shown
		// and not on its previous one.
		hold.showLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 0) {
					popType = 1;
					pop = new StoreCouponsShowPopupWindow(context,
							popType);
					pop.showAtLocation(holdRef.showLl, Gravity.CENTER_HORIZONTAL, 0, 0);
					pop.addPopupMenu(R.id.stop_active, new DeleteClickListener(itemPosition));
					
					// Records of type 1 go through StoreCouponClick and all others through
					// CheckAllGoodsClick; the state argument is 0 in mode 0 and 1 in every other
					// mode.
					if (vo.getType() == 1) {
						pop.addPopupMenu(R.id.check_detial, new StoreCouponClick(vo.getId(),0));
					}else {
						pop.addPopupMenu(R.id.check_detial, new CheckAllGoodsClick(vo.getId(),0));
					}
				} else {
					popType = 2;
					pop = new StoreCouponsShowPopupWindow(context,
							popType);
					pop.showAtLocation(holdRef.showLl, Gravity.CENTER_HORIZONTAL, 0, 0);
					
					if (vo.getType() == 1) {
						pop.addPopupMenu(R.id.check_detial, new StoreCouponClick(vo.getId(),1));
					}else {
						pop.addPopupMenu(R.id.check_detial, new CheckAllGoodsClick(vo.getId(),1));
					}
				}
			}

		});

		return convertView;
	}

	/**
	 * Asks for confirmation before stopping the record at the captured position, remembering that
	 * position for onResponse.
	 */
	class DeleteClickListener implements View.OnClickListener {
		int position;

		public DeleteClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			deletePosition = position;
			confirmDialog = new ConfirmDialog(context,
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The id is read when confirm is pressed. The 1 given to
							// DeleteActiveRecordHandler matches the actionId that onResponse acts
							// on.
							DeleteActiveRecordReq deleteActiveRecordReq = new DeleteActiveRecordReq(activeRecordVoS.get(position).getId(), 0);
							HttpLoader.getDefault(context).delActiveRecord(deleteActiveRecordReq, new DeleteActiveRecordHandler(ActiveRecordAdapter
									.this, 1));
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							confirmDialog.cancel();
						}
					}, context.getString(R.string.stop_send_title));
			confirmDialog.show();
			// The popup is closed only after the dialog has been opened.
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
		}
	}
	
	class StoreCouponClick implements View.OnClickListener {

		String id;
		
		int state;
		
		public StoreCouponClick(String id,int state) {
			this.id = id;
			this.state = state;
		}
		
		@Override
		public void onClick(View v) {
			// Differs from CheckAllGoodsClick only in the final argument, 1 here and 0 there.
			IntentManager.goActivitysOfGoodsActivity(context,0,state,id,1);
			
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
		}
		
	}
	
	class CheckAllGoodsClick implements View.OnClickListener {

		int state;
		
		String id;
		
		public CheckAllGoodsClick(String id,int state) {
			this.state = state;
			this.id = id;
		}
		@Override
		public void onClick(View v) {
			IntentManager.goActivitysOfGoodsActivity(context, 0,state,id, 0);
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
		}
		
	}

	@Override
	public void onResponse(int returnCode, Object json, Object userData) {
		// A null userData leaves actionId at 0, so the response is ignored.
		int actionId = 0;
		if (userData != null)
			actionId = (Integer) userData;
		if (actionId == 1) {
			switch (returnCode) {
				case HttpResponseListener.RESPONSE_START:
					// This cast requires the adapter to have been built with an Activity as its
					// context.
					DialogUtil.showWaitDialog((Activity) context);
					break;
				case HttpResponseListener.RESPONSE_SUCCESS:
					DialogUtil.cancelWaitDialog();
					// On success the row at deletePosition is removed and the list told; the
					// NotifyChange owner then reloads it.
					boolean result = ((DeleteActiveRecordResp) json).getData();
					if (result) {
						// The row is removed by object, taken from the list at deletePosition.
						if (activeRecordVoS != null && activeRecordVoS.contains(activeRecordVoS.get(deletePosition))) {
							activeRecordVoS.remove(activeRecordVoS.get(deletePosition));
							notifyDataSetChanged();
						}
						JMiUtil.toast(context, R.string.product_end_success);
						notifyChange.notifyChange();
					}
					// The dialog is closed on any successful response, even when the result is
					// false. On DONE, FAIL and ERROR it stays open.
					confirmDialog.cancel();
					break;
				case HttpResponseListener.RESPONSE_DONE:
					DialogUtil.cancelWaitDialog();
					// DONE adds the server's moreInfo to the failure toast when the payload is a
					// BaseResponse, and an empty string otherwise.
					JMiUtil.toast(context, R.string.product_end_failure, json instanceof BaseResponse ? ((BaseResponse) json).getMoreInfo() : "");
					break;
				case HttpResponseListener.RESPONSE_FAIL:
					DialogUtil.cancelWaitDialog();
					JMiUtil.toast(context, R.string.product_end_failure);
					break;
				case HttpResponseListener.RESPONSE_ERROR:
					DialogUtil.cancelWaitDialog();
					JMiUtil.toast(context, R.string.connect_failuer_toast);
					break;
			}
		}
	}
}
