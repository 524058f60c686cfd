/*
 * Shows images full screen in a pager, using the list from the "imagelist" extra and starting at
 * the "position" extra. The pager is built in code and set as the content view directly, with no
 * layout resource.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.ui.adapter.MyViewPagerAdapter;
import com.tordevan.android.jiemi.ui.widget.CustomViewPager;

import java.util.List;

public class MultImgViewPagerActivity extends BaseActivity{
    protected static final String TAG ="MultImgViewPagerActivity";
    private CustomViewPager mViewPager;
    private int mPosition = 0;
    
    @Override
    protected void initTop() {
        enableTop(false);
        Intent intent= getIntent();
        // mPosition is read here and used in initLayouts, so initTop must run first, or the pager
        // opens at item 0.
        mPosition = intent.getIntExtra("position", 0);
    }
    
    @Override
    protected void initLayouts() {
        mViewPager = new CustomViewPager(this);
        mViewPager.setBackgroundColor(getResources().getColor(R.color.common_black));
        List<ImgUrlVO> imageList = (List<ImgUrlVO>)getIntent().getExtras().get("imagelist");
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(this, imageList);
        mViewPager.setAdapter(adapter);
        ViewPager viewPager = mViewPager.getViewPager();
        // The start page is set only when the custom pager exposes its inner ViewPager.
        if(viewPager!=null){
            viewPager.setCurrentItem(mPosition);
        }
        setContentView(mViewPager);     
    }
}
