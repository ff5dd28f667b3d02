/*
 * Tests the alarm path under Robolectric. remind() writes the time and switch, and AlarmScheduler
 * arms an AlarmManager alarm whose PendingIntent should post a notification only when the switch
 * is on. JobSchedulerService rearms the alarm a day ahead, and AlarmService's binder answers only
 * its own descriptor. Screen broadcasts open and close OnePiexlActivity only while the service
 * lives.
 */
package tai.mengzhu.circle.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.PowerManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;

import tai.mengzhu.circle.activty.OnePiexlActivity;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow records the alarms set on the app's AlarmManager; each test gets a fresh
     * application, so none carry over.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    private void remind(int hour, int minute, boolean open) {
        // commit() writes at once, so code run right after reads these values.
        app.getSharedPreferences("StudyRemindSetting", Context.MODE_PRIVATE).edit()
                .putInt("hour", hour).putInt("minute", minute).putBoolean("isOpenAlarmRemind", open).commit();
    }

    private List<Notification> fireAlarm() throws Exception {
        AlarmScheduler.getInstance().schedule(app);
        // getNextScheduledAlarm() removes the alarm it returns, and send() fires its
        // PendingIntent. If schedule() armed nothing, the result is null and this line throws.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The list holds every notification posted so far, not just those from this call.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void alarmPostsReminderOnlyWhenSwitchedOn() throws Exception {
        remind(7, 5, false);
        assertTrue(fireAlarm().isEmpty());

        remind(7, 5, true);
        List<Notification> posted = fireAlarm();
        assertEquals(1, posted.size());
        assertEquals("闹钟", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("07:05", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void jobArmsAlarmForNextTimeAndCancelRemovesIt() {
        Calendar now = Calendar.getInstance();
        // The current minute has already begun, so the next time it comes is tomorrow.
        remind(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        // False means the job has no work left running once the call returns; with null parameters
        // the service must not read them.
        assertFalse(Robolectric.buildService(JobSchedulerService.class).create().get().onStartJob(null));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        // At 10:30:20, a 10:30 reminder is next due in 23 h 59 min 40 s, which is inside these
        // bounds.
        assertTrue(ahead > 23 * AlarmManager.INTERVAL_HOUR && ahead <= AlarmManager.INTERVAL_DAY);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // One minute from now (the hour and day rolled over where needed) comes within the hour.
        now.add(Calendar.MINUTE, 1);
        remind(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
        AlarmScheduler.getInstance().schedule(app);
        ahead = alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis();
        // At 10:30:20, a 10:31 reminder is 40 s away: at most a minute, with a second minute of
        // slack.
        assertTrue(ahead > 0 && ahead <= 2 * 60 * 1000);

        AlarmScheduler.getInstance().cancel(app);
        // cancel() leaves no alarm queued at all.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void boundServiceAnswersNameAndRefusesWrongDescriptor() throws Exception {
        IBinder binder = Robolectric.buildService(AlarmService.class).create().get().onBind(new Intent());
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.shi.ming.alarm.IAlarmAidlInterface");
        assertTrue(binder.transact(1, data, reply, 0));
        // Rewinds the reply. readException() throws if the service wrote an exception, and
        // otherwise skips the no-exception header ahead of the string.
        reply.setDataPosition(0);
        reply.readException();
        assertEquals("AlarmService", reply.readString());

        Parcel other = Parcel.obtain();
        other.writeInterfaceToken("other.Interface");
        Parcel refused = Parcel.obtain();
        try {
            // Like a caller's proxy, the refusal is read back from the reply.
            binder.transact(1, other, refused, 0);
            refused.readException();
            fail();
        } catch (SecurityException expected) {
        }

        Parcel descriptor = Parcel.obtain();
        // INTERFACE_TRANSACTION is answered with the descriptor string alone and no exception
        // header, so the string is read directly.
        binder.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), descriptor, 0);
        descriptor.setDataPosition(0);
        assertEquals("com.shi.ming.alarm.IAlarmAidlInterface", descriptor.readString());
    }

    @Test
    public void screenOffStartsOnePixelActivityAndScreenOnClosesIt() {
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OnePiexlActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is needed to start an activity from a context that is not an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The screen reads as off while the activity is created; the activity is expected to stay
        // open until screen-on arrives.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        OnePiexlActivity activity = Robolectric.buildActivity(OnePiexlActivity.class, started).setup().get();
        assertFalse(activity.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // With the service destroyed, screen-off starts nothing, so the screen receivers live only
        // as long as the service.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
