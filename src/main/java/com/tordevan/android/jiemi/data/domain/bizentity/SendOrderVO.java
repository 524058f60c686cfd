/*
 * Persists one sent order as an ORMLite row, keyed by its string id and holding a time value.
 * Equality and hashing use the id alone, so two instances with the same id count as one in sets
 * and maps.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.j256.ormlite.field.DatabaseField;

public class SendOrderVO extends BaseVO {
	public static final String _ID = "_id";
	public static final String TIME = "_time";
	@DatabaseField(id = true, columnName = _ID)
	private String id;
	@DatabaseField(columnName = TIME)
	private long time;
	
	/**
	 * ORMLite needs a no-argument constructor to build the objects it reads back from rows.
	 */
	public SendOrderVO(){
		
	}
	
	public SendOrderVO(String id, long time) {
		this.id = id;
		this.time = time;
	}
	
	public long getTime() {
		return time;
	}

	public String getId() {
		return id;
	}
	
	@Override
	public boolean equals(Object o) {
		return this == o || (o instanceof SendOrderVO && getId().equals(((SendOrderVO)o).getId()));
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
