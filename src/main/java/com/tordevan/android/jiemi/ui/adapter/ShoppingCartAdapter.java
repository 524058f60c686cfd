/*
 * Binds shopping cart rows, each an ItemShoppingCart that wraps one product with its edit and
 * selected flags; rows of one shop (same userId) must sit next to each other, and only the first
 * of them shows the shop header. As getView binds a row it records in map the positions of all
 * rows of that row's shop, found by shopPositions. onClick reads that map to apply edit toggling
 * and shop-wide selection to every row of the shop. It also reports the shop's first position to
 * the ShoppingCartListListener when an amount or a selection changes, so a shop's rows must have
 * been bound before their buttons are used. When isInShoppingCart is false each row gets a bottom
 * bar with amount and price, and the checkboxes and edit button are hidden.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.BaseVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ShopForCart;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车Adapter
 */
public class ShoppingCartAdapter extends ArrayAdapter<ShoppingCartAdapter.ItemShoppingCart> implements View.OnClickListener{
	/**
	 * Maps a shop's userId to the adapter positions of its adjacent rows; written in getView, read
	 * by onClick and modifyAmount.
	 */
	private Map<String,List<Integer>> map ;
	/**
	 * A shop is ticked when its userId is a key here; the stored value is always true.
	 */
	private Map<String,Boolean> selectedMap ;
    private Context mContext;
    private ImageLoader mImageLoader;
    private ShoppingCartListListener listListener;
	private boolean isInShoppingCart = false;

    public ShoppingCartAdapter(Context context, int textViewResourceId, List<ItemShoppingCart> arrays, boolean isInShoppingCart) {
        super(context, textViewResourceId, arrays);
        mContext = context;
        mImageLoader = ImageLoader.getInstance();
		// Set before any row is inflated, because the ViewHolder constructor reads it to choose
		// the layout.
		this.isInShoppingCart = isInShoppingCart;
        map = new HashMap<>();
        selectedMap = new HashMap<>();
    }

