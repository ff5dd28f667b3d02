/*
 * Stand-in for the HTTP library's cache set-up (the library is not served here): the response
 * cache, handed on to OkHttp's Cache, its mode, and the request parameters left out of cache keys.
 */
package h;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Cache;

public class e_2 {
    private static Cache cache;
    private static h.f.b.b cacheMode;
    private static final Set<String> excludedCacheKeys = new HashSet<>();

    public static void h(File directory, long maxSize, h.f.b.b mode) {
        cache = new Cache(directory, maxSize);
        cacheMode = mode;
    }

    public static void j(String... keys) {
        excludedCacheKeys.addAll(Arrays.asList(keys));
    }
}
