/*
 * Robolectric tests of the photo picker and of the two preview screens. setUp grants storage and
 * camera permissions and mounts external storage. mediaPhoto adds rows to Robolectric's media
 * store and writes a real JPEG at each row's DATA path, so the picker finds folders and files.
 * cameraApp makes a capture activity resolvable and registers a provider that forwards to the
 * store and answers call with a content uri. Picker tests then take the capture intent, write the
 * shot at its EXTRA_OUTPUT path and return results through receiveResult.
 */
package com.melnovex.driver.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovex.driver.Jobs;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.user.PhotoPreviewActivity;
import com.melnovex.driver.model.chat.PhotoDirectory;
import com.melnovex.driver.utils.ECPreferenceSettings;
import com.melnovex.driver.utils.ECPreferences;
import com.melnovex.driver.view.PhotoView;
import com.melnovex.driver.view.SquareImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** J22: the photo picker (folders, camera cell) and the previews (the photo display: UserCentreJobTest). */
@RunWith(RobolectricTestRunner.class)
public class PhotoJobTest {
    /**
     * The test application, assigned in setUp before any test reads it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted up front so the picker's permission checks pass without a request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // an SD card in the device
    }

    /** A real JPEG, as the camera or the gallery would leave it. */
    public static File jpeg(File file) throws Exception {
        // Creates missing parent folders, since store and camera paths can point at directories
        // not yet on disk.
        file.getParentFile().mkdirs();
        // A 64 x 48 bitmap of one opaque colour, compressed at quality 90: small, but a real file
        // that decodes to a drawable.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2D7BE5);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** A picture in the device's media store (as the camera app leaves it), under a folder. */
    public static String mediaPhoto(String name, String folder) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        // RELATIVE_PATH sets the folder the picker groups the photo under; the tests use "DCIM/"
        // and "Pictures/".
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Reads back the DATA path the store assigned to the new row, and the JPEG is written
        // there so the row points at a real file.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            cursor.moveToFirst();
            return jpeg(new File(cursor.getString(0))).getPath();
        }
    }

    /**
     * The phone's media store as an app targeting below 30 meets it: the system scans a camera
     * intent's file output into the store first, and the camera writes there through the content
     * uri answered (here: the file's path under the media authority). Robolectric's provider
     * answers the rest.
     */
    public static void mediaStoreScansCameraFiles() {
        // The provider already registered for the media store, kept so the replacement can forward
        // query, insert, delete, update and getType to it.
        ContentProvider store = ShadowContentResolver.getProvider(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ContentProvider scanning = new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return store.query(uri, p, s, a, o); }
            public String getType(Uri uri) { return store.getType(uri); }
            public Uri insert(Uri uri, ContentValues values) { return store.insert(uri, values); }
            public int delete(Uri uri, String s, String[] a) { return store.delete(uri, s, a); }
            public int update(Uri uri, ContentValues values, String s, String[] a) { return store.update(uri, values, s, a); }

            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                        .authority(MediaStore.AUTHORITY).path(arg).build());
                return out;
            }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // attachInfo binds the authority to the provider and runs its onCreate before it is
        // registered.
        scanning.attachInfo(RuntimeEnvironment.getApplication(), info);
        // Later resolver calls for the media authority reach this forwarding provider, while the
        // store stays reachable through the captured reference.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, scanning);
    }

    private void idle() {
        // Runs the messages already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A camera app on the phone, whose shots the media store scans. */
    private void cameraApp() {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Camera";
        // Makes ACTION_IMAGE_CAPTURE resolve to one activity, so a lookup for a camera app finds
        // one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        mediaStoreScansCameraFiles();
    }

    /** Picker as the web page's gallery opens it: folders, then the camera cell, then preview. */
    @Test
    public void pickerFoldersCameraAndPreview() throws Exception {
        mediaPhoto("a.jpg", "DCIM/");
        mediaPhoto("b.jpg", "Pictures/");
        mediaPhoto("c.jpg", "DCIM/");
        cameraApp();

        Intent intent = new Intent(app, PhotoPickerActivity2.class).putExtra("is_show_camera", true).putExtra("select_mode", 0);
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity2.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.photo_gridview);
        assertEquals(4, grid.getAdapter().getCount()); // camera cell + 3 photos
        assertEquals("共3张", ((TextView) picker.findViewById(R.id.photo_num)).getText().toString());

        picker.findViewById(R.id.floder_name).performClick();
        ListView folders = (ListView) picker.findViewById(R.id.listview_floder);
        assertEquals(3, folders.getAdapter().getCount());
        // The order of DCIM and Pictures in the folder list is not fixed, so the Pictures entry is
        // found: position 1 if item 1 is named Pictures, else 2; position 0 is all pictures.
        int pictures = ((PhotoDirectory) folders.getAdapter().getItem(1)).getName().equals("Pictures") ? 1 : 2;
        folders.performItemClick(null, pictures, pictures);
        idle();
        assertEquals(1, grid.getAdapter().getCount()); // no camera cell outside all pictures
        assertEquals("Pictures", ((TextView) picker.findViewById(R.id.floder_name)).getText().toString());
        // Position 0 returns to all pictures, which puts the camera cell back at grid position 0
        // for the next click.
        folders.performItemClick(null, 0, 0);
        idle();

        grid.performItemClick(null, 0, 0); // the camera cell
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // Writes the shot where the capture intent asked, at its EXTRA_OUTPUT path, before
        // reporting RESULT_OK, as a camera app would.
        File shot = jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        // Null data matches a camera that writes to EXTRA_OUTPUT and returns no intent.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        idle();

        Intent previewIntent = shadowOf(picker).getNextStartedActivity();
        // The preview must open on the file the camera wrote.
        assertEquals(shot.getPath(), previewIntent.getStringExtra("path"));
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, previewIntent).setup().get();
        preview.findViewById(R.id.title_right_text).performClick();
        idle();
        // Hands the preview's result code and intent back to the picker, as the system would when
        // the preview finishes.
        shadowOf(picker).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        idle();
        assertTrue(picker.isFinishing());
        // The chosen path reaches the picker's caller under "preview_result".
        assertEquals(shot.getPath(), shadowOf(picker).getResultIntent().getStringExtra("preview_result"));
    }

    /** On a device without photos the folder list still opens, all pictures holding none. */
    @Test
    public void pickerFoldersWithoutPhotos() throws Exception {
        Intent intent = new Intent(app, PhotoPickerActivity2.class).putExtra("is_show_camera", true).putExtra("select_mode", 0);
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity2.class, intent).setup().get();
        picker.findViewById(R.id.floder_name).performClick();
        ListView folders = (ListView) picker.findViewById(R.id.listview_floder);
        // Row 0, all pictures, is built from the adapter so its count text can be read with an
        // empty store.
        TextView count = (TextView) folders.getAdapter().getView(0, null, folders).findViewById(R.id.textview_photo_num);
        assertEquals("0张", count.getText().toString());
    }

    /** Several-photo mode: after a shot whose preview was cancelled, the photo chosen is what commit previews. */
    @Test
    public void chosenPhotoCommitsToPreview() throws Exception {
        mediaPhoto("a.jpg", "DCIM/");
        mediaPhoto("b.jpg", "DCIM/");
        cameraApp();
        // select_mode 1 is the several-photo mode, where cells are chosen and then committed with
        // the header button.
        Intent intent = new Intent(app, PhotoPickerActivity2.class).putExtra("is_show_camera", true).putExtra("select_mode", 1);
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity2.class, intent).setup().get();
        GridView grid = (GridView) picker.findViewById(R.id.photo_gridview);
        grid.performItemClick(null, 0, 0); // the camera cell
        Intent capture = shadowOf(picker).getNextStartedActivityForResult().intent;
        jpeg(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        idle();
        // Cancels the preview started for the shot, so the camera path commits nothing.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        // Builds the cell at grid position 2 and chooses it through its wrap layout; the file it
        // shows is what commit must preview.
        View cell = grid.getAdapter().getView(2, null, grid);
        cell.findViewById(R.id.wrap_layout).performClick();
        picker.findViewById(R.id.header_right_text).performClick();
        // The path field holds the file this cell was bound to.
        String chosen = ((SquareImageView) cell.findViewById(R.id.imageview_photo)).path;
        assertEquals(chosen, shadowOf(picker).getNextStartedActivity().getStringExtra("path"));
    }

    /** A two-finger spread on the preview's PhotoView zooms the picture in. */
    @Test
    public void photoViewZooms() throws Exception {
        File photo = jpeg(new File(app.getExternalFilesDir(null), "zoom.jpg"));
        Intent intent = new Intent(app, PhotoPreviewActivity.class).putExtra("path", photo.getPath());
        PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, intent).setup().visible().get();
        PhotoView view = (PhotoView) preview.findViewById(R.id.photo_view);
        assertNotNull(view.getDrawable());
        // The image matrix's X scale before the gesture, the base for the 1.5 times check.
        float before = scale(view);
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        props[1].id = 1;
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        // The first finger, pointer id 0, goes down 20 px left of the view's centre.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 20, cy, 0));
        for (int step = 0; step <= 5; step++) {
            // The half-spread grows 20, 50, 80, 110, 140, 170 px over the six steps, so the finger
            // gap goes from 40 to 340 px, 8.5 times.
            float d = 20 + step * 30;
            MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            coords[0].x = cx - d;
            coords[0].y = cy;
            coords[1].x = cx + d;
            coords[1].y = cy;
            // Step 0 puts the second finger down: ACTION_POINTER_DOWN with pointer index 1 shifted
            // into the index bits; later steps move both fingers.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            // Each event comes 20 ms after the last and carries two pointers, ids 0 and 1 from
            // props.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 20, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The check asks only for more than 1.5 times the starting scale, well below the 8.5 times
        // spread of the fingers.
        assertTrue("zoomed in", scale(view) > before * 1.5f);
    }

    private static float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        // getValues fills the 3x3 matrix in row-major order; MSCALE_X is its horizontal scale.
        return values[Matrix.MSCALE_X];
    }

    /** The image preview shows the stored picture; Send records the choice. */
    @Test
    public void imagePreviewSends() throws Exception {
        File photo = jpeg(new File(app.getExternalFilesDir(null), "crop.jpg"));
        // The preview reads the picture's path from this stored setting, so it is saved before the
        // activity is built.
        ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_CROPIMAGE_OUTPUTPATH, photo.getPath(), true);
        Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class).setup().get();
        PhotoView view = (PhotoView) preview.findViewById(R.id.image);
        Jobs.waitFor("the decoded picture", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the handler's delay
            return view.getDrawable() != null;
        });
        preview.findViewById(R.id.header_right_text).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The selected flag is read with false as default, so an unset flag fails the check.
        assertTrue(ECPreferences.getSharedPreferences().getBoolean(ECPreferenceSettings.SETTINGS_PREVIEW_SELECTED.getId(), false));
    }
}
