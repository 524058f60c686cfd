/*
 * Path constants only. DIR_LOG is computed from the external storage directory once, when the
 * class is first initialized.
 */
package com.tordevan.android.jiemi.common.constant;

import android.os.Environment;

/**
 * 描述：文件路径常量
 */
public class FileCst {

	private FileCst(){}

	/**
	 * 日志文件目录，反馈邮件从这里取日志附件
	 */
	public static final String DIR_LOG = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jiemi/log";

}
