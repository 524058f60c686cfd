/*
 * Displays a product's images in a layout with single, two-by-two, three-image and nine-cell
 * arrangements, and turns taps on them into navigation. The constructor computes cell sizes from
 * the screen width into static fields and registers this view as the click listener on every cell.
 * setImages with a list stores the list and sku for later clicks and passes the URLs on. The
 * String[] overload caps the count, but for every count it shows only the first image as a
 * full-width square. onClick then sends the single image to a product detail screen and any grid
 * cell to a pager over the stored list.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MultImageView2 extends LinearLayout implements View.OnClickListener {
    private static final boolean DEBUG = false;
    private static final String tag = "MultImageView2";
    private static final String TAG = MultImageView2.class.getSimpleName();
    /**
     * Flags for setImages: HOME_FLAG caps the count at four; any other value is limited only by
     * the nine-cell clamp.
     */
    public static final int HOME_FLAG = 1;
    public static final int PRODUCT_DETAIL_FLAG = 2;

    /**
     * The spacing comes from the product_image_spacing dimension and, like the cell sizes below,
     * is static, so each construction overwrites values shared by every instance.
     */
    private static float SPACING = 0;
    private static float MAGINING = 0;

    protected ImageLoader imageLoader;

    private float screenWidth = 0;
    /**
     * Pixel sizes for each arrangement, filled in once by the constructor from screen width and
     * spacing.
     */
    private static float nine_grid;
    private static float four_grid_w;
    private static float four_grid_h;
    private static float thrid_grid_big_w;
    private static float thrid_grid_big_h;
    private static float thrid_grid_small_w;

    private static float thrid_grid_small_h;

    private ImageView[] image1views = null;
    private ImageView[] image4views = null;
    private ImageView[] image9views = null;
    private ImageView[] image3views = null;

    private LinearLayout layout1Images = null;
    private LinearLayout layout4Images = null;
    private LinearLayout layout4Images1 = null;
    private LinearLayout layout4Images2 = null;
    private LinearLayout layout3Images = null;
    private LinearLayout layout9Images = null;
    private LinearLayout layout9Images1 = null;
    private LinearLayout layout9Images2 = null;
    private LinearLayout layout9Images3 = null;
    private final int[] image1Res = new int[]{R.id.layout_1_image01};
    private final int[] image4Res = new int[]{R.id.layout_4_image01, R.id.layout_4_image02, R.id.layout_4_image03, R.id.layout_4_image04};
    private final int[] image9Res = new int[]{R.id.layout_9_image01, R.id.layout_9_image02, R.id.layout_9_image03, R.id.layout_9_image04,
            R.id.layout_9_image05, R.id.layout_9_image06, R.id.layout_9_image07, R.id.layout_9_image08, R.id.layout_9_image09};
    private final int[] image3Res = new int[]{R.id.layout_3_image01, R.id.layout_3_image02, R.id.layout_3_image03};
    /**
     * Kept so onClick can start activities through IntentManager.
     */
    private Context context;

    //数据源
    private List<ImgUrlVO> imgList;
    /**
     * Passed to goProductDetailActivity when the single image is tapped; stays null until the List
     * overload of setImages runs.
     */
    private String mSku;

    public MultImageView2(Context context) {
        this(context, null);
    }

    public MultImageView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultImageView2(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs);
        this.context = ctx;
        View view = inflate(ctx, R.layout.widget_multimage, this);

        if (isInEditMode()) {
            return;
        }

        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        SPACING = getResources().getDimension(R.dimen.product_image_spacing);

        // For example, width 1080 and spacing 10 give a four-grid cell of 535 × 399.13 (235:315
        // ratio). The three-image cells split 1070 px as 395:235, giving a big cell of 670.87 ×
        // 815.24 and a small cell of 399.13 square. A nine-grid cell is (1080 − 20) / 3 = 353.33.
        four_grid_w = (screenWidth - SPACING) / 2;
        four_grid_h = (four_grid_w * 235) / 315;
        thrid_grid_big_w = ((screenWidth - SPACING) * 395) / 630;
        thrid_grid_big_h = (thrid_grid_big_w * 480) / 395;
        thrid_grid_small_w = ((screenWidth - SPACING) * 235) / 630;
        thrid_grid_small_h = thrid_grid_small_w;
        nine_grid = (screenWidth - SPACING * 2) / 3;

        // 1
        layout1Images = (LinearLayout) view.findViewById(R.id.layout_1_images);
        image1views = new ImageView[image1Res.length];
        for (int i = 0; i < image1Res.length; i++) {
            image1views[i] = (ImageView) view.findViewById(image1Res[i]);
            // Every cell in every arrangement shares this one listener; onClick tells them apart
            // by view id.
            image1views[i].setOnClickListener(this);
        }

        // 4
        layout4Images = (LinearLayout) view.findViewById(R.id.layout_4_images);
        layout4Images1 = (LinearLayout) view.findViewById(R.id.layout_4_images_1);
        layout4Images2 = (LinearLayout) view.findViewById(R.id.layout_4_images_2);
        image4views = new ImageView[image4Res.length];
        for (int i = 0; i < image4Res.length; i++) {
            image4views[i] = (ImageView) view.findViewById(image4Res[i]);
            image4views[i].setOnClickListener(this);
        }

        // 9
        layout9Images = (LinearLayout) view.findViewById(R.id.layout_9_images);
        layout9Images1 = (LinearLayout) view.findViewById(R.id.layout_9_images_1);
        layout9Images2 = (LinearLayout) view.findViewById(R.id.layout_9_images_2);
        layout9Images3 = (LinearLayout) view.findViewById(R.id.layout_9_images_3);
        image9views = new ImageView[image9Res.length];
        for (int i = 0; i < image9Res.length; i++) {
            image9views[i] = (ImageView) view.findViewById(image9Res[i]);
            image9views[i].setOnClickListener(this);
        }

        // 3
        layout3Images = (LinearLayout) view.findViewById(R.id.layout_3_images);
        image3views = new ImageView[image3Res.length];
        for (int i = 0; i < image3Res.length; i++) {
            image3views[i] = (ImageView) view.findViewById(image3Res[i]);
            image3views[i].setOnClickListener(this);
        }

        initImageLoader();
    }

    protected void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
    }

    public void setImages(List<ImgUrlVO> images, int flag, String sku) {
        // The list and sku are stored before the empty check, so a click after a null call passes
        // a null list to the pager.
        imgList = images;
        mSku = sku;

        if (images == null || images.isEmpty()) {
            setImages((String[]) null, flag);
            return;
        }
        String[] imgUrls = new String[images.size()];
        for (int i = 0; i < images.size(); i++) {
            imgUrls[i] = images.get(i).getImgUrl();
        }
        setImages(imgUrls, flag);
    }

    public void setImages(String[] images, int flag) {
        int imageSize = 0;
        if (images != null && images.length > 0) {
            // HOME_FLAG keeps at most the first four URLs; other flags keep all of them, up to the
            // nine-cell clamp below.
            if (flag == HOME_FLAG) {
                imageSize = images.length >= 4 ? 4 : images.length;
            } else {
                imageSize = images.length;
            }
        }

        if (imageSize <= 0) {
            layout1Images.setVisibility(GONE);
            layout4Images.setVisibility(GONE);
            layout9Images.setVisibility(GONE);

            return;
        }

        if (imageSize > image9Res.length) {
            imageSize = image9Res.length;
        }

        // Every count shows only the first image.
        switch (imageSize) {
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                // only the first image is shown, as a full-width square
                layout1Images.setVisibility(VISIBLE);
                layout4Images.setVisibility(GONE);
                layout3Images.setVisibility(GONE);

                // Reuses the cell's existing params, which must be LinearLayout params. Width and
                // height both become the screen width, e.g. 1080 × 1080, and FIT_CENTER scales the
                // whole image inside that square while keeping its aspect ratio.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image1views[0].getLayoutParams();
                params.width = (int) screenWidth;
                params.height = (int) screenWidth;
                image1views[0].setLayoutParams(params);
                image1views[0].setVisibility(VISIBLE);
                image1views[0].setScaleType(ImageView.ScaleType.FIT_CENTER);

                imageLoader.displayImage(images[0], image1views[0], Global.mDefaultOptions);
                break;
        }
    }

    /**
     * Sizes the first imageSize two-by-two cells to the four-grid size and loads a reduced URL
     * built by ImageUtils with "/w/400"; imageSize must not exceed 4. The printed width and height
     * come from the last layout pass, not from the params just set.
     */
    private void init4ImageView(int imageSize, String[] images) {
        for (int i = 0; i < imageSize; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image4views[i].getLayoutParams();
            params.width = (int) four_grid_w;
            params.height = (int) four_grid_h;
            image4views[i].setLayoutParams(params);
            image4views[i].setVisibility(VISIBLE);
            image4views[i].setScaleType(ImageView.ScaleType.CENTER_CROP);

            String url = ImageUtils.getSmallImageUrl(images[i], "/w/400");
            LogUtil.d(tag, "init4ImageView, url is:" + url);
            imageLoader.displayImage(url, image4views[i], Global.mDefaultOptions);

            System.out.println("-----" + "image4views[" + i + "]----" + image4views[i].getWidth() + "---"
                    + "getHeight---" + image4views[i].getHeight());
        }
    }

    /**
     * Makes each of the first imageSize cells a nine-grid square and loads a reduced URL with
     * "/w/266"; imageSize must not exceed 9.
     */
    private void init9ImageView(int imageSize, String[] images) {
        for (int i = 0; i < imageSize; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image9views[i].getLayoutParams();
            params.width = params.height = (int) nine_grid;
            image9views[i].setLayoutParams(params);
            image9views[i].setVisibility(VISIBLE);
            image9views[i].setScaleType(ImageView.ScaleType.CENTER_CROP);

            String url = ImageUtils.getSmallImageUrl(images[i], "/w/266");
            LogUtil.d(tag, "init9ImageView, url is:" + url);
            imageLoader.displayImage(url, image9views[i], Global.mDefaultOptions);
        }
    }

    /**
     * Cell 0 gets the big, tall size and cells 1 and 2 get the small square, so one big and one
     * small cell together fill the width minus spacing; imageSize must not exceed 3.
     */
    private void init3ImageView(int imageSize, String[] images) {
        for (int i = 0; i < imageSize; i++) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image3views[i].getLayoutParams();
            if (i == 0) {
                params.width = (int) thrid_grid_big_w;
                params.height = (int) thrid_grid_big_h;
                image3views[i].setLayoutParams(params);
                image3views[i].setVisibility(VISIBLE);
            } else {
                params.width = (int) thrid_grid_small_w;
                params.height = (int) thrid_grid_small_h;
                image3views[i].setLayoutParams(params);
            }

            image3views[i].setVisibility(VISIBLE);
            image3views[i].setScaleType(ImageView.ScaleType.CENTER_CROP);

            String url = ImageUtils.getSmallImageUrl(images[i], "/w/400");
            LogUtil.d(tag, "init9ImageView, url is:" + url);
            imageLoader.displayImage(url, image3views[i], Global.mDefaultOptions);
        }
    }

    public void setImages(Drawable[] images) {


    }

    public Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    public void onClick(View v) {
        // Checks the single cell first, which opens the detail screen for mSku. Otherwise the
        // tapped cell's index within its arrangement becomes the start position in the pager over
        // imgList. Views with no matching id are ignored.
        if (v.getId() == image1Res[0]) {
            IntentManager.goProductDetailActivity(context, mSku, false, null);
            return;
        }
        for (int i = 0; i < image4Res.length; i++) {
            if (v.getId() == image4Res[i]) {
                IntentManager.goMultImgViewPagerActivity(context, imgList, i);
                return;
            }
        }

        for (int i = 0; i < image9Res.length; i++) {
            if (v.getId() == image9Res[i]) {
                IntentManager.goMultImgViewPagerActivity(context, imgList, i);
                return;
            }
        }

        for (int i = 0; i < image3Res.length; i++) {
            if (v.getId() == image3Res[i]) {
                IntentManager.goMultImgViewPagerActivity(context, imgList, i);
                return;
            }
        }


    }

    /**
     * Stored by setCustomListener; the interface delivers the tapped view, the image list and an
     * index.
     */
    private CustomListener mListener;

    public void setCustomListener(CustomListener l) {
        mListener = l;
    }

    public interface CustomListener {
        void onClickEvent(View v, List<ImgUrlVO> list, int index);
    }
}
