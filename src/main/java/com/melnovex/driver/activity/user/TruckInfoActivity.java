/*
 * Shows the driver's truck details, loaded through TruckInfoPresenter while a progress dialog is
 * up. When the presenter reports an expired login, a new session is requested, and the load is
 * retried only if the response carries data. onTruckInfoLoaded fills the text views and closes the
 * dialog whether or not data came back.
 */
package com.melnovex.driver.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.TrackBaseActivity;
import com.melnovex.driver.activity.login.LoginManager;
import com.melnovex.driver.presenter.LoginExpiredCallback;
import com.melnovex.driver.presenter.TruckInfoContract;
import com.melnovex.driver.presenter.TruckInfoPresenter;
import com.melnovex.driver.model.usercenter.TruckInfo;
import com.melnovex.jumaid_version2.model.response.LoginResponse;
import com.melnovex.jumaid_version2.request.callback.LoginResponseCallBack;

public class TruckInfoActivity extends TrackBaseActivity implements TruckInfoContract.TruckInfoView {
    private static final String TAG = TruckInfoActivity.class.getSimpleName();
    @BindView(R.id.truck_info_text_truck_type)
    TextView truckType;//车型

    @BindView(R.id.truck_info_text_truck_number)
    TextView truckNumber;//车牌号

    @BindView(R.id.truck_info_text_frame_number)
    TextView frameNumber;//车架号

    @BindView(R.id.truck_info_text_certification)
    TextView certification;//车辆认证

    @BindView(R.id.truck_info_text_load)
    TextView load;

    @BindView(R.id.truck_info_text_tail_plate)
    TextView tailPlate;

    @BindView(R.id.truck_info_text_network_data)//所属网络
            TextView networkData;

    private TruckInfoPresenter truckInfoPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//出事活页面信息
        // The callback refers to truckInfoPresenter, which this statement assigns; the callback
        // runs only later, so the field is set by then.
        truckInfoPresenter = new TruckInfoPresenter(this, new LoginExpiredCallback() {
            @Override
            public void onLoginExpired() {//登陆过期回调
                LoginManager.requestSession(new LoginResponseCallBack() {//确定登录回调
                    @Override
                    public void callBack(LoginResponse response) {
                        // A null response or null data means no retry.
                        if (response != null && response.getData() != null) {
                            truckInfoPresenter.loadTruckInfo();
                        }
                    }
                });
            }
        });
        showProgressDialog("", true);
        truckInfoPresenter.loadTruckInfo();
    }

    @Override
    public String getTrackTitle() {
        return TAG;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_truck_info;
    }

    @OnClick(R.id.title_back_img)
    public void clickBack() {//返回键
        finish();
    }

    @Override
    public void onTruckInfoLoaded(TruckInfo truckInfo) {
        // Null data leaves the fields as they are, but the dialog is still closed below.
        if (truckInfo.getData() != null) {
            truckType.setText(truckInfo.getData().getTruck().getTruckTypeName());
            truckNumber.setText(truckInfo.getData().getVehicle().getPlateNumber());
            frameNumber.setText(truckInfo.getData().getVehicle().getVehicleFrameNo());
            certification.setText(truckInfo.getData().getEntryLicenseCnName());
            load.setText((formatLoad(truckInfo.getData().getVehicle().getMaxLoadCapacity())+"吨"));
            tailPlate.setText(truckInfo.getData().getTailBoardCnName());
        }
        dismissProgressDialog();
    }

    /**
     * Divides by 1000 and keeps two decimals, so 12500 becomes "12.50", and the caller appends 吨;
     * String.format uses the default locale, which decides the decimal mark.
     */
    private String formatLoad(int load) {
        return String.format("%.2f", load / 1000d);
    }
}
