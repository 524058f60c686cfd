/*
 * Binds a user's own goods into list rows and manages per-row multi-select plus per-item actions.
 * Data enters through updateList or addList into mDataList; getView reuses one ViewHolder per row
 * view, which fills the row from a GoodsNewVO and wires taps to detail, sign-up, share, edit and a
 * popup menu. Selection follows the static flags MyGoodsFragmentActivity.state (checkboxes shown)
 * and isSelector (select all), and the chosen ids are kept in idList for getId. Delete and
 * take-down go through a confirm dialog, then an HTTP call answered in ViewHolder.onResponse; a
 * delete removes the row locally, while a take-down asks the refresh callback to reload.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EUserGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdResp;
import com.tordevan.android.jiemi.data.http.bizinterface.UnderProdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UnderProdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UnderProdResp;
import com.tordevan.android.jiemi.ui.activity.MyGoodsFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.MyGoodsPopupWindow;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户商品管理
 */
public class UserSortGoodsAdapter extends AbstractAdapter {

    /**
     * Backing rows. updateList replaces them in place, addList appends to them, and a successful
     * delete in onResponse removes one.
     */
    private List<GoodsNewVO> mDataList = new ArrayList<GoodsNewVO>();
    private Context mContext;
    /**
     * Ids of the checked rows, exposed by getId. Filled by select-all, by addList in select-all
     * mode and by checkbox taps; emptied by clearId or when select-all is turned off.
     */
    private List<String> idList = new ArrayList<String>();

    /**
     * Row layout mode checked in updateView: the JIEPAI value hides several row parts and the
     * UNKNOWN value hides the operate bar. Starts as the ordinary goods value.
     */
    private int mGoodsType = EUserGoodsTypeStatus.GOODS_STATUS_GOODS.getValue();

    /**
     * The context is used to inflate rows and to build each holder's popup.
     */
    public UserSortGoodsAdapter(Context context) {
        mContext = context;
    }

    /**
     * Set only by setSearch and read only when a ViewHolder is built, so rows inflated before
     * setSearch keep their tap-to-detail listener.
     */
    private boolean search;
    /**
     * Host callback: refresh after a successful take-down, noSelector when a row is unchecked
     * during select-all. It may be null, and every call site checks for that.
     */
    private refresh refresh;
    /**
     * Overwritten by each new ViewHolder, so the goods_more branch and the menu handlers show
     * whichever popup the most recent holder created.
     */
    private MyGoodsPopupWindow myGoodsPopupWindow;

    @Override
    public int getCount() {
        // Zero for a null or empty list.
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Null when the list is null or empty; otherwise List.get, which throws for an
        // out-of-range position.
        return mDataList != null && mDataList.size() > 0 ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are removed.
        return position;
    }

    /**
     * 根据全选状态更新所有商品的选中状态
     */
    public void isSelector() {
        // Turning select-all off empties idList before the rows are unchecked, so no old ids
        // remain.
        if (!MyGoodsFragmentActivity.isSelector) {
            idList.clear();
        }
        for (int i = 0; i < mDataList.size(); i++) {
            // With select-all on, every row is checked and its id is added once; contains skips
            // ids already added by earlier taps. Example: rows A and B with A already in idList
            // gives [A, B].
            if (MyGoodsFragmentActivity.isSelector) {
                mDataList.get(i).setState(true);
                if (!idList.contains(mDataList.get(i).getId())) {
                    idList.add(mDataList.get(i).getId());
                }
            } else {
                mDataList.get(i).setState(false);
            }
        }
    }

    /**
     * id数组
     */
    public List<String> getId() {
        // Returns the live list, so callers see later checkbox changes.
        return idList;
    }

    /**
     * 清空id
     */
    public void clearId() {
        // Only the ids are emptied; each row's own checked flag is left as it is.
        if (idList != null) {
            idList.clear();
        }
    }

    /**
     * 更新商品列表数据
     *
     * @param newDataList 要更新的列表
     */
    public void updateList(List<GoodsNewVO> newDataList) {
        // Recreates the list if it is null, then replaces its contents; a null or empty argument
        // leaves the adapter empty.
        if (mDataList == null) {
            mDataList = new ArrayList<GoodsNewVO>();
        }
        mDataList.clear();
        if (newDataList != null && newDataList.size() > 0) {
            mDataList.addAll(newDataList);
        }
        // Unlike addList, rows are not marked checked here even when select-all is on.
        notifyDataSetChanged();
    }

