package com.tordevan.android.jiemi.ui.adapter;

import java.util.Map;

/**
 * Base for collection lists. It holds the edit flag and a map of selected product ids to
 * positions.
 */
public abstract class BaseCollectionAdapter extends AbstractAdapter{

	/**
	 * the flag of the edit mode
	 */
	private boolean mIsEditMode = false;
	

	/**
	 * getter method
	 * 
	 * @see BaseCollectionAdapter
	 * @return the mIsEditMode
	 */
	
	public boolean getIsEditMode() {
		return mIsEditMode;
	}

	/**
	 * setter method
	 * 
	 * @see BaseCollectionAdapter
	 * @param isEditMode
	 *            the mIsEditMode to set
	 */
	
	public void setIsEditMode(final boolean isEditMode) {
		// Redraws rows so they switch between normal and edit display.
		this.mIsEditMode = isEditMode;
		this.notifyDataSetChanged();
	}

	/**
	 * The map of the selected product id and position
	 */
	private Map<String, Integer> mSelectedProductIdsMap;

	/**
	 * getter method
	 * 
	 * @see BaseCollectionAdapter
	 * @return the mSelectedProductIdsMap
	 */
	
	public Map<String, Integer> getSelectedProductIds() {
		return mSelectedProductIdsMap;
	}

	/**
	 * setter method
	 * 
	 * @see BaseCollectionAdapter
	 * @param selectedProduct
	 *            the mSelectedProductIdsMap to set
	 */
	
	public void setSelectedProductIds(
			final Map<String, Integer> selectedProduct) {
		// Stored by reference, and null until set. The getter returns this same map.
		this.mSelectedProductIdsMap = selectedProduct;
	}



}
