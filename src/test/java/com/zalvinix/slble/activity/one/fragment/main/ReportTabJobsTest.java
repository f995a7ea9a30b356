/*
 * Drives the main screen's Report tab under Robolectric against a test server that is started once
 * for the class. Each test signs in, opens the main activity, taps the Report tab and waits until
 * the tab's score text matches the report the server holds for a day. It then checks the tab's
 * figures, charts, calendar marks, person switch, refresh, speech and detail navigation. Most
 * expected values come from serverDay for the same user id and date the page asked for, so the
 * checks follow whatever the server returns.
 */
package com.zalvinix.slble.activity.one.fragment.main;

import static com.zalvinix.slble.activity.one.report3.ReportTestKit.await;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.click;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.day;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.findText;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.fragment;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.popup;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.serverDay;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.spoken;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.base.BaseEvent;
import com.zalvinix.slble.activity.base.EventBusUtils;
import com.zalvinix.slble.activity.one.MainActivity;
import com.zalvinix.slble.activity.one.report3.ReportSingleLoadActivity;
import com.zalvinix.slble.activity.one.report3.ReportTestKit;
import com.zalvinix.slble.activity.one.report3.fragment.SleepFragment;
import com.zalvinix.slble.activity.one.report3.nomral.NBreatheDayFragment;
import com.zalvinix.slble.activity.one.report3.tool.NumberTool;
import com.zalvinix.slble.api.Api;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.report.ReportCheck;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.out.bean.SleepChartValueBean;
import com.zalvinix.slble.out.chart.BarChartCustom;
import com.zalvinix.slble.out.chart.LineChartCustom;
import com.zalvinix.slble.out.popup.CalendarPopup;
import com.zalvinix.slble.out.ui.SleepChartSmallView;
import com.zalvinix.slble.util.JsonHelp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Report tab of the main screen with the server stand-in's nights. */
@RunWith(RobolectricTestRunner.class)
public class ReportTabJobsTest {
    /**
     * Computed once when the class loads; the substring calls below read it as year-month-day,
     * with the year-month in the first seven characters and the day number from index 8.
     */
    private static final String YESTERDAY = day(-1);
    /**
     * Set by openMainOnReportTab and reused by every later check in the same test.
     */
    private MainActivity main;
    /**
     * Root view of the Report3DFragment; later clicks and waits reuse this same view while the
     * page reloads its contents.
     */
    private View tab;

    /** Hears the events the tab sends to other pages. */
    public static class Heard {
        /**
         * Codes are kept in arrival order and duplicates are kept, so a test can wait for one code
         * among many.
         */
        final List<Integer> codes = new ArrayList<>();

        /**
         * The parameter type is BaseEvent<?>, so every BaseEvent posted while this object is
         * registered lands here.
         */
        @Subscribe
        public void on(BaseEvent<?> e) {
            codes.add(e.getCode());
        }
    }

    @BeforeClass
    public static void server() throws Exception {
        // Runs before any test, so all tests in the class share one server and its data.
        ReportTestKit.startServer();
    }

    @Before
    public void setUp() throws Exception {
        // Signs in before each test, so the tab opens for user id 1 unless a test signs in again.
        ReportTestKit.signIn();
    }

    @After
    public void tearDown() {
        // Closes the screens after each test, so each openMainOnReportTab starts from a new main
        // activity.
        ReportTestKit.closeAll();
    }

    /** The main screen on its Report tab, which loads on the main screen's events (1139 after the token refresh, 1140 on each later resume). */
    private void openMainOnReportTab() throws InterruptedException {
        main = ReportTestKit.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        click(main.findViewById(R.id.mReport));
        // The fragment is added and its view is built after the click returns, so both must be
        // non-null before the view is read.
        await(() -> fragment(main, Report3DFragment.class) != null && fragment(main, Report3DFragment.class).getView() != null);
        tab = fragment(main, Report3DFragment.class).getView();
    }

    /** The Report tab once it shows a report whose score is ready. */
    private void openTab(String ready) throws InterruptedException {
        openMainOnReportTab();
        // equals is called on ready, so a tab that has no score text yet just keeps the wait
        // going.
        await(() -> ready.equals(text(tab, R.id.tvBalance)));
    }

