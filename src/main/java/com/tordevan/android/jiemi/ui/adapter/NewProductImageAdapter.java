/*
 * Backs a grid of product photos in which datas mixes ProductImageVO entries with the String
 * "default", a placeholder tile that opens a photo picker. The add methods remove the placeholder,
 * add images, then append it again while the list holds fewer than 8 entries, and each photo's
 * close button removes that photo and restores the placeholder. getView loads photos through the
 * inherited mImageLoader with one shared listener that squares, scales and rotates each bitmap.
 * That listener also stores the position-0 bitmap in a static field and fades in each URI only the
 * first time it is shown.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductImageVO;
import com.tordevan.android.jiemi.ui.activity.ChoicePhotoActivity;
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

public class NewProductImageAdapter extends AbstractAdapter {
    /**
     * Context used both to inflate rows and to start the picker and browse activities.
     */
    private final Context mActivity;
    /**
     * Raw list holding ProductImageVO items and the "default" marker; every add method appends the
     * marker last, after the images.
     */
    private final List datas = new ArrayList();
    private final ImageLoadingListenerImpl mImageLoadingListenerImpl;
    /**
     * Static, so it is shared by every adapter instance; holds the last bitmap loaded at position
     * 0 by a listener created with save true.
     */
    private static Bitmap firstBitmap;
    private int type;

    /**
     * Static and synchronized list of URIs already faded in, shared across instances; nothing in
     * this class clears it.
     */
    public static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    class Holder {
        ImageView mItemImageView;
        ImageButton mItemImageClose;
        int pos;
    }

    public void setRemoveImage(removeImage remove) {
        this.remove = remove;
    }

    private removeImage remove;

    /**
     * Callback told the local path of a photo after its close button removes it.
     */
    public interface removeImage {
        void removes(String path);
    }

    public NewProductImageAdapter(Context activity) {
        this.mActivity = activity;
        // save is true, so loads at position 0 update firstBitmap.
        mImageLoadingListenerImpl = new ImageLoadingListenerImpl(true);
    }

    public void setTpye(int type) {
        this.type = type;
    }


    /**
     * Built from getList, so it can hold a synthetic "default" path for an empty main slot.
     */
    public ArrayList<String> getImgPathList() {
        List<ProductImageVO> list = getList();
        ArrayList<String> imgList = new ArrayList<String>();
        for (ProductImageVO item : list) {
            imgList.add(item.getLocalCameraPath());
        }
        return imgList;
    }


    @Override
    public int getCount() {
        // datas is final and never null, so this is datas.size(), which counts the placeholder
        // tile.
        return null == datas ? 0 : (datas.size() > 0 ? datas.size() : 0);
    }

    /**
     * contains uses equals, so a single "default" string is subtracted from the count.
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
        // An index past the end throws when the list is non-empty.
        return (null == datas ? null : (datas.size() > 0 ? datas.get(pos) : null));

    }

    public List<ProductImageVO> getProductImageVOList() {
        List<ProductImageVO> list = new ArrayList<ProductImageVO>();
        for (Object obj : datas) {

            if (obj != null && obj instanceof ProductImageVO) {
                ProductImageVO productImage = (ProductImageVO) obj;
                list.add(productImage);
            }
        }
        return list;
    }

    /**
     * Copy with up to two "default" strings removed, since remove(Object) drops only the first
     * match on each pass; the picture browser receives this list.
     */
    public ArrayList<Object> getImageVOList() {
        ArrayList<Object> productImageList = new ArrayList<Object>();
        productImageList.addAll(datas);

        for (int i = 0; i < 2; i++) {
            if (productImageList.contains("default")) {
                productImageList.remove("default");
            }
        }
        return productImageList;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean haveMainPic() {

        // Throws on an empty list; returns true whenever index 0 holds an image.
        if (datas.get(0).equals("default")) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder holder;
        LogUtil.d(tag, "list size" + datas.size());

        if (convertView == null) {
            convertView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_product_image_item,
                    null);
            holder = new Holder();
            holder.mItemImageView = (ImageView) convertView.findViewById(R.id.product_image_iv);
            holder.mItemImageClose = (ImageButton) convertView.findViewById(R.id.product_image_close_ib);
            holder.pos = position;
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // The row is chosen by the entry's runtime type: an image shows the photo and a close
        // button, a String shows the placeholder, and anything else shows the default drawable.
        final Object obj = datas.get(position);


        if (obj instanceof ProductImageVO) {
            final ProductImageVO image = (ProductImageVO) obj;
            // Reset first so a reused row does not show the previous photo while the new one
            // loads.
            holder.mItemImageView.setImageResource(R.drawable.img_default);
            holder.mItemImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The listener reads this tag to decide whether the bitmap belongs to the main slot.
            holder.mItemImageView.setTag(R.id.key_tag_pic_position, position);
            String imgUrl = image.getLocalCameraPath();
            if (!StringUtil.isBlank(imgUrl)) {
                imgUrl = imgUrl.startsWith("http://") ? imgUrl : "file://" + image.getLocalCameraPath();
                holder.mItemImageView.setTag(R.id.key_tag_pic_url, imgUrl);
                mImageLoader.displayImage(imgUrl, holder.mItemImageView, Global.getCustomImageOption(20),
                        mImageLoadingListenerImpl);
            } else {
                // A blank local path falls back to the remote image URL.
                String imgUrl2 = image.getImgUrl();
                holder.mItemImageView.setTag(R.id.key_tag_pic_url, imgUrl2);
                mImageLoader.displayImage(imgUrl2, holder.mItemImageView, Global.getCustomImageOption(20),
                        mImageLoadingListenerImpl);
            }


            holder.mItemImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // With a placeholder at index 0, the index is shifted down by one to line up
                    // with getImageVOList, which drops placeholders.
                    if (datas.get(0).equals("default")) {
                        IntentManager.goPictureBrowseActivity(mActivity, position - 1, getImageVOList());
                    } else {
                        IntentManager.goPictureBrowseActivity(mActivity, position, getImageVOList());
                    }

                }
            });

            holder.mItemImageClose.setVisibility(View.VISIBLE);
            holder.mItemImageClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time. If the list is now below 8 and its
                    // last entry is not the placeholder, one is appended. For example, 8 images
                    // with no placeholder drop to 7, so "default" is added back.
                    datas.remove(position);

                    //删除了最后的图片了
                    if (getCount() < 8 && !datas.get(getCount() - 1).equals("default")) {
                        datas.add("default");
                    }
                    if (remove != null) {
                        // Reported after the list has changed, using the removed item's local
                        // path.
                        remove.removes(((ProductImageVO) obj).getLocalCameraPath());
                    }

                    if (!StringUtil.isBlank(image.getLocalCameraPath())) {
                        LogUtil.d(tag + "Activity", "the img path trying to delete is:"
                                + image.getLocalCameraPath());
                    }
                    int size = datas.size();
                    // Redraw so every row is rebound and its listeners capture the new positions.
                    notifyDataSetChanged();
                }
            });

        } else if (obj instanceof String) {
            // The placeholder cannot be removed, so its close button is hidden.
            holder.mItemImageClose.setVisibility(View.INVISIBLE);
            holder.mItemImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // displayImage gets a null URI here. Each of the three callbacks sets the same
            // drawable: the secondary-picture image when other entries exist and this is not index
            // 0, otherwise the main-picture image.
            mImageLoader.displayImage(null, holder.mItemImageView, Global.getCustomImageOption(20),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            ImageView iv = (ImageView) view;
                            if (getCount() > 1 && position != 0) {
                                iv.setImageResource(R.drawable.vice_pic_choose_new);
                            } else {
                                iv.setImageResource(R.drawable.main_pic_choose_new);
                            }
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            ImageView iv = (ImageView) view;
                            if (getCount() > 1 && position != 0) {
                                iv.setImageResource(R.drawable.vice_pic_choose_new);
                            } else {
                                iv.setImageResource(R.drawable.main_pic_choose_new);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ImageView iv = (ImageView) view;
                            if (getCount() > 1 && position != 0) {
                                iv.setImageResource(R.drawable.vice_pic_choose_new);
                            } else {
                                iv.setImageResource(R.drawable.main_pic_choose_new);
                            }

                        }
                    });

            // Plain tag only; the keyed URL and position tags are stored separately.
            holder.mItemImageView.setTag("default");

            holder.mItemImageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // EXTRA_COUNT is getCount() - 1, which is the number of photos while the
                    // placeholder is present. type is the value passed to setTpye.
                    Intent itt = new Intent(mActivity, ChoicePhotoActivity.class);
                    itt.putExtra("EXTRA_FROM_RELEASE", false);
                    itt.putStringArrayListExtra("IMG_LIST", getImgPathList());
                    itt.putExtra("IS_EDIT", false);
                    itt.putExtra("EXTRA_COUNT", (getCount() - 1));
                    Log.i("dev_user", "getCount() - 1" + getCount());
                    itt.putExtra("type", type);
                    mActivity.startActivity(itt);
                }
            });
        } else {
            holder.mItemImageView.setImageResource(R.drawable.img_default);
        }

        return convertView;
    }

    public void addItem(ProductImageVO item) {
        if (item == null) {
            return;
        }

        // size >= 0 always holds, so only the contains check matters. Removing the marker first
        // lets the new item go before the re-added placeholder.
        if (datas.size() >= 0 && datas.contains("default")) {
            datas.remove("default");
        }

        datas.add(item);

        int size = datas.size();
        // Cap: with 7 images, adding one makes 8 entries, so no placeholder is added and the
        // picker tile disappears.
        if (size < 8) {
            datas.add("default");
        }

        notifyDataSetChanged();
    }

    public void addList(List<ProductImageVO> list) {
        LogUtil.d(tag, "list size:" + (list == null ? 0 : list.size()));
        if (datas.size() > 0 && datas.contains("default")) {
            datas.remove("default");
        }

        if (list != null && !list.isEmpty()) {
            // The whole list is appended with no cap; the placeholder returns only if the total
            // stays under 8.
            datas.addAll(list);
        }
        int size = datas.size();
        if (size < 8) {
            datas.add("default");
        }
        notifyDataSetChanged();
    }


    public void addList(ProductImageVO productImageVO) {

        if (datas.size() > 0 && datas.contains("default")) {
            datas.remove("default");
        }

        // Replaces the main picture at index 0 once the marker is gone, or adds it as the first
        // entry when the list is empty.
        if (datas != null && datas.size() > 0) {
            datas.set(0, productImageVO);
        } else {
            datas.add(productImageVO);
        }

        int size = datas.size();
        if (size < 8) {
            datas.add("default");
        }
        notifyDataSetChanged();

    }


    /**
     * 更换主图
     *
     * @param productImageVO
     */
    public void changeMainPic(ProductImageVO productImageVO) {


        // Unlike addList, this leaves the placeholder alone, so a placeholder sitting at index 0
        // is overwritten.
        if (datas != null && datas.size() > 0) {
            datas.set(0, productImageVO);
        }
        notifyDataSetChanged();

    }


    public void clear() {
        // Also removes the placeholder, so no picker tile shows until an add method runs.
        datas.clear();
        notifyDataSetChanged();
    }


    public Bitmap getFirstBitmap() {
        return firstBitmap;
    }

    public void setFirstBitmap(Bitmap firstBitmap) {
        NewProductImageAdapter.firstBitmap = firstBitmap;
    }

    /**
     * Images are returned in order. A non-image at index 0, when other entries follow, becomes a
     * ProductImageVO whose local path is "default", so the main slot keeps its index. Every other
     * non-image entry is skipped.
     */
    public List<ProductImageVO> getList() {

        List<ProductImageVO> list = new ArrayList<ProductImageVO>();

        int position = 0;
        for (Object obj : datas) {
            if (obj instanceof ProductImageVO) {
                list.add((ProductImageVO) obj);
            } else {
                if (datas.size() > 1 && position == 0) {
                    ProductImageVO imageVO = new ProductImageVO();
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
        /**
         * When false, loaded bitmaps never replace firstBitmap.
         */
        boolean save = true;

        public ImageLoadingListenerImpl(boolean save) {
            this.save = save;
        }

        @Override
        public void onLoadingComplete(String path, View view, Bitmap bm) {
            Bitmap dstBm = null;
            if (bm != null) {
                ImageView iv = (ImageView) view;
                // A reused view may already be bound to another URL, so a result for an older path
                // is ignored.
                if (iv.getTag(R.id.key_tag_pic_url).equals(path)) {
                    ImageViewAware imageAware = new ImageViewAware(iv);
                    int desiredWidth = imageAware.getWidth();
                    int desiredHeight = imageAware.getHeight();
                    // Both sides take the larger dimension to form a square target, e.g. 200x150
                    // becomes 200x200.
                    if (desiredWidth > desiredHeight) {
                        desiredHeight = desiredWidth;
                    } else {
                        desiredWidth = desiredHeight;
                    }

                    // If the view is not measured yet, the bitmap stays as loaded and dstBm stays
                    // null, so firstBitmap gets the loaded bitmap below.
                    if (desiredWidth > 0 && desiredHeight > 0) {

                        String filePath = path;
                        // BitmapUtils gets a plain path for local files; a remote URL is passed
                        // unchanged.
                        if (filePath.startsWith("file://")) {
                            filePath = filePath.replace("file://", "");
                        }
                        int degree = BitmapUtils.getBitmapDegree(filePath);

                        dstBm = BitmapUtils.scaleBitmap(bm, desiredWidth, desiredHeight);
                        // Scaled, then rotated by the degree BitmapUtils reports. bm is reassigned
                        // so firstBitmap stores the processed bitmap.
                        bm = dstBm = BitmapUtils.rotateBitmapByDegree(dstBm, degree);
                        iv.setImageBitmap(bm);
                    }

                    // Checked before the add below, so each URI fades in only on its first
                    // completed load.
                    boolean animate = !displayedImages.contains(path);
                    // The position tag is set in getView before every photo load, so this cast
                    // reads an Integer.
                    if (save && (Integer) iv.getTag(R.id.key_tag_pic_position) == 0) {
                        firstBitmap = bm;
                    }
                    if (animate) {
                        FadeInBitmapDisplayer.animate(iv, 250);
                        displayedImages.add(path);
                        System.out.println("===> loading " + path);
                    }
                }
            }
        }
    }
}
