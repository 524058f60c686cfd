/*
 * Stand-in for the afinal library's AjaxCallBack (net.tsz.afinal.http), which no registry serves:
 * the callback of a FinalHttp request, called on the main thread.
 */
package net.tsz.afinal.http;

public class AjaxCallBack<T> {

	public void onStart() {
	}

	/** count: the whole size in bytes (when the server tells it), current: bytes received. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
