/*
 * Stand-in for the afinal library's FinalHttp (net.tsz.afinal), which no registry serves: the
 * file download the app uses, done for real (see net.tsz.afinal.http.HttpHandler).
 */
package net.tsz.afinal;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

import java.io.File;

public class FinalHttp {

	/** Downloads url into the file target and returns the running download. */
	public HttpHandler<File> download(String url, String target, boolean isResume, AjaxCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>(url, target, isResume, callBack);
		handler.execute();
		return handler;
	}
}
