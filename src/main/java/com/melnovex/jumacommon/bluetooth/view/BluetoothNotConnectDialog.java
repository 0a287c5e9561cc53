/*
 * Full-screen system-alert prompt that dims the screen and shows the bt_dialog layout with OK and
 * cancel buttons. OK calls BluetoothPhoneManager's gotoBluetoothMain() before closing. Cancel and
 * a released back key only close it. Every path ends in the inherited dismiss(), which removes the
 * window.
 */
package com.melnovex.jumacommon.bluetooth.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melnovex.jumacommon.R;
import com.melnovex.jumacommon.bluetooth.BluetoothPhoneManager;

/**
 * @Description 当前手机没有连接蓝牙提示框
 */

public class BluetoothNotConnectDialog extends BaseSystemPanel implements View.OnClickListener{
    private static final String TAG = BluetoothNotConnectDialog.class.getSimpleName();
    private RelativeLayout dialog;
    private Button btnOk;
    private Button btnCancel;

    public static BluetoothNotConnectDialog create(Context context) {
        return new BluetoothNotConnectDialog(context);
    }

    public BluetoothNotConnectDialog(Context context) {
        super(context);
        // An alpha of 160 out of 255 makes the black backdrop about 63% opaque, replacing the
        // transparent colour set by the base constructor.
        setBackgroundColor(Color.argb(160, 0, 0, 0));
    }

    @Override
    protected View getContent() {
        // This runs from the base constructor. The fields set here have no declaration
        // initializers, so nothing resets them afterwards, and context is already assigned by
        // then.
        dialog = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bt_dialog, null);
        btnOk = (Button) dialog.findViewById(R.id.btn_ok);
        btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        //设置焦点，拦截事件
        dialog.setFocusable(true);
        dialog.setFocusableInTouchMode(true);
        // The window params leave out FLAG_NOT_FOCUSABLE, so once this root view holds focus, the
        // back key reaches the listener below.
        dialog.requestFocus();
        dialog.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isConsum = false;
                // Only the release of back dismisses the panel and is consumed. The press, and all
                // other keys, return false and keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction()== KeyEvent.ACTION_UP) {
                    dismiss();
                    isConsum = true;
                }
                return isConsum;
            }
        });

        return dialog;
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                0, 0, PixelFormat.RGBA_8888);
        params.gravity = Gravity.CENTER;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // These are the same as the base params plus FLAG_LAYOUT_IN_SCREEN, which lays the window
        // out within the whole screen area.
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        return params;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_ok) {  //去连蓝牙
            BluetoothPhoneManager.getManager().gotoBluetoothMain();
        }
        dismiss();
    }
}
