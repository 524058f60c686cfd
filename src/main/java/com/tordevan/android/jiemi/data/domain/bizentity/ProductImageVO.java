/*
 * Describes one product image by a remote name, a URL and two local file paths. Equality is
 * defined only by the local camera path, so List lookups such as contains or remove match images
 * that point at the same camera file.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class ProductImageVO extends BaseVO
{
	private static final long serialVersionUID = 1L;

	private String img;
	private String imgUrl;
	private String localCameraPath;
	
	private String localQiniuPath;
	
	public String getImg()
	{
		return img;
	}
	
	public void setImg(String img)
	{
		this.img = img;
	}
	
	public String getImgUrl()
	{
		return imgUrl;
	}
	
	public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}
	
	public String getLocalCameraPath()
	{
		return localCameraPath;
	}
	
	public void setLocalCameraPath(String localPath)
	{
		this.localCameraPath = localPath;
	}
	
	@Override
	public boolean equals(Object o)
	{
		// A null or non-ProductImageVO argument is never equal; the instanceof test alone already
		// rejects null.
		if (o == null || !(o instanceof ProductImageVO))
		{
			return false;
		}
		ProductImageVO objectVO = (ProductImageVO) o;
		// Equal only when both local camera paths are non-null and equal as strings. img, imgUrl
		// and localQiniuPath are ignored, and two images whose camera paths are null compare
		// unequal.
		if(objectVO.getLocalCameraPath() != null && this.getLocalCameraPath() != null && objectVO.getLocalCameraPath().equals(this.getLocalCameraPath()))
		{
			return true;
		}
		return false;

	}

	public String getLocalQiniuPath() {
		return localQiniuPath;
	}

	public void setLocalQiniuPath(String localQiniuPath) {
		this.localQiniuPath = localQiniuPath;
	}
}
