/*
 * Feeds an expandable list in which each group is one shop of a cart (ShopForCart) and each child
 * is one of its products. The mode is fixed at construction: cart mode shows selection boxes,
 * promotion badges and quantity editing, while the other mode shows a footer under each shop with
 * memo, totals, discount choice and shipping. Selection follows bonded-warehouse rules kept in
 * selectedProductList, isWarehouse and warehouseGroupPosition: the code refuses to mix bonded and
 * other items, and refuses bonded items from two shops. Bonded items are marked selected only
 * after a checkTotalFee request answers true. Quantity changes, deletes and selection changes are
 * handed to ShoppingCartListListener rather than applied to amounts here. In footer mode
 * setDiscount must run first; a popup choice returns through da, which requests the shop's mail
 * fee, and that response recomputes totals over all shops and reports them to the money listener.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.CheckTotalFeeVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GetOrderCalRateVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderConfirmPopVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderFreeMailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ShopForCart;
import com.tordevan.android.jiemi.data.domain.bizentity.ShopForCart.ProductForCart;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckTotalFeeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckTotalFeeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckTotalFeeResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMailFeeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMailFeeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMailFeeResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetStoreCouponsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetStoreCouponsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetStoreCouponsResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.DiscountStoresPopuWindow;
import com.tordevan.android.jiemi.ui.widget.FreeMailPopuWindow;
import com.tordevan.android.jiemi.ui.widget.FullCutPopuWindow;
import com.tordevan.android.jiemi.ui.widget.GetStoresPopuWindow;
import com.tordevan.android.jiemi.ui.widget.MailFeePopuWindow;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the shared click and touch listener for every bound row, as the receiver of the discount
 * popup's choice (da), and as the HTTP listener for store coupon lookups; the bonded-item checks
 * and mail fee requests use the separate inner listeners below.
 */
