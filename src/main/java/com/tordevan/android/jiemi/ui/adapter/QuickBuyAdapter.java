/*
 * Pages a product list two items per page, so a list of n items gives (n + 1) / 2 pages. Each page
 * inflates a layout with two item views and fills them from indexes 2p and 2p + 1. Before binding,
 * each product gets a product_type from its sale window. The returned page view is itself the page
 * key, so isViewFromObject compares identity and destroyItem removes that view.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.QBProductNewVO;
import com.tordevan.android.jiemi.ui.widget.QBProductItemView;

import java.util.List;

public class QuickBuyAdapter extends PagerAdapter {

	private Context mContext;
	private List<QBProductNewVO> qbProductVOList;

	public QuickBuyAdapter(Context context, List<QBProductNewVO> list) {
		this.mContext = context;
		this.qbProductVOList = list;
	}

	@Override
	public int getCount() {
		// Rounds up: for example 5 products give 3 pages, and the last page holds only index 4.
		return qbProductVOList != null && qbProductVOList.size() > 0 ? (qbProductVOList.size() + 1) / 2 : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Page p shows the items at indexes 2p and 2p + 1, so with 5 items page 2 reads index 4,
		// and the second view is hidden because index 5 does not exist.
		position = position * 2;
		View inflate = View.inflate(mContext, R.layout.layout_quick_buy_viewpager_item, null);
		QBProductItemView productView1 = (QBProductItemView) inflate.findViewById(R.id.qb_product_item_view1);
		QBProductItemView productView2 = (QBProductItemView) inflate.findViewById(R.id.qb_product_item_view2);
		if (qbProductVOList != null && qbProductVOList.size() > position) {
			QBProductNewVO product = qbProductVOList.get(position);
			if (product != null) {
				// getProductType changes the product itself, so productNew is the same object as
				// product.
				QBProductNewVO productNew = getProductType(product);//设置这个商品的变量
				productView1.setLayoutData(productNew);
				productView1.setVisibility(View.VISIBLE);
				productView1.setOnClick(product.getProductId());
			}
		} else {
			productView2.setVisibility(View.GONE);
		}
		if (qbProductVOList != null && qbProductVOList.size() > position + 1) {
			QBProductNewVO product = qbProductVOList.get(position + 1);
			if (product != null) {

				QBProductNewVO productNew = getProductType(product);//设置这个商品的变量
				productView2.setLayoutData(productNew);
				productView2.setVisibility(View.VISIBLE);
				productView2.setOnClick(product.getProductId());
			}
		} else {
			productView2.setVisibility(View.GONE);
		}

		container.addView(inflate);
		return inflate;
	}

	/**
	 * Sets the type on the passed object itself and returns that same object.
	 */
	private QBProductNewVO getProductType(QBProductNewVO productNew) {

		// Before the start the product is preheat, from the start up to the end it is flash, and
		// from the end on it is normal.
		long serverTime = productNew.getServiceTime();
		long startTime = productNew.getStartDate();
		long endTime  = productNew.getEndDate();

		if(serverTime < startTime ) {
			productNew.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_FLASH_PREHEAT.getValue());
		}

		if( serverTime >= startTime && serverTime < endTime ) {
			productNew.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue());
		}

		if( serverTime >= endTime ) {
			productNew.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue());
		}

		return productNew;
	}
}
