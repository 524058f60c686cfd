/*
 * Lists local image albums, each row showing a name, an image count and a cover picture loaded
 * through the inherited mImageLoader with Global.mDefaultOptions. update copies non-empty album
 * lists into the adapter's own list. getView records the position of a checked album as rows are
 * bound, and getSelectedPosition returns it. When a cover finishes loading, the listener replaces
 * the bitmap with one scaled to the view and rotated by the file's stored degree.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends AbstractAdapter  {

    private Context mContext;

    /**
     * Starts empty and is never replaced, only cleared and refilled by update, so it is never
     * null.
     */
    private List<LocalImgItem> datas=new ArrayList<LocalImgItem>();

    /**
     * Stays -1 until a checked album's row is bound and is never reset, so it holds the position
     * of the last checked row drawn.
     */
    private int selectedPosition=-1;


    public AlbumAdapter(Context context){
        this.mContext=context;
    }

    @Override
    public int getCount() {
        return datas!=null&&datas.size()>0?datas.size():0;
    }

    @Override
    public Object getItem(int pos) {
        // Only emptiness is checked; a position out of range throws from List.get.
        if (datas!=null&&datas.size()>0){
           return datas.get(pos);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        Holder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_item_album, null);

            holder = new Holder();

            holder.mItemName = (TextView) convertView.findViewById(R.id.components_album_name);
            holder.mItemImage = (ImageView) convertView.findViewById(R.id.components_album_image);
            holder.mItemCount = (TextView) convertView.findViewById(R.id.components_album_count);

            convertView.setTag(holder);
        } else {
             holder = (Holder)convertView.getTag();
        }
        LocalImgItem item = datas.get(position);
        if(item!=null){
            holder.mItemName.setText(item.getmBulletName());
            holder.mItemCount.setText(String.valueOf(item.getmCount()));
            if(!StringUtil.isBlank(item.getmImagePath())){
                String path="file://"+item.getmImagePath();
                mImageLoader.displayImage(path, holder.mItemImage, Global.mDefaultOptions,mImageLoadListener);
            }else{
                // A blank path still goes through the loader with null, so a recycled row does not
                // keep the previous album's cover.
                mImageLoader.displayImage(null, holder.mItemImage, Global.mDefaultOptions);
            }

            if(item.isChecked()){
                selectedPosition=position;
            }
        }



        return convertView;
    }

    public void update(List<LocalImgItem> list){
        // A null or empty list is ignored and the old albums stay; otherwise the items are copied
        // into the adapter's own list.
        if (list!=null&&list.size()>0){
            this.datas.clear();
            this.datas.addAll(list);
            this.notifyDataSetChanged();
        }
    }
    public int getSelectedPosition(){
        return selectedPosition;
    }
    class Holder {

        TextView mItemName;
        TextView mItemCount;
        ImageView mItemImage;
    }
    private final ImageLoadingListener mImageLoadListener = new ImageLoadingListener() {

        public void onLoadingStarted(String imageUri, View view) {
               LogUtil.i(tag,"onLoadingStarted imageUri:"+imageUri+" view:"+view);
        }

        public void onLoadingFailed(String imageUri, View view,FailReason failReason) {
            LogUtil.i(tag, ">>>>>>>>onLoadingFailed imageUri:" + imageUri + " view:" + view+" fail type:"+failReason.getType()+" fail cause:"+failReason.getCause());
        }


        // Uses the size the view reports through ImageViewAware and skips resizing while either
        // side is zero. For example, a cover in a 200 by 200 view whose file reports 90 degrees is
        // scaled to 200 by 200 and then rotated 90 degrees.
        public void onLoadingComplete(String path, View view, Bitmap bm) {
            LogUtil.i(tag,"onLoadingComplete path"+path+" view "+view);

            ImageView iv = (ImageView) view;
            ImageViewAware iva = new ImageViewAware(iv);
            int  width=iva.getWidth();
            int height=iva.getHeight();
            if (width>0&&height>0){
                int degree=BitmapUtils.getBitmapDegree(path.startsWith("file://")?path.replace("file://",""):path);
                Bitmap scaleBm= BitmapUtils.scaleBitmap(bm,width,height);
                Bitmap dstBm=BitmapUtils.rotateBitmapByDegree(scaleBm,degree);
                iv.setImageBitmap(dstBm);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
             LogUtil.i(tag, "onLoadingCancelled ");
        }
    };
}
