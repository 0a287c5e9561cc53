/*
 * Shows a vehicle's check result as a single full-size row of an inner ListView, and that row's
 * layout depends on a VehicleStatus: a loading animation, a not-logged-in notice, an empty state,
 * a fine result or a trouble result. Callers drive it through setStatus or setVehicleStatus, which
 * store the row text in content and make the adapter rebuild the row. setCheckLastInfo supplies
 * the record that a tap on a trouble result opens in CheckDetailsActivity. setUncheckTime turns
 * the last check time into an elapsed-time message, and setChecking toggles the last-check title
 * and the result container.
 */
package com.melnovex.driver.fragment.car;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melnovex.driver.R;
import com.melnovex.driver.activity.car.CheckDetailsActivity;
import com.melnovex.driver.model.car.CheckLastInfo;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;

public class VehicleDetectionLayout extends FrameLayout {

    /**
     * Text put into the row's content view on every bind; setStatus overwrites it each time.
     */
    private String content = "";


    private TextView uncheckTime;
    private VehicleStatusAdapter adapter;
    private ListView listView;
    public boolean checking;
    private TextView lastCheckTitle;
    private LinearLayout resultContainer;
    private CheckLastInfo checkLastInfo;
    private VehicleStatus vehicleStatus = VehicleStatus.STATUS_NONE;


    public void setContent(String content) {
        this.content = content;
    }

    /**
     * While checking, the last-check title and the result container are hidden; they come back
     * once checking ends.
     */
    public void setChecking(boolean checking) {
        this.checking = checking;
        if (this.checking) {
            lastCheckTitle.setVisibility(GONE);
            resultContainer.setVisibility(GONE);
        } else {
            lastCheckTitle.setVisibility(VISIBLE);
            resultContainer.setVisibility(VISIBLE);
        }
    }


    /**
     * Each constant carries a code, used as the adapter's view type, and a default message; the
     * adapter itself reads only STATUS_NORMAL's message.
     */
    public enum VehicleStatus {
        STATUS_LOADING(-2, "正在加载，请稍后..."), STATUS_NONE(-1, "还没有进行过检测哦~快检测看看车辆情况吧~"),
        STATUS_NORMAL(0, "智能卡车未登录\n暂时无法查看车辆检测详情"),
        STATUS_LAST_FINE(1, "您的车辆状况良好请放心驾驶"), STATUS_LAST_TROUBLE(2, "有异常"), STATUS_CHECKING(3, "正在检测"),
        STATUS_CHECK_FINE(4, "车况良好,无故障及数据异常"), STATUS_CHECK_TROUBLE(5, "有异常"),
        STATUS_HISTROY_TROUBLE(6, ""), STATUS_HISTROY_FINE(7, "");

        private int code;
        private String message;

