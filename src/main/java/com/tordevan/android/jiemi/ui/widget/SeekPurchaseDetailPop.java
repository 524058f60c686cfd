/*
 * Shows a full-screen popup with the details of a purchase request: its creation time,
 * description, image grid, link and a list of supplements, each drawn as a content row plus a time
 * row. The constructor inflates the layout, resolves views through findView, wires the close and
 * supplement handlers, then builds the views from the detail object it was given. setDate later
 * adds one more supplement at the top, skipping ids already present, and keeps the detail object's
 * supplement list in step with the views. Closing through the up button or a tap below the content
 * first runs the optional setTitle callback registered with setSetTitle.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SeekPurchaseDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SupplementVO;
import com.tordevan.android.jiemi.ui.adapter.ProductImagesAdapter;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SeekPurchaseDetailPop extends PopupWindow {
    private Context context;
    private View mMenuView;
    private ImageView up;
    private TextView create_time,describe_tv,link_tv,supplement;
    private CustomGridView imgs;
    private ProductImagesAdapter proAdapter;
    private ImageLoader imageLoader;
    /**
     * Detail data bound by the constructor; setDate reads its supplement ids and inserts new
     * supplements at index 0, so it must be non-null with a non-null supplement list before
     * setDate runs.
     */
    private SeekPurchaseDetailVO seekingPurchasingVOS;
    private String id;
    /**
     * Optional callback, null until setSetTitle is called; both close paths test it for null
     * before invoking it.
     */
    private setTitle setTitle;
    private RelativeLayout rl;
    /**
     * Column holding the supplement rows: the constructor appends two children per supplement in
     * list order, while setDate inserts one wrapper at index 0.
     */
    private LinearLayout supplement_content_ll;

  
    /**
     * Hook the owner implements to react just before this popup closes through the up button or a
     * tap below the content area.
     */
    public interface setTitle{
        void setTitle();
    }

    /**
     * Opens the supplement screen through IntentManager, passing the id field; the constructor
     * binds it to the supplement text view.
     */
    public void onClicks(){

        IntentManager.goSupplementActivity(context, id);
    }

    /**
     * Resolves every view field from the inflated layout; the constructor calls it right after
     * inflation because the listeners and data binding below dereference these fields.
     */
    public void findView(){
        rl = (RelativeLayout) mMenuView.findViewById(R.id.rl);
        describe_tv = (TextView)mMenuView.findViewById(R.id.describe_tv);
        create_time =(TextView)mMenuView.findViewById(R.id.create_time);
        imgs = (CustomGridView)mMenuView.findViewById(R.id.imgs);
        link_tv = (TextView)mMenuView.findViewById(R.id.link_tv);
        up = (ImageView)mMenuView.findViewById(R.id.up);
        supplement = (TextView)mMenuView.findViewById(R.id.supplement);
        supplement_content_ll = (LinearLayout) mMenuView.findViewById(R.id.supplement_content_ll);
    }
  
    public SeekPurchaseDetailPop(Context context, SeekPurchaseDetailVO seekingPurchasingDetailVO) {
        super(context);
        this.context = context;
        this.seekingPurchasingVOS = seekingPurchasingDetailVO;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the width and height set on the popup below decide its size.
        mMenuView = inflater.inflate(R.layout.seeking_purchasing_detail_pop, null);
        imageLoader = ImageLoader.getInstance();

        findView();

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽和高
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明 0xb0000000
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);


        // 点击内容区域下方时关闭弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Dismisses only on ACTION_UP when the touch's y in mMenuView coordinates exceeds the
            // measured height of R.id.linear; with that view 900 px tall, a lift at y=950 closes
            // the popup while y=400 does not. Returning true consumes every touch reaching
            // mMenuView.
            public boolean onTouch(View v, MotionEvent event) {
                int height = mMenuView.findViewById(R.id.linear).getHeight();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height) {
                        if (setTitle!=null){
                            setTitle.setTitle();
                        }
                        dismiss();
                    }
                }
                return true;
            }
        });

        // Up arrow runs the setTitle callback first, then dismisses, in the same order as the
        // outside-tap path.
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setTitle!=null){
                    setTitle.setTitle();
                }
                SeekPurchaseDetailPop.this.dismiss();
            }
        });

        supplement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClicks();
            }
        });


        // Binding happens once here; with a null detail the layout keeps what was inflated.
        if (seekingPurchasingVOS != null) {
            if (seekingPurchasingVOS.getSeekingPurchasing()!=null){
                create_time.setText(DateUtils.getShortTime(seekingPurchasingVOS.getSeekingPurchasing().getCreatedAt(),2));
            }

            // Description, link and image grid are each set to GONE when empty so they take no
            // space.
            if (StringUtil.isNotBlank(seekingPurchasingVOS.getSeekingPurchasing().getDescription())) {
                describe_tv.setVisibility(View.VISIBLE);
                describe_tv.setText(seekingPurchasingVOS.getSeekingPurchasing().getDescription());
            }else{
                describe_tv.setVisibility(View.GONE);
            }

            if (seekingPurchasingVOS.getSeekingPurchasing().getImgList()!=null && seekingPurchasingVOS.getSeekingPurchasing().getImgList().size()>0) {
                imgs.setVisibility(View.VISIBLE);
                // Without a description, the grid's layout params are replaced by MATCH_PARENT
                // width, WRAP_CONTENT height and zero margins, discarding any margins set in the
                // layout file.
                if (StringUtil.isBlank(seekingPurchasingVOS.getSeekingPurchasing().getDescription())){
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
                    param.setMargins(0, 0, 0, 0);
                    imgs.setLayoutParams(param);
                }
                // The adapter receives the full screen width in pixels along with the image list.
                int width = context.getResources().getDisplayMetrics().widthPixels;
                proAdapter = new ProductImagesAdapter(context, seekingPurchasingVOS.getSeekingPurchasing().getImgList(), width, 1);
                imgs.setAdapter(proAdapter);
            }else {
                imgs.setVisibility(View.GONE);
            }

            if (StringUtil.isNotBlank(seekingPurchasingVOS.getSeekingPurchasing().getLinkUrl())){
                link_tv.setVisibility(View.VISIBLE);
                link_tv.setText(seekingPurchasingVOS.getSeekingPurchasing().getLinkUrl());
            }else {
                link_tv.setVisibility(View.GONE);
            }

            // Each supplement yields two rows in supplement_content_ll: a colored content row with
            // its description and/or thumbnail, then a white row with its creation time; a null or
            // empty list hides the whole section.
            if (seekingPurchasingVOS.getSeekingPurchasingAdditional()!=null && seekingPurchasingVOS.getSeekingPurchasingAdditional().size()>0){
                rl.setVisibility(View.VISIBLE);
                for (int i = 0; i < seekingPurchasingVOS.getSeekingPurchasingAdditional().size(); i++) {
                    //建立父布局
                    LinearLayout layout = new LinearLayout(context);
                    layout.setBackgroundColor(context.getResources().getColor(R.color.text_locaiton_color));
                    layout.setPadding(20, 0, 20, 0);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    layout.setMinimumHeight(80);//设置最小高度(像素)

                    if (StringUtil.isNotBlank(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(i).getDescription())) {
                        //建立一个子组件
                        TextView text = new TextView(context);
                        text.setText(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(i).getDescription());
                        text.setGravity(Gravity.CENTER_VERTICAL);
                        text.setTextColor(context.getResources().getColor(R.color.common_gray_dark));
                        text.setTextSize(15);
                        //设置父布局的时候，子组件平铺整个充满父布局
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        // When a thumbnail follows, the text gets 26 px top padding, the same as
                        // the thumbnail's top and bottom margins.
                        if (StringUtil.isNotBlank(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(i).getImgUrl())){
                            text.setPadding(0, 26, 0, 0);
                        }
                        text.setLayoutParams(lp);
                        //将子组件添加到父布局中
                        layout.addView(text);
                    }

                    // Thumbnails are square, a quarter of the screen width minus 70 px with
                    // integer division: a 1080 px screen gives (1080 - 70) / 4 = 252 px per side.
                    // The image loads asynchronously with the shared default options.
                    if (StringUtil.isNotBlank(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(i).getImgUrl())){
                        int width = context.getResources().getDisplayMetrics().widthPixels;
                        ImageView img = new ImageView(context);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((width - 70) / 4,
                                (width - 70) / 4);
                        lp.gravity = Gravity.LEFT;
                        lp.topMargin = 26;
                        lp.bottomMargin = 26;
                        imageLoader.displayImage(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(i).getImgUrl(), img, Global.mDefaultOptions);
                        img.setLayoutParams(lp);
                        img.setId(110);
                        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        layout.addView(img);
                        // Copies the loop index into a final local so the click listener can look
                        // up this supplement's URL when tapped; the tap opens the image pager on a
                        // one-item list at position 0.
                        final int p = i;
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IntentManager.goMultImgViewPagerActivity(context,getImageVOList(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(p).getImgUrl()),0);
                            }
                        });
                    }

                    //建立父布局
                    LinearLayout layout1 = new LinearLayout(context);
                    layout1.setBackgroundColor(context.getResources().getColor(R.color.common_white));
                    layout1.setPadding(20, 0, 20, 0);
                    layout1.setOrientation(LinearLayout.VERTICAL);
                    layout1.setGravity(Gravity.LEFT | Gravity.TOP);
                    layout1.setMinimumHeight(80);//设置最小高度(像素)


                    //建立一个子组件
                    TextView text = new TextView(context);
                    text.setText(DateUtils.getShortTime(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(i).getCreatedAt(),2));
                    text.setGravity(Gravity.LEFT | Gravity.TOP);
                    text.setTextColor(context.getResources().getColor(R.color.filter_select_n));
                    text.setTextSize(10);
                    //设置父布局的时候，子组件平铺整个充满父布局
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    text.setPadding(0, 10, 0, 0);
                    text.setLayoutParams(lp);
                    //将子组件添加到父布局中
                    layout1.addView(text);

                    supplement_content_ll.addView(layout);
                    supplement_content_ll.addView(layout1);
                }
            }else{
                rl.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Finds the view with btnId, attaches the listener and makes it visible; btnId must name a
     * TextView inside this popup's layout, otherwise the cast or the null lookup throws.
     */
    public void addPopupMenu(int btnId, View.OnClickListener listener) {
        TextView ll_select = null;
        if (ll_select == null) {
            ll_select = (TextView) mMenuView.findViewById(btnId);
            ll_select.setOnClickListener(listener);
        }
        ll_select.setVisibility(View.VISIBLE);
    }

    /**
     * Adds one supplement to the top unless one with the same id is already present, so an id
     * delivered twice is drawn once. The detail list gets it at index 0 first, keeping data order
     * equal to view order.
     */
    public void setDate(SupplementVO supplementVOs) {
        List<String> str = new ArrayList<>();
        for (int i=0;i<seekingPurchasingVOS.getSeekingPurchasingAdditional().size();i++){
            str.add(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(i).getId());
        }

        if (!str.contains(supplementVOs.getId())) {

            seekingPurchasingVOS.getSeekingPurchasingAdditional().add(0,supplementVOs);

            rl.setVisibility(View.VISIBLE);

            // Content row and time row share this wrapper so one insertion at index 0 places the
            // pair together above older entries.
            LinearLayout linear = new LinearLayout(context);
            linear.setBackgroundColor(context.getResources().getColor(R.color.text_locaiton_color));
            linear.setOrientation(LinearLayout.VERTICAL);
            linear.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            //建立父布局
            LinearLayout layout = new LinearLayout(context);
            layout.setBackgroundColor(context.getResources().getColor(R.color.text_locaiton_color));
            layout.setPadding(20, 0, 20, 0);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            layout.setMinimumHeight(80);//设置最小高度(像素)

            if (StringUtil.isNotBlank(supplementVOs.getDescription())) {
                //建立一个子组件
                TextView text = new TextView(context);
                text.setText(supplementVOs.getDescription());
                text.setGravity(Gravity.CENTER_VERTICAL);
                text.setTextColor(context.getResources().getColor(R.color.common_gray_dark));
                text.setTextSize(15);
                //设置父布局的时候，子组件平铺整个充满父布局
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (StringUtil.isNotBlank(supplementVOs.getImgUrl())) {
                    text.setPadding(0, 26, 0, 0);
                }
                text.setLayoutParams(lp);
                //将子组件添加到父布局中
                layout.addView(text);
            }

            // Thumbnail built as in the constructor: square side (width - 70) / 4, 26 px vertical
            // margins, and a tap opens the pager on just this image.
            if (StringUtil.isNotBlank(supplementVOs.getImgUrl())) {
                int width = context.getResources().getDisplayMetrics().widthPixels;
                ImageView img = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((width - 70) / 4,
                        (width - 70) / 4);
                lp.gravity = Gravity.LEFT;
                lp.topMargin = 26;
                lp.bottomMargin = 26;
                imageLoader.displayImage(supplementVOs.getImgUrl(), img, Global.mDefaultOptions);
                img.setLayoutParams(lp);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                layout.addView(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentManager.goMultImgViewPagerActivity(context, getImageVOList(supplementVOs.getImgUrl()), 0);
                    }
                });
            }

            linear.addView(layout);
            //建立父布局
            LinearLayout layout1 = new LinearLayout(context);
            layout1.setBackgroundColor(context.getResources().getColor(R.color.common_white));
            layout1.setPadding(20, 0, 20, 0);
            layout1.setOrientation(LinearLayout.VERTICAL);
            layout1.setGravity(Gravity.LEFT | Gravity.TOP);
            layout1.setMinimumHeight(80);//设置最小高度(像素)


            //建立一个子组件
            TextView text = new TextView(context);
            text.setText(DateUtils.getShortTime(seekingPurchasingVOS.getSeekingPurchasing().getCreatedAt(), 2));
            text.setGravity(Gravity.LEFT | Gravity.TOP);
            text.setTextColor(context.getResources().getColor(R.color.filter_select_n));
            text.setTextSize(10);
            //设置父布局的时候，子组件平铺整个充满父布局
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            text.setPadding(0, 10, 0, 0);
            text.setLayoutParams(lp);
            //将子组件添加到父布局中
            layout1.addView(text);
            linear.addView(layout1);
            // Index 0 puts the newest supplement above the rows built by the constructor.
            supplement_content_ll.addView(linear,0);
        }
    }
        /**
         * Wraps a single URL in a one-element ImgUrlVO list, the form the multi-image pager takes.
         */
        public List<ImgUrlVO> getImageVOList (String url) {
            List<ImgUrlVO> ImgUrlVOs = new ArrayList<>();
            ImgUrlVO ImgUrlVO = new ImgUrlVO();
            ImgUrlVO.setImgUrl(url);
            ImgUrlVOs.add(ImgUrlVO);
            return ImgUrlVOs;
        }

        /**
         * Registers or replaces the close callback; passing null turns it off since both callers
         * test for null.
         */
        public void setSetTitle(SeekPurchaseDetailPop.setTitle setTitle){
            this.setTitle = setTitle;
        }
    }
