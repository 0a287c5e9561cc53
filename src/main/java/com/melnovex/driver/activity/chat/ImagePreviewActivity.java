/*
 * Shows a preview of the image whose path is stored under the crop-output preference and lets the
 * user confirm it. onCreate sets up the header: back is shown, and send is shown but not
 * clickable. loadImage then decodes the bitmap on a background thread and signals the CoreHandler.
 * The handler's callback puts the bitmap into the PhotoView and enables send. Tapping send saves
 * the preview-selected preference, sets RESULT_OK and finishes, while back hides the keyboard and
 * finishes.
 */
package com.melnovex.driver.activity.chat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.utils.CoreHandler;
import com.melnovex.driver.utils.ECPreferenceSettings;
import com.melnovex.driver.utils.ECPreferences;
import com.melnovex.driver.utils.EcSdkUtils;
import com.melnovex.driver.utils.HandlerHelper;
import com.melnovex.driver.view.PhotoView;

import java.io.InvalidClassException;

public class ImagePreviewActivity extends TrackBaseActivity implements View.OnClickListener {

	private PhotoView photoView;
	private static final String simpleName = ImagePreviewActivity.class.getSimpleName();
	private TextView headerTitleView;
	private TextView headerRightView;

	@Override
	protected int getLayoutResId() {
		return R.layout.image_preview_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View backTextView = findViewById(R.id.rl_header_back);
		backTextView.setOnClickListener(this);
		// Header view
		backTextView.setVisibility(View.VISIBLE);
		headerTitleView = (TextView) findViewById(R.id.header_title);
		headerTitleView.setText("预览");
		headerRightView = (TextView) findViewById(R.id.header_right_text);
		headerRightView.setText("发送");
		headerRightView.setVisibility(View.VISIBLE);
		headerRightView.setOnClickListener(this);
		// Send stays disabled until the handler callback has placed the bitmap, so the user cannot
		// confirm before the image is shown.
		headerRightView.setClickable(false);

		loadImage();
	}

	/**
	 * This callback reads the bitmap field that the background runnable in loadImage wrote.
	 */
	private CoreHandler handler = new CoreHandler(new CoreHandler.HandlerCallbck() {

		@Override
		public boolean dispatchMessage() {
			photoView.setImageBitmap(bitmap);
			photoView.invalidate();
			headerRightView.setClickable(true);
			return false;
		}
	}, false);

	/**
	 * The worker thread writes this field, the handler callback reads it, and onDestroy recycles
	 * and clears it.
	 */
	private Bitmap bitmap;

	private void loadImage() {
		final String imagePath = ECPreferences.getSharedPreferences()
				.getString(ECPreferenceSettings.SETTINGS_CROPIMAGE_OUTPUTPATH.getId(),
						(String) ECPreferenceSettings.SETTINGS_CROPIMAGE_OUTPUTPATH.getDefaultValue());

		// A null or empty path closes the activity at once, so photoView is never looked up and no
		// decode starts.
		if (TextUtils.isEmpty(imagePath)) {
			finish();
		} else {
			this.photoView = (PhotoView) findViewById(R.id.image);

			// decode off the main thread, then show it via the handler
			new HandlerHelper().postRunnOnThead(new Runnable() {
				@Override
				public void run() {
					bitmap = EcSdkUtils.getSuitableBitmap(imagePath);
					// The handler is signalled only after the bitmap field has been assigned on
					// this thread.
					handler.sendEmptyMessageDelayed(200);
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy that comes before any decode has finished, and an
		// already-recycled bitmap is left as it is.
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		}
	}

	@Override
	public String getTrackTitle() {
		return simpleName;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_header_back:
			hideSoftKeyboard();
			finish();
			break;
		case R.id.header_right_text:
			try {
				// If this write throws InvalidClassException, the stack trace is printed and
				// setResult is skipped, but the activity still finishes.
				ECPreferences.savePreference(ECPreferenceSettings.SETTINGS_PREVIEW_SELECTED, true, true);
				this.setResult(Activity.RESULT_OK);
			} catch (InvalidClassException ex) {
				ex.printStackTrace();
			}
			finish();
			break;
		}
	}
}
