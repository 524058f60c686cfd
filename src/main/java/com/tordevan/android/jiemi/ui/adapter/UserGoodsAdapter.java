/*
 * Binds a list of goods items to list rows and runs each row's actions: opening details, sharing,
 * editing, relisting, delisting, deleting and removing from a sort. The adapter owns the item list
 * and a list of selected goods ids. Selection follows static flags read from
 * MyGoodsFragmentActivity and MyProSortListViewActivity, so isSelector, addList and getView must
 * all see the same flag values. Each ViewHolder is rebound to a new item in updateView, shows
 * confirm dialogs and sends requests through HttpLoader. It handles the replies in onResponse,
 * where it either edits the adapter's list or asks the refresh callback to reload.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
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
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bean.EUserGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleSortProHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleSortProReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleSortProResp;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdResp;
import com.tordevan.android.jiemi.data.http.bizinterface.UnderProdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UnderProdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UnderProdResp;
import com.tordevan.android.jiemi.ui.activity.MyGoodsFragmentActivity;
import com.tordevan.android.jiemi.ui.activity.MyProSortListViewActivity;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.MyGoodsPopupWindow;
import com.tordevan.android.jiemi.ui.widget.ProSharePop;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 用户商品列表适配器
 */
public class UserGoodsAdapter extends AbstractAdapter {

    /**
     * Context used to inflate rows and handed to each holder in getView.
     */
    private Context mContext;
    /**
     * Items shown, one row each. When the constructor's list is not null, that list object itself
     * is kept, so updateList and addList change the caller's list.
     */
    private List<GoodsItemVO> mDataList = new ArrayList<GoodsItemVO>();
    /**
     * Goods ids of the selected rows, returned by getId. addList and isSelector skip ids already
     * present, but a tap in getView adds an id without that check.
     */
    private List<String> idList = new ArrayList<>();
    /**
     * Which kind of goods list this adapter shows; updateView hides controls for the JIEPAI and
     * UNKNOWN values. The constructor always overwrites this default, and nothing else sets it.
     */
    private int mGoodsType = EUserGoodsTypeStatus.GOODS_STATUS_GOODS.getValue();
    /**
     * One popup shared by the whole adapter. Each new ViewHolder replaces it, so the holder
     * created last owns the instance that every row shows.
     */
    private MyGoodsPopupWindow myGoodsPopupWindow;
    /**
     * Turns on the per-row remove-from-sort button; showDele sets it and nothing here resets it.
     */
    private boolean showDele=false;
    /**
     * Callback for reloading after a delist and for dropping select-all when a row is unselected.
     * It may be null, so each use is guarded.
     */
    private refresh refresh;
    /**
     * Read only when a ViewHolder is built. When it is set, row taps do not open the detail page,
     * so setSearch must run before rows are inflated.
     */
    private boolean search;
    /**
     * Sent with each remove-from-sort request and set through setId; it stays null until then.
     */
    private String idString;
    public UserGoodsAdapter(Context context, List<GoodsItemVO> dataList, int GoodsType) {
        if (dataList != null) {
            mDataList = dataList;
        }
        mContext = context;
        mGoodsType = GoodsType;
    }
    
    public void showDele(){
    	showDele=true;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return (mDataList != null && mDataList.size() > 0) ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list; on a non-empty list, a position past the end throws from
        // List.get.
        return (mDataList != null && mDataList.size() > 0) ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Applies the select-all flags to every item. When either flag is on, all items are marked
     * selected and each id is added once; when both are off, all items are unmarked.
     */
    public void isSelector() {
    	// idList is emptied unless both flags are on. With exactly one flag on, the loop refills
    	// it with the current items' ids, once each. With both on, earlier ids stay and only
    	// missing ones are appended.
    	if (!MyGoodsFragmentActivity.isSelector||!MyProSortListViewActivity.allselect) {
    		if (idList!=null) {
    			idList.clear();
			}
    	}
    	for(int i=0;i<mDataList.size();i++){
    		if(MyGoodsFragmentActivity.isSelector||MyProSortListViewActivity.allselect){
    			mDataList.get(i).setState(true);
    			if (!idList.contains(mDataList.get(i).getGoodId())) {
    				idList.add(mDataList.get(i).getGoodId());
    			}
    		}else {
    			mDataList.get(i).setState(false);
			}
    	}
	}
    
    /**
     * Returns the live list rather than a copy, so callers see later taps and can change it.
     */
    public List<String> getId(){
    	return idList;
    }
    
    public void setId(String id){
    	this.idString=id;
    }
    public void clearId(){
    	if (idList!=null) {
    		idList.clear();
		}
    }

    /**
     * Replaces the contents in place rather than swapping in the argument, so the list given to
     * the constructor is emptied and refilled. A null or empty argument leaves no rows.
     */
    public void updateList(List<GoodsItemVO> newDataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<GoodsItemVO>();
        }
        mDataList.clear();

        if (newDataList != null && newDataList.size() > 0) {
            mDataList.addAll(newDataList);
        }
        this.notifyDataSetChanged();
    }
    
