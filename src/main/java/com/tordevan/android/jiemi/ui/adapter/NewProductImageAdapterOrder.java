/*
 * Backs a grid of product photos, storing ProductImageVO entries mixed with "default" strings that
 * render as add-photo tiles, with index 0 as the main-photo slot. The add methods remove the last
 * placeholder, then append or replace photos. They add a placeholder back while fewer than eight
 * entries exist. getView gives photo tiles a remove button and placeholders a picker launch. Photo
 * loads finish in ImageLoadingListenerImpl, which scales, rotates and fades bitmaps in. The
 * accessors rebuild filtered lists from the mixed data.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductImageVO;
import com.tordevan.android.jiemi.ui.activity.ChoiceMainPhotoActivity;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NewProductImageAdapterOrder extends AbstractAdapter {

	/**
	 * Static, so it is shared by every instance; it is set from position-0 loads and can be null
	 * when the view had no measured size.
	 */
	private static Bitmap firstBitmap;
	/** 记录 已经在屏幕展示过的图片链接 */
	public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	private final Context mActivity;
	/** 数据 */
	private final List datas = new ArrayList<ProductImageVO>();
	/** 加载图片监听器 */
	private final ImageLoadingListenerImpl mImageLoadingListenerImpl;

	public NewProductImageAdapterOrder(Context activity) {
		this.mActivity = activity;
		mImageLoadingListenerImpl = new ImageLoadingListenerImpl(true);
	}

	
	/**
	 * Paths come from getList, so an empty main slot shows up as the path "default" at index 0.
	 */
	public ArrayList<String> getImgPathList() {
		ArrayList<String> strList = new ArrayList<String>();
		for(ProductImageVO product : getList()){
			strList.add(product.getLocalCameraPath());
		}
		return strList;
	}

	@Override
	public int getCount() {
		return (datas != null && datas.size() > 0 ? datas.size() : 0);
		
	}
	
	/**
	 * Subtracts one if any placeholder exists, e.g. three photos plus a trailing tile give 3.
	 */
	public int getImageCount(){
		if(datas.contains("default")){
			return datas.size()-1;
		}
		return datas.size();
	}

	@Override
	public Object getItem(int pos) {
		return (datas != null && datas.size() > 0 ? datas.get(pos) : null);
	}
	
	
	public List<ProductImageVO> getProductImageVOList(){
		List<ProductImageVO> productImageList=new ArrayList<ProductImageVO>();
		for(Object obj:datas){
			if(null!=obj && obj instanceof ProductImageVO){
				productImageList.add((ProductImageVO) obj);
			}
		}
		return productImageList;
	}
	
	
	/**
	 * Removes up to two "default" entries (main-slot placeholder and trailing add tile) so indexes
	 * count photos only.
	 */
	public ArrayList<Object> getImageVOList(){
		ArrayList<Object> listdata = new ArrayList<Object>();
		listdata.addAll(datas);
		for(int i = 0;i<2;i++){
			if(listdata.contains("default")){
				listdata.remove("default");
			}
		}
		return listdata;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Expects at least one entry.
	 */
	public boolean haveMainPic(){
		return !datas.get(0).equals("default");
	}
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogUtil.d(tag, "list size"+datas.size());
		Holder holder = null;
		if (convertView == null) {
			convertView = ((LayoutInflater) this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_product_image_item, null);

			holder = new Holder();
			holder.mItemImageView = (ImageView) convertView.findViewById(R.id.product_image_iv);
			holder.mItemImageClose =  (ImageButton) convertView.findViewById(R.id.product_image_close_ib);
			holder.pos = position;
			convertView.setTag(holder);
		}else{
			holder =  (Holder) convertView.getTag();
		}

		Object obj = datas.get(position);
		if (obj instanceof ProductImageVO) {
			final ProductImageVO image = (ProductImageVO) obj;
			holder.mItemImageView.setImageResource(R.drawable.img_default);
			holder.mItemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.mItemImageView.setTag(R.id.key_tag_pic_position, position);
			holder.mItemImageView.setTag(R.id.key_tag_pic_url, image.getImgUrl());
			String imgPath = image.getLocalCameraPath();
			if (!StringUtil.isBlank(imgPath)) {
				
				if(!imgPath.startsWith("http://")){
					imgPath = "file://"+image.getLocalCameraPath();
				}
				holder.mItemImageView.setTag(R.id.key_tag_pic_url, imgPath);
				mImageLoader.displayImage(imgPath, holder.mItemImageView, Global.getCustomImageOption(20), mImageLoadingListenerImpl);
			} else {
				mImageLoader.displayImage(image.getImgUrl(), holder.mItemImageView, Global.getCustomImageOption(20), mImageLoadingListenerImpl);
			}
			holder.mItemImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getImageVOList drops a main-slot placeholder, so photo indexes shift down by
					// one, e.g. position 2 becomes 1.
					if(datas.get(0).equals("default")){
					IntentManager.goPictureBrowseActivity(mActivity, position - 1, getImageVOList());
					}else{
						IntentManager.goPictureBrowseActivity(mActivity, position, getImageVOList());
					}
				}
			});
			holder.mItemImageClose.setVisibility(View.VISIBLE);
			holder.mItemImageClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Removing the main photo with more than two entries puts a placeholder at
					// index 0 to keep the slot reserved. After other removals, seven entries
					// without a trailing placeholder mean the grid held eight photos, so the add
					// tile is restored. For example, eight photos minus one leaves seven, then
					// "default" is appended.
					if(getCount()>2 && position ==0){
						datas.remove(position);
						datas.add(0,"default");
					}else{
						datas.remove(position);
					if(getCount()==7){
						if(datas.get(getCount()-1).equals("default")){
						}else{
							datas.add("default");
						}
					}
							if (!StringUtil.isBlank(image.getLocalCameraPath())) {
								LogUtil.d(tag + "Activity", "the img path trying to delete is:" + image.getLocalCameraPath());
							}
					
					}
					int size = datas.size();
					notifyDataSetChanged();
				}
			});
				
		} else if (obj instanceof String) {
			// 默认图片
			holder.mItemImageClose.setVisibility(View.INVISIBLE);
			holder.mItemImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// No URI is given; the callbacks only set the picker drawable, which is the main-photo
			// one for index 0 or a single-entry list and the secondary one otherwise.
			mImageLoader.displayImage(null, holder.mItemImageView, Global.getCustomImageOption(20), new SimpleImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					ImageView iv = (ImageView) view;
					if(getCount() >1 && position!=0){
						iv.setImageResource(R.drawable.vice_pic_choose);
					}else{
						iv.setImageResource(R.drawable.main_pic_choose);
					}
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
					ImageView iv = (ImageView) view;
					if(getCount() >1 && position!=0){
						iv.setImageResource(R.drawable.vice_pic_choose);
					}else{
						iv.setImageResource(R.drawable.main_pic_choose);
					}
					
				}
			
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					ImageView iv = (ImageView) view;
					if(getCount() >1 && position!=0){
						iv.setImageResource(R.drawable.vice_pic_choose);
					}else{
						iv.setImageResource(R.drawable.main_pic_choose);
					}
					
				}
			
			});
			holder.mItemImageView.setTag("default");
			holder.mItemImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent itt = new Intent(mActivity, ChoiceMainPhotoActivity.class);
					itt.putExtra("EXTRA_FROM_RELEASE", true);
					itt.putStringArrayListExtra("IMG_LIST", new ArrayList<String>());
					// The count excludes one placeholder.
					itt.putExtra("EXTRA_COUNT", getCount()-1);
					mActivity.startActivity(itt);
				}
			});
		} else {
			// 其他类型的数据
			holder.mItemImageView.setImageResource(R.drawable.img_default);
		}

		return convertView;
	}

	
	/**
	 * Null items are ignored. With seven photos plus a placeholder, removing it leaves 7 and
	 * adding gives 8, so no placeholder is added back and the grid is full.
	 */
	public void addItem(ProductImageVO item) {
		if (item != null) {
			if(datas.size()>=0){
				if(datas.contains("default")){
					datas.remove(datas.lastIndexOf("default"));
				}
			}
			datas.add(item);
			if(datas.size()<8){
				datas.add("default");
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends the whole list untrimmed; a placeholder follows only if the total stays under eight.
	 */
	public void addList(List<ProductImageVO> list) {
		LogUtil.d(tag, "list size:"+(list == null ? 0 : list.size()));
		if (datas.size() > 0) {
			if (datas.contains("default")) {
				datas.remove(datas.lastIndexOf("default"));
			}
		}

		if (list != null && !list.isEmpty()) {
			datas.addAll(list);
		}
		if (datas.size() < 8) {
			datas.add("default");
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Replaces index 0 once the last placeholder is removed, or adds the photo as the first entry
	 * if the list is empty.
	 */
	public void addList(ProductImageVO productImageVO) {
		if (datas.size() > 0) {
			if (datas.contains("default")) {
				datas.remove(datas.lastIndexOf("default"));
			}
		}
		if (datas != null &&datas.size()>0) {
			datas.set(0, productImageVO);
		}else{
			datas.add(productImageVO);
		}

		if (datas.size() < 8) {
			datas.add("default");
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Leaves placeholders alone.
	 */
	public void changeMainPic(ProductImageVO productImageVO) {
		if(datas!=null && datas.size()>0){
			datas.set(0, productImageVO);
		}
		notifyDataSetChanged();
	}
	
	public void clear() {
		datas.clear();
		notifyDataSetChanged();

	}
	public Bitmap getFirstBitmap() {
		return firstBitmap;
	}

	public void setFirstBitmap(Bitmap firstBitmap) {
		NewProductImageAdapterOrder.firstBitmap = firstBitmap;
	}

	/**
	 * A non-photo entry at index 0, when more than one entry exists, becomes a ProductImageVO with
	 * path "default" so the main slot keeps its place; later placeholders are dropped. E.g.
	 * ["default", A, "default"] gives [vo, A].
	 */
	public List<ProductImageVO> getList() {
		List<ProductImageVO> list=new ArrayList<ProductImageVO>();
		int i=0;
		for(Object obj:datas){
			if(obj instanceof ProductImageVO){
				list.add((ProductImageVO) obj);	
			}
			else if(datas.size()>1 && i==0){
				ProductImageVO vo=new ProductImageVO();
				vo.setLocalCameraPath("default");
				list.add(vo);
			}
			i++;
		}
		LogUtil.i(tag, "in ProductImageAdapter picture size:" + list.size());
		return list;
	}
	
	
	class Holder {
		// 商品图片
		ImageView mItemImageView;
		ImageButton mItemImageClose;
		// 位置
		int pos;
	}

	/**
	 * The save flag decides whether position-0 results are stored in firstBitmap.
	 */
	public class ImageLoadingListenerImpl extends SimpleImageLoadingListener {
		
		boolean save = true;
		public ImageLoadingListenerImpl(boolean save){
			this.save = save;
		}
		@Override
		public void onLoadingComplete(final String imageUri, View view, Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				final ImageView imageView = (ImageView) view;

				Object url = imageView.getTag(R.id.key_tag_pic_url);
				// Skips loads whose view was recycled to show another entry.
				if (url.equals(imageUri)) {
				
					ImageViewAware imageViewAware = new ImageViewAware(imageView);
					
				int width =imageViewAware.getWidth();
				int height = imageViewAware .getHeight();
					Bitmap tempBitmap =null;
					// Both sides take the larger dimension, e.g. 200×150 becomes 200×200.
					if(width != height){
						if(width > height){
							height = width;
						}else{
							width = height;
						}
					}
					if(width > 0 && height > 0){
						// 显示在屏幕上的
						String mImagePath = imageUri;
						if(mImagePath.startsWith("file://")){
							mImagePath = mImagePath.replace("file://", "");
						}
						int degree = BitmapUtils.getBitmapDegree(mImagePath);
						tempBitmap =BitmapUtils.scaleBitmap(loadedBitmap, width, height);
						tempBitmap =BitmapUtils.rotateBitmapByDegree(tempBitmap, degree);
						
						imageView.setImageBitmap(tempBitmap);
					}

					final boolean firstDisplay = !displayedImages.contains(imageUri);
					// Stores the scaled, rotated copy, or null when scaling was skipped.
					if (save && ((Integer)imageView.getTag(R.id.key_tag_pic_position)) == 0) {
						firstBitmap = tempBitmap;
					}
					if (firstDisplay ) {
						FadeInBitmapDisplayer.animate(imageView, 250);
						displayedImages.add(imageUri);
						System.out.println("===> loading "+imageUri);
					}
				}
			}
		}
	}

}
