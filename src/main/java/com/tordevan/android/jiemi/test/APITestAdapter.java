/*
 * Binds a list of API names to list rows. Each row shows a name and, when tapped, opens the result
 * screen for that name through IntentManager. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.tordevan.android.jiemi.test;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;

import java.util.List;

/**
 * API测试列表适配器
 * 
 * 
 */
public class APITestAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> mAPIs;

	public APITestAdapter(Context context, List<String> APIs) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mAPIs = APIs;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows.
		return mAPIs == null ? 0 : mAPIs.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed by position; the click handler and the label read mAPIs directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the item root's layout params are not applied.
			convertView = mInflater.inflate(R.layout.layout_apitest_list_item, null);
			holder = new ViewHolder();
			holder.mLlRoot = (LinearLayout) convertView.findViewById(R.id.apitest_id_root);
			holder.mTxtName = (TextView) convertView.findViewById(R.id.apitest_id_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listener is replaced on every bind, so a recycled row opens the API at its current
		// position, not the one it was first created for.
		holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentManager.goAPITestResultActivity(mContext, mAPIs.get(position));
			}
		});

		holder.mTxtName.setText(mAPIs.get(position));

		return convertView;
	}

	class ViewHolder {
		public LinearLayout mLlRoot;
		public TextView mTxtName;
	}
}
