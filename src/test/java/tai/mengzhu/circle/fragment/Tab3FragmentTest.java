/*
 * Drives the alarm list in MainActivity under Robolectric: adding an alarm through the time
 * picker, deleting one through a long-press dialog and flipping a row's switch. Each test checks
 * one change in several places together: the LitePal table, the StudyRemindSetting preferences,
 * the list views and the system services. A change to how alarms are stored or scheduled must keep
 * all of these in step. start() sets the shared activity field and must run before row() or
 * addAlarm().
 */
package tai.mengzhu.circle.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.abdiaba.nghaopi.nnsi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

import java.util.Calendar;
import java.util.List;

import tai.mengzhu.circle.MainActivity;
import tai.mengzhu.circle.DialogViews;
import tai.mengzhu.circle.entity.AlarmEntity;
import tai.mengzhu.circle.service.AlarmService;

@RunWith(RobolectricTestRunner.class)
public class Tab3FragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences file the app is expected to write; the tests read its hour, minute and
     * isOpenAlarmRemind keys.
     */
    private final SharedPreferences settings = app.getSharedPreferences("StudyRemindSetting", Context.MODE_PRIVATE);
    private MainActivity activity;

    private RecyclerView start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        return activity.findViewById(R.id.rv);
    }

    private View row(int position) {
        // Runs queued adapter and layout work first. A position that is not laid out gives a null
        // holder, and then itemView throws.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(R.id.rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean jobPending() {
        // True while JobScheduler holds a job with id 122, the id the tests expect the app to use.
        return ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(122) != null;
    }

    private List<AlarmEntity> stored() {
        // Ids grow with each insert, so get(0) is the alarm saved last.
        return LitePal.order("id desc").find(AlarmEntity.class);
    }

    private void addAlarm(int hour, int minute) {
        Calendar now = Calendar.getInstance();
        activity.findViewById(R.id.btnAdd).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        ShadowTimePickerDialog shown = shadowOf(picker);
        assertTrue(shown.getIs24HourView());
        int opened = shown.getHourOfDay() * 60 + shown.getMinute();
        int minuteOfDay = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Adding 1440 keeps the gap non-negative across midnight. At 23:59 (1439), a picker opened
        // at 00:00 gives (0 - 1439 + 1440) % 1440 = 1 and passes; a picker a minute behind gives
        // 1439 and fails.
        assertTrue((opened - minuteOfDay + 1440) % 1440 <= 1);
        picker.updateTime(hour, minute);
        // The idle lets the list updates posted by the click run before the caller asserts.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void addStoresAlarmSchedulesItAndListsItFirst() {
        RecyclerView rv = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivEmpty).getVisibility());
        assertFalse(jobPending());

        addAlarm(6, 45);
        assertEquals(6, settings.getInt("hour", -1));
        assertEquals(45, settings.getInt("minute", -1));
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(View.GONE, activity.findViewById(R.id.ivEmpty).getVisibility());
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertTrue(jobPending());

        // 05:10 was added second but is earlier in the day, yet it is expected in row 0: rows go
        // newest first, with hours and minutes zero-padded.
        addAlarm(5, 10);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("05:10", ((TextView) row(0).findViewById(R.id.tvAlarmTime)).getText().toString());
        assertEquals("06:45", ((TextView) row(1).findViewById(R.id.tvAlarmTime)).getText().toString());
        AlarmEntity newest = stored().get(0);
        assertEquals(5, newest.getHour());
        assertEquals(10, newest.getMinute());
        // Flag 1 is what the toggle test shows as an unchecked switch.
        assertEquals(1, newest.getAlarmFlag());
    }

    @Test
    public void deleteAsksFirstAndEmptiesTheList() {
        // The alarm is saved before start(), so the pending job shows that stored alarms alone arm
        // it at launch.
        new AlarmEntity(6, 45, 1).save();
        RecyclerView rv = start();
        assertTrue(jobPending());

        row(0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(DialogViews.find(dialog.getWindow().getDecorView(), "确认要关闭并删除闹钟吗？"));
        // This button is expected to close the dialog and keep the alarm. The other button deletes
        // it, and once the last alarm is gone the job is cancelled.
        DialogViews.click(dialog, "取消");
        assertFalse(dialog.isShowing());
        assertEquals(1, stored().size());
        assertEquals(1, rv.getAdapter().getItemCount());

        row(0).performLongClick();
        DialogViews.click(ShadowDialog.getLatestDialog(), "确认");
        assertTrue(stored().isEmpty());
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivEmpty).getVisibility());
        assertEquals(View.GONE, rv.getVisibility());
        assertFalse(jobPending());
    }

    @Test
    public void toggleFlipsFlagStoresRemindAndAsksForBatteryExemption() {
        new AlarmEntity(6, 45, 1).save();
        start();
        assertFalse(((CompoundButton) row(0).findViewById(R.id.radioAlarm)).isChecked());

        // row(0) is fetched again after each click because the row may be rebound.
        row(0).findViewById(R.id.radioAlarm).performClick();
        assertTrue(((CompoundButton) row(0).findViewById(R.id.radioAlarm)).isChecked());
        // Switching on stores flag 0. Robolectric's PowerManager reports no battery exemption by
        // default, so the app is expected to ask for one for its own package.
        assertEquals(0, stored().get(0).getAlarmFlag());
        assertTrue(settings.getBoolean("isOpenAlarmRemind", false));
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:" + app.getPackageName(), request.getDataString());

        // getNextStartedActivity removes each intent it returns, so the null below means the
        // second click started nothing.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        row(0).findViewById(R.id.radioAlarm).performClick();
        assertFalse(((CompoundButton) row(0).findViewById(R.id.radioAlarm)).isChecked());
        assertEquals(1, stored().get(0).getAlarmFlag());
        assertFalse(settings.getBoolean("isOpenAlarmRemind", true));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
