/*
 * Backs a list of goods rows in which the user ticks goods to add to a category. The adapter keeps
 * three collections: the rows shown, the goods already chosen, and the ids of ticked goods. A tap
 * on a row's tick icon updates all three together with the item's own state flag. A static
 * select-all flag on AddProSortListViewActivity drives isSelector and addList, and unticking a row
 * while that flag is set is reported through the refresh callback. updateChooseList must run
 * before updateList for earlier choices to arrive ticked, and ViewHolder binds each row's image,
 * labels and prices.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bean.EUserGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.ui.activity.AddProSortListViewActivity;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加分类商品
 */
public class AddSortGoodsAdapter extends AbstractAdapter {
    
    private Context mContext;
    
    /** 已选择的商品List */
    private List<GoodsItemVO> haveChooseSortProListVOs = new ArrayList<GoodsItemVO>();
    
    /**
     * The constructor keeps the caller's list itself, so clear and updateList also empty that same
     * list.
     */
    private List<GoodsItemVO> mDataList = new ArrayList<GoodsItemVO>();
    
    /**
     * Ids of ticked goods, read through getId; isSelector and addList add only missing ids, while
     * row taps append and remove directly.
     */
    private List<String> idList = new ArrayList<String>();
    
    private int mGoodsType = EUserGoodsTypeStatus.GOODS_STATUS_GOODS.getValue();
    
    /**
     * Read only when a ViewHolder is constructed, so setSearch must run before rows are inflated
     * for those rows to lose the product-page tap.
     */
    private boolean search;
    
    /**
     * Owner callback; only its noSelector method is called in this class.
     */
    private refresh refresh;
    
    public AddSortGoodsAdapter(Context context, List<GoodsItemVO> dataList, int goodsType) {
        if (dataList != null) {
            mDataList = dataList;
        }
        mContext = context;
        mGoodsType = goodsType;
    }
    
    @Override
    public int getCount() {
        return mDataList != null && mDataList.size() > 0 ? mDataList.size() : 0;
    }
    
    @Override
    public Object getItem(int i) {
        // Hands out the live item, so changes to its state flag show up in later getView calls.
        return mDataList != null && mDataList.size() > 0 ? mDataList.get(i) : null;
    }
    
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    /**
     * 根据全选状态更新商品的选中状态
     */
    public void isSelector(){
        //如果复选框不是选中状态
        if(!AddProSortListViewActivity.allselect){
            // Leaving select-all drops every id, while entering it keeps existing ids and adds the
            // missing ones.
            idList.clear();
        }
        // No notifyDataSetChanged is called here, so the tick icons change only when the list is
        // next redrawn.
        for(int i=0;i<mDataList.size();i++){
            if(AddProSortListViewActivity.allselect){
                mDataList.get(i).setState(true);
                // With idList holding A and rows A, B, C, the contains check leaves A, B, C rather
                // than A, A, B, C.
                if (!idList.contains(mDataList.get(i).getGoodId())) {
                    idList.add(mDataList.get(i).getGoodId());
                }
            }else{
                mDataList.get(i).setState(false); 
            }
        }
    }
    /**
     * 获取点击之后的id集合
     * @return
     */
    public List<String> getId(){
        return idList;
    }
    
    /**
     * 获取商品数据集合
     * 
     * @return
     */
    public List<GoodsItemVO> getActionProListVOs() {
        return mDataList;
    }
    
    /**
     * 清除id集合
     */
    public void clearId(){
        if(idList != null){
            idList.clear();
        }
    }
    /**
     * 清除商品数据集合
     */
    public void clear() {
        if (mDataList != null){
            mDataList.clear();
        }    
    }
    
    /**
     * 更新List数据
     * 
     * @param newDataList
     */
    public void updateList(List<GoodsItemVO> newDataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<GoodsItemVO>();
        }
        // Clearing first makes this a replacement of the rows, unlike addList which appends to
        // them.
        mDataList.clear();
        
