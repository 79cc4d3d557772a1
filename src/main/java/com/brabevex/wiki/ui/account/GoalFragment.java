/*
 * Shows and edits goals for a day, a week, 30 days and a year, each drawn as a gauge against its
 * progress. onCreateView binds the views, builds the list of allowed daily goals, sets up the
 * picker and starts the request for the current goal. updateViews redraws everything from goalInfo
 * for the selected tab. The large gauge shows that tab's period, and three side buttons show the
 * other periods, each tagged with the tab it switches to. Scrolling the picker recomputes all four
 * goals from the chosen daily value, and save writes the daily goal to the user only when it
 * changed.
 */
package com.brabevex.wiki.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.widget.GaugeView;

import java.util.ArrayList;
import java.util.List;

public class GoalFragment extends SettingsFragmentBase implements View.OnClickListener, NumberPicker.OnScrollListener {

    /**
     * Goal and progress for all four periods; while it is null, updateViews and
     * onScrollStateChange return early.
     */
    TagWOKer goalInfo;
    /**
     * Allowed daily goals in ascending order; a picker index maps directly to one entry.
     */
    Integer[] goalValues;
    private GaugeView gaugeSelected;
    private GaugeView gaugeStart;
    private GaugeView gaugeCenter;
    private GaugeView gaugeEnd;
    private TextView valueStart;
    private TextView titleStart;
    private TextView valueCenter;
    private TextView titleCenter;
    private TextView valueEnd;
    private TextView titleEnd;
    private TextView titleSelected;
    private TextView valueSelected;
    private View startButton;
    private View centerButton;
    private View endButton;
    private NumberPicker picker;
    int savedGoalDay;
    private UserBase user;
    private final int TAB_DAY = 0;
    private final int TAB_WEEK = 1;
    private final int TAB_MONTH = 2;
    private final int TAB_YEAR = 3;
    /**
     * Starts on the day tab, which matches the button tags set in onCreateView.
     */
    private int selectedTab = TAB_DAY;