    public void setSearch() {
		this.search=true;
	}
    
    
    public void setrefresh(refresh refresh) {
		this.refresh=refresh;
	}
    
    

    /**
     * Appends a further page of items. While select-all is on, the new items are marked selected
     * and their ids added before they join the list, so they show as checked on their first bind.
     */
    public void addList(List<GoodsItemVO> list) {
        if (list != null && list.size() > 0) {
        	if (MyGoodsFragmentActivity.isSelector||MyProSortListViewActivity.allselect) {
            	for (GoodsItemVO goodsItemVO : list) {
            		goodsItemVO.setState(true);
					if (!idList.contains(goodsItemVO.getGoodId())) {
						idList.add(goodsItemVO.getGoodId());
					}
				}
			}
            mDataList.addAll(list);
        }

        this.notifyDataSetChanged();

    }

    /**
     * Reuses the holder kept in the view's tag when a recycled view arrives, rebinds it to the
     * item at this position, then sets the selection box and the remove-from-sort button.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_goods_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // vo and holder1 are final so the listener below can capture them. A new listener is set
        // on every bind, so a recycled box always acts on its current item.
        final GoodsItemVO vo =  mDataList.get(position);
        holder.updateView(mContext, vo);
        
        
        final ViewHolder holder1=holder;
        // With selection mode off, the box is hidden and the item's selected state is reset to
        // false; its id is not taken out of idList.
        if (MyGoodsFragmentActivity.state||MyProSortListViewActivity.showAllselect) {
        	holder.chooseIv.setVisibility(View.VISIBLE);
		}else {
			holder.chooseIv.setVisibility(View.GONE);
			vo.setState(false);
		}
        // Both branches set a background so a recycled row never keeps the previous item's look.
        if (vo.isState()) {
        	holder.chooseIv.setBackgroundResource(R.drawable.selector_press);
		}else {
        	holder.chooseIv.setBackgroundResource(R.drawable.selector_nomarl);
		}
        
        if (showDele) {
        	holder.deleTextView.setVisibility(View.VISIBLE);
		}else {
			holder.deleTextView.setVisibility(View.GONE);
		}
        holder.chooseIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the item. Selecting adds its id. Unselecting first tells the refresh
				// callback, if select-all is on, so the owner can drop its select-all state, then
				// removes one copy of the id.
				if (!vo.isState()){
					vo.setState(true);
	        		holder1.chooseIv.setBackgroundResource(R.drawable.selector_press);
					idList.add(vo.getGoodId());
					
				} else {
					vo.setState(false);
					if (MyGoodsFragmentActivity.isSelector||MyProSortListViewActivity.allselect) {
						if (refresh!=null) {
							refresh.noSelector();
						}
					}
					idList.remove(vo.getGoodId());
	        		holder1.chooseIv.setBackgroundResource(R.drawable.selector_nomarl);
				}
			}
		});

        return convertView;
    }


    /**
     * Holds one row's views and the item they currently show, and acts on that item. It answers
     * the row's buttons, opens confirm dialogs, sends delete, delist and remove-from-sort
     * requests, and receives their replies as the HttpResponseListener.
     */
    public class ViewHolder implements View.OnClickListener, HttpResponseListener {
    	/**
    	 * Type codes given to each request handler and compared with userData in onResponse to
    	 * tell the replies apart.
    	 */
    	private static final int REQUEST_DELETE_SORT=2;
        private static final int REQUEST_DELETE = 10;        //操作类型：删除商品
        private static final int REQUEST_UNDER = 11;         //操作类型：下架商品
        /**
         * Values for mGoodsStatus, which updateView sets from the item's status string.
         */
        private final int up = 0;
        private final int down = 1;
        private int mGoodsStatus = 0;//0为上架状态，1为下架状态，默认为上架状态
        private Context mContext;
        private GoodsItemVO mGoodsVO;
        /**
         * Copies of mGoodsVO taken when a delete is confirmed. The reply then removes that item
         * even if this recycled holder has since been bound to another one.
         */
        private GoodsItemVO mDelGoodsVO;
        private GoodsItemVO mDelSortGoodsVO;
        /**
         * mDelDialog is shared by the delete and remove-from-sort dialogs; mDownDialog is the
         * delist dialog.
         */
        private ConfirmDialog mDelDialog;
        private ConfirmDialog mDownDialog;
        
