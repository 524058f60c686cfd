/*
 * Backs a grid of product photos in the release screen, holding a mixed list of ProductImageVO
 * entries and the String "default", which marks an empty tile that opens a photo chooser. Position
 * 0 is the main-picture slot, and a trailing "default" tile adds more photos. The add/change
 * methods and the close button edit that list and keep the placeholders in place. getView loads
 * each photo with mImageLoader through ImageLoadingListenerImpl. That listener crops the bitmap to
 * a square, rotates it and stores the position-0 result in a static field for getFirstBitmap.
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
import com.tordevan.android.jiemi.ui.activity.ChoicePhotoActivity;
import com.tordevan.android.jiemi.ui.activity.ReleasePhotoActivity;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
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

public class PhotoImageAdapter extends AbstractAdapter {

	private final ReleasePhotoActivity mActivity;
	/**
	 * Static and synchronized, so it is shared by every adapter instance; it lists the URIs that
	 * have already faded in, and an image fades only the first time it finishes loading in the
	 * process.
	 */
	public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	/**
	 * Holds ProductImageVO items and "default" placeholders; addItem and the goods branches of
	 * addList/change add a trailing placeholder only while fewer than 8 entries exist.
	 */
	private final List datas = new ArrayList();
	private final ImageLoadingListenerImpl mImageLoadingListenerImpl;
	 private boolean isgoods;
	 private boolean isFromProductDetail;

	public PhotoImageAdapter(ReleasePhotoActivity mActivity,boolean isFromProductDetail,boolean isgoods) {
		this.mActivity = mActivity;
		this.isFromProductDetail=isFromProductDetail;
		this.isgoods = isgoods;
		// save is true, so the bitmap shown at position 0 is copied into firstBitmap once it
		// loads.
		mImageLoadingListenerImpl = new ImageLoadingListenerImpl(true);
	}
	
	/**
	 * Built from getList, so a leading placeholder adds the literal path "default" to the result.
	 */
	public ArrayList<String> getImgPathList() {
 	   ArrayList<String> imgPathList = new ArrayList<String>();
 	   List<ProductImageVO> productImageVOs = getList();
 	   for (ProductImageVO productImageVO : productImageVOs) {
			imgPathList.add(productImageVO.getLocalCameraPath());
		}
    	return imgPathList;
	}

	@Override
	public int getCount() {
		
		// datas is final and set at construction, so this is in effect datas.size().
		return (datas != null && datas.size() > 0) ? datas.size() : 0;
	}
	
	public int getImageCount(){
		// Subtracts one when any placeholder is present, e.g. [A, B, "default"] gives 2.
		return datas.contains("default") ? datas.size()-1 : datas.size();
	}

	@Override
	public Object getItem(int pos) {
		
		// Returns null only for an empty list; an out-of-range pos on a non-empty list throws.
		return (datas != null && datas.size() > 0 ? datas.get(pos) : null);
	}

	public List<ProductImageVO> getProductImageVOList() {
	    List<ProductImageVO> productImageVOList = new ArrayList<ProductImageVO>();
	    Object vo = null;
		for (Object data : datas) {
			vo = data;
			if(vo!=null && vo instanceof ProductImageVO){
				ProductImageVO productImageVO = (ProductImageVO) vo;
				productImageVOList.add(productImageVO);
			}
		}
	    return productImageVOList;
	}
	
	
	/**
	 * Removes up to two placeholders (a leading main slot and a trailing add tile); this list goes
	 * to the picture browser, so indexes there lose the leading placeholder.
	 */
	public ArrayList<Object> getImageVOList() {
	    ArrayList<Object> productImageVOList = new ArrayList<Object>();
	    productImageVOList.addAll(datas);
	    for(int i = 0; i<2;i++){
	    	if(productImageVOList.contains("default")){
	    		productImageVOList.remove("default");
	    	}
	    }
	    return productImageVOList;
	}

	@Override
	public long getItemId(int i) {
		
		return i;
	}
	
	/**
	 * Expects a non-empty list; get(0) throws on an empty one.
	 */
	public boolean haveMainPic(){
		return !datas.get(0).equals("default");
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogUtil.d(tag, "list size" + datas.size() + "");
		Holder holder;
		if (convertView == null) {
			convertView = ((LayoutInflater) this.mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_product_image_item, null);
			holder = new Holder();
			holder.mItemImageView = (ImageView) convertView.findViewById(R.id.product_image_iv);
			holder.mItemImageClose = (ImageButton) convertView.findViewById(R.id.product_image_close_ib);
			// Records only the position the view was first created for; recycled views keep the
			// old value.
			holder.pos = position;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Object obj = datas.get(position);
		if(obj instanceof ProductImageVO){
			final ProductImageVO image = (ProductImageVO) obj;
			holder.mItemImageView.setImageResource(R.drawable.img_default);
			holder.mItemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.mItemImageView.setTag(R.id.key_tag_pic_position, position);
			
			
			holder.mItemImageView.setTag(R.id.key_tag_pic_url, StringUtil.isBlank(image.getLocalCameraPath()) ? image.getImgUrl() : (image.getLocalCameraPath().startsWith("http://") ? image.getLocalCameraPath() : "file://"+image.getLocalCameraPath()));
			String path = image.getLocalCameraPath();
			if(!StringUtil.isBlank(path)){
				if(!path.startsWith("http://")){
					path = "file://"+image.getLocalCameraPath();
				}
        		mImageLoader.displayImage(path, holder.mItemImageView, Global.getCustomImageOption(20), mImageLoadingListenerImpl);
			}else{
        		mImageLoader.displayImage(image.getImgUrl(), holder.mItemImageView, Global.getCustomImageOption(20), mImageLoadingListenerImpl);
			}

        	holder.mItemImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                	// When slot 0 is a placeholder, getImageVOList drops it, so tapping position 1
                	// opens index 0.
                	if(datas.get(0).equals("default")) {
						IntentManager.goPictureBrowseActivity(mActivity, position-1, getImageVOList());
					}else{
						IntentManager.goPictureBrowseActivity(mActivity, position, getImageVOList());
					}
                }
            });
        	
        	holder.mItemImageClose.setVisibility(View.VISIBLE);
        	holder.mItemImageClose.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reports the removed path to the activity before the list changes.
					mActivity.addImgToListDeleted(((ProductImageVO) obj).getLocalCameraPath());
					// Deleting the main picture with more than two entries puts a placeholder back
					// at slot 0, e.g. [A, B, "default"] becomes ["default", B, "default"].
					if(getCount()>2&&position==0){
						datas.remove(position);
						datas.add(0,"default");
					}else{
						datas.remove(position);
						// Seven entries with no trailing placeholder means the list was full at 8
						// before removal, so the add tile comes back.
						if(getCount()==7&&!datas.get(getCount()-1).equals("default")){
							datas.add("default");
						}
						// Outside goods mode a trailing add tile is always restored, including
						// when the list becomes empty.
						if(!isgoods&&(datas.isEmpty()||!datas.get(datas.size()-1).equals("default"))){
							datas.add("default");
						}
						
						if(!StringUtil.isBlank(image.getLocalCameraPath())){
							LogUtil.d(tag + "Activity", "the img path trying to delete is:"+image.getLocalCameraPath());
						}
					}
			    	int size = datas.size();
			    	notifyDataSetChanged();
				}
			});
		}else if(obj instanceof String){
			holder.mItemImageClose.setVisibility(View.INVISIBLE);
			holder.mItemImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// No URI is given; each callback sets the chooser drawable instead, the main one for
			// slot 0 or a single-entry list and the secondary one otherwise.
			mImageLoader.displayImage((String)null, holder.mItemImageView, Global.getCustomImageOption(20), new SimpleImageLoadingListener(){
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					if(getCount()>1&&position!=0){
						((ImageView)view).setImageResource(R.drawable.vice_pic_choose);
					}else{
						((ImageView)view).setImageResource(R.drawable.main_pic_choose);
					}
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					if(getCount()>1&&position!=0){
						((ImageView)view).setImageResource(R.drawable.vice_pic_choose);
					}else{
						((ImageView)view).setImageResource(R.drawable.main_pic_choose);
					}
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					if(getCount()>1&&position!=0){
						((ImageView)view).setImageResource(R.drawable.vice_pic_choose);
					}else{
						((ImageView)view).setImageResource(R.drawable.main_pic_choose);
					}
				}
			});  
			holder.mItemImageView.setTag("default");
			holder.mItemImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Slot 0 opens the main-photo chooser; in goods mode it passes the current
					// paths (an empty list when editing from product detail) and getCount()-1 as
					// the count.
					if(position==0){
						Intent itt = new Intent(mActivity,ChoiceMainPhotoActivity.class);
						itt.putExtra("type", 2);
						if(isgoods){
							itt.putExtra("EXTRA_FROM_RELEASE",true);
							itt.putExtra("IS_EDIT", isFromProductDetail);
							itt.putStringArrayListExtra("IMG_LIST", isFromProductDetail ? new ArrayList<String>():getImgPathList());
							itt.putExtra("EXTRA_COUNT", getCount()-1);
						}else{
							itt.putExtra("extra_from_start",true);
							itt.putExtra("extra_type",1);
						}
						mActivity.startActivity(itt);
					}else{
						List<ProductImageVO> list = getList();
						// getList counts every photo plus a leading placeholder item, and 8 is the
						// cap used throughout.
						if(list!=null&&8-list.size()==0){
							JMiUtil.toast(mActivity, "图片达到最大数量");
						}else{
							Intent itt = new Intent(mActivity,ChoicePhotoActivity.class);
							itt.putExtra("EXTRA_FROM_RELEASE",true);
							itt.putExtra("IS_EDIT", isFromProductDetail);
							itt.putStringArrayListExtra("IMG_LIST", isFromProductDetail ? new ArrayList<String>():getImgPathList());
							itt.putExtra("EXTRA_COUNT", getImageCount()-1);
							mActivity.startActivity(itt);
						}
					}
				}
			});
		}else{
			// Entries that are neither photos nor placeholders just show the default drawable.
			holder.mItemImageView.setImageResource(R.drawable.img_default);
		}
		
		return convertView;
	}

	/**
	 * Caches the two views of a tile so recycled rows skip findViewById.
	 */
	class Holder {

		ImageView mItemImageView;
		ImageButton mItemImageClose;
		int pos;
	}
	
	/**
	 * remove(Object) drops only the first placeholder; then the photo is appended and an add tile
	 * follows if room remains, e.g. seven photos plus "default" become eight photos and no tile.
	 */
	public void addItem(ProductImageVO vo){
		if(vo != null){
			if(datas.size()>=0&&datas.contains("default")){
				datas.remove("default");
			}
			datas.add(vo);
			if(datas.size()<8){
				datas.add("default");
			}
			notifyDataSetChanged();
		}
	}
	
	 /**
	  * Drops the trailing add tile first; an incoming first item whose path is "default" (as
	  * getList produces) is removed from the caller's list and turned back into a leading
	  * placeholder.
	  */
	 public void addList(List<ProductImageVO> list){
		 LogUtil.d(tag, "list size:" + list.size());
		 if(datas.size()>0&&datas.get(datas.size()-1).equals("default")){
			 datas.remove(datas.size()-1);
		 }
		 if(list != null && !list.isEmpty()){
			 if(list.size()>0&&list.get(0).getLocalCameraPath().equals("default")){
				 list.remove(0);
				 if(datas.size()>0){
					 datas.add(0,"default");
				 }else{
					 datas.add("default");
				 }
			 }
			 datas.addAll(list);
		 }
		 // In goods mode an empty result gets two placeholders (main slot and add tile); otherwise
		 // one trailing tile is added while below 8.
		 if(isgoods&&datas.size()<8){
			 if(datas.size()==0){
				 datas.add("default");
			 }
			 datas.add("default");
		 }
		 notifyDataSetChanged();
	 }
	 
	 /**
	  * Like addList but without restoring a leading placeholder from the incoming list.
	  */
	 public void change(List<ProductImageVO> list){
		 LogUtil.d(tag, "list size:" + list.size());
		 if(datas.size()>0&&datas.contains("default")){
			 if(datas.get(datas.size()-1).equals("default")){
				 datas.remove(datas.size()-1);
			 }
		 }
		 datas.addAll(list);
		 if(isgoods&&datas.size()<8){
			 if(datas.size()==0){
				 datas.add("default");
			 }
			 datas.add("default");
		 }
		 notifyDataSetChanged();
	 }
	 
	 /**
	  * Replaces slot 0 with the new main picture after dropping the trailing tile, e.g.
	  * ["default", A, "default"] becomes [V, A, "default"] in goods mode.
	  */
	 public void addList(ProductImageVO productImageVO){
		 if(datas.size()>0&&datas.get(datas.size()-1).equals("default")){
			 datas.remove(datas.size()-1);
		 }
		 if(datas != null && datas.size() > 0){
			 datas.set(0,productImageVO);
		 }else{
			 datas.add(productImageVO);
		 }
		 if(isgoods&&datas.size()<8){
			 datas.add("default");
		 }
		 notifyDataSetChanged();
	 }

	 /**
	  * Swaps slot 0 in place without touching placeholders; an empty list only triggers a refresh.
	  */
	 public void changeMainPic(ProductImageVO productImageVO){
		 if(datas != null && datas.size() > 0){
			 datas.set(0,productImageVO);
		 }
		 notifyDataSetChanged();
	 }
	 
	 public void clear(){
		 datas.clear();
		 notifyDataSetChanged();
	 }
	 
	 /**
	  * Static, so every instance reads and writes the same bitmap; the listener sets it for the
	  * position-0 tile.
	  */
	 private static Bitmap firstBitmap;
	 
	public Bitmap getFirstBitmap() {
		return firstBitmap;
	}
	
	public void setFirstBitmap(Bitmap firstBitmap){
		PhotoImageAdapter.firstBitmap = firstBitmap;
	}

	/**
	 * Only a placeholder at index 0 of a list with more than one entry becomes a ProductImageVO
	 * with path "default"; other placeholders are dropped, e.g. ["default", A, "default"] gives
	 * [default item, A].
	 */
	public List<ProductImageVO> getList(){
		 List<ProductImageVO> list = new ArrayList<ProductImageVO>();
		 int position = 0;
		 ProductImageVO imageVO=null, imgUrlVO = null;
		 for (Object data: datas) {
			 if(data instanceof ProductImageVO){
				 imgUrlVO = (ProductImageVO) data;				
				 list.add(imgUrlVO);
			 }else{
				 if(datas.size() > 1 && position==0){
					 imageVO = new ProductImageVO();
					 imageVO.setLocalCameraPath("default");
					 list.add(imageVO);
				 }
			 }	
			 position++;
		 }
		 LogUtil.i(tag, "in ProductImageAdapter picture size:"+list.size());
		 return list;
	}

	public class ImageLoadingListenerImpl extends SimpleImageLoadingListener {

		boolean save = true;
		
		public ImageLoadingListenerImpl(boolean save){
			this.save = save;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
			if (bitmap != null) {
				ImageView imageView = (ImageView)view;
				// Skips bitmaps whose URI no longer matches the view's tag, which happens when the
				// row was rebound during loading.
				if(imageView.getTag(R.id.key_tag_pic_url).equals(imageUri)){
					
					Bitmap bitmap2 = null;
					ImageViewAware imageViewAware = new ImageViewAware(imageView);
					int imgWidth = imageViewAware.getWidth();
					int imgHeight = imageViewAware.getHeight();
					// Uses the larger side for both, e.g. 200x150 becomes 200x200.
					if (imgWidth != imgHeight) {
						if (imgWidth > imgHeight) {
							imgHeight = imgWidth;
						} else {
							imgWidth = imgHeight;
						}
					}
					
					// When the view has no measured size this is skipped, bitmap2 stays null and
					// the loader's own display is kept.
					if(imgWidth>0&&imgHeight>0){
				    	String imgPath = imageUri;
				    	// getBitmapDegree receives a plain file path, so the scheme is removed
				    	// first.
				    	if(imgPath.startsWith("file://")){
				    		imgPath = imgPath.replace("file://", "");
				    	}
				    	int degree = BitmapUtils.getBitmapDegree(imgPath);  
				    	bitmap2 = BitmapUtils.rotateBitmapByDegree(BitmapUtils.scaleBitmap(bitmap, imgWidth, imgHeight), degree);
						imageView.setImageBitmap(bitmap2);
				    }
					
					boolean firstDisplay = !displayedImages.contains(imageUri);
					if(save){
						// Reads the position tag set in getView; if scaling was skipped,
						// firstBitmap is set to null.
						if (Integer.valueOf(imageView.getTag(R.id.key_tag_pic_position).toString()) == 0) {
							firstBitmap = bitmap2;
						}
					}
					// The fade runs once per URI because the URI is recorded in the shared list
					// right after.
					if (firstDisplay) {
						FadeInBitmapDisplayer.animate(imageView, 250);
						displayedImages.add(imageUri);
	                    System.out.println("===> loading " + imageUri);
					}
				}
			}
		}
		
	}
	
}
