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

/**
 * Static utility holder; the enabled flag and scroll offset are global to the process and shared
 * by all callers.
 */
public final class AppUtils {
    private static boolean enabled = false;
    private static int scrollOffset;

    /**
     * Bounds value to the range [min, max], assuming min <= max.
     */
    private static int clamp(int value, int min, int max) {
        if (value > max) {
            return max;
        }
        return value < min ? min : value;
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
        String dateString = calendarDate.toString();
        // This pattern matches CalendarDate.toString, which writes the numbers unpadded, e.g.
        // "2024-3-7".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }

        calendar.setTime(date);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so adding 7 - dow lands on Saturday. A
        // Wednesday (4) moves 3 days; a Saturday stays put.
        calendar.add(Calendar.DATE, 7 - calendar.get(Calendar.DAY_OF_WEEK));
        return new CalendarDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
    }

    // Moves the date forward to the next Sunday, unless it already is a Sunday.
    public static CalendarDate getWeekStart(CalendarDate calendarDate) {
        Calendar calendar = Calendar.getInstance();
        String dateString = calendarDate.toString();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
        Date date = new Date();
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }

        calendar.setTime(date);

        // A Monday (2) moves 7 - 2 + 1 = 6 days, to the next Sunday.
        if(calendar.get(Calendar.DAY_OF_WEEK)!=Calendar.SUNDAY)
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
     * Moves the view up by dy, keeping its top within [min, max], and returns the distance
     * actually moved. For example, with top 100 and dy 30, it returns 30 when min is 0 and 20 when
     * min is 80.
     */
    public static int scrollViewBy(View view, int dy, int min, int max) {
        int top = view.getTop();
        int offset = clamp(top - dy, min, max) - top;
        view.offsetTopAndBottom(offset);
        return -offset;
    }

    /**
     * Animates the list's top from the stored scrollOffset to targetTop over duration ms. The start
     * is the stored value, not the current top, so a stale offset makes the first frame jump.
     */
    public static void animateScroll(final CoordinatorLayout coordinatorLayout, final RecyclerView recyclerView, int targetTop, int duration) {
        final Scroller scroller = new Scroller(coordinatorLayout.getContext());
        scroller.startScroll(0, scrollOffset, 0, targetTop - scrollOffset, duration);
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