        private VehicleStatus(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    private class VehicleStatusAdapter extends BaseAdapter {
        /**
         * Starts in STATUS_LOADING, so a new layout shows the loading animation until a status is
         * set.
         */
        private VehicleStatus status = VehicleStatus.STATUS_LOADING;
        private Context context;

        VehicleStatusAdapter(Context context) {
            this.context = context;
        }

        public void setStatus(VehicleStatus status) {
            this.status = status;
        }

        @Override
        public int getCount() {
            return getRowCount();
        }

        /**
         * Each status now in the enum has a case here, so the count is always one; a constant
         * added to the enum without a case here would give zero rows.
         */
        private int getRowCount() {
            int rows = 0;
            switch (status) {
                case STATUS_HISTROY_TROUBLE:
                case STATUS_HISTROY_FINE:
                case STATUS_LAST_FINE:
                case STATUS_LAST_TROUBLE:
                case STATUS_CHECK_FINE:
                case STATUS_CHECKING:
                case STATUS_CHECK_TROUBLE:
                case STATUS_NORMAL:
                case STATUS_NONE:
                case STATUS_LOADING:
                    rows++;
                    break;
            }
            return rows;
        }

        @Override
        public int getItemViewType(int position) {
            // The type comes from the status, not the position, since there is only ever one row.
            return this.status.getCode();
        }

        @Override
        public int getViewTypeCount() {
            return VehicleStatus.values().length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View childView = convertView;
            int viewType = getItemViewType(position);
            ViewHolder holder = null;

            // A recycled view is reused only when it was built for the same status code; its
            // holder comes from the tag, and that holder is null for loading views, which never
            // store one.
            if (convertView != null && ((Integer) convertView.getTag(R.id.tag_value)).intValue() == viewType) {
                childView = convertView;
                holder = (ViewHolder) childView.getTag(R.id.tag_viewholder);
            } else {
                switch (status) {
                    case STATUS_HISTROY_FINE:
                    case STATUS_CHECK_FINE:
                    case STATUS_LAST_FINE:
                        childView = LayoutInflater.from(context).inflate(R.layout.vehicle_last_result_fine, null);
                        holder = createHolder(childView, false);
                        childView.setTag(R.id.tag_viewholder, holder);
                        // Every branch sizes the row to the ListView's current width and height,
                        // so the single row fills the list.
                        childView.setLayoutParams(new AbsListView.LayoutParams(listView.getWidth(), listView.getHeight()));
                        break;
                    case STATUS_HISTROY_TROUBLE:
                    case STATUS_LAST_TROUBLE:
                    case STATUS_CHECK_TROUBLE:
                        childView = LayoutInflater.from(context).inflate(R.layout.vehicle_check_trouble, null);
                        holder = createHolder(childView, false);
                        childView.setTag(R.id.tag_viewholder, holder);
                        childView.setLayoutParams(new AbsListView.LayoutParams(listView.getWidth(), listView.getHeight()));
                        break;
                    case STATUS_NORMAL:
                        childView = LayoutInflater.from(context).inflate(R.layout.vehicle_result_notlogin, null);
                        holder = createHolder(childView, false);
                        childView.setTag(R.id.tag_viewholder, holder);
                        childView.setLayoutParams(new AbsListView.LayoutParams(listView.getWidth(), listView.getHeight()));
                        holder.text.setText(VehicleStatus.STATUS_NORMAL.getMessage());
                        break;
                    case STATUS_NONE:
                        childView = LayoutInflater.from(context).inflate(R.layout.vehicle_result_empty, null);
                        holder = createHolder(childView, false);
                        childView.setTag(R.id.tag_viewholder, holder);
                        childView.setLayoutParams(new AbsListView.LayoutParams(listView.getWidth(), listView.getHeight()));
                        break;
                    case STATUS_CHECKING:
                    case STATUS_LOADING:
                        childView = LayoutInflater.from(context).inflate(R.layout.view_truck_loading, null);
                        ImageView ivTruck = (ImageView) childView.findViewById(R.id.truck_loading_img);
                        // The loading image's background must be an AnimationDrawable; the
                        // animation is started only when the view is inflated, not when a recycled
                        // view is reused.
                        AnimationDrawable mAnimationDrawable = (AnimationDrawable) ivTruck.getBackground();
                        mAnimationDrawable.start();
                        childView.setLayoutParams(new AbsListView.LayoutParams(listView.getWidth(), listView.getHeight()));
                        break;
                }
                childView.setTag(R.id.tag_value, Integer.valueOf(viewType));
            }
            // Loading and checking rows have no holder, so they get neither a click handler nor
            // text.
            if (holder != null) {
                //设置事件
                if (status == VehicleStatus.STATUS_CHECK_FINE) {

                } else if (status == VehicleStatus.STATUS_CHECK_TROUBLE) {
                    childView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openDetails(v.getContext());

                        }
                    });
                } else if (status == VehicleStatus.STATUS_LAST_FINE) {

                } else if (status == VehicleStatus.STATUS_LAST_TROUBLE) {

                } else if (status == VehicleStatus.STATUS_HISTROY_FINE) {

                } else if (status == VehicleStatus.STATUS_HISTROY_TROUBLE) {

                }
                // Runs for new and reused rows alike, so the row text follows the current content
                // field, replacing the STATUS_NORMAL message set just after inflation.
                if (holder.text != null)
                    holder.text.setText(content);
            }
            return childView;
        }


