/*
 * Stand-in for the HTTP library's set-up entry (the library is not served here): holds the
 * OkHttpClient that the library's requests use and its two debug switches.
 */
package h.f.i;

import okhttp3.OkHttpClient;

public class p {
    private static OkHttpClient okHttpClient;
    private static boolean debug;
    private static boolean debugSegmented;

    public static void m(OkHttpClient client) {
        okHttpClient = client;
    }

    public static void p(boolean debug, boolean segmented) {
        p.debug = debug;
        p.debugSegmented = segmented;
    }

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}
