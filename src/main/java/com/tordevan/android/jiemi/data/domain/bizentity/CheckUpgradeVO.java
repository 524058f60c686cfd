/*
 * Read-only upgrade record: int version and breakVersion, name, msg, url, md5 text and a long
 * fileSize. Nothing in the class assigns these fields, so unset ints and fileSize read 0 and
 * strings read null.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class CheckUpgradeVO extends BaseVO {

	private int version;
	private int breakVersion;
	private String name;
	private String msg;
	private String url;
	private String md5;
	private long fileSize;

	public int getVersion() {
		return version;
	}

	public int getBreakVersion() {
		return breakVersion;
	}

	public String getName() {
		return name;
	}

	public String getMsg() {
		return msg;
	}

	public String getUrl() {
		return url;
	}

	public String getMd5() {
		return md5;
	}

	public long getFileSize() {
		return fileSize;
	}
}
