/*
 * Shows a paged list of activity records fetched through HttpLoader and lets the user open a
 * record's details or, when type is 0, stop the record after a confirmation. onResume, update and
 * notifyChange all reset page to 0 and request the first page, while onLoadMore requests the
 * stored page. onResponse replaces or appends the adapter contents and advances page only when a
 * non-empty page arrives. List requests are tagged with userData 0 and delete requests with 1, so
 * one callback handles both, and a successful delete triggers update. The popup field is shared
 * between the item click handler and the nested click listeners, which each dismiss it after
 * acting.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.ActiveRecordVo;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.ActiveRecordShowHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ActiveRecordShowReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ActiveRecordShowResp;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteActiveRecordHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteActiveRecordReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteActiveRecordResp;
import com.tordevan.android.jiemi.ui.adapter.FreeMailActiveListAdapter;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.StoreCouponsShowPopupWindow;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.PLA_AdapterView;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

public class FreeMailActiveListFragment extends Fragment implements HttpResponseListener,FreeMailActiveListAdapter.NotifyChange{

    /**
     * Selects which records the server returns and which popup actions an item offers. Type 0 adds
     * a stop action. The value is written to the bundle on save and read back in onCreate, because
     * a recreated fragment is built with the no-argument constructor.
     */
    private int type;
    private XListView mListView;
    private FreeMailActiveListAdapter activeRecordAdapter;
    /**
     * Next page index to request. It is reset to 0 for a full reload and incremented after each
     * non-empty page, and onResponse also uses it to choose between replacing and appending.
     */
    private int page = 0;
    private RelativeLayout recordNull;
    private ImageView addIv;

    private ConfirmDialog confirmDialog;
    /**
     * Most recently shown popup. The nested click listeners read it to dismiss it after acting,
     * and each item click replaces it with a new one.
     */
    StoreCouponsShowPopupWindow couponsShowPopupWindow;

    public static final int ACTIVE_RECORD_SHOW = 1;

    public FreeMailActiveListFragment() {
    }

    public FreeMailActiveListFragment(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current value when the key is absent.
            type = savedInstanceState.getInt("type", type);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent, so the layout's root layout params are not resolved against
        // the container.
        View rootView = inflater.inflate(R.layout.free_mail_active_fragment, null);
        setupView(rootView);
        return rootView;
    }

    private void setupView(View rootView) {
        mListView = (XListView) rootView.findViewById(R.id.record_listview);
        recordNull = (RelativeLayout) rootView.findViewById(R.id.record_null);

        addIv = (ImageView) rootView.findViewById(R.id.add);
        // The adapter gets this fragment as its NotifyChange callback, so any change it reports
        // calls notifyChange and reloads from page 0.
        activeRecordAdapter = new FreeMailActiveListAdapter(getActivity(), this, type);
        mListView.setAdapter(activeRecordAdapter);
        // Only load-more paging is used, and onRefresh is empty, so pull-to-refresh stays off.
        mListView.setPullRefreshEnable(false);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(mListViewListener);

        addIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                IntentManager.goSetFreeMailActionActivity(getActivity());
            }
        });

        recordNull.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentManager.goSetFreeMailActionActivity(getActivity());
            }
        });
        mListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is shifted down by one before lookup, so the row at
                // position 1 reads adapter item 0.
                final ActiveRecordVo activeRecordVo = activeRecordAdapter.getItem(position - 1);
                // List type 0 builds popup variant 1 with stop and detail actions. Any other type
                // builds variant 2 with details only, and its detail listeners get state 1 instead
                // of 0.
                if (type == 0) {
                    couponsShowPopupWindow = new StoreCouponsShowPopupWindow(getActivity(), 1);
                    couponsShowPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
                    couponsShowPopupWindow.addPopupMenu(R.id.stop_active, new DeleteClickListener(activeRecordVo.getId()));
                    // Record type 1 opens details through StoreCouponClick, which passes 1 as the
                    // last navigation argument. Every other record type goes through
                    // CheckAllGoodsClick, which passes 0.
                    if (activeRecordVo.getType() == 1) {
                        couponsShowPopupWindow.addPopupMenu(R.id.check_detial, new StoreCouponClick(activeRecordVo.getId(), 0));
                    } else {
                        couponsShowPopupWindow.addPopupMenu(R.id.check_detial, new CheckAllGoodsClick(activeRecordVo.getId(), 0));
                    }
                } else {
                    couponsShowPopupWindow = new StoreCouponsShowPopupWindow(getActivity(), 2);
                    couponsShowPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER_HORIZONTAL, 0, 0);
                    if (activeRecordVo.getType() == 1) {
                        couponsShowPopupWindow.addPopupMenu(R.id.check_detial, new StoreCouponClick(activeRecordVo.getId(), 1));
                    } else {
                        couponsShowPopupWindow.addPopupMenu(R.id.check_detial, new CheckAllGoodsClick(activeRecordVo.getId(), 1));
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from the add screen, opened by addIv or
        // recordNull, shows fresh data from page 0.
        page = 0;
        getActiveRecord(page);
    }

    public void setType(int type) {
        this.type = type;
    }

    private void getActiveRecord(int page) {
        // The handler is tagged with userData 0, so onResponse routes the result to the list
        // branch.
        HttpLoader.getDefault(getActivity()).getActiveRecordShow(new ActiveRecordShowReq(page, type,1), new ActiveRecordShowHandler(this, 0));
    }

    private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
            // Requests the stored page, which onResponse has already advanced past the last page
            // received.
            getActiveRecord(page);
        }
    };

    /**
     * Reloads from the first page. Also called after a successful delete.
     */
    public void update() {
        page = 0;
        getActiveRecord(page);
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData: 0 = record list request, 1 = delete request
        int what = 0;
        // A null userData stays 0 and is handled as a list response.
        if (userData != null) {
            what = (Integer) userData;
        }
        if (what == 0) {
            switch (code) {
                case RESPONSE_SUCCESS: {
                    ActiveRecordShowResp mActiveRecordShowResp = (ActiveRecordShowResp) jsonObject;
                    DialogUtil.cancelWaitDialog();
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    List<ActiveRecordVo> activeRecordVoVOs = mActiveRecordShowResp.getData();
                    if (activeRecordVoVOs != null && activeRecordVoVOs.size() > 0) {
                        // Page 0 replaces the adapter contents and swaps the empty view for the
                        // list. Later pages are appended.
                        if (page == 0) {
                            recordNull.setVisibility(View.GONE);
                            mListView.setVisibility(View.VISIBLE);
                            if (activeRecordAdapter == null) {
                                activeRecordAdapter = new FreeMailActiveListAdapter(getActivity(), this, what);
                            }
                            activeRecordAdapter.updateList(activeRecordVoVOs);
                        } else {
                            activeRecordAdapter.addList(activeRecordVoVOs);
                        }
                        // page advances only here. An empty or failed response leaves it
                        // unchanged, so the next load-more requests the same index again.
                        page++;
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                    } else {
                        // An empty first page shows the empty view. An empty later page leaves the
                        // list as it is and shows no message.
                        if (page == 0) {
                            recordNull.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                        return;
                    }
                }
                break;
                // DONE and FAIL share handling. The server's moreInfo is added only when the
                // payload is a BaseResponse; otherwise an empty string is passed.
                case RESPONSE_DONE:
                case RESPONSE_FAIL: {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.active_record_show_fail, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                }
                break;
                case RESPONSE_START:
                    // Shows the wait dialog that the other cases cancel.
                    DialogUtil.showWaitDialog(getActivity());
                    break;
                case RESPONSE_ERROR: {
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
                    return;
                }
                default:
                    return;
            }
        } else if (what == 1) {
            switch (code) {
                case RESPONSE_SUCCESS: {
                    DeleteActiveRecordResp deleteActiveRecordResp = (DeleteActiveRecordResp) jsonObject;
                    DialogUtil.cancelWaitDialog();
                    // Only a true result reloads the list. A false result leaves it unchanged and
                    // shows nothing.
                    boolean result = deleteActiveRecordResp.getData();
                    if (result) {
                        update();
                    }
                }
                break;
                // Unlike list responses, delete DONE and FAIL differ. DONE adds the server
                // message, while FAIL shows only the plain failure text.
                case RESPONSE_DONE: {
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.product_end_failure, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                }
                break;
                case RESPONSE_START:
                    DialogUtil.showWaitDialog(getActivity());
                    break;
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.product_end_failure);
                    break;
                case RESPONSE_ERROR: {
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.connect_failuer_toast);
                    return;
                }
                default:
                    return;
            }
        }
    }

    @Override
    public void notifyChange() {
        // Called back by the adapter. Like update, it resets paging and reloads the first page.
        page = 0;
        getActiveRecord(page);
    }

    /**
     * Opens the goods screen for one record with 0 as the last argument, then dismisses the shared
     * popup. state is 0 for list type 0 and 1 otherwise, as set in the item click handler.
     */
    class CheckAllGoodsClick implements OnClickListener {
        int state;
        String id;

        public CheckAllGoodsClick(String id, int state) {
            this.state = state;
            this.id = id;
        }

        @Override
        public void onClick(View arg0) {
            IntentManager.goActivitysOfGoodsActivity(getActivity(), 2, state, id, 0);
            if (couponsShowPopupWindow != null && couponsShowPopupWindow.isShowing()) {
                couponsShowPopupWindow.dismiss();
            }
        }
    }

    /**
     * Same flow as CheckAllGoodsClick, but passes 1 as the last argument to
     * goActivitysOfGoodsActivity.
     */
    class StoreCouponClick implements OnClickListener {
        String id;
        int state;

        public StoreCouponClick(String id, int state) {
            this.id = id;
            this.state = state;
        }

        @Override
        public void onClick(View arg0) {
            IntentManager.goActivitysOfGoodsActivity(getActivity(), 2, state, id, 1);
            if (couponsShowPopupWindow != null && couponsShowPopupWindow.isShowing()) {
                couponsShowPopupWindow.dismiss();
            }
        }
    }

    /**
     * Stops a record only after confirmation. The confirm button sends the delete request tagged
     * with userData 1, which onResponse routes to its delete branch.
     */
    class DeleteClickListener implements OnClickListener {
        String id;

        public DeleteClickListener(String id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // The dialog is kept in a field so both button listeners can cancel it.
            confirmDialog = new ConfirmDialog(getActivity(), new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    DeleteActiveRecordReq deleteActiveRecordReq = new DeleteActiveRecordReq(id, 1);
                    HttpLoader.getDefault(getActivity()).delActiveRecord(deleteActiveRecordReq, new DeleteActiveRecordHandler(FreeMailActiveListFragment.this, 1));
                    confirmDialog.cancel();
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    confirmDialog.cancel();
                }
            }, getString(R.string.stop_send_title));
            confirmDialog.show();
            // The popup is dismissed as soon as the dialog shows, so it is gone whether the user
            // confirms or cancels.
            if (couponsShowPopupWindow != null && couponsShowPopupWindow.isShowing()) {
                couponsShowPopupWindow.dismiss();
            }
        }
    }
}
