/*
 * Backs a grid of product photos for a seek-purchase post, where the list mixes ProductImageVO
 * photos with a String "default" placeholder that renders as an add-photo tile. The add methods
 * strip the placeholder, append photos and put it back at the end while fewer than nine entries
 * exist, and getCount then caps the tiles shown. getView loads each photo through the inherited
 * image loader, and ImageLoadingListenerImpl squares, rotates and fades in the result. Tapping a
 * photo opens the picture browser, its close button removes it and notifies the removeImage
 * callback, and tapping the placeholder starts the photo chooser with the current paths.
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
import com.tordevan.android.jiemi.ui.activity.SeekPurchaseChoicePhotoActivity;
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

/**
 * 发布，编辑时发布得液晶照片选择后显示时得适配器
 */
public class SeekPurchaseProImageAdapter extends AbstractAdapter {
	/**
	 * Static, so one bitmap is shared by every adapter instance; the listener sets it when the
	 * image tagged with position 0 finishes loading.
	 */
	private static Bitmap firstBitmap;
	/**
	 * Chooses the cap in getCount: 2 allows up to eight tiles, and any other value, including the
	 * default 0 before setTpye runs, allows one.
	 */
	private int type ;
	/**
	 * 已经显示过的图片列表，用于初始化动画使用
	 */
	public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
	/**
	 * Raw list so it can hold both ProductImageVO photos and the String "default" placeholder.
	 */
	private final List  datas = new ArrayList();
	private final Context mActivity;
	
	/**
	 * Image loading listener
	 */
	private final ImageLoadingListenerImpl mImageLoadingListenerImpl;

	public SeekPurchaseProImageAdapter(Context context) {	   
		 this.mActivity = context;
		 // Built with save=true so the position-0 result is stored in firstBitmap.
		 mImageLoadingListenerImpl = new ImageLoadingListenerImpl(true);
	}
	private removeImage remove;
	
	public void setRemoveImage(removeImage ri){
		this.remove = ri;
	}
	
	public void setTpye(int type){
		this.type = type;
	}
	
	/**
	 * Paths come from getList, so a leading placeholder appears here as the path "default".
	 */
	public ArrayList<String> getImgPathList(){
		ArrayList<String> list = new ArrayList<String>();
		for (ProductImageVO imgeVO : getList()) {
			list.add(imgeVO.getLocalCameraPath());
		}
		return list;
	}
	/**
	 * Example: type 2 with 9 entries shows 8, hiding the trailing placeholder once eight photos
	 * exist; type 0 with 3 entries shows 1.
	 */
	public int getCount() {
		if(datas!=null && datas.size() > 0){
			if(type == 2){ //代购详情最多显示8张
				return datas.size()>8?8:datas.size() ;
			}else{
				return datas.size()>1?1:datas.size() ;
			}
		}else{
			return 0;
		}
	}
	public int getImageCount(){
		// Subtracts only one, even if more than one placeholder is present.
		return datas.contains("default")?datas.size()-1:datas.size();
	}
	public Object getItem(int paramInt) {
		if(datas!=null && datas.size()>0){
			return datas.get(paramInt);
		}else{
			return null ;
		}
		
	}
	
	public List<ProductImageVO> getProductImageVOList() {
		List<ProductImageVO> dataList = new ArrayList<ProductImageVO>();
		for (Object object : datas) {
			if(object!=null && object instanceof ProductImageVO){
				dataList.add((ProductImageVO)object);
			}
		}
		return dataList;
	}
	
	/**
	 * Works on a copy and drops at most two placeholders, so the browser gets photo entries only
	 * while datas is unchanged.
	 */
	public ArrayList<Object> getImageVOList(){
		ArrayList<Object> list = new ArrayList<Object>();
		list.addAll(datas);
		for(int i = 0 ; i < 2; i++){
			if(list.contains("default")){
				list.remove("default");
			}
		}
		return list;
	}

	public long getItemId(int paramInt) {
		return paramInt;
	}
	
	public boolean haveMainPic(){
		// Requires at least one entry; true when entry 0 is a photo rather than the placeholder.
		return !datas.get(0).equals("default");
	}

    class Holder{
    	ImageView mItemImageView;
		ImageButton mItemImageClose;
		/**
		 * Set only when the row is first inflated, so after recycling it can differ from the row
		 * being shown.
		 */
		int pos ;
    }
    
	public View getView(final int position, View convertView, final ViewGroup paramViewGroup) {
		final Holder holder;
		LogUtil.d(tag, "list size"+datas.size());
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.layout_product_image_item, null);
			holder = new Holder();
			holder.mItemImageView = (ImageView) convertView.findViewById(R.id.product_image_iv);
			holder.mItemImageClose = (ImageButton) convertView.findViewById(R.id.product_image_close_ib);
			holder.pos = position ;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		final Object obj =  datas.get(position);
		
