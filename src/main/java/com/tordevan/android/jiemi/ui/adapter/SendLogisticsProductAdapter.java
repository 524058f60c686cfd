/*
 * Backs a list of product rows, each showing a name, a unit price and an editable amount with
 * delete, minus and plus controls. Amounts and prices are stored as strings on ProductVO and
 * parsed again on every change. Each handler edits the shared row list, zeroes and recomputes the
 * total item count and the amount-times-price sum over all rows, and reports both through
 * ProductChange. Click listeners hold the row position from bind time, so the list must be rebound
 * after any change to the rows before those positions are trusted again. Typed amounts reach the
 * data only for the row whose field onTouch last recorded in whichPosition.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductVO;
import com.tordevan.android.jiemi.ui.dialog.LogisticsProductEditDialog;
import com.tordevan.android.jiemi.ui.dialog.LogisticsProductEditDialog.ChangeLayout;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SendLogisticsProductAdapter extends BaseAdapter implements ChangeLayout, OnTouchListener {

	private Context mContext;
	private LayoutInflater inflater;
	protected ImageLoader mImageLoader;

	/**
	 * Rows in display order. Every click handler and watcher indexes into it, and addOldProduct
	 * replaces its contents.
	 */
	private List<ProductVO> productOrderPVOs;

	private LogisticsProductEditDialog dialog;

	/**
	 * Totals kept between handlers. Each handler resets them and sums over all rows before calling
	 * productChange. For example, amounts "2" and "3" with prices "10.5" and "4" give 5 and
	 * 2*10.5+3*4 = 33.0.
	 */
	private int productNum;
	private double productPrice;

	private ProductChange productChange;

	private int whichDelete = -1;

	/**
	 * Row index of the amount field where a tap was last released. It starts at -1, so no watcher
	 * changes data before the first tap.
	 */
	private int whichPosition = -1;
	
	/**
	 * Text that an amount field held just before its latest change. All watchers share it, and it
	 * is used to restore an amount typed above 99.
	 */
	private String preNum;

	public static final int LOGISTICSPROGRAMDESC = 1;

	/**
	 * Starts with no rows, so addOldProduct is the only way rows arrive here. productChange is
	 * called on every change and must be non-null.
	 */
	public SendLogisticsProductAdapter(Context context, ProductChange productChange) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.mImageLoader = ImageLoader.getInstance();
		this.productOrderPVOs = new ArrayList<ProductVO>();
		this.productChange = productChange;
	}

	@Override
	public int getCount() {
		return productOrderPVOs != null ? productOrderPVOs.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null only for an empty list. Otherwise an out-of-range position throws from
		// List.get.
		return productOrderPVOs == null || productOrderPVOs.size() <= 0 ? null : productOrderPVOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("devlog", "arg0 " + position + " length" + getCount());
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.send_logistics_product_item, null);
			holder.productPriceTv = (TextView) convertView.findViewById(R.id.product_price);
			holder.productAmountTv = (EditText) convertView.findViewById(R.id.num);
			holder.productNameTv = (TextView) convertView.findViewById(R.id.product_name);
			holder.deleBtn = (ImageView) convertView.findViewById(R.id.product_delete);
			holder.numless = (ImageView) convertView.findViewById(R.id.numless);
			holder.numadd = (ImageView) convertView.findViewById(R.id.numadd);
			convertView.setTag(holder);
			holder.productNameTv.setTag(position);
		} else {
			holder = (ViewHolder) convertView.getTag();
			holder.productNameTv.setTag(position);
		}
		ProductVO orderPVO = productOrderPVOs.get(position);
		if (StringUtil.isNotBlank(orderPVO.getName()))
			holder.productNameTv.setText(String.valueOf(orderPVO.getName()));
		// A recycled field still carries the watcher for the row it showed before. Removing that
		// watcher first keeps the setText below from reaching it.
		if (holder.amountWatcher != null)
			holder.productAmountTv.removeTextChangedListener(holder.amountWatcher);
		holder.productAmountTv.setText(String.valueOf(orderPVO.getAmount()));
		// The new watcher is attached after setText, so binding a row never triggers a data update
		// itself.
		holder.amountWatcher = new TextChage(position);
		holder.productAmountTv.addTextChangedListener(holder.amountWatcher);
		holder.productPriceTv.setText(Html.fromHtml(mContext.getString(R.string.logistics_product_price, orderPVO.getPrice())));
		// These listeners are created on each bind with the current position. notifyDataSetChanged
		// rebinds the rows and replaces them with up-to-date positions.
		holder.deleBtn.setOnClickListener(new deleteOnclick(position));
		holder.numless.setOnClickListener(new textOnclick(position, position));
		holder.numadd.setOnClickListener(new addOnclick(position, position));
		// onTouch reads the Integer tag set on the next line to learn which row is being edited.
		holder.productAmountTv.setOnTouchListener(this);
		holder.productAmountTv.setTag(position);
		return convertView;
	}

	/**
	 * Builds a new ProductVO for each row with id, name, price and amount, so callers can change
	 * the returned items without changing the rows.
	 */
	public List<ProductVO> getProduct() {
		List<ProductVO> productVOs = new ArrayList<ProductVO>();
		for (int i = 0; i < productOrderPVOs.size(); i++) {
			ProductVO productVO = new ProductVO();
			productVO.setId(productOrderPVOs.get(i).getId());
			productVO.setName(productOrderPVOs.get(i).getName());
			productVO.setPrice(productOrderPVOs.get(i).getPrice());
			productVO.setAmount(productOrderPVOs.get(i).getAmount());
			productVOs.add(productVO);
		}
		return productVOs;
	}

	public class ViewHolder {
		public TextView productNameTv;
		public TextView productPriceTv;
		public EditText productAmountTv;
		public ImageView deleBtn;
		public ImageView numless;
		public ImageView numadd;
		/**
		 * The watcher currently attached to productAmountTv, kept so a later bind can detach it.
		 */
		public TextChage amountWatcher;
	}

	@Override
	public void changelayout() {
		// This adapter opens no edit dialog, so there may be none to move.
		if (dialog == null)
			return;
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 50;
		lp.y = 50;
		dialogWindow.setGravity(Gravity.TOP);
		dialogWindow.setAttributes(lp);
	}

	public class deleteOnclick implements OnClickListener {
		private int which;

		public deleteOnclick(int which) {
			this.which = which;
		}

		@Override
		public void onClick(View v) {
			whichDelete = which;
			// Removes the row at its bind-time index, and later rows shift down by one. The rebind
			// at the end refreshes every listener's position before the next click.
			productOrderPVOs.remove(which);
			productNum = 0;
			productPrice = 0;
			// Every remaining amount must parse with Integer.valueOf and every price with
			// Double.valueOf, or this throws. Deleting the last row reports totals of 0 and 0.0.
			for (int i = 0; i < productOrderPVOs.size(); i++) {
				productNum = productNum + Integer.valueOf(productOrderPVOs.get(i).getAmount());
				productPrice = productPrice + Integer.valueOf(productOrderPVOs.get(i).getAmount()) * Double.valueOf(productOrderPVOs.get(i).getPrice());
			}
			productChange.productChange(productNum, productPrice);
			SendLogisticsProductAdapter.this.notifyDataSetChanged();

		}
	}

	/**
	 * 设置点击添加按钮后的逻辑
	 * 
	 */
	public class addOnclick implements OnClickListener {

		private int which;

		private int productPosition;

		public addOnclick(int which, int productPosition) {
			this.which = which;
			this.productPosition = productPosition;
		}

		@Override
		public void onClick(View v) {
			int num = 0;
			// A blank amount counts as 0, so one click makes it 1.
			if (!StringUtil.isBlank(productOrderPVOs.get(productPosition).getAmount())) {
				num = Integer.valueOf(productOrderPVOs.get(productPosition).getAmount());
			}
			// 99 is the ceiling. 98 becomes 99, while a click at 99 shows a toast and leaves the
			// data and the totals unchanged.
			if (num != 99) {
				num++;
				productOrderPVOs.get(productPosition).setAmount(String.valueOf(num));
				productNum = 0;
				productPrice = 0;
				for (int i = 0; i < productOrderPVOs.size(); i++) {
					productNum = productNum + Integer.valueOf(productOrderPVOs.get(i).getAmount());
					productPrice = productPrice + Integer.valueOf(productOrderPVOs.get(i).getAmount()) * Double.valueOf(productOrderPVOs.get(i).getPrice());
				}

				productChange.productChange(productNum, productPrice);
				SendLogisticsProductAdapter.this.notifyDataSetChanged();
			} else {
				JMiUtil.toast(mContext, R.string.logistics_product_num_error);
			}
		}
	}

	/**
	 * 设置点击减少按钮后的逻辑
	 * 
	 */
	public class textOnclick implements OnClickListener {
		private int productPosition;

		public textOnclick(int which, int productPosition) {
			this.productPosition = productPosition;
		}

		@Override
		public void onClick(View v) {
			// A blank amount cannot be lowered, so only a toast is shown.
			if (StringUtil.isBlank(productOrderPVOs.get(productPosition).getAmount())) {
				JMiUtil.toast(mContext, R.string.logistics_write_product_num_failure);
			} else {
				int num = Integer.valueOf(productOrderPVOs.get(productPosition).getAmount());
				// 1 is the floor. 2 becomes 1, while 1 or less shows a toast and leaves the data
				// unchanged.
				if (num > 1) {
					num--;
					productOrderPVOs.get(productPosition).setAmount(String.valueOf(num));
					productNum = 0;
					productPrice = 0;
					for (int i = 0; i < productOrderPVOs.size(); i++) {
						productNum = productNum + Integer.valueOf(productOrderPVOs.get(i).getAmount());
						productPrice = productPrice + Integer.valueOf(productOrderPVOs.get(i).getAmount()) * Double.valueOf(productOrderPVOs.get(i).getPrice());
					}
					productChange.productChange(productNum, productPrice);
					SendLogisticsProductAdapter.this.notifyDataSetChanged();
				} else {
					JMiUtil.toast(mContext, R.string.logistics_product_num);
				}
			}

		}
	}

	/**
	 * Replaces the current rows with the given list. Ids found in both lists keep the current
	 * name, price and amount. New ids keep the amount they come with, or start at 1 when it is
	 * blank. Rows whose id is absent from the given list are dropped. The given list's items are
	 * changed in place, and each id is compared with equals, so it must be non-null.
	 */
	public void addOldProduct(List<ProductVO> productVOs) {
		boolean cantain = false;
		int position = 0;
		for (int i = 0; i < productVOs.size(); i++) {
			cantain = false;
			position = 0;
			ProductVO productVO = productVOs.get(i);
			// Stops at the first current row with the same id, so if an id appears twice among the
			// current rows, only the first one's values are reused. Duplicate ids in the given
			// list each become their own row.
			for (int j = 0; j < productOrderPVOs.size(); j++) {
				if (productVO.getId().equals(productOrderPVOs.get(j).getId())) {
					cantain = true;
					position = j;
					productVO.setAmount(productOrderPVOs.get(position).getAmount());
					break;
				}
			}
			if (cantain) {
				productVOs.get(i).setName(productOrderPVOs.get(position).getName());
				productVOs.get(i).setPrice(productOrderPVOs.get(position).getPrice());
				productVOs.get(i).setAmount(productOrderPVOs.get(position).getAmount());
				productPrice = productPrice + Double.valueOf(productVO.getPrice()) * Integer.valueOf(productOrderPVOs.get(position).getAmount());
			} else {
				ProductVO orderPVO = new ProductVO();
				orderPVO.setName(productVO.getName());
				orderPVO.setPrice(productVO.getPrice());
				// A new id with a blank amount gets "1" written back onto the given item, which
				// the rebuild below reads.
				orderPVO.setAmount(StringUtil.isBlank(productVO.getAmount()) ? "1" : productVO.getAmount());
				productVO.setAmount(orderPVO.getAmount());
				orderPVO.setId(productVO.getId());
				productNum++;
				productPrice = productPrice + Double.valueOf(productVO.getPrice());
			}
		}

		// Rows are rebuilt from the given list in its order, and the totals are zeroed so they
		// count only these rows. Example: a current row A with amount "3" and price "2", given A
		// plus a new B priced "5" with a blank amount, yields rows A=3 and B=1 and totals of 4 and
		// 11.0.
		productOrderPVOs.clear();

		productNum = 0;
		productPrice = 0;
		for (int i = 0; i < productVOs.size(); i++) {
			ProductVO productVO = new ProductVO();
			productVO.setId(productVOs.get(i).getId());
			productVO.setName(productVOs.get(i).getName());
			productVO.setPrice(productVOs.get(i).getPrice());
			productVO.setAmount(productVOs.get(i).getAmount());
			productNum = productNum + Integer.valueOf(productVOs.get(i).getAmount());
			productPrice = productPrice + Double.valueOf(productVO.getPrice()) * Integer.valueOf(productVOs.get(i).getAmount());
			productOrderPVOs.add(productVO);
		}

		productChange.productChange(productNum, productPrice);
		SendLogisticsProductAdapter.this.notifyDataSetChanged();

	}

	/**
	 * Receives the total item count and total price after each delete, plus, minus, typed edit of
	 * the last tapped row, and addOldProduct.
	 */
	public interface ProductChange {
		public void productChange(int productNum, double proiductPrice);
	}

	public class TextChage implements TextWatcher {

		private int position;

		public TextChage(int position) {
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Every watcher runs this, not only the one for the tapped row, so preNum holds the
			// text from before the latest change in any field.
			preNum = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Each amount field has one watcher, for the row it shows. This check makes only
			// the watcher for the last tapped row change data.
			if (whichPosition == position) {
				// A typed value from 1 to 99 is stored as typed. Above 99 the stored amount
				// reverts to preNum, or "0" if preNum is blank. Zero, negative or empty text
				// stores "0". Integer.valueOf needs a plain integer string here.
				if (StringUtil.isNotBlank(s.toString())) {
					if (Integer.valueOf(s.toString()) > 0) {
						if (Integer.valueOf(s.toString()) > 99) {
							JMiUtil.toast(mContext, R.string.logistics_product_num_error);
							productOrderPVOs.get(position).setAmount(StringUtil.isBlank(preNum) ? "0" : preNum);
						} else {
							productOrderPVOs.get(position).setAmount(s.toString());
						}
					} else {
						JMiUtil.toast(mContext, R.string.logistics_product_num);
						productOrderPVOs.get(position).setAmount("0");
					}
				} else {
					productOrderPVOs.get(position).setAmount("0");
				}
				// Totals are reported, but the list is not rebound. The field keeps showing the
				// typed text even when the stored amount differs: typing 150 after 5 stores 5
				// while the field still shows 150.
				productNum = 0;
				productPrice = 0;
				for (int i = 0; i < productOrderPVOs.size(); i++) {
					productNum = productNum + Integer.valueOf(productOrderPVOs.get(i).getAmount());
					productPrice = productPrice + Integer.valueOf(productOrderPVOs.get(i).getAmount()) * Double.valueOf(productOrderPVOs.get(i).getPrice());
				}
				productChange.productChange(productNum, productPrice);
			}

		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the release of a tap on an amount field counts. It records that row as the one
		// being edited, so only that row's watcher applies typed text. The field's watcher is
		// attached when the row is bound. Returning false lets the EditText still take focus and
		// place the cursor.
		if(v.getId() == R.id.num && event.getAction() == MotionEvent.ACTION_UP){
			whichPosition = (Integer) v.getTag();
		}
		return false;
	}
}
