/*
 * Sets up the category-choice screen with a back button and its layout, and looks up the parent
 * and sub category list views in initViews. Creation, layout, view and data setup otherwise defer
 * to BaseActivity.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;

public class ChoiceCategoryActivity extends BaseActivity {

    /**
     * Left and right lists for parent categories and their sub-categories, looked up from the
     * layout in initViews.
     */
    private ListView parentCategoryList, subCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_choice_category);

    }

    @Override
    protected void initTop() {
        super.initTop();
        enableBack(true);
    }

    @Override
    protected void initViews() {
        super.initViews();
        parentCategoryList = (ListView) this.findViewById(R.id.parent_category_list);
        subCategoryList = (ListView) this.findViewById(R.id.sub_category_list);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }
}