public class ShoppingCartAdapterV2 extends BaseExpandableListAdapter implements 
  View.OnClickListener, View.OnTouchListener, DiscountStoresPopuWindow.data, HttpResponseListener {
	
	/**
	 * One Gson instance serializes every CheckTotalFeeVO request body built by this adapter.
	 */
	private Gson gson;
	/** 请求店铺优惠券 */
    public static final int REQUEST_GET_STORE_COUPON = 0x0004;
	 /** 购物车列表 */
	private List<ShopForCart> mList;
	// 是否在购物车中
    private boolean isInShoppingCart = false;
	
    private Activity mContext;
    private ImageLoader mImageLoader;
    
    /**
     * Stays -1 until a memo field gets an ACTION_UP in onTouch; afterwards it keeps the last
     * touched group, and both getChildView and the watcher compare against it.
     */
    private Integer indexTouchPositon = -1;//记录点击了第几个店铺的备注
    /**
     * Group of the memo field being bound in getChildView, else the touched one. The watcher
     * compares it with indexTouchPositon to decide whether the text belongs to the touched shop.
     */
    private Integer indexGroupPosition = -1;//记录最后绑定备注的店铺

    /**
     * Shared by every child-level bonded check, so the group and child it stores belong to the
     * most recent request; an earlier pending response would act on those newer positions.
     */
    private productCheckResponsListener productListener;
    /**
     * Shared by every shop-level bonded check; reqCheckTotalFeeGroup stores the shop in it before
     * sending.
     */
    private GroupCheckResponseListener groupListener;
    /**
     * One watcher instance is attached to every memo field; afterTextChanged decides from the
     * indices which shop the text belongs to.
     */
    private MyTextWatcher myTextWatcher ;

    /**
     * Operation codes sent as user data with CheckTotalFeeHandler and read back as an Integer in
     * productCheckResponsListener: 0 selects the product, 1 adds one to its amount.
     */
    private static final int TYPE_TOTAL_FREE_NOMAL = 0;
    private static final int TYPE_TOTAL_FREE_ADD_AMONT = 1;
    /**
     * Decided by the first selection while selectedProductList is empty: false for an ordinary
     * item, true once the server approves a bonded one.
     */
    private boolean isWarehouse;  /* 是否是保税仓商品 */
    /**
     * Index of the shop whose bonded items are selected; further bonded selections are checked
     * with the server only when they come from this same index.
     */
    private int warehouseGroupPosition = -1;  /* 保税仓店铺index */
    /**
     * Products currently selected. An empty list means the next selection decides the mode, and
     * getCheckTotalFeeProducts builds request bodies from it.
     */
    private List<ShopForCart.ProductForCart> selectedProductList;
    /**
     * Receives delete, amount-change and selection events; every call site checks it for null
     * first.
     */
    private ShoppingCartListListener listListener;
    
    /** 折扣  */
	private List<GetOrderCalRateVO> date;

    /**
     * Makes no request; it only creates the listeners and watcher that every later bind and
     * request reuses.
     */
    public ShoppingCartAdapterV2(Activity context, List<ShopForCart> list, boolean inCart) {
        this.mList = list;
        this.mContext = context;
        this.mImageLoader = ImageLoader.getInstance();
        this.isInShoppingCart = inCart;
        this.selectedProductList = new ArrayList<ShopForCart.ProductForCart>();
        this.groupListener = new GroupCheckResponseListener();
        this.productListener = new productCheckResponsListener();
        this.myTextWatcher = new MyTextWatcher();
        this.gson = new Gson();
    }
    
    /**
     * Must be called before any mail fee response arrives, because GetMailFee calls
     * moneyListener.money without checking for null.
     */
    public void setMo(money moneyListener) {
		this.moneyListener = moneyListener;
	}

   /**
    * Returns the live list rather than a copy: one discount id per shop, "0" when no discount is
    * chosen.
    */
   public List<String> getId() {
		return id;
	}

   /**
    * Returns the live list: per shop "1" for full reduction, "2" for a coupon, "0" for none.
    */
   public List<String> getType() {
	   return type;
   	  }
    
    /**
     * No bounds check, so a position outside the list throws IndexOutOfBoundsException.
     */
    public ShopForCart getShopForCart(int position) {
        return mList.get(position);
    }

    public List<ShopForCart> getmList() {
        return mList;
    }

    public void setListListener(ShoppingCartListListener listener) {
        this.listListener = listener;
    }
    /**
     * Results of getGroupType, which checkGroupCanSelected switches on to decide whether a whole
     * shop may be selected.
     */
    private static final int TYPE_WAREHOUSE_AND_NOMAL = 0;//保税仓商品和非保税仓商品都有
    private static final int TYPE_ALL_WAREHOUSE = 1;    //保税仓全部商品
    private static final int TYPE_ALL_NOMAL = 2;    //非保税仓全部商品

    private double discountAmount = 0.00;//折扣金额
    /**
     * Written in getChildView while a shop's footer is bound and read a few lines later in the
     * same call to form that shop's final total, so it holds the subtotal of the last footer
     * bound.
     */
    private double price = 0.00;//商品总金额

	private List<String> id =new ArrayList<String>();//每个店铺所选优惠的id
	private List<String> type = new ArrayList<String>();//每个店铺所选优惠的类型
	/**
	 * Set when a shop's discount row is clicked; da later writes the popup's answer into id, type
	 * and date at this index.
	 */
	private int whichGroup = 0;//当前选择优惠的店铺index
	
	//店铺优惠选择弹窗
	private DiscountStoresPopuWindow pop;
	//店铺优惠券弹窗
	private GetStoresPopuWindow getStoresPopuWindow;
	
	/**
	 * Appends exactly one id and type per element of date, so the three lists share indices. A
	 * full-reduction choice (selectValue 1) records the full reduction, a coupon choice
	 * (selectValue 2) the first coupon, as the totals count them. Otherwise "0"/"0" is recorded.
	 * getChildView and the discount popup read id by group position, so this must run before
	 * those views are bound.
	 */
	public void setDiscount(List<GetOrderCalRateVO> date) {
		// Entries are appended, not replaced, so a second call adds a second block and
		// id.get(group) still reads the first call's values.
		this.date = date;
		for (int i = 0; i < date.size(); i++) {
			// A full-reduction choice needs getShopFullReducesOrderVO to be non-null, because its
			// id is read without a check.
			if (date.get(i).getSelectValue() == 1) {
				id.add(date.get(i).getShopFullReducesOrderVO().getFullAmountId());
				type.add("1");
				continue;
			}
			List<OrderConfirmPopVO> confirmPopVOs = date.get(i).getShopRedPackages();
			// A coupon choice with a null or empty coupon list falls through to "0"/"0", although
			// the stored selectValue stays 2.
			if (date.get(i).getSelectValue() == 2 && confirmPopVOs != null && confirmPopVOs.size() > 0) {
				id.add(confirmPopVOs.get(0).getId());
				type.add("2");
				continue;
			}
			id.add("0");
			type.add("0");
		}
		// Rebinds the footers so the discount and shipping rows reflect the new data.
		notifyDataSetChanged();
	}
	
	
	/* 满减 */
	private FullCutPopuWindow fullCutPopuWindow;
	
	/* 包邮 */
	private FreeMailPopuWindow freeMailPopuWindow;
	
	/* 运费 */
	private MailFeePopuWindow mailFeePopuWindow;

    public int getChildCount() {
        int count = 0;
        if (mList != null && !mList.isEmpty()) {
            for (ShopForCart shopCart : mList) {
                count += shopCart.getList().size();
            }
        }
        return count;
    }

    @Override
    public int getGroupCount() {
        // Returns 0 for a null list, so the list view can be built before any data arrives.
        return (mList != null && mList.size() > 0 ? mList.size() : 0);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Unlike getGroupCount this does not check for null; it relies on the list view asking
        // only for groups that exist.
        return mList.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The group object handed to the list view is the shop owner, not the ShopForCart wrapper.
        return mList.get(groupPosition).getShopOwner();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. hasStableIds returns false, so the list view does not rely on
        // them after a change; child ids repeat across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflates once per recycled view and keeps the found views in a holder stored as the tag,
        // so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_cart_group, null);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        final ShopForCart.ShopOwnerForCart item = mList.get(groupPosition).getShopOwner();
        // The selected state is shown only through the background drawable of a TextView; there is
        // no checkbox widget.
        holder.chbGroup.setBackgroundResource(item.isSelected() ? R.drawable.selector_press : R.drawable.selector_nomarl);
        holder.ivAvatar.setTag(item.getAvatar());
        mImageLoader.displayImage(item.getAvatar(), holder.ivAvatar, Global.mDefaultOptions);
        holder.tvName.setText(item.getUserName());
        // The shop row's click goes to onClick under chb_businesses_ll, which reads the
        // ShopForCart from this tag.
        holder.chbGroupLl.setOnClickListener(this);
        holder.chbGroupLl.setTag(mList.get(groupPosition));
        /* 是否有店铺优惠券 */
    	if(item.getIsShopRedPacket() == 1 && isInShoppingCart) {
    		holder.storeCouponsTv.setVisibility(View.VISIBLE);
    	} else {
    		holder.storeCouponsTv.setVisibility(View.GONE);
    	}
    	
    	/* 是否有满减 */
    	if(item.getFullReducesFlag() == 1 && isInShoppingCart) {
    		holder.fullReduction.setVisibility(View.VISIBLE);
    		// A full-reduction flag of 1 requires getShopFullReducesVO to be non-null, because its
    		// name is read directly.
    		holder.fullReductionTv.setText(item.getShopFullReducesVO().getName());
    	} else {
    		holder.fullReduction.setVisibility(View.GONE);
    	}
    	
    	/* 是否有包邮 */
    	if(item.getPinkageFlag() == 1 && isInShoppingCart) {
    		holder.freeMail.setVisibility(View.VISIBLE);
    		holder.freeMailTv.setText(item.getShopPinkageVO().getName());
    	} else {
    		holder.freeMail.setVisibility(View.GONE);
    	}
    	
    	// A new listener is created on every bind so it captures this bind's final item; the
    	// holder is recycled, and an older listener would otherwise show a previous shop's rules.
    	holder.fullReduction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				fullCutPopuWindow = new FullCutPopuWindow(mContext, item.getShopFullReducesVO());
				fullCutPopuWindow.showAtLocation(mContext.getWindow()
						.getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		});
    	
    	holder.freeMail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				freeMailPopuWindow = new FreeMailPopuWindow(mContext, item.getShopPinkageVO());
				freeMailPopuWindow.showAtLocation(mContext.getWindow()
						.getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		});
    	
    	// The shop's user id goes into the tag, and onClick sends it as the store coupon request
    	// parameter.
    	holder.storeCouponsTv.setOnClickListener(this);
    	holder.storeCouponsTv.setTag(item.getUserId());

        return convertView;
    }

    /**
     * Holds one group row's views. line0 and line1 are looked up here as well.
     */
    class GroupViewHolder {
        TextView chbGroup;
        LinearLayout chbGroupLl;
        ImageView ivAvatar;
        TextView tvName;
        
        TextView storeCouponsTv;
        RelativeLayout fullReduction;
        RelativeLayout freeMail;
        View line0;
        View line1;
        
        TextView freeMailTv;
    	TextView fullReductionTv;

        GroupViewHolder(View convertView) {
            chbGroup = (TextView) convertView.findViewById(R.id.chb_businesses);
            chbGroupLl = (LinearLayout) convertView.findViewById(R.id.chb_businesses_ll);
            ivAvatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            tvName = (TextView) convertView.findViewById(R.id.tv_name);
            
            storeCouponsTv = (TextView) convertView.findViewById(R.id.store_coupons_tv);
        	fullReduction = (RelativeLayout) convertView.findViewById(R.id.full_reduction);
        	freeMail = (RelativeLayout) convertView.findViewById(R.id.free_mail);
        	line0 = convertView.findViewById(R.id.line0);
        	line1 = convertView.findViewById(R.id.line1);
        	
        	freeMailTv = (TextView)convertView.findViewById(R.id.free_mail_tv);
        	fullReductionTv = (TextView)convertView.findViewById(R.id.full_reduction_tv);

            // The shop selection area is shown only in cart mode. Setting it once at inflation
            // holds because isInShoppingCart does not change after construction.
            chbGroupLl.setVisibility(isInShoppingCart ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             final boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shopping_cart, null);
            holder = new ChildViewHolder(convertView);
            // These footer views are looked up only when the row is inflated, outside the holder
            // constructor; recycled rows reuse them through the tag.
            holder.discountStoresRl = (RelativeLayout) convertView.findViewById(R.id.discount_stores_rl);
            holder.discountStores = (TextView) convertView.findViewById(R.id.discount_stores);
            holder.line = convertView.findViewById(R.id.line);
            holder.fullCutRl = (RelativeLayout)convertView.findViewById(R.id.full_cut_rl);
            holder.fullCut = (TextView)convertView.findViewById(R.id.full_cut_name);
            holder.fullCutline = convertView.findViewById(R.id.line_full_cut);
            holder.freeMailRl = (RelativeLayout)convertView.findViewById(R.id.free_mail_rl);
            holder.freeMail = (TextView)convertView.findViewById(R.id.free_mail_tv);
            holder.freeMailLine = convertView.findViewById(R.id.line_free_mail);
            holder.tvBottomPrice = (TextView) convertView.findViewById(R.id.tv_item_bottom_price);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final ShopForCart.ProductForCart item = mList.get(groupPosition).getList().get(childPosition);
        final ShopForCart.ShopOwnerForCart groupItem = mList.get(groupPosition).getShopOwner();

        holder.ivProduct.setTag(item.getProductImg());
        mImageLoader.displayImage(item.getProductImg(), holder.ivProduct, Global.mDefaultOptions);
        holder.tvProductName.setText(item.getProductName());
        
        /** 活动价 */
        holder.tvMergeOrderPrice.setText(mContext.getString(R.string.currency_symble) + String.valueOf(item.getActivityPrice()));
        
        holder.tvCount.setText("x" + item.getAmount());

        // Hides the divider under the shop's last product, so only separators between products
        // remain.
        if (childPosition == (mList.get(groupPosition).getList().size() - 1)) {
        	holder.line_v.setVisibility(View.GONE);
        } else {
        	holder.line_v.setVisibility(View.VISIBLE);
        }

        // The minus button is enabled only when amount > 1 and, if buyLine is non-zero, amount >
        // buyLine. Example: buyLine 3 with amount 3 disables it, amount 4 enables it; buyLine 0
        // means no minimum.
        if(item.getAmount().intValue() > 1){
        	holder.btnBuyReduction.setEnabled(true);
        }else{
        	holder.btnBuyReduction.setEnabled(false);
        }
        if(item.getBuyLine() != 0){
        	if(item.getAmount().intValue() <= item.getBuyLine()){
        		holder.btnBuyReduction.setEnabled(false);
            }
        }
        holder.tvEditCount.setText(String.valueOf(item.getAmount()));
        holder.chbProduct.setBackgroundResource(item.isSelected() ? R.drawable.selector_press : R.drawable.selector_nomarl);
        holder.tvWarehouse.setVisibility(item.isWarehouse() ? View.VISIBLE : View.GONE);
        // Four cases: a name and not preheat shows the name; a name and preheat shows the name
        // plus the not-started label; no name and preheat shows only the label; otherwise the
        // whole strip is hidden.
        if(!TextUtils.isEmpty(item.getActivityName()) && item.getInPreheatDate()!=1){
        	holder.linear.setVisibility(View.VISIBLE);
        	holder.tvActivities.setVisibility(View.VISIBLE);
        	holder.tvActivities.setText(item.getActivityName());
        	holder.tvNotStart.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty(item.getActivityName()) && item.getInPreheatDate() == 1){
        	holder.linear.setVisibility(View.VISIBLE);
        	holder.tvActivities.setVisibility(View.VISIBLE);
        	holder.tvActivities.setText(item.getActivityName());
        	holder.tvNotStart.setVisibility(View.VISIBLE);
        }else if (TextUtils.isEmpty(item.getActivityName()) && item.getInPreheatDate() == 1) {
        	holder.linear.setVisibility(View.VISIBLE);
        	holder.tvActivities.setVisibility(View.GONE);
        	holder.tvNotStart.setVisibility(View.VISIBLE);
		}else{
			holder.tvActivities.setVisibility(View.GONE);
			holder.linear.setVisibility(View.GONE);
        	holder.tvNotStart.setVisibility(View.GONE);
		}
        
        if(item.getShopPinkageLabel()){
        	holder.freeMailIv.setVisibility(View.VISIBLE);
        }else{
        	holder.freeMailIv.setVisibility(View.GONE);
        }
        
        if(item.getShopFullReducesLabel()){
        	holder.fullCutIv.setVisibility(View.VISIBLE);
        }else{
        	holder.fullCutIv.setVisibility(View.GONE);
        }
        
        /** 失效商品  */
        if(item.getCartStatus() == 1){
        	holder.tvFailure.setVisibility(View.VISIBLE);
        }else{
        	holder.tvFailure.setVisibility(View.GONE);
        }
        /** 购物车结算金额 */
        if (!isInShoppingCart && isLastChild) {
        	price = 0.00;
			int amount = 0;
			for (ProductForCart items : mList.get(groupPosition).getList()) {
				amount += items.getAmount().intValue();
				price += items.getActivityPrice().doubleValue()*items.getAmount().intValue();
			}
			holder.tvBottomAmount.setText(amount+"");
			holder.tvBottomPrice.setText(mContext.getString(R.string.currency_symble) + new DecimalFormat("0.00").format(price));
		}
        // Edit mode is a per-shop flag and swaps the product detail for the quantity controls on
        // every product of that shop.
        if (groupItem.isEdit()) {
            holder.linEdit.setVisibility(View.VISIBLE);
            holder.reProductDetail.setVisibility(View.GONE);
        } else {
            holder.linEdit.setVisibility(View.GONE);
            holder.reProductDetail.setVisibility(View.VISIBLE);
        }
        holder.llBottomRoot.setVisibility(isLastChild && !isInShoppingCart ? View.VISIBLE : View.GONE);
        // The memo is bound only on the shop's last product outside cart mode; the EditText's tag
        // carries the group for onTouch.
        if (isLastChild && !isInShoppingCart) {
            holder.etBottomMemo.setTag(groupPosition);
            holder.etBottomMemo.setOnTouchListener(this);
            // Set to this group before setText so that, when setText fires the shared watcher, the
            // text is saved only if this is the touched shop; another shop's remark is not copied
            // into the touched one.
            indexGroupPosition=groupPosition;
            // Removing before adding keeps the shared watcher from being attached twice to a
            // recycled EditText.
            holder.etBottomMemo.removeTextChangedListener(myTextWatcher);
            holder.etBottomMemo.addTextChangedListener(myTextWatcher);
            if (StringUtil.isNotBlank(groupItem.getRemark())) {
            	LogUtil.d(getClass().getSimpleName(), "备注----" + groupItem.getRemark());
                holder.etBottomMemo.setText(groupItem.getRemark());
            } else {
                // Clears any text left from the row's previous binding before the hint is shown.
                holder.etBottomMemo.setText(null);
                holder.etBottomMemo.setHint(mContext.getString(R.string.order_product_seller_tip));
            }
            // After binding, the touched index is restored so later typing in the touched field
            // passes the watcher's equality test.
            indexGroupPosition = indexTouchPositon;
         // 如果点击过该备注,恢复焦点并把光标移到末尾
			if (indexTouchPositon != -1 && indexTouchPositon == groupPosition) {
				holder.etBottomMemo.requestFocus();
				holder.etBottomMemo.setSelection(holder.etBottomMemo.getText()
						.length());
			}
        }
        /*是否可选*/
        if (item.getInPreheatDate()==1||item.getCartStatus()==1) {
            holder.chbProductRl.setEnabled(false);
        } else {
            holder.chbProductRl.setEnabled(true);
        }
        holder.chbProductRl.setOnClickListener(this);
        holder.btnBuyAdd.setOnClickListener(this);
        holder.btnBuyDelete.setOnClickListener(this);
        holder.btnBuyReduction.setOnClickListener(this);
        // Every bind gives fresh position tags, so a recycled row's buttons point at the product
        // now shown; onClick reads them as {group, child}.
        holder.btnBuyAdd.setTag(new int[]{groupPosition, childPosition});
        holder.btnBuyReduction.setTag(new int[]{groupPosition, childPosition});
        holder.btnBuyDelete.setTag(new int[]{groupPosition, childPosition});
        holder.chbProductRl.setTag(new int[]{groupPosition, childPosition});
        
		// All discount and shipping rows are hidden first, so a recycled row shows them only if
		// the checks below apply to this product.
		holder.discountStoresRl.setVisibility(View.GONE);
		holder.line.setVisibility(View.GONE);
		holder.fullCutRl.setVisibility(View.GONE);
        holder.fullCutline.setVisibility(View.GONE);
        holder.freeMailRl.setVisibility(View.GONE);
        holder.freeMailLine.setVisibility(View.GONE);
        
		/** 满减规则优惠 */
		if (isLastChild && !isInShoppingCart && date != null && date.size() > groupPosition && date.get(groupPosition) != null) {
			// getShopRedPackages is assumed non-null here; the rule row appears when the shop has
			// coupons or a full-reduction rule.
			if ((date.get(groupPosition).getShopRedPackages().size() > 0) || date.get(groupPosition).getShopFullReducesOrderVO() != null) {
				holder.fullCutRl.setVisibility(View.VISIBLE);
	        	holder.fullCutline.setVisibility(View.VISIBLE);
			}
			double discount = 0;
			double mailFee = 0;
			// For a full reduction the deducted amount is the rule's reduce amount, and the rule
			// text shows the threshold and the cut.
			if (date.get(groupPosition).getSelectValue() == 1) {
				discount = date.get(groupPosition).getShopFullReducesOrderVO().getReducesAmount().doubleValue();
				// 设置满减
				holder.discountStores.setText(String.format(mContext.getResources().getString(R.string.fee_money), discount));
				holder.discountStoresRl.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.VISIBLE);
				holder.fullCut.setText(mContext.getResources().getString(R.string.shop_full_cut_action, 
						JMiUtil.formatMoney(date.get(groupPosition).getShopFullReducesOrderVO().getFullAmount()), 
						JMiUtil.formatMoney(date.get(groupPosition).getShopFullReducesOrderVO().getReducesAmount())));
			}
			// For a coupon, the coupon whose id matches this shop's entry in id supplies the
			// amount; one with a null amount is skipped and the discount stays 0.
			if (date.get(groupPosition).getSelectValue() == 2) {
				for (int i = 0; i < date.get(groupPosition).getShopRedPackages().size(); i++) {
					if ((date.get(groupPosition).getShopRedPackages().get(i).getId().equals(id.get(groupPosition)))&&(date.get(groupPosition).getShopRedPackages().get(i).getRedAmount()!=null)) {
						holder.discountStores.setText(String.format(mContext.getResources().getString(R.string.fee_money), date.get(groupPosition).getShopRedPackages().get(i).getRedAmount()));
						discount = Double.valueOf(JMiUtil.formatMoney(date.get(groupPosition).getShopRedPackages().get(i).getRedAmount()));
						holder.discountStoresRl.setVisibility(View.VISIBLE);
						holder.line.setVisibility(View.VISIBLE);
						holder.fullCut.setText(mContext.getResources().getString(R.string.shop_store_coupon_action, 
								JMiUtil.formatMoney(date.get(groupPosition).getShopRedPackages().get(i).getMinAmount()), 
								JMiUtil.formatMoney(date.get(groupPosition).getShopRedPackages().get(i).getRedAmount())));
					}
				}
			}
			// "No discount" hides the chosen-discount row and leaves discount at 0.
			if (date.get(groupPosition).getSelectValue() == 0) {
				holder.discountStores.setText("不使用优惠");
				holder.discountStoresRl.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
			}
			// getShopPinkageOrderVO is read without a check here; a null postage counts as 0.
			if(date.get(groupPosition).getShopPinkageOrderVO().getPostage() != null) {
				mailFee =  date.get(groupPosition).getShopPinkageOrderVO().getPostage().doubleValue();
			}
			
			// Final shop total = subtotal - discount + postage. Example: 24.00 - 5.00 + 6.00 shows
			// 25.00.
			holder.tvBottomPrice.setText(mContext.getString(R.string.currency_symble)+new DecimalFormat("0.00").format(price-discount+mailFee));
		}
		
		/* 运费显示 */
		if (isLastChild && !isInShoppingCart && date != null && date.size() > groupPosition && date.get(groupPosition) != null) {
			// The shipping row is shown whenever the shop has a pinkage object; both branches
			// format its postage with the same string.
			if(date.get(groupPosition).getShopPinkageOrderVO() != null) {
				holder.freeMailRl.setVisibility(View.VISIBLE);
				holder.freeMailLine.setVisibility(View.VISIBLE);
				
				/* 运费 */
				if (date.get(groupPosition).isFreightAtDestinationFlag()) {
					holder.freeMail.setText(mContext.getResources().getString(
							R.string.fee_mail,JMiUtil.formatMoney(date.get(groupPosition).getShopPinkageOrderVO().getPostage())));

				} else {
					holder.freeMail.setText(mContext.getResources().getString(
							R.string.fee_mail,JMiUtil.formatMoney(date.get(groupPosition).getShopPinkageOrderVO().getPostage())));
				}
			}
		}
		
		// A new handler on each bind captures this group. On click it lists the options in order:
		// the full-reduction rule (type 1) if it has an id, then every coupon, then a "0" entry
		// meaning no discount. The current id is passed so the popup can mark it, and setdata
		// routes the choice back to da.
		holder.fullCutRl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// da reads whichGroup to know which shop the answer belongs to, so it has to be
				// set before the popup opens.
				whichGroup = groupPosition;
				List<OrderConfirmPopVO> mDataList = new ArrayList<OrderConfirmPopVO>();
				//设置满减规则优惠券
				if ((date.get(whichGroup).getShopFullReducesOrderVO() != null)&&(StringUtil.isNotBlank(date.get(whichGroup).getShopFullReducesOrderVO().getFullAmountId()))) {
					OrderConfirmPopVO confirmPopVO = new OrderConfirmPopVO();
					confirmPopVO.setType(1);//满减规则优惠
					confirmPopVO.setId(date.get(whichGroup).getShopFullReducesOrderVO().getFullAmountId());
					confirmPopVO.setMinAmount(date.get(whichGroup).getShopFullReducesOrderVO().getFullAmount());
					confirmPopVO.setRedAmount(date.get(whichGroup).getShopFullReducesOrderVO().getReducesAmount());
					mDataList.add(confirmPopVO);
				}
				//设置优惠券
				if ((date.get(whichGroup).getShopRedPackages() != null)&&(date.get(whichGroup).getShopRedPackages().size() > 0)) {
					mDataList.addAll(date.get(whichGroup).getShopRedPackages());
				}
				//设置不使用优惠券
				OrderConfirmPopVO confirmPopVO = new OrderConfirmPopVO();
				confirmPopVO.setId("0");
				mDataList.add(confirmPopVO);
				
				pop = new DiscountStoresPopuWindow(mContext, this,mDataList, id.get(groupPosition));
				pop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
				pop.setdata(ShoppingCartAdapterV2.this);
			}
		});
		
		// Opens the mail fee popup with the shop's pinkage data from date, read when clicked
		// rather than when bound.
		holder.freeMailRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mailFeePopuWindow = new MailFeePopuWindow(mContext, date.get(groupPosition).getShopPinkageOrderVO());
				mailFeePopuWindow.showAtLocation(mContext.getWindow()
						.getDecorView(), Gravity.BOTTOM, 0, 0);
			}
		});
		
        return convertView;
    }
    /**
     * Holds one product row's views; the footer and discount views are filled in by getChildView
     * after construction.
     */
    class ChildViewHolder {
    		
        TextView chbProduct;
        RelativeLayout chbProductRl;
        ImageView ivProduct;
        TextView tvProductName;
        TextView tvCount;
        TextView tvMergeOrderPrice;
        LinearLayout linEdit;
        TextView tvEditCount;
        Button btnBuyReduction;
        Button btnBuyAdd;
        Button btnBuyDelete;
        RelativeLayout reProductDetail;
        TextView tvWarehouse;
        TextView tvActivities;
        TextView tvNotStart;
        TextView tvFailure;
        LinearLayout llBottomRoot;
        EditText etBottomMemo;
        TextView tvBottomAmount;
        TextView tvBottomPrice;
        View line_v;
        ImageView freeMailIv;
        ImageView fullCutIv;
        LinearLayout linear;
        
        TextView discountStores;
        RelativeLayout discountStoresRl;
        View line;
        
        RelativeLayout fullCutRl;
    	TextView fullCut;
    	View fullCutline;
    	
    	RelativeLayout freeMailRl;
    	TextView freeMail;
    	View freeMailLine;

        public ChildViewHolder(View convertView) {
            line_v = convertView.findViewById(R.id.line_v);
        	linear = (LinearLayout)convertView.findViewById(R.id.linear);
            chbProduct = (TextView) convertView.findViewById(R.id.chb_product);
            chbProductRl = (RelativeLayout)convertView.findViewById(R.id.chb_product_rl);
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
            tvWarehouse = (TextView) convertView.findViewById(R.id.tv_warehouse);
            tvActivities = (TextView) convertView.findViewById(R.id.tv_activities);
            tvNotStart = (TextView) convertView.findViewById(R.id.tv_not_start);
            tvFailure = (TextView) convertView.findViewById(R.id.tv_failure);
            llBottomRoot = (LinearLayout) convertView.findViewById(R.id.ll_item_bottom_root);
            etBottomMemo = (EditText) convertView.findViewById(R.id.edit_item_bottom_memo);
            tvBottomAmount = (TextView) convertView.findViewById(R.id.tv_item_bottom_amount);
            freeMailIv = (ImageView) convertView.findViewById(R.id.free_mail);
            fullCutIv = (ImageView) convertView.findViewById(R.id.full_cut);

            // The footer and selection area are set once at inflation, for the same reason as the
            // group holder: the mode does not change.
            llBottomRoot.setVisibility(isInShoppingCart ? View.GONE : View.VISIBLE);
            chbProductRl.setVisibility(isInShoppingCart ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Every button, row and shop area bound above uses this adapter as its listener, so views are
     * told apart by id and carry their positions or data in the tag.
     */
    @Override
    public void onClick(View view) {
    	
        switch (view.getId()) {
        	/* 查看优惠券 */
        	case R.id.store_coupons_tv:
        		 // The tag is the shop's user id set in getGroupView; the answer comes back to
        		 // onResponse under REQUEST_GET_STORE_COUPON.
        		 String idString = (String)view.getTag();
        		 GetStoreCouponsReq receiveStoreCouponsReq = new GetStoreCouponsReq(idString);
				 HttpLoader.getDefault(mContext).getStoreCoupons(
						 receiveStoreCouponsReq, new GetStoreCouponsHandler(this , REQUEST_GET_STORE_COUPON));
        		break;
            // Selecting: while nothing is selected, an ordinary item is selected at once and sets
            // non-bonded mode, and a bonded item waits for the server check. After that, bonded
            // items are allowed only from warehouseGroupPosition, ordinary items only in
            // non-bonded mode, and mixed selections get a toast. Deselecting is always local.
            case R.id.chb_product_rl:
                int[] ptag = (int[]) view.getTag();
                ShopForCart.ProductForCart item = mList.get(ptag[0]).getList().get(ptag[1]);
                if (!item.isSelected()) {
                    //第一次点击时把该条目的isWarehouse属性作为全局变量isWarehouse的值
                    if (selectedProductList.size() == 0) {
                        if (item.isWarehouse()) {
                            // Nothing is selected yet; productCheckResponsListener selects the
                            // item and switches to bonded mode only if the server answers true.
                            reqCheckTotalFeeChild(ptag[0], ptag[1], productListener, TYPE_TOTAL_FREE_NOMAL);
                            break;
                        }
                        isWarehouse = false;
                        item.setSelected(true);
                        selectedProductList.add(item);
                        setupGroupSelectedChanged(ptag[0], ptag[1]);
                        break;
                    }
                    //第二次
                    if (isWarehouse) {  //第一次是保税仓商品
                        if (item.isWarehouse()) { //判断是否保税仓
                            if (ptag[0] == warehouseGroupPosition) {
                                reqCheckTotalFeeChild(ptag[0], ptag[1], productListener, TYPE_TOTAL_FREE_NOMAL);
                                break;
                            }
                            JMiUtil.toast("不同店铺保税仓商品不能同时下单");
                            break;
                        }
                        JMiUtil.toast("保税仓商品和非保税仓商品不能同时下单");
                        break;
                    }
                    //第一次不是保税仓商品
                    if (item.isWarehouse()) {
                        JMiUtil.toast("保税仓商品和非保税仓商品不能同时下单");
                        break;
                    }
                    item.setSelected(true);
                    selectedProductList.add(item);
                    setupGroupSelectedChanged(ptag[0], ptag[1]);
                    break;
                }
                // Deselection needs no server check and removes the item from the selection list.
                item.setSelected(false);
                selectedProductList.remove(item);
                setupGroupSelectedChanged(ptag[0], ptag[1]);
                break;
            case R.id.btn_buy_reduction:
                int[] rtag = (int[]) view.getTag();
                ShopForCart.ProductForCart rproductForCart = (ShopForCart.ProductForCart) getChild(rtag[0], rtag[1]);
                int amount = rproductForCart.getAmount();
                int buyerLimt = rproductForCart.getBuyLine();
                LogUtil.i("chart ===== ","amount = " + amount);
                // Asking for less than the minimum shows a toast and returns. Example: buyLine 2
                // with amount 2 shows the toast, amount 3 requests 2.
                if(buyerLimt != 0 && amount <= buyerLimt){
                	JMiUtil.toast(mContext,mContext.getString(R.string.order_confirm_ordernum_min, buyerLimt));
                	return;
                }
                // Amount 1 is never lowered; the new amount goes to the listener, and the product
                // itself is not changed here.
                if (amount > 1) {
                    modifyAmount(rproductForCart, amount - 1, rtag[0]);
                }
                break;
            case R.id.btn_buy_add:
                int[] btag = (int[]) view.getTag();
                ShopForCart.ProductForCart baproductForCart = (ShopForCart.ProductForCart) getChild(btag[0], btag[1]);
                // A selected bonded item must pass the total check with its amount plus one first.
                // Otherwise the listener is asked for amount + 1 directly, for example 2 becomes
                // 3.
                if (baproductForCart.isSelected() && baproductForCart.isWarehouse()) {
                    reqCheckTotalFeeChild(btag[0], btag[1], productListener, TYPE_TOTAL_FREE_ADD_AMONT);
                    break;
                }
                int amount1 = baproductForCart.getAmount();
                modifyAmount(baproductForCart, amount1 + 1, btag[0]);
                break;
            case R.id.btn_buy_delete:
                int[] htag = (int[]) view.getTag();
                // Deletion is left to the listener; the caller can use removeDeleteProduct to drop
                // the item from the selection list.
                if (listListener != null) {
                    listListener.onDelete(htag[0], htag[1]);
                }
                break;
            case R.id.chb_businesses_ll:

                // The ShopForCart comes from the tag set in getGroupView.
                ShopForCart shopCart = (ShopForCart) view.getTag();
                checkGroupCanSelected(shopCart);
                break;
        }
    }
    /**
     * Keeps the shop flag in step with its products: deselecting any product clears it, and
     * selecting one sets it only when every product of the shop, disabled ones included, is
     * selected.
     */
    private void setupGroupSelectedChanged(final int groupPosition, final int childPosition) {
    	ShopForCart.ProductForCart item = mList.get(groupPosition).getList().get(childPosition);
        ShopForCart.ShopOwnerForCart groupItem = mList.get(groupPosition).getShopOwner();
        if (!item.isSelected() && groupItem.isSelected()) {
            groupItem.setSelected(false);
        }
        if (item.isSelected()) {
        	boolean isAllSelected = true;//这个店铺的商品是不是全选
            for (ShopForCart.ProductForCart productForCart: mList.get(groupPosition).getList()) {
                if (!productForCart.isSelected()) {
                	isAllSelected=false;
                    break;
                } 
            }
            if(isAllSelected){
            	groupItem.setSelected(true);
            }
        }
        notifyDataSetChanged();
        // The listener hears about every change, whether the shop flag changed or not.
        if (listListener != null) {
            listListener.onSelected(groupPosition);
        }
    }
    /**
     * Only forwards the request; with no listener set, amount changes are dropped.
     */
    private void modifyAmount(final ShopForCart.ProductForCart item, final int amount, final int groupPosition) {
        if (listListener != null) {
            listListener.onChangeAmount(item, amount, groupPosition);
        }
    }
    /**
     * Replaces the contents of the shared list; null is ignored. The selection list and discount
     * lists are left as they are.
     */
    public void updateList(List<ShopForCart> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void addList(List<ShopForCart> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * For an unselected shop the product mix decides: mixed bonded and ordinary items are refused;
     * all-bonded shops go to the server check when nothing is selected or the selected bonded
     * items are from the same shop; all-ordinary shops are selected locally unless bonded mode is
     * active. A selected shop is cleared locally.
     */
    private void checkGroupCanSelected(ShopForCart shopCart) {
        boolean selected = shopCart.getShopOwner().isSelected();
        if(!selected){
        	int type = getGroupType(shopCart);
        	switch (type) {
            	//包括保税仓和非保税仓
        		case TYPE_WAREHOUSE_AND_NOMAL:
            	JMiUtil.toast("保税仓商品和非保税仓商品不能同时下单");
            	break;
            	//全部是保税仓商品
        		case TYPE_ALL_WAREHOUSE:
				// In this case every branch ends with break, so control never falls into the
				// all-ordinary case.
				if (selectedProductList.size() == 0) {
					reqCheckTotalFeeGroup(shopCart, groupListener);
					break;
				} else {
					if (isWarehouse) {
						if (mList.indexOf(shopCart) == warehouseGroupPosition) {
							reqCheckTotalFeeGroup(shopCart, groupListener);
							break;
						} else {
							JMiUtil.toast("不同店铺保税仓商品不能同时下单");
							break;
						}
					} else {
						JMiUtil.toast("保税仓商品和非保税仓商品不能同时下单");
						break;
					}
				}
            //全部非保税仓商品
        		case TYPE_ALL_NOMAL:
                	if (selectedProductList.size() == 0) {
						checkChildafterGroupChange(shopCart, true);
						// Set after the shop is selected, since it is the first selection and
						// decides the mode.
						isWarehouse = false;
						break;
					} else {
						if (isWarehouse) {
							JMiUtil.toast("保税仓商品和非保税仓商品不能同时下单");
							break;
						}
						checkChildafterGroupChange(shopCart, true);
					}
				break;
        	}
        	
        }else{
        	//如果此时状态为选中，则将此店铺下的所有子商品状态设置为没选中
        	checkChildafterGroupChange(shopCart,false);
        }
    }
    
    /** 返回店铺下保税仓和非保税仓商品（全部保税仓，全部非保税仓，保税仓和非保税仓）状态**/
    private int getGroupType(ShopForCart shopCart){
    	// Counts bonded products. Example: 3 products with 1 bonded gives the mixed type. A shop
    	// with no products matches the first test (0 == 0) and counts as all bonded.
    	int type = TYPE_WAREHOUSE_AND_NOMAL;
    	int warehouseNumber = 0;
	    	for (ShopForCart.ProductForCart productCart: shopCart.getList()) {
	    		if (productCart.isWarehouse()) {
					warehouseNumber++;
				}
			}
	    	
    	if(warehouseNumber==shopCart.getList().size()){//一家店所有的商品都是保税仓
			type = TYPE_ALL_WAREHOUSE;
		}else if(warehouseNumber==0){//一家店所有的商品非保税仓
			type = TYPE_ALL_NOMAL;
		}else{//一家店保税仓和非保税仓都有
			type = TYPE_WAREHOUSE_AND_NOMAL;
		}
    	return type;
    }
    
    /**
     * @param groupPosition 组id
     * @param childPosition 子商品id
     * @param listener      响应监听
     * @param type          操作类型，0为选中商品，1为数量加一
     */
    private void reqCheckTotalFeeChild(int groupPosition, int childPosition, HttpResponseListener listener, int type) {
        ShopForCart.ProductForCart item = mList.get(groupPosition).getList().get(childPosition);
        CheckTotalFeeVO vo = new CheckTotalFeeVO();
        // 将已选中的商品和将要选中的item一起传递过去
        List<CheckTotalFeeVO.ProductForCheckTotalFee> list = getCheckTotalFeeProducts(type, item.getId());
        if (type == TYPE_TOTAL_FREE_NOMAL) {
            CheckTotalFeeVO.ProductForCheckTotalFee product = new CheckTotalFeeVO.ProductForCheckTotalFee();
            product.setAmount(item.getAmount());
            product.setProductId(item.getProductId());
            list.add(product);
        }
        vo.setProductFee(list);
        // Stored before sending so the response can find the product again; a later request
        // overwrites these positions.
        productListener.setChildPosition(childPosition);
        productListener.setGroupPosition(groupPosition);

        HttpLoader.getDefault(mContext).checkTotalFee(new CheckTotalFeeReq(gson.toJson(vo)), new CheckTotalFeeHandler(listener, type));
    }
    

    /**
     * @param shopCart 店铺商品集合
     * @param listener 响应监听
     */
    private void reqCheckTotalFeeGroup(ShopForCart shopCart, HttpResponseListener listener) {
        CheckTotalFeeVO vo = new CheckTotalFeeVO();
        List<CheckTotalFeeVO.ProductForCheckTotalFee> list = new ArrayList<CheckTotalFeeVO.ProductForCheckTotalFee>();
        for (ShopForCart.ProductForCart productCart : shopCart.getList()) {
            CheckTotalFeeVO.ProductForCheckTotalFee product = new CheckTotalFeeVO.ProductForCheckTotalFee();
            product.setProductId(productCart.getProductId());
            product.setAmount(productCart.getAmount());
            list.add(product);
        }
        vo.setProductFee(list);
        groupListener.setShopCart(shopCart);
        HttpLoader.getDefault(mContext).checkTotalFee(new CheckTotalFeeReq(gson.toJson(vo)), new CheckTotalFeeHandler(listener, null));
    }
    
    
    /**
     * @param type 1表示当前商品数量加一
     * @param id   当前选中商品的ID
     * @return 已选中商品的校验列表
     */
    private List<CheckTotalFeeVO.ProductForCheckTotalFee> getCheckTotalFeeProducts(int type, String id) {
        List<CheckTotalFeeVO.ProductForCheckTotalFee> list = new ArrayList<CheckTotalFeeVO.ProductForCheckTotalFee>();
        for (ShopForCart.ProductForCart productCart : selectedProductList) {
            if (productCart.isSelected()) {
                CheckTotalFeeVO.ProductForCheckTotalFee product = new CheckTotalFeeVO.ProductForCheckTotalFee();
                product.setProductId(productCart.getProductId());
                product.setAmount(type == TYPE_TOTAL_FREE_ADD_AMONT && productCart.getId().equals(id) ? productCart.getAmount() + 1 : productCart.getAmount());
                list.add(product);
            }
        }
        return list;
    }
    
    //此时将点击的店铺商品集合下的所有非预热且未失效的商品都选中状态或者都置为未选中
    private void checkChildafterGroupChange(ShopForCart shopCart, boolean isCheck) {
        int selectableCount = 0;
        int itemNum=shopCart.getList().size();
        for(int i=0;i<itemNum;i++){
        	ProductForCart item = shopCart.getList().get(i);
        	if(item.getInPreheatDate()==0&&item.getCartStatus()==0){
        		selectableCount += 1;
        		item.setSelected(isCheck);
          	  	if (isCheck) {
					if (!selectedProductList.contains(item)) {
						selectedProductList.add(item);
					}
				} else {
					selectedProductList.remove(item);
				}
        	}
        }

		if (selectableCount > 0) {
			shopCart.getShopOwner().setSelected(isCheck);
		}      
        notifyDataSetChanged();
        if (listListener != null) {
            listListener.onSelected(mList.indexOf(shopCart));
        }
    }

    /**
     * Lets the caller keep the selection list in step after it deletes a product.
     */
    public void removeDeleteProduct(ProductForCart item) {
        selectedProductList.remove(item);
    }

    /**
     * Empties the selection list; the products' own selected flags are left unchanged.
     */
    public void clearSelectedProductList() {
        selectedProductList.clear();
    }

    /**
     * Answers the shop-level bonded check for the shop stored by setShopCart.
     */
    private class GroupCheckResponseListener implements HttpResponseListener {

        private ShopForCart shopCart;

        public void setShopCart(ShopForCart shopCart) {
            this.shopCart = shopCart;
        }

        @Override
        public void onResponse(int event, Object jsonObject, Object userData) {
            switch (event) {
                case HttpResponseListener.RESPONSE_START: // 开始请求
                    DialogUtil.showWaitDialog(mContext, "正在处理...");
                    break;
                case HttpResponseListener.RESPONSE_SUCCESS: { // 请求成功
                    DialogUtil.cancelWaitDialog();
                    Boolean isOk = ((CheckTotalFeeResp) jsonObject).getData();
                    // On approval the shop's selectable products are selected, bonded mode is tied
                    // to this shop's index, and the selection list is rebuilt to hold only them.
                    if (isOk) {
                        checkChildafterGroupChange(shopCart, true);
                        isWarehouse = true;
                        warehouseGroupPosition = mList.indexOf(shopCart);
                        // The list is replaced with the products of the shop that were selected.
                        selectedProductList.clear();
                        for (ShopForCart.ProductForCart productCart : shopCart.getList()) {
                            if (productCart.isSelected()) {
                                selectedProductList.add(productCart);
                            }
                        }
                    } else {
                        // A false answer means the combined bonded order is over the limit, and
                        // nothing is selected.
                        JMiUtil.toast("多件保税仓商品不能大于1000");
                    }
                }
                break;
                // A DONE event shows the server's message when the payload is a CheckTotalFeeResp,
                // otherwise an empty toast.
                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(jsonObject instanceof CheckTotalFeeResp ? ((CheckTotalFeeResp) jsonObject).getMoreInfo() : "");
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    break;
                case HttpResponseListener.RESPONSE_ERROR:
                    JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                    break;
            }
        }
    }

    /**
     * Answers the child-level bonded checks for the positions stored by reqCheckTotalFeeChild.
     */
    private class productCheckResponsListener implements HttpResponseListener {
        private int groupPosition;
        private int childPosition;

        public void setGroupPosition(int groupPosition) {
            this.groupPosition = groupPosition;
        }

        public void setChildPosition(int childPosition) {
            this.childPosition = childPosition;
        }

        @Override
        public void onResponse(int event, Object jsonObject, Object userData) {
            // The user data is the operation code given to CheckTotalFeeHandler: 0 selects, 1 adds
            // one.
            Integer type = (Integer) userData;
            switch (event) {
                case HttpResponseListener.RESPONSE_START: // 开始请求
                    DialogUtil.showWaitDialog(mContext, "正在处理...");
                    break;
                case HttpResponseListener.RESPONSE_SUCCESS: { // 请求成功
                    DialogUtil.cancelWaitDialog();
                    Boolean isOk = ((CheckTotalFeeResp) jsonObject).getData();
                    if (isOk) {
                        ShopForCart.ProductForCart item = mList.get(groupPosition).getList().get(childPosition);
                        // On approval a selection also ties bonded mode to this group, so later
                        // bonded picks from other shops are refused.
                        if (type == TYPE_TOTAL_FREE_NOMAL) {
                            item.setSelected(true);
                            setupGroupSelectedChanged(groupPosition, childPosition);
                            isWarehouse = true;
                            warehouseGroupPosition = groupPosition;
                            selectedProductList.add(item);
                        } else {
                            // For an add, the raised amount goes to the listener only after the
                            // server allows it.
                            int amount = item.getAmount();
                            modifyAmount(item, amount + 1, groupPosition);
                        }
                    } else {
                        // Rejection leaves the selection and amount unchanged.
                        JMiUtil.toast("多件保税仓商品不能大于1000");
                    }
                }
                break;
                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(jsonObject instanceof CheckTotalFeeResp ? ((CheckTotalFeeResp) jsonObject).getMoreInfo() : "");
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    break;
                case HttpResponseListener.RESPONSE_ERROR:
                    JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                    break;
            }
        }
    }

    /**
     * Only ACTION_UP on a memo records its group, making both indices equal so the watcher saves
     * typing. Returning false leaves focus and cursor handling to the EditText.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	if(v.getId() == R.id.edit_item_bottom_memo){
    		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				//记录点击了第几个店铺的备注
				indexTouchPositon = (Integer) v.getTag();
				indexGroupPosition = indexTouchPositon;
				break;
			}
    	}
        return false;
    }

    /**
     *监听备注输入,保存到对应店铺
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        /**
         * Saves the trimmed text as the remark of the touched shop, except while another shop's
         * memo is being bound. The check keeps text from another field reaching the wrong shop,
         * because the same watcher instance is attached to every memo.
         */
        @Override
        public void afterTextChanged(Editable s) {
        		// Example: shop 1 was touched (indexTouchPositon 1) and shop 2's memo is being
        		// bound (indexGroupPosition 2), so its setText is ignored; after the bind both are
        		// 1 again and typing saves into shop 1.
        		if ((s != null)
    					&& (indexTouchPositon != -1)
    					&& (indexGroupPosition == indexTouchPositon)) {
    				
    				mList.get(indexTouchPositon).getShopOwner()
    						.setRemark(s.toString().trim());
    				LogUtil.d(getClass().getSimpleName(), "indexGroupPosition="
    						+ String.valueOf(indexGroupPosition) + "indexPosition="
    						+ String.valueOf(indexTouchPositon) + "备注="
    						+ s.toString());
    			}
        	}
    }

	/**
	 * Applies the popup's choice to the shop in whichGroup: type 1 selects full reduction, an id
	 * of "0" means none, any other id is a coupon. It then asks for that shop's mail fee with the
	 * chosen type and amount.
	 */
	@Override
	public void da(OrderConfirmPopVO vo) {
		discountAmount = 0.00;
		id.set(whichGroup, vo.getId());
		if (vo.getType() == 1) {
			date.get(whichGroup).setSelectValue(1);
			type.set(whichGroup, "1");
		} else {
			if (id.get(whichGroup).equals("0")) {
				date.get(whichGroup).setSelectValue(0);
				type.set(whichGroup, "0");
		
			}else{
				date.get(whichGroup).setSelectValue(2);
				type.set(whichGroup, "2");
			}
		}
		// A new response listener per choice keeps the group with its own request, apart from the
		// shared fields.
		getMailFee = new GetMailFee();
		getMailFee.setGroupPosition(whichGroup);
		getMailFee(whichGroup,vo.getType(),getMailFee,JMiUtil.formatMoney(vo.getRedAmount()));
	}

	/**
	 * Handles only store coupon lookups; an empty or null coupon list shows no popup.
	 */
	@Override
	public void onResponse(int event, Object jsonObject, Object userData) {
		// 店铺优惠券请求
		if (((int) userData) == REQUEST_GET_STORE_COUPON) {
			switch (event) {
			case HttpResponseListener.RESPONSE_START: // 开始请求
				DialogUtil.showWaitDialog(mContext);
				break;
			case HttpResponseListener.RESPONSE_SUCCESS: { // 请求成功
				DialogUtil.cancelWaitDialog();
				packageVOs = ((GetStoreCouponsResp) jsonObject).getData();
				if (packageVOs != null && !packageVOs.isEmpty()) {
					getStoresPopuWindow = new GetStoresPopuWindow(mContext,packageVOs);
					getStoresPopuWindow.setAnimationStyle(R.style.popupwindow_anim);
					getStoresPopuWindow.showAtLocation(mContext.getWindow().getDecorView(),Gravity.BOTTOM, 0, 0);
				}
				break;
			}
			case HttpResponseListener.RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				discountAmount = 0.00;
				// 操作失败
				JMiUtil.toast(
						mContext,
						R.string.order_confirm_order_failure,
						jsonObject instanceof BaseResponse
								? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;
			case HttpResponseListener.RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				discountAmount = 0.00;
				break;
			case HttpResponseListener.RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				discountAmount = 0.00;
				break;
			}
		}
	}

	private List<ShopForCart.ProductForCart> selectedProductListUnused;
	
	private GetMailFee getMailFee ;
	/**
	 * Sends every product of the shop with its amount, product id, sku and activity type "2", plus
	 * the shop id, discount type and discount amount.
	 */
	private void getMailFee(int groupPosition, int disCountType,HttpResponseListener listener, String money) {
		List<ShopForCart.ProductForCart> item = mList.get(groupPosition).getList();
		CheckTotalFeeVO vo = new CheckTotalFeeVO();
		List<CheckTotalFeeVO.ProductForCheckTotalFee> list = new ArrayList<CheckTotalFeeVO.ProductForCheckTotalFee>();
		for (int i = 0; i < item.size(); i++) {
			CheckTotalFeeVO.ProductForCheckTotalFee product = new CheckTotalFeeVO.ProductForCheckTotalFee();
			product.setAmount(item.get(i).getAmount());
			product.setProductId(item.get(i).getProductId());
			product.setActivityType("2");
			product.setSkuId(item.get(i).getSkuId());
			list.add(product);
		}
		vo.setShopUserId(mList.get(groupPosition).getShopOwner().getUserId());
		vo.setShopDiscountType(disCountType);
		// A blank amount is sent as 0; otherwise the formatted string is parsed, for example
		// "5.00" becomes 5.00.
		if (StringUtil.isNotBlank(money)) {
			vo.setShopDiscountFee(new BigDecimal(money));
		}else {
			vo.setShopDiscountFee(new BigDecimal(0));
		}
		vo.setProductFee(list);
		productListener.setGroupPosition(groupPosition);
		HttpLoader.getDefault(mContext).getMailFee(
				new GetMailFeeReq(gson.toJson(vo)),
				new GetMailFeeHandler(listener, 0));
	}
	
	/**
	 * On success it stores the returned shipping data on the shop whose seller id matches, then
	 * totals every shop and reports the result. If no shop matches, nothing is reported.
	 */
	private class GetMailFee implements HttpResponseListener {
		private int groupPosition;

		public void setGroupPosition(int groupPosition) {
			this.groupPosition = groupPosition;
		}

		@Override
		public void onResponse(int event, Object jsonObject, Object userData) {
			switch (event) {
			case HttpResponseListener.RESPONSE_START: // 开始请求
				DialogUtil.showWaitDialog(mContext, "正在处理...");
				break;
			case HttpResponseListener.RESPONSE_SUCCESS: { // 请求成功
				DialogUtil.cancelWaitDialog();
				OrderFreeMailVO freeMailVO = ((GetMailFeeResp) jsonObject)
						.getData();

				if (freeMailVO != null) {
					for (int i = 0; i < date.size(); i++) {
						if (freeMailVO.getShopUserId().equals(
								date.get(i).getSellerId())) {
							date.get(i).setShopPinkageOrderVO(freeMailVO);
							double fullCut = 0;
							double mailfee = 0;
							double rate = 0.00;
							double totalDiscount = 0.00;
							double mailFeeDis = 0;

							if (date != null) {
								// Sums over all shops: discounts are full cuts, chosen coupons and
								// postage reductions; fees are postage totals and positive rates.
								// Example: a full cut of 10, a coupon of 5, a postage reduction of
								// 6, postage of 6 and a rate of 1.2 report money(21, 7.2).
								for (int j = 0; j < date.size(); j++) {
									// 满减总金额
									if (date.get(j).getSelectValue() == 1) {
										fullCut += date.get(j)
												.getShopFullReducesOrderVO()
												.getReducesAmount().doubleValue();
									} else if (date.get(j).getSelectValue() == 2) {
										List<OrderConfirmPopVO> confirmPopVOs = date
												.get(j).getShopRedPackages();
										if (confirmPopVOs != null
												&& confirmPopVOs.size() > 0) {
											for (int k = 0; k < confirmPopVOs
													.size(); k++) {
												if (id.get(j).equals(
														confirmPopVOs.get(k)
																.getId())) {
													totalDiscount += confirmPopVOs
															.get(k)
															.getRedAmount().doubleValue();
												}
											}
										}
									}
									if (date.get(j).getShopPinkageOrderVO() != null
											&& date.get(j).getShopPinkageOrderVO().getPostageTotal() != null) {
										mailfee += date.get(j)
												.getShopPinkageOrderVO()
												.getPostageTotal().doubleValue();
									}
									if (date.get(j).getShopPinkageOrderVO() != null
											&& date.get(j).getShopPinkageOrderVO().getReducesPostage() != null) {
										mailFeeDis += date.get(j)
												.getShopPinkageOrderVO()
												.getReducesPostage().doubleValue();
									}
									// getRate is read without a null check; only rates above zero
									// are added.
									if (date.get(j).getRate()
											.compareTo(BigDecimal.ZERO) > 0) {
										rate += date.get(j).getRate().doubleValue();
									}
								}
								moneyListener.money(totalDiscount + fullCut + mailFeeDis,mailfee + rate);
							}
							notifyDataSetChanged();
							// Leaves the shop loop after the first match, so a seller id is
							// applied to one shop only.
							break;
						}
					}

				}
				break;
			}

			case HttpResponseListener.RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				break;
			case HttpResponseListener.RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				break;
			case HttpResponseListener.RESPONSE_ERROR:
				JMiUtil.toast(mContext, mContext.getResources().getString(
						R.string.common_network_failure));
				break;
			}
		}
	}
	 /**
	  * The coupons from the last successful lookup, also handed to the popup.
	  */
	 private List<RedPackageVO> packageVOs;
	
	 //金额变化监听
		private money moneyListener;
		
		/**
		 * Receives the total discount first and the total of fees and rates second, after each
		 * mail fee response.
		 */
		public interface money {
		 public void money(double discount,double fee);
		}
}