        private RelativeLayout mRlGoodsRoot;
        public ImageView mIvGoodsImage;
        public TextView mTvGoodsStatus;
        public ImageView mIvGoodsLable;
        public TextView mTvGoodsDesc;
        public TextView mTvGoodsOriginalPrice;
        public TextView mTvGoodsOnSalePrice;
        public TextView mTvGoodsAmount;

        public LinearLayout mTvGoodsBaoMing;
        public LinearLayout mTvGoodsShare;
        public LinearLayout mTvGoodsEdit;

        public LinearLayout mGoodsMore;
        public LinearLayout mGoodsDownUp;
        public LinearLayout mGoodsUp;
        public LinearLayout mGoodsDel;
        public ImageView mIvGoodsMore;
        public LinearLayout mOperateRoot;
        public View grayLine;
        ProSharePop proSharePop;
        public ImageView chooseIv;
        private TextView deleTextView;

        public ViewHolder(View convertView) {
        	// Replaces the adapter-wide popup with a fresh one built on the adapter's context.
        	myGoodsPopupWindow = new MyGoodsPopupWindow(UserGoodsAdapter.this.mContext);
            findById(convertView);
            initListener();
        }

        private void findById(View convertView) {
            mRlGoodsRoot = (RelativeLayout) convertView.findViewById(R.id.rl_goods_root);

            mIvGoodsImage = (ImageView) convertView.findViewById(R.id.iv_goods_img);
            mTvGoodsStatus = (TextView) convertView.findViewById(R.id.tv_goods_status);
            mIvGoodsLable = (ImageView) convertView.findViewById(R.id.iv_goods_lable);

            mTvGoodsDesc = (TextView) convertView.findViewById(R.id.tv_goods_desc);
            mTvGoodsOriginalPrice = (TextView) convertView.findViewById(R.id.tv_original_price);
            chooseIv=(ImageView) convertView.findViewById(R.id.choose_iv);
            // Adds the strike-through flag to the original price's paint while keeping
            // anti-aliasing.
            mTvGoodsOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
            mTvGoodsOnSalePrice = (TextView) convertView.findViewById(R.id.tv_goods_onsale_price);
            mTvGoodsAmount = (TextView) convertView.findViewById(R.id.tv_goods_amount);

            grayLine = convertView.findViewById(R.id.goods_line);

            mOperateRoot = (LinearLayout) convertView.findViewById(R.id.ll_goods_operate);
            mTvGoodsBaoMing = (LinearLayout) convertView.findViewById(R.id.tv_goods_baoming);
            mTvGoodsShare = (LinearLayout) convertView.findViewById(R.id.tv_goods_share);
            mTvGoodsEdit = (LinearLayout) convertView.findViewById(R.id.tv_goods_edit);
            mGoodsMore = (LinearLayout) convertView.findViewById(R.id.goods_more);

            mGoodsDownUp = (LinearLayout) convertView.findViewById(R.id.ll_goods_down_up);
            mGoodsUp = (LinearLayout) convertView.findViewById(R.id.goods_up);
            mGoodsDel = (LinearLayout) convertView.findViewById(R.id.goods_del);

            mIvGoodsMore = (ImageView) convertView.findViewById(R.id.goods_more_iv);
            deleTextView=(TextView) convertView.findViewById(R.id.dele);
        }


        private void initListener() {
            // Row taps are wired only outside search mode, using the flag's value when this holder
            // is built.
            if (!search) {
            	 mRlGoodsRoot.setOnClickListener(this);
             }
           
            mTvGoodsBaoMing.setOnClickListener(this);
            mTvGoodsShare.setOnClickListener(this);
            mTvGoodsEdit.setOnClickListener(this);
            mGoodsMore.setOnClickListener(this);
            mGoodsUp.setOnClickListener(this);
            mGoodsDel.setOnClickListener(this);
            deleTextView.setOnClickListener(this);
        }

