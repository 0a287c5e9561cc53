package com.melnovex.driver.view;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melnovex.driver.R;
import com.melnovex.driver.api.ApiResponse;
import com.melnovex.driver.api.ApiService;
import com.melnovex.driver.api.RequestManager;
import com.melnovex.driver.countdown.NotificationSoundResolver;
import com.melnovex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LeafScratchTest {
    @Test
    public void all() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] which = {99};
        DialogInterface.OnClickListener l = (d, w) -> which[0] = w;
        ConfirmDialog d = ConfirmDialog.create(a, "t", "m", "n", l, "p", l);
        d.show();
        d.findViewById(R.id.confirm_dialog_positive).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        d.findViewById(R.id.confirm_dialog_negative).performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, which[0]);
        android.app.Dialog ld = ConfirmDialog.createListDialog(a, "pick", Arrays.asList("a", "b"), l);
        ld.show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = (RecyclerView) ld.findViewById(R.id.confirm_dialog_list);
        System.out.println("list children " + rv.getChildCount());
        rv.getChildAt(1).performClick();
        assertEquals(1, which[0]);
        ConfirmDialog pd = ConfirmDialog.newProgressDialog(a, "x");
        pd.show();
        pd.updateProgress(50);
        EmptyLayout e = new EmptyLayout(a);
        e.setErrorType(2);
        e.setErrorType(3);
        e.setErrorType(1);
        PhotoView pv = new PhotoView(a);
        pv.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        assertEquals("raw/push_sound", NotificationSoundResolver.getInstance(a).getSoundFileName(-1));
        StandInServer.start().reset();
        retrofit2.Response<ApiResponse<JSONObject>> r = RequestManager.setUrl("http://localhost:10018/")
                .getService(ApiService.class).post("account/index.html", new HashMap<>()).execute();
        System.out.println("code=" + r.code() + " body code=" + r.body().getCode() + " msg=" + r.body().getMessage());
    }
}
