/*
 * Lists the user's order evaluations, each with avatar, name, text, time, an image grid and like
 * and comment counts, and lets the user edit, open or delete one. Delete runs through a confirm
 * dialog: the tapped row stores its share-order id in a field, the OK listener sends a delete
 * request whose handler reports back to onResponse tagged with REQUEST_DELETE, and a successful
 * result calls the registered refresh callback. Items arrive through addList or updateList; until
 * then getCount is zero.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderProEvaluationVo;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.MyShareOrderDelHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.MyShareOrderDelReq;
import com.tordevan.android.jiemi.data.http.bizinterface.MyShareOrderDelResp;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyOrderProEvaluationAdapter extends AbstractAdapter implements HttpResponseListener {

    private LayoutInflater inflater;
    private Context context;
    private List<OrderProEvaluationVo> evaluationVos;
    private ImageLoader imageLoader;
    private float screen;
    /**
     * Callback run after the server confirms a delete; while null, a successful delete triggers no
     * reload.
     */
    private refresh refresh;

    /**
     * Passed to the delete handler and returned as obj in onResponse, which ignores responses
     * carrying any other code.
     */
    private static final int REQUEST_DELETE = 1;

    public MyOrderProEvaluationAdapter(Context context, float screen) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        this.screen = screen;
    }

    public void setrefresh(refresh refresh) {
        this.refresh = refresh;
    }

    /**
     * Implemented by the owner to reload the list after a delete succeeds.
     */
    public interface refresh {
        public void refresh();
    }

    /**
     * Appends a page of items; a null list is ignored but still creates the backing list.
     */
    public void addList(List<OrderProEvaluationVo> list) {
        if (evaluationVos == null) {
            evaluationVos = new ArrayList<OrderProEvaluationVo>();
        }
        if (list != null) {
            evaluationVos.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all items with the given ones; a null list keeps the current items.
     */
    public void updateList(List<OrderProEvaluationVo> list) {
        if (evaluationVos == null) {
            evaluationVos = new ArrayList<OrderProEvaluationVo>();
        }
        if (list != null) {
            evaluationVos.clear();
            evaluationVos.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return evaluationVos != null ? evaluationVos.size() : 0;
    }

    @Override
    public OrderProEvaluationVo getItem(int position) {
        // Unlike getCount, indexes straight into the list, so a position outside it throws.
        return evaluationVos != null ? evaluationVos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHold viewHold;

        if (convertView == null) {
            viewHold = new ViewHold();

            convertView = inflater.inflate(R.layout.my_order_evaluation_list_item, null);
            viewHold.headImg = (ImageView) convertView
                .findViewById(R.id.send_evaluation_head_icon);
            viewHold.name = (TextView) convertView.findViewById(R.id.sender_name);
            viewHold.time = (TextView) convertView.findViewById(R.id.time);
            viewHold.edit = (ImageView) convertView.findViewById(R.id.edit);
            viewHold.del = (ImageView) convertView.findViewById(R.id.del);
            viewHold.desc = (TextView) convertView.findViewById(R.id.comment);
            viewHold.gridView = (GridView) convertView.findViewById(R.id.imgs);
            viewHold.contentLl = (LinearLayout) convertView.findViewById(R.id.content);
            viewHold.commentLl = (LinearLayout) convertView.findViewById(R.id.comment_ll);
            viewHold.likeNum = (TextView) convertView.findViewById(R.id.like_num);
            viewHold.commentNum = (TextView) convertView.findViewById(R.id.evaluation_num);

            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // Reads the list directly rather than through getItem; the position comes from the list
        // view and is below getCount.
        final OrderProEvaluationVo evaluationVo = evaluationVos.get(position);
        // A blank avatar hides the image view entirely, so a recycled row does not show the
        // previous item's avatar.
        if (StringUtil.isNotBlank(evaluationVo.getBuyerAvatar())) {
            imageLoader.displayImage(evaluationVo.getBuyerAvatar(), viewHold.headImg);
            viewHold.headImg.setVisibility(View.VISIBLE);
        } else {
            viewHold.headImg.setVisibility(View.GONE);
        }
        viewHold.name.setText(evaluationVo.getBuyerName());
        viewHold.desc.setText(evaluationVo.getDesc());
        viewHold.time.setText(JMiUtil.format(context, evaluationVo.getCreateat()));
        if (evaluationVo.getImgList() != null) {
            // The full screen width in pixels is the base both for the child adapter's image size
            // and for the grid width.
            int gridImageWidth = context.getResources().getDisplayMetrics().widthPixels;
            MyProEvaluationImgOrderAdapter adapter = new MyProEvaluationImgOrderAdapter(context,
                evaluationVo.getImgList(), gridImageWidth);
            ViewGroup.LayoutParams params = viewHold.gridView.getLayoutParams();

            // 2 or 4 images in a 2x2 grid, 3 or more than 4 in three columns, otherwise one column
            if (evaluationVo.getImgList().size() == 2 || evaluationVo.getImgList().size() == 4) {
                viewHold.gridView.setNumColumns(2);
                // On a 1080px screen this gives (1080 - 60) / 3 * 2 + 40 = 720px, two of three
                // column slots plus spacing; the three-column and single-column cases take 1080 -
                // 20 = 1060px.
                params.width = (gridImageWidth - 60) / 3 * 2 + 40;
            } else if (evaluationVo.getImgList().size() == 3
                       || evaluationVo.getImgList().size() > 4) {
                viewHold.gridView.setNumColumns(3);
                params.width = gridImageWidth - 20;
            } else {
                viewHold.gridView.setNumColumns(1);
                params.width = gridImageWidth - 20;
            }
            viewHold.gridView.setAdapter(adapter);
        } else {
            // Clearing the adapter keeps a recycled row from showing the previous item's images.
            viewHold.gridView.setAdapter(null);
        }
        // Each listener captures this row's evaluationVo, so listeners are replaced on every bind
        // to match the recycled view's current item.
        viewHold.edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentManager.goSendProOrderEvaluationActivity(context, null, null,
                    evaluationVo.getShareOrderId());
            }
        });
        viewHold.del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The id goes into a field that okDelListener reads; only one delete is pending at
                // a time, and opening another dialog overwrites it.
                id = evaluationVo.getShareOrderId();
                showDelDialog();
            }
        });
        // Any image opens the same detail screen as the content area, whichever image was tapped.
        viewHold.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntentManager.goOrderProEvaluationDetailActivity(context,
                    evaluationVo.getShareOrderId());
            }
        });
        viewHold.contentLl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentManager.goOrderProEvaluationDetailActivity(context,
                    evaluationVo.getShareOrderId());
            }
        });

        // Hides the count bar when both counts are zero; otherwise both counts are hidden first
        // and each reappears only if nonzero, so a recycled row keeps no stale visibility.
        if (evaluationVo.getFavourCount() == 0 && evaluationVo.getCommentsCount() == 0) {
            viewHold.commentLl.setVisibility(View.GONE);
        } else {
            viewHold.commentLl.setVisibility(View.VISIBLE);
            viewHold.likeNum.setVisibility(View.GONE);
            viewHold.commentNum.setVisibility(View.GONE);
            if (evaluationVo.getFavourCount() != 0) {
                viewHold.likeNum.setVisibility(View.VISIBLE);
                viewHold.likeNum.setText(String.valueOf(evaluationVo.getFavourCount()));
            }
            if (evaluationVo.getCommentsCount() != 0) {
                viewHold.commentNum.setVisibility(View.VISIBLE);
                viewHold.commentNum.setText(String.valueOf(evaluationVo.getCommentsCount()));
            }
        }
        return convertView;
    }

    class ViewHold {
        public ImageView headImg;
        public TextView name;
        public ImageView edit;
        public ImageView del;
        public TextView desc;
        public TextView time;
        public GridView gridView;
        public LinearLayout contentLl;
        public LinearLayout commentLl;
        public TextView likeNum;
        public TextView commentNum;
    }

    /**
     * Builds a new dialog on each call and keeps it in mDelDialog so both listeners can dismiss
     * it.
     */
    private void showDelDialog() {
        mDelDialog = new ConfirmDialog(context, okDelListener, cancelListener, context
            .getResources().getString(R.string.common_confirm_dialog_delete));
        mDelDialog.show();
    }

    private ConfirmDialog mDelDialog;
    private String id;
    /**
     * Sends the delete for the stored id and closes the dialog at once without waiting; the result
     * arrives later in onResponse.
     */
    View.OnClickListener okDelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            MyShareOrderDelReq delReq = new MyShareOrderDelReq();
            delReq.setShareOrderId(id);
            HttpLoader.getDefault(context).delMyShareOrder(delReq,
                new MyShareOrderDelHandler(MyOrderProEvaluationAdapter.this, REQUEST_DELETE));
            mDelDialog.dismiss();

        }
    };

    View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Dismisses only a dialog that exists and is still showing.
            if (null != mDelDialog && mDelDialog.isShowing()) {
                mDelDialog.dismiss();
            }
        }
    };

    @Override
    public void onResponse(int code, Object jso, Object obj) {
        // obj carries the request code given to the handler; a null obj leaves -1, which matches
        // no request, so the response is ignored.
        int id = -1;
        if (obj != null) {
            id = (Integer) obj;
        }
        if (id == REQUEST_DELETE) {
            // 1: success, 2: server error, 3: failure
            switch (code) {
                case HttpResponseListener.RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    // getData is a Boolean; true asks the owner to reload, false shows the failure
                    // text followed by the server's moreInfo.
                    MyShareOrderDelResp resp = (MyShareOrderDelResp) jso;
                    Boolean flag = resp.getData();
                    if (flag) {
                        if (refresh != null) {
                            refresh.refresh();
                        }
                    } else {
                        JMiUtil.toast(
                            context,
                            new StringBuilder().append(context.getString(R.string.product_delete_failure))
                                .append(resp.getMoreInfo()).toString());
                    }
                    break;
                case HttpResponseListener.RESPONSE_DONE:
                    // Appends moreInfo only when the payload is a BaseResponse; otherwise just the
                    // failure text is shown.
                    JMiUtil.toast(context, new StringBuilder().append(context.getString(R.string.product_delete_failure)).append((jso instanceof BaseResponse) ? ((BaseResponse) jso).getMoreInfo() : "").toString());
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    // No usable reply, so only the generic failure text is shown.
                    JMiUtil.toast(context, R.string.product_delete_failure);
                    break;
            }
        }
    }
}
