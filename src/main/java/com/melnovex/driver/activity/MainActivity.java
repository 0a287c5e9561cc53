/*
 * Main screen that hosts three tab fragments (home, goods/waybill, car) in one container and
 * switches between them by hiding and showing, never re-adding. onCreate registers a receiver for
 * waybill-count broadcasts, wires the tab and header clicks, styles two badges, creates the
 * presenters, starts an update check and plays an entrance animation before revealing the
 * fragments. Presenter results come back through the view callbacks, which update the badges or
 * avatar, or show an update dialog. An accepted update binds DownloadService, asks first when on
 * mobile data, starts the download and polls its progress until 100, then offers installation.
 * Incoming intents either open the waybill tab or go to the URL handler.
 */
package com.melnovex.driver.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import com.melnovex.driver.JumaAppApplication;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.activity.message.MessageCenterActivity;
import com.melnovex.driver.activity.user.UserCenterActivity;
import com.melnovex.driver.fragment.CarFragment;
import com.melnovex.driver.fragment.GoodsFragment;
import com.melnovex.driver.fragment.HomeFragment;
import com.melnovex.driver.model.NewWaybillCount;
import com.melnovex.driver.model.UnreadMsgCount;
import com.melnovex.driver.model.usercenter.AppInfo;
import com.melnovex.driver.model.usercenter.UpdateInfo;
import com.melnovex.driver.model.usercenter.UserCenterInfo;
import com.melnovex.driver.model.usercenter.UserInfo;
import com.melnovex.driver.presenter.LoginExpiredCallback;
import com.melnovex.driver.presenter.UnreadMsgContract;
import com.melnovex.driver.presenter.UnreadMsgPresenter;
import com.melnovex.driver.presenter.UpdateInfoContract;
import com.melnovex.driver.presenter.UpdatePresenter;
import com.melnovex.driver.presenter.UserCenterContract;
import com.melnovex.driver.presenter.UserCenterPresenter;
import com.melnovex.driver.presenter.WaybillCountCallbacks;
import com.melnovex.driver.presenter.WaybillCountLoader;
import com.melnovex.driver.push.JPushAliasManager;
import com.melnovex.driver.service.DownloadService;
import com.melnovex.driver.utils.FileUtils;
import com.melnovex.driver.utils.InstallUtil;
import com.melnovex.driver.utils.LogUtil;
import com.melnovex.driver.utils.NetWorkUtils;
import com.melnovex.driver.utils.SessionManager;
import com.melnovex.driver.utils.ToastUtil;
import com.melnovex.driver.utils.UrlHandleUtil;
import com.melnovex.driver.view.ConfirmDialog;
import com.melnovex.jumacommon.JumaCommon;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;
import com.tortazo.basetools.fragment.OnFragmentViewClickListener;
import com.tortazo.basetools.roundcorner.bmpshader.RoundCornerImageView;
import com.tortazo.broadcast.BroadcastHelper;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * 主页面
 */
