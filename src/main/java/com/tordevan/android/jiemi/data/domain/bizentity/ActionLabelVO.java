/*
 * Holds a label's name and its integer type code, exposed through getters only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class ActionLabelVO extends BaseVO {

	private String labelname;
	private int type;

	public String getLabelname() {
		return labelname;
	}

	public int getType() {
		return type;
	}

}
