/*
 * Lists logistics programs, lets the user pick one and shows each program's description in a
 * dialog. The check icon in a row, or the confirm button in the description dialog, sets
 * positionChoose and logisticsId and then calls NotifyChange so the host can react. Tapping a row
 * shows its cached description from descStrings; when none is cached, it requests the description
 * over HTTP, and onResponse stores the result at positionDesc and opens the dialog. Because
 * descStrings is indexed by row, updateList and addList resize it along with the list.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsProgramVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramDescHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramDescReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramDescResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.LogisticsProgramDescDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticsProgramAdapter extends BaseAdapter implements HttpResponseListener {
        
        private LayoutInflater inflater;
        private List<LogisticsProgramVO> logisticsProgramVOs;
        private Context mContext;
        public static final int LOGISTICSPROGRAMDESC = 0x1;
        /**
         * Row the user has chosen; -1 means none, which leaves every check icon unchecked.
         */
        private int positionChoose = -1;
        /**
         * Row whose description was last tapped; onResponse and OkClicklistener both read it, so
         * it must be set before a request is sent or a dialog is shown.
         */
        private int positionDesc = 0;
        private NotifyChange notifyChange;

        /**
         * Description cache indexed by row position; a null slot, or one with a blank description,
         * makes a row tap fetch from the server.
         */
        private LogisticsProgramVO[] descStrings;

        private LogisticsProgramDescDialog logisticsProgramDescDialog;
        
        /**
         * Id of the chosen program; it stays null until a choice is made after the last
         * updateList.
         */
        private String logisticsId;
        
        public  LogisticsProgramAdapter(Context context,NotifyChange notifyChange) {
            inflater = LayoutInflater.from(context);
            positionChoose = -1;
            this.notifyChange = notifyChange;
            mContext = context;
        }

        /**
         * Replaces the data. It also clears the choice and resets the description cache to the new
         * size. A null list leaves the adapter empty.
         */
        public void updateList(List<LogisticsProgramVO> newDataList) {
            if (logisticsProgramVOs == null) {
                logisticsProgramVOs = new ArrayList<LogisticsProgramVO>();
            }
            positionChoose = -1;
            logisticsId = null;
            logisticsProgramVOs.clear();
            // With a null list, descStrings keeps its old length while the data list is empty.
            if (newDataList != null) {
                logisticsProgramVOs.addAll(newDataList);
                descStrings = new LogisticsProgramVO[newDataList.size()];
            }
            this.notifyDataSetChanged();
        }

        public void addList(List<LogisticsProgramVO> list) {
            if (logisticsProgramVOs == null) {
                logisticsProgramVOs = new ArrayList<LogisticsProgramVO>();
            }
            if (list != null) {
                logisticsProgramVOs.addAll(list);
                // Grows the cache to the new row count and keeps cached entries at their indexes;
                // for example with 3 cached rows and 2 added, the new array has 5 slots, the first
                // 3 copied and the last 2 null.
                LogisticsProgramVO[] resized = new LogisticsProgramVO[logisticsProgramVOs.size()];
                if (descStrings != null) {
                    System.arraycopy(descStrings, 0, resized, 0, Math.min(descStrings.length, resized.length));
                }
                descStrings = resized;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return logisticsProgramVOs != null ? logisticsProgramVOs.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return logisticsProgramVOs != null && logisticsProgramVOs.size() > 0 ? logisticsProgramVOs.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder ;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.logistics_program_item_layout, null);
                holder.logisticsProgramNameTV = (TextView) convertView.findViewById(R.id.log_name);
                holder.iconIV = (ImageView) convertView.findViewById(R.id.log_icon);
                holder.logisticsProgramChooseIV = (ImageView) convertView.findViewById(R.id.log_choose);
                holder.logisticsRl = (RelativeLayout) convertView.findViewById(R.id.log_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both listeners are rebuilt on each bind so that they capture this row's position
            // rather than one from the view's earlier use.
            LogisticsProgramVO logisticsProgramVO = logisticsProgramVOs.get(position);
            holder.logisticsProgramNameTV.setText(logisticsProgramVO.getStoreName());
            holder.logisticsProgramChooseIV.setOnClickListener(new ClickListener(position));
            holder.logisticsRl.setOnClickListener(new DescClickListener(position));
            // Only the chosen row shows the checked drawable; every other row is reset to
            // unchecked, which recycled views need.
            if(position == positionChoose){
            	holder.logisticsProgramChooseIV.setBackgroundResource(R.drawable.chb_checked);
            }else{
            	holder.logisticsProgramChooseIV.setBackgroundResource(R.drawable.chb_unchecked);
            }
            return convertView;
        }
        class ClickListener implements View.OnClickListener{

        	int position;
        	public ClickListener(int position){
        		this.position = position;
        	}
			@Override
			public void onClick(View v) {
				// The host is notified after the choice and logisticsId are both updated.
				positionChoose = position;
				logisticsId =logisticsProgramVOs.get(positionChoose).getId();
				notifyChange.notifyChange();
			}
        }
    	  /**
    	   * Closes whichever description dialog is currently open.
    	   */
    	  class CancleClicklistener implements View.OnClickListener{

    			@Override
    			public void onClick(View v) {
    				logisticsProgramDescDialog.cancel();
    			}
    		}
        

        public class ViewHolder {
            public ImageView iconIV;
            public TextView logisticsProgramNameTV;
            public RelativeLayout logisticsRl;

            public ImageView logisticsProgramChooseIV;

        }
        public int getPosition(){
        	return positionChoose;
        }
        public String getLogisticsId(){
        	return logisticsId;
        }
        /**
         * Sets only the chosen index; it leaves logisticsId unchanged, does not notify the host
         * and does not refresh the list.
         */
        public void setPosition(int index){
        	positionChoose = index;
        }
        //物流方案描述
        class DescClickListener implements View.OnClickListener{

        	int position;
        	public DescClickListener(int position){
        		this.position = position;
        	}
			@Override
			public void onClick(View v) {
				positionDesc = position;
				// A cache miss sends a request whose handler is given this adapter and
				// LOGISTICSPROGRAMDESC, which onResponse checks as userData.
				if(descStrings[position] == null || !StringUtil.isNotBlank(descStrings[position].getDescription())){
					GetLogisticsProgramDescReq getLogisticsProgramDescReq = new GetLogisticsProgramDescReq(logisticsProgramVOs.get(position).getId());
					HttpLoader.getDefault(mContext).getLogisticsProgramDesc(getLogisticsProgramDescReq, new GetLogisticsProgramDescHandler(LogisticsProgramAdapter.this, LOGISTICSPROGRAMDESC));
				}else{
			        View.OnClickListener clicklistener=null;
			        View.OnClickListener cancleClickListener=null;
			        String ok="";
			        // When the shown program is already chosen, the cancel handler is passed as
			        // the first listener, with an empty label and a null second listener;
			        // otherwise the first listener chooses the program under the logistics_choose
			        // label.
			        if(positionChoose==positionDesc){
					       clicklistener=new CancleClicklistener();
			        }else{
					        clicklistener = new OkClicklistener();
					        ok = mContext.getResources().getString(R.string.logistics_choose);
					        cancleClickListener =new CancleClicklistener();
			        }	        
					logisticsProgramDescDialog = new LogisticsProgramDescDialog(mContext, clicklistener, cancleClickListener,ok,descStrings[position],false);
					logisticsProgramDescDialog.show();
					
				}
			}
        	
			
        }
        
  
        public void onResponse(int code, Object jsonObject, Object userData) {
            // userData is cast to Integer, so every response routed here must carry an Integer
            // tag.
            if ((Integer) userData == LOGISTICSPROGRAMDESC) {

                switch (code) {
                case HttpResponseListener.RESPONSE_START:
                    // Casting the context to Activity requires the adapter to be built with an
                    // Activity.
                    DialogUtil.showWaitDialog((Activity) mContext);
                    break;
                case HttpResponseListener.RESPONSE_SUCCESS:
					DialogUtil.cancelWaitDialog();
                	GetLogisticsProgramDescResp getLogisticsProgramDescResp = (GetLogisticsProgramDescResp) jsonObject;
                	LogisticsProgramVO logisticsProgramVO = getLogisticsProgramDescResp.getData();
                	// The result is cached under positionDesc, the last row tapped, and then the
                	// same dialog as in DescClickListener is built from it.
                	descStrings[positionDesc] = logisticsProgramVO;
                    View.OnClickListener clicklistener=null;
                    View.OnClickListener cancleClickListener=null;
                    String ok="";
                    if(positionChoose==positionDesc){
				       clicklistener=new CancleClicklistener();
                    }else{
				        clicklistener = new OkClicklistener();
				        cancleClickListener =new CancleClicklistener();
				        ok = mContext.getResources().getString(R.string.logistics_choose);
                    }
				logisticsProgramDescDialog = new LogisticsProgramDescDialog(mContext, clicklistener, cancleClickListener,ok,descStrings[positionDesc],false);
				logisticsProgramDescDialog.show();
                    break;
                // Both DONE and FAIL close the wait dialog and show the same failure toast.
                case HttpResponseListener.RESPONSE_DONE:
					DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mContext, R.string.logistics_failure);
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
					DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mContext, R.string.logistics_failure);
                    break;
                case HttpResponseListener.RESPONSE_ERROR:
                    JMiUtil.toast(mContext, R.string.common_network_unavaiable);
                    break;
                default:
                    break;
                }

            }

        }
		/**
		 * Implemented by the host to learn that the choice changed; read getPosition or
		 * getLogisticsId from there.
		 */
		public interface NotifyChange{
			void notifyChange();
      }
		/**
		 * Confirm action of the description dialog: it chooses the row being described, records
		 * its id, closes the dialog and then notifies the host.
		 */
		class OkClicklistener implements View.OnClickListener{

			@Override
			public void onClick(View v) {
				positionChoose=positionDesc;
				logisticsId =logisticsProgramVOs.get(positionChoose).getId();
				logisticsProgramDescDialog.cancel();
				notifyChange.notifyChange();
			}
		}

	

    }
