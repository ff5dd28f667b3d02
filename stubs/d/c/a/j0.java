/*
 * Stand-in for the runtime-permission library's permission checks and settings page (the library
 * is not served here).
 */
package d.c.a;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class j0 {
    /** Granted on a settings page of their own rather than through the runtime dialog. */
    private static final List<String> SPECIAL_PERMISSIONS = Arrays.asList(
            Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.REQUEST_INSTALL_PACKAGES);

    /** Returns those of the permissions that are not granted yet. */
    public static List<String> a(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!f(context, permission)) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static boolean g(String permission) {
        return SPECIAL_PERMISSIONS.contains(permission);
    }

    public static boolean f(Context context, String permission) {
        switch (permission) {
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? Environment.isExternalStorageManager()
                        : f(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                return Settings.canDrawOverlays(context);
            case Manifest.permission.WRITE_SETTINGS:
                return Settings.System.canWrite(context);
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                return context.getPackageManager().canRequestPackageInstalls();
            default:
                return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Opens this app's settings page and, when the user comes back to the activity, tells the
     * callback whether all the permissions are granted now.
     */
    public static void k(Activity activity, List<String> permissions, l callback) {
        Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed != activity) {
                    return;
                }
                application.unregisterActivityLifecycleCallbacks(this);
                if (a(activity, permissions).isEmpty()) {
                    callback.onGranted();
                } else {
                    callback.a();
                }
            }

            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivityStopped(Activity stopped) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
            }
        });
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