		if(obj instanceof ProductImageVO){
			final ProductImageVO image = (ProductImageVO) obj ;
			// The default image goes in first so a recycled view does not show its previous photo
			// while the new one loads.
			holder.mItemImageView.setImageResource(R.drawable.img_default);
			holder.mItemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.mItemImageView.setTag(R.id.key_tag_pic_position, position);
			// ImageLoadingListenerImpl compares this tag with the loaded URI to drop results for a
			// view that has since been rebound.
			holder.mItemImageView.setTag(R.id.key_tag_pic_url, "file://"+image.getLocalCameraPath());
			String path = image.getLocalCameraPath();
			//首先加在本地--》为空时加载网络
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
				public void onClick(View v) {
					// getImageVOList drops a leading placeholder, so the index is shifted down by
					// one to reach the same photo.
					if(datas.get(0).equals("default")){
						IntentManager.goPictureBrowseActivity(mActivity, position - 1 , getImageVOList());
					}else{
						IntentManager.goPictureBrowseActivity(mActivity, position , getImageVOList());
					}
				}
			});
            //显示删除按钮
            holder.mItemImageClose.setVisibility(View.VISIBLE);
            holder.mItemImageClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					  //如果总图片>2并且删除图片为第一张时，将后一张图片设置池第一张图片，并删除第一张
					  if(getCount() > 2 && position == 0){
						  datas.remove(position);
						  if(remove!=null){
							    remove.removes(((ProductImageVO)obj).getLocalCameraPath());
						  }
					  } else {
						  datas.remove(position);
						  //如果剩余图片为8张且最后一位不是默认图片时，在最后一位添加默认图片
						  if(getCount() == 8 && !datas.get(getCount() - 1).equals("default")){
							  datas.add("default");
						  }
						  if(remove!=null){
							  remove.removes(((ProductImageVO)obj).getLocalCameraPath());
						  }
						  if(!StringUtil.isBlank(image.getLocalCameraPath())){
							  LogUtil.d(tag+"Activity", "the img path trying to delete is:"+image.getLocalCameraPath());
						  }
					  }
					  notifyDataSetChanged();
					}
				});
		}else if(obj instanceof String){
			// INVISIBLE rather than GONE, so the tile keeps the same layout as photo tiles.
			holder.mItemImageClose.setVisibility(View.INVISIBLE);
			holder.mItemImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			// A null URI still drives the loader's callbacks, and each one sets the add icon, so
			// the tile shows it whatever the outcome.
			mImageLoader.displayImage(null, holder.mItemImageView, Global.getCustomImageOption(20), new SimpleImageLoadingListener(){
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					ImageView iv = (ImageView) view;
					iv.setImageResource(R.drawable.add_img_seeking);
				}
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					ImageView iv = (ImageView) view;
					iv.setImageResource(R.drawable.add_img_seeking);
				}
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					ImageView iv = (ImageView) view;
					iv.setImageResource(R.drawable.add_img_seeking);
				}
			});
			// Replaces the URL tag, so a late photo load for this reused view no longer matches.
			holder.mItemImageView.setTag("default");
			//点击默认图标时进入选图页面
            holder.mItemImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent itt = new Intent(mActivity,
								SeekPurchaseChoicePhotoActivity.class).
								putExtra("EXTRA_FROM_RELEASE", false);
					itt.putStringArrayListExtra("IMG_LIST", getImgPathList());
					itt.putExtra("IS_EDIT", false);  //false 发布  true 编辑
					// Visible tiles minus one, the add tile.
					itt.putExtra("EXTRA_COUNT", getCount()-1);
					itt.putExtra("type", type); 
					mActivity.startActivity(itt);
				}
			});
		}
		else{
			holder.mItemImageView.setImageResource(R.drawable.img_default);
		}
		return convertView;
	}
	/**
	 * 新增一个产品图片
	 * @param productImageVO 图片对象
	 */
	public void addItem(ProductImageVO productImageVO) {
		// A null photo leaves the list and views untouched.
		if(productImageVO!=null){
			//如果不为空首先去掉集合末尾的默认图标，原本应该最多只能有一个默认图片
			if(datas.size() >= 0 && datas.contains("default")){
				datas.remove("default");
			}
			//将新加入的图片加载后面
			datas.add(productImageVO);
			// Example: seven photos plus placeholder; adding one removes it (7), appends (8), then
			// 8 < 9 re-adds it (9), which getCount hides. Another add gives 9 photos and no
			// placeholder.
			if(datas.size() < 9){
				datas.add("default");
			}
			this.notifyDataSetChanged();
		}
		
	}
	
	
	/**
	 * 新增产品图片集合
	 * @param productImageVOList 产品图片集
	 */
	public void addList(List<ProductImageVO> productImageVOList) {
		LogUtil.d(tag, "list size:"+productImageVOList.size());
		//将集合中的默认图片移除
		//首先判断datas是否为空
		if(datas.size() > 0 && datas.contains("default")){
			datas.remove("default");
		}
		//将获得的集合进行数据填充
		if(productImageVOList!=null && !productImageVOList.isEmpty()){
			datas.addAll(productImageVOList);
		}
		//在集合最后一位添加默认图片
		if(datas.size() < 9){
			datas.add("default");
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * 只有第一张图片
	 * @param productImageVO
	 */
	public void addList(ProductImageVO productImageVO) {
		//将集合中的默认图片移除
		//首先判断datas是否为空
		if(datas.size() > 0 && datas.contains("default")){
			datas.remove("default");
		}
		//将获得的集合进行数据填充
		if(datas!=null && datas.size()>0){
			// Overwrites entry 0 instead of appending, so only the main picture changes.
			datas.set(0, productImageVO);
		}else{
			datas.add(productImageVO);
		}
		//在集合最后一位添加默认图片
		if(datas.size() < 9){
			datas.add("default");
		}
		this.notifyDataSetChanged();
	}

	public void changeMainPic(ProductImageVO productImageVO) {	
		if(datas!=null && datas.size() > 0){
			// Unlike addList, the placeholder is not removed or re-added here.
			datas.set(0, productImageVO);	
		}
		this.notifyDataSetChanged();
	}
	
	/**
	 * Receives the local path of the photo removed through its close button.
	 */
	public interface removeImage{
		public void removes(String urlStr);
	}
	
	public void clear() {
		// Drops the placeholder as well, so getCount is 0 until an add method runs.
		datas.clear();
		this.notifyDataSetChanged();
	}

	public Bitmap getFirstBitmap() {
		return firstBitmap;
	}

	public void setFirstBitmap(Bitmap firstBitmap) {
		SeekPurchaseProImageAdapter.firstBitmap = firstBitmap;
	}
	/**
	 * 获得所有的产品图片
	 * @return 产品图片集合
	 */
	public List<ProductImageVO> getList(){
		List<ProductImageVO> productImageVOList = new ArrayList<ProductImageVO>();
		int length = 0 ;
		//datas 中不可能含有null对象，但是可能含有String对象
		for (Object obj : datas) {
			if(obj instanceof ProductImageVO){
				productImageVOList.add((ProductImageVO)obj);	
			}else if(datas.size() > 1 && length == 0){
				ProductImageVO productImageVO = new ProductImageVO();
				productImageVO.setLocalCameraPath("default");
				productImageVOList.add(productImageVO);
			}
			length++;
		}
		LogUtil.i(tag, "in ProductImageAdapter picture size:" + productImageVOList.size());
		return productImageVOList;
	}
	
    /**
	 * Image loading listener
	 */
	public class ImageLoadingListenerImpl extends SimpleImageLoadingListener {
		/**
		 * When false, loaded images are never stored as firstBitmap.
		 */
		boolean save = true ;
		public ImageLoadingListenerImpl(boolean save){
			this.save = save ;
		}
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if(loadedImage!=null){
			    //根据view的宽高对图片进行裁剪
				ImageView mImageView = (ImageView) view ;
				// Skips results meant for a view that was rebound to another image while this one
				// loaded.
				if(mImageView.getTag(R.id.key_tag_pic_url).equals(imageUri)){
					ImageViewAware imageViewAware = new ImageViewAware(mImageView);
			        int targetWidth = imageViewAware.getWidth();
			        int targetHeight = imageViewAware.getHeight();
			        // Squares the target using the larger side: a 200x150 view gives 200x200.
			        if (targetWidth != targetHeight)
			        {
			          if (targetWidth > targetHeight)
			            targetHeight = targetWidth;
			          else
			            targetWidth = targetHeight;
			       }
			       Bitmap mBitmap = null ;
			       // With an unknown or zero size nothing is scaled, mBitmap stays null and the
			       // view keeps the loader's bitmap.
			       if (targetWidth > 0 && targetHeight > 0)
			       {	
			    	   int degree=0;
			    	   String filePath = imageUri;
			    	   // BitmapUtils receives a plain file path, so the scheme is stripped first.
			    	   if(filePath.startsWith("file://")){
			    		   filePath= filePath.replace("file://", "");
			    	   }
			    	   degree=BitmapUtils.getBitmapDegree(filePath);
					   mBitmap = BitmapUtils.scaleBitmap(loadedImage, targetWidth, targetHeight);
					   mBitmap = BitmapUtils.rotateBitmapByDegree(mBitmap,degree);
					   mImageView.setImageBitmap(mBitmap);
				   
			       }
					// Read before the add below so the first load of each URI is recognised.
					boolean firstDisplay = !displayedImages.contains(imageUri);
					// If the size check above failed, mBitmap is null and firstBitmap is set to
					// null.
					if(save && (Integer)mImageView.getTag(R.id.key_tag_pic_position)==0){
						SeekPurchaseProImageAdapter.this.setFirstBitmap(mBitmap);
					}
					// displayedImages is static, so each URI fades in once across all adapters for
					// the life of the process.
					if (firstDisplay) {
						FadeInBitmapDisplayer.animate(mImageView, 250);
						displayedImages.add(imageUri);
						System.out.println("===> loading "+imageUri);
						
					}
				}
			}
		}
	}

}
