/*
 * Lists the user's linked third-party accounts, marks the current default, and lets the user pick
 * another one as default. getView binds each row and, on rows that are not the default, gives the
 * set button a handler that opens a ConfirmDialog whose text depends on the account type.
 * Confirming runs Okclick, which records the chosen account id in userIdString, starts the
 * set-account request and closes the dialog. onResponse, the HttpResponseListener callback, shows
 * or hides the wait dialog and, on a true result, moves the default flag to the account matching
 * userIdString and redraws the list. The dialog and the chosen id are shared fields written by
 * click handlers and read later.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.SetAccountLoginHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SetAccountLoginReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SetAccountLoginResp;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *默认设置账号列表适配器
 */
public class SetAccountAdapter extends BaseAdapter implements HttpResponseListener {
    /**
     * Passed to SetAccountLoginHandler with each request; onResponse casts userData to Integer but
     * does not branch on it.
     */
    public static final int SET_ACCOUNT_LOGIN = 1;

    private LayoutInflater inflater;

    private Context mContext;

    /**
     * The same object as mContext, cast once so the wait dialog can be shown on an Activity.
     */
    private Activity activity;

    /**
     * Held by reference, not copied: onResponse changes the default flag on these caller-owned
     * items in place.
     */
    private List<UserInfoVO> userinfore;

    protected ImageLoader mImageLoader;

    /**
     * Only the most recently opened dialog is kept; both its cancel listener and Okclick close it
     * through this field.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Set by Okclick before the request is sent, because onResponse compares each account's
     * third-party id against it when a success arrives.
     */
    private String userIdString;

