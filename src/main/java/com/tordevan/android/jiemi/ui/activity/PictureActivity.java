/*
 * Shows a grid of local images from MediaStore and sends the chosen file paths, in the order they
 * were picked, to ReleaseActivity as the FILE_LIST extra. The album shown is chosen by
 * lastBucketId, which is saved in JMiPreferences when AlbumActivity returns a choice and is read
 * again in onCreate. When 0 is stored, the "Camera" bucket is shown instead. Taking a photo sets
 * the GO_CAMERA_AND_BACK flag before the camera starts. Either onActivityResult or onResume then
 * runs handleGoCameraAndBack, which clears the flag, shrinks and rotates the capture, saves it
 * under a new name, and adds it to the grid as selected. The adapter holds the selection as a map
 * from path to selection number.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.LocalImgItem;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.PictureAdapter;
import com.tordevan.android.jiemi.ui.dialog.FirstUseDialog;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.FileUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * <h1>PictureActivity </h1> 图片选择Activity
 <p>
 * <b>基本功能</b>:多图选择、取消、拍照　
 * <br>
 * <b>intent传参</b>:
 * １）最多可选择的个数                 MAX_IMAGE
 * ２）是否从发布页面重新选择             RE_CHOICE_FROM_RELEASEACTIVITY
 * 选中的图片路径以 FILE_LIST 传给 ReleaseActivity
 * </p>
 */
public class PictureActivity extends BaseActivity 
{
	
	
	/**
	 * 此常量暂时不用
	 */
	public final static String CLICK_TAB_ENTER="CLICK_TAB_ENTER";
	
	/**
	 * Request codes used to tell apart results in onActivityResult.
	 */
	private static final int REQUEST_CODE_UNKNOW =3; //无法识别的代码, 预留
	private static final int REQUEST_CODE_CHOOSE_ALBUM=200;
	private static final int REQUEST_CODE_TAKE_PHOTO=201;
	
	/**最多可选择的个数*/
	public final static String MAX_FILE_ALLOW="MAX_IMAGE";
	/**最多可选择图片的个数*/
	public final static int MAX_FILES=8;
	
	/**Picture压缩比率*/
	public final static int PICTURE_COMPRESS_RATE=100;
	
	private GridView mGridView;
	
	private Button mTopNext;
	private RelativeLayout mReturn;
	private PictureAdapter mAdapter;
	private long lastBucketId=0;
	private String rootFilePath;
	private List<LocalImgItem> mDatas;
	/**单选或多选*/
	public final static String MUTI_CHECK="MUTI_CHECK";
	private boolean isMutiCheck=true;
	/**
	 * Default limit passed to the adapter. refreshPictures replaces it with the MAX_FILE_ALLOW
	 * intent extra when present.
	 */
	private int maxImages=9;
	/**本次选择拍照的动作是否从发布页面点击来的，需要跳转回发布页面*/
	public final static String RE_CHOICE_FROM_RELEASEACTIVITY="RE_CHOICE_FROM_RELEASEACTIVITY";
	/**
	 * Static, so the value from the most recent launch carries over to every instance. doNextSetp
	 * reads it to add isReChoiceBack to the outgoing intent.
	 */
	public static boolean isReChoiceFromReleaseActivity=false;
	/**在SharedPreferences里传递标识符*/
	public static final String GO_CAMERA_AND_BACK="goCameraAndBack";
	/**临时保存拍照图片路径*/
	public static final String TMP_TAKEPHOTO_NAME="takephoto_name.jpg";
	
