/*
 * Binds a list of AddressVO records to rows showing consignee, phone, area plus detail address, an
 * ID-upload badge and a default marker, and, depending on type, either opens the address editor on
 * tap or highlights the row matching mCurrentAddress. Each row's set-default and delete buttons
 * open a ConfirmDialog whose confirm button starts a request through HttpLoader. The response
 * callbacks change the shared mAddressList, mDefaultAddress and mCurrentAddress, then redraw with
 * notifyDataSetChanged. A delete that leaves no default row sends a set-default for the first
 * remaining address. After a successful delete, mOnNoAddressListener is called if the list is
 * empty.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteReceiveAddressHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteReceiveAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteReceiveAddressResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SaveReceiveAddressHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SaveReceiveAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SaveReceiveAddressResp;
import com.tordevan.android.jiemi.ui.activity.OrderConfirmActivity;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 
 * Description:用于收货地址列表
 */
public class AddressChooseAdapter extends AbstractAdapter{
    /**
     * Holds the context passed to the constructor, cast to Activity, so any other Context type
     * throws ClassCastException there; it supplies resources, dialogs, toasts and navigation.
     */
    private Activity mContext;
    private List<AddressVO> mAddressList;
    /**
     * Address the screen currently treats as chosen; getView compares its id with each row when
     * type is 1, and a successful delete of that address replaces it.
     */
    private AddressVO mCurrentAddress;
    /**
     * Row mode fixed by the constructor: 0 makes a row tap open the editor, 1 highlights the row
     * whose id matches mCurrentAddress, and any other value shows the plain background with no
     * highlight.
     */
    private int type = -1;
    private LayoutInflater mInflater;
    /**
     * This is set while rows are bound in getView, and by the delete and set-default callbacks.
     * The delete callback looks the default up in the list again rather than rely on it.
     */
    private AddressVO mDefaultAddress;

    private Drawable mDefaultAddressDrawable;
    private Drawable mUnDefaultAddressDrawable;

    public interface onNoAddressListener {
        public void onNoAddress();
    }

    public interface onAddressChangeListener {
        public void onAddressChange();
    }

    public onAddressChangeListener getOnAddressChangeListener() {
        return mOnAddressChangeListener;
    }

    private onNoAddressListener mOnNoAddressListener;

    private onAddressChangeListener mOnAddressChangeListener;

    public onNoAddressListener getOnNoAddressListener() {
        return mOnNoAddressListener;
    }

    public void setOnNoAddressListener(onNoAddressListener onNoAddressListener) {
        this.mOnNoAddressListener = onNoAddressListener;
    }

    public void setOnAddressChangeListener(onAddressChangeListener onAddressChangeListener) {
        this.mOnAddressChangeListener = onAddressChangeListener;
    }

    /**
     * The list is kept by reference, not copied, so the delete callback's removals also change the
     * caller's list.
     */
    public AddressChooseAdapter(Context context, List<AddressVO> list, AddressVO currentAddress, int type) {
        mContext = (Activity) context;
        mAddressList = list;
        mCurrentAddress = currentAddress;
        this.type = type;
        mInflater = LayoutInflater.from(context);

        initDrawable();
    }

    /**
     * Bounds are set to each drawable's minimum width and height, so each is ready for places that
     * need explicit bounds, such as TextView.setCompoundDrawables.
     */
    private void initDrawable() {
        mDefaultAddressDrawable = mContext.getResources().getDrawable(R.drawable.cb_checked);
        mDefaultAddressDrawable.setBounds(0, 0, mDefaultAddressDrawable.getMinimumWidth(),
                mDefaultAddressDrawable.getMinimumHeight());

        mUnDefaultAddressDrawable = mContext.getResources().getDrawable(R.drawable.cb_unchecked);
        mUnDefaultAddressDrawable.setBounds(0, 0, mUnDefaultAddressDrawable.getMinimumWidth(),
                mUnDefaultAddressDrawable.getMinimumHeight());
    }

