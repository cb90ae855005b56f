// Stand-in for saman.zamani.persiandate.PersianDate (the PersianDate library,
// com.github.samanzamani:PersianDate), written for this project: the library is not served here.
// Only the constructor the app calls and the getters the stand-in PersianDateFormat reads. The
// time in milliseconds is read in the default time zone (java.util.Calendar), and its Gregorian
// date is converted to the Solar Hijri (Jalali) calendar by the usual arithmetic of the 2820-year
// break table (the algorithm of jalaali-js), valid for Solar Hijri years -61 to 3177.
package saman.zamani.persiandate;

import java.util.Calendar;

public class PersianDate {

    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    private final long timeInMilliSecond;
    private final int shYear;
    private final int shMonth;
    private final int shDay;
    private final int hour;
    private final int minute;
    private final int second;

    public PersianDate(Long timeInMilliSecond) {
        this.timeInMilliSecond = timeInMilliSecond;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMilliSecond);
        int[] jalali = toJalali(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
        shYear = jalali[0];
        shMonth = jalali[1];
        shDay = jalali[2];
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
    }

    public int getShYear() {
        return shYear;
    }

    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    /** Days of the month of this date: 31 in the first six months, 30 after, 29 or 30 in the last. */
    public int getMonthDays() {
        if (shMonth <= 6) {
            return 31;
        }
        if (shMonth <= 11) {
            return 30;
        }
        return isLeap() ? 30 : 29;
    }

    /** Day of the Solar Hijri year, from 1. */
    public int getDayInYear() {
        return shMonth <= 7 ? (shMonth - 1) * 31 + shDay : 186 + (shMonth - 7) * 30 + shDay;
    }

    public boolean isLeap() {
        return jalCal(shYear)[0] == 0;
    }

    // Returns {leap, gregorian year, day in March of Farvardin 1st}; leap == 0 for a leap year.
    private static int[] jalCal(int jy) {
        int gy = jy + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (jy < jm) {
                break;
            }
            leapJ = leapJ + jump / 33 * 8 + jump % 33 / 4;
            jp = jm;
        }
        int n = jy - jp;
        leapJ = leapJ + n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4) {
            leapJ += 1;
        }
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6) {
            n = n - jump + (jump + 4) / 33 * 33;
        }
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1) {
            leap = 4;
        }
        return new int[]{leap, gy, march};
    }

    // Julian day number of a Gregorian date.
    private static int gregorianToDay(int gy, int gm, int gd) {
        int d = (gy + (gm - 8) / 6 + 100100) * 1461 / 4
                + (153 * ((gm + 9) % 12) + 2) / 5
                + gd - 34840408;
        return d - (gy + 100100 + (gm - 8) / 6) / 100 * 3 / 4 + 752;
    }

    static int[] toJalali(int gy, int gm, int gd) {
        int jdn = gregorianToDay(gy, gm, gd);
        int jy = gy - 621;
        int[] cal = jalCal(jy);
        int k = jdn - gregorianToDay(gy, 3, cal[2]);
        if (k >= 0) {
            if (k <= 185) {
                return new int[]{jy, 1 + k / 31, k % 31 + 1};
            }
            k -= 186;
        } else {
            jy -= 1;
            k += 179;
            if (cal[0] == 1) {
                k += 1;
            }
        }
        return new int[]{jy, 7 + k / 30, k % 30 + 1};
    }
}
