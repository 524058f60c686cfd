/*
 * Resolves each name in the list to a drawable of this package at bind time and shows it in one
 * row_expression cell, reusing the cell view when one is given.
 */
package com.tordevan.android.jiemi.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;

import java.util.List;

/**
 * 表情面板的一页，每格显示一个表情图片（名字即drawable名，如"ee_1"、"delete_expression"）
 */
public class ExpressionAdapter extends ArrayAdapter<String> {

	public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_expression, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
		String filename = getItem(position);
		// getIdentifier returns 0 for a name with no matching drawable, so such a cell shows no
		// image.
		int resId = getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
		imageView.setImageResource(resId);
		return convertView;
	}
}
