/*
 * Binds a list of category pairs to a two-column row: each PersonalPageClassVO fills a left cell
 * from getClassVo() and a right cell from getClassVot(), and a null side hides its column.
 * updateList replaces the rows and addList appends them, each followed by notifyDataSetChanged,
 * and getView reads dataList directly. For each present cell getView sets the category name and a
 * formatted product count. It also shows up to four product thumbnails loaded through the
 * inherited mImageLoader, and sets a click handler that opens the label page with the
 * constructor's userId and nickName.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageClassVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：个人标签商品分类适配器
 */
public class PersonalPageClassAdapter extends AbstractAdapter {

    /**
     * Used for string resources and as the starting context passed to IntentManager when a cell is
     * clicked.
     */
    private Context context;
    private LayoutInflater inflater;
    private List<PersonalPageClassVO> dataList = new ArrayList<PersonalPageClassVO>();

    /**
     * Side length in pixels of each square image block, computed once in the constructor and
     * reused for every row.
     */
    private int width;

    /**
     * userId and nickName are not used for display; they are forwarded unchanged on every category
     * click.
     */
    private String userId;
    private String nickName;

    public PersonalPageClassAdapter(Context mContext,String userId,String nickName) {
        this.context = mContext;
        this.userId = userId;
        this.nickName = nickName;
        inflater = LayoutInflater.from(mContext);

        // Splits the screen width, less 90 pixels, between the two columns; for example a
        // 1080-pixel-wide display gives (1080 - 90) / 2 = 495 pixels per block, and integer
        // division drops any half pixel.
        width = (mContext.getResources().getDisplayMetrics().widthPixels-90)/2;
    }

    @Override
    public int getCount() {
        // Reports zero for a null or empty list, so the view shows no rows in either case.
        return (dataList != null && dataList.size() > 0) ? dataList.size() : 0;
    }

    @Override
    public PersonalPageClassVO getItem(int position) {
        // Returns null only when the list is null or empty; otherwise position has to lie in
        // 0..size-1 or List.get throws.
        return (dataList != null && dataList.size() > 0) ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever updateList or addList changes the
        // rows.
        return position;
    }

