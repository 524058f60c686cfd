/*
 * Shows one purchase request in detail: title, creation time, description, an image grid, a link
 * and a list of supplements added later. The caller sets the request id with setId. Each onResume,
 * and any call to update, sends a detail request for that id tagged 2, and onResponse fills the
 * views from the reply. The supplement rows are built in code on every successful reply, and
 * tapping the supplement area opens the supplement screen for the same id.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SeekPurchaseDetailVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseDetailResp;
import com.tordevan.android.jiemi.ui.adapter.ProductImagesAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.CustomGridView;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HttpResponseListener itself, so the detail request handler reports back to this
 * fragment's onResponse.
 */
public class SeekPurchaseDetailFragment extends Fragment implements HttpResponseListener {
    private TextView want_tv;//我想要买 title
    private TextView describe_tv;//商品描述 description
    private TextView create_time;//创建时间 createdAt
    private CustomGridView imgs;
    private RelativeLayout rl;
    private TextView link_tv;
    /**
     * The request id. It must be set through setId before the fragment resumes, because the detail
     * request and the supplement screen both read it.
     */
    private String id;

    private LinearLayout supplementLl;

    private ProductImagesAdapter proAdapter;
    private LinearLayout supplement_content_ll;
    private ImageLoader imageLoader;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The layout is inflated without a parent and returned directly. Only the views that
     * onResponse later fills or hides are kept in fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mMenuView = inflater.inflate(R.layout.seeking_purchasing_detail_pop, null);
        rl = (RelativeLayout) mMenuView.findViewById(R.id.rl);
        want_tv = (TextView) mMenuView.findViewById(R.id.want_tv);
        describe_tv = (TextView) mMenuView.findViewById(R.id.describe_tv);
        create_time = (TextView) mMenuView.findViewById(R.id.create_time);
        imgs = (CustomGridView) mMenuView.findViewById(R.id.imgs);
        link_tv = (TextView) mMenuView.findViewById(R.id.link_tv);
        supplementLl = (LinearLayout) mMenuView.findViewById(R.id.supplement_ll);
        supplement_content_ll = (LinearLayout) mMenuView.findViewById(R.id.supplement_content_ll);
        imageLoader = ImageLoader.getInstance();
        // The listener reads id when clicked, so the value current at click time is passed to the
        // supplement screen.
        supplementLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goSupplementActivity(getActivity(),id);
            }
        });
        return mMenuView;
    }

    /**
     * Tag 2 is the userData value onResponse checks before handling a reply.
     */
    private void getSeekingPurchasingProcess() {
        final SeekPurchaseDetailReq req = new SeekPurchaseDetailReq(id);
        HttpLoader.getDefault(getActivity()).getSeekingPurchasingDetailReq(req, new SeekPurchaseDetailHandler(this, 2));
    }

    /**
     * Wraps a single URL in a one-element ImgUrlVO list, the form the image viewer takes; used for
     * supplement thumbnails.
     */
    public List<ImgUrlVO> getImageVOList(String url) {
        List<ImgUrlVO> imgUrlVOs = new ArrayList<>();
        ImgUrlVO imgUrlVO = new ImgUrlVO();
        imgUrlVO.setImgUrl(url);
        imgUrlVOs.add(imgUrlVO);
        return imgUrlVOs;
    }

    /**
     * Refetching on every resume keeps the details current after returning from the supplement
     * screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSeekingPurchasingProcess();
    }

    /**
     * Lets the owner reload the details on demand; it sends the same request as onResume.
     */
    public void update() {
        getSeekingPurchasingProcess();
    }

    /**
     * Holds the last successful reply so the thumbnail click listeners can look up their image URL
     * when tapped.
     */
    private SeekPurchaseDetailVO seekingPurchasingVOS;

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        int type = 0;
        if (userData != null) {
            type = (int) userData;
        }
        if (type == 2) {
            switch (code) {
                case RESPONSE_SUCCESS: {
                    DialogUtil.cancelWaitDialog();
                    SeekPurchaseDetailResp mb = (SeekPurchaseDetailResp) jsonObject;
                    seekingPurchasingVOS = mb.getData();
                    // A null data object leaves every view as it was; each section below is shown
                    // or hidden on its own.
                    if (seekingPurchasingVOS != null) {
                        if (seekingPurchasingVOS.getSeekingPurchasing() != null)
                            create_time.setText(DateUtils.getShortTime(seekingPurchasingVOS.getSeekingPurchasing().getCreatedAt(), 2));
                        if (StringUtil.isNotBlank(seekingPurchasingVOS.getSeekingPurchasing().getTitle()))
                            want_tv.setText(seekingPurchasingVOS.getSeekingPurchasing().getTitle());
                        if (StringUtil.isNotBlank(seekingPurchasingVOS.getSeekingPurchasing().getDescription())) {
                            describe_tv.setVisibility(View.VISIBLE);
                            describe_tv.setText(seekingPurchasingVOS.getSeekingPurchasing().getDescription());
                        } else {
                            describe_tv.setVisibility(View.GONE);
                        }
                        // The grid appears only when the request has images. Without a
                        // description, it gets full-width wrap-content params with zero margins so
                        // no gap is left where the text would be.
                        if (seekingPurchasingVOS.getSeekingPurchasing().getImgList() != null && seekingPurchasingVOS.getSeekingPurchasing().getImgList().size() > 0) {
                            imgs.setVisibility(View.VISIBLE);
                            if (StringUtil.isBlank(seekingPurchasingVOS.getSeekingPurchasing().getDescription())) {
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                param.setMargins(0, 0, 0, 0);
                                imgs.setLayoutParams(param);
                            }
                            // The screen width in pixels is handed to the image adapter together
                            // with the image list.
                            int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                            proAdapter = new ProductImagesAdapter(getActivity(), seekingPurchasingVOS.getSeekingPurchasing().getImgList(), screenWidth, 1);
                            imgs.setAdapter(proAdapter);
                        } else {
                            imgs.setVisibility(View.GONE);
                        }
                        if (StringUtil.isNotBlank(seekingPurchasingVOS.getSeekingPurchasing().getLinkUrl())) {
                            link_tv.setVisibility(View.VISIBLE);
                            link_tv.setText(seekingPurchasingVOS.getSeekingPurchasing().getLinkUrl());
                        } else {
                            link_tv.setVisibility(View.GONE);
                        }
                        // With no supplements the whole supplement block rl is hidden; otherwise
                        // its rows are rebuilt from the reply.
                        if (seekingPurchasingVOS.getSeekingPurchasingAdditional()!=null&&seekingPurchasingVOS.getSeekingPurchasingAdditional().size()>0){
                            rl.setVisibility(View.VISIBLE);
                            // Clearing first matters because every resume or update rebuilds the
                            // rows, and without it they would pile up.
                            supplement_content_ll.removeAllViews();
                            for (int i = 0; i < seekingPurchasingVOS.getSeekingPurchasingAdditional().size(); i++) {
                            // Each supplement gets a colored block holding optional text and an
                            // optional thumbnail, followed by a white block with its date.
                            LinearLayout linearLayoutTM = new LinearLayout(getActivity());
                            linearLayoutTM.setBackgroundColor(getActivity().getResources().getColor(R.color.text_locaiton_color));
                            linearLayoutTM.setPadding(20, 0, 20, 0);
                            linearLayoutTM.setOrientation(LinearLayout.VERTICAL);
                            linearLayoutTM.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                            linearLayoutTM.setMinimumHeight(80);// 最小高度
                            if (StringUtil.isNotBlank(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(i).getDescription())) {
                                TextView tvTM = new TextView(getActivity());
                                tvTM.setText(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(i).getDescription());
                                tvTM.setGravity(Gravity.CENTER_VERTICAL);
                                tvTM.setTextColor(getActivity().getResources().getColor(R.color.common_gray_dark));
                                tvTM.setTextSize(15f);
                                LinearLayout.LayoutParams layoutParamsTM = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                // When an image follows, the text gets 26 px top padding to match
                                // the image's 26 px top margin.
                                if (StringUtil.isNotBlank(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(i).getImgUrl()))
                                    tvTM.setPadding(0, 26, 0, 0);
                                tvTM.setLayoutParams(layoutParamsTM);
                                linearLayoutTM.addView(tvTM);
                            }
                            if (StringUtil.isNotBlank(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(i).getImgUrl())) {
                                int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
                                ImageView imageViewTM = new ImageView(getActivity());
                                // Square thumbnail a quarter of the width left after 70 px: on a
                                // 1080 px screen, (1080 - 70) / 4 = 252 px per side.
                                LinearLayout.LayoutParams layoutParams2TM = new LinearLayout.LayoutParams((screenWidth - 70) / 4, (screenWidth - 70) / 4);
                                layoutParams2TM.gravity = Gravity.LEFT;
                                layoutParams2TM.topMargin = 26;
                                layoutParams2TM.bottomMargin = 26;
                                imageLoader.displayImage(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(i).getImgUrl(), imageViewTM, Global.mDefaultOptions);
                                imageViewTM.setLayoutParams(layoutParams2TM);
                                imageViewTM.setId(110);
                                imageViewTM.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                linearLayoutTM.addView(imageViewTM);
                                // A final copy of the loop index lets the click listener open the
                                // image of its own supplement.
                                final int finalI = i;
                                imageViewTM.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        IntentManager.goMultImgViewPagerActivity(getActivity(), getImageVOList(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(finalI).getImgUrl()), 0);
                                    }
                                });
                            }
                            // The date block is added after the content block, so each supplement
                            // shows as content then date, in reply order.
                            LinearLayout linearLayoutTM_date = new LinearLayout(getActivity());
                            linearLayoutTM_date.setBackgroundColor(getActivity().getResources().getColor(R.color.common_white));
                            linearLayoutTM_date.setPadding(20, 0, 20, 0);
                            linearLayoutTM_date.setOrientation(LinearLayout.VERTICAL);
                            linearLayoutTM_date.setGravity(Gravity.LEFT | Gravity.TOP);
                            linearLayoutTM_date.setMinimumHeight(80);// 最小高度
                            TextView tvTM_date = new TextView(getActivity());
                            tvTM_date.setText(DateUtils.getShortTime(seekingPurchasingVOS.getSeekingPurchasingAdditional().get(i).getCreatedAt(), 2));
                            tvTM_date.setGravity(Gravity.LEFT | Gravity.TOP);
                            tvTM_date.setTextColor(getActivity().getResources().getColor(R.color.filter_select_n));
                            tvTM_date.setTextSize(10f);
                            LinearLayout.LayoutParams layoutParamsTM_date = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                            tvTM_date.setPadding(0, 10, 0, 0);
                            tvTM_date.setLayoutParams(layoutParamsTM_date);
                            linearLayoutTM_date.addView(tvTM_date);
                            supplement_content_ll.addView(linearLayoutTM);
                            supplement_content_ll.addView(linearLayoutTM_date);
                        }
                        }else{
                            rl.setVisibility(View.GONE);
                        }

                    }
                    break;
                }
                case RESPONSE_DONE: {
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.request_sms_code_fail,
                            jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                }
                case RESPONSE_FAIL: {
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.request_sms_code_fail,
                            jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                }
                // Only this fragment opens the wait dialog, on RESPONSE_START. The other cases
                // close it, RESPONSE_DONE and RESPONSE_FAIL also show the server's extra message,
                // and RESPONSE_ERROR shows a network message.
                case RESPONSE_START: {
                    DialogUtil.showWaitDialog(getActivity());
                    break;
                }
                case RESPONSE_ERROR: {
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
