/*
 * Service that listens for the screen turning off and on for as long as it exists. When the screen
 * goes off it opens OnePiexlActivity in a new task, and when the screen comes on it sends the
 * finishOnePiexlActivity broadcast. Binding returns an IAlarmService stub that reports the
 * service's class name.
 */
package tai.mengzhu.circle.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.alarm.aidl.IAlarmService;
import tai.mengzhu.circle.activty.OnePiexlActivity;

/**
 * Keeps the alarm side alive: while it runs, a screen going off starts OnePiexlActivity and a
 * screen coming on closes it again.
 */
public class AlarmService extends Service {
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // FLAG_ACTIVITY_NEW_TASK is required because a service has no activity task to
                // start into.
                startActivity(new Intent(context, OnePiexlActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                sendBroadcast(new Intent("finishOnePiexlActivity"));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Screen on and off broadcasts reach only receivers registered at runtime, which is why
        // this registration happens in code.
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IAlarmService.Stub() {
            @Override
            public String getName() {
                return AlarmService.class.getSimpleName();
            }
        };
    }

    @Override
    public void onDestroy() {
        // This pairs with the registration in onCreate and stops further callbacks before the
        // service is torn down.
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }
}
