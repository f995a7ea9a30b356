/*
 * Robolectric tests that start the two explanation screens with their intent extras, then check
 * the title, the list's row count, one row's text and that the back control finishes the screen.
 * Each activity goes through ReportTestKit.start, which records its controller, so tearDown can
 * destroy every one after each test.
 */
package com.zalvinix.slble.activity.one.report;

import static com.zalvinix.slble.activity.one.report3.ReportTestKit.click;
import static com.zalvinix.slble.activity.one.report3.ReportTestKit.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvinix.slble.R;
import com.zalvinix.slble.activity.one.report3.ReportTestKit;
import com.zalvinix.slble.out.bean.LeaveBedBean;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The explanation screens of the report area: feature explanation and the times out of bed. */
@RunWith(RobolectricTestRunner.class)
public class ExplainScreensTest {

    @After
    public void tearDown() {
        // Destroys the activities started through the kit, so one test's screens and their
        // subscriptions do not carry into the next test.
        ReportTestKit.closeAll();
    }

    private static Intent to(Class<?> type) {
        // Builds an explicit intent for the given class in the Robolectric application; callers
        // add the extras that screen reads.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Robolectric does no layout pass by itself. The list is measured at an exact width of
        // 1080 and at most 4000 high, then laid out, and only then does it create row views for
        // getChildAt to return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    public void featureExplanationShowsTheTextOfTheAskedFeature() {
        // The "type" extra picks which feature's text the shared screen loads; the smart-relax
        // variant gives a three-row list whose first row has its own title view.
        Activity relax = ReportTestKit.start(FunctionExplainActivity.class, to(FunctionExplainActivity.class).putExtra("type", FunctionExplainActivity.EXPLAIN_SMART_RELAX));
        assertEquals("智能放松说明", text(relax.getWindow().getDecorView(), R.id.explain_title));
        RecyclerView rows = laidOut(relax, R.id.explain_recy);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("了解智能放松", text(rows.getChildAt(0), R.id.explain_title));

        Activity blood = ReportTestKit.start(FunctionExplainActivity.class, to(FunctionExplainActivity.class).putExtra("type", FunctionExplainActivity.EXPLAIN_BLOOD));
        assertEquals("血压说明书", text(blood.getWindow().getDecorView(), R.id.explain_title));
        // Only the adapter's count is read here, so this list needs no layout pass.
        assertEquals(7, ((RecyclerView) blood.findViewById(R.id.explain_recy)).getAdapter().getItemCount());
        click(blood.findViewById(R.id.explain_back));
        assertTrue(blood.isFinishing());
    }

    @Test
    public void leaveBedInfoListsEachTimeOutOfBed() {
        ArrayList<LeaveBedBean> times = new ArrayList<>();
        times.add(new LeaveBedBean("01:12", "01:18"));
        times.add(new LeaveBedBean("03:40", "03:52"));
        // The times out of bed reach the screen as a parcelable list under "leaveTimeList"; two
        // entries give two rows.
        Activity a = ReportTestKit.start(LeaveInfoActivity.class, to(LeaveInfoActivity.class).putParcelableArrayListExtra("leaveTimeList", times));
        RecyclerView rows = laidOut(a, R.id.leave_info_recy);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is the second entry, and its leave and return times are joined into one label.
        assertEquals("离床：03:40/入床：03:52", text(rows.getChildAt(1), R.id.leave_info_v));
        click(a.findViewById(R.id.sleep_back));
        assertTrue(a.isFinishing());
    }
}
