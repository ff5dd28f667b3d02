package tai.mengzhu.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.abdiaba.nghaopi.nnsi.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTitleAndTickingClock() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        QMUITopBarLayout topBar = activity.findViewById(R.id.topBar);
        assertEquals("钟表闹钟", topBar.getTopBar().getTitle().toString());

        TextView tvTime = activity.findViewById(R.id.tvTime);
        String first = tvTime.getText().toString();
        assertTrue(first, first.matches("\\d\\d:\\d\\d:\\d\\d"));
        for (int i = 0; i < 30 && first.equals(tvTime.getText().toString()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotEquals(first, tvTime.getText().toString());
    }
}
