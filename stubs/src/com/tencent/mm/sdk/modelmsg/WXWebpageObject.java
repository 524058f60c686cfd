/*
 * Stand-in for the messenger SDK's WXWebpageObject (com.tencent.mm.sdk.modelmsg): a shared web
 * page.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;

	@Override
	public String toString() {
		return "webpage " + webpageUrl;
	}
}
