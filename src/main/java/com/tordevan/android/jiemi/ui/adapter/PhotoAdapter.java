/*
 * Shows photos in a grid with square cells four to a row, and lets the user either tick several
 * photos or pick one. With chooseMainPic false, tapping a photo's check icon toggles it, records
 * its path in imgList up to maxPicCount and notifies the listener; with it true, the check icon is
 * hidden and tapping the image only reports that item to the listener. add and update mark each
 * loaded item as checked when its path is already in imgList, so a selection survives reloads, and
 * they keep allList for remove and getImageList. Both turn off ArrayAdapter's change notification
 * while adding items one by one and then redraw once.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is the click listener for every cell and tells the taps apart by view id and view
 * tag.
 */
public class PhotoAdapter extends ArrayAdapter<LocalImgItem> implements View.OnClickListener {

    private List<String> imgList;// 用户选中的list
    /**
     * The items loaded so far, held apart from ArrayAdapter's own storage and read by remove and
     * getImageList.
     */
    private List<LocalImgItem> allList;
    private DisplayMetrics metrics;
    private boolean chooseMainPic = false;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mPictureOptions;
    private OnPictrueCheckedChangeListener mOnPictrueCheckedChangeListener;
    /**
     * Defaults to 8; setmaxPicCount changes it.
     */
    private int maxPicCount = 8;
    /**
     * The gap in pixels between cells, counted three times across a row of four.
     */
    private int space;

    class ViewHolder {
        ImageView imgPictrue;
        ImageView imgPictrueChoose;
    }

