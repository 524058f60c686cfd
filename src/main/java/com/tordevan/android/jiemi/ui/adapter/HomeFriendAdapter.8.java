package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVONew;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import java.util.ArrayList;
import java.util.List;

public class HomeFriendAdapter extends AbstractAdapter {
    private Context context;

    public class ShaiDanViewHolder extends BaseViewHold {
        LinearLayout proRl;
        LinearLayout oneImgLl;
        LinearLayout oneoneImgLl;
        LinearLayout twoImgLl;
        LinearLayout twotwoImgLl;
        ImageView mivImage;
        ImageView qiPaoIv;
        ImageView shaiDanOneIv;
        ImageView shaiDanTwoIv;
        ImageView shaiDanThreeIv;
        ImageView shaiDanFourIv;
        ImageView shaiDanFiveIv;
        ImageView shaiDanSixIv;
        ImageView shaiDanSevenIv;
        ImageView shaiDanEightIv;
        TextView tvSalePrice;
        TextView timeActionTv;
        TextView tvDiscount;
        TextView originalPriceTv;
        TextView tvDesc;
        RelativeLayout imgRl;
        RelativeLayout proConRl;

        /**
         * Looks up all views and sizes the image grid from the screen width. Clicking the product
         * image opens either the image viewer or product detail.
         */
        private void initFromView(View convertView) {
            llContentRoot = (RelativeLayout) convertView
                    .findViewById(R.id.home_item_content_main);
            imgRl = (RelativeLayout) convertView.findViewById(R.id.img_rl);
            mivImage = (ImageView) convertView.findViewById(R.id.pro_iv);
            shaiDanOneIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_one_iv);
            shaiDanTwoIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_two_iv);
            oneImgLl = (LinearLayout) convertView.findViewById(R.id.one_img_ll);
            shaiDanThreeIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_three_iv);
            shaiDanFourIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_four_iv);
            shaiDanFiveIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_five_iv);
            twoImgLl = (LinearLayout) convertView.findViewById(R.id.two_img_ll);
            oneoneImgLl = (LinearLayout) convertView
                    .findViewById(R.id.one_one_img_ll);
            twotwoImgLl = (LinearLayout) convertView
                    .findViewById(R.id.two_two_img_ll);
            shaiDanSixIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_six_iv);
            shaiDanSevenIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_seven_iv);
            shaiDanEightIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_eight_iv);
            qiPaoIv = (ImageView) convertView.findViewById(R.id.qipao_iv);
            proRl = (LinearLayout) convertView.findViewById(R.id.pro_img_rl);
            ViewGroup.LayoutParams layoutParam = qiPaoIv.getLayoutParams();
            layoutParam.width = JMiUtil.getDisplay(context).widthPixels
                    - JMiUtil.dip2px(context, 20);
            // Height keeps a fixed 750:110 ratio to the width. For example, 1080 px wide at
            // density 3 gives 1080 − 60 = 1020, and 1020 / 750 × 110 ≈ 149 px.
            layoutParam.height = (int) ((layoutParam.width / 750.0) * 110.0);
            qiPaoIv.setLayoutParams(layoutParam);
            // The adapter context is cast to Activity here, so the holder must be built with an
            // Activity context or this throws ClassCastException.
            int screenWidth = ((Activity) context).getWindowManager()
                    .getDefaultDisplay().getWidth();// 手机屏幕的宽度
            ViewGroup.LayoutParams params = imgRl.getLayoutParams();
            // Integer division happens before doubling, so the image block is two thirds of the
            // width left after 25dp, plus 5dp. At 1080 px and density 3 that is (1005 / 3) × 2 +
            // 15 = 685 px. The block is square.
            params.width = (screenWidth - JMiUtil.dip2px(context, 25)) / 3 * 2
                    + JMiUtil.dip2px(context, 5);
            params.height = params.width;
            imgRl.setLayoutParams(params);
            ViewGroup.LayoutParams layoutParams = oneImgLl.getLayoutParams();
            // Each row is one third of the same width, for example 335 px, so it lines up with the
            // two-thirds image block.
            layoutParams.height = (screenWidth - JMiUtil
                    .dip2px(context, 25)) / 3;
            oneImgLl.setLayoutParams(layoutParams);
            // Both rows get the same LayoutParams instance, so any later change to one row's
            // params changes the other as well.
            twoImgLl.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = oneoneImgLl.getLayoutParams();
            layoutParams2.width = (screenWidth - JMiUtil.dip2px(context, 25))
                    / 3 * 2 + JMiUtil.dip2px(context, 5);
            oneoneImgLl.setLayoutParams(layoutParams2);
            // These two views also share one params object, with the same width as the image
            // block.
            twotwoImgLl.setLayoutParams(layoutParams2);
            tvSalePrice = (TextView) convertView
                    .findViewById(R.id.tv_user_goods_price);// 商品价格
            tvDiscount = (TextView) convertView.findViewById(R.id.tv_product_amount);// 商品折扣
            originalPriceTv = (TextView) convertView
                    .findViewById(R.id.tv_orginal_price);// 原价
            // setFlags replaces all existing paint flags with just these two: strike-through for
            // the original price, plus anti-aliasing.
            originalPriceTv.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            timeActionTv = (TextView) convertView
                    .findViewById(R.id.time_action_tv);
            tvDesc = (TextView) convertView.findViewById(R.id.pro_des);// 商品描述
            proConRl = (RelativeLayout) convertView.findViewById(R.id.pro_cont_rl);
            mivImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // A DEFAULT feed opens its first product image in the image viewer, so
                    // getProductImgs() must have at least one entry. Any other type opens product
                    // detail. A null from type throws NullPointerException.
                    if (mFeedCard.getFromType().equals("DEFAULT")) {
                        List<ImgUrlVO> imgUrlVOs = new ArrayList<>();
                        ImgUrlVO imgUrlVO = new ImgUrlVO();
                        imgUrlVO.setImgUrl(mFeedCard
                                .getProductImgs().get(0));
                        imgUrlVOs.add(imgUrlVO);
                        IntentManager.goMultImgViewPagerActivity(context,
                                imgUrlVOs, 0);
                    } else {
                        IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductId(), false, "2");
                    }
                }
            });
        }


    }

    public class SpellGroupViewHolder extends BaseViewHold {
        ImageView mivImage;
        ImageView countryIv;
        ImageView qiPaoIv;
        TextView countryNameTv;
        TextView tvSalePrice;
        TextView timeActionTv;
        TextView originalPriceTv;
        TextView tvDesc;
        TextView spellAtOnceTv;
        LinearLayout peoJoinTv;
        View peoJoinLine;
        RelativeLayout proConRl;
        LinearLayout peoJoinLl;

        /**
         * The view is bound through initFromView as soon as the holder is built.
         */
        public SpellGroupViewHolder(Context context, View convertView) {
            super(context, convertView);
            initFromView(convertView);
        }

        /**
         * Looks up all spell-group views. It sizes the bubble like the other holder and wires the
         * product area to open the group detail page.
         */
        private void initFromView(View convertView) {
            llContentRoot = (RelativeLayout) convertView
                    .findViewById(R.id.home_item_content_main);
            mivImage = (ImageView) convertView.findViewById(R.id.pro_img);
            countryIv = (ImageView) convertView.findViewById(R.id.country); // 国家图
            countryNameTv = (TextView) convertView
                    .findViewById(R.id.country_name); // 国家名称
            tvSalePrice = (TextView) convertView.findViewById(R.id.pintuan_price); // 商品拼团价格
            originalPriceTv = (TextView) convertView
                    .findViewById(R.id.tv_orginal_price); // 原价
            timeActionTv = (TextView) convertView.findViewById(R.id.pintuan_end_time); // 拼团结束时间
            tvDesc = (TextView) convertView.findViewById(R.id.pintuan_desc); // 商品描述
            spellAtOnceTv = (TextView) convertView.findViewById(R.id.spell_at_once);// 立即拼团
            peoJoinTv = (LinearLayout) convertView.findViewById(R.id.peo_join_tv); // 参与人
            peoJoinLine = (View) convertView.findViewById(R.id.peo_join_line);
            proConRl = (RelativeLayout) convertView.findViewById(R.id.pro_img_rl);
            peoJoinLl = (LinearLayout)convertView.findViewById(R.id.peo_ll);
            qiPaoIv = (ImageView) convertView.findViewById(R.id.qipao_iv);
            ViewGroup.LayoutParams layoutParam = qiPaoIv.getLayoutParams();
            layoutParam.width = JMiUtil.getDisplay(context).widthPixels
                    - JMiUtil.dip2px(context, 20);
            layoutParam.height = (int) ((layoutParam.width / 750.0) * 110.0);
            qiPaoIv.setLayoutParams(layoutParam);
            proConRl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Opens the group detail page for this feed's from id and the current user's
                    // uid. It needs Global.getUserInfo() to be non-null when clicked.
                    IntentManager
                            .goWebActivity(
                                    mContext,
                                    "拼团详情",
                                    "http://s.shop.example/app/pro/proDetail?groupProductId="
                                            + mFeedCard.getFromId()
                                            + "&userId="
                                            + Global.getUserInfo().getUid(),
                                    true);
                }
            });
        }

        /**
         * Returns how many names fit in currentMax pixels when joined with "、" before every name
         * but the first. It returns 0 for an empty list or when the first name alone is too wide.
         */
        private int computeMaxStringWidth(int currentMax, List<UserInfoVONew> strings,
                Paint p) {
            float maxWidthF = 0;
            int len = strings.size();
            int i = 0;
            for (; i < len; i++) {
                String string = strings.get(i).getUserName();
                if (i != 0) {
                    string = "、" + string;
                }
                float width = p.measureText(string);
                if (maxWidthF + width > currentMax) {
                    Log.i("devuser", "com" + i);
                    return i;
                } else {
                    maxWidthF += width;
                }
            }
            // Every name fit, so the whole list is shown.
            return i = strings.size();
        }

        @Override
        public void updateView(HomeFriendsFeedsVO feedCard, int position) {
            super.updateView(feedCard, position);
            // A null sub-from type throws NullPointerException. Only ORIGINAL feeds get the
            // prefix.
            if (feedCard.getSubFromType().equals("ORIGINAL")) {// 上面一排对拼团处理
                String string = "[拼团]" + feedCard.getContent();
                SpannableStringBuilder style = new SpannableStringBuilder(string);
                // The span 0..4 covers exactly the four characters of the "[拼团]" prefix, so only
                // the prefix is coloured.
                style.setSpan(new ForegroundColorSpan(context.getResources()
                        .getColor(R.color.pintuan_n)), 0, 4,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                feedDescTv.setText(style);
            } else {
                feedDescTv.setText(feedCard.getContent());
            }
            // For FORWARD_REMOVE the product block is hidden and only deleTv shows. Every other
            // sub-type shows the product block.
            if (mFeedCard.getSubFromType().equals("FORWARD_REMOVE")) {
                deleTv.setVisibility(View.VISIBLE);
                proConRl.setVisibility(View.GONE);
            } else {
                deleTv.setVisibility(View.GONE);
                proConRl.setVisibility(View.VISIBLE);
                // 商品图
                if (StringUtil.isNotBlank(mFeedCard.getProductImg())) {
                    mivImage.setVisibility(View.VISIBLE);
                    String productUrl = ImageUtils.getSmallImageUrl(
                            mFeedCard.getProductImg(), "/w/400");
                    JMiUtil.recyleBtimap(mivImage);
                    mImageLoader.displayImage(productUrl, mivImage,
                            Global.mDefaultOptions);
                } else {
                    mivImage.setVisibility(View.GONE);
                }
                // 气泡
                if (StringUtil.isNotBlank(mFeedCard.getBubbleImg())) {
                    qiPaoIv.setVisibility(View.VISIBLE);
                    JMiUtil.recyleBtimap(qiPaoIv);
                    mImageLoader.displayImage(mFeedCard.getBubbleImg(), qiPaoIv,
                            Global.mDefaultOptions);
                } else {
                    qiPaoIv.setVisibility(View.GONE);
                }
                // 价格
                String onSalePrice = JMiUtil.formatMoney(mFeedCard
                        .getProductPrice());
                String onSalePriceStr = mContext
                        .getString(R.string.currency_symble) + onSalePrice;
                tvSalePrice.setText(onSalePriceStr);
                if (StringUtil.isNotBlank(mFeedCard
                        .getRegularPrice() + "")
                        && !(mFeedCard.getProductPrice().doubleValue() >= mFeedCard
                        .getRegularPrice().doubleValue())) {
                    String regularPrice = JMiUtil.formatMoney(mFeedCard
                            .getRegularPrice());
                }
                // Newlines are removed from the product name, which must not be null.
                tvDesc.setText(mFeedCard.getProductName().replaceAll("\n",
                        ""));// 商品名称

                // The active window is inclusive at both ends, so a service time equal to the
                // start or the end time still shows the countdown styling.
                if (mFeedCard.getServiceTime() >= mFeedCard.getStartTime()
                        && mFeedCard.getServiceTime() <= mFeedCard
                        .getEndTime()) {// 在拼团时间段内
                    String timeStr = JMiUtil.formatn(context,
                            mFeedCard.getEndTime(), 1);
                    timeActionTv.setText(timeStr);
                    timeActionTv
                            .setBackgroundResource(R.drawable.tv_follow_bg_normal);
                    timeActionTv
                            .setTextColor(context.getResources().getColor(
                                    R.color.common_red_n));
                    spellAtOnceTv
                            .setBackgroundResource(R.drawable.selector_pintuan);
                } else if (mFeedCard.getServiceTime() < mFeedCard
                        .getStartTime()) {// 拼团未开始
                    String timeStr = JMiUtil.formatn(context,
                            mFeedCard.getStartTime(), 2);
                    timeActionTv.setText(timeStr);
                    timeActionTv
                            .setBackgroundResource(R.drawable.tv_follow_bg_normal);
                    timeActionTv
                            .setTextColor(context.getResources().getColor(
                                    R.color.common_red_n));
                    spellAtOnceTv
                            .setBackgroundResource(R.drawable.selector_pintuan);
                } else {
                    // Past the end time, both the time label and the join button switch to the
                    // ended styling.
                    timeActionTv.setText("已结束");
                    timeActionTv.setBackgroundResource(R.drawable.shape_bac_5_n_n);
                    timeActionTv.setTextColor(context.getResources().getColor(
                            R.color.common_top_bar_n));
                    spellAtOnceTv.setBackgroundResource(R.drawable.shape_end);
                }

            }

            // A null or empty participant list hides both the participant row and its divider.
            if (mFeedCard.getGroupUserList() != null
                    && mFeedCard.getGroupUserList().size() > 0) {
                peoJoinLl.setVisibility(View.VISIBLE);
                peoJoinLine.setVisibility(View.VISIBLE);

                String endString = context.getString(
                        R.string.spell_group, mFeedCard.getGroupUserCount());
                String startString = context.getString(R.string.spell_group_n
                );
                Paint paint = new Paint();
                // This turns 12 into pixels using display density, so the measured widths match
                // the 12sp TextViews below when the font scale is 1.
                paint.setTextSize(12
                        * context.getResources().getDisplayMetrics().density + 0.5f);
                // Available width is the screen width minus 20dp, minus twice the leading text,
                // minus the trailing count text. For example, 1080 px at density 3 with texts
                // measuring 100 and 150 gives 1080 − 60.5 − 200 − 150 ≈ 669 px.
                int w = (int) (context.getResources().getDisplayMetrics().widthPixels
                        - 20
                        * context.getResources().getDisplayMetrics().density - 0.5 - paint
                        .measureText(startString) * 2 - paint.measureText(endString));
                Log.i("devuser",
                        "context.getResources().getDisplayMetrics().widthPixels"
                                + context.getResources().getDisplayMetrics().widthPixels);
                // Only the names that fit in that width are added; the rest are left out.
                int n = computeMaxStringWidth(w, mFeedCard.getGroupUserList(),
                        paint);
                Log.i("devuser", "com n" + n);
                // The holder is reused across positions, so old name views must be cleared first
                // or they would pile up on every bind.
                peoJoinTv.removeAllViews();
                TextView textView = new TextView(context);
                textView.setTextSize(12);
                textView.setText(startString);
                textView.setTextColor(context.getResources().getColor(
                        R.color.common_gray_dark));
                peoJoinTv.addView(textView);
                for (int i = 0; i < n; i++) {
                    TextView textView2 = new TextView(context);
                    textView2.setTextSize(12);
                    String string = mFeedCard.getGroupUserList().get(i)
                            .getUserName();
                    if (i != 0) {
                        string = "、" + string;
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(
                            string);
                    // The first name is coloured in full. Later names colour the "、" separator
                    // grey over 0..1 and the name over 1..length+1.
                    if (i == 0) {
                        style.setSpan(new ForegroundColorSpan(context
                                        .getResources().getColor(
                                                R.color.user_name_c)), 0, mFeedCard
                                        .getGroupUserList().get(i).getUserName()
                                        .length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        style.setSpan(new ForegroundColorSpan(context
                                        .getResources().getColor(
                                                R.color.common_gray_dark)), 0, 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context
                                        .getResources().getColor(
                                                R.color.user_name_c)), 1, mFeedCard
                                        .getGroupUserList().get(i).getUserName()
                                        .length() + 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    textView2.setText(style);

                    peoJoinTv.addView(textView2);
                    // The index is copied into a final local so each click opens the user at that
                    // position. The list entry is read when the click happens.
                    final int which = i;
                    textView2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            IntentManager.goPersonalPageActivity(
                                    context,
                                    mFeedCard.getGroupUserList().get(which)
                                            .getUserId(), mFeedCard
                                            .getGroupUserList().get(which)
                                            .getRoles());
                        }
                    });

                }
                // The count text always comes last, after however many names fit.
                TextView textViewEnd = new TextView(context);
                textViewEnd.setTextSize(12);
                textViewEnd.setText(endString);
                textViewEnd.setTextColor(context.getResources().getColor(
                        R.color.common_gray_dark));
                peoJoinTv.addView(textViewEnd);
            } else {
                peoJoinLl.setVisibility(View.GONE);
                peoJoinLine.setVisibility(View.GONE);
            }

        }
    }
}
