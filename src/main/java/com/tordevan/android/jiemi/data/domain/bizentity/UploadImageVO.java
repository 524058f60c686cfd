/*
 * Pairs an image's server id and URL with two local path strings. All four fields can be set.
 * Identity rests on localCameraPath alone: equals and hashCode ignore id, url and local, so list
 * lookups and sets treat two objects with the same path as one picture.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class UploadImageVO extends BaseVO {

	private String id;
	private String url;
	private String local;
	private String localCameraPath;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public String getLocalCameraPath() {
		return localCameraPath;
	}

	/**
	 * Changing the path changes equals and hashCode. An object already stored in a HashSet or used
	 * as a HashMap key is then no longer found under its new hash.
	 */
	public void setLocalCameraPath(String localCameraPath) {
		this.localCameraPath = localCameraPath;
	}

	/** The same picture: the same picked path (the callers' contains/indexOf match on it). */
	@Override
	public boolean equals(Object o) {
		// Two objects with null paths are equal, and so are two with the same path but different
		// id, url or local. A non-UploadImageVO or null argument gives false.
		return o instanceof UploadImageVO && (localCameraPath == null ? ((UploadImageVO) o).localCameraPath == null : localCameraPath.equals(((UploadImageVO) o).localCameraPath));
	}

	@Override
	public int hashCode() {
		// Returns 0 for a null path, which matches equals treating all null paths as equal.
		return localCameraPath == null ? 0 : localCameraPath.hashCode();
	}
}
