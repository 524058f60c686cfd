/*
 * Binds a list of paired goods records to rows that show two product cards side by side, one from
 * getGoodsItemVOo and one from getGoodsItemVOt. Callers load data with updateList, addList or
 * clearList, which trigger a rebind through notifyDataSetChanged. getView then fills a cached
 * ViewHolder for both cards of the row. In edit mode, tapping a card or its checkbox records the
 * good's ID with its row position in a shared selection map, which callers read back through
 * getSelectedProductIds. Outside edit mode, tapping a card opens the product detail screen with
 * the stored type.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.tordevan.android.jiemi.data.domain.bizentity.AuthBuyerGoodsItemVOOld;
import com.tordevan.android.jiemi.ui.activity.UserGoodsActivity;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends AbstractAdapter, and getView uses the inherited mImageLoader to load card images.
 */
public class AuthBuyerProAdapterOld extends AbstractAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	protected static final String TAG = "UserCollectionAdapter";
	/**
	 * Starts as an empty list. updateList replaces it with the caller's list object, so later
	 * addList and clearList change that caller-owned list in place.
	 */
	private List<AuthBuyerGoodsItemVOOld> dataList = new ArrayList<>();
	/**
	 * Read by getView on each bind to show or hide the checkboxes and to decide whether a card tap
	 * selects the good or opens the detail screen.
	 */
	private boolean mIsEditMode = false;
	/**
	 * Maps a good ID to the row position where it was checked. It stays null until a caller sets
	 * one or the first click in getView creates a HashMap. An ID is added only once, so a
	 * duplicate ID keeps the first stored position, and unchecking any card with that ID removes
	 * it.
	 */
	private Map<String, Integer> mSelectedProductIdsMap; // 已选择的商品ID, 店铺端的商品id为String
	/**
	 * Side length in pixels used for both the width and height of each product image, so the
	 * images are square.
	 */
	private int mImageViewWidth;
	/**
	 * Passed unchanged to IntentManager.goProductDetailActivity when a card is tapped outside edit
	 * mode.
	 */
	private String type;

	/**
	 * The image size is computed only here, from the screen width at construction time.
	 */
	public AuthBuyerProAdapterOld(Activity context,String type) {
		mContext = context;
		this.inflater = LayoutInflater.from(mContext);
		this.type = type;
		conculateImageViewWidth();
	}

	/**
	 * Splits the screen width between two cards after subtracting 9 pixels, using integer
	 * division; a 1080-pixel-wide screen gives (1080 - 9) / 2 = 535.
	 */
	private void conculateImageViewWidth() {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        mImageViewWidth = (width - 9) / 2;;
    }
	
	/**
	 * 是否编辑模式状态（用户也可以删除商品啦）
	 * 
	 * @return 该值在需要单独的地方（比如GridView）监听onItemClick的时候有用
	 */
	public boolean getIsEditMode() {
		return mIsEditMode;
	}

	/**
	 * Rebinds the visible rows so the checkboxes appear or hide at once. Entries already in the
	 * selection map are kept, so leaving and re-entering edit mode shows the same checks.
	 */
	public void setIsEditMode(boolean isEditMode) {
		mIsEditMode = isEditMode;
		notifyDataSetChanged();
	}

	/**
	 * Returns the live map, not a copy. It can be null if no map was set and no card has been
	 * clicked yet.
	 */
	public Map<String, Integer> getSelectedProductIds() {
		return mSelectedProductIdsMap;
	}

	/**
	 * Stores the given map by reference, and later clicks write into it, so the caller sees
	 * changes directly. Passing null makes the next click create a fresh map.
	 */
	public void setSelectedProductIds(Map<String, Integer> selectedProductIdsMap) {
		mSelectedProductIdsMap = selectedProductIdsMap;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both count as zero rows.
		return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
	}

	@Override
	public AuthBuyerGoodsItemVOOld getItem(int arg0) {
		// Returns null for a null or empty list. On a non-empty list, an out-of-range index throws
		// from List.get.
		return dataList != null && dataList.size() > 0 ? dataList.get(arg0) : null;
	}

	@Override
	public long getItemId(int arg0) {
		// Uses the row position as the ID, so an ID follows the position rather than the good when
		// the data changes.
		return arg0;
	}

	/**
	 * 根据list更新
	 * @param listData
	 */
	public void updateList(List<AuthBuyerGoodsItemVOOld> listData) {
		// Keeps the given reference instead of copying it. Passing null makes getCount report
		// zero.
		this.dataList = listData;
		notifyDataSetChanged();
	}

	/**
	 * 更具list添加
	 * @param listData
	 */
	public void addList(List<AuthBuyerGoodsItemVOOld> listData) {
		// Null or empty input is ignored, with no rebind.
		if (listData != null && !listData.isEmpty()) {
			dataList.addAll(listData);
			notifyDataSetChanged();
		}
	}

	public void clearList() {
		// Clears only when a list is present, but triggers a rebind in every case.
		if (dataList != null)
			dataList.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		// Each record fills one row: getGoodsItemVOo feeds the first card and getGoodsItemVOt
		// feeds the second.
		final AuthBuyerGoodsItemVOOld vo = dataList.get(position);
		final ViewHolder itemHolder;
		// A new row inflates the two-card layout and looks up every view once. The holder is
		// stored as the view's tag, so reused rows skip findViewById and take the else branch.
		if (convertView == null) {
			itemHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_auth_buyer_item_old,
					null);
			itemHolder.tv_down_Sale = (TextView) convertView
					.findViewById(R.id.tv_down_Sale);
			itemHolder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_user_goods_price);
			itemHolder.tv_prodcut_title = (TextView) convertView
					.findViewById(R.id.tv_prodcut_title);
			itemHolder.iv_product = (ImageView) convertView
					.findViewById(R.id.iv_product);
			itemHolder.iv_product_lable = (ImageView) convertView
					.findViewById(R.id.iv_product_lable);
			itemHolder.cb_delete_choose = (CheckBox) convertView
					.findViewById(R.id.cb_delete_choose);

			itemHolder.rl_root = (LinearLayout) convertView
					.findViewById(R.id.rl_root);
			itemHolder.ll_operate_root = (LinearLayout) convertView
					.findViewById(R.id.ll_goods_item_operate_root);

			itemHolder.tv_sale_again = (TextView) convertView
					.findViewById(R.id.tv_sale_again);
			itemHolder.tv_delete = (TextView) convertView
					.findViewById(R.id.tv_delete);
			itemHolder.tv_orginal_price = (TextView) convertView
					.findViewById(R.id.tv_orginal_price);
			// 给原价第一个样式，添加中划线
			itemHolder.tv_orginal_price.getPaint().setFlags(
					Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
			itemHolder.tv_product_amount = (TextView) convertView
					.findViewById(R.id.tv_product_amount);
			// 赋值老数据
			itemHolder.tv_down_Sale_t = (TextView) convertView
					.findViewById(R.id.tv_down_Sale_t);
			itemHolder.tv_price_t = (TextView) convertView
					.findViewById(R.id.tv_user_goods_price_t);
			itemHolder.tv_prodcut_title_t = (TextView) convertView
					.findViewById(R.id.tv_prodcut_title_t);
			itemHolder.iv_product_t = (ImageView) convertView
					.findViewById(R.id.iv_product_t);
			itemHolder.iv_product_lable_t = (ImageView) convertView
					.findViewById(R.id.iv_product_lable_t);
			itemHolder.cb_delete_choose_t = (CheckBox) convertView
					.findViewById(R.id.cb_delete_choose_t);

			itemHolder.rl_root_t = (LinearLayout) convertView
					.findViewById(R.id.rl_root_t);
			itemHolder.ll_operate_root_t = (LinearLayout) convertView
					.findViewById(R.id.ll_goods_item_operate_root_t);

			itemHolder.tv_sale_again_t = (TextView) convertView
					.findViewById(R.id.tv_sale_again_t);
			itemHolder.tv_delete_t = (TextView) convertView
					.findViewById(R.id.tv_delete_t);
			itemHolder.tv_orginal_price_t = (TextView) convertView
					.findViewById(R.id.tv_orginal_price_t);
			// 给原价第一个样式，添加中划线
			itemHolder.tv_orginal_price_t.getPaint().setFlags(
					Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
			itemHolder.tv_product_amount_t = (TextView) convertView
					.findViewById(R.id.tv_product_amount_t);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) convertView.getTag();
		}
		
		//新数据有值
		if (vo.getGoodsItemVOo() != null) {
			// The half-transparent badge shows only when the status equals INSTOCK. Any other
			// status, including null, hides it, because the literal is on the left of equals.
			itemHolder.tv_down_Sale.setAlpha((float) 0.5);
			if("INSTOCK".equals(vo.getGoodsItemVOo().getStatus())){
				itemHolder.tv_down_Sale.setVisibility(View.VISIBLE);
			}else{
				itemHolder.tv_down_Sale.setVisibility(View.GONE);
			}
			
			// 设置宽高
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.iv_product
					.getLayoutParams();
			// The cast assumes the image sits inside a RelativeLayout in the inflated layout.
			// Width and height both take the precomputed size.
			params.width = mImageViewWidth;
			params.height = mImageViewWidth;
			itemHolder.iv_product.setLayoutParams(params);
			// 显示图片
			mImageLoader.displayImage(ImageUtils.getSmallImageUrl(
					vo.getGoodsItemVOo().getGoodImageUrl(),"/w/400"), itemHolder.iv_product,
					Global.mDefaultOptions);
			//金额
			itemHolder.tv_price.setText(""
					+ "¥"
					+ JMiUtil.formatMoney(new BigDecimal(vo.getGoodsItemVOo()
							.getGoodPrice())));
			
			if (("ONSALE").equals(vo.getGoodsItemVOo().getStatus())) {
				itemHolder.tv_prodcut_title.setText(StringUtil
						.nullToEmpty(vo.getGoodsItemVOo().getDesc()));
			} else {
				itemHolder.tv_prodcut_title.setText(StringUtil
						.nullToEmpty(vo.getGoodsItemVOo().getDesc()));
			}
			//整个item点击事件
			itemHolder.rl_root.setOnClickListener(new OnClickListener() {
				
				// A new listener is attached on every bind, so it captures this row's record and
				// position. In edit mode the tap flips the checkbox in code and then applies the
				// same map update as the checkbox's own listener.
				@Override
				public void onClick(View v) {
					if (mIsEditMode) {	// 滑动编辑状态
						itemHolder.cb_delete_choose.setChecked(!itemHolder.cb_delete_choose
								.isChecked());	// 改变checkbox的状态
						boolean checked = itemHolder.cb_delete_choose.isChecked();
						if (mSelectedProductIdsMap == null)
							mSelectedProductIdsMap = new HashMap<String, Integer>();
						// The containsKey checks make repeated checks and unchecks no-ops. The
						// stored value is the row position, which both cards of the row share.
						if (checked && !mSelectedProductIdsMap.containsKey(vo.getGoodsItemVOo().getGoodId())) {
							mSelectedProductIdsMap.put(vo.getGoodsItemVOo().getGoodId(), position);
						} else if (!checked && mSelectedProductIdsMap.containsKey(vo.getGoodsItemVOo().getGoodId())) {
							mSelectedProductIdsMap.remove(vo.getGoodsItemVOo().getGoodId());
						}
					} else {
						// Outside edit mode the tap opens the detail screen for this good, passing
						// false and the adapter's type.
						IntentManager.goProductDetailActivity(mContext,
								vo.getGoodsItemVOo().getGoodId(), false,
								type);
					}

				}
			});
			
            //原价
            if(StringUtil.isNotBlank(vo.getGoodsItemVOo().getOriginalPrice() + "")){
                // Any numeric value passes the blank test on its string form, so this comparison
                // decides. A positive original price is shown struck through, and zero or a
                // negative value hides it.
                if(vo.getGoodsItemVOo().getOriginalPrice() > 0){
                    itemHolder.tv_orginal_price.setVisibility(View.VISIBLE);
                    itemHolder.tv_orginal_price.setText(""+"¥"+JMiUtil.formatMoney(new BigDecimal(vo.getGoodsItemVOo().getOriginalPrice())));
                }else{
                    itemHolder.tv_orginal_price.setVisibility(View.GONE);
                }
            }else{
                itemHolder.tv_orginal_price.setVisibility(View.GONE);
            }
            
            //折扣  根据原价和售价计算折扣（保留一位小数）
            if(StringUtil.isNotBlank(vo.getGoodsItemVOo().getOriginalPrice() + "") && StringUtil.isNotBlank(vo.getGoodsItemVOo().getGoodPrice() + "")){
                // The badge needs both prices positive and the original strictly above the sale
                // price. Equal prices, a higher sale price or a zero price hide it, and this also
                // keeps the division below away from zero.
                if(vo.getGoodsItemVOo().getOriginalPrice() > 0 && vo.getGoodsItemVOo().getGoodPrice() > 0){
                    if(vo.getGoodsItemVOo().getOriginalPrice() > vo.getGoodsItemVOo().getGoodPrice()){
                        // Discount in tenths: sale price / original price * 10, rounded half-up to
                        // one decimal and printed with one. For example, 67 / 100 * 10 = 6.7
                        // shows "6.7折", and 2 / 3 * 10 = 6.666… becomes 6.7, then "6.7折". It is
                        // only reached when original > sale > 0, so the result is always below 10.
                        double doubleprice=vo.getGoodsItemVOo().getGoodPrice()/vo.getGoodsItemVOo().getOriginalPrice() * 10;
                        double doubleprice_new = new BigDecimal(doubleprice).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
                        itemHolder.tv_product_amount.setText(String.format("%.1f", doubleprice_new) + "折");
                        itemHolder.tv_product_amount.setVisibility(View.VISIBLE);
                    }else{
                        itemHolder.tv_product_amount.setVisibility(View.GONE);
                    }
                }else{
                    itemHolder.tv_product_amount.setVisibility(View.GONE);
                }
            }else{
                itemHolder.tv_product_amount.setVisibility(View.GONE);
            } 
			// The checked state is restored from the selection map on every bind. This matters
			// because a reused row still carries the previous item's state.
			itemHolder.cb_delete_choose.setChecked(mSelectedProductIdsMap != null
					&& mSelectedProductIdsMap.containsKey(vo.getGoodsItemVOo().getGoodId()));
			// Checkboxes are visible only in edit mode, but their checked state is restored above
			// in either mode.
			itemHolder.cb_delete_choose
			.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
			// A CheckBox toggles itself before its click listener runs, so isChecked here already
			// reads the new state. The listener only mirrors that state into the map.
			itemHolder.cb_delete_choose.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					boolean checked = itemHolder.cb_delete_choose.isChecked();
					if (mSelectedProductIdsMap == null)
						mSelectedProductIdsMap = new HashMap<String, Integer>();
					if (checked && !mSelectedProductIdsMap.containsKey(vo.getGoodsItemVOo().getGoodId())) {
						mSelectedProductIdsMap.put(vo.getGoodsItemVOo().getGoodId(), position);
					} else if (!checked && mSelectedProductIdsMap.containsKey(vo.getGoodsItemVOo().getGoodId())) {
						mSelectedProductIdsMap.remove(vo.getGoodsItemVOo().getGoodId());
					}
					
				}
			});
			// valueOf throws for a null or unmatched name rather than reaching default. default
			// only covers enum constants without their own case.
			EGoodsTypeStatus typeStatus = EGoodsTypeStatus
					.valueOf(vo.getGoodsItemVOo().getGoodsType());
			switch (typeStatus) {
			case GOODS_TYPE_NORMAL:
				itemHolder.iv_product_lable.setVisibility(View.GONE);
				break;
			case GOODS_TYPE_FLASH:
				itemHolder.iv_product_lable.setVisibility(View.VISIBLE);
				itemHolder.iv_product_lable
						.setBackgroundResource(R.drawable.tag_shangou);
				break;
			case GOODS_TYPE_SECTION99:
				itemHolder.iv_product_lable.setVisibility(View.VISIBLE);
				itemHolder.iv_product_lable
						.setBackgroundResource(R.drawable.tag_tejia);
				break;
			// Flash goods in the 99 section reuse the flash tag, so the flash label is shown
			// instead of the special-price one.
			case GOODS_TYPE_FLASH_SECTION99:
				itemHolder.iv_product_lable.setVisibility(View.VISIBLE);
				itemHolder.iv_product_lable
						.setBackgroundResource(R.drawable.tag_shangou);
				break;
			
			default:
				itemHolder.iv_product_lable.setVisibility(View.GONE);
				break;
			}

			// 商品操作
			if (!(mContext instanceof UserGoodsActivity)) {
				// The operation bar is hidden for any context other than UserGoodsActivity.
				// Nothing here sets it visible again, so in that activity it keeps the visibility
				// the layout gives it.
				itemHolder.ll_operate_root.setVisibility(View.GONE);
			}
		}
		//老数据有值
		if (vo.getGoodsItemVOt() != null) {
			// Set visible on every bind because a reused row may have been made INVISIBLE by the
			// else branch for a record without a second good.
			itemHolder.rl_root_t.setVisibility(View.VISIBLE);
			// The second card repeats the first card's steps on the _t views, reading from
			// getGoodsItemVOt.
			itemHolder.tv_down_Sale_t.setAlpha((float) 0.5);
			if("INSTOCK".equals(vo.getGoodsItemVOt().getStatus())){
				itemHolder.tv_down_Sale_t.setVisibility(View.VISIBLE);
			}else{
				itemHolder.tv_down_Sale_t.setVisibility(View.GONE);
			}
			// 设置宽高
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.iv_product_t
					.getLayoutParams();
			params.width = mImageViewWidth;
			params.height = mImageViewWidth;
			itemHolder.iv_product_t.setLayoutParams(params);
			// 显示图片
			mImageLoader.displayImage(ImageUtils.getSmallImageUrl(
					vo.getGoodsItemVOt().getGoodImageUrl(),"/w/400"), itemHolder.iv_product_t,
					Global.mDefaultOptions);
			//金额
			itemHolder.tv_price_t.setText(""
					+ "¥"
					+ JMiUtil.formatMoney(new BigDecimal(vo.getGoodsItemVOt()
							.getGoodPrice())));
			
			if (("ONSALE").equals(vo.getGoodsItemVOt().getStatus())) {
				itemHolder.tv_prodcut_title_t.setText(StringUtil
						.nullToEmpty(vo.getGoodsItemVOt().getDesc()));
			} else {
				itemHolder.tv_prodcut_title_t.setText(StringUtil
						.nullToEmpty(vo.getGoodsItemVOt().getDesc()));
			}
			//整个item点击事件
			itemHolder.rl_root_t.setOnClickListener(new OnClickListener() {
				
				// Same tap handling as the first card, writing the second good's ID with the same
				// row position.
				@Override
				public void onClick(View v) {
					if (mIsEditMode) {// 滑动编辑状态
						itemHolder.cb_delete_choose_t
								.setChecked(!itemHolder.cb_delete_choose_t
										.isChecked());// 改变checkbox的状态
						boolean checked = itemHolder.cb_delete_choose_t.isChecked();
						if (mSelectedProductIdsMap == null)
							mSelectedProductIdsMap = new HashMap<String, Integer>();
						if (checked
								&& !mSelectedProductIdsMap.containsKey(vo.getGoodsItemVOt().getGoodId())) {
							mSelectedProductIdsMap.put(vo.getGoodsItemVOt().getGoodId(), position);
						} else if (!checked
								&& mSelectedProductIdsMap.containsKey(vo.getGoodsItemVOt().getGoodId())) {
							mSelectedProductIdsMap.remove(vo.getGoodsItemVOt().getGoodId());
						}
					} else {
						IntentManager.goProductDetailActivity(mContext,
								vo.getGoodsItemVOt().getGoodId(), false,
								type);
					}

				}
			});
			
            //原价
            if(StringUtil.isNotBlank(vo.getGoodsItemVOt().getOriginalPrice() + "")){
                // As in the first card, only the positive test decides whether the struck-through
                // original price shows.
                if(vo.getGoodsItemVOt().getOriginalPrice() > 0){
                    itemHolder.tv_orginal_price_t.setVisibility(View.VISIBLE);
                    itemHolder.tv_orginal_price_t.setText(""+"¥"+JMiUtil.formatMoney(new BigDecimal(vo.getGoodsItemVOt().getOriginalPrice())));
                }else{
                    itemHolder.tv_orginal_price_t.setVisibility(View.GONE);
                }
            }else{
                itemHolder.tv_orginal_price_t.setVisibility(View.GONE);
            }
            
            //折扣  根据原价和售价计算折扣（保留一位小数）
            if(StringUtil.isNotBlank(vo.getGoodsItemVOt().getOriginalPrice() + "") && StringUtil.isNotBlank(vo.getGoodsItemVOt().getGoodPrice() + "")){
                if(vo.getGoodsItemVOt().getOriginalPrice() > 0 && vo.getGoodsItemVOt().getGoodPrice() > 0){
                    if(vo.getGoodsItemVOt().getOriginalPrice() > vo.getGoodsItemVOt().getGoodPrice()){
                        // Same discount arithmetic as the first card. For example, 50 and 80 give
                        // 50 / 80 * 10 = 6.25, which rounds half-up to 6.3 and shows "6.3折".
                        double doubleprice=vo.getGoodsItemVOt().getGoodPrice()/vo.getGoodsItemVOt().getOriginalPrice() * 10;
                        double doubleprice_new = new BigDecimal(doubleprice).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
                        itemHolder.tv_product_amount_t.setText(String.format("%.1f", doubleprice_new) + "折");
                        itemHolder.tv_product_amount_t.setVisibility(View.VISIBLE);
                    }else{
                        itemHolder.tv_product_amount_t.setVisibility(View.GONE);
                    }
                }else{
                    itemHolder.tv_product_amount_t.setVisibility(View.GONE);
                }
            }else{
                itemHolder.tv_product_amount_t.setVisibility(View.GONE);
            } 
			// Same rule as the first half: the state comes from the selection map.
			itemHolder.cb_delete_choose_t.setChecked(mSelectedProductIdsMap != null
					&& mSelectedProductIdsMap.containsKey(vo.getGoodsItemVOt().getGoodId()));
			//checkbox右侧显示
			itemHolder.cb_delete_choose_t
			.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
			//checkbox点击事件
			itemHolder.cb_delete_choose_t.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// As with the first checkbox, isChecked already holds the toggled state when
					// this runs.
					boolean checked = itemHolder.cb_delete_choose_t.isChecked();
					if (mSelectedProductIdsMap == null)
						mSelectedProductIdsMap = new HashMap<String, Integer>();
					if (checked && !mSelectedProductIdsMap.containsKey(vo.getGoodsItemVOt().getGoodId())) {
						mSelectedProductIdsMap.put(vo.getGoodsItemVOt().getGoodId(), position);
					} else if (!checked && mSelectedProductIdsMap.containsKey(vo.getGoodsItemVOt().getGoodId())) {
						mSelectedProductIdsMap.remove(vo.getGoodsItemVOt().getGoodId());
					}
					
				}
			});
			// Same mapping from goods type to label as the first card, and an unmatched name
			// throws here too.
			EGoodsTypeStatus typeStatus = EGoodsTypeStatus
					.valueOf(vo.getGoodsItemVOt().getGoodsType());
			switch (typeStatus) {
			case GOODS_TYPE_NORMAL:
				itemHolder.iv_product_lable_t.setVisibility(View.GONE);
				break;
			case GOODS_TYPE_FLASH:
				itemHolder.iv_product_lable_t.setVisibility(View.VISIBLE);
				itemHolder.iv_product_lable_t
						.setBackgroundResource(R.drawable.tag_shangou);
				break;
			case GOODS_TYPE_SECTION99:
				itemHolder.iv_product_lable_t.setVisibility(View.VISIBLE);
				itemHolder.iv_product_lable_t
						.setBackgroundResource(R.drawable.tag_tejia);
				break;
			case GOODS_TYPE_FLASH_SECTION99:
				itemHolder.iv_product_lable_t.setVisibility(View.VISIBLE);
				itemHolder.iv_product_lable_t
						.setBackgroundResource(R.drawable.tag_shangou);
				break;
			
			default:
				itemHolder.iv_product_lable_t.setVisibility(View.GONE);
				break;
			}

			// 商品操作
			if (!(mContext instanceof UserGoodsActivity)) {
				// Same rule as the first card's operation bar.
				itemHolder.ll_operate_root_t.setVisibility(View.GONE);
			}
		}else{
			//无值
			itemHolder.rl_root_t.setVisibility(View.INVISIBLE);
		}
		// Returned after both cards are bound. A missing second record leaves that card INVISIBLE,
		// which, unlike GONE, keeps its space in the row.
		return convertView;
	
	}
	
	/**
	 * Holds two parallel sets of view references, the plain names for the first card and the _t
	 * names for the second. They are looked up once per inflated row.
	 */
	public class ViewHolder {
        public TextView tv_down_Sale;
        public TextView tv_product_amount;
        public TextView tv_price;
        public TextView tv_prodcut_title;
        public ImageView iv_product;
        public ImageView iv_product_lable;
        public CheckBox cb_delete_choose;
        /**
         * The card's clickable root, cast to LinearLayout in getView; its click handler either
         * selects the good or opens its detail screen.
         */
        public LinearLayout rl_root;
        public LinearLayout ll_operate_root;
        public TextView tv_sale_again;
        public TextView tv_delete;
        public TextView tv_orginal_price;
        
        /**
         * Second-card counterparts of the fields above, bound from getGoodsItemVOt.
         */
        public TextView tv_down_Sale_t;
        public TextView tv_product_amount_t;
        public TextView tv_price_t;
        public TextView tv_prodcut_title_t;
        public ImageView iv_product_t;
        public ImageView iv_product_lable_t;
        public CheckBox cb_delete_choose_t;
        public LinearLayout rl_root_t;
        public LinearLayout ll_operate_root_t;
        public TextView tv_sale_again_t;
        public TextView tv_delete_t;
        public TextView tv_orginal_price_t;
    }
}
