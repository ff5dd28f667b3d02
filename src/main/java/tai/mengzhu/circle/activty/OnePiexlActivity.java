/*
 * Opens an activity whose window is shrunk to one pixel at the top-left corner. It closes as soon
 * as it resumes while the screen is on, or when a broadcast with the action finishOnePiexlActivity
 * arrives. The receiver lives from onCreate to onDestroy.
 */
package tai.mengzhu.circle.activty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class OnePiexlActivity extends AppCompatActivity {
    private BroadcastReceiver receiver;
    public static final String TAG = OnePiexlActivity.class.getSimpleName();

    private void finishIfScreenOn() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager.isScreenOn()) finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        Window window = this.getWindow();
        // With START and TOP gravity, x and y of 0 pin the 1x1 window to the top-left corner.
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = 1;
        params.height = 1;
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                OnePiexlActivity.this.finish();
            }
        };
        registerReceiver(receiver, new IntentFilter("finishOnePiexlActivity"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        // Pairs with the registration in onCreate, which is also where the receiver field is set.
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        finishIfScreenOn();
    }
}
