/*
 * Settings screen for a signed-in driver: it shows the device identifier and installed version,
 * and runs three flows through presenters whose results come back through the view callbacks
 * implemented here. An update check ends in onUpdateInfoLoaded. That can start a download chain of
 * prepareDownload, bindDownloadService, confirmMobileDownload, startDownload and
 * observeDownloadProgress, which share downloadBinder, serviceConnection, downloadId and
 * disposable. A log upload passes a number check, merges log files into the cache directory and
 * hands them to the upload presenter; its answer in onUploadLogResult deletes the merged file.
 * Logging out asks for confirmation, then onLogout opens the login screen.
 */
package com.melnovex.driver.activity.user;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.activity.login.LoginActivity;
import com.melnovex.driver.activity.login.ResetPasswordActivity;
import com.melnovex.driver.presenter.LogoutCallbacks;
import com.melnovex.driver.presenter.LogoutPresenter;
import com.melnovex.driver.presenter.UpdateInfoContract;
import com.melnovex.driver.presenter.UpdatePresenter;
import com.melnovex.driver.presenter.UploadLogContract;
import com.melnovex.driver.presenter.UploadLogPresenter;
import com.melnovex.driver.model.usercenter.AppInfo;
import com.melnovex.driver.model.usercenter.UpdateInfo;
import com.melnovex.driver.service.DownloadService;
import com.melnovex.driver.utils.AppUtils;
import com.melnovex.driver.utils.FileUtils;
import com.melnovex.driver.utils.InstallUtil;
import com.melnovex.driver.utils.NetWorkUtils;
import com.melnovex.driver.view.ConfirmDialog;
import com.melnovex.jumacommon.JumaCommon;
import com.melnovex.jumaid_version2.utils.PreferenceUtil;
import com.melnovex.jumaid_version2.utils.Util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

public class SettingActivity extends TrackBaseActivity implements UpdateInfoContract.UpdateInfoView, UploadLogContract.UploadLogView, LogoutCallbacks.LogoutListener {
    private static final String TAG = SettingActivity.class.getSimpleName();
    @BindView(R.id.tv_app_version)
    TextView tvVersion;//版本号

    @BindView(R.id.tv_device)
    TextView tvDevice;//当前手机设备序列号

    private UpdatePresenter versionPresenter;//版本升级presenter
    /**
     * Kept in a field so that onUpdateInfoLoaded can cancel the checking toast as soon as a result
     * arrives.
     */
    private Toast toast;
    private ConfirmDialog loadingDialog;//进度条

    //下载服务相关的
    private DownloadService.DownloadBinder downloadBinder;

    /**
     * Handle to the progress polling stream, stored by ProgressSubscriber.onSubscribe so onDestroy
     * can stop the polling.
     */
    private Disposable disposable;//观察者,下载进度
    private LogoutPresenter logoutPresenter;

    private UploadLogPresenter uploadPresenter;
    /**
     * Name of the merged log file, set by uploadLogs before the upload starts and read again in
     * onUploadLogResult to delete that file from the external cache directory.
     */
    private String logFileName;
    private ServiceConnection serviceConnection;//服务链接
    /**
     * Id returned by the download service when the download starts; the install dialog passes it
     * to InstallUtil.installApk.
     */
    private long downloadId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        versionPresenter = new UpdatePresenter(this);
        logoutPresenter = new LogoutPresenter(this);
        uploadPresenter = new UploadLogPresenter(this);
        // The device identifier comes from the cached "device" preference first; only when that is
        // empty is it fetched again through Util.getDeviceId.
        String imei= PreferenceUtil.getString(this,"device");
        if (TextUtils.isEmpty(imei)){
            Logger.t(getClass().getSimpleName()).e("SettingActivity",">>>>没有设备缓存信息");
            imei= Util.getDeviceId(this);
        }

