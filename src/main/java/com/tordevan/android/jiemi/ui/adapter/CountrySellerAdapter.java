/*
 * Binds a list of DiscoveryVO sellers to list rows. Each row shows the seller's avatar, region
 * with flag, role label image, product, fan and sales counts, signature, a follow toggle and a
 * strip of product images. updateList swaps in a new backing list and addList appends to it, and
 * both redraw the list. getView reuses inflated rows through a ViewHolder kept in the view's tag
 * and fills every field from the seller at that position. Tapping the toggle sends a friends
 * request that depends on the seller's current isFriends flag; on success the callback flips that
 * flag on the same DiscoveryVO and calls notifyDataSetChanged, so the toggle is redrawn from it.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.DiscoveryVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.JMToggleButton;
import com.tordevan.android.jiemi.ui.widget.MultDiscoveryImageView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CountrySellerAdapter extends AbstractAdapter {

	protected static final String TAG = "AllCountrySellerAdapter";
	/**
	 * Starts as an empty list so addList works before any updateList. updateList stores the
	 * caller's list reference, so later appends and the set in the unfollow callback write into
	 * that same list object.
	 */
	private List<DiscoveryVO> dataList = new ArrayList<DiscoveryVO>();
	private LayoutInflater inflater;
	/**
	 * The activity is the context for inflating, string lookup, page navigation, dialogs and
	 * toasts.
	 */
	private Activity mContext;
	/**
	 * 取消关注
	 */
	private static final int REQUEST_CANCEL_FOLLOW = 0;
	/**
	 * 关注
	 */
	private static final int REQUEST_FOLLOW = 1;

	public CountrySellerAdapter(Activity context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// An empty or null list gives 0, so no rows are requested.
		if (dataList != null && dataList.size() > 0)
			return dataList.size();
		else
			return 0;
	}

	@Override
	public DiscoveryVO getItem(int position) {
		// Returns null only when the list is null or empty. Otherwise position must be in range,
		// or List.get throws.
		if (dataList != null && dataList.size() > 0)
			return dataList.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Replaces the list by reference without copying, then redraws.
	 */
	public void updateList(List<DiscoveryVO> newDataList) {
		dataList = newDataList;
		notifyDataSetChanged();
	}

	/**
	 * A null or empty batch does nothing and skips the redraw. For example, 10 rows plus 5 new
	 * items gives a count of 15.
	 */
	public void addList(List<DiscoveryVO> newDataList) {
		if (newDataList != null && !newDataList.isEmpty()) {
			dataList.addAll(newDataList);
			notifyDataSetChanged();
		}
	}

	private void setAttentionButton_State(JMToggleButton btn_attention,
			boolean isfriend) {
		btn_attention.setChecked(isfriend);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// vo and position are final so the listeners created below can capture them. The listeners
		// are replaced on every bind, so a recycled row acts on the seller it currently shows.
		final DiscoveryVO vo = dataList.get(position);
		final ViewHolder holder;
		final ViewHolder holder1;
		// The toggle's two state labels are set only when a row is inflated, because a recycled
		// row keeps them.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.layout_discovery_country_seller_item, null);
			holder.iv_head_icon = (ImageView) convertView
					.findViewById(R.id.iv_head_icon);
			holder.btn_attention = (JMToggleButton) convertView
					.findViewById(R.id.btn_attention);
			holder.btn_attention.setStateString(mContext.getResources().getString(R.string.add_friends_add), mContext.getResources().getString(R.string.add_friends_added));
			holder.tv_userName = (TextView) convertView
					.findViewById(R.id.tv_userName);
			holder.iv_renzheng = (ImageView) convertView
					.findViewById(R.id.iv_follow_renzheng);
			holder.tv_product_count = (TextView) convertView
					.findViewById(R.id.tv_user_products);
			holder.tv_follows_count = (TextView) convertView
					.findViewById(R.id.tv_user_follows);
			holder.tv_sales_count = (TextView) convertView
					.findViewById(R.id.tv_user_sales);
			holder.tv_sign = (TextView) convertView.findViewById(R.id.tv_sign);
			holder.miv = (MultDiscoveryImageView) convertView
					.findViewById(R.id.miv);
			holder.iv_flag = (ImageView) convertView
					.findViewById(R.id.iv_flag);
			holder.tv_location = (TextView) convertView
					.findViewById(R.id.tv_location);
			holder.rl_root = (LinearLayout) convertView
					.findViewById(R.id.rl_root);
			holder.ll_location = (LinearLayout) convertView
					.findViewById(R.id.ll_location);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rl_root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentManager.goPersonalPageActivity(mContext, vo.getUid(),vo.getRoles());
				System.out.println("feedCard.getUid()===" + vo.getUid());

			}
		});
		// A blank avatar sets the default head, so a recycled row never keeps the previous
		// seller's picture.
		if (StringUtil.isNotBlank(vo.getAvatar())) {
			JMiUtil.recyleBtimap(holder.iv_head_icon);
			mImageLoader.displayImage(vo.getAvatar(),
					holder.iv_head_icon, Global.mDefaultOptions);
		} else {
			holder.iv_head_icon
					.setImageResource(R.drawable.default_head);
		}
		// A blank region hides the whole location block with INVISIBLE, which keeps its space. The
		// flag is then left untouched, because its container is already hidden.
		if(StringUtil.isBlank(vo.getRegion())){
			holder.ll_location.setVisibility(View.INVISIBLE);
		}else{
			holder.ll_location.setVisibility(View.VISIBLE);
			holder.tv_location.setText(vo.getRegion());
			if(StringUtil.isNotBlank(vo.getFlagImg())){
				holder.iv_flag.setVisibility(View.VISIBLE);
				JMiUtil.recyleBtimap(holder.iv_flag);
				mImageLoader.displayImage(vo.getFlagImg(),
						holder.iv_flag, Global.mDefaultOptions);
			}else{
				holder.iv_flag.setVisibility(View.GONE);
			}
		}
		holder.tv_userName.setText(StringUtil.nullToEmpty(vo.getName()));
		// The role label URL is looked up from the seller's roles. A blank result hides the label
		// view.
		String lableUrl = ConfigManager.getInstance().getRoleLable(vo.getRoles());
		if(StringUtil.isNotBlank(lableUrl)){
			holder.iv_renzheng.setVisibility(View.VISIBLE);
			JMiUtil.recyleBtimap(holder.iv_renzheng);
			mImageLoader.displayImage(lableUrl, holder.iv_renzheng, Global.mDefaultOptions);
		}else{
			holder.iv_renzheng.setVisibility(View.GONE);
		}
		// Each count is formatted into its string resource and run through Html.fromHtml so the
		// markup in the resource is rendered. The sales text is built even when it ends up hidden.
		Spanned products_count = Html.fromHtml(mContext.getString(
				R.string.home_follow_products, vo.getProductsCount()));
		Spanned fans = Html.fromHtml(mContext.getString(
				R.string.home_follow_fans, vo.getFollowersCount()));
		Spanned sales = Html.fromHtml(mContext.getString(
				R.string.home_follow_sales, vo.getSales()));
		holder.tv_product_count.setText(products_count);
		holder.tv_follows_count.setText(fans);
		// A sales value of 0 removes the sales text (GONE). A value of 3 makes it visible and
		// shows the formatted text.
		if(vo.getSales() == 0){
			holder.tv_sales_count.setVisibility(View.GONE);
		}else{
			holder.tv_sales_count.setVisibility(View.VISIBLE);
			holder.tv_sales_count.setText(sales);
		}
		
		if (StringUtil.isNotBlank(vo.getSignature())) {
			holder.tv_sign.setText(vo.getSignature());
		} else {
			holder.tv_sign.setText(R.string.add_friends_unsign);
		}
		// The toggle is hidden only when a signed-in user with a non-null uid is viewing their own
		// entry. A missing user or uid leaves it visible.
		if (Global.getUserInfo() != null
				&& Global.getUserInfo().getUid() != null
				&& Global.getUserInfo().getUid().equals(vo.getUid())) {
			holder.btn_attention.setVisibility(View.GONE);
		} else {
			holder.btn_attention.setVisibility(View.VISIBLE);
		}
		// The checked state comes from vo on every bind, even when the toggle is hidden.
		setAttentionButton_State(holder.btn_attention, vo.isFriends());
		List<GoodsItemVO> products = vo.getProducts();
		// The three arrays run in parallel: index i holds the image, price and id of product i.
		// For example, 3 products give three arrays of length 3, with each price turned to text by
		// String.valueOf.
		int productCount = products != null ? products.size() : 0;
		String[] imagArray = new String[productCount];
		String[] priceArray = new String[productCount];
		String[] productIdArray = new String[productCount];
		if(products != null && products.size()>0){
			for(int i = 0;i < products.size();i++){
				imagArray[i] = products.get(i).getGoodImageUrl();
				priceArray[i] = String.valueOf(products.get(i).getGoodPrice());
				productIdArray[i] =  products.get(i).getGoodId();
			}
		}
		// With no products the widget gets setImages(null), so a recycled row drops the previous
		// seller's images.
		if (vo.getProducts() != null && vo.getProducts().size()>0) {
			holder.miv.setImages(imagArray,priceArray,productIdArray);
		} else {
			holder.miv.setImages(null);
		}

		holder1 = holder;
		// The click runs through GuestOnClickListener's excutor, and the listener is replaced on
		// each bind.
		holder.btn_attention.setOnClickListener(new GuestOnClickListener(
				mContext) {

			@Override
			public void excutor(View v) {
				// isFriends is read when the toggle is clicked, not when the row is bound. That
				// makes the choice follow any flip made by an earlier response.
				if (vo.isFriends()) {
					FriendsReq req = new FriendsReq(vo.getUid(),
							EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(),
							ERelatType.RELAT_TYPE_FRIEND.getValue());
					// The trailing 0 given to FriendsHandler equals REQUEST_CANCEL_FOLLOW.
					HttpLoader.getDefault(mContext).friends(
							req,
							new FriendsHandler(new HttpResponseListener() {

								@Override
								public void onResponse(int code,
										Object jsonObject, Object userData) {
									// Case 0 is treated as the start of the request and shows the
									// wait dialog. Case 1 carries a FriendsResp whose getData
									// decides success. Cases 2 and 3 report failure and close the dialog;
									// case 4 only reports failure.
									switch (code) {
									case HttpResponseListener.RESPONSE_START:
										DialogUtil.showWaitDialog(mContext);
										LogUtil.d(tag, "取消关注");
										break;
									case HttpResponseListener.RESPONSE_SUCCESS:
										DialogUtil.cancelWaitDialog();
										Boolean isOK = ((FriendsResp) jsonObject)
												.getData();
										if (isOK) {
											// The flag is cleared on the shared object, which is
											// then stored back at the position captured at bind
											// time.
											vo.setFriends(false);
											dataList.set(position, vo);
											JMiUtil.toast(
													mContext,
													mContext.getResources()
															.getString(
																	R.string.friends_defriend_success));
											// The list is redrawn, so the row that shows
											// this seller now gets the new state.
											notifyDataSetChanged();
										} else {
											JMiUtil.toast(
													mContext,
													mContext.getResources()
															.getString(
																	R.string.add_friends_friends_failure));
										}
										break;
									// When the payload is a BaseResponse, its getMoreInfo text is
									// passed to the failure toast; any other payload passes an
									// empty string.
									case HttpResponseListener.RESPONSE_DONE:
										JMiUtil.toast(
												mContext,
												R.string.add_friends_friends_failure,
												(jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
														.getMoreInfo() : "");
										DialogUtil.cancelWaitDialog();
										break;
									case HttpResponseListener.RESPONSE_FAIL:
										JMiUtil.toast(
												mContext,
												R.string.add_friends_friends_failure);
										DialogUtil.cancelWaitDialog();
										break;
									case HttpResponseListener.RESPONSE_ERROR:
										JMiUtil.toast(
												mContext,
												mContext.getResources()
														.getString(
																R.string.common_network_failure));
										break;
									}
								}
							}, 0));
				} else {
					// Follow request for the seller's uid. The trailing 1 given to FriendsHandler
					// below equals REQUEST_FOLLOW.
					FriendsReq req = new FriendsReq(vo.getUid(),
							EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
							ERelatType.RELAT_TYPE_FRIEND.getValue());
					HttpLoader.getDefault(mContext).friends(
							req,
							new FriendsHandler(new HttpResponseListener() {

								@Override
								public void onResponse(int code,
										Object jsonObject, Object userData) {
									switch (code) {
									case HttpResponseListener.RESPONSE_START:
										DialogUtil.showWaitDialog(mContext);
										LogUtil.d(tag, "取消关注");
										break;
									case HttpResponseListener.RESPONSE_SUCCESS:
										DialogUtil.cancelWaitDialog();
										boolean isOK = ((FriendsResp) jsonObject)
												.getData();
										// Only a true result flips the flag and redraws. A false
										// result just closes the dialog, with no message.
										if (isOK) {
											vo.setFriends(true);
											JMiUtil.toast(
													mContext,
													mContext.getResources()
															.getString(
																	R.string.add_friends_friends_success));
											notifyDataSetChanged();
										}
										break;
									case HttpResponseListener.RESPONSE_DONE:
										JMiUtil.toast(
												mContext,
												R.string.friends_defriend_failure,
												jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
														.getMoreInfo() : "");
										DialogUtil.cancelWaitDialog();
										break;
									case HttpResponseListener.RESPONSE_FAIL:
										JMiUtil.toast(
												mContext,
												R.string.friends_defriend_failure);
										DialogUtil.cancelWaitDialog();
										break;
									case HttpResponseListener.RESPONSE_ERROR:
										break;
									}
								}
							}, 1));
				}
			}
		});
		return convertView;
	}

	/**
	 * Holds the row's child views, looked up once per inflated row and stored as the row's tag.
	 */
	public class ViewHolder {
		public ImageView iv_head_icon;
		public ImageView iv_renzheng;
		public ImageView iv_flag;
		public TextView tv_userName;
		public TextView tv_location;
		public JMToggleButton btn_attention;
		public TextView tv_follows_count;
		public TextView tv_product_count;
		public TextView tv_sales_count;
		public TextView tv_sign;
		public LinearLayout rl_root;
		public MultDiscoveryImageView miv;
		public LinearLayout ll_location;
	}
}
