/*
 * A TextView that inserts its own line breaks character by character, so text wraps at the exact
 * pixel width of the content area, even in the middle of a word. The split runs during
 * measurement, only when the width spec is EXACTLY, the view already has a nonzero width and
 * splitting is enabled. The result replaces the text before the normal measure runs.
 */
package com.melnovex.driver.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Description: 自动拆分长文本,实现自动换行；
 */
public class AutoSplitTextView extends TextView {
    private boolean autoSplitEnabled = true;

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAutoSplitEnabled(boolean enabled){
        this.autoSplitEnabled = enabled;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // getWidth() is 0 before the first layout, so the first measure pass never splits.
        // Splitting starts on a later pass.
        if(View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY && getWidth() > 0 && autoSplitEnabled){
            String data = splitText(this);
            if(!TextUtils.isEmpty(data)){
                setText(data);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private String splitText(TextView tv) {
        String data = tv.getText().toString();
        Paint p = tv.getPaint();
        // The usable width leaves out the horizontal padding.
        float width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        // Carriage returns are dropped and the existing newlines are kept as forced breaks. split
        // drops trailing empty strings, so blank lines at the very end collapse.
        String[] list = data.replaceAll("\r", "").split("\n");
        StringBuilder result = new StringBuilder();
        for(String line: list){
            float w = p.measureText(line);
            if(w <= width){
                result.append(line);
            }else{
                float tempwidth = 0;
                // A character that overflows starts a new line and is measured again there,
                // because i is stepped back. One wider than the whole width stays alone on its line.
                for(int i = 0; i != line.length(); i++){
                    char c = line.charAt(i);
                    float charWidth = p.measureText(String.valueOf(c));
                    tempwidth += charWidth;
                    // With a width of 10 and characters 4 wide each, "abcd" gives a (4), b (8),
                    // then c makes 12, so a break is added. c is measured again (4), then d (8),
                    // giving "ab\ncd". The second test lets the first character of a line in even
                    // when it alone exceeds the width.
                    if(tempwidth <= width || tempwidth == charWidth){
                        result.append(c);
                    }else{
                        result.append("\n");
                        i--;
                        tempwidth = 0;
                    }
                }
            }
            result.append("\n");
        }
        // Every source line got a trailing newline. The last one is removed unless the original
        // text ended with one. Empty text therefore yields "", and the caller then skips setText.
        if(!data.endsWith("\n")){
            result.deleteCharAt(result.length()-1);
        }
        return result.toString();
    }
}
