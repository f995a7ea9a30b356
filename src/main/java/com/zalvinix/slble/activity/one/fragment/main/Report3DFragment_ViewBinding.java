/*
 * Two kinds of binding are done. Views that are only read get a field through
 * findRequiredViewAsType. Views that are clicked are found with findRequiredView, cast into a
 * field when the fragment keeps one, stored in a private view field and given a debouncing
 * listener that forwards to one of six handler methods. unbind() clears the fragment's 51 view
 * fields in one pass, then removes the ten listeners and drops the stored views in another. A view
 * added to the constructor therefore needs a matching null, and if clicked a listener removal, in
 * unbind().
 */
package com.zalvinix.slble.activity.one.fragment.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.keeson.keeson_tool.dashview.DashboardViewSimple;
import com.king.view.arcseekbar.ArcSeekBar;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.report3.tool.CircleProgressView;
import com.zalvinix.slble.out.chart.BarChartCustom;
import com.zalvinix.slble.out.chart.LineChartCustom;
import com.zalvinix.slble.out.ui.SleepChartSmallView;
import com.zalvinix.slble.util.ui.AutoLocateHorizontalView;

/**
 * Binds Report3DFragment's views and clicks as ButterKnife would generate them. Every id is required,
 * so a layout without one, or with a view of another type, fails at bind time.
 */
