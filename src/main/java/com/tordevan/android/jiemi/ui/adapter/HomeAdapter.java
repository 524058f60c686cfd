/*
 * Shows a feed of product cards (FeedCardVO) in a list and handles the taps on each card. The
 * adapter holds the card list and inflates one row layout per new view; each row gets an inner
 * ViewHolder, stored as the view's tag, whose updateView draws the card. Taps on a row either
 * navigate through IntentManager or send follow, favourite and like requests through HttpLoader,
 * then update the bound card and the row's widgets. All holders share the adapter's context and
 * its two scale animations. Each holder's mFeedCard is the card it last bound, and its listeners
 * act on that card. A TimerWatcher, if set, hears about rows 0 to 2 each time they are bound.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardVO;
import com.tordevan.android.jiemi.data.domain.bizentity.LikeVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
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
import com.tordevan.android.jiemi.ui.widget.CustomGridView;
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
 * The tag and mImageLoader used below are not declared in this class, so they come in through
 * AbstractAdapter.
 */
public class HomeAdapter extends AbstractAdapter {

    /**
     * Stays null until addItem, addList or updateList first runs; getCount and getItem treat null
     * as an empty list.
     */
    private List<FeedCardVO> datas = null;
    /**
     * Holds the Activity passed to the constructor; initFromView casts it back to Activity to read
     * the screen width, so a plain Context would fail that cast.
     */
    private Context context;
    
    /**
     * getView calls this for positions 0, 1 and 2 each time one of those rows is bound, including
     * rebinds of recycled views, so the callback can fire many times for one position.
     */
    public interface TimerWatcher{
        public void onScrollToPosition(int position);
    }
    
    /**
     * May be null; getView checks for null before calling it, so leaving it unset simply turns the
     * callback off.
     */
    private TimerWatcher mWatcher;
    
    /**
     * Both drawables are loaded once per adapter and get bounds from their minimum width and
     * height in initDrawable.
     */
    private Drawable likeDrawable;
    private Drawable disLikeDrawable;
    
    /**
     * One pair is shared by every ViewHolder of this adapter. The like and favourite handlers each
     * set their own listener on scaleBigAnimation just before starting it, so its end callback
     * goes to whichever handler set it last.
     */
    private Animation scaleBigAnimation, scaleSmallAnimation;
    
    /**
     * context must be assigned before initDrawable runs, because that method reads resources
     * through it.
     */
    public HomeAdapter(Activity context) {
        super();
        this.context = context;
        initDrawable();
        initAnimation();
    }
    
