/*
 * Holds a year, a 1-based month and a day as a mutable, serializable value. The no-argument
 * constructor fills in today from AppUtils. Both step methods start from such an object and
 * overwrite its fields, so any field they leave unset keeps today's value. addMonths does its own
 * year and month arithmetic, while addWeeks lets java.util.Calendar roll the days.
 */
package app.util.model;

import app.util.AppUtils;

import java.io.Serializable;
import java.util.Calendar;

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
     * Fixes a month only one step out of range and never checks the day. Any month above 12
     * becomes January of the next year, so 14 also gives January. Any month below 1 becomes
     * December of the previous year.
     */
    public CalendarDate(int year, int month, int day) {
        if (month > 12) {
            year++;
            month = 1;
        } else if (month < 1) {
            year--;
            month = 12;
        }
        this.year = year;
        this.month = month;
        this.day = day;
    }

    // Returns a date shifted by the given number of months; the day is left at today's day.
    public CalendarDate addMonths(int months) {
        int year;
        CalendarDate calendarDate = new CalendarDate();
        int month = this.month + months;
        int newMonth = 12;
        if (months > 0) {
            year = this.year;
            // Carries into the year. With month 11 plus 3 the sum is 14, so the year grows by
            // 13/12 = 1 and the month is 14 % 12 = 2. A sum of 24 gives year + 1 and, with
            // remainder 0, December.
            if (month > 12) {
                calendarDate.setYear(year + ((month - 1) / 12));
                int remainder = month % 12;
                if (remainder != 0) {
                    newMonth = remainder;
                }
                calendarDate.setMonth(newMonth);
                return calendarDate;
            }
            calendarDate.setYear(year);
        } else {
            year = this.year;
            if (month == 0) {
                calendarDate.setYear(year - 1);
                calendarDate.setMonth(newMonth);
                return calendarDate;
            } else if (month < 0) {
                calendarDate.setYear((year + (month / 12)) - 1);
                int fromDecember = 12 - (Math.abs(month) % 12);
                if (fromDecember != 0) {
                    newMonth = fromDecember;
                }
                calendarDate.setMonth(newMonth);
                return calendarDate;
            } else {
                calendarDate.setYear(year);
                if (month == 0) {
                    month = 12;
                }
            }
        }
        calendarDate.setMonth(month);
        return calendarDate;
    }

    public CalendarDate addWeeks(int weeks) {
        CalendarDate calendarDate = new CalendarDate();
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the date across month and year ends, so day 28 plus one week lands in
        // the next month.
        calendar.set(Calendar.YEAR, this.year);
        // Calendar months are zero-based, hence -1 here and +1 when reading back.
        calendar.set(Calendar.MONTH, this.month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, this.day);
        calendar.add(Calendar.DAY_OF_MONTH, weeks * 7);
        calendarDate.setYear(calendar.get(Calendar.YEAR));
        calendarDate.setMonth(calendar.get(Calendar.MONTH) + 1);
        calendarDate.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        return calendarDate;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "" + this.year + "-" + this.month + "-" + this.day;
    }
}
