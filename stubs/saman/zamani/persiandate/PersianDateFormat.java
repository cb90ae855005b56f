// Stand-in for saman.zamani.persiandate.PersianDateFormat (the PersianDate library,
// com.github.samanzamani:PersianDate), written for this project: the library is not served here.
// Only the pattern constructor and format(PersianDate) that the app calls, with the library's
// numeric pattern letters (PHP date() style, Latin digits): Y year, y its last two digits, m month
// and d day with two digits, n month and j day without, H hour (0-23) and i minute and s second
// with two digits, g hour without, t days in the month, z day of the year, L 1 in a leap year
// else 0. The library's name letters (day and month names, AM/PM) are not written: every other
// character is copied as it stands.
package saman.zamani.persiandate;

public class PersianDateFormat {

    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            switch (c) {
                case 'Y':
                    out.append(date.getShYear());
                    break;
                case 'y':
                    out.append(shortYear(date.getShYear()));
                    break;
                case 'm':
                    out.append(twoDigits(date.getShMonth()));
                    break;
                case 'n':
                    out.append(date.getShMonth());
                    break;
                case 'd':
                    out.append(twoDigits(date.getShDay()));
                    break;
                case 'j':
                    out.append(date.getShDay());
                    break;
                case 'H':
                    out.append(twoDigits(date.getHour()));
                    break;
                case 'g':
                    out.append(date.getHour());
                    break;
                case 'i':
                    out.append(twoDigits(date.getMinute()));
                    break;
                case 's':
                    out.append(twoDigits(date.getSecond()));
                    break;
                case 't':
                    out.append(date.getMonthDays());
                    break;
                case 'z':
                    out.append(date.getDayInYear());
                    break;
                case 'L':
                    out.append(date.isLeap() ? 1 : 0);
                    break;
                default:
                    out.append(c);
            }
        }
        return out.toString();
    }

    private static String twoDigits(int value) {
        return value < 10 ? "0" + value : Integer.toString(value);
    }

    // The year's third and fourth digits (1403 gives "03"); a two-digit year stays as it is.
    private static String shortYear(int year) {
        String text = Integer.toString(year);
        if (text.length() <= 2) {
            return text;
        }
        return text.length() == 3 ? text.substring(2, 3) : text.substring(2, 4);
    }
}