        if (newDataList != null && newDataList.size() > 0) {
            if(haveChooseSortProListVOs != null){
                // 根据已经选择的商品做判断对比
                for (int i = 0; i < haveChooseSortProListVOs.size(); i++) {
                    for (int j = 0; j < newDataList.size(); j++) {
                        // Each chosen goods ticks at most the first row with the same id: for
                        // chosen A and new rows A, B, only A becomes ticked. Unmatched rows keep
                        // whatever state they arrived with.
                        if (haveChooseSortProListVOs.get(i).getGoodId().equals(newDataList.get(j).getGoodId())) {
                            newDataList.get(j).setState(true);
                            break;
                        }
                    }
                }
            }
            mDataList.addAll(newDataList);
        }
        
        notifyDataSetChanged();
    }
    
    /**
     * 更新choose数据
     * 
     * @param newDataList
     */
    public void updateChooseList(List<GoodsItemVO> newDataList) {
        if (haveChooseSortProListVOs == null) {
            haveChooseSortProListVOs = new ArrayList<GoodsItemVO>();
        }
        // Replaces the chosen set rather than extending it; updateWhichChoose is the appending
        // form.
        haveChooseSortProListVOs.clear();
        if (newDataList != null && newDataList.size() > 0) {
            haveChooseSortProListVOs.addAll(newDataList);
        }
    }
    
    public void updateWhichChoose(List<GoodsItemVO> newDataList){
        if (newDataList != null && newDataList.size() > 0) {
            // Appends without checking for goods already chosen.
            haveChooseSortProListVOs.addAll(newDataList);
        }
    }
    
    /**
     * 获取已选择的商品数据集合
     * 
     * @return
     */
    public List<GoodsItemVO> getChooseActionProListVOs() {
        return haveChooseSortProListVOs;
    }
    
    public void setSearch() {
        search = true;
    }
    
    public void setrefresh(refresh mrefresh) {
        refresh = mrefresh;
    }
    
    /**
     * Implemented by the list's owner; noSelector is called when a ticked row is unticked while
     * select-all is on, and refresh is not called in this class.
     */
    public interface refresh {
        public void refresh();
        public void noSelector();
    }
    
    /**
     * 添加List数据
     * 
     * @param newDataList
     */
    public void addList(List<GoodsItemVO> newDataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<GoodsItemVO>();
        }
        if (newDataList != null && newDataList.size() > 0) {
            //全选时
            if(AddProSortListViewActivity.allselect){
                for(GoodsItemVO actionProListVO1:newDataList){
                    actionProListVO1.setState(true);
                    if(!idList.contains(actionProListVO1.getGoodId())){
                        idList.add(actionProListVO1.getGoodId());
                    }
                }
            }
            // 去掉列表中已存在的商品
            for (int i = 0; i < newDataList.size(); i++) {
                for (GoodsItemVO actionProListVO2:mDataList) {
                    if (newDataList.get(i).getGoodId().equals(actionProListVO2.getGoodId())) {
                        // Removes duplicates from the caller's list in place. The i-- makes the
                        // next pass revisit the index the following item shifted into: with A
                        // shown and new rows A, B, A is removed at index 0, i returns to 0, and B
                        // is then checked.
                        newDataList.remove(i);
                        i--;
                        break;
                    }
                    
                }
            }
            
            mDataList.addAll(newDataList);
        }
        
        notifyDataSetChanged();
    }
    
    /**
     * Appends one row with no redraw and no duplicate check; addId likewise does not redraw.
     */
    public void add(GoodsItemVO newDataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<GoodsItemVO>();
        }
        mDataList.add(newDataList);
    }
    
    public void addId(String id) {
        if (idList == null) {
            idList = new ArrayList<String>();
        }
        idList.add(id);
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        ViewHolder holder = null;
        // A new row stores its holder in the tag and a recycled row reuses it, so the holder's own
        // listeners are set once per inflated view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_add_sort_goods_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GoodsItemVO vo = mDataList.get(position);
        holder.updateView(mContext, vo);
        // The icon is set from the state on every bind because a recycled view still shows the
        // previous row's icon.
        if (vo.isState()) {
            holder.chooseIv.setBackgroundResource(R.drawable.selector_press);
        } else {
            holder.chooseIv.setBackgroundResource(R.drawable.selector_nomarl);
        }
        final ViewHolder holder1 = holder;
        // A fresh listener on each bind captures this position's item, replacing the one left by
        // the recycled row's previous item.
        holder.chooseIv.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Ticking adds the item object to the chosen list and its id to idList; the icon
                // is changed directly, without notifyDataSetChanged.
                if (!vo.isState()) {
                    vo.setState(true);
                    holder1.chooseIv.setBackgroundResource(R.drawable.selector_press);
                    if(haveChooseSortProListVOs == null){
                        haveChooseSortProListVOs = new ArrayList<GoodsItemVO>();
                    }
                    haveChooseSortProListVOs.add(vo);                   
                    idList.add(vo.getGoodId());
                } else {
                    vo.setState(false);
                    //处于全选时
                    if(AddProSortListViewActivity.allselect){
                        if(refresh != null){
                            refresh.noSelector();
                        }        
                    }
                    if(haveChooseSortProListVOs != null){
                        // Matching is by id rather than by object, since chosen entries may be
                        // separate objects loaded through updateChooseList; i-- keeps adjacent
                        // matches from being skipped.
                        for (int i = 0;i < haveChooseSortProListVOs.size();i++){
                            if(haveChooseSortProListVOs.get(i).getGoodId().equals(vo.getGoodId())){
                                haveChooseSortProListVOs.remove(i);
                                i--;
                            }
                        }
                    }
                    // A String argument selects List.remove(Object), which drops only the first
                    // matching id.
                    idList.remove(vo.getGoodId());
                    holder1.chooseIv.setBackgroundResource(R.drawable.selector_nomarl);
                }
            }
        });
        
        return convertView;
    }
    
    /**
     * Caches one row's child views and binds a GoodsItemVO into them; it also handles taps on the
     * row body, opening the product page for the item bound last.
     */
    public class ViewHolder implements View.OnClickListener {
        
        public ImageView mIvGoodsLable;//商品状态图
        
        public TextView mTvGoodsStatus;//上架状态
        
        private RelativeLayout mRlGoodsRoot;//跳到商品
        
        private static final int REQUEST_UNDER = 0;
        
        private static final int REQUEST_DELETE = 1;
        
        public TextView mTvGoodsDesc;//商品描述
        
        public TextView mTvGoodsOriginalPrice;//原价
        
        public View grayLine;//灰色的线
        
        public ImageView mIvGoodsImage;//商品主图
        
        public TextView mTvGoodsOnSalePrice;//折扣价
        
        public TextView mTvGoodsAmount;//库存
        
        public ImageView  chooseIv;//选择按钮
        
        private GoodsItemVO mGoodsVO;
        
        private final int up = 0;
        
        private final int down = 1;
        
        private Context mContext;
        
        public ViewHolder(View convertView) {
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
            chooseIv = (ImageView) convertView.findViewById(R.id.choose_iv);
            // Strike-through marks the original price as superseded by the sale price; it is set
            // on the paint once per inflated view.
            mTvGoodsOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            mTvGoodsOnSalePrice = (TextView) convertView.findViewById(R.id.tv_goods_onsale_price);
            mTvGoodsAmount = (TextView) convertView.findViewById(R.id.tv_goods_amount);
            grayLine = convertView.findViewById(R.id.goods_line);
            
        }
        
        private void initListener() {
            // Search rows never get the body listener, so tapping them does nothing here.
            if (!search){
                mRlGoodsRoot.setOnClickListener(this);
            }
            
        }
        
        public void updateView(Context context, GoodsItemVO goodsVO) {
            mContext = context;
            mGoodsVO = goodsVO;
            
            if (StringUtil.isNotBlank(goodsVO.getGoodImageUrl())) {
                // The small-image URL is built with the "/w/266" size suffix, and loading runs
                // only when the item has a non-blank URL.
                mImageLoader.displayImage(ImageUtils.getSmallImageUrl(goodsVO.getGoodImageUrl(), "/w/266"),
                        mIvGoodsImage,
                        Global.getCustomImageOption(3));
            }
            
            if (StringUtil.isNotBlank(goodsVO.getStatus())) {
                mTvGoodsStatus.setVisibility(View.VISIBLE);
                // INSTOCK gets the first label; any other non-blank status gets the second.
                mTvGoodsStatus.setText(goodsVO.getStatus().equals("INSTOCK") ? "已下架" : "在售");
            } else {
                mTvGoodsStatus.setVisibility(View.GONE);
            }
            //商品标签
            EGoodsTypeStatus goodsType = EGoodsTypeStatus.valueOf(goodsVO.getGoodsType());
            switch (goodsType) {
            case GOODS_TYPE_NORMAL:
                mIvGoodsLable.setVisibility(View.GONE);
                break;
            // 折扣
            case GOODS_TYPE_FLASH:
                mIvGoodsLable.setVisibility(View.VISIBLE);
                mIvGoodsLable.setBackgroundResource(R.drawable.tag_shangou);
                break;
            // 99特价
            case GOODS_TYPE_SECTION99:
                mIvGoodsLable.setVisibility(View.VISIBLE);
                mIvGoodsLable.setBackgroundResource(R.drawable.tag_tejia);
                break;
            // 折扣+99特价
            case GOODS_TYPE_FLASH_SECTION99:
                mIvGoodsLable.setVisibility(View.VISIBLE);
                mIvGoodsLable.setBackgroundResource(R.drawable.tag_shangou);
                break;
            default:
                mIvGoodsLable.setVisibility(View.GONE);
                break;
            }
            
            if (StringUtil.isNotBlank(goodsVO.getDesc())) {
                // A blank description clears the text this recycled row last showed.
                mTvGoodsDesc.setText(goodsVO.getDesc());
            } else {
                mTvGoodsDesc.setText("");
            }
            
            // Appending an empty string turns the price into text before the blank check.
            if (StringUtil.isNotBlank(goodsVO.getOriginalPrice() + "")) {
                mTvGoodsOriginalPrice.setVisibility(View.VISIBLE);
                mTvGoodsOriginalPrice.setText(Html.fromHtml(mContext.getString(R.string.personal_page_price_icon, JMiUtil.formatMoney(new BigDecimal(goodsVO.getOriginalPrice())))));
            } else {
                mTvGoodsOriginalPrice.setVisibility(View.GONE);
            }
            
            // A zero sale price hides the view, but the text below is still set, so a recycled row
            // showing a non-zero price only has to make it visible again.
            if (goodsVO.getGoodPrice() == 0.00) {
                mTvGoodsOnSalePrice.setVisibility(View.GONE);
            } else {
                mTvGoodsOnSalePrice.setVisibility(View.VISIBLE);
            }
            String onSalePriceStr = mContext.getString(R.string.currency_symble) + JMiUtil.formatMoney(new BigDecimal(goodsVO.getGoodPrice()));
            SpannableStringBuilder style = new SpannableStringBuilder(onSalePriceStr);
            // AbsoluteSizeSpan(25) sets the first character, the start of the currency-symbol
            // text, to 25 pixels; the rest keeps the view's text size.
            style.setSpan(new AbsoluteSizeSpan(25), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvGoodsOnSalePrice.setText(style);
            
            // The stock label and the amount are joined directly, with no separator added here.
            mTvGoodsAmount.setText(mContext.getString(R.string.stock) + goodsVO.getAmount());
            
        
        }
        
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.rl_goods_root:
                // mContext and mGoodsVO come from the latest updateView, which getView runs on
                // every bind before the row can be tapped.
                IntentManager.goProductDetailActivity(mContext, mGoodsVO.getGoodId(), false, null);
                break;
            
            }
            
        }
    }
    
}
