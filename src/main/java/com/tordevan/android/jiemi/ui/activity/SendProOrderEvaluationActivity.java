/*
 * Lets a user write a product review for an order, or edit an existing one, with text, pictures,
 * an optional banner image and optional sharing. Picked image paths arrive by new intent and show
 * in the grid at once. They are then compressed on a single background thread and posted back
 * through a main-thread handler that queues them on the uploader. Upload callbacks fill success
 * and failure lists, which publish reconciles against the grid before sending either a new-review
 * or an edit request. A successful response leads to sharing, which finishes the screen; the
 * upload flag and the progress dialog together decide whether publish sends now or when the upload
 * ends.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.QiniuUploadHelper;
import com.tordevan.android.jiemi.common.imageuploader.IUploadedImageListener;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.GetOrderEvaluationDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductImageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SendProOrderEvaluationVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.EditProOrderEvaluationHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.EditProOrderEvaluationReq;
import com.tordevan.android.jiemi.data.http.bizinterface.EditProOrderEvaluationResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderEvaluationDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderEvaluationDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderEvaluationDetailResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendProOrderEvaluationHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendProOrderEvaluationReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendProOrderEvaluationResp;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.ui.adapter.NewProductImageAdapter;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.SalesAfterDialog;
import com.tordevan.android.jiemi.ui.dialog.SendProEvaluationDialog;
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
 * Acts as the image adapter's removal callback through removes and as the uploader's listener
 * through the onImage methods and onAllImageUploadFinish, so both the grid and the uploader report
 * back into the list fields declared below.
 */
public class SendProOrderEvaluationActivity extends BaseActivity implements NewProductImageAdapter.removeImage, IUploadedImageListener{

    public static final String CONTENT = "content";
    private NewProductImageAdapter newProductImageAdapter;
    private ScrollGridView scrollGridView;
    private EditText orderEvaluationTv;
    private String orderId;
    private String proId;
    private Button submit;
    private ImageButton weiboBtn;
    private ImageButton wxBtn;
    /**
     * Together with SENDPROORDEREVALUATION and EDITPROORDEREVALUATION, these are tags given to
     * each response handler; they come back as userData in onResponse and pick the branch that
     * reads the response.
     */
    private static final int REQUEST_DETAIL = 3;
    private String des;
    private GetOrderEvaluationDetailVO detailVO;
    private static int SENDPROORDEREVALUATION = 2;
    private static int EDITPROORDEREVALUATION = 5;
    private String detailId;
    private TextView actionTv;
    private TextView actionRulesTv;

    TextView addTv;
    ImageView delIv;
    /**
     * Banner image URL set in onActivityResult and cleared by the delete icon; only the new-review
     * request carries it, the edit request does not take it.
     */
    String qipaoString;
    RelativeLayout imgRl;
    LinearLayout imgLl;
    ImageView qipaoIv;

    private SendProEvaluationDialog sendProEvaluationDialog;
    /**上传图片失败提示.*/
    private ConfirmDialog uploadImageFailed;
    /**
     * Master list of picked images in pick order, which in edit mode also holds entries for images
     * already on the server. removes drops entries from it, getUploadImages uses it to order
     * results, and doShareInOrder reads the compressed local file of its first entry.
     */
    private List<UploadImageVO> mDefaultImgPathList = new ArrayList<UploadImageVO>();

    private QiniuUploadHelper mImageUploder;
    /**
     * True while the uploader has a batch in flight. It starts true and initDatas sets it false;
     * onNewIntent and the redo path set it true, and onAllImageUploadFinish sets it false again.
     * Publish waits while it is true.
     */
    private boolean isUploadingImg = true;
    ProgressDialog mUploadingDialog;
    /**
     * Latest batch handed to the background compressor; after compression it holds only the images
     * that compressed, and publish refuses to go on while it is null or empty.
     */
    private List<UploadImageVO> mPreUploadImgPathList = new ArrayList<UploadImageVO>();
    /**
     * Successful uploads, filled by onImageUploadSuccess in callback order and, in edit mode, by
     * the detail response. getUploadImages replaces it with a reordered, filtered list whose
     * getImg values go into the request.
     */
    private List<ProductImageVO> mImageVoList = new ArrayList<ProductImageVO>();
    /**
     * Images whose upload failed, added by onImageUploadFailure and trimmed in getUploadImages to
     * those the grid still shows; publish offers to retry them.
     */
    private List<UploadImageVO> mImageListFailed = new ArrayList<UploadImageVO>();

    private static final int START_UPLOAD_IMAGES = 1;//开始进行上传图片处理
    private ShareManager mShareManager;


