/*
 * Shows the recommendations of one seek-purchase record as list rows. Each row shows the waiter's
 * avatar and name, taken from the whole record, and the recommendation's time, prompt, optional
 * picture, description and reply thread. updateList replaces the rows and addList appends them,
 * both from a SeekPurchaseVO's getSprList. Both also keep that VO as purchasingVO, which getView
 * reads, so one of them must run before rows are drawn. On type 1 rows the satisfaction label
 * opens a yes/no dialog that sends a SeekIsSatisfiedReq; onResponse handles the reply and, on
 * success, asks the showEditext callback to refresh. Taps on a reply or on the question label pass
 * the row's position to that same callback.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.SeekPurchaseRecommendVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SeekPurchaseVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekIsSatisfiedHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekIsSatisfiedReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekIsSatisfiedResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.SeekingISatisfactionDialog;
import com.tordevan.android.jiemi.ui.widget.CircleImageView;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own HTTP listener: each satisfaction request is sent with this adapter plus a tag of
 * 1 or 2, and onResponse uses that tag to pick the branch.
 */
public class SeekPurchaseProgressAdapter extends AbstractAdapter implements
        HttpResponseListener {

    private Context context;
    private LayoutInflater inflater;
    private List<SeekPurchaseRecommendVO> purchasingRecommendVOs;
    /**
     * One field serves every row. Each tap on a satisfaction label replaces it, and onResponse
     * cancels whichever dialog was built last.
     */
    private SeekingISatisfactionDialog confirmDialog;// 是否满意

    private ImageLoader imageLoader;
    /**
     * Holds the VO from the latest non-null updateList or addList call. getView reads the avatar
     * and name from it for every row.
     */
    private SeekPurchaseVO purchasingVO;
    /**
     * Optional callback, checked for null at each use.
     */
    private showEditext showEditext;

    public SeekPurchaseProgressAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        // Stays 0 until updateList or addList first creates the list.
        return purchasingRecommendVOs != null ? purchasingRecommendVOs.size() : 0;
    }
    /**
     * Only updateList or addList creates the list, so one of them must run before this. No
     * notifyDataSetChanged is sent here, so the caller must refresh the view.
     */
    public void clear(){
        purchasingRecommendVOs.clear();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read straight from purchasingRecommendVOs in getView, so getItem always returns
        // null and getItemId always 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * @param list 更新的数据列表
     */
    public void updateList(SeekPurchaseVO list) {
        if (purchasingRecommendVOs == null) {
            purchasingRecommendVOs = new ArrayList<SeekPurchaseRecommendVO>();
        }
        // The list is cleared even for a null argument. updateList(null) therefore empties the
        // data but sends no notifyDataSetChanged and keeps the old purchasingVO.
        purchasingRecommendVOs.clear();
        if (list != null) {
            purchasingVO = list;
            purchasingRecommendVOs.addAll(list.getSprList());
            notifyDataSetChanged();
        }
    }

    /**
     * 上拉加载你的列表数据
     * @param list SeekPurchaseVO列表
     */
    public void addList(SeekPurchaseVO list) {
        if (purchasingRecommendVOs == null) {
            purchasingRecommendVOs = new ArrayList<SeekPurchaseRecommendVO>();
        }
        // Pages add up because nothing is cleared. purchasingVO switches to the newest page's VO,
        // so all rows, older ones included, show that page's waiter.
        if (list != null) {
            purchasingVO = list;
            purchasingRecommendVOs.addAll(list.getSprList());
            notifyDataSetChanged();
        }
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated and kept as its tag for
     * reuse.
     */
    class ViewHold {
        TextView feeds;
        TextView is_satisfaction;
        TextView question;
        LinearLayout layout;
        LinearLayout product_comments;
        LinearLayout jm_reply;
        ImageView pro_img;
        ImageView square_up;
        View line;
        CircleImageView avatar;
        RelativeLayout custom_service;
        TextView name;
        TextView time;
        TextView pro_desc;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = inflater
                    .inflate(R.layout.seeking_purchasing_progress_item, null);
            hold.layout = (LinearLayout) convertView.findViewById(R.id.layout);
            hold.jm_reply = (LinearLayout) convertView.findViewById(R.id.jm_reply);
            hold.custom_service = (RelativeLayout) convertView.findViewById(R.id.custom_service);
            hold.avatar = (CircleImageView) convertView.findViewById(R.id.avatar);
            hold.name = (TextView) convertView.findViewById(R.id.name);
            hold.time = (TextView) convertView.findViewById(R.id.time);
            hold.feeds = (TextView) convertView.findViewById(R.id.feeds);
            hold.pro_img = (ImageView) convertView.findViewById(R.id.pro_img);
            hold.pro_desc = (TextView) convertView.findViewById(R.id.pro_desc);
            hold.is_satisfaction = (TextView) convertView
                    .findViewById(R.id.is_satisfaction);
            hold.question = (TextView) convertView.findViewById(R.id.question);
            hold.square_up = (ImageView) convertView.findViewById(R.id.square_up);
            hold.product_comments = (LinearLayout) convertView
                    .findViewById(R.id.product_comments);
            hold.line = convertView.findViewById(R.id.line);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        final SeekPurchaseRecommendVO seekingvo = purchasingRecommendVOs
                .get(position);
        // Copy of the row index for the reply and question click listeners to report.
        final int itemPosition = position;
        // New layout params on each bind: the first row gets a 60 px top margin and every other
        // row 30 px.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            param.topMargin = 60;
        } else {
            param.topMargin = 30;
        }
        hold.layout.setLayoutParams(param);

        if (seekingvo.getReplyList() != null && seekingvo.getReplyList().size() > 0) {
            hold.product_comments.setVisibility(View.VISIBLE);
            hold.square_up.setVisibility(View.VISIBLE);
            // A recycled row still holds the reply views of its previous item. Without this they
            // would pile up under the new ones.
            hold.product_comments.removeAllViews();
            for (int i = 0; i < seekingvo.getReplyList().size(); i++) {
                TextView text = new TextView(context);
                // Reply type 1 is labelled with the first fixed speaker name and type 2 with the
                // second. Any other type leaves the TextView empty, but it is still added.
                if (seekingvo.getReplyList().get(i).getReplyType() == 1) {
                    // The seeking_product_comment format is filled with speaker and content, then
                    // run through Html.fromHtml, so the resource string can carry markup.
                    Spanned content = Html
                            .fromHtml(context.getResources().getString(
                                    R.string.seeking_product_comment,
                                    "小蜜",
                                    seekingvo.getReplyList()
                                            .get(i).getReplyContent()));
                    text.setText(content);
                } else if (seekingvo.getReplyList().get(i)
                        .getReplyType() == 2) {
                    Spanned content = Html
                            .fromHtml(context.getResources().getString(
                                    R.string.seeking_product_comment,
                                    "我",
                                    seekingvo.getReplyList()
                                            .get(i).getReplyContent()));
                    text.setText(content);
                }
                text.setGravity(Gravity.LEFT | Gravity.TOP);
                text.setTextColor(context.getResources().getColor(R.color.common_gray_dark));
                text.setTextSize(13);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the gap between replies gets padding: 10 px below each reply except the
                // last, which gets 0.
                if (i == seekingvo.getReplyList().size() - 1) {
                    text.setPadding(0, 0, 0, 0);
                } else {
                    text.setPadding(0, 0, 0, 10);
                }
                text.setLayoutParams(lp);
                hold.product_comments.addView(text);
                // A tap on a reply does the same as a tap on the question label: it hands this
                // row's position to showEditext.
                text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showEditext != null) {
                            showEditext.showEditext(itemPosition);
                        }
                    }
                });
            }
        } else {
            // Both views are hidden so a recycled row doesn't keep showing the thread and arrow of
            // an item with replies.
            hold.product_comments.setVisibility(View.GONE);
            hold.square_up.setVisibility(View.GONE);
        }

        // 设置头像
        if (StringUtil.isBlank(purchasingVO.getJmWaiterUserImg())) {
            hold.avatar.setImageResource(R.drawable.default_head);
        } else {
            String headUrl = ImageUtils.getSmallImageUrl(purchasingVO.getJmWaiterUserImg(), "/w/140");
            mImageLoader.displayImage(headUrl, hold.avatar, Global.mDefaultOptions);
        }
        // 设置name
        if (StringUtil.isNotBlank(purchasingVO.getJmWaiterName())) {
            hold.name.setText(purchasingVO.getJmWaiterName());
        }

        hold.time.setText(DateUtils.getTimeBykm(seekingvo.getCreatedAt()));
        hold.feeds.setText(seekingvo.getWaiterPrompt());
        // The product picture and its divider line are shown or hidden together.
        if (StringUtil.isNotBlank(seekingvo.getImgUrl())) {
            hold.pro_img.setVisibility(View.VISIBLE);
            hold.line.setVisibility(View.VISIBLE);
            imageLoader.displayImage(seekingvo.getImgUrl(), hold.pro_img);
        } else {
            hold.pro_img.setVisibility(View.GONE);
            hold.line.setVisibility(View.GONE);
        }
        if (StringUtil.isNotBlank(seekingvo.getDescription())) {
            hold.pro_desc.setVisibility(View.VISIBLE);
            hold.pro_desc.setText(seekingvo.getDescription());
        } else {
            hold.pro_desc.setVisibility(View.GONE);
        }
        // Type 2 hides the label and clears the jm_reply listener so a recycled type 1 row's
        // product link doesn't linger. Type 1 shows the label worded by isSatisfied: 0, 1 or 2.
        // Other types leave these views as the recycled row had them.
        if (seekingvo.getType() == 2) {
            hold.is_satisfaction.setVisibility(View.GONE);
            hold.jm_reply.setOnClickListener(null);
        } else if (seekingvo.getType() == 1) {
            hold.is_satisfaction.setVisibility(View.VISIBLE);
            if (seekingvo.getIsSatisfied() == 0) {
                hold.is_satisfaction.setText(context
                        .getString(R.string.is_satisfaction));
            } else if (seekingvo.getIsSatisfied() == 1) {// 满意
                hold.is_satisfaction.setText(context
                        .getString(R.string.satisfaction_tv));
            } else if (seekingvo.getIsSatisfied() == 2) {// 不满意
                hold.is_satisfaction.setText(context
                        .getString(R.string.unsatisfy_tv));
            }

            // A new dialog is built on every tap, even when it will not be shown, and stored in
            // the shared confirmDialog field.
            hold.is_satisfaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog = new SeekingISatisfactionDialog(context,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // 是
                                    SeekIsSatisfiedReq req = new SeekIsSatisfiedReq(
                                            seekingvo.getId(), 1);
                                    HttpLoader
                                            .getDefault(context)
                                            .getSeekingIsSatisfiedReq(
                                                    req,
                                                    new SeekIsSatisfiedHandler(
                                                            SeekPurchaseProgressAdapter.this,
                                                            1));
                                }
                            }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // 否
                            SeekIsSatisfiedReq req = new SeekIsSatisfiedReq(
                                    seekingvo.getId(), 2);
                            HttpLoader
                                    .getDefault(context)
                                    .getSeekingIsSatisfiedReq(
                                            req,
                                            new SeekIsSatisfiedHandler(
                                                    SeekPurchaseProgressAdapter.this,
                                                    2));
                        }
                    });
                    // The dialog opens only while the recommendation is still unanswered
                    // (isSatisfied 0). Once it is answered, the tap does nothing visible.
                    if (seekingvo.getIsSatisfied() == 0)
                        confirmDialog.show();
                }
            });

            hold.jm_reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the product detail screen for this recommendation's product, with
                    // false and "40" as the other arguments.
                    IntentManager.goProductDetailActivity(context, seekingvo.getProductId(), false, "40");
                }
            });
        }
        // The product picture is made square at screen width minus 120 px, so a 1080 px wide
        // screen gives 960×960. This runs on every bind, even when the picture is hidden.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = hold.pro_img.getLayoutParams();
        params.width = screenWidth - 120;
        params.height = screenWidth - 120;
        hold.pro_img.setLayoutParams(params);
        hold.question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showEditext != null) {
                    showEditext.showEditext(itemPosition);
                }
            }
        });
        return convertView;
    }

    /**
     * Callback implemented by the host screen: showEditext(position) runs on reply and question
     * taps, and refresh() runs after the server accepts a satisfaction answer.
     */
    public interface showEditext {
        void showEditext(int position);
        void refresh();
    }

    public void setShowEditext(showEditext showEditext) {
        this.showEditext = showEditext;
    }


    /**
     * obj is cast to Integer: 1 is the yes path and 2 is the no path. A null obj gives type 0, and
     * then nothing runs, not even cancelling the wait dialog. code 1 carries a
     * SeekIsSatisfiedResp. Values 2 and 3 show the failure toast with any BaseResponse moreInfo,
     * and 4 shows the network-unavailable toast.
     */
    public void onResponse(int code, Object jsonObject, Object obj) {
        int type = 0;
        if (obj != null) {
            type = (Integer) obj;
        }
        // Both branches handle codes the same way. They differ only in the toast shown when the
        // server accepts the answer.
        if (type == 1) {// 回复是
            switch (code) {
                case HttpResponseListener.RESPONSE_SUCCESS:
                    // The wait dialog is cancelled in each handled code before anything else.
                    DialogUtil.cancelWaitDialog();
                    SeekIsSatisfiedResp resp = (SeekIsSatisfiedResp) jsonObject;
                    // A true result closes the dialog, thanks the user and asks the host to
                    // refresh, which is the only way the row's label changes. A false result
                    // closes the dialog and shows the generic failure toast.
                    boolean result = resp.getData();
                    if (result) {
                        confirmDialog.cancel();
                        JMiUtil.toast(context, R.string.satisfaction_thanks);
                        if (showEditext!=null) {
                            showEditext.refresh();
                        }
                    } else {
                        confirmDialog.cancel();
                        JMiUtil.toast(context, R.string.fail);
                    }

                    break;

                // moreInfo stays "" unless the payload is a BaseResponse. In this case and the
                // failure case the satisfaction dialog is not cancelled, so it stays open.
                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    String moreInfo = "";
                    if (jsonObject instanceof BaseResponse) {
                        BaseResponse baseResponse = (BaseResponse) jsonObject;
                        moreInfo = baseResponse.getMoreInfo();
                    }
                    JMiUtil.toast(context, R.string.fail, moreInfo);
                    break;

                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    String moreInfo1 = "";
                    if (jsonObject instanceof BaseResponse) {
                        BaseResponse baseResponse = (BaseResponse) jsonObject;
                        moreInfo1 = baseResponse.getMoreInfo();
                    }
                    JMiUtil.toast(context, R.string.fail, moreInfo1);
                    break;
                // A network error only cancels the wait dialog and toasts. The satisfaction dialog
                // stays open.
                case HttpResponseListener.RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(context, R.string.common_network_unavaiable);
                    break;

                default:
                    break;
            }
        } else if (type == 2) {// 回复否
            // Same handling as the "yes" branch, except that an accepted answer shows the
            // unsatisfy toast.
            switch (code) {
                case HttpResponseListener.RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    SeekIsSatisfiedResp resp = (SeekIsSatisfiedResp) jsonObject;
                    boolean result = resp.getData();
                    if (result) {
                        confirmDialog.cancel();
                        JMiUtil.toast(context, R.string.unsatisfy);
                        if (showEditext!=null) {
                            showEditext.refresh();
                        }
                    } else {
                        confirmDialog.cancel();
                        JMiUtil.toast(context, R.string.fail);
                    }

                    break;

                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    String moreInfo = "";
                    if (jsonObject instanceof BaseResponse) {
                        BaseResponse baseResponse = (BaseResponse) jsonObject;
                        moreInfo = baseResponse.getMoreInfo();
                    }
                    JMiUtil.toast(context, R.string.fail, moreInfo);
                    break;

                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    String moreInfo1 = "";
                    if (jsonObject instanceof BaseResponse) {
                        BaseResponse baseResponse = (BaseResponse) jsonObject;
                        moreInfo1 = baseResponse.getMoreInfo();
                    }
                    JMiUtil.toast(context, R.string.fail, moreInfo1);
                    break;
                case HttpResponseListener.RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(context, R.string.common_network_unavaiable);
                    break;

                default:
                    break;
            }
        }

    }
}
