package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Category with id, name, an int type, an image and a select flag. Only name and select can be
 * set.
 */
public class CategoryVO extends BaseVO {

	private String id;
	private String name;
	private int type;
	private String img;
	/**
	 * Defaults to false and changes only through setSelect.
	 */
	private boolean select;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getImg() {
		return img;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
