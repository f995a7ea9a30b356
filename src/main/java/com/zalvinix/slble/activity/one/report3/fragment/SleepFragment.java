/*
 * Fills the sleep section from the activity-scoped ReportViewModel. Observers of dayDate and
 * rdData write the date, score, times and texts, and cache the last report. Taps only broadcast
 * events (1021, 1020 with 0, 1049) for the host to handle. The voice event is sent only when a
 * report has been observed.
 */
package com.zalvinix.slble.activity.one.report3.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.BasePresenter;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.base.MyBaseFragment;
import com.zalvinix.slble.activity.one.report3.ReportViewModel;
import com.zalvinix.slble.common.Tool;
import com.zalvinix.slble.model.report.ReportDay;

/**
 * Sleep section of the detail report: the chosen night's sleep score, time asleep, bed and
 * get-up times and the analysis and advice ("--" without a report). The date opens the day
 * calendar (1021) and the speaker reads the night aloud (1020, index 0).
 */
public class SleepFragment extends MyBaseFragment<BasePresenter> {
    private TextView reportDate, tvScore, tvSleepTime, tvBedTime, tvUpTime, tvReason, tvSuggestion;
    /**
     * The most recent rdData value, possibly null. The voice button uses it as a guard.
     */
    private ReportDay reportDay;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report3_sleep;
    }

    @Override
    protected void initView(Bundle arguments, View root, Bundle savedInstanceState) {
        reportDate = root.findViewById(R.id.reportDate);
        tvScore = root.findViewById(R.id.tvScore);
        tvSleepTime = root.findViewById(R.id.tvSleepTime);
        tvBedTime = root.findViewById(R.id.tvBedTime);
        tvUpTime = root.findViewById(R.id.tvUpTime);
        tvReason = root.findViewById(R.id.tvReason);
        tvSuggestion = root.findViewById(R.id.tvSuggestion);
        // The date view sends 1021 with an empty payload on every tap, whether or not a report is
        // loaded.
        reportDate.setOnClickListener(v -> EventBusUtils.sendEvent(new BaseEvent<>(1021, "")));
        root.findViewById(R.id.ivVoice).setOnClickListener(v -> {
            if (reportDay != null) {
                // Payload 0, not an empty string. Nothing is sent while reportDay is null, so the
                // button does nothing before a report arrives.
                EventBusUtils.sendEvent(new BaseEvent<>(1020, 0));
            }
        });
        // The bottom area sends 1049 unconditionally.
        root.findViewById(R.id.llBottom).setOnClickListener(v -> EventBusUtils.sendEvent(new BaseEvent<>(1049, "")));
    }

    @Override
    protected void initData() {
        // Scoped to the activity, so this fragment sees the values other report pages post.
        // AndroidViewModelFactory also builds plain ViewModel subclasses through their no-argument
        // constructor.
        ReportViewModel model = new ViewModelProvider(requireActivity(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().getApplication())).get(ReportViewModel.class);
        // A null date clears the text. Otherwise a "yyyy-MM-dd" value is shown as "yyyy.MM.dd".
        model.getDayDate().observe(this, date -> reportDate.setText(date == null ? "" : date.replace("-", ".")));
        model.getRdData().observe(this, rd -> {
            reportDay = rd;
            boolean has = rd != null;
            // The cast truncates toward zero, so a quality of 87.9 shows "87".
            tvScore.setText(has ? String.valueOf((int) rd.sleep_quality) : "--");
            tvSleepTime.setText(has ? Tool.formatTime(rd.sleep_detail.total_sleep_time) : "--");
            // substring(11, 16) takes the HH:mm part of a "yyyy-MM-dd HH:mm:ss" timestamp. A
            // string shorter than 16 characters throws StringIndexOutOfBoundsException.
            tvBedTime.setText(has ? rd.bed_time.substring(11, 16) : "--");
            tvUpTime.setText(has ? rd.out_bed_time.substring(11, 16) : "--");
            // The analysis and advice fall back to empty text, not "--", when there is no report.
            tvReason.setText(has ? rd.sleep_detail.analysis : "");
            tvSuggestion.setText(has ? rd.sleep_detail.advice : "");
        });
    }
}
