/*
 * Shows the signed-in user's profile from Global.getUserInfo() and lets the user edit it. Sign,
 * nickname and real name are edited in child screens started for a result, and onActivityResult
 * writes the returned text back into the fields and their labels. The head photo takes a longer
 * path: a camera or gallery result from the photo dialog is cropped, and the cropped bitmap is
 * saved as a JPEG and queued on the upload helper. onImageUploadSuccess then sends the uploaded id
 * to the server, and onResponse reports that reply. The other rows open the QR code, account
 * binding and address screens.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.common.helper.QiniuUploadHelper;
import com.tordevan.android.jiemi.common.imageuploader.IUploadedImageListener;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateAvataHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateAvataReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateAvataResp;
import com.tordevan.android.jiemi.ui.dialog.CustomerPhotoEditDialog;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * @Description: 编辑用户信息
 */
public class UserEditActivity extends BaseActivity implements HttpResponseListener, BaseActivity.OnBackListener, IUploadedImageListener
{
	/**
	 * A tag handed to UpdateAvataHandler and read back as userData in onResponse; it is not used
	 * as an activity request code.
	 */
	private static final int REQUEST_UPLOADIMAGE = 0;
	private ImageView mRoundImgHead;

	private TextView mTvNickName;
	private TextView mTvRealName;
	private TextView nickNameTv;
	private TextView realNameTv;
	
	private TextView mTvSign;
	private LinearLayout userAccountRoot;

    private ImageView accountPhoneIv;
    private ImageView accountQqIv;
    private ImageView accountWechatIv;
    private ImageView accountWeibov;
    
    private RelativeLayout groupQrcode;
    private RelativeLayout harvestAddress;
    private RelativeLayout userIdSign;
    private RelativeLayout realNameRl;
    private RelativeLayout nickNameRl;
    
    /**
     * Set anew on each head click, and on a gallery result when it is absent. onSaveInstanceState
     * reads its file path, and the camera result crops through it.
     */
    private CustomerPhotoEditDialog mPhotoEditDialog;
    // The camera's file, kept over a screen made anew while the camera is open
    private String mCameraPath;
    
    /**
     * Path of the last cropped JPEG handed to the uploader.
     */
    private String mCurFile;
    private QiniuUploadHelper mImageUploder;
    
