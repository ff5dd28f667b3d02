/*
 * Drives PermissionInterceptor through a camera request from MainActivity and checks what the user
 * sees and what the callback receives. Robolectric's shadows play the system's part. The started
 * request activity is answered with a result intent, the rationale flag and the granted state are
 * set on shadows, and the main looper is idled or stepped to run posted work. Each callback call
 * is recorded as a string, so a test can assert both the content and the order of calls.
 */
package com.melrivel.pickmedialib.permission;

import static android.Manifest.permission.CAMERA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrivel.pickmedialib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import d.c.a.k;
import tai.mengzhu.circle.DialogViews;
import tai.mengzhu.circle.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionInterceptorTest {
    private static final List<String> PERMS = Collections.singletonList(CAMERA);

    /**
     * The callback fills this in call order, one entry per call.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * b receives the granted list and whether all were granted; a receives the denied list and the
     * do-not-ask-again flag. Both only record what they receive.
     */
    private final k callback = new k() {
        @Override public void b(List<String> granted, boolean all) { calls.add("granted " + granted + " " + all); }
        @Override public void a(List<String> denied, boolean doNotAskAgain) { calls.add("denied " + denied + " " + doNotAskAgain); }
    };
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /**
     * Builds a fresh activity and starts the request. The controller is kept so a test can pause
     * and resume the activity later.
     */
    private void request() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        new PermissionInterceptor("Title", "Content").a(activity, PERMS, callback);
    }

    /** Answers the pending system request the way the permission controller does. */
    private void answer(int result) {
        // The request appears as an activity started for a result; the assertion fails the test
        // when none was started.
        ShadowActivity.IntentForResult pending = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("system request started", pending);
        // The names and results use the extras the system request returns, one result per name in
        // the same order.
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, PERMS.toArray(new String[0]))
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[] {result});
        shadowOf(activity).receiveResult(pending.intent, Activity.RESULT_OK, data);
        // Handling the result posts work to the main looper, so the looper is drained before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Requests and denies; without a rationale to show, the system will not ask again. */
    private void requestAndDeny(boolean rationale) {
        // This is set before the request, so it is already in place when the denial is handled.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(CAMERA, rationale);
        request();
        // Runs the posted work so that answer finds the started request.
        shadowOf(Looper.getMainLooper()).idle();
        answer(PackageManager.PERMISSION_DENIED);
    }

    @Test
    public void grantedShowsPopupAfter300msUntilResult() {
        request();
        // At 299 ms the system request has started, but no popup exists yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
        assertNotNull(shadowOf(activity).peekNextStartedActivityForResult());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // One more millisecond reaches 300 ms, and the popup appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View root = popup.getContentView();
        assertEquals("Title", ((TextView) root.findViewById(R.id.mediaPicker_permission_title)).getText().toString());
        assertEquals("Content", ((TextView) root.findViewById(R.id.mediaPicker_permission_content)).getText().toString());
        // The popup's window parameters sit on its root view. Only the vertical part of the
        // gravity is compared, so any horizontal gravity passes.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getRootView().getLayoutParams();
        assertEquals(Gravity.TOP, lp.gravity & Gravity.VERTICAL_GRAVITY_MASK);

        // The shadow grants the permission as well, so any later check agrees with the result
        // about to be answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        answer(PackageManager.PERMISSION_GRANTED);
        // all is true because the only permission requested was granted.
        assertEquals(List.of("granted [" + CAMERA + "] true"), calls);
        // The popup is expected to last only until the result arrives.
        assertFalse(popup.isShowing());
    }

    @Test
    public void deniedShowsToast() {
        // With a rationale available the denial is not final, so doNotAskAgain is false and the
        // test expects only a toast.
        requestAndDeny(true);
        assertEquals(List.of("denied [" + CAMERA + "] false"), calls);
        assertEquals("获取权限失败！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedForGoodOpensSettingsAndReportsGrantOnReturn() {
        // With no rationale after a denial the denial is final: doNotAskAgain is true and a dialog
        // offers the settings screen.
        requestAndDeny(false);
        assertEquals(List.of("denied [" + CAMERA + "] true"), calls);

        DialogViews.click(ShadowDialog.getLatestDialog(), "前往授权");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is expected to open on this app's details page through a package:
        // URI.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        // Pausing and resuming models the return from settings. With the permission now granted, a
        // second callback entry reporting the grant must follow the first.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("denied [" + CAMERA + "] true", "granted [" + CAMERA + "] true"), calls);
    }

    @Test
    public void landscapeConfirmDialogCancelReportsDenied() {
        // With the landscape qualifier the test expects a dialog showing the title, the content
        // and an authorise button, rather than the top popup.
        RuntimeEnvironment.setQualifiers("+land");
        request();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(DialogViews.find(dialog.getWindow().getDecorView(), "Title"));
        assertNotNull(DialogViews.find(dialog.getWindow().getDecorView(), "Content"));
        assertNotNull(DialogViews.find(dialog.getWindow().getDecorView(), "授权"));
        // The dialog is not cancelable, so only its buttons can close it.
        assertFalse(shadowOf(dialog).isCancelable());

        // The cancel button must report a denial without do-not-ask-again, close the dialog and
        // never start the system request.
        DialogViews.click(dialog, "取消");
        assertEquals(List.of("denied [" + CAMERA + "] false"), calls);
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
