/*
 * Stand-in for the runtime-permission library's result callback (the library is not served here).
 */
package d.c.a;

import java.util.List;

public interface k {
    void b(List<String> grantedPermissions, boolean all);

    void a(List<String> deniedPermissions, boolean doNotAskAgain);
}
