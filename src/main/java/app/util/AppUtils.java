package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.model.CalendarDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * Static utility holder; the enabled flag and scroll offset are global to the process and shared
 * by all callers.
 */
public final class AppUtils {
    private static boolean enabled = false;
    private static int scrollOffset;

    static {
        new HashMap<>();
    }

    /**
     * Bounds i to the range [min, max], assuming min <= max.
     */
    private static int clamp(int i, int min, int max) {
        if (i > max) {
            return max;
        }
        return i < min ? min : i;
    }

    public static int getDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int getMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to give 1..12, the form CalendarDate stores.
        return calendar.get(Calendar.MONTH) + 1;
    }

    // Moves the date forward to the Saturday of its week.
    public static CalendarDate getWeekEnd(CalendarDate calendarDate) {
        Calendar calendar = Calendar.getInstance();
        String snow_string = calendarDate.toString();
        // This pattern matches CalendarDate.toString, which writes the numbers unpadded, e.g.
        // "2024-3-7".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        Date Snow_Date = null;
        try {
            Snow_Date = dateFormat.parse(snow_string);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }

        calendar.setTime(Snow_Date);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so adding 7 - dow lands on Saturday. A
        // Wednesday (4) moves 3 days; a Saturday stays put.
        calendar.add(Calendar.DATE, 7 - calendar.get(Calendar.DAY_OF_WEEK));
        return new CalendarDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
    }

    // Moves the date forward to the next Sunday, unless it already is a Sunday.
    public static CalendarDate getWeekStart(CalendarDate calendarDate) {
        Calendar calendar = Calendar.getInstance();
        String snow_string = calendarDate.toString();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        Date Snow_Date = new Date();
        try {
            Snow_Date = dateFormat.parse(snow_string);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }

        calendar.setTime(Snow_Date);

        // A Monday (2) moves 7 - 2 + 1 = 6 days, to the next Sunday.
        if(calendar.get(Calendar.DAY_OF_WEEK)!=1)
            calendar.add(Calendar.DATE, 7 - calendar.get(Calendar.DAY_OF_WEEK) + 1);
        return new CalendarDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static int getTouchSlop(Context context) {
        return ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static int getYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static int getScrollOffset() {
        return scrollOffset;
    }

    public static void setScrollOffset(int scrollOffset) {
        AppUtils.scrollOffset = scrollOffset;
    }

    /**
     * Moves the view up by i, keeping its top within [min, max], and returns the distance actually
     * moved. For example, with top 100 and i 30, it returns 30 when min is 0 and 20 when min is
     * 80.
     */
    public static int scrollViewBy(View view, int i, int min, int max) {
        int top = view.getTop();
        int clamp = clamp(top - i, min, max) - top;
        view.offsetTopAndBottom(clamp);
        return -clamp;
    }

    /**
     * Animates the list's top from the stored scrollOffset to i over i2 ms. The start is the
     * stored value, not the current top, so a stale offset makes the first frame jump.
     */
    public static void animateScroll(final CoordinatorLayout coordinatorLayout, final RecyclerView recyclerView, int i, int i2) {
        final Scroller scroller = new Scroller(coordinatorLayout.getContext());
        int scrollOffset1 = scrollOffset;
        scroller.startScroll(0, scrollOffset1, 0, i - scrollOffset1, i2);
        ViewCompat.postOnAnimation(recyclerView, new Runnable() {
            @Override
            public void run() {
                if (scroller.computeScrollOffset()) {
                    int top = recyclerView.getTop();
                    int currY = scroller.getCurrY();
                    recyclerView.offsetTopAndBottom(currY - top);
                    setScrollOffset(recyclerView.getTop());
                    // Notifies the CoordinatorLayout behaviors that depend on the list, so they
                    // follow each frame.
                    coordinatorLayout.dispatchDependentViewsChanged(recyclerView);
                    // The runnable reposts itself until the Scroller reports that it has finished.
                    ViewCompat.postOnAnimation(recyclerView, this);
                }
            }
        });
    }

    public static void setEnabled(boolean enabled) {
        AppUtils.enabled = enabled;
    }
}
