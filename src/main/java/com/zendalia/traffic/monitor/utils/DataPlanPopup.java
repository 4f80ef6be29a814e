/*
 * Shows a bottom popup where the user sets a data plan as an amount in GB or MB, a cycle length in
 * days and a start date, then saves it to SpHelper preferences. showPopup must run first: it
 * builds the views, restores any saved plan, dims the current activity and wires every control to
 * onClick. Saving converts the amount to bytes and builds a DataPlanBean, which holds the traffic
 * used since the plan's start when DataPlanBean reports the plan as running. The bean goes to
 * DataPlanListener. Clearing writes default values and calls onReset.
 */
package com.zendalia.traffic.monitor.utils;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.utilslibrary.ActivityHolder;
import com.android.utilslibrary.AppContextHolder;
import com.android.utilslibrary.SpHelper;
import com.halo.data.R;
import com.zendalia.traffic.monitor.model.DataPlanBean;
import com.zendalia.traffic.monitor.support.DecimalInputFilter;
import com.zendalia.traffic.monitor.utils.stats.TimeUtils;
import com.zendalia.traffic.monitor.utils.stats.TrafficCalculator;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DataPlanPopup implements View.OnClickListener {
    /**
     * Built in showPopup and dismissed after a successful save; null until the first popup is
     * built.
     */
    private PopupWindow popupWindow;
    private TextView unitText; //流量单位文本
    TextView doneButton;
    EditText cycleDurationInput; //时长input
    TextView clearButton;
    EditText trafficNumInput; //流量值input
    TextView startTimeText; //开始时间文本
    /**
     * Seeded with today's date when the start-date label is tapped and passed to the date picker
     * as its first selection; month is zero-based, as Calendar returns it.
     */
    int year, month, day;
    /**
     * Replaced on each showPopup call; saving and clearing notify it only when it is not null.
     */
    private DataPlanListener listener;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the unit toggles it: text equal to GB becomes MB, and any other text becomes
            // GB.
            case R.id.et_traffic_unit://点击改变单位
                if (unitText.getText().equals("GB"))
                    unitText.setText("MB");
                else
                    unitText.setText("GB");
                break;
            case R.id.tv_start_time:
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                // The picker opens on the current activity, and the chosen date comes back through
                // DateSetListener, which receives this popup.
                new DatePickerDialog(ActivityHolder.getCurrentActivity(), R.style.MyDatePickerDialogTheme, new DateSetListener(this), year, month, day).show();
                break;
            case R.id.tv_clear:
                resetPlan();
                break;
            case R.id.tv_done:
                try {
                    String beginTime = startTimeText.getText().toString().trim();
                    String loadText = trafficNumInput.getText().toString().trim();
                    String dayText = cycleDurationInput.getText().toString().trim();
                    // Any empty field leaves the popup open with nothing saved and no message.
                    if (TextUtils.isEmpty(loadText) || TextUtils.isEmpty(beginTime) || TextUtils.isEmpty(dayText)) {
                        return;
                    }
                    //流量
                    float trafficNum = Float.parseFloat(loadText); //流量值
                    // A value that does not parse throws into the catch below, which also keeps
                    // the popup open; a zero or negative amount returns quietly.
                    if (trafficNum <= 0) {
                        return;
                    }
                    //天数
                    int days = Integer.parseInt(dayText);
                    if (days <= 0) {
                        return;
                    }
                    //流量单位
                    String trafficUnit = unitText.getText().toString().trim(); //流量单位
                    int mbLong = 1 * 1024 * 1024;
                    int gbLong = 1 * 1024 * 1024 * 1024;
                    // One GB here is 1073741824 bytes, which still fits in an int. The product is
                    // computed as a float before the cast, so 1.5 GB gives 1610612736 and 500 MB
                    // gives 524288000.
                    long trafficBit = (long) ((trafficUnit.equals("GB")) ? (gbLong * trafficNum)
                            : (mbLong * trafficNum)); //流量字节数
                    //保存流量计划
                    long totalTraffic; //流量计划开始时间后的总流量

                    // The start time comes from parsing the label text, which showPopup and
                    // resetPlan write in yyyy/MM/dd form.
                    long startTime = TimeUtils.parseDate(beginTime);
                    // The plan is written to preferences before the bean is built, so it stays
                    // saved even if the traffic query below throws.
                    SpHelper.getInstance().putLong("data_plan_num", trafficBit); //总流量数
                    SpHelper.getInstance().putFloat("data_plan_write_num", trafficNum); //流量数值
                    SpHelper.getInstance().putString("data_plan_write_unit", trafficUnit); //流量单位
                    SpHelper.getInstance().putInt("data_plan_days", days); //总流量出现的天数
                    SpHelper.getInstance().putLong("data_plan_start_time", startTime); //总流量出现的开始时间
                    SpHelper.getInstance().putBoolean("has_plan", true);
                    DataPlanBean planBean = new DataPlanBean();
                    // DataPlanBean decides from the start time whether the plan is running. Only
                    // then is the real start moved by MonitorUtils.updateDataPlanStart and the
                    // usage from that start up to now measured.
                    planBean.isInProject = planBean.isInProject(startTime);
                    if (planBean.isInProject) {
                        planBean.settingTraffic = trafficBit;
                        Log.e("fza", "data_plan_start_time:" + startTime);
                        planBean.realStartTime = MonitorUtils.updateDataPlanStart(startTime, Integer.parseInt(dayText));
                        TrafficCalculator calculator = new TrafficCalculator();
                        totalTraffic = calculator.getTrafficBetween(AppContextHolder.getContext(),
                                planBean.realStartTime, System.currentTimeMillis());
                        planBean.totalTraffic = totalTraffic;
                    } else {
                        planBean.totalTraffic = 0;
                        planBean.realStartTime = startTime;
                        planBean.settingTraffic = trafficBit;
                    }
                    if (listener != null)
                        listener.onPlanSaved(planBean);
                    Log.e("fza", "   isInProject:" + planBean.isInProject + "   settingTraffic:" + planBean.settingTraffic +
                            "   realStartTime:" + planBean.realStartTime + "   totalTraffic:" + planBean.totalTraffic);
                    Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext().getString(R.string.tm_data_plan_setting_success_tip),
                            Toast.LENGTH_SHORT).show();
                    ActionFlagStore.setFlag("trafficPlan", true);
                    // The popup is dismissed only after a fully successful save; an exception at
                    // any earlier step leaves it open with the stack trace printed.
                    popupWindow.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Builds and shows the popup over the current activity and returns it. Because any setup error
     * is caught and printed, the returned window may be null or only partly wired.
     */
    public PopupWindow showPopup(final DataPlanListener listener) {
        EventTracker.trackEvent("data_plan");
        try {
            this.listener = listener;
            // The first child of the activity's content view serves as the anchor for
            // showAtLocation.
            View rootView1 = ActivityHolder.getCurrentActivity().findViewById(android.R.id.content);
            ViewGroup rootView = (ViewGroup) rootView1;
            View aroundView = rootView.getChildAt(0);
            View popupView = View.inflate(AppContextHolder.getContext(), R.layout.data_plan_popup_window, null);
            //流量输入框
            trafficNumInput = (EditText) popupView.findViewById(R.id.et_traffic_num);
            clearButton = (TextView) popupView.findViewById(R.id.tv_clear);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
            clearButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG //下划线
            );
            clearButton.getPaint().setAntiAlias(true);//抗锯齿  

            // DecimalInputFilter filters what can be typed as the amount, and long-press is
            // disabled on both inputs.
            InputFilter[] filters = {new DecimalInputFilter()};
            trafficNumInput.setFilters(filters);
            trafficNumInput.setSelection(3);
            trafficNumInput.setLongClickable(false); // 禁用长按事件

            //流量单位
            unitText = (TextView) popupView.findViewById(R.id.et_traffic_unit);
            //天数input
            cycleDurationInput = (EditText) popupView.findViewById(R.id.et_cycle_duration);
            cycleDurationInput.setLongClickable(false); // 禁用长按事件
            //开始时间
            startTimeText = (TextView) popupView.findViewById(R.id.tv_start_time);
            //完成按钮
            doneButton = (TextView) popupView.findViewById(R.id.tv_done);

            //设置默认开始时间
            startTimeText.setText(sf.format(TimeUtils.getTodayZeroTime()));//设置默认时间为系统当前日期
            //读取已设置的数据
            if (SpHelper.getInstance().getFloat("data_plan_write_num", 0.0f) != 0.0f) {
                // Reached only for a non-zero stored amount, including the 5.0 that resetPlan
                // writes, so the default 5.0 here is never used. Amount, unit, days and start date
                // are restored and the clear button turns blue.
                float loadNum = SpHelper.getInstance().getFloat("data_plan_write_num", 5.0f);
                trafficNumInput.setText(loadNum + ""); //流量数值
                trafficNumInput.setSelection(trafficNumInput.getText().length());
                unitText.setText(SpHelper.getInstance().getString("data_plan_write_unit")); //流量单位gb,mb
                int day = SpHelper.getInstance().getInt("data_plan_days", 1);
                cycleDurationInput.setText(day + "");
                long timestamp = SpHelper.getInstance().getLong("data_plan_start_time", 0L);
                startTimeText.setText(sf.format(timestamp));
                clearButton.setTextColor(Color.parseColor("#2a95fc"));
            } else {
                // With no stored amount, the start time saved is the current moment, while the
                // label shows the date from TimeUtils.getTodayZeroTime.
                SpHelper.getInstance().putLong("data_plan_start_time", System.currentTimeMillis());//data_plan_start_time 当前时间
            }
            //设置PopupWindow
            popupWindow = new PopupWindow(popupView);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置动画
            popupWindow.setAnimationStyle(R.style.AnimBottom);
            // Focusable so the inputs inside the popup can take keyboard focus.
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);

            //背景变暗
            final Window window = ActivityHolder.getCurrentActivity().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The activity window is dimmed to a quarter alpha while the popup is up;
            // PopupDismissListener is given this popup to handle its dismissal.
            params.alpha = 0.25F;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));

            // Shown at the bottom centre of the anchor's window, lifted 100 pixels from the bottom
            // edge.
            popupWindow.showAtLocation(aroundView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);

            // The watchers and click listeners are attached after the popup is shown, and each
            // watcher receives this popup.
            cycleDurationInput.addTextChangedListener(new DayInputWatcher(this));
            trafficNumInput.addTextChangedListener(new AmountInputWatcher(this));

            unitText.setOnClickListener(this);
            startTimeText.setOnClickListener(this);
            clearButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return popupWindow;
    }

    /**
     * Writes the default plan of 5 GB over 30 days from today and marks has_plan false. It then
     * refills the inputs from string resources and greys the clear button before telling the
     * listener.
     */
    private void resetPlan() {
        // The L suffix makes the product a long, 5368709120 bytes; in int arithmetic it would
        // overflow.
        SpHelper.getInstance().putLong("data_plan_num", 5 * 1024 * 1024 * 1024L);
        SpHelper.getInstance().putFloat("data_plan_write_num", 5.0f);
        SpHelper.getInstance().putString("data_plan_write_unit", "GB");
        SpHelper.getInstance().putInt("data_plan_days", 30);
        SpHelper.getInstance().putLong("data_plan_start_time", TimeUtils.getTodayZeroTime());
        SpHelper.getInstance().putBoolean("has_plan", false);
        trafficNumInput.setText(AppContextHolder.getContext().getString(R.string.tm_popwindow_utils_5_text));
        trafficNumInput.setSelection(3);
        unitText.setText(AppContextHolder.getContext().getString(R.string.tm_popwindow_utils_gb_text));
        cycleDurationInput.setText(AppContextHolder.getContext().getString(R.string.tm_popwindow_utils_30_text));
        cycleDurationInput.setSelection(2);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd");
        startTimeText.setText(sf.format(TimeUtils.getTodayZeroTime()));
        clearButton.setTextColor(Color.parseColor("#c6c6c6"));
        if (listener != null)
            listener.onReset();
    }

    /**
     * Receives the built plan after a save, and a notice after the plan is reset.
     */
    public interface DataPlanListener {
        void onPlanSaved(DataPlanBean planBean);

        void onReset();
    }

}
