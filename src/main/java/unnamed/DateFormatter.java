/*
 * Formats day-based spans as localized strings and derives values from Date objects. formatElapsed
 * picks the largest of the 365-, 30-, 7- and 1-day units that fits the span. formatDayCount prints
 * a whole day count with a chosen label. daysBetween turns two Dates into fractional days, and
 * getAfternoonStart snaps a Date back to the latest 06:00 or 18:00 boundary. The methods share no
 * state, and INSTANCE carries none.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import com.dordario.eew.R;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.lang3.time.DateUtils;

public final class DateFormatter {
  public static final DateFormatter INSTANCE = new DateFormatter();

  private DateFormatter() {
  }

  public static final String formatElapsed(Context context, double timeElapsed) {
    Intrinsics.checkNotNullParameter(context, "context");
    double []  times = new double[]{365.0D, 30.0D, 7.0D, 1.0D};
    // unit labels matching the day counts above
    String[] unitName = new String[] {
        context.getApplicationContext().getString(2131886852),
        context.getApplicationContext().getString(2131886838),
        context.getApplicationContext().getString(2131886850),
        context.getApplicationContext().getString(R.string.pr_day_text)
    };
    int index = 0;
    int count = 0;
    int remainingDays = 0;
    String units = unitName[3];
    Intrinsics.checkNotNullExpressionValue(units, "unitName[3]");

    // Units are tried largest first; the first whose quotient reaches 1 wins, and the 1-day unit
    // is taken as the last resort. For 400 days: 400/365 ≈ 1.1, so count is 1 and the remainder is
    // 400 % 365 = 35, giving "1/35" plus the 365-day label.
    for(; index < 4; ) {
      int i = index;
      double quotient = timeElapsed / times[index];
      int remainder;
      // Spans below one day fall through to the 1-day unit, so 0.5 gives count 0 and remainder 0.
      if(quotient >= 1.0D || times[index] == ArraysKt.last(times)) {
        count = (int)Math.floor(quotient);
        double leftover = timeElapsed % times[i];
        // The leftover is truncated toward zero, so 35.8 remaining days print as 35.
        remainingDays = (int)leftover;
        units = unitName[i];
        Intrinsics.checkNotNullExpressionValue(units, "unitName[i]");
        break;
      }

      remainder = index + 1;
      index = remainder;
      if(remainder > 3) {
        break;
      }
    }

    SharedInstance companion = SharedInstance.instance;
    Locale locale = Locale.getDefault();
    String format = "%d/%d %s";
    Object[] params = new Object[] {count, remainingDays, units};
    String formatted = String.format(locale, format, Arrays.copyOf(params, params.length));
    Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(locale, format, *args)");
    return formatted;
  }

  /**
   * Divides the millisecond difference by 86,400,000, so the result is fractional and is negative
   * when date2 precedes date1. For example, dates 36 hours apart give 1.5.
   */
  public static final double daysBetween(Date date1, Date date2) {
    Intrinsics.checkNotNullParameter(date1, "date1");
    Intrinsics.checkNotNullParameter(date2, "date2");
    double end = date2.getTime();
    double start = date1.getTime();
    return (end - start) / (double)86400000;
  }

  /**
   * Shifting back 6 hours, truncating to the start of that AM/PM half-day and adding 6 hours back
   * yields the latest 06:00 or 18:00 at or before the input. 14:00 becomes 08:00, then 00:00, then
   * 06:00; 03:00 becomes 21:00 the previous day, then 12:00, then 18:00 that previous day.
   */
  public static final Date getAfternoonStart(Date morningDate) {
    Intrinsics.checkNotNullParameter(morningDate, "morningDate");
    Date date = DateUtils.addHours(morningDate, -6);
    Intrinsics.checkNotNullExpressionValue(date, "addHours(morning, -6)");
    date = DateUtils.truncate(date, 9);
    Intrinsics.checkNotNullExpressionValue(date, "truncate(morning, Calendar.AM_PM)");
    date = DateUtils.addHours(date, 6);
    Intrinsics.checkNotNullExpressionValue(date, "addHours(morning, 6)");
    return date;
  }

  public static final String formatDayCount(Context context, double daysCount, boolean isEnglish) {
    Intrinsics.checkNotNullParameter(context, "context");
    String dayText;
    // isEnglish picks the English label resource whatever the device language, while the number is
    // still formatted with the default locale.
    if(isEnglish) {
      dayText = context.getApplicationContext().getString(R.string.pr_day_text_en);
    } else {
      dayText = context.getApplicationContext().getString(R.string.pr_day_text);
    }

    Intrinsics.checkNotNullExpressionValue(dayText,
        "if (isEnglish) context.applicationContext.getString(string.pr_day_text_en)\n      else context.applicationContext.getString(string.pr_day_text)");
    String unitName = dayText;
    SharedInstance companion = SharedInstance.instance;
    Locale locale = Locale.getDefault();
    String format = "%d %s";
    // The int cast truncates toward zero, so 2.9 prints as 2 and -1.5 as -1.
    Object[] params = new Object[] {(int) daysCount, unitName};
    String formatted = String.format(locale, format, Arrays.copyOf(params, params.length));
    Intrinsics.checkNotNullExpressionValue(formatted, "java.lang.String.format(locale, format, *args)");
    return formatted;
  }
}
