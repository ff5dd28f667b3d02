/*
 * Stand-in for the runtime-permission library's settings-page callback (the library is not served
 * here): onGranted() when all are granted on return, a() when some still are not.
 */
package d.c.a;

public interface l {
    void onGranted();

    void a();
}
