/*
 * Hosts a five-tab shop page whose tabs swap child fragments inside R.id.content through the child
 * fragment manager. Each tab's fragment is created on its first click and later hidden or shown,
 * so at most one instance exists per tab. The field current records the selected tab, so
 * setPosition reaches the visible child. The field priceType alternates on repeated price-tab taps
 * and returns to 0 on other tabs. Children report scrollability through change, and canScrollUp
 * passes the stored flag back to the over-scroll controller.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageUserInfo;
import com.tordevan.android.jiemi.ui.widget.OverScrollableScrollView;

/**
 * Serves as the click listener for all five tab labels and as the change callback registered on
 * every child fragment.
 */
public class PersonalPageShopFragment extends Fragment implements OverScrollableScrollView.OverScrollController,
        ShopChildFragment.changeState,View.OnClickListener ,PersonalPageShopShaiDanFragment.changeStates{
    private PersonalPageUserInfo mPersonalInfo;
    private String id;

    /**
     * Stays false until a child calls change, so the over-scroll controller sees no upward scroll
     * before then.
     */
    private boolean mCanScrollUp = false;
    /**
     * Holds the selected tab index from 0 to 4, in the same order as the onClick cases and the
     * setPosition switch.
     */
    int current=0;
    private TextView pageGoodsAll,pageGoodsHot,pageGoodsPrice,pageGoodsNew,pageGoodsShaidan;
    private ShopChildFragment allFragment;
    private PersonalPageShopShaiDanFragment hotFragment,priceFragment,newsFragment,shaidanFragment;
    private FragmentManager fragmentManager;
    private LinearLayout shopMoreAction;
    private View tabLine;
    private ImageView up,downIv;
    /**
     * Is 0 when the price tab is not active. Successive price-tab taps make it 1, which highlights
     * the up icon, then 2, which highlights the down icon.
     */
    private int priceType;

    /**
     * Forwards the call to the child for the current tab. A value outside 0 to 4 matches no case
     * and does nothing.
     */
    public void setPosition() {
        switch (current){
            case 0:
                allFragment.setPosition();
                break;
            case 1:
                hotFragment.setPosition();
                break;
            case 2:
                priceFragment.setPosition();
                break;
            case 3:
                newsFragment.setPosition();
                break;
            case 4:
                shaidanFragment.setPosition();
                break;
        }
    }

    /**
     * The info is also stored in mPersonalInfo because onCreateView creates a new all-tab child
     * when this instance has not been added. Call setId first, since both branches pass the stored
     * id on.
     */
    public void setUserInfo(PersonalPageUserInfo info){
        mPersonalInfo=info;
        if(allFragment == null){
            allFragment = new ShopChildFragment();
            allFragment.setId(id);
            allFragment.setUser(info);
        }else{
            allFragment.setId(id);
            allFragment.setUser(info);
        }
    }

    public void setId(String id){
        this.id=id;
    }

    public void setPriceType(int priceType){this.priceType = priceType;}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.personal_page_shop_fragment, null);
        tabLine = view.findViewById(R.id.tab_line);
        shopMoreAction = (LinearLayout) view.findViewById(R.id.shop_more_action);
        pageGoodsAll = (TextView) view.findViewById(R.id.page_goods_all);
        pageGoodsAll.setOnClickListener(this);
        pageGoodsHot = (TextView) view.findViewById(R.id.page_goods_hot);
        pageGoodsHot.setOnClickListener(this);
        pageGoodsPrice = (TextView) view.findViewById(R.id.page_goods_price);
        pageGoodsPrice.setOnClickListener(this);
        pageGoodsNew = (TextView) view.findViewById(R.id.page_goods_new);
        pageGoodsNew.setOnClickListener(this);
        pageGoodsShaidan = (TextView) view.findViewById(R.id.page_goods_shaidan);
        pageGoodsShaidan.setOnClickListener(this);
        up= (ImageView) view.findViewById(R.id.up_img);
        downIv= (ImageView) view.findViewById(R.id.down);
        // Uses the child manager so the tab fragments belong to this fragment and not to the
        // activity.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hides any children that already exist before the all tab is added or shown, so only it
        // is visible after the commit.
        hideFragment(fragmentTransaction);
        // A child created by setUserInfo but never attached fails isAdded and is replaced here. In
        // that case the replacement gets the current id and mPersonalInfo and is registered for
        // change callbacks.
        if(allFragment == null || !allFragment.isAdded()){
            allFragment = new ShopChildFragment();
            allFragment.setId(id);
            allFragment.setUser(mPersonalInfo);
            allFragment.setChange(this);
            fragmentTransaction.add(R.id.content, allFragment);
            pageGoodsAll.setTextColor(getResources().getColor(R.color.common_rose_red));
            pageGoodsHot.setTextColor(getResources().getColor(R.color.common_gray_light_n));
            pageGoodsPrice.setTextColor(getResources().getColor(R.color.common_gray_light_n));
            pageGoodsNew.setTextColor(getResources().getColor(R.color.common_gray_light_n));
            pageGoodsShaidan.setTextColor(getResources().getColor(R.color.common_gray_light_n));
        }else{
            // On a view rebuilt while the child is still attached, the child is shown again and
            // the selection state returns to the all tab.
            fragmentTransaction.show(allFragment);
            current=0;
            priceType = 0;
        }
        // Unlike commit, this does not throw if the host state is already saved. A change made
        // then can be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        return view;
    }

    /**
     * Touches views set in onCreateView, so it must not be called before the view is created.
     */
    public void isShow(boolean isShow){
        if(isShow){
            tabLine.setVisibility(View.VISIBLE);
            shopMoreAction.setVisibility(View.VISIBLE);
        }else{
            tabLine.setVisibility(View.GONE);
            shopMoreAction.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // One transaction per click. All existing children are hidden, the chosen one is added or
        // shown, and a single commit at the end applies it.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (v.getId()){
            case R.id.page_goods_all:
                current=0;
                if(allFragment == null){
                    allFragment = new ShopChildFragment();
                    allFragment.setId(id);
                    allFragment.setUser(mPersonalInfo);
                    allFragment.setChange(this);
                    fragmentTransaction.add(R.id.content, allFragment);
                }else{
                    // A reused child gets setPosition before it is shown again. Only a newly
                    // created child skips this call.
                    allFragment.setPosition();
                    fragmentTransaction.show(allFragment);
                }
                priceType = 0;
                up.setBackgroundResource(R.drawable.auth_pro_price_up_n);
                downIv.setBackgroundResource(R.drawable.auth_pro_price_down_n);
                pageGoodsAll.setTextColor(getResources().getColor(R.color.common_rose_red));
                pageGoodsHot.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsPrice.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsNew.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsShaidan.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                break;
            case R.id.page_goods_hot:
                current=1;
                if(hotFragment ==null){
                    hotFragment =new PersonalPageShopShaiDanFragment();
                    // The first argument matches the tab index stored in current: 1 here, then 2,
                    // 3 and 4 for the other tabs.
                    hotFragment.setUserId(1,id);
                    hotFragment.setChange(this);
                    fragmentTransaction.add(R.id.content, hotFragment);
                }else{
                    hotFragment.setPosition();
                    fragmentTransaction.show(hotFragment);
                }
                priceType = 0;
                up.setBackgroundResource(R.drawable.auth_pro_price_up_n);
                downIv.setBackgroundResource(R.drawable.auth_pro_price_down_n);
                pageGoodsHot.setTextColor(getResources().getColor(R.color.common_rose_red));
                pageGoodsAll.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsPrice.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsNew.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsShaidan.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                break;
            case R.id.page_goods_price:
                current=2;

                // Unlike the other tabs, the price child gets its user id, price type and callback
                // below on every tap, including the first, because the sort order changes per tap.
                if(priceFragment ==null){
                    priceFragment =new PersonalPageShopShaiDanFragment();
                    fragmentTransaction.add(R.id.content, priceFragment);
                }else{
                    priceFragment.setPosition();
                    fragmentTransaction.show(priceFragment);
                }
                // Each tap on the price tab flips the sort order between 1 and 2
                if(priceType == 1){
                    priceType = 2;
                    up.setBackgroundResource(R.drawable.auth_pro_price_up_n);
                    downIv.setBackgroundResource(R.drawable.auth_pro_price_down_p);
                }else{
                    up.setBackgroundResource(R.drawable.auth_pro_price_up_p);
                    downIv.setBackgroundResource(R.drawable.auth_pro_price_down_n);
                    priceType = 1;
                }
                // These calls run right away on the child object. The add or show queued in the
                // transaction takes effect only at the commit below.
                priceFragment.setPriceType(priceType);
                priceFragment.setUserId(2,id);
                priceFragment.setChange(this);
                pageGoodsPrice.setTextColor(getResources().getColor(R.color.common_rose_red));
                pageGoodsAll.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsHot.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsNew.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsShaidan.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                break;
            case R.id.page_goods_new:
                current=3;

                if(newsFragment ==null){
                    newsFragment =new PersonalPageShopShaiDanFragment();
                    newsFragment.setUserId(3,id);
                    newsFragment.setChange(this);
                    fragmentTransaction.add(R.id.content, newsFragment);
                }else{
                    newsFragment.setPosition();
                    fragmentTransaction.show(newsFragment);
                }
                // Resetting to 0 means the next price-tab tap starts again at 1 and does not
                // continue the earlier order.
                priceType = 0;
                up.setBackgroundResource(R.drawable.auth_pro_price_up_n);
                downIv.setBackgroundResource(R.drawable.auth_pro_price_down_n);
                pageGoodsNew.setTextColor(getResources().getColor(R.color.common_rose_red));
                pageGoodsAll.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsHot.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsPrice.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsShaidan.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                break;
            case R.id.page_goods_shaidan:
                current=4;

                if(shaidanFragment ==null){
                    shaidanFragment =new PersonalPageShopShaiDanFragment();
                    shaidanFragment.setUserId(4,id);
                    shaidanFragment.setChange(this);
                    fragmentTransaction.add(R.id.content, shaidanFragment);
                }else{
                    shaidanFragment.setPosition();
                    fragmentTransaction.show(shaidanFragment);
                }
                priceType = 0;
                up.setBackgroundResource(R.drawable.auth_pro_price_up_n);
                downIv.setBackgroundResource(R.drawable.auth_pro_price_down_n);
                pageGoodsShaidan.setTextColor(getResources().getColor(R.color.common_rose_red));
                pageGoodsAll.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsHot.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsPrice.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                pageGoodsNew.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                break;

        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Skips tabs that were never created, so only children already in the manager are hidden.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction){
       if(allFragment != null)
           fragmentTransaction.hide(allFragment);
       if(hotFragment != null)
               fragmentTransaction.hide(hotFragment);
       if(priceFragment != null)
               fragmentTransaction.hide(priceFragment);
       if(newsFragment != null)
           fragmentTransaction.hide(newsFragment);
       if(shaidanFragment != null)
            fragmentTransaction.hide(shaidanFragment);
    }

    @Override
    public boolean canScrollUp() {
        // Returns the last value a child reported through change, or false if none has reported.
        return mCanScrollUp;
    }

    @Override
    public void change(boolean result) {
        mCanScrollUp = result;
    }
}