    public void setListListener(ShoppingCartListListener listener) {
        listListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_shopping_cart, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ItemShoppingCart item = getItem(position);
        // Each item needs a non-null vo whose userId is non-null, since userIds are compared with
        // equals.
        final ShopForCart.ProductForCart indexVO = getItem(position).getVo();
		// 记录每个小店下的商品位置，小店的第一个商品显示小店头部
		if (position == 0){
			holder.linBusinesses.setVisibility(View.VISIBLE);
			List<Integer> positions = shopPositions(0);
			map.put(indexVO.getUserId(), positions);
		}
		if (position > 0){
			final ShopForCart.ProductForCart lastIndexVO = getItem(position - 1).getVo();
			// A header appears whenever the userId differs from the previous row; with userIds A,
			// A, B, rows 0 and 2 show headers, and map becomes A to [0, 1] and B to [2].
			if (!indexVO.getUserId().equals(lastIndexVO.getUserId())){
				holder.linBusinesses.setVisibility(View.VISIBLE);
				List<Integer> positions = shopPositions(position);
				map.put(indexVO.getUserId(), positions);
			}else{
				holder.linBusinesses.setVisibility(View.GONE);
				// The shop's list is rebuilt from the adjacent rows, so its first row need not be
				// bound earlier.
				map.put(lastIndexVO.getUserId(), shopPositions(position));
			}
		}
        mImageLoader.displayImage(indexVO.getAvatar(), holder.ivAvatar, Global.mDefaultOptions);
        // Kept on the holder so the add and reduce buttons, whose tag is the holder, can find
        // their item.
        holder.position = position;
        holder.tvName.setText(indexVO.getUserName());

        mImageLoader.displayImage(indexVO.getProductImg(), holder.ivProduct, Global.mDefaultOptions);
        holder.tvProductName.setText(indexVO.getProductName());
        holder.tvMergeOrderPrice.setText("拼单价:" + indexVO.getActivityPrice());
        holder.tvCount.setText("x" + indexVO.getAmount());

        // 未加入购物车时的底部购物车
        if (!isInShoppingCart) {
            // Outside the cart the bottom bar repeats the amount and shows the currency symbol
            // followed by the activity price.
            holder.tvBottomAmount.setText(indexVO.getAmount()+"");
            holder.tvBottomPrice.setText(mContext.getString(R.string.currency_symble)+indexVO.getActivityPrice());
        }

        // 只有大于1时显示减法
        LogUtil.i("chart ===== " + position, "indexVO.getAmount()" + indexVO.getAmount());
        // At amount 1 the reduce button is INVISIBLE rather than GONE, so the row layout keeps its
        // space.
        if (indexVO.getAmount() > 1) {
            holder.btnBuyReduction.setVisibility(View.VISIBLE);
        } else {
            holder.btnBuyReduction.setVisibility(View.INVISIBLE);
        }

        // 商品数量
        holder.tvEditCount.setText(String.valueOf(indexVO.getAmount()));

        // The shop tick comes from selectedMap, not from the rows' own selected flags.
        if (selectedMap.containsKey(indexVO.getUserId())) {
            holder.chbBusinesses.setBackgroundResource(R.drawable.cb_checked);
        } else {
            holder.chbBusinesses.setBackgroundResource(R.drawable.cb_unchecked);
        }

        // 购物车中，“编辑”与“完成”状态切换
        if (item.isEdit) {
            holder.linEdit.setVisibility(View.VISIBLE);
            holder.reProductDetail.setVisibility(View.GONE);
        } else {
            holder.linEdit.setVisibility(View.GONE);
            holder.reProductDetail.setVisibility(View.VISIBLE);

        }

        // 产品的选中状态
        holder.chbProduct.setBackgroundResource(item.isSelected() ? R.drawable.cb_checked : R.drawable.cb_unchecked);

        holder.chbBusinesses.setOnClickListener(this);
        holder.chbProduct.setOnClickListener(this);
        holder.btnBuyAdd.setOnClickListener(this);
        holder.btnBuyDelete.setOnClickListener(this);
        holder.btnBuyReduction.setOnClickListener(this);
        holder.tvEdit.setOnClickListener(this);
        holder.tvEdit.setText(item.isEdit ? "完成" : "编辑");

        // Add and reduce buttons are tagged with the holder because they need the count text and
        // position; the other buttons carry the item itself.
        holder.tvEdit.setTag(item);
        holder.btnBuyAdd.setTag(holder);
        holder.btnBuyReduction.setTag(holder);
        holder.btnBuyDelete.setTag(item);
        holder.chbProduct.setTag(item);
        holder.chbBusinesses.setTag(item);
        return convertView;
    }

    private void modifyAmount(ShopForCart.ProductForCart item, int amount) {
        if (listListener != null) {
            // The third argument is the first position of the item's shop, taken from map, which
            // must already hold that shop's entry.
            listListener.onChangeAmount(item, amount, map.get(item.getUserId()).get(0));
        }
    }

    /**
     * Walks back from position while the row above has the same userId to find where the shop
     * starts, then collects rows forward while the userId matches; for userIds A, A, B, B, B and
     * position 3 it returns [2, 3, 4].
     */
    private List<Integer> shopPositions(int position) {
        String userId = getItem(position).getVo().getUserId();
        int start = position;
        while (start > 0 && userId.equals(getItem(start - 1).getVo().getUserId())) {
            start--;
        }
        List<Integer> positions = new ArrayList<>();
        for (int i = start; i < getCount() && userId.equals(getItem(i).getVo().getUserId()); i++) {
            positions.add(i);
        }
        return positions;
    }