    /**
     * Created as an activity field on the main thread, so with no looper given it handles messages
     * there; the background compressor posts its finished batch to it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START_UPLOAD_IMAGES) {
                List<UploadImageVO> compressedFileList = (List<UploadImageVO>) msg.obj;
                // Compressed items join the master list here, on the main thread after compression,
                // so the order there is the order in which they were picked.
                for(int i = 0; i < compressedFileList.size(); i++){
                    mDefaultImgPathList.add(compressedFileList.get(i));
                }
                // The batch is queued on the uploader with a true flag; results come back through
                // the listener methods further down.
                mImageUploder.addDoUploadImgs(compressedFileList, true);
                LogUtil.i(tag, "start upload image to server");
                isUploadingImg = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The uploader gets this activity both as context and as the listener for its callbacks,
        // plus a fixed string passed as is.
        mImageUploder = new QiniuUploadHelper(this, this, "jmproduct");
        mShareManager = ShareManager.getInstance();

        newProductImageAdapter.setRemoveImage(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Picked file paths arrive in the FILE_LIST extra of a new intent delivered to this
        // running screen; an intent without that extra is ignored.
        if(intent.getStringArrayListExtra("FILE_LIST") != null){
            // Set before compression starts, so a publish tap in the gap before the handler runs
            // waits instead of sending.
            isUploadingImg = true;
            uploadImageAndShow(intent.getStringArrayListExtra("FILE_LIST"));
        }
    }

    /**
     * Turns picked paths into grid entries and an upload batch. A path is skipped when the master
     * list already holds an equal UploadImageVO or when it is the placeholder "default". Kept
     * paths go to the adapter at once as local previews while compression and upload run in the
     * background. A null list only adds an empty list to the adapter; an empty list does nothing.
     */
    private void uploadImageAndShow(List<String> fileList) {
        if(fileList != null){
            ArrayList<UploadImageVO> addImageList = new ArrayList<UploadImageVO>();
            if (fileList != null && fileList.size() > 0) {
                List<ProductImageVO> list = new ArrayList<ProductImageVO>();
                for (String s : fileList) {
                    ProductImageVO piv = new ProductImageVO();
                    piv.setLocalCameraPath(s);
                    LogUtil.i(tag, "LOCALPATH " + s);
                    UploadImageVO vo = new UploadImageVO();
                    vo.setLocalCameraPath(s);
                    if (!mDefaultImgPathList.contains(vo) && !s.equals("default")) {
                        addImageList.add(vo);
                        list.add(piv);
                    }

                }
                LogUtil.i(tag, "uploadImageAndShow!,fill the upload Image List, size: " + list.size());
                if(list.size() > 0){
                    newProductImageAdapter.addList(list);
                }
                // Called even when every path was skipped, in which case the background run posts
                // an empty batch.
                clipAndUploadImages(addImageList);
            }
        }else{
            List<ProductImageVO> list = new ArrayList<ProductImageVO>();
            newProductImageAdapter.addList(list);
        }
    }

