/*
 * Keeps one in-memory message list per category for the current user, filling it first from the
 * local database on a background thread and then from the server's message history in pages of 15.
 * getMessageFromDB hands back a cached list at once or starts a MyAsyncTask, whose onPostExecute
 * either delivers the rows or, when fewer than a page came back, calls sendMessageHistoryReq.
 * refresh and loadMore set the shared mode and ask for messages on either side of the first or
 * last cached item. onResponse merges the server rows into the list, saves them through MessageDao
 * and reports the whole list to the one registered listener. The mode field is shared by every
 * category, so onResponse reads the value set by the latest refresh or loadMore call.
 */
package com.tordevan.android.jiemi.manager;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.broadcast.JMiPushMessageUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EPushMessageType;
import com.tordevan.android.jiemi.data.domain.bean.Message;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.MessageHistoryHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.MessageHistoryReq;
import com.tordevan.android.jiemi.data.http.bizinterface.MessageHistoryResp;
import com.tordevan.android.jiemi.data.localsetting.db.dao.MessageDao;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageManager implements HttpResponseListener{
	
    private static final String TAG="MessageManager";
    private static final String MODE_UP = "up";
    private static final String MODE_DOWN = "down";
    /**
     * Shared by all categories: refresh sets "down" and loadMore sets "up", and onResponse and
     * MyAsyncTask read whichever value was set last, not a value kept per request.
     */
    private String MODE_TYPE = MODE_UP;//刷新模式，默認上滑
    
    /**
     * Sent as the page size of each history request and also used as the threshold in MyAsyncTask:
     * 15 or more database rows are delivered directly, while 14 or fewer also trigger a server
     * request.
     */
    private static final int PAGE_SIZE=15;
    
    private Context mContext;
    /**
     * Maps a category type to its cached list for the user in mUid; when the user changes, lists
     * are cleared in place rather than removed.
     */
    private Map<Integer, List<Message>> categoryMap;
    /**
     * Categories with a database load in progress. Set.add returns false for a category already
     * present, which blocks a second MyAsyncTask until onPostExecute removes the entry.
     */
    private Set<Integer> mLoadingCategories = new HashSet<Integer>();
    /**
     * User whose messages are cached. It starts null, so the first call with a non-null uid takes
     * the clearing branch, which has nothing to clear yet.
     */
    private String mUid;
    private MessageDao mMsgDao; 
    /**
     * One listener serves every category; the category argument in each callback tells the caller
     * which list it receives. Setting a new listener replaces the old one.
     */
    private OnMessageListener mListener;
    
    public interface OnMessageListener {
        void onGetMessageSuccess(int  categoryType,List<Message> arrayList);
        void onGetMessageFail(String info);
    }
    
    private static MessageManager instance = null;
    private MessageManager(){
        // Uses the application context, so this long-lived instance keeps no reference to an
        // activity.
        mContext = JMiApplication.getInstance().getApplicationContext();
        mMsgDao = new MessageDao(mContext);
        categoryMap = new HashMap<Integer,List<Message>>();
    }
    
    public static MessageManager getInstance() {
        // Creates the single instance on the first call and returns the same one afterwards.
        if(instance == null) {
        	instance = new MessageManager();
        }
        return instance;
        
    }
    
    public void setOnMessageListener(OnMessageListener listener) {
       this.mListener = listener;
    }
    
    
    /**--------------------------------------------------
        *<b>方法名:</b> getMessageFromDB<br>
        *<b>功能描述:</b> 每次获取消息会根据CategoryType来判断是不是从数据库总获取，<br>
                                           还是重新请求服务器获取。<br>
       ---------------------------------------------------*/
    public void  getMessageFromDB(final int categoryType){
            
        String uid = Global.getUserInfo().getUid();
        // Each list is emptied in place, not replaced, so a list the listener already holds also
        // becomes empty. The empty list then makes the code below reload it for the new user.
        if(!TextUtils.equals(uid, mUid)){
            for(List<Message> list : categoryMap.values()){
                list.clear();
            }
            mUid = uid;
        }
        // Creates the entry before any lookup. MyAsyncTask and onResponse call
        // categoryMap.get(...).addAll without a null check and rely on it.
        if(!categoryMap.containsKey(categoryType)){
            categoryMap.put(categoryType, new ArrayList<Message>());
        }
        List<Message> msgList = categoryMap.get(categoryType);
        // A non-empty cached list is returned at once with no database or server access. An empty
        // one starts the database load unless one is already running.
        if(msgList !=null&&msgList.size()>0){
            if(mListener!=null){
                mListener.onGetMessageSuccess(categoryType,msgList);
            }
        }else if(mLoadingCategories.add(categoryType)){
                new MyAsyncTask().execute(categoryType);
        }
        
    }
    
    
    
   
    
    /**--------------------------------------------------
    *<b>方法名:</b> refresh<br>
    *<b>功能描述:</b> 讲模式设置成刷新模式<br>
   ---------------------------------------------------*/
    public void refresh(int category){
        // Down mode anchors the request on the first cached item. Creating the entry here keeps
        // onResponse's addAll from running on a missing list.
        MODE_TYPE = MODE_DOWN;
        if(!categoryMap.containsKey(category)){
           categoryMap.put(category, new ArrayList<Message>());
        }
        sendMessageHistoryReq(category,MODE_TYPE);
    }

    /**--------------------------------------------------
        *<b>方法名:</b> loadMore<br>
        *<b>功能描述:</b> 讲模式设置成上滑模式<br>
       ---------------------------------------------------*/
    public void loadMore(int category){
        // Up mode anchors the request on the last cached item. As in refresh, the entry is created
        // so that onResponse finds a list.
        MODE_TYPE = MODE_UP;
        if(!categoryMap.containsKey(category)){
            categoryMap.put(category, new ArrayList<Message>());
         }
        sendMessageHistoryReq(category, MODE_TYPE);
    }
    
    private void sendMessageHistoryReq(int category,String modeType){
        // Joins the category's push message type values into a string with a trailing comma; for
        // example, values 3 and 5 give "3,5,".
        StringBuilder builder = new StringBuilder();
        List<EPushMessageType> msgTypes = JMiPushMessageUtil.getMessageTypeByCategory(category);
        for(EPushMessageType type:msgTypes) {
            builder.append(type.getValue()+",");
        }
        // With an empty cache, the anchor stays at the current time. Otherwise up mode uses the
        // last item's insert time and down mode the first item's; for a list with insert times
        // [900, 500], up gives 500 and down gives 900.
        long oldTime = System.currentTimeMillis();
        List<Message> msgList = categoryMap.get(category);
        if (msgList !=null && msgList.size()>0) {
            if (MODE_UP.equals(modeType)) {
                Message msg = msgList.get(msgList.size() - 1);
                oldTime = msg.getInsertTime();
            } else {
                oldTime = msgList.get(0).getInsertTime();
            }
        }
        // Every caller passes MODE_TYPE as modeType, so the anchor choice and the mode sent in the
        // request agree.
        MessageHistoryReq req = new MessageHistoryReq(builder.toString(),oldTime,PAGE_SIZE,MODE_TYPE);
        // The category travels as userData, so onResponse knows which cached list to update.
        HttpLoader.getDefault(mContext).getMessageHistory(req, new MessageHistoryHandler(this, category));
    }
    
    /**--------------------------------------------------
        *<b>方法名:</b> getUnShownMsgByCategory<br>
        *<b>功能描述:</b> 交给数据库管理类获取未读的消息总数<br>
       ---------------------------------------------------*/
	public long getUnShownMsgByCategory(int category){
		return mMsgDao.getUnShownMsgByCategory(Global.getUserId(), category);
    }
   
    /**--------------------------------------------------
        *<b>方法名:</b> setMsgsHavaShown<br>
        *<b>功能描述:</b> 将对应分类的消息状态更新为已读<br>
       ---------------------------------------------------*/
	public void setMsgsHavaShown(int category){
		mMsgDao.setMsgsHavaShown(Global.getUserId(), category);
	}

    @Override
    public void onResponse(int statusCode, Object extra, Object userData) {
        switch (statusCode) {
        case RESPONSE_SUCCESS:// 成功
            // Up-mode rows are appended after the cached ones and down-mode rows are put in front
            // of them. Each new row is then stamped with the current uid and written to the
            // database, so the next database load finds it.
            List<Message> dataList = ((MessageHistoryResp)extra).getData();
            if (dataList != null && dataList.size() >0) {
                LogUtil.d(TAG,"onResponse====MODE_TYPE=="+ MODE_TYPE+"====dataList===="+dataList.size());
                if (MODE_UP.equals(MODE_TYPE)) {
                    categoryMap.get(userData).addAll(dataList);
                } else if (MODE_DOWN.equals(MODE_TYPE)) {
                    categoryMap.get(userData).addAll(0, dataList);
                }
                for (Message message : dataList) {
                	message.setUid(Global.getUserInfo().getUid());
                    mMsgDao.addMessage(message);
                }
            } 
                    
            // The listener gets the whole cached list, not just the new page, and gets it even
            // when the server returned no rows.
            if(mListener!=null){
                mListener.onGetMessageSuccess((Integer)userData, categoryMap.get(userData));
            }
            break;
        case RESPONSE_DONE:
        // DONE and FAIL are handled alike. The message is the server's more info when extra is a
        // BaseResponse, where "" + turns a null value into "null"; otherwise it is the generic
        // request-failed string.
        case RESPONSE_FAIL:
            if (mListener!=null) {
                if (extra instanceof BaseResponse) {
                    String moreInfo = "" + ((BaseResponse<?>) extra).getMoreInfo();
                    mListener.onGetMessageFail(moreInfo);
                } else {
                    mListener.onGetMessageFail(mContext.getString(R.string.common_request_fail));
                }
            }
            break;
        }
    }
    
    /**
     * Appends database rows to the cached list. The entry
     * must already exist.
     */
    private void getMsgFromDB(int category){
    	String uid = Global.getUserInfo().getUid();
    	List<Message> msgList = mMsgDao.getMessagesByCategory(uid, category);
    	categoryMap.get(category).addAll(msgList);
        LogUtil.d(TAG,"getMessageFromDB======start======");
        LogUtil.d(TAG,"getMessageFromDB=="+ msgList.size());
        LogUtil.d(TAG,"categoryMap=="+ categoryMap.get(category).size());
        LogUtil.d(TAG,"getMessageFromDB=======end==========");
    }
    
    /**
     * Reads a category's rows off the main thread. doInBackground keeps them in mRows and returns
     * the category, and onPostExecute merges them on the main thread, where the other methods
     * touch categoryMap.
     */
    class  MyAsyncTask   extends AsyncTask<Integer, Void, Integer>{
        private List<Message> mRows;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            mRows = mMsgDao.getMessagesByCategory(Global.getUserInfo().getUid(), params[0]);
            return params[0];
        }

        @Override
        protected void onPostExecute(Integer catogory) {
            super.onPostExecute(catogory);
            // Clearing the loading mark first lets a later getMessageFromDB start a new load for
            // this category.
            mLoadingCategories.remove(catogory);
            categoryMap.get(catogory).addAll(mRows);
            List<Message> msgList = categoryMap.get(catogory);
            // For example, 20 database rows are delivered at once, while 8 rows stay cached and a
            // history request anchored on them follows.
            if(msgList!=null&&!msgList.isEmpty()&&msgList.size()>=PAGE_SIZE){
                if(mListener!=null){
                    mListener.onGetMessageSuccess(catogory,categoryMap.get(catogory));
                }
            }else{
                //如果数据库的条数比获取的条数小时重新请求服务器
                sendMessageHistoryReq(catogory,MODE_TYPE);
            }
        }
        
    }
}