    private static byte[] bytes(String json) {
        // Gson parses the JSON array into a byte[], so the array length is the number of samples
        // the page should chart.
        return JsonHelp.json2Bean(json, new TypeToken<byte[]>() {
        }.getType());
    }

    @Test
    public void newestReportLoadsAndItsPreviewReachesHome() throws Exception {
        // User id 1 is the account signed in by setUp.
        ReportDay rd = serverDay(1, YESTERDAY);
        // The cast truncates the score, so a score of 87.6 is expected to show as "87".
        openTab(String.valueOf((int) rd.sleep_quality));
        assertEquals(YESTERDAY.replace("-", "."), text(tab, R.id.reportDate));
        // total_sleep_time is split into hours and minutes: 452 shows "7" here and "32" in
        // tvData01.
        assertEquals(String.valueOf(rd.sleep_detail.total_sleep_time / 60), text(tab, R.id.tvData0));
        assertEquals(String.valueOf(rd.sleep_detail.total_sleep_time % 60), text(tab, R.id.tvData01));
        assertEquals(String.valueOf(rd.heart.average), text(tab, R.id.tvData1));
        assertEquals(String.valueOf(rd.breath.average), text(tab, R.id.tvData2));
        assertEquals(String.valueOf(rd.snore.total), text(tab, R.id.tvData5));
        // The tab shows the tips with every '#' removed.
        assertEquals(rd.tips.replace("#", ""), text(tab, R.id.tvCareTip));
        // substring(5) drops the year, so "yyyy-MM-dd" becomes "MM/dd".
        assertEquals(YESTERDAY.substring(5).replace("-", "/"), text(tab, R.id.tvDate2));
        assertEquals(bytes(rd.heart.data_value).length, ((LineChartCustom) tab.findViewById(R.id.chart1)).getData().getEntryCount());
        assertTrue(((LineChartCustom) tab.findViewById(R.id.chart2)).getData().getYMax() < 100);
        assertEquals(bytes(rd.snore.data_value).length, ((BarChartCustom) tab.findViewById(R.id.chart5)).getData().getEntryCount());
        // The sleep strip: runs of equal stages covering every minute.
        byte[] stages = bytes(rd.sleep_detail.data_value);
        // Walks the strip's runs in order, so each run's status must match the stage at the minute
        // where it starts. For stages [a, a, b], the runs (a,2) and (b,1) are checked at minutes 0
        // and 2, and the total ends at 3.
        int minutes = 0;
        for (SleepChartValueBean run : ((SleepChartSmallView) tab.findViewById(R.id.chart0)).getData()) {
            assertEquals(NumberTool.getStatus(stages[minutes]), run.getStatus());
            minutes += run.getLength();
        }
        // The lengths must add up to the stage count, so no minute is dropped or counted twice.
        assertEquals(stages.length, minutes);

        HomeFragment home = fragment(main, HomeFragment.class);
        // Home gets its score by event after the tab loads, so this waits for it rather than
        // reading it at once.
        await(() -> String.valueOf((int) rd.sleep_quality).equals(home.sleepMark.getText().toString()));
        // Only a prefix is checked, so Home may add text after the tips.
        assertTrue(home.tvSleepTip.getText().toString().startsWith(rd.tips));
    }

    @Test
    public void aNightWithoutDataShowsDashesAndClearsHome() throws Exception {
        // Signs in again by code as an account for which the page ends up showing dashes.
        ReportTestKit.signInByCode("13800138001");
        Heard heard = new Heard();
        // Registered before the screen opens so no event is missed, and unregistered in finally so
        // a failed wait does not leave the subscriber on the bus for later tests.
        EventBusUtils.register(heard);
        try {
            openMainOnReportTab();
            // The checks below run only once an event with code 1010 has been heard.
            await(() -> heard.codes.contains(1010));
        } finally {
            EventBusUtils.unregister(heard);
        }
        assertEquals("--", text(tab, R.id.tvBalance));
        assertEquals("--", text(tab, R.id.tvData1));
        assertEquals("--/--", text(tab, R.id.tvDate0));
        HomeFragment home = fragment(main, HomeFragment.class);
        assertEquals("--", home.sleepMark.getText().toString());
        // Home falls back to its default tip text when there is no night to show.
        assertEquals("智能优睡，呵护健康", home.tvSleepTip.getText().toString());
    }

