/*
 * Turns numbers and timestamps into display strings: dates and times go through SimpleDateFormat
 * patterns in the default locale, money and marks through DecimalFormat, and profile fields such
 * as weight, height, sex and goals through string resources fetched by ResourceUtil. BirthdayDate
 * converts between a packed yyyyMMdd integer and separate fields, keeping the month zero-based as
 * Calendar does. The profile-field formatters show the please_input text for values they do not
 * map.
 */
package qcl.com.cafeteria.common.util;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import qcl.com.core.R;

public class FormatUtil {

  /**
   * Holds a date both as the packed integer and as year, zero-based month and day, with either
   * constructor filling both forms.
   */
  public static class BirthdayDate {
    private int year;
    private int month;
    private int day;
    private int date;

    public BirthdayDate(int date) {
      // e.g. 19900315 gives year 1990, month 2 (March, zero-based) and day 15.
      year = date / 10000;
      month = (date % 10000) / 100 - 1;
      day = date % 10000 % 100;
      this.date = date;
    }

    public BirthdayDate(int year, int month, int day) {
      // The zero-based month is shifted back when packing, so (1990, 2, 15) packs to 19900315.
      this.date = year * 10000 + (month + 1) * 100 + day;
      this.year = year;
      this.month = month;
      this.day = day;
    }

    public int getYear() {
      return year;
    }

    public int getMonth() {
      return month;
    }

    public int getDay() {
      return day;
    }

    public int getDate() {
      return date;
    }

    public long getTimeInMillions() {
      Calendar calendar = Calendar.getInstance();
      // Resetting to epoch 0 makes hours, minutes and milliseconds come from the epoch instant in
      // the device time zone instead of the current time, so repeated calls for one date give the
      // same value.
      calendar.setTimeInMillis(0);
      calendar.set(year, month, day);
      return calendar.getTimeInMillis();
    }

    public String format() {
      String format = "%04d-%02d-%02d";
      // The zero-based month field is shifted back to one-based, so 19900315 formats as "1990-03-15".
      return String.format(Locale.getDefault(), format, year, month + 1, day);
    }
  }

  public static String getCurrentTimeStr() {
    // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
    // callers.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.getDefault());
    return format.format(new Date());
  }

  public static String formatDateDetail(long date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    // SimpleDateFormat.format takes the long as a Number holding epoch milliseconds.
    return format.format(date);
  }

  /**
   * Splits an HHmm integer, e.g. 930 becomes hour 9 and minute 30, shown as "09:30".
   */
  public static String formatTime(int time) {
    return formatTime(time / 100, time % 100);
  }

  public static String formatDateDetailZH(long date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日HH:mm", Locale.getDefault());
    return format.format(date);
  }

  public static String formatDateWithSplit(long date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    return format.format(new Date(date));
  }

  public static String formatDateDetailWithSplit(long date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd, HH:mm:ss", Locale.getDefault());
    return format.format(new Date(date));
  }

  public static String formatDate(long date) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    return format.format(new Date(date));
  }

  public static String formatTime(int hour, int minus) {
    // Each part is padded to at least two digits, and larger values keep all their digits.
    DecimalFormat format = new DecimalFormat("00");

    return format.format(hour) + ":" + format.format(minus);
  }

  public static String formatMoney(int moneyInFen) {
    return new DecimalFormat("0.00").format(moneyInFen / 100.0);
  }

  public static int formatMark(float mark) {
    // Scales by 20 and truncates toward zero, e.g. 4.37 becomes 87.
    return (int) (mark * 20);
  }

  public static String formatMark(int mark) {
    // Reverses the float overload to one decimal, e.g. 86 gives "4.3".
    return new DecimalFormat("0.0").format(mark / 20.0);
  }

  public static String getCurrentDayStr() {
    SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    String str = sFormat.format(new Date(System.currentTimeMillis()));
    return str;
  }

  public static int daysBetween(Date smdate, Date bdate) throws ParseException {
    // Formatting and reparsing with a date-only pattern drops the time of day, so whole local days
    // are counted; the result is negative when smdate is the later date.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    smdate = sdf.parse(sdf.format(smdate));
    bdate = sdf.parse(sdf.format(bdate));
    Calendar cal = Calendar.getInstance();
    cal.setTime(smdate);
    long time1 = cal.getTimeInMillis();
    cal.setTime(bdate);
    long time2 = cal.getTimeInMillis();
    // The millisecond gap is divided by 86,400,000 and truncated toward zero.
    long between_days = (time2 - time1) / (1000 * 3600 * 24);
    return Integer.parseInt(String.valueOf(between_days));
  }

  public static String formatWeight(int weight) {
    // Zero or negative weight shows please_input; otherwise the number is followed by the kg text.
    return weight <= 0 ? ResourceUtil.getString(R.string.please_input) : weight + ResourceUtil.getString(R.string.kg);
  }

  public static String formatWeightGoal(int goal) {
    // Codes 1, 2 and 3 select reduce, keep and gain_weight; any other code shows please_input.
    return goal == 1 ? ResourceUtil.getString(R.string.reduce) :
        goal == 2 ? ResourceUtil.getString(R.string.keep) :
            goal == 3 ? ResourceUtil.getString(R.string.gain_weight) :
                ResourceUtil.getString(R.string.please_input);
  }

  public static String formatWorkStrengthGoal(int level) {
    // Levels 1 to 4 map from very small to high strength, and any other level shows please_input.
    return level == 1 ? ResourceUtil.getString(R.string.strength_very_small) :
        level == 2 ? ResourceUtil.getString(R.string.strength_small) :
            level == 3 ? ResourceUtil.getString(R.string.strength_normal) :
                level == 4 ? ResourceUtil.getString(R.string.strength_high) :
                    ResourceUtil.getString(R.string.please_input);
  }

  public static String formatHeight(int height) {
    return height <= 0 ? ResourceUtil.getString(R.string.please_input) : height + ResourceUtil.getString(R.string.cm);
  }

  public static String formatSex(int sex) {
    // 0 selects male and 1 female; any other value shows please_input.
    return sex == 0 ? ResourceUtil.getString(R.string.male) : sex == 1 ? ResourceUtil.getString(R.string.female) : ResourceUtil.getString(R.string.please_input);
  }

  public static String formatBirthday(int birthday) {
    return new BirthdayDate(birthday).format();
  }

  /**
   * Takes epoch milliseconds, unlike the int overload, which takes packed yyyyMMdd.
   */
  public static String formatBirthday(long timestamp) {
    return formatDate(timestamp);
  }

  public static String formatCalorie(double calorie) {
    // Negative calories show as 0 and fractions are truncated, e.g. 152.9 gives "152".
    return "" + (int) (calorie < 0 ? 0 : calorie);
  }

  public static String formatNutrition(double data, String s) {
    // Uses the default double text form, so 12 prints as "12.0" before the suffix.
    return data + s;
  }
}