	@Override
	protected void initTop() {
		enableTop(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both run before super.onCreate, so lastBucketId is already loaded when refreshPictures
		// runs in onResume.
		getLastBucketId();
		firstUse();
		super.onCreate(savedInstanceState);
	}

	private void showDialogByType(int type) {
		switch(type){
		case DIALOG_FIRST_USE:
			tipDialog=new FirstUseDialog(PictureActivity.this);
			tipDialog.show();
			break;
		}
	}

	@Override
	public void initLayouts() {
		setContentView(R.layout.activity_picture);
	}
	
	/**
	 * Equals 512. It is the only type handled in showDialogByType.
	 */
	private final static int DIALOG_FIRST_USE=1 << 9;
	private FirstUseDialog tipDialog;
	
	private void firstUse(){
		// The default true marks a first run. The flag is saved as false before the dialog shows,
		// so the dialog appears once for as long as the preference is kept.
		Boolean firstUse=(Boolean)JMiPreferences.getData(this, "FIRST_USE_PICTURE_COMPONENTS", true);
		if(firstUse){
			JMiPreferences.saveData(this, "FIRST_USE_PICTURE_COMPONENTS", false);
			showDialogByType(DIALOG_FIRST_USE); 
		}
	}
	
	private void getRootFilePath(){
		String lastedPath=(String)JMiPreferences.getData(this, "LASTED_ALBUMS_PATH", "");
		if(!StringUtil.isBlank(lastedPath)){
			rootFilePath=lastedPath;
		}
	}
	
	private void getLastBucketId(){
		// The default 0 makes refreshPictures query the "Camera" bucket by name instead of by
		// bucket id.
		Long bucketId=(Long)JMiPreferences.getData(this, "LAST_BUCKET_ID", (long) 0);
		lastBucketId=bucketId;
	}
	@Override
	protected void initErrorView() {

	}

	@Override
	public void initViews() {
		mGridView=(GridView)findViewById(R.id.picture_grid);
		mTopNext=(Button)findViewById(R.id.top_bar_right);
		mReturn=(RelativeLayout)findViewById(R.id.top_bar_left_area);
		// The adapter starts with the default limit of 9. refreshPictures updates it once the
		// intent extra is read.
		mAdapter = new PictureAdapter(this, isMutiCheck, maxImages);
		mGridView.setAdapter(mAdapter);
		
		mTopNext.setOnClickListener(new View.OnClickListener(){
			 @Override
			public void onClick(View arg0) {
				 doNextSetp();
			 }
		});
		
		
		if(getIntent()!=null){
			isReChoiceFromReleaseActivity=getIntent().getBooleanExtra(RE_CHOICE_FROM_RELEASEACTIVITY, false);
		}
		Button next=(Button)findViewById(R.id.btn_next);
		next.setText(getResources().getString(R.string.common_ok));
		mReturn.setVisibility(View.VISIBLE);
		mReturn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}
	
	/**
	 * Public and takes a View, so it can be bound as a click handler. It routes to the same step
	 * as the top-right button.
	 */
	public void nextStep(View v){
		doNextSetp();
	};
	
	private void doNextSetp(){
		// The map goes from image path to the number it got when picked. With no entries, the user
		// gets a prompt and nothing is sent.
		final TreeMap<String,Integer> maps=mAdapter.getMaps();
		
		if(maps.size()==0){
			JMiUtil.toast(this, R.string.component_need_choose_picture_tip);
			return;
		}
		
		// A copy of the entries is made, so the background thread sorts a snapshot rather than the
		// adapter's live map.
		final ArrayList<Map.Entry<String,Integer>> oringinList=new ArrayList<Map.Entry<String,Integer>>(
				new TreeMap<String,Integer>(maps).entrySet());
		new Thread(new Runnable(){
			@Override
			public void run() {
				// 按选择顺序排序
				Collections.sort(oringinList, new Comparator<Map.Entry<String, Integer>>(){

					@Override
					public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
						// Ascending by selection number: {a.jpg=2, b.jpg=1} becomes [b.jpg,
						// a.jpg], so paths leave in the order the user picked them.
						return o1.getValue()-o2.getValue();
					}
					
				});
				final ArrayList<String> list=new ArrayList<String>();
				for(Map.Entry<String,Integer> e:oringinList){
					LogUtil.d(tag, "e.getKey:"+e.getKey());
					list.add(e.getKey());
				}
				LogUtil.d(tag, "list(Key) size:"+list.size());
				submit(new Runnable() {
					@Override
					public void run() {
						// onDestroy sets mAdapter to null, so the check covers the case where the
						// sorting thread finishes after the activity is gone.
						if(mAdapter!=null){
							mAdapter.clearNums();
						}
						Intent i=new Intent();
						i.putStringArrayListExtra("FILE_LIST", list);
						if(isReChoiceFromReleaseActivity){
							i.putExtra("isReChoiceBack", true);
						}
						LogUtil.i(tag, "click next step, send intent for going ReleaseActivity, picture choosed count =:"+list.size());
						i.setClass(PictureActivity.this, ReleaseActivity.class);
						startActivity(i);
					}
				});
				
			}}).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// mDatas is captured in onPause. The adapter is only notified when there was data before
		// leaving.
		if(mDatas!=null&&!mDatas.isEmpty()){
			mAdapter.notifyDataSetChanged();
		}
		
		// The MediaStore query runs again on every resume, so images added while away show up.
		refreshPictures();
		
		boolean isFromGoCameraAndBack=JMiPreferences.getValue(this, GO_CAMERA_AND_BACK, false);
		if(isFromGoCameraAndBack){
			handleGoCameraAndBack();
		}
	}
	
