/*
 * Bottom dialog that offers camera, gallery or cancel, and starts the chosen app through the host
 * activity's startActivityForResult, so results come back to that activity under the ACTION_*
 * request codes. Before either launch it copies the pending image type into whichever known host
 * type matches. The host can later call getFilePath or doCropPhoto on the same instance. For that
 * to work, setAuthSellerImageType must run before the user taps a button, and doCropPhoto() needs
 * an earlier doTakePhoto to have set the file path.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.activity.AbroadAuthUploadPaperActivity;
import com.tordevan.android.jiemi.ui.activity.SellChangeAddressActivity;
import com.tordevan.android.jiemi.ui.activity.ChineseSellerAuthUploadImageActivity;
import com.tordevan.android.jiemi.ui.activity.ReceiveIdCardActivity;
import com.tordevan.android.jiemi.ui.activity.SendIdCardActivity;
import com.tordevan.android.jiemi.ui.activity.SendOutLogisticsFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.SendEditAddressFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;

import java.io.File;

public class CustomerPhotoEditDialog extends Dialog implements View.OnClickListener {

    /**
     * Request codes for the launches. ACTION_PICKED is used by the big-size gallery pick and by
     * both crop launches, so all three results arrive under one code.
     */
    public static final int ACTION_CAMERA = 0x6789;
    public static final int ACTION_PICKED = 0x678a;
    public static final int ACTION_CROPPHOTO = 0x678b;
    
    private static final String TAG = "CustomerPhotoEditDialog";
    /**
     * Side length in pixels of the square output that both doCropPhoto variants request.
     */
    private static final int DEFAULT_IMAGE_SIZE = 240;
    private static final int CUSTOM_IMAGE_WIDTH = 800;
    private static final int CUSTOM_IMAGE_HEIGHT = 800;
    
    /**
     * Host that starts every intent and receives the results. It stays null when the Context
     * constructor gets a context that is not an Activity.
     */
    private Activity mActivity;
    /**
     * Path of the file the camera is told to write to. doTakePhoto sets it, and doCropPhoto() and
     * getFilePath read it; it is null until this instance takes a photo.
     */
    private String mFilePath;
    /**
     * Picks the gallery request code: true sends ACTION_PICKED, false sends ACTION_CROPPHOTO.
     */
    private boolean mUserForBigSize = false;
    /**
     * Image type copied into the host before each launch; it stays 0 unless setAuthSellerImageType
     * is called first.
     */
    private int mAuthSellerImageType = 0;
    
    
    public CustomerPhotoEditDialog(Activity activity, boolean useForCustomerArea) {
        super(activity, R.style.MyDialogStyleBottom);
        mActivity = activity;
        mUserForBigSize = useForCustomerArea;
    }

    /**
     * Any Context works for the dialog window, but it is kept as the launching host only when it
     * is an Activity.
     */
    public CustomerPhotoEditDialog(Context context, boolean useForCustomerArea) {
        super(context, R.style.MyDialogStyleBottom);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        mUserForBigSize = useForCustomerArea;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setCanceledOnTouchOutside(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_photo_edit, null);
        setContentView(view);
        Button btnCamera = (Button) findViewById(R.id.photo_edit_id_camera);
        btnCamera.setOnClickListener(this);
        Button btnPicked = (Button) findViewById(R.id.photo_edit_id_picked);
        btnPicked.setOnClickListener(this);
        Button btnCancel = (Button) findViewById(R.id.photo_edit_id_cancel);
        btnCancel.setOnClickListener(this);
    }

    private View.OnClickListener mCameraListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            doTakePhoto();
        }
    };

    private View.OnClickListener mPickedListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            doPickPhotoFromGallery();
        }
    };

    /**
     * Cancel needs no work of its own, because the cancel() at the end of onClick closes the
     * dialog.
     */
    private View.OnClickListener mCancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    @Override
    public void onClick(View v) {
        // After the matching listener runs, cancel() runs for every id, so the dialog closes as
        // soon as the camera or gallery has been started.
        switch (v.getId()) {
            case R.id.photo_edit_id_camera:
                if (mCameraListener != null) {
                    mCameraListener.onClick(v);
                }
                break;
            case R.id.photo_edit_id_picked:
                if (mPickedListener != null) {
                    mPickedListener.onClick(v);
                }
                break;
            case R.id.photo_edit_id_cancel:
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                }
                break;
            default:
                break;
        }
        cancel();
    }

    /**
     * The value is copied into the host only when a launch happens, so it must be set before the
     * user taps camera or gallery.
     */
    public void setAuthSellerImageType(int type)
    {
    	mAuthSellerImageType = type;
    }
    
    private void doTakePhoto() {
        try {
            // A millisecond timestamp names the file, so each capture gets a new file unless two
            // happen in the same millisecond.
            String fileName = System.currentTimeMillis() + ".jpg";
            mFilePath = StorageUtil.createFilePath(mActivity, fileName);

            // Each host type with its own mImageType gets the pending type. These are separate
            // ifs, not else-ifs, so every check runs.
            if(mActivity instanceof ChineseSellerAuthUploadImageActivity)
            {
            	ChineseSellerAuthUploadImageActivity Activity = (ChineseSellerAuthUploadImageActivity)mActivity;
            	Activity.mImageType = mAuthSellerImageType;
            }
                        
            if(mActivity instanceof AbroadAuthUploadPaperActivity)
            {
            	AbroadAuthUploadPaperActivity Activity = (AbroadAuthUploadPaperActivity)mActivity;
            	Activity.mImageType = mAuthSellerImageType;
            }
            
            if(mActivity instanceof SendIdCardActivity)
            {
                SendIdCardActivity Activity = (SendIdCardActivity)mActivity;
                Activity.mImageType = mAuthSellerImageType;
            }
            
            // This host has no field of its own, so the type goes into a static field on
            // SendEditAddressFragment that all instances of that fragment share.
            if(mActivity instanceof SendOutLogisticsFragmentActivity)
            {
                SendEditAddressFragment.mImageType = mAuthSellerImageType;
            }
            
            if(mActivity instanceof SellChangeAddressActivity)
            {
                SellChangeAddressActivity Activity = (SellChangeAddressActivity)mActivity;
                Activity.mImageType = mAuthSellerImageType;
            }
            
            if(mActivity instanceof ReceiveIdCardActivity)
            {
                ReceiveIdCardActivity Activity = (ReceiveIdCardActivity)mActivity;
                Activity.mImageType = mAuthSellerImageType;
            }
            
            // EXTRA_OUTPUT makes the camera write the full image to mFilePath as a file URI, which
            // is why the path is kept for the later crop or read.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
            mActivity.startActivityForResult(intent, ACTION_CAMERA);
        } catch (Exception e) {
            JMiUtil.toast(mActivity, R.string.user_edit_camera_failure);
        }
    }

    private void doPickPhotoFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setType("image/*");
            
            if(mActivity instanceof ChineseSellerAuthUploadImageActivity)
            {
            	ChineseSellerAuthUploadImageActivity Activity = (ChineseSellerAuthUploadImageActivity)mActivity;
            	Activity.mImageType = mAuthSellerImageType;
            }
            
            if(mActivity instanceof AbroadAuthUploadPaperActivity)
            {
            	AbroadAuthUploadPaperActivity Activity = (AbroadAuthUploadPaperActivity)mActivity;
            	Activity.mImageType = mAuthSellerImageType;
            }
            
            if(mActivity instanceof SendIdCardActivity)
            {
                SendIdCardActivity Activity = (SendIdCardActivity)mActivity;
                Activity.mImageType = mAuthSellerImageType;
            }

            if(mActivity instanceof SendOutLogisticsFragmentActivity)
            {
                SendEditAddressFragment.mImageType = mAuthSellerImageType;
            }
            
            if(mActivity instanceof SellChangeAddressActivity)
            {
                SellChangeAddressActivity Activity = (SellChangeAddressActivity)mActivity;
                Activity.mImageType = mAuthSellerImageType;
            }
            
            if(mActivity instanceof ReceiveIdCardActivity)
            {
                ReceiveIdCardActivity Activity = (ReceiveIdCardActivity)mActivity;
                Activity.mImageType = mAuthSellerImageType;
            }
            
            // The host's result handling tells the two paths apart by this request code.
            if(mUserForBigSize)
            {
            	mActivity.startActivityForResult(intent, ACTION_PICKED);
            }
            else
            {
                mActivity.startActivityForResult(intent, ACTION_CROPPHOTO);
            }
        } catch (Exception e) {
            JMiUtil.toast(mActivity, R.string.user_edit_picked_failure);
        }
    }

    /**
     * Crops the camera file at mFilePath to a 240 x 240 square. Without an earlier doTakePhoto on
     * this instance the path is null, new File throws, and the crop-failure toast shows.
     */
    public void doCropPhoto() {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(Uri.fromFile(new File(mFilePath)), "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", DEFAULT_IMAGE_SIZE);
            intent.putExtra("outputY", DEFAULT_IMAGE_SIZE);
            // return-data false asks the crop activity not to put the bitmap into the result
            // intent.
            intent.putExtra("return-data", false);
            mActivity.startActivityForResult(intent, ACTION_PICKED);
        } catch (Exception e) {
            JMiUtil.toast(mActivity, R.string.user_edit_crop_failure);
        }
    }

    /**
     * Same crop request for a URI the caller supplies, so it does not depend on mFilePath.
     */
    public void doCropPhoto(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", DEFAULT_IMAGE_SIZE);
            intent.putExtra("outputY", DEFAULT_IMAGE_SIZE);
            intent.putExtra("return-data", false);
            mActivity.startActivityForResult(intent, ACTION_PICKED);
        } catch (Exception e) {
            JMiUtil.toast(mActivity, R.string.user_edit_crop_failure);
        }
    }

    public String getFilePath() {
        return mFilePath;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog sends touches here only when no view under them consumed them, such as taps
        // outside the window. This dismisses rather than cancels, so the cancel listener does not
        // fire.
        dismiss();
        return super.onTouchEvent(event);
    }
}
