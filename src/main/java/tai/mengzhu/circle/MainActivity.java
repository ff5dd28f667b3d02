/*
 * Opens a single screen by placing a new Tab3Fragment in the window's content area.
 */
package tai.mengzhu.circle;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tai.mengzhu.circle.fragment.Tab3Fragment;

/**
 * Launcher activity: hosts the alarm tab.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every creation, including after recreation, and replace swaps out any
        // restored fragment instead of stacking a second one beside it.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new Tab3Fragment())
                .commit();
    }
}