    public PhotoAdapter(Context context, int textViewResourceId,
                        List<LocalImgItem> objects, boolean chooseMainPic, int space) {
        super(context, textViewResourceId, objects);
        this.space = space;
        allList = objects;
        imgList = new ArrayList<String>();
        mImageLoader = ImageLoader.getInstance();
        metrics = JMiUtil.getDisplay(getContext());

        // Every image state uses img_default as the placeholder; resetViewBeforeLoading clears a
        // recycled cell's old picture, and EXACTLY_STRETCHED scales the bitmap to the cell size.
        mPictureOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default).showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheOnDisc(true)
                .considerExifParams(true).cacheInMemory(true).resetViewBeforeLoading(
                        true)
                        //默认每像素用4个字节  要用16位 就用RGB_565
                .bitmapConfig(BitmapUtils.getRGBConfig())
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
        this.chooseMainPic = chooseMainPic;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        // Replaces the selection; items whose paths are in it are marked checked only on the next
        // add or update.
        this.imgList = imgList;
    }

    public void setOnPictrueCheckedChangeListener(OnPictrueCheckedChangeListener onPictrueCheckedChangeListener) {
        mOnPictrueCheckedChangeListener = onPictrueCheckedChangeListener;
    }

    public interface OnPictrueCheckedChangeListener {

        /**
         * Called after each toggle in multi-select mode, or on a tap in main-picture mode.
         */
        void onCheckChange(LocalImgItem imgItem);

    }

    public void setmaxPicCount(int maxPicCount) {
        this.maxPicCount = maxPicCount;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_photo, null);
            mViewHolder = new ViewHolder();
            mViewHolder.imgPictrue = (ImageView) convertView
                    .findViewById(R.id.components_picture_image);
            mViewHolder.imgPictrueChoose = (ImageView) convertView
                    .findViewById(R.id.choose_img);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }


        LocalImgItem item = getItem(position);
        Log.d("position", "" + position);

        // Four cells share the screen width after three gaps; for example, 1080 px with space 8
        // gives (1080 - 24) / 4 = 264 px, used for both sides.
        int width = (metrics.widthPixels - space * 3) / 4;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewHolder.imgPictrue.getLayoutParams();
        params.width = width;
        params.height = width;
        mViewHolder.imgPictrue.setLayoutParams(params);

        if (item.getmImagePath().startsWith("http://")) {
            mImageLoader.displayImage(item.getmImagePath(), mViewHolder.imgPictrue,
                    mPictureOptions);
        } else {
            mImageLoader.displayImage("file://" + item.getmImagePath(), mViewHolder.imgPictrue,
                    mPictureOptions);
        }

        if (!chooseMainPic) {
            if (item.isChecked()) {

                mViewHolder.imgPictrueChoose.setBackgroundResource(R.drawable.choose_pic_p);
            } else {

                mViewHolder.imgPictrueChoose.setBackgroundResource(R.drawable.choose_pic_n);
            }

        } else {
            mViewHolder.imgPictrueChoose.setVisibility(View.GONE);

        }

        // The item goes in the clicked view's tag so onClick can recover it. Only the image is
        // clickable in main-picture mode and only the check icon otherwise.
        if (chooseMainPic) {
            mViewHolder.imgPictrue.setTag(item);
            mViewHolder.imgPictrue.setOnClickListener(this);
        } else {
            mViewHolder.imgPictrueChoose.setTag(item);
            mViewHolder.imgPictrueChoose.setOnClickListener(this);
        }

        return convertView;
    }

    public void add(List<LocalImgItem> dataItems) {
        // A null or empty batch changes nothing and causes no redraw.
        if (dataItems == null || dataItems.size() == 0) {
            return;
        }
        // The copy is taken before the loop, so the merge starts from the earlier items only,
        // whatever add(item) does to the adapter's own list.
        List<LocalImgItem> merged = new ArrayList<LocalImgItem>(allList);
        setNotifyOnChange(false);
        for (LocalImgItem item : dataItems) {
            if (imgList.contains(item.getmImagePath())) {
                item.setChecked(true);
            }
            add(item);
        }
        // allList now holds the earlier items followed by this batch, so remove and getImageList
        // see all loaded items.
        merged.addAll(dataItems);
        allList = merged;
        setNotifyOnChange(true);
        notifyDataSetChanged();
    }

    public void update(List<LocalImgItem> dataItems) {
        // Clears first, so null or empty input leaves the grid empty.
        clear();
        if (dataItems == null || dataItems.size() == 0) {
            return;
        }
        setNotifyOnChange(false);
        for (LocalImgItem item : dataItems) {
            if (imgList.contains(item.getmImagePath())) {
                item.setChecked(true);
            }
            add(item);
        }
        allList = dataItems;
        setNotifyOnChange(true);
        notifyDataSetChanged();
    }

    public void remove(String imgPath) {
        // Unchecks the first loaded item with this path, drops the path from the selection and
        // redraws.
        for (LocalImgItem imgItem : allList) {
            if (imgItem.getmImagePath().equals(imgPath)) {
                imgItem.setChecked(false);
                imgList.remove(imgPath);
                notifyDataSetChanged();
                return;
            }
        }

        // When no loaded item matches, only the path is dropped from the selection, and nothing is
        // redrawn.
        imgList.remove(imgPath);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.components_picture_image:
            case R.id.choose_img:
                LocalImgItem itemImgItem = (LocalImgItem) view.getTag();
                if (chooseMainPic) {
                    mOnPictrueCheckedChangeListener.onCheckChange(itemImgItem);
                } else {

                    // The limit blocks only new checks. For example, with 8 of 8 already chosen,
                    // tapping an unchecked photo shows a toast and stops, while unchecking still
                    // works.
                    if (imgList.size() == maxPicCount && !itemImgItem.isChecked()) {
                        JMiUtil.toast("最大只能添加" + maxPicCount + "张照片");
                        return;
                    }
                    // The tapped icon's background is updated directly instead of redrawing the
                    // whole grid.
                    itemImgItem.setChecked(!itemImgItem.isChecked());
                    if (itemImgItem.isChecked()) {
                        imgList.add(itemImgItem.getmImagePath());
                        view.setBackgroundResource(R.drawable.choose_pic_p);
                    } else {
                        imgList.remove(itemImgItem.getmImagePath());
                        view.setBackgroundResource(R.drawable.choose_pic_n);
                    }

                    mOnPictrueCheckedChangeListener.onCheckChange(itemImgItem);
                }

                break;

            default:
                break;
        }

    }

    /**
     * Returns a new list holding the loaded items.
     */
    public ArrayList<Object> getImageList() {
        // A new list with the same item objects, so changing an item's checked state through it
        // also changes what the adapter shows.
        ArrayList<Object> list = new ArrayList<Object>();
        list.addAll(allList);
        return list;
    }
}
