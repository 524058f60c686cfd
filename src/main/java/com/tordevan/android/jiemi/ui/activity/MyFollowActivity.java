/*
 * Shows the list of people followed by the user whose id arrives in the launching intent, loads it
 * one page at a time, and lets the viewer follow or unfollow each person from the row. onResume
 * resets page to 0 and requests it. onResponse replaces the rows for page 0, appends them for
 * later pages, and then advances page. The XListView load-more callback requests whatever page is
 * current at that point. Rows are bound through MyFollowAdapter, which picks the button style from
 * each FollowPopleVO type. A tap sends a friends request, and its callback changes that type so a
 * redraw shows the new state.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.FollowPopleVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageMyFollowHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageMyFollowReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageMyFollowResp;
import com.tordevan.android.jiemi.ui.adapter.AbstractAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.CircleImageView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: MyFollowActivity</p>
 * <p>Description: 我的关注页面</p>
 */
public class MyFollowActivity extends BaseActivity {
    /**
     * Only load-more is enabled on this list, so paging is the only way the user can pull new data
     * from it.
     */
    private XListView followListview;
    /**
     * Stays null when there is no intent or no "id" extra, and is passed unchanged into every page
     * request.
     */
    private String id ;//根据id查看关注列表
    /**
     * Holds the next page to request. It is reset to 0 in onResume and goes up by one only after a
     * successful response.
     */
    private int page = 0;
    private int size = 50;
    /**
     * Created lazily on the first page-0 response that has rows. Before that the list has no
     * adapter.
     */
    private MyFollowAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read before the layout is set. The first request is made only in onResume,
        // which runs after onCreate, so id is already set by then.
        Intent intent = getIntent();
        if (intent != null){
            id=intent.getStringExtra("id");

        }
        setContentView(R.layout.activity_my_follow);
        followListview = (XListView) findViewById(R.id.follow_listview);
        followListview.setPullLoadEnable(true);
        // Pull-to-refresh is turned off, so onRefresh in mListViewListener is never triggered by a
        // pull. A reload happens only through onResume.
        followListview.setPullRefreshEnable(false);
        followListview.setXListViewListener(mListViewListener);

    }

    /**
     * Title: getAllFllow</p> 
     * @Description: 获取关注列表
     * @param id
     * @param page   void  
     */
    public void getAllFllow(String id, int page) {
        PersonalPageMyFollowReq followReq = new PersonalPageMyFollowReq(id,page);
        // The 1 given to the handler is the same value onResponse requires in userData. Responses
        // carrying any other value are ignored there.
        HttpLoader.getDefault(this).getPersonalPageMyFollowReq(followReq, new PersonalPageMyFollowHandler(this, 1));
    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.personal_follow);
    }




    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // If userData is null, dataType stays 0 and the whole response is skipped.
        int dataType = 0;
        if (userData != null) {
            dataType = (Integer)userData;
        }
        if (dataType ==1){
            switch (code) {
                case RESPONSE_START:
                    DialogUtil.showWaitDialog(this);
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    followListview.stopLoadMore();
                    followListview.stopRefresh();

                    // The response is assumed to be a PersonalPageMyFollowResp here, and getData
                    // may return null or an empty list.
                    List<FollowPopleVO> popleVOs=((PersonalPageMyFollowResp)jsonObject).getData();
                    // A null or empty page leaves the current rows as they are, but page is still
                    // advanced below.
                    if (popleVOs != null && popleVOs.size() > 0 ){
                        // page tells whether this response is the first page or a later one. For
                        // example, after onResume page is 0, so the rows are replaced. The next
                        // load-more sends page 1, and those rows are appended.
                        if (page == 0){
                            if (adapter == null){
                                adapter = new MyFollowAdapter(this);
                                followListview.setAdapter(adapter);
                            }
                            // updateList clears the old rows first, so coming back to the screen
                            // shows a fresh first page instead of stacking a second copy.
                            adapter.updateList(popleVOs);
                        }else{
                            adapter.addList(popleVOs);
                        }

                    }
                    // page is advanced after every success, whatever the row count. Starting from
                    // 0, two successful loads leave page at 2 for the next load-more.
                    ++page;
                    break;
                // RESPONSE_DONE and RESPONSE_FAIL both stop the list spinners and show the generic
                // failure toast. If the payload is a BaseResponse, its getMoreInfo text is shown
                // too.
                case RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    followListview.stopLoadMore();
                    followListview.stopRefresh();
                    JMiUtil.toast(this, R.string.common_request_fail, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    followListview.stopLoadMore();
                    followListview.stopRefresh();
                    JMiUtil.toast(this, R.string.common_request_fail, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
                    break;
                // A network error shows a different message, and page is left unchanged, so the
                // next load-more retries the same page.
                case RESPONSE_ERROR:
                    followListview.stopLoadMore();
                    followListview.stopRefresh();
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The list is reset and reloaded every time the screen comes to the front. Follow changes
        // made on other screens show up when the user returns.
        this.page=0;
        getAllFllow(id,this.page);
    }

    //上拉加载更多
    private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
        // Left empty. Refresh is disabled in onCreate.
        @Override
        public void onRefresh() {


        }
        @Override
        public void onLoadMore() {
            // Asks for the current page. After the first success this is the page just after the
            // last one loaded.
            getAllFllow(id, page);
        }
    };

    //适配器
    class MyFollowAdapter extends AbstractAdapter {
        private Context context;
        private LayoutInflater inflater;
        /**
         * Backing list for the rows. getView reads items from it by position, and the follow
         * callbacks change items in place.
         */
        private List<FollowPopleVO> popleVOs = new ArrayList<FollowPopleVO>();
        /**
         * Shared by every row. Each tap sets it again from that row's type before using it, so its
         * value from a previous tap never decides the request.
         */
        private boolean isFollow = true;/// 是否关注

        public MyFollowAdapter(Context mContext) {
            this.context = mContext;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Returns 0 when the list is null or empty, so the list shows no rows.
            return  popleVOs!=null&&popleVOs.size()>0?popleVOs.size():0;
        }

        public void clear(){
            // Empties the rows without calling notifyDataSetChanged. The list view only changes at
            // the next notify.
            popleVOs.clear();
        }
        @Override
        public Object getItem(int position) {
            // Always null, and getItemId always returns 0, so callers cannot get a row's data or
            // id through these methods.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Title:刷新List子项
         * @Description: 刷新List
         * @param newDataList
         * @return void
         */
        public void updateList(List<FollowPopleVO> newDataList) {

            // A null list is replaced with a new one. Otherwise the same list object is cleared
            // and refilled.
            if (popleVOs == null) {
                popleVOs = new ArrayList<FollowPopleVO>();
            } else {
                popleVOs.clear();
            }
            // With a null argument the rows are still cleared, but no notify is sent, so the view
            // keeps drawing the old rows until something else redraws it.
            if (null != newDataList) {
                popleVOs.addAll(newDataList);
                notifyDataSetChanged();
            }
        }

        /**
         * Title:
         * @Description: 分页方法
         * @param list
         * @return void
         */
        public void addList(List<FollowPopleVO> list) {
            // Appends without clearing, so rows from earlier pages stay in front of the new ones.
            if (popleVOs == null) {
                popleVOs = new ArrayList<FollowPopleVO>();
            }
            if (null != list) {
                popleVOs.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHold hold;
            // A new row view is inflated only when there is none to reuse. Its subviews are stored
            // in a ViewHold saved as the tag, and a reused view gets them back from that tag.
            if (convertView == null) {
                hold = new ViewHold();
                convertView = inflater.inflate(R.layout.my_follow_item, null);
                hold.headIcon = (CircleImageView) convertView.findViewById(R.id.head_icon);
                hold.name = (TextView) convertView.findViewById(R.id.name);
                hold.desc = (TextView) convertView.findViewById(R.id.desc);
                hold.isFollowLl=(LinearLayout)convertView.findViewById(R.id.is_follow_ll);
                hold.img=(ImageView)convertView.findViewById(R.id.img);
                hold.isFollowTv=(TextView)convertView.findViewById(R.id.is_follow_tv);
                hold.line = convertView.findViewById(R.id.line);
                convertView.setTag(hold);
            }else{
                hold = (ViewHold) convertView.getTag();
            }
            // vo is final so the click listeners below can capture it. A successful follow change
            // updates this same object in the backing list.
            final FollowPopleVO vo = popleVOs.get(position);
            //自己不显示关注按钮
            if (Global.getUserInfo()!=null&& Global.getUserInfo().getUid()!=null){
                // The follow button is hidden on the row for the logged-in user. If there is no
                // user info or uid, the button visibility is left as the reused view had it.
                if (vo.getId().equals(Global.getUserInfo().getUid())){
                    hold.isFollowLl.setVisibility(View.GONE);
                }else{
                    hold.isFollowLl.setVisibility(View.VISIBLE);
                }
            }
            //隐藏局部分割线
            if (position == (popleVOs.size() - 1)){
                hold.line.setVisibility(View.GONE);
            }else{
                hold.line.setVisibility(View.VISIBLE);
            }
            // A blank avatar URL falls back to the bundled default avatar instead of calling the
            // image loader.
            if (StringUtil.isNotBlank(vo.getAvatar())) {
                mImageLoader.displayImage(vo.getAvatar(), hold.headIcon, Global.mDefaultOptions);
            } else {
                hold.headIcon.setImageResource(R.drawable.default_avatar);
            }
            // Tapping the avatar opens that person's page, passing the captured vo's id and roles.
            hold.headIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentManager.goPersonalPageActivity(context,vo.getId(),vo.getRoles());
                }
            });
            //判断签名是否为空
            if (StringUtil.isNotBlank(vo.getSignature())){
                // A non-blank signature is put into the R.string.desc format string. Otherwise a
                // fixed placeholder text is shown.
                hold.desc.setText(context.getResources().getString(R.string.desc, vo.getSignature()));
            }else{
                hold.desc.setText("暂无简介");
            }
            if (StringUtil.isNotBlank(vo.getName())){
                hold.name.setText(vo.getName());
            }else{
                hold.name.setText("default");
            }
            // Types 0 and 3 show the rose add button, type 1 shows the followed state, and any
            // other value shows mutual follow. The follow callbacks move between these types:
            // follow turns 0 into 1 and 3 into 2, and unfollow turns 1 into 0 and 2 into 3.
            if (vo.getType() == 0 || vo.getType() == 3 ){//加好友
                hold.isFollowLl.setBackgroundResource(R.drawable.shap_tv_yuanjiao_rose);
                hold.img.setVisibility(View.VISIBLE);
                hold.img.setImageResource(R.drawable.add_rose_follow);
                hold.isFollowTv.setText(R.string.user_friends);
                hold.isFollowTv.setTextColor(context.getResources().getColor(R.color.common_rose_red));
            }else if(vo.getType() == 1){//已关注
                hold.isFollowLl.setBackgroundResource(R.drawable.shape_tv_yuanjiao_gray);
                hold.img.setVisibility(View.VISIBLE);
                hold.img.setImageResource(R.drawable.follow_yet);
                hold.isFollowTv.setText(R.string.common_friends_added);
                hold.isFollowTv.setTextColor(context.getResources().getColor(R.color.common_gray_light_n));
            }else{//互相关注
                hold.isFollowLl.setBackgroundResource(R.drawable.shape_tv_yuanjiao_gray);
                hold.img.setVisibility(View.GONE);
                hold.isFollowTv.setText(R.string.mutual_follow);
                hold.isFollowTv.setTextColor(context.getResources().getColor(R.color.common_gray_light_n));
            }

            //关注点击事件
            hold.isFollowLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is chosen from the type at the moment of the tap, not from what
                    // was drawn. A type changed by an earlier callback therefore decides the next
                    // tap.
                    if (vo.getType() == 0 || vo.getType() == 3 ){//加好友
                        isFollow = false;
                    }else{
                        isFollow = true;
                    }
                    //取消关注
                    if (isFollow){
                        // Unfollow request for vo's id, sent with the defriend type value and the
                        // friend relation value.
                        FriendsReq req = new FriendsReq(vo.getId(),EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(),
                                ERelatType.RELAT_TYPE_FRIEND.getValue());
                        // The listener captures this row's vo and hold. On success it restyles the
                        // button, updates vo and redraws the visible rows without reloading the list.
                        HttpLoader.getDefault(MyFollowActivity.this).friends(req, new FriendsHandler(new HttpResponseListener() {
                            @Override
                            public void onResponse(int code, Object jsonObject, Object userData) {
                                switch (code) {
                                    case RESPONSE_START:
                                        showWaitDialog();
                                        LogUtil.d(tag,"取消关注");
                                        break;
                                    case RESPONSE_SUCCESS:
                                        cancelWaitDialog();
                                        // The response is assumed to be a FriendsResp, and its
                                        // Boolean data says whether the change was applied.
                                        Boolean isOK=((FriendsResp)jsonObject).getData();
                                        // On a false result this branch only closes the wait
                                        // dialog, with no toast and no change to the row.
                                        if (isOK){
                                            hold.isFollowLl.setBackgroundResource(R.drawable.shap_tv_yuanjiao_rose);
                                            hold.img.setVisibility(View.VISIBLE);
                                            hold.img.setImageResource(R.drawable.add_rose_follow);
                                            hold.isFollowTv.setTextColor(getResources().getColor(R.color.common_rose_red));
                                            hold.isFollowTv.setText(R.string.user_friends);
                                            isFollow = false;
                                            // Example: a followed row (type 1) becomes 0, so it
                                            // shows the add button. A mutual row (type 2) becomes
                                            // 3, which also shows the add button, and a later
                                            // follow tap turns it back into mutual.
                                            if (vo.getType() == 1){
                                                vo.setType(0);
                                            }else{
                                                vo.setType(3);
                                            }
                                            MyFollowAdapter.this.notifyDataSetChanged();
                                            JMiUtil.toast(MyFollowActivity.this,getResources().getString(R.string.friends_defriend_success));
                                        }
                                        break;
                                    case RESPONSE_DONE:
                                        JMiUtil.toast(MyFollowActivity.this, R.string.friends_defriend_failure, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
                                        cancelWaitDialog();
                                        break;
                                    case RESPONSE_FAIL:
                                        JMiUtil.toast(MyFollowActivity.this,getResources().getString(R.string.friends_defriend_failure));
                                        cancelWaitDialog();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, null));
                        //				加关注
                    }else if ((!isFollow)){
                        // Follow request for vo's id. It differs from the unfollow request only in
                        // the friends type value.
                        FriendsReq req = new FriendsReq(vo.getId(),EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
                                ERelatType.RELAT_TYPE_FRIEND.getValue());
                        HttpLoader.getDefault(MyFollowActivity.this).friends(req, new FriendsHandler(new HttpResponseListener() {
                            @Override
                            public void onResponse(int code, Object jsonObject, Object userData) {
                                switch (code) {
                                    case RESPONSE_START:
                                        showWaitDialog();
                                        LogUtil.d(tag,"加关注");
                                        break;
                                    case RESPONSE_SUCCESS:
                                        cancelWaitDialog();
                                        Boolean isOK=((FriendsResp)jsonObject).getData();
                                        if (isOK){
                                            // Type 3 here means the other person already follows
                                            // the viewer, so following back makes it mutual (2).
                                            // Any other type becomes 1, plain followed.
                                            if (vo.getType() == 3){
                                                hold.isFollowLl.setBackgroundResource(R.drawable.shape_tv_yuanjiao_gray);
                                                hold.img.setVisibility(View.GONE);
                                                hold.isFollowTv.setText(R.string.mutual_follow);
                                                hold.isFollowTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                                                vo.setType(2);
                                            }else{
                                                hold.isFollowLl.setBackgroundResource(R.drawable.shape_tv_yuanjiao_gray);
                                                hold.img.setVisibility(View.VISIBLE);
                                                hold.img.setImageResource(R.drawable.follow_yet);
                                                hold.isFollowTv.setText(R.string.common_friends_added);
                                                hold.isFollowTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                                                vo.setType(1);
                                            }
                                            // notifyDataSetChanged runs getView again for the
                                            // visible rows. Each row then draws from its vo's new
                                            // type, not only from the hold views changed just
                                            // above.
                                            isFollow = true;
                                            MyFollowAdapter.this.notifyDataSetChanged();
                                            JMiUtil.toast(MyFollowActivity.this, getResources().getString(R.string.add_friends_friends_success));
                                        }else{
                                            // Unlike the unfollow callback, a false result here
                                            // shows the add-failure toast.
                                            JMiUtil.toast(MyFollowActivity.this,getResources().getString(R.string.add_friends_friends_failure));
                                        }
                                        break;
                                    // As in the page load, a BaseResponse payload adds its
                                    // getMoreInfo text to the failure toast.
                                    case RESPONSE_DONE:
                                        JMiUtil.toast(MyFollowActivity.this, R.string.add_friends_friends_failure,  jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
                                        cancelWaitDialog();
                                        break;
                                    case RESPONSE_FAIL:
                                        JMiUtil.toast(MyFollowActivity.this,getResources().getString(R.string.add_friends_friends_failure));
                                        cancelWaitDialog();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }, null));
                    }
                }
            });
            // The returned view keeps its ViewHold tag, so a later getView call can reuse it
            // through the convertView branch.
            return convertView;
        }
    }

    /**
     * Holds one row's subviews so a reused row view does not need findViewById again. The follow
     * callbacks capture one instance per bound row.
     */
    class ViewHold {
        CircleImageView headIcon;
        TextView name;
        TextView desc;
        LinearLayout isFollowLl;
        ImageView img;
        TextView isFollowTv;
        View line;
    }


}