    /**
     * Intent extra key for the text sent to the editing screens and read back from their results.
     */
    public static final String CONTENT = "content";
    /**
     * Request codes for the edit screens. The camera, crop and gallery codes come from
     * CustomerPhotoEditDialog and are handled in the same switch in onActivityResult.
     */
    private static final int WRITE_CONTENT = 2;
	/**
	 * des, real and nick hold the current sign, real name and nickname. Each starts from
	 * updateView, is replaced by every returned edit, and is the text the next edit screen opens
	 * with.
	 */
	private String des;
    private static final int ACCOUNT_BIND = 1;
    /**
     * True while the stored bank name is blank; only then does a click on the real name row open
     * the editor. It is recomputed only in updateView.
     */
    private boolean mBankNameIsEmpty = false;
    private String real;
	private String nick;
	private static final int REAL = 3;
	private static final int NICK = 4;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Upload progress and results come back to this activity through the
		// IUploadedImageListener methods at the end of the class.
		mImageUploder = new QiniuUploadHelper(this, this, "jmproduct");
		// Only a recreated instance has a saved path. It is used when the camera result arrives
		// and no dialog exists.
		if (savedInstanceState != null)
			mCameraPath = savedInstanceState.getString("cameraPath");
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Only an instance where the head was clicked has a dialog, and so a camera path to save.
		if (mPhotoEditDialog != null)
			outState.putString("cameraPath", mPhotoEditDialog.getFilePath());
	}
    
    @Override
    protected void initTop()
    {
    	super.initTop();
    	enableBack(true);  	
       	enableNormalTitle(true, R.string.personal_information);
    	// A back press goes to onBack, which finishes the screen.
    	setOnBackListener(this);
    }

	@Override
	public void onBack() {
		this.finish();
		
	}

	@Override
    protected void initLayouts()
    {
    	setContentView(R.layout.activity_user_edit);
    }
	
    @Override
    protected void initViews()
    {
		// All view lookup and listener setup lives in updateView, so onLogined can run it again.
		updateView();
    }
    
    @Override
    protected void initDatas()
    {
    	
    }
    
    @Override
    protected void initListeners()
    {
    	
    }
    
    @Override
	protected void initErrorView()
	{
		
	}
    
    @Override
	public void onLogined()
	{
		super.onLogined();	
		// Re-reads Global.getUserInfo() so the fields show the account that has just signed in.
		updateView();
	}
    
   
    @Override
    public void onResponse(int code, Object jsonObject, Object userData)
    {
    	// userData must be an Integer tag. Only the avatar update tag is handled; any other tag is
    	// dropped without reaching the base class.
    	int type = (Integer) userData;
    	if (type == REQUEST_UPLOADIMAGE)
    	{
    		switch (code)
    		{
    		case RESPONSE_START:
    			showWaitDialog();
    			break;
    		case RESPONSE_SUCCESS:
    		{
    			cancelWaitDialog();
    			UpdateAvataResp updateAvaResponse =(UpdateAvataResp) jsonObject;
    			boolean uploadSucess = updateAvaResponse.getData();
    			if (uploadSucess)
    			{
    				JMiUtil.toast(this, R.string.update_img_suc);
    				
    			}
    			else
    			{
    				// A false reply overwrites the head URL that onImageUploadSuccess stored
    				// before the request finished, replacing it with a single space.
    				Global.getUserInfo().setHeadUrl(" ");
    			}
    		}
    			break;
    		case RESPONSE_DONE:
    			cancelWaitDialog();
    			// RESPONSE_DONE carries a server reply, and its moreInfo text, if present, is
    			// added to the failure toast.
    			JMiUtil.toast(this, R.string.update_img_fal,jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
    			break;
    		case RESPONSE_FAIL:
    			cancelWaitDialog();
    			JMiUtil.toast(this, R.string.update_img_fal);
    			break;
    		default:
    			super.onResponse(code, jsonObject, userData);
    			break;
    		}
    	}
    }


	@Override
    public void onClick(View v)
    {
		super.onClick(v);
		// An empty property set is sent with each tracked click event.
		Properties prop = new Properties();
        switch (v.getId())
        {
	        case R.id.group_qrcode:
	        	IntentManager.goUserQrCodeActivity(this);
	        	JMiStatUtil.trackCustomKVEvent(this, "selfpage_click_2dcode", prop);
	   		 	break;
	        case R.id.user_id_sign:
            	// The current sign is sent for editing, and the new text comes back under
            	// WRITE_CONTENT. The num, limit and type extras go to WriteContentActivity as they
            	// are.
            	Intent inten=new  Intent(this,WriteContentActivity.class);
            	inten.putExtra(CONTENT,des);
            	inten.putExtra("num", 30);
            	inten.putExtra("limit", 0);
            	inten.putExtra("type", 2);
        		this.startActivityForResult(inten, WRITE_CONTENT);
            	break;    
	        case R.id.user_edit_id_head:
	        	// A new dialog replaces any earlier one, so onSaveInstanceState and the camera
	        	// result always use the latest dialog.
	        	mPhotoEditDialog = new CustomerPhotoEditDialog(this, false);
	        	mPhotoEditDialog.show();
	        	break;
            
	        case R.id.nick_name_rl:
	        	// Authenticated users cannot change their nickname; updateView greys the label for
	        	// them.
	        	if(Global.getUserInfo().isAUTH_User())
	        	{
	        		JMiUtil.toast(this, R.string.dont_modify_nick_name);
	        	}
	        	else
	        	{
		            Intent in = new Intent(this,EditextNameActivity.class);
		            in.putExtra(CONTENT,nick);
		            in.putExtra("type", 2);
		            this.startActivityForResult(in, NICK);
	        	}
	        	break;
	        case R.id.real_name_rl:
	        	// Once a real name is stored, it is locked. Because this flag is refreshed only in
	        	// updateView, a name just returned through REAL leaves the row open until the next
	        	// refresh.
	        	if(mBankNameIsEmpty)
	        	{
		            Intent it = new Intent(this,EditextNameActivity.class);
		            it.putExtra(CONTENT,real);
		            it.putExtra("type", 1);
		            this.startActivityForResult(it, REAL);
	        	}
	        	else
	        	{
	        		JMiUtil.toast(this, R.string.dont_modify_real_name);
	        	}
	            break;
            
	        case R.id.fragment_user_account_root:
            	IntentManager.goAccountBindActivity(this, Global.getUserInfo().getPhone());
            	JMiStatUtil.trackCustomKVEvent(this, "selfpage_click_accountbound", prop);
            	 break;
	        case R.id.harvest_address:
	        	// Clears the static flag on OrderConfirmActivity before opening the address list
	        	// with 0.
	        	OrderConfirmActivity.enterOrder = false;
            	IntentManager.goAddressListActivity(this,0);
       		 	JMiStatUtil.trackCustomKVEvent(this, "selfpage_click_address", prop);
       		 	 break;
       		 	 
        }
    }
    


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
		 // A cancelled result leaves every field as it was. For the three text edits, a result
		 // with no Intent also changes nothing.
		 if ((resultCode == RESULT_OK))
	        {
	            switch (requestCode)
	            {
	                case WRITE_CONTENT:
	                    if (data != null)
	                    {	
	                    	String cname=	data.getStringExtra(CONTENT);
	                    	des=cname;
	                        mTvSign.setText(cname);
	                    }
	                    break;
	                case REAL:
	                    if (data != null)
	                    {	
	                    	String cname=	data.getStringExtra(CONTENT);
	                    	real=cname;
	                        mTvRealName.setText(cname);
	                    }
	                    break;
	                case NICK:
	                    if (data != null)
	                    {	
	                    	String cname=	data.getStringExtra(CONTENT);
	                    	nick=cname;
	                        mTvNickName.setText(cname);
	                    }
	                    break;
	                // 拍照返回
	                case CustomerPhotoEditDialog.ACTION_CAMERA:
	    				// mPhotoEditDialog was created by a head click in this same instance; one
	    				// made anew while the camera was open has none and crops the file it was given.
	    				if (mPhotoEditDialog != null)
	    				{
	    					mPhotoEditDialog.doCropPhoto();
	    				}
	    				else if (mCameraPath != null)
	    				{
	    					new CustomerPhotoEditDialog(this, false).doCropPhoto(Uri.fromFile(new File(mCameraPath)));
	    				}
	    				break;
	    			// 裁剪返回
	    			case CustomerPhotoEditDialog.ACTION_PICKED:
	    				{
		    				Bitmap photo = null;
		    			    ContentResolver resolver = getContentResolver(); 
		    			        // With no result Intent, data.getData() throws a
		    			        // NullPointerException, and the case ends without changing
		    			        // anything. An IOException while reading the Uri shows the failure
		    			        // toast and leaves photo null, so nothing is saved or uploaded.
		    			        try 
		    			        {
		    			        	// A crop result may carry a content Uri, which is read through
		    			        	// MediaStore, or the bitmap itself in the "data" extra.
		    			        	Uri originalUri = data.getData();      
		    			            if (originalUri == null) 
		    			            {
		    			            	photo = data.getParcelableExtra("data");
		    			            }
		    			            else 
		    			            {
		    			            	photo = MediaStore.Images.Media.getBitmap(resolver, originalUri); 
		    			            }
		    			    	}
		    			        catch(NullPointerException e)
		    			        {
		    			        	break;
		    			        }
		    			        catch (IOException e)
		    			        {
		    			        	JMiUtil.toast(this, R.string.update_img_fal);
		    			        }
		    			        if ((null != photo) && (null != photo))
		    			        {
		    			        	 // The head shows the cropped bitmap at once, before any
		    			        	 // upload result arrives.
		    			        	 mRoundImgHead.setImageBitmap(photo);
		    			        	// The name is the current millisecond count plus ".jpg", such
		    			        	// as 1234567890123.jpg, so each crop is written to its own
		    			        	// file.
		    			        	String fileName = System.currentTimeMillis() + ".jpg";   
				            		mCurFile = StorageUtil.createFilePath(this, fileName);
		    				    	BitmapUtils.saveBitmap(photo, mCurFile, Bitmap.CompressFormat.JPEG);
		    				    	// Only a non-blank path is queued, and the true flag is passed
		    				    	// to addDoUploadImg as it is.
		    				    	if (StringUtil.isNotBlank(mCurFile))
		    				    	{
		    							UploadImageVO doUploadimg = new UploadImageVO();
		    							doUploadimg.setLocal(mCurFile);
		    							mImageUploder.addDoUploadImg(doUploadimg, true);
		    				    	}
		    			        }
		    			        break;
	    				}
	    			// 相册选图返回
	    			case CustomerPhotoEditDialog.ACTION_CROPPHOTO:
	    				{
	    					Uri originalUri = data.getData();      
	    					// A gallery result with no Uri is ignored and leaves the head image
	    					// unchanged.
	    					if (originalUri != null)
	    					{
	    						// A screen made anew while the gallery was open has no dialog yet.
	    						if (mPhotoEditDialog == null)
	    							mPhotoEditDialog = new CustomerPhotoEditDialog(this, false);
	    						mPhotoEditDialog.doCropPhoto(originalUri);
	    					}
	    				break;
	    				}
	            }
	        }
	}
	
    private void updateView()
    {
    	// Runs from initViews and again from onLogined. Each run looks the views up afresh and
    	// registers this activity again as their click listener.
    	mRoundImgHead = (ImageView) findViewById(R.id.user_edit_id_head);
    	String headUrl = Global.getUserInfo().getHeadUrl();
    	
    	// A blank head URL falls back to the default drawable; otherwise the base class's image
    	// loader fetches the image.
    	if (StringUtil.isNotBlank(headUrl))
    	{
    		mImageLoader.displayImage(Global.getUserInfo().getHeadUrl(), mRoundImgHead, Global.mDefaultOptions);
    	}
    	else
    	{
    		mRoundImgHead.setImageResource(R.drawable.img_default);
    	}
    	mRoundImgHead.setOnClickListener(this);
    		
    	nickNameTv = (TextView) findViewById(R.id.nick_name_tv);
    	mTvNickName = (TextView) findViewById(R.id.user_tv_id_name);
    	mTvNickName.setText(StringUtil.nullToEmpty(Global.getUserInfo().getNickName()));
    	// nick, real and des start from the stored profile and become the text the edit screens
    	// open with.
    	nick = Global.getUserInfo().getNickName();
    	if(Global.getUserInfo().isAUTH_User())
    	{
    		nickNameTv.setTextColor(getResources().getColor(R.color.common_gray_normal));
    	}
    	
    	realNameTv = (TextView) findViewById(R.id.real_name_tv);
    	mTvRealName = (TextView) findViewById(R.id.tv_real_name);
    	mTvRealName.setText(StringUtil.nullToEmpty(Global.getUserInfo().getBankName()));
    	real = Global.getUserInfo().getBankName();
    	// A stored real name greys its label, matching the lock applied in onClick.
    	if(StringUtil.isNotBlank(real))
    	{
    		realNameTv.setTextColor(getResources().getColor(R.color.common_gray_normal));
    	}
    	String bankName = Global.getUserInfo().getBankName();
    	mBankNameIsEmpty = StringUtil.isBlank(bankName);
    	
    	mTvSign = (TextView) findViewById(R.id.user_tv_id_sign);
    	mTvSign.setText(StringUtil.nullToEmpty(Global.getUserInfo().getSign()));
    	des = Global.getUserInfo().getSign();
    	userAccountRoot = (LinearLayout) findViewById(R.id.fragment_user_account_root);
    	userAccountRoot.setOnClickListener(this);
    	
    	accountPhoneIv =(ImageView) findViewById(R.id.phone);
    	accountWeibov = (ImageView) findViewById(R.id.weibo);
    	accountWechatIv =(ImageView) findViewById(R.id.wechat);
    	accountQqIv = (ImageView) findViewById(R.id.qq);
    	//已绑定的账号显示对应图标
    	if(Global.getUserInfo().getPh() == 1)
    	{
    		accountPhoneIv.setBackgroundResource(R.drawable.ico_profile_mobile);
    	}
    	if(Global.getUserInfo().getWeibo() == 1)
    	{
    		accountWeibov.setBackgroundResource(R.drawable.ico_profile_weibo);
    	}
    	if(Global.getUserInfo().getWeixin() == 1)
    	{
    		accountWechatIv.setBackgroundResource(R.drawable.ico_profile_wechat);
    	}
    	if(Global.getUserInfo().getQq() == 1)
    	{
    		accountQqIv.setBackgroundResource(R.drawable.ico_profile_qq);
    	}
    	
    	groupQrcode = (RelativeLayout) findViewById(R.id.group_qrcode);
    	groupQrcode.setOnClickListener(this);
    	harvestAddress = (RelativeLayout) findViewById(R.id.harvest_address);
    	harvestAddress.setOnClickListener(this);
    	userIdSign = (RelativeLayout) findViewById(R.id.user_id_sign);
    	userIdSign.setOnClickListener(this);
    	realNameRl = (RelativeLayout) findViewById(R.id.real_name_rl);
    	realNameRl.setOnClickListener(this);
    	nickNameRl = (RelativeLayout) findViewById(R.id.nick_name_rl);
    	nickNameRl.setOnClickListener(this);
    }
    
    
    
	@Override
	public void onImageUploadSuccess(UploadImageVO uploadImageVO, String tip) {
		// The uploader's id for the stored image becomes the new avatar, and the server's reply
		// comes back to onResponse under REQUEST_UPLOADIMAGE.
		UpdateAvataReq updateAvataReq = new UpdateAvataReq();
		updateAvataReq.setAvatar(uploadImageVO.getId());

		HttpLoader.getDefault(this).updateAvatar(updateAvataReq, new UpdateAvataHandler(this, REQUEST_UPLOADIMAGE));
		
		// The head URL is updated before the server answers; if the reply is false, onResponse
		// replaces it.
		Global.getUserInfo().setHeadUrl(uploadImageVO.getUrl());
		
	}

	@Override
	public void onImageUploadFailure(int index, UploadImageVO path, String tip) {
		// A failed upload only shows a toast. The head keeps showing the cropped bitmap set in
		// onActivityResult.
		JMiUtil.toast(this, R.string.update_img_fal);
		
	}

	@Override
	public void onOneImageUploadStart(String tip) {
		
		
	}

	@Override
	public void onAllImageUploadFinish() {
		
		
	}

	@Override
	public void onImageUploadStop() {
		
		
	}

}