        // tvDevice and tvVersion are used here without a null check, so they must already be bound
        // when super.onCreate returns; the version text reads as name(code).
        tvDevice.setText(imei);//写Android获取设备序列号
        tvVersion.setText(AppUtils.getPackageVersionName(this) + "(" + AppUtils.getPackageVersionCode(this) + ")");//获取当前版本号
    }

    @Override
    protected void onDestroy() {//活动销毁
        super.onDestroy();
        // Stops the progress polling so it no longer touches loadingDialog once the screen is
        // gone.
        if (disposable != null) {//观察者毁灭
            disposable.dispose();
        }
        // downloadBinder is still set only while a download has not completed, because onComplete
        // clears it; cancelling here stops that unfinished download.
        if (downloadBinder != null) {//取消下载收
            downloadBinder.cancelDownload();
        }
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    /**
     * 返回键
     */
    @OnClick(R.id.title_back_img)
    public void clickBack() {
        finish();
    }//销毁EVENT

    /**
     * 跳转到修改密码
     */
    @OnClick(R.id.setting_item_change_password)
    public void clickChangePassword() {
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }//EVENT:跳转修改司机密码

    /**
     * 检测跟新
     */
    @OnClick(R.id.setting_item_check_update)
    public void clickCheckUpdate() {//检测更新
        // Stored so the result callback can cancel this toast early.
        toast = Toast.makeText(this, "正在检查更新...", Toast.LENGTH_SHORT);
        toast.show();//显示
        versionPresenter.checkUpdate();//检测版本
    }

    @OnClick(R.id.setting_item_about_us)
    public void clickAboutUs() {//关于我们

    }

    /**
     * 点击日志上传
     */
    @OnClick(R.id.setting_item_upload_log)
    void clickUpload() {//EVENT:点击日志上传
        final EditText editText = new EditText(this);//管理了一个弹出的captchaDialog
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Math.random() lies in [0,1), so the number ranges over 1000 to 9999 and always has four
        // digits; for example 0.5 gives 4500 + 1000 = 5500.
        int captcha = (int) (Math.random() * 9000) + 1000;
        showCaptchaDialog(editText, captcha);
         //这里带弹窗
    }

    @OnClick(R.id.setting_button_logout)
    public void clickLogout() {///完成退出操作
        // Only the second button calls the presenter; its result comes back through onLogout.
        ConfirmDialog.showConfirm(SettingActivity.this, "是否退出当前账户？", "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, "退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                logoutPresenter.logout();//退出登录
            }
        }).show();
    }

    @Override
    public void onUpdateInfoLoaded(UpdateInfo updateInfo) {
        // An empty data list ends here without a message, and the checking toast runs out on its
        // own. Only the first entry is compared with the installed version.
        if (!updateInfo.getData().isEmpty()) {
            if (toast != null) {
                toast.cancel();//取消办contoast
            }
            final AppInfo appInfo = updateInfo.getData().get(0);
            int packageVersionCode = appInfo.getSoftVersion();
            Logger.d("softVersion", packageVersionCode + "");
            // Only a strictly greater server code counts as a newer build; an equal one falls
            // through to the up-to-date toast.
            if (packageVersionCode > AppUtils.getPackageVersionCode(this)) {//检测到新版本
                String formattedFileSize = appInfo.getVersion() + "(" + FileUtils.formatFileSize(appInfo.getSize()) + ")";//获取软件包大小
                String title = "检测到新版本 " + formattedFileSize;
                // A missing explanation falls back to a plain prompt; otherwise each <br> tag in
                // the trimmed text becomes a line break in the dialog.
                String message = appInfo.getVersionExplain() == null ? "是否更新？" : appInfo.getVersionExplain().trim();
                message = message.replaceAll("<br>", "\n");
                ConfirmDialog.showConfirm(SettingActivity.this, title, message, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, "更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        prepareDownload(appInfo);
                    }
                }).show();
            } else {
                showToast("当前已是最新版本", Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void onLogout() {
        // Tracking the logout and clearing the account happen before the login screen opens;
        // location tracking is restarted with an empty string.
        trackUserLogout();
        Logger.t(getClass().getSimpleName()).d("refreshLogout...");
        AccountManager.logout();
        JumaCommon.startLocationTrack("");
        showToast("已登出", Toast.LENGTH_SHORT);
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        intent.putExtra("autoLogin", false);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a LoginActivity is already in the task, the activities
        // above it, this one included, are finished; autoLogin is passed as false.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onUploadLogResult(int result) {//上传数据
        // Only 0 counts as success. Either way, the merged file is then removed and the progress
        // dialog closed.
        if (result == 0) {
            showToast("上传成功", Toast.LENGTH_SHORT);
        } else {
            showToast("上传失败", Toast.LENGTH_SHORT);
        }
        File file = new File(getExternalCacheDir(), logFileName);
        if (file.exists()) {
            file.delete();
        }
        dismissProgressDialog();
    }

    /**
     * Shows the number in the dialog title. Only an exact text match of the typed digits starts
     * uploadLogs; otherwise a long error toast appears and nothing is uploaded.
     */
    private void showCaptchaDialog(final EditText editText, final int captcha) {
        Logger.i("弹出验证码输入框");
        new AlertDialog.Builder(this)
                .setTitle("请输入验证码:    " + captcha)
                .setIcon(android.R.drawable.ic_dialog_info).setView(
                editText).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //按下确定键后的事件
                if (editText.getText().toString().equals("" + captcha)) {
                    uploadLogs();
                } else {
                    Toast.makeText(SettingActivity.this, "验证码错误", Toast.LENGTH_LONG).show();
                }
            }
        }).setNegativeButton("取消", null).show();
    }

    private void uploadLogs() {
        // The progress dialog is closed on each early exit here, or later in onUploadLogResult
        // once the presenter answers.
        showProgressDialog();
        File[] files = listLogFiles();
        if (files == null || files.length == 0) {
            dismissProgressDialog();
            Toast.makeText(this, "暂无日志内容可上传", Toast.LENGTH_LONG).show();
            return;
        }
        // The name joins the current time in milliseconds, the user id and the device id with
        // "&&"; for example time T, user 42 and device abc give "T&&42&&abc.log".
        logFileName = System.currentTimeMillis() + "&&" + AccountManager.getUser().getUserId() + "&&" + Util.getDeviceId(this) + ".log";
        File logFile = mergeLogFiles(getExternalCacheDir(), logFileName, files, 3);
        // An empty merged file is deleted without being uploaded.
        if (logFile.length() > 0) {
            uploadPresenter.uploadLog(logFile);
        } else {
            dismissProgressDialog();
            logFile.delete();
        }
    }

    //utf-8文件转换
    private File mergeLogFiles(File baseFile, String mergedFileName, File[] srcFiles, int maxSize) {
        // Copies at most maxSize source files, in array order, into one file under baseFile. Each
        // is read as UTF-8 line by line, and every line ends with '\n'. The writer appends, so an
        // existing file of the same name keeps its content. With maxSize 3 and the oldest-first
        // order from listLogFiles, five logs yield the three oldest.
        File mergedFile = new File(baseFile, mergedFileName);
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(mergedFile, true);
            for (int i = 0; i < maxSize && i < srcFiles.length; i++) {
                BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(srcFiles[i]));
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(bufferedInputStream, "utf-8"), 1024 * 1024);
                while (bufferedReader.ready()) {
                    String line = bufferedReader.readLine();
                    fileWriter.append(line).append('\n');
                }
                bufferedReader.close();
            }
            // On success the writer is closed here and the file returned; the code after the catch
            // runs only when an IOException interrupted the copy, and it returns whatever was
            // written by then.
            fileWriter.flush();
            fileWriter.close();
            return mergedFile;
        } catch (IOException e) {
        }

        if (fileWriter != null) {
            try {
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mergedFile;
    }

    private File[] listLogFiles() {
        // Log files are looked for in a "logger" folder at the root of external storage; listFiles
        // returns null if that path is missing or not a directory, and uploadLogs treats that like
        // an empty folder.
        String logFilePathname = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "logger";
        File[] logFiles = new File(logFilePathname).listFiles();
        if (logFiles != null) {
            Arrays.sort(logFiles, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return compareLastModified(o1, o2);
                }

                // The long difference is folded to -1, 0 or 1 instead of being cast to int, which
                // could flip its sign for large gaps. Files modified 5000 ms apart give 1 when the
                // newer is on the left, so sorting puts the oldest first.
                int compareLastModified(File left, File right) {
                    long ret = left.lastModified() - right.lastModified();
                    return ret > 0 ? 1 : ret == 0 ? 0 : -1;
                }

                @Override
                public boolean equals(Object obj) {
                    return true;
                }
            });
        }
        return logFiles;
    }

    /**
     * 准备下载
     */
    private void prepareDownload(AppInfo appInfo) {
        // Builds the same file name that startDownload passes to the service, so a file of that
        // name left in the app's external Downloads folder is removed before downloading again.
        String version = appInfo.getVersion() + "(" + appInfo.getSoftVersion() + ")";
        String fileName = "FleetApp-" + version + ".apk";
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        if (file.exists()) {//判断文件是否存在
            file.delete();
        }
        bindDownloadService(appInfo);
    }

    /**
     * 下载相关
     */

    /**
     * 绑定下载服务
     */
    private void bindDownloadService(final AppInfo appInfo) {
        Intent intent = new Intent(this, DownloadService.class);
        // The download starts only once the service connects: onServiceConnected keeps the binder
        // and moves on to the network check. The connection is held in a field so the cancel
        // button and onComplete can unbind it.
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadBinder = (DownloadService.DownloadBinder) service;
                confirmMobileDownload(appInfo);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                downloadBinder = null;
            }
        };
        bindService(intent, serviceConnection, BIND_AUTO_CREATE); //参数一:启动服务，参数二:service，参数三:在有客户端绑定到服务时自动创建服务但仅当最后一个客户端取消绑定时才销毁服务
    }

    private void confirmMobileDownload(final AppInfo appInfo) {//确定是否链接移动网络下载
        // On mobile data the user must confirm, and cancelling unbinds the service without
        // downloading; any other network type starts the download right away.
        if (NetWorkUtils.getNetWorkType(this) == NetWorkUtils.TYPE_MOBILE) {
            ConfirmDialog.showConfirm(SettingActivity.this, true, "版本更新", "正在使用手机移动网络，是否继续？", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    unbindService(serviceConnection);
                    dialog.dismiss();
                }
            }, "继续", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startDownload(appInfo);
                    dialog.dismiss();
                }
            }).show();
        } else {
            startDownload(appInfo);
        }
    }

    private void startDownload(AppInfo appInfo) {
        String version = appInfo.getVersion() + "(" + appInfo.getSoftVersion() + ")";
        String downloadUrl = appInfo.getPackagePath();
        String title = getResources().getString(R.string.app_name);
        String fileName = "FleetApp-" + version + ".apk";

        // The progress dialog is shown before the download starts; observeDownloadProgress then
        // feeds it.
        loadingDialog = ConfirmDialog.createProgressDialog(this, "版本更新");
        loadingDialog.show();

        if (downloadBinder != null) {
            // The returned id is kept for installing the finished package.
            downloadId = downloadBinder.startDownload(downloadUrl, title, version, fileName);
            observeDownloadProgress();
        }
        showToast("正在下载更新...", Toast.LENGTH_SHORT);//显示弹窗
    }

    /**
     * 观察下载进度
     */
    private void observeDownloadProgress() {
        // Polls the binder's progress on an io thread, first after 100 ms and then every 200 ms,
        // and skips ticks while no binder is held. takeUntil passes the first value of 100 or more
        // and then completes. distinct drops any value seen before, so readings 0, 0, 35, 35, 100
        // reach the dialog on the main thread as 0, 35, 100.
        Observable.interval(100L, 200L, TimeUnit.MILLISECONDS, Schedulers.io())
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) {
                        return downloadBinder != null;
                    }
                }).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long aLong) {
                return downloadBinder.getProgress();
            }
        }).takeUntil(new Predicate<Integer>() {
            @Override
            public boolean test(Integer integer) {//下载进度
                return integer >= 100;
            }
        }).distinct().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber());
    }

    /**
     * Receives progress on the main thread and updates the dialog; on completion it offers
     * installation and releases the service.
     */
    private class ProgressSubscriber implements Observer<Object> {
        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Object t) {
            // The values are Integer progress readings from the map step, so this cast unboxes
            // them.
            int progress = (int) t;
            updateProgress(progress);
        }

        public void updateProgress(int progress) {
            if (loadingDialog != null) {
                loadingDialog.setProgress(progress);//显示下载进度
            }
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {//下载完成，点击安装apk
            // The install button hands downloadId to InstallUtil. The service is unbound and the
            // binder cleared right away, so onDestroy will not cancel a finished download.
            ConfirmDialog.showConfirm(SettingActivity.this, false, "版本更新", "下载完成", "安装", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    InstallUtil.installApk(SettingActivity.this, downloadId);
                }
            }).show();
            if (serviceConnection != null) {
                unbindService(serviceConnection);
            }
            if (downloadBinder != null) {
                downloadBinder = null;
            }
        }
    }
}
