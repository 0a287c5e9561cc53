/*
 * Displays one notice passed in its starting intent. start packs the notice as a Serializable
 * extra under "notice". onCreate reads it back under the same key and fills the title, time and
 * content views.
 */
package com.melnovex.driver.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.model.message.MessageList;

/**
 * Shows one notice: title, time and content. The callers mark it read on the server.
 */
public class NoticeDetailActivity extends TrackBaseActivity {

    private static final String TAG = NoticeDetailActivity.class.getSimpleName();

    /**
     * Same as the three-argument form with fromAlert false.
     */
    public static void start(Context context, MessageList.data.Message message) {
        start(context, message, false);
    }

    /**
     * @param fromAlert true when opened from the home alert dialog; the screen is the same
     */
    public static void start(Context context, MessageList.data.Message message, boolean fromAlert) {
        Intent intent = new Intent(context, NoticeDetailActivity.class);
        // The key must match the one read in onCreate; the notice is serialized into the intent,
        // so the screen works on a copy, not the caller's object.
        intent.putExtra("notice", message);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The header's back control just closes this screen.
        findViewById(R.id.rl_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.header_title)).setText(R.string.msg_notice);
        // A missing extra gives null, leaving the three text views as the layout defines them and
        // only the header title set.
        MessageList.data.Message message = (MessageList.data.Message) getIntent().getSerializableExtra("notice");
        if (message != null) {
            ((TextView) findViewById(R.id.tv_notice_title)).setText(message.getTitle());
            ((TextView) findViewById(R.id.tv_notice_date)).setText(message.getCreateTime());
            ((TextView) findViewById(R.id.tv_notice_content)).setText(message.getContent());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }
}
