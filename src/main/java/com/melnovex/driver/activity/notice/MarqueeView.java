/*
 * Shows notice titles as single-line, end-ellipsized TextViews inside a ViewFlipper and reports
 * taps on them. setMessages rebuilds all children from the given list and starts flipping only
 * when there is more than one line. The click listener is read at tap time, so it may be set
 * before or after the messages.
 */
package com.melnovex.driver.activity.notice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.melnovex.driver.model.message.MessageList;

import java.util.List;

/**
 * Notice marquee: one line per notice title, flipping from one to the next.
 */
public class MarqueeView extends ViewFlipper {

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessages(List<MessageList.data.Message> messages) {
        // Clearing first makes repeated calls replace the lines instead of appending; a null list
        // leaves the flipper empty.
        removeAllViews();
        if (messages == null) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            // Copying into finals gives each child's click handler its own index and notice, e.g.
            // the third line reports position 2.
            final int position = i;
            final MessageList.data.Message message = messages.get(i);
            TextView textView = new TextView(getContext());
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setText(message.getTitle());
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, message);
                    }
                }
            });
            addView(textView);
        }
        // A single notice stays still, since there is nothing to flip to.
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, MessageList.data.Message message);
    }
}
