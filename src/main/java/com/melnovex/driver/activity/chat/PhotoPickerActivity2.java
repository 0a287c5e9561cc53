/*
 * Lets the user pick a photo from the device's image folders or take a new one, sends the chosen
 * path to a preview screen, and passes that screen's result back to its own caller. onCreate
 * builds the views and reads the extras. After the storage permission is granted it loads the
 * folders and fills the grid from the first one. A folder list, inflated on first use, changes the
 * photos shown by refilling the shared photos list and setting the adapter again. A grid tap in
 * mode 0 and a finished camera shot both fill selectedPaths and start the preview, and an OK from
 * the preview ends this screen with its result.
 */
package com.melnovex.driver.activity.chat;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.activity.user.PhotoPreviewActivity;
import com.melnovex.driver.adapter.photo.PhotoFolderAdapter;
import com.melnovex.driver.adapter.photo.PhotoGridAdapter;
import com.melnovex.driver.model.chat.Photo;
import com.melnovex.driver.model.chat.PhotoDirectory;
import com.melnovex.driver.utils.BasicPermissionManager;
import com.melnovex.driver.utils.MediaStoreHelper;
import com.melnovex.driver.utils.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo picker over the device's MediaStore folders. In select mode 0 a single tap goes straight
 * to preview. The preview's result string is returned to the caller as "preview_result".
 */
