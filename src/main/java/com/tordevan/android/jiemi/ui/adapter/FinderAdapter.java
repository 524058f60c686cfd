/*
 * Binds a list of DiscoveryVO entries to rows that show a user's avatar, name, signature, a follow
 * button and a strip of product images with prices. getView reuses row views through a ViewHolder
 * kept in each row's tag, and every bind wires the button to send a friends request through
 * HttpLoader. Which request is sent depends on the item's friend flag at the moment of the click.
 * The response listener shows and cancels a wait dialog and toasts the outcome. On success it
 * flips the item's flag and restyles the button only while that button is still bound to the same
 * item.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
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
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.MultDiscoveryImageView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.LinkedList;
import java.util.List;

/** 发现页面 **/
public class FinderAdapter extends AbstractAdapter {
	/**
	 * Built from the activity given to the constructor and used to inflate each row.
	 */
	private LayoutInflater inflater;
	/**
	 * The constructor never leaves this null, but updateList stores whatever it is given, so
	 * getCount and getItem check for null.
	 */
	private List<DiscoveryVO> dataList;
	/**
	 * Activity used for resources, toasts and the wait dialog shown while a request runs.
	 */
	private Activity context;
	/**
	 * Request codes handed to FriendsHandler with each listener: 0 goes with a defriend request
	 * and 1 with a friend request.
	 */
	private final static int REQUEST_CANCEL_FOLLOW = 0;
	private final static int REQUEST_FOLLOW = 1;
	protected static final String TAG = "FinderAdapter";

	/**
	 * A null list is replaced by an empty LinkedList so that counting starts from a non-null list.
	 * A non-null list is kept by reference, so later changes to it show after
	 * notifyDataSetChanged.
	 */
	public FinderAdapter(Activity context, List<DiscoveryVO> dataList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		if(dataList == null){
			this.dataList = new LinkedList<DiscoveryVO>();
		}else{
			this.dataList = dataList;
		}
	}

