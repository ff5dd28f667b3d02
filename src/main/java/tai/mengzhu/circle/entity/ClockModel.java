/*
 * Saves a time string and a week string as a LitePal record.
 */
package tai.mengzhu.circle.entity;

import org.litepal.crud.LitePalSupport;

public class ClockModel extends LitePalSupport {
    public String time;
    public String week;
}
