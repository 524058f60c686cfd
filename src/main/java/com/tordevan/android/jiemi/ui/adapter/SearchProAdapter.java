/*
 * Adapts a list of goods into rows inflated from layout_search_goods_item, caching each row's
 * views in a ViewHolder stored as the row's tag. getView fills each row with a square product
 * image, the seller's avatar and country, the sale price, the struck-through original price, a
 * computed discount and several labels, and it wires clicks to product, group-buy, web or seller
 * pages through IntentManager. The list can be replaced, cleared or appended to, and each change
 * redraws through notifyDataSetChanged. The adapter also listens for HTTP responses: okDelListener
 * sends a deletion request for voTemp tagged with REQUEST_DELETE, and onResponse handles only
 * responses carrying that tag, showing a wait dialog and then a result toast.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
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
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdResp;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SearchProAdapter extends AbstractAdapter implements HttpResponseListener {

    protected static final String TAG = "UserCollectionAdapter";


    private Activity mContext;
    private LayoutInflater inflater;



    /**
     * Starts as an empty list, but updateList replaces it with the caller's own list, so later
     * clearList and addList calls change that caller's list in place.
     */
    private List<GoodsItemVO> dataList = new ArrayList<GoodsItemVO>();


    /**
     * Readable through getIsEditMode; changing it through setIsEditMode redraws every visible row.
     */
    private boolean mIsEditMode = false;

    /**
     * Passed to DeleteProdHandler as the request's data and compared in onResponse, so only
     * deletion responses are handled there.
     */
    public static final int REQUEST_DELETE = 1;
    /**
     * Side length in pixels of the square product image, fixed once in the constructor.
     */
    private int mImageViewWidth;




    public SearchProAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(this.mContext);
        conculateImageViewWidth();
    }

    /**
     * Splits the screen width in two after taking 9 px off for the gap, using integer division:
     * 1080 px gives (1080 - 9) / 2 = 535, and 1081 gives 536.
     */
    private void conculateImageViewWidth() {
        int screenWidth = this.mContext.getResources().getDisplayMetrics().widthPixels;
        mImageViewWidth = (screenWidth - 9) / 2;
    }

    public boolean getIsEditMode() {
        return mIsEditMode;
    }

    public void setIsEditMode(boolean isEditMode) {
        this.mIsEditMode = isEditMode;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null or empty list both count as zero rows.
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public GoodsItemVO getItem(int position) {
        // Returns null for a null or empty list; otherwise an out-of-range position throws from
        // List.get.
        return dataList != null && dataList.size() > 0 ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across list changes.
        return position;
    }

    /**
     * Keeps the reference it is given and does not copy it; a null list makes getCount return 0.
     */
    public void updateList(List<GoodsItemVO> newDataList) {
        dataList = newDataList;
        notifyDataSetChanged();
    }

    public void clearList() {
        if (dataList != null) dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * A null or empty argument returns early, skipping the redraw.
     */
    public void addList(List<GoodsItemVO> newDataList) {
        if (newDataList != null && !newDataList.isEmpty()) {
            dataList.addAll(newDataList);
        } else {
            return;
        }
        notifyDataSetChanged();
    }


    /**
     * Holds the row's looked-up views so a recycled row does not repeat its findViewById calls.
     */
    public class ViewHolder {
        public TextView tv_price;
        public TextView tv_prodcut_title;

        public ImageView iv_product;
        public ImageView iv_product_lable_worth;
        public ImageView iv_product_lable;
        public ImageView iv_product_lable_onsale;
        public ImageView discountIv;     // 红包标签
        public LinearLayout rl_root;

        public TextView tv_orginal_price;
        public TextView userNameTv;
        public TextView countryTv;
        public TextView tv_product_amount;  // 折扣
        public RelativeLayout userRl;
        public ImageView userIv;
        public ImageView autherIv;
        public ImageView countryIv;


    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {

        final ViewHolder holder;
        // Reads the list directly rather than through getItem, so the position must be within the
        // list.
        final GoodsItemVO vo = dataList.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_search_goods_item, null);

            holder.tv_price = (TextView) convertView.findViewById(R.id.tv_user_goods_price);
            holder.tv_prodcut_title = (TextView) convertView.findViewById(R.id.tv_prodcut_title);
            holder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
            holder.iv_product_lable = (ImageView) convertView.findViewById(R.id.iv_product_lable_flash);
            holder.iv_product_lable_onsale = (ImageView) convertView.findViewById(R.id.iv_product_lable_onsale);
            holder.iv_product_lable_worth = (ImageView) convertView.findViewById(R.id.iv_product_lable_worthbuying);
            holder.rl_root = (LinearLayout) convertView.findViewById(R.id.rl_root);
            holder.tv_orginal_price = (TextView) convertView.findViewById(R.id.tv_orginal_price);            // 中间横线
            // The strike-through flag is set only when the view is first created; a recycled row
            // keeps it because the TextView's Paint is reused.
            holder.tv_orginal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            holder.tv_product_amount=(TextView) convertView.findViewById(R.id.tv_product_amount);

            holder.userIv= (ImageView) convertView.findViewById(R.id.home_item_head_icon);
            holder.autherIv= (ImageView) convertView.findViewById(R.id.home_tuijian_renzheng);
            holder.countryIv= (ImageView) convertView.findViewById(R.id.iv_flag);

            holder.userNameTv= (TextView) convertView.findViewById(R.id.home_item_user_name);
            holder.countryTv= (TextView) convertView.findViewById(R.id.home_item_location);
            holder.userRl= (RelativeLayout) convertView.findViewById(R.id.home_item_name_layout);
            holder.discountIv= (ImageView) convertView.findViewById(R.id.iv_discount);

            convertView.setTag(holder);
        } else {
            // Reused row, so every field set below must be reset in each branch or it would show
            // the previous item's data.
            holder = (ViewHolder) convertView.getTag();
        }

        if (vo != null) {
            // 图片
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_product.getLayoutParams();
            // Width and height are both set to the computed side length, so the image stays square
            // whatever the screen width.
            lp.height = lp.width = mImageViewWidth;
            holder.iv_product.setLayoutParams(lp);
            // Asks ImageUtils for a smaller-image URL built with the "/w/400" argument, rather
            // than loading the full image.
            mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getGoodImageUrl(),"/w/400"), holder.iv_product, Global.mDefaultOptions);

            //用户头像
            if (StringUtil.isNotBlank(vo.getUserAvatar())){
                mImageLoader.displayImage(vo.getUserAvatar(), holder.userIv, Global.mDefaultOptions);
            }else{
                // Cancels any pending load for this recycled view, so an earlier item's avatar
                // cannot arrive late and overwrite the cleared image.
                mImageLoader.cancelDisplayTask(holder.userIv);
                holder.userIv.setImageDrawable(null);
            }
            //国家图片
            if (StringUtil.isNotBlank(vo.getCountryImg())){
                holder.countryIv.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(vo.getCountryImg(), holder.countryIv, Global.mDefaultOptions);
            }else{
                holder.countryIv.setVisibility(View.GONE);
            }
            //国家
            if (StringUtil.isNotBlank(vo.getRegion())){
                holder.countryTv.setText(vo.getRegion());
            }else{
                holder.countryTv.setText("");
            }

            // The sale price is formatted through BigDecimal by JMiUtil.formatMoney and then
            // prefixed with the currency_symble string.
            String onSalePrice = JMiUtil.formatMoney(new BigDecimal(vo.getGoodPrice()));
            String onSalePriceStr = mContext.getString(R.string.currency_symble)+onSalePrice;

            SpannableStringBuilder style = new SpannableStringBuilder(onSalePriceStr);
            int moneySize = mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_more_tiny);
            // The span covers only index 0 to 1, so only the first character of the currency
            // symbol is drawn at the smaller common_margin_more_tiny size.
            style.setSpan(new AbsoluteSizeSpan(moneySize), 0, 1,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.tv_price.setText(style);

            //用户名
            if (StringUtil.isNotBlank(vo.getUserName())){
                holder.userNameTv.setText(vo.getUserName());
            }else{
                holder.userNameTv.setText("");
            }
            String desc = StringUtil.nullToEmpty(vo.getDesc());
            // Both branches set the same text: a description of 30 characters or fewer gets a run
            // of spaces appended, and a longer one is shown unchanged.
            if ("ONSALE".equals(vo.getStatus())) {

                holder.tv_prodcut_title
                        .setText(StringUtil
                                .nullToEmpty(desc.length() > 30 ? desc : desc
                                        + "                                             "));
            }else {

                holder.tv_prodcut_title
                        .setText(StringUtil
                                .nullToEmpty(desc.length() > 30 ? desc : desc
                                        + "                                             "));
            }

            // 商品详情
            holder.rl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v ) {
                    /**
                     * 判断是不是拼团 商品
                     */
                    if(vo.getProductType()==1){
                        IntentManager.goPinDanDetailActivity(mContext,vo.getGroupId(),"","","29");
                    } else if(vo.getProductType()==0 && vo.getBuy()!=null){
                        IntentManager.goWebActivity(mContext, vo.getBuy().getTitle(), vo.getBuy().getUrl(), true);
                    } else{

                    IntentManager.goProductDetailActivity(mContext, vo.getGoodId(), false,"18");
                    }
                }
            });

            // Tapping the seller area opens the seller's personal page, passing the seller id and
            // roles.
            holder.userRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentManager.goPersonalPageActivity(mContext,vo.getSeller_id(),vo.getRoles());

                }
            });
            // Appending "" to the price always yields non-blank text, so the > 0 test below
            // decides whether the original price is shown.
            if (StringUtil.isNotBlank(vo.getOriginalPrice() + "")) {
                // 原价
                if (vo.getOriginalPrice() > 0) {

                    holder.tv_orginal_price.setVisibility(View.VISIBLE);

                    holder.tv_orginal_price.setText("\u00a5" + JMiUtil.formatMoney(new BigDecimal(vo.getOriginalPrice())));
                } else {
                    holder.tv_orginal_price.setVisibility(View.GONE);
                }
            } else {
                holder.tv_orginal_price.setVisibility(View.GONE);

            }
            /**
             * 折扣
             */
            if (StringUtil.isNotBlank(vo.getOriginalPrice() + "") && StringUtil.isNotBlank(vo.getGoodPrice() + "")) {
                if (vo.getOriginalPrice() > 0 && vo.getGoodPrice() > 0) {
                    if (vo.getOriginalPrice() > vo.getGoodPrice()) {
                        // The discount is the sale price as tenths of the original price, e.g. 45
                        // / 60 * 10 = 7.5, shown as "7.5折". This branch runs only when original >
                        // sale > 0, so the value lies strictly between 0 and 10. It is rounded
                        // half-up to 1 place and printed with 1 place, so 7.46 shows as
                        // "7.5".
                        double discount = vo.getGoodPrice() / vo.getOriginalPrice() * 10;
                        // The BigDecimal holds the exact binary value of the double, so a quotient
                        // that looks like it ends in 5 in the second decimal can round either way.
                        BigDecimal b = new BigDecimal(discount);
                        double discount_new = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        //折扣
                        holder.tv_product_amount.setText((String.format("%.1f", discount_new) + "折"));
                        holder.tv_product_amount.setVisibility(View.VISIBLE);
                    } else {//原价不高于现价
                        holder.tv_product_amount.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_product_amount.setVisibility(View.GONE); //价格或者原价不大于0

                }
            } else {
                holder.tv_product_amount.setVisibility(View.GONE); //数据为空
            }
            /**
             * 商品状态:0非拼团,1拼团,2闪购
             */
            switch(vo.getProductType()){
                case 0:
                    holder.iv_product_lable.setVisibility(View.GONE);   // 闪购标签
                    break;
                case 1:
                    holder.iv_product_lable.setVisibility(View.VISIBLE);
                    holder.iv_product_lable.setBackgroundResource(R.drawable.pindan_n);
                    break;
                case 2:
                    holder.iv_product_lable.setVisibility(View.VISIBLE);
                    holder.iv_product_lable.setBackgroundResource(R.drawable.tag_shangou_n);
                    break;
                default:
                    holder.iv_product_lable.setVisibility(View.GONE);   // 闪购标签
                    break;
            }

            /**
             * 商品大活动
             */
            if (StringUtil.isNotBlank(vo.getBigActivityImg())) {

                holder.iv_product_lable_onsale.setVisibility(View.VISIBLE);
                mImageLoader.displayImage(vo.getBigActivityImg(), holder.iv_product_lable_onsale);

            } else {
                holder.iv_product_lable_onsale.setVisibility(View.GONE);
            }

            /**
             * 值得买
             */
            if (vo.getBuy() != null) {
                holder.iv_product_lable_worth.setVisibility(View.VISIBLE);
            } else {
                holder.iv_product_lable_worth.setVisibility(View.GONE);
            }
        }

        /**
         * 发红包标签
         */
        if(vo.getIsShopRedPackage()==0){
            holder.discountIv.setVisibility(View.GONE);
        }
        else{
            holder.discountIv.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Builds a deletion request for voTemp's goods id and sends it through the default HttpLoader
     * with a handler tagged REQUEST_DELETE. It dismisses delDialog right away, without waiting;
     * the result arrives later in onResponse.
     */
    View.OnClickListener okDelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            DeleteProdReq deleteProdReq = new DeleteProdReq();
            deleteProdReq.setId(voTemp.getGoodId());
            HttpLoader.getDefault(mContext).deleteProd(deleteProdReq, new DeleteProdHandler(SearchProAdapter.this, REQUEST_DELETE));

            delDialog.dismiss();
        }
    };

    /**
     * Closes the confirmation dialog without sending any request.
     */
    View.OnClickListener cancelDelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            delDialog.dismiss();
        }
    };

    /**
     * The confirmation dialog that both delete listeners dismiss.
     */
    private ConfirmDialog delDialog;
    /**
     * The item whose goods id okDelListener sends for deletion.
     */
    private GoodsItemVO voTemp;

    @Override
    public void onResponse(int status, Object content, Object data) {
        // Defaults to -1, so a response with null data never matches REQUEST_DELETE and is
        // ignored.
        int requestCode = -1;
        if (data != null)
            requestCode = (Integer) data;
        if (requestCode == REQUEST_DELETE) {
            switch (status) {
                // START opens the wait dialog, and each of the other three statuses closes it
                // before showing a toast.
                case HttpResponseListener.RESPONSE_START:
                    DialogUtil.showWaitDialog(mContext);
                    break;
                case HttpResponseListener.RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    // Casts content to DeleteProdResp; a true getData shows the success string,
                    // and false shows the failure string with the server's moreInfo.
                    if (((DeleteProdResp) content).getData()) {
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.product_delete_success));
                    } else {
                        JMiUtil.toast(mContext, R.string.product_delete_failure, ((BaseResponse) content).getMoreInfo());
                    }
                    break;
                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    // DONE always shows the failure toast, adding moreInfo only when content is a
                    // BaseResponse and an empty string otherwise.
                    JMiUtil.toast(mContext, R.string.product_delete_failure, ((content instanceof BaseResponse) ? ((BaseResponse) content).getMoreInfo() : ""));
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    // FAIL shows the failure toast with no server detail.
                    JMiUtil.toast(mContext, R.string.product_delete_failure);
                    break;
            }
        }

    }


}
