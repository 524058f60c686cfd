/*
 * Shows a two-pane category browser with parent entries in one list and grouped sub-categories in
 * the other. initDatas requests the parent menu. Its response fills the parent adapter, marks the
 * first entry selected and builds the sub-list for it from the recommended details. Tapping a
 * parent row either reuses a sub-list already built for that position or requests one, and
 * onResponse stores each built list in the shared lists cache at that position. userData tells the
 * two responses apart: -1 for the parent menu, otherwise the tapped position.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.CategoryNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.CategorySecondVO;
import com.tordevan.android.jiemi.data.domain.bizentity.CategoryThreeVO;
import com.tordevan.android.jiemi.data.domain.bizentity.CategoryVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GetCategoryVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCategoryParentHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCategoryParentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCategoryParentResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCategorySecondHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCategorySecondReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCategorySecondResp;
import com.tordevan.android.jiemi.ui.adapter.CategoryParentAdapter;
import com.tordevan.android.jiemi.ui.adapter.CategorySecondAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity {

    /**
     * Cache of built sub-lists with one slot per parent menu entry, in menu order; a null slot
     * means that entry's sub-list has not been loaded yet.
     */
    List<List<CategoryNewVO>> lists;
    int picWidth;
    int picHeight;
    /**
     * Created only when the parent-menu response arrives, so the item click listener depends on
     * that response having been handled first.
     */
    private CategoryParentAdapter categoryParentAdapter;
    /**
     * Replaced by a new adapter on each loaded response; a tap on an already cached parent entry
     * updates this adapter's list instead.
     */
    private CategorySecondAdapter categorySecondAdapter;

    private ListView parentCategoryList;
    private ListView subCategoryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_category);
    }

    @Override
    protected void initTop() {
        super.initTop();
        enableBack(true);
        enableNormalTitle(getString(R.string.label_n));
    }

    @Override
    protected void initViews() {
        super.initViews();
        parentCategoryList = (ListView) findViewById(R.id.parent_category_list);
        subCategoryList = (ListView) findViewById(R.id.sub_category_list);

        parentCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Moves the selection highlight in the parent list before any sub-list is shown.
                categoryParentAdapter.update(position);
                // A non-null slot means this position was already built, either by an earlier tap
                // or, for position 0, from the recommended details, so no request is sent.
                if (lists.get(position) != null) {

                    categorySecondAdapter.updateList(lists.get(position));

                } else {
                    CategoryVO categoryVO = categoryParentAdapter.getItem(position);
                    // The request carries the tapped entry's id and type, and the handler gets the
                    // position as userData so onResponse can store the result back in the same
                    // slot.
                    GetCategorySecondReq getCategoryParentReq = new GetCategorySecondReq(categoryVO.getId(), categoryVO.getType());
                    HttpLoader.getDefault(CategoryActivity.this).getCategorySecond(getCategoryParentReq, new GetCategorySecondHandler(CategoryActivity.this, position));
                }

            }
        });

    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // userData -1 marks this as the parent-menu request, which keeps it apart from sub-list
        // requests whose userData is a position of 0 or more.
        GetCategoryParentReq getCategoryParentReq = new GetCategoryParentReq();
        HttpLoader.getDefault(this).getCategoryParent(getCategoryParentReq, new GetCategoryParentHandler(this, -1));
    }

    /**
     * Both branches show a wait dialog on start and cancel it on every end state. On RESPONSE_DONE
     * they also show a toast with the server's extra info, and any other code goes to the
     * superclass.
     */
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // Both handlers created in this class pass an int here, and it is unboxed to pick the
        // branch.
        int type = (Integer) userData;
        if (type == -1) {
            switch (code) {
                case RESPONSE_START: // request started
                    DialogUtil.showWaitDialog(this);
                    break;
                case RESPONSE_SUCCESS: // result received
                    DialogUtil.cancelWaitDialog();
                    GetCategoryVO getCategoryVO = ((GetCategoryParentResp) jsonObject).getData();
                    if (getCategoryVO != null) {
                        if (getCategoryVO.getMenu() != null) {
                            if (getCategoryVO.getMenu().size() > 0) {
                                // The first parent entry starts selected, matching the recommended
                                // rows that fill sub-list slot 0 below.
                                getCategoryVO.getMenu().get(0).setSelect(true);
                            }
                            // One null slot per parent entry keeps lists.get(position) in range on
                            // a tap and reports each entry as not loaded yet.
                            lists = new ArrayList<List<CategoryNewVO>>();
                            for (int j = 0; j < getCategoryVO.getMenu().size(); j++) {
                                lists.add(null);
                            }
                            categoryParentAdapter = new CategoryParentAdapter(this, getCategoryVO.getMenu());
                            parentCategoryList.setAdapter(categoryParentAdapter);
                        }
                        if (getCategoryVO.getRecommondDetail() != null) {
                            if (getCategoryVO.getRecommondDetail().getClassify() != null) {
                                List<CategoryNewVO> categoryNewVOs = new ArrayList<>();
                                // Each second-level group becomes a header row (ctype 1, name
                                // only), followed by rows of up to three sub-items (ctype 3).
                                for (CategorySecondVO categorySecondVO : getCategoryVO.getRecommondDetail().getClassify()) {
                                    CategoryNewVO categoryNewVO = new CategoryNewVO();
                                    categoryNewVO.setCtype(1);
                                    CategoryVO categoryVO = new CategoryVO();
                                    categoryVO.setName(categorySecondVO.getName());
                                    categoryNewVO.setCategoryVO(categoryVO);
                                    categoryNewVOs.add(categoryNewVO);
                                    CategoryThreeVO categoryThreeVO = new CategoryThreeVO();
                                    // A new row starts at each index divisible by 3. The row is
                                    // added once it holds three items, or at the last index if it
                                    // is partial. With 5 subs, indices 0-2 form a full row added
                                    // at 2, and 3-4 form a row added at 4 with its third slot left
                                    // empty.
                                    for (int i = 0; i < categorySecondVO.getSubs().size(); i++) {
                                        if (i % 3 == 0) {
                                            categoryThreeVO = new CategoryThreeVO();
                                            categoryNewVO = new CategoryNewVO();
                                            categoryNewVO.setCtype(3);
                                            categoryThreeVO.setCategoryVOone(categorySecondVO.getSubs().get(i));
                                            categoryNewVO.setCategoryThreeVO(categoryThreeVO);
                                            if (i == categorySecondVO.getSubs().size() - 1) {
                                                categoryNewVOs.add(categoryNewVO);
                                            }
                                        }
                                        if (i % 3 == 1) {
                                            categoryThreeVO.setCategoryVOtwo(categorySecondVO.getSubs().get(i));
                                            if (i == categorySecondVO.getSubs().size() - 1) {
                                                categoryNewVOs.add(categoryNewVO);
                                            }
                                        }
                                        if (i % 3 == 2) {
                                            categoryThreeVO.setCategoryVOthree(categorySecondVO.getSubs().get(i));
                                            categoryNewVOs.add(categoryNewVO);
                                        }
                                    }
                                }
                                // Caches the recommended rows as the sub-list of the first parent
                                // entry, so a later tap on it needs no request; skipped when the
                                // menu was missing or empty.
                                if (lists != null && !lists.isEmpty()) {
                                    lists.set(0, categoryNewVOs);
                                }
                                // A fresh adapter replaces any earlier one instead of updating it.
                                categorySecondAdapter = new CategorySecondAdapter(this, categoryNewVOs, picWidth, picHeight);
                                subCategoryList.setAdapter(categorySecondAdapter);
                            }

                        }
                    }

                    break;
                case RESPONSE_DONE: // error response
                    DialogUtil.cancelWaitDialog();
                    // Stays an empty string when the response is not a BaseResponse.
                    String errorStr = "";
                    if (jsonObject instanceof BaseResponse) {
                        errorStr = ((BaseResponse) jsonObject).getMoreInfo();
                    }
                    JMiUtil.toast(this, R.string.order_confirm_order_failure, errorStr);
                    break;
                // Failure and error codes only close the dialog and show nothing to the user.
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    break;

                default:
                    super.onResponse(code, jsonObject, userData);
                    break;
            }
        } else {
            // Sub-list response; here type is the parent position that was tapped.
            switch (code) {
                case RESPONSE_START: // request started
                    DialogUtil.showWaitDialog(this);
                    break;
                case RESPONSE_SUCCESS: // result received
                    DialogUtil.cancelWaitDialog();
                    // The data is a plain list of second-level groups, with no recommended-details
                    // wrapper like the one in the parent-menu response.
                    List<CategorySecondVO> res = ((GetCategorySecondResp) jsonObject).getData();
                    if (res != null) {
                        List<CategoryNewVO> categoryNewVOs = new ArrayList<>();
                        for (CategorySecondVO categorySecondVO : res) {
                            CategoryNewVO categoryNewVO = new CategoryNewVO();
                            categoryNewVO.setCtype(1);
                            CategoryVO categoryVO = new CategoryVO();
                            categoryVO.setName(categorySecondVO.getName());
                            categoryNewVO.setCategoryVO(categoryVO);
                            categoryNewVOs.add(categoryNewVO);
                            CategoryThreeVO categoryThreeVO = new CategoryThreeVO();
                            for (int i = 0; i < categorySecondVO.getSubs().size(); i++) {
                                if (i % 3 == 0) {
                                    categoryThreeVO = new CategoryThreeVO();
                                    categoryNewVO = new CategoryNewVO();
                                    categoryNewVO.setCtype(3);
                                    // A type 3 item at the start of a row turns the whole row into
                                    // ctype 5 instead of 3; the second and third items don't
                                    // change the row's ctype.
                                    if (categorySecondVO.getSubs().get(i).getType() == 3) {
                                        categoryNewVO.setCtype(5);
                                    }
                                    categoryThreeVO.setCategoryVOone(categorySecondVO.getSubs().get(i));
                                    categoryNewVO.setCategoryThreeVO(categoryThreeVO);
                                    if (i == categorySecondVO.getSubs().size() - 1) {
                                        categoryNewVOs.add(categoryNewVO);
                                    }
                                }
                                if (i % 3 == 1) {
                                    categoryThreeVO.setCategoryVOtwo(categorySecondVO.getSubs().get(i));
                                    if (i == categorySecondVO.getSubs().size() - 1) {
                                        categoryNewVOs.add(categoryNewVO);
                                    }
                                }
                                if (i % 3 == 2) {
                                    categoryThreeVO.setCategoryVOthree(categorySecondVO.getSubs().get(i));
                                    categoryNewVOs.add(categoryNewVO);
                                }
                            }
                            // After the subs rows, the group's sub list is laid out three per row
                            // in the same way, but as ctype 4 rows. One group can therefore yield
                            // a header, then ctype 3 or 5 rows, then ctype 4 rows.
                            for (int i = 0; i < categorySecondVO.getSub().size(); i++) {
                                if (i % 3 == 0) {
                                    categoryThreeVO = new CategoryThreeVO();
                                    categoryNewVO = new CategoryNewVO();
                                    categoryNewVO.setCtype(4);
                                    categoryThreeVO.setCategoryVOone(categorySecondVO.getSub().get(i));
                                    categoryNewVO.setCategoryThreeVO(categoryThreeVO);
                                    if (i == categorySecondVO.getSub().size() - 1) {
                                        categoryNewVOs.add(categoryNewVO);
                                    }
                                }
                                if (i % 3 == 1) {
                                    categoryThreeVO.setCategoryVOtwo(categorySecondVO.getSub().get(i));
                                    if (i == categorySecondVO.getSub().size() - 1) {
                                        categoryNewVOs.add(categoryNewVO);
                                    }
                                }
                                if (i % 3 == 2) {
                                    categoryThreeVO.setCategoryVOthree(categorySecondVO.getSub().get(i));
                                    categoryNewVOs.add(categoryNewVO);
                                }
                            }
                        }
                        // Stores the result in the tapped entry's slot, so later taps on that
                        // entry skip the request.
                        lists.set(type, categoryNewVOs);
                        categorySecondAdapter = new CategorySecondAdapter(this, categoryNewVOs, picWidth, picHeight);
                        subCategoryList.setAdapter(categorySecondAdapter);
                    }

                    break;
                case RESPONSE_DONE: // error response
                    DialogUtil.cancelWaitDialog();
                    String errorStr = "";
                    if (jsonObject instanceof BaseResponse) {
                        errorStr = ((BaseResponse) jsonObject).getMoreInfo();
                    }
                    JMiUtil.toast(this, R.string.order_confirm_order_failure, errorStr);
                    break;
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    break;

                default:
                    super.onResponse(code, jsonObject, userData);
                    break;
            }
        }
    }

}
