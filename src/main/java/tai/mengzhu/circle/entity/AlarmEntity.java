/*
 * Persists an alarm's hour, minute and flag through LitePal, whose base class supplies saving and
 * querying. The no-argument constructor passes mask 7 to the masked constructor, which zeroes
 * every field whose bit is set. A new empty entity therefore holds 0, 0 and 0.
 */
package tai.mengzhu.circle.entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.litepal.crud.LitePalSupport;

public final class AlarmEntity extends LitePalSupport {
    private int alarmFlag;
    private int hour;

    private int minute;

    public AlarmEntity() {
        this(0, 0, 0, 7, null);
    }

    public AlarmEntity(int hour, int minute, int alarmFlag) {
        this.hour = hour;
        this.minute = minute;
        this.alarmFlag = alarmFlag;
    }

    /**
     * Bit 1 replaces hour, bit 2 replaces minute and bit 4 replaces alarmFlag with 0; mask 5, for
     * example, keeps only the given minute.
     */
    public AlarmEntity(int hour, int minute, int alarmFlag, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : hour, (mask & 2) != 0 ? 0 : minute, (mask & 4) != 0 ? 0 : alarmFlag);
    }

    public final int getAlarmFlag() {
        return this.alarmFlag;
    }

    public final int getHour() {
        return this.hour;
    }

    public final int getMinute() {
        return this.minute;
    }

    public final void setAlarmFlag(int alarmFlag) {
        this.alarmFlag = alarmFlag;
    }

    public final void setHour(int hour) {
        this.hour = hour;
    }

    public final void setMinute(int minute) {
        this.minute = minute;
    }
}
