/*
 * Lets the user pick one person from their contacts and returns the choice to the caller.
 * FriendsManager loads two lists, which are merged, sorted through PinYinSortManager on the name
 * field and shown in the list. A side letter bar jumps to the first row of the touched letter,
 * using the sort manager's index map. Tapping a row returns its name and phone as extras with
 * RESULT_OK and closes the screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ContactVO;
import com.tordevan.android.jiemi.manager.FriendsManager;
import com.tordevan.android.jiemi.ui.adapter.ContactAdapter;
import com.tordevan.android.jiemi.ui.widget.MyLetterListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.PinYinSortManager;

import java.util.HashMap;
import java.util.List;

/**
 * 通讯录好友
 */
public class ContactActivity extends BaseActivity implements BaseActivity.OnBackListener , FriendsManager.OnPhoneFriendsListener{

    private ListView mListView;

    private MyLetterListView mLetterListView;
    /**
     * Letter-to-row map, fetched again from the sort manager on every letter touch so it follows
     * the latest sort.
     */
    private HashMap<String, Integer> alphaIndexer;
    private PinYinSortManager mSortManager;
    private FriendsManager mFriendsManager;

    @Override
    protected void initTop() {
        super.initTop();

        enableBack(true);
        enableRightNav(false, "");
        enableNormalTitle(true, R.string.add_friends_contact);
        setOnBackListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The layout is set here rather than in initLayouts, so the findViewById calls below must
        // stay after it.
        setContentView(R.layout.activity_relation_friends);
        mFriendsManager = new FriendsManager(this);

        mFriendsManager.setOnPhoneFriendsListener(this);
        mListView = (ListView) findViewById(R.id.message_listview);
        mLetterListView = (MyLetterListView) findViewById(R.id.friends_letter_listview);
        mLetterListView.setVisibility(View.VISIBLE);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        mSortManager = new PinYinSortManager(this, "sortLetters");

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ContactVO contactVO = (ContactVO) mListView.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("name",contactVO.getName());
                intent.putExtra("phone",contactVO.getPhone());
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
        // Called last, so the listener and views are in place before the load starts.
        mFriendsManager.getPhoneFriends();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBack() {
        this.finish();
    }

    @Override
    public void onGetPhoneFriendsSuccess(List<ContactVO> jimiList, List<ContactVO> contactsList) {
        // Nothing is shown unless the contacts list is non-empty, even when jimiList has entries;
        // jimiList is inserted at the front before sorting.
        if (contactsList != null && contactsList.size() > 0) {
            contactsList.addAll(0,jimiList);
            List<ContactVO> list = mSortManager.sortData("name",contactsList);
            mListView.setAdapter(new ContactAdapter(ContactActivity.this,list));
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetPhoneFriendsFail(String error) {

        // Appending an empty string turns a null error into the text "null" instead of passing
        // null to the toast.
        JMiUtil.toast(this,error+"");
    }

    // 触摸外部字母索引
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            alphaIndexer = mSortManager.getAlphaIndexer();
            // Letters with no entry in the map are ignored. Otherwise the list jumps to that
            // letter's first row and the sort manager is given the position.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                mListView.setSelection(position);
                mSortManager.handlerView(position);
            }
        }
    }
}