	private List<LocalImgItem> mImgList;
	private void refreshPictures(){
		LogUtil.i(tag, "PictureActivity instance:"+this.hashCode());
		if(getIntent()!=null){
			maxImages=getIntent().getIntExtra(MAX_FILE_ALLOW, maxImages);
			mAdapter.setMaxImages(maxImages);
		}
		LogUtil.i(tag, "in PictureActivity maxImages"+maxImages);
		// Both branches put a placeholder item with id -1 at position 0. In the bucket-id branch,
		// an empty result leaves the adapter with whatever it already had.
		if(0==lastBucketId){
			mImgList=getImgItems(this, lastBucketId, "Camera");
			LocalImgItem item=new LocalImgItem();
			item.setId(-1);
			mImgList.add(0, item);
			mAdapter.update(mImgList);
		}else{ 
			mImgList=getImgItems(this, lastBucketId, null);
			
			if(mImgList!=null&&mImgList.size()>0){
				LocalImgItem item=new LocalImgItem();
				item.setId(-1);
				mImgList.add(0, item);
				mAdapter.update(mImgList);
			}
		}
	}
	
	@Override
	protected void onPause() {
		// Snapshot of the adapter's data, checked again in onResume.
		mDatas=mAdapter.getData();
		super.onPause();
	}
	
	@Override
	public void onBackPressed() {
		LogUtil.d("dev", "backpressed, pictureactivity");
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The adapter is cleared and released here, which is why the delayed runnable in
		// doNextSetp tests it for null.
		mAdapter.clear();
		mAdapter=null;
		mGridView=null;
	}

	@Override
	public void initDatas() {

	}

