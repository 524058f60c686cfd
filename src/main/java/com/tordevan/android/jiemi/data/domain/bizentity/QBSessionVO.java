/*
 * Describes one sale session: id, name, an ids string, a start time, three long time values and a
 * text. Only id and name can be reassigned.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class QBSessionVO extends BaseVO {

	private String id;
	private String name;
	/**
	 * The ids string is returned exactly as stored and is not split here.
	 */
	private String ids;
	/**
	 * The start time is a String, while the other three time values are longs, so it is not
	 * comparable with them without parsing.
	 */
	private String startTime;
	private long serviceTime;
	private long sendStartDate;
	private long sendEndDate;
	private String flashText;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIds() {
		return ids;
	}

	public String getStartTime() {
		return startTime;
	}

	public long getServiceTime() {
		return serviceTime;
	}

	public long getSendStartDate() {
		return sendStartDate;
	}

	public long getSendEndDate() {
		return sendEndDate;
	}

	public String getFlashText() {
		return flashText;
	}
}