public class MainActivity extends TrackBaseActivity
    implements View.OnClickListener, UnreadMsgContract.UnreadMsgView, UpdateInfoContract.UpdateInfoView, UserCenterContract.UserCenterView, WaybillCountCallbacks.WaybillCountCallback, OnFragmentViewClickListener {
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Returned by getTrackTitle, so the base class reports page-in and page-out under the simple
     * class name.
     */
    private static final String trackTitle = MainActivity.class.getSimpleName();
    /**
     * Set in DownloadProgressObserver.onSubscribe and disposed in onDestroy, which stops the
     * progress polling when the screen goes away.
     */
    private Disposable progressDisposable;
    /**
     * Non-null only while DownloadService is bound; the polling filter skips ticks while it is
     * null, and it is cleared on disconnect and after the download completes.
     */
    private DownloadService.DownloadBinder downloadBinder;
    /**
     * Kept so the mobile-data cancel button and the download completion can unbind the same
     * connection that bindDownloadService created.
     */
    private ServiceConnection downloadConnection;
    /**
     * Id returned by the binder when the download starts; InstallUtil.installApk later uses it to
     * find the file.
     */
    private long downloadId;
    /**
     * Badge on the message area; its number comes from onUnreadCount.
     */
    private Badge newMsgBadge;
    /**
     * Badge on the goods tab icon; its number comes from onWaybillCount.
     */
    private Badge newGoodsBadge;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity gets its new extras routed here straight away, unlike the launch
        // intent, which is handled only when the show animation ends.
        handleIntent(intent);
    }


    /**
     * Checks two extras in priority order, so "entry_waybill_list" wins over "link". If the goods
     * fragment is already showing, it reloads the order page in place rather than switching tabs.
     * An order link, whether plain or percent-encoded, opens the goods tab, and any other
     * non-empty link goes to UrlHandleUtil. A null intent, an empty link or neither extra does
     * nothing.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("entry_waybill_list")) {
                if (currentFragment instanceof GoodsFragment && !currentFragment.isHidden()) {
                    ((GoodsFragment) currentFragment).loadUrl("http://m.app.example/forward/order.html");
                } else {
                    switchTab(1);
                }
            } else if (intent.hasExtra("link")) {
                String link = intent.getStringExtra("link");
                if (!TextUtils.isEmpty(link)) {
                    if (isOrderUrl(link)) {
                        switchTab(1);
                    } else {
                        UrlHandleUtil.handleUrl(this, link);
                    }
                }
            }
        }
    }

    private boolean isOrderUrl(String url) {
        // The second form catches a slash encoded as %2F, so an order path nested in a query
        // parameter also counts; for example, "...?target=forward%2Forder.html" returns true.
        return url.contains("forward/order.html") || url.contains("forward%2Forder.html");
    }

    /** The page's platform.updateWaybillCount(): it took or changed a waybill. */
    private final BroadcastReceiver waybillCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast triggers a fresh count request, and the result reaches
            // onWaybillCount.
            waybillCountLoader.loadWaybillCount();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy; both use the same receiver instance.
        registerReceiver(waybillCountReceiver, new IntentFilter("com.melnovex.action.UPDATE_WAYBILL_FROM_WEB"));
        // Location tracking starts only for a logged-in user; the user id is turned into a string
        // by concatenation with "".
        if (AccountManager.getUser() != null) {
            JumaCommon.startLocationTrack("" + AccountManager.getUser().getUserId());
        }
        titleView = (TextView) findViewById(R.id.txt_title);
        setBold(titleView);
        // Paired with BroadcastHelper.unregister in onDestroy.
        BroadcastHelper.getInstance().register(this, this);
        homeTab = findViewById(R.id.tab_home);
        homeTab.setOnClickListener(this);
        goodsTab = findViewById(R.id.rl_tab_goods);
        goodsTab.setOnClickListener(this);
        carTab = findViewById(R.id.rl_tab_car);
        carTab.setOnClickListener(this);
        newMsgCountView = (TextView) findViewById(R.id.new_msg_count);
        newGoodsCountView = (TextView) findViewById(R.id.new_goods_count);
        carExceptionView = findViewById(R.id.car_exception);
        avatarImage = (RoundCornerImageView) findViewById(R.id.avatar_img);
        findViewById(R.id.avatar_area).setOnClickListener(this);
        findViewById(R.id.msg_area).setOnClickListener(this);
        initBadges();
        // A new set of fragments is built on each creation, and the goods fragment starts on the
        // order page.
        homeFragment = HomeFragment.newInstance();
        goodsFragment = GoodsFragment.newInstance("http://m.app.example/forward/order.html");
        carFragment = CarFragment.newInstance();
        fragmentContainer = findViewById(R.id.fragment_container);
        entranceImage = (ImageView) findViewById(R.id.iv_entrance);
        playEntranceAnim = getIntent().getBooleanExtra("needAnim", false);
        playEntranceAnim = true;
        // The animation objects exist only when this branch runs, and the delayed block below uses
        // both of them.
        if (playEntranceAnim) {
            initShowEntranceAnim();
            initHideEntranceAnim();
        }
        // Must run before checkUpdate, because updateChecker is created inside initPresenters.
        initPresenters();
        // The result arrives later in onUpdateInfoLoaded.
        updateChecker.checkUpdate();
        // Kept hidden so the fragments do not show under the entrance image until the reveal.
        fragmentContainer.setVisibility(View.GONE);
        if (playEntranceAnim) {
            playEntranceAnim = false;
            // Timing: after 500 ms the entrance image starts its 2000 ms animation. 800 ms later
            // (1300 ms from here) the container appears and runs the show animation. That
            // animation ends about 3300 ms from here, hides the entrance image and handles the
            // launch intent.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    entranceImage.post(new Runnable() {

                        @Override
                        public void run() {
                            entranceImage.startAnimation(hideEntranceAnim);
                        }
                    });

                    fragmentContainer.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            fragmentContainer.setVisibility(View.VISIBLE);
                            fragmentContainer.startAnimation(showEntranceAnim);
                        }
                    }, 800);

                }
            }, 500);
        } else {
            fragmentContainer.setVisibility(View.VISIBLE);
        }

        // All three fragments are added once and all but home are hidden, so switchTab only
        // toggles visibility and each fragment keeps its state, such as the goods web page, across
        // tab changes.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, homeFragment)
                .add(R.id.fragment_container, goodsFragment)
                .add(R.id.fragment_container, carFragment)
                .hide(carFragment)
                .hide(goodsFragment)
                .show(homeFragment)
                .commit();

        // Besides showing home, this sets the tab selection state and currentFragment, which the
        // transaction above does not.
        switchTab(0);
    }

    private GoodsFragment goodsFragment;
    private CarFragment carFragment;
    /**
     * The fragment currently shown; handleIntent checks it and onActivityResult forwards results
     * to it.
     */
    private Fragment currentFragment;

    /**
     * Both badges get the same style and start at zero. The true flags give the text size, offset
     * and padding in dp.
     */
    private void initBadges() {
        newMsgBadge = new QBadgeView(this).bindTarget(findViewById(R.id.ll_badgeview));
        newMsgBadge.setBadgeNumber(0);
        newMsgBadge.setBadgeTextSize(12.0F, true);
        newMsgBadge.setGravityOffset(0.0F, 0.0F,
                true);
        newMsgBadge.setBadgePadding(2.0F, true);
        newMsgBadge.setBadgeBackgroundColor(getResources().getColor(R.color.apply_not_pass));

        newGoodsBadge = new QBadgeView(this).bindTarget(findViewById(R.id.iv_goods));
        newGoodsBadge.setBadgeNumber(0);
        newGoodsBadge.setBadgeTextSize(12.0F, true);
        newGoodsBadge.setGravityOffset(0.0F, 0.0F,
                true);
        newGoodsBadge.setBadgePadding(2.0F, true);
        newGoodsBadge.setBadgeBackgroundColor(getResources().getColor(R.color.apply_not_pass));
    }

    /**
     * The waybill and user-center loaders each get a login-expired callback. It requests a new
     * session and, on code 0, repeats its own load. Other codes toast the server message, and a
     * null response does nothing. The unread-message and update presenters get no such callback.
     */
    private void initPresenters() {
        waybillCountLoader = new WaybillCountLoader(this, this, new LoginExpiredCallback() {

            @Override
            public void onLoginExpired() {
                LoginManager.requestSession(new LoginResponseCallBack() {
                    @Override
                    public void callBack(LoginResponse response) {
                        if (response != null) {
                            if (response.getCode() == 0) {
                                loadWaybillCount();
                            } else {
                                ToastUtil.showMessage(response.getMessage(), 0);
                            }
                        }
                    }
                });
            }
        });
        unreadMsgPresenter = new UnreadMsgPresenter(this, this);
        userCenterPresenter = new UserCenterPresenter(this, this, new LoginExpiredCallback() {

            @Override
            public void onLoginExpired() {
                LoginManager.requestSession(new LoginResponseCallBack() {

                    @Override
                    public void callBack(LoginResponse response) {
                        if (response != null) {
                            if (response.getCode() == 0) {
                                loadUserCenter();
                            } else {
                                ToastUtil.showMessage(response.getMessage(), 0);
                            }
                        }
                    }
                });
            }
        });
        // Created here and used right after by checkUpdate in onCreate.
        updateChecker = new UpdatePresenter(this);
    }

    @Override
    public void onUserCenterLoaded(UserCenterInfo userCenterInfo) {
        // On code 0, only the avatar is copied into a new UserInfo that is stored in
        // SessionManager, so updateAvatar can read it back. Other codes are only logged.
        if (userCenterInfo.getCode() == 0) {
            //save Avatar
            UserInfo userInfo = new UserInfo();
            UserInfo.Data data = new UserInfo.Data();
            data.setAvatar(userCenterInfo.getData().getAvatar());
            userInfo.setData(data);
            SessionManager.getManager().setUserInfo(userInfo);
            updateAvatar();
        } else {
            Log.d(TAG, "refreshUserCenter code : " + userCenterInfo.getCode());
        }
    }

    @Override
    public void onUpdateInfoLoaded(UpdateInfo updateInfo) {
        // Only the first AppInfo in a non-empty list is considered, and an empty list shows
        // nothing.
        if (!updateInfo.getData().isEmpty()) {
            final AppInfo appInfo = updateInfo.getData().get(0);
            boolean isForce = appInfo.isMust();
            // A dialog appears only when the server build number is above the installed one; for
            // example, 42 against 41 shows it, and 41 against 41 does nothing.
            if (appInfo.getSoftVersion() > getVersionCode()) {
                String fileSize = FileUtils.formatFileSize(appInfo.getSize());
                String version = appInfo.getVersion();
                // The title is the version name followed by the formatted size in parentheses.
                String title = version + "(" + fileSize + ")";
                // A missing explanation is treated as an empty string before trimming.
                String info = (appInfo.getVersionExplain() == null ? "" : appInfo.getVersionExplain().trim()).replaceAll("", "\n");
                ConfirmDialog confirmDialog = null;
                // For a forced update, the one button's handler only starts the download and never
                // dismisses the dialog here. The optional dialog has a button that dismisses and
                // clears the visibility flag, and one that dismisses and downloads.
                if (isForce) {
                    confirmDialog = ConfirmDialog.newOneButtonDialog(this, false, title, info, "", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            prepareDownload(appInfo);
                        }
                    });
                } else {
                    confirmDialog = ConfirmDialog.newTwoButtonDialog(this, title, info, "", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JumaAppApplication.getInstance().setUpdateDialogVisible(false);
                            dialog.dismiss();
                        }
                    }, "", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            prepareDownload(appInfo);
                        }
                    });
                }
                // Clears the application-wide flag when the dialog is cancelled, matching the flag
                // set to true just before it is shown.
                confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        JumaAppApplication.getInstance().setUpdateDialogVisible(false);
                    }
                });
                // The broadcast and the flag are both issued before show, so they take effect even
                // if the dialog is dismissed right away.
                BroadcastHelper.getInstance().send(MainActivity.this, new Intent("com.melnovex.action.CLOSE_WAYBILL_DIALOG"));
                JumaAppApplication.getInstance().setUpdateDialogVisible(true);
                confirmDialog.show();
            }
        }
    }

    /**
     * Returns 0 if the package lookup throws, in which case any positive server build number
     * counts as newer.
     */
    private int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
            Log.d("VersionCode", "" + versionCode);
        } catch (Exception el) {
            Log.e("VersionInfo", "Exception", el);
        }
        return versionCode;
    }

    /**
     * Deletes an APK left from an earlier attempt in the app's external Downloads directory. The
     * name, for example "2.3.0(42).apk", is built the same way as in startDownload, so the two
     * must stay in step.
     */
    private void prepareDownload(AppInfo appInfo) {
        String version = appInfo.getVersion();
        String name = version + "(" + appInfo.getSoftVersion() + ")";
        String fileName = name + ".apk";
        File pathFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        if (pathFile.exists()) {
            pathFile.delete();
        }
        bindDownloadService(appInfo);
    }

    /**
     * The work continues in onServiceConnected; BIND_AUTO_CREATE creates the service if it is not
     * running. Each call replaces the stored connection with a new one.
     */
    private void bindDownloadService(final AppInfo appInfo) {
        Intent bindDownloadService = new Intent(this, DownloadService.class);
        downloadConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                downloadBinder = (DownloadService.DownloadBinder) service;
                // Runs only after the binder is stored, so startDownload sees a non-null binder.
                checkNetworkAndDownload(appInfo);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                downloadBinder = null;
            }
        };
        bindService(bindDownloadService, downloadConnection, BIND_AUTO_CREATE);
    }

    /**
     * Only a mobile connection triggers the confirmation. Cancel clears the update-dialog flag and
     * unbinds, and continue starts the download. Any other network type starts the download
     * directly.
     */
    private void checkNetworkAndDownload(final AppInfo appInfo) {
        if (NetWorkUtils.getNetWorkType(this) == NetWorkUtils.TYPE_MOBILE) {
            ConfirmDialog.newCancelableTwoButtonDialog(this, true, "", "正在使用手机移动网络，是否继续？", "", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    JumaAppApplication.getInstance().setUpdateDialogVisible(false);
                    unbindService(downloadConnection);
                    dialog.dismiss();
                }
            }, "", new DialogInterface.OnClickListener() {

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

    /**
     * Shows a progress dialog, then starts the download and the polling only if the service is
     * bound. The toast is shown in either case.
     */
    private void startDownload(AppInfo appInfo) {
        String version = appInfo.getVersion();
        String title = version + "(" + appInfo.getSoftVersion() + ")";
        String url = appInfo.getPackagePath();
        String description = getResources().getString(R.string.app_name);
        String fileName = title + ".apk";
        loadingDialog = ConfirmDialog.newProgressDialog(this, "");
        loadingDialog.show();
        if (downloadBinder != null) {
            downloadId = downloadBinder.startDownload(url, description, title, fileName);
            // Polling starts only once downloadId is set, so the completion handler has it for
            // installation.
            observeDownloadProgress();
        }
        showToast("正在下载更新...", 0);
    }

    private UpdatePresenter updateChecker;

    /**
     * Receives polled progress on the main thread. onComplete runs once takeUntil has passed a
     * value of 100 or more; it offers installation, unbinds the service and drops the binder.
     */
    private class DownloadProgressObserver implements Observer<Integer> {

        @Override
        public void onNext(Integer progress) {
            onDownloadProgress(progress);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Stored so onDestroy can stop the interval.
            progressDisposable = d;
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
            ConfirmDialog.newOneButtonDialog(MainActivity.this, false, "", "", "", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Installs the file the service downloaded, using downloadId.
                    InstallUtil.installApk(MainActivity.this, downloadId);
                }
            }).show();
            if (downloadConnection != null) {
                unbindService(downloadConnection);
            }
            if (downloadBinder != null) {
                downloadBinder = null;
            }
        }

        public void onDownloadProgress(Integer progress) {
            // Null-checked because the progress dialog is created only in startDownload.
            if (loadingDialog != null) {
                loadingDialog.updateProgress(progress);
            }
        }
    }

    /**
     * Ticks first after 100 ms and then every 200 ms, and ticks with no binder are skipped.
     * takeUntil passes the first value of 100 or more and then completes, while
     * distinctUntilChanged drops repeats. For example, polled values 37, 37, 64, 100 reach the
     * observer as 37, 64, 100 followed by onComplete. If progress never reaches 100, polling
     * continues until onDestroy disposes it.
     */
    private void observeDownloadProgress() {
        Observable.interval(100L, 200L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .filter(new Predicate<Long>() {

                    @Override
                    public boolean test(Long t) {
                        return downloadBinder != null;
                    }
                })
                .map(new io.reactivex.functions.Function<Long, Integer>() {

                    @Override
                    public Integer apply(Long t) {
                        return downloadBinder.getProgress();
                    }
                })
                .takeUntil(new Predicate<Integer>() {

                    @Override
                    public boolean test(Integer progress) {
                        return progress >= 100;
                    }
                })
                .distinctUntilChanged()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadProgressObserver());
    }

    /**
     * Last successful unread-count response; it stays null until one arrives and is passed to the
     * message center as an extra.
     */
    private UnreadMsgCount unreadMsgCount;
    WaybillCountLoader waybillCountLoader;
    UnreadMsgPresenter unreadMsgPresenter;
    private TranslateAnimation showEntranceAnim;
    private TranslateAnimation hideEntranceAnim;

    /**
     * Slides the fragment container from one own height below up to its place over 2000 ms. Its
     * end hides the entrance image and routes the launch intent.
     */
    private void initShowEntranceAnim() {
        showEntranceAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        showEntranceAnim.setDuration(2000L);
        showEntranceAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                entranceImage.setVisibility(View.GONE);
                fragmentContainer.setVisibility(View.VISIBLE);
                handleIntent(getIntent());
            }
        });
    }

    /**
     * Moves the entrance image with the same translation and duration as the show animation. When
     * it starts, the image background is switched to the entrance40 drawable.
     */
    private void initHideEntranceAnim() {
        hideEntranceAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        hideEntranceAnim.setDuration(2000L);
        hideEntranceAnim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                entranceImage.setBackgroundResource(R.drawable.entrance40);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    private void loadWaybillCount() {
        waybillCountLoader.loadWaybillCount();
    }

    /**
     * Requires a logged-in user, because getUser() is dereferenced without a null check.
     */
    private void loadMessageCount() {
        unreadMsgPresenter.loadUnreadCount("" + AccountManager.getUser().getUserId());
    }

    private void loadUserCenter() {
        userCenterPresenter.loadUserCenter();
    }

    private HomeFragment homeFragment;

    /**
     * currentTab is set before the switch, so an index outside 0 to 2 changes currentTab but
     * leaves the fragments and tab selection as they were. commitAllowingStateLoss lets the switch
     * run from onNewIntent or a broadcast after the state has been saved without throwing.
     */
    private void switchTab(int indexTab) {
        currentTab = indexTab;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (indexTab) {
            case 0:
                // The arguments are in goods, home, car order, not tab-index order.
                updateTabSelection(false, true, false);
                ft.hide(goodsFragment).hide(carFragment).show(homeFragment).commitAllowingStateLoss();
                currentFragment = homeFragment;
                break;
            case 1:
                updateTabSelection(true, false, false);
                ft.hide(carFragment).hide(homeFragment).show(goodsFragment).commitAllowingStateLoss();
                currentFragment = goodsFragment;

                break;
            case 2:
                updateTabSelection(false, false, true);
                ft.hide(goodsFragment).hide(homeFragment).show(carFragment).commitAllowingStateLoss();
                currentFragment = carFragment;
                break;

            default:
                break;
        }
    }

    private View homeTab, goodsTab, carTab;
    private TextView newMsgCountView, newGoodsCountView;
    private View carExceptionView;
    private RoundCornerImageView avatarImage;
    private View fragmentContainer;
    private ImageView entranceImage;
    private UserCenterPresenter userCenterPresenter;
    private int currentTab = 0;
    private ConfirmDialog loadingDialog;
    private TextView titleView;
    private boolean playEntranceAnim = false;

    /**
     * Selection is read by the tab views' own state drawables. The views are looked up again here
     * rather than taken from the homeTab, goodsTab and carTab fields.
     */
    private void updateTabSelection(boolean isGoodsSelected, boolean isHomeSelected, boolean isCarSelected) {
        findViewById(R.id.tab_home).setSelected(isHomeSelected);
        findViewById(R.id.rl_tab_car).setSelected(isCarSelected);
        findViewById(R.id.rl_tab_goods).setSelected(isGoodsSelected);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reloads the user center, the waybill count and the unread count together; it is called only
     * from updateCarStatus.
     */
    private void refreshAll() {
        //refresh user info, message and car info
        loadUserCenter();
        loadWaybillCount();
        loadMessageCount();
    }

    @Override
    protected void onDestroy() {
        fixInputMethodManagerLeak(this);
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(waybillCountReceiver);
        super.onDestroy();
        BroadcastHelper.getInstance().unregister(this);
        // Stops the progress interval; without this, the polling would outlive the activity.
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        // A binder still present means a download has not completed, so it is cancelled.
        if (downloadBinder != null) {
            downloadBinder.cancelDownload();
        }
    }

    @Override
    public String getTrackTitle() {
        return trackTitle;
    }

    /**
     * Any exception while reading the avatar is treated as no avatar. The default portrait serves
     * as placeholder, as error image and as the image when there is no URL.
     */
    private void updateAvatar() {
        String url = null;
        try {
            url = SessionManager.getManager().getAvatar();
        } catch (Exception ex) {
        }
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(this).load(url).placeholder(R.drawable.usercenter_portrait).error(R.drawable.usercenter_portrait)
                    .into(avatarImage);
        } else {
            avatarImage.setImageResource(R.drawable.usercenter_portrait);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_area:
                // Request code 1 is the one onActivityResult treats as returning from the user
                // center.
                startActivityForResult(new Intent(this, UserCenterActivity.class), 1);
                break;
            case R.id.msg_area:
                Intent intent = new Intent(this, MessageCenterActivity.class);
                // The last unread-count response is passed on only when one has loaded.
                if (null != unreadMsgCount) {
                    intent.putExtra("unread_count_body", unreadMsgCount);
                }
                startActivity(intent);
                break;
            case R.id.rl_tab_car:
                switchTab(2);
                break;
            case R.id.rl_tab_goods:
                switchTab(1);
                // Opening the goods tab also refreshes its badge count.
                reloadWaybillCount();
                break;
            case R.id.tab_home:
                switchTab(0);
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(Fragment fragment, View view) {

    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    long lastBackPressTime = 0;

    /**
     * On the goods tab, the fragment handles back first, for example to step back in its page. If
     * it does not consume the press, control falls through with no break into the exit handling,
     * and the other tabs go straight there.
     */
    @Override
    public void onBackPressed() {
        switch (currentTab) {

            case 1:
                if (goodsFragment.onBackPressed()) {
                    return;
                }
            case 0:
            case 2:
            default:
                hideSoftKeyboard();
                handleBackExit();
                break;

        }
    }

    /**
     * Two presses within 2000 ms exit the app. For example, a press at 10000 ms shows the toast; a
     * second press at 11500 ms (1500 apart) exits, while one at 12100 ms (2100 apart) shows the
     * toast again and resets the time. The first press always toasts because the stored time
     * starts at 0.
     */
    private void handleBackExit() {

        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            ToastUtil.showMessage(R.string.double_click_exit, 0);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            JumaAppApplication.getInstance().exitApp(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with code 1 reloads the counts and user center only when it is RESULT_OK. Other
        // codes go to the visible fragment instead of super, and super is used only when no
        // fragment is current.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                //fresh user data
                loadWaybillCount();
                loadUserCenter();
            }
        } else if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void reloadWaybillCount() {
        loadWaybillCount();
    }

    @Override
    public void onWaybillCount(NewWaybillCount count) {
        // Only code 0 updates the goods badge; other codes leave it unchanged and are logged.
        if (count.getCode() == 0) {
            int total = count.getData();
            LogUtil.d(TAG, "refreshNewWaybillCount = " + total);
            setNewGoodsCount(total);
        } else {
            Log.d(TAG, "refreshNewWaybillCount code : " + count.getCode());
        }
    }

    private void setNewGoodsCount(int count) {
        newGoodsBadge.setBadgeNumber(count);
    }

    @Override
    public void onUnreadCount(UnreadMsgCount count) {
        // On code 0 the response is stored for the message center and its total goes on the badge.
        // Other codes hide newMsgCountView and leave the badge as it was.
        if (count.getCode() == 0) {
            unreadMsgCount = count;
            setNewMsgCount(count.getData().getTotal());
        } else {
            newMsgCountView.setVisibility(View.GONE);
        }
    }

    private void setNewMsgCount(int count) {
        newMsgBadge.setBadgeNumber(count);
    }

    /**
     * Its run only posts heartbeatRunnable to the main-thread handler, so the heartbeat itself
     * runs on the UI thread.
     */
    public class PushLogThread extends Thread {

        @Override
        public void run() {
            handler.post(heartbeatRunnable);
        }
    }

    private Handler handler = new Handler();
    private PushLogThread logThread = new PushLogThread();
    /**
     * Logs the push connection state with a timestamp, then reposts itself every 30000 ms while
     * isDestroyed is false.
     */
    public Runnable heartbeatRunnable = new Runnable() {

        @Override
        public void run() {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss");//设置日期格式
            String state = df.format(new Date());// new Date()为获取当前系统时间
            Log.d("JpushState", "" + JPushAliasManager.isConnected() + "   ******    " + state);
            System.out.println("" + JPushAliasManager.isConnected() + "   ******    " + state);
            if (!isDestroyed) {
                handler.postDelayed(heartbeatRunnable, 30000L);
            }
        }
    };

    public volatile boolean isRunning = false;
    private volatile boolean isDestroyed = false;

    /**
     * The first flag triggers refreshAll, and the second shows or hides the car exception marker.
     */
    public void updateCarStatus(boolean isUpdateCurrentFragment, boolean isShowCarEx) {
        if (isUpdateCurrentFragment) {
            refreshAll();
        }
        if (isShowCarEx) {
            carExceptionView.setVisibility(View.VISIBLE);
        } else {
            carExceptionView.setVisibility(View.GONE);
        }
    }
}
