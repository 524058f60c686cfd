/*
 * Shows bank cards as list rows, each with a masked account number, a check mark and an edit link,
 * and keeps the selected card's details for callers to read. The two-argument constructor and
 * addItemAndGetDefaultData preselect the first card through getDefaultData. Tapping a row's root
 * makes that card the selection, resets the checked flag of every card and redraws. The selection
 * lives in plain fields that the getters return, so those fields stay null until a list with a
 * card is supplied or a row is tapped.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.BankCardVO;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardAdapter extends AbstractAdapter {

    /**
     * Leaves the list null, so getCount reports zero until addItem, addItemAndGetDefaultData or
     * updateList creates it.
     */
    public MyBankCardAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later add or update calls change
     * that same list, and preselects its first card.
     */
    public MyBankCardAdapter(Context context, List<BankCardVO> list) {
        this.mContext = context;
        mListData = list;
        getDefaultData();
    }

    /**
     * Marks the first card checked and copies its details into the selection fields; a null or
     * empty list changes nothing. Other cards' checked flags are left as they are.
     */
    private void getDefaultData() {
        if (mListData != null && !mListData.isEmpty()) {
            BankCardVO bankCardVO = mListData.get(0);
            bankCardVO.setChecked(true);
            // The label is bank name, a hyphen, then the masked number, e.g. the bank name, "-",
            // the snail_number text and "1234"; string concatenation never yields null, so
            // nullToEmpty returns it unchanged.
            mSelectedDrawTo = StringUtil.nullToEmpty(bankCardVO.getBankName() + "-"
                + getSnailNumber(bankCardVO));
            mSelectedAccountNumber = bankCardVO.getAccountNumber();
            mSelectedBankName = bankCardVO.getBankName();

            mOpeningBank = bankCardVO.getOpeningBank();
            mProvince = bankCardVO.getProvince();
            mCity = bankCardVO.getCity();
        }
    }

    public String getSelectedDrawTo() {
        return mSelectedDrawTo;
    }

    public String getSelectedAccountNumber() {
        return mSelectedAccountNumber;
    }

    public String getSelectedBankName() {
        return mSelectedBankName;
    }

    @Override
    public int getCount() {
        return (mListData != null) ? mListData.size() : 0;
    }

    @Override
    public BankCardVO getItem(int position) {
        // Returns null only for a null or empty list; any other out-of-range position still throws
        // from List.get.
        return (mListData != null && mListData.size() > 0) ? mListData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends the card, then reruns getDefaultData so the selection fields point at the first
     * card, which also covers a list that was empty before.
     */
    public void addItemAndGetDefaultData(BankCardVO item) {
        if (mListData == null) {
            mListData = new ArrayList<BankCardVO>();
        }
        if (item != null) {
            mListData.add(item);
            mListData.get(0).setChecked(true);
            notifyDataSetChanged();
            getDefaultData();
        }
    }

    /**
     * Same as addItemAndGetDefaultData but leaves the selection fields unchanged.
     */
    public void addItem(BankCardVO item) {
        if (mListData == null) {
            mListData = new ArrayList<BankCardVO>();
        }
        if (item != null) {
            mListData.add(item);
            mListData.get(0).setChecked(true);
            notifyDataSetChanged();
        }
    }

    public void updateItem(BankCardVO bankCardVo) {
        if (mListData == null) {
            mListData = new ArrayList<BankCardVO>();
        }
        // Cards are matched by id, calling equals on the incoming card's id. Only the first match
        // is replaced, and nothing is redrawn when no id matches.
        if (bankCardVo != null && mListData != null && !mListData.isEmpty()) {
            for (int i = 0; i < mListData.size(); i++) {
                BankCardVO item = mListData.get(i);
                if (bankCardVo.getId().equals(item.getId())) {
                    mListData.set(i, bankCardVo);
                    notifyDataSetChanged();
                    return;
                }
            }

        }
    }

    /**
     * Keeps only the last four characters of a non-blank account number of four or more
     * characters; shorter or blank ones are used whole, e.g. "6222001234" gives the snail_number
     * text followed by "1234".
     */
    private String getSnailNumber(BankCardVO bankCardVO) {
        String accountNumber = bankCardVO.getAccountNumber();
        if (StringUtil.isNotBlank(accountNumber) && accountNumber.length() >= 4) {
            accountNumber = accountNumber.substring(accountNumber.length() - 4);
        }
        return mContext.getString(R.string.snail_number)
            + accountNumber;
    }

    public List<BankCardVO> getBankListData() {
        return mListData;
    }

    /**
     * Copies the given cards into the adapter's list; a null argument keeps the current cards. The
     * selection fields are not recomputed here.
     */
    public void updateList(List<BankCardVO> bankListData) {
        if (mListData == null) {
            mListData = new ArrayList<BankCardVO>();
        }
        if (bankListData != null) {
            mListData.clear();
            mListData.addAll(bankListData);
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        LinearLayout llItemRoot;
        TextView tvDwBankName;
        TextView tvDwSnailNumber;
        TextView tvDwEdit;
        ImageView checked;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final BankCardVO cardVO = getItem(position);
        LogUtil.i(tag, "getView position:" + position + " cardVO:" + cardVO);
        ViewHolder hodlerView = null;
        // A new row is inflated once and its child views cached in a ViewHolder set as the tag; a
        // recycled row reuses the cached holder.
        if (convertView == null) {
            hodlerView = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.activity_dm_listview_item, null);
            hodlerView.llItemRoot = (LinearLayout) convertView
                .findViewById(R.id.ll_dm_bankcard_item_root);
            hodlerView.tvDwBankName = (TextView) convertView.findViewById(R.id.tv_dw_bankName);
            hodlerView.tvDwSnailNumber = (TextView) convertView.findViewById(R.id.tv_dw_snail_number);
            hodlerView.tvDwEdit = (TextView) convertView.findViewById(R.id.tv_dw_edit);
            hodlerView.checked = (ImageView) convertView.findViewById(R.id.dm_lv_item_check);
            convertView.setTag(hodlerView);
        } else {
            hodlerView = (ViewHolder) convertView.getTag();
        }
        hodlerView.tvDwBankName.setText(cardVO.getBankName() + " : ");
        String accountNumber = cardVO.getAccountNumber();
        // Same four-character masking as getSnailNumber, done inline.
        if (StringUtil.isNotBlank(accountNumber) && accountNumber.length() >= 4) {
            accountNumber = accountNumber.substring(accountNumber.length() - 4);
        }
        hodlerView.tvDwSnailNumber.setText(mContext.getString(R.string.snail_number) + accountNumber);
        // The listener captures this row's position, so each bind installs a fresh listener on a
        // recycled row.
        hodlerView.llItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListData == null || mListData.isEmpty()) {
                    return;
                }
                // Walks the whole list so the tapped card ends up checked and every other card
                // unchecked; notifyDataSetChanged then redraws all check marks.
                for (int i = 0; i < mListData.size(); i++) {
                    BankCardVO item = mListData.get(i);
                    if (i == position) {
                        mSelectedDrawTo = StringUtil.nullToEmpty(item.getBankName() + "-"
                            + getSnailNumber(item));
                        mSelectedAccountNumber = item.getAccountNumber();
                        mSelectedBankName = item.getBankName();
                        mOpeningBank = item.getOpeningBank();
                        mProvince = item.getProvince();
                        mCity = item.getCity();
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                }
                notifyDataSetChanged();
            }
        });
        hodlerView.tvDwEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 154: request code for editing an existing bank card
                IntentManager.goAddBankCardActivity(mContext, 154,
                    cardVO, true);
            }
        });
        // INVISIBLE keeps the icon's space in the layout, so checking a card does not shift the
        // row's contents.
        if (cardVO.isChecked()) {
            hodlerView.checked.setVisibility(ImageView.VISIBLE);
        } else {
            hodlerView.checked.setVisibility(ImageView.INVISIBLE);
        }

        return convertView;
    }

    /**
     * The displayed cards; null until a constructor or an add or update method supplies a list.
     */
    private List<BankCardVO> mListData;
    /**
     * This and the selection fields below are filled by getDefaultData or a row tap and stay null
     * until then.
     */
    private String mSelectedDrawTo;
    private String mSelectedAccountNumber;
    private String mSelectedBankName;
    private Context mContext;
    private String mOpeningBank;
    private String mProvince;
    private String mCity;

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getOpeningBank() {
        return mOpeningBank;
    }

}
