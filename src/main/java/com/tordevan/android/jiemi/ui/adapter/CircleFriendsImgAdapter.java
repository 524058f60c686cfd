/*
 * Shows a list of image URL strings as full-width, banner-shaped images. updateList replaces the
 * backing list and addList appends to it, and both create the list on first use; getCount and
 * getItem treat a list that was never filled as empty. getView reuses row views through a
 * ViewHolder kept in the view tag. It sizes each image to the screen width minus 20dp at a 750:110
 * aspect, then loads the URL through the inherited image loader, or shows a default drawable when
 * the URL is blank.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 获得图片的Adapter
 */

public class CircleFriendsImgAdapter extends AbstractAdapter{
	
	private Context mContext;

     private List<String> strings;

    private LayoutInflater inflater;
    int choosePosition = -1;
    
    public CircleFriendsImgAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }


	public void updateList(List<String> arrayList) {
		if(strings == null){
			strings = new ArrayList<String>();
		}
		// The list is cleared even when the argument is null, so updateList(null) empties the
		// adapter and still notifies.
		strings.clear();
        if (arrayList != null) {
			strings.addAll(arrayList);
		}
		notifyDataSetChanged();
	}
	
	public void addList(List<String> arrayList) {
		if(strings == null){
			strings = new ArrayList<String>();
		}
        if (arrayList != null) {
			strings.addAll(arrayList);
			// A null argument leaves the list unchanged and sends no notification.
			notifyDataSetChanged();
		}
	}
	
    public int getCount() {
        return strings != null?strings.size():0;
    }

    public String getItem(int position) {
        // Returns null while the list is empty; otherwise an out-of-range position fails in
        // List.get.
        return strings != null&&strings.size()>0?strings.get(position):null;
    }

    public long getItemId(int position) {
        return position;
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
           ViewHolder mHolder ;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.circle_img_item_layout, null);

            mHolder.imgIv = (ImageView) convertView.findViewById(R.id.img_iv);
            convertView.setTag(mHolder);

        }else {

            mHolder = (ViewHolder) convertView.getTag();
        }

        final String s = getItem(position);
        // The size is set on every bind, so a recycled row always gets the current screen width.
        ViewGroup.LayoutParams params = mHolder.imgIv.getLayoutParams();
        // 图片宽度为屏幕宽度减去边距，高度按750:110的比例计算
        params.width =  JMiUtil.getDisplay(mContext).widthPixels- JMiUtil.dip2px(mContext,20.0F);
        // The cast truncates. For example, a 1080 px screen where dip2px gives 60 yields width
        // 1020 and height 1020/750*110 = 149.6, stored as 149.
        params.height= (int) (params.width/750.0*110.0);
        Log.i("circle_img","layoutParams.height"+params.height);
        mHolder.imgIv.setLayoutParams(params);
        if (!StringUtil.isBlank(s)){
            mImageLoader.displayImage(s, mHolder.imgIv, Global.mDefaultOptions);
        }else {
            mHolder.imgIv.setImageResource(R.drawable.default_image);
        }


        return convertView;
    }
    public class ViewHolder {
        public ImageView imgIv;
    }




	

}