    /**
     * Picks the first address as current only when the list is non-empty, the static
     * OrderConfirmActivity.enterOrder flag is true and no current address exists yet. For example,
     * list [A, B] with a null current makes A current, so in type 1 A's row is drawn highlighted.
     */
    public void setDataList(List<AddressVO> list) {
        mAddressList = list;
        if (mAddressList != null && mAddressList.size() > 0
                && OrderConfirmActivity.enterOrder) {
            if(mCurrentAddress == null) {
                mCurrentAddress = list.get(0);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks getView for no rows until setDataList
        // supplies data.
        return mAddressList == null ? 0 : mAddressList.size();
    }

    @Override
    public AddressVO getItem(int position) {

        // Null or empty lists give null; otherwise the position goes straight to List.get, which
        // throws for an index out of range.
        return mAddressList==null || mAddressList.isEmpty() ? null : mAddressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids shift when a delete removes an earlier row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reads the list directly; it is reached only when getCount is above zero, which means the
        // list is non-null.
        final AddressVO address = mAddressList.get(position);
        final ViewHolder holder;
        // Inflates and looks up the views once per recycled row, then keeps them in the ViewHolder
        // tag for reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_receive_address_item, null);
            holder = new ViewHolder();
            holder.mAddressRoot = (RelativeLayout) convertView
                    .findViewById(R.id.ll_reveive_address_item_root);
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.mTvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.mTvDefaultAddress = (TextView) convertView
                    .findViewById(R.id.tv_default_address);
            holder.mTVDeleteAddress = (TextView) convertView.findViewById(R.id.tv_delete_address);
            holder.mTvAddressNow = (TextView) convertView.findViewById(R.id.tv_address_now);
            holder.isSelectorAddress= (ImageView) convertView.findViewById(R.id.is_selector_address);
            holder.defaultAddressIv = (ImageView) convertView.findViewById(R.id.default_address_iv);
            holder.upLoad  = (TextView) convertView.findViewById(R.id.upload_id);
            holder.notUpLoad = (TextView) convertView.findViewById(R.id.not_upload_id);
            convertView.setTag(holder);
        } else {
             holder = (ViewHolder) convertView.getTag();
        }

        // Any blank one of ID number, front image URI or back image URI shows the not-uploaded
        // label. Only all three present shows the uploaded label; for example, an ID number with
        // only a front image still counts as not uploaded.
        if(StringUtil.isBlank(address.getIdNum())||StringUtil.isBlank(address.getFrontIdUri())||StringUtil.isBlank(address.getBackIdUri())) {
            holder.notUpLoad.setVisibility(View.VISIBLE);
            holder.upLoad.setVisibility(View.GONE);
        } else {
            holder.notUpLoad.setVisibility(View.GONE);
            holder.upLoad.setVisibility(View.VISIBLE);
        }

        if(address ==null || !address.isDefault() ) {
            holder.defaultAddressIv.setVisibility(View.GONE);
        } else {
            holder.defaultAddressIv.setVisibility(View.VISIBLE);
        }


        // In type 0 every row gets the same arrow background and a click that opens the editor
        // with this row's address and the current one. Other types set no root click listener
        // here.
        if(type == 0){
            holder.isSelectorAddress.setBackgroundResource(R.drawable.btn_back_white);
            holder.mAddressRoot.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //进入编辑页面
                    IntentManager.goAddressEditActivity(mContext, address, mCurrentAddress, true, true,
                            0);
                }
            });
        }else{
            // Matching is by id, so this row's id must be non-null whenever a current address
            // exists.
            if(mCurrentAddress != null && address.getId().equals(mCurrentAddress.getId())&&type == 1){
                holder.isSelectorAddress.setBackgroundResource(R.drawable.selector_press);
            }else{
                holder.isSelectorAddress.setBackgroundResource(R.drawable.btn_back_white);
            }
        }

        // This only ever sets the field and never clears it. A row that stops being default leaves
        // mDefaultAddress pointing at it until another default row is bound or a delete or
        // set-default succeeds.
        if ( address.isDefault()) {
            mDefaultAddress = address;
        }
        holder.mTvName.setText(address.getConsignee());
        holder.mTvPhone.setText(address.getPhone());
        // Area and detail are joined with no separator between them.
        holder.mTvAddress.setText(address.getAddressArea() + address.getDetailAddress());


        holder.mTvDefaultAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row that is already default only shows a toast; otherwise confirming calls
                // set_Default_Address before the dialog closes.
                if (address.isDefault()) {
                    JMiUtil.toast(mContext,
                            mContext.getString(R.string.already_default_address_tip));
                } else {
                    // The dialog is stored in the shared confirmDialog field, and its listeners
                    // read that field when clicked, so they close whichever dialog was created
                    // most recently.
                    confirmDialog = new ConfirmDialog(mContext, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            set_Default_Address(address);
                            confirmDialog.cancel();

                        }

                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.cancel();
                        }

                    }, "确认将该地址设为默认收货地址");
                    confirmDialog.show();
                }

            }
        });
        holder.mTVDeleteAddress.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deleting the only address is refused with a toast, so a delete always starts
                // from a list of at least two.
                if(mAddressList.size()==1){
                    JMiUtil.toast(mContext,
                            mContext.getString(R.string.already_default_tip));
                }else{
                    confirmDialog = new ConfirmDialog(mContext, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete_Address(address);
                            confirmDialog.cancel();

                        }

                    }, new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.cancel();
                        }

                    }, "确认删除收货地址？");
                    confirmDialog.show();
                }

            }
        });
        return convertView;
    }

    /**
     * Marks only the address whose id equals defaultAddressId as default and clears the rest, then
     * redraws. For example, ids [1, 2, 3] with "2" end as false, true, false. A null or empty list
     * returns early without a redraw.
     */
    private void refreshDefaultAddress(String defaultAddressId) {
        if (mAddressList == null || mAddressList.isEmpty()) {
            return;
        }

        for (AddressVO address : mAddressList) {
            if (defaultAddressId.equals(address.getId())) {
                address.setDefault(true);
            } else {
                address.setDefault(false);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so recycled rows skip repeated findViewById calls.
     */
    class ViewHolder {
        TextView mTvName;
        TextView mTvAddress;
        TextView mTvDefaultAddress;
        TextView mTVDeleteAddress;
        TextView mTvAddressNow;
        TextView mTvPhone;
        RelativeLayout mAddressRoot;
        ImageView isSelectorAddress;
        ImageView defaultAddressIv;
        TextView upLoad;
        TextView notUpLoad;
    }

    /**
     * Shared by every row's set-default and delete dialogs, so only the latest one is referenced.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Sends a delete for the address id. A true result removes the address from the list by
     * equals, finds the remaining default, and, if there is none, promotes the first remaining
     * address through set_Default_Address.
     */
    private void delete_Address(final AddressVO address) {
        HttpLoader.getDefault(mContext).deleteReceiveAddress(
                new DeleteReceiveAddressReq(address.getId()),
                new DeleteReceiveAddressHandler(new HttpResponseListener() {

                    @Override
                    public void onResponse(int code, Object jsonObject, Object userData) {
                        // 0: start, 1: success, 2: error, 3: failed
                        switch (code) {
                        case HttpResponseListener.RESPONSE_START:
                            DialogUtil.showWaitDialog(mContext,
                                    mContext.getString(R.string.delete_address_now));
                            break;
                        case HttpResponseListener.RESPONSE_SUCCESS:
                            DialogUtil.cancelWaitDialog();
                            Boolean result = ((DeleteReceiveAddressResp) jsonObject).getData();
                            if (result) {
                                // The success toast is shown even when the address is no longer in
                                // the list, as long as the server reported true.
                                if (mAddressList != null && mAddressList.contains(address)) {
                                    mAddressList.remove(address);
                                    mDefaultAddress = null;
                                    // The scan keeps the last default found, replacing the
                                    // possibly stale value that getView left in mDefaultAddress.
                                    for (AddressVO item : mAddressList) {
                                        if (item.isDefault()) {
                                            mDefaultAddress = item;
                                        }
                                    }
                                    // When a new default must be chosen, no redraw happens here;
                                    // set_Default_Address's own response paths call
                                    // notifyDataSetChanged.
                                    if(mDefaultAddress == null || !mAddressList.contains(mDefaultAddress)){
                                        mDefaultAddress = mAddressList.get(0);
                                        set_Default_Address(mDefaultAddress);
                                    }else {
                                        notifyDataSetChanged();
                                    }
                                    // Compared by id, so if the deleted address was current, the
                                    // default chosen above becomes the new current address.
                                    if(mCurrentAddress != null && address.getId().equals(mCurrentAddress.getId())) {
                                        mCurrentAddress = mDefaultAddress;
                                    }

                                    if(mAddressList.isEmpty() && mOnNoAddressListener != null) {
                                        mOnNoAddressListener.onNoAddress();
                                    }
                                }
                                JMiUtil.toast(mContext,
                                        mContext.getString(R.string.delete_address_success));
                            } else {
                                // Shows the server's moreInfo text when the response is a
                                // BaseResponse; otherwise it passes an empty string.
                                JMiUtil.toast(
                                        mContext,
                                        R.string.delete_address_fail,
                                        (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
                                                .getMoreInfo() : "");
                            }
                            break;
                        case HttpResponseListener.RESPONSE_DONE:
                            DialogUtil.cancelWaitDialog();
                            JMiUtil.toast(
                                    mContext,
									R.string.delete_address_fail,(jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
                                            .getMoreInfo() : ""
                            		);
                            break;
                        case HttpResponseListener.RESPONSE_FAIL:
                            DialogUtil.cancelWaitDialog();
                            JMiUtil.toast(mContext, R.string.delete_address_fail);
                            break;
                        default:
                            break;
                        }

                    }
                }, null));
    }

    /**
     * Sets the default flag before the request is sent, so a redraw during the request already
     * shows this row as default. Each failure path, including a false result, clears the flag
     * again and redraws.
     */
    private void set_Default_Address(final AddressVO address) {
        address.setDefault(true);
        HttpLoader.getDefault(mContext).saveReceiveAddress(
                new SaveReceiveAddressReq(SaveReceiveAddressReq.AddressOperateType.UPDATE, address),
                new SaveReceiveAddressHandler(new HttpResponseListener() {

                    @Override
                    public void onResponse(int code, Object jsonObject, Object userData) {
                        // 0: start, 1: success, 2: error, 3: failed
                        switch (code) {
                        case HttpResponseListener.RESPONSE_START:
                            DialogUtil.showWaitDialog(mContext,
                                    mContext.getString(R.string.set_default_address_now));
                            break;
                        case HttpResponseListener.RESPONSE_SUCCESS:
                            DialogUtil.cancelWaitDialog();
                            Boolean result = ((SaveReceiveAddressResp) jsonObject).getData();
                            if (result) {
                                mDefaultAddress = address;
                                mDefaultAddress.setDefault(true);
                                address.setDefault(true);
                                // Clears the flag on every other address so only this one stays
                                // default, then redraws the list.
                                refreshDefaultAddress(address.getId());
                                JMiUtil.toast(
                                        mContext,
                                        mContext.getString(R.string.set_default_address_success));
                            } else {
                                address.setDefault(false);
                                notifyDataSetChanged();
                                JMiUtil.toast(
                                        mContext,
                                        R.string.set_default_address_fail,
                                        (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
                                                .getMoreInfo() : "");
                            }
                            break;
                        case HttpResponseListener.RESPONSE_DONE:
                            // Reverts the early flag set above; this is correct because both
                            // callers reach here only for a row that was not default before.
                            address.setDefault(false);
                            DialogUtil.cancelWaitDialog();
                            notifyDataSetChanged();
                            JMiUtil.toast(
                                    mContext,
                                    R.string.set_default_address_fail,
                                    (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
                                            .getMoreInfo() : "");
                            break;
                        case HttpResponseListener.RESPONSE_FAIL:
                            address.setDefault(false);
                            DialogUtil.cancelWaitDialog();
                            notifyDataSetChanged();
                            JMiUtil.toast(mContext, R.string.set_default_address_fail);
                            break;
                        default:
                            break;
                        }

                    }
                }, null));
    }

}