	@Override
	public int getCount() {
		// Null and empty lists both give 0, so the list view asks for no rows.
		return (dataList != null && dataList.size() > 0) ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {

		// A null or empty list gives null. For a non-empty list, an out-of-range position throws
		// from List.get.
		return (dataList != null && dataList.size() > 0) ? dataList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow positions and not items across updateList
		// calls.
		return position;
	}

	/**
	 * Caches the row's child views in the row's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	public class ViewHolder {
		public ImageView head_icon;
		public TextView user_name;
		public TextView user_sign;
		public Button add_friends;
		public MultDiscoveryImageView multi_iv;
		public LinearLayout layout_root;
	}

	/**
	 * 刷新
	 * 
	 * @param dataList
	 */
	public void updateList(List<DiscoveryVO> dataList) {
		this.dataList = dataList;
		notifyDataSetChanged();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Captured as final so the click listener below reads the item's current friend flag when
		// it is clicked.
		final DiscoveryVO vo = dataList.get(position);
		final ViewHolder holder;
		// Rows are built only when there is no recycled view; otherwise the cached holder is
		// reused, so every view below must be reset on each bind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.finder_item, null);
			holder.head_icon = (ImageView) convertView
					.findViewById(R.id.discovery_head_icon);
			holder.user_name = (TextView) convertView
					.findViewById(R.id.discovery_user_name);
			holder.user_sign = (TextView) convertView
					.findViewById(R.id.discovery_user_sign);
			holder.add_friends = (Button) convertView
					.findViewById(R.id.discoery_add_friends_friends);
			holder.multi_iv = (MultDiscoveryImageView) convertView
					.findViewById(R.id.discovery_multi_iv);
			holder.layout_root = (LinearLayout) convertView
					.findViewById(R.id.discovery_layout_root);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A blank avatar URL falls back to the default head image, which also replaces any picture
		// left from the row's earlier item.
		if (StringUtil.isNotBlank(vo.getAvatar())) {
			mImageLoader.displayImage(vo.getAvatar(), holder.head_icon);
		} else {
			holder.head_icon.setImageResource(R.drawable.default_head);
		}
		holder.user_name.setText(vo.getName());
		holder.user_sign.setText(vo.getSignature());
		// A blank signature shows the unsigned placeholder text instead.
		if (StringUtil.isNotBlank(vo.getSignature())) {
			holder.user_sign.setText(vo.getSignature());
		} else {
			holder.user_sign.setText(R.string.add_friends_unsign);
		}
		// Friends get the green outline style with the added label, and others get the filled
		// style with the add label. The success handlers below apply these same two styles.
		if (vo.isFriends()) {
			holder.add_friends.setText(R.string.add_friends_added);
			holder.add_friends.setTextColor(context.getResources().getColor(
					R.color.common_green));
			holder.add_friends
					.setBackgroundResource(R.drawable.btn_green_empty_normal);
		} else {
			holder.add_friends.setText(R.string.add_friends_add);
			holder.add_friends.setTextColor(context.getResources().getColor(
					R.color.common_white));
			holder.add_friends
					.setBackgroundResource(R.drawable.btn_green_full_normal);
		}

		List<GoodsItemVO> products = vo.getProducts();
		// Parallel arrays with one slot per product: with two products, slots 0 and 1 hold each
		// product's image URL and its price as a string. A null product list gives two empty
		// arrays.
		String[] imagArray = new String[products == null ? 0 : products.size()];
		String[] priceArray = new String[products == null ? 0 : products.size()];

		if (products != null && products.size() > 0) {
			for (int i = 0; i < products.size(); i++) {

				imagArray[i] = products.get(i).getGoodImageUrl();
				priceArray[i] = String.valueOf(products.get(i).getGoodPrice());

			}
		}

		// The strip is hidden when there are no products, so a recycled row never shows an earlier
		// item's images.
		if (vo.getProducts() != null && vo.getProducts().size() > 0) {
			holder.multi_iv.setVisibility(View.VISIBLE);
			holder.multi_iv.setImages(imagArray, priceArray);
		} else {
			holder.multi_iv.setVisibility(View.GONE);
		}
		// The listener updates this holder's button when the response arrives, only while the
		// button still shows the same item (its tag).
		holder.add_friends.setTag(vo);
		final ViewHolder itemHolder = holder;
		// Each bind sets a new listener in place of the previous one, so a click acts on the item
		// currently bound to the row.
		holder.add_friends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is read at click time, so after a successful follow the next click
				// sends a defriend request instead.
				if (vo.isFriends()) {
					FriendsReq req = new FriendsReq(vo.getUid(),
							EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(),
							ERelatType.RELAT_TYPE_FRIEND.getValue());
					// Sends a defriend request for this uid, with the handler tagged
					// REQUEST_CANCEL_FOLLOW.
					HttpLoader.getDefault(context).friends(
							req,
							new FriendsHandler(
									new HttpResponseListener() {

										@Override
										public void onResponse(int code,
												Object jsonObject,
												Object userData) {
											// Code 0 shows the wait dialog and codes 1 to 4 close it.
											// Code 1 carries a FriendsResp. Code 2 may carry a
											// BaseResponse whose extra info is added to the toast.
											switch (code) {
											case HttpResponseListener.RESPONSE_START:

												DialogUtil.showWaitDialog(context);
												LogUtil.d(tag, "取消关注");
												break;
											case HttpResponseListener.RESPONSE_SUCCESS:
												DialogUtil.cancelWaitDialog();
												FriendsResp resp = (FriendsResp) jsonObject;
												Boolean isOK = resp.getData();
												// Only a true data value counts as success. False
												// leaves the flag and the button unchanged and shows
												// the failure toast.
												if (isOK) {
													// The flag is updated even if the row has been
													// recycled, so the next bind of this item draws the
													// add style.
													vo.setFriends(false);
													JMiUtil.toast(context,context
																	.getResources()
																	.getString(
																			R.string.friends_defriend_success));
													// 取消关注后恢复按钮的样式
													if (itemHolder.add_friends.getTag() == vo) {
														itemHolder.add_friends
																.setText(R.string.add_friends_add);
														itemHolder.add_friends.setTextColor(context.getResources().getColor(R.color.common_white));
														itemHolder.add_friends.setBackgroundResource(R.drawable.btn_green_full_normal);
													}
													
												} else {
													JMiUtil.toast(context,context
																	.getResources()
																	.getString(
																			R.string.add_friends_friends_failure));
												}
												break;
											case HttpResponseListener.RESPONSE_DONE:
												// The toast gets the response's extra info when the
												// payload is a BaseResponse, and an empty string
												// otherwise.
												JMiUtil.toast(context,R.string.add_friends_friends_failure,jsonObject instanceof BaseResponse?((BaseResponse)jsonObject).getMoreInfo():"");
												DialogUtil.cancelWaitDialog();
												break;
												
											case HttpResponseListener.RESPONSE_FAIL:
												JMiUtil.toast(context,R.string.add_friends_friends_failure);
												DialogUtil.cancelWaitDialog();
												break;
											case HttpResponseListener.RESPONSE_ERROR:
												JMiUtil.toast(context,context
														.getResources()
														.getString(
																R.string.common_network_failure));
												DialogUtil.cancelWaitDialog();
												break;
											}

										}
									},
									REQUEST_CANCEL_FOLLOW));
				} else {
					// 连接网络,关注
					FriendsReq req = new FriendsReq(vo.getUid(),
							EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
							ERelatType.RELAT_TYPE_FRIEND.getValue());
					// Same flow with FRIENDS_TYPE_FRIEND and REQUEST_FOLLOW; success sets the flag
					// to true and switches the button to the added style.
					HttpLoader.getDefault(context).friends(req, new FriendsHandler(new HttpResponseListener() {
						
						@Override
						public void onResponse(int code, Object jsonObject,
								Object userData) {
							
							// Codes 2 to 4 close the wait dialog after the failure toast. Code 1
							// restyles the button only when the server answers true.
							switch(code){
								case HttpResponseListener.RESPONSE_FAIL:
									JMiUtil.toast(context,R.string.friends_defriend_failure);
									DialogUtil.cancelWaitDialog();
									break;
								case HttpResponseListener.RESPONSE_DONE:
									JMiUtil.toast(context,R.string.friends_defriend_failure,jsonObject instanceof BaseResponse?((BaseResponse)jsonObject).getMoreInfo():"");
									DialogUtil.cancelWaitDialog();
									break;
								case HttpResponseListener.RESPONSE_SUCCESS:
									DialogUtil.cancelWaitDialog();
									FriendsResp resp = (FriendsResp) jsonObject;
									boolean isOK = resp.getData();
									// A false data value ends the request with no toast and no
									// change, because the dialog was already closed above.
									if(isOK){
										vo.setFriends(true);
										JMiUtil.toast(context,context.getResources().getString(R.string.add_friends_friends_success));
										if (itemHolder.add_friends.getTag() == vo) {
											itemHolder.add_friends.setText(R.string.add_friends_added);
											itemHolder.add_friends.setTextColor(context.getResources().getColor(R.color.common_green));
											itemHolder.add_friends.setBackgroundResource(R.drawable.btn_green_empty_normal);
										}
									}
									break;
								case HttpResponseListener.RESPONSE_START:
									DialogUtil.showWaitDialog(context);
									LogUtil.d(tag, "取消关注");
									break;
								case HttpResponseListener.RESPONSE_ERROR:
									JMiUtil.toast(context,R.string.common_network_failure);
									DialogUtil.cancelWaitDialog();
									break;
							}
							
						}
					}, REQUEST_FOLLOW));
				}
			}
		});

		return convertView;
	}




}