    @Test
    public void aDayPickedOnTheCalendarLoadsAndReportDaysAreMarked() throws Exception {
        openTab(String.valueOf((int) serverDay(1, YESTERDAY).sleep_quality));
        click(tab.findViewById(R.id.reportDate));
        CalendarPopup calendar = (CalendarPopup) popup(main);
        assertNotNull(calendar);
        MaterialCalendarView mcv = calendar.findViewById(R.id.calendar_view);
        List<String> reportDays = new ArrayList<>();
        // Reads the month's report dates straight from the API, blocking, using the year-month
        // part of YESTERDAY.
        for (ReportCheck c : Api.getInstance().getReportList(1, YESTERDAY.substring(0, 7)).blockingFirst().data) {
            reportDays.add(c.date);
        }
        await(() -> {
            for (String d : reportDays) {
                // Calendar cells show the day without a leading zero, so parseInt turns "05" into
                // "5" before the lookup.
                TextView cell = findText(mcv, String.valueOf(Integer.parseInt(d.substring(8))));
                // A cell with a background counts as marked; the wait ends once every report day
                // is marked.
                if (cell == null || cell.getBackground() == null) {
                    return false;
                }
            }
            return true;
        });
        // Each earlier day of the month must be marked exactly when it is a report day. For d = 3
        // the date is built as "yyyy-MM-03", and that date is the assertion message.
        for (int d = 1; d < Integer.parseInt(YESTERDAY.substring(8)); d++) {
            String date = YESTERDAY.substring(0, 8) + (d < 10 ? "0" : "") + d;
            assertEquals(date, reportDays.contains(date), findText(mcv, String.valueOf(d)).getBackground() != null);
        }

        String target = day(-2);
        // When yesterday is the 1st, two days ago falls in the previous month, which the calendar
        // must page back to first.
        if (!target.startsWith(YESTERDAY.substring(0, 7))) {
            mcv.goToPrevious();
        }
        click(findText(mcv, String.valueOf(Integer.parseInt(target.substring(8)))));
        ReportDay rd = serverDay(1, target);
        // Picking a day reloads the tab, so this waits for that day's score.
        await(() -> String.valueOf((int) rd.sleep_quality).equals(text(tab, R.id.tvBalance)));
        assertEquals(target.replace("-", "."), text(tab, R.id.reportDate));
        assertEquals(String.valueOf(rd.heart.average), text(tab, R.id.tvData1));
    }

    @Test
    public void thePersonSwitchesBetweenSelfAndTheCaredFor() throws Exception {
        openTab(String.valueOf((int) serverDay(1, YESTERDAY).sleep_quality));
        // Waits until the next-person label shows the cared-for person's name before tapping it.
        await(() -> "妈妈".equals(text(tab, R.id.tvNext)));
        click(tab.findViewById(R.id.tvNext));
        // User id 3 is the cared-for person whose report the tab switches to.
        ReportDay mum = serverDay(3, YESTERDAY);
        await(() -> String.valueOf((int) mum.sleep_quality).equals(text(tab, R.id.tvBalance)));
        assertEquals("妈妈", text(tab, R.id.tvSelect));
        assertEquals("本人", text(tab, R.id.tvPre));
        assertEquals(String.valueOf(mum.heart.average), text(tab, R.id.tvData1));
        // After the switch, the cache holds user 3's report dates, and they include yesterday.
        assertTrue(UserDataCache.getInstance().getCareReportDates(3).dates.contains(YESTERDAY));

        click(tab.findViewById(R.id.tvPre));
        String own = String.valueOf((int) serverDay(1, YESTERDAY).sleep_quality);
        await(() -> own.equals(text(tab, R.id.tvBalance)));
        assertEquals("本人", text(tab, R.id.tvSelect));

        // Replies to a request made for mum before the switch arrive late: the page keeps this person's report.
        Report3DFragment report = fragment(main, Report3DFragment.class);
        // Both replies are for user 3, while the page now shows user 1, so neither may change the
        // figures.
        report.getReportDaySuccess(mum, 3, YESTERDAY);
        report.getReportDayFail("暂无报告", 3, YESTERDAY);
        assertEquals(own, text(tab, R.id.tvBalance));
        assertEquals(String.valueOf(serverDay(1, YESTERDAY).heart.average), text(tab, R.id.tvData1));
    }

