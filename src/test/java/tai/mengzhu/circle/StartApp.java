/*
 * Launches MainActivity through a full Robolectric lifecycle. It then three times waits a real
 * second, runs whatever the main looper has due and prints the clock text. Finally it prints the
 * top bar title and either that the empty view is shown or the list's item count. It asserts
 * nothing, so it fails only if the launch or a view lookup throws.
 */
package tai.mengzhu.circle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abdiaba.nghaopi.nnsi.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, lets the clock tick and prints what the screen shows. Run it
 * on its own with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView tvTime = activity.findViewById(R.id.tvTime);
        for (int i = 0; i < 3; i++) {
            Thread.sleep(1000);
            // idle() runs only the tasks already due; it does not move Robolectric's clock
            // forward.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("clock: " + tvTime.getText());
        }
        QMUITopBarLayout topBar = activity.findViewById(R.id.topBar);
        System.out.println("title: " + topBar.getTopBar().getTitle());
        RecyclerView rv = activity.findViewById(R.id.rv);
        boolean empty = activity.findViewById(R.id.ivEmpty).getVisibility() == View.VISIBLE;
        System.out.println(empty ? "alarms: none (empty view shown)" : "alarms: " + rv.getAdapter().getItemCount());
    }
}
