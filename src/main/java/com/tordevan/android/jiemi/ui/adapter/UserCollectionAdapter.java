/*
 * Backs a list of goods items with row views, each showing an image, a price, an optional
 * struck-through original price, a discount badge and a type label. The list is filled through
 * updateList and addList, and getView builds or reuses each row through a ViewHolder and wires its
 * click handlers. In edit mode, a tap on a row or its checkbox toggles the item's selected flag
 * and records its goods id and position in a shared map, which removeDeleteItems and resetToNormal
 * later use and clear. Under UserGoodsActivity, rows also offer relist or event and delete
 * actions; a confirmed delete sends a request whose reply comes back to onResponse, which removes
 * the item on success.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bean.EUserGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdResp;
import com.tordevan.android.jiemi.ui.activity.UserGoodsActivity;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own HTTP listener, so the delete request built in okDelListener reports back to
 * onResponse on this same adapter.
 */
public class UserCollectionAdapter extends AbstractAdapter implements HttpResponseListener {
    protected static final String TAG = "UserCollectionAdapter";
    /**
     * Passed to DeleteProdHandler as user data; onResponse acts only on replies carrying this
     * value and ignores any other reply.
     */
    final static public int REQUEST_DELETE = 1;
    private Activity mContext;
    /**
     * Maps a goods id to the list position the item had when it was checked. It stays null until
     * the first selection or until a caller sets it, and every reader checks for null first.
     */
    private Map<String,Integer> mSelectedProductIdsMap;
    private LayoutInflater inflater;
    /**
     * Decides whether the checkbox shows and whether a row click toggles selection or opens the
     * detail page.
     */
    private boolean mIsEditMode = false;
    private List<GoodsItemVO> dataList = new ArrayList<GoodsItemVO>();
    private int mImageViewWidth;
    /**
     * Turned into an EUserGoodsTypeStatus in getView to choose which action buttons a row shows.
     */
    private int mGoodsType = 0;

    private ConfirmDialog delDialog;
    /**
     * Row waiting for delete confirmation; it is set when its delete button is tapped, and read by
     * okDelListener for the request id and by deleteRefresh when the reply succeeds.
     */
    private GoodsItemVO voTemp;

