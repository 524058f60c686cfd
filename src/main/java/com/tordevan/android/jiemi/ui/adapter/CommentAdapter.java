/*
 * Backs a comment list: each row shows the commenter's avatar, name, time and text, and replies
 * also get a link to the replied-to user. A long press records the comment in tempVO and offers
 * deletion only when the current user owns the commented item (mOwnerId) or wrote the comment.
 * Confirming sends a delete request built from tempVO and type, and the answer comes back through
 * onResponse. There it drives the wait dialog, reports the result to the listener and drops the
 * deleted comment from datas. Rows that are tapped and belong to other users are passed to
 * onCommentSelected.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.SmileUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.DelCommentHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DelCommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DelCommentResq;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends AbstractAdapter implements HttpResponseListener {

    /**
     * Stays null until addItem, addDataList or updateList creates it, and getCount reports 0
     * meanwhile.
     */
    private List<CommentVO> datas = null;

    private Activity context;

    /**
     * Only stored and returned through its getter and setter here.
     */
    private CommentVO mCommentVO;

    private onCommentOperateListener mListener;

    /**
     * When blank, showOptDailog never opens the delete dialog, even for the current user's own
     * comments.
     */
    private String mOwnerId = "";

    /**
     * Sent with every delete request as the second argument of DelCommentReq.
     */
    private int type;

    // 删除评论确认框
    private ConfirmDialog delDialog;
    /**
     * Comment from the latest long press; the confirm listener reads its id for the request, and
     * onResponse reads it again to find the row to remove.
     */
    private CommentVO tempVO;
    /**
     * Given to DelCommentHandler and compared with userData in onResponse to recognise delete
     * responses.
     */
    private static final int REQUEST_DELCOMMENT = 0;

    public CommentAdapter(Activity context) {
        this.context = context;
    }

    public CommentAdapter(Activity context, String ownerId) {
        this.context = context;
        mOwnerId = ownerId;
    }

    /**
     * @param ownerId the ownerId to set
     */
    public void setownerId(String ownerId) {
        this.mOwnerId = ownerId;
    }

    /**
     * @return the datas
     */
    public List<CommentVO> getDatas() {
        return datas;
    }

    public void setType(int ty) {
        this.type = ty;
    }

    /**
     * onCommentSelected fires when a row of another user's comment is tapped; delComment receives
     * the server's result flag.
     */
    public static interface onCommentOperateListener {
        void onCommentSelected(CommentVO vo);

        void delComment(boolean isSuccess);
    }

    /**
     * @param listener the listener to set
     */
    public void setOnCommentSelectedListener(onCommentOperateListener listener) {
        mListener = listener;
    }

    /**
     * @return the mCommentVO
     */
    public CommentVO getCommentVO() {
        return mCommentVO;
    }

    /**
     * @param mCommentVO the mCommentVO to set
     */
    public void setCommentVO(CommentVO mCommentVO) {
        this.mCommentVO = mCommentVO;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public CommentVO getItem(int pos) {
        // Returns null for a missing or empty list; otherwise pos must be a valid index.
        return (datas != null && datas.size() > 0) ? datas.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    /**
     * Prepends, so the newest comment is at index 0; a null item still creates the list but
     * triggers no redraw.
     */
    public void addItem(CommentVO item) {
        if (datas == null) {
            datas = new ArrayList<CommentVO>();
        }
        if (item != null) {
            datas.add(0, item);
            LogUtil.d(tag, " datas.add(0,item)=====" + datas.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after existing rows; a null or empty list changes nothing and skips the redraw.
     */
    public void addDataList(List<CommentVO> itemList) {
        if (datas == null) {
            datas = new ArrayList<CommentVO>();
        }
        if (itemList != null && itemList.size() > 0) {
            datas.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike clearAll, does not call notifyDataSetChanged.
     */
    public void clearData() {
        if (datas != null) {
            datas.clear();
        }

    }

    /**
     * Copies the entries into the adapter's own list; a null argument leaves the current rows
     * untouched.
     */
    public void updateList(List<CommentVO> list) {
        if (datas == null) {
            datas = new ArrayList<CommentVO>();
        }
        if (list != null) {
            datas.clear();
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        ViewHolder holder;
        LogUtil.d(tag, "CommentAdapter getView , position:" + position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_item_comment, null);
            holder = new ViewHolder();
            holder.rivHeadIcon = (ImageView) convertView.findViewById(R.id.head_icon);
            holder.tvFromTo = (TextView) convertView.findViewById(R.id.from_to);
            holder.tvTime = (TextView) convertView.findViewById(R.id.comment_time);
            holder.tvContent = (TextView) convertView.findViewById(R.id.comment);
            holder.layout_root = (LinearLayout) convertView.findViewById(R.id.product_detail_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Row listeners are set again on each bind, so a recycled row acts on the comment now
        // shown.
        final CommentVO commentVO = getItem(position);
        if (commentVO != null) {
            if (!StringUtil.isBlank(commentVO.getAvatar())) {
                JMiUtil.recyleBtimap(holder.rivHeadIcon);
                mImageLoader.displayImage(commentVO.getAvatar(), holder.rivHeadIcon, Global.mDefaultOptions);
            } else {
                holder.rivHeadIcon.setImageResource(R.drawable.default_head);
            }
            holder.rivHeadIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IntentManager.goPersonalPageActivity(context, commentVO.getUserId(), commentVO.getRoles());

                }
            });
            // Names are HTML-escaped before Html.fromHtml, so characters such as '<' in user text
            // appear literally instead of being parsed as markup.
            holder.tvFromTo.setText(Html.fromHtml(context.getString(R.string.product_comment_title, htmlEncode(commentVO.getName()), "")));
            holder.tvTime.setText(JMiUtil.format(context, commentVO.getCreatedAt()));

            // Reply branch: taken only when replyid is non-null and non-empty.
            if (commentVO.getReplyid() != null && !"".equals(commentVO.getReplyid())) {
                String replyString = context.getResources().getString(R.string.product_comment_reply_content, htmlEncode(commentVO.getReplyname()), htmlEncode(commentVO.getContent()));
                Spanned content = Html.fromHtml(replyString);
                holder.tvContent.setText(content);
                holder.tvContent.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        showOptDailog(commentVO);
                        return false;
                    }
                });
                // A movement method makes the TextView store its text as a Spannable, which the
                // instanceof check below relies on, and it lets ClickableSpan clicks fire.
                holder.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableStringBuilder style;

                CharSequence text = holder.tvContent.getText();
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) holder.tvContent.getText();
                    // Ranges are read from sp rather than style, because style loses all spans in
                    // the next steps.
                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                    style = new SpannableStringBuilder(text);
                    style.clearSpans();// should clear old spans
                    // Each URLSpan becomes a MyURLSpan over the same range, carrying replyid, so a
                    // tap opens that user's page instead of following the URL.
                    for (URLSpan url : urls) {
                        MyURLSpan myURLSpan = new MyURLSpan(commentVO.getReplyid());
                        style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // Emoticon replacement runs after the link spans are placed and works on the
                    // rebuilt builder.
                    sp = SmileUtils.getSmiledText(context, style);
                    holder.tvContent.setText(sp, TextView.BufferType.SPANNABLE);
                }
            } else {
                Spannable sp = SmileUtils.getSmiledText(context, commentVO.getContent());
                holder.tvContent.setText(sp, TextView.BufferType.SPANNABLE);
                // A row last used for a reply keeps its link handling and long-press listener;
                // both are dropped so touches on the text reach the row, as on a new row.
                holder.tvContent.setMovementMethod(null);
                holder.tvContent.setOnLongClickListener(null);
                holder.tvContent.setLongClickable(false);
            }

            // Returning true consumes the long press so no click follows it.
            holder.layout_root.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    showOptDailog(commentVO);
                    return true;
                }
            });
            holder.layout_root.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Notifies only when userId is null or differs from the current uid, and is
                    // not "". A null userId passes because "".equals(null) is false; the user's
                    // own comment gives no callback.
                    if ((commentVO.getUserId() == null || !Global.getUserInfo().getUid().equals(commentVO.getUserId()))
                            && !("").equals(commentVO.getUserId())) {
                        if (mListener != null) {
                            mListener.onCommentSelected(commentVO);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Null-tolerant wrapper, because TextUtils.htmlEncode takes a non-null string.
     */
    private static String htmlEncode(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    private void showOptDailog(CommentVO commentVO) {
        // Recorded before the permission check, so tempVO changes even when no dialog opens.
        tempVO = commentVO;
        String commentId = commentVO.getUserId();
        // Example: mOwnerId "" fails isNotBlank at once; with mOwnerId set, either owner or author
        // matching Global.getUserId() opens the dialog.
        if (StringUtil.isNotBlank(mOwnerId) && (mOwnerId.equals(Global.getUserId()) || (commentId != null && commentId.equals(Global.getUserId())))) {
            showDeleteDialog();
        }
    }

    /**
     * 显示删除评论对话框
     */
    private void showDeleteDialog() {
        String[] itemOpt = this.context.getResources().getStringArray(R.array.comment_common_option);
        AlertDialog.Builder mDialog = new AlertDialog.Builder(this.context, AlertDialog.THEME_HOLO_LIGHT);
        // Only option index 0 is handled, by opening a confirmation; other items just close the
        // list.
        mDialog.setItems(itemOpt, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                case 0:
                    delDialog = new ConfirmDialog(context, okDelListener, cancelDelListener, context.getResources().getString(R.string.comment_delete_ask));
                    delDialog.show();
                    break;
                }
            }
        }).show();
    }

    /**
     * 确认删除评论
     */
    View.OnClickListener okDelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The confirm dialog is closed at once; the wait dialog shown on RESPONSE_START covers
            // the request.
            DelCommentReq req = new DelCommentReq(tempVO.getCommentId(), type);
            HttpLoader.getDefault(context).delComment(req, new DelCommentHandler(CommentAdapter.this, REQUEST_DELCOMMENT));
            delDialog.dismiss();
        }
    };

    /**
     * 取消删除
     */
    View.OnClickListener cancelDelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            delDialog.dismiss();
        }
    };

    class ViewHolder {
        ImageView rivHeadIcon;
        TextView tvFromTo;
        TextView tvTime;
        TextView tvContent;
        LinearLayout layout_root;
    }

    public void clearAll() {
        if (datas != null) {
            datas.clear();
        }
        CommentAdapter.this.notifyDataSetChanged();
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // This local shadows the type field and holds the request tag, not the comment type.
        int type = (Integer) userData;
        if (type == REQUEST_DELCOMMENT) {
            switch (code) {
            case HttpResponseListener.RESPONSE_START:
                DialogUtil.showWaitDialog(this.context);
                break;
            case HttpResponseListener.RESPONSE_SUCCESS: {
                DialogUtil.cancelWaitDialog();
                // The Boolean is unboxed by the if below.
                Boolean isSuccess = ((DelCommentResq) jsonObject).getData();
                if (mListener != null) {
                    mListener.delComment(isSuccess);
                }
                if (isSuccess) {
                    JMiUtil.toast(context, R.string.comment_delete_success);

                    // Removes entries whose commentId equals the deleted one, compared with
                    // equals.
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).getCommentId().equals(tempVO.getCommentId())) {
                            datas.remove(i);
                        }
                    }
                    CommentAdapter.this.notifyDataSetChanged();

                } else {
                    JMiUtil.toast(context, R.string.comment_delete_failure);
                }
                break;
            }
            // On done, fail or error only the wait dialog closes; the listener is not called and
            // the list stays as it was.
            case HttpResponseListener.RESPONSE_DONE:
            case HttpResponseListener.RESPONSE_FAIL:
            case HttpResponseListener.RESPONSE_ERROR:
                DialogUtil.cancelWaitDialog();

                break;
            }
        }
    }

    /**
     * Link span for reply names: shown in the paint's link colour without underline, and a tap
     * opens the stored user's personal page with role 0.
     */
    private class MyURLSpan extends ClickableSpan {

        private String uid;

        MyURLSpan(String uid) {
            this.uid = uid;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor); // you can use custom color
            ds.setUnderlineText(false); // this remove the underline
        }

        @Override
        public void onClick(View widget) {
            IntentManager.goPersonalPageActivity(context, uid, 0);
        }
    }
}
