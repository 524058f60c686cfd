/*
 * Shows goods items as cards: each row gets a square product image sized from half the screen
 * width, the seller's avatar, name, flag and region, the price with a resized currency sign, a
 * struck-through original price, a discount figure and badges chosen by goods type. The items live
 * in dataList, which updateList swaps, addList extends and clearList empties, each followed by a
 * redraw. A click on a row opens a web page or the product detail screen, and a click on the
 * seller area opens the seller's page. The adapter also takes HTTP callbacks and acts only on
 * those tagged REQUEST_DELETE, showing a wait dialog and then a success or failure toast.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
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
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BrandCategoryAdapter extends AbstractAdapter implements HttpResponseListener {
	protected static final String TAG = "UserCollectionAdapter";
	/**
	 * Passed as a delete request's userData so onResponse can pick out that request's callbacks.
	 * Callbacks with other or missing userData are ignored there.
	 */
	public static final int REQUEST_DELETE = 1;
	private LayoutInflater inflater;
	private boolean mIsEditMode = false;
	private List<GoodsItemVO> dataList = new ArrayList<GoodsItemVO>();
	private Activity mContext;
	/**
	 * Side length in pixels of each square product image, computed once from the screen width when
	 * the adapter is built.
	 */
	private int mImageViewWidth;
	private GoodsItemVO voTemp;

	public BrandCategoryAdapter(Activity context) {
		super();
		mContext = context;
		inflater = LayoutInflater.from(context);
		conculateImageViewWidth();
	}

	/**
	 * Takes the screen width less three 3-pixel gaps and splits it between two images. A
	 * 1080-pixel screen gives (1080 − 9) / 2 = 535 under integer division.
	 */
	private void conculateImageViewWidth() {
		int w_screen = mContext.getResources().getDisplayMetrics().widthPixels;
		mImageViewWidth = (w_screen - 3 - 3 - 3) / 2;

	}

	public boolean getIsEditMode() {
		return mIsEditMode;
	}

	/**
	 * Redraws all visible rows after the mode changes.
	 */
	public void setIsEditMode(boolean isEditMode) {
		this.mIsEditMode = isEditMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows.
		return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
	}

	@Override
	public GoodsItemVO getItem(int position) {
		// Returns null when the list is null or empty. Otherwise position must be in range for
		// get.
		return dataList != null && dataList.size() > 0 ? dataList.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the caller's list object itself, not a copy, so later addList or clearList calls
	 * change that same list.
	 */
	public void updateList(List<GoodsItemVO> pStoreList) {
		dataList = pStoreList;
		notifyDataSetChanged();
	}

	public void clearList() {
		if (dataList != null) {
			dataList.clear();
		}
		notifyDataSetChanged();
	}

	public void addList(List<GoodsItemVO> pStoreList){
		// Null or empty input changes nothing and sends no notification.
		if(pStoreList!=null&&!pStoreList.isEmpty()){
			dataList.addAll(pStoreList);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onResponse(int resultType, Object obj, Object userData) {
		// userData must be an Integer request type. Without it requestType stays -1 and every
		// callback is ignored.
		int requestType = -1;
		if (userData != null) {
			requestType = (Integer) userData;
		}
		if (requestType == REQUEST_DELETE) {
			switch (resultType) {
			case HttpResponseListener.RESPONSE_START:
				// 请求网络开始
				DialogUtil.showWaitDialog(mContext);
				break;
			case HttpResponseListener.RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				DeleteProdResp deleteProdResp = (DeleteProdResp) obj;
				// The server can reply and still refuse the delete. getData() false shows the
				// failure toast with the response's extra info.
				if (deleteProdResp.getData()) {
					// 删除成功
					JMiUtil.toast(mContext, mContext.getResources()
							.getString(R.string.product_delete_success));
				} else {
					JMiUtil.toast(mContext, R.string.product_delete_failure,
							((BaseResponse) obj).getMoreInfo());
				}

				break;
			// RESPONSE_DONE counts as a failed delete. Its extra info is shown only when obj is a
			// BaseResponse; otherwise an empty string is used.
			case HttpResponseListener.RESPONSE_DONE:
				// 删除失败
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(mContext, R.string.product_delete_failure,
						obj instanceof BaseResponse ? ((BaseResponse) obj)
								.getMoreInfo() : "");
				break;
            // A failed request gets the plain failure toast with no details.
            case HttpResponseListener.RESPONSE_FAIL:
                DialogUtil.cancelWaitDialog();
				JMiUtil.toast(mContext, R.string.product_delete_failure);
                break;
			default:
				break;
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup group) {
        // Read straight from dataList, so position must be valid. The null check below skips
        // binding when the element itself is null.
        final GoodsItemVO vo = dataList.get(position);
        ViewHolder holder;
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
			holder.tv_orginal_price = (TextView) convertView.findViewById(R.id.tv_orginal_price);
			holder.tv_orginal_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.tv_product_amount = (TextView) convertView.findViewById(R.id.tv_product_amount);
			holder.userIv = (ImageView) convertView.findViewById(R.id.home_item_head_icon);
			holder.autherIv = (ImageView) convertView.findViewById(R.id.home_tuijian_renzheng);
			holder.countryIv = (ImageView) convertView.findViewById(R.id.iv_flag);
			holder.userNameTv = (TextView) convertView.findViewById(R.id.home_item_user_name);
			holder.countryTv = (TextView) convertView.findViewById(R.id.home_item_location);
			holder.userRl = (RelativeLayout) convertView.findViewById(R.id.home_item_name_layout);
			convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if(vo!=null){
        	// Forces the product image into a square of the precomputed side. This runs on every
        	// bind because the layout params belong to the reused view.
        	LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_product.getLayoutParams();
            int mImageViewWidth= this.mImageViewWidth;
			lp.height = mImageViewWidth;
			lp.width = mImageViewWidth;
			holder.iv_product.setLayoutParams(lp);
			// Asks ImageUtils.getSmallImageUrl for a reduced image with the given size suffix
			// instead of loading the full-size URL.
			mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getGoodImageUrl(),"/w/400"), holder.iv_product, Global.mDefaultOptions);
			if (StringUtil.isNotBlank(vo.getUserAvatar())) {
				mImageLoader.displayImage(vo.getUserAvatar(), holder.userIv, Global.mDefaultOptions);
			} else {
				// Cancels any load still pending for this reused view, so an avatar from an
				// earlier row cannot arrive late, then clears the old picture.
				mImageLoader.cancelDisplayTask(holder.userIv);
				holder.userIv.setImageDrawable(null);
			}
			if (StringUtil.isNotBlank(vo.getCountryImg())) {
				holder.countryIv.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(vo.getCountryImg(), holder.countryIv, Global.mDefaultOptions);
			} else {
				holder.countryIv.setVisibility(View.GONE);
			}
			// Text is reset to empty rather than left alone, since the reused row may still hold
			// the previous item's text.
			if (StringUtil.isNotBlank(vo.getRegion())) {
				holder.countryTv.setText(vo.getRegion());
			} else {
				holder.countryTv.setText("");
			}
			// Puts the currency symbol from resources before the formatted price. The span then
			// covers index 0 to 1, so only the first character takes the pixel size from the
			// dimension resource.
			String onSalePrice = JMiUtil.formatMoney(new BigDecimal(vo.getGoodPrice()));
			String onSalePriceStr = mContext.getString(R.string.currency_symble) + onSalePrice;
			SpannableStringBuilder style = new SpannableStringBuilder(onSalePriceStr);
			int moneySize = mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_more_tiny);
			style.setSpan(new AbsoluteSizeSpan(moneySize), 0, 1,
				    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.tv_price.setText(style);
			if (StringUtil.isNotBlank(vo.getUserName())) {
				holder.userNameTv.setText(vo.getUserName());
			} else {
				holder.userNameTv.setText("");
			}
			// Both statuses follow the same rule: a description of 30 characters or fewer gets a
			// run of trailing spaces, and a longer one is shown as it is.
			if ("ONSALE".equals(vo.getStatus())) {
				String namesmall = vo.getDesc().length() > 30 ? vo.getDesc() : vo.getDesc() + "                                             ";
				holder.tv_prodcut_title.setText(StringUtil.nullToEmpty(namesmall));
			} else {
				String namesmall = vo.getDesc().length() > 30 ? vo.getDesc() : vo.getDesc() + "                                             ";
				holder.tv_prodcut_title.setText(StringUtil.nullToEmpty(namesmall));
			}
			// A new listener on each bind captures this row's vo, so a click acts on the item
			// currently shown.
			holder.rl_root.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Goods type 0 with buy info opens the buy title and URL in the web activity.
					// Every other item opens the product detail page for its product id.
					if (vo.getBuy() != null&&vo.getGoodsTypes()==0) {
						IntentManager.goWebActivity(mContext, vo.getBuy().getTitle(), vo.getBuy().getUrl(), true);
					}else{
						IntentManager.goProductDetailActivity(mContext, vo.getProductId(), false, "12");
					}
				}
			});
			// Tapping the seller area opens the seller's personal page with the seller id and
			// roles.
			holder.userRl.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					IntentManager.goPersonalPageActivity(mContext, vo.getSeller_id(),vo.getRoles());
				}
			});
			// The original price is shown with a literal ¥ only when it is above zero and is
			// hidden otherwise.
			if (StringUtil.isNotBlank(vo.getOriginalPrice() + "")) {
				if(vo.getOriginalPrice()>0){
					holder.tv_orginal_price.setVisibility(View.VISIBLE);
					holder.tv_orginal_price.setText("¥"+ JMiUtil.formatMoney(new BigDecimal(vo.getOriginalPrice())));
				}else{
					holder.tv_orginal_price.setVisibility(View.GONE);
				}
			} else {
				holder.tv_orginal_price.setVisibility(View.GONE);
			}

			if (StringUtil.isNotBlank(vo.getOriginalPrice() + "") && StringUtil.isNotBlank(vo.getGoodPrice() + "")) {
				if(vo.getOriginalPrice()>0&&vo.getGoodPrice()>0){
					//打折率＝现价÷原价×10
					if (vo.getOriginalPrice() > vo.getGoodPrice()) {
						double discount = vo.getGoodPrice() / vo.getOriginalPrice() * 10;
						BigDecimal b = new BigDecimal(discount);
						double discount_new = b.setScale(1, BigDecimal.ROUND_HALF_UP) .doubleValue();
						holder.tv_product_amount.setText(String.format("%.1f", discount_new) + "折");
						holder.tv_product_amount.setVisibility(View.VISIBLE);
					} else {
						holder.tv_product_amount.setVisibility(View.GONE);
					}
				}else{
					holder.tv_product_amount.setVisibility(View.GONE);
				}
				
			} else {
				holder.tv_product_amount.setVisibility(View.GONE);
			}
			// Each listed goods type sets all three badges (flash, 99, worth-buying) to the mix
			// its case names. This is needed because visibility stays on a reused view.
			EGoodsTypeStatus goodType = EGoodsTypeStatus.valueOf(vo.getGoodsTypes());
			switch (goodType) {
			case GOODS_TYPE_NORMAL:// 普通产品
				holder.iv_product_lable.setVisibility(View.GONE);
				holder.iv_product_lable_onsale.setVisibility(View.GONE);
				holder.iv_product_lable_worth.setVisibility(View.GONE);
				break;
			case GOODS_TYPE_FLASH:// 特价产品
				holder.iv_product_lable.setVisibility(View.VISIBLE);
				holder.iv_product_lable_onsale.setVisibility(View.GONE);
				holder.iv_product_lable_worth.setVisibility(View.GONE);
				break;
			case GOODS_TYPE_SECTION99:// 99产品
				holder.iv_product_lable.setVisibility(View.GONE);
				holder.iv_product_lable_onsale.setVisibility(View.VISIBLE);
				holder.iv_product_lable_worth.setVisibility(View.GONE);
				break;
			case GOODS_TYPE_FLASH_SECTION99:// 值得购买产品
				holder.iv_product_lable.setVisibility(View.GONE);
				holder.iv_product_lable_onsale.setVisibility(View.GONE);
				holder.iv_product_lable_worth.setVisibility(View.VISIBLE);
				break;
			case GOODS_TYPE_F_O:// 特价+99产品
				holder.iv_product_lable.setVisibility(View.VISIBLE);
				holder.iv_product_lable_onsale.setVisibility(View.VISIBLE);
				holder.iv_product_lable_worth.setVisibility(View.GONE);
				break;
			case GOODS_TYPE_F_O_W:// 值得购买+特价+99
				holder.iv_product_lable.setVisibility(View.VISIBLE);
				holder.iv_product_lable_onsale.setVisibility(View.VISIBLE);
				holder.iv_product_lable_worth.setVisibility(View.VISIBLE);

				break;
			case GOODS_TYPE_F_W:// 特价+值得购买
				holder.iv_product_lable.setVisibility(View.VISIBLE);
				holder.iv_product_lable_onsale.setVisibility(View.GONE);
				holder.iv_product_lable_worth.setVisibility(View.VISIBLE);

				break;
			case GOODS_TYPE_O_W:// 值得购买+99
				holder.iv_product_lable.setVisibility(View.GONE);
				holder.iv_product_lable_onsale.setVisibility(View.VISIBLE);
				holder.iv_product_lable_worth.setVisibility(View.VISIBLE);
				break;
			// A type not listed hides only the flash badge. The other two badges keep whatever
			// visibility the view already had.
			default:
				holder.iv_product_lable.setVisibility(View.GONE);
				break;
			}
        }
		return convertView;
	}

	/**
	 * Holds each row's child views and is stored as the row's tag, so findViewById runs only when
	 * a row is first inflated.
	 */
	public class ViewHolder {
		public ImageView iv_product, iv_product_lable,iv_product_lable_onsale,iv_product_lable_worth;// 产品图
		public TextView tv_price, tv_prodcut_title;// 价格
        public TextView tv_orginal_price;
        public TextView tv_product_amount;
        public LinearLayout rl_root;//根布局
		public ImageView userIv,autherIv,countryIv;
		public TextView userNameTv,countryTv;
		public RelativeLayout userRl;
    }
	
}