        private void openDetails(Context context) {
            // Without a stored CheckLastInfo the tap does nothing; otherwise the check time and id
            // go to CheckDetailsActivity as the checkTime and checkId extras.
            if (checkLastInfo != null) {
                Intent intent = new Intent(context, CheckDetailsActivity.class);
                intent.putExtra("checkTime", checkLastInfo.getCheckTime());
                intent.putExtra("checkId", checkLastInfo.getCheckId());
                context.startActivity(intent);
            }
        }

        private ViewHolder createHolder(View childView, boolean findImg) {
            ViewHolder holder = new ViewHolder();
            // The holder keeps only the text view with id content; when a layout lacks it, text is
            // null and getView skips the text step.
            holder.text = (TextView) childView.findViewById(R.id.content);
            return holder;
        }
    }

    private class ViewHolder {
        TextView text;
    }

    public VehicleDetectionLayout(Context context) {
        this(context, null);
    }

    public VehicleDetectionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VehicleDetectionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must run before setupAdapter, because the adapter is attached to the listView
        // that initView finds.
        initView();
        setupAdapter();
    }

    public void setCheckLastInfo(CheckLastInfo checkLastInfo) {
        this.checkLastInfo = checkLastInfo;
    }

    private void setupAdapter() {
        adapter = new VehicleStatusAdapter(getContext());
        listView.setAdapter(adapter);
    }

    private void initView() {
        // Inflates check_result_layout into this layout itself; that layout must contain a
        // ListView with id listView.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.check_result_layout, this, true);
        listView = (ListView) rootView.findViewById(R.id.listView);
        if (!checking)
            bindViews(rootView);


    }

    private void bindViews(View rootView) {
    }


    public void setVehicleStatus(VehicleStatus status) {
        setStatus(status, "");
    }

    public void setStatus(VehicleStatus status, String content) {
        // Content is replaced even when empty, and only the two history statuses then fall back to
        // a default text. For example, setVehicleStatus(STATUS_HISTROY_FINE) passes an empty
        // string, so the row shows the fine-history default.
        this.content = content;
        switch (status) {
            case STATUS_HISTROY_TROUBLE:
                if (TextUtils.isEmpty(this.content))
                    this.content = "车辆有故障";
                break;
            case STATUS_HISTROY_FINE:
                if (TextUtils.isEmpty(this.content))
                    this.content = "车况良好,无故障及数据异常";
                break;
        }
        adapter.setStatus(status);
        // notifyDataSetChanged makes the ListView rebind its one row, where getView picks the
        // layout for the new status.
        adapter.notifyDataSetChanged();

    }

    public void setLastCheckTitle(String title) {
        // A null or empty title clears the text instead of keeping the old one.
        if (TextUtils.isEmpty(title))
            lastCheckTitle.setText("");
        else
            lastCheckTitle.setText(title);
    }

    public void setUncheckTime(String date) {
        // date must match yyyy-MM-dd HH:mm:ss, read in the device's default time zone; otherwise
        // parse returns null and getTime throws.
        Long ts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date, new ParsePosition(0)).getTime();


        Long time = (System.currentTimeMillis() - ts) / (1000); //计算相差的秒数
        // A check time in the future counts as zero elapsed seconds, which gives an empty message.
        if (time < 0) {time = 0L;}

        // Sixty seconds or fewer gives an empty string; above that come minutes below one hour,
        // then hours below one day, then whole days, each truncated. For example, 7200 s is not
        // under 3600 but is under 86400, so it reads as 2 hours, and 90000 s reads as 1 day.
        String retime = time > 60 ? time < 3600 ? "已有" + ((int) (time / 60)) + "分钟未检测" :
                time < 60 * 60 * 24 ? "已有" + ((int) (time / 3600)) + "小时未检测" : "已有" + ((int) (time / (3600 * 24))) + "天未检测" : "";
        // The view is shown on every call, even when the message is empty.
        if (uncheckTime.getVisibility() == View.GONE) {
            uncheckTime.setVisibility(View.VISIBLE);
        }
        uncheckTime.setText(retime);
    }
}
