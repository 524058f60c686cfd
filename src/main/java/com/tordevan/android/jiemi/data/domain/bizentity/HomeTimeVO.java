/*
 * A name with a checked flag; both have setters, and checked reads false until set.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class HomeTimeVO extends BaseVO {

	private String name;
	private boolean checked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