    /**
     * 是查询
     */
    public void setSearch() {
        // Nothing clears the flag, and it only affects holders created after this call.
        this.search = true;
    }

    /**
     * 刷新接口
     *
     * @param name 刷新回调
     */
    public void setrefresh(refresh name) {
        // Passing null detaches the host; each call site checks for null.
        this.refresh = name;
    }

    /**
     * 追加数据列表
     *
     * @param list 要追加的列表
     */
    public void addList(List<GoodsNewVO> list) {
        //如果是选中状态
        if (list != null && list.size() > 0) {
            // While select-all is on, appended rows arrive checked and their ids join idList, so a
            // newly loaded page matches the select-all flag.
            if (MyGoodsFragmentActivity.isSelector) {
                for (GoodsNewVO goodsVO : list) {
                    goodsVO.setState(true);
                    if (!idList.contains(goodsVO.getId()))
                        idList.add(goodsVO.getId());
                }
            }
            // Rows are appended after the existing ones; nothing is de-duplicated by id.
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        ViewHolder holder;
        // A new holder is inflated and tagged only when no recycled row view is offered.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_goods_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Holder views are rebound for this position on every call, so each visual property must
        // be set in every branch.
        final GoodsNewVO vo = mDataList.get(position);
        /** 把新的item数据放进去 */
        holder.updateView(mContext, vo);
        //是否显示选择框
        if (MyGoodsFragmentActivity.state) {
            // The checkbox shows only in edit mode; leaving edit mode clears each row's checked
            // flag as it is drawn, while idList is not touched here.
            holder.chooseIv.setVisibility(View.VISIBLE);
        } else {
            holder.chooseIv.setVisibility(View.GONE);
            vo.setState(false);
        }
        //选中状态判断背景
        if (vo.isState()) {
            // The background follows the item's flag, so a recycled view does not keep the
            // previous row's look.
            holder.chooseIv.setBackgroundResource(R.drawable.selector_press);
        } else {
            holder.chooseIv.setBackgroundResource(R.drawable.selector_nomarl);
        }
        //条目是否选中
        final ViewHolder finalHolder = holder;
        // The listener is replaced on each bind and captures this row's vo and holder, so a tap
        // toggles the right item.
        holder.chooseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking adds the id. Unchecking removes the id and, if select-all was on, tells
                // the host through noSelector.
                if (!vo.isState()) {
                    vo.setState(true);
                    finalHolder.chooseIv.setBackgroundResource(R.drawable.selector_press);
                    idList.add(vo.getId());
                } else {
                    vo.setState(false);
                    if (MyGoodsFragmentActivity.isSelector) {
                        if (refresh != null) {
                            refresh.noSelector();
                        }
                    }
                    // List.remove(Object) removes only the first matching id.
                    idList.remove(vo.getId());
                    finalHolder.chooseIv.setBackgroundResource(R.drawable.selector_nomarl);
                }
            }
        });
        return convertView;
    }

    /**
     * item的viewholder
     */
    public class ViewHolder implements View.OnClickListener, HttpResponseListener {
        public ImageView chooseIv;
        public View grayLine;
        public LinearLayout mGoodsMore;
        public ImageView mIvGoodsMore;
        public ImageView mIvGoodsImage;
        public ImageView mIvGoodsLable;
        public TextView mTvGoodsAmount;
        public TextView mTvGoodsDesc;
        public TextView mTvGoodsOnSalePrice;
        public TextView mTvGoodsOriginalPrice;
        public TextView mTvGoodsStatus;
        public LinearLayout mOperateRoot;
        public LinearLayout mTvGoodsBaoMing;
        public LinearLayout mTvGoodsEdit;
        public LinearLayout mTvGoodsShare;
        /**
         * This view lives in the popup menu, not in the row, and is looked up from the popup
         * present when this holder was built.
         */
        public TextView mTvGoodsUpOrDown;

        /**
         * Item currently bound; every click handler and request reads its id from here.
         */
        private GoodsNewVO mGoodsVO;
        private RelativeLayout mRlGoodsRoot;
        private Context mContext;
        private ConfirmDialog mDelDialog;
        private ConfirmDialog mDownDialog;
        /**
         * Copy of the item taken when the delete is confirmed, so the success callback removes
         * that item even if the holder is rebound in the meantime.
         */
        private GoodsNewVO mDeleteVO;
        /**
         * Passed as user data to the HTTP handlers and handed back to onResponse to tell the two
         * requests apart.
         */
        private static final int REQUEST_UNDER = 0;
        private static final int REQUEST_DELETE = 1;
        /**
         * Values for mGoodsStatus: up means the item is off the shelf and the menu offers 上架; down
         * means it is on sale and the menu offers 下架.
         */
        private final int up = 0;
        private final int down = 1;
        /**
         * Starts as down. updateView writes it on every bind; a blank status counts as down.
         */
        private int mGoodsStatus = 1;

        public ViewHolder(View convertView) {
            // The popup must be created before findById, which reads the menu's text view from it.
            myGoodsPopupWindow = new MyGoodsPopupWindow(UserSortGoodsAdapter.this.mContext);
            findById(convertView);
            initListener();
        }

        private void findById(View convertView) {
            mRlGoodsRoot = (RelativeLayout) convertView.findViewById(R.id.rl_goods_root);
            mIvGoodsImage = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            mTvGoodsStatus = (TextView) convertView.findViewById(R.id.tv_goods_status);
            mIvGoodsLable = (ImageView) convertView.findViewById(R.id.iv_goods_lable);
            mTvGoodsDesc = (TextView) convertView.findViewById(R.id.tv_goods_desc);
            mTvGoodsOriginalPrice = (TextView) convertView.findViewById(R.id.tv_original_price);
            chooseIv = (ImageView) convertView.findViewById(R.id.choose_iv);
            // Strikes through the original price; setFlags replaces the paint's existing flags, so
            // anti-aliasing is set again here.
            mTvGoodsOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mTvGoodsOnSalePrice = (TextView) convertView.findViewById(R.id.tv_goods_onsale_price);
            mTvGoodsAmount = (TextView) convertView.findViewById(R.id.tv_goods_amount);
            grayLine = convertView.findViewById(R.id.goods_line);
            mOperateRoot = (LinearLayout) convertView.findViewById(R.id.ll_goods_operate);
            mTvGoodsBaoMing = (LinearLayout) convertView.findViewById(R.id.tv_goods_baoming);
            mTvGoodsShare = (LinearLayout) convertView.findViewById(R.id.tv_goods_share);
            mTvGoodsEdit = (LinearLayout) convertView.findViewById(R.id.tv_goods_edit);
            mGoodsMore = (LinearLayout) convertView.findViewById(R.id.goods_more);
            mIvGoodsMore = (ImageView) convertView.findViewById(R.id.goods_more_iv);
            mTvGoodsUpOrDown = (TextView) myGoodsPopupWindow.mMenuView.findViewById(R.id.tv_goods_undercarriage);
        }

        private void initListener() {
            // Rows in search mode get no tap-to-detail listener; the flag is read only here.
            if (!search) {
                mRlGoodsRoot.setOnClickListener(this);
            }
            mTvGoodsBaoMing.setOnClickListener(this);
            mTvGoodsShare.setOnClickListener(this);
            mTvGoodsEdit.setOnClickListener(this);
            mGoodsMore.setOnClickListener(this);
        }

        /**
         * 把每一个条目的数据填充到item view上以现示
         *
         * @param context 上下文
         * @param goodsVO 商品vo，对应item的数据
         */
        public void updateView(Context context, GoodsNewVO goodsVO) {
            // Context and item are replaced on every bind; the click handlers read these fields.
            mContext = context;
            mGoodsVO = goodsVO;
            // 商品主图
            if (StringUtil.isNotBlank(goodsVO.getImg())) {
                // Loads a small variant built by ImageUtils with the "/w/266" argument; nothing is
                // loaded for a blank URL.
                mImageLoader.displayImage(ImageUtils.getSmallImageUrl(goodsVO.getImg(), "/w/266"),
                        mIvGoodsImage, Global.getCustomImageOption(3));
            }
            // 商品状态
            if (StringUtil.isNotBlank(goodsVO.getStatus())) {
                mTvGoodsStatus.setVisibility(View.VISIBLE);
                // INSTOCK shows 已下架 (off shelf); any other non-blank status shows 在售.
                mTvGoodsStatus.setText(goodsVO.getStatus().equals("INSTOCK") ? "已下架" : "在售");
            } else {
                mTvGoodsStatus.setVisibility(View.GONE);
            }

            // 商品标签
            mIvGoodsLable.setVisibility(View.GONE);
            // 商品标题
            if (StringUtil.isNotBlank(goodsVO.getName())) {
                mTvGoodsDesc.setText(goodsVO.getName());
            }
            // 商品原价
            if (goodsVO.getRegularPrice() != null) {
                mTvGoodsOriginalPrice.setVisibility(View.VISIBLE);
                // The original price is passed through the price-icon string as HTML and struck
                // through by the paint flag; it is hidden when absent.
                mTvGoodsOriginalPrice.setText(Html.fromHtml(mContext.getString(R.string.personal_page_price_icon, JMiUtil.formatMoney
                        (goodsVO.getRegularPrice()))));
            } else {
                mTvGoodsOriginalPrice.setVisibility(View.GONE);
            }

            // 现价

            if (goodsVO.getPrice() == null) {
                // Only the visibility depends on whether a price is present; the text below is set
                // in either case.
                mTvGoodsOnSalePrice.setVisibility(View.GONE);
            } else {
                mTvGoodsOnSalePrice.setVisibility(View.VISIBLE);
            }
            // 商品现价
            String onSalePriceStr = mContext.getString(R.string.currency_symble) + JMiUtil.formatMoney
                    (goodsVO.getPrice());
            SpannableStringBuilder style = new SpannableStringBuilder(onSalePriceStr);
            // The span covers index 0 to 1, so only the first character of the currency symbol
            // string is drawn at an absolute 25 px, and the amount keeps the view's own size.
            style.setSpan(new AbsoluteSizeSpan(25), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvGoodsOnSalePrice.setText(style);
            // 商品库存数量
            mTvGoodsAmount.setText(mContext.getString(R.string.stock) + goodsVO.getAmount());
            if (StringUtil.isNotBlank(goodsVO.getStatus())) {
                // INSTOCK hides sign-up, share and edit, makes the menu offer 上架 and sets up; any
                // other status shows them, offers 下架 and sets down.
                if (goodsVO.getStatus().equals("INSTOCK")) {
                    mTvGoodsBaoMing.setVisibility(View.GONE);
                    mTvGoodsShare.setVisibility(View.GONE);
                    mTvGoodsEdit.setVisibility(View.GONE);
                    mTvGoodsUpOrDown.setText("上架");
                    mGoodsStatus = up;
                } else {
                    mTvGoodsBaoMing.setVisibility(View.VISIBLE);
                    mTvGoodsShare.setVisibility(View.VISIBLE);
                    mTvGoodsEdit.setVisibility(View.VISIBLE);
                    mTvGoodsUpOrDown.setText("下架");
                    mGoodsStatus = down;
                }
            } else {
                mTvGoodsUpOrDown.setText("下架");
                mGoodsStatus = down;
            }
            // 街拍类型隐藏状态、标签、报名、编辑、更多和库存
            if (EUserGoodsTypeStatus.GOODS_STATUS_JIEPAI.getValue() == mGoodsType) {
                // Street-snap mode overrides the visibility set above, so this block must stay
                // after the status branch.
                mTvGoodsStatus.setVisibility(View.GONE);
                mIvGoodsLable.setVisibility(View.GONE);
                mTvGoodsBaoMing.setVisibility(View.GONE);
                mTvGoodsEdit.setVisibility(View.GONE);
                mGoodsMore.setVisibility(View.GONE);
                mTvGoodsAmount.setVisibility(View.GONE);
            }
            if (EUserGoodsTypeStatus.GOODS_STATUS_UNKNOWN.getValue() == mGoodsType) {
                // UNKNOWN mode hides the divider and the whole operate bar; every other mode shows
                // them, which undoes a hide left on a recycled row.
                grayLine.setVisibility(View.GONE);
                mOperateRoot.setVisibility(View.GONE);
            } else {
                grayLine.setVisibility(View.VISIBLE);
                mOperateRoot.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_goods_root:
                    // Opens product detail for this item; it is only reachable when the holder was
                    // built outside search mode.
                    IntentManager.goProductDetailActivity(mContext, mGoodsVO.getId(), false, null);
                    break;
                case R.id.tv_goods_baoming: // 报名点击
                    // Only role value 7 may sign up, with a GoodsItemVO built from the bound item
                    // whose price stays unset when absent; other roles get a toast.
                    if (Global.getUserInfo().getRoleValue() == 7) {
                        GoodsItemVO goodsItemVO = new GoodsItemVO();
                        goodsItemVO.setDesc(mGoodsVO.getName());
                        goodsItemVO.setGoodId(mGoodsVO.getId());
                        if (mGoodsVO.getPrice() != null) {
                            goodsItemVO.setGoodPrice(mGoodsVO.getPrice().doubleValue());
                        }
                        goodsItemVO.setGoodImageUrl(mGoodsVO.getImg());
                        goodsItemVO.setAmount(mGoodsVO.getAmount());
                        IntentManager.goRegisterMainActivity(mContext,goodsItemVO);
                    } else {
                        JMiUtil.toast(mContext, "只有认证买手才可以报名哦~快成为认证买手吧~");
                    }
                    break;
                case R.id.tv_goods_share: // 商品分享点击
                    // Builds a ProductDetailVO from list data alone: one image, the owner uid when
                    // known, a fixed share URL prefix plus the id. It then opens the detail menu
                    // screen.
                    ProductDetailVO vo = new ProductDetailVO();

                    vo.setDescription(mGoodsVO.getName());

                    List<ImgUrlVO> imgList = new ArrayList<ImgUrlVO>();
                    ImgUrlVO imgVO = new ImgUrlVO();
                    imgVO.setImgUrl(mGoodsVO.getImg());
                    imgList.add(imgVO);
                    vo.setImgs(imgList);

                    if (Global.getUserInfo().getUid() != null) {
                        vo.setOwnerId(Global.getUserInfo().getUid());
                    }

                    vo.setCanPurchase(true);
                    vo.setStatus(mGoodsVO.getStatus());
                    vo.setProductUrl("http://s.goods-share.example/p/" + mGoodsVO.getId());
                    vo.setId(mGoodsVO.getId());
                    vo.setPrice(mGoodsVO.getPrice());
                    IntentManager.goProductDetailMenuActivity(mContext, vo, true, 4, false);
                    break;
                case R.id.tv_goods_edit: // 商品编辑点击
                    IntentManager.goEditUserGoodsActivity(mContext, mGoodsVO.getId());
                    break;
                case R.id.goods_more:
                    // Sets the label on the popup that is actually shown, because mTvGoodsUpOrDown
                    // may belong to an older popup.
                    TextView upOrDown = (TextView) myGoodsPopupWindow.mMenuView.findViewById(R.id.tv_goods_undercarriage);
                    upOrDown.setText(mGoodsStatus == up ? "上架" : "下架");

                    // Both branches place the popup just under the icon and register the same two
                    // handlers; only the x offset differs. Example: an icon at x=500 with a 120 px
                    // wide button gives 500-60+40=480 for down and 500-45=455 for up.
                    if (mGoodsStatus == down) {
                        int[] location = new int[2];
                        mIvGoodsMore.getLocationInWindow(location);
                        myGoodsPopupWindow.showAtLocation(mIvGoodsMore, Gravity.NO_GRAVITY,
                                location[0] - mGoodsMore.getWidth() / 2 + 40, location[1] + mIvGoodsMore.getHeight() - 11);
                        // The handlers are registered again on each open, so the shared popup acts
                        // on this holder's item rather than another row's.
                        myGoodsPopupWindow.addPopupMenu(R.id.tv_goods_undercarriage, new productLayoutClick());
                        myGoodsPopupWindow.addPopupMenu(R.id.tv_goods_delete, new userLayoutClick());
                    } else {
                        int[] location = new int[2];
                        mIvGoodsMore.getLocationInWindow(location);
                        myGoodsPopupWindow.showAtLocation(mIvGoodsMore, Gravity.NO_GRAVITY,
                                location[0] - 45, location[1] + mIvGoodsMore.getHeight() - 11);
                        myGoodsPopupWindow.addPopupMenu(R.id.tv_goods_undercarriage, new productLayoutClick());
                        myGoodsPopupWindow.addPopupMenu(R.id.tv_goods_delete, new userLayoutClick());
                    }
                    break;
            }
        }

        /**
         * 下架
         */
        OnClickListener downBtnListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmed take-down sends the request tagged REQUEST_UNDER, then closes the
                // dialog without waiting for the answer.
                UnderProdReq req = new UnderProdReq();
                req.setId(mGoodsVO.getId());
                HttpLoader.getDefault(mContext).underProd(req, new UnderProdHandler(ViewHolder.this, REQUEST_UNDER));
                mDownDialog.dismiss();
            }
        };

        /**
         * 删除
         */
        OnClickListener okDelListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteProdReq req = new DeleteProdReq();
                // Records the item now, so onResponse removes the confirmed item and not whatever
                // the holder shows later.
                mDeleteVO = mGoodsVO;
                req.setId(mGoodsVO.getId());
                HttpLoader.getDefault(mContext).deleteProd(req, new DeleteProdHandler(ViewHolder.this, REQUEST_DELETE));
                mDelDialog.dismiss();
            }
        };
        /**
         * 取消Dialog
         */
        OnClickListener cancelListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared by both dialogs; it closes whichever one is showing.
                if (mDelDialog != null && mDelDialog.isShowing()) {
                    mDelDialog.dismiss();
                }
                if (mDownDialog != null && mDownDialog.isShowing()) {
                    mDownDialog.dismiss();
                }
            }
        };

        /**
         * 下架Dialog
         */
        private void showDownDialog() {
            String desc = mContext.getResources().getString(R.string.common_confirm_dialog_under);
            // A new dialog is built for each request and kept, so the listeners can dismiss it.
            mDownDialog = new ConfirmDialog(mContext, downBtnListener, cancelListener, desc);
            mDownDialog.show();
        }

        /**
         * 删除对话框
         */
        private void showDelDialog() {
            mDelDialog = new ConfirmDialog(mContext, okDelListener, cancelListener, mContext
                    .getResources().getString(R.string.common_confirm_dialog_delete));
            mDelDialog.show();
        }

        @Override
        public void onResponse(int code, Object jsonObject, Object userData) {
            // The user data is the request tag given to the handler; without it, neither branch
            // runs.
            int type = -1;
            if (userData != null) {
                type = (Integer) userData;
            }
            if (type == REQUEST_DELETE) { // 删除
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        DialogUtil.cancelWaitDialog();
                        // A success code still needs data to be true; false shows the server's
                        // extra info after the failure text.
                        if (((DeleteProdResp) jsonObject).getData()) {
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.product_delete_success));
                            // The item confirmed in the dialog is removed by object, then the
                            // list redraws. Its id stays in idList.
                            mDataList.remove(mDeleteVO);
                            notifyDataSetChanged();
                        } else {
                            JMiUtil.toast(mContext, mContext.getString(R.string.product_delete_failure) + ((BaseResponse) jsonObject).getMoreInfo());
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                    case HttpResponseListener.RESPONSE_FAIL:
                        // DONE and FAIL share one toast, which adds the server info only when a
                        // BaseResponse came back.
                        JMiUtil.toast(mContext, mContext.getString(R.string.product_delete_failure) + (jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
                        break;
                }
            } else if (type == REQUEST_UNDER) { // 下架
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        DialogUtil.cancelWaitDialog();
                        Boolean isSuccess = ((UnderProdResp) jsonObject).getData();
                        // A take-down leaves the row in place here and asks the host to reload
                        // through refresh.
                        if (isSuccess) {
                            if (refresh != null) {
                                refresh.refresh();
                            }
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.product_under_success));
                        } else {
                            JMiUtil.toast(mContext, mContext.getString(R.string.product_under_failure) + ((BaseResponse) jsonObject).getMoreInfo());
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                    case HttpResponseListener.RESPONSE_FAIL:
                        JMiUtil.toast(mContext, mContext.getString(R.string.product_under_failure) + (jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
                        break;
                }
            }
        }

        /**
         * 弹出操作层的上架和下架
         */
        class productLayoutClick implements OnClickListener {

            @Override
            public void onClick(View view) {
                // For an on-sale item this asks to confirm the take-down; for an off-shelf item it
                // opens the edit screen instead of calling an API. Either way the popup then
                // closes.
                if (mGoodsStatus == down) {
                    showDownDialog();
                } else {
                    IntentManager.goEditUserGoodsActivity(mContext, mGoodsVO.getId());
                }
                if (myGoodsPopupWindow != null) {
                    if (myGoodsPopupWindow.isShowing()) {
                        myGoodsPopupWindow.dismiss();
                    }
                }
            }
        }

        /**
         * 弹出操作层的删除
         */
        class userLayoutClick implements OnClickListener {

            @Override
            public void onClick(View view) {
                // Opens the delete confirmation, then closes the popup.
                showDelDialog();
                if (myGoodsPopupWindow != null) {
                    if (myGoodsPopupWindow.isShowing()) {
                        myGoodsPopupWindow.dismiss();
                    }
                }
            }
        }
    }

    /**
     * 刷新接口
     */
    public interface refresh {
        /**
         * Called after a successful take-down.
         */
        void refresh(); // 刷新

        /**
         * Called when a row is unchecked while select-all is on.
         */
        void noSelector();

    }
}
