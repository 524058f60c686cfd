/*
 * Screen for composing a purchase request with text fields and picked images, where the images are
 * uploaded before the request is sent. Image paths arrive through onNewIntent. New ones are added
 * to the grid and passed to a single worker thread that writes compressed JPEG copies. The worker
 * then posts the batch to mHandler on the main thread, which queues it on the QiniuUploadHelper.
 * Upload callbacks fill the success and failure lists and clear isUploadingImg. The Done button
 * checks the fields and then waits, retries, asks the user or sends the request through
 * HttpLoader, and onResponse handles the reply tagged 1.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.helper.QiniuUploadHelper;
import com.tordevan.android.jiemi.common.imageuploader.IUploadedImageListener;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductImageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleaseSeekingPurchasingHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleaseSeekingPurchasingReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ReleaseSeekingPurchasingResp;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.ui.adapter.SeekPurchaseProImageAdapter;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.ScrollGridView;
import com.tordevan.android.jiemi.utils.base.BitmapUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StorageUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.utils.base.ThreadPoolUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the grid adapter's removal callback and as the uploader's listener, so grid edits and
 * upload results both land in the lists below.
 */
public class ReleaseSeekPurchaseActivity extends BaseActivity implements SeekPurchaseProImageAdapter.removeImage, IUploadedImageListener {
    /**
     * The message code mHandler acts on, sent once a batch has been compressed on the worker
     * thread.
     */
    private static final int START_UPLOAD_IMAGES = 1;

    private ConfirmDialog confirmDialog;

    private EditText iWantTv;

    private EditText linkTv;

    private EditText telTv;

    private EditText describe;

    private ScrollGridView scrollGridView;

    private SeekPurchaseProImageAdapter newProductImageAdapter;

    private ConfirmDialog uploadImageFailed;

    /**
     * Every compressed image handed to the uploader, in the order queued. It shrinks when the user
     * removes an image from the grid, is re-queued as a whole on a full retry, and sets the order
     * that getUploadImages keeps.
     */
    private List<UploadImageVO> mDefaultImgPathList = new ArrayList<>();

    private QiniuUploadHelper mImageUploder;

    private ShareManager mShareManager;

    /**
     * True while the uploader is busy. It starts true, initDatas resets it to false, each queued
     * batch or full retry sets it again, and onAllImageUploadFinish clears it.
     */
    private boolean isUploadingImg = true;

    /**
     * Created lazily by initProgressDialog. A non-null dialog when uploads finish means the user
     * pressed Done while waiting, so onAllImageUploadFinish submits the request.
     */
    ProgressDialog mUploadingDialog;

    /**
     * The latest batch, replaced on the worker thread. The Done button uses it being non-empty as
     * proof that at least one image was picked.
     */
    private List<UploadImageVO> mPreUploadImgPathList = new ArrayList<>();

    /**
     * Upload results in arrival order, added by onImageUploadSuccess. getUploadImages reorders and
     * filters them before a manual submit.
     */
    private List<ProductImageVO> mImageVoList = new ArrayList<>();

    /**
     * Images whose upload failed, kept for the "upload images" retry in the Done handler.
     */
    private List<UploadImageVO> mImageListFailed = new ArrayList<>();

