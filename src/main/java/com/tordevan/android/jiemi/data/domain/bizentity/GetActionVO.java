/*
 * Read-only record with activeId, int activeType and status, name, desc and require text, and
 * three times kept as strings, endStr, activeStartStr and activeEndStr. Ordering or comparing
 * those times needs parsing by the caller, since they are not numbers here.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class GetActionVO extends BaseVO {

	private String activeId;
	private int activeType;
	private String name;
	private String desc;
	private String require;
	private String endStr;
	private String activeStartStr;
	private String activeEndStr;
	private int status;

	public String getActiveId() {
		return activeId;
	}

	public int getActiveType() {
		return activeType;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getRequire() {
		return require;
	}

	public String getEndStr() {
		return endStr;
	}

	public String getActiveStartStr() {
		return activeStartStr;
	}

	public String getActiveEndStr() {
		return activeEndStr;
	}

	public int getStatus() {
		return status;
	}
}
