/*
 * Lists the tags of category TAG_TYPE for the current user as text rows showing "# name", product
 * and fan counts and a relation toggle. Every onResume sends a list request, and its reply,
 * matched by request code in onResponse, replaces the data in InterestTagAdapter. Tapping a row
 * opens the single tag page. Tapping the toggle sends an edit request; when the server answers
 * true, the button's text and color and the TagVO's relat flag flip in place. The right nav button
 * is created hidden and onNavRight does nothing.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.TagVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestDataHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestDataReq;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestDataResp;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestRelatLabelReq;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestRelatLabelResp;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestRelatlabelHandler;
import com.tordevan.android.jiemi.ui.adapter.AbstractAdapter;
import com.tordevan.android.jiemi.ui.widget.ReboundListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

public class
        InterestTagsActivity extends BaseActivity implements BaseActivity.OnNavRightListener {
    /**
     * Request code for the list request, checked against userData in onResponse.
     */
    private static final int GET_INTEREST_TAG_DATA = 1011;
    /**
     * Tag category sent with the list and edit requests and passed to the tag page on row taps.
     */
    private static final int TAG_TYPE = 1;
    private InterestTagAdapter mAdapter;

    @Override
    protected void initTop() {
        // 显示返回按钮
        enableBack(true);
        enableNormalTitle(true, R.string.interest_tags_title);
        // The right nav is disabled here; the listener is still registered, and its handler is
        // empty.
        enableRightNav(false, R.string.interest_add);
        setOnNavRightListener(this);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_interest_data_list);
    }

    @Override
    protected void initViews() {
        ReboundListView list = (ReboundListView) findViewById(R.id.interest_list);
        // Starts with a null list, so getCount is 0 until the first successful reply arrives.
        mAdapter = new InterestTagAdapter(this, null);
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-sent on every resume, so changes to relations are reloaded from the server whenever
        // the screen returns.
        InterestDataReq req = new InterestDataReq(TAG_TYPE, Global.getUserInfo().getUid());
        HttpLoader.getDefault(this).getInterestDataList(req, new InterestDataHandler(this, GET_INTEREST_TAG_DATA));
    }

    @Override
    public void onResponse(int status, Object jsonObject, Object userData) {
        // userData must be a non-null Integer for the unboxing; replies with other codes are
        // neither handled nor passed to super.
        if ((Integer) userData == GET_INTEREST_TAG_DATA) {
            switch (status) {
                case RESPONSE_START:
                    enableFailure(true, false);
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    enableFailure(false, false);
                    List<TagVO> data = ((InterestDataResp) jsonObject).getData();
                    // The returned list replaces the adapter's list by reference; a null list
                    // shows zero rows.
                    mAdapter.refresh(data);
                    break;
                case RESPONSE_DONE:
                    cancelWaitDialog();
                    enableFailure(true, true);
                    // The DONE toast adds the server's extra info when the payload is a
                    // BaseResponse, else an empty string.
                    JMiUtil.toast(this, R.string.interest_list_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    enableFailure(true, true);
                    JMiUtil.toast(this, R.string.interest_list_failure);
                    break;
                // Unlike the FAIL and DONE branches, this one makes no wait-dialog call.
                case RESPONSE_ERROR:
                    enableFailure(true, true);
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
                default:
                    super.onResponse(status, jsonObject, userData);
                    break;
            }
        }
    }

    @Override
    public void onNavRight() {

    }

    /**
     * Binds TagVO rows by position. getItem returns null and getItemId returns 0 for every row, so
     * any code needing the row's data must read mLstTagVO.
     */
    class InterestTagAdapter extends AbstractAdapter{
        private List<TagVO> mLstTagVO;
        private LayoutInflater mInflater;
        private Context mContext;

        public InterestTagAdapter(Context context, List<TagVO> lst) {
            mContext = context;
            mInflater = LayoutInflater.from(context);
            mLstTagVO = lst;
        }

        /**
         * Swaps the list reference and redraws; there is no merge with earlier data.
         */
        public void refresh(List<TagVO> lst){
            mLstTagVO = lst;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mLstTagVO == null ? 0 : mLstTagVO.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its views are cached in a holder stored as the view's tag;
            // a recycled row gets its holder back from that tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.layout_interest_tags_item, null);
                holder = new ViewHolder();
                holder.mLlRoot = (RelativeLayout) convertView.findViewById(R.id.interest_tags_root);
                holder.mTagName = (TextView) convertView.findViewById(R.id.tv_tag_name);
                holder.mFeedsNum = (TextView) convertView.findViewById(R.id.tv_products_num);
                holder.mfansNum = (TextView) convertView.findViewById(R.id.tv_fans_num);
                holder.mAtt = (TextView) convertView.findViewById(R.id.tv_att);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The row is bound from the list by position; getCount keeps position inside the
            // list's size.
            final TagVO tagVo = mLstTagVO.get(position);
            // The name is shown with a "# " prefix, for example a tag named travel is shown as "#
            // travel".
            holder.mTagName.setText("# " + tagVo.getTagName());
            holder.mFeedsNum.setText(String.valueOf(tagVo.getProducts()));
            holder.mfansNum.setText(String.valueOf(tagVo.getFans()));

            // Related shows the related text in gray, and unrelated shows the unrelated text in
            // rose red. Only text and color change here, and the edit reply below uses the same
            // pairs.
            if(tagVo.getRelat()){
                holder.mAtt.setText(R.string.interest_relat);
                holder.mAtt.setTextColor(getResources().getColor(R.color.common_gray_middle));
            }else {
                holder.mAtt.setText(R.string.interest_unrelat);
                holder.mAtt.setTextColor(getResources().getColor(R.color.common_rose_red));;
            }

            // Set again on every bind so a recycled row opens the single tag page for the tag it
            // now shows.
            holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentManager.goSingPageActivity(InterestTagsActivity.this, TAG_TYPE, tagVo.getTagName(), tagVo.getTagId());
                }
            });
            // Final alias of the holder, so the anonymous reply listener can restyle this row's
            // button.
            final ViewHolder holder1 = holder;
            holder.mAtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends TAG_TYPE and the tag id with null userData. Only SUCCESS, DONE and
                    // FAIL are handled, so START and ERROR pass silently.
                    HttpLoader.getDefault(InterestTagsActivity.this).editInterestRelat(
                            new InterestRelatLabelReq(TAG_TYPE, tagVo.getTagId()),
                            new InterestRelatlabelHandler(new HttpResponseListener() {
                                @Override
                                public void onResponse(int status, Object jsonObject, Object userData) {
                                    switch (status) {
                                        case RESPONSE_SUCCESS:
                                            boolean data = ((InterestRelatLabelResp) jsonObject)
                                                    .getData();
                                            if (data) {
                                                int resId;
                                                // The decision uses the flag from before the change.
                                                // Related becomes unrelated with the
                                                // defriend-success text, and unrelated becomes
                                                // related with the add-success text; the flag is
                                                // updated so later rebinds keep the new state.
                                                if (tagVo.getRelat()) {
                                                    holder1.mAtt
                                                            .setText(R.string.interest_unrelat);
                                                    holder1.mAtt.setTextColor(getResources()
                                                            .getColor(R.color.common_rose_red));
                                                    tagVo
                                                            .setRelat(false);
                                                    resId = R.string.friends_defriend_success;
                                                } else {
                                                    holder1.mAtt
                                                            .setText(R.string.interest_relat);
                                                    holder1.mAtt.setTextColor(getResources()
                                                            .getColor(R.color.common_gray_middle));
                                                    tagVo
                                                            .setRelat(true);
                                                    resId = R.string.add_friends_friends_success;
                                                }
                                                // Rebinds the visible rows from their TagVO flags,
                                                // so each row matches its own tag even if this one
                                                // was recycled while waiting.
                                                InterestTagAdapter.this.notifyDataSetChanged();
                                                JMiUtil.toast(InterestTagsActivity.this, resId);
                                            } else {
                                                // On a false reply the flag is unchanged, so it
                                                // still shows which action failed: removal when
                                                // related, adding otherwise.
                                                JMiUtil.toast(InterestTagsActivity.this,
                                                        tagVo.getRelat() ?
                                                                R.string.friends_defriend_failure :
                                                                R.string.add_friends_friends_failure);
                                            }
                                            break;
                                        case RESPONSE_DONE:
                                            // Same failure text choice, plus the server's extra
                                            // info when the payload is a BaseResponse.
                                            JMiUtil.toast(InterestTagsActivity.this,
                                                    tagVo.getRelat() ?
                                                            R.string.friends_defriend_failure :
                                                            R.string.add_friends_friends_failure,
                                                    jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                                            .getMoreInfo() : "");
                                            break;
                                        case RESPONSE_FAIL:
                                            JMiUtil.toast(InterestTagsActivity.this,
                                                    tagVo.getRelat() ?
                                                            R.string.friends_defriend_failure :
                                                            R.string.add_friends_friends_failure);
                                            break;
                                    }
                                }
                            }, null));
                }
            });
            return convertView;
        }
    }

    /**
     * Caches one row's views; this screen's rows have no image view, unlike the nation screen's
     * holder.
     */
    class ViewHolder{
        public RelativeLayout mLlRoot;
        public TextView mTagName;
        public TextView mAtt;
        public TextView mFeedsNum;
        public TextView mfansNum;
    }
}