    /**
     * Created with the no-argument constructor while the activity is being built, so it runs on
     * the main thread. The worker thread reaches the uploader and shared lists only through it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == START_UPLOAD_IMAGES) {
                // Appends the compressed batch to the master list before queuing it, so a later
                // full retry or removal can find these entries.
                List<UploadImageVO> compressedFileList = (List<UploadImageVO>) msg.obj;
                for (int i = 0; i < compressedFileList.size(); i++) {
                    mDefaultImgPathList.add(compressedFileList.get(i));
                }
                mImageUploder.addDoUploadImgs(compressedFileList, true);
                LogUtil.i(tag, "start upload image to server");
                isUploadingImg = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity serves as both context and upload listener, so the upload callbacks below
        // fire here.
        mImageUploder = new QiniuUploadHelper(this, this, "jmproduct");
        mShareManager =  ShareManager.getInstance();
        // newProductImageAdapter is only assigned in initDatas, so this line needs initDatas to
        // have run during super.onCreate.
        newProductImageAdapter.setRemoveImage(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying a "FILE_LIST" string list starts processing; other intents
        // change nothing.
        if(intent.getStringArrayListExtra("FILE_LIST") != null) {
            isUploadingImg = true;
            uploadImageAndShow(intent.getStringArrayListExtra("FILE_LIST"));
        }
    }

    /**
     * Builds grid entries and upload entries for each path that is neither "default" nor already
     * queued, shows the grid entries, and sends the upload entries off for compression. The
     * duplicate check uses UploadImageVO's own equality on a new object that holds only the camera
     * path. For example, ["default", "/a.jpg"] with "/a.jpg" already queued adds nothing, yet
     * still sends an empty batch through compression to the uploader.
     */
    private void uploadImageAndShow(List<String> fileList) {
        if(fileList != null) {
            ArrayList<UploadImageVO> addImageList = new ArrayList<UploadImageVO>();
            if(fileList!=null&&fileList.size()>0){
                List<ProductImageVO> list1 = new ArrayList<ProductImageVO>();
                for (String s : fileList) {
                    ProductImageVO piv = new ProductImageVO();
                    piv.setLocalCameraPath(s);
                    LogUtil.i(tag, "LOCALPATH " + s);

                    UploadImageVO vo = new UploadImageVO();
                    vo.setLocalCameraPath(s);
                    if (!mDefaultImgPathList.contains(vo) && !s.equals("default")) {
                        addImageList.add(vo);
                        list1.add(piv);
                    }
                }
                LogUtil.i(tag, "uploadImageAndShow!,fill the upload Image List, size: " + list1.size());
                if (list1.size() > 0) {
                    newProductImageAdapter.addList(list1);
                }
                // Called even when every path was filtered out, so an empty batch still passes
                // through the worker and the handler.
                clipAndUploadImages(addImageList);
            }
        }else{
            // A null list still goes through addList, with an empty list.
            List<ProductImageVO> list1 = new ArrayList<ProductImageVO>();
            newProductImageAdapter.addList(list1);
        }
    }