public class PhotoPickerActivity2 extends TrackBaseActivity implements View.OnClickListener, PhotoGridAdapter.OnSelectChangeListener {
    /**
     * These are set from the intent extras. The defaults are camera cell off, select mode 0 and at
     * most 9 photos.
     */
    private boolean isShowCamera = false;
    private int selectMode = 0;
    private int maxNum;
    private GridView gridView;
    private TextView photoNumText;
    private TextView folderNameText;
    private ListView folderListView;
    /**
     * The camera writes to this file. It is created before the camera app starts, so
     * onActivityResult can add its path on OK or delete it on cancel.
     */
    private File cameraFile;
    private TextView headerTitle;
    private TextView headerRightText;
    private PhotoGridAdapter photoAdapter;
    /**
     * directories holds every folder from MediaStore and is refilled in place by the load
     * callback. photos is the list handed to the grid adapter, and it is refilled in place when a
     * folder is picked.
     */
    private List<PhotoDirectory> directories;
    private List<Photo> photos = new ArrayList<>();
    /**
     * These paths go to the preview. startPreview reads only index 0, so the list must hold at
     * least one entry when that runs.
     */
    protected ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        directories = new ArrayList<>();
        // initViews must run before readIntentExtras, because readIntentExtras sets text on
        // headerTitle, which is found here.
        initViews();
        readIntentExtras();
        // Without external storage the screen closes at once and nothing is loaded.
        if (!PhotoUtils.isExternalStorageAvailable()){
            Toast.makeText(PhotoPickerActivity2.this,"No SD card!",Toast.LENGTH_SHORT).show();
            finish();
        }else {
            // Folders load only after the read permission is granted. Declining the explanation or
            // going to settings closes the picker.
            mPermissionManager.checkAndRequestPermissions(REQUEST_READ_STORAGE, new BasicPermissionManager.OnPermissionCheckedListener() {
                @Override
                public void onGranted() {
                    MediaStoreHelper.getPhotoDirs(PhotoPickerActivity2.this, new Bundle(), new MediaStoreHelper.PhotosResultCallback() {
                        @Override
                        public void onResultCallback(List<PhotoDirectory> dirs) {
                            // Clearing first keeps a repeated callback from adding the same
                            // folders twice.
                            directories.clear();
                            directories.addAll(dirs);
                            setupPhotoList();
                        }
                    });
                }

                @Override
                public void onDenied() {
                    mPermissionManager.showExplanation("存储权限被拒绝，需要您给予存储权限才能保证正常运作。");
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
    }

    @Override
    public String getTrackTitle() {
        return "PhotoPickerActivity";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.picker_activity_photo_picker;
    }

    private void initViews(){
        gridView = (GridView) findViewById(R.id.photo_gridview);
        photoNumText = (TextView) findViewById(R.id.photo_num);
        folderNameText = (TextView) findViewById(R.id.floder_name);
        // Consuming every touch keeps taps on the bottom bar from passing through to views behind
        // it.
        findViewById(R.id.bottom_tab_bar).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        View backLayout = findViewById(R.id.rl_header_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        headerTitle = (TextView) findViewById(R.id.header_title);
        headerRightText = (TextView) findViewById(R.id.header_right_text);
        headerRightText.setOnClickListener(this);
        // Clickable only once onSelectChanged has a selection.
        headerRightText.setClickable(false);
    }

    private void readIntentExtras(){
        isShowCamera = getIntent().getBooleanExtra("is_show_camera", false);
        selectMode = getIntent().getIntExtra("select_mode", 0);
        maxNum = getIntent().getIntExtra("max_num", 9);
        // Only modes other than 1 get the picker title. In mode 1 the title stays as the layout
        // sets it.
        if (selectMode != 1){
            headerTitle.setText(R.string.picker_title);
        }
    }

    private void setupPhotoList(){
        photos.clear();
        // The first directory fills the first grid and is marked selected below, so the load must
        // have returned at least one folder.
        photos.addAll(directories.get(0).getPhotos());
        photoNumText.setText(PhotoUtils.formatResourceString(getApplicationContext(), R.string.picker_photos_num, photos.size()));
        // The adapter is built on the photos list itself, which a folder pick later refills.
        photoAdapter = new PhotoGridAdapter(getApplicationContext(), photos);
        photoAdapter.setShowCamera(isShowCamera);
        photoAdapter.setSelectMode(selectMode);
        photoAdapter.setMaxCount(maxNum);
        photoAdapter.setSelectListener(this);
        gridView.setAdapter(photoAdapter);

        // folders holds the same PhotoDirectory objects as directories, so selection flags set
        // through either list are seen by both. With i == 0 the list is still empty, so add(0,
        // ...) appends just like the else branch.
        final List<PhotoDirectory> folders = new ArrayList<>();
        for (int i = 0;i < directories.size(); i ++){
            if (i == 0){
                PhotoDirectory allPhoto = directories.get(i);
                allPhoto.setIsSelected(true);
                folders.add(0, directories.get(i));
            }else folders.add(directories.get(i));
        }
        // The folder list is built lazily, on the first tap of the folder name.
        folderNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderList(folders);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the camera cell is shown, position 0 opens the camera. Every other
                // position goes to the adapter's getPhoto.
                if (photoAdapter.isShowCamera() && position == 0){
                    openCamera();
                }else onPhotoClicked(photoAdapter.getPhoto(position));
            }
        });

    }

    /**
     * Only mode 0 acts on a tap: it replaces the selection with this one path and opens the
     * preview at once. A null photo is ignored.
     */
    private void onPhotoClicked(Photo photo){
        if (photo != null){
            String path = photo.getPath();
            if (selectMode == 0){
                selectedPaths.clear();
                selectedPaths.add(path);
                startPreview();
            }
        }
    }

    /**
     * implementation of
     * {@link PhotoGridAdapter.OnSelectChangeListener}
     */
    @Override
    public void onSelectChanged(){
        // This local list from the adapter, not the selectedPaths field, drives the header. For
        // example, with 3 chosen and a max of 9, the text is picker_commit_num formatted with 3
        // and 9.
        List<String> selectedPaths = photoAdapter.getSelectedPaths();
        if (selectedPaths != null && selectedPaths.size() > 0){
            headerRightText.setClickable(true);
            headerRightText.setText(PhotoUtils.formatResourceString(getApplicationContext(),
                    R.string.picker_commit_num, selectedPaths.size(), maxNum));
        }else {
            headerRightText.setClickable(false);
            headerRightText.setText(getString(R.string.picker_commit));
        }
    }

    /**
     * Opens the preview with only the first selected path under "path". The result comes back to
     * onActivityResult as REQUEST_PREVIEW.
     */
    protected void startPreview(){
        Intent intent = new Intent(PhotoPickerActivity2.this, PhotoPreviewActivity.class);
        intent.putExtra("path", selectedPaths.get(0));
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    /**
     * isFolderShown tells which animator runs next. folderInflated makes the stub inflation,
     * adapter and animator setup happen only once.
     */
    boolean isFolderShown = false;
    boolean folderInflated = false;
    /**
     * Animator for showing the folder list
     */
    AnimatorSet showAnimator = new AnimatorSet();
    /**
     * Animator for hidden the folder list
     */
    AnimatorSet hideAnimator =  new AnimatorSet();
    /**
     * On the first call this inflates the stub and wires up the list and the dim layer. On every
     * call it toggles the list.
     */
    private void showFolderList(final List<PhotoDirectory> folders){
        if (!folderInflated){
            ((ViewStub) findViewById(R.id.floder_stub)).inflate();
            final View dimLayout = findViewById(R.id.dim_layout);
            folderListView = (ListView) findViewById(R.id.listview_floder);
            final PhotoFolderAdapter folderAdapter = new PhotoFolderAdapter(PhotoPickerActivity2.this, folders);
            folderListView.setAdapter(folderAdapter);
            folderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only one folder can be selected: every flag is cleared before the tapped
                    // folder is flagged.
                    for (PhotoDirectory directory: folders){
                        directory.setIsSelected(false);
                    }
                    PhotoDirectory photoDirectory = folders.get(position);
                    photoDirectory.setIsSelected(true);
                    folderAdapter.notifyDataSetChanged();
                    photos.clear();
                    photos.addAll(photoDirectory.getPhotos());
                    // Only the folder with this exact name keeps the camera cell, and only if the
                    // extra asked for it. Every other folder hides it.
                    if ("所有图片".equals(photoDirectory.getName()))
                        photoAdapter.setShowCamera(isShowCamera);
                    else photoAdapter.setShowCamera(false);
                    // Setting the adapter again makes the grid redraw from the refilled photos
                    // list.
                    gridView.setAdapter(photoAdapter);
                    photoNumText.setText(PhotoUtils.formatResourceString(getApplicationContext(),
                            R.string.picker_photos_num, photos.size()));
                    folderNameText.setText(photoDirectory.getName());
                    toggleFolderList();
                }
            });
            dimLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The touch is consumed only while the list is open, and it closes the list.
                    // Otherwise it passes through.
                    boolean isDimLayoutClicked = false;
                    if (isFolderShown){
                        toggleFolderList();
                        isDimLayoutClicked = true;
                    }
                    return isDimLayoutClicked;
                }
            });
            setupFolderAnimations(dimLayout);
            folderInflated = true;
        }
        toggleFolderList();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open folder list instead of leaving the screen.
        if (isFolderShown){
            hideAnimator.start();
            isFolderShown = false;
        }else super.onBackPressed();
    }

    /**
     * The flag flips together with the animator start, so the next call runs the other animator.
     */
    private void toggleFolderList(){
        if (isFolderShown){
            hideAnimator.start();
            isFolderShown = false;
        }else {
            showAnimator.start();
            isFolderShown = true;
        }
    }

    private void setupFolderAnimations(View dimLayout) {
        TypedValue actionBarSizeTypedValue = new TypedValue();
        int actionBarHeight = 0;
        // If the theme has no actionBarSize, actionBarHeight stays 0 and the slide distance is the
        // full screen height.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize,
                actionBarSizeTypedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                    actionBarSizeTypedValue.data, getResources().getDisplayMetrics());
        }
        // For example, a 1920 px screen with a 168 px action bar gives 1920 - 3 * 168 = 1416 px,
        // the offset below the resting place that the list slides from.
        final int screenHeight = PhotoUtils.getHeightInPx(this) - 3 * actionBarHeight;
        ObjectAnimator showFolderAnim = ObjectAnimator.ofFloat(folderListView, "translationY",
                screenHeight, 0);
        // The dim layer fades to 0.7 alpha rather than full opacity while the list slides in. Both
        // sets run for 300 ms at a linear rate.
        ObjectAnimator showDimAnim = ObjectAnimator.ofFloat(dimLayout, "alpha", 0, 0.7f);
        ObjectAnimator hideFolderAnim = ObjectAnimator.ofFloat(folderListView, "translationY", 0,
                screenHeight);
        ObjectAnimator hideDimAnim = ObjectAnimator.ofFloat(dimLayout, "alpha", 0.7f, 0);
        LinearInterpolator animationInterpolator = new LinearInterpolator();
        // setup show animator
        showAnimator.play(showFolderAnim).with(showDimAnim);
        showAnimator.setDuration(300);
        showAnimator.setInterpolator(animationInterpolator);
        // setup hide animator
        hideAnimator.play(hideFolderAnim).with(hideDimAnim);
        hideAnimator.setDuration(300);
        hideAnimator.setInterpolator(animationInterpolator);
    }

    /**
     * REQUEST_CAMERA and REQUEST_PREVIEW are matched in onActivityResult. The two permission codes
     * go only to the permission manager.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_PREVIEW = 2;
    private static final int REQUEST_READ_STORAGE = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    private void openCamera(){
        mPermissionManager.checkAndRequestPermissions(REQUEST_CAMERA_PERMISSION, new BasicPermissionManager.OnPermissionCheckedListener() {
            @Override
            public void onGranted() {
                // Clearing here makes the shot's path the only entry when the camera returns OK.
                selectedPaths.clear();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file is created only if some app can handle the capture intent. Otherwise a
                // toast is shown and no file is made.
                if (intent.resolveActivity(getPackageManager()) != null){
                    cameraFile = PhotoUtils.createFile(getApplicationContext());
                    // EXTRA_OUTPUT makes the camera write the full image to cameraFile instead of
                    // returning it in the result.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    startActivityForResult(intent, REQUEST_CAMERA);
                }else Toast.makeText(getApplicationContext(), R.string.picker_msg_no_camera, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDenied() {
                // On denial only the explanation is shown. The two empty callbacks below leave the
                // picker open.
                mPermissionManager.showExplanation();
            }

            @Override
            public void onCancelExplanation() {

            }

            @Override
            public void onGoSettings() {

            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera OK adds the file's path and opens the preview. Any other result deletes the
        // file created before the shot.
        if (requestCode == REQUEST_CAMERA){
            if (resultCode == RESULT_OK){
                if (cameraFile != null) {
                    selectedPaths.add(cameraFile.getAbsolutePath());
                    startPreview();
                }
            }else {
                if (cameraFile != null && cameraFile.exists()){
                    cameraFile.delete();
                }
            }
        }else if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK){
            String result = data.getStringExtra("preview_result");
            Intent intent = new Intent();
            intent.putExtra("preview_result", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_header_back:
                // The header back button hides the soft keyboard before closing.
                hideSoftKeyboard();
                finish();
                break;
            case R.id.header_right_text:
                // Copies the adapter's current selection before previewing, in place of an
                // earlier shot whose preview was cancelled.
                selectedPaths.clear();
                selectedPaths.addAll(photoAdapter.getSelectedPaths());
                startPreview();
                break;
        }
    }
}
