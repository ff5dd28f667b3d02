/*
 * Checks the OkHttpClient that h.f.i.p holds after the app starts. A cookie from one response is
 * written under the external cache's RxHttpCookie folder, sent with the next request, and gone
 * once a later response expires it.
 */
package tai.mengzhu.circle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HttpConfigTest {
    @Test
    public void clientSetUpAtStartKeepsCookiesAcrossRestartUntilExpired() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OkHttpClient client = h.f.i.p.getOkHttpClient();
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().addHeader("Set-Cookie", "session=abc; Max-Age=3600"));
            server.enqueue(new MockResponse().addHeader("Set-Cookie", "session=gone; Max-Age=0"));
            server.enqueue(new MockResponse());
            server.start();
            HttpUrl url = server.url("/");

            client.newCall(new Request.Builder().url(url).build()).execute().close();
            File folder = new File(app.getExternalCacheDir(), "RxHttpCookie");
            // A new h.f.e.a over the same folder reads the file as a restarted app would. Only
            // name=value is compared, since toString() appends attributes after ';'.
            assertEquals("session=abc", new h.f.e.a(folder).loadForRequest(url).get(0).toString().split(";")[0]);

            client.newCall(new Request.Builder().url(url).build()).execute().close();
            // Takes the first recorded request, so the next one read is the second.
            server.takeRequest();
            assertEquals("session=abc", server.takeRequest().getHeader("Cookie"));

            // Max-Age=0 makes OkHttp parse a cookie that has already expired. It is expected to
            // replace session=abc, so the third request carries none.
            client.newCall(new Request.Builder().url(url).build()).execute().close();
            assertNull(server.takeRequest().getHeader("Cookie"));
        }
    }
}