    /**
     * The pool returned by getSingleThreadPool has one thread, so batches are compressed one after
     * another in the order they were picked.
     */
    private void clipAndUploadImages(final ArrayList<UploadImageVO> fileList) {
        ThreadPoolUtil.getSingleThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Assigned on the worker thread, which replaces the previous batch. The Done
                // button reads this field on the main thread.
                mPreUploadImgPathList = fileList;
                compressBitmapBeforeUpload();
            }
        });
    }

    /**
     * For each entry, decodes a downscaled, upright bitmap and writes it as a quality-100 JPEG to
     * a new file named after the current milliseconds. The copy's path is stored with setLocal.
     * Entries that fail to decode or write are dropped, and the survivors are posted to mHandler.
     */
    private void compressBitmapBeforeUpload() {
        ArrayList<UploadImageVO> compressedFileList = new ArrayList<>();
        for (UploadImageVO vo : mPreUploadImgPathList) {
            LogUtil.i(tag, "compressBitmap, path is:" + compressedFileList);

            Bitmap newBitmap = compressedBitmapNew(vo.getLocalCameraPath());
            if (newBitmap != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);

                File outFile = new File(StorageUtil.createFilePath(this, System.currentTimeMillis() + ".jpg"));
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(outFile, false);
                    fos.write(stream.toByteArray());
                    fos.flush();
                    stream.close();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(tag, " compress exception=" + e.getLocalizedMessage());
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ignored) {
                        }
                    }
                    newBitmap.recycle();
                    continue;
                }
                // The camera path stays unchanged as the key used for matching later, while the
                // local path points to the compressed copy that is uploaded.
                vo.setLocal(outFile
                        .getAbsolutePath());
                compressedFileList.add(vo);
                if (newBitmap != null && !newBitmap.isRecycled()) {
                    newBitmap.recycle();
                }
            }
        }
        // Replaces the batch with only the entries that compressed, so the Done button sees
        // nothing if every image failed.
        mPreUploadImgPathList = compressedFileList;

        // Hands the list to the main thread, where mHandler records it and starts the upload.
        mHandler.obtainMessage(START_UPLOAD_IMAGES, compressedFileList).sendToTarget();
    }


    /**
     * 新压缩函数
     *
     * @param imgFilePath 图片文件路径
     * @return Bitmap 对象
     */
    private Bitmap compressedBitmapNew(String imgFilePath) {
        // 解析文件，获得长宽
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 让系统只解析文件信息，而不用解析生成Bitmap对象和分配内存。
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled. A file that cannot
        // be read leaves them non-positive, and the method returns null.
        BitmapFactory.decodeFile(imgFilePath, options);
        int oldWidth = options.outWidth;
        int oldHeight = options.outHeight;
        if (oldWidth <= 0 || oldHeight <= 0) {
            return null;
        }
        LogUtil.d(tag, ">>>>>> 压缩前的图片宽=" + options.outWidth);
        LogUtil.d(tag, ">>>>>> 压缩前的图片高＝" + options.outHeight);
        // 定义预转换成的图片的宽度
        int newWidth = 720;
        //因为有的图片会被系统旋转，所以要获取旋转角度并回写，要不图片方向会不对
        int degree = BitmapUtils.getBitmapDegree(imgFilePath);
        LogUtil.i(tag + "-degree", "------> 图片旋转角度:" + imgFilePath + "  degree:" + degree);
        ImageSize imageSize;
        // The target always gets a 720 side and keeps the aspect ratio, using truncating integer
        // division. A 4000x3000 file at degree 0 targets 720x540. At 90 or 270 the stored pixels
        // are sideways, so the same file targets 960x720 (4000*720/3000) before rotation turns it
        // upright.
        if (degree == 90 || degree == 270)
            imageSize = new ImageSize(oldWidth * newWidth / oldHeight, newWidth);
        else
            imageSize = new ImageSize(newWidth, oldHeight * newWidth / oldWidth);//一来就直接把图片压到720宽
        LogUtil.d(tag, ">>>>>> 准备压缩图时，宽=" + imageSize.getWidth() + ",高=" + imageSize.getHeight());
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Universal Image Loader decodes the file downsampled to about imageSize. ImageLoader must
        // already be initialized for getInstance to return a working loader.
        Bitmap oldBmp = imageLoader.loadImageSync("file://" + imgFilePath, imageSize);//直接用这个框架把图片压缩
        // A failed decode returns null, and compressBitmapBeforeUpload then skips the image.
        if (oldBmp == null) {
            LogUtil.e(tag, "decode bitmap from filePad errors, filePath:" + imgFilePath);
            oldBmp = null;
        } else {
            LogUtil.d(tag, ">>>>>> 首次取图的degree=" + degree);
            LogUtil.d(tag, ">>>>>> 首次取图的width=" + oldBmp.getWidth());
            LogUtil.d(tag, ">>>>>> 首次取图的height=" + oldBmp.getHeight());
            LogUtil.d(tag, ">>>>>> 首次取图的size=" + oldBmp.getByteCount());
            LogUtil.d(tag, "oldBmp == null??" + (oldBmp == null));
            // Only a positive EXIF-derived degree triggers the rotation, so the saved JPEG comes
            // out upright.
            if (degree > 0) {
                LogUtil.d(tag, ">>>>>> 旋转前的图片宽=" + oldBmp.getWidth());
                LogUtil.d(tag, ">>>>>> 旋转前的图片高＝" + oldBmp.getHeight());
                // 开始对图片正位
                oldBmp = BitmapUtils.rotateBitmapByDegree(oldBmp, degree);
                LogUtil.w(tag, "after rotate, oldBmp == null??" + (oldBmp == null));
            }
            LogUtil.d(tag, ">>>>>> 旋转后的图片宽=" + oldBmp.getWidth());
            LogUtil.d(tag, ">>>>>> 旋转后的图片高＝" + oldBmp.getHeight());
        }
        return oldBmp;
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_release_seeking_purchasing);
    }

    @Override
    protected void initViews() {
        iWantTv = (EditText) findViewById(R.id.i_want_tv);
        // One watcher serves both length-limited fields; link and phone get no watcher.
        iWantTv.addTextChangedListener(contentTextWatcher);
        describe = (EditText) findViewById(R.id.describe);
        describe.addTextChangedListener(contentTextWatcher);
        scrollGridView = (ScrollGridView) findViewById(R.id.product_img_list);
        linkTv = (EditText) findViewById(R.id.link_tv);
        telTv = (EditText) findViewById(R.id.tel_tv);
    }

    @Override
    protected void initTop() {
        // Sets up the top bar: back asks for confirmation, and the right "done" action validates
        // and submits.
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.release_qdg);
        enableRightNav(true, R.string.done);
        setOnBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                // Back never leaves directly. Confirming finishes the activity and cancelling just
                // closes the dialog.
                confirmDialog = new ConfirmDialog(ReleaseSeekPurchaseActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        finish();
                        confirmDialog.cancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        confirmDialog.cancel();
                    }
                }, getString(R.string.exit));
                confirmDialog.show();
            }
        });
        setOnNavRightListener(new OnNavRightListener() {

            @Override
            public void onNavRight() {
                // The fields are checked in order — want, description, phone — and only the first
                // blank one is reported. The link field is optional.
                if (StringUtil.isBlank(iWantTv.getText().toString())) {
                    JMiUtil.toast(getResources().getString(R.string.i_want_null));
                } else if (StringUtil.isBlank(describe.getText().toString())) {
                    JMiUtil.toast(getResources().getString(R.string.desc_null));
                } else if (StringUtil.isBlank(telTv.getText().toString())) {
                    JMiUtil.toast(getResources().getString(R.string.phon_not_null));
                } else {
                    // No images gives a hint. Otherwise, uploads still running show the blocking
                    // dialog and submission happens in onAllImageUploadFinish. Finished with no
                    // successes re-uploads everything. Finished with some successes reconciles and
                    // either sends or asks the user.
                    if (mPreUploadImgPathList != null && mPreUploadImgPathList.size() > 0) {
                        if (isUploadingImg) {
                            initProgressDialog();
                            mUploadingDialog.show();
                        } else {
                            if (!isUploadingImg && mImageVoList.size() == 0) {
                                mImageListFailed.clear();
                                // Re-queues every image in the master list after clearing old
                                // failures, since none succeeded.
                                mImageUploder.addDoUploadImgs(mDefaultImgPathList, true);
                                LogUtil.i(tag, "redo upload image to server");
                                isUploadingImg = true;
                            } else {
                                if (!isUploadingImg) {
                                    // Drops results and failures for images the user has since
                                    // removed, and puts results in grid order.
                                    getUploadImages();
                                    // Sends when every queued image succeeded or no failure is
                                    // left. For example, 3 queued, 2 succeeded and 1 failed opens
                                    // the dialog. If that failed image was removed from the grid,
                                    // the failure list empties and the request is sent.
                                    if (mImageVoList.size() >= mDefaultImgPathList.size() || mImageListFailed.size() <= 0) {
                                        List<String> strings = new ArrayList<String>();
                                        for (int i = 0; i < mImageVoList.size(); i++) {
                                            strings.add(mImageVoList.get(i).getImg());
                                        }
                                        ReleaseSeekingPurchasingReq releaseSeekingPurchasingReq = new ReleaseSeekingPurchasingReq(iWantTv.getText().toString(), describe.getText().toString(), strings, linkTv.getText().toString(), telTv.getText().toString());
                                        HttpLoader.getDefault(ReleaseSeekPurchaseActivity.this).getReleaseSeekingPurchasingReq(releaseSeekingPurchasingReq, new ReleaseSeekingPurchasingHandler(ReleaseSeekPurchaseActivity.this, 1));
                                        return;
                                    }

                                        // Offers to publish with only the successful images or to
                                        // retry the failed ones. The message shows both counts.
                                        uploadImageFailed = new ConfirmDialog(ReleaseSeekPurchaseActivity.this, "直接发布", new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                uploadImageFailed.dismiss();
                                                List<String> strings = new ArrayList<String>();
                                                for (int i = 0; i < mImageVoList.size(); i++) {
                                                    strings.add(mImageVoList.get(i).getImg());
                                                }
                                                ReleaseSeekingPurchasingReq releaseSeekingPurchasingReq = new ReleaseSeekingPurchasingReq(iWantTv.getText().toString(), describe.getText().toString(), strings, linkTv.getText().toString(), telTv.getText().toString());
                                                HttpLoader.getDefault(ReleaseSeekPurchaseActivity.this).getReleaseSeekingPurchasingReq(releaseSeekingPurchasingReq, new ReleaseSeekingPurchasingHandler(ReleaseSeekPurchaseActivity.this, 1));
                                            }
                                        }, "上传图片", new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                uploadImageFailed.dismiss();
                                                // Retries only the failures, then clears the list so
                                                // new failures start empty. Showing the dialog lets
                                                // onAllImageUploadFinish submit when the retry ends.
                                                mImageUploder.addDoUploadImgs(mImageListFailed, true);
                                                mImageListFailed.clear();
                                                initProgressDialog();
                                                mUploadingDialog.show();
                                            }
                                        }, "图片未全部上传成功,上传成功:" + mImageVoList.size() + ",未上传成功:" + mImageListFailed.size());
                                        uploadImageFailed.show();
                                }
                            }
                        }
                    } else {
                        JMiUtil.toast(getResources().getString(R.string.component_need_choose_picture_tip));
                    }
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // Marks that no upload is running yet, which is what the Done handler checks first.
        isUploadingImg = false;
        // Pre-fills the phone field from the cached user info.
        telTv.setText(Global.getUserInfo().getPhone());
        newProductImageAdapter = new SeekPurchaseProImageAdapter(this);
        newProductImageAdapter.setTpye(2);
        scrollGridView.setAdapter(newProductImageAdapter);
        // Starts the grid with an empty list.
        newProductImageAdapter.addList(new ArrayList<ProductImageVO>());
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        int type = -1;
        if(userData != null){
            // Unboxing cast, so userData must be an Integer.
            type = (int) userData;
        }
        if(type == 1){
            switch(code){
                case RESPONSE_START:
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    // The reply's boolean data decides the outcome. Only true closes the screen;
                    // false keeps the form for another try.
                    boolean result = ((ReleaseSeekingPurchasingResp)jsonObject).getData();
                    if(result){
                        JMiUtil.toast(this, R.string.release_post_sucess);
                        finish();
                    }else{
                        JMiUtil.toast(this, R.string.release_post_failure);
                    }
                    break;
                case RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.release_post_failure, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.release_post_failure, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Enforces length limits by checking which view has focus rather than which Editable changed,
     * so it depends on the edited field holding focus.
     */
    private TextWatcher contentTextWatcher = new TextWatcher() {
        private int editStart;

        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            if (getCurrentFocus().getId() == R.id.describe) {
                editStart = describe.getSelectionStart();
                editEnd = describe.getSelectionEnd();
                // Over 140 characters, the character before the cursor is removed and the text
                // reset, and the cursor is restored to its old start. Typing a 141st character at
                // the end with the cursor at 141 deletes 140 to 141. setText triggers this watcher
                // again, but the text is then within the limit.
                if (describe.getText().length() > 140) {
                    JMiUtil.toast(ReleaseSeekPurchaseActivity.this, R.string.pro_desc_not);
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    describe.setText(s);
                    describe.setSelection(tempSelection);
                }
            } else if (getCurrentFocus().getId() == R.id.i_want_tv) {
                editStart = iWantTv.getSelectionStart();
                editEnd = iWantTv.getSelectionEnd();
                // The same trimming as the description, with a 20-character limit for the want
                // field.
                if (iWantTv.getText().length() > 20) {
                    JMiUtil.toast(ReleaseSeekPurchaseActivity.this, R.string.want_desc_not);
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    iWantTv.setText(s);
                    iWantTv.setSelection(tempSelection);
                }
            }
        }
    };

    /**
     * Has three passes. It keeps one result per queued image in master-list order, then reorders
     * them by the paths now in the grid, dropping any no longer shown. It also removes failures
     * whose image left the grid. For example, with grid [/b, /a], queued [/a, /b, /c] and results
     * for /c and /a, the list ends as [/a].
     */
    private void getUploadImages() {
        List<ProductImageVO> imgVoList = new ArrayList<ProductImageVO>();
        for (UploadImageVO uploadImageVo : mDefaultImgPathList) {
            for (ProductImageVO vo : mImageVoList) {
                if (vo.getLocalCameraPath().equals(uploadImageVo.getLocalCameraPath())) {
                    imgVoList.add(vo);
                    break;
                }
                mImageVoList.indexOf(vo);
                mImageVoList.size();
            }
        }
        // Set here so the grid-order pass reads the filtered list; the field is then replaced
        // again below.
        mImageVoList = imgVoList;
        List<ProductImageVO> mImageVoLists = new ArrayList<ProductImageVO>();
        for (String path : newProductImageAdapter.getImgPathList()) {
            for (ProductImageVO productImageVo : mImageVoList) {
                if (path.equals(productImageVo.getLocalCameraPath())) {
                    mImageVoLists.add(productImageVo);
                    break;
                }
            }
        }
        if (mImageListFailed != null) {
            for (int i = 0; i < mImageListFailed.size(); i++) {
                boolean catain = false;
                for (String path : newProductImageAdapter.getImgPathList()) {
                    if (path.equals(mImageListFailed.get(i).getLocalCameraPath())) {
                        catain = true;
                        break;
                    }
                }
                if (!catain) {
                    // Steps back after a removal so the element that moved into slot i is checked
                    // next.
                    mImageListFailed.remove(i);
                    i--;
                }
            }
        }
        mImageVoList = mImageVoLists;
    }

    /**
     * Built once per wait and not cancelable, so the user stays blocked until
     * onAllImageUploadFinish cancels it and sets it to null.
     */
    private void initProgressDialog() {
        if (mUploadingDialog == null) {
            mUploadingDialog = new ProgressDialog(this);
            mUploadingDialog.setCancelable(false);
            mUploadingDialog.setMessage("正在上传图片");
            mUploadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LogUtil.i(tag, "checkinput, uploadingDialog cancled!!");
                }
            });
        }
    }

    /**
     * Called when the user removes an image from the grid. Dropping it here stops it from being
     * re-uploaded or counted in getUploadImages. If several entries match, only the first one is
     * removed.
     */
    @Override
    public void removes(String imgPath) {
        int position = -1;
        for (UploadImageVO vo : mDefaultImgPathList) {
            if (vo.getLocalCameraPath().equals(imgPath)) {
                position = mDefaultImgPathList.indexOf(vo);
            }
        }
        // Only the master list changes here. Results and failures for the removed image are
        // filtered later by getUploadImages through the grid paths.
        if (position != -1) {
            mDefaultImgPathList.remove(position);
        }
    }

    @Override
    public void onImageUploadSuccess(UploadImageVO uploadImageVO, String tip) {
        if (uploadImageVO != null) {

            LogUtil.i(tag, "onImageUploadSuccess.imgUrl:" + uploadImageVO.getUrl()
                    + " localPath:" + uploadImageVO.getLocal() + "tip" + tip);
            ProductImageVO productImageVO = new ProductImageVO();
            productImageVO.setImg(uploadImageVO.getId());
            productImageVO.setImgUrl(uploadImageVO.getUrl());
            productImageVO.setLocalQiniuPath(uploadImageVO.getLocal());
            productImageVO.setLocalCameraPath(uploadImageVO.getLocalCameraPath());
            mImageVoList.add(productImageVO);
        }
    }

    @Override
    public void onImageUploadFailure(int index, UploadImageVO path, String tip) {
        // Stores the failed entry for a later retry; the index is not used.
        mImageListFailed.add(path);
    }

    @Override
    public void onOneImageUploadStart(String tip) {

    }

    @Override
    public void onAllImageUploadFinish() {
        LogUtil.i(tag, "in ReleaseActivity method:onAllImageUploadFinish");
        isUploadingImg = false;
        if (mUploadingDialog != null) {
            mUploadingDialog.cancel();
            mUploadingDialog = null;
            if (mImageVoList.size() > 0) {
                List<String> strings = new ArrayList<String>();
                for (int i = 0; i < mImageVoList.size(); i++) {
                    strings.add(mImageVoList.get(i).getImg());
                }
                // The fields are checked again because they may have changed while the dialog was
                // open.
                if (StringUtil.isBlank(iWantTv.getText().toString())) {
                    JMiUtil.toast(getResources().getString(R.string.i_want_null));
                }else if (StringUtil.isBlank(telTv.getText().toString())) {
                    JMiUtil.toast(getResources().getString(R.string.phon_not_null));
                } else if (StringUtil.isBlank(describe.getText().toString())) {
                    JMiUtil.toast(getResources().getString(R.string.desc_null));
                } else{
                    // Sends every successful result in arrival order, without the grid
                    // reconciliation done by getUploadImages.
                    ReleaseSeekingPurchasingReq releaseSeekingPurchasingReq = new ReleaseSeekingPurchasingReq(iWantTv.getText().toString(), describe.getText().toString(), strings, linkTv.getText().toString(), telTv.getText().toString());
                    HttpLoader.getDefault(ReleaseSeekPurchaseActivity.this).getReleaseSeekingPurchasingReq(releaseSeekingPurchasingReq, new ReleaseSeekingPurchasingHandler(ReleaseSeekPurchaseActivity.this, 1));
                }
            }
        }
    }

    @Override
    public void onImageUploadStop() {

    }
}
