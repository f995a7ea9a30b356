/*
 * Holds the report screen's shared state as LiveData: elder mode, the selected day, week, month
 * and year, and the loaded day and cycle reports. Fragments that get this model from the
 * activity-scoped ViewModelProvider share one instance. A value posted by any of them reaches all
 * observers.
 */
package com.zalvinix.slble.activity.one.report3;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.model.report.cycle.ReportCycle;

import org.joda.time.DateTime;

/**
 * What the detail report screen shares with its pages: elder mode, the chosen day/week/month/year
 * and the reports loaded for them. Weeks are named by their Sunday, months and years by their
 * first day.
 */
public class ReportViewModel extends ViewModel {
    /**
     * Created without an initial value, so getValue returns null and observers are not called
     * until the first setValue or postValue.
     */
    private final MutableLiveData<Boolean> elderMode = new MutableLiveData<>();
    /**
     * The day is kept as a String, unlike the DateTime holders below. SleepFragment shows it with
     * each "-" replaced by ".".
     */
    private final MutableLiveData<String> dayDate = new MutableLiveData<>();
    private final MutableLiveData<DateTime> weekDate = new MutableLiveData<>();
    private final MutableLiveData<DateTime> monthDate = new MutableLiveData<>();
    private final MutableLiveData<DateTime> yearDate = new MutableLiveData<>();
    /**
     * Can hold null for a night without a report. SleepFragment observers then show "--"
     * placeholders.
     */
    private final MutableLiveData<ReportDay> rdData = new MutableLiveData<>();
    private final MutableLiveData<ReportCycle> weekCycle = new MutableLiveData<>();
    private final MutableLiveData<ReportCycle> monthCycle = new MutableLiveData<>();
    private final MutableLiveData<ReportCycle> yearCycle = new MutableLiveData<>();

    /**
     * Each getter returns the mutable holder itself, not a read-only LiveData, so any page may
     * change the value that every other page observes.
     */
    public MutableLiveData<Boolean> getElderMode() {
        return elderMode;
    }

    public MutableLiveData<String> getDayDate() {
        return dayDate;
    }

    public MutableLiveData<DateTime> getWeekDate() {
        return weekDate;
    }

    public MutableLiveData<DateTime> getMonthDate() {
        return monthDate;
    }

    public MutableLiveData<DateTime> getYearDate() {
        return yearDate;
    }

    public MutableLiveData<ReportDay> getRdData() {
        return rdData;
    }

    public MutableLiveData<ReportCycle> getWeekCycle() {
        return weekCycle;
    }

    public MutableLiveData<ReportCycle> getMonthCycle() {
        return monthCycle;
    }

    public MutableLiveData<ReportCycle> getYearCycle() {
        return yearCycle;
    }
}