    @Test
    public void todaysReportIsRefreshed() throws Exception {
        ReportDay rd = serverDay(1, YESTERDAY);
        openTab(String.valueOf((int) rd.sleep_quality));
        click(tab.findViewById(R.id.ivFreshReport));
        // The toast confirms the refresh. The figures are checked against the same server day, so
        // they stay unchanged.
        await(() -> "报告刷新成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf((int) rd.sleep_quality), text(tab, R.id.tvBalance));
        assertEquals(String.valueOf(rd.heart.average), text(tab, R.id.tvData1));
    }

    @Test
    public void theDaysTipsAreReadAloud() throws Exception {
        ReportDay rd = serverDay(1, YESTERDAY);
        openTab(String.valueOf((int) rd.sleep_quality));
        click(tab.findViewById(R.id.llPlayMusic));
        // The spoken text is the tips with every '#' removed, the same text the tab shows.
        assertEquals(rd.tips.replace("#", ""), spoken());
    }

    @Test
    public void aTappedCardOpensTheDetailedReportOnItsSection() throws Exception {
        ReportDay rd = serverDay(1, YESTERDAY);
        openTab(String.valueOf((int) rd.sleep_quality));
        click(tab.findViewById(R.id.rl2));
        // Robolectric records the started intent without launching it, so the test reads it here
        // and starts the activity itself below.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportSingleLoadActivity.class.getName(), detail.getComponent().getClassName());
        // The second card opens the detail on tab 2. The intent also carries the user id, the date
        // and the whole day as JSON.
        assertEquals(2, detail.getIntExtra("tab", -1));
        assertEquals(1, detail.getIntExtra("userId", -1));
        assertEquals(YESTERDAY, detail.getStringExtra("date"));
        assertEquals(YESTERDAY, JsonHelp.json2Bean(detail.getStringExtra("reportDay"), ReportDay.class).date);

        ReportSingleLoadActivity screen = ReportTestKit.start(ReportSingleLoadActivity.class, detail);
        await(() -> fragment(screen, NBreatheDayFragment.class) != null && fragment(screen, NBreatheDayFragment.class).getView() != null);
        View breath = fragment(screen, NBreatheDayFragment.class).getView();
        await(() -> String.valueOf(rd.breath.ahi).equals(text(breath, R.id.tvAhiNum)));
        // The selected section label is drawn in white.
        assertEquals(Color.WHITE, findText(screen.findViewById(R.id.mi), "呼吸").getCurrentTextColor());

        // The detail has no snore page: the snore card opens the night's sleep page.
        click(tab.findViewById(R.id.rl5));
        // The next recorded intent is the one from the snore card.
        ReportSingleLoadActivity snore = ReportTestKit.start(ReportSingleLoadActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The sleep page counts as loaded once its score matches the truncated score for the
        // night.
        await(() -> fragment(snore, SleepFragment.class) != null
                && String.valueOf((int) rd.sleep_quality).equals(text(fragment(snore, SleepFragment.class).getView(), R.id.tvScore)));
    }

    @Test
    public void elderModeStaysOnTheTabWhenTheDetailOpens() throws Exception {
        // Elder mode is set before the tab opens, so the tab is built in that mode.
        UserDataCache.getInstance().setElderMode(true);
        openTab(String.valueOf((int) serverDay(1, YESTERDAY).sleep_quality));
        click(tab.findViewById(R.id.rl0));
        ReportTestKit.start(ReportSingleLoadActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The sleep chart on the tab is checked after the detail screen has started.
        assertEquals(View.GONE, tab.findViewById(R.id.chart0).getVisibility());
    }
}
