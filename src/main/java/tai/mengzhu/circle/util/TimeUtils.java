/*
 * Formats the current time in the default time zone on a 24-hour clock, for example 09:05:03.
 */
package tai.mengzhu.circle.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * 获取当时的 HH:mm:ss的时间格式
     */
    public static String currentTime() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }
}