    /**
     * Runs on the shared single-thread pool, so batches picked in quick succession compress one
     * after another rather than at the same time.
     */
    private void clipAndUploadImages(final ArrayList<UploadImageVO> fileList){
        ThreadPoolUtil.getSingleThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // Written here on the pool thread and read on the main thread when publish checks
                // it.
                mPreUploadImgPathList = fileList;

                compressBitmapBeforeUpload();
            }
        });
    }

    /**
     * Runs on the background thread. Each image is decoded smaller and turned upright by
     * compressedBitmapNew, then re-encoded as JPEG into a fresh file named by the current time in
     * milliseconds. Its path is stored with setLocal on the same UploadImageVO. Images that fail
     * to decode or write are left out, so the posted list can be shorter than the input, or empty.
     */
    private void compressBitmapBeforeUpload() {

        ArrayList<UploadImageVO> compressedFileList = new ArrayList<UploadImageVO>();

        for(UploadImageVO vo : mPreUploadImgPathList){
            LogUtil.i(tag, "compressBitmap, path is:"+compressedFileList);
            Bitmap newBitmap = compressedBitmapNew(vo.getLocalCameraPath());
            if (newBitmap != null) {

                //把压缩后的bitmap转为输出流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 100 keeps JPEG loss low; the size reduction comes from the smaller
                // decode, not from this step.
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                File outFile = new File(StorageUtil.createFilePath(this, System.currentTimeMillis()+".jpg"));
                FileOutputStream  fos = null;
                try {
                    fos = new FileOutputStream(outFile,false);
                    fos.write(baos.toByteArray());
                    fos.flush();
                    baos.close();
                    fos.close();

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(tag, " compress exception="+e.getLocalizedMessage());
                    // On a write failure the stream is closed, the bitmap freed, and the image
                    // dropped from the batch by the continue below.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception ignored) {
                        }
                    }
                    newBitmap.recycle();
                    continue;
                }
                // The original camera path stays in the VO, so later steps match uploads back to
                // picks by getLocalCameraPath while the uploader reads the compressed file.
                vo.setLocal(outFile.getAbsolutePath());
                compressedFileList.add(vo);
                if (newBitmap != null && !newBitmap.isRecycled()) {
                    newBitmap.recycle();
                }
            }
        }
        mPreUploadImgPathList = compressedFileList;
        // obtainMessage on the main-thread handler hands the list across threads; the handler then
        // adds it to the master list and starts the upload.
        mHandler.obtainMessage(START_UPLOAD_IMAGES, compressedFileList).sendToTarget();
    }

    /**
     * Returns an upright bitmap scaled toward a 720-pixel width, or null when the file's size
     * can't be read or the loader can't decode it. Bounds are read first without pixels, and the
     * target size is derived from them and the EXIF angle. The loader decodes at that size, and a
     * positive angle triggers a rotation.
     */
    private Bitmap compressedBitmapNew(String imgFilePath) {
        Bitmap oldBmp;
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        // 只读取图片的宽高，不加载像素
        BitmapFactory.decodeFile(imgFilePath, op);
        int oldWidth = op.outWidth;
        int oldHeight = op.outHeight;
        // A missing file or a non-image leaves the bounds at zero or below, which also keeps the
        // divisions below from dividing by zero.
        if (oldWidth <= 0 || oldHeight <= 0) {
            return null;
        }

        LogUtil.d(tag, ">>>>>> 压缩前的图片宽=" + oldWidth);
        LogUtil.d(tag, ">>>>>> 压缩前的图片高＝" + oldHeight);

        int targetWidth = 720;
        int degree = BitmapUtils.getBitmapDegree(imgFilePath);
        LogUtil.i(tag+"-degree", "------> 图片旋转角度:" + imgFilePath + "  degree:" + degree);

        ImageSize targetSize = null;
        if (degree == 90 || degree == 270) {
            // Width and height are swapped when the EXIF angle is 90 or 270, so the long side
            // still scales to 720. For example, a 4000x3000 file at 90 degrees asks for
            // (4000*720/3000, 720) = (960, 720), and a 3000x4000 file at 0 degrees asks for (720,
            // 960). Integer division truncates.
            targetSize = new ImageSize(oldWidth * targetWidth / oldHeight, targetWidth);
        } else{
            // Example for an angle of 0 or 180: a 4000x3000 file asks for (720, 3000*720/4000) =
            // (720, 540).
            targetSize = new ImageSize(targetWidth, oldHeight * targetWidth / oldWidth);
        }

        LogUtil.d(tag, ">>>>>> 准备压缩图时，宽=" + targetSize.getWidth() + ",高=" + targetSize.getHeight());

        ImageLoader imageloader = ImageLoader.getInstance();

        oldBmp = imageloader.loadImageSync("file://" + imgFilePath, targetSize);
        if(oldBmp == null){
            LogUtil.e(tag, "decode bitmap from filePad errors, filePath:" + imgFilePath);
            return null;
        }

        LogUtil.d(tag, ">>>>>> 首次取图的degree=" + degree);
        LogUtil.d(tag, ">>>>>> 首次取图的width=" + oldBmp.getWidth());
        LogUtil.d(tag, ">>>>>> 首次取图的height=" + oldBmp.getHeight());
        LogUtil.d(tag, ">>>>>> 首次取图的size=" + oldBmp.getByteCount());
        LogUtil.d(tag, "oldBmp == null??" + (oldBmp == null));
        // Only a positive angle rotates, so 0, or any negative value getBitmapDegree returns,
        // leaves the bitmap as decoded.
        if(degree > 0){
            LogUtil.d(tag, ">>>>>> 旋转前的图片宽=" + oldBmp.getWidth());
            LogUtil.d(tag, ">>>>>> 旋转前的图片高＝" + oldBmp.getHeight());
            oldBmp = BitmapUtils.rotateBitmapByDegree(oldBmp, degree);
            LogUtil.w(tag, "after rotate, oldBmp == null??" + (oldBmp == null));
        }
        LogUtil.d(tag, ">>>>>> 旋转后的图片宽=" + oldBmp.getWidth());
        LogUtil.d(tag, ">>>>>> 旋转后的图片高＝" + oldBmp.getHeight());
        return oldBmp;
    }




    @Override
    protected void initTop() {
        super.initTop();
        enableBack(true);
        enableNormalTitle(getString(R.string.published_order_pro));
        enableRightNav(true, R.string.release_post);
        setOnBackListener(new BaseActivity.OnBackListener() {
            @Override
            public void onBack() {
                SendProOrderEvaluationActivity.this.finish();
            }
        });


        // Publish checks, in order, the text length, a non-empty batch, an upload still running,
        // no successful upload at all, and partial failure. Each failing check shows a toast, a
        // dialog or a retry and returns. Only when all pass is the request sent: as a new review
        // when detailId is blank, and as an edit otherwise.
        setOnNavRightListener(new OnNavRightListener() {

            @Override
            public void onNavRight() {
                des = orderEvaluationTv.getText().toString();
                // The text must not be blank and must have at least 10 characters, so a
                // 9-character note is refused with a toast.
                if (StringUtil.isBlank(des) || des.length() < 10 ){
                    JMiUtil.toast(SendProOrderEvaluationActivity.this, R.string.no_content_shaidan );
                    return;
                }

                if (mPreUploadImgPathList == null || mPreUploadImgPathList.size() <= 0) {
                    JMiUtil.toast("请先选择图片");
                    return;
                }

                // While uploading, only the progress dialog is shown; onAllImageUploadFinish sees
                // the dialog is non-null and sends the request itself.
                if (isUploadingImg) {
                    initProgressDialog();
                    mUploadingDialog.show();
                    return;
                }



                if (!isUploadingImg && mImageVoList.size() == 0){
                    // mImageVoList.size() == 0 means the images upload failed, needed redo upload
                    mImageListFailed.clear();
                    // The retry sends the whole master list, including any entries from an
                    // edit-mode load.
                    mImageUploder.addDoUploadImgs(mDefaultImgPathList, true);
                    LogUtil.i(tag, "redo upload image to server");
                    isUploadingImg = true;
                    return;
                }
                if (!isUploadingImg) {

                    // Reorders and filters the successful uploads against what the grid still
                    // shows before any count is compared.
                    getUploadImages();

                    // Example: four images picked, with three uploaded and one failed image still
                    // shown, gives 3 < 4 with one failure. The dialog then offers to publish the
                    // three or to re-upload the one.
                    if (mImageVoList.size() < mDefaultImgPathList.size() && mImageListFailed.size() > 0) {
                        uploadImageFailed = new ConfirmDialog(SendProOrderEvaluationActivity.this, "直接发布", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                uploadImageFailed.dismiss();

                                // Publishing from the dialog sends only the images that did
                                // upload, using the same new-or-edit choice as the normal path.
                                List<String> strings = new ArrayList<String>();
                                for (int i = 0; i < mImageVoList.size(); i++) {
                                    strings.add(mImageVoList.get(i).getImg());
                                }
                                if (StringUtil.isBlank(detailId)){
                                    SendProOrderEvaluationReq getAllFightGroupsReq = new SendProOrderEvaluationReq(orderId, proId, des,strings,qipaoString );
                                    HttpLoader.getDefault(SendProOrderEvaluationActivity.this).sendProOrderEvalutionPro(getAllFightGroupsReq, new SendProOrderEvaluationHandler(SendProOrderEvaluationActivity.this, SENDPROORDEREVALUATION));
                                }else {
                                    EditProOrderEvaluationReq getAllFightGroupsReq = new EditProOrderEvaluationReq(detailId,des,strings);
                                    HttpLoader.getDefault(SendProOrderEvaluationActivity.this).editProOrderEvalutionPro(getAllFightGroupsReq, new EditProOrderEvaluationHandler(SendProOrderEvaluationActivity.this, EDITPROORDEREVALUATION));
                                }
                            }
                        }, "上传图片", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                uploadImageFailed.dismiss();
                                // Failed images go back to the uploader and the failure list is
                                // cleared for fresh results. The shown progress dialog makes
                                // onAllImageUploadFinish send the request when this retry ends.
                                mImageUploder.addDoUploadImgs(mImageListFailed, true);
                                mImageListFailed.clear();
                                initProgressDialog();
                                mUploadingDialog.show();
                            }
                        }, "图片未全部上传成功,上传成功:" + mImageVoList.size() + ",未上传成功:" + mImageListFailed.size());
                        uploadImageFailed.show();
                        return;
                    }
                }



                // getImg holds the id set in onImageUploadSuccess, or in edit mode the image
                // string from the detail response; these values form the request's image list in
                // grid order.
                List<String> strings = new ArrayList<String>();
                for (int i = 0; i < mImageVoList.size(); i++) {
                    strings.add(mImageVoList.get(i).getImg());
                }
                if (StringUtil.isBlank(detailId)){
                    SendProOrderEvaluationReq getAllFightGroupsReq = new SendProOrderEvaluationReq(orderId, proId, des,strings,qipaoString);
                    HttpLoader.getDefault(SendProOrderEvaluationActivity.this).sendProOrderEvalutionPro(getAllFightGroupsReq, new SendProOrderEvaluationHandler(SendProOrderEvaluationActivity.this, SENDPROORDEREVALUATION));
                }else {
                    EditProOrderEvaluationReq getAllFightGroupsReq = new EditProOrderEvaluationReq(detailId,des,strings);
                    HttpLoader.getDefault(SendProOrderEvaluationActivity.this).editProOrderEvalutionPro(getAllFightGroupsReq, new EditProOrderEvaluationHandler(SendProOrderEvaluationActivity.this, EDITPROORDEREVALUATION));
                }


            }
        });

    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.send_pro_orderevaluation_layout);
    }

    @Override
    protected void initViews() {
        actionTv = (TextView) findViewById(R.id.action);
        actionRulesTv = (TextView) findViewById(R.id.action_rules);
        scrollGridView = (ScrollGridView) findViewById(R.id.product_img_list);
        orderEvaluationTv = (EditText) findViewById(R.id.order_valuation_desc);
        orderEvaluationTv.addTextChangedListener(contentTextWatcher);
        submit = (Button)findViewById(R.id.submit);
        weiboBtn = (ImageButton)findViewById(R.id.share_sina_ibtn);
        wxBtn = (ImageButton)findViewById(R.id.share_wx_group_ibtn);

        addTv = (TextView) findViewById(R.id.add_img);
        delIv = (ImageView) findViewById(R.id.del);
        qipaoIv = (ImageView) findViewById(R.id.img);
        imgRl = (RelativeLayout) findViewById(R.id.img_rl);
        imgLl = (LinearLayout) findViewById(R.id.img_ll);

        // Example: on a 1080-pixel-wide screen where 20dp is 60px, the width is 1020 and the
        // height is (int)(1020 / 750.0 * 110) = 149, keeping a 750:110 ratio.
        ViewGroup.LayoutParams para = qipaoIv.getLayoutParams();
        para.width = JMiUtil.getDisplay(this).widthPixels -  JMiUtil.dip2px(this,20.0f);
        para.height = (int) (para.width / 750.0 * 110);
        qipaoIv.setLayoutParams(para);

        addTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Opens the banner picker; its result returns through onActivityResult with an
                // "img" extra.
                IntentManager.goCircleFriendsImgListActivity(SendProOrderEvaluationActivity.this);
            }
        });

        delIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Removing the banner clears the string, so the next new-review request carries
                // null for it.
                qipaoString = null;
                addTv.setVisibility(View.VISIBLE);
                imgRl.setVisibility(View.GONE);

            }
        });


    }

    @Override
    protected void initDatas() {
        isUploadingImg = false;
        newProductImageAdapter = new NewProductImageAdapter(this);
        newProductImageAdapter.setTpye(1);
        scrollGridView.setAdapter(newProductImageAdapter);
        List<ProductImageVO> list = new ArrayList<ProductImageVO>();
        newProductImageAdapter.addList(list);
        orderId = getIntent().getStringExtra("orderid");
        proId = getIntent().getStringExtra("proId");
        detailId = getIntent().getStringExtra("detailId");

        if (StringUtil.isNotBlank(detailId)){
            GetOrderEvaluationDetailReq getOrderEvaluationDetailReq = new GetOrderEvaluationDetailReq(detailId);
            HttpLoader.getDefault(this).getProOrderEvalutionDetail(getOrderEvaluationDetailReq,new GetOrderEvaluationDetailHandler(this,REQUEST_DETAIL));
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        submit.setOnClickListener(this);
        weiboBtn.setOnClickListener(this);
        wxBtn.setOnClickListener(this);
        actionRulesTv.setOnClickListener(this);
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        int type = -1;
        if (userData != null) {
            type = (Integer) userData;
        }


        if (type == SENDPROORDEREVALUATION){
            switch (code) {
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    SendProOrderEvaluationVO proOrderEvaluationVO = ((SendProOrderEvaluationResp)jsonObject).getData();
                    // The body's status decides the outcome. With a non-blank red value, a dialog
                    // shows it and sharing starts only when its button is tapped; otherwise a
                    // toast is shown and sharing starts at once.
                    if (proOrderEvaluationVO.isStatus()){
                        if (StringUtil.isNotBlank(proOrderEvaluationVO.getRed())) {
                            sendProEvaluationDialog = new SendProEvaluationDialog(SendProOrderEvaluationActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    sendProEvaluationDialog.cancel();
                                    doShareInOrder();
                                }
                            }, proOrderEvaluationVO.getRed());
                            sendProEvaluationDialog.show();
                        }else {
                            JMiUtil.toast(this, R.string.send_pro_evaluation_success);
                            doShareInOrder();
                        }

                    }else {
                        JMiUtil.toast(this, R.string.send_pro_evaluation_failure);
                    }

                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    // The failure toast appends getMoreInfo when the response is a BaseResponse,
                    // and an empty string otherwise.
                    JMiUtil.toast(this, R.string.send_pro_evaluation_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
                default:
                    break;
            }
        } else if (type == REQUEST_DETAIL){
            LogUtil.i(tag, "Product-callback----REQUEST_PRODUCT");
            switch (code) {
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    detailVO = ((GetOrderEvaluationDetailResp) jsonObject).getData();
                    if (detailVO != null){
                        // Existing images enter both the master list and the success list, with
                        // the image string standing as camera path, id and URL alike.
                        // getUploadImages can then match them, and publish resends them without
                        // uploading again.
                        for (String img : detailVO.getImg()){
                            ProductImageVO productImageVO=new ProductImageVO();
                            productImageVO.setLocalCameraPath(img);
                            productImageVO.setImg(img);
                            productImageVO.setImgUrl(img);
                            UploadImageVO vo = new UploadImageVO();
                            vo.setLocalCameraPath(img);
                            mDefaultImgPathList.add(vo);
                            mImageVoList.add(productImageVO);
                        }
                        newProductImageAdapter.addList(mImageVoList);

                        // Setting the text runs the length watcher; des also takes the loaded
                        // comment so sharing can use it.
                        if (StringUtil.isNotBlank(detailVO.getComments())){
                            orderEvaluationTv.setText(detailVO.getComments());
                            des = detailVO.getComments();
                        }
                    }

                    break;
                case RESPONSE_DONE:
                    cancelWaitDialog();
                    JMiUtil.toast(this, R.string.get_pro_evaluation_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    JMiUtil.toast(this, R.string.get_pro_evaluation_failure);
                    break;
                case RESPONSE_ERROR:
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
                default:
                    break;
            }
        }else if (type == EDITPROORDEREVALUATION){
            switch (code) {
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    // The edit response body is a single boolean; true shows the success toast and
                    // moves on to sharing.
                    boolean flag = ((EditProOrderEvaluationResp)jsonObject).getData();

                    if (flag){
                        JMiUtil.toast(this, R.string.edit_evaluation_success);
                        doShareInOrder();
                    }else {
                        JMiUtil.toast(this, R.string.edit_evaluation_failure);
                    }

                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    JMiUtil.toast(this, R.string.edit_evaluation_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.share_sina_ibtn:
                weiboBtn.setSelected(!weiboBtn.isSelected() ? true : false);
                break;
            case R.id.share_wx_group_ibtn:
                wxBtn.setSelected(!wxBtn.isSelected() ? true : false);
                break;
            case R.id.action_rules:
                SalesAfterDialog afterDialog = new SalesAfterDialog(this, ConfigManager.getInstance().getShareText(107, 0) , getString(R.string.action_desc_n));
                afterDialog.show();
                break;
            default:
                break;
        }

    }

    /**
     * Builds parallel lists of share method names and texts, then one row of four arguments per
     * method: context, text, first image URL and, for WeChat, a product link ending in proId.
     * Weibo is included when its button is not selected, and WeChat when its button is selected.
     * The share manager runs them in order and finishes the screen when its handler gets
     * FINISH_RELEASE_ACTIVITY; with nothing chosen the screen finishes at once.
     */
    private void doShareInOrder() {
        List<String> selectedMethodNames = new ArrayList<String>();
        List<String> shareTexts = new ArrayList<String>();
        if (!weiboBtn.isSelected()){
            selectedMethodNames.add("sinaWeiboShare");
            String s = ConfigManager.getInstance().getShareText(108,0);
            // The review text is appended to the configured prefix only when it is not blank.
            if (StringUtil.isNotBlank(des)){
                s += des;
            }
            shareTexts.add(s);
        }
        if (wxBtn.isSelected()){
            selectedMethodNames.add("wechatShare");
            String s = ConfigManager.getInstance().getShareText(108,1);
            if (StringUtil.isNotBlank(des)){
                s += des;
            }
            shareTexts.add(s);
        }

        if (!selectedMethodNames.isEmpty()) {
            JMiUtil.toast(this, R.string.now_shared);

            //将执行分享操作对应的对象列表与函数列表传入方法中
            Object[][] objects = new Object[selectedMethodNames.size()][4];
            for (int i = 0; i < selectedMethodNames.size(); i++) {
                if(selectedMethodNames.get(i).equals("sinaWeiboShare")){
                    objects[i][0] = this; //context
                    objects[i][1] = shareTexts.get(i); //text
                    // Both kinds of share read the first entry of mImageVoList, and the call below
                    // reads the first entry of mDefaultImgPathList, so each list must hold at
                    // least one entry here.
                    objects[i][2] = mImageVoList.get(0).getImgUrl();//imgUrl
                    objects[i][3] = null;
                }else{
                    objects[i][0] = this; //context
                    objects[i][1] = shareTexts.get(i); //text
                    objects[i][2] = mImageVoList.get(0).getImgUrl();//imgUrl
                    objects[i][3] = "http://s.shop.example/p/" + proId;
                }
            }

            mShareManager.startShareInOrder(selectedMethodNames, objects, new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);

                    Log.i("sharelog", "FINISH_RELEASE_ACTIVITY");
                    if(msg.what == ShareManager.FINISH_RELEASE_ACTIVITY) {
                        finish();
                    }
                }
            }, "file://" + mDefaultImgPathList.get(0).getLocal());
        } else {
            finish();
        }

    }

    /**
     * Example: the master list is [A, B, C], uploads returned as [C, A], and the grid shows [C, A]
     * after B was removed. The first pass gives [A, C], the second keeps grid order and gives [C,
     * A], and the third drops a failure entry for B because the grid no longer shows it.
     */
    private void getUploadImages(){
        List<ProductImageVO> imgVoList = new ArrayList<ProductImageVO>();
        //mDefaultImgPathList的顺序是按加入的顺序，里面的UploadImageVO有所有的信息
        //mImageVoList的顺序是乱的，里面的ProductImageVO是上传图片成回调后的顺序，有所有的信息
        for(UploadImageVO vo : mDefaultImgPathList){
            for (ProductImageVO imgVo : mImageVoList) {
                if (imgVo.getLocalCameraPath().equals(vo.getLocalCameraPath())) {
                    imgVoList.add(imgVo);
                    break;
                } else if (mImageVoList.indexOf(imgVo) == mImageVoList.size() - 1) {
                    //当前这个vo不在mImageVoList里面，不用添加，如果添加了就是空的，所以要过滤
                }
            }
        }
        mImageVoList = imgVoList;
        //过滤掉已经删除的图片
        List<ProductImageVO> mImageVoLists = new ArrayList<ProductImageVO>();
        for(String path : newProductImageAdapter.getImgPathList()){
            for(ProductImageVO productImageVO2 : mImageVoList){
                if(path.equals(productImageVO2.getLocalCameraPath())){
                    mImageVoLists.add(productImageVO2);
                    break;
                }
            }
        }
        //过滤上传失败列表中已经删除的图片
        if(mImageListFailed != null){
            for(int i = 0; i < mImageListFailed.size(); i++){
                boolean catain = false;
                for(String path : newProductImageAdapter.getImgPathList()){
                    if(path.equals(mImageListFailed.get(i).getLocalCameraPath())){
                        catain = true;
                        break;
                    }
                }
                if(!catain){
                    // Decrementing i after the removal makes the next round look at the entry that
                    // slid into this index.
                    mImageListFailed.remove(i);
                    i--;
                }
            }
        }
        mImageVoList = mImageVoLists;
    }

    /**
     * The dialog is created once and reused until onAllImageUploadFinish nulls it; since it can't
     * be cancelled by the back key, it stays up until the upload ends.
     */
    private void initProgressDialog(){
        if(mUploadingDialog == null){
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
     * Each success becomes a ProductImageVO. The upload id goes to img, which the requests send,
     * and the URL goes to imgUrl for sharing; both local paths are kept so getUploadImages can
     * match it. A null argument is ignored.
     */
    @Override
    public void onImageUploadSuccess(UploadImageVO uploadImageVO,
                                     String serviceName) {
        if(uploadImageVO != null){
            LogUtil.i(tag, "onImageUploadSuccess.imgUrl:" + uploadImageVO.getUrl() + " localPath:" + uploadImageVO.getLocal() + "tip" + serviceName);
            ProductImageVO productImageVO = new ProductImageVO();
            productImageVO.setImg(uploadImageVO.getId());
            productImageVO.setImgUrl(uploadImageVO.getUrl());
            productImageVO.setLocalQiniuPath(uploadImageVO.getLocal());
            productImageVO.setLocalCameraPath(uploadImageVO.getLocalCameraPath());
            mImageVoList.add(productImageVO);
        }
    }

    @Override
    public void onImageUploadFailure(int errorCode, UploadImageVO path,
                                     String serviceName) {
        // Failures are only collected here; their count is checked on publish and at the end of
        // the upload.
        mImageListFailed.add(path);
    }

    @Override
    public void onOneImageUploadStart(String serviceName) {

    }

    @Override
    public void onAllImageUploadFinish() {
        LogUtil.i(tag, "in ReleaseActivity method:onAllImageUploadFinish");
        isUploadingImg = false;

        // A non-null dialog means publish was tapped while the upload was running. In that case
        // the request is sent here instead of on the next tap, unless an image failed. Nulling the dialog means a later
        // finish with no dialog open sends nothing.
        if (mUploadingDialog!= null) {
            mUploadingDialog.cancel();
            mUploadingDialog = null;

            // Results are reconciled against the grid before failures are counted, so failures for
            // images removed meanwhile no longer block sending.
            getUploadImages();
            if (mImageListFailed.size() > 0) {
                // With any failure left, only a toast shows and nothing is sent; the next publish
                // tap reaches the partial-failure dialog.
                JMiUtil.toast("图片未全部上传成功");
                return;
            }
            // With no failures and no successes, for example when every image was removed from the
            // grid, nothing is sent.
            if(mImageVoList.size() > 0){

                List<String> strings = new ArrayList<String>();
                for (int i = 0; i < mImageVoList.size(); i++) {
                    strings.add(mImageVoList.get(i).getImg());
                }
                if (StringUtil.isBlank(detailId)){
                    SendProOrderEvaluationReq getAllFightGroupsReq = new SendProOrderEvaluationReq(orderId, proId, des,strings,qipaoString);
                    HttpLoader.getDefault(SendProOrderEvaluationActivity.this).sendProOrderEvalutionPro(getAllFightGroupsReq, new SendProOrderEvaluationHandler(SendProOrderEvaluationActivity.this, SENDPROORDEREVALUATION));
                }else {
                    EditProOrderEvaluationReq getAllFightGroupsReq = new EditProOrderEvaluationReq(detailId,des,strings);
                    HttpLoader.getDefault(SendProOrderEvaluationActivity.this).editProOrderEvalutionPro(getAllFightGroupsReq, new EditProOrderEvaluationHandler(SendProOrderEvaluationActivity.this, EDITPROORDEREVALUATION));
                }


            }
        }
    }

    @Override
    public void onImageUploadStop() {

    }

    @Override
    public void removes(String imgPath) {
        int position = -1;
        // If a path appears more than once, only the first match is removed.
        for(UploadImageVO vo : mDefaultImgPathList){
            if(vo.getLocalCameraPath().equals(imgPath)){
                position = mDefaultImgPathList.indexOf(vo);
            }
        }
        if(position != -1){
            mDefaultImgPathList.remove(position);
        }
    }

    /**
     * Caps the review text at 140 characters.
     */
    private final TextWatcher contentTextWatcher = new TextWatcher() {

        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 这部分是处理当输入字符数超过140时处理的代码
            editStart = orderEvaluationTv.getSelectionStart();
            editEnd = orderEvaluationTv.getSelectionEnd();
            if (orderEvaluationTv.getText().length() > 140) {
                Toast.makeText(SendProOrderEvaluationActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                // When the text grows past 140, the character just before the cursor is deleted
                // and the text is set back. A single 141st character typed at the end is removed
                // again this way. Setting the text runs this watcher once more, which then finds
                // the length back at 140.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                orderEvaluationTv.setText(s);
                orderEvaluationTv.setSelection(tempSelection);

            }

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result carrying extra "img", whatever the request code, is read as a picked
        // banner image.
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("img") != null) {
            qipaoString = data.getStringExtra("img");
            addTv.setVisibility(View.GONE);
            imgRl.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(qipaoString, qipaoIv, Global.mDefaultOptions);

        }

        // The share manager's SSO handler, when set, receives every activity result, whatever the
        // banner check found, so an authorization started for sharing can complete.
        if (mShareManager.getmSsoHandler() != null){
            mShareManager.getmSsoHandler().authorizeCallBack(requestCode,resultCode,data);
        }


        super.onActivityResult(requestCode, resultCode, data);
    }




}
