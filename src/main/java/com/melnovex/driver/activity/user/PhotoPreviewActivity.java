/*
 * Shows a photo from a file path for confirmation and hands that path back to the caller. Once
 * storage permission is granted, it decodes the path from the "path" extra with EcSdkUtils into a
 * bitmap shown in a PhotoView. Confirming returns the path as "preview_result" with RESULT_OK;
 * back, cancelling the explanation, or going to settings finish without setResult, so the caller
 * gets RESULT_CANCELED. The bitmap is recycled in onDestroy.
 */
package com.melnovex.driver.activity.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.utils.BasicPermissionManager;
import com.melnovex.driver.utils.EcSdkUtils;
import com.melnovex.driver.utils.PermissionManager;
import com.melnovex.driver.view.PhotoView;

public class PhotoPreviewActivity extends TrackBaseActivity {
    private static final String TAG = PhotoPreviewActivity.class.getSimpleName();
    @BindView(R.id.photo_view)
    PhotoView mPhotoView;

    /**
     * Set only in onGranted, so confirming before permission is granted returns a null path.
     */
    private String photoPath;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A denial shows the permission explanation; cancelling it or going to settings closes the
        // screen.
        mPermissionManager.checkAndRequestPermissions(PermissionManager.REQUEST_CODES_PERMISSION_STORAGE, new BasicPermissionManager.OnPermissionCheckedListener() {
            @Override
            public void onGranted() {
                photoPath = getIntent().getStringExtra("path");
                bitmap = EcSdkUtils.getSuitableBitmap(photoPath);
                mPhotoView.setImageBitmap(bitmap);
                mPhotoView.invalidate();
            }

            @Override
            public void onDenied() {
                mPermissionManager.showExplanation("");
            }

            @Override
            public void onCancelExplanation() {
                finish();
            }

            @Override
            public void onGoSettings() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRecycled check keeps a bitmap that is already released from being recycled twice;
        // the reference is cleared afterwards.
        if(null != bitmap && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo_preview;
    }

    @OnClick(R.id.title_right_text)
    void onConfirm() {
        Intent intent = new Intent();
        intent.putExtra("preview_result", photoPath);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.title_back_img)
    void back() {
        finish();
    }
}