    public UserCollectionAdapter(Activity context, int goodsType) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mGoodsType = goodsType;
        conculateImageViewWidth();
    }

    /**
     * Makes each product image a square whose side is half the screen width less 9 pixels, using
     * integer division: a 1080-pixel-wide screen gives (1080 - 9) / 2 = 535. It runs only in the
     * constructor, and the value is not recomputed afterwards.
     */
    private void conculateImageViewWidth(){
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        mImageViewWidth = (screenWidth - 9) / 2;
    }

    public boolean getIsEditMode(){
        return mIsEditMode;
    }

    /**
     * The redraw is needed because each row reads this flag in getView to show or hide its
     * checkbox.
     */
    public void setIsEditMode(boolean isEditMode){
        mIsEditMode = isEditMode;
        notifyDataSetChanged();
    }

    public Map<String, Integer> getSelectedProductIds() {
        return mSelectedProductIdsMap;
    }

    /**
     * Keeps the caller's map itself, so clearing or removing entries through this adapter also
     * changes the caller's map.
     */
    public void setSelectedProductIds(Map<String,Integer> selectedProductIdsMap) {
        this.mSelectedProductIdsMap = selectedProductIdsMap;
    }

    /**
     * Empties the selection without resetting the items' selected flags, unlike resetToNormal.
     */
    public void clearMyGoods(){
        if (mSelectedProductIdsMap != null){
            mSelectedProductIdsMap.clear();
        }
    }

    @Override
    public int getCount() {
        // Gives zero for both a null list and an empty one.
        if (dataList != null && dataList.size() > 0){
            return dataList.size();
        }
        return 0;
    }

    @Override
    public GoodsItemVO getItem(int position) {
        // Returns null only when the list is null or empty; for a non-empty list, the position
        // goes straight to List.get.
        if (dataList != null && dataList.size() > 0){
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the given list itself rather than a copy, so later calls to addList and any removals
     * change that same list.
     */
    public void updateList(List<GoodsItemVO> newDataList){
        dataList = newDataList;
        notifyDataSetChanged();
    }

    public void addList(List<GoodsItemVO> newDataList){
        // A null or empty list is ignored and causes no redraw.
        if (null != newDataList && !newDataList.isEmpty()){
            dataList.addAll(newDataList);
            notifyDataSetChanged();
        }
    }

    /**
     * Collects the items first and removes them after. Removing by position inside the loop would
     * shift the later positions. Items are matched by goods id, not by stored position.
     */
    public void removeDeleteItems(){
        List<GoodsItemVO> deleteList=new ArrayList<GoodsItemVO>();
        // Returns before scanning when nothing is selected, leaving both the list and the map
        // unchanged.
        if (mSelectedProductIdsMap == null || mSelectedProductIdsMap.isEmpty()) return;
        for (GoodsItemVO item : dataList) {
            if (mSelectedProductIdsMap.containsKey(item.getGoodId())) {
                deleteList.add(item);
            }
        }
        dataList.removeAll(deleteList);
        mSelectedProductIdsMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Updates only the first item whose goods id matches, setting its status to ONSALE and its new
     * price; an empty id or an empty list returns at once.
     */
    public void refreshItemStatus(String goodsId, double price){
        if (StringUtil.isEmpty(goodsId) || dataList == null || dataList.isEmpty()) return;
        for (int i=0; i<dataList.size(); i++){
            GoodsItemVO item = dataList.get(i);
            if (goodsId.equals(item.getGoodId())){
                item.setStatus("ONSALE");
                item.setGoodPrice(price);
                dataList.set(i, item);
                notifyDataSetChanged();
                break;
            }
        }
    }

    // 恢复为普通状态
    public void resetToNormal() {
        if (mSelectedProductIdsMap == null || mSelectedProductIdsMap.isEmpty()) return;
        // Relies on the positions stored when the items were checked. An entry whose position now
        // lies outside the list, for example 5 in a 3-item list, is skipped rather than throwing,
        // and the map is cleared either way.
        Iterator iter = mSelectedProductIdsMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            int position = ((Integer) entry.getValue()).intValue(); // 位置索引
            if (position < dataList.size() && position >= 0) {
                GoodsItemVO imageItem = dataList.get(position);
                imageItem.setSelected(false);
                dataList.set(position, imageItem);
            }
        }
        mSelectedProductIdsMap.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first item whose goods id equals voTemp's. The break right after the removal is
     * required, because continuing a for-each loop over a list that has just changed can make its
     * iterator throw ConcurrentModificationException.
     */
    private void deleteRefresh() {
        for (GoodsItemVO vo : dataList) {
            if (vo.getGoodId().equals(voTemp.getGoodId())) {
                dataList.remove(vo);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        final GoodsItemVO vo = dataList.get(position);
        final ViewHolder holder;
        // A new row is inflated and its views are looked up once, then kept in a ViewHolder stored
        // as the row's tag, so reused rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_user_collection_item, null);
            holder.tv_down_Sale = (TextView) convertView.findViewById(R.id.tv_down_Sale);
            holder.tv_price_type = (TextView) convertView.findViewById(R.id.tv_user_goods_price_type);
            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_user_goods_price);
            holder.tv_prodcut_title = (TextView) convertView.findViewById(R.id.tv_prodcut_title);
            holder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
            holder.iv_product_lable = (ImageView) convertView.findViewById(R.id.iv_product_lable);
            holder.cb_delete_choose = (CheckBox) convertView.findViewById(R.id.cb_delete_choose);
            holder.rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_root);
            holder.ll_operate_root = (LinearLayout) convertView.findViewById(R.id.ll_goods_item_operate_root);
            holder.tv_sale_again = (TextView) convertView.findViewById(R.id.tv_sale_again);
            // The layout's original relist text is saved in the tag, because the event branch
            // below overwrites that text and a reused row must get it back.
            holder.tv_sale_again.setTag(holder.tv_sale_again.getText());
            holder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            holder.tv_orginal_price = (TextView)convertView.findViewById(R.id.tv_orginal_price);
            // Strike-through is set on the paint once, at creation, and is never cleared, so this
            // view always draws its text struck through.
            holder.tv_orginal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG| Paint.ANTI_ALIAS_FLAG);
            holder.tv_product_amount = (TextView) convertView.findViewById(R.id.tv_product_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so each visibility below is set in both branches to clear what a
        // previous item left; the off-shelf marker shows only for status INSTOCK.
        holder.tv_down_Sale.setAlpha(0.5f);
        if ("INSTOCK".equals(vo.getStatus())){
            holder.tv_down_Sale.setVisibility(View.VISIBLE);
        }else{
            holder.tv_down_Sale.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_product.getLayoutParams();
        // Applies the square size computed in conculateImageViewWidth.
        lp.width = lp.height = mImageViewWidth;
        holder.iv_product.setLayoutParams(lp);

        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getGoodImageUrl(),"/w/400"), holder.iv_product, Global.mDefaultOptions);

        // The label reads as a purchase price when the item can be bought, and otherwise as a
        // reference price.
        holder.tv_price_type.setText(vo.isCanPurchase() ? R.string.common_one_preice_tip:R.string.reference_price);
        holder.tv_price.setText("¥"+JMiUtil.formatMoney(new BigDecimal(vo.getGoodPrice())));
        if ("ONSALE".equals(vo.getStatus())){ // 在售
            holder.tv_prodcut_title.setText(StringUtil.nullToEmpty(vo.getDesc()));
        }else{
            holder.tv_prodcut_title.setText(StringUtil.nullToEmpty(vo.getDesc()));
        }
        final ViewHolder clickHolder = holder;
        holder.rl_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsEditMode) {
                    // 编辑状态, 未选中则选中, 选中时则取消选择
                    clickHolder.cb_delete_choose.setChecked(!vo.isSelected());
                    // isChecked is read back after setChecked, so it is the negation of the item's
                    // previous flag; the state comes from the item, not the checkbox, which keeps
                    // the view and the model in step on a reused row.
                    boolean isChecked = clickHolder.cb_delete_choose.isChecked();
                    vo.setSelected(isChecked);

                    if (mSelectedProductIdsMap == null) {
                        mSelectedProductIdsMap = new HashMap<String, Integer>();
                    }
                    // Checking adds the id with this row's position and unchecking removes it; the
                    // containsKey tests stop a repeated click from overwriting an entry or
                    // removing a missing one.
                    if (isChecked && !mSelectedProductIdsMap.containsKey(vo.getGoodId())) {
                        mSelectedProductIdsMap.put(vo.getGoodId(), position);
                    } else if (!isChecked && mSelectedProductIdsMap.containsKey(vo.getGoodId())) {
                        mSelectedProductIdsMap.remove(vo.getGoodId());
                    }
                } else {
                    // 跳转到商品详情页
                    IntentManager.goProductDetailActivity(mContext, vo.getGoodId(), false,"19");
                }
            }
        });

        // The original price shows only when it is above zero; any other value hides the view.
        if (StringUtil.isNotBlank(vo.getOriginalPrice()+ "")) {
            if (vo.getOriginalPrice() > 0) {
                holder.tv_orginal_price.setVisibility(View.VISIBLE);
                holder.tv_orginal_price.setText("¥" + JMiUtil.formatMoney(new BigDecimal(vo.getOriginalPrice())));
            } else {
                holder.tv_orginal_price.setVisibility(View.GONE);
            }
        }else{
            holder.tv_orginal_price.setVisibility(View.GONE);
        }

        //计算折扣值
        if (StringUtil.isNotBlank(vo.getOriginalPrice() + "") && StringUtil.isNotBlank(vo.getGoodPrice() + "")){
            // The discount shows only when 0 < good price < original price. Example: 68 / 100 * 10
            // = 6.8, shown as "6.8折". For 2 / 3 * 10 = 6.6667, it is rounded to 6.7 and
            // formatted as "6.7折".
            if (vo.getOriginalPrice() <= 0 || vo.getGoodPrice() <= 0) {
                // Non-positive prices hide the badge, so a zero original price never reaches the
                // division below.
                holder.tv_product_amount.setVisibility(View.GONE);
            } else if (vo.getOriginalPrice() > vo.getGoodPrice()) {
                double discount = (vo.getGoodPrice() / vo.getOriginalPrice()) * 10;
                // The value is rounded once, to the one place that String.format shows.
                double discount_new = new BigDecimal(discount).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                holder.tv_product_amount.setText(String.format("%.1f",discount_new) + "折");
                holder.tv_product_amount.setVisibility(View.VISIBLE);
            } else {
                // A good price equal to or above the original, such as 100 against 100, shows no
                // discount.
                holder.tv_product_amount.setVisibility(View.GONE);
            }
        }else{
            holder.tv_product_amount.setVisibility(View.GONE);
        }

        // The checkbox is set from the item's flag on every bind, so a recycled row does not keep
        // another item's state.
        holder.cb_delete_choose.setChecked(vo.isSelected());
        holder.cb_delete_choose.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
        holder.cb_delete_choose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑状态, 未选中则选中, 选中时则取消选择
                clickHolder.cb_delete_choose.setChecked(!vo.isSelected());
                // This is the same toggle as the row click, and both update the same map; it runs
                // whether or not edit mode is on, but the checkbox is visible only in edit mode.
                boolean isChecked = clickHolder.cb_delete_choose.isChecked();
                vo.setSelected(isChecked);

                if (mSelectedProductIdsMap == null) {
                    mSelectedProductIdsMap = new HashMap<String, Integer>();
                }
                if (isChecked && !mSelectedProductIdsMap.containsKey(vo.getGoodId())) {
                    mSelectedProductIdsMap.put(vo.getGoodId(), position);
                } else if (!isChecked && mSelectedProductIdsMap.containsKey(vo.getGoodId())) {
                    mSelectedProductIdsMap.remove(vo.getGoodId());
                }
            }
        });

        // FLASH and FLASH_SECTION99 share one tag image, SECTION99 has its own, and NORMAL or any
        // other type hides the label.
        EGoodsTypeStatus goodsType = EGoodsTypeStatus.valueOf(vo.getGoodsTypes());
        switch (goodsType) {
            case GOODS_TYPE_NORMAL:
                holder.iv_product_lable.setVisibility(View.GONE);
                break;
            case GOODS_TYPE_FLASH:
                holder.iv_product_lable.setVisibility(View.VISIBLE);
                holder.iv_product_lable.setBackgroundResource(R.drawable.tag_shangou);
                break;
            case GOODS_TYPE_SECTION99:
                holder.iv_product_lable.setVisibility(View.VISIBLE);
                holder.iv_product_lable.setBackgroundResource(R.drawable.tag_tejia);
                break;
            case GOODS_TYPE_FLASH_SECTION99:
                holder.iv_product_lable.setVisibility(View.VISIBLE);
                holder.iv_product_lable.setBackgroundResource(R.drawable.tag_shangou);
                break;
            default:
                holder.iv_product_lable.setVisibility(View.GONE);
                break;
        }

        // Action buttons appear only under UserGoodsActivity, and the adapter-wide mGoodsType, not
        // the item, chooses the branch.
        if (mContext instanceof UserGoodsActivity) { // 显示 重新发布与删除
            holder.ll_operate_root.setVisibility(View.VISIBLE);
            EUserGoodsTypeStatus userGoodsType = EUserGoodsTypeStatus.valueOf(mGoodsType);
            switch (userGoodsType) {
                case GOODS_STATUS_GOODS:
                    // An INSTOCK item gets the saved relist text and opens the shelve editor; any
                    // other status turns the button into an event sign-up that opens a web page
                    // for this goods id.
                    if ("INSTOCK".equals(vo.getStatus())) {
                        holder.tv_sale_again.setText((CharSequence) holder.tv_sale_again.getTag());
                        holder.tv_sale_again.setVisibility(View.VISIBLE);
                        holder.tv_sale_again.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof UserGoodsActivity) {
                                    IntentManager.goShelveEditActivity(((UserGoodsActivity) mContext), vo.getGoodId());
                                }
                            }
                        });
                        holder.tv_delete.setVisibility(View.VISIBLE);
                    } else {//活动
                        holder.tv_sale_again.setText(R.string.huodong_baoming_text);
                        holder.tv_sale_again.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mContext instanceof UserGoodsActivity) {
                                    IntentManager.goWebActivity(mContext,mContext.getResources().getString(R.string.huodong_baoming_text),
                                            "http://s.shop.example/at/" + vo.getGoodId(),false);
                                }
                            }
                        });
                        holder.tv_delete.setVisibility(View.VISIBLE);
                    }
                    break;
                case GOODS_STATUS_JIEPAI:
                    // For this type, only the delete button shows.
                    holder.tv_sale_again.setVisibility(View.GONE);
                    holder.tv_delete.setVisibility(View.VISIBLE);
                default:
                    break;
            }
        } else { // 隐藏 重新发布与删除
            holder.ll_operate_root.setVisibility(View.GONE);
        }

        // Each tap records its item in voTemp and opens a new confirm dialog; voTemp is the item
        // that the OK listener deletes.
        holder.tv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                voTemp = vo;
                delDialog = new ConfirmDialog(UserCollectionAdapter.this.mContext,okDelListener,cancelDelListener,
                        mContext.getResources().getString(R.string.common_confirm_dialog_delete));
                delDialog.show();
            }
        });

        return convertView;
    }

    /**
     * Sends the delete request for voTemp's id, and the handler routes the replies to onResponse
     * tagged with REQUEST_DELETE. The dialog closes at once, before any reply arrives.
     */
    OnClickListener okDelListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            DeleteProdReq req = new DeleteProdReq();
            req.setId(voTemp.getGoodId());
            HttpLoader.getDefault(mContext).deleteProd(req, new DeleteProdHandler(UserCollectionAdapter.this, REQUEST_DELETE));

            delDialog.dismiss();
        }
    };

    /**
     * Closes the dialog without sending any request.
     */
    OnClickListener cancelDelListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            delDialog.dismiss();
        }
    };

    @Override
    public void onResponse(int status, Object result, Object userData) {
        // A null userData leaves action at -1, which matches no request and so is ignored.
        int action = -1;
        if (userData != null) {
            action = (Integer)userData;
        }
        if (action == REQUEST_DELETE) {
            switch (status) {
                // START opens the wait dialog, and each later status closes it.
                case HttpResponseListener.RESPONSE_START:
                    DialogUtil.showWaitDialog(mContext);
                    break;

                case HttpResponseListener.RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    // The server's boolean decides the outcome: true removes the row through
                    // deleteRefresh, and false shows the failure text with its moreInfo.
                    boolean isDel = ((DeleteProdResp) result).getData();
                    if (isDel) {
                        JMiUtil.toast(mContext,mContext.getResources().getString(R.string.product_delete_success));
                        deleteRefresh();
                    } else {
                        JMiUtil.toast(mContext,R.string.product_delete_failure, ((BaseResponse) result).getMoreInfo());
                    }
                    break;

                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    // Falls back to an empty detail when the result is not a BaseResponse.
                    String error = "";
                    if (result instanceof BaseResponse) {
                        error = ((BaseResponse) result).getMoreInfo();
                    }
                    JMiUtil.toast(mContext, R.string.product_delete_failure,error);
                    break;

                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    // FAIL shows the failure text with no detail.
                    JMiUtil.toast(mContext, R.string.product_delete_failure);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * One holder per inflated row, kept as the row's tag and reused along with the row.
     */
    public class ViewHolder {
        public ImageView iv_product;
        public ImageView iv_product_lable;
        public TextView tv_price_type;
        public TextView tv_price;
        public TextView tv_prodcut_title;
        public CheckBox cb_delete_choose;
        public RelativeLayout rl_root;
        public LinearLayout ll_operate_root; // 用户我的作品时, 操作按钮的容器
        public TextView tv_sale_again;
        public TextView tv_delete;
        public TextView tv_down_Sale;
        public TextView tv_orginal_price;
        public TextView tv_product_amount;
    }
}