	/**
	 * 显示相册内所有文件列表
	 * @param view
	 */
	public void onShowAlbumList(View view)
	{
		Intent i=new Intent(PictureActivity.this,AlbumActivity.class);
		startActivityForResult(i, REQUEST_CODE_CHOOSE_ALBUM);
		// The current selection is cleared as soon as the album picker opens.
		mAdapter.clearAndChoiceImages();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,final Intent data) {
		switch (requestCode) 
		{
			case REQUEST_CODE_UNKNOW: //不明
			{
				LogUtil.d(tag, "onActivityResult , requestCode = REQUEST_CODE_UNKNOW");
				if (resultCode == RESULT_OK) 
				{
					// Looks for the fixed temporary capture file. It becomes a one-item FILE_LIST
					// result when present, or RESULT_CANCELED when missing.
					String curFilePath=StorageUtil.createFilePath(this, TMP_TAKEPHOTO_NAME);
					File imgFile = new File(curFilePath);
					if (imgFile.exists()){
						Log.d(tag,
								">>>>>> \u6587\u4ef6\u7edd\u5bf9\u8def\u5f84\uff1d" + imgFile.getAbsolutePath()
								+",\u6587\u4ef6\u5927\u5c0f="+imgFile.length());
				        ArrayList<String> fileList=new ArrayList<String>();
				        fileList.add(imgFile.getAbsolutePath());
						Intent i=new Intent();
						i.putStringArrayListExtra("FILE_LIST", fileList);
						setResult(RESULT_OK, i);
					}else{
						setResult(RESULT_CANCELED);
					}
						
				}
				
				break;
			}
			case REQUEST_CODE_CHOOSE_ALBUM : //返回的结果从album类的list action中返回
			{
				LogUtil.d(tag, "onActivityResult , requestCode = REQUEST_CODE_CHOOSE_ALBUM");
				if (resultCode == Activity.RESULT_OK) 
				{
	              if(data != null )
	              {
	            	  Bundle b = data.getExtras();  //data为Intent对象
	                  if(b != null){
	                	  // getLong yields 0 when the key is absent, which falls back to the
	                	  // "Camera" bucket. Both values are saved so the next launch opens the
	                	  // same album.
	                	  lastBucketId = b.getLong("LAST_BUCKET_ID");
	                	  rootFilePath=b.getString("FILE_ROOT_PATH");

	                	  JMiPreferences.saveData(this, "LASTED_ALBUMS_PATH", rootFilePath);
	                	  JMiPreferences.saveData(this, "LAST_BUCKET_ID" , lastBucketId);
	                	  mAdapter.clearAndChoiceImages();
	                	  initDatas();
	                  }
	              }
				}
				else{
					Log.d("PictureActivity", ">>>>>>>  cancel ");
				}
				
				break;
			}
			case REQUEST_CODE_TAKE_PHOTO : //拍照返回
			{
				LogUtil.d(tag, "onActivityResult , requestCode = REQUEST_CODE_TAKE_PHOTO, data.getExtras==null?"+(data==null));
				// Only handled when data is non-null. When the camera returns no data, the
				// GO_CAMERA_AND_BACK flag set in takePhoto still lets onResume process the photo.
				if (resultCode == Activity.RESULT_OK&&data!=null) 
				{
				    LogUtil.d(tag, "resultCode == RESULT_OK && data!=null ???"+(data==null?false:true));
	                handleGoCameraAndBack();
				} 
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void handleGoCameraAndBack(){
		// The flag is cleared first, so a resume after this call does not process the capture
		// again, even if the file turns out to be missing.
		JMiPreferences.saveValue(this, GO_CAMERA_AND_BACK, false);
		// Same temporary path that takePhoto passes as the camera's output.
		File file=new File(getImageURI().getPath());
		if(file==null||!file.exists()){
			return;
		}
		LogUtil.d(tag, "get File(getImageURI().getPath()) is not null. url is:"+getImageURI().getPath());
		int degree=BitmapUtils.getBitmapDegree(file.getAbsolutePath());
		Log.i(tag+"-degree", "handleGoCameraAndBack-------> degree:"+degree);
		// Named after the current time in milliseconds, so each processed capture gets its own
		// file and the temporary name can be reused.
		File outFile=new File(StorageUtil.createFilePath(this, System.currentTimeMillis()+".jpg"));
		if(!outFile.exists()){
			LogUtil.d(tag, "outFile(get by currentTimeMillis) not exist!");
			try {
				outFile.createNewFile();
			} catch (IOException e) {
				Log.e(tag, "Exception:"+e.getMessage(),e);
			}
		}
		BitmapFactory.Options opts=new BitmapFactory.Options();
		//动态确定inSampleSize，使长边缩到800像素左右
		int[] values=BitmapUtils.getImageInfo(file.getAbsolutePath());
		// Each of the two values is divided by 800 and the larger quotient is kept. For 3264 and
		// 2448 that gives 4 and 3, so 4 is used. Values under 800 give 0, which BitmapFactory
		// treats as 1.
		int inSampleSize=values[0]/800;
		int inSampleSize1=values[1]/800;
		inSampleSize=(inSampleSize>inSampleSize1)?inSampleSize:inSampleSize1;
		
		opts.inSampleSize=inSampleSize;
		Bitmap bm=BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
		// When decoding fails, both the empty output file and the capture are deleted.
		if(bm==null){
			outFile.delete();
			file.delete();
			return;
		}
		// Only a positive degree from getBitmapDegree triggers a rotation.
		if(degree>0){
			bm=BitmapUtils.rotateBitmapByDegree(bm, degree);
		}
		ByteArrayOutputStream stream=new ByteArrayOutputStream();  
	    // Re-encoded as JPEG at quality 100 into memory, then written over the output file.
	    bm.compress( Bitmap.CompressFormat.JPEG, PICTURE_COMPRESS_RATE, stream);  
		
		FileOutputStream fos=null;
		try {
			fos=new FileOutputStream(outFile, false);
			fos.write(stream.toByteArray());
			fos.flush();
			stream.close();
			fos.close();
			if(outFile!=null&&outFile.exists()){
				Log.d(tag,">>>>>> startPhotoZoom file.length="+outFile.length());
				Log.d(tag,
						">>>>>> \u8f93\u51fa\u7684\u6587\u4ef6\u7edd\u5bf9\u8def\u5f84\uff1d" + outFile.getAbsolutePath()
						+",\u6587\u4ef6\u5927\u5c0f="+outFile.length());
				// The saved photo is added to the grid and marked as chosen with selection number
				// 1.
				LocalImgItem item=new LocalImgItem();
				item.setmImagePath(outFile.getAbsolutePath());
				mAdapter.addAlbumItem(item);
				mAdapter.addChoosedItem(outFile.getAbsolutePath(), 1);
			}else{
				FileUtil.deleteFile(file.getAbsolutePath());
			}
			
		} catch (FileNotFoundException e) {
			Log.e(tag, "Exception:"+e.getMessage(),e);
		}catch (IOException e) {
			Log.e(tag, "Exception:"+e.getMessage(),e);
		}finally{
			if(fos!=null){
				try {
					fos.close();
				} catch (IOException e) {
					Log.e(tag, "Exception:"+e.getMessage(),e);
				}
			}
		}
		if(bm!=null&&!bm.isRecycled()){
			bm.recycle();
		}
		// The temporary capture is removed once processed, ready for the next photo.
		file.delete();
	}
	
	/**
	 * Returns the direct children of rootFilePath, or an empty list when the directory does not
	 * exist or has no entries.
	 */
	public List<File> getPictureList(){
		List<File> list=new ArrayList<File>();
		File file=new File(rootFilePath);
		if(file==null||!file.exists()){
			return list;
		}
		File[] files=file.listFiles();
		if(files==null||files.length<=0){
			return list;
		}
		
		for(File f:files){
			list.add(f);
		}
		return list;
	}
	
	/**
	 * Queries external images, filtering by bucket display name when name is given (as a bound
	 * argument) and otherwise by bucket id. Results come newest-modified first. Rows whose file is
	 * no longer on disk are dropped. A null cursor yields an empty list.
	 */
	public List<LocalImgItem> getImgItems(Activity context,long bucketId,String name){
	    List<LocalImgItem> galleryList = new ArrayList<LocalImgItem>();
	    ContentResolver cr = context.getContentResolver();
	    String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
	    String selection=null;
	    String[] selectionArgs=null;
	    
	    if(name!=null){
	    	selection = "bucket_display_name=?";
	    	selectionArgs = new String[]{ name };
	    }else{
	    	selection = MediaStore.Images.Media.BUCKET_ID+"="+String.valueOf(bucketId);
	    }
	    
	    String sortOrder="date_modified desc";
	    Cursor cur = cr.query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 
	    		columns, 
	    		selection, 
	    		selectionArgs,  
	    		sortOrder);
		if (cur == null) return galleryList;
		if (cur.moveToFirst()){ 
		    int id_column = cur.getColumnIndex(MediaStore.Images.Media._ID);
		    int image_id_column = cur.getColumnIndex(MediaStore.Images.Media.DATA); 
		    do {
		         int id = cur.getInt(id_column); 
		         String image_path = cur.getString(image_id_column);
		         LocalImgItem item=new LocalImgItem();
		         item.setId(id);
		         item.setmImagePath(image_path);
		         boolean isExist=FileUtil.isFileExist(image_path);
		         if(isExist){
		        	 galleryList.add(item);
		         }
		    } while (cur.moveToNext());
		}
	    cur.close();
	    return galleryList;
	}

	public void updateFileRootPath(String filePath){
		this.rootFilePath=filePath;
	}
	
	/**
	 * Uses the same fixed name as TMP_TAKEPHOTO_NAME, and creates its directory so the camera can
	 * write there.
	 */
	private Uri getImageURI() 
    {
        String fileName="takephoto_name.jpg";
        File file  = new File(StorageUtil.createFilePath(this,fileName));
        StorageUtil.createFileDir(this,fileName);
        Log.d(tag, ">>>>>> file.length="+file.length());
        return Uri.fromFile(file);
    }
	/**
	 * The flag is saved before the camera starts, so the capture can still be picked up in
	 * onResume when no result data arrives.
	 */
	public void takePhoto() 
	{
	 LogUtil.i(tag, "takePhoto method. ---start system's photo activity");
	 Uri uri;
	 Uri oUrl = getImageURI();
	 uri = oUrl;
	 Intent intent = null;
	 intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	// 设置输出路径
	 if (uri != null) {
		 intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		 LogUtil.d(tag, "img url when takePhoto:" + uri);
	 }


	 {
		 //记录是否从拍照返回
		 JMiPreferences.saveValue(this, GO_CAMERA_AND_BACK, true);
		 startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
	 }
	}

}
