/*
 * Backs a ListView home feed with a list of NewFeedCardVO cards, choosing one of four row layouts
 * for each card and binding it through a matching holder class. Callers fill the list with
 * addItem, addList or updateList and empty it with clearAll; each change that alters the list
 * calls notifyDataSetChanged. getView inflates a layout only when no recycled view is passed in,
 * stores the holder as the view's tag, and then calls that holder's updateView with the card.
 * Product rows handle follow, like, favourite and add-to-cart taps, sending requests through
 * HttpLoader and updating the card object and the row's views from the answers. All product rows
 * share the adapter's two scale animations and its updateCar callback.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeHeadNavigationVO;
import com.tordevan.android.jiemi.data.domain.bizentity.NewFeedCardVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CollectionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CollectionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CollectionResp;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeReq;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.WordWrapView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Needs an Activity as context: the constructor stores it, and the product and banner holders cast
 * it to Activity to read the screen width.
 */
public class HomeAdapterNew extends AbstractAdapter {

    /**
     * Pop effect for the like and favourite icons: the big animation grows an icon to 1.6 times
     * its size and the small one brings it back to 1.0. There is one object of each for the whole
     * adapter, so every row shares them.
     */
    private Animation scaleSmallAnimation;
    private Animation scaleBigAnimation;
    
    private Drawable likeDrawable;
    private Drawable dislikeDrawable;
 
    /**
     * Card list behind the adapter; it stays null until the first add or update call, and getCount
     * reports 0 while it is null.
     */
    private List<NewFeedCardVO> datas = null;
    
    private Context context;
    /**
     * Receives add-to-cart taps from product rows.
     */
    private updateCar car;

	/**
	 * Callback the host supplies for the add-to-cart icon; it is called with the tapped card's
	 * seller id and sku id.
	 */
	public interface updateCar{
    	void updateCar(String productid,String sku);
    }
	
    /**
     * initDrawable and initAnimation read the stored context, so the context assignment must come
     * before them.
     */
    public HomeAdapterNew(Activity context,updateCar car) {
        this.context = context;
        this.car=car;
        initDrawable();
        initAnimation();
    }
    
