/*
 * Configures networking once at startup: one OkHttpClient is built and passed to p.m, then p.p and
 * the h.e_2 calls get their settings.
 */
package tai.mengzhu.circle.util;

import android.app.Application;

import h.f.i.p;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpConfig {
    public static void init(Application app) {
        File httpCacheDirectory = new File(app.getExternalCacheDir(), "RxHttpCookie"); //设置Cookie文件路径
        
        // The cookie jar is h.f.e.a, built on the RxHttpCookie folder. Connect, read and write
        // each time out after 10 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new h.f.e.a(httpCacheDirectory))
                //其他配置
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        p.m(okHttpClient);
        p.p(true,true);
        //设置缓存配置
        h.e_2.h(new File(app.getExternalCacheDir(), "RxHttpCache"), 100L * 1000L, h.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE);
        h.e_2.j("time");
        
    }
    
    
}
