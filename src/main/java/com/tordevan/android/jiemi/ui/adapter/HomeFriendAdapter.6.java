package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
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
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeReq;
import com.tordevan.android.jiemi.ui.widget.WordWrapViewOne;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class HomeFriendAdapter extends AbstractAdapter {

    private Context context;

    public class ShaiDanViewHolder extends BaseViewHold {

        RelativeLayout imgRl;
        LinearLayout proRl;
        RelativeLayout proConRl;
        LinearLayout oneImgLl, twoImgLl, oneoneImgLl, twotwoImgLl;
        ImageView mivImage, qiPaoIv;
        ImageView shaiDanOneIv,shaiDanTwoIv,shaiDanThreeIv,shaiDanFourIv,shaiDanFiveIv,shaiDanSixIv,shaiDanSevenIv,shaiDanEightIv;
        TextView tvDesc, tvSalePrice, originalPriceTv, tvDiscount, timeActionTv;

        public ShaiDanViewHolder(Context context, View convertView) {
            super(context, convertView);
            initFromView(convertView);
        }


    }


    public class OfficialViewHolder extends BaseViewHold {

        ImageView qiPaoIv;
        RelativeLayout proRl;//普通跳转部分
        RelativeLayout proConRl;

        ImageView mivImage;


        public OfficialViewHolder(Context context, View convertView) {
            super(context, convertView);
            initFromView(convertView);
        }

        /**
         * This binds an official feed card. The delete notice and product area depend on the
         * sub-type, and the bubble shows only for a non-blank bubble image.
         */
        @Override
        public void updateView(HomeFriendsFeedsVO feedCard, int position) {
            super.updateView(feedCard, position);
            // A blank description hides the text view instead of leaving an empty line.
            if(StringUtil.isBlank(feedCard.getContent())){
                feedDescTv.setVisibility(View.GONE);
            }else{
                feedDescTv.setText(feedCard.getContent());
                feedDescTv.setVisibility(View.VISIBLE);
            }

            // getSubFromType() must not be null here, because equals is called on it. A removed
            // forward shows only the delete notice and hides the product area.
            if(mFeedCard.getSubFromType().equals("FORWARD_REMOVE")){//删除的话，普通跳转部分不再显示
                deleTv.setVisibility(View.VISIBLE);
                proRl.setVisibility(View.GONE);
            }else{
                deleTv.setVisibility(View.GONE);
                proRl.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(mFeedCard.getBubbleImg())) {
                    qiPaoIv.setVisibility(View.VISIBLE);
                    JMiUtil.recyleBtimap(qiPaoIv);
                    mImageLoader.displayImage(mFeedCard.getBubbleImg(), qiPaoIv, Global.mDefaultOptions);
                } else {
                    qiPaoIv.setVisibility(View.GONE);
                }

                // Outside the removed case, proConRl is always hidden.
                proConRl.setVisibility(View.GONE);
                // The product area is shown only when at least one product image exists, and only
                // the first image is displayed. This overrides the visibility set for proRl above.
                if (mFeedCard.getProductImgs() != null && mFeedCard.getProductImgs().size() > 0) {
                    mivImage.setVisibility(View.VISIBLE);
                    proRl.setVisibility(View.VISIBLE);
                    String img = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(0),"/w/800");
                    JMiUtil.recyleBtimap(mivImage);
                    mImageLoader.displayImage(img, mivImage, Global.mDefaultOptions);

                } else {
                    mivImage.setVisibility(View.GONE);
                    proRl.setVisibility(View.GONE);
                }
            }

        }


        private void initFromView(View convertView) {
            llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
            mivImage = (ImageView) convertView.findViewById(R.id.pro_iv);
            qiPaoIv = (ImageView) convertView.findViewById(R.id.qipao_iv);

            // The context must be an Activity, or this cast throws ClassCastException when the
            // holder is built.
            int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = mivImage.getLayoutParams();
            params.width = screenWidth;
            // The product image spans the full screen width, and its height follows the loaded
            // image.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mivImage.setLayoutParams(params);

            ViewGroup.LayoutParams img_params = qiPaoIv.getLayoutParams();
            img_params.width = JMiUtil.getDisplay(context).widthPixels - JMiUtil.dip2px(context, 20);
            // The bubble keeps a 750:110 aspect ratio; the 750.0 forces floating division before
            // the cast truncates. Example: a 1080 px screen minus 20 dp at density 3 gives 1020,
            // and 1020 / 750.0 * 110 = 149.6, so 149.
            img_params.height = (int) ((img_params.width / 750.0) * 110);
            qiPaoIv.setLayoutParams(img_params);

            proConRl = (RelativeLayout) convertView.findViewById(R.id.pro_cont_rl);
            proRl = (RelativeLayout) convertView.findViewById(R.id.pro_img_rl);

            // mFeedCard is read at click time, so a recycled view opens the URL of the card bound
            // most recently, not the first one.
            mivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    //跳转浏览器
                    IntentManager.goWebActivity(mContext, "", mFeedCard.getUrl(), true);
                }
            });

        }


        private void sendLikeReq(final FeedCardNewVO feedCard) {
            // Global.getUserInfo() is dereferenced, so this needs a logged-in user. The response
            // is not inspected.
            LikeReq req = new LikeReq(feedCard.getProductId(), Global.getUserInfo().getUid());
            HttpLoader.getDefault(context).like(req, new LikeHandler(new HttpResponseListener() {
                @Override
                public void onResponse(int status_code, Object result, Object userData) {
                }
            }, null));
        }
    }


    public class FriendsBuyedViewHolder  implements View.OnClickListener ,HttpResponseListener {

        RelativeLayout llContentRoot,proOneRl,proTwoRl,proThreeRl,proFourRl,proFiveRl,proSixRl;
        LinearLayout oneLl,twoLl,twoProLl,fromWrapViewOne;
        ImageView mivImageOne,mivImageTwo,mivImageThree,mivImageFour,mivImageFive,mivImageSix;
        TextView tvSalePriceOne,tvSalePriceTwo,tvSalePriceThree,tvSalePriceFour,tvSalePriceFive,tvSalePriceSix;
        WordWrapViewOne actionNameOne,actionNameTwo,actionNameThree,actionNameFour,actionNameFive,actionNameSix;
        TextView tvDescOne,tvDescTwo,tvDescThree,tvDescFour,tvDescFive,tvDescSix;

        private void initFromView(View convertView) {

            llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
            fromWrapViewOne = (LinearLayout) convertView.findViewById(R.id.from_name_v);

            oneLl = (LinearLayout) convertView.findViewById(R.id.one_pro_ll);

            twoLl = (LinearLayout) convertView.findViewById(R.id.two_pro_ll);

            mivImageOne = (ImageView) convertView.findViewById(R.id.goods_img_one);
            int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = mivImageOne.getLayoutParams();
            // Each cell is a square one third of the screen after a 30 dp margin; integer division
            // drops the remainder. Example: 1080 px minus 90 px (30 dp at density 3) gives 990, so
            // each side is 330.
            params.height = (screenWidth - JMiUtil.dip2px(context, 30)) / 3;
            params.width = (screenWidth - JMiUtil.dip2px(context, 30)) / 3;

            tvDescOne = (TextView) convertView.findViewById(R.id.goods_desc_one);

            tvSalePriceOne = (TextView) convertView.findViewById(R.id.goods_price_one);

            actionNameOne = (WordWrapViewOne) convertView.findViewById(R.id.shop_activity_one);

            proOneRl = (RelativeLayout) convertView.findViewById(R.id.goods_rl_one);

            mivImageTwo = (ImageView) convertView.findViewById(R.id.goods_img_two);

            tvDescTwo = (TextView) convertView.findViewById(R.id.goods_desc_two);

            tvSalePriceTwo = (TextView) convertView.findViewById(R.id.goods_price_two);

            actionNameTwo = (WordWrapViewOne) convertView.findViewById(R.id.shop_activity_two);

            proTwoRl = (RelativeLayout) convertView.findViewById(R.id.goods_rl_two);

            mivImageThree = (ImageView) convertView.findViewById(R.id.goods_img_three);

            tvDescThree = (TextView) convertView.findViewById(R.id.goods_desc_three);

            tvSalePriceThree = (TextView) convertView.findViewById(R.id.goods_price_three);

            actionNameThree = (WordWrapViewOne) convertView.findViewById(R.id.shop_activity_three);

            // This uses the same id as twoLl, so twoProLl and twoLl refer to the same view.
            twoProLl = (LinearLayout) convertView.findViewById(R.id.two_pro_ll);

            proThreeRl = (RelativeLayout) convertView.findViewById(R.id.goods_rl_three);

            mivImageFour = (ImageView) convertView.findViewById(R.id.goods_img_four);

            tvDescFour = (TextView) convertView.findViewById(R.id.goods_desc_four);

            tvSalePriceFour = (TextView) convertView.findViewById(R.id.goods_price_four);

            actionNameFour = (WordWrapViewOne) convertView.findViewById(R.id.shop_activity_four);

            proFourRl = (RelativeLayout) convertView.findViewById(R.id.goods_rl_four);

            mivImageFive = (ImageView) convertView.findViewById(R.id.goods_img_five);

            tvDescFive = (TextView) convertView.findViewById(R.id.goods_desc_five);

            tvSalePriceFive = (TextView) convertView.findViewById(R.id.goods_price_five);

            actionNameFive = (WordWrapViewOne) convertView.findViewById(R.id.shop_activity_five);

            proFiveRl = (RelativeLayout) convertView.findViewById(R.id.goods_rl_five);

            mivImageSix = (ImageView) convertView.findViewById(R.id.goods_img_six);

            tvDescSix = (TextView) convertView.findViewById(R.id.goods_desc_six);

            tvSalePriceSix = (TextView) convertView.findViewById(R.id.goods_price_six);

            actionNameSix = (WordWrapViewOne) convertView.findViewById(R.id.shop_activity_six);

            proSixRl = (RelativeLayout) convertView.findViewById(R.id.goods_rl_six);


            // All six images share one LayoutParams instance, taken from the first image, so a
            // later change to any of them resizes all six.
            mivImageOne.setLayoutParams(params);
            mivImageTwo.setLayoutParams(params);
            mivImageThree.setLayoutParams(params);
            mivImageFour.setLayoutParams(params);
            mivImageFive.setLayoutParams(params);
            mivImageSix.setLayoutParams(params);



            // All six cells send clicks to this holder, so its click handling has to tell them
            // apart by the clicked view.
            proOneRl.setOnClickListener(FriendsBuyedViewHolder.this);
            proTwoRl.setOnClickListener(FriendsBuyedViewHolder.this);
            proThreeRl.setOnClickListener(FriendsBuyedViewHolder.this);
            proFourRl.setOnClickListener(FriendsBuyedViewHolder.this);
            proFiveRl.setOnClickListener(FriendsBuyedViewHolder.this);
            proSixRl.setOnClickListener(FriendsBuyedViewHolder.this);


        }


        @Override
        public void onResponse(int status_code, Object result, Object userData) {

        }
    }

    /**
     * This clickable span opens the personal page for the given uid and roles.
     */
    private class MyURLSpan extends ClickableSpan {

        private int roles;
        private String uid;

        MyURLSpan(String clmapId, int roles) {
            super();
            uid = clmapId;
            this.roles = roles;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the span keeps the surrounding text colour instead of the
            // link colour, and the underline is turned off.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            IntentManager.goPersonalPageActivity(context, uid, roles);
        }
    }

}
