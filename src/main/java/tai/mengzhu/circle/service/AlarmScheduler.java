/*
 * Turns the stored reminder time into a repeating wake-up alarm that fires AlarmReceiver, and can
 * also cancel that alarm or start AlarmService. schedule and cancel build the same broadcast
 * PendingIntent, which is how cancel finds and removes the alarm that schedule set.
 */
package tai.mengzhu.circle.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Arms the daily reminder at the hour and minute stored in StudyRemindSetting.
 */
public class AlarmScheduler {
    private static final AlarmScheduler INSTANCE = new AlarmScheduler();

    public static AlarmScheduler getInstance() {
        return INSTANCE;
    }

    /**
     * Sets the alarm for the next time hour:minute comes, later today or else tomorrow, repeating
     * daily.
     */
    public void schedule(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("StudyRemindSetting", Context.MODE_PRIVATE);
        Calendar calendar = Calendar.getInstance();
        // Only the time-of-day fields change and the date stays today, so the first candidate is
        // today at the stored time.
        calendar.set(Calendar.HOUR_OF_DAY, prefs.getInt("hour", 0));
        calendar.set(Calendar.MINUTE, prefs.getInt("minute", 0));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already reached moves to tomorrow, and the exact current instant counts as
        // reached. With 08:30 stored, a call at 09:00 arms 08:30 tomorrow, while a call at 08:00
        // arms 08:30 today.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Calling this again replaces the previous alarm, because AlarmManager matches the equal
        // PendingIntent.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent(context));
    }

    public void cancel(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context));
    }

    public void start(Context context) {
        context.startService(new Intent(context, AlarmService.class));
    }

    private PendingIntent alarmIntent(Context context) {
        // Request code 0 and the same explicit intent make every call produce a matching
        // PendingIntent; FLAG_IMMUTABLE keeps its intent fixed.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