    private void loadGoal() {
        // Requests the current user's goal ("me" as URL parameter), decoded as a BaseHttpResponse
        // of TagWOKer, and runs it through the activity with a GoalTagCallback bound to this
        // fragment.
        APIManager apiManager = APIManager.build(ApiEndpoint.GOAL_INFO, APIVersion.API_2_7);
        URLUtil.setUrlParam(apiManager, "me");
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                TagWOKer.class, Void.class));
        activity.startTask(apiManager, new GoalTagCallback(this));
    }

    private void setupPicker() {
        picker.setMinValue(0);
        // Needs goalValues built first, because the picker range is its index range from 0 to
        // length - 1; 500 is preselected (index 4) until a goal is shown.
        picker.setMaxValue(goalValues.length - 1);
        selectPickerValue(500);
        picker.setFormatter(new UnitValueFormatter(this));
    }

    private void buildGoalValues() {
        // Builds 80 ascending values from 100 to 50000, with the step growing with the value: 100
        // up to 1000, then 200 up to 5000, then 500 up to 10000, then 1000. For example, 1000 is
        // followed by 1200, 4800 by 5000, and 9500 by 10000.
        List<Integer> items = new ArrayList<>();
        for (int i = 100; i <= 50000; ) {
            items.add(i);
            if (i < 1000) {
                i += 100;
            } else if (i < 5000) {
                i += 200;
            } else if (i < 10000) {
                i += 500;
            } else {
                i += 1000;
            }
        }
        goalValues = items.toArray(new Integer[items.size()]);
    }

    final void updateViews() {
        // Does nothing before the views are bound or before goalInfo is set.
        if (isActivityGone() || gaugeSelected == null || goalInfo == null) {
            return;
        }
        // Each case puts the selected period on the large gauge and the other three, in
        // day-week-month-year order, on the start, center and end buttons. It also retags those
        // buttons so that a click switches to the period they show. Gauge progress is progress
        // divided by goal as a float; for example, 3000 of 10000 gives 0.3, and the cast prevents
        // integer division to 0.
        switch (selectedTab) {
            case TAB_DAY:
                gaugeSelected.setProgress((float) goalInfo.getGoalDayProgress() / goalInfo.getGoalDay());
                // Only the day tab shows the picker, set to the allowed value nearest the current
                // daily goal; the other tabs hide it and show progress/goal text instead.
                picker.setVisibility(View.VISIBLE);
                selectPickerValue(goalInfo.getGoalDay());
                titleSelected.setVisibility(View.GONE);
                valueSelected.setVisibility(View.GONE);
                gaugeStart.setProgress((float) goalInfo.getGoalWeekProgress() / goalInfo.getGoalWeek());
                gaugeCenter.setProgress((float) goalInfo.getGoalMonthProgress() / goalInfo.getGoalMonth());
                gaugeEnd.setProgress((float) goalInfo.getGoalYearProgress() / goalInfo.getGoalYear());
                valueStart.setText(String.format(getString(R.string.wb_value), goalInfo.getGoalWeek()));
                valueCenter.setText(String.format(getString(R.string.wb_value), goalInfo.getGoalMonth()));
                valueEnd.setText(String.format(getString(R.string.wb_value), goalInfo.getGoalYear()));
                titleStart.setText(R.string._1week);
                titleCenter.setText(R.string._30days);
                titleEnd.setText(R.string._1year);
                startButton.setTag(TAB_WEEK);
                centerButton.setTag(TAB_MONTH);
                endButton.setTag(TAB_YEAR);
                break;
            case TAB_WEEK:
                gaugeSelected.setProgress((float) goalInfo.getGoalWeekProgress() / goalInfo.getGoalWeek());
                picker.setVisibility(View.GONE);
                titleSelected.setVisibility(View.VISIBLE);
                valueSelected.setVisibility(View.VISIBLE);
                titleSelected.setText(R.string._1week);
                valueSelected.setText(String.format(
                        getString(R.string.wb_value_slash_value), goalInfo.getGoalWeekProgress(), goalInfo.getGoalWeek()));
                gaugeStart.setProgress((float) goalInfo.getGoalDayProgress() / goalInfo.getGoalDay());
                gaugeCenter.setProgress((float) goalInfo.getGoalMonthProgress() / goalInfo.getGoalMonth());
                gaugeEnd.setProgress((float) goalInfo.getGoalYearProgress() / goalInfo.getGoalYear());
                valueStart.setText(String.format(getString(R.string.wb_value), goalInfo.getGoalDay()));
                valueCenter.setText(String.format(getString(R.string.wb_value), goalInfo.getGoalMonth()));
                valueEnd.setText(String.format(getString(R.string.wb_value), goalInfo.getGoalYear()));
                titleStart.setText(R.string._1day);
                titleCenter.setText(R.string._30days);
                titleEnd.setText(R.string._1year);
                startButton.setTag(TAB_DAY);
                centerButton.setTag(TAB_MONTH);
                endButton.setTag(TAB_YEAR);
                break;
            case TAB_MONTH:
                gaugeSelected.setProgress((float) goalInfo.getGoalMonthProgress() / goalInfo.getGoalMonth());
                picker.setVisibility(View.GONE);
                titleSelected.setVisibility(View.VISIBLE);
                valueSelected.setVisibility(View.VISIBLE);
                titleSelected.setText(R.string._30days);
                valueSelected.setText(String.format(
                        getString(R.string.wb_value_slash_value), goalInfo.getGoalMonthProgress(), goalInfo.getGoalMonth()));
                gaugeStart.setProgress((float) goalInfo.getGoalDayProgress() / goalInfo.getGoalDay());
                gaugeCenter.setProgress((float) goalInfo.getGoalWeekProgress() / goalInfo.getGoalWeek());
                gaugeEnd.setProgress((float) goalInfo.getGoalYearProgress() / goalInfo.getGoalYear());
                valueStart.setText(String.format(getString(R.string.wb_value), goalInfo.getGoalDay()));
                valueCenter.setText(String.format(getString(R.string.wb_value), goalInfo.getGoalWeek()));
                valueEnd.setText(String.format(getString(R.string.wb_value), goalInfo.getGoalYear()));
                titleStart.setText(R.string._1day);
                titleCenter.setText(R.string._1week);
                titleEnd.setText(R.string._1year);
                startButton.setTag(TAB_DAY);
                centerButton.setTag(TAB_WEEK);
                endButton.setTag(TAB_YEAR);
                break;
            case TAB_YEAR:
                gaugeSelected.setProgress((float) goalInfo.getGoalYearProgress() / goalInfo.getGoalYear());
                picker.setVisibility(View.GONE);
                titleSelected.setVisibility(View.VISIBLE);
                valueSelected.setVisibility(View.VISIBLE);
                titleSelected.setText(R.string._1year);
                valueSelected.setText(String.format(
                        getString(R.string.wb_value_slash_value), goalInfo.getGoalYearProgress(), goalInfo.getGoalYear()));
                gaugeStart.setProgress((float) goalInfo.getGoalDayProgress() / goalInfo.getGoalDay());
                gaugeCenter.setProgress((float) goalInfo.getGoalWeekProgress() / goalInfo.getGoalWeek());
                gaugeEnd.setProgress((float) goalInfo.getGoalMonthProgress() / goalInfo.getGoalMonth());
                valueStart.setText(String.format(getString(R.string.wb_value), goalInfo.getGoalDay()));
                valueCenter.setText(String.format(getString(R.string.wb_value), goalInfo.getGoalWeek()));
                valueEnd.setText(String.format(getString(R.string.wb_value), goalInfo.getGoalMonth()));
                titleStart.setText(R.string._1day);
                titleCenter.setText(R.string._1week);
                titleEnd.setText(R.string._30days);
                startButton.setTag(TAB_DAY);
                centerButton.setTag(TAB_WEEK);
                endButton.setTag(TAB_MONTH);
                break;
            default:
                break;
        }
    }

    public static SettingsFragmentBase newInstance(UserBase user) {
        // Passes the user through the fragment arguments under "user", which onCreate reads back.
        GoalFragment fragment = new GoalFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The int operand forces unboxing, so values are compared by number. If value is absent, the
     * index of the nearest step is selected.
     */
    private void selectPickerValue(int value) {
        // Linear scan that keeps the closest entry. Ties keep the lower index because the
        // comparison is strict: 1100 is equally far from 1000 and 1200, so 1000 at index 9 is
        // selected. The long cast keeps the difference from overflowing for extreme values.
        int index = 0;
        for (int n = 0; n < goalValues.length; n++) {
            if (Math.abs((long) goalValues[n] - value) < Math.abs((long) goalValues[index] - value)) {
                index = n;
            }
        }
        picker.setValue(index);
    }

    @Override
    public void save() {
        // Only the day tab edits a goal, since the picker is visible only there; the chosen value
        // is written to the user only if it differs from savedGoalDay.
        if (selectedTab == 0) {
            int goalDay = goalValues[picker.getValue()];
            if (savedGoalDay != goalDay) {
                user.setGoalDay(goalDay);
            }
        }
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        // Acts only once scrolling has stopped (state 0) and only if the picker index lies within
        // goalValues.
        if (isActivityGone() || scrollState != 0 || goalValues == null || view == null
                || goalValues.length <= view.getValue() || goalInfo == null) {
            return;
        }
        int value = goalValues[view.getValue()];
        // Derives the other periods from the daily value at 7, 30 and 365 days; for example, 2000
        // gives 14000, 60000 and 730000. This changes only goalInfo, and the user is updated only
        // by save.
        goalInfo.setGoalDay(value);
        goalInfo.setGoalWeek(value * 7);
        goalInfo.setGoalMonth(value * 30);
        goalInfo.setGoalYear(value * 365);
        updateViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goal_start_btn:
            case R.id.goal_center_btn:
            case R.id.goal_end_btn:
            case R.id.edit_daily_goal:
                // Saving before switching keeps a picked daily goal from being lost when leaving
                // the day tab; the view's tag, set in onCreateView or updateViews, is unboxed as
                // the tab to switch to.
                save();
                selectedTab = (int) v.getTag();
                updateViews();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the "user" argument that newInstance stores.
        user = (UserBase) getArguments().getSerializable("user");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_settings_page3_goal, container, false);
        gaugeSelected = (GaugeView) view.findViewById(R.id.gauge_goal_selected);
        gaugeStart = (GaugeView) view.findViewById(R.id.gauge_goal_start);
        gaugeCenter = (GaugeView) view.findViewById(R.id.gauge_goal_center);
        gaugeEnd = (GaugeView) view.findViewById(R.id.gauge_goal_end);
        valueStart = (TextView) view.findViewById(R.id.goal_start);
        valueCenter = (TextView) view.findViewById(R.id.goal_center);
        valueEnd = (TextView) view.findViewById(R.id.goal_end);
        titleStart = (TextView) view.findViewById(R.id.title_start);
        titleCenter = (TextView) view.findViewById(R.id.title_center);
        titleEnd = (TextView) view.findViewById(R.id.title_end);
        titleSelected = (TextView) view.findViewById(R.id.title_selected);
        valueSelected = (TextView) view.findViewById(R.id.goal_selected_TV);
        startButton = view.findViewById(R.id.goal_start_btn);
        centerButton = view.findViewById(R.id.goal_center_btn);
        endButton = view.findViewById(R.id.goal_end_btn);
        // Initial tags match the day tab, which is the starting selectedTab.
        startButton.setTag(TAB_WEEK);
        centerButton.setTag(TAB_MONTH);
        endButton.setTag(TAB_YEAR);
        startButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        endButton.setOnClickListener(this);
        view.findViewById(R.id.edit_daily_goal).setTag(TAB_DAY);
        view.findViewById(R.id.edit_daily_goal).setOnClickListener(this);
        picker = (NumberPicker) view.findViewById(R.id.goal_picker);
        picker.setOnScrollListener(this);
        // Must come before setupPicker, whose range and preselection read goalValues.
        buildGoalValues();
        setupPicker();
        loadGoal();
        return view;
    }
}