        /**
         * Fills the views from goodsVO and decides which action row to show. It runs on every
         * getView, so views that differ between rows are set both ways. The type-based hiding at
         * the end only hides, which holds because mGoodsType is set only in the constructor.
         */
        public void updateView(Context context, final GoodsItemVO goodsVO) {

            this.mContext = context;
            this.mGoodsVO = goodsVO;

            // 图片
            if (StringUtil.isNotBlank(goodsVO.getGoodImageUrl())) {
                // Asks ImageUtils for the "/w/266" variant of the image URL. A blank URL still
                // calls the loader, with null, so the view is rebound for this item.
                mImageLoader.displayImage(ImageUtils.getSmallImageUrl(goodsVO.getGoodImageUrl(), "/w/266"),
                        mIvGoodsImage, Global.getCustomImageOption(3));
            } else {
                mImageLoader.displayImage(null, mIvGoodsImage, Global.getCustomImageOption(3));
            }

            // 在售状态
            if (StringUtil.isNotBlank(goodsVO.getStatus())) {
                mTvGoodsStatus.setVisibility(View.VISIBLE);
                // The status "INSTOCK" shows as delisted; any other non-blank status shows as on
                // sale.
                mTvGoodsStatus.setText((goodsVO.getStatus().equals("INSTOCK")) ? "已下架" : "在售");
            } else {
                mTvGoodsStatus.setVisibility(View.GONE);
            }

            // 标签 - 商品类型
            EGoodsTypeStatus goodsType = EGoodsTypeStatus.valueOf(goodsVO.getGoodsType());
            switch (goodsType) {
                case GOODS_TYPE_NORMAL:
                    mIvGoodsLable.setVisibility(View.GONE);
                    break;
                case GOODS_TYPE_FLASH:
                    mIvGoodsLable.setVisibility(View.VISIBLE);
                    mIvGoodsLable.setBackgroundResource(R.drawable.tag_shangou);
                    break;
                case GOODS_TYPE_SECTION99:
                    mIvGoodsLable.setVisibility(View.VISIBLE);
                    mIvGoodsLable.setBackgroundResource(R.drawable.tag_tejia);
                    break;
                case GOODS_TYPE_FLASH_SECTION99:
                    mIvGoodsLable.setVisibility(View.VISIBLE);
                    mIvGoodsLable.setBackgroundResource(R.drawable.tag_shangou);
                    break;
                default:
                    mIvGoodsLable.setVisibility(View.GONE);
            }

            // 商品介绍
            if (StringUtil.isNotBlank(goodsVO.getDesc())) {
                mTvGoodsDesc.setText(goodsVO.getDesc());
            } else {
                mTvGoodsDesc.setText("");
            }

            // 市场售价
            if (StringUtil.isNotBlank(goodsVO.getOriginalPrice() + "")) {
                mTvGoodsOriginalPrice.setVisibility(View.VISIBLE);
                mTvGoodsOriginalPrice.setText(Html.fromHtml(mContext.getString(R.string.personal_page_price_icon, JMiUtil.formatMoney(new BigDecimal(goodsVO.getOriginalPrice())))));
            } else {
                mTvGoodsOriginalPrice.setVisibility(View.GONE);
            }

            // 商品售价
            if(goodsVO.getGoodPrice()==0.0){
                mTvGoodsOnSalePrice.setVisibility(View.GONE);
            }else{
                mTvGoodsOnSalePrice.setVisibility(View.VISIBLE);
            }
            String onSalePriceStr = mContext.getString(R.string.currency_symble) + JMiUtil.formatMoney(new BigDecimal(goodsVO.getGoodPrice()));
            SpannableStringBuilder style=new SpannableStringBuilder(onSalePriceStr);
            // Gives only the character from index 0 to 1 an absolute size of 25 pixels; this is
            // the currency symbol when that resource is one character. For a six-character price
            // string, the other five characters keep the view's size.
            style.setSpan(new AbsoluteSizeSpan(25),0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //设置指定位置文字的大小
            mTvGoodsOnSalePrice.setText(style);

            // 商品库存
            mTvGoodsAmount.setText(mContext.getString(R.string.stock) + goodsVO.getAmount());

            // 上下架状态
            if (StringUtil.isNotBlank(goodsVO.getStatus())) {
                if (goodsVO.getStatus().equals("INSTOCK")) { //已下架
                    mGoodsStatus = down;
                } else { //在售
                    mGoodsStatus = up;
                }
            } else {
                mGoodsStatus = up;
            }
            if (mGoodsStatus == up) {
                mOperateRoot.setVisibility(View.VISIBLE);
                mGoodsDownUp.setVisibility(View.GONE);
            } else {
                mOperateRoot.setVisibility(View.GONE);
                mGoodsDownUp.setVisibility(View.VISIBLE);
            }
            // JIEPAI 类型下隐藏部分控件
            if (EUserGoodsTypeStatus.GOODS_STATUS_JIEPAI.getValue() == mGoodsType) {
                mTvGoodsStatus.setVisibility(View.GONE);
                mIvGoodsLable.setVisibility(View.GONE);
                mTvGoodsBaoMing.setVisibility(View.GONE);
                mTvGoodsEdit.setVisibility(View.GONE);
                mGoodsMore.setVisibility(View.GONE);
                mTvGoodsAmount.setVisibility(View.GONE);
            }
            // 不显示操作栏
            if (EUserGoodsTypeStatus.GOODS_STATUS_UNKNOWN.getValue() == mGoodsType) {
                grayLine.setVisibility(View.GONE);
                mOperateRoot.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Dispatches on view id. Every case reads mGoodsVO, the item last bound to this
            // holder.
            switch (v.getId()) {
                case R.id.rl_goods_root: // 商品条目
                    IntentManager.goProductDetailActivity(mContext, mGoodsVO.getGoodId(), false, null);
                    break;
                case R.id.dele:
                	showDelSortDialog();
                	break;
                case R.id.tv_goods_baoming: // 报名
                    //如果是认证买手
                    if (Global.getUserInfo().getRoleValue() == 7) {
                        IntentManager.goRegisterMainActivity(mContext, mGoodsVO);
                    } else {
                        JMiUtil.toast(mContext, "只有认证买手才可以报名哦~快成为认证买手吧~");
                    }
                    break;
                case R.id.tv_goods_share: // 分享
                	// Builds a ProductDetailVO from the list item alone, with a single image and
                	// the item's price. The owner id is set only when the current user has a uid.
                	ProductDetailVO vo =new ProductDetailVO();

            		vo.setDescription(mGoodsVO.getDesc());
            		List<ImgUrlVO> imgList = new ArrayList<ImgUrlVO>();
            		ImgUrlVO imgVO = new ImgUrlVO();
            		imgVO.setImgUrl(mGoodsVO.getGoodImageUrl());

            		imgList.add(imgVO);
            		vo.setImgs(imgList);
            		if (Global.getUserInfo().getUid() != null) {
            			vo.setOwnerId(Global.getUserInfo().getUid());
            		}
            		
            		vo.setCanPurchase(mGoodsVO.isCanPurchase());
            		vo.setStatus(mGoodsVO.getStatus());
            		vo.setProductUrl("http://s.shop.example/p/"+mGoodsVO.getGoodId());
            		vo.setId(mGoodsVO.getGoodId());
            		vo.setPrice(new BigDecimal(mGoodsVO.getGoodPrice()));
                	// mContext is cast to Activity, so sharing needs the holder to have been bound
                	// with an Activity context; any other context throws ClassCastException here.
                	proSharePop=new ProSharePop(((Activity) mContext), vo,
                			EShareType.SHARE_GOODS_TYPE.getValue(),this,"PRODUCT",
                			mContext.getString(R.string.logistics_fee,mGoodsVO.getGoodPrice()));
                	proSharePop.showAtLocation(mTvGoodsShare, Gravity.NO_GRAVITY, 0, 0);
                    break;
                case R.id.tv_goods_edit: // 编辑
                    IntentManager.goEditUserGoodsActivity(mContext, mGoodsVO.getGoodId());
                    break;
                case R.id.goods_more: // 更多
                	// Places the popup from the icon's window position. x is the icon's left edge
                	// minus half the more button's width plus 40, and y is the icon's bottom minus
                	// 11. For an icon at (500, 300) that is 20 high, with a button 100 wide, the
                	// popup goes to (490, 309).
                	int[] location=new int[2];
                	mIvGoodsMore.getLocationInWindow(location);
                	myGoodsPopupWindow.showAtLocation(mIvGoodsMore, Gravity.NO_GRAVITY, location[0]-mGoodsMore.getWidth()/2+40, location[1]+mIvGoodsMore.getHeight()-11);
                	// The menu listeners are registered on every tap and bound to this holder, so
                	// the shared popup acts on the row that opened it.
                	myGoodsPopupWindow.addPopupMenu(R.id.tv_goods_undercarriage, new productLayoutClick());
        			myGoodsPopupWindow.addPopupMenu(R.id.tv_goods_delete, new userLayoutClick());
                    break;
                case R.id.goods_up: // 更新
                    // Relisting opens the same edit page as the edit button.
                    IntentManager.goEditUserGoodsActivity(mContext, mGoodsVO.getGoodId());
                    break;
                case R.id.goods_del: // 删除
                    showDelDialog();
                    break;
                default:
                    break;
            }
        }

        /**
         * 下架对话框
         */
        private void showDownDialog() {
            String desc = mContext.getResources().getString(R.string.common_confirm_dialog_under);
            mDownDialog = new ConfirmDialog(mContext, downBtnListener, cancelListener, desc);
            mDownDialog.show();
        }

        /**
         * 商品下架OK按钮监听事件
         */
        View.OnClickListener downBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sends the delist request for the current item; its reply reaches onResponse
                // tagged REQUEST_UNDER. No copy of the item is kept, because success reloads
                // through the refresh callback instead of editing the list.
                UnderProdReq req = new UnderProdReq();
                req.setId(mGoodsVO.getGoodId());
                HttpLoader.getDefault(mContext).underProd(req, new UnderProdHandler(ViewHolder.this, REQUEST_UNDER));
                mDownDialog.dismiss();
            }
        };

