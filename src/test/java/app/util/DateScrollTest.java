/*
 * Checks CalendarDate month and week arithmetic across year and month ends, the week bounds from
 * AppUtils, and the scrolling helpers in AppUtils. scrollViewBy is exercised on a bare view with a
 * set layout. animateScroll is exercised on a list inside a CoordinatorLayout, driven by
 * Robolectric's main looper.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.model.CalendarDate;

@RunWith(RobolectricTestRunner.class)
public class DateScrollTest {

    private static void assertDate(String expected, CalendarDate date) {
        assertEquals(expected, date.toString());
    }

    private static void assertYearMonth(int year, int month, CalendarDate date) {
        // Only year and month are compared, so the day of the result is left unchecked.
        assertEquals(year + "-" + month, date.year + "-" + date.month);
    }

    @Test
    public void addMonthsCrossesYearEndBothWays() {
        // November plus 3 months gives February of the next year, January minus 1 gives December
        // of the previous year, and February minus 5 wraps back to September 2023.
        assertYearMonth(2024, 2, new CalendarDate(2023, 11, 15).addMonths(3));
        assertYearMonth(2023, 12, new CalendarDate(2024, 1, 15).addMonths(-1));
        assertYearMonth(2023, 9, new CalendarDate(2024, 2, 15).addMonths(-5));
    }

    @Test
    public void addWeeksCrossesMonthEnd() {
        // 28 January plus seven days is 4 February, and one week back returns to 28 January.
        assertDate("2024-2-4", new CalendarDate(2024, 1, 28).addWeeks(1));
        assertDate("2024-1-28", new CalendarDate(2024, 2, 4).addWeeks(-1));
    }

    @Test
    public void weekEndIsSaturdayAndWeekStartTheFollowingSunday() {
        // 31 January 2024 is a Wednesday, so its week ends on Saturday 3 February and the next
        // week starts on Sunday 4 February; a Sunday is its own week start.
        CalendarDate wednesday = new CalendarDate(2024, 1, 31);
        assertDate("2024-2-3", AppUtils.getWeekEnd(wednesday));
        assertDate("2024-2-4", AppUtils.getWeekStart(wednesday));
        assertDate("2024-2-4", AppUtils.getWeekStart(new CalendarDate(2024, 2, 4)));
    }

    @Test
    public void scrollViewByKeepsTopWithinBounds() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The view's top is 100 and its height 100.
        view.layout(0, 100, 50, 200);
        // A positive amount moves the top up: 100 − 30 = 70 is clamped to the lower bound 80, so
        // only 20 is consumed and returned.
        assertEquals(20, AppUtils.scrollViewBy(view, 30, 80, 300));
        assertEquals(80, view.getTop());
        // A negative amount moves it down: 80 + 500 = 580 is clamped to the upper bound 150, and
        // the result is the old top minus the new one, 80 − 150 = −70.
        assertEquals(-70, AppUtils.scrollViewBy(view, -500, 0, 150));
        assertEquals(150, view.getTop());
    }

    @Test
    public void animateScrollMovesListToTargetTop() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        parent.addView(list, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(parent);
        // Layout must finish before the list's top can be read.
        shadowOf(Looper.getMainLooper()).idle();
        // This aligns the stored offset with the list's real position, so the animation starts
        // from where the list actually is.
        AppUtils.setScrollOffset(list.getTop());

        AppUtils.animateScroll(parent, list, 200, 300);
        // Robolectric runs each reposted animation frame with the clock stepped on, to the end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Both the view and the stored offset end at the target, 200.
        assertEquals(200, list.getTop());
        assertEquals(200, AppUtils.getScrollOffset());
    }
}
