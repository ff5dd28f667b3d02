/*
 * Stand-in for the runtime-permission library's interceptor (the library is not served here): it
 * starts a request and hears how it went.
 */
package d.c.a;

import android.app.Activity;

import java.util.List;

public interface g_2 {
    /** Starts the request for allPermissions. */
    void a(Activity activity, List<String> allPermissions, k callback);

    /** Reports the granted permissions, and whether that is all of them. */
    void b(Activity activity, List<String> allPermissions, List<String> grantedPermissions, boolean all, k callback);

    /** Says that the request is over. */
    void c(Activity activity, List<String> allPermissions, boolean skipRequest, k callback);

    /** Reports the denied permissions, and whether the system will no longer ask for one of them. */
    void d(Activity activity, List<String> allPermissions, List<String> deniedPermissions, boolean doNotAskAgain, k callback);
}
