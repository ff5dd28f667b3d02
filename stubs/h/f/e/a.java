/*
 * Stand-in for the HTTP library's persistent cookie jar (the library is not served here): keeps
 * the cookies it is given in one file per host under its folder, so they are sent again after a
 * restart, and drops expired ones.
 */
package h.f.e;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class a implements CookieJar {
    private final File directory;

    public a(File directory) {
        this.directory = directory;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> stored = read(url.host());
        for (Cookie cookie : cookies) {
            stored.put(key(cookie), cookie);
        }
        write(url.host(), stored);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        Map<String, Cookie> stored = read(url.host());
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        boolean expired = stored.values().removeIf(cookie -> cookie.expiresAt() < now);
        if (expired) {
            write(url.host(), stored);
        }
        for (Cookie cookie : stored.values()) {
            if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "@" + cookie.domain() + cookie.path();
    }

    private Map<String, Cookie> read(String host) {
        Map<String, Cookie> stored = new LinkedHashMap<>();
        File file = new File(directory, host);
        if (!file.exists()) {
            return stored;
        }
        HttpUrl url = new HttpUrl.Builder().scheme("http").host(host).build();
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                Cookie cookie = Cookie.parse(url, line);
                if (cookie != null) {
                    stored.put(key(cookie), cookie);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stored;
    }

    private void write(String host, Map<String, Cookie> stored) {
        List<String> lines = new ArrayList<>();
        for (Cookie cookie : stored.values()) {
            lines.add(cookie.toString());
        }
        try {
            directory.mkdirs();
            Files.write(new File(directory, host).toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