    private void initAnimation(){
        // Pivot values of 0.5 relative to self scale the icon about its centre. setFillAfter keeps
        // the final 1.6 scale after the 200 ms run, so the icon stays enlarged until the small
        // animation starts.
        this.scaleBigAnimation = new ScaleAnimation(1.0f, 1.6f, 1.0f, 1.6f, 
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleBigAnimation.setDuration(200);
        scaleBigAnimation.setFillAfter(true);
        // Reverse of the big animation, started from the big one's end listener to return the icon
        // to its normal size.
        this.scaleSmallAnimation = new ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f, 
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleSmallAnimation.setDuration(200);
        scaleSmallAnimation.setFillAfter(true);
    }
    
    private void initDrawable(){
        // Both drawables get bounds equal to their minimum width and height, so they have a size
        // before they are drawn.
        likeDrawable = context.getResources().getDrawable(R.drawable.like);
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(),
                likeDrawable.getMinimumHeight());
        dislikeDrawable = context.getResources().getDrawable(R.drawable.unlike);
        dislikeDrawable.setBounds(0, 0, dislikeDrawable.getMinimumWidth(),
                dislikeDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return this.datas != null ? this.datas.size() : 0;
    }

    @Override
    public NewFeedCardVO getItem(int pos) {
        // Returns null when the list is null or empty; otherwise get(pos) is called directly, so
        // pos must lie in 0 to size - 1.
        return (this.datas != null && this.datas.size() > 0) ? this.datas.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Creates the list even for a null item, then ignores the item; only a real item triggers a
     * redraw.
     */
    public void addItem(NewFeedCardVO item) {
        if (this.datas == null) {
            this.datas = new ArrayList<NewFeedCardVO>();
        }
        if (null == item) {
            return;
        }
        this.datas.add(item);

        this.notifyDataSetChanged();
    }
    
    /**
     * Appends the cards after the existing ones. A null list is ignored without notifying, while
     * an empty list still notifies.
     */
    public void addList(List<NewFeedCardVO> list){
    	if (this.datas == null) {
            this.datas = new ArrayList<NewFeedCardVO>();
        }
        if (null == list) {
            return;
        }
        this.datas.addAll(list);
        
        this.notifyDataSetChanged();
    }
    
    /**
     * Notifies even when the list was never created, so the ListView is told the count is 0.
     */
    public void clearAll(){
    	if (this.datas != null) {
    		this.datas.clear();
    	}
    	this.notifyDataSetChanged();
    }
    
    /**
     * Replaces the whole content, keeping the given order; a null list leaves the current cards in
     * place and does not redraw.
     */
    public void updateList(List<NewFeedCardVO> list) {
        if (this.datas == null) {
            this.datas = new ArrayList<NewFeedCardVO>();
        }
        if (null == list) {
            return;
        }
        this.datas.clear();
        this.datas.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Holder for the product row layout (view type 1). It keeps the card bound last in mFeedCard,
     * and every click handler reads that field, so a recycled row acts on its newest card. It also
     * serves as the HttpResponseListener for follow requests, which are told apart by the request
     * code passed as userData.
     */
    public class ViewHolder implements View.OnClickListener, HttpResponseListener {
     
    	/**
    	 * Request codes given to FriendsHandler as userData and read back in onResponse.
    	 */
    	private static final int REQUEST_FOLLOW = 1;
        private static final int REQUEST_CANCEL_FOLLOW = 2;
   
        private WordWrapView wordWrapView;
        RelativeLayout reHomeName;
        ImageView tvLable;
        RelativeLayout llLableRoot;
        RelativeLayout llContentRoot;
        ImageView iv_renzheng;
        ImageView rivAvatar;
        TextView tvName;
        TextView tvAddr;
        TextView btnAttention;
        ImageView mivImages;
        TextView tvSalePrice;
        TextView tvDiscount;
        TextView tvDesc;
    
        TextView tvLike;
        RelativeLayout llLike;
        RelativeLayout llFavourite;
        TextView tvFavourite;
        
        ImageView ivLike;
        ImageView ivFavourite;
        
        ImageView tvActivityMark;
        ImageView tvActivityMarkt;
        ImageView buyer_icon;
        ImageView ivFlag;
        
        private ImageView addCarIv;//购物车
        private ImageView carIv;//Gif 效果
        private NewFeedCardVO mFeedCard;
        private ImageLoader mImageLoader;
        private Context mContext;
        
        /**
         * Views are looked up before listeners are wired, since initListener calls
         * setOnClickListener on those views.
         */
        public ViewHolder(Context context, View convertView) {
            mContext = context;
            initFromView(convertView);
            initListener();
        }
        
        /**
         * getView calls this right after construction; updateView loads the avatar, flag and
         * product images through this loader.
         */
        public void setImageLoader(ImageLoader imageLoader) {
            mImageLoader = imageLoader;
        }
        
        /**
         * Avatar, name and content area share onClick, which tells them apart by view id. The
         * follow, like, favourite and cart areas use GuestOnClickListener instances whose excutor
         * does the work.
         */
        private void initListener() {
            llContentRoot.setOnClickListener(this);
            rivAvatar.setOnClickListener(this);
            tvName.setOnClickListener(this);
            btnAttention.setOnClickListener(attentionListener);
            llLike.setOnClickListener(like_listener);
            llFavourite.setOnClickListener(favourite_listener);
            addCarIv.setOnClickListener(
            		new GuestOnClickListener(context){
						@Override
						public void excutor(View v) {
							// Passes the bound card's seller id and sku id to the adapter's
							// updateCar callback.
							car.updateCar(mFeedCard.getHomeFeedsVos().getSellerId(),mFeedCard.getHomeFeedsVos().getSkuId());
						}
            		});
        }

        @Override
        public void onClick(View v) {
            // One Properties object carries the statistics for whichever branch runs; it stays
            // empty except when the product-detail path adds product_id.
            Properties prop = new Properties();
            switch (v.getId()) {
                // Avatar and name both open the seller's personal page, passing the seller's
                // roles.
                case R.id.home_item_head_icon:
                case R.id.home_item_user_name:
                    IntentManager.goPersonalPageActivity(mContext, mFeedCard.getHomeFeedsVos().getSellerId(), mFeedCard.getHomeFeedsVos().getRoles());
                    JMiStatUtil.trackCustomKVEvent(mContext, "feeds_owner", prop);
                    break;
                // A card whose getBuy is non-null opens that page in a web activity with its
                // title; other cards open product detail with the argument "2". feeds_godetail is
                // recorded on both paths.
                case R.id.home_item_content_main:
                	if(mFeedCard.getHomeFeedsVos().getBuy()!=null){
                		IntentManager.goWebActivity(mContext, mFeedCard.getHomeFeedsVos().getBuy().getTitle(), mFeedCard.getHomeFeedsVos().getBuy().getUrl(), true);
                	}else{
                    prop.put("product_id",mFeedCard.getHomeFeedsVos().getProductId());
                     JMiStatUtil.trackCustomKVEvent(mContext, "home_pro_click", prop);
                    IntentManager.goProductDetailActivity(mContext, mFeedCard.getHomeFeedsVos().getProductId(), false,"2");
                	}
                    JMiStatUtil.trackCustomKVEvent(mContext, "feeds_godetail", prop);
                    break;
                default:
                    break;
            }
        }
        
        /**
         * Toggles follow on the card's seller. A card already marked as a friend sends
         * FRIENDS_TYPE_DEFRIEND and any other sends FRIENDS_TYPE_FRIEND, with RELAT_TYPE_FRIEND as
         * the relation type in both cases.
         */
        private GuestOnClickListener attentionListener = new GuestOnClickListener(context) {
			@Override
			public void excutor(View v) {
				Boolean isFriends = mFeedCard.getHomeFeedsVos().isFriends();
				FriendsReq req = new FriendsReq(mFeedCard.getHomeFeedsVos().getSellerId(),
						          isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue() : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
						          isFriends ? ERelatType.RELAT_TYPE_FRIEND.getValue() : ERelatType.RELAT_TYPE_FRIEND.getValue());
				// The request code picks which branch of onResponse handles the answer:
				// REQUEST_CANCEL_FOLLOW when already friends, REQUEST_FOLLOW otherwise. The answer
				// updates the card the request was sent for; the list is redrawn if the row was
				// rebound in the meantime.
				final NewFeedCardVO target = mFeedCard;
				HttpLoader.getDefault(context).friends(req, new FriendsHandler(new HttpResponseListener() {
					@Override
					public void onResponse(int code, Object jsonObject, Object userData) {
						// ViewHolder.onResponse works on mFeedCard, so the target card is swapped
						// in for that call and the row's current card is put back afterwards.
						NewFeedCardVO current = mFeedCard;
						mFeedCard = target;
						ViewHolder.this.onResponse(code, jsonObject, userData);
						mFeedCard = current;
						if (current != target) {
							HomeAdapterNew.this.notifyDataSetChanged();
						}
					}
				}, isFriends ? REQUEST_CANCEL_FOLLOW : REQUEST_FOLLOW));
				Properties prop = new Properties();
				JMiStatUtil.trackCustomKVEvent(ViewHolder.this.mContext, "feeds_attension", prop);
			}
		};
		
		/**
		 * Used by like taps: when the grow animation ends, it starts the shrink animation on the
		 * like icon.
		 */
		private Animation.AnimationListener like_scalebig_animationlistener = new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {

			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {

		
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				ivLike.startAnimation(scaleSmallAnimation);
			}
		};
	                        
		/**
		 * Sets the icon to the card's current state before the request. The toggled state is
		 * applied only when the server's answer arrives.
		 */
		private View.OnClickListener favourite_listener = new GuestOnClickListener(context) {
			
			@Override
			public void excutor(View v) {
				if (mFeedCard != null) {
					// The shared grow animation gets a new listener on each tap, replacing the
					// like listener, so when it ends it shrinks the favourite icon.
					scaleBigAnimation
							.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
				
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						ivFavourite
								.startAnimation(scaleSmallAnimation);
					}
					});

					ivFavourite
							.setImageResource(mFeedCard
									.getHomeFeedsVos().isCollectioned() ? R.drawable.favourited
									: R.drawable.favourite);
					ivFavourite.startAnimation(scaleBigAnimation);
					                       
					// The request carries the product id and the current user's uid, so
					// Global.getUserInfo() must return a user at this point.
					CollectionReq req = new CollectionReq(mFeedCard.getHomeFeedsVos().getProductId(),Global.getUserInfo().getUid());
					HttpLoader.getDefault(context).collection(
							req,
							new CollectionHandler(
									new HttpResponseListener() {
										@Override
										public void onResponse(
												int code,
												Object jsonObject,
												Object userData) {
											switch (code) {
											case HttpResponseListener.RESPONSE_START:
												LogUtil.d(
														tag,
														"===RESPONSE_START====");
												break;

											case HttpResponseListener.RESPONSE_SUCCESS:
												LogUtil.d(
														tag,
														"===RESPONSE_SUCCESS====");
												// The server's Boolean gives the new state: true
												// means the product is now collected. The card flag
												// and the icon follow it.
												Boolean isCollectioned = ((CollectionResp) jsonObject)
														.getData();
												LogUtil.d(tag, "isCollectioned=="
														+ isCollectioned);
												if (isCollectioned) { // 收藏成功
													JMiUtil.toast(
																	context,
																	R.string.favourite_success);
													mFeedCard
															.getHomeFeedsVos()
															.setCollectioned(
																	true);
													ivFavourite
															.setImageResource(R.drawable.favourited);
												} else {
													JMiUtil.toast(
																	context,
																	R.string.cancel_favourite_success);
													mFeedCard
															.getHomeFeedsVos()
															.setCollectioned(
																	false);
													ivFavourite
															.setImageResource(R.drawable.favourite);
				                                    
												}
												// tvFavourite shows the card's getCollects value as
												// it stands; this handler does not change that
												// count.
												ivFavourite
														.setImageResource(mFeedCard
																.getHomeFeedsVos()
																.isCollectioned() ? R.drawable.favourited
																: R.drawable.favourite);
												tvFavourite.setText(String
														.valueOf(mFeedCard
																.getHomeFeedsVos()
																.getCollects()));
												break;
											// RESPONSE_DONE shows the failure text with the
											// server's moreInfo when the answer is a BaseResponse,
											// and with an empty string otherwise.
											case HttpResponseListener.RESPONSE_DONE:
												LogUtil.d(
														tag,
														"===RESPONSE_DONE====");
												JMiUtil.toast(
														context,
														R.string.favourite_failure,
														jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
																.getMoreInfo()
																: "");
												break;
											case HttpResponseListener.RESPONSE_FAIL:
												LogUtil.d(
														tag,
														"===RESPONSE_FAIL====");
												JMiUtil.toast(
														context,
														R.string.favourite_failure);
												break;
											case HttpResponseListener.RESPONSE_ERROR:
												JMiUtil.toast(
														context,
														context.getResources()
																.getString(
																		R.string.common_network_failure));
												break;
											}
										}
									}, null));
					Properties prop = new Properties();
					JMiStatUtil.trackCustomKVEvent(ViewHolder.this.mContext,
							"feeds_favour", prop);
				}
			}
		};
		
		/**
		 * The like is applied to the card and the views at once. sendLikeReq's listener ignores
		 * every answer, so the local state stays as set whatever the server returns.
		 */
		private View.OnClickListener like_listener = new GuestOnClickListener(context) {
			@Override
			public void excutor(View v) {
				if (mFeedCard != null && processLikeFlag) {
					// Setting this listener makes the grow animation end by shrinking the like
					// icon, undoing any listener a favourite tap left on the shared animation.
					scaleBigAnimation.setAnimationListener(like_scalebig_animationlistener);

					// The count, the flag and the text change locally before any request is sent.
					// A tap inside the one-second window is ignored.
					ivLike.setImageResource(mFeedCard.getHomeFeedsVos().getFavoured() ? R.drawable.unlike : R.drawable.like);
					// The icon set just above shows the state after this tap: updateView shows
					// like for a favoured card, so a favoured card now gets unlike.
					ivLike.startAnimation(scaleBigAnimation);
					if (mFeedCard.getHomeFeedsVos().getFavoured()) {
						// For example, a favoured card with count 1 drops to 0 and the label falls
						// back to 赞; an unfavoured card with count 0 rises to 1 and shows 1.
						mFeedCard.getHomeFeedsVos().setFavourCnt(mFeedCard.getHomeFeedsVos().getFavourCnt() - 1);
						tvLike.setText(mFeedCard.getHomeFeedsVos().getFavourCnt() > 0 ? String.valueOf(mFeedCard.getHomeFeedsVos().getFavourCnt()) : "赞");
						mFeedCard.getHomeFeedsVos().setFavoured(false);
						JMiUtil.toast(context, R.string.home_cancle_like_success);
					} else {
						mFeedCard.getHomeFeedsVos().setFavoured(true);
						mFeedCard.getHomeFeedsVos().setFavourCnt(mFeedCard.getHomeFeedsVos().getFavourCnt() + 1);
						tvLike.setText(mFeedCard.getHomeFeedsVos().getFavourCnt() > 0 ? String.valueOf(mFeedCard.getHomeFeedsVos().getFavourCnt()) : "赞");
						JMiUtil.toast(context, R.string.home_like_success);
					}

					// Clears the flag, sends the request and starts LikeTimeThread, which sets the
					// flag back to true after sleeping 1000 ms.
					if (processLikeFlag) {
						setLikeProcessFlag();
						sendLikeReq(mFeedCard.getHomeFeedsVos());
						LogUtil.d("send request", " dianzhan--------------");
						new LikeTimeThread().start();
					}
					Properties prop = new Properties();
					JMiStatUtil.trackCustomKVEvent(ViewHolder.this.mContext,
							"feeds_like", prop);
				}
			}
		};

        
        /**
         * Gate for like taps: true means the next tap is handled.
         */
        private boolean processLikeFlag = true;
        private synchronized void setLikeProcessFlag() {
            processLikeFlag = false;
        }
        
        /**
         * One thread is started for each accepted tap. If its sleep is interrupted, the exception
         * is printed and the flag stays false.
         */
        private class LikeTimeThread extends Thread {
            @Override
            public void run() {
                try {
                    sleep(1000);
                    processLikeFlag = true;
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        private void initFromView(View convertView) {
        	
        	    this.reHomeName=(RelativeLayout) convertView.findViewById(R.id.home_item_name_layout);
            this.llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
            this.rivAvatar = (ImageView) convertView.findViewById(R.id.home_item_head_icon);
            this.tvFavourite = (TextView) convertView.findViewById(R.id.home_item_tv_favourite);
            this.tvName = (TextView) convertView.findViewById(R.id.home_item_user_name);
            this.iv_renzheng = (ImageView) convertView.findViewById(R.id.home_tuijian_renzheng);
            ivFlag = (ImageView) convertView.findViewById(R.id.iv_flag);
            this.tvAddr = (TextView) convertView.findViewById(R.id.home_item_location);
            this.btnAttention = (TextView) convertView.findViewById(R.id.attention_tv);
            this.mivImages = (ImageView) convertView.findViewById(R.id.home_item_multimages);
            
            // The width is in pixels. The product image is made a square the width of the screen,
            // for example 1080 by 1080.
            int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();//屏幕宽度
            ViewGroup.LayoutParams params = mivImages.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth;
            mivImages.setLayoutParams(params);
            
            this.tvActivityMark = (ImageView) convertView.findViewById(R.id.home_item_activity_mark);
            this.tvActivityMarkt = (ImageView) convertView.findViewById(R.id.home_item_activity_mark_t);
            this.tvSalePrice = (TextView) convertView.findViewById(R.id.home_item_price);
            this.tvDiscount = (TextView) convertView.findViewById(R.id.home_item_discount);
            this.tvDesc = (TextView) convertView.findViewById(R.id.home_item_title);
            this.tvLike = (TextView) convertView.findViewById(R.id.home_item_tv_like);
            this.llLike = (RelativeLayout)convertView.findViewById(R.id.home_item_ll_tv_like);
            this.llFavourite = (RelativeLayout)convertView.findViewById(R.id.home_item_ll_favourite);
            this.buyer_icon = (ImageView)convertView.findViewById(R.id.home_item_buyer);
            this.ivLike = (ImageView)convertView.findViewById(R.id.iv_like);
            this.ivFavourite = (ImageView)convertView.findViewById(R.id.iv_favourite);
            this.llLableRoot = (RelativeLayout)convertView.findViewById(R.id.home_item_lable_root);
            this.wordWrapView = (WordWrapView) convertView.findViewById(R.id.sing_text);
            this.addCarIv = (ImageView)convertView.findViewById(R.id.add_shopping_car_iv);
            this.carIv = (ImageView)convertView.findViewById(R.id.cart_anim);
        }
        
        /**
         * Sends only the product id and the user's uid, not the new liked state.
         */
        private void sendLikeReq(final FeedCardNewVO feedCard) {
            LikeReq req = new LikeReq(feedCard.getProductId(), Global
            		.getUserInfo().getUid());
            HttpLoader.getDefault(context).like(req,
                    new LikeHandler(new HttpResponseListener() {
                        @Override
                        public void onResponse(int code, Object jsonObject,
                                Object userData) {

                        }
                    }, null));
        }

        /**
         * The card must be stored first, because every click handler of the row reads mFeedCard.
         */
        private void updateView(final NewFeedCardVO feedCard) {
            mFeedCard = feedCard;
            this.buyer_icon.setVisibility(View.GONE);
            if(feedCard.getHomeFeedsVos().getBuy()!=null){
            	this.buyer_icon.setVisibility(View.VISIBLE);
            }
                this.reHomeName.setVisibility(View.VISIBLE);
            // Three JMiUtil judgements use the same dates and activity type: judgeProductType
            // picks the price, judgeProductTypeTe the 99 mark and judgeProductTypeS the flash
            // mark. The first result is also stored on the card through setProduct_type.
            int type = JMiUtil.judgeProductType(mFeedCard.getHomeFeedsVos().getActivityStartDate(), mFeedCard
                    .getHomeFeedsVos().getActivityEndDate(), mFeedCard.getHomeFeedsVos().getActivityType(),mFeedCard
                    .getHomeFeedsVos().getNowTime(),mFeedCard
                            .getHomeFeedsVos().getPreheatDate());
            mFeedCard.getHomeFeedsVos().setProduct_type(type);
            EGoodsTypeStatus goodsType = EGoodsTypeStatus.valueOf(type);
            // A blank avatar URL falls back to default_head, which also replaces any image left
            // from the recycled row.
            if (!StringUtil.isBlank(mFeedCard.getHomeFeedsVos().getAvatar())) {
                       mImageLoader.displayImage(ImageUtils.getSmallImageUrl(mFeedCard.getHomeFeedsVos().getAvatar(),"/w/140"), rivAvatar, Global.mDefaultOptions);
            } else {
                rivAvatar.setImageResource(R.drawable.default_head);
            }
            tvName.setText(mFeedCard.getHomeFeedsVos().getSellerName());
            ConfigManager.getInstance().getRoleLable(mFeedCard.getHomeFeedsVos().getRoles());
            // Role value 7 shows the badge. If the current user isFasion, the badge is also shown
            // on the user's own cards.
            if(mFeedCard.getHomeFeedsVos().getRoles()==7){
            	iv_renzheng.setVisibility(View.VISIBLE);
            }else{
            	iv_renzheng.setVisibility(View.GONE);
            }
            if(Global.getUserInfo() !=null){
            	if(Global.getUserInfo().isFasion() && Global.getUserInfo().getUid() != null
            			&& Global.getUserInfo().getUid().equals(mFeedCard.getHomeFeedsVos().getSellerId())){
            		iv_renzheng.setVisibility(View.VISIBLE);
                	iv_renzheng.setBackgroundResource(R.drawable.ico_profile_renzheng);
            	}
       
           }
            // The flag view is shown and loaded only for a non-blank country image URL, and hidden
            // otherwise.
            if(!StringUtil.isBlank(mFeedCard.getHomeFeedsVos().getCountryImgUrl())){
            	LogUtil.i(tag, "flag url:"+mFeedCard.getHomeFeedsVos().getCountryImgUrl());
            	   String url=ImageUtils.getSmallImageUrl(mFeedCard.getHomeFeedsVos().getCountryImgUrl(),"/w/40");
            	ivFlag.setVisibility(View.VISIBLE);
           		JMiUtil.recyleBtimap(ivFlag);
                mImageLoader.displayImage(url, ivFlag, Global.mDefaultOptions);
            }else{
            	ivFlag.setVisibility(View.GONE);
            }
            // The country name is hidden when blank or "unknown" in any letter case. Otherwise the
            // category, if present, is appended without a separator: "Japan" and "Bags" give
            // "JapanBags".
            if(StringUtil.isBlank(mFeedCard.getHomeFeedsVos().getSellerCountryName())||"unknown".equalsIgnoreCase(mFeedCard.getHomeFeedsVos().getSellerCountryName())){
            	tvAddr.setVisibility(View.GONE);
            }else{
            	tvAddr.setVisibility(View.VISIBLE);
            	if(StringUtil.isNotBlank(mFeedCard.getHomeFeedsVos().getCategoryName())){
            		tvAddr.setText(mFeedCard.getHomeFeedsVos().getSellerCountryName()+mFeedCard.getHomeFeedsVos().getCategoryName());
            	}else
            		tvAddr.setText(mFeedCard.getHomeFeedsVos().getSellerCountryName());
            	

            }
            // With a known uid, the follow button is hidden on the user's own cards and shown on
            // others; the check below then hides it for any seller who is already a friend.
            if (Global.getUserInfo() != null && Global.getUserInfo().getUid()!=null) {
                if (Global.getUserInfo().getUid().equals(mFeedCard.getHomeFeedsVos().getSellerId())) {
                    btnAttention.setVisibility(View.GONE);
                } else {
                    btnAttention.setVisibility(View.VISIBLE);
                }
            }
            if (mFeedCard.getHomeFeedsVos().isFriends()) {
                btnAttention.setVisibility(View.GONE);
            }
            if(StringUtil.isNotBlank(mFeedCard.getHomeFeedsVos().getProductImgUrl())){
            	mivImages.setVisibility(View.VISIBLE);
            	String url=ImageUtils.getSmallImageUrl(mFeedCard.getHomeFeedsVos().getProductImgUrl(),"/w/800");
                    JMiUtil.recyleBtimap(mivImages);
                    mImageLoader.displayImage(JMiUtil.getWatermarkUrl(url, mFeedCard.getHomeFeedsVos().getSellerName()), mivImages, Global.mDefaultOptions);
            }else{
            	mivImages.setVisibility(View.GONE);
            }
            
            int typet = JMiUtil.judgeProductTypeTe(mFeedCard.getHomeFeedsVos().getActivityStartDate(),
                    mFeedCard.getHomeFeedsVos().getActivityEndDate(), mFeedCard.getHomeFeedsVos().getActivityType(),mFeedCard
                            .getHomeFeedsVos().getNowTime(),mFeedCard
                            .getHomeFeedsVos().getPreheatDate());          
            EGoodsTypeStatus goodsTypet = EGoodsTypeStatus.valueOf(typet);
            // Only the 99 states show img_rejia on the first mark; the flash states below show
            // img_flash on the second mark.
            switch (goodsTypet) {
            case GOODS_TYPE_SECTION99:
            case GOODS_TYPE_SECTION99_PREHEAT:
            	  tvActivityMark.setBackgroundResource(R.drawable.img_rejia);
                  tvActivityMark.setVisibility(View.VISIBLE);
            	break;
            default:
            	tvActivityMark.setVisibility(View.GONE);
            }
            
            int typem = JMiUtil.judgeProductTypeS(mFeedCard.getHomeFeedsVos().getActivityStartDate(), mFeedCard
                    .getHomeFeedsVos().getActivityEndDate(), mFeedCard.getHomeFeedsVos().getActivityType(),mFeedCard
                    .getHomeFeedsVos().getNowTime(),mFeedCard
                            .getHomeFeedsVos().getPreheatDate());
            EGoodsTypeStatus goodsTypem = EGoodsTypeStatus.valueOf(typem);
            switch (goodsTypem) {
            case GOODS_TYPE_FLASH:
            case GOODS_TYPE_FLASH_PREHEAT:
            	  tvActivityMarkt.setBackgroundResource(R.drawable.img_flash);
                  tvActivityMarkt.setVisibility(View.VISIBLE);
            	break;
            default:
            	tvActivityMarkt.setVisibility(View.GONE);
            }
            
            // The price comes from getPrice except in the 99 states, which show getBargainPrice.
            String onSalePrice = JMiUtil.formatMoney(mFeedCard.getHomeFeedsVos().getPrice());
            switch (goodsType) {
                case GOODS_TYPE_NORMAL:
                    onSalePrice = JMiUtil.formatMoney(mFeedCard.getHomeFeedsVos().getPrice());
                    break;
                case GOODS_TYPE_SECTION99:
                case GOODS_TYPE_SECTION99_PREHEAT:
                    onSalePrice = JMiUtil.formatMoney(mFeedCard.getHomeFeedsVos().getBargainPrice());
                    break;
                default:
                    onSalePrice = JMiUtil.formatMoney(mFeedCard.getHomeFeedsVos().getPrice());
                    break;
            }
            String onSalePriceStr =mContext.getString(R.string.currency_symble) + onSalePrice ;
            SpannableStringBuilder style = new SpannableStringBuilder(onSalePriceStr);
            int moneySize =mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_more_tiny);
            // Only index 0, the first character of the currency symbol string, gets the moneySize
            // pixel size; the digits keep the view's text size.
            style.setSpan(new AbsoluteSizeSpan(moneySize), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvSalePrice.setText(style);
            
            // The discount text shows only when a regular price exists and the price is below it.
            // In the other cases it is INVISIBLE, which keeps its space in the layout.
            if (mFeedCard.getHomeFeedsVos().getRegularPrice() != null) {
                tvDiscount.setVisibility(View.VISIBLE);
                if(mFeedCard.getHomeFeedsVos().getPrice().doubleValue()>=mFeedCard.getHomeFeedsVos().getRegularPrice().doubleValue()){
                	tvDiscount.setVisibility(View.INVISIBLE);
                }else{
                tvDiscount.setVisibility(View.VISIBLE);
            	String mony= JMiUtil.formatMoney(mFeedCard.getHomeFeedsVos().getPrice());
            	// A price that formats to "0" hides the discount instead of showing 0.0折.
            	if(!"0".equals(mony)){
            	 // Discount in tenths, as in 折 pricing. For example price 80 and regular 100 give
            	 // 80 / 100 * 10 = 8.0, which is rounded half-up to 1 place and shown with one
            	 // decimal as "8.0折".
            	 double discount=mFeedCard.getHomeFeedsVos().getPrice().doubleValue()/mFeedCard.getHomeFeedsVos().getRegularPrice().doubleValue()*10;
                  int DEF_DIV_SCALE = 1;
                  BigDecimal m_discount=new BigDecimal(discount);
            	  // Another example: price 73 and regular 99 give 7.3737..., which becomes 7.4 and
            	  // shows as 7.4折.
            	  double discount_new=m_discount.setScale(DEF_DIV_SCALE,BigDecimal.ROUND_HALF_UP).doubleValue();
            	  tvDiscount.setText(String.format("%.1f", discount_new)+"折");
            	}else{
            		tvDiscount.setVisibility(View.INVISIBLE);
            	}
                  
                }
            } else {
            	tvDiscount.setVisibility(View.INVISIBLE);
            }
           
            // The label area is hidden first and shown only for a non-empty label list, so a
            // recycled row does not keep the previous card's state.
            this.llLableRoot.setVisibility(View.GONE);
            if(feedCard.getHomeFeedsVos().getLabelList() != null &&  feedCard.getHomeFeedsVos().getLabelList().size()>0){
            	llLableRoot.setVisibility(View.VISIBLE);
            }
            // Newlines are stripped so the title stays on one line; getProductName must not be
            // null.
            tvDesc.setText(mFeedCard.getHomeFeedsVos().getProductName().replaceAll("\n", ""));
            // Favoured cards show the like drawable and others show unlike. A count of 0 or less
            // shows 赞 instead of a number.
            ivLike.setImageResource(mFeedCard.getHomeFeedsVos().getFavoured() ? R.drawable.like : R.drawable.unlike);
            if (mFeedCard.getHomeFeedsVos().getFavourCnt() > 0) {
                tvLike.setText(mFeedCard.getHomeFeedsVos().getFavourCnt() > 0 ? mFeedCard.getHomeFeedsVos().getFavourCnt() + "" : "赞");
            }
            else {
                tvLike.setText("赞");
            }
            ivFavourite.setImageResource(mFeedCard.getHomeFeedsVos().isCollectioned() ? R.drawable.favourited : R.drawable.favourite);
            // The count text is set on every bind, so a recycled view never keeps the last card's
            // value.
            tvFavourite.setText(mFeedCard.getHomeFeedsVos().getCollects() + "");
            
            /*添加标签**/
            wordWrapView.removeAllViews();
            // An empty TextView goes in first, ahead of one rose-red TextView per label. Each
            // label opens its page through textClick with that label's name, id and type.
            if(feedCard.getHomeFeedsVos().getLabelList()!=null){
            	   	 	TextView tt = new TextView(mContext);
        		 		 tt.setText("");
        		 		 wordWrapView.addView(tt);
            	
             for (int i = 0; i < feedCard.getHomeFeedsVos().getLabelList().size(); i++) {
            	 	 TextView t = new TextView(context);
            	 	 t.setText(feedCard.getHomeFeedsVos().getLabelList().get(i).getLabelname());
        		 
        		 	t.setTextColor(context.getResources().getColor(R.color.common_rose_red));
        		 	t.setOnClickListener(new textClick(feedCard.getHomeFeedsVos().getLabelList().get(i).getLabelname(),feedCard.getHomeFeedsVos().getLabelList().get(i).getLabelId(),
        		 			feedCard.getHomeFeedsVos().getLabelList().get(i).getType()));
        		 	wordWrapView.addView(t);
             }
            }
        }
        
        /**
         * Routes a label tap by type: 1 and 2 open the sing page, 3 the country page and 4 the
         * huati page. Any other value does nothing.
         */
        private class textClick implements View.OnClickListener{

        	private String name;
        	private String id;
        	int type;
        	
        	public textClick(String name,String id,int type){
        		this.name=name;
        		this.id=id;
        		this.type=type;
        	}
			@Override
			public void onClick(View v) {
				switch (type) {
				case 1:
				case 2:
					IntentManager.goSingPageActivity(mContext, type, name, id);
					break;
				case 3:
					IntentManager.goCountryPageActivity(mContext, type, name, id);
					break;
				case 4:
					IntentManager.goHuatiPageActivity(mContext, type, name, id);
					break;
				default:
					break;
				}
				
			}
        }
        
        @Override
        public void onResponse(int code, Object jsonObject, Object userData) {
            // userData is the request code given to FriendsHandler, boxed as an Integer.
            Integer type = (Integer) userData;
            if (type == REQUEST_FOLLOW) {
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        // Only the follow success branch cancels the wait dialog. A true result
                        // hides the follow button and marks the card as a friend.
                        DialogUtil.cancelWaitDialog();
                        Boolean isOK = ((FriendsResp) jsonObject).getData();
                        if (isOK) {
                            btnAttention.setVisibility(View.GONE);
                            mFeedCard.getHomeFeedsVos().setFriends(true);
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_success));
                        }
                        else {
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_failure));
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                        JMiUtil.toast(mContext, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                        break;
                    case HttpResponseListener.RESPONSE_ERROR:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }
            }
            else if (type == REQUEST_CANCEL_FOLLOW) {
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        // On unfollow success, a true result clears the friend flag; a false
                        // result shows no message.
                        Boolean isOK = ((FriendsResp) jsonObject).getData();
                        if (isOK) {
                            mFeedCard.getHomeFeedsVos().setFriends(false);
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.friends_defriend_success));
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                        JMiUtil.toast(mContext, R.string.cancel_friends_friends_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.cancel_friends_friends_failure));
                        break;
                    case HttpResponseListener.RESPONSE_ERROR:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }
            }
        }

    }
    

    /**
     * Holder for a banner card whose banner type is 0 (view type 2). Its height is two thirds of
     * the screen width less 40 pixels: a 1080 px screen gives (1080 - 40) * 2 / 3 = 693 after
     * truncation.
     */
    public class ViewImgOneHolder {
 
		ImageView imageView;
		public ViewImgOneHolder(Context context, View view) {

			this.imageView = (ImageView) view.findViewById(R.id.home_feed_one_img);
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();//屏幕宽度
			params.height=(int)((screenWidth-40)*(double)2/3);
			imageView.setLayoutParams(params);
		}

		/**
		 * Uses the adapter's mImageLoader, since this holder has no loader of its own. A blank
		 * image URL skips loading but still wires the click, which opens the banner link in a web
		 * activity.
		 */
		public void updateView(final NewFeedCardVO feedCard) {
          if(feedCard.getBanner()!=null){
        	if (StringUtil.isNotBlank(feedCard.getBanner().getImgUrl())) {
        		mImageLoader.displayImage(feedCard.getBanner().getImgUrl(),
  						imageView, Global.mDefaultOptions);
  				}

  				imageView.setOnClickListener(new View.OnClickListener() {
  					@Override
  					public void onClick(View arg0) {
  					  IntentManager.goWebActivity(context, "", feedCard.getBanner().getLinkUrl(), feedCard.getBanner().getImgUrl());
  					}
  				});
          }	
		}
	}
    
    /**
     * Holder for banner cards with any non-zero banner type (view type 3). For a 1080 px screen
     * the main image is (1080 - 120) * 2 / 3 = 640 px high, and each of the three smaller ones is
     * (1080 - 60) * 2 / 3 = 680 px high.
     */
    public class ViewImgTwoHolder {
    	ImageView imageViewone;
    	ImageView imageViewtwo;
    	ImageView imageViewthree;
    	ImageView imageView;
    	
    	public ViewImgTwoHolder(Context context, View view) {

    		this.imageView = (ImageView) view.findViewById(R.id.home_feed_two_img);
    		this.imageViewone = (ImageView) view.findViewById(R.id.home_feed_two_img_one);
    		this.imageViewtwo = (ImageView) view.findViewById(R.id.home_feed_two_img_two);
    		this.imageViewthree = (ImageView) view.findViewById(R.id.home_feed_two_img_three);
    		
    		ViewGroup.LayoutParams params = imageView.getLayoutParams();
    		int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();//屏幕宽度
    		params.height=(int)((screenWidth-120)*(double)2/3);
    		imageView.setLayoutParams(params);
    		
    		ViewGroup.LayoutParams paramsOne = imageViewone.getLayoutParams();
    		paramsOne.height=(int)((screenWidth-60)*(double)2/3);
    		imageViewone.setLayoutParams(paramsOne);
    		
    		ViewGroup.LayoutParams paramsTwo = imageViewtwo.getLayoutParams();
    		paramsTwo.height=(int)((screenWidth-60)*(double)2/3);
    		imageViewtwo.setLayoutParams(paramsTwo);
    		
    		ViewGroup.LayoutParams paramsThree = imageViewthree.getLayoutParams();
    		paramsThree.height=(int)((screenWidth-60)*(double)2/3);
    		imageViewthree.setLayoutParams(paramsThree);
    	}

    	/**
    	 * Only the main image is loaded and made clickable from the banner; the other three views
    	 * keep only the heights set in the constructor.
    	 */
    	public void updateView(final NewFeedCardVO feedCard) {
    		if(feedCard.getBanner()!=null){
    			if (StringUtil.isNotBlank(feedCard.getBanner().getImgUrl())) {
    				mImageLoader.displayImage(feedCard.getBanner().getImgUrl(),
    						imageView, Global.mDefaultOptions);
    			}

    			imageView.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View arg0) {
    					IntentManager.goWebActivity(context, "", feedCard.getBanner().getLinkUrl(), feedCard.getBanner().getImgUrl());
    				}
    			});
    		}		
    	}
    }
    
    /**
     * Holder for card type 3 (view type 4): eight fixed text buttons bound to the first eight
     * entries of getButtons.
     */
    public class ViewButtonHolder {
 
    	TextView tvClassificationOne;
    	TextView tvClassificationTwo;
    	TextView tvClassificationThree;
    	TextView tvClassificationFour;
    	TextView tvClassificationFive;
    	TextView tvClassificationSix;
    	TextView tvClassificationSeven;
    	TextView tvClassificationEight;
	
		public ViewButtonHolder(Context context, View view) {
           tvClassificationOne =(TextView) view.findViewById(R.id.classification_one);
           tvClassificationTwo =(TextView) view.findViewById(R.id.classification_two);
           tvClassificationThree =(TextView) view.findViewById(R.id.classification_three);
           tvClassificationFour =(TextView) view.findViewById(R.id.classification_four);
           tvClassificationFive =(TextView) view.findViewById(R.id.classification_five);
           tvClassificationSix =(TextView) view.findViewById(R.id.classification_six);
           tvClassificationSeven =(TextView) view.findViewById(R.id.classification_seven);
           tvClassificationEight =(TextView) view.findViewById(R.id.classification_eight);
	
		}

		/**
		 * A non-null button list must hold at least eight entries, since indices 0 to 7 are read
		 * directly; a shorter list throws IndexOutOfBoundsException.
		 */
		public void updateView(final NewFeedCardVO feedCard) {
			if (feedCard.getButtons() != null) {
				tvClassificationOne.setText(feedCard.getButtons().get(0).getName());
				tvClassificationTwo.setText(feedCard.getButtons().get(1).getName());
				tvClassificationThree.setText(feedCard.getButtons().get(2).getName());
				tvClassificationFour.setText(feedCard.getButtons().get(3).getName());
				tvClassificationFive.setText(feedCard.getButtons().get(4).getName());
				tvClassificationSix.setText(feedCard.getButtons().get(5).getName());
				tvClassificationSeven.setText(feedCard.getButtons().get(6).getName());
				tvClassificationEight.setText(feedCard.getButtons().get(7).getName());

				tvClassificationOne.setOnClickListener(new onclick(feedCard.getButtons().get(0)));
				tvClassificationTwo.setOnClickListener(new onclick(feedCard.getButtons().get(1)));
				tvClassificationThree.setOnClickListener(new onclick(feedCard.getButtons().get(2)));
				tvClassificationFour.setOnClickListener(new onclick(feedCard.getButtons().get(3)));
				tvClassificationFive.setOnClickListener(new onclick(feedCard.getButtons().get(4)));
				tvClassificationSix.setOnClickListener(new onclick(feedCard.getButtons().get(5)));
				tvClassificationSeven.setOnClickListener(new onclick(feedCard.getButtons().get(6)));
				tvClassificationEight.setOnClickListener(new onclick(feedCard.getButtons().get(7)));
            }
          }
		
		/**
		 * Navigation for one button. Type 1 goes by label type to the sing, country or huati page
		 * with the tag id, type 2 opens the link URL in a web activity, and type 3 opens the
		 * user's personal page. Other values do nothing.
		 */
		class onclick implements View.OnClickListener{
			private HomeHeadNavigationVO headNavigationVO;

			public onclick(HomeHeadNavigationVO feedCard){
				this.headNavigationVO=feedCard;
			}
			
			@Override
			public void onClick(View arg0) {	
				switch (headNavigationVO.getType()) {
				case 1:
					switch (headNavigationVO.getLabelType()) {
					case 1:
					case 2:
						IntentManager.goSingPageActivity(context, headNavigationVO.getLabelType(), headNavigationVO.getName(), headNavigationVO.getTagId());
						break;
					case 3:
						IntentManager.goCountryPageActivity(context, headNavigationVO.getLabelType(), headNavigationVO.getName(), headNavigationVO.getTagId());
						break;
					case 4:
						IntentManager.goHuatiPageActivity(context, headNavigationVO.getLabelType(), headNavigationVO.getName(), headNavigationVO.getTagId());
						break;
					default:
						break;
					}			
				break;
				case 2:
					IntentManager.goWebActivity(context, "", headNavigationVO.getLinkUrl(), "");
					break;
				case 3:
					IntentManager.goPersonalPageActivity(context,headNavigationVO.getUserId(),headNavigationVO.getRoles());
					break;

				default:
					break;
				}		
				}
			}
	    }
		
	

    /**
     * Set through setTimerWatcher; while it is null, no position notices are sent.
     */
    private TimerWatcher mWatcher = null;
    /**
     * Told about getView calls for positions 0, 1 and 2.
     */
    public interface TimerWatcher {
        void onScrollToPosition(int pos);
    }

    public void setTimerWatcher(TimerWatcher watcher) {
        mWatcher = watcher;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtil.d(tag, "homeAdapter getView is called!position:" + position);
        // Every getView call for a position below 3 notifies the watcher, not just the first one,
        // so drawing those rows again sends repeat notices.
        if (position < 3 && mWatcher != null) {
            mWatcher.onScrollToPosition(position);
        }
        ViewHolder holder = null;
        ViewImgOneHolder  imgOneHolder = null;
        ViewImgTwoHolder imgTwoHolder = null;
        ViewButtonHolder  buttonHolder= null;
        
        final NewFeedCardVO feedCard = getItem(position);
        // A new view is inflated with the layout for the row's type, and its holder is saved as
        // the tag. A recycled view reuses its tag, and the cast relies on ListView passing back
        // only views created for the same view type.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            switch (getItemViewType(position)) {
			case 1:
                convertView = inflater.inflate(R.layout.listview_item_home_new, parent, false);

                holder = new ViewHolder(context,convertView);
                holder.setImageLoader(this.mImageLoader);
                convertView.setTag(holder);
				break; 
			case 2:
                convertView = inflater.inflate(R.layout.home_feed_img_one_item, parent, false);
                imgOneHolder = new ViewImgOneHolder(context,convertView);
                convertView.setTag(imgOneHolder);
				break;
				
			case 3:
                convertView = inflater.inflate(R.layout.home_feed_img_two_item, parent, false);
                imgTwoHolder = new ViewImgTwoHolder(context,convertView);
                convertView.setTag(imgTwoHolder);
				break;
				
			case 4:
                convertView = inflater.inflate(R.layout.home_feed_text_item, parent, false);
                buttonHolder = new ViewButtonHolder(context,convertView);
                convertView.setTag(buttonHolder);
				break;
			default:
				break;
			}
        } else {
        	switch (getItemViewType(position)) {
			case 1:
				holder = (ViewHolder) convertView.getTag();
				break;
             case 2:
            	imgOneHolder = (ViewImgOneHolder) convertView.getTag();
 				break;
             case 3:
 				imgTwoHolder = (ViewImgTwoHolder) convertView.getTag();
 				break;
             case 4:
 				buttonHolder = (ViewButtonHolder) convertView.getTag();
 				break;
			default:
				break;
			}
        }
      
        // Binding runs for both new and recycled views; a null card skips it.
        switch (getItemViewType(position)) {
		case 1:
			if (feedCard != null) {
				holder.updateView(feedCard);
			}
			break;
        case 2:
        	if (feedCard != null) {
				imgOneHolder.updateView(feedCard);
			}
			break;
        case 3:
        	if (feedCard != null) {
				imgTwoHolder.updateView(feedCard);
			}
			break;
        case 4:
        	if (feedCard != null) {
				buttonHolder.updateView(feedCard);
			}
			break;
		default:
			break;
		}
      
        return convertView;
    }
    
  
	@Override
    public int getItemViewType(int position) {
		// Maps card type to view type: 1 gives 1; 2 gives 2 when the banner type is 0 and 3
		// otherwise; 3 gives 4; any other type falls back to the product row, 1. A type 2 card
		// must have a non-null banner.
		return this.datas.get(position).getType()==1?1:
			this.datas.get(position).getType()==2?this.datas.get(position).getBanner().getType()==0?2:3:
			this.datas.get(position).getType()==3?4:1;
	}
	
    @Override
    public int getViewTypeCount() {
		// ListView needs every value from getItemViewType to be below this count; the mapping
		// returns values from 1 to 4.
		return 5;
	}
	
}