public class Report3DFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment. unbind() sets it to null, and finding it null is how a second unbind is
     * refused.
     */
    private Report3DFragment target;

    /**
     * The ten clicked views, held only so unbind() can remove their listeners. rl0, rl1, rl2, rl5,
     * ivCare and llPlayMusic have no field on the fragment.
     */
    private View viewRl0;
    private View viewRl1;
    private View viewRl2;
    private View viewRl5;
    private View viewTvNext;
    private View viewTvPre;
    private View viewReportDate;
    private View viewIvFreshReport;
    private View viewIvCare;
    private View viewLlPlayMusic;

    @UiThread
    public Report3DFragment_ViewBinding(final Report3DFragment target, View source) {
        this.target = target;

        // One local reused for each clicked view, from its lookup to its listener setup.
        View view;
        target.fakeStatusBar = Utils.findRequiredView(source, R.id.fakeStatusBar, "field 'fakeStatusBar'");
        // The description string feeds only the exception message when the id is missing. It names
        // both the field and the method, so the error says what needed the view.
        view = Utils.findRequiredView(source, R.id.reportDate, "field 'reportDate' and method 'onClickView4'");
        target.reportDate = Utils.castView(view, R.id.reportDate, "field 'reportDate'", TextView.class);
        viewReportDate = view;
        // Each listener is a new anonymous class that captures target, so the view keeps a
        // reference to the fragment until unbind() removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView4(p0);
            }
        });
        // The refresh icon is kept as a field and routed to onClickView2, which no other view here
        // calls.
        view = Utils.findRequiredView(source, R.id.ivFreshReport, "field 'ivFreshReport' and method 'onClickView2'");
        target.ivFreshReport = Utils.castView(view, R.id.ivFreshReport, "field 'ivFreshReport'", ImageView.class);
        viewIvFreshReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView2(p0);
            }
        });
        // From here to tvHeartHealthStatus every view is read only: findRequiredViewAsType finds
        // and casts it in one step and sets no listener.
        target.tvCareTip = Utils.findRequiredViewAsType(source, R.id.tvCareTip, "field 'tvCareTip'", TextView.class);
        target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
        target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        // The suffixes 0, 1, 2 and 5 recur across the tvData, llData, iv, tvStatus, tvDate, chart
        // and rl ids; tvData01 is the only extra one.
        target.tvData0 = Utils.findRequiredViewAsType(source, R.id.tvData0, "field 'tvData0'", TextView.class);
        target.tvData01 = Utils.findRequiredViewAsType(source, R.id.tvData01, "field 'tvData01'", TextView.class);
        target.tvData1 = Utils.findRequiredViewAsType(source, R.id.tvData1, "field 'tvData1'", TextView.class);
        target.tvData2 = Utils.findRequiredViewAsType(source, R.id.tvData2, "field 'tvData2'", TextView.class);
        target.tvData5 = Utils.findRequiredViewAsType(source, R.id.tvData5, "field 'tvData5'", TextView.class);
        target.llData0 = Utils.findRequiredViewAsType(source, R.id.llData0, "field 'llData0'", LinearLayout.class);
        target.llData1 = Utils.findRequiredViewAsType(source, R.id.llData1, "field 'llData1'", LinearLayout.class);
        target.llData2 = Utils.findRequiredViewAsType(source, R.id.llData2, "field 'llData2'", LinearLayout.class);
        target.llData5 = Utils.findRequiredViewAsType(source, R.id.llData5, "field 'llData5'", LinearLayout.class);
        target.iv0 = Utils.findRequiredViewAsType(source, R.id.iv0, "field 'iv0'", ImageView.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
        target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv5, "field 'iv5'", ImageView.class);
        target.tvStatus0 = Utils.findRequiredViewAsType(source, R.id.tvStatus0, "field 'tvStatus0'", TextView.class);
        target.tvDate0 = Utils.findRequiredViewAsType(source, R.id.tvDate0, "field 'tvDate0'", TextView.class);
        target.tvStatus1 = Utils.findRequiredViewAsType(source, R.id.tvStatus1, "field 'tvStatus1'", TextView.class);
        target.tvDate1 = Utils.findRequiredViewAsType(source, R.id.tvDate1, "field 'tvDate1'", TextView.class);
        target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.tvStatus2, "field 'tvStatus2'", TextView.class);
        target.tvDate2 = Utils.findRequiredViewAsType(source, R.id.tvDate2, "field 'tvDate2'", TextView.class);
        target.tvStatus5 = Utils.findRequiredViewAsType(source, R.id.tvStatus5, "field 'tvStatus5'", TextView.class);
        target.tvDate5 = Utils.findRequiredViewAsType(source, R.id.tvDate5, "field 'tvDate5'", TextView.class);
        target.dashboardView = Utils.findRequiredViewAsType(source, R.id.dashboardView, "field 'dashboardView'", DashboardViewSimple.class);
        target.dashboardView2 = Utils.findRequiredViewAsType(source, R.id.dashboardView2, "field 'dashboardView2'", DashboardViewSimple.class);
        // The chart ids need different classes in the layout: chart0 is a SleepChartSmallView,
        // chart1 and chart2 are LineChartCustom, and chart5 is a BarChartCustom. A mismatch fails
        // the cast with IllegalStateException.
        target.chart0 = Utils.findRequiredViewAsType(source, R.id.chart0, "field 'chart0'", SleepChartSmallView.class);
        target.chart1 = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'chart1'", LineChartCustom.class);
        target.chart2 = Utils.findRequiredViewAsType(source, R.id.chart2, "field 'chart2'", LineChartCustom.class);
        target.chart5 = Utils.findRequiredViewAsType(source, R.id.chart5, "field 'chart5'", BarChartCustom.class);
        target.arcStatusBar1 = Utils.findRequiredViewAsType(source, R.id.arcStatusBar1, "field 'arcStatusBar1'", ArcSeekBar.class);
        target.arcStatusBar2 = Utils.findRequiredViewAsType(source, R.id.arcStatusBar2, "field 'arcStatusBar2'", ArcSeekBar.class);
        target.cp0 = Utils.findRequiredViewAsType(source, R.id.cp0, "field 'cp0'", CircleProgressView.class);
        target.tvAhi = Utils.findRequiredViewAsType(source, R.id.tvAhi, "field 'tvAhi'", TextView.class);
        target.tvAhiUnit = Utils.findRequiredViewAsType(source, R.id.tvAhiUnit, "field 'tvAhiUnit'", TextView.class);
        target.tvHeartHealth = Utils.findRequiredViewAsType(source, R.id.tvHeartHealth, "field 'tvHeartHealth'", TextView.class);
        target.tvHeartHealthUnit = Utils.findRequiredViewAsType(source, R.id.tvHeartHealthUnit, "field 'tvHeartHealthUnit'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        target.tvAhiStatus = Utils.findRequiredViewAsType(source, R.id.tvAhiStatus, "field 'tvAhiStatus'", TextView.class);
        target.tvHeartHealthStatus = Utils.findRequiredViewAsType(source, R.id.tvHeartHealthStatus, "field 'tvHeartHealthStatus'", TextView.class);
        // The field and the id are both spelled recyleview. A rename has to change the fragment
        // field, this line and the null in unbind() together.
        target.recyleview = Utils.findRequiredViewAsType(source, R.id.recyleview, "field 'recyleview'", AutoLocateHorizontalView.class);
        // tvNext and tvPre both go to onClickView5, which gets the clicked view and must tell the
        // two apart by its id.
        view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClickView5'");
        target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView5(p0);
            }
        });
        // Same handler as tvNext, but with its own listener instance.
        view = Utils.findRequiredView(source, R.id.tvPre, "field 'tvPre' and method 'onClickView5'");
        target.tvPre = Utils.castView(view, R.id.tvPre, "field 'tvPre'", TextView.class);
        viewTvPre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView5(p0);
            }
        });
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tvSelect, "field 'tvSelect'", TextView.class);
        // The four section rows share onViewClick and are not kept as fields; only this binding
        // holds them.
        view = Utils.findRequiredView(source, R.id.rl0, "method 'onViewClick'");
        viewRl0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl1, "method 'onViewClick'");
        viewRl1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl2, "method 'onViewClick'");
        viewRl2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl5, "method 'onViewClick'");
        viewRl5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // ivCare goes to onViewClick3 and llPlayMusic to onViewClick2; here each of those handlers
        // serves just that one view.
        view = Utils.findRequiredView(source, R.id.ivCare, "method 'onViewClick3'");
        viewIvCare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick3(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llPlayMusic, "method 'onViewClick2'");
        viewLlPlayMusic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick2(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Report3DFragment target = this.target;
        // The fragment is read into a local and the field cleared first. The nulling below still
        // has a target, while a repeat call sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all 51 view fields, in the constructor's order.
        target.fakeStatusBar = null;
        target.reportDate = null;
        target.ivFreshReport = null;
        target.tvCareTip = null;
        target.tv7 = null;
        target.tv0 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tvData0 = null;
        target.tvData01 = null;
        target.tvData1 = null;
        target.tvData2 = null;
        target.tvData5 = null;
        target.llData0 = null;
        target.llData1 = null;
        target.llData2 = null;
        target.llData5 = null;
        target.iv0 = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv5 = null;
        target.tvStatus0 = null;
        target.tvDate0 = null;
        target.tvStatus1 = null;
        target.tvDate1 = null;
        target.tvStatus2 = null;
        target.tvDate2 = null;
        target.tvStatus5 = null;
        target.tvDate5 = null;
        target.dashboardView = null;
        target.dashboardView2 = null;
        target.chart0 = null;
        target.chart1 = null;
        target.chart2 = null;
        target.chart5 = null;
        target.arcStatusBar1 = null;
        target.arcStatusBar2 = null;
        target.cp0 = null;
        target.tvAhi = null;
        target.tvAhiUnit = null;
        target.tvHeartHealth = null;
        target.tvHeartHealthUnit = null;
        target.tvBalance = null;
        target.tvAhiStatus = null;
        target.tvHeartHealthStatus = null;
        target.recyleview = null;
        target.tvNext = null;
        target.tvPre = null;
        target.tvSelect = null;

        // Listeners are removed in a different order from the constructor's. Each view is handled
        // on its own, so the order does not matter.
        viewRl0.setOnClickListener(null);
        viewRl0 = null;
        viewRl1.setOnClickListener(null);
        viewRl1 = null;
        viewRl2.setOnClickListener(null);
        viewRl2 = null;
        viewRl5.setOnClickListener(null);
        viewRl5 = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
        viewTvPre.setOnClickListener(null);
        viewTvPre = null;
        viewReportDate.setOnClickListener(null);
        viewReportDate = null;
        viewIvFreshReport.setOnClickListener(null);
        viewIvFreshReport = null;
        viewIvCare.setOnClickListener(null);
        viewIvCare = null;
        // Last of the ten: every view that got a listener in the constructor has it cleared here.
        viewLlPlayMusic.setOnClickListener(null);
        viewLlPlayMusic = null;
    }
}
