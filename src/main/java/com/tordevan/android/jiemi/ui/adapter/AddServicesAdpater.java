/*
 * Shows logistics services as toggle chips. Tapping a chip adds or removes its id from idStrings
 * and its price from a running total, then rebinds so selected chips get the highlighted drawable
 * and white text. Callers read the selection through getIdStrings and getPrice.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsServiceVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddServicesAdpater extends ArrayAdapter<LogisticsServiceVO> {
	
	/**
	 * Ids of the selected services; getIdStrings returns this live list and not a copy.
	 */
	private List<String> idStrings = new ArrayList<String>();

	/**
	 * Sum of the selected services' prices; it starts at 0.
	 */
	private double price;
	
	public AddServicesAdpater(Context context, int resource,
			List<LogisticsServiceVO> objects) {
		super(context, resource, objects);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.item_add_services, null);
			holder = new ViewHolder();
			holder.tvName = (TextView)convertView.findViewById(R.id.service);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LogisticsServiceVO vo = getItem(position);
		// The style is chosen from the selection on every bind, so recycled views always show the
		// current state.
		if (idStrings.contains(vo.getId())) {
			holder.tvName.setBackgroundResource(R.drawable.shape_logistics_service);
			holder.tvName.setTextColor(this.getContext().getResources().getColor(R.color.common_white));
		}else {
			holder.tvName.setBackgroundResource(R.drawable.shape_logistics_service_default);
			holder.tvName.setTextColor(getContext().getResources().getColor(R.color.common_gray_middle));
		}
		holder.tvName.setText("¥" + vo.getPrice() + vo.getName());
		// A new listener is made on each bind and captures this service's id and price.
		holder.tvName.setOnClickListener(new NameClick(vo.getId(),vo.getPrice().doubleValue()));
		
		return convertView;
	}
	
	class NameClick implements View.OnClickListener {
		private String idString;
		private double priceitem;
		
		public NameClick(String id,double price) {
			this.idString = id;
			this.priceitem = price;
		}
		@Override
		public void onClick(View arg0) {
			if (idStrings.contains(idString)) {
				idStrings.remove(idString);
				// Going through BigDecimal keeps the sum tidy: 0.1 plus 0.2 this way gives 0.3,
				// where plain double addition gives 0.30000000000000004.
				price = BigDecimal.valueOf(price).subtract(BigDecimal.valueOf(priceitem)).doubleValue();
			}else {
				idStrings.add(idString);
				price = BigDecimal.valueOf(price).add(BigDecimal.valueOf(priceitem)).doubleValue();
			}
			notifyDataSetChanged();
		}
		
	}
	
	public double getPrice() {
		return price;
	}
	
	public List<String> getIdStrings() {
		return idStrings;
	}

	class ViewHolder {
		TextView tvName;
	}
}
