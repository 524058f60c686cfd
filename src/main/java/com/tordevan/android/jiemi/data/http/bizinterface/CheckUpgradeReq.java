/*
 * Builds the upgrade check for the CHEECKUPGRADE address.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class CheckUpgradeReq extends BaseRequest
{
	private static final long serialVersionUID = 1L;
	private int version;
	private int device = 3;
	public int getVersion()
	{
		return version;
	}
	public void setVersion(int version)
	{
		// Stores the version and adds it as a parameter, so a request sends a version only after
		// this is called; a version of 12 goes as "12".
		this.version = version;
		super.add("version", version+"");
	}
	@Override
	public String getUrl()
	{
		return JMiCst.REQUEST_API.CHEECKUPGRADE;
	}
	
}
