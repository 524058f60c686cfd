/*
 * Binds an order's products into editable rows showing an image, a description and an editable
 * name, amount and price, and records what the user types. getView fills each row with its
 * watchers detached, then tags each field with its row and attaches a TextChage watcher keyed by
 * field kind. Touching a field sets whichPosition to that row, and a watcher writes only when its
 * row equals whichPosition. It stores the value both in the parallel name, amount and price lists
 * and in that row's OrderPVO, and callers read the results through the list getters.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderPVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LogisticsProductAdapter extends BaseAdapter implements View.OnTouchListener {

		private LayoutInflater inflater;
		private OrderDetailVO mOrderDetailVO;
	    private List<OrderPVO> productOrderPVOs;
	    private Context mContext;
	    public static final int LOGISTICSPROGRAMDESC = 0x1;
	    protected ImageLoader mImageLoader;
	    /**
	     * Parallel to productOrderPVOs by index; each slot holds the last name, amount or price
	     * typed for that row, or the placeholder "", 0 or 0.0 if the user never edited it.
	     */
	    private List<String> nameList;
	    private List<Double> priceList;
	    private List<Integer> numList;
	    /**
	     * Row of the field the user last touched; -1 means no field has been touched, so no
	     * watcher writes anything.
	     */
	    private int whichPosition = -1;
	    private List<String> idList;
	    
	    /**
	     * The product list comes from orderDetailVO when it is non-null and otherwise from
	     * mOrderItemVO, so at least one of the two must be non-null.
	     */
	    public LogisticsProductAdapter(Context context,OrderDetailVO orderDetailVO,OrderItemVO mOrderItemVO) {
	        inflater = LayoutInflater.from(context);
	        mContext = context;
	        mOrderDetailVO = orderDetailVO;
	        if(mOrderDetailVO!=null){
	        	productOrderPVOs = mOrderDetailVO.getProduct();
	        }else{
	        	productOrderPVOs = mOrderItemVO.getOrderItems();
	        }
	        mImageLoader = ImageLoader.getInstance();
	        // The three edit lists are filled with placeholders up front so that set(position,
	        // ...) in TextChage never goes past the end of a list.
	        nameList = new ArrayList<String>(productOrderPVOs.size());
	        numList = new ArrayList<Integer>(productOrderPVOs.size());
	        priceList = new ArrayList<Double>(productOrderPVOs.size());
	        for(int i = 0 ;i < productOrderPVOs.size() ;i++){
	        	nameList.add("");
	        	numList.add(0);
	        	priceList.add(0.0);
	        }
	    }

	    @Override
	    public int getCount() {
	        return productOrderPVOs != null ? productOrderPVOs.size() : 0;
	    }

	    @Override
	    public Object getItem(int position) {
	        return productOrderPVOs != null && productOrderPVOs.size() > 0 ? productOrderPVOs.get(position) : null;
	    }

	    @Override
	    public long getItemId(int position) {
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder ;
	        if (convertView == null) {
	            holder = new ViewHolder();
	            convertView = inflater.inflate(R.layout.logistics_product_item, null);
	            holder.productDescTv = (TextView) convertView.findViewById(R.id.order_detail_product_desc_tv);
	            holder.iconIV = (ImageView) convertView.findViewById(R.id.order_detail_product_img);
	            holder.productPriceTv = (EditText) convertView.findViewById(R.id.product_price);
	            holder.productAmountTv = (EditText) convertView.findViewById(R.id.product_num);
	            holder.productNameTv = (EditText) convertView.findViewById(R.id.product_name);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        // Watchers are removed before any setText below; otherwise filling a recycled row
	        // would fire the previous row's watchers with this row's values.
	        detachWatcher(holder.productNameTv);
	        detachWatcher(holder.productAmountTv);
	        detachWatcher(holder.productPriceTv);
	        final OrderPVO orderPVO = productOrderPVOs.get(position);
	        holder.productDescTv.setText(orderPVO.getProductName());
	        // The name field shows brand and classify joined, either one alone, or an empty string
	        // when both are blank.
	        if(StringUtil.isNotBlank(orderPVO.getBrandName()) && StringUtil.isNotBlank(orderPVO.getClassifyName())){
				holder.productNameTv.setText(orderPVO.getBrandName()+orderPVO.getClassifyName()+"");
	        	
	        }else if(StringUtil.isNotBlank(orderPVO.getBrandName())){
	        	holder.productNameTv.setText(orderPVO.getBrandName()+"");
	        }else if(StringUtil.isNotBlank(orderPVO.getClassifyName())){
	        	holder.productNameTv.setText(orderPVO.getClassifyName()+"");
	        }else{
	        	holder.productNameTv.setText("");
	        }
	        holder.productAmountTv.setText(String.valueOf(orderPVO.getAmount()));
	        holder.productAmountTv.setText(String.valueOf(orderPVO.getAmount()));
	        holder.productPriceTv.setText(String.valueOf(orderPVO.getPrice()));
	        if (StringUtil.isNotBlank(orderPVO.getProductImg())) {
	            mImageLoader.displayImage(orderPVO.getProductImg(), holder.iconIV, Global.mDefaultOptions);
	        }
	        // A new listener is created on each bind so that it captures this row's orderPVO
	        // rather than one from the view's earlier use.
	        holder.iconIV.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 IntentManager.goProductDetailActivity(mContext, orderPVO.getProductId(), false, null);
				}
			});
	         // The plain tag holds the row index that onTouch reads, while the watcher is kept
	         // under the keyed tag v.getId(), so the two never overwrite each other.
	         holder.productNameTv.setOnTouchListener(this);
	         holder.productNameTv.setTag(position);
	    	 holder.productAmountTv.setOnTouchListener(this);
	    	 holder.productAmountTv.setTag(position);
	    	 holder.productPriceTv.setOnTouchListener(this);
	    	 holder.productPriceTv.setTag(position);
	    	 // Watchers go on only after every setText, so binding never counts as user input; 0,
	    	 // 1 and 2 select name, amount and price in afterTextChanged.
	    	 attachWatcher(holder.productNameTv, 0, position);
	    	 attachWatcher(holder.productAmountTv, 1, position);
	    	 attachWatcher(holder.productPriceTv, 2, position);
	        return convertView;
	    }

	    /**
	     * Finds the watcher stored under the view's own id as a tag key, unregisters it and clears
	     * that tag; it does nothing when none is stored.
	     */
	    private void detachWatcher(TextView v) {
	    	TextChage old = (TextChage) v.getTag(v.getId());
	    	if (old != null) {
	    		v.removeTextChangedListener(old);
	    		v.setTag(v.getId(), null);
	    	}
	    }

	    /**
	     * Detaching first keeps at most one TextChage on a field, so onTouch can call this again
	     * on the same view without stacking watchers.
	     */
	    private void attachWatcher(TextView v, int which, int position) {
	    	detachWatcher(v);
	    	TextChage watcher = new TextChage(which, position);
	    	v.addTextChangedListener(watcher);
	    	v.setTag(v.getId(), watcher);
	    }
	    
	    /**
	     * These getters return the adapter's own lists, so callers see later edits and any change
	     * they make affects the adapter.
	     */
	    public List<String> getname(){
	    	return nameList;
	    }
	    public List<Integer> getnum(){
	    	return numList;
	    }
	    public List<Double> getprice(){
	    	return priceList;
	    }
	    public List<OrderPVO> getProduct(){
	    	return productOrderPVOs;
	    }
	    
	    /**
	     * Caches the row's views in the convertView tag so recycled rows skip findViewById.
	     */
	    public class ViewHolder {
	        public ImageView iconIV;
	        public TextView productDescTv;
	        public EditText productAmountTv;
	        public EditText productNameTv;
	        public EditText productPriceTv;

	    }

		@Override
		public boolean onTouch(View v, MotionEvent event) {
	    	 // Each branch acts only on ACTION_UP, when the user lifts a finger from a field; it
	    	 // marks that row as the one being edited and re-attaches the matching watcher.
	    	 if(v.getId() == R.id.product_price && event.getAction() == MotionEvent.ACTION_UP){
		  			whichPosition = (Integer) v.getTag();
		  			attachWatcher((TextView) v, 2, whichPosition);
	    	 }
	    	 if(v.getId() == R.id.product_num && event.getAction() == MotionEvent.ACTION_UP){
		  			whichPosition = (Integer) v.getTag();
		  			attachWatcher((TextView) v, 1, whichPosition);
	    	 }
	    	 if(v.getId() == R.id.product_name && event.getAction() == MotionEvent.ACTION_UP){
		  			whichPosition = (Integer) v.getTag();
		  			attachWatcher((TextView) v, 0, whichPosition);
	    	 }
			// Returning false lets the EditText still handle the touch itself, taking focus and
			// placing the cursor.
			return false;
		
		}
		/**
		 * Each instance is bound to one field kind and one row, fixed when it is attached.
		 */
		public class TextChage implements  TextWatcher{
			public TextChage(int which,int position){
				this.which = which;
				this.position = position;
			}
			private int position;
			private int which;
			@Override
			public void afterTextChanged(Editable s) {
				switch (which) {
				case 0:
					// Blank text is skipped, so clearing a field keeps the last value stored for
					// that row.
					if(whichPosition == position && StringUtil.isNotBlank(s.toString()))
					{	
							nameList.set(position,s.toString());
							productOrderPVOs.get(position).setProductName(s.toString());
					}
					break;
				case 1:
					// For example "12" stores 12 in numList and in the row's amount, while "1.5"
					// throws and leaves both unchanged.
					if(whichPosition == position && StringUtil.isNotBlank(s.toString()))
					{
						// Text that does not parse as an integer is ignored.
						try {
							numList.set(position,Integer.valueOf(s.toString()));
							productOrderPVOs.get(position).setAmount(Integer.valueOf(s.toString()));
						} catch (NumberFormatException e) {
						}
					}
					break;
				case 2:
					// For example "9.90" is stored as 9.9 in priceList and as the row's price.
					if(whichPosition == position && StringUtil.isNotBlank(s.toString()))
					{
						// Text that does not parse as a number is ignored.
						try {
							priceList.set(position,Double.valueOf(s.toString()));
							productOrderPVOs.get(position).setPrice(Double.valueOf(s.toString()));
						} catch (NumberFormatException e) {
						}
					}
					break;

				default:
					break;
				}

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		}

	}
