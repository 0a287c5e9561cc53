/*
 * Hosts a payment web page in an X5 WebView and lets the page's script take or pick a photo, which
 * is then compressed and uploaded. The script asks through broadcasts. The receiver is live from
 * onCreate to onDestroy but acts only while this fragment is resumed, and it starts the camera or
 * the picker. onActivityResult routes by request code: a camera result leads to a preview, and a
 * preview or picker result leads to compressPhoto. A compressed file goes to the upload presenter,
 * whose callback reports success with the URL, or failure, to the page.
 */
package com.melnovex.driver.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.melnovex.pay.JsFunctionCaller;
import com.melnovex.pay.js.WalletPayJsInterface;
import com.melnovex.driver.activity.chat.PhotoPickerActivity2;
import com.melnovex.driver.activity.user.PhotoPreviewActivity;
import com.melnovex.driver.core.upload.UploadState;
import com.melnovex.driver.presenter.UploadPhotoContract;
import com.melnovex.driver.presenter.UploadPhotoPresenter;
import com.melnovex.driver.model.BaseModel;
import com.melnovex.driver.model.usercenter.UploadPhoto;
import com.melnovex.driver.utils.BasicPermissionManager;
import com.melnovex.driver.utils.PermissionManager;
import com.melnovex.driver.utils.FileAccessor;
import com.melnovex.driver.web.WebJsBridge;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PayWebX5Fragment extends WebX5Fragment implements JsFunctionCaller, UploadPhotoContract.UploadPhotoView {
    /**
     * Created in onCreate. compressPhoto's success callback hands it the compressed path, and it
     * reports back through onPhotoUploaded.
     */
    protected UploadPhotoPresenter uploader;
    private static final String logTag = PayWebX5Fragment.class.getSimpleName();
    /**
     * Holds the same value as logTag. getPageTag returns it, so the page-in and page-out tracking
     * in WebX5Fragment records this class's simple name.
     */
    private static final String pageTag = PayWebX5Fragment.class.getSimpleName();

    /**
     * Builds the fragment and passes the URL to config, the same way WebX5Fragment.newInstance
     * does, so the returned object is of this subclass.
     */
    public static PayWebX5Fragment newInstance(String uriString) {
        Logger.t(logTag).d("newInstance, url=" + uriString);
        PayWebX5Fragment fragment = new PayWebX5Fragment();
        config(fragment, uriString);
        return fragment;
    }

    /**
     * Listens on the hosting activity for the camera and gallery actions. It is registered in
     * onCreate and removed in onDestroy, so every live instance receives them, and the resumed
     * check in the receiver decides which one acts.
     */
    private void registerActionReceiver() {
        Logger.t(logTag).d("registerReceiver");
        IntentFilter filter = new IntentFilter("com.melnovex.action.OPEN_CAMERA_FROM_JS");
        filter.addAction("com.melnovex.action.OPEN_GALLERY_FROM_JS");
        getActivity().registerReceiver(actionReceiver, filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.t(logTag).d("onCreate, savedInstanceState=" + savedInstanceState);
        super.onCreate(savedInstanceState);
        uploader = new UploadPhotoPresenter(this);
        registerActionReceiver();
    }

    @Override
    public void onDestroy() {
        Logger.t(logTag).d("onDestroy");
        super.onDestroy();
        getActivity().unregisterReceiver(actionReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.t(logTag).d("onCreateView, inflater=" + inflater + ", container=" + container + ", savedInstanceState=" + savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        Logger.t(logTag).d("onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Logger.t(logTag).d("onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger.t(logTag).d("onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Logger.t(logTag).d("onStop");
        super.onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Logger.t(logTag).d("onActivityCreated, savedInstanceState=" + savedInstanceState);
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles the two JS-triggered actions; any other action falls through to default and is
     * ignored.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isResumed()) {
                // the page that asked is in the resumed fragment; others (e.g. the goods tab below) stay out
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "com.melnovex.action.OPEN_CAMERA_FROM_JS":
                    // The camera needs both camera and storage access, because the shot is written
                    // to a file under the DCIM path. The gallery branch starts the picker without
                    // this check.
                    permissionManager.checkAndRequestPermissions(PermissionManager.REQUEST_CODES_PERMISSION_CAMERA_AND_STORAGE, new BasicPermissionManager.OnPermissionCheckedListener() {
                        @Override
                        public void onGranted() {
                            try {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                Logger.t(logTag).d("open camera");
                                // Names the file by the current time down to the second. photoFile
                                // keeps the file, because the TAKE_PHOTO branch reads it from this
                                // field rather than from the result intent.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                                String name = format.format(new Date());
                                photoFile = new File(FileAccessor.getDCIMPath(), name + ".jpg");
                                Uri uri = Uri.fromFile(photoFile);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                getActivity().startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
                            } catch (Exception e) {
                                Logger.t(logTag).d("open camera occur exception");
                                ((WebJsBridge)jsInterface).onCameraOrGalleryResult(UploadState.FAIL.getValue(), null);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDenied() {
                            permissionManager.showExplanation("拍照或存储权限被拒绝，需要您给予拍照和存储权限才能保证拍照上传正常运行。");
                        }

                        @Override
                        public void onCancelExplanation() {

                        }

                        @Override
                        public void onGoSettings() {

                        }
                    });
                    break;
                case "com.melnovex.action.OPEN_GALLERY_FROM_JS":
                    try {
                        // Any exception while starting the picker is reported to the page as FAIL.
                        openGallery();
                    } catch (Exception e) {
                        Logger.t(logTag).d("open gallery occur exception");
                        ((WebJsBridge)jsInterface).onCameraOrGalleryResult(UploadState.FAIL.getValue(), null);
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Distinct request codes let onActivityResult tell the camera, preview and picker results
     * apart.
     */
    private final static int REQUEST_CODE_TAKE_PHOTO = 1110;
    private final static int REQUEST_CODE_PREVIEW = 1111;
    private final static int REQUEST_CODE_PICK_PHOTO = 1112;

    /**
     * The photo in progress. The camera branch sets it, or it comes from the picker's returned
     * path; the preview step and compressPhoto read it.
     */
    private File photoFile = null;

    /**
     * Opens the in-app picker with the camera entry shown and select_mode 0. Its result returns
     * under REQUEST_CODE_PICK_PHOTO and carries a path in preview_result.
     */
    private void openGallery() {
        Logger.t(logTag).d("openGallery");
        Intent intent = new Intent(getActivity(), PhotoPickerActivity2.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        getActivity().startActivityForResult(intent, REQUEST_CODE_PICK_PHOTO);
    }

    /**
     * The WalletPay bridge; onActivityResult passes payment results to it.
     */
    protected WalletPayJsInterface jsBridge;

    @Override
    public WebViewClient getWebViewClient() {
        jsBridge = new WalletPayJsInterface(getActivity());
        jsBridge.setJsFunctionCaller(this);
        webView.addJavascriptInterface(jsBridge, "WalletPay");
        return super.getWebViewClient();
    }

    @Override
    public void callJsFunction(final String callFun, final String params) {
        try {
            // the value as a JS string literal, so quotes in it can't break the script
            String url = "javascript:" + callFun + "(" + JSON.toJSONString(params) + ");";
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger.t(logTag).d("onActivityResult " +
                "requestCode=" + requestCode +
                ", resultCode=" + resultCode +
                ", data=" + data

        );
        // 支付页面返回处理
        if (requestCode == com.pingplusplus.android.a_2.a) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
                // When error_msg and extra_msg are both empty, pay_result goes to the page as
                // returned. Otherwise the messages are logged and the page gets "fail".
                if (TextUtils.isEmpty(errorMsg) && TextUtils.isEmpty(extraMsg)) {
                    Log.i("Charge", "payment info:" + result);
                } else {
                    Log.i("Charge", "payment info:" + errorMsg + ", " + extraMsg);
                    result = "fail";

                }
                jsBridge.onPayResult(result);
            }
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                if (photoFile != null) {
                    Logger.t(logTag).d("photo is not null,size before = " + photoFile.length()
                    );
                    Intent intent = new Intent(getActivity(), PhotoPreviewActivity.class);
                    intent.putExtra("path", photoFile.getAbsolutePath());
                    // Started from the fragment itself, so the preview's result comes back here
                    // under REQUEST_CODE_PREVIEW. Compression then reuses photoFile, not anything
                    // the preview returns.
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                } else {
                    Logger.t(logTag).d("photo is null");
                }
            } else {
                Logger.t(logTag).d("cancel request take photo");
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW) {
            if (resultCode == Activity.RESULT_OK) {
                compressPhoto();
            } else {
                Logger.t(logTag).d("cancel preview photo");
            }
        } else if (requestCode == REQUEST_CODE_PICK_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                String previewResult = data.getStringExtra("preview_result");
                if (TextUtils.isEmpty(previewResult)) {
                    Logger.t(logTag).d("[REQUEST_CODE_PICK_PHOTO]photo is null");
                } else {
                    // The picked path replaces photoFile, so compressPhoto works on the chosen
                    // image instead of an earlier camera file.
                    photoFile = new File(previewResult);
                    if (photoFile != null) {
                        compressPhoto();
                    } else {
                        Logger.t(logTag).d("mTmpFile is null");
                    }
                }
            }
        }
    }

    /**
     * Compresses photoFile at Luban's third gear and drives the upload. On success it starts the
     * upload and tells the page UPLOADING; on an error it tells the page FAIL. The final state
     * comes later from onPhotoUploaded.
     */
    private void compressPhoto() {
        Luban.get(getActivity())
                .load(photoFile)
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Logger.t(logTag).d("start compress");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Logger.t(logTag).d("outpath = " + file.getPath() + " ,size = " + file.length()
                        );
                        // Uploads the compressed output, not the original photoFile.
                        uploader.uploadPhoto(file.getPath());
                        ((WebJsBridge)jsInterface).onCameraOrGalleryResult(UploadState.UPLOADING.getValue(), null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.t(logTag).d("compress error");
                        ((WebJsBridge)jsInterface).onCameraOrGalleryResult(UploadState.FAIL.getValue(), null);
                    }
                }).launch();
    }

    @Override
    public String getPageTag() {
        return pageTag;
    }

    @Override
    public void onPhotoUploaded(UploadPhoto uploadPhoto) {
        if (uploadPhoto == null || uploadPhoto.getData() == null) {
            Logger.t(logTag).d("onUploadComplete failed");
            ((WebJsBridge)jsInterface).onCameraOrGalleryResult(UploadState.FAIL.getValue(), null);
        } else {
            Logger.t(logTag).d("onUploadComplete success");
            ((WebJsBridge)jsInterface).onCameraOrGalleryResult(UploadState.SUCCESS.getValue(), uploadPhoto.getData().getUrl());
        }
    }

    @Override
    public void onOperationResult(BaseModel model) {

    }

}