    /**
     * 列表清空
     */
    public void clearList() {
        // Guarded because dataList can be reassigned by updateList and addList; the view is
        // notified even when there was nothing to clear.
        if (dataList != null) {
            dataList.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * dataList 更新
     *
     * @param newDataList
     */
    public void updateList(List<PersonalPageClassVO> newDataList) {
        // Recreates the list if it was ever nulled, so the clear and addAll below always have a
        // target.
        if (dataList == null) {
            dataList = new ArrayList<PersonalPageClassVO>();
        }
        // Replaces the rows rather than appending. Passing null leaves the list empty, and the
        // view is notified in either case.
        dataList.clear();
        if (newDataList != null) {
            dataList.addAll(newDataList);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows; a null list changes nothing and, unlike updateList, sends
     * no notification.
     */
    public void addList(List<PersonalPageClassVO> list) {
        if (dataList == null) {
            dataList = new ArrayList<PersonalPageClassVO>();
        }

        if (list != null) {
            dataList.addAll(list);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // View-holder recycling: a new row inflates the layout and caches its eighteen child views
        // in a ViewHolder stored as the tag, while a recycled row reads them back, so any
        // visibility or text left by the previous row stays unless it is set again below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.personal_page_shop_class_item, null);
            holder.leftLl = (LinearLayout)convertView.findViewById(R.id.left_ll);
            holder.titleLeft = (TextView)convertView.findViewById(R.id.title_left);
            holder.goodsCountLeft = (TextView)convertView.findViewById(R.id.goods_count_left);
            holder.leftImgLl = (LinearLayout)convertView.findViewById(R.id.left_img_ll);
            holder.imgOne = (ImageView)convertView.findViewById(R.id.img_one);
            holder.imgTwo = (ImageView)convertView.findViewById(R.id.img_two);
            holder.left_down_img = (LinearLayout)convertView.findViewById(R.id.left_down_img);
            holder.imgThree = (ImageView)convertView.findViewById(R.id.img_three);
            holder.imgFour = (ImageView)convertView.findViewById(R.id.img_four);

            holder.rightLl = (LinearLayout)convertView.findViewById(R.id.right_ll);
            holder.titleRight = (TextView)convertView.findViewById(R.id.title_right);
            holder.goodsCountRight = (TextView)convertView.findViewById(R.id.goods_count_right);
            holder.rightImgLl = (LinearLayout)convertView.findViewById(R.id.right_img_ll);
            holder.imgFive = (ImageView)convertView.findViewById(R.id.img_five);
            holder.imgSix = (ImageView)convertView.findViewById(R.id.img_six);
            holder.right_down_img = (LinearLayout)convertView.findViewById(R.id.right_down_img);
            holder.imgSeven = (ImageView)convertView.findViewById(R.id.img_seven);
            holder.imgEight = (ImageView)convertView.findViewById(R.id.img_eight);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Sizes both image blocks to width by width on every bind, so recycled rows keep square
        // blocks of the size computed in the constructor.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,width);
        param.width = width;
        param.height = width;
        holder.leftImgLl.setLayoutParams(param);
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(width,width);
        param.width = width;
        param.height = width;
        holder.rightImgLl.setLayoutParams(param1);

        // Final so the click listeners below can capture the row's value object.
        final PersonalPageClassVO vo = dataList.get(position);
        // Left cell: a null classVo hides the whole left column with GONE instead of leaving an
        // empty frame.
        if (vo.getClassVo() != null) {
            holder.leftLl.setVisibility(View.VISIBLE);
            // Blank names are written as empty text so a recycled row does not keep the previous
            // category's name.
            if (StringUtil.isNotBlank(vo.getClassVo().getClassifyName())) {
                holder.titleLeft.setText(vo.getClassVo().getClassifyName());
            } else {
                holder.titleLeft.setText("");
            }
            // The product count is formatted into the R.string.goods_num resource for the count
            // label.
            holder.goodsCountLeft.setText(context.getResources().getString(R.string.goods_num, vo.getClassVo().getProductCount()));
            // The first cell is made visible and the other three start INVISIBLE, keeping their
            // space; each size case then reveals the cells it fills, and a blank URL hides its own
            // cell with GONE.
            if (vo.getClassVo().getProductImages().size() > 0) {
                holder.imgOne.setVisibility(View.VISIBLE);
                holder.imgTwo.setVisibility(View.INVISIBLE);
                holder.imgThree.setVisibility(View.INVISIBLE);
                holder.imgFour.setVisibility(View.INVISIBLE);
                // One image: only when its URL is not blank are the lower image group and cells
                // two to four collapsed with GONE; a blank URL hides imgOne alone and leaves the
                // other cells INVISIBLE.
                if (vo.getClassVo().getProductImages().size() == 1) {
                    if (StringUtil.isNotBlank(vo.getClassVo().getProductImages().get(0))) {
                        holder.left_down_img.setVisibility(View.GONE);
                        holder.imgTwo.setVisibility(View.GONE);
                        holder.imgThree.setVisibility(View.GONE);
                        holder.imgFour.setVisibility(View.GONE);
                        // Each URL goes through ImageUtils.getSmallImageUrl with the "/w/400"
                        // argument before loading with the shared Global.mDefaultOptions.
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVo().getProductImages().get(0), "/w/400"), holder.imgOne, Global.mDefaultOptions);
                    } else {
                        holder.imgOne.setVisibility(View.GONE);
                    }
                } else if (vo.getClassVo().getProductImages().size() == 2) {
                    holder.left_down_img.setVisibility(View.VISIBLE);
                    holder.imgTwo.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotBlank(vo.getClassVo().getProductImages().get(0))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVo().getProductImages().get(0), "/w/400"), holder.imgOne, Global.mDefaultOptions);
                    } else {
                        holder.imgOne.setVisibility(View.GONE);
                    }
                    if (StringUtil.isNotBlank(vo.getClassVo().getProductImages().get(1))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVo().getProductImages().get(1), "/w/400"), holder.imgTwo, Global.mDefaultOptions);
                    } else {
                        holder.imgTwo.setVisibility(View.GONE);
                    }
                }else if (vo.getClassVo().getProductImages().size() == 3) {
                    holder.left_down_img.setVisibility(View.VISIBLE);
                    holder.imgTwo.setVisibility(View.VISIBLE);
                    holder.imgThree.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotBlank(vo.getClassVo().getProductImages().get(0))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVo().getProductImages().get(0), "/w/400"), holder.imgOne, Global.mDefaultOptions);
                    } else {
                        holder.imgOne.setVisibility(View.GONE);
                    }
                    if (StringUtil.isNotBlank(vo.getClassVo().getProductImages().get(1))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVo().getProductImages().get(1), "/w/400"), holder.imgTwo, Global.mDefaultOptions);
                    } else {
                        holder.imgTwo.setVisibility(View.GONE);
                    }
                    if (StringUtil.isNotBlank(vo.getClassVo().getProductImages().get(2))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVo().getProductImages().get(2), "/w/400"), holder.imgThree, Global.mDefaultOptions);
                    } else {
                        holder.imgThree.setVisibility(View.GONE);
                    }
                } else{
                    holder.left_down_img.setVisibility(View.VISIBLE);
                    holder.imgTwo.setVisibility(View.VISIBLE);
                    holder.imgThree.setVisibility(View.VISIBLE);
                    holder.imgFour.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotBlank(vo.getClassVo().getProductImages().get(0))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVo().getProductImages().get(0), "/w/400"), holder.imgOne, Global.mDefaultOptions);
                    } else {
                        holder.imgOne.setVisibility(View.GONE);
                    }
                    if (StringUtil.isNotBlank(vo.getClassVo().getProductImages().get(1))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVo().getProductImages().get(1), "/w/400"), holder.imgTwo, Global.mDefaultOptions);
                    } else {
                        holder.imgTwo.setVisibility(View.GONE);
                    }
                    if (StringUtil.isNotBlank(vo.getClassVo().getProductImages().get(2))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVo().getProductImages().get(2), "/w/400"), holder.imgThree, Global.mDefaultOptions);
                    } else {
                        holder.imgThree.setVisibility(View.GONE);
                    }
                    if (StringUtil.isNotBlank(vo.getClassVo().getProductImages().get(3))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVo().getProductImages().get(3), "/w/400"), holder.imgFour, Global.mDefaultOptions);
                    } else {
                        holder.imgFour.setVisibility(View.GONE);
                    }
                }
            }else{
                holder.imgOne.setVisibility(View.GONE);
                holder.imgTwo.setVisibility(View.GONE);
                holder.imgThree.setVisibility(View.GONE);
                holder.imgFour.setVisibility(View.GONE);
            }
        }else{
            holder.leftLl.setVisibility(View.GONE);
        }
        // Clicking the left cell opens the label page for classVo's category id and name, together
        // with the constructor's userId and nickName; vo is read at click time.
        holder.leftLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goAuthBuyerLabelActivityNew(context,userId,vo.getClassVo().getClassifyId(),vo.getClassVo().getClassifyName(),nickName);
            }
        });

        // The right cell mirrors the left one for getClassVot(), using cells five to eight, with
        // the differences noted below.
        if (vo.getClassVot() != null) {
            holder.rightLl.setVisibility(View.VISIBLE);
            if (StringUtil.isNotBlank(vo.getClassVot().getClassifyName())) {
                holder.titleRight.setText(vo.getClassVot().getClassifyName());
            } else {
                holder.titleRight.setText("");
            }
            holder.goodsCountRight.setText(context.getResources().getString(R.string.goods_num, vo.getClassVot().getProductCount()));
            if (vo.getClassVot().getProductImages().size() > 0) {
                holder.imgFive.setVisibility(View.VISIBLE);
                holder.imgSix.setVisibility(View.INVISIBLE);
                holder.imgSeven.setVisibility(View.INVISIBLE);
                holder.imgEight.setVisibility(View.INVISIBLE);
                // Unlike the left side, a single image collapses the lower group and cells six to
                // eight before its URL is checked, so they are hidden even when that URL is blank.
                if (vo.getClassVot().getProductImages().size() == 1) {
                    holder.right_down_img.setVisibility(View.GONE);
                    holder.imgSix.setVisibility(View.GONE);
                    holder.imgSeven.setVisibility(View.GONE);
                    holder.imgEight.setVisibility(View.GONE);
                    if (StringUtil.isNotBlank(vo.getClassVot().getProductImages().get(0))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVot().getProductImages().get(0), "/w/400"), holder.imgFive, Global.mDefaultOptions);
                    } else {
                        holder.imgFive.setVisibility(View.GONE);
                    }
                } else if (vo.getClassVot().getProductImages().size() == 2) {
                    holder.right_down_img.setVisibility(View.VISIBLE);
                    holder.imgSix.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotBlank(vo.getClassVot().getProductImages().get(0))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVot().getProductImages().get(0), "/w/400"), holder.imgFive, Global.mDefaultOptions);
                    } else {
                        holder.imgFive.setVisibility(View.GONE);
                    }
                    if (StringUtil.isNotBlank(vo.getClassVot().getProductImages().get(1))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVot().getProductImages().get(1), "/w/400"), holder.imgSix, Global.mDefaultOptions);
                    } else {
                        holder.imgSix.setVisibility(View.GONE);
                    }
                } else if (vo.getClassVot().getProductImages().size() == 3) {
                    holder.right_down_img.setVisibility(View.VISIBLE);
                    holder.imgSix.setVisibility(View.VISIBLE);
                    holder.imgSeven.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotBlank(vo.getClassVot().getProductImages().get(0))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVot().getProductImages().get(0), "/w/400"), holder.imgFive, Global.mDefaultOptions);
                    } else {
                        holder.imgFive.setVisibility(View.GONE);
                    }
                    if (StringUtil.isNotBlank(vo.getClassVot().getProductImages().get(1))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVot().getProductImages().get(1), "/w/400"), holder.imgSix, Global.mDefaultOptions);
                    } else {
                        holder.imgSix.setVisibility(View.GONE);
                    }
                    if (StringUtil.isNotBlank(vo.getClassVot().getProductImages().get(2))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVot().getProductImages().get(2), "/w/400"), holder.imgSeven, Global.mDefaultOptions);
                    } else {
                        holder.imgSeven.setVisibility(View.GONE);
                    }
                } else if (vo.getClassVot().getProductImages().size() >= 4) {
                    // Four or more images fill all four right cells; only the first four are shown.
                    holder.right_down_img.setVisibility(View.VISIBLE);
                    holder.imgSix.setVisibility(View.VISIBLE);
                    holder.imgSeven.setVisibility(View.VISIBLE);
                    holder.imgEight.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotBlank(vo.getClassVot().getProductImages().get(0))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVot().getProductImages().get(0), "/w/400"), holder.imgFive, Global.mDefaultOptions);
                    } else {
                        holder.imgFive.setVisibility(View.GONE);
                    }
                    if (StringUtil.isNotBlank(vo.getClassVot().getProductImages().get(1))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVot().getProductImages().get(1), "/w/400"), holder.imgSix, Global.mDefaultOptions);
                    } else {
                        holder.imgSix.setVisibility(View.GONE);
                    }
                    if (StringUtil.isNotBlank(vo.getClassVot().getProductImages().get(2))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVot().getProductImages().get(2), "/w/400"), holder.imgSeven, Global.mDefaultOptions);
                    } else {
                        holder.imgSeven.setVisibility(View.GONE);
                    }
                    if (StringUtil.isNotBlank(vo.getClassVot().getProductImages().get(3))) {
                        mImageLoader.displayImage(ImageUtils.getSmallImageUrl(vo.getClassVot().getProductImages().get(3), "/w/400"), holder.imgEight, Global.mDefaultOptions);
                    } else {
                        holder.imgEight.setVisibility(View.GONE);
                    }
                }
            }else{
                holder.imgFive.setVisibility(View.GONE);
                holder.imgSix.setVisibility(View.GONE);
                holder.imgSeven.setVisibility(View.GONE);
                holder.imgEight.setVisibility(View.GONE);
            }
            // Unlike the left cell, the right listener is attached only when getClassVot() is
            // non-null.
            holder.rightLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    IntentManager.goAuthBuyerLabelActivityNew(context,userId,vo.getClassVot().getClassifyId(),vo.getClassVot().getClassifyName(),nickName);
                }
            });
        }else{
            holder.rightLl.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Cached child views of one row, nine per column, filled once at inflation and reused through
     * the row's tag.
     */
    public class ViewHolder {
        private LinearLayout leftLl;
        private TextView titleLeft;
        private TextView goodsCountLeft;
        private LinearLayout leftImgLl;
        private ImageView imgOne;
        private ImageView imgTwo;
        private LinearLayout left_down_img;
        private ImageView imgThree;
        private ImageView imgFour;

        private LinearLayout rightLl;
        private TextView titleRight;
        private TextView goodsCountRight;
        private LinearLayout rightImgLl;
        private ImageView imgFive;
        private ImageView imgSix;
        private LinearLayout right_down_img;
        private ImageView imgSeven;
        private ImageView imgEight;
    }
}