    /**
     * The context must be an Activity, since it is cast without a check and a ClassCastException
     * follows otherwise.
     */
    public SetAccountAdapter(Context context, List<UserInfoVO> obj) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        userinfore = obj;
        activity = (Activity) context;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return userinfore != null ? userinfore.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null or empty list gives null; any other out-of-range position still throws from
        // List.get.
        return userinfore != null && userinfore.size() > 0 ? userinfore.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are recycled: a new view gets its child views looked up once and stored in a
        // ViewHolder tag, and a reused view reads them back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_set_account_item, null);
            holder.userName = (TextView) convertView.findViewById(R.id.use_name);
            holder.iconIV = (ImageView) convertView.findViewById(R.id.personal_icon);
            holder.userMoney = (TextView) convertView.findViewById(R.id.use_money);
            holder.product = (TextView) convertView.findViewById(R.id.product_num);
            holder.jiepai = (TextView) convertView.findViewById(R.id.jiepai_num);
            holder.order = (TextView) convertView.findViewById(R.id.order_num);
            holder.set = (Button) convertView.findViewById(R.id.set);
            holder.type = (ImageView) convertView.findViewById(R.id.account_type);
            holder.defaultRl = (RelativeLayout) convertView.findViewById(R.id.default_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserInfoVO userInfoVO = userinfore.get(position);
        holder.userName.setText(Html.fromHtml(mContext.getString(R.string.user_name_account, userInfoVO.getNickName())));
        holder.product.setText(String.valueOf(userInfoVO.getProductsCount()));
        holder.jiepai.setText(String.valueOf(userInfoVO.getStreetSnapCount()));
        holder.order.setText(String.valueOf(userInfoVO.getOrderCount()));
        // The click handler takes its item from this tag rather than from the enclosing variable,
        // so a recycled button always acts on the row it currently shows.
        holder.set.setTag(userInfoVO);
        // A null balance is shown as 0 instead of passing null into the formatted string.
        if (userInfoVO.getBalance() != null) {
            holder.userMoney.setText(Html.fromHtml(mContext.getString(R.string.user_money, userInfoVO.getBalance())));
        } else {
            holder.userMoney.setText(Html.fromHtml(mContext.getString(R.string.user_money, 0)));
        }

        if (StringUtil.isNotBlank(userInfoVO.getHeadUrl())) {
            mImageLoader.displayImage(userInfoVO.getHeadUrl(), holder.iconIV, Global.mDefaultOptions);
        } else {
            // An empty address cancels any pending load and shows the empty-address image.
            mImageLoader.displayImage(null, holder.iconIV, Global.mDefaultOptions);
        }
        // Type codes 0 to 3 pick the Weibo, WeChat, QQ and mobile icons; any other code sets no
        // background.
        switch (userInfoVO.getThirdAccountType()) {
        case 0:
            holder.type.setBackgroundResource(R.drawable.ico_profile_weibo);
            break;
        case 1:
            holder.type.setBackgroundResource(R.drawable.ico_profile_wechat);
            break;
        case 2:
            holder.type.setBackgroundResource(R.drawable.ico_profile_qq);
            break;
        case 3:
            holder.type.setBackgroundResource(R.drawable.ico_profile_mobile);
            break;
        default:
            break;
        }
        // The default account shows the default marker instead of the set button, so a click
        // handler is only installed on rows that can still be made default.
        if (userInfoVO.isDefault()) {
            holder.set.setVisibility(View.GONE);
            holder.defaultRl.setVisibility(View.VISIBLE);
        } else {
            holder.defaultRl.setVisibility(View.GONE);
            holder.set.setVisibility(View.VISIBLE);
            holder.set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final UserInfoVO userInfoVO = (UserInfoVO) view.getTag();
                    // The OK handler captures only the third-party account id, which is what the
                    // request and the later id match use.
                    Okclick okBtnListener = new Okclick(userInfoVO.getThirdAccountId());
                    // Stays null for a type code outside 0 to 3, and the dialog is then built with
                    // a null description.
                    String desc = null;
                    switch (userInfoVO.getThirdAccountType()) {
                    case 0:
                        desc = mContext.getResources().getString(R.string.default_account_set_weibo);
                        break;
                    case 1:
                        desc = mContext.getResources().getString(R.string.default_account_set_weixin);
                        break;
                    case 2:
                        desc = mContext.getResources().getString(R.string.default_account_set_qq);
                        break;
                    case 3:
                        desc = mContext.getResources().getString(R.string.default_account_set_phone);
                        break;
                    default:
                        break;
                    }

                    confirmDialog = new ConfirmDialog(mContext, okBtnListener, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.cancel();

                        }
                    }, desc);
                    confirmDialog.show();
                }
            });
        }
        return convertView;

    }

    @Override
    public void onResponse(int responseCode, Object responseObject, Object userData) {
        // userData must be an Integer, or this cast throws.
        Integer type = (Integer) userData;
        switch (responseCode) {
        // request started
        case HttpResponseListener.RESPONSE_START:
            DialogUtil.showWaitDialog(activity);
            break;
        // request succeeded
        case HttpResponseListener.RESPONSE_SUCCESS:
            DialogUtil.cancelWaitDialog();
            SetAccountLoginResp setAccountLoginResp = (SetAccountLoginResp) responseObject;
            // A false result only closes the wait dialog and leaves every default flag as it was.
            boolean result = setAccountLoginResp.getData();
            if (result) {
                // Exactly the accounts whose id equals userIdString become default and all others
                // are cleared; for ids a, b and c with b chosen, only b is flagged and its row
                // loses the set button after the redraw.
                for (int i = 0; i < userinfore.size(); i++) {
                    if (userinfore.get(i).getThirdAccountId().equals(userIdString)) {
                        userinfore.get(i).setDefault(true);
                    } else {
                        userinfore.get(i).setDefault(false);
                    }
                }
                notifyDataSetChanged();
            }
            break;
        // server reported an error
        case HttpResponseListener.RESPONSE_DONE:
            DialogUtil.cancelWaitDialog();
            String msg = "";
            // Only a BaseResponse carries the server message; any other response object produces a
            // toast with an empty string.
            if (responseObject instanceof BaseResponse) {
                msg = ((BaseResponse) responseObject).getMoreInfo();
            }
            JMiUtil.toast(mContext, msg);
            break;
        // request failed
        case HttpResponseListener.RESPONSE_FAIL:
            DialogUtil.cancelWaitDialog();
            JMiUtil.toast(mContext, R.string.set_account_bind_failure);
            break;
        default:
            break;
        }

    }

    /**
     * Caches a row's child views so getView does not repeat findViewById on recycled rows.
     */
    public class ViewHolder {

        public ImageView iconIV;

        public TextView userName;

        public TextView userMoney;

        public TextView product;

        public TextView jiepai;

        public TextView order;

        public Button set;

        public ImageView type;

        public RelativeLayout defaultRl;

    }

    /**
     * OK-button handler for the confirm dialog, bound to a single account id.
     */
    class Okclick implements View.OnClickListener {
        private String userId;

        public Okclick(String userId) {
            super();
            this.userId = userId;
        }

        @Override
        public void onClick(View v) {
            // Recorded before sending, so the success branch of onResponse knows which account to
            // flag as default.
            userIdString = userId;
            SetAccountLoginReq setAccountLoginReq = new SetAccountLoginReq(userId);
            HttpLoader.getDefault(mContext).setAccount(setAccountLoginReq,
                    new SetAccountLoginHandler(SetAccountAdapter.this, SET_ACCOUNT_LOGIN));
            confirmDialog.cancel();
        }
    }

}
