package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class SelectedPictrueAdapter extends BaseArrayAdapter<SelectedPictrueAdapter.ItemSelectedPictrue>
        implements View.OnClickListener {

    public static final String EXTRA_IMG = "extra_img";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String SELECTED_PICTRUE_CHANG_ACTION = "com.jiemi.action.PICTRUE_CHANG";

    /**
     * -1 means no main picture is known; getSelectedItem and reduction check for it.
     */
    private int selectedPosition = -1;
    /**
     * Paths in the same order as the adapter's items. getImgPathList returns this list itself, so
     * a caller's changes also affect remove(String).
     */
    private List<String> imgPathList = new ArrayList<String>();
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * img_default shows while loading and for empty or failed addresses. resetViewBeforeLoading
     * clears a recycled row's old bitmap first, and images are cached both on disk and in memory.
     */
    private DisplayImageOptions mPictureOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.img_default)
            .showImageForEmptyUri(R.drawable.img_default)
            .showImageOnFail(R.drawable.img_default).cacheOnDisc(true)
            .considerExifParams(true).cacheInMemory(true)
            .resetViewBeforeLoading(true)
            .bitmapConfig(BitmapUtils.getRGBConfig())
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
    private OnImageDeleteListener mOnImageDeleteListener;

    public SelectedPictrueAdapter(Context context, int resource,
                                  List<ItemSelectedPictrue> objects) {
        super(context, resource, objects);
    }

    public void setOnImageDeleteListener(
            OnImageDeleteListener onImageDeleteListener) {
        mOnImageDeleteListener = onImageDeleteListener;
    }

    public List<String> getImgPathList() {
        return imgPathList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.item_selected_pictrue, null);

            mViewHolder = new ViewHolder();
            mViewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            mViewHolder.tvMainPic = (TextView) convertView
                    .findViewById(R.id.tv_main_pic);
            mViewHolder.btnDel = (Button) convertView
                    .findViewById(R.id.btn_delete);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        ItemSelectedPictrue item = getItem(position);
        if (item.getImgPath().startsWith("http://")) {
            mImageLoader.displayImage(item.getImgPath(), mViewHolder.img,
                    mPictureOptions);
        } else {
            mImageLoader.displayImage("file://" + item.getImgPath(),
                    mViewHolder.img, mPictureOptions);
        }
        if (item.isMainPic()) {
            // selectedPosition is set when the main-picture row is bound (remove and sortList keep
            // it in step), so it stays -1 until such a row has been drawn.
            selectedPosition = position;
            mViewHolder.tvMainPic.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tvMainPic.setVisibility(View.GONE);
        }
        // The item is stored as the button's tag so the shared onClick handler knows which picture
        // to remove.
        mViewHolder.btnDel.setOnClickListener(this);
        mViewHolder.btnDel.setTag(item);

        return convertView;
    }

    @Override
    public void add(ItemSelectedPictrue object) {
        super.add(object);
        // The path is appended after the item so both lists keep the same order.
        imgPathList.add(object.getImgPath());
    }

    @Override
    public void remove(ItemSelectedPictrue object) {
        // The position must be read before super.remove. Afterwards getPosition finds nothing and
        // returns -1.
        int position = getPosition(object);
        super.remove(object);
        imgPathList.remove(object.getImgPath());
        // The main picture's index goes with the main picture and moves up with a picture
        // removed before it.
        if (position == selectedPosition) {
            selectedPosition = -1;
        } else if (position != -1 && position < selectedPosition) {
            selectedPosition--;
        }
    }

    public void remove(String imgPath) {
        // The index found in imgPathList is used to look up the adapter item, which relies on both
        // lists being in the same order.
        int position = imgPathList.indexOf(imgPath);
        if (position != -1) {
            remove(getItem(position));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                ItemSelectedPictrue item = (ItemSelectedPictrue) v.getTag();
                // The item is removed and the list redrawn before the listener hears of it, so the
                // listener sees the adapter without that item.
                remove(item);
                notifyDataSetChanged();

                if (mOnImageDeleteListener != null) {
                    mOnImageDeleteListener.onDelete(item);
                }
                break;

            default:
                break;
        }
    }

    class ViewHolder {
        ImageView img;
        TextView tvMainPic;
        Button btnDel;
    }

    public static class ItemSelectedPictrue {
        private String imgPath;
        private boolean isMainPic;
        private boolean isShowNumber;

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public boolean isMainPic() {
            return isMainPic;
        }

        public void setMainPic(boolean isMainPic) {
            this.isMainPic = isMainPic;
        }

        public boolean isShowNumber() {
            return isShowNumber;
        }

        public void setShowNumber(boolean isShowNumber) {
            this.isShowNumber = isShowNumber;
        }
    }

    public interface OnImageDeleteListener {
        void onDelete(ItemSelectedPictrue item);
    }

    /**
     * 获取与此adapter关联的图片路径列表
     */
    public ArrayList<String> getSelectedImgs() {
        ArrayList<String> list = new ArrayList<String>();

        // Built from the adapter's items rather than imgPathList, as a new list the caller may
        // change freely.
        for (int i = 0; i < getCount(); i++) {
            list.add(getItem(i).getImgPath());
        }

        return list;
    }

    /**
     * 切换主图时把原有主图状态还原。
     */
    public void reduction() {
        // Clears the flag on the old main item but leaves selectedPosition unchanged. sortList
        // sets it again right after.
        if (selectedPosition != -1) {
            getItem(selectedPosition).setMainPic(false);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取选中（默认主图）数据; null while there is no main picture.
     */
    public ItemSelectedPictrue getSelectedItem() {
        return selectedPosition != -1 ? getItem(selectedPosition) : null;
    }

    /**
     * 把指定位置的图片设为主图并移到第一位。
     */
    public void sortList(int position) {
        // Example: items A, B (main), C with selectedPosition 1. sortList(2) marks C as main,
        // reduction clears B, and C moves to the front, giving C, A, B with C's path first in
        // imgPathList and selectedPosition 0.
        ItemSelectedPictrue item = getItem(position);
        if (item != null) {
            item.setMainPic(true);

            // The new item is flagged before reduction runs. reduction is skipped when the chosen
            // picture is already the main one, so its flag is kept.
            if (selectedPosition != -1 && selectedPosition != position) {
                reduction();
            }
        }

        // super.remove and super.insert bypass the overrides above, so imgPathList is moved the
        // same way here and stays in the adapter's order for remove(String), and the main
        // picture's index follows it to the front.
        super.remove(item);
        super.insert(item, 0);
        imgPathList.remove(item.getImgPath());
        imgPathList.add(0, item.getImgPath());
        selectedPosition = 0;

        notifyDataSetChanged();
    }
}
