/*
 * A placeholder view that shows one of a network-error panel, a loading panel with an animated
 * truck image, or a no-data panel with a message. The panels are inflated from a layout into this
 * view and bound through ButterKnife. setErrorType chooses the visible panel and records the state
 * in errorState, and the overridden setVisibility records 4 whenever the view is set to GONE. The
 * refresh button's clicks go to onClick, which forwards them to the listener given through
 * setOnClickListener, until setRefreshClickListener replaces the button's listener.
 */
package com.melnovex.driver.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnovex.driver.R;

public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.network_error_view)
    LinearLayout networkErrorView;
    @BindView(R.id.refresh_btn)
    Button refreshBtn;
    @BindView(R.id.loading_view)
    RelativeLayout rlLoading;
    @BindView(R.id.truck_loading_img)
    ImageView ivTruckLoading;
    @BindView(R.id.loading_layout)
    public LinearLayout loadingLayout;
    @BindView(R.id.tv_error_layout)
    public TextView tvErrorContent;


    /**
     * 1, 2, 3 and 5 come from setErrorType, 4 comes from hiding the view, and 0 means no state has
     * been set yet.
     */
    private int errorState;
    private final Context context;
    /**
     * Kept so that onClick can hand refresh-button clicks to the same listener registered for the
     * whole view.
     */
    private View.OnClickListener clickListener;
    private boolean errorShown = true;
    /**
     * An empty string means the default no-data string resource is shown instead.
     */
    private String noDataContent = "";

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout to this view. bind must run before
        // refreshBtn is used on the next line.
        View view = inflate(context, R.layout.view_error_layout, this);
        ButterKnife.bind(this, view);
        refreshBtn.setOnClickListener(this);
    }

    public int getErrorState() {
        return errorState;
    }

    public void setErrorMessage(String msg) {
        tvErrorContent.setText(msg);
    }

    public void setErrorImag(int img) {

    }


    /**
     * 设置EmptyLayout显示状态
     *
     * @param ErrorType 1.网络错误 2.数据加载中 3.页面无数据 4.隐藏 5.页面无数据(可点击)
     */
    public void setErrorType(int ErrorType) {
        // The view is made visible first, so case 4 can hide it again and unknown types still show
        // it.
        this.setVisibility(VISIBLE);
        switch (ErrorType) {
            case 1:
                errorState = 1;
                networkErrorView.setVisibility(View.VISIBLE);
                // Only one of the two loading panels is hidden here: if loadingLayout was visible,
                // rlLoading keeps whatever visibility it had.
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                } else if (rlLoading.getVisibility() == View.VISIBLE) {
                    rlLoading.setVisibility(View.GONE);
                }
                errorShown = true;
                break;
            case 2:
                errorState = 2;
                networkErrorView.setVisibility(View.GONE);
                rlLoading.setVisibility(View.VISIBLE);
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayout.setVisibility(View.GONE);
                }
                // The truck image's background must be an AnimationDrawable, or this cast throws.
                // start is called again on every switch to state 2.
                AnimationDrawable animationDrawable = (AnimationDrawable) ivTruckLoading.getBackground();
                animationDrawable.start();
                errorShown = false;
                break;
            case 3:
                errorState = 3;
                networkErrorView.setVisibility(View.GONE);
                if (rlLoading.getVisibility() == View.VISIBLE) {
                    rlLoading.setVisibility(View.GONE);
                }
                loadingLayout.setVisibility(View.VISIBLE);
                updateNoDataText();
                errorShown = true;
                break;
            case 4:
                // errorState is not assigned here; the overridden setVisibility sets it to 4.
                this.setVisibility(View.GONE);
                break;
            // This shows the same panels as case 3. Only the recorded state differs, and callers
            // can read it through getErrorState.
            case 5:
                errorState = 5;
                networkErrorView.setVisibility(View.GONE);
                if (rlLoading.getVisibility() == View.VISIBLE) {
                    rlLoading.setVisibility(View.GONE);
                }
                loadingLayout.setVisibility(View.VISIBLE);
                updateNoDataText();
                errorShown = true;
                break;
            default:
                break;
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        this.clickListener = l;
    }

    public void setRefreshClickListener(OnClickListener clickListener) {
        // Replacing the button's listener bypasses onClick, so clickListener no longer receives
        // refresh clicks.
        if(refreshBtn!=null) {
            refreshBtn.setOnClickListener(clickListener);
        }
    }

    public void setNoDataContent(String noDataContent) {
        this.noDataContent = noDataContent;
    }

    public void updateNoDataText() {
        // A custom message set through setNoDataContent wins over the default resource string.
        if (!noDataContent.equals("")) {
            tvErrorContent.setText(noDataContent);
        } else {
            tvErrorContent.setText(R.string.error_view_no_data);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // 隐藏时状态记为 4
        if (visibility == View.GONE)
            errorState = 4;
        super.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // The clicked refresh button is passed on as v.
        if (clickListener != null)
            clickListener.onClick(v);
    }
}
