/*
 * Starts MainActivity under Robolectric and checks the alarm tab's title, its live clock, that the
 * clock stops along with the view, and that the tab returns after recreation. The tab's clock
 * thread and handler are read by reflection, and the tests sleep and idle the main looper so
 * posted ticks get applied.
 */
package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.abdiaba.nghaopi.nnsi.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTitleAndTickingClock() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITopBarLayout topBar = activity.findViewById(R.id.topBar);
        assertEquals("钟表闹钟", topBar.getTopBar().getTitle().toString());

        TextView tvTime = activity.findViewById(R.id.tvTime);
        String first = tvTime.getText().toString();
        // The displayed time is HH:mm:ss, with two digits in each part.
        assertTrue(first, first.matches("\\d\\d:\\d\\d:\\d\\d"));
        // Polls in up to 30 passes of 100 ms, idling each time so posted ticks are applied, and
        // stops as soon as the text changes.
        for (int i = 0; i < 30 && first.equals(tvTime.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(first, tvTime.getText().toString());
    }

    @Test
    public void clockStopsWithTheViewAndALateTickIsDropped() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        // commitNow removes the tab synchronously, which destroys its view before the next line
        // runs.
        activity.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        assertNull(tab.getView());
        Thread clock = ReflectionHelpers.getField(tab, "clockThread");
        // Allows up to three seconds for the thread to end once the view is gone.
        clock.join(3000);
        assertFalse("the clock thread ends with the view", clock.isAlive());

        // a tick that the thread sent just before it stopped
        ReflectionHelpers.<Handler>getField(tab, "clockHandler").sendEmptyMessage(0);
        // The tick arrives after the view is gone, and the test passes only if it is handled
        // without an exception.
        looper.idle();
    }

    @Test
    public void recreatedActivityRestoresTheAlarmTab() {
        // recreate destroys and rebuilds the activity, so the title check shows the alarm tab is
        // present again.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        QMUITopBarLayout topBar = activity.findViewById(R.id.topBar);
        assertEquals("钟表闹钟", topBar.getTopBar().getTitle().toString());
    }
}
