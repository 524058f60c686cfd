/*
 * Shows logistics exception names as toggles of which at most one is selected: tapping a name
 * stores its id and name, and tapping the selected one again resets both to empty strings. getView
 * compares each item's id with the stored one to pick the highlighted or default look. Callers
 * read the choice through getIdStrings and getName.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsExceptionVO;

import java.util.List;

public class ExceptionAdpater extends ArrayAdapter<LogisticsExceptionVO> {

	/**
	 * Id of the selected item; empty means nothing is selected, though an item whose own id is
	 * empty would then show as selected.
	 */
	private String idStrings = "";
	
	private String nameString = "";

	public ExceptionAdpater(Context context, int resource, List<LogisticsExceptionVO> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_add_services, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.service);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LogisticsExceptionVO vo = getItem(position);
		
		if(idStrings.equals(vo.getId())){
			holder.tvName.setBackgroundResource(R.drawable.shape_logistics_service);
			holder.tvName.setTextColor(getContext().getResources().getColor(R.color.common_white));
		} else {
			holder.tvName.setBackgroundResource(R.drawable.shape_logistics_service_default);
			holder.tvName.setTextColor(getContext().getResources().getColor(R.color.common_gray_middle));			
		}
		
		holder.tvName.setText(vo.getName());
		// A new listener on each bind carries this item's id and name, so a reused view never
		// selects the item it showed before.
		holder.tvName.setOnClickListener(new NameClick(vo.getId(),vo.getName()));
		return convertView;
	}

	public String getIdStrings(){
		return idStrings;
	}
	
	public String getName(){
		return nameString;
	}
	
	class NameClick implements View.OnClickListener {
		private String idString = "";
		private String name="";
		public NameClick(String id,String name) {
			idString = id;
			this.name=name;
		}
		@Override
		public void onClick(View arg0) {
			if(idStrings.equals(idString)){
				idStrings="";
				nameString="";
			} else {
				idStrings=idString;
				nameString=name;
			}
			// Redrawing all rows moves the highlight off the previous choice.
			notifyDataSetChanged();
		}
		
	}

	class ViewHolder {
		TextView tvName;
	}

}
