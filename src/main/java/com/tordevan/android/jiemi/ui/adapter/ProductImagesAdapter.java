/*
 * Shows product image URLs as square thumbnails whose side is a quarter of screenWidth minus 70.
 * With type 0 the grid shows at most 4 thumbnails and does not react to clicks. With type 1 it
 * shows every image, and a click opens the multi-image pager at that position, using
 * getImageVOList.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 *  显示商品照片及大图
 */
public class ProductImagesAdapter extends AbstractAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<String> proImages = new ArrayList<String>();
    private String img;
    private ImageLoader imageLoader;
    private int screenWidth;
    private int type;

    /**
     * 构造函数
     * 
     * @param context
     * @param proImages
     * @param screenWidth
     * @param type
     *            : 0代表显示类型
     */
    public ProductImagesAdapter(Context context, List<String> proImages,
	    int screenWidth, int type) {
	this.context = context;
	this.proImages = proImages;
	this.type = type;
	this.screenWidth = screenWidth;
	inflater = LayoutInflater.from(context);
	imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
	// For 6 images, type 0 gives 4 and type 1 gives 6; 3 images give 3 either way; a null or empty
	// list gives 0.
	int i = 4;
	if (proImages != null && proImages.size() > 0) {
	    if (type == 0) {
		i = proImages.size() <= 4 ? proImages.size() : i;
	    } else {
		i = proImages.size();
	    }
	    return i;
	}
	return 0;
    }

    @Override
    public Object getItem(int position) {
	return null;
    }

    @Override
    public long getItemId(int position) {
	return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

	ViewHold hold;
	if (convertView == null) {
	    hold = new ViewHold();
	    convertView = inflater.inflate(R.layout.item_product_images, null);
	    hold.pro_image = (ImageView) convertView
		    .findViewById(R.id.pro_image);
	    convertView.setTag(hold);
	} else {
	    hold = (ViewHold) convertView.getTag();
	}
	// img is overwritten on each getView call and only holds the URL of the row currently being
	// bound.
	img = proImages.get(position);
	ViewGroup.LayoutParams params = hold.pro_image.getLayoutParams();
	// With screenWidth 1080 each side is (1080 - 70) / 4 = 252 pixels.
	params.height = (this.screenWidth - 70) / 4;
	params.width = (this.screenWidth - 70) / 4;
	hold.pro_image.setLayoutParams(params);
	hold.pro_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
	imageLoader.displayImage(img, hold.pro_image, Global.mDefaultOptions);

	if (type == 1) {
	    hold.pro_image.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		    IntentManager.goMultImgViewPagerActivity(context,
			    getImageVOList(), position);
		}
	    });
	}

	return convertView;
    }

    /**
     * Wraps each URL in an ImgUrlVO in the same order, so the clicked position indexes straight
     * into the pager list.
     */
    public List<ImgUrlVO> getImageVOList() {

	List<ImgUrlVO> imgUrlVOs = new ArrayList<ImgUrlVO>();
	for (int i = 0; i < proImages.size(); i++) {
	    ImgUrlVO imgUrlVO = new ImgUrlVO();
	    imgUrlVO.setImgUrl(proImages.get(i));
	    imgUrlVOs.add(imgUrlVO);
	}
	return imgUrlVOs;
    }

    class ViewHold {
	ImageView pro_image;
    }

}
