package com.melnovex.driver.activity.chat;

import android.content.Intent;

/**
 * The picker EditUserInfoActivity opens: PhotoPickerActivity2's screen (folders, camera cell), handing
 * the picked paths back as the list "picker_result"; the caller previews them itself.
 */
public class PhotoPickerActivity extends PhotoPickerActivity2 {

    @Override
    protected void startPreview() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("picker_result", selectedPaths);
        setResult(RESULT_OK, intent);
        finish();
    }
}
