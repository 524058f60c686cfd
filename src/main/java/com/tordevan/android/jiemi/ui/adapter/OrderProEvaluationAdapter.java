/*
 * Shows product evaluations as a growing list. addList appends a page and updateList replaces all
 * entries, and both redraw afterwards. Each row shows the buyer's avatar and name, a formatted
 * time, the text, and a GridView of images whose OrderProImgEvaluationAdapter gets the screen
 * value. Tapping an image in the grid or the content area opens the evaluation's detail by its
 * shareOrderId.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderProEvaluationVo;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class OrderProEvaluationAdapter extends AbstractAdapter {

	private List<OrderProEvaluationVo> evaluationVos;
	private Context context;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * Handed to each row's image grid adapter, and not used otherwise in this class.
	 */
	private float screen;
	private long now;

	public OrderProEvaluationAdapter(Context context, long now, float screen) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.now = now;
		imageLoader = ImageLoader.getInstance();
		this.screen = screen;
	}

	/**
	 * The list is created on first use. A null argument changes nothing and skips the redraw,
	 * while an empty list appends nothing but still redraws.
	 */
	public void addList(List<OrderProEvaluationVo> list) {
		if (evaluationVos == null)
			evaluationVos = new ArrayList<OrderProEvaluationVo>();
		if (list != null) {
			evaluationVos.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * Clears the list and refills it from the argument. A null argument keeps the old entries
	 * without a redraw.
	 */
	public void updateList(List<OrderProEvaluationVo> list) {
		if (evaluationVos == null)
			evaluationVos = new ArrayList<OrderProEvaluationVo>();
		if (list != null) {
			evaluationVos.clear();
			evaluationVos.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return evaluationVos != null ? evaluationVos.size() : 0;
	}

	@Override
	public OrderProEvaluationVo getItem(int position) {
		// Null until addList or updateList has run; after that, an out-of-range position throws.
		return evaluationVos != null ? evaluationVos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHold viewHold = null;
		if (convertView == null) {
			viewHold = new ViewHold();
			convertView = inflater.inflate(R.layout.order_evaluation_list_item, null);
			viewHold.headImg = (ImageView) convertView.findViewById(R.id.send_evaluation_head_icon);
			viewHold.name = (TextView) convertView.findViewById(R.id.sender_name);
			viewHold.time = (TextView) convertView.findViewById(R.id.time);
			viewHold.desc = (TextView) convertView.findViewById(R.id.comment);
			viewHold.gridView = (GridView) convertView.findViewById(R.id.imgs);
			viewHold.contentLl = (LinearLayout) convertView.findViewById(R.id.content);
			convertView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) convertView.getTag();
		}
		final OrderProEvaluationVo evaluationVo = evaluationVos.get(position);
		// A blank avatar URL hides the image view instead of loading, so a recycled row shows no
		// stale avatar.
		if (StringUtil.isNotBlank(evaluationVo.getBuyerAvatar())) {
			imageLoader.displayImage(evaluationVo.getBuyerAvatar(), viewHold.headImg);
			viewHold.headImg.setVisibility(View.VISIBLE);
		} else {
			viewHold.headImg.setVisibility(View.GONE);
		}

		viewHold.name.setText(evaluationVo.getBuyerName());
		viewHold.desc.setText(evaluationVo.getDesc());
		// The creation time is turned into display text by JMiUtil.format with this context.
		viewHold.time.setText(JMiUtil.format(context, evaluationVo.getCreateat()));
		// A new image adapter is built on every bind. A null list clears the grid, so a recycled
		// row does not keep the previous evaluation's images.
		if (evaluationVo.getImgList() != null) {
			OrderProImgEvaluationAdapter orderProImgEvaluationAdapter = new OrderProImgEvaluationAdapter(context, screen,
					evaluationVo.getImgList());
			viewHold.gridView.setAdapter(orderProImgEvaluationAdapter);
			viewHold.gridView.setClickable(false);
			viewHold.gridView.clearFocus();
		} else {
			viewHold.gridView.setAdapter(null);
		}
		// Tapping an image and tapping the content both open the same evaluation detail, using the
		// shareOrderId captured for this row.
		viewHold.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				IntentManager.goOrderProEvaluationDetailActivity(context, evaluationVo.getShareOrderId());
			}
		});
		viewHold.contentLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentManager.goOrderProEvaluationDetailActivity(context, evaluationVo.getShareOrderId());
			}
		});
		return convertView;
	}

	/**
	 * Holds the row views looked up once at inflation and kept in the row's tag.
	 */
	class ViewHold {

		public ImageView headImg;
		public TextView name;
		public TextView desc;
		public TextView time;
		public GridView gridView;
		public LinearLayout contentLl;
	}
}
