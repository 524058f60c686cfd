/*
 * Lets the user pick red packages from a grid for an order worth totalPrice. The selection state
 * lives on the RedPackageVO items themselves, which the adapter draws. onItemClick toggles them
 * under the rules below and then calls the listener, and the confirm button calls the listener
 * again before dismissing. The static redPageType holds the promotion type of the current choice,
 * with 3 meaning none, and is shared by all instances; the constructor and changePrice reset it to
 * 3.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;
import com.tordevan.android.jiemi.ui.adapter.RedPackageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChooseRedPackageDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    public interface onRedPackageSelectedListener {
        public void onRedPackageSelected();

        public void onRedPackageDialogClose();
    }

    private Context mContext;
    private String tag = "ChooseRedPackageDialog";
    private Button mBtnConfirm;
    private GridView mGvRedPackageList;
    private List<RedPackageVO> mRedPackagelist;
    private RedPackageAdapter mAdapter;
    private onRedPackageSelectedListener monRedPackageSelectedListener;
    public static int redPageType = 3;
    public double totalPrice;
    /**
     * Counts clicks that toggled an item; once it passes 1, every later toggle first clears all
     * selections.
     */
    public int redPageCount = 0;
    
    public ChooseRedPackageDialog(Context context, List<RedPackageVO> redPackagelist, double money) {
        super(context, R.style.SelectPeriodDialog);
        mContext = context;
        mRedPackagelist = redPackagelist;
        totalPrice = money;
        redPageType = 3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_redpackage);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mGvRedPackageList = (GridView) findViewById(R.id.gv_red_package);

        mAdapter = new RedPackageAdapter(mContext, mRedPackagelist);
        mAdapter.setJustShowAmount(true);
        mGvRedPackageList.setAdapter(mAdapter);

        mBtnConfirm.setOnClickListener(this);
        mGvRedPackageList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterViews, View view, int position, long id) {

        RedPackageVO item = mAdapter.getItem(position);
        if (item != null) {
            boolean isSelected = item.isSelected();
            // True only when the click tries to select a type-2 package whose minimum amount is
            // above totalPrice. For example, with totalPrice 100 and minAmount 150 the click
            // changes no state, though the adapter is still refreshed and the listener still
            // called.
            boolean ignored = !isSelected && item.getPromotionType() == 2 && item.getMinAmount().doubleValue() > totalPrice;


            if (!ignored && redPageType != item.getPromotionType()) {//重置红包对象 只有一个会被选中
                for (RedPackageVO redpackage : mRedPackagelist) {
                    redpackage.setSelected(false);
                }
            }
            if (!ignored)
                redPageType = item.getPromotionType();
            if (isSelected)//若已经被选中，则此次点击为取消选择状态
                redPageType = 3;

            // Type-2 selections and ignored clicks fall to the else branch, which toggles only
            // when minAmount is at most totalPrice. Example: with totalPrice 100 and an unselected
            // type-2 item with minAmount 50, redPageType becomes 2, the else branch sees 50 <=
            // 100, counts the click and selects the item. A deselecting click sets redPageType to
            // 3 and takes this branch, so the item goes back to unselected.
            if (redPageType != 2 && !ignored) {
                redPageCount++;
                // On the first counted click, other selections are kept, apart from any cleared
                // above on a type change.
                if (redPageCount > 1) {
                    for (int i = 0; i < mRedPackagelist.size(); i++) {
                        if (mRedPackagelist.get(i).isSelected()) {
                            mRedPackagelist.get(i).setSelected(false);
                        }
                    }
                    item.setSelected(!isSelected);
                } else {
                    item.setSelected(!isSelected);
                }

            } else {
                if (mRedPackagelist.get(position).getMinAmount().doubleValue() <= totalPrice) {
                    redPageCount++;
                    if (redPageCount > 1) {
                        for (int i = 0; i < mRedPackagelist.size(); i++) {
                            if (mRedPackagelist.get(i).isSelected()) {
                                mRedPackagelist.get(i).setSelected(false);
                            }
                        }
                        item.setSelected(!isSelected);
                    } else {
                        item.setSelected(!isSelected);
                    }
                }
            }


            mAdapter.notifyDataSetChanged();
            if (monRedPackageSelectedListener != null) {
                monRedPackageSelectedListener.onRedPackageSelected();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (monRedPackageSelectedListener != null) {
                    monRedPackageSelectedListener.onRedPackageSelected();
                }
                dismiss();
                break;
        }
    }

    private void selectAll() {
        List<RedPackageVO> mDatas = mAdapter.getDatas();
        for (RedPackageVO redPackage : mDatas) {
            redPackage.setSelected(true);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnRedPackageSelectedListener(onRedPackageSelectedListener onRedPackageSelectedListener) {
        this.monRedPackageSelectedListener = onRedPackageSelectedListener;
    }

    /*
    *修改订单总价。
    * 清空以前的红包列表mRedPackageList
    * 重新更新新的红包列表 mRedPackageList
    */
    public void changePrice(double money, List<RedPackageVO> tobeChangedRedPackList) {
        // Needs onCreate to have run, since mAdapter is created there; the count and type are
        // reset so the new list starts with no remembered choice.
        totalPrice = money;
        redPageType = 3;
        redPageCount = 0;
        mRedPackagelist = new ArrayList<RedPackageVO>();
        mRedPackagelist = tobeChangedRedPackList;
        mAdapter.update(mRedPackagelist);
        mAdapter.notifyDataSetChanged();

    }

}
