/*
 * Shows an image loaded by Picasso from the "url" intent extra and closes when the image itself is
 * tapped.
 */
package com.melnovex.driver.activity.user;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.squareup.picasso.Picasso;

public class PhotoDisplayActivity extends TrackBaseActivity {
    private static final String TAG = PhotoDisplayActivity.class.getSimpleName();
    @BindView(R.id.photo_display_img)
    ImageView photoDisplayImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picasso loads into the ImageView bound during super.onCreate, so this must come after
        // that call.
        Picasso.with(this).load(getIntent().getStringExtra("url")).into(photoDisplayImg);
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_photo_display;
    }

    @OnClick(R.id.photo_display_img)
    public void clickPhoto(){
        finish();
    }
}
