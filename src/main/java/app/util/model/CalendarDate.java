package app.util.model;

import app.util.AppUtils;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Holds the year, 1-based month and day; the no-argument constructor takes today's date.
 */
public class CalendarDate implements Serializable {
    public int day;
    public int month;
    public int year;

    public CalendarDate() {
        this.year = AppUtils.getYear();
        this.month = AppUtils.getMonth();
        this.day = AppUtils.getDayOfMonth();
    }

    /**
     * Normalizes the month only once. Any month above 12 becomes January of the next year, and any
     * below 1 becomes December of the previous year. The day is kept as given.
     */
    public CalendarDate(int i, int i2, int i3) {
        if (i2 > 12) {
            i++;
            i2 = 1;
        } else if (i2 < 1) {
            i--;
            i2 = 12;
        }
        this.year = i;
        this.month = i2;
        this.day = i3;
    }

    // Returns a date shifted by the given number of months; the day is left at today's day.
    public CalendarDate addMonths(int i) {
        int i2;
        CalendarDate calendarDate = new CalendarDate();
        // For example, month 11 plus 3 gives 14, so the year rises by 13 / 12 = 1 and the month is
        // 14 % 12 = 2. Month 2 minus 5 gives -3, which means the previous year and month 12 - 3 =
        // 9.
        int i3 = this.month + i;
        int i4 = 12;
        if (i > 0) {
            i2 = this.year;
            if (i3 > 12) {
                calendarDate.setYear(i2 + ((i3 - 1) / 12));
                int i5 = i3 % 12;
                if (i5 != 0) {
                    i4 = i5;
                }
                calendarDate.setMonth(i4);
                return calendarDate;
            }
            calendarDate.setYear(i2);
        } else {
            i2 = this.year;
            if (i3 == 0) {
                calendarDate.setYear(i2 - 1);
                calendarDate.setMonth(i4);
                return calendarDate;
            } else if (i3 < 0) {
                calendarDate.setYear((i2 + (i3 / 12)) - 1);
                int abs = 12 - (Math.abs(i3) % 12);
                if (abs != 0) {
                    i4 = abs;
                }
                calendarDate.setMonth(i4);
                return calendarDate;
            } else {
                calendarDate.setYear(i2);
                if (i3 == 0) {
                    i3 = 12;
                }
            }
        }
        calendarDate.setMonth(i3);
        return calendarDate;
    }

    public CalendarDate addWeeks(int i) {
        CalendarDate calendarDate = new CalendarDate();
        Calendar instance = Calendar.getInstance();
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. Calendar.add then rolls the date
        // across month and year ends, so day 28 plus one week lands in the next month.
        instance.set(1, this.year);
        instance.set(2, this.month - 1);
        instance.set(5, this.day);
        instance.add(5, i * 7);
        calendarDate.setYear(instance.get(Calendar.YEAR));
        calendarDate.setMonth(instance.get(2) + 1);
        calendarDate.setDay(instance.get(5));
        return calendarDate;
    }

    public void setDay(int i) {
        this.day = i;
    }

    public void setMonth(int i) {
        this.month = i;
    }

    public void setYear(int i) {
        this.year = i;
    }

    @Override
    public String toString() {
        // AppUtils parses this unpadded "y-M-d" form back, so both must change together.
        return "" + this.year + "-" + this.month + "-" + this.day;
    }
}
