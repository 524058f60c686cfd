/*
 * Shows activities (GetActionVO) as an expandable list. Group rows give the name, registration
 * time and activity period. Each group has a single child row for its description and requirement,
 * hidden when blank. Any expanded group is recorded in position while its row is drawn, and
 * getPosition returns that index.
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

public class RegistrationListAdapter extends BaseExpandableListAdapter {

	private List<GetActionVO> group = new ArrayList<GetActionVO>();
	private Context context;
	/**
	 * -1 means no expanded group is recorded.
	 */
	private int position = -1;

	public RegistrationListAdapter(Context context, List<GetActionVO> group) {
		this.context = context;
		this.group = group;
	}

	@Override
	public int getGroupCount() {
		// A null or empty list yields no groups.
		return this.group != null && this.group.size() > 0 ? this.group.size()
				: 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per group, whose fields come from the group item itself.
		return this.group != null ? 1 : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.group != null && this.group.size() > 0 ? this.group
				.get(groupPosition) : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child data is not exposed; getChildView reads the group item directly.
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids equal their positions.
		return this.group != null && this.group.size() > 0 ? groupPosition: 0;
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
	public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_register_listview_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.activityName.setText(group.get(groupPosition).getName());
		holder.registTime.setText(context.getString(R.string.start_str,group.get(groupPosition).getEndStr()));
		holder.activityTime.setText(context.getString(R.string.activity_time,
									group.get(groupPosition).getActiveStartStr(), group.get(groupPosition).getActiveEndStr()));

		// Expanded rows show the pressed arrow, hide the divider and record their index. A
		// collapsed row clears position only when it is the recorded one. Expanding group 4 sets
		// position to 4. Redrawing group 4 collapsed resets it to -1, while redrawing another
		// collapsed group leaves 4.
		if (isExpanded) {
			holder.ivChoose.setBackgroundResource(R.drawable.selector_press);
			holder.line.setVisibility(View.INVISIBLE);
			position = groupPosition;
		} else {
			holder.ivChoose.setBackgroundResource(R.drawable.btn_back_white);
			holder.line.setVisibility(View.VISIBLE);
			if(position == groupPosition)
				position = -1;
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_register_childitem, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Blank description or requirement lines are hidden, so a recycled child row never shows
		// another group's text.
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

	/**
	 * Shared by group and child rows; each binding method sets only the fields it needs.
	 */
	class ViewHolder {
		TextView activityName;
		TextView registTime;
		TextView activityTime;
		TextView tvDescribe;
		TextView tvDemand;
		View line;
		ImageView ivChoose;

		ViewHolder(View view) {
			ivChoose = (ImageView) view.findViewById(R.id.iv_choose);
			this.activityName = (TextView) view.findViewById(R.id.activity_name);
			this.registTime = (TextView) view.findViewById(R.id.regist_time);
			this.activityTime = (TextView) view.findViewById(R.id.activity_time);
			this.tvDescribe = (TextView) view.findViewById(R.id.tv_describe);
			this.tvDemand = (TextView) view.findViewById(R.id.tv_demand);
			this.line = view.findViewById(R.id.line);
		}
	}
	
	/**
	 * Returns the recorded group index or -1, as of the last drawn group rows.
	 */
	public int getPosition(){
		return position;
	}
}
