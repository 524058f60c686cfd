/*
 * Shows activities (GetActionVO) as an expandable list. Each group row gives the name, the
 * registration time and the activity period, with a status label. Its single child row shows the
 * description and requirement when they are not blank. While drawing group rows, the adapter
 * records in position the index of an expanded group whose status is 0, and getPosition returns
 * it. Because position changes only as group rows are drawn, it reflects the last rendering rather
 * than the expand calls themselves.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.GetActionVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RegisterMainAdapter extends BaseExpandableListAdapter {
	private List<GetActionVO> group = new ArrayList<GetActionVO>();
	private android.content.Context context;
	/**
	 * Index of the expanded status-0 group, or -1 when none is recorded; set and cleared only in
	 * getGroupView.
	 */
	private int position = -1;

	public RegisterMainAdapter(Context context, List<GetActionVO> group) {
		this.context = context;
		this.group = group;
	}

	/**
	 * 获取一级标签数量
	 * 
	 * @return
	 */
	@Override
	public int getGroupCount() {
		return group != null && group.size() > 0 ? group.size() : 0;
	}

	/**
	 * 获取二级标签数量
	 * 
	 * @param groupPosition
	 * @return
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		// Each group has exactly one child, which reads its data straight from the group item.
		return group != null ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return group != null && group.size() > 0 ? group.get(groupPosition)
				: null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child data is not exposed; getChildView reads the group item instead.
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids equal their positions.
		return this.group != null && this.group.size() > 0 ? groupPosition : 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return 0;
	}

	@Override
	public boolean hasStableIds() {

		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_register_listview, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.activityName.setText(group.get(groupPosition).getName());
		holder.registTime.setText(context.getString(R.string.start_str,
				group.get(groupPosition).getEndStr()));
		holder.activityTime.setText(context.getString(R.string.activity_time,
				group.get(groupPosition).getActiveStartStr(), group.get(
						groupPosition).getActiveEndStr()));

		// Only an expanded group with status 0 gets the pressed arrow and hidden divider and
		// becomes position; an expanded group with any other status looks collapsed. Expanding
		// group 2 with status 0 sets position to 2. Drawing group 2 collapsed later returns it to
		// -1, while drawing any other collapsed group leaves it at 2.
		if (isExpanded){
			if(group.get(groupPosition).getStatus() == 0){
				holder.ivChoose.setBackgroundResource(R.drawable.selector_press);
				holder.line.setVisibility(View.INVISIBLE);
				position = groupPosition;
			} else {
				holder.ivChoose.setBackgroundResource(R.drawable.btn_back_white);
				holder.line.setVisibility(View.VISIBLE);
			}
		}
		else {
			holder.ivChoose.setBackgroundResource(R.drawable.btn_back_white);
			holder.line.setVisibility(View.VISIBLE);
			if(position == groupPosition)
				position = -1;
		}
		holder.type.setVisibility(View.VISIBLE);
		// Statuses 1, 2 and 3 each show their own label; 0 and any other value hide the label.
		switch (group.get(groupPosition).getStatus()) {
		case 1:
			holder.type.setText(R.string.action_suc);
			break;
		case 2:
			holder.type.setText(R.string.action_fal);
			break;
		case 3:
			holder.type.setText(R.string.actioning);
			break;
		default:
			holder.type.setVisibility(View.GONE);
			break;
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows use the same ViewHolder with a different layout; only tvDescribe and tvDemand
		// are set here.
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_register_childitem, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each line is hidden when blank, so a recycled child row never keeps text from another
		// group.
		if (StringUtil.isNotBlank(group.get(groupPosition).getDesc())) {
			holder.tvDescribe.setVisibility(View.VISIBLE);
			holder.tvDescribe.setText(context.getString(R.string.action_desc,
					group.get(groupPosition).getDesc()));
		} else
			holder.tvDescribe.setVisibility(View.GONE);
		if (StringUtil.isNotBlank(group.get(groupPosition).getRequire())) {
			holder.tvDemand.setVisibility(View.VISIBLE);
			holder.tvDemand.setText(context.getString(R.string.action_require,
					group.get(groupPosition).getRequire()));
		}else
			holder.tvDemand.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return group != null;
	}

	// 列表项控件的ViewHolder
	class ViewHolder {
		ImageView ivChoose;
		TextView activityName;
		TextView registTime;
		TextView activityTime;
		TextView tvDescribe;
		TextView tvDemand;
		TextView type;
		View line;

		ViewHolder(View view) {
			ivChoose = (ImageView) view.findViewById(R.id.iv_choose);
			this.activityName = (TextView) view.findViewById(R.id.activity_name);
			this.registTime = (TextView) view.findViewById(R.id.regist_time);
			this.activityTime = (TextView) view.findViewById(R.id.activity_time);
			this.tvDescribe = (TextView) view.findViewById(R.id.tv_describe);
			this.tvDemand = (TextView) view.findViewById(R.id.tv_demand);
			this.type = (TextView) view.findViewById(R.id.type);
			this.line = view.findViewById(R.id.line);
		}
	}

	/**
	 * Returns the recorded group index or -1; the value is only as current as the last drawn group
	 * rows.
	 */
	public int getPosition(){
		return position;
	}
}
