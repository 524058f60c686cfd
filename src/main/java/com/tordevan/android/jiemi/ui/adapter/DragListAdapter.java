/*
 * Supplies the rows for a list of SortVO entries that can be reordered by dragging, renamed or
 * deleted, and writes the server's answers back into that list. A drag runs in order: copyList
 * snapshots the list, exchangeCopy moves entries in the copy, and pastList writes the copy back
 * and posts the new order, so pastList only makes sense after copyList. While a drag runs,
 * setInvisiblePosition, setLastFlag and setHeight tell getView which row to hide and which rows to
 * shift. Rename, delete and reorder replies all come back through onResponse, told apart by the
 * Integer tag 0, 1 or 2 given to each handler.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.SortVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ChangePSortHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ChangePSortReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ChangePSortResp;
import com.tordevan.android.jiemi.data.http.bizinterface.EditDeleSortHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.EditDeleSortReq;
import com.tordevan.android.jiemi.data.http.bizinterface.EditDeleSortResp;
import com.tordevan.android.jiemi.ui.activity.SortManagementActivity;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.SortManagementDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DragListAdapter extends BaseAdapter implements HttpResponseListener {
	private static final String TAG = "DragListAdapter";
	private Context context;
	private List<SortVO> sortVOs;
	/**
	 * Position of the row whose rename is in flight. It is set on confirm and read by onResponse
	 * tag 0, since the handler carries only the tag.
	 */
	private int which = -1;
	
	/**
	 * Row hidden while dragging. getView makes its content invisible unless showDropItem(true) was
	 * called, and the lastFlag shift moves rows on one side of it.
	 */
	private int invisilePosition = -1;
	/**
	 * Gates the hide-and-shift block in getView; it starts true and each exchange sets it true
	 * again.
	 */
	private boolean isChanged = true;
	private boolean ShowItem = false;
	/**
	 * Working copy reordered during a drag. It holds the same SortVO objects as sortVOs, so a
	 * rename through one list is seen in the other.
	 */
	private ArrayList<SortVO> mCopyList = new ArrayList<SortVO>();
	private boolean isSameDragDirection = true;
	/**
	 * Drag direction: 1 shifts rows below the hidden row up by height, 0 shifts rows above it
	 * down, and -1 turns the shift off.
	 */
	private int lastFlag = -1;
	private int height;
	private int dragPosition = -1;
	/**
	 * Static, so it is shared by every instance; a long press on a movable row's drag icon sets it
	 * true, and this class never clears it.
	 */
	public static boolean move = false;
	/**
	 * Shared by the edit and delete dialogs. onResponse reads the typed name from it and cancels
	 * it, so it must still be the dialog that sent the request.
	 */
	private SortManagementDialog singEditDialog;
	/**
	 * Callback asked to reload after a delete succeeds or the server rejects a new order.
	 */
	private refresh refresh;

	public DragListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 添加一项
	 * @param e
	 */
	public void add(SortVO e) {
		// Creates the list lazily so add works before setData.
		if (sortVOs == null) {
			sortVOs = new ArrayList<SortVO>();
		}
		sortVOs.add(e);
		notifyDataSetChanged();
	}
	
	/**
	 * 设置是否显示中间隐藏的view,拖动的时候需要把对应的拖动项隐藏起来,
	 * 所以在这里进行设置
	 * @param show
	 */
	public void showDropItem(boolean show){
		ShowItem = show;
	}
	
	public void setInvisiblePosition(int holdPosition){
		invisilePosition = holdPosition;
	}

	public void setData(List<SortVO> datas) {
		this.sortVOs = datas;
		notifyDataSetChanged();
	}
	
	public void setrefresh(refresh refresh){
		this.refresh = refresh;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so a leftover animation
		// or hidden content never carries over to another position.
		View view = LayoutInflater.from(context).inflate(R.layout.sort_item_layout, null);
		final TextView name = (TextView) view.findViewById(R.id.name);
		ImageView dragIam = (ImageView) view.findViewById(R.id.drag_img);
		LinearLayout drag=(LinearLayout) view.findViewById(R.id.drag);
		final LinearLayout edit=(LinearLayout) view.findViewById(R.id.edit);
		TextView edit_t = (TextView) view.findViewById(R.id.edit_t);
		TextView dele_t = (TextView) view.findViewById(R.id.dele_t);
		LinearLayout dragLayout = (LinearLayout) view.findViewById(R.id.drag_ll);
		final int pos=position;
		final String id=sortVOs.get(position).getId();
		final String nameString=sortVOs.get(position).getClassifyName();
		// Row 0 hides its drag handle unless SortManagementActivity.canmove is set; the long-press
		// check below applies the same rule.
		if (pos==0 && !SortManagementActivity.canmove) {
			dragLayout.setVisibility(View.GONE);
		} else {
			dragLayout.setVisibility(View.VISIBLE);
		}
		
		dragIam.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				if (pos != 0 || SortManagementActivity.canmove) { // 默认分类不可移动
					move=true;
				}
				// Returning false leaves the long press unconsumed, so other long-click handling
				// still runs after move is flagged.
				return false;
			}
		});
		edit_t.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				singEditDialog = new SortManagementDialog(
						context, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A blank name only shows a toast and leaves the dialog open;
								// otherwise a rename request, EditDeleSortReq(false), is sent with
								// tag 0.
								if (StringUtil.isNotBlank(singEditDialog.getName())) {
									EditDeleSortReq editDeleSortReq = new EditDeleSortReq(false);
									editDeleSortReq.setName(singEditDialog.getName());
									editDeleSortReq.setId(id);
									// Recorded before sending so onResponse knows which entry to
									// rename.
									which=pos;
									HttpLoader.getDefault(context).editDeleSort(editDeleSortReq, new EditDeleSortHandler(DragListAdapter.this,0));
								} else {
									JMiUtil.toast(context, R.string.sort_name_no);
								}
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								singEditDialog.cancel();
							}
						}, nameString, 2);
				singEditDialog.show();
			}
		});
		dele_t.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				singEditDialog = new SortManagementDialog(
						context, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
									// Sends EditDeleSortReq(true) with tag 1; the list is not
									// changed here but reloaded through refresh once the server
									// confirms.
									EditDeleSortReq editDeleSortReq = new EditDeleSortReq(true);
									editDeleSortReq.setId(id);
									HttpLoader.getDefault(context).editDeleSort(editDeleSortReq, new EditDeleSortHandler(DragListAdapter.this,1));
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								singEditDialog.cancel();
							}
						}, nameString, 3);
				singEditDialog.show();
			}
		});

		// The label is formatted from sort_name_num with the name and product count, falling back
		// to no_sort_name when the name is blank.
		if (StringUtil.isNotBlank(sortVOs.get(position).getClassifyName())) {
			name.setText(context.getString(R.string.sort_name_num,
					sortVOs.get(position).getClassifyName(),
					sortVOs.get(position).getProductCount()));
		} else {
			name.setText(context.getString(R.string.sort_name_num,
					context.getResources().getString(R.string.no_sort_name),
					sortVOs.get(position).getProductCount()));
		}
		

		// 隐藏正在拖动的项，并让其余项按拖动方向平移
		if(isChanged){
			if(position == invisilePosition && !ShowItem){
				view.findViewById(R.id.content).setVisibility(View.INVISIBLE);
			}
			
			// Example: with invisilePosition 2 and lastFlag 1, rows 3 and up slide up by height;
			// with lastFlag 0, rows 0 and 1 slide down by height.
			if(lastFlag != -1){
				if(lastFlag == 1){
					if(position > invisilePosition){
						Animation go = getFromSelfAnimation(0, -height);
						view.startAnimation(go);
					}
				}else if(lastFlag == 0){
					if(position < invisilePosition){
						Animation go = getFromSelfAnimation(0, height);
						view.startAnimation(go);
					}
				}
			}
		}
		//设置图标的高
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		drag.setLayoutParams(lp);
		
		// The edit area gets a fixed width of 250, which LayoutParams takes as raw pixels.
		LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(250, LinearLayout.LayoutParams.MATCH_PARENT);
		edit.setLayoutParams(lp1);
		
		return view;
	}

	/**
	 * touch 交换数据的方法,修改的是原始的list集合
	 * */
	public void exchange(int startPosition, int endPosition) {
		// Moves the entry by inserting it first and then removing the old slot, whose index
		// depends on direction. Example with [A,B,C,D]: exchange(0,2) inserts A at 3, giving
		// [A,B,C,A,D], then removes index 0, giving [B,C,A,D]. exchange(3,1) inserts D at 1,
		// giving [A,D,B,C,D], then removes index 4, giving [A,D,B,C]. Equal positions leave the
		// list unchanged, and no notifyDataSetChanged is called.
		Object objectmove = getItem(startPosition);
		if(startPosition < endPosition ){
			sortVOs.add(endPosition+1, (SortVO) objectmove);
			sortVOs.remove(startPosition);
		}else{
			sortVOs.add(endPosition, (SortVO) objectmove);
			sortVOs.remove(startPosition+1);
		}
		isChanged = true;
		Log.i("devlog", "startPosition exchange"+startPosition+"endPosition"+endPosition);
	}

	/**
	 * touch 交换副本的数据
	 * 
	 * @param startPosition
	 * @param endPosition
	 */
	public void exchangeCopy(int startPosition, int endPosition) {
		// Does the same insert-then-remove move as exchange on mCopyList, so copyList must have
		// filled the copy first.
		Object objectmove = getCopyItem(startPosition);
		if(startPosition < endPosition ){
			mCopyList.add(endPosition + 1, (SortVO) objectmove);
			mCopyList.remove(startPosition);
		}else{
			mCopyList.add(endPosition, (SortVO) objectmove);
			mCopyList.remove(startPosition + 1);
		}
		isChanged = true;
		Log.i("devlog", "startPosition exchangeCopy"+startPosition+"endPosition"+endPosition);
	}

	public Object getCopyItem(int position) {
		return mCopyList.get(position);
	}

	@Override
	public int getCount() {
		return sortVOs == null ? 0 : sortVOs.size();
	}

	@Override
	public SortVO getItem(int position) {
		return sortVOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void addDragItem(int position,Object e) {
		// Replaces the entry at position in place; the list size stays the same.
		sortVOs.remove(position);
		sortVOs.add(position, (SortVO) e);
	}

	public void copyList() {
		// Clearing first means repeated calls do not pile up entries.
		mCopyList.clear();
		for (SortVO bean : sortVOs) {
			mCopyList.add(bean);
		}
	}

	// 把副本写回原列表，并提交新的分类顺序
	public void pastList() {
		// sortVOs is rebuilt in the copy's order; notifyDataSetChanged is not called here.
		sortVOs.clear();
		String ids="";
		for (SortVO bean : mCopyList) {
			sortVOs.add(bean);
			// Blank ids are skipped and every id ends with a comma, so ids "a", "", "c" give
			// "a,c,".
			if (StringUtil.isNotBlank(bean.getId())) {
				ids+=bean.getId()+",";
			}
		}
		ChangePSortReq changePSortReq = new ChangePSortReq(ids);
		// Tag 2 routes the reply to the reorder branch of onResponse.
		HttpLoader.getDefault(context).changPSort(changePSortReq, new ChangePSortHandler(this,2));
	}
	
	/**
	 * 设置是否为同一拖动方向
	 */
	public void setIsSameDragDirection(boolean b){
		isSameDragDirection = b;
	}
	
	/**
	 * 设置最后的拖动方向标记
	 * @param lastFlag
	 */
	public void setLastFlag(int lastFlag){
		this.lastFlag = lastFlag;
	}
	
	/**
	 * 设置item的高
	 */
	public void setHeight(int height){
		this.height = height;
	}
	
	/**
	 * 设置当前的拖动位置
	 */
	public void setCurrentDragPosition(int dragPosition){
		this.dragPosition = dragPosition;
	}
	
	
	/**
	 * 从自身位置，上下滑动的动画
	 * @param toX
	 * @param toY
	 * @return
	 */
	public Animation getFromSelfAnimation(int toX, int toY) {
		// A type argument of 0 equals Animation.ABSOLUTE, so the offsets are pixels. setFillAfter
		// keeps the row at its shifted place after the 100 ms run, and the AccelerateInterpolator
		// set last is the one in effect.
		TranslateAnimation go = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, 0, toX,  
				Animation.RELATIVE_TO_SELF, 0.0f, 0, toY);
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
    } 
	
	/**
	 * 向自身位置，上下滑动的动画
	 * @param fromX
	 * @param fromY
	 * @return
	 */
	public Animation getToSelfAnimation(int fromX, int fromY) { 
		// Runs the other way: it starts at the absolute offset fromX, fromY and ends at the row's
		// own place.
		TranslateAnimation go = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.RELATIVE_TO_SELF, 0.0f,   
				Animation.ABSOLUTE, fromY,  
                Animation.RELATIVE_TO_SELF, 0.0f );  
		go.setInterpolator(new AccelerateDecelerateInterpolator());
		go.setFillAfter(true);
		go.setDuration(100);
		go.setInterpolator(new AccelerateInterpolator());
		return go;
    } 
	public interface refresh{
		void refresh();
 	}

	@Override
	public void onResponse(int code, Object result, Object userData) {
		// userData is the Integer passed to the handler and selects the branch. code 1 means
		// success, 2 a business error, 3 a failed request and 4 a network problem.
		Integer param=(Integer) userData;
		if (param==0) {//修改分类
			switch (code) {
			case HttpResponseListener.RESPONSE_SUCCESS:// 成功
				DialogUtil.cancelWaitDialog();
				EditDeleSortResp editDeleSortResp = (EditDeleSortResp) result;
				boolean bo=editDeleSortResp.getData();
				if (bo) {
					// Uses which and the dialog's current text. A false data flag leaves the list
					// and the dialog untouched.
					sortVOs.get(which).setClassifyName(singEditDialog.getName());
					notifyDataSetChanged();
					if (null != singEditDialog && singEditDialog.isShowing()) {
						singEditDialog.cancel();
					}
				}
				break;
			case HttpResponseListener.RESPONSE_DONE:// 业务错误
				// Business errors add the server's moreInfo when the result is a BaseResponse.
				// Unlike RESPONSE_FAIL, this case and RESPONSE_ERROR leave the wait dialog open.
				JMiUtil.toast(context, R.string.get_sort_failure,((result instanceof BaseResponse) ? ((BaseResponse) result).getMoreInfo(): ""));
				break;
			case HttpResponseListener.RESPONSE_FAIL: // 请求失败
				JMiUtil.toast(context, R.string.get_sort_failure);
				DialogUtil.cancelWaitDialog();
				break;
			case HttpResponseListener.RESPONSE_ERROR:// 网络问题
				JMiUtil.toast(context, context.getString(R.string.common_network_failure));
				break;
			default:
				break;
			}
		}else if (param==1) {//删除分类
			switch (code) {
			case HttpResponseListener.RESPONSE_SUCCESS:// 成功
				DialogUtil.cancelWaitDialog();
				EditDeleSortResp editDeleSortResp = (EditDeleSortResp) result;
				boolean bo=editDeleSortResp.getData();
				if (bo) {
					if (null != singEditDialog && singEditDialog.isShowing()) {
						singEditDialog.cancel();
					}
					// The deleted row leaves the list only through the reload that refresh
					// triggers, not through this adapter.
					if (refresh!=null) {
						refresh.refresh();
					}
				}
				break;
			case HttpResponseListener.RESPONSE_DONE:// 业务错误
				JMiUtil.toast(context, R.string.add_sort_failure,((result instanceof BaseResponse) ? ((BaseResponse) result).getMoreInfo(): ""));
				break;
			case HttpResponseListener.RESPONSE_FAIL: // 请求失败
				JMiUtil.toast(context, R.string.add_sort_failure);
				DialogUtil.cancelWaitDialog();
				break;
			case HttpResponseListener.RESPONSE_ERROR:// 网络问题
				JMiUtil.toast(context, context.getString(R.string.common_network_failure));
				break;
			default:
				break;
			}
		}else if (param==2) {
			switch (code) {
			case HttpResponseListener.RESPONSE_SUCCESS:// 成功
				DialogUtil.cancelWaitDialog();
				ChangePSortResp changePSortResp = (ChangePSortResp) result;
				// A false flag means the server refused the order. refresh is asked to reload
				// because sortVOs already holds the new order written by pastList.
				if (!changePSortResp.getData().booleanValue()) {
					JMiUtil.toast(context, R.string.change_p_sort_failure);
					if (refresh!=null) {
						refresh.refresh();
					}
				}
				break;
			case HttpResponseListener.RESPONSE_DONE:// 业务错误
				JMiUtil.toast(context, R.string.change_p_sort_failure,((result instanceof BaseResponse) ? ((BaseResponse) result).getMoreInfo(): ""));
				break;
			case HttpResponseListener.RESPONSE_FAIL: // 请求失败
				JMiUtil.toast(context, R.string.change_p_sort_failure);
				DialogUtil.cancelWaitDialog();
				break;
			case HttpResponseListener.RESPONSE_ERROR:// 网络问题
				JMiUtil.toast(context, context.getString(R.string.common_network_failure));
				break;
			default:
				break;
			}
		}
	}
}
