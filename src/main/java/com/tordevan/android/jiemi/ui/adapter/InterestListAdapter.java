/*
 * Turns a map from interest kind to count into ordered list rows and opens the matching list
 * screen when a row is tapped. Each row has a fixed icon, a Chinese title and the count in
 * parentheses. covertToList does the conversion in the constructor and in refresh; it drops keys
 * it does not know and sorts the rows into a fixed order, so the map's own iteration order never
 * affects what is shown. The six string constants are both the accepted map keys and the tags that
 * the click handler in getView switches on.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.ui.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 
 * 兴趣圈子列表适配器
 * 
 */
public class InterestListAdapter extends AbstractAdapter{

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Built only by covertToList, so it is never null and each entry's tag is one of the six
	 * constants.
	 */
	private List<InterestPO> mInterestLst;
	private static final String BUYERS = "buyers";											// 买手									
	private static final String FRIENDS = "friends";										// 好友
	private static final String BRANDS = "brands";											// 品牌
	private static final String NATIONS = "nations";										// 国家
	private static final String TAGS = "tags";												// 标签
	private static final String WORD = "word";												// 话题
	
	/**
	 * 构造函数
	 * @param context
	 */
	public InterestListAdapter(Context context,Map<String,Integer> interestLst) {
		// A null map yields an empty list, so getCount is zero rather than failing.
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mInterestLst = covertToList(interestLst);
	}
	
	
	/**
	 * Replaces the whole list with a fresh conversion, so rows for keys missing from the new map
	 * disappear.
	 */
	public void refresh(Map<String,Integer> interestLst){
		this.mInterestLst = covertToList(interestLst);
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return mInterestLst != null ? mInterestLst.size() : 0;
	}

	/**
	 * Rows are not exposed as items; callers get null for any position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.layout_interest_list_item, null);
				holder =  new ViewHolder();
				holder.mLlRoot = (RelativeLayout) convertView.findViewById(R.id.interest_list_root);
				holder.mImgHead = (RoundImageView) convertView.findViewById(R.id.interest_head);
				holder.mBigTitle = (TextView) convertView.findViewById(R.id.interest_title_big);
				holder.mSmallTitle = (TextView) convertView.findViewById(R.id.interest_title_small);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			final InterestPO interestPO = mInterestLst.get(position);
			// The tag always matches one branch, since covertToList only creates rows for the six
			// constants. The captured interestPO keeps a recycled row pointing at its current
			// entry.
			holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(TAGS.equals(interestPO.getTag())){
						IntentManager.goInterestTagsActivity(mContext);
					}else if(BUYERS.equals(interestPO.getTag())){
						IntentManager.goInterestBuyersActivity(mContext);
					}else if(BRANDS.equals(interestPO.getTag())){
						IntentManager.goInterestBrandsActivity(mContext);
					}else if(FRIENDS.equals(interestPO.getTag())){
						IntentManager.goInterestFriendsActivity(mContext);
					}else if(NATIONS.equals(interestPO.getTag())){
						IntentManager.goInterestNationsActivity(mContext);
					}else if(WORD.equals(interestPO.getTag())){
						IntentManager.goInterestHuatiActivity(mContext);
					}
				}
			});
			// getImgResource returns an Integer that is unboxed to the drawable id here.
			holder.mImgHead.setImageResource(interestPO.getImgResource());
			holder.mBigTitle.setText(interestPO.getmBigTitle());
			holder.mSmallTitle.setText(interestPO.getmSmallTitle());
		return convertView;
	}
	
	class ViewHolder{
		public RelativeLayout mLlRoot;
		public RoundImageView mImgHead;
		public TextView mBigTitle;
		public TextView mSmallTitle;
	}
	
	/**
	 * One display row: order fixes its place in the sort, tag picks the screen to open, and the
	 * remaining fields are shown as they are.
	 */
	class InterestPO{
		private Integer order;
		private String tag;
		private Integer ImgResource;
		private String mBigTitle;
		private String mSmallTitle;
		public InterestPO(Integer order,String tag, Integer imgResource,
				String mBigTitle, String mSmallTitle) {
			super();
			this.order = order;
			this.tag = tag;
			ImgResource = imgResource;
			this.mBigTitle = mBigTitle;
			this.mSmallTitle = mSmallTitle;
		}
		public Integer getOrder() {
			return order;
		}
		public void setOrder(Integer order) {
			this.order = order;
		}
		public String getTag() {
			return tag;
		}
		public void setTag(String tag) {
			this.tag = tag;
		}
		public Integer getImgResource() {
			return ImgResource;
		}
		public void setImgResource(Integer imgResource) {
			ImgResource = imgResource;
		}
		public String getmBigTitle() {
			return mBigTitle;
		}
		public void setmBigTitle(String mBigTitle) {
			this.mBigTitle = mBigTitle;
		}
		public String getmSmallTitle() {
			return mSmallTitle;
		}
		public void setmSmallTitle(String mSmallTitle) {
			this.mSmallTitle = mSmallTitle;
		}
		
	}
	
	/**
	 * Maps each known key to its row and ignores any other key, then sorts by order: buyers 1,
	 * friends 2, brands 3, nations 4, tags 5, word 6.
	 */
	private List<InterestPO> covertToList(Map<String,Integer> tmp){
		List<InterestPO> lip = new ArrayList<InterestPO>();
		if(tmp != null){
			for(String key : tmp.keySet()){
				if(key.equals(BUYERS)){
					// String.valueOf on the boxed count gives "null" for a null value, so such a
					// key shows "(null)"; a count of 12 shows "(12)".
					lip.add(new InterestPO(1,BUYERS, R.drawable.ico_follw_buyer, "我关注的买手", "(" + String.valueOf(tmp.get(key)) + ")"));
				}else if(key.equals(FRIENDS)){
					lip.add(new InterestPO(2,FRIENDS, R.drawable.ico_follw_friends, "我的好友", "(" + String.valueOf(tmp.get(key)) + ")"));
				}else if(key.equals(BRANDS)){
					lip.add(new InterestPO(3,BRANDS, R.drawable.ico_follw_brand, "我关注的品牌", "(" + String.valueOf(tmp.get(key)) + ")"));
				}else if(key.equals(NATIONS)){
					lip.add(new InterestPO(4,NATIONS, R.drawable.ico_follw_country, "我关注的国家", "(" + String.valueOf(tmp.get(key)) + ")"));
				}else if(key.equals(TAGS)){
					lip.add(new InterestPO(5,TAGS, R.drawable.ico_follw_tag, "我关注的标签", "(" + String.valueOf(tmp.get(key)) + ")"));
				}else if(key.equals(WORD)){
					lip.add(new InterestPO(6,WORD, R.drawable.ico_follw_huati, "我关注的话题", "(" + String.valueOf(tmp.get(key)) + ")"));
			    }
			}
			// For a map {tags=3, buyers=5} the sort puts buyers "(5)" before tags "(3)", whatever
			// order keySet returned.
			Collections.sort(lip, new Comparator<InterestPO>() {
				@Override
				public int compare(InterestPO lhs, InterestPO rhs) {
					return lhs.getOrder().compareTo(rhs.getOrder()); 
				}
			});
			return lip;
		}
		return lip;
	}
}
