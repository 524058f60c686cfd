/*
 * Stores a category as an ORMLite row keyed by _id, with name, icon URL and parent id columns. The
 * public string constants repeat those column names for use in queries. isSelected has no
 * DatabaseField, so selection state lives in memory only and is never persisted. Equality and
 * hashing look at name alone.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.j256.ormlite.field.DatabaseField;

public class CategoryInforVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	public static final String _ID = "_id";
	public static final String NAME = "_name";
	public static final String ICON_URL = "_iconUrl";
	public static final String PARENT_ID = "_parentId";
	private boolean isSelected;
	@DatabaseField(columnName = "_id", id = true)
	private String id;
	@DatabaseField(columnName = "_name")
	private String name;
	@DatabaseField(columnName = "_iconUrl")
	private String logoImg;
	@DatabaseField(columnName = "_parentId")
	private String parentId;

	/**
	 * @return isSelected
	 */
	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * @param isSelected
	 *            要设置的 isSelected
	 */
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogoImg() {
		return logoImg;
	}

	public String getParent_id() {
		return parentId;
	}

	public CategoryInforVO(String id, String name, String logoImg,
			String parent_id) {
		super();
		this.id = id;
		this.name = name;
		this.logoImg = logoImg;
		this.parentId = parent_id;
	}

	/**
	 * ORMLite builds rows through a no-argument constructor, so this one must remain.
	 */
	public CategoryInforVO() {
		super();
	}

	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (null != obj) {
			if (obj instanceof CategoryInforVO) {
				CategoryInforVO temp = (CategoryInforVO) obj;
				// Categories with different ids but the same name compare equal, so a HashSet
				// keeps only one of them. Two null names also match.
				result = getName() == null ? temp.getName() == null : getName().equals(temp.getName());
			}
		}
		return result;
	}

	@Override
	public int hashCode() {
		// This matches equals: a null name hashes to 0, and equal names give equal hashes.
		return getName() == null ? 0 : getName().hashCode();
	}
}
