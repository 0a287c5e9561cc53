/*
 * Provides an abstract base for the app's screens. onCreate registers the screen with AppManager
 * and Global, inflates and binds the subclass layout when getLayoutResId is nonzero, and creates a
 * PermissionManager that later receives permission results. Each lifecycle callback logs through
 * Logger, tagged with the concrete class's simple name. onDestroy dismisses any dialog still
 * showing and then hands the screen back to AppManager. One ProgressDialog is created lazily,
 * reused while it is showing and released on dismiss, alongside shared helpers for toasts, the
 * soft keyboard and clearing InputMethodManager view fields.
 */
package com.melnovex.driver.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.melnovex.driver.R;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.utils.AppManager;
import com.melnovex.driver.utils.PermissionManager;

import java.lang.reflect.Field;

public abstract class BaseActivity extends FragmentActivity {
    protected static final int NUM_MIN = 0;
    protected static final int NUM_MAX = 100;

    /**
     * Stays null until the end of onCreate, so onRequestPermissionsResult checks it before
     * forwarding.
     */
    protected PermissionManager mPermissionManager;
    /**
     * Created on the first showProgressDialog call and set back to null by dismissProgressDialog,
     * so repeated show calls share one instance.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.t(getClass().getSimpleName()).d("onCreate....");
        AppManager.getInstance().addActivity(this);
        Global.setCurActivity(this);
        // A subclass that returns 0 gets no layout and no ButterKnife binding here, and can attach
        // its view later, for example through onBaseContentViewAttach.
        int resId = getLayoutResId();
        if (resId != 0) {
            setContentView(resId);
            // Binding must follow setContentView, because the views to inject exist only once the
            // layout has been inflated.
            ButterKnife.bind(this);
        }
        mPermissionManager = new PermissionManager(this);
    }

    protected abstract int getLayoutResId();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Logger.t(getClass().getSimpleName()).d("onBackPressed...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.t(getClass().getSimpleName()).d("onPause...");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.t(getClass().getSimpleName()).d("onNewIntent...");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.t(getClass().getSimpleName()).d("onResume...");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.t(getClass().getSimpleName()).d("onStart...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.t(getClass().getSimpleName()).d("onStop...");
    }


    @Override
    protected void onDestroy() {
        // dismissProgressDialog skips a finishing screen, so a dialog still up goes here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        Logger.t(getClass().getSimpleName()).d("onDestroy...");
        // Pairs with the addActivity call in onCreate and runs as the last step, after the
        // superclass teardown and the log line.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Stores the request code as an extra named "requestCode" before launching, so the started
        // screen can read which request opened it.
        intent.putExtra("requestCode", requestCode);
        super.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.t(getClass().getSimpleName()).d("onRequestPermissionsResult...");
        if (mPermissionManager != null) {
            mPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showToast(final CharSequence text, final int duration) {
        // runOnUiThread lets worker threads call this; on the UI thread the toast is shown at
        // once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Inside the Runnable, getClass() is the anonymous Runnable class, not the
                // activity, so this tag differs from the lifecycle log tags.
                Logger.t(getClass().getSimpleName()).d("showToast...");
                Toast.makeText(BaseActivity.this, text, duration).show();
            }
        });
    }

    public void showToast(final int resId, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.t(getClass().getSimpleName()).d("showToast...");
                Toast.makeText(BaseActivity.this, resId, duration).show();
            }
        });
    }

    public void showProgressDialog() {
        showProgressDialog("", false);
    }


    public void showProgressDialog(String msg, boolean cancelable) {
        // Does nothing once the screen is finishing.
        if (!isFinishing()) {
            Logger.t(getClass().getSimpleName()).d("showProgressDialog...");
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            // If the dialog is already up, a second call leaves it as it is, including its
            // cancelable flag.
            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(cancelable);
                progressDialog.show();
                // The custom layout replaces the dialog's content only after show(), and its
                // ProgressBar gets the loading drawable as its spinner.
                View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_common_progress, null);
                ProgressBar pb = (ProgressBar) contentView.findViewById(R.id.process);
                pb.setIndeterminateDrawable(getResources().getDrawable(R.drawable.loading));
                progressDialog.setContentView(contentView);
            }
        }
    }

    public void dismissProgressDialog() {
        // Clearing the field makes the next show build a fresh dialog; while finishing, the field
        // is kept so that onDestroy can dismiss it.
        if (!isFinishing() && progressDialog != null) {
            Logger.t(getClass().getSimpleName()).d("dismissProgressDialog...");
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void setBold(TextView tv) {
        // Sets fake bold on the view's Paint, so the text renders bold without needing a bold
        // typeface.
        tv.getPaint().setFakeBoldText(true);
    }

    public void onBaseContentViewAttach(View view) {
        setContentView(view);
    }

    public void hideSoftKeyboard() {
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager != null) {
            View focusedView = getCurrentFocus();
            // With no focused view holding a window token there is no window to hide input from,
            // so nothing is done.
            if ((focusedView != null) && (focusedView.getWindowToken() != null)) {
                mInputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

    /**
     * 修复InputMethodManager导致的内存泄露
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager == null) {
                return;
            }
            // All three field lookups run before any write, so if one field is absent the
            // exception is caught below and none of them is cleared.
            Field mCurRootView = inputMethodManager.getClass().getDeclaredField("mCurRootView");
            Field mServedView = inputMethodManager.getClass().getDeclaredField("mServedView");
            Field mNextServedView = inputMethodManager.getClass().getDeclaredField("mNextServedView");
            if (!mCurRootView.isAccessible()) {
                mCurRootView.setAccessible(true);
            }
            // Each field is set to null only when it holds a reference, which drops the manager's
            // hold on that view.
            Object mCurRootViewObj = mCurRootView.get(inputMethodManager);
            if (mCurRootViewObj != null) {
                mCurRootView.set(inputMethodManager, null);
            }
            if (!mServedView.isAccessible()) {
                mServedView.setAccessible(true);
            }
            Object mServedViewObj = mServedView.get(inputMethodManager);
            if (mServedViewObj != null) {
                mServedView.set(inputMethodManager, null);
            }
            if (!mNextServedView.isAccessible()) {
                mNextServedView.setAccessible(true);
            }
            Object mNextServedViewObj = mNextServedView.get(inputMethodManager);
            if (mNextServedViewObj != null) {
                mNextServedView.set(inputMethodManager, null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
