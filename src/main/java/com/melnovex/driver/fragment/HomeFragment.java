/*
 * Builds the driver home screen as one pull-to-refresh list of typed sections, and keeps a
 * scrolling notice bar above it. Five loaders are created in onCreate, and their results come back
 * through the callback interfaces this fragment implements. onResume asks for user-center info and
 * notices, and the user-center result then triggers a home-data refresh. onHomeData turns the
 * response into HomeAllDataWithType sections coded 1 to 8, saves it for offline use and hands the
 * list to HomeParentAdapter. That adapter renders each section with a nested HomeDataAdapter that
 * switches on the same code. When a loader reports an expired login, its callback renews the
 * session and repeats that request.
 */
package com.melnovex.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnovex.driver.JumaAppApplication;
import com.melnovex.driver.R;
import com.melnovex.driver.activity.MainActivity;
import com.melnovex.driver.activity.car.OrderDetailsActivity;
import com.melnovex.driver.activity.login.AccountManager;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.activity.notice.MarqueeView;
import com.melnovex.driver.activity.notice.NoticeDetailActivity;
import com.melnovex.driver.presenter.GrantApplyCallbacks;
import com.melnovex.driver.presenter.GrantApplyLoader;
import com.melnovex.driver.presenter.HomeDataCallbacks;
import com.melnovex.driver.presenter.HomeDataLoader;
import com.melnovex.driver.presenter.LoginExpiredCallback;
import com.melnovex.driver.presenter.MessageCallbacks;
import com.melnovex.driver.presenter.MessageDetailLoader;
import com.melnovex.driver.presenter.NoticeListCallbacks;
import com.melnovex.driver.presenter.NoticeListLoader;
import com.melnovex.driver.presenter.UserCenterContract;
import com.melnovex.driver.presenter.UserCenterPresenter;
import com.melnovex.driver.http.storage.Global;
import com.melnovex.driver.model.BaseModel;
import com.melnovex.driver.model.GrantApply;
import com.melnovex.driver.model.HomeAllData;
import com.melnovex.driver.model.HomeAllDataWithType;
import com.melnovex.driver.model.message.MessageList;
import com.melnovex.driver.model.notice.NoticeList;
import com.melnovex.driver.model.usercenter.UserCenterInfo;
import com.melnovex.driver.storage.home.HomeDatasPersistence;
import com.melnovex.driver.utils.EcSdkUtils;
import com.melnovex.driver.utils.LogUtil;
import com.melnovex.driver.utils.NetWorkUtils;
import com.melnovex.driver.utils.SystemParamUtil;
import com.melnovex.driver.utils.ToastUtil;
import com.melnovex.driver.utils.UrlHandleUtil;
import com.melnovex.driver.view.ConfirmDialog;
import com.melnovex.driver.view.MyListView;
import com.melnovex.jumacommon.host.HostManager;
import com.melnovex.jumaid_version2.model.response.LoginEcoUser;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;
import com.tortazo.basetools.adapter.list.CommonAdapter;
import com.tortazo.basetools.adapter.list.CommonViewHolder;
import com.tortazo.observer.ObserverManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 只有一个ListView
 */
