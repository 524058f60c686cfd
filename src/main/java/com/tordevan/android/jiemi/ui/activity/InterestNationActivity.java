/*
 * Lists the tags of category TAG_TYPE for the current user, one row per TagVO with image, name,
 * product and fan counts and a relation toggle. Every onResume sends a list request, and its reply
 * returns to onResponse by request code and goes to InterestNationAdapter through refresh. Tapping
 * a row opens the country page for that tag. Tapping the toggle sends an edit request; when the
 * server answers true, the button look and the TagVO's relat flag both flip in place. The right
 * nav button opens CountryWallActivity.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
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
import com.tordevan.android.jiemi.ui.widget.RoundImageView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class InterestNationActivity extends BaseActivity implements BaseActivity.OnNavRightListener {
    /**
     * Request code for the list request, compared against userData in onResponse.
     */
    private static final int GET_INTEREST_NATION_DATA = 1015;
    /**
     * Tag category sent with both the list and edit requests and passed to the country page on row
     * taps.
     */
    private static final int TAG_TYPE = 3;
    /**
     * Created once in initViews and reused; onResponse only swaps its list.
     */
    private InterestNationAdapter mAdapter;

    @Override
    protected void initTop() {
        // 显示返回按钮
        enableBack(true);
        enableNormalTitle(true, R.string.interest_nation_title);
        // Unlike the tags screen, the right nav is shown here and leads to CountryWallActivity via
        // onNavRight.
        enableRightNav(true, R.string.interest_add);
        setOnNavRightListener(this);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_interest_data_list);
    }

    @Override
    protected void initViews() {
        ReboundListView list = (ReboundListView) findViewById(R.id.interest_list);
        // The null list makes getCount return 0, so the list is empty until the first successful
        // reply.
        mAdapter = new InterestNationAdapter(this, null);
        list.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including the return from CountryWallActivity, so the rows reflect
        // the server's state each time the screen comes back.
        InterestDataReq req = new InterestDataReq(TAG_TYPE, Global.getUserInfo().getUid());
        HttpLoader.getDefault(this).getInterestDataList(req, new InterestDataHandler(this, GET_INTEREST_NATION_DATA));
    }

    @Override
    public void onResponse(int status, Object jsonObject, Object userData) {
        // userData must be a non-null Integer for the unboxing; replies with other codes are
        // ignored and not passed to super.
        if ((Integer) userData == GET_INTEREST_NATION_DATA) {
            switch (status) {
                case RESPONSE_START:
                    enableFailure(true, false);
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    // On success the failure state is cleared before the rows are replaced with
                    // the returned tags.
                    enableFailure(false, false);
                    List<TagVO> lst = ((InterestDataResp) jsonObject).getData();
                    mAdapter.refresh(lst);
                    break;
                case RESPONSE_DONE:
                    cancelWaitDialog();
                    enableFailure(true, true);
                    // The failure toast carries the server's extra info only when the payload is a
                    // BaseResponse.
                    JMiUtil.toast(this, R.string.interest_list_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    enableFailure(true, true);
                    JMiUtil.toast(this, R.string.interest_list_failure);
                    break;
                // This branch shows no wait-dialog call, unlike the FAIL and DONE branches.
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
        Intent intent = new Intent(this, CountryWallActivity.class);
        startActivity(intent);
        // Uses the in_from_left and out_to_left animation resources for the transition instead of
        // the default one.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_left);
    }

    /**
     * Binds TagVO rows by position from mLstTagVO. Item lookup through getItem and getItemId
     * yields nothing useful, so the data is read straight from the list.
     */
    class InterestNationAdapter extends AbstractAdapter{
        private List<TagVO> mLstTagVO;
        private LayoutInflater mInflater;

        public InterestNationAdapter(Context context, List<TagVO> lst){
            mInflater = LayoutInflater.from(context);
            mLstTagVO = lst;
        }

        /**
         * Keeps the caller's list reference as given; null is allowed and shows zero rows.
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
            // Always null, so anything that asks the adapter for an item gets no TagVO; row data
            // comes from mLstTagVO instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled. A new row is inflated and its views are cached in a ViewHolder
            // set as its tag; a reused row gets its holder back from that tag. Every field below
            // must be rebound on each call.
            if(convertView == null){
                convertView = mInflater.inflate(R.layout.layout_interest_nation_item, null);
                holder = new ViewHolder();
                holder.mRlRoot = (RelativeLayout) convertView.findViewById(R.id.interest_nation_root);
                holder.mTagImage = (RoundImageView) convertView.findViewById(R.id.riv_nation_image);
                holder.mTagName = (TextView) convertView.findViewById(R.id.tv_tag_name);
                holder.mAtt = (TextView) convertView.findViewById(R.id.tv_att);
                holder.mFeedsNum = (TextView) convertView.findViewById(R.id.tv_products_num);
                holder.mFansNum = (TextView) convertView.findViewById(R.id.tv_fans_num);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            // position is below getCount, which is non-zero only when mLstTagVO is non-null, so
            // this get stays in range.
            final TagVO tagVo = mLstTagVO.get(position);
            holder.mFansNum.setText(String.valueOf(tagVo.getFans()));
            holder.mFeedsNum.setText(String.valueOf(tagVo.getProducts()));
            holder.mTagName.setText(tagVo.getTagName());
            // A blank image name falls back to the bundled default drawable instead of building a
            // URL from nothing.
            if (StringUtil.isBlank(tagVo.getTagImage())) {
                holder.mTagImage.setImageResource(R.drawable.img_default);
            } else {
                // ImageUtils derives a small-image URL from the tag image with the "/w/70"
                // argument, and the loader fills the view using Global's default display options.
                String headUrl = ImageUtils.getSmallImageUrl(tagVo.getTagImage(), "/w/70");
                mImageLoader.displayImage(headUrl, holder.mTagImage, Global.mDefaultOptions);
            }

            // The button has two looks. When relat is true it shows the related text in gray on
            // the default shape; when false it shows the unrelated text in white on the nation
            // shape. The edit reply below sets the same pairs, so the two places must stay in
            // step.
            if(mLstTagVO.get(position).getRelat()){
                holder.mAtt.setText(R.string.interest_relat);
                holder.mAtt.setTextColor(getResources().getColor(R.color.common_gray_middle));
                holder.mAtt.setBackground(getResources().getDrawable(R.drawable.shape_logistics_service_default));
            }else{
                holder.mAtt.setText(R.string.interest_unrelat);
                holder.mAtt.setTextColor(getResources().getColor(R.color.common_white));
                holder.mAtt.setBackground(getResources().getDrawable(R.drawable.shape_nation_relat));
            }

            // Listeners are set on every bind so a recycled row opens the tag now bound to it, not
            // the one it showed before.
            holder.mRlRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentManager.goCountryPageActivity(InterestNationActivity.this, TAG_TYPE, tagVo.getTagName(), tagVo.getTagId());
                }
            });
            // Final alias of the holder, used by the anonymous reply listener to restyle this
            // row's button.
            final ViewHolder holder1 = holder;
            holder.mAtt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request carries TAG_TYPE and the tag id, and the listener is given null
                    // userData. Only SUCCESS, DONE and FAIL are handled, so START and ERROR
                    // produce no feedback.
                    HttpLoader.getDefault(InterestNationActivity.this).editInterestRelat(
                            new InterestRelatLabelReq(TAG_TYPE, tagVo.getTagId()),
                            new InterestRelatlabelHandler(new HttpResponseListener() {
                                @Override
                                public void onResponse(int status, Object jsonObject, Object userData) {
                                    switch (status) {
                                        case RESPONSE_SUCCESS:
                                            boolean data = ((InterestRelatLabelResp) jsonObject)
                                                    .getData();
                                            // Both the button and the tag's flag flip, so a later
                                            // rebind of this tag shows the new state.
                                            if (data) {
                                                int resId;
                                                // The branch uses the flag from before the change.
                                                // Related turns into the unrelated look with the
                                                // defriend-success text; unrelated turns into the
                                                // related look with the add-success text.
                                                if (tagVo.getRelat()) {
                                                    holder1.mAtt
                                                            .setText(R.string.interest_unrelat);
                                                    holder1.mAtt.setTextColor(getResources()
                                                            .getColor(R.color.common_white));
                                                    holder1.mAtt.setBackground(getResources().getDrawable(R.drawable.shape_nation_relat));
                                                    tagVo
                                                            .setRelat(false);
                                                    resId = R.string.friends_defriend_success;
                                                } else {
                                                    holder1.mAtt
                                                            .setText(R.string.interest_relat);
                                                    holder1.mAtt.setTextColor(getResources()
                                                            .getColor(R.color.common_gray_middle));
                                                    holder1.mAtt.setBackground(getResources().getDrawable(R.drawable.shape_logistics_service_default));
                                                    tagVo
                                                            .setRelat(true);
                                                    resId = R.string.add_friends_friends_success;
                                                }
                                                // Rebinds all visible rows from their TagVO flags,
                                                // so if this row was recycled while the request was
                                                // pending, each row still ends up matching its own
                                                // tag.
                                                InterestNationAdapter.this.notifyDataSetChanged();
                                                JMiUtil.toast(InterestNationActivity.this, resId);
                                            } else {
                                                // A false reply leaves the flag unchanged, so it
                                                // still tells which action was attempted: related
                                                // means removal failed, otherwise adding failed.
                                                JMiUtil.toast(InterestNationActivity.this,
                                                        tagVo.getRelat() ?
                                                                R.string.friends_defriend_failure :
                                                                R.string.add_friends_friends_failure);
                                            }
                                            break;
                                        case RESPONSE_DONE:
                                            // Same choice of failure text as above, followed by
                                            // the server's extra info when available.
                                            JMiUtil.toast(InterestNationActivity.this,
                                                    tagVo.getRelat() ?
                                                            R.string.friends_defriend_failure :
                                                            R.string.add_friends_friends_failure,
                                                    jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                                            .getMoreInfo() : "");
                                            break;
                                        case RESPONSE_FAIL:
                                            JMiUtil.toast(InterestNationActivity.this,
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
     * Holds one row's views so getView can skip findViewById on recycled rows.
     */
    class ViewHolder{
        public RoundImageView mTagImage;
        public TextView mTagName;
        public TextView mAtt;
        public TextView mFansNum;
        public TextView mFeedsNum;
        public RelativeLayout mRlRoot;
    }
}
