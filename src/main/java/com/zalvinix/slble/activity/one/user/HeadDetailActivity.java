/*
 * Shows the signed-in user's avatar from the user cache and lets the user replace it with a photo
 * from the camera or the gallery. A tap on the top-right icon opens a source picker; beforeCamera
 * checks permissions, either explaining first or, once a denial has been remembered, sending the
 * user to app settings. takePhoto or goSelectPhoto then launches another activity, and
 * onActivityResult sends both results into startCrop for a square UCrop crop. The cropped file is
 * posted as a multipart upload through the presenter, and updateImageHeaderSuccess writes the new
 * image and name back to the cache and redraws. The imageUri field carries the source image into
 * startCrop, and resultUri carries the crop output into the upload.
 */
package com.zalvinix.slble.activity.one.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseMvpActivity;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.contract.MainContract;
import com.zalvinix.slble.model.AlarmInfo;
import com.zalvinix.slble.model.AppVersionInfo;
import com.zalvinix.slble.model.BindDetailInfo;
import com.zalvinix.slble.model.UserInfo;
import com.zalvinix.slble.model.bed.BedBindStatus;
import com.zalvinix.slble.model.bed.BedOnlineStatus;
import com.zalvinix.slble.model.bed.BedTypeInfo;
import com.zalvinix.slble.model.bed.LastRealTimeData;
import com.zalvinix.slble.model.bed.SelectInfo;
import com.zalvinix.slble.model.gb.SnoreAnti;
import com.zalvinix.slble.model.http.EmptyObj;
import com.zalvinix.slble.model.http.response.UserHeadResponse;
import com.zalvinix.slble.model.user.UserBody;
import com.zalvinix.slble.presenter.MainPresenter;
import com.zalvinix.slble.util.CommonUtils;
import com.zalvinix.slble.util.JsonHelp;
import com.zalvinix.slble.util.LogUtil;
import com.zalvinix.slble.util.xpopup.ConfirmPopup;
import com.zalvinix.slble.util.xpopup.PictureBottomPopup;
import com.yalantis.ucrop.UCrop;
import com.youth.banner.util.LogUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HeadDetailActivity extends BaseMvpActivity<MainContract.Presenter> implements MainContract.View {
    /**
     * Request codes that onActivityResult uses to tell a camera capture apart from a gallery pick;
     * crop results arrive under UCrop.REQUEST_CROP instead.
     */
    private static final int REQUEST_CAMERA = 10011;
    private static final int REQUEST_SELECT_PICTURE = 10012;

    /**
     * Source image for the next crop: takePhoto sets it to the file the camera writes into, and
     * the gallery branch of onActivityResult sets it to the picked content URI; startCrop reads
     * it.
     */
    Uri imageUri;
    /**
     * Asked for together when taking a photo, and opened in app settings by
     * showCameraRejectDialog.
     */
    private String[] cameraPermission = {
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Storage-only set, used for gallery picks and by showCropRejectDialog.
     */
    private String[] permission = {
            "android.permission.READ_EXTERNAL_STORAGE"};

    @Override
    public MainContract.Presenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_head_detail;
    }

    @BindView(R.id.fakeStatusBar)
    View mFakeStatusBar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.ivMore)
    ImageView ivMore;

    @BindView(R.id.ivHead)
    ImageView ivHead;

    @Override
    public void initView() {
        // Sizes the placeholder view to the status bar height so the layout content starts below
        // it, then hides the navigation bar.
        ImmersionBar.setStatusBarView(this, mFakeStatusBar);
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();

        // The title is injected from a string resource by the view binding before initView runs.
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.WHITE);
        ivBack.setImageResource(R.mipmap.icon_back_white);

        // The normally hidden right-hand icon is turned into the change-avatar button whose click
        // runs changeHead.
        ivMore.setVisibility(View.VISIBLE);
        ivMore.setImageResource(R.mipmap.icon_head_update);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the light status-bar font, because startCrop switches to a dark font before the
        // crop screen opens and this screen must look right again on return.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();

        // Reloads from the cache on every resume, so an avatar saved by updateImageHeaderSuccess
        // or elsewhere is shown when returning.
        showHead(UserDataCache.getInstance().getUser());
    }

    @Override
    public void initData() {

    }

    /**
     * Output URI of the last successful crop; handleCropResult stores it and uploadCroppedHead
     * builds the uploaded File from this field.
     */
    Uri resultUri;

    @OnClick(R.id.ivBack)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.ivMore)
    public void changeHead() {

        // Opens a bottom sheet with album and camera choices; the listener maps the tapped view id
        // to beforeCamera(false) or beforeCamera(true), and any other id is ignored.
        new XPopup.Builder(context)
                .hasShadowBg(true)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(true)
                .asCustom(new PictureBottomPopup(HeadDetailActivity.this, new PictureBottomPopup.OnLogoutListener() {
                    @Override
                    public void onLogoutClick(PictureBottomPopup popup, View view) {
                        int id = view.getId();
                        switch (id) {
                            case R.id.tvAlbum:
                                beforeCamera(false);
                                break;
                            case R.id.tvCamera:
                                beforeCamera(true);
                                break;
                        }


                    }
                }))
                .show();
    }

    @BindString(R.string.title_person_head2)
    String title;


    @Override
    public void updateImageHeaderSuccess(UserHeadResponse obj) {
        // The loading dialog opened in uploadCroppedHead is closed in both the success and the
        // fail callback.
        dismissLoadingDialog();
        // Copies only img and name from the server response into the cached user, saves it and
        // redraws; any exception here is only printed and the view keeps its old image.
        try {
            UserInfo user = UserDataCache.getInstance().getUser();
            user.img = obj.img;
            user.name = obj.name;
            UserDataCache.getInstance().setUser(user);
            showHead(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateImageHeaderFail(String msg) {
        dismissLoadingDialog();
        toast(msg);
    }

    /**
     * This and the remaining MainContract.View callbacks are empty; this screen only reacts to the
     * head-image upload results.
     */
    @Override
    public void updateUserSuccess() {

    }

    @Override
    public void updateUserSuccess(Map<String, Object> map) {

    }

    @Override
    public void updateUserFail(String msg) {

    }


    @Override
    public void addBindSuccess(EmptyObj data, String deviceId) {

    }

    @Override
    public void addBindFail(String msg) {

    }

    @Override
    public void getBindSuccess(ArrayList<BindDetailInfo> beds) {

    }

    @Override
    public void getBindFail(String msg) {

    }

    @Override
    public void deleteBindSuccess(EmptyObj data) {

    }

    @Override
    public void deleteBindFail(String msg) {

    }

    @Override
    public void getSelectSuccess(SelectInfo selectInfo) {

    }

    @Override
    public void getSelectFail(String msg) {

    }

    @Override
    public void addSelectSuccess(EmptyObj data) {

    }

    @Override
    public void addSelectFail(String msg) {

    }

    @Override
    public void deleteSelectSuccess(ArrayList<BindDetailInfo> beds) {

    }

    @Override
    public void deleteSelectFail(String msg) {

    }

    @Override
    public void getNewestUserDiarySuccess(ArrayList<UserBody> userBodies) {

    }

    @Override
    public void getNewestUserDiaryFail(String msg) {

    }


    @Override
    public void requestDeviceBindSuccess(ArrayList<BedBindStatus> bindStatuses) {

    }

    @Override
    public void requestDeviceBindFail(String msg) {

    }


    @Override
    public void setTypeOrCMDSuccess(EmptyObj info) {

    }

    @Override
    public void setTypeOrCMDFail(String msg) {

    }

    @Override
    public void getLastRealTimeSuccess(ArrayList<LastRealTimeData> list) {

    }

    @Override
    public void getLastRealTimeFail(String msg) {

    }

    @Override
    public void getNewestVersionSuccess(final AppVersionInfo bean) {

    }

    @Override
    public void getNewestVersionFail(String msg) {

    }

    @Override
    public void getAntiSnoreConfByUserIdSuccess(SnoreAnti snoreAnti) {

    }

    @Override
    public void getAntiSnoreConfByUserIdFail(String msg) {

    }


    @Override
    public void freshTokenSuccess(UserInfo bean) {
    }

    @Override
    public void freshTokenFail(String e) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only defers to the superclass; the permission results themselves are delivered through
        // the XXPermissions callback in showGetPermission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 打开文件和相机 前权限判断
     */
    private void beforeCamera(boolean isCamera) {
        //如果没有权限，提示是否给与权限
        if ((isCamera && (!XXPermissions.isGranted(context, "android.permission.CAMERA"))) ||
                !XXPermissions.isGranted(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            // The reject flag is set by onDenied in showGetPermission, so after one denial the
            // explanation popup is skipped and the settings dialog is shown directly.
            if (!UserDataCache.getInstance().getCameraReject()) {
                new XPopup.Builder(context)
                        .hasNavigationBar(false)
                        .dismissOnTouchOutside(false)
                        .asCustom(new ConfirmPopup(context,
                                isCamera ? "即将打开相机拍照，请您同意使用相机和文件读取权限" : "即将打开文件选择图像，请您同意使用文件读取写权限",
                                "确定", "取消",
                                new ConfirmPopup.OnPopClickListener() {
                                    @Override
                                    public void onPopClick(View view) {
                                        // Cancel only shows a toast asking for manual permission;
                                        // confirm starts the real system request.
                                        switch (view.getId()) {
                                            case R.id.tvCancel:
                                                toast(isCamera ? "请手动开启相机和文件读取权限" : "请手动开启文件读取权限");
                                                break;
                                            case R.id.tvConfirm:
                                                showGetPermission(isCamera);
                                                break;
                                        }
                                    }
                                })).show();
            } else {
                // Denial remembered: the dialog offers to open app settings for the matching
                // permission set.
                if (isCamera) {
                    showCameraRejectDialog();
                } else {
                    showCropRejectDialog();

                }
            }
        } else {
            // All needed permissions are already granted, so the chooser goes straight to the
            // camera or the gallery.
            if (isCamera) {
                takePhoto();
            } else {
                goSelectPhoto();
            }

        }
    }

    private void showGetPermission(boolean isCamera) {
        // Requests the camera-plus-storage set or the storage-only set, depending on the chosen
        // source.
        XXPermissions.with(HeadDetailActivity.this)
                .permission(isCamera ? cameraPermission : permission)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant (all false) is treated like a refusal and shows the
                        // settings dialog, but does not set the reject flag.
                        if (all) {
                            if (isCamera) {
                                takePhoto();
                            } else {
                                goSelectPhoto();
                            }
                        } else {
                            if (isCamera) {
                                showCameraRejectDialog();
                            } else {
                                showCropRejectDialog();

                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Remembered in the user cache, so later calls to beforeCamera skip the
                        // explanation popup.
                        UserDataCache.getInstance().setCameraReject(true);
                        if (isCamera) {
                            showCameraRejectDialog();
                        } else {
                            showCropRejectDialog();

                        }
                    }
                });
    }

    /**
     * 打开相机
     */
    private void takePhoto() {
        // The camera app writes the full-size photo to the EXTRA_OUTPUT URI set below, so
        // onActivityResult needs no returned data and can crop from imageUri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Picks a fresh timestamped file in the app's external Pictures directory as the capture
        // target.
        imageUri = getDestinationUri();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".fileProvider",
                    new File(imageUri.getPath()));
        } else {
            imageUri = getDestinationUri();
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_CAMERA);

    }

    /**
     * 打开文件
     */
    private void goSelectPhoto() {

        // ACTION_PICK on the external images collection limited to image MIME types; the chosen
        // item's URI comes back as the result intent's data.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUEST_SELECT_PICTURE);

    }

    // 打开裁剪权限失败
    private void showCropRejectDialog() {
        // Settings prompt for gallery picks; its confirm button opens the app's permission page
        // for the storage-only set, and cancel just closes it.
        new XPopup.Builder(this)
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .hasNavigationBar(false)
                .asCustom(new ConfirmPopup(HeadDetailActivity.this,
                        "权限申请",
                        "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启读写权限，以正常使用自定义用户头像等功能",
                        "去设置",
                        "取消",
                        new ConfirmPopup.OnPopClickListener() {
                            @Override
                            public void onPopClick(View view) {
                                switch (view.getId()) {
                                    case R.id.tvConfirm:
                                        XXPermissions.startPermissionActivity(context, permission);
                                        break;
                                }
                            }
                        })).show();
    }

    // 打开相机，读取权限失败
    private void showCameraRejectDialog() {
        // Same prompt for the camera path, opening the settings page for the camera-plus-storage
        // set.
        new XPopup.Builder(this)
                .hasShadowBg(true)
                .dismissOnTouchOutside(true)
                .hasNavigationBar(false)
                .asCustom(new ConfirmPopup(HeadDetailActivity.this,
                        "权限申请",
                        "在设置-应用-" + getResources().getString(R.string.app_name) + "-权限中开启相机和读写权限，以正常使用床分享，自定义用户头像等功能",
                        "去设置",
                        "取消",
                        new ConfirmPopup.OnPopClickListener() {
                            @Override
                            public void onPopClick(View view) {
                                switch (view.getId()) {
                                    case R.id.tvConfirm:
                                        XXPermissions.startPermissionActivity(context, cameraPermission);
                                        break;
                                }
                            }
                        })).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA:
                try {
                    // A cancelled capture returns a result other than RESULT_OK and nothing
                    // happens; on success the photo already sits at imageUri.
                    if (resultCode == RESULT_OK) {
                        startCrop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
            case UCrop.REQUEST_CROP:
                // A failed crop comes back under this request code with RESULT_ERROR.
                if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(data);
                    break;
                }
                try {
                    // UCrop.getOutput reads the output URI that the crop screen put into the
                    // result intent; a missing URI is ignored.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        handleCropResult(resultUri);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // This branch compares the request code with UCrop.RESULT_ERROR; it only logs, and the
            // error read from the intent is not used.
            case UCrop.RESULT_ERROR:
                try {
                    final Throwable cropError = UCrop.getError(data);
                    LogUtils.i("crop RESULT_ERRORUCrop_RESULT_ERROR");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case REQUEST_SELECT_PICTURE:
                try {
                    // A null result intent throws here, inside the try, and is only printed, so
                    // nothing further happens.
                    final Uri selectedUri = data.getData();
                    // The picked content URI becomes the crop source for startCrop.
                    imageUri = selectedUri;
                    if (selectedUri != null) {
                        startCrop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }


    }

    private void handleCropError(Intent result) {
        // Shows the crop library's own error message when one is attached to the intent, else a
        // generic unexpected-error toast.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            LogUtils.e("handleCropError: " + cropError);
            CommonUtils.showToast(context, cropError.getMessage());
        } else {
            CommonUtils.showToast(context, "预料之外的错误");
        }
    }

    /**
     * 裁剪返回结果
     *
     * @param resultUri
     */
    private void handleCropResult(Uri resultUri) {
        this.resultUri = resultUri;
        if (resultUri != null) {
            // Only file URIs are uploaded, because uploadCroppedHead turns the URI into a File.
            // Other schemes are silently dropped.
            if (resultUri.getScheme().equals("file")) {
                uploadCroppedHead(this.resultUri);
            }
        } else {
            CommonUtils.showToast(context, "无法获取图像");
        }
    }

    /**
     * Called only with file: URIs, which is what lets the java.net.URI-to-File conversion below
     * succeed.
     */
    private void uploadCroppedHead(Uri croppedFileUri) {
        try {
            LogUtils.e("+++" + croppedFileUri.toString());
            // The File is built from the resultUri field that handleCropResult set just before
            // this call, not from the parameter.
            File saveFile = new File(new URI(resultUri.toString()));
            // Shown before the request so the upload callbacks can close it; the catch closes it
            // if building the request throws first.
            showLoadingDialog("");
            LogUtils.e("++++" + saveFile.getPath());
            RequestBody body = parseRequestBody(saveFile);
            // Sends the file as form field "file" under its own name, for example
            // fr_crop_123456.jpg.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", saveFile.getName(), body);

            // The result comes back asynchronously through updateImageHeaderSuccess or
            // updateImageHeaderFail.
            mPresenter.updateImageHeader(
                    UserDataCache.getInstance().getUser().id,
                    part);
        } catch (Exception e) {
            dismissLoadingDialog();
            CommonUtils.showToast(context, "头像上传失败，请稍后重试");
            e.printStackTrace();
        }


    }

    /**
     * Wraps the whole file as an OkHttp request body labelled multipart/form-data; OkHttp reads
     * the file when the request is written, so it must still exist then.
     */
    public static RequestBody parseRequestBody(File f) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), f);
    }

    /**
     * Builds a map key that smuggles a filename into a part header: key "file" and fileName
     * "a.png" give file"; filename="a.png.
     */
    public static String parseMapKey(String key, String fileName) {
        return key + "\"; filename=\"" + fileName;
    }


    private void startCrop() {
        // Dark status-bar font for the crop screen; onResume sets it back to light on return.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        // Every crop writes to a new timestamped file, so an earlier crop is never overwritten and
        // the camera file stays as the source.
        UCrop uCrop = UCrop.of(imageUri, getDestinationUri());
        advancedConfig(basisConfig(uCrop)).start(HeadDetailActivity.this);
    }

    private Uri getDestinationUri() {
        // The file name is the current time in milliseconds, e.g. fr_crop_123456.jpg; two calls in
        // the same millisecond would produce the same name.
        String fileName = String.format("fr_crop_%s.jpg", System.currentTimeMillis());
        return Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));
    }

    private UCrop basisConfig(UCrop uCrop) {
        // Fixes a 1:1 crop box and caps the output at 500 by 500 pixels, so an avatar crop is at
        // most 500x500.
        uCrop = uCrop.withAspectRatio(1,1);
        try {
            uCrop = uCrop.withMaxResultSize(500, 500);
        } catch (NumberFormatException e) {
            LogUtils.e("Number please" + e.toString());
        }

        return uCrop;
    }

    /**
     * Sometimes you want to adjust more options, it's done via {@link com.yalantis.ucrop.UCrop.Options} class.
     *
     * @param uCrop
     * @return - ucrop builder instance
     */
    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        // The output is saved as PNG; the quality value of 50 is passed on as set, and free-style
        // cropping is off so the square ratio from basisConfig cannot be resized by the user.
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(50);
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);
        // Lets the user zoom in up to 20 times before cropping.
        options.setMaxScaleMultiplier(20);
        return uCrop.withOptions(options);
    }

    //显示头像
    private void showHead(UserInfo user) {
        // A null user leaves the view untouched.
        if (user != null) {
            LogUtil.e("==user==" + JsonHelp.toJson(user));
            if (!TextUtils.isEmpty(user.img)) {
                try {
                    // Keeps the current drawable as placeholder so the old avatar stays visible
                    // while the URL loads, and falls back to the gender default if loading fails.
                    Glide.with(context)
                            .load(user.img)
                            .placeholder(ivHead.getDrawable())
                            .error(getIdFromSex(user.gender))
                            .into(ivHead);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // No image URL, so the gender-based default drawable is loaded instead.
                Glide.with(context)
                        .load(getIdFromSex(user.gender))
                        .placeholder(ivHead.getDrawable())
                        .into(ivHead);
            }
        }
    }

    /**
     * Maps the gender code to a default avatar: 1 gives the man icon, 2 the woman icon, and any
     * other value, e.g. 0, the generic icon.
     */
    private int getIdFromSex(int sex) {
        int headId = R.mipmap.ic_head_rect;
        if (1 == sex) {
            headId = R.mipmap.ic_head_man;
        } else if (2 == sex) {
            headId = R.mipmap.ic_head_woman;
        }
        return headId;
    }

    @Override
    public void getAlarmListSuccess(ArrayList<AlarmInfo> alarms) {

    }

    @Override
    public void getAlarmListFail(String msg) {

    }

    @Override
    public void getBedTypeListSuccess(ArrayList<BedTypeInfo> bedTypes) {

    }

    @Override
    public void getBedTypeListFail(String msg) {

    }


    @Override
    public void getBedOnlineStatusSuccess(BedOnlineStatus status) {

    }

    @Override
    public void getBedOnlineStatusFail(String msg) {

    }

}
