/*
 * Shows the Serializable list from the "imagelist" extra in a full-screen ViewPager with the top
 * bar disabled, starting at the "position" extra (default 0). A missing list becomes an empty
 * list, which is treated as not local. The adapter learns whether the items are LocalImgItem from
 * the first element alone.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.support.v4.view.ViewPager;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.ui.adapter.PictureBrowseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片浏览：全屏翻看 "imagelist"（本地 LocalImgItem 或 ProductImageVO），从 "position" 开始，点图片关闭。
 */
public class PictureBrowseActivity extends BaseActivity {

    private ViewPager mViewPager;

    @Override
    protected void initTop() {
        enableTop(false);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_picture_browse);
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.picture_browse_viewpager);
        List<Object> images = (List<Object>) getIntent().getSerializableExtra("imagelist");
        if (images == null) {
            images = new ArrayList<Object>();
        }
        // 列表里的图片类型一致，看第一张即可
        boolean isLocal = !images.isEmpty() && images.get(0) instanceof LocalImgItem;
        mViewPager.setAdapter(new PictureBrowseAdapter(this, images, isLocal));
        // This runs after setAdapter because ViewPager ignores a current-item request while it has
        // no adapter with pages.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
