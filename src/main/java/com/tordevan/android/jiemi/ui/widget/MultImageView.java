/*
 * Shows up to nine image URLs in an inflated layout, picking one of three arrangements from the
 * image count: a single image, a two-by-two grid or a three-by-three grid. The constructor looks
 * up every row and cell once and caches the screen width and spacing. After that, each setImages
 * call hides the unused arrangements, sizes the visible cells from the screen width and hands each
 * URL to the shared ImageLoader with Global.mDefaultOptions. The List overload only turns objects
 * into URLs before it does the same. GridAdapter is a separate inner adapter that puts URL strings
 * into plain ImageViews.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.ui.adapter.AbstractAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MultImageView extends LinearLayout {
    private static final String TAG = MultImageView.class.getSimpleName();
    private static final boolean DEBUG = false;

    /**
     * SPACING is static and each constructor overwrites it from the common_margin_mini dimension,
     * so all instances share the last value read. MAGINING is a fixed outer margin that the column
     * formulas subtract on both sides.
     */
    private static float SPACING = 0;
    private static float MAGINING = 30;

    protected ImageLoader imageLoader;

    private float screenWidth = 0;
    private float cloumnWidth = 0;

    /**
     * Codes returned by getDispalyType and switched on in setImages; 0 selects the single-image
     * container.
     */
    private static final int DISPLAY_TYPE_1X1 = 0;
    private static final int DISPLAY_TYPE_2X2 = 2;
    private static final int DISPLAY_TYPE_3X3 = 3;

    private ImageView[] image1views = null;
    private ImageView[] image4views = null;
    private ImageView[] image9views = null;
    private LinearLayout layout1Images = null;
    private LinearLayout layout4Images = null;
    private LinearLayout layout4Images1 = null;
    private LinearLayout layout4Images2 = null;
    private LinearLayout layout9Images = null;
    private LinearLayout layout9Images1 = null;
    private LinearLayout layout9Images2 = null;
    private LinearLayout layout9Images3 = null;
    /**
     * Cell ids in display order. Their lengths (1, 4, 9) set each arrangement's capacity, and
     * index i here matches index i of the view array filled in the constructor.
     */
    private final int[] image1Res = new int[]{R.id.layout_1_image01};
    private final int[] image4Res = new int[]{R.id.layout_4_image01, R.id.layout_4_image02, R.id.layout_4_image03, R.id.layout_4_image04};
    private final int[] image9Res = new int[]{R.id.layout_9_image01, R.id.layout_9_image02, R.id.layout_9_image03, R.id.layout_9_image04,
            R.id.layout_9_image05, R.id.layout_9_image06, R.id.layout_9_image07, R.id.layout_9_image08, R.id.layout_9_image09};

    public MultImageView(Context context) {
        this(context, null);
    }

    public MultImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        // Inflation runs before the edit-mode check, so layout previews still render the XML.
        View view = inflate(context, R.layout.widget_multimage, this);

        // In edit mode this returns before any view field or the loader is assigned, so setImages
        // must not be called there.
        if(isInEditMode()){
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        // The pixel width is read once here and reused by every later setImages call.
        screenWidth = dm.widthPixels;
        SPACING = getResources().getDimension(R.dimen.common_margin_mini);

        // 1
        layout1Images = (LinearLayout) view.findViewById(R.id.layout_1_images);
        image1views = new ImageView[image1Res.length];
        for (int i = 0; i < image1Res.length; i++) {
            image1views[i] = (ImageView) view.findViewById(image1Res[i]);
        }

        // 4
        layout4Images = (LinearLayout) view.findViewById(R.id.layout_4_images);
        layout4Images1 = (LinearLayout) view.findViewById(R.id.layout_4_images_1);
        layout4Images2 = (LinearLayout) view.findViewById(R.id.layout_4_images_2);
        image4views = new ImageView[image4Res.length];
        for (int i = 0; i < image4Res.length; i++) {
            image4views[i] = (ImageView) view.findViewById(image4Res[i]);
        }

        // 9
        layout9Images = (LinearLayout) view.findViewById(R.id.layout_9_images);
        layout9Images1 = (LinearLayout) view.findViewById(R.id.layout_9_images_1);
        layout9Images2 = (LinearLayout) view.findViewById(R.id.layout_9_images_2);
        layout9Images3 = (LinearLayout) view.findViewById(R.id.layout_9_images_3);
        image9views = new ImageView[image9Res.length];
        for (int i = 0; i < image9Res.length; i++) {
            image9views[i] = (ImageView) view.findViewById(image9Res[i]);
        }

        initImageLoader();
    }

    /**
     * Protected hook that by default takes the ImageLoader singleton; an override changes the
     * loader every cell uses.
     */
    protected void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Maps a count to an arrangement: 2 and 4 give the 2x2 grid, 3 and 5–9 give the 3x3 grid,
     * anything else gives 1x1. setImages only passes 1..9, so only 1 reaches the default, and 3
     * images fill one row of the 3x3 grid.
     */
    private int getDispalyType(int size) {
        int result = 0;
        switch (size) {
            case 4:
            case 2:
                result = DISPLAY_TYPE_2X2;
                break;
            case 9:
            case 5:
            case 6:
            case 7:
            case 8:
            case 3:
                result = DISPLAY_TYPE_3X3;
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * A null or empty list hides every grid, the same way the String[] overload does for null or
     * empty input.
     */
    public void setImages(List<ImgUrlVO> images) {
        if (images == null || images.isEmpty()) {
            setImages((String[]) null);
            return;
        }
        // Each object contributes its getImgUrl in list order, so list position i becomes cell i.
        String[] imgUrls = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            imgUrls[i] = images.get(i).getImgUrl();
        }
        setImages(imgUrls);
    }

    public void setImages(String[] images) {
        int dispalyType = DISPLAY_TYPE_1X1;
        int imageSize = 0;
        if (images != null && images.length > 0) {
            imageSize = images.length;
        }

        if (imageSize <= 0) {
            layout1Images.setVisibility(GONE);
            layout4Images.setVisibility(GONE);
            layout9Images.setVisibility(GONE);

            return;
        }

        // More than nine URLs are cut to the first nine; the array itself is left unchanged.
        if (imageSize > image9Res.length) {
            imageSize = image9Res.length;
        }

        dispalyType = getDispalyType(imageSize);

        switch (dispalyType) {
            case DISPLAY_TYPE_1X1:
                layout1Images.setVisibility(VISIBLE);
                layout4Images.setVisibility(GONE);
                layout9Images.setVisibility(GONE);

                // The single cell keeps its XML size and scale type; only its image is replaced.
                imageLoader.displayImage(images[0], image1views[0], Global.mDefaultOptions);
                break;
            case DISPLAY_TYPE_2X2:
                layout1Images.setVisibility(GONE);
                layout4Images.setVisibility(VISIBLE);
                // Both rows start hidden, and a row is shown again only when its first cell
                // receives an image, so 2 images leave row two hidden.
                layout4Images1.setVisibility(GONE);
                layout4Images2.setVisibility(GONE);
                layout9Images.setVisibility(GONE);

                for (int i = 0; i < image4Res.length; i++) {
                    if (i < imageSize) {
                        // For example, a width of 1080 and spacing of 8 give (1080 − 60 − 8) / 2 =
                        // 506 px per column, truncated to int for the params.
                        cloumnWidth = (this.screenWidth - MAGINING * 2 - this.SPACING) / 2;
                        LayoutParams params = new LayoutParams((int) cloumnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Odd indices are the right-hand cell of a row and get the spacing as a
                        // left margin. Even indices start a row and reveal it: 0 shows row one, 2
                        // shows row two.
                        if (i % 2 != 0) {
                            // 格式化item之间的横间隔
                            params.setMargins((int) SPACING, 0, 0, 0);
                        } else {
                            // 也可以改为每行列数判断， i % COLUMN_NUM
                            if (i == 0) {
                                layout4Images1.setVisibility(VISIBLE);
                            } else if (i == 2) {
                                layout4Images2.setVisibility(VISIBLE);
                            }
                        }
                        image4views[i].setLayoutParams(params);
                        // FIT_XY stretches each image to the cell's exact size, ignoring its
                        // aspect ratio.
                        image4views[i].setScaleType(ImageView.ScaleType.FIT_XY);
                        image4views[i].setVisibility(VISIBLE);

                        imageLoader.displayImage(images[i], image4views[i], Global.mDefaultOptions);

                    } else {
                        // A cell past the count is hidden, and if it starts a row the whole row
                        // goes too; with 2 images, index 2 hides row two.
                        image4views[i].setVisibility(GONE);
                        // 也可以改为每行列数判断， i % COLUMN_NUM
                        if (i == 0) {
                            layout4Images1.setVisibility(GONE);
                        } else if (i == 2) {
                            layout4Images2.setVisibility(GONE);
                        }
                    }
                }
                break;
            case DISPLAY_TYPE_3X3:
                layout1Images.setVisibility(GONE);
                layout4Images.setVisibility(GONE);
                layout9Images.setVisibility(VISIBLE);
                // All three rows start hidden and are revealed by cells 0, 3 and 6, the same way
                // as in the 2x2 case.
                layout9Images1.setVisibility(GONE);
                layout9Images2.setVisibility(GONE);
                layout9Images3.setVisibility(GONE);

                for (int i = 0; i < image9Res.length; i++) {
                    if (i < imageSize) {
                        // With the same numbers, (1080 − 60 − 16) / 3 = 334.67, which becomes 334
                        // px.
                        cloumnWidth = (this.screenWidth- MAGINING * 2 - this.SPACING * 2) / 3;
                        LayoutParams params = new LayoutParams((int) cloumnWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Columns two and three (i % 3 of 1 or 2) get the spacing as a left
                        // margin.
                        if (i % 3 != 0) {
                            // 格式化item之间的横间隔
                            params.setMargins((int) SPACING, 0, 0, 0);
                        } else {
                            // 也可以改为每行列数判断， i % COLUMN_NUM
                            if (i == 0) {
                                layout9Images1.setVisibility(VISIBLE);
                            } else if (i == 3) {
                                layout9Images2.setVisibility(VISIBLE);
                            } else if (i == 6) {
                                layout9Images3.setVisibility(VISIBLE);
                            }
                        }
                        image9views[i].setLayoutParams(params);
                        image9views[i].setScaleType(ImageView.ScaleType.FIT_XY);
                        image9views[i].setVisibility(VISIBLE);

                        imageLoader.displayImage(images[i], image9views[i], Global.mDefaultOptions);

                    } else {
                        // For example, with 5 images cells 5–8 are hidden and index 6 hides row
                        // three; row two stays visible because cell 3 was filled.
                        image9views[i].setVisibility(GONE);
                        // 也可以改为每行列数判断， i % COLUMN_NUM
                        if (i == 0) {
                            layout9Images1.setVisibility(GONE);
                        } else if (i == 3) {
                            layout9Images2.setVisibility(GONE);
                        } else if (i == 6) {
                            layout9Images3.setVisibility(GONE);
                        }
                    }
                }
                break;
        }
    }

    public void setImages(Drawable[] images) {


    }

    /**
     * Enables the view's drawing cache, builds it and returns the view's own cached bitmap; the
     * cache stays enabled afterwards.
     */
    public Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Non-static inner class, so each adapter keeps a reference to its enclosing MultImageView.
     */
    public class GridAdapter extends AbstractAdapter {

        private final Context context;
        private List<String> datas = null;
        private final Handler handler = null;

        public GridAdapter(Context context) {
            this.context = context;
            // Starts with three identical sample entries, so getCount reports 3 until updateList
            // replaces them.
            datas = new ArrayList<String>(5);
            datas.add("http://t11.baidu.com/it/u=4210047670,3628954718&fm=58");
            datas.add("http://t11.baidu.com/it/u=4210047670,3628954718&fm=58");
            datas.add("http://t11.baidu.com/it/u=4210047670,3628954718&fm=58");
        }

        @Override
        public int getCount() {
            return datas != null ? datas.size() : 0;
        }

        @Override
        public String getItem(int position) {
            // An empty list yields null; otherwise the position indexes the list directly.
            return (datas != null && datas.size() > 0) ? datas.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0.
            return 0;
        }

        /**
         * A null list keeps the current data and sends no change notice. Any non-null list, even
         * an empty one, replaces all entries and then notifies.
         */
        public void updateList(List<String> list) {
            if (datas == null) {
                datas = new ArrayList<String>();
            }
            if (list != null) {
                datas.clear();
                datas.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = convertView;
            // A new ImageView is created only when there is nothing to recycle; the cast below
            // relies on recycled views being the ImageViews made here.
            if (itemView == null) {
                itemView = new ImageView(context);
            }

            mImageLoader.displayImage(datas.get(position), (ImageView) itemView, Global.mDefaultOptions);
            return itemView;
        }
    }
}
