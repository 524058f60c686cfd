/*
 * Lists the value-added services for an outbound logistics order as tappable tiles and keeps the
 * running total of the selected ones. Tapping a tile toggles its ID in idStrings and adds or
 * subtracts its price. The new total is pushed to the PriceChange callback, and the list is
 * redrawn so getView can restyle selected tiles. Callers read the total and the selected IDs back
 * through getPrice and getIdStrings.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsServiceVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 外贸，增值服务
 * 
 */
public class OutLogisticsAddServicesAdpater extends ArrayAdapter<LogisticsServiceVO> {

	/**
	 * Sum of the selected services' prices. It starts at 0 and changes only in NameClick.
	 */
	private double price;
	/**
	 * IDs of the selected services, matched with equals. The getter returns this live list, not a
	 * copy.
	 */
	private List<String> idStrings = new ArrayList<String>();
	private PriceChange priceChange;
	
	public OutLogisticsAddServicesAdpater(Context context, int resource,
			List<LogisticsServiceVO> objects,PriceChange priceChange) {
		super(context, resource,objects);
		this.priceChange = priceChange;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.out_logistics_item_add_services, null);
			viewHolder = new ViewHolder();
			viewHolder.tvName = (TextView) convertView.findViewById(R.id.service);
			viewHolder.serviceLl = (LinearLayout) convertView.findViewById(R.id.service_ll);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LogisticsServiceVO vo = getItem(position);
		// Selected services are drawn with the highlighted background and white text, and the rest
		// in grey. This runs on every bind, so recycled rows never keep a stale style.
		if (idStrings.contains(vo.getId())) {
			viewHolder.serviceLl.setBackgroundResource(R.drawable.shape_out_logistics_service);
			viewHolder.tvName.setTextColor(getContext().getResources().getColor(R.color.common_white));
		} else {
			viewHolder.serviceLl.setBackgroundResource(R.drawable.shape_logistics_service_default);
			viewHolder.tvName.setTextColor(getContext().getResources().getColor(R.color.common_gray_middle));
		}
		viewHolder.tvName.setText(vo.getName() +"  ¥" +vo.getPrice());
		// A new listener carries this row's ID and price, so a recycled row never acts on the item
		// it showed before.
		viewHolder.serviceLl.setOnClickListener(new NameClick(vo.getId(), vo.getPrice().doubleValue()));
		return convertView;
	}

	class ViewHolder {
		TextView tvName;
		LinearLayout serviceLl;
	}
	
	public double getPrice() {
		return price;
	}
	

	public List<String> getIdStrings() {
		return idStrings;
	}


	class NameClick implements View.OnClickListener {
		
		private String idString;
		private double priceitem;
		
		public NameClick(String id,double price) {
			this.idString = id;
			this.priceitem = price;
			
		}

		@Override
		public void onClick(View v) {
			if (idStrings.contains(idString)) {
				idStrings.remove(idString);
				// BigDecimal.valueOf goes through the decimal string form of each double, so sums
				// stay exact in decimal. For example, selecting 12.5 then 3.3 gives 15.8, and
				// deselecting 12.5 leaves 3.3 with no binary rounding residue.
				price = BigDecimal.valueOf(price).subtract(BigDecimal.valueOf(priceitem)).doubleValue();
			} else {
				idStrings.add(idString);
				price = BigDecimal.valueOf(price).add(BigDecimal.valueOf(priceitem)).doubleValue();
			}
			priceChange.pricechange(price);
			// The redraw makes getView restyle the tapped tile from the updated idStrings.
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Receives the new total after every toggle.
	 */
	public interface PriceChange {
		void pricechange(double price);
	};
}
