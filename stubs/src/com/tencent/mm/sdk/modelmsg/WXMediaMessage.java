/*
 * Stand-in for the messenger SDK's WXMediaMessage (com.tencent.mm.sdk.modelmsg): what is shared.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	/** A web page or an image. */
	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	@Override
	public String toString() {
		return "{title=" + title + ", description=" + description + ", thumb="
				+ (thumbData == null ? 0 : thumbData.length) + " bytes, object=" + mediaObject + "}";
	}
}