        /**
         * 删除对话框
         */
        private void showDelDialog() {
            mDelDialog = new ConfirmDialog(mContext, okDelListener, cancelListener,
                    mContext.getResources().getString(R.string.common_confirm_dialog_delete));
            mDelDialog.show();
        }
        
        /**
         * Uses the same dialog field as showDelDialog, with the remove-from-sort listener and
         * text.
         */
        private void showDelSortDialog() {
            mDelDialog = new ConfirmDialog(mContext, okDelSortListener, cancelListener,
                    mContext.getResources().getString(R.string.common_confirm_dialog_delete_sort));
            mDelDialog.show();
        }

        /**
         * 商品删除OK按钮监听事件
         */
        View.OnClickListener okDelListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DeleteProdReq req = new DeleteProdReq();
                mDelGoodsVO = mGoodsVO;
                req.setId(mGoodsVO.getGoodId());
                HttpLoader.getDefault(mContext).deleteProd(req, new DeleteProdHandler(ViewHolder.this, REQUEST_DELETE));
                mDelDialog.dismiss();
            }
        };
        
        
        View.OnClickListener okDelSortListener=new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends idString with the item's id. If setId was never called, idString is sent
				// as null.
				mDelSortGoodsVO = mGoodsVO;
				DeleSortProReq deleSortProReq=new DeleSortProReq(idString,mGoodsVO.getGoodId());
				HttpLoader.getDefault(mContext).deleSortPro(deleSortProReq, new DeleSortProHandler(ViewHolder.this, REQUEST_DELETE_SORT));;
                mDelDialog.dismiss();
			}
		};

        /**
         * 取消按钮监听事件
         */
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Dismisses whichever dialog is open, since this one listener serves all three
                // dialogs.
                if (mDelDialog != null && mDelDialog.isShowing()) {
                    mDelDialog.dismiss();
                }
                if (mDownDialog != null && mDownDialog.isShowing()) {
                    mDownDialog.dismiss();
                }
            }
        };
        
        /**
		 * 下架商品
		 */
		class productLayoutClick implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				// Opens the delist confirm dialog, then closes the popup that launched it.
				showDownDialog();
				if(myGoodsPopupWindow!=null&&myGoodsPopupWindow.isShowing()){
					myGoodsPopupWindow.dismiss();
				}
			}
		}
		
		
		/**
		 * 删除商品
		 */
		class userLayoutClick implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				// Opens the delete confirm dialog, then closes the popup that launched it.
				showDelDialog();
				if(myGoodsPopupWindow!=null&&myGoodsPopupWindow.isShowing()){
					myGoodsPopupWindow.dismiss();
				}
			}
		}

        @Override
        public void onResponse(int returnCode, Object obj, Object userData) {
            // userData carries the type code given to the handler. Null becomes -1, which matches
            // no branch, so the reply is ignored.
            int type = -1;
            type = (userData != null) ? (Integer)userData : -1;

            if (type == REQUEST_DELETE) { //删除商品
                switch (returnCode) {
                    // Only a true data value counts as deleted. The stored copy is then removed
                    // from the list and the list redrawn, with no reload.
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        DialogUtil.cancelWaitDialog();
                        DeleteProdResp delRsp = (DeleteProdResp)obj;
                        if (delRsp.getData()) {
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.product_delete_success));
                            mDataList.remove(mDelGoodsVO);
                            UserGoodsAdapter.this.notifyDataSetChanged();
                        } else {
                            JMiUtil.toast(mContext, mContext.getString(R.string.product_delete_failure) + ((BaseResponse)obj).getMoreInfo());
                        }
                        break;
                    // DONE and FAIL both toast the failure text, plus the server's extra message
                    // when the reply is a BaseResponse.
                    case HttpResponseListener.RESPONSE_DONE:
                        JMiUtil.toast(mContext, mContext.getString(R.string.product_delete_failure) + (obj instanceof BaseResponse ? ((BaseResponse)obj).getMoreInfo() : ""));
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        JMiUtil.toast(mContext, mContext.getString(R.string.product_delete_failure) + (obj instanceof BaseResponse ? ((BaseResponse)obj).getMoreInfo() : ""));
                        break;
                    default:
                        break;
                }
            } else if (type == REQUEST_UNDER) { //下架商品
                switch (returnCode) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        DialogUtil.cancelWaitDialog();
                        // On success the item is not removed here; the callback, if set, reloads
                        // the list so the new status shows.
                        UnderProdResp resp = (UnderProdResp)obj;
                        Boolean isSuccess = resp.getData();
                        if (isSuccess) {
                            if (refresh!=null) {
                            	refresh.refresh();
							}
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.product_under_success));
                        } else {
                            JMiUtil.toast(mContext, mContext.getString(R.string.product_under_failure) + ((BaseResponse)obj).getMoreInfo());
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                        JMiUtil.toast(mContext, mContext.getString(R.string.product_under_failure) + (obj instanceof BaseResponse ? ((BaseResponse)obj).getMoreInfo() : ""));
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        JMiUtil.toast(mContext, mContext.getString(R.string.product_under_failure) + (obj instanceof BaseResponse ? ((BaseResponse)obj).getMoreInfo() : ""));
                        break;
                    default:
                        break;
                }
            }else if (type==REQUEST_DELETE_SORT) {
				switch (returnCode) {
				// A start event needs no action.
				case HttpResponseListener.RESPONSE_START:
					break;

				// With data true, the stored copy is removed and the list redrawn; with false,
				// nothing changes and no message is shown.
				case HttpResponseListener.RESPONSE_SUCCESS:
					DialogUtil.cancelWaitDialog();
					DeleSortProResp resp=(DeleSortProResp) obj;
					boolean data=resp.getData();
					if (data) {
						mDataList.remove(mDelSortGoodsVO);
						UserGoodsAdapter.this.notifyDataSetChanged();
					}
					break;

				// DONE and FAIL share one branch that closes the wait dialog and toasts the
				// failure text with any server message.
				case HttpResponseListener.RESPONSE_DONE:
				case HttpResponseListener.RESPONSE_FAIL:
					DialogUtil.cancelWaitDialog();
					JMiUtil.toast(mContext, 
							R.string.dele_sort_goods_failure, (obj instanceof BaseResponse)?((BaseResponse)obj).getMoreInfo():"");
					break;
				
				// A network error closes the wait dialog and shows its own message.
				case HttpResponseListener.RESPONSE_ERROR:
					DialogUtil.cancelWaitDialog();
					JMiUtil.toast(mContext,R.string.common_network_unavaiable);
					break;
					
				default:
					DialogUtil.cancelWaitDialog();
					break;
				}
			}
        }
    }
    
    /**
     * Callback set through setrefresh. refresh runs after a successful delist, and noSelector runs
     * when a row is unselected while select-all is on.
     */
    public interface refresh{
    	public void refresh();
    	public void noSelector();
    }
}
