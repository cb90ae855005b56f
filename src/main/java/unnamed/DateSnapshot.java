package unnamed;

import java.util.Calendar;
import java.util.Locale;

import com.afollestad.date.CalendarsKt;

/**
 * Holds the month, day and year of a date.
 */
public final class DateSnapshot {

    private final int month;

    private final int day;

    private final int year;

    /**
     * Constructs a DateSnapshot with the exact values passed to it.
     *
     * @see #toCalendar()
     */
    public DateSnapshot(int newMonth, int newDay, int newYear) {
        month = newMonth;
        day = newDay;
        year = newYear;
    }

    /**
     * Creates a new calendar instance based on this object's values.
     */
    public final Calendar toCalendar() {
        int month = this.month;
        int day = this.day;
        int year = this.year;
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        CalendarsKt.setYear(calendar, year);
        CalendarsKt.setMonth(calendar, month);
        CalendarsKt.setDayOfMonth(calendar, day);
        return calendar;
    }

    /**
     * Compares this object to another DateSnapshot.
     *
     * @param other the other DateSnapshot to compare to
     * @return 0 if they're equal, 1 if this DateSnapshot is greater, or -1 if the other is greater.
     */
    public final int compareTo(DateSnapshot other) {
        // All three fields match, so the result is 0 and agrees with equals.
        if ((month == other.month && year == other.year && day == other.day)) {
            return 0; // They're precisely equal
        }
        // Order is year first, then month, then day. For example, (month 12, day 31, 2020) against
        // (1, 1, 2021) gives -1 from the year alone.
        if (year < other.year) {
            return -1;
        } else if (year == other.year && month < other.month) {
            return -1;
        } else if ((year == other.year && month == other.month) && day < other.day) {
            return -1;
        } else {
            // Reached only when this date is later, because every equal and earlier case has
            // already returned.
            return 1; // default to saying it's greater if none of the checks pass
        }
    }

    /**
     * @return the day for this date
     */
    public final int getDay() {
        return day;
    }

    /**
     * @return the month for this date
     */
    public final int getMonth() {
        return month;
    }

    /**
     * @return the year for this date
     */
    public final int getYear() {
        return year;
    }

    @Override
    public boolean equals(Object other) {
        // A date is equal to itself, or to another DateSnapshot with the same month, day and year.
        if (this != other) {
            if (other instanceof DateSnapshot) {
                DateSnapshot dateSnapshot0 = (DateSnapshot) other;
                if (!(month == dateSnapshot0.month) || !(day == dateSnapshot0.day) || !(year == dateSnapshot0.year)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal dates always share a hash. For example,
        // month 3, day 15, year 2024 gives (3*31+15)*31+2024 = 5372.
        int result = month * 31 + day;
        result = result * 31 + year;
        return result;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder0 = new StringBuilder();

        stringBuilder0.append("DateSnapshot(month=");
        stringBuilder0.append(month);
        stringBuilder0.append(", day=");
        stringBuilder0.append(day);
        stringBuilder0.append(", year=");
        stringBuilder0.append(year);
        stringBuilder0.append(')');

        String s = stringBuilder0.toString();

        return s;
    }
}
