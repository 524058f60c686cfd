/*
 * Feeds a list view with flash-sale products, mixing product rows and text tip rows according to
 * each item's interface flag. The update and add methods fill one shared list. The serviceTime
 * overload of updateList also records the server time, which setPro compares with each product's
 * start and end dates. From that comparison it picks the status badge and writes a product type
 * back into the item. Clicking a product row logs a statistics event, hands this adapter to
 * ProductDetailActivity.setRe and opens the detail screen, passing the row position; isRemind, the
 * callback this adapter supplies for that screen, marks that item as reminded and redraws the
 * list.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.QBProductNewVO;
import com.tordevan.android.jiemi.ui.activity.ProductDetailActivity;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class QBListAdapter extends BaseAdapter implements ProductDetailActivity.refre {
    /**
     * Created lazily by the first update or add call, so it is null until then and getCount
     * reports zero.
     */
    private List<QBProductNewVO> mDataList;
    private Context mContext;
    private ImageLoader mImageLoader;
    /**
     * Only the serviceTime overload of updateList writes this; the other overload and addList keep
     * the earlier value for status comparisons.
     */
    private long serviceTime;
    private int type;

    public QBListAdapter(Context context) {
        mContext = context;
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null only for a missing or empty list; a bad position on a non-empty list still
        // throws from List.get.
        return mDataList != null && mDataList.size() > 0 ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID points at a different product after the list is
        // replaced.
        return position;
    }

    /**
     * Needs an earlier update or add call, since mDataList starts out null.
     */
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents rather than appending. A null list keeps the old rows and skips the
     * notify, but serviceTime still changes and affects the next redraw.
     */
    public void updateList(List<QBProductNewVO> list, long serviceTime) {
        this.serviceTime = serviceTime;
        if (mDataList == null) {
            mDataList = new ArrayList<QBProductNewVO>();
        }
        if (null != list) {
            mDataList.clear();
            for (QBProductNewVO product : list)
                mDataList.add(product);
            notifyDataSetChanged();
        }
    }

    /**
     * Same replacement as the other overload, except serviceTime keeps its previous value.
     */
    public void updateList(List<QBProductNewVO> list, int limitNum) {

        if (mDataList == null) {
            mDataList = new ArrayList<QBProductNewVO>();
        }
        if (null != list) {
            mDataList.clear();
            for (QBProductNewVO product : list)
                mDataList.add(product);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after existing rows, for loading further pages; a null list is ignored with no
     * notify.
     */
    public void addList(List<QBProductNewVO> list) {
        if (null != list) {
            if (mDataList == null) {
                mDataList = new ArrayList<QBProductNewVO>();
            }
            for (QBProductNewVO product : list)
                mDataList.add(product);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Stays null for tip rows; only the product branch below reads it.
        ViewHolder holder = null;
        if (convertView == null) {
            switch (getItemViewType(position)) {
            case 1:
                holder = new ViewHolder();
                convertView = View.inflate(mContext, R.layout.layout_home_all_pro_item, null);
                holder.intView(convertView, position);
                convertView.setTag(holder);
                break;
            case 2:
                ViewHolderT viewHolderT = new ViewHolderT();
                convertView = View.inflate(mContext, R.layout.qbpro_text_layout, null);
                viewHolderT.intView(convertView);
                convertView.setTag(viewHolderT);
                break;
            default:
                break;
            }
        } else {
            // The list recycles convertView only among rows of the same view type, so the tag cast
            // here matches what was stored at inflation.
            switch (getItemViewType(position)) {
            case 1:
                holder = (ViewHolder) convertView.getTag();
                break;
            case 2:
                ViewHolderT tag = (ViewHolderT) convertView.getTag();
                break;
            default:
                break;
            }
        }
        // Only product rows get data bound; tip rows are returned as inflated.
        switch (getItemViewType(position)) {
        case 1:
            QBProductNewVO productVO = mDataList.get(position);
            holder.line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.setPro(productVO);
            holder.initListener();
            // Captured as final for the click listener; the listener is replaced on every bind, so
            // a recycled view opens its current product, not the one it showed before.
            final String idString = productVO.getProductId();
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Properties prop = new Properties();
                    prop.put("product_id", idString);
                    JMiStatUtil.trackCustomKVEvent(mContext, "flash_pro_click", prop);
                    // Set before navigating so the detail screen holds this adapter and can call
                    // isRemind back.
                    ProductDetailActivity.setRe(QBListAdapter.this);
                    // The row position travels with the request so the callback can address the
                    // same item in mDataList.
                    IntentManager.goQBProductDetailActivity(mContext, idString, 1, "17", position);
                }
            });
            break;
        default:
            break;
        }

        return convertView;
    }

    // 1 = product item, 2 = text tip item
    @Override
    public int getItemViewType(int position) {
        // For example, interface 1 gives type 2 (tip row), while 0 or any other value gives type 1
        // (product row).
        int type = 1;
        switch (mDataList.get(position).getInterFace()) {
        case 0:
            type = 1;
            break;
        case 1:
            type = 2;
            break;
        default:
            type = 1;
            break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // The list keeps a separate recycle pool for each type below this count; both 1 and 2 fall
        // inside it.
        return 5;
    }

    /**
     * Caches the product row's views so a recycled row skips findViewById, and binds one
     * QBProductNewVO into them.
     */
    class ViewHolder implements View.OnClickListener {
        View line;
        LinearLayout userLl;
        RelativeLayout head;
        ImageView sellerHead;
        ImageView v;
        TextView sellerName;
        TextView shopDesc;
        ImageView proImg;
        ImageView proOutImg;
        TextView proDesc;
        TextView proPrice;
        TextView proReguPrice;
        QBProductNewVO productVO;
        TextView proStatus;

        public void intView(View convertView, int position) {

            line = convertView.findViewById(R.id.line);
            userLl = (LinearLayout) convertView.findViewById(R.id.user_ll);
            head = (RelativeLayout) convertView.findViewById(R.id.head);
            sellerHead = (ImageView) convertView.findViewById(R.id.seller_head);
            v = (ImageView) convertView.findViewById(R.id.v);
            sellerName = (TextView) convertView.findViewById(R.id.seller_name);
            shopDesc = (TextView) convertView.findViewById(R.id.shop_desc);
            proImg = (ImageView) convertView.findViewById(R.id.pro_img);
            proOutImg = (ImageView) convertView.findViewById(R.id.pro_out_img);
            proDesc = (TextView) convertView.findViewById(R.id.pro_desc);
            proPrice = (TextView) convertView.findViewById(R.id.pro_price);
            proReguPrice = (TextView) convertView.findViewById(R.id.pro_original_price);
            // Paint flags stay on the TextView, so setting the strike-through once at inflation
            // covers every later bind of a recycled row.
            proReguPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            proStatus = (TextView) convertView.findViewById(R.id.pro_status);
            // The divider is set when a row is inflated and again each time getView binds the
            // row to a position.
            if (position == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }

        public void initListener() {
            userLl.setOnClickListener(this);
        }

        public void setPro(QBProductNewVO productNewVO) {
            this.productVO = productNewVO;

            // All three values share the server's time base, so the badge follows server time
            // rather than the device clock.
            long nowTime = serviceTime;
            long startTime = productVO.getStartDate();
            long endTime = productVO.getEndDate();

            if (productVO != null) {
                // Worked case with start 200 and end 300: serviceTime 100 is not started, 250 is
                // on sale, and 300 counts as ended because the end is exclusive.
                if (nowTime < startTime) {
                    if (productVO.getIsRemind() == 0) {
                        // 未设置提醒
                        productVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_FLASH_PREHEAT.getValue());
                        proStatus.setBackgroundResource(R.drawable.shape_flash_not_start);
                        proStatus.setText("设置开抢提醒");
                        proStatus.setTextColor(mContext.getResources().getColor(R.color.common_white));
                    } else {
                        // 已设置提醒
                        proStatus.setText("已设置提醒");
                        proStatus.setBackgroundResource(R.drawable.shape_flash_remind);
                        proStatus.setTextColor(mContext.getResources().getColor(R.color.common_green_new));
                    }

                } else if (nowTime >= startTime && nowTime < endTime) {
                    // 限时抢购
                    productVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue());
                    // A live sale with no stock left shows the same ended badge as a sale whose
                    // time has passed.
                    if (productVO.getAmount() <= 0) {
                        proStatus.setText(R.string.flash_buy_end);
                        proStatus.setBackgroundResource(R.drawable.shape_flash_end);
                        proStatus.setTextColor(mContext.getResources().getColor(R.color.common_white));
                    } else {
                        proStatus.setBackgroundResource(R.drawable.shape_flash_can_buy);
                        proStatus.setText(R.string.flash_can_buy);
                        proStatus.setTextColor(mContext.getResources().getColor(R.color.common_white));
                    }
                } else {
                    // 抢购结束
                    productVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue());
                    proStatus.setBackgroundResource(R.drawable.shape_flash_end);
                    proStatus.setText(R.string.flash_buy_end);
                    proStatus.setTextColor(mContext.getResources().getColor(R.color.common_white));
                }
                if (StringUtil.isNotBlank(productVO.getSellerAvatar())) {
                    // Requests a reduced-size avatar through ImageUtils, with the "/w/140" width
                    // argument.
                    mImageLoader.displayImage(ImageUtils.getSmallImageUrl(productVO.getSellerAvatar(), "/w/140"), sellerHead,
                            Global.mDefaultOptions);
                }

                if (StringUtil.isNotBlank(productVO.getSellerName())) {
                    sellerName.setText(productVO.getSellerName());
                } else {
                    sellerName.setText("");
                }
                if (StringUtil.isNotBlank(productVO.getFlashText())) {
                    shopDesc.setText(productVO.getFlashText());
                } else {
                    shopDesc.setText("");
                }
                if (StringUtil.isNotBlank(productVO.getProductImg())) {
                    String url = ImageUtils.getSmallImageUrl(productVO.getProductImg(), "/w/400");
                    mImageLoader.displayImage(url, proImg, Global.mDefaultOptions);
                } else {
                    // Cancelling first stops an earlier load on this recycled view from landing
                    // after the placeholder is set.
                    mImageLoader.cancelDisplayTask(proImg);
                    proImg.setImageDrawable(null);
                    proImg.setBackgroundResource(R.drawable.img_default);
                }

                if (StringUtil.isNotBlank(productVO.getProductName())) {
                    proDesc.setText(productVO.getProductName());
                } else {
                    proDesc.setText("");
                }
                String onSalePrice = JMiUtil.formatMoney(productVO.getPrice());
                String onSalePriceStr = new StringBuilder(mContext.getString(R.string.currency_symble)).append(onSalePrice).toString();
                SpannableStringBuilder style = new SpannableStringBuilder(onSalePriceStr);
                int moneySize = mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_more_tiny);
                // The span covers only index 0, so just the first character of the currency symbol
                // string is drawn at the smaller size and the digits keep the view's size.
                style.setSpan(new AbsoluteSizeSpan(moneySize), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                proPrice.setText(style);
                if (productVO.getRegularPrice() != null) {
                    // Example: regular 99 with price 59 shows a struck "99" line; regular 59 with
                    // price 59 hides it. INVISIBLE keeps its layout space, so rows stay the same
                    // height.
                    if (productVO.getRegularPrice().doubleValue() <= productVO.getPrice().doubleValue()) {
                        proReguPrice.setVisibility(View.INVISIBLE);
                    } else {
                        proReguPrice.setVisibility(View.VISIBLE);
                        proReguPrice.setText(new StringBuilder(mContext.getString(R.string.currency_symble)).append(JMiUtil.formatMoney(productVO.getRegularPrice())).toString());
                    }
                } else {
                    proReguPrice.setVisibility(View.INVISIBLE);
                }

                // The decimal text of a number is never blank, so the amount check decides; amount
                // 0 or below shows the sold-out overlay on the image.
                if (StringUtil.isNotBlank(productVO.getAmount() + "") && productVO.getAmount() > 0) {
                    proOutImg.setVisibility(View.GONE);
                } else {
                    proOutImg.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holds the single text view of a tip row.
     */
    class ViewHolderT {
        TextView tipTextView;

        public void intView(View convertView) {
            tipTextView = (TextView) convertView.findViewById(R.id.tip);
        }
    }

    @Override
    public void isRemind(int position) {
        // Setting the flag to 1 makes the next setPro on a not-yet-started product take the
        // "已设置提醒" branch; the notify triggers that rebind.
        mDataList.get(position).setIsRemind(1);
        notifyDataSetChanged();
    }

}
