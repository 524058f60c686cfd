/*
 * Full-screen popup listing local image albums from JMiUtil.getAlbums in an AlbumAdapter. Tapping
 * an album marks it checked and unchecks the row at the adapter's selected position. It then
 * reports the album through OnAlbumItemClickListener and closes. Tapping elsewhere on the root
 * view also closes it. The listener must be set before the first item tap, because the item
 * handler calls it without a null check.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.ui.adapter.AlbumAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

/**
 * 相册选择窗口
 */
public class AlbumListPopuWindow extends PopupWindow {
	private Context mContext;
	private ListView mListView;
	private View alphaView;

	private OnAlbumItemClickListener mOnAlbumItemClickListener;
	private AlbumAdapter mAdapter;

	
	public interface OnAlbumItemClickListener {
		public void onItemClick(LocalImgItem album);
	}


	public void setOnAlbumItemClickListener(
			OnAlbumItemClickListener onAlbumItemClickListener) {
		mOnAlbumItemClickListener = onAlbumItemClickListener;
	}
	
	@SuppressWarnings("deprecation")
	public AlbumListPopuWindow(Context context) {
		mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.layout_album_list, null);
		// 设置弹出窗体的View
		setContentView(view);
		
		setOutsideTouchable(true);//点击弹出菜单外收起菜单
		setTouchable(true);//监听触摸事件
		setFocusable(true);//设置获取焦点
		setBackgroundDrawable(new ColorDrawable());
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// The whole content view is the tap-to-close area; taps on list rows go to the item
		// listener instead.
		alphaView = view;
		alphaView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		mListView = (ListView) view.findViewById(R.id.cp_list);
		mAdapter = new AlbumAdapter(context);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				LocalImgItem album = (LocalImgItem) parent.getItemAtPosition(position);
				
				// Check flags change only when a different row is tapped; re-tapping the selected
				// row goes straight to the callback and dismiss. Example: if row 2 is selected and
				// row 5 is tapped, item 5 is set checked and item 2 is unchecked.
				if(position != mAdapter.getSelectedPosition()){
					album.setChecked(true);//把选中的position项设置为true
					LocalImgItem lastAlbum = (LocalImgItem) parent.getItemAtPosition(mAdapter.getSelectedPosition());
					if(lastAlbum != null){
						lastAlbum.setChecked(false);//并把上一次选中的那个position设置对应的数据为false
					}
					//上面两句话确保每次只有一个数据被设置成true,其他都为false
				}
				mOnAlbumItemClickListener.onItemClick(album);
				dismiss();
			}
		});
		initAlbumListView();
	}

	private void initAlbumListView() {
	    List<LocalImgItem> albums = JMiUtil.getAlbums(mContext);
		// A null or empty album list leaves the adapter with whatever content it started with.
		if (! (albums==null || albums.size() <= 0 )) {
			mAdapter.update(albums);
		}
	}
	
}
