/*
 * Handles the alarm broadcast. It reads the reminder switch and the time from StudyRemindSetting,
 * and only when the switch is on does it post a high-importance notification showing that time.
 */
package tai.mengzhu.circle.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import com.abdiaba.nghaopi.nnsi.R;

import java.util.Locale;

/**
 * Receives the daily alarm and, while the reminder is switched on, posts it as a notification.
 */
public class AlarmReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "alarm";
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = context.getSharedPreferences("StudyRemindSetting", Context.MODE_PRIVATE);
        // A missing key counts as off, so nothing is posted until the switch has been saved as
        // true.
        if (!prefs.getBoolean("isOpenAlarmRemind", false)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists leaves the existing channel in place, so
        // doing this on every alarm adds no duplicates.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "闹钟", NotificationManager.IMPORTANCE_HIGH));
        // This shows the stored time, not the current one: hour 9 and minute 0 give 09:00, and
        // missing keys give 00:00.
        String time = String.format(Locale.US, "%02d:%02d", prefs.getInt("hour", 0), prefs.getInt("minute", 0));
        // The fixed id makes each new alarm replace the previous notification instead of adding
        // another.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("闹钟")
                .setContentText(time)
                .setAutoCancel(true)
                .build());
    }
}
