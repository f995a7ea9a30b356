/*
 * Robolectric tests that open ReportSingleLoadActivity with the report tab's extras, then compare
 * what its heart and breath pages show against the server's own day and cycle reports, fetched
 * through ReportTestKit. The server starts once for the class, and each test signs in afresh as
 * user 1; every screen opened is destroyed after the test. Server answers arrive on the main
 * looper. Each check therefore first awaits the page's fragment and view, then a figure other than
 * the placeholder, before it asserts. Private helpers find pages, chart data sets, week bounds and
 * wheel pickers, and turn those wheels.
 */
package com.zalvinix.slble.activity.one.report3;

import static com.zalvinix.slble.activity.one.report3.ReportTestKit.await;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.click;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.day;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.findText;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.fragment;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.openDetail;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.popup;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.serverCycle;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.serverDay;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.settle;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.spoken;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.report.CardiovascularHealthExplainActivity;
import com.zalvinix.slble.activity.one.report3.nomral.NBreatheDayFragment;
import com.zalvinix.slble.activity.one.report3.nomral.NBreatheWeekFragment;
import com.zalvinix.slble.activity.one.report3.nomral.NHeartDayFragment;
import com.zalvinix.slble.activity.one.report3.nomral.NHeartMonthFragment;
import com.zalvinix.slble.activity.one.report3.nomral.NHeartWeekFragment;
import com.zalvinix.slble.activity.one.report3.nomral.NHeartYearFragment;
import com.zalvinix.slble.activity.one.report3.tool.NumberTool;
import com.zalvinix.slble.cache.UserDataCache;
import com.zalvinix.slble.model.report.ReportDay;
import com.zalvinix.slble.model.report.cycle.HealthStage;
import com.zalvinix.slble.model.report.cycle.ReportCycle;
import com.zalvinix.slble.out.popup.CalendarPopup;
import com.zalvinix.slble.out.popup.TipBottomPopup;
import com.zalvinix.slble.out.popup.WeekCalendarPopup;
import com.zalvinix.slble.util.JsonHelp;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The detailed report (ReportSingleLoadActivity) with the server stand-in's nights of user 1. */
@RunWith(RobolectricTestRunner.class)
public class ReportDetailJobsTest {
    /**
     * Computed once, when the class loads, as yyyy-MM-dd; user 1 has a night on the day before
     * today.
     */
    private static final String YESTERDAY = day(-1);

