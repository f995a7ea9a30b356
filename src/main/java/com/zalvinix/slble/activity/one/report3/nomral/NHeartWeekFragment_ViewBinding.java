/*
 * Links an NHeartWeekFragment to its inflated layout. The constructor finds fifteen views by id
 * under the root, stores them in the fragment's fields, and wires six of them to fragment handlers
 * through debounced listeners, starting with tvInfo. The six clickable views are also held here so
 * unbind can null the fragment's fields and then detach every listener. unbind works once; a
 * second call throws.
 */
package com.zalvinix.slble.activity.one.report3.nomral;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.report3.tool.ArcStatusBar;
import com.zalvinix.slble.out.chart.TopRoundBarChartInViewPager;

/**
 * Binds NHeartWeekFragment's views and clicks as ButterKnife would generate them. Every id is required,
 * so a layout without one, or with a view of another type, fails at bind time.
 */
public class NHeartWeekFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. It is null after unbind, which is how a second unbind is caught.
     */
    private NHeartWeekFragment target;

    /**
     * The six listener-bearing views, held so unbind can clear their listeners even where the
     * fragment has no field.
     */
    private View viewReportDate;
    private View viewIvVoice;
    private View viewLlBottom;
    private View viewIvTip0;
    private View viewIvTip1;
    private View viewTvInfo;

    /**
     * Call on the main thread. The lookups stop at the first missing id or wrong view class, which
     * throws.
     */
    @UiThread
    public NHeartWeekFragment_ViewBinding(final NHeartWeekFragment target, View source) {
        this.target = target;

        View view;
        // tvInfo is bound first, so if it is missing nothing else is set. It is found once and
        // then cast, so the field and the listener share the view.
        view = Utils.findRequiredView(source, R.id.tvInfo, "field 'tvInfo' and method 'onShowMore'");
        target.tvInfo = Utils.castView(view, R.id.tvInfo, "field 'tvInfo'", TextView.class);
        viewTvInfo = view;
        // Debounced: further clicks are ignored until this one has been dispatched. The listener
        // calls the final target parameter, not this.target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onShowMore gets no argument; the tapped view is not passed on.
                target.onShowMore();
            }
        });
        // Views used only as fields are found and cast together, with no listener.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.arcStatusBar = Utils.findRequiredViewAsType(source, R.id.arcStatusBar, "field 'arcStatusBar'", ArcStatusBar.class);
        target.tvHealthNum = Utils.findRequiredViewAsType(source, R.id.tvHealthNum, "field 'tvHealthNum'", TextView.class);
        target.tvHealthStatus = Utils.findRequiredViewAsType(source, R.id.tvHealthStatus, "field 'tvHealthStatus'", TextView.class);
        target.tvVarianceNum = Utils.findRequiredViewAsType(source, R.id.tvVarianceNum, "field 'tvVarianceNum'", TextView.class);
        target.tvVarianceStatus = Utils.findRequiredViewAsType(source, R.id.tvVarianceStatus, "field 'tvVarianceStatus'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
        target.tvSuggestion = Utils.findRequiredViewAsType(source, R.id.tvSuggestion, "field 'tvSuggestion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.reportDate, "field 'reportDate' and method 'onClickView'");
        target.reportDate = Utils.castView(view, R.id.reportDate, "field 'reportDate'", TextView.class);
        viewReportDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
        target.tvChart0 = Utils.findRequiredViewAsType(source, R.id.tvChart0, "field 'tvChart0'", TextView.class);
        target.tvChart1 = Utils.findRequiredViewAsType(source, R.id.tvChart1, "field 'tvChart1'", TextView.class);
        // The view must be a TopRoundBarChartInViewPager or a subclass, or binding throws here.
        target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", TopRoundBarChartInViewPager.class);
        view = Utils.findRequiredView(source, R.id.ivVoice, "field 'ivVoice' and method 'onViewClick3'");
        target.ivVoice = Utils.castView(view, R.id.ivVoice, "field 'ivVoice'", ImageView.class);
        viewIvVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick3(p0);
            }
        });
        // llBottom has no fragment field; viewLlBottom is the sole reference unbind uses to remove
        // this listener.
        view = Utils.findRequiredView(source, R.id.llBottom, "method 'onViewClick2'");
        viewLlBottom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick2(p0);
            }
        });
        // Both tip icons share showTips2, and the tapped view p0 is what distinguishes them.
        view = Utils.findRequiredView(source, R.id.ivTip0, "method 'showTips2'");
        viewIvTip0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTips2(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTip1, "method 'showTips2'");
        viewIvTip1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTips2(p0);
            }
        });
    }

    /**
     * Overrides must call super, or the fields stay set and the listeners stay attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        NHeartWeekFragment target = this.target;
        // target acts as the bound flag, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's fields are nulled, so it no longer holds the old layout's views.
        target.tvInfo = null;
        target.rv = null;
        target.arcStatusBar = null;
        target.tvHealthNum = null;
        target.tvHealthStatus = null;
        target.tvVarianceNum = null;
        target.tvVarianceStatus = null;
        target.tvReason = null;
        target.tvSuggestion = null;
        target.reportDate = null;
        target.tvStatus = null;
        target.tvChart0 = null;
        target.tvChart1 = null;
        target.chart = null;
        target.ivVoice = null;

        // Each listener holds the fragment, so it is cleared before its view reference is dropped.
        viewReportDate.setOnClickListener(null);
        viewReportDate = null;
        viewIvVoice.setOnClickListener(null);
        viewIvVoice = null;
        viewLlBottom.setOnClickListener(null);
        viewLlBottom = null;
        viewIvTip0.setOnClickListener(null);
        viewIvTip0 = null;
        viewIvTip1.setOnClickListener(null);
        viewIvTip1 = null;
        viewTvInfo.setOnClickListener(null);
        viewTvInfo = null;
    }
}