    private void initAnimation() {
        // Grows from 1.0 to 1.6 on both axes around the view's centre (pivot 0.5 of its own size)
        // in 200 ms; fillAfter keeps the 1.6 scale after it ends until scaleSmallAnimation
        // replaces it.
        scaleBigAnimation = new ScaleAnimation(1.0f, 1.6f, 1.0f, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleBigAnimation.setDuration(200);
        scaleBigAnimation.setFillAfter(true);
        // The reverse step, 1.6 back to 1.0 in 200 ms; fillAfter keeps the icon at 1.0 once the
        // pair has run.
        scaleSmallAnimation = new ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleSmallAnimation.setDuration(200);
        scaleSmallAnimation.setFillAfter(true);
    }

    /**
     * setBounds gives each drawable an explicit size equal to its minimum width and height; a
     * drawable drawn without a view sizing it has empty bounds otherwise.
     */
    private void initDrawable() {
        likeDrawable = context.getResources().getDrawable(R.drawable.like);
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(),
                likeDrawable.getMinimumHeight());
        disLikeDrawable = context.getResources().getDrawable(R.drawable.unlike);
        disLikeDrawable.setBounds(0, 0, disLikeDrawable.getMinimumWidth(),
                disLikeDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        // Returns 0 before any data arrives, so the list shows no rows rather than failing on a
        // null list.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public FeedCardVO getItem(int pos) {
        // Returns null when the list is null or empty; otherwise ArrayList.get throws for a
        // position outside 0 to size minus 1.
        return datas != null && datas.size() > 0 ? datas.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position, so ids change whenever cards are inserted or removed before
        // a row.
        return pos;
    }

    /**
     * Creates the list on first use. A null item is skipped and triggers no redraw.
     */
    public void addItem(FeedCardVO item) {
        if (datas == null) {
            datas = new ArrayList<FeedCardVO>();
        }
        if (item != null) {
            datas.add(item);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of cards after the existing ones. A null list changes nothing and triggers no
     * redraw; an empty list adds nothing but still notifies.
     */
    public void addList(List<FeedCardVO> list) {
        if (datas == null) {
            datas = new ArrayList<FeedCardVO>();
        }
        if (list != null) {
            datas.addAll(list);
            this.notifyDataSetChanged();
        }
    }
    
    
    /**
     * Empties the list but keeps the same object; the redraw happens even when the list was never
     * created.
     */
    public void clearAll(){
    	if (datas != null) {
    		datas.clear();
    	}
        this.notifyDataSetChanged();
    }

    /**
     * Replaces all contents with the given cards. addAll copies the element references into this
     * adapter's own ArrayList, so the caller's list object is not kept. A null list leaves the old
     * cards and triggers no redraw; an empty list clears them and notifies.
     */
    public void updateList(List<FeedCardVO> list) {
        if (datas == null) {
            datas = new ArrayList<FeedCardVO>();
        }
		
        if (list != null) {
			datas.clear();
            datas.addAll(list);
            this.notifyDataSetChanged();
        }
    }
    
    /**
     * Passing null stops the position callbacks.
     */
    public void setTimerWatcher(TimerWatcher watcher){
        this.mWatcher = watcher;
    }

    /**
     * Reuses convertView when the ListView supplies one, so a holder is built only for newly
     * inflated rows and is then rebound with whichever card its row shows.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LogUtil.d(tag, "homeAdapter getView is called!position:"+position);
        // Only the first three positions are reported; getView runs again each time a row scrolls
        // back into view, so repeats are expected.
        if(position < 3){
            if(mWatcher != null)mWatcher.onScrollToPosition(position);
        }
        // Inflating with parent and false gives the row the parent's layout parameters without
        // attaching it, which AdapterView needs because it adds the row itself.
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.listview_item_home, parent, false);
            // The holder looks up every child view and wires all listeners once here; the image
            // loader must be set before updateView runs, since updateView loads images through it.
            holder = new ViewHolder(context, convertView);
            holder.setImageLoader(mImageLoader);
            convertView.setTag(holder);
        } else {
            // A recycled row keeps its holder and listeners; only updateView below changes which
            // card they act on.
            holder = (ViewHolder) convertView.getTag();
        }
        FeedCardVO feedCard = getItem(position);
        // With a null card (empty or null list) the row is returned without rebinding and still
        // shows what it last showed.
        if (feedCard != null) {
            holder.updateView(feedCard);
        }
        return convertView;
    }
    
    /**
     * An inner, non-static class, so it reads the adapter's context, shared animations and tag
     * directly. It is the click listener for the content, avatar, name and comment views and the
     * response listener for follow and unfollow requests.
     */
    public class ViewHolder implements OnClickListener, HttpResponseListener {

        /**
         * Passed as userData with each friends request and read back in onResponse to tell a
         * follow reply from an unfollow reply.
         */
        private static final int REQUEST_FOLLOW = 1;
        private static final int REQUEST_CANCEL_FOLLOW = 2;

        /**
         * Set to the same context the adapter passes in; code in this class uses both mContext and
         * the outer context field.
         */
        private Context mContext;
        RelativeLayout reHomeName;
        RelativeLayout llContentRoot;
        ImageView rivAvatar;
        ImageView buyer_icon;
        ImageView like_icon;
        ImageView iv_renzheng;
        TextView btnAttention;
        ImageView mivImages;// 多图展示
        TextView tvName;
        ImageView ivFlag;
        TextView tvAddr;

        TextView tvActivityMark;// 活动标记
        TextView tvSalePrice;// 现价
        TextView tvOriginalPrice;// 原价
        TextView tvDiscount;// 折数
        TextView tvDesc;
        TextView tvComment;

        TextView tvLike,tvFavourite;
        RelativeLayout llFavourite,llLike;
        
        ImageView ivLike,ivFavourite;

        RelativeLayout llLableRoot;
        private WordWrapView wordWrapView;

        private ImageLoader mImageLoader;

        // 底部四个按键
        private LinearLayout linFooter;

        /**
         * Rebuilt by each updateView from the bound card's like list; like_listener calls like and
         * cancelLike on it and reads getCount to decide whether the avatar strip shows.
         */
        TagHeadGridAdapter headAdapter;
        CustomGridView gridLikes;
        TextView tvChat;
        /**
         * Set by updateView before getView returns the row, so the click handlers, which
         * dereference it, see the card currently drawn.
         */
        private FeedCardVO mFeedCard;
        private LinearLayout originalPriceLl;

        /**
         * True while a like tap may be processed; setLikeProcessFlag clears it on the UI thread
         * and LikeTimeThread sets it back from a background thread one second later.
         */
        private boolean processLikeFlag = true;

        /**
         * Views must be found before initListener, which attaches listeners to those fields.
         */
        public ViewHolder(Context context, View convertView) {
            mContext = context;
            initFromView(convertView);
            initListener();
        }

        /**
         * getView calls this right after construction; updateView uses mImageLoader for the
         * avatar, flag and product images.
         */
        public void setImageLoader(ImageLoader imageLoader) {
            mImageLoader = imageLoader;
        }

        /**
         * Content, avatar, name and comment all go to onClick, which tells them apart by view id.
         * Follow, like, favourite and chat use their own GuestOnClickListener objects, whose
         * excutor method holds the action.
         */
        private void initListener() {
            llContentRoot.setOnClickListener(this);
            rivAvatar.setOnClickListener(this);
            tvName.setOnClickListener(this);
            btnAttention.setOnClickListener(attentionListener);
            tvComment.setOnClickListener(this);
            llLike.setOnClickListener(like_listener);
            llFavourite.setOnClickListener(favourite_listener);
            tvChat.setOnClickListener(chatListener);
        }

        /**
         * The switch matches the view ids wired in initListener; any other id does nothing.
         */
        @Override
        public void onClick(View v) {
        	// An empty Properties object; each case sends a tracking event under its own name with
        	// it.
        	Properties prop = new Properties();
        	switch (v.getId()) {
        	 case R.id.home_item_content_main:
             	// A card with buy data opens a web page with that title and URL; otherwise the
             	// product detail screen opens for the card's sku.
             	if(mFeedCard.getBuy()!=null){
             		IntentManager.goWebActivity(mContext, mFeedCard.getBuy().getTitle(), mFeedCard.getBuy().getUrl(), true);
             		
             	}else{
             		IntentManager.goProductDetailActivity(mContext, mFeedCard.getSku(), false, "12");
                	 
             	}
                JMiStatUtil.trackCustomKVEvent(mContext, "feeds_godetail", prop);
                break;
        	 // Avatar and name share one case, so both open the author's personal page with the
        	 // card's uid and roles.
        	 case R.id.home_item_head_icon:
             case R.id.home_item_user_name:
                 IntentManager.goPersonalPageActivity(mContext, mFeedCard.getUid(),mFeedCard.getRoles());
                 JMiStatUtil.trackCustomKVEvent(mContext, "feeds_owner", prop);
                 break;
        	 // A card with at least one comment opens detail through the five-argument overload;
        	 // with none, the four-argument one is used with true as its second flag.
        	 case R.id.home_item_comment:
             	if(mFeedCard.getCommentNum()>0){
            		 IntentManager.goProductDetailActivity(mContext, mFeedCard.getSku(), false, true, "12");

            	}else{
            		IntentManager.goProductDetailActivity(mContext, mFeedCard.getSku(), true, "12");

            	}
                JMiStatUtil.trackCustomKVEvent(mContext, "feeds_godetail", prop);
                break;
        	}
        }
        
        /**
         * This field initializer runs when a ViewHolder is constructed, after the adapter
         * constructor has set context, so the listener gets a non-null context.
         */
        private GuestOnClickListener attentionListener = new GuestOnClickListener(context) {
            
            @Override
            public void excutor(View v) {
                // The friend type sent is the defriend value when the card is already followed and
                // the friend value when not; the request code in userData is chosen from the same
                // flag.
                boolean isFriends = mFeedCard.isFriends();
                FriendsReq req = new FriendsReq(mFeedCard.getUid(),
                                isFriends?EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue():EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
                                isFriends?ERelatType.RELAT_TYPE_FRIEND.getValue():ERelatType.RELAT_TYPE_FRIEND.getValue());
                // Whether this is a follow or an unfollow is fixed from isFriends at tap time and
                // passed along as userData. setFriends only changes once the response reports
                // success, on the card the request was sent for; the list is redrawn if the row
                // was rebound in the meantime.
                final FeedCardVO target = mFeedCard;
                // FriendsHandler hands userData back to the listener with every callback, which is
                // how the shared onResponse learns whether this was a follow or an unfollow.
                HttpLoader.getDefault(context).friends(req, new FriendsHandler(new HttpResponseListener() {
                    @Override
                    public void onResponse(int code, Object jsonObject, Object userData) {
                        FeedCardVO current = mFeedCard;
                        mFeedCard = target;
                        ViewHolder.this.onResponse(code, jsonObject, userData);
                        mFeedCard = current;
                        // On a follow success onResponse also hides btnAttention on this holder's
                        // row; when that row now shows another card, the redraw lets updateView
                        // set the button again from each card's own state.
                        if (current != target) {
                            HomeAdapter.this.notifyDataSetChanged();
                        }
                    }
                },isFriends?REQUEST_CANCEL_FOLLOW:REQUEST_FOLLOW));
            	// Tracked when the tap happens, whatever the request's result.
            	Properties prop = new Properties();
            	JMiStatUtil.trackCustomKVEvent(mContext, "feeds_attension", prop);
            }
        };
        
        /**
         * Opens a chat with the card's author, passing product details for the card; the author's
         * uid must not match the signed-in user's.
         */
        private GuestOnClickListener chatListener = new GuestOnClickListener(context) {
            
            @Override
            public void excutor(View v) {
                // Tapping chat on one's own card only shows a toast and sends no tracking event.
                if(mFeedCard.getUid().equals(Global.getUserId())){
                    JMiUtil.toast(context, R.string.cannot_chat_yourself);
                }else{
                	// Builds a product summary from the card's sku, description, images, price and
                	// amount to hand to the chat screen.
                	ProductDetailVO product = new ProductDetailVO();
                	product.setId(mFeedCard.getSku());
                	product.setDescription(mFeedCard.getDesc());
                	product.setImgs(mFeedCard.getImgs());
                	product.setPrice(mFeedCard.getPrice());
                	// The cast narrows the card's amount to int before it is stored.
                	product.setAmount((int)mFeedCard.getAmount());
                    // The card's uid is mapped through JMiChatUtil.getHxUidByJmUid before it is
                    // passed; name, avatar, product and roles go along with it.
                    IntentManager.goChatActivity(context, JMiChatUtil.getHxUidByJmUid(mFeedCard.getUid()), mFeedCard.getName(), mFeedCard.getAvatar(),product,mFeedCard.getRoles(),1);
                    Properties prop = new Properties();
                	JMiStatUtil.trackCustomKVEvent(mContext, "feeds_chat", prop);
                }
            }
        }; 
        
        /**
         * A single object reused for every like tap; when the grow step ends it starts the shrink
         * step on ivLike, completing a 400 ms pulse.
         */
        private AnimationListener like_scalebig_animationlistener = new AnimationListener() {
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
         * Toggles the favourite state on the server. The icon pulses at once, but the new state
         * and image come from the server's reply.
         */
        private OnClickListener favourite_listener = new GuestOnClickListener(context) {
            
            @Override
            public void excutor(View v) {
            	if (mFeedCard != null) {
            		// A new end listener is attached on each tap, replacing any like listener, so
            		// the shrink step runs on ivFavourite this time.
            		scaleBigAnimation.setAnimationListener(new AnimationListener() {
                		
                		@Override
                		public void onAnimationStart(Animation animation) {
                			
                		}
                		
                		@Override
                		public void onAnimationRepeat(Animation animation) {
                			
                		}
                		
                		@Override
                		public void onAnimationEnd(Animation animation) {
                			ivFavourite.startAnimation(scaleSmallAnimation);
                		}
                	});
            		// Redraws the icon from the card's current favourite state before the request;
            		// the changed image only appears once the reply arrives.
            		ivFavourite.setImageResource(mFeedCard.isCollectioned() ? R.drawable.favourited : R.drawable.favourite);
            		ivFavourite.startAnimation(scaleBigAnimation);
            	
	            	// The request carries only the sku and the signed-in user's uid from
	            	// Global.getUserInfo(), with no desired state; the reply says what the state
	            	// became.
	            	CollectionReq req = new CollectionReq(mFeedCard.getSku(), Global.getUserInfo().getUid());
	            	
	            	// The anonymous listener reads mFeedCard and ivFavourite when each callback
	            	// arrives, so it updates whatever card this holder has bound at that time.
	            	HttpLoader.getDefault(context).collection(req, new CollectionHandler(
	                            new HttpResponseListener() {
	                                
	                                @Override
	                                public void onResponse(int code, Object jsonObject, Object userData) {
	                                    switch (code) {
	                                        case HttpResponseListener.RESPONSE_START:// start
	                                            LogUtil.d(tag, "===RESPONSE_START====");
	                                         break;
	                                        case HttpResponseListener.RESPONSE_SUCCESS:// success
	                                            LogUtil.d(tag, "===RESPONSE_SUCCESS====");
	                                            // The Boolean in the reply is the new favourite
	                                            // state: true marks the card favourited and shows
	                                            // the success toast, false marks it removed.
	                                            Boolean isCollectioned = ((CollectionResp)jsonObject).getData();
	                                            LogUtil.d(tag, "isCollectioned=="+isCollectioned);
	                                            if (isCollectioned) {
	                                            	JMiUtil.toast(context, R.string.favourite_success);
	                                            	mFeedCard.setCollectioned(true);
		                                    		ivFavourite.setImageResource(R.drawable.favourited);
	                                            } else {
	                                            	JMiUtil.toast(context, R.string.cancel_favourite_success);
	                                            	mFeedCard.setCollectioned(false);
		                                    		ivFavourite.setImageResource(R.drawable.favourite);
	                                            	
	                                            }
	                                            ivFavourite.setImageResource(mFeedCard.isCollectioned() ? R.drawable.favourited : R.drawable.favourite);
	                                          
	                                            tvFavourite.setText(String.valueOf(mFeedCard.getCollects()));

	                                         break;
	                                        // A failed request only shows a toast; the card's
	                                        // favourite state and icon stay as they were.
	                                        case HttpResponseListener.RESPONSE_FAIL:// fail
	                                            LogUtil.d(tag, "===RESPONSE_FAIL====");
	                                            JMiUtil.toast(context, R.string.favourite_failure);
	                                         break;
	                                        // A network exception shows the shared network failure
	                                        // text and leaves the card unchanged.
	                                        case HttpResponseListener.RESPONSE_ERROR:// network exception
	                                            JMiUtil.toast(context, context.getResources().getString(R.string.common_network_failure));
	                                         break;
	                                        // DONE shows the favourite failure text together with
	                                        // the reply's moreInfo when the payload is a
	                                        // BaseResponse, or an empty string otherwise.
	                                        case HttpResponseListener.RESPONSE_DONE:// done
	                                            LogUtil.d(tag, "===RESPONSE_DONE====");
	                                            JMiUtil.toast(context, R.string.favourite_failure, jsonObject instanceof BaseResponse?((BaseResponse)jsonObject).getMoreInfo():"");
	                                         break;
	                                        default:
	                                         break;
	                                    }
	                                }
	                            }, null));
	            	
	            	// Tracked at tap time, before any reply.
	            	Properties prop = new Properties();
	            	JMiStatUtil.trackCustomKVEvent(mContext, "feeds_favour", prop);
            	}
            }
        };

        /**
         * Toggles the like on the card locally and sends a like request; the local change does not
         * wait for, or depend on, the reply.
         */
        private OnClickListener like_listener = new GuestOnClickListener(context) {
            @Override
            public void excutor(View v) {
            	// While processLikeFlag is false the whole tap is ignored: no animation, no count
            	// change and no request.
            	if (mFeedCard != null && processLikeFlag) {
            		scaleBigAnimation.setAnimationListener(like_scalebig_animationlistener);
            		// The image drawn is the one for the state after the tap: a liked card gets
            		// the unlike image, which is what updateView shows for a card that is not
            		// liked.
            		ivLike.setImageResource(mFeedCard.getFavoured() ? R.drawable.unlike : R.drawable.like);
            		ivLike.startAnimation(scaleBigAnimation);
	                // 判断是否已经赞过该宝贝->赞/取消赞->发http请求
            		if (mFeedCard.getFavoured()) {
                    	 // The card's like list is handed to headAdapter.cancelLike; the avatar
                    	 // strip is then shown or hidden from headAdapter.getCount(), not from the
                    	 // list.
                    	 headAdapter.cancelLike(mFeedCard.getListFavour());
                         mFeedCard.setFavourCnt(mFeedCard.getFavourCnt() - 1);
                         // A positive count is shown as a number, otherwise the label "赞" stands
                         // in, the same rule updateView uses.
                         tvLike.setText(mFeedCard.getFavourCnt() > 0 ? String.valueOf(mFeedCard.getFavourCnt()) : "赞");
                         mFeedCard.setFavoured(false);
                         
                         if (headAdapter.getCount() > 0) {
                             like_icon.setVisibility(View.VISIBLE);
                             gridLikes.setVisibility(View.VISIBLE);
                         } else {
                             like_icon.setVisibility(View.GONE);
                             gridLikes.setVisibility(View.GONE);
                         }
                         JMiUtil.toast(context, R.string.home_cancle_like_success);
                    } else {
                    	// The card's like list is handed to headAdapter.like before the flag and
                    	// count change; a count of 4 becomes 5 and is shown as "5".
                    	headAdapter.like(mFeedCard.getListFavour());
	                    mFeedCard.setFavoured(true);
	                    mFeedCard.setFavourCnt(mFeedCard.getFavourCnt() + 1);
	                    tvLike.setText(mFeedCard.getFavourCnt() > 0 ? String.valueOf(mFeedCard.getFavourCnt()) : "赞");
                        if (headAdapter.getCount() > 0) {
                            like_icon.setVisibility(View.VISIBLE);
                            gridLikes.setVisibility(View.VISIBLE);
                        } else {
                            like_icon.setVisibility(View.GONE);
                            gridLikes.setVisibility(View.GONE);
                        }
	                    JMiUtil.toast(context, R.string.home_like_success);
                    }
	                // Only the first tap in any one-second window is handled and sends a like
	                // request; taps inside that window are ignored. The flag is set again by
	                // LikeTimeThread, which is started right after the request.
	                if (processLikeFlag) {
	                    setLikeProcessFlag();
	                    // Sent after the local toggle with the same card; LikeReq carries only the
	                    // sku and the user's uid, not whether this is a like or an unlike.
	                    sendLikeReq(mFeedCard);
	                    LogUtil.d("send request", " dianzhan--------------");
	                    new LikeTimeThread().start();
	                }
	                
	                Properties prop = new Properties();
                	JMiStatUtil.trackCustomKVEvent(mContext, "feeds_like", prop);
            	}
            }
        };

        // 设置是否发请求时的flag(不设置的话，短时间内多次发送赞请求，数据可能会有问题)
        synchronized private void setLikeProcessFlag() {
            processLikeFlag = false;
        }

        /**
         * Holds a label's name, id and type so a tap on that label can open the matching page.
         */
        private class textClick implements OnClickListener {
            private String name;
            private String id;
            int type;

            public textClick(String name, String id, int type) {
                this.name = name;
                this.id = id;
                this.type = type;
            }

            @Override
            public void onClick(View v) {
                // Types 1 and 2 both open the sing page, 3 opens the country page and 4 the huati
                // page; each receives the type, name and id.
                switch (type) {
                    case 1:
                    case 2:
                        IntentManager.goSingPageActivity(mContext, type, name,id);
                        break;
                    case 3:
                        IntentManager.goCountryPageActivity(mContext, type, name,id);
                        break;
                    case 4:
                        IntentManager.goHuatiPageActivity(mContext, type, name,id);
                        break;

                    // Any other type makes the label tap do nothing.
                    default:
                        break;
                }
            }

        }

        /**
         * Redraws every part of the row for one card. Each branch sets a visibility both ways
         * because the views are recycled and would otherwise keep the previous card's state.
         */
        private void updateView(FeedCardVO feedCard) {
            // Must come first: the listeners and every step below read mFeedCard.
            mFeedCard = feedCard;
            // Hidden first, then shown only for a card with buy data, so a recycled row never
            // keeps the previous card's icon.
            buyer_icon.setVisibility(View.GONE);
            if (feedCard.getBuy() != null) {// 购他
                buyer_icon.setVisibility(View.VISIBLE);
            }

            reHomeName.setVisibility(View.VISIBLE);
            linFooter.setVisibility(View.VISIBLE);

            // 商品类型
            int type = JMiUtil.judgeProductType(mFeedCard.getActivityStartDate(), mFeedCard.getActivityEndDate(),
                    mFeedCard.getActivityType(), mFeedCard.getNowTime(), mFeedCard.getPreheatDate());
            // The computed product type is stored back on the card as well as used for the mark
            // and price below.
            mFeedCard.setProduct_type(type);
            // EGoodsTypeStatus is switched on by its constants below, so it is an enum;
            // valueOf(int) is its own overload, since an enum's built-in valueOf takes a String.
            EGoodsTypeStatus goodsType = EGoodsTypeStatus.valueOf(type);

            // 头像
            if (!StringUtil.isBlank(mFeedCard.getAvatar())) {// 加载用户头像
                // The avatar URL is passed through ImageUtils.getSmallImageUrl with the "/w/140"
                // suffix; a blank avatar shows the default head image instead.
                String headUrl = ImageUtils.getSmallImageUrl(mFeedCard.getAvatar(), "/w/140");
                mImageLoader.displayImage(headUrl, rivAvatar, Global.mDefaultOptions);
            } else {
            	//默认头像
                rivAvatar.setImageResource(R.drawable.default_head);
            }
            // 名字
            tvName.setText(mFeedCard.getName());
            ConfigManager.getInstance().getRoleLable(mFeedCard.getRoles());
            if (mFeedCard.getRoles() == 7) {
            	//时尚达人
                iv_renzheng.setVisibility(View.VISIBLE); 
            } else {
                iv_renzheng.setVisibility(View.GONE); 
            }
            // A signed-in user who is marked as fashion and is viewing their own card gets the
            // badge with its background image, whatever the roles check above decided.
            if (Global.getUserInfo() != null && Global.getUserInfo().isFasion()
                    && Global.getUserInfo().getUid() != null && Global.getUserInfo().getUid().equals(mFeedCard.getUid())) {
            	//自己是时尚达人
                iv_renzheng.setVisibility(View.VISIBLE); 
                iv_renzheng.setBackgroundResource(R.drawable.ico_profile_renzheng);
            }
            // 国旗
            if (!StringUtil.isBlank(mFeedCard.getImgUrl())) {
                LogUtil.i(tag, "flag url:" + mFeedCard.getImgUrl());

                // The flag URL uses the "/w/40" suffix; JMiUtil.recyleBtimap is called on the view
                // before the new image is loaded into it.
                String headUrl = ImageUtils.getSmallImageUrl(mFeedCard.getImgUrl(), "/w/40");
                ivFlag.setVisibility(View.VISIBLE);
                JMiUtil.recyleBtimap(ivFlag);

                mImageLoader.displayImage(headUrl, ivFlag, Global.mDefaultOptions);
            } else {
                ivFlag.setVisibility(View.GONE);
            }
            
            // 位置
            if (!StringUtil.isBlank(mFeedCard.getAddr()) && !"unknown".equalsIgnoreCase(mFeedCard.getAddr())) {
                // A blank address or the text "unknown", in any letter case, hides the location
                // line.
                tvAddr.setVisibility(View.VISIBLE);
                // A non-blank category name is appended to the address with no separator.
                if (StringUtil.isNotBlank(mFeedCard.getCategoryName())) {
                    tvAddr.setText(mFeedCard.getAddr() + mFeedCard.getCategoryName());
                } else {
                    tvAddr.setText(mFeedCard.getAddr());
                }
            } else {
                tvAddr.setVisibility(View.GONE);
            }

            // 关注，已关注的好友不显示
            if (Global.getUserInfo() != null) {
                // The follow button is hidden on the user's own card and shown on others; it is
                // only touched here when user info and its uid are both present.
                if (Global.getUserInfo().getUid() != null) {
                    if (Global.getUserInfo().getUid().equals(mFeedCard.getUid())) {
                        // 自己的feedCard不显示关注
                        btnAttention.setVisibility(View.GONE);
                    } else {
                        btnAttention.setVisibility(View.VISIBLE);
                    }
                }
            }
            // A card already followed never shows the button, whatever the branch above set.
            if (mFeedCard.isFriends()) {
                btnAttention.setVisibility(View.GONE);
            }

            // 图片
            
            if (mFeedCard.getImgs() != null && mFeedCard.getImgs().size() > 0) {
                // Only the first image of the list is shown.
                mivImages.setVisibility(View.VISIBLE);
                // The first image's URL is passed through getSmallImageUrl with the "/w/800"
                // suffix, then through JMiUtil.getWatermarkUrl together with the author's name.
                String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getImgs().get(0).getImgUrl(),
                        "/w/800");
                JMiUtil.recyleBtimap(mivImages);
                mImageLoader.displayImage(JMiUtil.getWatermarkUrl(productUrl, mFeedCard.getName()), mivImages, Global.mDefaultOptions);

            } else {
                mivImages.setVisibility(View.GONE);
            }

            // 活动类型标记语
            String mark = "";
            switch (goodsType) {
                case GOODS_TYPE_FLASH:
                case GOODS_TYPE_FLASH_PREHEAT:
                    mark = "闪购活动";
                    tvActivityMark.setVisibility(View.VISIBLE);
                    break;
                case GOODS_TYPE_SECTION99:
                case GOODS_TYPE_SECTION99_PREHEAT:
                    mark = "限时特价";
                    tvActivityMark.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvActivityMark.setVisibility(View.GONE);
                    break;
            }
            tvActivityMark.setText(mark);

            // 价格
            JMiUtil.formatMoney(mFeedCard.getPrice());
            String onSalePrice;// 售价
            // Both section99 types show the bargain price; normal and all other types show the
            // regular sale price.
            switch (goodsType) {
                case GOODS_TYPE_NORMAL:
                    onSalePrice = JMiUtil.formatMoney(mFeedCard.getPrice());
                    break;
                case GOODS_TYPE_SECTION99:
                case GOODS_TYPE_SECTION99_PREHEAT:
                    onSalePrice = JMiUtil.formatMoney(mFeedCard.getBargainPrice());
                    break;
                default:
                    onSalePrice = JMiUtil.formatMoney(mFeedCard.getPrice());
                    break;
            }
            // The currency symbol from resources is put in front of the formatted price.
            String onSalePriceStr = mContext.getString(R.string.currency_symble) + onSalePrice;
            SpannableStringBuilder style = new SpannableStringBuilder(onSalePriceStr);
            int moneySize = mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_more_tiny);
            // The span covers character 0 only, so when the symbol is one character long just that
            // glyph is drawn at the pixel size of common_margin_more_tiny and the digits keep the
            // view's size.
            style.setSpan(new AbsoluteSizeSpan(moneySize), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvSalePrice.setText(style);

            // 原价
            String originalPrice = JMiUtil.formatMoney(mFeedCard.getRegularPrice());
            // A blank formatted original price hides both the struck-through text and its
            // container.
            if (StringUtil.isNotBlank(originalPrice)) {
            	tvOriginalPrice.setText(mContext.getString(R.string.currency_symble)+originalPrice);
            	tvOriginalPrice.setVisibility(View.VISIBLE);
            	originalPriceLl.setVisibility(View.VISIBLE);
            } else {
            	tvOriginalPrice.setVisibility(View.GONE);
            	originalPriceLl.setVisibility(View.GONE);
            }

            // 折扣
            if (mFeedCard.getRegularPrice() != null) {
            	// INVISIBLE rather than GONE in the cases below keeps the discount's space, so the
            	// rest of the row does not shift between cards.
            	tvDiscount.setVisibility(View.VISIBLE);
                // A price equal to or above the original price shows no discount.
                if (mFeedCard.getPrice().doubleValue() >= mFeedCard.getRegularPrice().doubleValue()) {
                	tvDiscount.setVisibility(View.INVISIBLE);
                } else {
                    tvDiscount.setVisibility(View.VISIBLE);
                    String money = JMiUtil.formatMoney(mFeedCard.getPrice());
                    // When the formatted price is "0" the discount is hidden rather than shown as
                    // "0.0折".
                    if (!"0".equals(money)) {
                        // The discount in tenths is price / regularPrice * 10. It is rounded
                        // half-up to one place and printed with one place. For example, 60 /
                        // 100 gives "6.0折", and 33 / 99 gives 3.333, which becomes
                        // "3.3折". It is reached only when price is below regularPrice and the
                        // formatted price is not "0".
                        double discount = (mFeedCard.getPrice().doubleValue() / mFeedCard.getRegularPrice().doubleValue()) * 10.0;
                        // new BigDecimal(double) takes the exact binary value of the double, so
                        // the half-up rounding below works on that value, not on a decimal string.
                        BigDecimal bigDecimal = new BigDecimal(discount);
                        // Because of that, a value whose binary form falls just below a .x5
                        // boundary rounds down; 8.45 is stored slightly under 8.45 and becomes
                        // 8.4.
                        double discount_new = bigDecimal.setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
                        // String.format with "%.1f" prints exactly one decimal place, so 6 becomes
                        // "6.0".
                        tvDiscount.setText(String.format("%.1f", discount_new) + "折");
                    }else{
                    	tvDiscount.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
            	tvDiscount.setVisibility(View.INVISIBLE);
            }
          
            
            
            //标签显示
            llLableRoot.setVisibility(View.GONE);
            // The label container is hidden first and shown only for a non-null, non-empty label
            // list.
            if (feedCard.getLabelList() != null && feedCard.getLabelList().size() > 0) {
                llLableRoot.setVisibility(View.VISIBLE);
            }

            // 描述
            tvDesc.setText(mFeedCard.getDesc().replaceAll("\n", ""));
            // 点赞标识
            ivLike.setImageResource(mFeedCard.getFavoured() ? R.drawable.like : R.drawable.unlike);

            // With a null like list the count is not shown and the label "赞" stands in.
            if (mFeedCard.getListFavour() != null) {
                tvLike.setText(mFeedCard.getFavourCnt() > 0? String.valueOf(mFeedCard.getFavourCnt()) : "赞");
            } else {
                tvLike.setText("赞");
            }

            // 评论
            tvComment.setText(mFeedCard.getCommentNum() > 0 ? String.valueOf(mFeedCard.getCommentNum()) : "评论");
            
            //收藏
            ivFavourite.setImageResource(mFeedCard.isCollectioned() ? R.drawable.favourited : R.drawable.favourite);
            // The favourite count is shown as a number in every case, including 0.
            if (mFeedCard.getCollects() > 0) {
            	tvFavourite.setText("" + mFeedCard.getCollects());
			} else {
				tvFavourite.setText(String.valueOf(mFeedCard.getCollects()));
			}
            
            // 点赞头像列表
            List<LikeVO> likesList = mFeedCard.getListFavour();

            // The avatar strip and its icon show only when the card has at least one like.
            if (likesList != null && likesList.size() > 0) {
                like_icon.setVisibility(View.VISIBLE);
                gridLikes.setVisibility(View.VISIBLE);
            } else {
                like_icon.setVisibility(View.GONE);
                gridLikes.setVisibility(View.GONE);
            }

            // A new grid adapter is built on every bind, so like taps change the adapter for the
            // card the row currently shows.
            headAdapter = new TagHeadGridAdapter(mContext, likesList);
            gridLikes.setAdapter(headAdapter);

            // Old label views are removed first, since a recycled row still holds the previous
            // card's labels.
            wordWrapView.removeAllViews();
            if (feedCard.getLabelList() != null) {
                // An empty TextView is added first whenever the list is non-null, even when it has
                // no labels.
                TextView tvHeader = new TextView(mContext);
                tvHeader.setText("");
                wordWrapView.addView(tvHeader);

                // Each label becomes a rose-red TextView whose tap opens the page for that label's
                // type.
                for (int i = 0; i < feedCard.getLabelList().size(); i++) {
                    final TextView t = new TextView(context);
                    t.setText(feedCard.getLabelList().get(i).getLabelname());
                    t.setTextColor(context.getResources().getColor(R.color.common_rose_red));
                    t.setOnClickListener(new textClick(feedCard.getLabelList().get(i).getLabelname(), feedCard
                            .getLabelList().get(i).getLabelId(), feedCard.getLabelList().get(i).getType()));
                    wordWrapView.addView(t);
                }
            }

        }

        /**
         * Runs once per inflated row; updateView later only changes the content of these views.
         */
        private void initFromView(View convertView) {
            reHomeName = (RelativeLayout) convertView.findViewById(R.id.home_item_name_layout);
            llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
            rivAvatar = (ImageView) convertView.findViewById(R.id.home_item_head_icon);
        
            tvFavourite = (TextView) convertView.findViewById(R.id.home_item_tv_favourite);
            tvName = (TextView) convertView.findViewById(R.id.home_item_user_name);
            iv_renzheng = (ImageView) convertView.findViewById(R.id.home_tuijian_renzheng);
            ivFlag = (ImageView) convertView.findViewById(R.id.iv_flag);
            tvAddr = (TextView) convertView.findViewById(R.id.home_item_location);
            btnAttention = (TextView) convertView.findViewById(R.id.attention_tv);
            mivImages = (ImageView) convertView
                    .findViewById(R.id.home_item_multimages);
            //设置图片高度是正方形		
            int iScreenWidth = ((Activity) context).getWindowManager()
                    .getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams imgparams = mivImages.getLayoutParams();
            imgparams.width = iScreenWidth;
            imgparams.height = iScreenWidth;
            mivImages.setLayoutParams(imgparams);
            
            tvActivityMark = (TextView) convertView.findViewById(R.id.home_item_activity_mark);
            tvSalePrice = (TextView) convertView.findViewById(R.id.home_item_price);
            tvOriginalPrice = (TextView) convertView.findViewById(R.id.home_item_original_price);
            // setFlags replaces all of the paint's flags, leaving strike-through and anti-aliasing
            // as the only ones set.
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvDiscount = (TextView) convertView.findViewById(R.id.home_item_discount);
            tvDesc = (TextView) convertView
                    .findViewById(R.id.home_item_title);
            tvComment = (TextView) convertView.findViewById(R.id.home_item_comment);
            tvLike = (TextView) convertView.findViewById(R.id.home_item_tv_like);
            llLike = (RelativeLayout) convertView.findViewById(R.id.home_item_ll_tv_like);
            llFavourite = (RelativeLayout) convertView.findViewById(R.id.home_item_ll_favourite);
            like_icon = (ImageView) convertView.findViewById(R.id.home_item_like_icon);
            buyer_icon = (ImageView) convertView.findViewById(R.id.home_item_buyer);
            gridLikes = (CustomGridView) convertView.findViewById(R.id.home_item_ll_likes);
            linFooter = (LinearLayout) convertView.findViewById(R.id.home_item_four_root);
            ivLike = (ImageView) convertView.findViewById(R.id.iv_like);
            ivFavourite = (ImageView) convertView.findViewById(R.id.iv_favourite);
            tvChat = (TextView) convertView.findViewById(R.id.tv_home_item_chat);
            llLableRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_lable_root);
            originalPriceLl = (LinearLayout) convertView.findViewById(R.id.home_item_original_price_root);
            wordWrapView = (WordWrapView) convertView.findViewById(R.id.sing_text);

        }

        /**
         * Handles follow and unfollow replies; userData is the Integer request code the attention
         * listener passed.
         */
        @Override
        public void onResponse(int code, Object jsonObject, Object userData) {
            Integer type = (Integer) userData;
            // For a follow, success cancels the wait dialog; a true result hides the button and
            // marks the card followed, a false one shows the failure toast.
            if(type.intValue() == REQUEST_FOLLOW){//关注
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS:// success
                        DialogUtil.cancelWaitDialog();
                        Boolean isOK = ((FriendsResp)jsonObject).getData();
                        if(isOK){
                            btnAttention.setVisibility(View.GONE);
                            mFeedCard.setFriends(true);
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_success));
                        }else{
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_failure));
                        }
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:// fail
                        JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                        
                        break;
                    case HttpResponseListener.RESPONSE_DONE:// done
                        JMiUtil.toast(mContext,
                                (jsonObject instanceof BaseResponse)?((BaseResponse) jsonObject).getMoreInfo():"");
                    
                        break;
                    case HttpResponseListener.RESPONSE_ERROR:// network exception
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }
    
                
            }else if(type.intValue() == REQUEST_CANCEL_FOLLOW){//取消关注
                // For an unfollow, only a true result changes anything and shows a toast; a false
                // result shows nothing.
                switch (code) {
                   case HttpResponseListener.RESPONSE_SUCCESS:// success
                   	// Only the card's friend flag changes here; the button's visibility follows
                   	// that flag the next time updateView binds the card.
                   	Boolean isOK = ((FriendsResp)jsonObject).getData();
                   	if(isOK){
	                       mFeedCard.setFriends(false);
	                       JMiUtil.toast(mContext, mContext.getResources().getString(R.string.friends_defriend_success));
                   	}
                   	break;
                   case HttpResponseListener.RESPONSE_DONE:// done
                       JMiUtil.toast(mContext, R.string.cancel_friends_friends_failure,jsonObject instanceof BaseResponse?((BaseResponse) jsonObject).getMoreInfo():"");
                       break;
                   case HttpResponseListener.RESPONSE_FAIL:// fail
                       JMiUtil.toast(mContext, mContext.getResources().getString(R.string.cancel_friends_friends_failure));
                       break;
                   case HttpResponseListener.RESPONSE_ERROR:// network exception
                       JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                   	break;
                   default:
                    	break;
               }
            }
        }

        /**
         * Sends the like request for the card's sku and the signed-in user's uid.
         */
        private void sendLikeReq(FeedCardVO feedCard) {
            LikeReq req = new LikeReq(feedCard.getSku(), Global
                    .getUserInfo().getUid());
            
            // The listener ignores every callback, so the like state set in like_listener stays
            // whatever the server replies.
            HttpLoader.getDefault(context).like(req, new LikeHandler(
                    new HttpResponseListener() {
                        @Override
                        public void onResponse(int code,
                                Object jsonObject, Object userData) {
                        }
                    }, null));
        }

        /**
         * One thread is started for each accepted like tap; it only re-enables processing after a
         * delay.
         */
        private class LikeTimeThread extends Thread {

            @Override
            public void run() {
                // If the sleep is interrupted, the exception is printed and processLikeFlag stays
                // false.
                try {
                    // Sleeps one second on this background thread, so the UI thread is never
                    // blocked while it waits.
                    sleep(1000);
                    processLikeFlag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

}