    @Override
    public void onClick(View v) {
        ViewHolder holder = null;
        // Only the add and reduce buttons carry a ViewHolder tag; for every other button holder
        // stays null and is not used.
        if (v.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) v.getTag();
        }
        int amount = 0;
        switch (v.getId()) {
            case R.id.tv_edit:
                TextView tv = (TextView) v;
				// Each row of the shop has its own edit flag inverted, so rows in different states
				// stay different; the tapped text ends up matching the last row, and the rebind
				// below rewrites every row's text from its item.
				for(int positon: map.get(((ItemShoppingCart)v.getTag()).getVo().getUserId())){
					ItemShoppingCart itemShoppingCart = getItem(positon);
					if (itemShoppingCart.isEdit) {
						itemShoppingCart.setEdit(false);
						tv.setText("编辑");
					} else {
						itemShoppingCart.setEdit(true);
						tv.setText("完成");
					}
				}
                notifyDataSetChanged();
                break;

            // 选中产品
            case R.id.chb_product:
                ItemShoppingCart itemSC = (ItemShoppingCart) v.getTag();
                // Toggles only this product and leaves selectedMap, and so the shop tick,
                // unchanged.
                itemSC.setSelected(!itemSC.isSelected());
                v.setBackgroundResource(itemSC.isSelected() ? R.drawable.cb_checked : R.drawable.cb_unchecked);
                if (listListener != null) {
                    listListener.onSelected(map.get(itemSC.getVo().getUserId()).get(0));
                }
                break;
            // 降低产品购买数量
            case R.id.btn_buy_reduction:
                // The count is taken from the row's text, not from the item. It never goes below
                // 1, and the new amount is passed to modifyAmount.
                amount = Integer.parseInt(holder.tvEditCount.getText().toString());
                LogUtil.i("chart ===== ", "amount = " + amount);
                if (amount > 1) {
                    holder.tvEditCount.setText(String.valueOf(amount - 1));
                    modifyAmount(getItem(holder.position).getVo(), amount - 1);
                    if ((amount - 1) == 1)
                        holder.btnBuyReduction.setVisibility(View.INVISIBLE);
                }
                break;
            // 增加产品购买数量
            case R.id.btn_buy_add:
                // No upper limit: a count of 3 becomes 4, and the reduce button is shown again
                // since the amount is now above 1.
                amount = Integer.parseInt(holder.tvEditCount.getText().toString());
                LogUtil.i("chart ===== ", "amount = " + amount);
                holder.tvEditCount.setText(String.valueOf(amount + 1));
                modifyAmount(getItem(holder.position).getVo(), amount + 1);
                holder.btnBuyReduction.setVisibility(View.VISIBLE);
                break;
            // 删除产品
            case R.id.btn_buy_delete:
                ItemShoppingCart item = (ItemShoppingCart) v.getTag();
                // ArrayAdapter.remove refreshes the list, and the next getView calls rebuild the
                // shop positions in map.
                remove(item);
                break;
            // 全选及取消选中
            case R.id.chb_businesses:
				String userId = ((ItemShoppingCart)v.getTag()).getVo().getUserId();
				boolean checked = false;
				// Adding or removing the userId flips the shop tick; every row in the shop then
				// gets that same selected flag.
				if (!selectedMap.containsKey(userId)) {
					selectedMap.put(userId, true);
					checked = true;
					v.setBackgroundResource(R.drawable.cb_checked);
				} else {
					selectedMap.remove(userId);
					checked =false;
					v.setBackgroundResource(R.drawable.cb_unchecked);
				}

				for(int positon:map.get(((ItemShoppingCart) v.getTag()).getVo().getUserId())){
					ItemShoppingCart itemShoppingCart =  getItem(positon);
					itemShoppingCart.setSelected(checked);
				}
                // Rebinds so each product tick shows its new flag.
                notifyDataSetChanged();
                if (listListener != null) {
                    listListener.onSelected(map.get(userId).get(0));
                }
                break;
            default:
                break;
        }
    }

    /**
     * 购物车元素封装(用于产品信息是否被选择的标识)
     *
     */
    public static class ItemShoppingCart extends BaseVO {
        private boolean isEdit; // 是否处于编辑状态
        private boolean isSelected; // 产品是被选择了
        private ShopForCart.ProductForCart vo;
        public boolean isEdit() {
            return isEdit;
        }
        public void setEdit(boolean isEdit) {
            this.isEdit = isEdit;
        }
        public ShopForCart.ProductForCart getVo() {
            return vo;
        }
        public void setVo(ShopForCart.ProductForCart vo) {
            this.vo = vo;
        }
        public boolean isSelected() {
            return isSelected;
        }
        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }

    /**
     * ViewHolder,用于在ListView刷新获取数据时缓存数据和行的布局
     */
    class ViewHolder {
        LinearLayout linBusinesses; // 某个小店
        TextView chbBusinesses; // 小店选中标志
        ImageView ivAvatar; // 头像
        TextView tvName; // businessesName
        TextView tvEdit;
        TextView chbProduct; // 产品选中按钮
        ImageView ivProduct; // 产品图片
        TextView tvProductName;
        TextView tvCount; // 购买数量
        TextView tvMergeOrderPrice; // 拼单价

        LinearLayout linEdit; // 编辑框
        TextView tvEditCount; // 编辑框中的产品购买数量
        Button btnBuyReduction;
        Button btnBuyAdd;
        Button btnBuyDelete;
        RelativeLayout reProductDetail; // 产品详情布局
        /**
         * Adapter position of the row this holder was last bound to.
         */
        int position;

        // itemBottom
        LinearLayout llBottomRoot;
        /**
         * These bottom-bar views are looked up only outside the cart and stay null inside it.
         */
        EditText etBottomMemo;
        TextView tvBottomPrice;
        TextView tvBottomAmount;

        /**
         * Inner (non-static) class so it can read the adapter's isInShoppingCart when a row is
         * first inflated.
         */
        public ViewHolder(View convertView) {
            linBusinesses = (LinearLayout) convertView.findViewById(R.id.lin_businesses);
            chbBusinesses = (TextView) convertView.findViewById(R.id.chb_businesses);
            ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
            chbProduct = (TextView) convertView.findViewById(R.id.chb_product);
            ivProduct = (ImageView) convertView.findViewById(R.id.iv_product);
            tvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            tvMergeOrderPrice = (TextView) convertView.findViewById(R.id.tv_merge_order_price);
            linEdit = (LinearLayout) convertView.findViewById(R.id.lin_edit);
            tvEditCount = (TextView) convertView.findViewById(R.id.tv_edit_count);
            btnBuyReduction = (Button) convertView.findViewById(R.id.btn_buy_reduction);
            btnBuyAdd = (Button) convertView.findViewById(R.id.btn_buy_add);
            btnBuyDelete = (Button) convertView.findViewById(R.id.btn_buy_delete);
            reProductDetail = (RelativeLayout) convertView.findViewById(R.id.re_product_detail);

            // itemBottom
            if (!isInShoppingCart) {
                // Outside the cart the bottom bar is shown and the shop tick, product tick and
                // edit button are hidden, once per inflated row.
                llBottomRoot = (LinearLayout) convertView.findViewById(R.id.ll_item_bottom_root);
                etBottomMemo = (EditText) convertView.findViewById(R.id.edit_item_bottom_memo);
                tvBottomPrice = (TextView) convertView.findViewById(R.id.tv_item_bottom_price);
                tvBottomAmount = (TextView) convertView.findViewById(R.id.tv_item_bottom_amount);

                // 初始化布局
                llBottomRoot.setVisibility(View.VISIBLE);
                chbBusinesses.setVisibility(View.GONE);
                chbProduct.setVisibility(View.GONE);
                chbProduct.setVisibility(View.GONE);
                tvEdit.setVisibility(View.GONE);
            }
        }
    }

}
