/*
 * Lets the user gather products for a parcel, either from a paged, swipeable history list or by
 * adding new ones, and sends the product list for one order. History loads through getProduct in
 * pages counted by currentPage, which restarts at 0 on first view, on pull-down and on
 * notifyChange. onResponse then replaces or appends the history adapter's items. The history
 * adapter reports selection counts through numChange and asks for reloads through notifyChange.
 * The Next button passes the selected products to the host through ChangeTransitWarehouseFragment,
 * and back navigation goes through BackTransitWarehouseFragment. onNavRight checks the products
 * held by SendLogisticsProductAdapter and posts them with orderId. Both requests share onResponse
 * and are told apart by their userData tag.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsHistoryProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsHistoryProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsHistoryProductResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsProductResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.LogisticsHistoryProductAdapter;
import com.tordevan.android.jiemi.ui.adapter.SendLogisticsProductAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.LogisticsHistoryProductDialog;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.ui.widget.LogisticsPopupWindow;
import com.tordevan.android.jiemi.ui.widget.PullToRefreshSwipeListView;
import com.tordevan.android.jiemi.ui.widget.SwipeListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 采购快递留言页
 *
 */
public class SendEditProductFragment extends BaseTabFragment implements
        LSTopBar.OnBackListener, LSTopBar.OnNavRightListener, SendLogisticsProductAdapter.ProductChange,
        LogisticsHistoryProductDialog.GetOldProductSelect, LogisticsHistoryProductAdapter.NotifyChange,
        LogisticsHistoryProductAdapter.NumChange {

    // 添加新物品,下一步按钮
    private RelativeLayout addnewProduct;
    /**
     * Next button; its click is handled in onClick and needs at least one selected history
     * product.
     */
    private Button nextBtn;
    // 数量价格赛选,下一步的整体布局
    private TextView numPrice, choose_product;
    private LinearLayout nextLl;
    /**
     * List bound to SendLogisticsProductAdapter, whose products onNavRight checks and sends.
     */
    private ListView productLv;
    private SendLogisticsProductAdapter logisticsProductAdapter;
    private LogisticsPopupWindow logisticsPopupWindow;
    // 历史快递物品列表
    private PullToRefreshSwipeListView pullToRefreshListView;
    private LogisticsHistoryProductAdapter logisticsHistoryProductAdapter;
    private LogisticsHistoryProductDialog dialog;
    /**
     * Zero-based page index for the next history request. It is reset to 0 for a full reload and
     * incremented after each successful page.
     */
    private int currentPage;
    /**
     * Order the product list is sent for in onNavRight; it is set through setOrderId.
     */
    private String orderId;
    /**
     * userData tag of history requests. onResponse treats every other tag as the send request.
     */
    public static final int LOGISTICSHISTORYPRODUCT = 0x01;
    private static final int LOGISTICS_PRODUCT_ADDRESS = 1;
    /**
     * userData tag of the send request built in onNavRight.
     */
    private static final int SEND_LOGISTICS_PRODUCT = 0x02;
    /**
     * Shown in place of the history list when the first page comes back empty.
     */
    private RelativeLayout emptyView;
    /**
     * Host callbacks. Both must be set through the setters below before back navigation or a Next
     * tap reaches them.
     */
    private BackTransitWarehouseFragment backTransitWarehouseFragment;
    private ChangeTransitWarehouseFragment changeTransitWarehouseFragment;
    public static final int PAGE_SIZE = 10;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The page content is added inside the base class's container and the base root view is
        // returned, so the base layout wraps this page.
        mFragmentView = inflater
                .inflate(
                        R.layout.send_activity_input_commodity_information,
                        container, false);
        mContainLayout.addView(mFragmentView);
        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews runs here, after onCreateView has set mFragmentView, and before the top bar is
        // configured.
        initViews();

        getmTopBar().enableNormalTitle(true, R.string.logistics_write_product_msg);
        getmTopBar().enableBack(true);
        getmTopBar().setOnBackListener(this);

    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Hands preselected products to the history adapter. That adapter is created in initViews, so
     * this must be called after the view exists.
     */
    public void setProduct(List<ProductVO> orderPVO) {
        logisticsHistoryProductAdapter.setChooseProducts(orderPVO);
    }

    protected void initViews() {
        productLv = (ListView) mFragmentView.findViewById(R.id.product_list);
        nextBtn = (Button) mFragmentView.findViewById(R.id.next);
        numPrice = (TextView) mFragmentView.findViewById(R.id.num_price);
        addnewProduct = (RelativeLayout) mFragmentView
                .findViewById(R.id.new_product_rl);
        pullToRefreshListView = (PullToRefreshSwipeListView) mFragmentView
                .findViewById(R.id.history_product_list);
        nextLl = (LinearLayout) mFragmentView.findViewById(R.id.next_ll);
        emptyView = (RelativeLayout) mFragmentView
                .findViewById(R.id.empty_view);
        choose_product = (TextView) mFragmentView
                .findViewById(R.id.choose_product);
        // 物品历史记录显示adapter加载
        logisticsHistoryProductAdapter = new LogisticsHistoryProductAdapter(
                getActivity(), this, this);
        pullToRefreshListView.getRefreshableView().setAdapter(
                logisticsHistoryProductAdapter);
        // 建立添加物品列表,
        logisticsProductAdapter = new SendLogisticsProductAdapter(
                getActivity(), this);
        productLv.setAdapter(logisticsProductAdapter);

        // Both clicks go to this fragment's onClick, which passes them to the base class first.
        nextBtn.setOnClickListener(this);
        addnewProduct.setOnClickListener(this);

        // 已选物品数量
        numPrice.setText(Html.fromHtml(getString(
                R.string.logistics_product_choose_num, 0)));

        // 判断记住物品提示框是否显示
        if (!JMiPreferences.getlogistics_pro(mMainActivity)) {
            logisticsPopupWindow = new LogisticsPopupWindow(getActivity(), null);
            int[] location = new int[2];
            // The popup's x comes from the next bar's position on screen; its y is a fixed offset
            // from the bottom of the window.
            nextLl.getLocationOnScreen(location);
            logisticsPopupWindow.showAtLocation(nextLl, Gravity.BOTTOM,
                    location[0], 230);
            logisticsPopupWindow.settext(R.string.logistics_pro_idc);
            logisticsPopupWindow.addPopupMenu(R.id.know,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            logisticsPopupWindow.dismiss();
                            JMiPreferences.setlogistics_pro(mMainActivity,true);
                        }
                    });
        }

        // 添加刷新功能
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<SwipeListView> refreshView) {
                        String label = DateUtils
                                .formatDateTime(getActivity()
                                                .getApplicationContext(),
                                        System.currentTimeMillis(),
                                        DateUtils.FORMAT_SHOW_TIME
                                                | DateUtils.FORMAT_SHOW_DATE
                                                | DateUtils.FORMAT_ABBREV_ALL);
                        refreshView.getLoadingLayoutProxy()
                                .setLastUpdatedLabel(label);
                        // Pull-down restarts at page 0, so the response replaces the list instead
                        // of appending to it.
                        currentPage = 0;
                        getProduct();

                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<SwipeListView> refreshView) {
                        // Pull-up fetches the next page only when items are already loaded.
                        // Otherwise it sends no request, stops the refresh indicator after 200 ms
                        // and shows a no-more toast.
                        if (logisticsHistoryProductAdapter.getCount() > 0) {
                            getProduct();
                        } else {
                            JMiApplication.getInstance()
                                    .executeInMainThreadWithDelay(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    pullToRefreshListView
                                                            .onRefreshComplete();
                                                }
                                            }, 200);
                            JMiUtil.toast(getActivity(),
                                    R.string.home_no_nore_feed);
                        }

                    }
                });
        // 加载历史数据
        getProduct();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.next:// 物品赛选结果下一步//点击添加下一步条件是，需要确认选择数量不为0
                // The host callback receives the adapter's selected product list; when nothing is
                // selected a toast is shown and nothing is passed on.
                if (logisticsHistoryProductAdapter.getProducts().size() > 0) {
                    changeTransitWarehouseFragment
                            .changeTransitWarehouseFragment(logisticsHistoryProductAdapter
                                    .getProducts());
                } else {
                    JMiUtil.toast(getActivity(),
                            R.string.logistics_nochoose_product);
                }
                break;
            case R.id.new_product_rl:// 添加新物品功能
                // Asks the history adapter to add a new, blank product entry of its own.
                logisticsHistoryProductAdapter.addNewProduct();
                break;
            default:
                break;
        }
    }

    private void getProduct() {
        // Requests page currentPage with ten items per page. The reply comes back to onResponse
        // tagged LOGISTICSHISTORYPRODUCT.
        GetLogisticsHistoryProductReq getLogisticsHistoryProductReq = new GetLogisticsHistoryProductReq();
        getLogisticsHistoryProductReq.setPage(currentPage);
        getLogisticsHistoryProductReq.setSize(10);
        HttpLoader.getDefault(getActivity()).getLogisticsHistoryProduct(
                getLogisticsHistoryProductReq,
                new GetLogisticsHistoryProductHandler(this,
                        LOGISTICSHISTORYPRODUCT));
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData is unboxed directly, so every handler that reports here must pass an Integer
        // tag.
        Integer httpType = (Integer) userData;
        if (httpType == LOGISTICSHISTORYPRODUCT) {
            switch (code) {
                case RESPONSE_START:
                    DialogUtil.showWaitDialog(getActivity());
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    pullToRefreshListView.onRefreshComplete();
                    List<ProductVO> orderPVO = ((GetLogisticsHistoryProductResp) jsonObject)
                            .getData();
                    // A currentPage above 0 means a follow-up page, which is appended without
                    // touching visibility. Page 0 replaces the list and toggles the empty view.
                    // Example: a first load of 10 items shows the list and leaves currentPage at
                    // 1, so the next pull-up asks for page 1 and appends it.
                    if (currentPage > 0) {
                        logisticsHistoryProductAdapter.addList(orderPVO);

                    } else {
                        // An empty or null first page hides the list and the choose label and
                        // shows the empty view; updateList still receives the result.
                        if (orderPVO != null && orderPVO.size() != 0) {
                            emptyView.setVisibility(View.GONE);
                            pullToRefreshListView.setVisibility(View.VISIBLE);
                            choose_product.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            pullToRefreshListView.setVisibility(View.GONE);
                            choose_product.setVisibility(View.GONE);
                        }
                        logisticsHistoryProductAdapter.updateList(orderPVO);
                    }
                    // Incremented after every successful page, even one that returned no items.
                    currentPage++;
                    logisticsHistoryProductAdapter.notifyDataSetChanged();
                    break;
                case RESPONSE_DONE:
                    pullToRefreshListView.onRefreshComplete();
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(),
                            R.string.logistics_his_pro_failure);
                    break;
                case RESPONSE_FAIL:
                    pullToRefreshListView.onRefreshComplete();
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(),
                            R.string.logistics_his_pro_failure);
                    break;
                // Network errors stop the refresh indicator and show a connectivity toast.
                case RESPONSE_ERROR:
                    pullToRefreshListView.onRefreshComplete();
                    JMiUtil.toast(getActivity(),
                            R.string.common_network_unavaiable);
                    break;
                default:
                    break;
            }
        } else {
            // Any tag other than LOGISTICSHISTORYPRODUCT is handled as the send request and uses
            // the base class's wait dialog.
            switch (code) {
                case RESPONSE_START:
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    // A false result from the server counts as a failure and shows a toast; true
                    // shows nothing more.
                    boolean result = ((SendLogisticsProductResp) jsonObject).getData();
                    if (!result)
                        JMiUtil.toast(getActivity(), R.string.logistics_write_product_failure);

                    break;
                case RESPONSE_DONE:
                    cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.logistics_write_product_failure);
                    break;
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.logistics_write_product_failure);
                    break;
                // Other codes, such as RESPONSE_ERROR, go to the base handler and return at once,
                // so the base call below is not repeated.
                default:
                    super.onResponse(code, jsonObject, userData);
                    return;

            }
        }
        // Every other path ends here, so the base handler sees each response once.
        super.onResponse(code, jsonObject, userData);
    }

    /**
     * Top-bar back and the public back method both hand control to the host callback.
     */
    @Override
    public void onBack() {
        backTransitWarehouseFragment.backTransitWarehouseFragment();
    }

    public void back() {
        backTransitWarehouseFragment.backTransitWarehouseFragment();
    }

    public void setBackTransitWarehouseFragment(
            BackTransitWarehouseFragment backTransitWarehouseFragment) {
        this.backTransitWarehouseFragment = backTransitWarehouseFragment;
    }

    public void setTransitWarehouseChange(
            ChangeTransitWarehouseFragment changeTransitWarehouseFragment) {
        this.changeTransitWarehouseFragment = changeTransitWarehouseFragment;
    }

    @Override
    public void onNavRight() {
        // Checks each product in list order. It stops at the first product missing an amount, a
        // price or a name, checked in that order, shows the matching toast and sends nothing.
        // Example: if product 0 is complete and product 1 has no name, the name toast shows and no
        // request goes out.
        for (int i = 0; i < logisticsProductAdapter.getProduct().size(); i++) {
            if (StringUtil.isBlank(String.valueOf(logisticsProductAdapter
                    .getProduct().get(i).getAmount()))) {
                JMiUtil.toast(getActivity(),
                        R.string.logistics_write_product_num_failure);
                return;
            } else if (StringUtil.isBlank(String.valueOf(logisticsProductAdapter
                    .getProduct().get(i).getPrice()))) {
                JMiUtil.toast(getActivity(),
                        R.string.logistics_write_product_price_failure);
                return;
            } else if (StringUtil.isBlank(logisticsProductAdapter.getProduct()
                    .get(i).getName())) {
                JMiUtil.toast(getActivity(),
                        R.string.logistics_write_product_name_failure);
                return;
            }
        }
        // Only a list that passed every check is sent, with orderId. The reply returns tagged
        // SEND_LOGISTICS_PRODUCT.
        SendLogisticsProductReq logisticsProductReq = new SendLogisticsProductReq(orderId, logisticsProductAdapter.getProduct());
        HttpLoader.getDefault(getActivity()).getSendLogisticsProduct(logisticsProductReq,
                new SendLogisticsProductHandler(this, SEND_LOGISTICS_PRODUCT));
    }

    @Override
    public void productChange(int num, double price) {

    }

    @Override
    public void getOldProductSelect(List<ProductVO> productVOs) {
        // Products chosen in the history dialog are added to the list that onNavRight checks and
        // sends.
        logisticsProductAdapter.addOldProduct(productVOs);
    }

    /**
     * Called by the history adapter after its data changes. It resets to page 0, calls hiddenRight
     * on the swipe list with its current view, then reloads so the list is replaced.
     */
    @Override
    public void notifyChange() {
        currentPage= 0;
        pullToRefreshListView.getRefreshableView().hiddenRight(pullToRefreshListView.getRefreshableView().getView());
        getProduct();
    }

    @Override
    public void numChange(int num) {
        // Shows the selection count from the history adapter through an HTML-formatted string.
        numPrice.setText(Html.fromHtml(getString(
                R.string.logistics_product_choose_num, num)));
    }

    /**
     * Implemented by the host to leave this page on back navigation.
     */
    public interface BackTransitWarehouseFragment {
        void backTransitWarehouseFragment();
    }

    /**
     * Implemented by the host to receive the selected products when Next is tapped.
     */
    public interface ChangeTransitWarehouseFragment {
        void changeTransitWarehouseFragment(List<ProductVO> products);
    }

}
