/*
 * Lets the driver replace the verification photos in the last rows of a fixed nine-row profile
 * list and submit them. A tap on a photo row records its position and opens a picker (request 4).
 * The picked image goes to PhotoPreviewActivity (request 1), and the confirmed image is compressed
 * with Luban and queued in pendingUploads, while photoPaths and photoFlags are updated for the
 * adapter. onCommit drains the queue one file at a time: each successful upload adds its URL to
 * uploadParams and calls onCommit again, and once the queue is empty the collected parameters are
 * submitted. The outcome shows in a dialog for two seconds, and success also returns RESULT_OK and
 * closes.
 */
package com.melnovex.driver.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.activity.chat.PhotoPickerActivity;
import com.melnovex.driver.adapter.UserInfoAdapter;
import com.melnovex.driver.model.BaseModel;
import com.melnovex.driver.model.usercenter.SubmittingInfo;
import com.melnovex.driver.model.usercenter.UploadPhoto;
import com.melnovex.driver.presenter.UploadPhotoContract;
import com.melnovex.driver.presenter.UploadPhotoPresenter;
import com.melnovex.driver.view.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditUserInfoActivity extends TrackBaseActivity implements UserInfoAdapter.ItemActionListener, UploadPhotoContract.UploadPhotoView {
    private static final String TAG = EditUserInfoActivity.class.getSimpleName();

    @BindView(R.id.edit_user_info_rv)
    RecyclerView mRecyclerView;

    /**
     * Adapter row of the photo being replaced. It is set by onPicClick and read only when
     * compression finishes; rows 6 and up map to photoFlags index position - 6.
     */
    private int selectedPosition;
    /**
     * Read from the intent, with -1 when absent; it is sent together with the qualification photo.
     */
    private int qualificationId;
    private List<String> itemTitles;
    /**
     * Indexed by row position; the entry at selectedPosition is overwritten with the compressed
     * file's path.
     */
    private List<String> photoPaths;
    private List<Integer> verifyStates;
    /**
     * One flag for each of rows 6 to 8, so index 0 is row 6. When a row's flag is true, a new
     * compressed photo first removes any queued entry for that row, so the queue holds at most one
     * entry per row.
     */
    private List<Boolean> photoFlags;
    /**
     * Queue of compressed files still to upload. The head is uploaded first and is removed only
     * after its upload succeeds.
     */
    private List<SubmittingInfo> pendingUploads;
    /**
     * Collects the uploaded URLs keyed by request field name; it is submitted as it stands once
     * the queue is empty.
     */
    private JSONObject uploadParams;
    private UserInfoAdapter userInfoAdapter;
    private UploadPhotoPresenter photoUploader;
    /**
     * Holds whichever dialog was shown last: the compression progress dialog or a result dialog.
     */
    private ConfirmDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run first, because initViews builds the adapter from the lists it fills.
        initData();
        initViews();
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("EditUserInfoActivity", "onActivityResult: requestCode="+requestCode+", resultCode="+resultCode+", data="+data);
        // Request 4 is the picker opened in onPicClick; only the first picked path is used, and it
        // is forwarded to the preview under request 1.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            ArrayList<String> result = data.getStringArrayListExtra("picker_result");
            if ((null != result) && !result.isEmpty()) {
                Intent previewIntent = new Intent(EditUserInfoActivity.this, PhotoPreviewActivity.class);
                previewIntent.putExtra("path", result.get(0));
                startActivityForResult(previewIntent, 1);
            }
        }

        // Request 1 is the preview, whose result carries the confirmed path. Luban's onStart shows
        // the progress dialog, and both onSuccess and onError dismiss it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String photoPath = data.getStringExtra("preview_result");
            // compress the previewed photo, then queue it for upload
            Luban.get(EditUserInfoActivity.this).load(new File(photoPath)).putGear(Luban.THIRD_GEAR).setCompressListener(new OnCompressListener() {
                @Override
                public void onStart() {
                    showProgressDialog();
                }

                @Override
                public void onSuccess(File file) {
                    Log.d("CompressPath", file.getAbsolutePath());
                    Log.d("CompressSize", file.length()+"");
                    // Example: selectedPosition 7 reads photoFlags index 1; if that is true, an
                    // earlier queued entry for row 7 is removed, so only the newest file gets
                    // uploaded.
                    if (photoFlags.get(selectedPosition - 6)) {
                        if (null != pendingUploads && !pendingUploads.isEmpty()) {
                            for (SubmittingInfo submittingInfo : pendingUploads) {
                                if (submittingInfo.getPosition() == selectedPosition) {
                                    pendingUploads.remove(submittingInfo);
                                    // The break is needed because continuing a for-each loop after
                                    // removing from the list would throw
                                    // ConcurrentModificationException.
                                    break;
                                }
                            }
                        }
                    }
                    SubmittingInfo submittingInfo = new SubmittingInfo();
                    submittingInfo.setPosition(selectedPosition);
                    submittingInfo.setFilePath(file.getAbsolutePath());
                    pendingUploads.add(submittingInfo);
                    // The row now points at the local compressed file so the adapter shows it, and
                    // its flag is set so the next pick for this row replaces this entry.
                    photoPaths.set(selectedPosition, file.getAbsolutePath());
                    photoFlags.set(selectedPosition - 6, true);
                    userInfoAdapter.notifyDataSetChanged();
                    dismissProgressDialog();
                }

                @Override
                public void onError(Throwable throwable) {
                    dismissProgressDialog();
                    showToast("", Toast.LENGTH_SHORT);
                }
            }).launch();
        }
    }

    @OnClick(R.id.title_back_img)
    public void clickBack(){
        finish();
    }

    @Override
    public void onPicClick(int position) {
        // The position is kept in a field because the photo only arrives later, through
        // onActivityResult.
        this.selectedPosition = position;
        Intent intent = new Intent(this, PhotoPickerActivity.class);
        intent.putExtra("is_show_camera", true);
        intent.putExtra("select_mode", 0);
        // Request code 4 matches the first branch in onActivityResult.
        startActivityForResult(intent, 4);
    }

    @Override
    public void onCommit() {
        if (null != pendingUploads) {
            // Only the queue head is uploaded here; the rest follow from onPhotoUploaded, each
            // starting after the previous one has succeeded. With an empty queue, uploadParams is
            // submitted, and it is an empty object if no photo was changed.
            if (!pendingUploads.isEmpty()) {
                photoUploader.uploadPhoto(pendingUploads.get(0).getFilePath());
            } else {
                //submit
                photoUploader.submitPhotoInfo(uploadParams);
            }
        }
    }

    @Override
    public void onPhotoUploaded(UploadPhoto uploadPhoto) {
        // Code 0 means success. Example: with a queue of rows 6 and 8, the first success puts
        // idcardPhoto, removes row 6 and uploads row 8; the second puts qualificationPhoto and
        // qualificationId, empties the queue, and the next onCommit submits. On failure the head
        // stays queued, so a later commit retries it.
        if (uploadPhoto.getCode() == 0) {
            putUploadParam(pendingUploads.get(0).getPosition(), uploadPhoto.getData().getUrl());
            pendingUploads.remove(0);
            onCommit();
        } else {
            showFailDialog();
        }
    }

    @Override
    public void onOperationResult(BaseModel model) {
        // Result of the final submission of uploadParams.
        if (model.getCode() == 0) {
            showSuccessDialog();
        } else {
            showFailDialog();
        }
    }

    private void initData() {
        itemTitles = new ArrayList<>();
        photoFlags = new ArrayList<>();
        pendingUploads = new ArrayList<>();
        uploadParams = new JSONObject();
        itemTitles.add(getResources().getString(R.string.user_info_item_portrait));
        itemTitles.add(getResources().getString(R.string.user_info_item_name));
        itemTitles.add(getResources().getString(R.string.user_info_item_phone));
        itemTitles.add(getResources().getString(R.string.user_info_item_district));
        itemTitles.add(getResources().getString(R.string.user_info_item_address));
        itemTitles.add(getResources().getString(R.string.user_info_item_id));
        itemTitles.add(getResources().getString(R.string.user_info_item_hold_on_id));
        itemTitles.add(getResources().getString(R.string.user_info_item_driver_license));
        itemTitles.add(getResources().getString(R.string.user_info_item_qualification_certificate_1));
        Intent intent = getIntent();
        if (null != intent) {
            photoPaths = intent.getStringArrayListExtra("data");
            verifyStates = intent.getIntegerArrayListExtra("verify");
            qualificationId = intent.getIntExtra("qualificationId", -1);
        }

        // Covers rows 6 to 8, since itemTitles has nine entries, so verifyStates needs at least
        // nine. Example: states 3, 1, 3 at rows 6 to 8 give flags false, true, false.
        for (int i = 6; i < itemTitles.size(); i++) {
            if (verifyStates.get(i) == 3) {
                photoFlags.add(false);
            } else {
                photoFlags.add(true);
            }
        }
    }

    private void initViews() {
        photoUploader = new UploadPhotoPresenter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        userInfoAdapter = new UserInfoAdapter(this, itemTitles, photoPaths, verifyStates, photoFlags, -1);
        userInfoAdapter.setActionListener(this);
        mRecyclerView.setAdapter(userInfoAdapter);
    }

    private void putUploadParam(int position, String photoUrl) {
        // Maps a row to its request field; other positions add nothing, so only rows 6 to 8
        // contribute.
        switch (position) {
            case 6:
                uploadParams.put("idcardPhoto", photoUrl);
                break;

            case 7:
                uploadParams.put("driversLicensePhoto", photoUrl);
                break;

            case 8:
                uploadParams.put("qualificationPhoto", photoUrl);
                // This is -1 if the launching intent did not carry qualificationId.
                uploadParams.put("qualificationId", qualificationId);
                break;

            default:
                break;
        }
    }

    /**
     * The dialog cannot be cancelled. A background thread waits 2000 ms so the main thread stays
     * free; an interruption is only logged, and the close still follows.
     */
    private void showSuccessDialog() {
        progressDialog = ConfirmDialog.create(EditUserInfoActivity.this, "");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Dialog and activity calls must run on the main thread, hence runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Same two-second dialog as on success, but it only dismisses: the activity stays open and
     * pendingUploads keeps its entries, so the user can commit again.
     */
    private void showFailDialog() {
        progressDialog = ConfirmDialog.create(EditUserInfoActivity.this, "");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }
        }).start();
    }
}
