/*
 * Callback through which a caller receives a list of Section99SessionVO entries.
 */
package com.tordevan.android.jiemi.ui.adapter;

import com.tordevan.android.jiemi.data.domain.bizentity.Section99SessionVO;

import java.util.List;

public interface OnSectionInitListener {
	void initSection99Data(List<Section99SessionVO> sectionList);
}
