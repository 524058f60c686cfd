/*
 * Lists the messages of one category held by the MessageManager singleton. The category comes from
 * the "msg_category" extra and is marked as shown before the base class's onCreate runs. The
 * activity registers itself as the manager's listener and asks for stored messages, and pull to
 * refresh or load more ask the manager for more. Results come back through onGetMessageSuccess or
 * onGetMessageFail, which update the list and close both pull indicators after a delay.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bean.Message;
import com.tordevan.android.jiemi.manager.MessageManager;
import com.tordevan.android.jiemi.ui.adapter.MessageAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener, 
        BaseActivity.OnBackListener, MessageManager.OnMessageListener{
	
	private int mCategory;
	private XListView mListView;
	private MessageAdapter mMsgAdapter;
	private List<Message> mMsgDatas;
	private String [] title;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
	    // The value is -1 when the extra is missing, and -1 falls to the default title in initTop.
	    mCategory = getIntent().getIntExtra("msg_category", -1);
	    MessageManager.getInstance().setMsgsHavaShown(mCategory);
        super.onCreate(savedInstanceState);
    }
	
	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		
		title = getResources().getStringArray(R.array.message_center_option);
		// Categories 0 to 4 use the entry at the same index in message_center_option; any other
		// value uses message_title.
		switch (mCategory) {
		case 0:
			enableNormalTitle(true, title[0]);
			break;
		case 1:	
			enableNormalTitle(true, title[1]);
			break;
		case 2:
			enableNormalTitle(true, title[2]);
			break;
		case 3:
			enableNormalTitle(true, title[3]);
			break;
		case 4:
			enableNormalTitle(true, title[4]);
			break;
		default:
			enableNormalTitle(true,	R.string.message_title);
			break;
		}
		
	}

	@Override
	protected void initLayouts() {
	    setContentView(R.layout.activity_message);
	}

	@Override
	protected void initViews() {
		mListView = (XListView) findViewById(R.id.message_listview);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(mListViewListener);
		// The adapter's content is replaced through refresh each time the manager reports a
		// result.
		mMsgAdapter = new MessageAdapter(this, mMsgDatas);
		mListView.setAdapter(mMsgAdapter);
	}
	
	XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			MessageManager.getInstance().refresh(mCategory);
		}
		
		@Override
		public void onLoadMore() {
			MessageManager.getInstance().loadMore(mCategory);
		}
	};

	@Override
	protected void initDatas() {
		setOnBackListener(this);
		MessageManager.getInstance().setOnMessageListener(this);
		// The result of this call comes back through the listener registered on the line before.
		MessageManager.getInstance().getMessageFromDB(mCategory);
	}
    
	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onPause() {
		// The listener is cleared only when the activity is finishing, so an ordinary pause still
		// receives results.
		if (isFinishing()) {
			MessageManager.getInstance().setOnMessageListener(null);
		}
		super.onPause();
	}
	
    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onGetMessageSuccess(int categoryType,
            List<Message> msgList) {
        mMsgAdapter.refresh(msgList);
        colseListView();
    }

    @Override
    public void onGetMessageFail(String error) {
        JMiUtil.toast(this, error);
        colseListView();
    }
    
    private void colseListView() {
        // Both indicators are stopped after 600 ms on the main thread, whichever action started
        // the load.
        JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {

            @Override
            public void run() {
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
        }, 600);
    }
}
