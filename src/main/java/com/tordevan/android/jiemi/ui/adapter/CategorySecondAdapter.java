/*
 * Backs a list of category rows, where each CategoryNewVO's ctype picks one of five layouts: a
 * single name, six names, three image tiles with square pictures, three plain name columns, or
 * three image tiles with shorter pictures. getView inflates the layout and caches its child views
 * in the matching holder on first use, takes the holder back from a recycled view's tag
 * afterwards, and then binds the row's data through the same ctype switch. Tapping a name or tile
 * opens a page through IntentManager via textClick, which chooses the target screen from the
 * tapped category's type. Data lives in one internal list that the constructor copies in and
 * updateList replaces.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.CategoryNewVO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CategorySecondAdapter extends AbstractAdapter{
	private Context context;
	/**
	 * Row data in display order. It starts empty so getCount and getItem still work when the
	 * constructor receives null.
	 */
	private List<CategoryNewVO> mDataList = new ArrayList<CategoryNewVO>();
	/**
	 * Universal Image Loader singleton, fetched once in the constructor and used for every tile
	 * image.
	 */
	protected ImageLoader mImageLoader;
	/**
	 * Image width in pixels. It starts as the constructor's w, and getView overwrites it with a
	 * width measured from the window for ctype 3 and 5 rows.
	 */
	int picW;
	/**
	 * Image height in pixels for ctype 5 rows. It starts as the constructor's h, and getView
	 * recomputes it as 64 percent of picW, truncated.
	 */
	int countryh;
	public CategorySecondAdapter(Context context,List<CategoryNewVO> dataList,int w,int h){
		this.context=context;
		this.picW=w;
		this.countryh=h;
		// A null list leaves the empty field list in place. Otherwise the items are copied into a
		// new list, so later changes to the caller's list don't reach the adapter until
		// updateList.
		if (dataList!=null) {
			this.mDataList=new ArrayList<CategoryNewVO>();
			this.mDataList.addAll(dataList);
		}
		mImageLoader = ImageLoader.getInstance();
	}
	
	@Override
	public int getCount() {
		// Returns 0 for a null or empty list, so the list view asks for no rows.
		return mDataList!=null&&mDataList.size()>0?mDataList.size():0;
	}

	@Override
	public CategoryNewVO getItem(int position) {
		// Returns null only when the list is empty; any other out-of-range position throws from
		// List.get.
		return mDataList!=null&&mDataList.size()>0?mDataList.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	 @Override
	 public int getItemViewType(int position) {
		 // The row's ctype doubles as the view type, so the list hands a recycled row only to
		 // another row of the same ctype. getView's switches rely on this to cast the tag to the
		 // right holder. Adapter view types must lie in 0 to getViewTypeCount() - 1, here 0 to 5.
		 return getItem(position).getCtype();
	 }
	 @Override
	 public int getViewTypeCount() {
	     // Six slots cover ctype 0 to 5; only ctype 1 to 5 have layouts in getView.
	     return 6; 
	 }
	 
	 /**
	  * Replaces the contents in place rather than swapping the list object, so a list obtained
	  * from getCategoryNewVOs stays the adapter's own. newDataList must not be null, because
	  * ArrayList.addAll throws on null. Passing the list returned by getCategoryNewVOs empties the
	  * adapter, because clear runs before addAll.
	  */
	 public void updateList(List<CategoryNewVO> newDataList) {
	        if (mDataList == null) {
	        	mDataList = new ArrayList<CategoryNewVO>();
	        }
	        mDataList.clear();
	        mDataList.addAll(newDataList);
	        // Makes the attached list re-query getCount and rebuild the visible rows.
	        notifyDataSetChanged();
	    }
	 public List<CategoryNewVO> getCategoryNewVOs(){
		 // Returns the live internal list, not a copy; edits made through it show only after
		 // notifyDataSetChanged.
		 return mDataList;
	 }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only the holder matching this row's ctype gets assigned; the other four stay null for
		// the whole call.
		ViewHolderOne holder=null;
		ViewHolderTwo holderTwo=null;
		ViewHolderThree holderThree=null;
		ViewHolderFour holderFour=null;
		ViewHolderFive holderFive=null;
		CategoryNewVO vo=mDataList.get(position);
		// For a fresh row, inflate the layout for its ctype and store the holder as the view tag,
		// so later reuse skips the findViewById lookups.
		if (convertView==null) {
			switch (getItemViewType(position)) {
			case 1:
				// Inflated with a null parent, so layout parameters on the layout's root element
				// are not applied.
				convertView=LayoutInflater.from(context).inflate(R.layout.catrgory_second_one_item_layout, null);
				 holder=new ViewHolderOne(convertView);
				convertView.setTag(holder);
				break;
			case 2:
				convertView=LayoutInflater.from(context).inflate(R.layout.catrgory_second_two_item_layout, null);
				 holderTwo=new ViewHolderTwo(convertView);
				convertView.setTag(holderTwo);
				break;
			case 3:
				convertView=LayoutInflater.from(context).inflate(R.layout.catrgory_second_three_item_layout, null);
				holderThree=new ViewHolderThree(convertView);
				convertView.setTag(holderThree);
				break;
			case 4:
				convertView=LayoutInflater.from(context).inflate(R.layout.catrgory_second_four_item_layout, null);
				holderFour=new ViewHolderFour(convertView);
				convertView.setTag(holderFour);
				break;
			case 5:
				convertView=LayoutInflater.from(context).inflate(R.layout.catrgory_second_five_item_layout, null);
				holderFive=new ViewHolderFive(convertView);
				convertView.setTag(holderFive);
				break;

			default:
				break;
			}
		}else{
			// A recycled row already carries a holder of the same ctype, because getItemViewType
			// keeps the view types apart.
			switch (getItemViewType(position)) {
			case 1:
				holder=(ViewHolderOne) convertView.getTag();
				break;
			case 2:
				holderTwo=(ViewHolderTwo) convertView.getTag();
				break;
			case 3:
				holderThree=(ViewHolderThree) convertView.getTag();
				break;
			case 4:
				holderFour=(ViewHolderFour) convertView.getTag();
				break;
			case 5:
				holderFive=(ViewHolderFive) convertView.getTag();
				break;
			default:
				break;
			}
		}
		// Binding runs on every call, for new and recycled rows alike, so each branch has to set
		// every value the row shows.
		switch (getItemViewType(position)) {
		case 1:
			// Type 1 shows only the name from getCategoryVO.
			holder.nameTv.setText(vo.getCategoryVO().getName());
			break;
		case 2:
			// Type 2 shows six categories from getCategorySixVO. All six entries are read without
			// null checks, so each one must be present.
			holderTwo.nameOneTv.setText(vo.getCategorySixVO()
					.getCategoryVOone().getName());
			holderTwo.nameTwoTv.setText(vo.getCategorySixVO()
					.getCategoryVOtwo().getName());
			holderTwo.nameThreeTv.setText(vo.getCategorySixVO()
					.getCategoryVOthree().getName());
			holderTwo.nameFourTv.setText(vo.getCategorySixVO()
					.getCategoryVOfour().getName());
			holderTwo.nameFiveTv.setText(vo.getCategorySixVO()
					.getCategoryVOfive().getName());
			holderTwo.nameSixTv.setText(vo.getCategorySixVO()
					.getCategoryVOsix().getName());
			// Each label gets its own listener that carries that category's name, id and type;
			// textClick uses these to pick the page to open.
			holderTwo.nameOneTv
					.setOnClickListener(new textClick(vo.getCategorySixVO()
							.getCategoryVOone().getName(),vo.getCategorySixVO()
							.getCategoryVOone().getId(),vo.getCategorySixVO()
							.getCategoryVOone().getType()));
			holderTwo.nameTwoTv
					.setOnClickListener(new textClick(vo.getCategorySixVO()
							.getCategoryVOtwo().getName(),vo.getCategorySixVO()
							.getCategoryVOtwo().getId(),vo.getCategorySixVO()
							.getCategoryVOtwo().getType()));
			holderTwo.nameThreeTv
					.setOnClickListener(new textClick(vo.getCategorySixVO()
							.getCategoryVOthree().getName(),vo.getCategorySixVO()
							.getCategoryVOthree().getId(),vo.getCategorySixVO()
							.getCategoryVOthree().getType()));
			holderTwo.nameFourTv
					.setOnClickListener(new textClick(vo.getCategorySixVO()
							.getCategoryVOfour().getName(),vo.getCategorySixVO()
							.getCategoryVOfour().getId(),vo.getCategorySixVO()
							.getCategoryVOfour().getType()));
			holderTwo.nameFiveTv
					.setOnClickListener(new textClick(vo.getCategorySixVO()
							.getCategoryVOfive().getName(),vo.getCategorySixVO()
							.getCategoryVOfive().getId(),vo.getCategorySixVO()
							.getCategoryVOfive().getType()));
			holderTwo.nameSixTv
					.setOnClickListener(new textClick(vo.getCategorySixVO()
							.getCategoryVOsix().getName(),vo.getCategorySixVO()
							.getCategoryVOsix().getId(),vo.getCategorySixVO()
							.getCategoryVOsix().getType()));
			break;
		case 3:
			// width of one of three columns across the window
			picW=(int)((((Activity)context).getWindow().getDecorView().getWidth()-context.getResources().getDimension(R.dimen.order_adapter_item_product_height))/3f);
			countryh=(int)(picW*0.64);
			// One LayoutParams object, taken from the first image, is set on all three images, so
			// each is a picW by picW square. Because they share the object, changing it later
			// affects all three.
			ViewGroup.LayoutParams layoutParams = holderThree.oneIv.getLayoutParams();
			layoutParams.width = picW;
			layoutParams.height = picW;
			holderThree.oneIv.setLayoutParams(layoutParams);
			holderThree.twoIv.setLayoutParams(layoutParams);
			holderThree.threeIv.setLayoutParams(layoutParams);
			// Hide the second and third tiles first, because a recycled row may still show them
			// from earlier data. INVISIBLE keeps their space, so the first tile stays in its
			// column. The checks below show them again when the data has those entries.
			holderThree.twoLl.setVisibility(View.INVISIBLE);
			holderThree.threeLl.setVisibility(View.INVISIBLE);
			
			holderThree.oneLl
					.setOnClickListener(new textClick(vo.getCategoryThreeVO()
							.getCategoryVOone().getName(),vo.getCategoryThreeVO()
							.getCategoryVOone().getId(),vo.getCategoryThreeVO()
							.getCategoryVOone().getType()));
			holderThree.nameOneTv.setText(vo.getCategoryThreeVO()
					.getCategoryVOone().getName());
			// A third entry is taken to mean there is also a second one, so this branch reads both
			// without checking the second.
			if (vo.getCategoryThreeVO().getCategoryVOthree() != null) {
				holderThree.twoLl.setVisibility(View.VISIBLE);
				holderThree.threeLl.setVisibility(View.VISIBLE);
				holderThree.nameTwoTv.setText(vo.getCategoryThreeVO()
						.getCategoryVOtwo().getName());
				holderThree.nameThreeTv.setText(vo.getCategoryThreeVO()
						.getCategoryVOthree().getName());
				// Each tile's image URL comes from ImageUtils.getSmallImageUrl with the category's
				// img and "/w/400". displayImage loads it asynchronously into the ImageView with
				// Global.mDefaultOptions.
				String productUrl = ImageUtils.getSmallImageUrl(vo
						.getCategoryThreeVO().getCategoryVOone().getImg(),
						"/w/400");
				mImageLoader.displayImage(productUrl, holderThree.oneIv,
						Global.mDefaultOptions);
				 productUrl = ImageUtils.getSmallImageUrl(vo
						.getCategoryThreeVO().getCategoryVOtwo().getImg(),
						"/w/400");
				mImageLoader.displayImage(productUrl, holderThree.twoIv,
						Global.mDefaultOptions);
				productUrl = ImageUtils.getSmallImageUrl(vo
						.getCategoryThreeVO().getCategoryVOthree().getImg(),
						"/w/400");
				mImageLoader.displayImage(productUrl, holderThree.threeIv,
						Global.mDefaultOptions);
				

				holderThree.twoLl.setOnClickListener(new textClick(vo
						.getCategoryThreeVO().getCategoryVOtwo().getName(),vo
						.getCategoryThreeVO().getCategoryVOtwo().getId(),vo
						.getCategoryThreeVO().getCategoryVOtwo().getType()));
				holderThree.threeLl.setOnClickListener(new textClick(vo
						.getCategoryThreeVO().getCategoryVOthree().getName(),vo
						.getCategoryThreeVO().getCategoryVOthree().getId(),vo
						.getCategoryThreeVO().getCategoryVOthree().getType()));
			} else {
				// With two entries, show the second tile, load both images and set both listeners;
				// the third tile stays hidden.
				if (vo.getCategoryThreeVO().getCategoryVOtwo() != null) {
					holderThree.twoLl.setVisibility(View.VISIBLE);
					holderThree.nameTwoTv.setText(vo.getCategoryThreeVO()
							.getCategoryVOtwo().getName());
					String productUrl = ImageUtils.getSmallImageUrl(vo
							.getCategoryThreeVO().getCategoryVOone().getImg(),
							"/w/400");
					mImageLoader.displayImage(productUrl, holderThree.oneIv,
							Global.mDefaultOptions);
					 productUrl = ImageUtils.getSmallImageUrl(vo
							.getCategoryThreeVO().getCategoryVOtwo().getImg(),
							"/w/400");
					mImageLoader.displayImage(productUrl, holderThree.twoIv,
							Global.mDefaultOptions);
					
					holderThree.oneLl.setOnClickListener(new textClick(vo.getCategoryThreeVO()
							.getCategoryVOone().getName(),vo.getCategoryThreeVO()
							.getCategoryVOone().getId(),vo.getCategoryThreeVO()
							.getCategoryVOone().getType()));
					holderThree.twoLl.setOnClickListener(new textClick(vo
							.getCategoryThreeVO().getCategoryVOtwo().getName(),vo
							.getCategoryThreeVO().getCategoryVOtwo().getId(),vo
							.getCategoryThreeVO().getCategoryVOtwo().getType()));
				} else {
					// With only the first entry, load just its image; its listener and name were
					// already set before the branch.
					String productUrl = ImageUtils.getSmallImageUrl(vo
							.getCategoryThreeVO().getCategoryVOone().getImg(),
							"/w/400");
					mImageLoader.displayImage(productUrl, holderThree.oneIv,
							Global.mDefaultOptions);
				}
			}
			break;
		case 4:
			// Type 4 shows the same three-entry data as names only. Hide the second and third
			// names first, for the same recycling reason, then show them as entries are present.
			holderFour.nameTwoTv.setVisibility(View.INVISIBLE);
			holderFour.nameThreeTv.setVisibility(View.INVISIBLE);
			
			holderFour.nameOneTv.setOnClickListener(new textClick(vo
					.getCategoryThreeVO().getCategoryVOone().getName(),vo
					.getCategoryThreeVO().getCategoryVOone().getId(),vo
					.getCategoryThreeVO().getCategoryVOone().getType()));
			
			
			// Unlike type 3, the first name's text is set inside each branch rather than once, so
			// every path still sets it.
			if(vo.getCategoryThreeVO().getCategoryVOthree() != null){

				holderFour.nameTwoTv.setVisibility(View.VISIBLE);
				holderFour.nameThreeTv.setVisibility(View.VISIBLE);
				holderFour.nameOneTv.setText(vo.getCategoryThreeVO()
						.getCategoryVOone().getName());
				holderFour.nameTwoTv.setText(vo.getCategoryThreeVO()
						.getCategoryVOtwo().getName());
				holderFour.nameThreeTv.setText(vo.getCategoryThreeVO()
						.getCategoryVOthree().getName());
				holderFour.nameTwoTv.setOnClickListener(new textClick(vo
						.getCategoryThreeVO().getCategoryVOtwo().getName(),vo
						.getCategoryThreeVO().getCategoryVOtwo().getId(),vo
						.getCategoryThreeVO().getCategoryVOtwo().getType()));
				holderFour.nameThreeTv.setOnClickListener(new textClick(vo
						.getCategoryThreeVO().getCategoryVOthree().getName(),vo
						.getCategoryThreeVO().getCategoryVOthree().getId(),vo
						.getCategoryThreeVO().getCategoryVOthree().getType()));
			} else {
				if(vo.getCategoryThreeVO().getCategoryVOtwo() != null){

					holderFour.nameTwoTv.setVisibility(View.VISIBLE);
					holderFour.nameOneTv.setText(vo.getCategoryThreeVO()
							.getCategoryVOone().getName());
					holderFour.nameTwoTv.setText(vo.getCategoryThreeVO()
							.getCategoryVOtwo().getName());
					holderFour.nameTwoTv.setOnClickListener(new textClick(vo
							.getCategoryThreeVO().getCategoryVOtwo().getName(),vo
							.getCategoryThreeVO().getCategoryVOtwo().getId(),vo
							.getCategoryThreeVO().getCategoryVOtwo().getType()));
				} else {
					holderFour.nameOneTv.setText(vo.getCategoryThreeVO()
							.getCategoryVOone().getName());
				}
			}
			
		
		
			break;
		case 5:
			// width of one of three columns across the window
			picW=(int)((((Activity)context).getWindow().getDecorView().getWidth()-context.getResources().getDimension(R.dimen.order_adapter_item_product_height))/3f);
			// Type 5 images are shorter than they are wide. With picW 340, countryh is (int)(340 *
			// 0.64) = (int)217.6 = 217.
			countryh=(int)(picW*0.64);
			// As in type 3, one LayoutParams object is shared by all three images, here sized picW
			// by countryh.
			ViewGroup.LayoutParams layoutParam = holderFive.oneIv.getLayoutParams();
			layoutParam.width = picW;
			layoutParam.height = countryh;
			holderFive.oneIv.setLayoutParams(layoutParam);
			holderFive.twoIv.setLayoutParams(layoutParam);
			holderFive.threeIv.setLayoutParams(layoutParam);
			// Reset the tiles for recycling, as in type 3.
			holderFive.twoLl.setVisibility(View.INVISIBLE);
			holderFive.threeLl.setVisibility(View.INVISIBLE);
			
			holderFive.oneLl
					.setOnClickListener(new textClick(vo.getCategoryThreeVO()
							.getCategoryVOone().getName(),vo.getCategoryThreeVO()
							.getCategoryVOone().getId(),vo.getCategoryThreeVO()
							.getCategoryVOone().getType()));
			if (vo.getCategoryThreeVO().getCategoryVOthree() != null) {
				holderFive.twoLl.setVisibility(View.VISIBLE);
				holderFive.threeLl.setVisibility(View.VISIBLE);
				holderFive.nameOneTv.setText(vo.getCategoryThreeVO()
						.getCategoryVOone().getName());
				holderFive.nameTwoTv.setText(vo.getCategoryThreeVO()
						.getCategoryVOtwo().getName());
				holderFive.nameThreeTv.setText(vo.getCategoryThreeVO()
						.getCategoryVOthree().getName());
				String productUrl = ImageUtils.getSmallImageUrl(vo
						.getCategoryThreeVO().getCategoryVOone().getImg(),
						"/w/400");
				mImageLoader.displayImage(productUrl, holderFive.oneIv,
						Global.mDefaultOptions);
				 productUrl = ImageUtils.getSmallImageUrl(vo
						.getCategoryThreeVO().getCategoryVOtwo().getImg(),
						"/w/400");
				mImageLoader.displayImage(productUrl, holderFive.twoIv,
						Global.mDefaultOptions);
				productUrl = ImageUtils.getSmallImageUrl(vo
						.getCategoryThreeVO().getCategoryVOthree().getImg(),
						"/w/400");
				mImageLoader.displayImage(productUrl, holderFive.threeIv,
						Global.mDefaultOptions);
				

				holderFive.twoLl.setOnClickListener(new textClick(vo
						.getCategoryThreeVO().getCategoryVOtwo().getName(),vo
						.getCategoryThreeVO().getCategoryVOtwo().getId(),vo
						.getCategoryThreeVO().getCategoryVOtwo().getType()));
				holderFive.threeLl.setOnClickListener(new textClick(vo
						.getCategoryThreeVO().getCategoryVOthree().getName(),vo
						.getCategoryThreeVO().getCategoryVOthree().getId(),vo
						.getCategoryThreeVO().getCategoryVOthree().getType()));
			} else {
				// With two entries, only the second tile's listener is set here; the first tile's
				// comes from the call before the branch.
				if (vo.getCategoryThreeVO().getCategoryVOtwo() != null) {
					holderFive.twoLl.setVisibility(View.VISIBLE);
					holderFive.nameOneTv.setText(vo.getCategoryThreeVO()
							.getCategoryVOone().getName());
					holderFive.nameTwoTv.setText(vo.getCategoryThreeVO()
							.getCategoryVOtwo().getName());
					String productUrl = ImageUtils.getSmallImageUrl(vo
							.getCategoryThreeVO().getCategoryVOone().getImg(),
							"/w/400");
					mImageLoader.displayImage(productUrl, holderFive.oneIv,
							Global.mDefaultOptions);
					 productUrl = ImageUtils.getSmallImageUrl(vo
							.getCategoryThreeVO().getCategoryVOtwo().getImg(),
							"/w/400");
					mImageLoader.displayImage(productUrl, holderFive.twoIv,
							Global.mDefaultOptions);
					
					holderFive.twoLl.setOnClickListener(new textClick(vo
							.getCategoryThreeVO().getCategoryVOtwo().getName(),vo
							.getCategoryThreeVO().getCategoryVOtwo().getId(),vo
							.getCategoryThreeVO().getCategoryVOtwo().getType()));
				} else {
					holderFive.nameOneTv.setText(vo.getCategoryThreeVO()
							.getCategoryVOone().getName());
					String productUrl = ImageUtils.getSmallImageUrl(vo
							.getCategoryThreeVO().getCategoryVOone().getImg(),
							"/w/400");
					mImageLoader.displayImage(productUrl, holderFive.oneIv,
							Global.mDefaultOptions);
				}
			}
			break;
		default:
			break;
		}
		return convertView;
	}
	/**
	 * Holders cache the child views found once per inflated row. Each id must exist in the layout
	 * of its ctype, or findViewById returns null for that field.
	 */
	class ViewHolderOne {
		TextView nameTv;
		ViewHolderOne(View v){
			nameTv=(TextView) v.findViewById(R.id.name);
		}
	}
	/**
	 * Six name labels for type 2 rows.
	 */
	class ViewHolderTwo {
		TextView nameOneTv,nameTwoTv,nameThreeTv,nameFourTv,nameFiveTv,nameSixTv;
		ViewHolderTwo(View v){
			nameOneTv=(TextView) v.findViewById(R.id.name_one);
			nameTwoTv=(TextView) v.findViewById(R.id.name_two);
			nameThreeTv=(TextView) v.findViewById(R.id.name_three);
			nameFourTv=(TextView) v.findViewById(R.id.name_four);
			nameFiveTv=(TextView) v.findViewById(R.id.name_five);
			nameSixTv=(TextView) v.findViewById(R.id.name_six);
		}
	}
	/**
	 * Holder for type 3 rows. The LinearLayouts are the tappable tiles and are the parts hidden or
	 * shown for each entry.
	 */
	class ViewHolderThree{
		TextView nameOneTv,nameTwoTv,nameThreeTv;
		ImageView oneIv,twoIv,threeIv;
		LinearLayout oneLl,twoLl,threeLl;
		View lineView;
		ViewHolderThree(View v){
			nameOneTv=(TextView) v.findViewById(R.id.name_one);
			nameTwoTv=(TextView) v.findViewById(R.id.name_two);
			nameThreeTv=(TextView) v.findViewById(R.id.name_three);
			oneIv=(ImageView) v.findViewById(R.id.one_img);
			twoIv=(ImageView) v.findViewById(R.id.two_img);
			threeIv=(ImageView) v.findViewById(R.id.three_img);
			oneLl=(LinearLayout) v.findViewById(R.id.one_ll);
			twoLl=(LinearLayout) v.findViewById(R.id.two_ll);
			threeLl=(LinearLayout) v.findViewById(R.id.three_ll);
			lineView=v.findViewById(R.id.line_view);
		}
	}
	/**
	 * Name labels only, for the text-only type 4 rows.
	 */
	class ViewHolderFour{
		TextView nameOneTv,nameTwoTv,nameThreeTv;
		View lineView;
		ViewHolderFour(View v){
			nameOneTv=(TextView) v.findViewById(R.id.name_one);
			nameTwoTv=(TextView) v.findViewById(R.id.name_two);
			nameThreeTv=(TextView) v.findViewById(R.id.name_three);
			lineView=v.findViewById(R.id.line_view);
		}
	}
	/**
	 * Same fields as ViewHolderThree, looked up in the type 5 layout.
	 */
	class ViewHolderFive{
		TextView nameOneTv,nameTwoTv,nameThreeTv;
		ImageView oneIv,twoIv,threeIv;
		LinearLayout oneLl,twoLl,threeLl;
		View lineView;
		ViewHolderFive(View v){
			nameOneTv=(TextView) v.findViewById(R.id.name_one);
			nameTwoTv=(TextView) v.findViewById(R.id.name_two);
			nameThreeTv=(TextView) v.findViewById(R.id.name_three);
			oneIv=(ImageView) v.findViewById(R.id.one_img);
			twoIv=(ImageView) v.findViewById(R.id.two_img);
			threeIv=(ImageView) v.findViewById(R.id.three_img);
			oneLl=(LinearLayout) v.findViewById(R.id.one_ll);
			twoLl=(LinearLayout) v.findViewById(R.id.two_ll);
			threeLl=(LinearLayout) v.findViewById(R.id.three_ll);
			lineView=v.findViewById(R.id.line_view);
		}
	}
	/**
	 * Click handler that captures one category's name, id and type at bind time. Rebinding a
	 * recycled row replaces it, so a tap always uses the data last bound to that view.
	 */
	private class textClick implements View.OnClickListener {
		private String name;
		private String id;
		int type;

		public textClick(String name,String id,int type) {
			this.name = name;
			this.id = id;
			this.type = type;
		}

		@Override
		public void onClick(View v) {

			// Types 1 and 2 both go to goSingPageActivity, 3 goes to goCountryPageActivity and 4
			// to goHuatiPageActivity. Any other type does nothing on tap. The outer adapter's
			// context is used to start the page.
			switch (type) {
			case 1:
			case 2:
				IntentManager.goSingPageActivity(context, type,name,id);
				break;
			case 3:
				IntentManager.goCountryPageActivity(context, type, name,id);
				break;
			case 4:
				IntentManager.goHuatiPageActivity(context, type, name,id);
				break;
			default:
				break;
			}

		}

	}
}
