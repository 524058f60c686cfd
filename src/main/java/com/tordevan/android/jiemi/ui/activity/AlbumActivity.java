/*
 * Shows the device's image albums, one row per MediaStore bucket with its image count, and returns
 * the picked album's folder path and bucket id. onResume rebuilds the list through getAlbums each
 * time the screen comes back. A row tap finishes with RESULT_OK only when that row's image file
 * still exists. The back button sets RESULT_CANCELED.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.ui.adapter.AlbumAdapter;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends BaseActivity{
	private AlbumAdapter mAdapter;
	private ListView mListView;

	@Override
	protected void initTop() {
	}

	@Override
	public void initLayouts() {
		View view = LayoutInflater.from(this).inflate(R.layout.activity_album, null);
		getWindow().setContentView(view);
	}

	@Override
	public void initViews() {
		mListView = (ListView) findViewById(R.id.cp_list);
		mAdapter = new AlbumAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int pos, long id) {
				// The folder returned is the parent directory of the image path stored for that
				// bucket's row. LAST_BUCKET_ID carries the bucket id from the same row.
				LocalImgItem it = (LocalImgItem) mAdapter.getItem(pos);
                if(it != null) {
                	File f = new File(it.getmImagePath());
	                // A row whose image file no longer exists does nothing and leaves the activity
	                // open.
	                if(f != null && f.exists()) {
	                    Intent i = new Intent();
	                    Bundle b = new Bundle();
	                    b.putString("FILE_ROOT_PATH",f.getParentFile().getAbsolutePath());
	                    b.putLong("LAST_BUCKET_ID", it.getmBulletId());
	                    i.putExtras(b);
	                    setResult(RESULT_OK,i);
	                    finish();
	                }
                }
			}
		});
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(RESULT_CANCELED);
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Querying again on every resume lets albums added while the screen was hidden show up.
		initDatas();
	}

	@Override
	public void initDatas() {
		List<LocalImgItem> list = getAlbums(this);
		// A null or empty result leaves the adapter's previous rows in place.
		if(list!=null&&list.size()>0){
			mAdapter.update(list);
		}
	}

	@Override
	protected void initErrorView() {
		
	}
	
	public List<LocalImgItem> getAlbums(Activity context) {
        List<LocalImgItem> galleryList = new ArrayList<LocalImgItem>();
        ContentResolver cr = context.getContentResolver();
        // COUNT(1) is aliased as "count" so that its column index can be looked up by name below.
        String[] columns = new String[]{
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                "COUNT(1) AS count",
        };
        // The string closes a parenthesis and opens one around the bucket column. When the
        // selection is placed in parentheses in the WHERE clause, the query therefore ends with
        // GROUP BY bucket id, and each row is one bucket with its image count.
        String selection = "0==0"+") GROUP BY (" + MediaStore.Images.Media.BUCKET_ID;// 作弊代码，为了group by
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";
        
        Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, null, sortOrder);
        // A null cursor yields an empty list, which initDatas ignores.
        if (cur == null) return galleryList;
        if (cur.moveToFirst()) {
            int id_column = cur.getColumnIndex(MediaStore.Images.Media._ID);
            int image_id_column = cur.getColumnIndex(MediaStore.Images.Media.DATA);
            int bucket_id_column = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int bucket_name_column = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int count_column = cur.getColumnIndex("count");
            do {
                int id = cur.getInt(id_column);
                String image_path = cur.getString(image_id_column);
                long bucket_id = cur.getLong(bucket_id_column);
                String bucket_name = cur.getString(bucket_name_column);
                LogUtil.i(tag, "bucketName "+bucket_name);
                int count = cur.getInt(count_column);

                LocalImgItem item = new LocalImgItem();
                item.setId(id);
                item.setmImagePath(image_path);
                item.setmBulletId(bucket_id);
                item.setmBulletName(bucket_name);
                item.setmCount(count);
                galleryList.add(item);
                
            } while (cur.moveToNext());
        }
        // The cursor is closed on the normal path before the list is returned.
        cur.close();
        return galleryList;
    }

	public void onClose(View view) {
		finish();
	}
}
