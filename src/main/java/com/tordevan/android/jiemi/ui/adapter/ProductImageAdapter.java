/*
 * Backs the picture grid of the release screen with one mixed list, datas, that holds
 * ProductImageVO pictures and the string "default" as add-picture placeholders; position 0 is
 * always treated as the main-picture slot. The add, change and clear methods edit datas and then
 * call notifyDataSetChanged, which redraws the grid through getView. getView shows each picture
 * and wires clicks to browse it or delete it; for a placeholder it opens the photo chooser
 * instead. ImageLoadingListenerImpl squares, scales and rotates each loaded bitmap. It also stores
 * the position-0 result in the static firstBitmap and fades in a path only the first time the
 * static displayedImages sees it. The grid holds at most 8 entries, a limit checked in addItem,
 * the add methods and the placeholder click.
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
import com.tordevan.android.jiemi.ui.activity.ReleaseActivity;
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

public class ProductImageAdapter extends AbstractAdapter {

    /**
     * Paths that have already faded in once; it is static, so it is shared by every adapter
     * instance and an image is not animated again when the adapter is rebuilt.
     */
    public static final List<String> displayedImages = Collections
	    .synchronizedList(new LinkedList<String>());
    /**
     * Holds ProductImageVO entries mixed with the String "default"; every method that tests for a
     * placeholder compares entries with equals("default").
     */
    private final List datas = new ArrayList();
    private final ReleaseActivity mActivity;
    private boolean isFromProductDetail;
    private boolean isgoods;
    private final ImageLoadingListenerImpl mImageLoadingListenerImpl;
    /**
     * Static, so it is shared by all instances; it is written by ImageLoadingListenerImpl whenever
     * the image tagged with position 0 finishes loading.
     */
    private static Bitmap firstBitmap;

    public ProductImageAdapter(ReleaseActivity activity,
	    boolean isFromProductDetail, boolean isgoods) {
	mActivity = activity;
	this.isFromProductDetail = isFromProductDetail;
	this.isgoods = isgoods;
	// save is true, so this listener records the position-0 bitmap into firstBitmap.
	mImageLoadingListenerImpl = new ImageLoadingListenerImpl(true);
    }

    /**
     * Built from getList, so a leading placeholder shows up here as the path "default".
     */
    public ArrayList<String> getImgPathList() {
	ArrayList<String> list = new ArrayList<String>();
	for (ProductImageVO item : getList())
	    list.add(item.getLocalCameraPath());
	return list;
    }

    @Override
    public int getCount() {
	return datas != null && datas.size() > 0 ? datas.size() : 0;
    }

    /**
     * Subtracts one at most: for ["default", A, B, "default"] it returns 3, not 2.
     */
    public int getImageCount() {
	if (datas.contains("default")) {
	    return datas.size() - 1;
	} else {
	    return datas.size();
	}
    }

    @Override
    public Object getItem(int pos) {
	return datas != null && datas.size() > 0 ? datas.get(pos) : null;
    }

    public List<ProductImageVO> getProductImageVOList() {
	List<ProductImageVO> list = new ArrayList<ProductImageVO>();
	for (Object item : datas)
	    if (item != null && item instanceof ProductImageVO)
		list.add((ProductImageVO) item);
	return list;
    }

    /**
     * List.remove(Object) drops only the first match, so the loop removes up to two placeholders
     * (a leading and a trailing one). The result holds only pictures, so browse indexes line up
     * with real images.
     */
    public ArrayList<Object> getImageVOList() {
	final ArrayList<Object> list = new ArrayList<Object>();
	list.addAll(datas);
	for (int i = 0; i < 2; i++) {
	    if (list.contains("default"))
		list.remove("default");
	}

	return list;
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    /**
     * Expects datas to be non-empty, because it reads position 0 directly.
     */
    public boolean haveMainPic() {
	return datas.get(0).equals("default") ? false : true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
	LogUtil.d(tag, "list size" + datas.size());
	Holder holder;
	if (convertView == null) {

	    LayoutInflater factory = (LayoutInflater) mActivity
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    convertView = factory.inflate(R.layout.layout_product_image_item,
		    null);

	    holder = new Holder();
	    holder.mItemImageView = (ImageView) convertView
		    .findViewById(R.id.product_image_iv);
	    holder.mItemImageClose = (ImageButton) convertView
		    .findViewById(R.id.product_image_close_ib);
	    // pos is set only when the view is first inflated; a recycled holder keeps the position it
	    // was created for.
	    holder.pos = position;

	    convertView.setTag(holder);
	} else {
	    holder = (Holder) convertView.getTag();
	}

	/* defined an item view bt position */
	final Object obj = datas.get(position);
	if (obj instanceof ProductImageVO) {
	    final ProductImageVO image = (ProductImageVO) obj;
	    // Resets to the default drawable first, so a recycled view does not keep showing the
	    // previous picture while the new one loads.
	    holder.mItemImageView.setImageResource(R.drawable.img_default);
	    holder.mItemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    // ImageLoadingListenerImpl reads both keyed tags: the position decides firstBitmap, and
	    // the URL lets it ignore results for a view that has been rebound since.
	    holder.mItemImageView.setTag(R.id.key_tag_pic_position, position);
	    holder.mItemImageView.setTag(R.id.key_tag_pic_url, "file://"
		    + image.getLocalCameraPath());

	    String path = image.getLocalCameraPath();
	    if (!StringUtil.isBlank(path)) {
		if (!path.startsWith("http://")) {
		    path = "file://" + image.getLocalCameraPath();
		}
		holder.mItemImageView.setTag(R.id.key_tag_pic_url, path);
		mImageLoader.displayImage(path, holder.mItemImageView,
			Global.getCustomImageOption(20),
			mImageLoadingListenerImpl);
	    } else {
		holder.mItemImageView.setTag(R.id.key_tag_pic_url, image.getImgUrl());
		mImageLoader.displayImage(image.getImgUrl(),
			holder.mItemImageView, Global.getCustomImageOption(20),
			mImageLoadingListenerImpl);
	    }

	    holder.mItemImageView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    // getImageVOList drops a leading placeholder, so grid position 2 maps to browse index
		    // 1 in that case.
		    if (datas.get(0).equals("default")) {
			IntentManager.goPictureBrowseActivity(mActivity,
				position - 1, getImageVOList());
		    } else {
			IntentManager.goPictureBrowseActivity(mActivity, position,
				getImageVOList());
		    }
		}
	    });

	    holder.mItemImageClose.setVisibility(View.VISIBLE);
	    holder.mItemImageClose.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		    mActivity.addImgToListDeleted(
			    ((ProductImageVO) obj).getLocalCameraPath());

		    // Deleting the main picture while more than two entries exist puts a placeholder back
		    // into slot 0: [A, B, "default"] becomes ["default", B, "default"].
		    if (getCount() > 2 && position == 0) {
			datas.remove(position);
			datas.add(0, "default");
		    } else {
			datas.remove(position);
			// A full grid of 8 pictures has no trailing placeholder; after one is removed, 7
			// remain and an add slot is appended again.
			if (getCount() == 7) {
			    if (!datas.get(getCount() - 1).equals("default")) {
				datas.add("default");
			    }
			}

			// For non-goods items this keeps a trailing placeholder; the isEmpty test avoids
			// reading index -1 on an empty list.
			if (!isgoods && (datas.isEmpty() || !datas.get(datas.size() - 1).equals("default"))) {
			    datas.add("default");
			}

			if (!StringUtil.isBlank(image.getLocalCameraPath())) {
			    LogUtil.d(tag + "Activity", "the img path trying to delete is:"
				    + image.getLocalCameraPath());
			}
		    }
		    datas.size();

		    notifyDataSetChanged();
		}
	    });
	} else if (obj instanceof String) {
	    // For a placeholder the close button is hidden and the loader is given a null URI, so
	    // every callback sets a chooser drawable: main for position 0 or a single-entry grid, vice
	    // otherwise.
	    holder.mItemImageClose.setVisibility(View.INVISIBLE);
	    holder.mItemImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	    mImageLoader.displayImage(null, holder.mItemImageView,
		    Global.getCustomImageOption(20),
		    new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			    ImageView iv = (ImageView) view;
			    if (getCount() > 1 && position != 0) {
				iv.setImageResource(R.drawable.vice_pic_choose);
			    } else {
				iv.setImageResource(R.drawable.main_pic_choose);
			    }
			}

			@Override
			public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			    ImageView iv = (ImageView) view;
			    if (getCount() > 1 && position != 0) {
				iv.setImageResource(R.drawable.vice_pic_choose);
			    } else {
				iv.setImageResource(R.drawable.main_pic_choose);
			    }
			}

			@Override
			public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			    ImageView iv = (ImageView) view;
			    if (getCount() > 1 && position != 0) {
				iv.setImageResource(R.drawable.vice_pic_choose);
			    } else {
				iv.setImageResource(R.drawable.main_pic_choose);
			    }
			}

		    });
	    holder.mItemImageView.setTag("default");
	    holder.mItemImageView.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    // The position-0 placeholder opens the main-photo chooser. Goods items pass their
		    // current paths, or an empty list when editing from product detail; other items only
		    // pass start-mode extras.
		    if (position == 0) {

			Intent itt = new Intent(mActivity,
				ChoiceMainPhotoActivity.class);
			if (isgoods) {
			    itt.putExtra("EXTRA_FROM_RELEASE", true);
			    itt.putExtra("IS_EDIT", isFromProductDetail);
			    itt.putStringArrayListExtra("IMG_LIST",
				    isFromProductDetail ? new ArrayList<String>()
					    : getImgPathList());
			    itt.putExtra("EXTRA_COUNT", getCount() - 1);
			} else {
			    itt.putExtra("extra_from_start", true);
			    itt.putExtra("extra_type", 1);
			}
			mActivity.startActivity(itt);

		    } else {
			List<ProductImageVO> list = getList();

			// Counted from getList, so a leading placeholder counts as one of the 8 slots; at zero
			// remaining slots only a toast is shown.
			int residual = 8 - list.size();

			if (list != null && residual == 0) {
			    JMiUtil.toast(mActivity, "图片达到最大数量");
			} else {
			    Intent itt = new Intent(mActivity,
				    ChoicePhotoActivity.class);
			    itt.putExtra("EXTRA_FROM_RELEASE", true);
			    itt.putExtra("IS_EDIT", isFromProductDetail);
			    itt.putStringArrayListExtra("IMG_LIST",
				    isFromProductDetail ? new ArrayList<String>()
					    : getImgPathList());
			    // EXTRA_COUNT here comes from getImageCount, while the main-photo branch above
			    // uses getCount.
			    itt.putExtra("EXTRA_COUNT", getImageCount() - 1);
			    mActivity.startActivity(itt);
			}
		    }
		}
	    });
	} else {
	    // Entries that are neither a picture nor a placeholder show only the default drawable.
	    holder.mItemImageView.setImageResource(R.drawable.img_default);
	}

	return convertView;
    }

    public void addItem(ProductImageVO item) {
	if (item != null) {
	    // Only a trailing placeholder is removed, so a placeholder at position 0 keeps the main
	    // slot; the new picture is then appended after the remaining entries.
	    if (datas.size() > 0 && datas.get(datas.size() - 1).equals("default"))
		datas.remove(datas.size() - 1);
	    datas.add(item);

	    // A new trailing placeholder is added only while the list is below 8: with 6 pictures plus
	    // the new one (7) a placeholder makes 8; at 8 pictures none is added.
	    if (datas.size() < 8) {
		datas.add("default");
	    }
	    notifyDataSetChanged();
	}
    }

    /**
     * Strips the trailing placeholder before appending. If the first incoming VO has the path
     * "default", as getList produces, it is removed from the caller's list and turned back into a
     * leading placeholder string.
     */
    public void addList(List<ProductImageVO> list) {
	LogUtil.d(tag, "list size:" + list.size());
	if (datas.size() > 0 && datas.get(datas.size() - 1).equals("default")) {
	    datas.remove(datas.size() - 1);
	}

	if (list != null && !list.isEmpty()) {
	    if (list.size() > 0
		    && list.get(0).getLocalCameraPath().equals("default")) {
		list.remove(0);
		if (datas.size() > 0) {
		    datas.add(0, "default");
		} else {
		    datas.add("default");
		}
	    }
	    datas.addAll(list);
	}

	// For goods items a trailing add slot is restored below 8 entries; on an empty grid two
	// placeholders are added, giving a main slot and a vice slot.
	if (isgoods && datas.size() < 8) {
	    if (datas.size() == 0) {
		datas.add("default");
	    }
	    datas.add("default");
	}

	notifyDataSetChanged();
    }

    /**
     * Appends the list as given, with none of addList's handling of a leading "default" VO.
     */
    public void change(List<ProductImageVO> list) {
	LogUtil.d(tag, "list size:" + list.size());
	if (datas.size() > 0 && datas.contains("default")) {
	    if (datas.get(datas.size() - 1).equals("default")) {
		datas.remove(datas.size() - 1);
	    }
	}
	datas.addAll(list);

	if (isgoods && datas.size() < 8) {
	    if (datas.size() == 0) {
		datas.add("default");
	    }
	    datas.add("default");
	}

	notifyDataSetChanged();
    }

    /**
     * Puts the picture into slot 0, replacing whatever is there (a placeholder or the current main
     * picture), or adds it when the grid is empty; goods items then get their trailing placeholder
     * back.
     */
    public void addList(ProductImageVO productImageVO) {
	if (datas.size() > 0 && datas.get(datas.size() - 1).equals("default")) {
	    datas.remove(datas.size() - 1);
	}

	if (datas != null && datas.size() > 0) {
	    datas.set(0, productImageVO);
	} else {
	    datas.add(productImageVO);
	}

	if (isgoods && datas.size() < 8) {
	    datas.add("default");
	}

	notifyDataSetChanged();
    }

    /**
     * Replaces slot 0 only; it leaves any placeholders as they are and does nothing to datas when
     * it is empty.
     */
    public void changeMainPic(ProductImageVO productImageVO) {
	if (datas != null && datas.size() > 0) {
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
	ProductImageAdapter.firstBitmap = firstBitmap;
    }

    class Holder {
	ImageView mItemImageView;
	ImageButton mItemImageClose;
	int pos;
    }

    /**
     * Turns datas into VOs. A placeholder at index 0 becomes a VO with the path "default" when
     * datas has more than one entry, and any other placeholder is dropped: ["default", A,
     * "default"] gives [VO("default"), A].
     */
    public List<ProductImageVO> getList() {
	List<ProductImageVO> list = new ArrayList<ProductImageVO>();
	int position = 0;
	for (Object obj : datas) {
	    if (obj instanceof ProductImageVO) {
		list.add((ProductImageVO) obj);
	    } else {
		if (datas.size() > 1 && position == 0) {
		    ProductImageVO imageVO;

		    imageVO = new ProductImageVO();
		    imageVO.setLocalCameraPath("default");
		    list.add(imageVO);

		}
	    }
	    position++;
	}
	LogUtil.i(tag, "in ProductImageAdapter picture size:" + list.size());
	return list;
    }

    public class ImageLoadingListenerImpl extends SimpleImageLoadingListener {

	boolean save = true;

	public ImageLoadingListenerImpl(boolean save) {
	    this.save = save;
	}

	@Override
	public void onLoadingComplete(String path, View view, Bitmap bm) {
	    Bitmap dstBm = null;
	    boolean needFadeIn = true;
	    if (null != bm) {
		ImageView iv = (ImageView) view;
		// The URL tag is compared with the loaded path so that a result for a view already rebound
		// to another image is ignored.
		if (iv.getTag(R.id.key_tag_pic_url).equals(path)) {
		    ImageViewAware iva = new ImageViewAware(iv);
		    int width = iva.getWidth();
		    int height = iva.getHeight();
		    // Makes the target square using the larger side: 100x80 becomes 100x100.
		    if (width != height) {
			if (width > height) {
			    height = width;
			} else {
			    width = height;
			}
		    }

		    // The size is zero before layout; then dstBm stays null, the view is not replaced, and
		    // a position-0 load still sets firstBitmap to null.
		    if (width > 0 && height > 0) {

			String decodePrefix = "file://";
			int degree = BitmapUtils.getBitmapDegree(path
				.startsWith(decodePrefix) ? path.replace(decodePrefix, "")
				: path);

			dstBm = BitmapUtils.rotateBitmapByDegree(
				BitmapUtils.scaleBitmap(bm, width, height),
				degree);
			iv.setImageBitmap(dstBm);
		    }

		    needFadeIn = !displayedImages.contains(path) ? true
			    : false;

		    // The position tag is the Integer that getView set, so only the grid's first slot
		    // updates firstBitmap.
		    if (save
			    && (Integer) iv.getTag(R.id.key_tag_pic_position) == 0) {
			firstBitmap = dstBm;
		    }

		    if (needFadeIn) {
			FadeInBitmapDisplayer.animate(iv, 250);
			displayedImages.add(path);
			System.out.println("===> loading " + path);
		    }
		}
	    }
	}
    }
}
