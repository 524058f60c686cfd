/*
 * Renders a list of flash-sale products in which each row is either a product card or a text tip,
 * chosen per item by getInterFace. Rows come from an adapter-owned list that updateList replaces
 * and addList appends to. A product card compares the server time with the sale window to pick the
 * status button's look, and writes the matching product_type back into the product. Tapping the
 * row opens the product detail and logs a stat event. The status button does the same, except
 * before the start with no reminder set, where it sends a reminder request whose response
 * ViewHolder.onResponse handles for the product that was tapped.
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
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.QBProductNewVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FlashRemindHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FlashRemindReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FlashRemindResp;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class QBListAdapterNew extends BaseAdapter {



	private Context mContext;
	/**
	 * Created on the first update or add and filled item by item, so later changes to a caller's
	 * list do not reach the adapter; the product objects themselves are shared, not copied.
	 */
	private List<QBProductNewVO> mDataList;
	private ImageLoader mImageLoader;

	public QBListAdapterNew(Context context) {
		this.mContext = context;
		this.mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// Before any update the list is null, so the adapter reports no rows.
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Null only when the list is null or empty; on a non-empty list an out-of-range position
		// throws from List.get.
		return mDataList != null && mDataList.size() > 0 ? mDataList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A null list keeps the current rows and skips notifyDataSetChanged; an empty list clears
	 * every row and notifies.
	 */
	public void updateList(List<QBProductNewVO> list) {
		if (this.mDataList == null) {
			this.mDataList = new ArrayList<QBProductNewVO>();
		}
		if (list != null) {
			this.mDataList.clear();
			for (QBProductNewVO item : list) {
				this.mDataList.add(item);
			}
			notifyDataSetChanged();
		}

	}

  /**
   * Replaces the rows like updateList(list) but never calls notifyDataSetChanged, and the int
   * argument is not read, so the caller has to notify before the list view draws again.
   */
  public void updateList(List<QBProductNewVO> list, int t) {
    if (this.mDataList == null) {
      this.mDataList = new ArrayList<QBProductNewVO>();
    }
    if (list != null) {
      this.mDataList.clear();
      for (QBProductNewVO item : list) {
        this.mDataList.add(item);
      }
    }
  }

	/**
	 * Appends for paging; a null list is ignored completely, and does not even create the backing
	 * list.
	 */
	public void addList(List<QBProductNewVO> list) {
		if (list != null) {
			if (this.mDataList == null) {
				this.mDataList = new ArrayList<QBProductNewVO>();
			}
			for (QBProductNewVO item : list) {
				this.mDataList.add(item);
			}
			notifyDataSetChanged();
		}
	}

	/*
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only the holder that matches the row's view type is set; the other one stays null for
		// this call.
		ViewHolder holder = null;
		ViewHolderT holderT = null;
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case 1: {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.flash_list_item_new, null);
				holder.intView(convertView);
				convertView.setTag(holder);
				break;
			}
			case 2:
				holderT = new ViewHolderT();
				convertView = View.inflate(mContext, R.layout.qbpro_text_layout,
						null);
				holderT.intView(convertView);
				convertView.setTag(holderT);
				break;
			default:
				break;
			}
		} else {
			// A recycled view is passed back only for the same view type, so its tag can be cast
			// from the type alone.
			switch (getItemViewType(position)) {
			case 1:
				holder = (ViewHolder) convertView.getTag();
				break;
			case 2:
				holderT = (ViewHolderT) convertView.getTag();
				break;
			default:
				break;
			}
		}

		// Only product rows (type 1) are bound here; tip rows keep whatever their layout shows.
		switch (getItemViewType(position)) {
		case 1: {
			final QBProductNewVO productVO = mDataList
					.get(position);
			holder.setPro(productVO);
			// The holder registers itself again on each bind and reads its current productVO when
			// clicked, so a recycled row acts on the product it now shows.
			holder.initListener();
			final String idString = productVO.getProductId();
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Logs the same event and opens the detail with the same arguments as the
					// status button's buy path in ViewHolder.onClick.
					Properties prop = new Properties();
					prop.put("product_id", idString);
					JMiStatUtil.trackCustomKVEvent(
							mContext, "flash_pro_click",
							prop);

					IntentManager
							.goQBProductDetailActivity(
									mContext,
									idString,
									1,
									"17");
				}
			});

			break;
		}

		default:
			break;
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = 0;
		// Maps interFace 0 to a product row (1) and 1 to a tip row (2); any other value also gives
		// a product row, so 0 is never returned.
		switch (mDataList.get(position).getInterFace()) {
    case 0:
			viewType = 1;
      break;
		case 1:
			viewType = 2;
			break;
		default:
			viewType = 1;
			break;
		}
		return viewType;
	}

	@Override
	public int getViewTypeCount() {
		return 5;
	}

	/**
	 * Holds the tip row's text view; nothing in this adapter sets its text.
	 */
	class ViewHolderT {
		TextView tipTextView;

		public void intView(View view) {
			tipTextView = (TextView) view.findViewById(R.id.tip);
		}
	}

	/**
	 * Binds one product row and serves both as the click listener of the status button and as the
	 * handler for reminder responses.
	 */
	class ViewHolder implements View.OnClickListener,HttpResponseListener {
		ImageView proImg, proOutImg;
		TextView  proDesc, proPrice, proReguPrice, proDiscount,proStatus;
		/**
		 * Replaced on every setPro, so by the time an async reply arrives it may no longer be the
		 * product that was requested.
		 */
		QBProductNewVO productVO;

		public void intView(View convertView) {
			proImg = (ImageView) convertView.findViewById(R.id.pro_img);
			proOutImg = (ImageView) convertView.findViewById(R.id.pro_out_img);
			proDesc = (TextView) convertView.findViewById(R.id.pro_desc);
			proPrice = (TextView) convertView.findViewById(R.id.pro_price);
			proReguPrice = (TextView) convertView
					.findViewById(R.id.pro_original_price);
			proDiscount = (TextView) convertView.findViewById(R.id.pro_discount);
			proStatus = (TextView)convertView.findViewById(R.id.pro_status);
		}

		public void initListener(){
			proStatus.setOnClickListener(this);
		}

		/**
		 * Status comes from the server time against the sale window: before start is preheat, from
		 * start up to end is flash, from end on is normal.
		 */
		public void setPro(QBProductNewVO productNewVO) {
			this.productVO = productNewVO;
			long serverTime = productVO.getServiceTime();
			long startTime = productVO.getStartDate();
			long endTime  = productVO.getEndDate();

			if(productVO!=null){
				// When a reminder is already set (isRemind not 0), only the label and colors
				// change, and product_type is not written in this branch.
				if(serverTime < startTime){
          if(productVO.getIsRemind()==0){
            productVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_FLASH_PREHEAT.getValue());
            proStatus.setBackgroundResource(R.drawable.shape_flash_not_start);
            proStatus.setText("设置开抢提醒");
            proStatus.setTextColor(mContext.getResources().getColor(R.color.common_white));
          }else{
            proStatus.setText("已设置提醒");
            proStatus.setBackgroundResource(R.drawable.shape_flash_remind);
            proStatus.setTextColor(mContext.getResources().getColor(R.color.common_green_new));
          }

				}

				// When start is not after end, the three ranges do not overlap: for example server
				// 100, start 50 and end 200 match only this flash branch.
				if(serverTime >= startTime && serverTime < endTime){
					productVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue());
					proStatus.setBackgroundResource(R.drawable.shape_flash_can_buy);
					proStatus.setText(R.string.flash_can_buy);
					//卖完没有？
					if(productVO.getProductCount()<=0){
						// A sold-out count of zero or less replaces the buy label with the ended
						// label, while product_type stays flash.
						proStatus.setText(R.string.flash_buy_end);
						proStatus.setBackgroundResource(R.drawable.shape_flash_end);
					}
				}

				if(serverTime >= endTime){
					productVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue());
					proStatus.setBackgroundResource(R.drawable.shape_flash_end);
					proStatus.setText(R.string.flash_buy_end);
				}

				if (StringUtil.isNotBlank(productVO.getProductImg())) {
					String smallImgUrl = ImageUtils.getSmallImageUrl(
							productVO.getProductImg(),
							"/w/400");
					mImageLoader.displayImage(smallImgUrl, proImg,
							Global.mDefaultOptions);
				} else {
					// Cancels any pending load so that the image of a product shown earlier in
					// this recycled row cannot arrive after the image is cleared.
					mImageLoader.cancelDisplayTask(proImg);
					proImg.setImageDrawable(null);
				}

				if (StringUtil.isNotBlank(productVO.getProductName())) {
					proDesc.setText(productVO.getProductName());
				} else {
					proDesc.setText("");
				}

				// The price is the currency symbol followed by the formatted flash price, and the
				// span sets only the first character (index 0 to 1) to the smaller dimension size.
				String localShop = JMiUtil.formatMoney(productVO.getFlashSalesPrice());
				String showProductPriceStr = mContext
						.getString(R.string.currency_symble) + localShop;
				SpannableStringBuilder styleProductPrice = new SpannableStringBuilder(
						showProductPriceStr);
				int dpProductPrice = mContext.getResources().getDimensionPixelSize(
						R.dimen.common_margin_more_tiny);
				styleProductPrice.setSpan(new AbsoluteSizeSpan(dpProductPrice),
						0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				proPrice.setText(styleProductPrice);

				// A null regular price hides both the regular price and the discount; a regular
				// price at or below the flash price (for example 50 against 59) hides them too;
				// otherwise both are shown with the regular price struck through.
				if (productVO.getRegularPrice() != null) {

					proReguPrice.setVisibility(View.INVISIBLE);
					if (productVO.getRegularPrice().doubleValue() <= productVO
							.getFlashSalesPrice().doubleValue()) {
						proReguPrice.setVisibility(View.INVISIBLE);
						proDiscount.setVisibility(View.INVISIBLE);
					} else {
						proReguPrice.setVisibility(View.VISIBLE);
						String regularPrice = JMiUtil.formatMoney(productVO
								.getRegularPrice());
						// When the formatted regular price is "0", only the discount is hidden,
						// and the regular price view stays visible with its text unchanged.
						if(!"0".equals(regularPrice) ){

							// Discount in tenths. For example, flash 59 and regular 99 give
							// 5.9596, which rounds to 6.0 and is shown as "6.0折".
							double discount = productVO.getFlashSalesPrice().doubleValue()/productVO.getRegularPrice().doubleValue()*10;
							// 保留1位小数 ,4 代表四舍五入
							BigDecimal b = new BigDecimal(discount);
							// Rounds half up to one decimal, and the "%.1f" format then always
							// prints exactly one decimal digit.
							double discount_new=	b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
							proDiscount.setText(String.format("%.1f",discount_new)+"折");
							proReguPrice.setText(mContext
									.getString(R.string.currency_symble)
									+ JMiUtil.formatMoney(productVO.getRegularPrice()));
							// setFlags replaces all paint flags rather than adding to them, so
							// each bind leaves exactly strike-through and anti-aliasing.
							proReguPrice.getPaint().setFlags(
									Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
							proDiscount.setVisibility(View.VISIBLE);
						}else {
							proDiscount.setVisibility(View.INVISIBLE);
						}

					}
				} else {
					proReguPrice.setVisibility(View.INVISIBLE);
					proDiscount.setVisibility(View.INVISIBLE);
				}

				// Shows the out-of-stock image when the count is zero or less, and hides it when
				// the count is positive.
				if (StringUtil.isNotBlank(productVO.getProductCount() + "")&&productVO.getProductCount()>0) {
					proOutImg.setVisibility(View.GONE);
				} else {
					proOutImg.setVisibility(View.VISIBLE);
				}
				
			}
		}
		
		/**
		 * Response IDs follow the inline labels. On success, the product the request was sent for
		 * is marked, and the button changes only while this holder still shows it. A false result
		 * shows nothing.
		 */
		@Override
		public void onResponse(int code, Object jsonData,
				Object rqUserData) {

			switch (code) {
			case HttpResponseListener.RESPONSE_SUCCESS: // 成功
				FlashRemindResp baseResponse = (FlashRemindResp) jsonData;
				Boolean isCollectioned = baseResponse.getData();
				if (isCollectioned) {
					JMiUtil.toast(mContext, R.string.flash_remind_success);
					QBProductNewVO target = rqUserData instanceof QBProductNewVO ? (QBProductNewVO) rqUserData : productVO;
					// Marking the product itself means that a later setPro on any row showing it
					// draws the reminder-set state from isRemind.
					target.setIsRemind(1);
					if (target == productVO) {
						proStatus.setText("已设置提醒");
						proStatus.setBackgroundResource(R.drawable.shape_flash_remind);
						proStatus.setTextColor(mContext.getResources().getColor(R.color.common_green_new));
					}
				}
				break;
			case HttpResponseListener.RESPONSE_DONE: // 失败
				BaseResponse baseResp = null;
				String msgData = "";
				// Shows the server's moreInfo when the reply is a BaseResponse; otherwise the
				// toast gets an empty string.
				if (jsonData instanceof BaseResponse) {
					baseResp = (BaseResponse) jsonData;
					msgData = baseResp.getMoreInfo();
				}
				JMiUtil.toast(mContext, msgData);
				break;
			case HttpResponseListener.RESPONSE_FAIL: // 系统错误
				JMiUtil.toast(mContext, R.string.flash_remind_failure);
				break;
			case HttpResponseListener.RESPONSE_ERROR: // 网络不可用
				String networkUnaviable = mContext.getResources().getString(
						R.string.common_network_failure);
				JMiUtil.toast(mContext, networkUnaviable);
				break;

			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.pro_status:
					long serverTime = productVO.getServiceTime();
					long startTime = productVO.getStartDate();
					// A request goes out only before the start and while no reminder is set; every
					// other case, including preheat with a reminder already set, opens the detail.
					if(serverTime < startTime &&productVO.getIsRemind()==0){	//未开始(设置提醒)
						FlashRemindReq flashRemindReq = new FlashRemindReq(productVO.getFlashSalesId(),productVO.getFlashSalesProductId());
						// Captured now so the response marks the product that was tapped, even if
						// this holder is rebound before the reply arrives; it reaches onResponse
						// as rqUserData.
						final QBProductNewVO remindVO = productVO;
						HttpLoader.getDefault(mContext).setFlashRemind(flashRemindReq,
								new FlashRemindHandler(new HttpResponseListener() {
									@Override
									public void onResponse(int code, Object jsonData,
											Object rqUserData) {
										ViewHolder.this.onResponse(code, jsonData, remindVO);
									}
								}, 0));
					}else {    //可以购买点击
						Properties prop = new Properties();
						prop.put("product_id",productVO.getProductId());
						JMiStatUtil.trackCustomKVEvent(
								mContext, "flash_pro_click",
								prop);

						IntentManager
								.goQBProductDetailActivity(
										mContext,
										productVO.getProductId(),
										1,
										"17");
					}
					break;
			}
		}
	}

}