public class HomeFragment extends TrackBaseFragment implements SwipeRefreshLayout.OnRefreshListener, UserCenterContract.UserCenterView,
        NoticeListCallbacks.NoticeListCallback, GrantApplyCallbacks.GrantApplyCallback, HomeDataCallbacks.HomeDataCallback,
        MessageCallbacks.SingleMessageCallback {
    /**
     * TAG is used for log output, and fragmentName is what getPageName reports.
     */
    private static final String TAG = HomeFragment.class.getSimpleName();
    private static final String fragmentName = HomeFragment.class.getSimpleName();
    /**
     * The loaders are all created in initPresenters from onCreate, so they are non-null in every
     * later lifecycle callback.
     */
    HomeDataLoader homePresenter;
    GrantApplyLoader grantPresenter;
    NoticeListLoader messagePresenter;
    MessageDetailLoader readRecordPresenter;
    /**
     * Created in onActivityCreated over the shared homeItems list; onHomeData calls setItems on it
     * after each rebuild.
     */
    HomeParentAdapter parentAdapter;
    /**
     * Set in onAttach by casting the host context, which throws ClassCastException if the host is
     * not a MainActivity; used for the progress dialog, the notice dialog and car-status updates.
     */
    MainActivity mainActivity;

    private UserCenterPresenter userCenterPresenter;
    @BindView(R.id.ll_notice_layout)
    View llNoticeLayout;
    /**
     * Kept so showNoticeDialog can tell whether an alert is already on screen and avoid stacking a
     * second one.
     */
    private ConfirmDialog noticeDialog;
    @BindView(R.id.mv_marqueeview)
    MarqueeView mMarqueeView;

    /**
     * Last result of onUserCenterLoaded, null until the first load returns; onHomeData reads its
     * employee class to decide whether the verify section (type 8) is added.
     */
    private UserCenterInfo userCenterInfo;

    @BindView(R.id.lv_home_list)
    ListView lvHomeList;
    @BindView(R.id.sr_list_layout)
    SwipeRefreshLayout srfListLayout;

    private boolean isResumed = false;

    /**
     * The arguments Bundle is empty; no parameters are passed to this fragment.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Loaders are built here, before any view exists, so that onResume can issue requests
        // straight away.
        initPresenters();
    }

    /**
     * Requests home data only when the network is up, and otherwise does nothing. It does not fall
     * back to offline data or touch the spinner, which suits its use as the retry after a session
     * renewal.
     */
    private void fetchHomeData() {
        if (NetWorkUtils.isNetConnected(getContext())) {
            homePresenter.loadHomeData();
        }
    }

    /**
     * The progress dialog shown here is dismissed in onGrantApply, whatever the outcome.
     */
    private void requestFinanceGrant() {
        if (mainActivity != null) {
            mainActivity.showProgressDialog();
        }
        grantPresenter.loadGrantApply();
    }

    /**
     * Each of the four callbacks follows the same pattern: request a new session, and on code 0
     * re-issue the same request; on another code show the server message; on a null response do
     * nothing. readRecordPresenter gets no such callback.
     */
    private void initPresenters() {
        homePresenter = new HomeDataLoader(getActivity(), this, new LoginExpiredCallback() {
            @Override
            public void onLoginExpired() {
                LoginManager.requestSession(new LoginResponseCallBack() {
                    @Override
                    public void callBack(LoginResponse loginResponse) {
                        if (loginResponse != null) {
                            if (loginResponse.getCode() == 0) { //获取SESSIONID成功
                                fetchHomeData();
                            } else {
                                // Only the home-data path stops the spinner here, because
                                // onHomeData, which normally clears it, will not be reached after
                                // a failed renewal.
                                srfListLayout.setRefreshing(false);
                                ToastUtil.showMessage(loginResponse.getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
            }
        });

        grantPresenter = new GrantApplyLoader(getActivity(), this, new LoginExpiredCallback() {
            @Override
            public void onLoginExpired() {
                LoginManager.requestSession(new LoginResponseCallBack() {
                    @Override
                    public void callBack(LoginResponse loginResponse) {
                        if (loginResponse != null) {
                            if (loginResponse.getCode() == 0) { //获取SESSIONID成功
                                // Retrying through requestFinanceGrant shows the progress dialog
                                // again before the second attempt.
                                requestFinanceGrant();
                            } else {
                                ToastUtil.showMessage(loginResponse.getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
            }
        });

        messagePresenter = new NoticeListLoader(this, new LoginExpiredCallback() {
            @Override
            public void onLoginExpired() {
                LoginManager.requestSession(new LoginResponseCallBack() {
                    @Override
                    public void callBack(LoginResponse loginResponse) {
                        if (loginResponse != null) {
                            if (loginResponse.getCode() == 0) { //获取SESSIONID成功
                                requestMessages();
                            } else {
                                ToastUtil.showMessage(loginResponse.getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
            }
        });
        // Used to mark a notice as read when it is opened from the marquee or the alert dialog.
        readRecordPresenter = new MessageDetailLoader(getActivity(), this);

        userCenterPresenter = new UserCenterPresenter(getActivity(), this, new LoginExpiredCallback() {
            @Override
            public void onLoginExpired() {
                LoginManager.requestSession(new LoginResponseCallBack() {
                    @Override
                    public void callBack(LoginResponse loginResponse) {
                        if (loginResponse != null) {
                            if (loginResponse.getCode() == 0) {
                                requestUserCenter();
                            } else {
                                ToastUtil.showMessage(loginResponse.getMessage(), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                });
            }
        });
    }

    private void requestUserCenter() {
        userCenterPresenter.loadUserCenter();
    }

    /**
     * Notices are requested only for a logged-in user; the numeric user id is turned into a string
     * by concatenating it with an empty string.
     */
    private void requestMessages() {
        LoginEcoUser user = AccountManager.getUser();
        if (user != null) {
            messagePresenter.loadNotices(user.getUserId() + "");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the @BindView fields from the inflated layout. Every view field is null until this
        // has run.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The marquee gets its placeholder item before any notice request can return, so it never
        // starts out empty.
        setupMarquee();
        // Registered here and unregistered in onDestroy, which keeps the two calls paired over the
        // fragment's life.
        ObserverManager.getInstance().register(getActivity(), this);
        srfListLayout.setOnRefreshListener(this);
        srfListLayout.setColorSchemeResources(R.color.green);
        // The spinner's end offset is 24dp converted to pixels, for example 72px on a screen with
        // density 3.
        srfListLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        // The adapter holds the same homeItems list object that onHomeData clears and refills.
        parentAdapter = new HomeParentAdapter(homeItems, getActivity());
        lvHomeList.setAdapter(parentAdapter);
    }

    /**
     * 初始化公告marquee及相关处理
     */
    private void setupMarquee() {
        mMarqueeView.setMessages(buildDefaultMarqueeItems());
        mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MessageList.data.Message message) {
                // recordId -1 marks the placeholder from buildDefaultMarqueeItems, so tapping it
                // does nothing. A real notice is marked read and then opened.
                if (message.recordId != -1) {
                    readRecordPresenter.loadMessage(message.recordId);
                    NoticeDetailActivity.start(getContext(), message);
                }
            }
        });
    }

    /**
     * getString needs the fragment to be attached, so when it is not attached this returns an
     * empty list instead of the placeholder. The placeholder's recordId of -1 is what the click
     * handler and showNoticeDialog use to tell it apart from real notices.
     */
    private ArrayList<MessageList.data.Message> buildDefaultMarqueeItems() {
        ArrayList<MessageList.data.Message> listData = new ArrayList<>();
        if (isAdded()) {
            MessageList.data.Message messageDefault = new MessageList.data.Message();// 添加默认的话术
            messageDefault.recordId = -1;
            messageDefault.title = getString(R.string.has_no_notice);
            listData.add(messageDefault);
        }
        return listData;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume srfListLayout onRefresh");
        // Reloading user-center info leads to onUserCenterLoaded, which calls refreshIfNeeded.
        // That path is how returning to this screen reloads the home list.
        requestUserCenter();
        requestMessages();
        // Flipping started here is stopped in onPause, so the marquee runs only while the fragment
        // is resumed.
        mMarqueeView.startFlipping();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
        mMarqueeView.stopFlipping();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().unregister(this);
    }

    @Override
    public String getPageName() {
        return fragmentName;
    }

    /**
     * Skipped while a refresh is already showing, so a pull-to-refresh and a programmatic refresh
     * do not overlap. Posting defers onRefresh to a later pass of the UI message loop.
     */
    private void refreshIfNeeded() {
        if (!srfListLayout.isRefreshing()) {  //防止和下拉刷新事件冲突
            srfListLayout.post(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment again does not call onResume, so home data and notices are
        // reloaded here; user-center info is not.
        if (!hidden) {  //不隐藏才需要刷新
            LogUtil.d(TAG, "onHiddenChanged srfListLayout onRefresh");
            refreshIfNeeded();
            requestMessages();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is turned on first and stays on until onHomeData, or the failure branch of
        // the home session renewal, clears it.
        srfListLayout.setRefreshing(true);
        if (getContext() != null) {

            if (NetWorkUtils.isNetConnected(getContext())) {
                homePresenter.loadHomeData();
            } else {
                // With no network the list is rebuilt from cached data plus a no-network section,
                // instead of being left as it was.
                showOfflineData();
            }
        }
    }

    private void showOfflineData() {
        // Posting makes onHomeData run after onRefresh has returned, on the UI thread, just as a
        // loader callback would.
        lvHomeList.post(new Runnable() {
            @Override
            public void run() {
                onHomeData(createOfflineData());
            }
        });
    }

    /**
     * Reuses the last saved data for the current user, or an empty data object if there is no user
     * or no cache. It then attaches a NoNet entry whose non-empty asset path makes addNoNetItem
     * add section 6. onHomeData saves this object back, so the stored copy then carries the NoNet
     * entry until online data replaces it.
     */
    private HomeAllData createOfflineData() {
        HomeAllData homeAllData = new HomeAllData();
        HomeAllData.data.NoNet noNet = new HomeAllData.data.NoNet();
        noNet.setPicPath("file:///android_asset/net/home_no_net.png");
        // the last data kept for this user, shown with the no-net item
        LoginEcoUser user = AccountManager.getUser();
        HomeAllData cached = user == null ? null : HomeDatasPersistence.getHomeDatas(user.getUserId());
        HomeAllData.data data = cached != null && cached.getData() != null ? cached.getData() : new HomeAllData.data();
        data.setNoNet(noNet);
        homeAllData.setData(data);
        return homeAllData;
    }

    @Override
    public void onHomeData(HomeAllData allData) {

        boolean hasException = false;
        srfListLayout.setRefreshing(false);
        // A null response leaves the current list and the saved copy as they were, and reports
        // failure to MainActivity.
        if (allData == null) {
            showResult(false, false);
            return;
        }
        HomeAllData.data items = allData.getData();

        // If the response has no data object, homeItems is not cleared, so the previous sections
        // are saved and shown again with a success result.
        if (items != null) {
            hasException = items.isHasTruckError();
            // The order of these calls fixes the section order on screen: waybills or yesterday's
            // summary, orders, income, ads, no-network, finance and then verify.
            homeItems.clear();
            addWaybillItems(items);
            addTdOrderItems(items);
            addIncomeItem(items);
            addAdItems(items);
            addNoNetItem(items);
            addFinanceItem(items);
            // The verify section appears only when the latest user-center data has an employee
            // class of -1. If user info has not loaded yet, the section is left out until
            // onUserCenterLoaded triggers another refresh.
            if(userCenterInfo != null && userCenterInfo.getData() != null && userCenterInfo.getData().getEmployeeClass() == -1) {
                addVerifyItem();
            }
        }

        // Stored under the user id so that createOfflineData can find it when the network is down.
        saveHomeData(allData);
        parentAdapter.setItems(homeItems);

        showResult(true, hasException);
    }
    private void saveHomeData(HomeAllData allData){
        LoginEcoUser user = AccountManager.getUser();
        if(user != null){
            HomeDatasPersistence.saveHomeDatas(allData, user.getUserId());
        }

    }

    private void showResult(boolean result, boolean hasException) {
        // Exceptions from the cast or the call are caught and printed, so a result that arrives
        // while getActivity returns null does not crash.
        try {
            ((MainActivity) getActivity()).updateCarStatus(result, hasException);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each add method wraps its data in a HomeAllDataWithType whose numeric code both adapters
     * switch on. Finance uses code 7 and holds a single element.
     */
    private void addFinanceItem(HomeAllData.data items) {
        HomeAllData.data.Finance finance = items.getFinance();
        if (finance != null) {
            List<Object> financeListData = new ArrayList<>();
            financeListData.add(finance);
            homeItems.add(new HomeAllDataWithType(7, financeListData));
        }
    }

    private void addNoNetItem(HomeAllData.data items) {
        HomeAllData.data.NoNet noNet = items.getNoNet();
        // The entry is added only when the image path is non-empty, so an online response with an
        // empty NoNet picture produces no section.
        if (noNet != null && !TextUtils.isEmpty(noNet.getPicPath())) {
            List<Object> noNetListData = new ArrayList<>();
            noNetListData.add(noNet);
            homeItems.add(new HomeAllDataWithType(6, noNetListData));
        }
    }

    /**
     * Code 4 holds every ad in one section, and an empty or null list adds nothing.
     */
    private void addAdItems(HomeAllData.data items) {
        List<HomeAllData.data.Ads> ads = items.getAds();
        if (ads != null && ads.size() > 0) {
            List<Object> adListData = new ArrayList<>();
            adListData.addAll(ads);
            homeItems.add(new HomeAllDataWithType(4, adListData));
        }
    }

    /**
     * Code 3 holds the single income summary.
     */
    private void addIncomeItem(HomeAllData.data items) {
        HomeAllData.data.Income income = items.getIncome();
        if (income != null) {
            List<Object> incomeListData = new ArrayList<>();
            incomeListData.add(income);
            homeItems.add(new HomeAllDataWithType(3, incomeListData));
        }
    }

    /**
     * Code 2 holds all new orders in one section.
     */
    private void addTdOrderItems(HomeAllData.data items) {
        List<HomeAllData.data.TdOrders> orders = items.getTdOrderses();
        if (orders != null && orders.size() > 0) {
            List<Object> orderListData = new ArrayList<>();
            orderListData.addAll(orders);
            homeItems.add(new HomeAllDataWithType(2, orderListData));
        }
    }

    /**
     * Codes 1 and 5 exclude each other: yesterday's summary is used only when there are no
     * waybills in transit, and neither is added if both are missing.
     */
    private void addWaybillItems(HomeAllData.data items) {
        List<HomeAllData.data.WaybillInfos> waybillInfos = items.getWaybillInfos();
        if (waybillInfos != null && waybillInfos.size() > 0) {
            List<Object> waybillListData = new ArrayList<>();
            waybillListData.addAll(waybillInfos);
            homeItems.add(new HomeAllDataWithType(1, waybillListData));
        } else {
            HomeAllData.data.YesterdayIncome income = items.getYesterdayIncome();
            if (income != null) {
                List<Object> incomeListData = new ArrayList<>();
                incomeListData.add(income);
                homeItems.add(new HomeAllDataWithType(5, incomeListData));
            }
        }
    }

    /**
     * The caller has already checked that getData is non-null. The section carries only the verify
     * value copied from user-center data.
     */
    private void addVerifyItem() {
        if (userCenterInfo != null) {
            List<Object> verifies = new ArrayList<>();
            HomeAllData.data.Verify verify = new HomeAllData.data.Verify();
            verify.setVerify(userCenterInfo.getData().getVerify());
            verifies.add(verify);
            homeItems.add(new HomeAllDataWithType(8, verifies));
        }
    }

    //所有的数据源
    ArrayList<HomeAllDataWithType> homeItems = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A refresh follows only a RESULT_OK for request code 1; other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            refreshIfNeeded();
        }
    }

    @Override
    public void onMessage(BaseModel baseModel) {
    }

    @Override
    public void onGrantApply(GrantApply grantApply) {
        if (mainActivity != null) {
            mainActivity.dismissProgressDialog();
        }
        // Success needs code 0 and a true result. A refresh then reloads home data so the finance
        // section can show its new status. Every other case shows the same failure toast.
        if (grantApply != null && grantApply.getCode() == 0) {
            if (!grantApply.getData().getResult()) { //申请失败
                ToastUtil.showMessage(R.string.home_finance_grant_apply_failed, Toast.LENGTH_SHORT);
            } else {    //申请成功
                refreshIfNeeded();
            }
        } else {  //申请失败
            ToastUtil.showMessage(R.string.home_finance_grant_apply_failed, Toast.LENGTH_SHORT);
        }
    }

    /**
     * In both branches flipping stops and the marquee content is replaced after 1000 ms. A
     * non-empty list replaces the placeholder and may show an alert; an empty or missing list puts
     * the placeholder back.
     */
    @Override
    public void onNoticeList(final NoticeList noticeList) {
        if (noticeList != null && noticeList.getData() != null && noticeList.getData().getListData() != null &&
                noticeList.getData().getListData().size() > 0) {
            mMarqueeView.stopFlipping();
            mMarqueeView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    mMarqueeView.setMessages(noticeList.getData().getListData());

                    // The alert is offered only after the marquee has been filled, and only for a
                    // non-empty notice list.
                    showNoticeDialog(noticeList.getData().getAlertData());
                }
            }, 1000);

        } else {
            mMarqueeView.stopFlipping();
            mMarqueeView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mMarqueeView.setMessages(buildDefaultMarqueeItems());
                }
            }, 1000);

        }

    }

    /**
     * Needs a positive recordId, which excludes the -1 placeholder. It yields to a visible update
     * dialog and shows at most one alert at a time. The text is the title followed by createTime,
     * or createTime alone when the title is empty; title "A" with createTime 5 gives "A5".
     * Confirming marks the notice read, opens its detail with the extra true flag, and dismisses
     * the dialog.
     */
    private void showNoticeDialog(MessageList.data.Message message) {
        if (message != null && message.recordId > 0) {
            //如果另一个对话框正在显示，则不再显示
            if (JumaAppApplication.getInstance().isUpdateDialogVisible()) {
                return;
            }
            if (noticeDialog == null || !noticeDialog.isShowing()) {
                if (mainActivity != null) {
                    noticeDialog = ConfirmDialog.create(mainActivity, false, true, "", TextUtils.isEmpty(message.title) ? "" + message.createTime : message.title + "" + message.createTime, "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            readRecordPresenter.loadMessage(message.recordId);
                            NoticeDetailActivity.start(getContext(), message, true);
                            noticeDialog.dismiss();
                        }
                    });
                    // Not shown if the activity is finishing, since a dialog cannot be displayed
                    // on a closing window.
                    if (mainActivity != null && !mainActivity.isFinishing()) {
                        noticeDialog.show();
                    }
                }
            }
        }
    }

    /**
     * Stores the result even if it is null and always refreshes, so the verify section follows the
     * latest user info.
     */
    @Override
    public void onUserCenterLoaded(UserCenterInfo info) {
        userCenterInfo = info;
        refreshIfNeeded();
    }

    /**
     * Renders one row per section: a title, a divider and a nested MyListView whose adapter is
     * rebuilt on every bind. Taps on child items are routed back through ChildClickListener.
     */
    class HomeParentAdapter extends BaseAdapter {

        private List<HomeAllDataWithType> items;
        private LayoutInflater inflater;
        private Context context;

        public HomeParentAdapter(List<HomeAllDataWithType> items, Context context) {
            this.items = items;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        /**
         * In this fragment the list passed in is always homeItems itself, so this mainly triggers
         * notifyDataSetChanged after it is refilled.
         */
        public void setItems(List<HomeAllDataWithType> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position, since sections have no stable identifier.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ParentViewHolder viewHolder;
            // Holder pattern: each new row view gets one holder and one ChildClickListener, and
            // both are reused when the row is recycled.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_home_data_parent, parent, false);
                viewHolder = new ParentViewHolder();
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title_parent);
                viewHolder.divider = convertView.findViewById(R.id.v_divider_parent);

                viewHolder.contentList = (MyListView) convertView.findViewById(R.id.my_list_content);
                viewHolder.clickListener = new ChildClickListener();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ParentViewHolder) convertView.getTag();
            }

            HomeAllDataWithType itemDatas = items.get(position);

            // Codes 1 and 2 get a title and a normal line divider. Codes 4 and 6 clear the row
            // background, hide title and divider, and use a transparent large divider for image
            // blocks. Codes 7 and 8 hide title and divider. Codes 3 and 5 keep a title but set
            // only the divider height.
            switch (itemDatas.getType()) {
                case 1:
                    viewHolder.titleView.setText(context.getString(R.string.home_item_title_waybill_ing));
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                    viewHolder.divider.setVisibility(View.VISIBLE);
                    viewHolder.contentList.setDivider(getResources().getDrawable(R.drawable.divide_line_home));
                    viewHolder.contentList.setDividerHeight(getResources().getInteger(R.integer.divider_height_normal));
                    break;
                case 2:
                    viewHolder.titleView.setText(context.getString(R.string.home_item_title_tdorder));
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                    viewHolder.divider.setVisibility(View.VISIBLE);
                    viewHolder.contentList.setDivider(getResources().getDrawable(R.drawable.divide_line_home));
                    viewHolder.contentList.setDividerHeight(getResources().getInteger(R.integer.divider_height_normal));
                    break;
                case 3:
                    viewHolder.titleView.setText(context.getString(R.string.home_item_title_incom));
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                    viewHolder.divider.setVisibility(View.VISIBLE);
                    viewHolder.contentList.setDividerHeight(getResources().getInteger(R.integer.divider_height_normal));
                    break;
                case 4:
                    // 广告
                    convertView.setBackgroundResource(0);
                    viewHolder.titleView.setVisibility(View.GONE);
                    viewHolder.divider.setVisibility(View.GONE);
                    viewHolder.contentList.setDivider(getResources().getDrawable(R.drawable.divide_line_translation));
                    viewHolder.contentList.setDividerHeight(getResources().getInteger(R.integer.divider_height_large));
                    break;
                case 5:
                    viewHolder.titleView.setText(context.getString(R.string.home_item_title_no_waybill));
                    viewHolder.titleView.setVisibility(View.VISIBLE);
                    viewHolder.divider.setVisibility(View.VISIBLE);
                    viewHolder.contentList.setDividerHeight(getResources().getInteger(R.integer.divider_height_normal));
                    break;
                case 6:
                    convertView.setBackgroundResource(0);
                    viewHolder.titleView.setVisibility(View.GONE);
                    viewHolder.divider.setVisibility(View.GONE);
                    viewHolder.contentList.setDivider(getResources().getDrawable(R.drawable.divide_line_translation));
                    viewHolder.contentList.setDividerHeight(getResources().getInteger(R.integer.divider_height_large));
                    break;
                case 7:
                    viewHolder.titleView.setVisibility(View.GONE);
                    viewHolder.divider.setVisibility(View.GONE);
                    viewHolder.contentList.setDividerHeight(getResources().getInteger(R.integer.divider_height_normal));
                    break;
                case 8:
                    viewHolder.titleView.setVisibility(View.GONE);
                    viewHolder.divider.setVisibility(View.GONE);
                    viewHolder.contentList.setDividerHeight(getResources().getInteger(R.integer.divider_height_normal));
                    break;
            }
            // The reused listener is pointed at the current row's section, so a tap resolves
            // against the data now shown.
            viewHolder.clickListener.parentItem = items.get(position);
            viewHolder.clickListener.position = position;

            // The nested adapter gets the section's object list and its type code; every child in
            // one section uses that code's layout.
            HomeDataAdapter dataAdapter = new HomeDataAdapter(itemDatas.getObject(), context, itemDatas.getType());
            viewHolder.contentList.setAdapter(dataAdapter);
            viewHolder.contentList.setOnItemClickListener(viewHolder.clickListener);

            return convertView;
        }


        class ParentViewHolder {
            private TextView titleView;
            private View divider;
            private MyListView contentList;
            ChildClickListener clickListener;
        }

        /**
         * Handles taps inside one section's nested list. The position parameter is the child index
         * and shadows the field of the same name.
         */
        class ChildClickListener implements AdapterView.OnItemClickListener {
            public int position;
            public HomeAllDataWithType parentItem;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d(TAG, "click pargent = " + parentItem.getType() + " , child item = " + position);
                List<Object> itemDatas = parentItem.getObject();
                switch (parentItem.getType()) {
                    case 1:
                        HomeAllData.data.WaybillInfos waybillInfos = (HomeAllData.data.WaybillInfos) itemDatas.get(position);
                        // The host comes from HostManager for the configured parameter, and the
                        // waybill id is formatted into a detail-page query string that
                        // UrlHandleUtil then opens.
                        String url = HostManager.getManager().getHost(SystemParamUtil.getParamHostTgm()) + String.format("forward/detail.html?waybillId=%s", waybillInfos.getWaybill().getWaybillId());
                        UrlHandleUtil.handleUrl(Global.getContext(), url);
                        break;
                    case 2:
                        // The order number is formatted into a fixed order-detail address, which
                        // OrderDetailsActivity receives as its "targetUrl" extra.
                        String urlOrder = "http://td.service.example/forward/app/order.detail" + String.format("?orderNum=%s", ((HomeAllData.data.TdOrders) itemDatas.get(position)).getOrderNumber());
                        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                        intent.putExtra("targetUrl", urlOrder);
                        startActivity(intent);
                        break;
                    case 4:
                        HomeAllData.data.Ads ads = (HomeAllData.data.Ads) itemDatas.get(position);
                        // Each ad carries its own target address, which UrlHandleUtil handles.
                        UrlHandleUtil.handleUrl(Global.getContext(), ads.getAurl());
                        break;
                    // Other sections have no row tap action. Finance handles taps through its own
                    // status button instead.
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Every item in one instance shares its section's type, so getItemViewType returns viewType
     * for every position. That code selects the layout in getItemResId and the binding in convert.
     */
    class HomeDataAdapter extends CommonAdapter<Object> {
        int viewType;

        public HomeDataAdapter(List<Object> data, Context context, int type) {
            super(data, context);
            viewType = type;
        }

        @Override
        public int getItemViewType(int position) {
            return viewType;
        }

        /**
         * Waybills and orders share one layout. An unknown code gives 0, which is not a valid
         * layout resource.
         */
        @Override
        protected int getItemResId(int itemType) {
            int res;
            switch (itemType) {
                case 1://正在运输的运单
                case 2://新增的订单
                    res = R.layout.item_home_data_waybill;
                    break;
                case 3://最近完成运单数量
                    res = R.layout.item_home_data_income;
                    break;
                case 4://广告条
                    res = R.layout.item_home_data_ad;
                    break;
                case 5://昨日没有在途运单
                    res = R.layout.item_home_data_no_waybill;
                    break;
                case 6://无网络
                    res = R.layout.item_home_data_no_net;
                    break;
                case 7://开通金融服务
                    res = R.layout.item_home_data_finance;
                    break;
                case 8://请进行资格认证
                    res = R.layout.item_home_data_verify;
                    break;
                default:
                    res = 0;
                    break;
            }

            return res;
        }

        @Override
        protected void convert(CommonViewHolder holder, Object itemData, int position, int itemType) {
            switch (itemType) {
                case 1://正在运输的运单
                    HomeAllData.data.WaybillInfos waybillInfos = (HomeAllData.data.WaybillInfos) itemData;
                    // Each line is a label string from resources followed by the raw value, for
                    // example the freight amount shown to the driver.
                    holder.getViewById(R.id.tv_item_one, TextView.class).setText(getResources().getString(R.string.home_item_use_car_cost) + waybillInfos.getWaybill().getShow4DriverFreight());
                    holder.getViewById(R.id.tv_item_two, TextView.class).setText(getResources().getString(R.string.home_item_who_use_car) + waybillInfos.getTruckCustomer().getNickname());
                    holder.getViewById(R.id.tv_item_three, TextView.class).setText(getResources().getString(R.string.home_item_use_car_time) + waybillInfos.getWaybill().getPlanDeliveryTime());

                    holder.getViewById(R.id.tv_item_state, TextView.class).setText(waybillInfos.getWaybill().getStatusViewText());
                    // The billing icon shows only when a truck requirement exists with a non-zero
                    // tax rate id. INVISIBLE keeps its space so the layout does not shift between
                    // rows.
                    if (waybillInfos.getTruckRequire() != null && waybillInfos.getTruckRequire().getTaxRateId() != 0) {
                        holder.getViewById(R.id.img_need_billing, ImageView.class).setVisibility(View.VISIBLE);
                    } else {
                        holder.getViewById(R.id.img_need_billing, ImageView.class).setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2://新增的订单
                    HomeAllData.data.TdOrders tdOrders = (HomeAllData.data.TdOrders) itemData;
                    holder.getViewById(R.id.tv_item_one, TextView.class).setText(getResources().getString(R.string.home_item_order_num) + tdOrders.getOrderNumber());
                    holder.getViewById(R.id.tv_item_two, TextView.class).setText(getResources().getString(R.string.home_item_service_data)
                            + (TextUtils.isEmpty(tdOrders.getServiceDate()) ? getResources().getString(R.string.home_item_null_time) : tdOrders.getServiceDate()));
                    holder.getViewById(R.id.tv_item_three, TextView.class).setText(getResources().getString(R.string.home_item_artificer)
                            + (TextUtils.isEmpty(tdOrders.getArtificerName()) ? getResources().getString(R.string.home_item_null_artificer) : tdOrders.getArtificerName()));
                    // Orders share the waybill layout, so the state text is cleared to avoid
                    // showing a waybill status left in a recycled view.
                    holder.getViewById(R.id.tv_item_state, TextView.class).setText(null);
                    break;
                case 3://最近完成运单数量
                    HomeAllData.data.Income income = (HomeAllData.data.Income) itemData;

                    // The span range runs from index 5 to one before the end of the formatted
                    // text; a 20-character result passes 5 and 19.
                    String one = String.format(getResources().getString(R.string.home_item_recent_income), String.valueOf(income.getStatisticsCount()));
                    holder.getViewById(R.id.tv_item_one, TextView.class).setText(EcSdkUtils.getMaxAndColorSpan(one, 5, one.length() - 1, 1.5f));
                    String two = String.format(getResources().getString(R.string.home_item_rank_percent), String.valueOf(income.getRankPercentage()) + "%");
                    // Here the range stops two characters short of the end; a 20-character result
                    // passes 2 and 18.
                    holder.getViewById(R.id.tv_item_two, TextView.class).setText(EcSdkUtils.getMaxAndColorSpan(two, 2, two.length() - 2, 1.5f));
                    break;
                case 4://广告条
                    HomeAllData.data.Ads ads = (HomeAllData.data.Ads) itemData;
                    // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha. fit() scales
                    // the image to the ImageView's measured size.
                    Picasso.with(HomeFragment.this.getContext())
                            .load(ads.getPicPath())
                            .config(Bitmap.Config.RGB_565)
                            .fit().into(holder.getViewById(R.id.iv_item_ad, ImageView.class));
                    break;
                case 5://昨日没有在途运单
                    HomeAllData.data.YesterdayIncome yesterdayIncome = (HomeAllData.data.YesterdayIncome) itemData;
                    String onlyShow = String.format(getResources().getString(R.string.home_item_yesterday_finish), String.valueOf(yesterdayIncome.getYesterdayWaybillTotal()));
                    // Range from index 7 to one before the end; a 20-character result passes 7 and
                    // 19.
                    holder.getViewById(R.id.tv_item_one, TextView.class).setText(EcSdkUtils.getMaxAndColorSpan(onlyShow, 7, onlyShow.length() - 1, 1.5f));
                    String see = String.format(getResources().getString(R.string.home_item_new_waybill), String.valueOf(yesterdayIncome.getPoolCount()));
                    // Range from index 6 to one before the end; a 20-character result passes 6 and
                    // 19.
                    holder.getViewById(R.id.tv_item_two, TextView.class).setText(EcSdkUtils.getMaxAndColorSpan(see, 6, see.length() - 1, 1.5f));
                    break;
                case 6://无网络
                    // The row shows a bundled drawable; the NoNet picture path only decides
                    // whether this section is added.
                    holder.getViewById(R.id.iv_item_not_net, ImageView.class).setImageResource(R.drawable.home_no_net);
                    break;

                case 7://开通金融服务
                    HomeAllData.data.Finance finance = (HomeAllData.data.Finance) itemData;
                    holder.getViewById(R.id.finance_title, TextView.class).setText(finance.getTitle());
                    holder.getViewById(R.id.finance_sub_title, TextView.class).setText(finance.getText());
                    // Text and color both come from the status code. Only status 0 gets a click
                    // handler that starts the grant request; other statuses clear it, so a
                    // recycled view keeps no old handler.
                    holder.getViewById(R.id.finance_status, TextView.class).setText(getFinanceStatusText(finance.getStatus()));
                    holder.getViewById(R.id.finance_status, TextView.class).setTextColor(getResources().getColor(getFinanceStatusColor(finance.getStatus())));
                    if (finance.getStatus() == 0) {
                        holder.getViewById(R.id.finance_status, TextView.class).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                LogUtil.d(TAG, "click finance apply");
                                requestFinanceGrant();
                            }
                        });
                    } else {
                        holder.getViewById(R.id.finance_status, TextView.class).setOnClickListener(null);
                    }
                    break;
                case 8://请进行资格认证
                    // The text is fixed, and the verify value copied into the item is not read
                    // here.
                    holder.getViewById(R.id.verify_status, TextView.class).setText("请进行资格认证");

                    break;
            }
        }

        /**
         * Maps status 0 to 3 to strings; any other value yields an empty string.
         */
        private String getFinanceStatusText(int status) {
            String text = "";
            switch (status) {
                case 0:
                    text = getString(R.string.home_finance_not_applied);
                    break;
                case 1:
                    text = getString(R.string.home_finance_appling);
                    break;
                case 2:
                    text = getString(R.string.home_finance_passed);
                    break;
                case 3:
                    text = getString(R.string.home_finance_not_passed);
                    break;
            }
            return text;
        }

        /**
         * Status 1 and 2 share the translucent color, and any value outside 0 to 3 keeps the
         * default text_green.
         */
        private int getFinanceStatusColor(int status) {
            int color = R.color.text_green;
            switch (status) {
                case 0:
                    color = R.color.text_green;
                    break;
                case 1:
                    color = R.color.button_green_translucent;
                    break;
                case 2:
                    color = R.color.button_green_translucent;
                    break;
                case 3:
                    color = R.color.apply_not_pass;
                    break;
            }
            return color;
        }

    }
}