    @BeforeClass
    public static void server() throws Exception {
        // Startup happens once per class, so every test here shares one server.
        ReportTestKit.startServer();
    }

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh session cache, signed in as user 1.
        ReportTestKit.signIn();
    }

    @After
    public void tearDown() {
        ReportTestKit.closeAll();
    }

    private static String word(int status) {
        // Maps the status codes 1, 0 and -1 to their words; any other code, for example 2, gets
        // the fourth word. Tests compare the screen's status label against this result.
        return status == 1 ? "良好" : status == 0 ? "一般" : status == -1 ? "较差" : "优秀";
    }

    private static View page(Activity a, Class<? extends Fragment> type) throws InterruptedException {
        // Waits until a fragment of this type is added and has built its view, since getView
        // returns null before that. It fetches the fragment again after the wait, so the view
        // belongs to the fragment current at that moment.
        await(() -> fragment((ReportSingleLoadActivity) a, type) != null && fragment((ReportSingleLoadActivity) a, type).getView() != null);
        return fragment((ReportSingleLoadActivity) a, type).getView();
    }

    /** Whether the page shows a figure there: neither the "--" of no report nor the empty text of a page just made. */
    private static boolean shown(View page, int id) {
        return !"--".equals(text(page, id)) && !text(page, id).isEmpty();
    }

    /** Shows page i (0 day .. 3 year) of the section on screen by its tab. */
    private static void period(Activity a, int i) {
        // Indexes into the four tab ids, so any i outside 0 to 3 throws. The click goes through
        // the kit, and the new page's fragment can then be awaited with page.
        click(a.findViewById(new int[]{R.id.ll0, R.id.ll1, R.id.ll2, R.id.ll3}[i]));
    }

    private static IDataSet<? extends Entry> set(View page) {
        ChartData<?> data = ((Chart<?>) page.findViewById(R.id.chart)).getData();
        // Returns the first data set of the page's chart, or null when the chart has no data yet
        // or no data sets.
        return data == null || data.getDataSetCount() == 0 ? null : data.getDataSetByIndex(0);
    }

    /** Monday to Sunday of the week holding day, as the screen derives it. */
    private static DateTime sunday(String day) {
        DateTime d = DateTime.parse(day, DateTimeFormat.forPattern("yyyy-MM-dd"));
        // Joda numbers Monday 1 through Sunday 7. For a Wednesday, minus 3 days reaches the Sunday
        // before, and plus one week gives the Sunday that closes its Monday-to-Sunday week. For a
        // Sunday, minus 7 and plus one week return the same day.
        return d.minusDays(d.getDayOfWeek()).plusWeeks(1);
    }

    /** Turns a wheel as a finger would, so its listener hears the new value. */
    private static void turn(NumberPicker wheel, int value) throws Exception {
        // NumberPicker.setValue does not call the change listener, so the private setValueInternal
        // is called by reflection with its notify flag set to true.
        Method m = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        m.setAccessible(true);
        m.invoke(wheel, value, true);
    }

    private static void wheels(View v, List<NumberPicker> out) {
        // Depth-first walk that appends each NumberPicker in child order; the tests turn index 0
        // as the year and index 1 as the month.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void heartDayPageShowsTheNightFromTheTabsReport() throws Exception {
        // Fetches the same day report the activity got in its intent, to know the expected
        // figures.
        ReportDay rd = serverDay(1, YESTERDAY);
        Activity a = openDetail(1, 1, YESTERDAY);
        View day = page(a, NHeartDayFragment.class);
        // The page's numbers fill in only after its data is bound. Waiting past both the
        // placeholder and the empty text avoids comparing against either.
        await(() -> shown(day, R.id.tvHealthNum));
        // The date label uses dots where the intent's date has dashes.
        assertEquals(YESTERDAY.replace("-", "."), text(day, R.id.reportDate));
        assertEquals(word(rd.heart.status), text(day, R.id.tvStatus));
        // The index is printed as a float, so an index of 1 shows as "1.0".
        assertEquals(String.valueOf((float) rd.health_index), text(day, R.id.tvHealthNum));
        assertEquals(rd.heart.health_index_status == 0 ? "正常" : "异常", text(day, R.id.tvHealthStatus));
        assertEquals(NumberTool.txOne((float) rd.heart.variance_index), text(day, R.id.tvVarianceNum));
        // The heart curve arrives as a JSON array of bytes, and the chart has one entry per byte.
        byte[] hr = JsonHelp.json2Bean(rd.heart.data_value, new TypeToken<byte[]>() {
        }.getType());
        assertEquals(hr.length, set(day).getEntryCount());
        assertEquals(rd.heart.analysis, text(day, R.id.tvReason));
        RecyclerView rows = day.findViewById(R.id.rv);
        // The list starts collapsed at two rows; tapping tvInfo expands it to four and relabels
        // the toggle.
        assertEquals(2, rows.getAdapter().getItemCount());
        click(day.findViewById(R.id.tvInfo));
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("收起", text(day, R.id.tvInfo));

        // A tapped minute shows its time and rate.
        ((Chart<?>) day.findViewById(R.id.chart)).highlightValue(30, 0);
        // The highlight reaches the labels through the looper, so settle runs before they are
        // read.
        settle();
        DateTime bed = DateTime.parse(rd.bed_time, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        // Entry x counts minutes from bed time, so x 30 is bed time plus 30 minutes.
        assertEquals(bed.plusMinutes(30).toString("HH:mm"), text(day, R.id.tvChart0));
        // The rate is byte 30 read unsigned, so a stored -56 shows as 200.
        assertEquals((hr[30] & 0xFF) + "次/分钟", text(day, R.id.tvChart1));
    }

    @Test
    public void heartWeekMonthAndYearAreTheServersStatisticsForTheirRanges() throws Exception {
        // The screen opens on the day page; week, month and year each load when their tab is
        // shown.
        Activity a = openDetail(1, 1, YESTERDAY);
        DateTime sunday = sunday(YESTERDAY);
        // Fetches the server's cycle report for the Monday-to-Sunday week that holds yesterday.
        ReportCycle week = serverCycle(1, sunday.minusDays(6), sunday);
        period(a, 1);
        View w = page(a, NHeartWeekFragment.class);
        await(() -> shown(w, R.id.tvHealthNum));
        // The week label is Monday and Sunday, each as MM.dd, joined by a tilde.
        assertEquals(sunday.minusDays(6).toString("MM.dd") + "~" + sunday.toString("MM.dd"), text(w, R.id.reportDate));
        assertEquals(String.valueOf((float) week.health_index), text(w, R.id.tvHealthNum));
        assertEquals(word(week.health_quality.heart.status), text(w, R.id.tvStatus));
        IDataSet<? extends Entry> bars = set(w);
        assertEquals(week.health_quality.health_stage.size(), bars.getEntryCount());
        for (int i = 0; i < bars.getEntryCount(); i++) {
            Entry e = bars.getEntryForIndex(i);
            HealthStage stage = week.health_quality.health_stage.get(i);
            // Each bar's x is the day's place in the week: x 0 is Monday (Sunday minus 6) and x 6
            // is Sunday. Its y must equal that day's heart figure.
            assertEquals(stage.date, sunday.minusDays(6 - (int) e.getX()).toString("yyyy-MM-dd"));
            assertEquals(stage.heart, (int) e.getY());
        }

        // The range runs from the first to the last day of yesterday's month;
        // plusMonths(1).minusDays(1) lands on day 30, 31 or the end of February as the month
        // needs.
        DateTime first = DateTime.parse(YESTERDAY, DateTimeFormat.forPattern("yyyy-MM-dd")).withDayOfMonth(1);
        ReportCycle month = serverCycle(1, first, first.plusMonths(1).minusDays(1));
        period(a, 2);
        View m = page(a, NHeartMonthFragment.class);
        await(() -> shown(m, R.id.tvHealthNum));
        assertEquals(first.toString("yyyy.MM"), text(m, R.id.reportDate));
        assertEquals(String.valueOf((float) month.health_index), text(m, R.id.tvHealthNum));
        assertEquals(month.health_quality.health_stage.size(), set(m).getEntryCount());

        // The year range runs from January 1 to December 31 of yesterday's year.
        DateTime jan = first.withMonthOfYear(1);
        ReportCycle year = serverCycle(1, jan, jan.plusYears(1).minusDays(1));
        period(a, 3);
        View y = page(a, NHeartYearFragment.class);
        await(() -> shown(y, R.id.tvHealthNum));
        assertEquals(jan.toString("yyyy"), text(y, R.id.reportDate));
        assertEquals(String.valueOf((float) year.health_index), text(y, R.id.tvHealthNum));
        assertEquals(year.health_quality.health_stage.size(), set(y).getEntryCount());
        for (int i = 0; i < set(y).getEntryCount(); i++) {
            String monthOfStage = year.health_quality.health_stage.get(i).date;
            // The check reads the month from after the fifth character of a stage date, so month
            // 03 must sit at bar x 2. It relies on the date ending with the two-digit month.
            assertEquals(Integer.parseInt(monthOfStage.substring(5)) - 1, (int) set(y).getEntryForIndex(i).getX());
        }
    }

    @Test
    public void breathPagesShowAhiAndVarianceWithOrangeBarsOutsideTheBand() throws Exception {
        ReportDay rd = serverDay(1, YESTERDAY);
        // Tab 2 opens the breath section instead of the heart one.
        Activity a = openDetail(2, 1, YESTERDAY);
        View day = page(a, NBreatheDayFragment.class);
        await(() -> shown(day, R.id.tvAhiNum));
        // The day page's AHI is compared with the server value as is, without the float cast used
        // for the index.
        assertEquals(String.valueOf(rd.breath.ahi), text(day, R.id.tvAhiNum));
        assertEquals(NumberTool.txOne((float) rd.breath.variance_index), text(day, R.id.tvVarianceNum));
        assertEquals(word(rd.breath.status), text(day, R.id.tvStatus));

        DateTime sunday = sunday(YESTERDAY);
        ReportCycle week = serverCycle(1, sunday.minusDays(6), sunday);
        period(a, 1);
        View w = page(a, NBreatheWeekFragment.class);
        await(() -> shown(w, R.id.tvAhiNum));
        // On the week page the expected AHI does go through a float.
        assertEquals(String.valueOf((float) week.ahi_index), text(w, R.id.tvAhiNum));
        assertEquals(NumberTool.txOne((float) week.breath_variance_index), text(w, R.id.tvVarianceNum));
        IDataSet<? extends Entry> bars = set(w);
        for (int i = 0; i < bars.getEntryCount(); i++) {
            int breath = (int) bars.getEntryForIndex(i).getY();
            int x = (int) bars.getEntryForIndex(i).getX();
            // A bar whose value lies from 12 to 20 inclusive must have the first colour, and any
            // other bar the second. The colour is looked up by the bar's x, not by its entry
            // index.
            assertEquals(breath >= 12 && breath <= 20 ? 0xFF63A7D9 : 0xFFED6400, (int) ((DataSet<?>) bars).getColors().get(x));
        }
    }

    @Test
    public void anotherDayPickedOnTheCalendarLoadsWithItsWeekMonthAndYear() throws Exception {
        Activity a = openDetail(1, 1, YESTERDAY);
        View day = page(a, NHeartDayFragment.class);
        await(() -> shown(day, R.id.tvHealthNum));
        // Tapping the date opens the month calendar popup.
        click(day.findViewById(R.id.reportDate));
        CalendarPopup calendar = (CalendarPopup) popup(a);
        assertNotNull(calendar);
        String target = day(-2);
        MaterialCalendarView mcv = calendar.findViewById(R.id.calendar_view);
        // When yesterday is the first of the month, two days ago falls in the previous month, so
        // the calendar pages back once.
        if (!target.substring(0, 7).equals(YESTERDAY.substring(0, 7))) {
            mcv.goToPrevious();
        }
        // Day cells show no leading zero, so "05" is searched as "5". findText returns only an
        // enabled TextView, which passes over a disabled cell with the same number.
        click(findText(mcv, String.valueOf(Integer.parseInt(target.substring(8)))));

        ReportDay rd = serverDay(1, target);
        // The day page showing the picked day's index means its report was fetched and bound.
        await(() -> String.valueOf((float) rd.health_index).equals(text(day, R.id.tvHealthNum)));
        assertEquals(target.replace("-", "."), text(day, R.id.reportDate));
        // Opening a day's report adds that date to the cached read reports.
        assertTrue(UserDataCache.getInstance().getReadedReport().contains(target));
        DateTime sunday = sunday(target);
        period(a, 1);
        View w = page(a, NHeartWeekFragment.class);
        // The week tab now covers the picked day's week, not yesterday's.
        assertEquals(sunday.minusDays(6).toString("MM.dd") + "~" + sunday.toString("MM.dd"), text(w, R.id.reportDate));
    }

    @Test
    public void anEarlierWeekPickedLoadsThatWeek() throws Exception {
        Activity a = openDetail(1, 1, YESTERDAY);
        period(a, 1);
        View w = page(a, NHeartWeekFragment.class);
        await(() -> shown(w, R.id.tvHealthNum));
        click(w.findViewById(R.id.reportDate));
        WeekCalendarPopup picker = (WeekCalendarPopup) popup(a);
        // Steps one week back, then confirms the choice.
        click(picker.findViewById(R.id.tvPreWeek));
        click(picker.findViewById(R.id.tvConfirm));

        DateTime sunday = sunday(YESTERDAY).minusWeeks(1);
        ReportCycle week = serverCycle(1, sunday.minusDays(6), sunday);
        // That week may have no report, and then the page shows the placeholder.
        String expected = week == null ? "--" : String.valueOf((float) week.health_index);
        // The label is already set once the confirm click has settled; only the index needs the
        // wait below.
        assertEquals(sunday.minusDays(6).toString("MM.dd") + "~" + sunday.toString("MM.dd"), text(w, R.id.reportDate));
        await(() -> expected.equals(text(w, R.id.tvHealthNum)));
    }

    @Test
    public void anotherMonthAndYearPickedOnTheWheelsLoadThem() throws Exception {
        ReportSingleLoadActivity a = openDetail(1, 1, YESTERDAY);
        // First day, at midnight, of the month 36 days back; user 1 has a night on that day, so
        // the month has a report.
        DateTime back = DateTime.now().minusDays(36).withDayOfMonth(1).withTimeAtStartOfDay();
        period(a, 2);
        View m = page(a, NHeartMonthFragment.class);
        click(m.findViewById(R.id.reportDate));
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(a.findViewById(R.id.timepicker), wheels);
        // The month picker holds exactly two wheels, year and then month.
        assertEquals(2, wheels.size());
        turn(wheels.get(0), back.getYear());
        turn(wheels.get(1), back.getMonthOfYear());
        // Confirm on the picker sheet, which makes the page load the chosen month.
        click(a.findViewById(R.id.tvBirthConfirm));
        ReportCycle month = serverCycle(1, back, back.plusMonths(1).minusDays(1));
        // Waits for both the label and the index, since the label can change before the report
        // arrives.
        await(() -> back.toString("yyyy.MM").equals(text(m, R.id.reportDate))
                && String.valueOf((float) month.health_index).equals(text(m, R.id.tvHealthNum)));

        // January 1 of last year. It may have no report, so the expected index can be the
        // placeholder.
        DateTime lastYear = new DateTime(DateTime.now().getYear() - 1, 1, 1, 0, 0);
        period(a, 3);
        View y = page(a, NHeartYearFragment.class);
        click(y.findViewById(R.id.reportDate));
        wheels.clear();
        wheels(a.findViewById(R.id.timepicker), wheels);
        // On the year page only the year wheel is turned.
        turn(wheels.get(0), lastYear.getYear());
        click(a.findViewById(R.id.tvBirthConfirm));
        ReportCycle year = serverCycle(1, lastYear, lastYear.plusYears(1).minusDays(1));
        String expected = year == null ? "--" : String.valueOf((float) year.health_index);
        await(() -> lastYear.toString("yyyy").equals(text(y, R.id.reportDate)) && expected.equals(text(y, R.id.tvHealthNum)));
    }

    @Test
    public void aSectionIsReadAloud() throws Exception {
        ReportDay rd = serverDay(1, YESTERDAY);
        Activity a = openDetail(1, 1, YESTERDAY);
        View day = page(a, NHeartDayFragment.class);
        await(() -> shown(day, R.id.tvHealthNum));
        click(day.findViewById(R.id.ivVoice));
        // The spoken text doubles as the failure message, so a mismatch shows what was said. The
        // day readout starts with the heart-status phrase and the status word, then the index
        // phrase and the index as a float.
        assertTrue(spoken(), spoken().startsWith("心脏健康状态" + word(rd.heart.status) + "，心血管健康指数" + (float) rd.health_index));

        period(a, 1);
        View w = page(a, NHeartWeekFragment.class);
        await(() -> shown(w, R.id.tvHealthNum));
        click(w.findViewById(R.id.ivVoice));
        // The week readout uses the phrase for an average index instead.
        assertTrue(spoken(), spoken().startsWith("心脏健康状态") && spoken().contains("平均心血管健康指数"));
    }

    @Test
    public void elderModeTogglesAndRebuildsThePages() throws Exception {
        // Starts in normal mode so that the toggle's effect can be seen.
        UserDataCache.getInstance().setElderMode(false);
        Activity a = openDetail(1, 1, YESTERDAY);
        page(a, NHeartDayFragment.class);
        NHeartDayFragment before = fragment((ReportSingleLoadActivity) a, NHeartDayFragment.class);
        // The bottom bar flips elder mode.
        click(before.getView().findViewById(R.id.llBottom));
        // Idles 600 ms of looper time, longer than settle's 100 ms, before the mode is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(UserDataCache.getInstance().isElderMode());
        // The comparison is by identity: the page must come back as a new fragment instance, not
        // the old one reused.
        await(() -> fragment((ReportSingleLoadActivity) a, NHeartDayFragment.class) != before
                && fragment((ReportSingleLoadActivity) a, NHeartDayFragment.class) != null);
        assertNotSame(before, fragment((ReportSingleLoadActivity) a, NHeartDayFragment.class));
    }

    @Test
    public void figureTipsExplainTheCardiovascularIndexAndTheVariance() throws Exception {
        ReportDay rd = serverDay(1, YESTERDAY);
        Activity a = openDetail(1, 1, YESTERDAY);
        View day = page(a, NHeartDayFragment.class);
        await(() -> shown(day, R.id.tvHealthNum));

        click(day.findViewById(R.id.ivTip1));
        // The variance tip is a bottom popup, and its content is the raw variance value.
        TipBottomPopup tip = (TipBottomPopup) popup(a);
        assertEquals("心率变异指数", text(tip, R.id.tvTitle));
        assertEquals(String.valueOf(rd.heart.variance_index), text(tip, R.id.tvContent));
        // Dismissed before the index tip, which opens a screen instead of a popup.
        tip.dismiss();

        click(day.findViewById(R.id.ivTip0));
        // The index tip starts an activity. Robolectric only records the intent, so the test
        // starts that screen itself through the kit.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CardiovascularHealthExplainActivity.class.getName(), next.getComponent().getClassName());
        Activity explain = ReportTestKit.start(CardiovascularHealthExplainActivity.class, next);
        assertEquals("参考范围：0.8-1.2", text(explain.getWindow().getDecorView(), R.id.tvRange));
        // The explanation screen shows the index without the float cast used on the day page.
        assertEquals(String.valueOf(rd.health_index), text(explain.getWindow().getDecorView(), R.id.tvContent));
        // The expected status follows NumberTool's default wording for the heart index status.
        assertEquals(NumberTool.getWordStatus(rd.heart.health_index_status, com.zalvinix.slble.activity.one.report3.model.TipStatusType.DEFAULT),
                text(explain.getWindow().getDecorView(), R.id.tvStatus));
        // Back finishes the explanation screen.
        click(explain.findViewById(R.id.health_back));
        assertTrue(explain.isFinishing());
    }
}
