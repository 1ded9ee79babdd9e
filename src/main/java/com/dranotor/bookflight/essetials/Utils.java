/*
 * Static helpers for an Android app that sells tickets: they load font assets, build styled text,
 * check user input, convert dates between the Persian and Gregorian calendars, and map numeric
 * codes to fixed Persian texts. The only state held here is a set of lazily loaded Typeface
 * fields, shared by the whole process once created. Several date methods read the departure or
 * return date stored in the UserData singleton and return null when it is unset. Others delegate
 * the calendar arithmetic to DateConverter or Roozh and only handle padding and layout. The
 * screen-size helpers need an Activity passed as the Context.
 */
package com.dranotor.bookflight.essetials;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.calendar.Roozh;
import com.dranotor.bookflight.controller.DateConverter;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /**
     * Typeface caches, each filled on the first call to its getter and reused afterwards, so the
     * Context passed on later calls is ignored for these fonts.
     */
    private static Typeface typeIran;
    private static Typeface awesomeFont;
    private static Typeface lightFont;
    private static Typeface normalFont;
    private static Typeface typeLightFont;
    private static Typeface englishFont;
    private static Typeface boldFont;

    /**
     * Wraps the whole string in the package's own TypefaceSpan, which is given the regular font
     * file name and the size value. SPAN_INCLUSIVE_INCLUSIVE makes text inserted at either end
     * take the span too.
     */
    public static SpannableString getSpannable(Context context, String str, int sizeLength) {

        SpannableString spannable = new SpannableString(str);
        spannable.setSpan(new TypefaceSpan(context, "font.ttf", sizeLength), 0, spannable.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Same as getSpannable but passes the bold font file name to TypefaceSpan.
     */
    public static SpannableString getSpannableBold(Context context, String str, int sizeLength) {
        SpannableString spannable = new SpannableString(str);
        spannable.setSpan(new TypefaceSpan(context, "font_bold.ttf", sizeLength), 0, spannable.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Loads fonts/font_bold.ttf once and returns the cached instance on every later call.
     */
    public static Typeface getBoldFont(Context context){
        if(boldFont==null){
            boldFont = Typeface.createFromAsset(context.getAssets(),"fonts/font_bold.ttf");
        }
        return boldFont;
    }

    /**
     * Builds a new Typeface from fonts/english.ttf on every call, with no caching, and wraps it in
     * a CustomTypefaceSpan with an empty family name. This is a different asset from the
     * fonts/font_en.ttf loaded by getFontEnglish.
     */
    public static CustomTypefaceSpan getEnglishTypefaceSpan(final Context context) {
        final Typeface newFont = Typeface.createFromAsset(context.getAssets(),
                "fonts/" + "english.ttf");

        return new CustomTypefaceSpan("", newFont);
    }
    /**
     * Like getEnglishTypefaceSpan, but loads fonts/font.ttf, again creating a new Typeface on
     * every call.
     */
    public static CustomTypefaceSpan getFontTypefaceSpan(final Context context) {
        final Typeface newFont = Typeface.createFromAsset(context.getAssets(),
                "fonts/" + "font.ttf");

        return new CustomTypefaceSpan("", newFont);
    }

    public static Typeface getFontAwesome(Context context) {
        if (awesomeFont == null) {
            awesomeFont = Typeface.createFromAsset(context.getAssets(), "fonts/font_awesome.ttf");
        }

        return awesomeFont;
    }

    /**
     * Matches the whole string against the platform's EMAIL_ADDRESS pattern. A partial match
     * returns false, and a null email throws from matcher.
     */
    public static boolean checkEmailValidation(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();

    }

    /**
     * Caches fonts/font_light.ttf in lightFont. getLightFont loads the same asset into its own
     * separate field, typeLightFont.
     */
    public static Typeface getFontLight(Context context) {
        if (lightFont == null) {
            lightFont = Typeface.createFromAsset(context.getAssets(), "fonts/font_light.ttf");
        }

        return lightFont;
    }

    public static Typeface getFont(Context context) {
        if (normalFont == null) {
            normalFont = Typeface.createFromAsset(context.getAssets(), "fonts/font.ttf");
        }

        return normalFont;
    }

    public static Typeface getLightFont(Context context) {
        if (typeLightFont == null)
            typeLightFont = Typeface.createFromAsset(context.getAssets(), "fonts/font_light.ttf");
        return typeLightFont;
    }

    public static Typeface getFontEnglish(Context context) {
        if (englishFont == null) {

            englishFont = Typeface.createFromAsset
                    (context.getAssets(), "fonts/font_en.ttf");
        }

        return englishFont;
    }

    /**
     * Returns the first airline whose marker appears anywhere in the code, so branch order decides
     * ties, and it returns "" when nothing matches. The first test is case-sensitive; the later
     * ones upper-case the input first. Example: "ir452" fails the case-sensitive IV/RV test,
     * becomes "IR452", and matches the IR branch. A null code throws.
     */
    public static String getAirLineName(String flightCode) {
        String airLine = "";
        if (flightCode.contains("IV") || flightCode.contains("RV")) {
            airLine = "کاسپین";
        } else if (flightCode.toUpperCase().contains("IR")) {
            airLine = "هما";
        } else if (flightCode.toUpperCase().contains("QB")) {
            airLine = "قشم";
        } else if (flightCode.toUpperCase().contains("NV")) {
            airLine = "نفت";
        } else if (flightCode.toUpperCase().contains("B9")) {
            airLine = "ایران ایرتور";
        } else if (flightCode.toUpperCase().contains("JI") || flightCode.toUpperCase().contains("IJ")) {
            airLine = "معراج";
        } else if (flightCode.toUpperCase().contains("I3")) {
            airLine = "آتا";
        } else if (flightCode.toUpperCase().contains("ZV") || flightCode.toUpperCase().contains("VZ")) {
            airLine = "زاگرس";
        } else if (flightCode.toUpperCase().contains("EP")) {
            airLine = "آسمان";
        } else if (flightCode.toUpperCase().contains("W5")) {
            airLine = "ماهان";
        } else if (flightCode.toUpperCase().contains("Y9")) {
            airLine = "کیش";
        } else if (flightCode.toUpperCase().contains("HH")) {
            airLine = "تابان";
        } else if (flightCode.toUpperCase().contains("AK")) {
            airLine = "اترک";
        } else if (flightCode.toUpperCase().contains("SA")) {
            airLine = "سها";
        } else if (flightCode.toUpperCase().contains("SR")) {
            airLine = "سپهران";
        } else if (flightCode.toUpperCase().contains("VR")) {
            airLine = "وارش";
        } else if (flightCode.toUpperCase().contains("PY")) {
            airLine = "پویا";
        }
        return airLine;
    }

    /**
     * Expects "year/month/day" in the Persian calendar. Fewer than three parts throws
     * ArrayIndexOutOfBoundsException, which is not caught here.
     */
    public static Date convertShamsiDateTimeToMildaiDateTime(String shamsiDateTime) {

        String[] dateJalali = shamsiDateTime.split("/");
        int[] dateMiladi = new DateConverter().shamsi2Miladi(dateJalali[0], dateJalali[1], dateJalali[2]);
        // 0 + dateMiladi[0] is integer addition, so the year is written as its plain digits. Month
        // and day below 10 get a leading zero, giving for example "2019/03/05".
        String dateMiladiString = 0 + dateMiladi[0] + "/" + ((dateMiladi[1] > 9) ? "" + dateMiladi[1] : 0 + "" + dateMiladi[1]) + "/" + ((dateMiladi[2] > 9) ? "" + dateMiladi[2] : 0 + "" + dateMiladi[2]);

        // With the "yy" pattern, SimpleDateFormat keeps a year of more than two digits as written
        // when parsing. It uses the default locale and time zone.
        DateFormat convertMiladiDate = new SimpleDateFormat("yy/MM/dd");
        Date date = null;
        try {
            date = convertMiladiDate.parse(dateMiladiString);
        } catch (ParseException e) {

            // A parse failure is only logged, and the method then returns null, so callers must
            // handle a null Date.
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Validates a 10-character code by checksum. A non-digit character makes parseInt throw, and a
     * null input throws NullPointerException; the catch below turns both into false.
     */
    public static boolean checkNationalCodeValidation(String nationalCode) {
        try {
            if (nationalCode.length() == 10) {
                // checksum: weighted sum of the first nine digits (weights 10..2) modulo 11
                int sum = 0;
                int weight = 10;
                for (int i = 0; i < 9; i++) {
                    sum += Integer.parseInt(nationalCode.substring(i, i + 1)) * weight;
                    weight -= 1;
                }
                // A remainder below 2 must equal the last digit itself; otherwise the last digit
                // must be 11 minus the remainder. Example: "1234567891" gives
                // 10+18+24+28+30+30+28+24+18 = 210, and 210 % 11 = 1, which is below 2, so the
                // last digit 1 is valid.
                int remainder = sum % 11;
                if (remainder < 2) {
                    return Integer.parseInt(nationalCode.substring(9)) == remainder;
                } else {
                    return Integer.parseInt(nationalCode.substring(9)) == 11 - remainder;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns Date.toString() of the current moment. Neither the argument nor the formatter's
     * output affects the result.
     */
    public static String setShortTimeMiladiToLongMildadi(String shortTime) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyMMMdd");
        Date resultdate = new Date();
        sdf.format(resultdate);

        return resultdate.toString();

    }

    /**
     * Turns "year/month/day" in the Persian calendar into day, English month abbreviation and
     * two-digit Gregorian year with no separators. Example: a conversion result of 2019, 3, 5
     * yields "05MAR19".
     */
    public static String setShortTimeFromShamsi(String shamsTime) {
        String date = "";
        String[] dateJalali = shamsTime.split("/");
        int[] dateMiladi = new DateConverter().shamsi2Miladi(dateJalali[0], dateJalali[1], dateJalali[2]);
        String fullYear = "" + dateMiladi[0];
        String day = ((dateMiladi[2] > 9) ? "" + dateMiladi[2] : 0 + "" + dateMiladi[2]);

        String month = "";

        switch (dateMiladi[1]) {
            case 1:
                month = "JAN";
                break;
            case 2:
                month = "FEB";
                break;
            case 3:
                month = "MAR";
                break;
            case 4:
                month = "APR";
                break;
            case 5:
                month = "MAY";
                break;
            case 6:
                month = "JUN";
                break;
            case 7:
                month = "JUL";
                break;
            case 8:
                month = "AUG";
                break;
            case 9:
                month = "SEP";
                break;
            case 10:
                month = "OCT";
                break;
            case 11:
                month = "NOV";
                break;
            case 12:
                month = "DEC";
                break;
        }
        // substring(2) drops the first two digits, which works for four-digit years only. A
        // Gregorian month outside 1..12 leaves month empty.
        String year = fullYear.substring(2);
        date = day + month + year;
        return date;
    }

    /**
     * Splits on "/" and passes the parts to Miladi2shamsi in reverse order, third part first. The
     * result is year, zero-padded month and zero-padded day joined with no separator, for example
     * 1398, 1, 5 becomes "13980105".
     */
    public static String setTimeFromMiladi(String dateTime) {
        String[] dateJalali = dateTime.split("/");
        int[] dateMiladi = new DateConverter().Miladi2shamsi(dateJalali[2], dateJalali[1], dateJalali[0]);

        String date = "";
        String day = ((dateMiladi[2] > 9) ? "" + dateMiladi[2] : 0 + "" + dateMiladi[2]);
        String month = ((dateMiladi[1] > 9) ? "" + dateMiladi[1] : 0 + "" + dateMiladi[1]);

        String year = 0 + dateMiladi[0] + "";
        date = year + month + day;


        return date;
    }

    /**
     * Splits on "-" and passes the parts in their given order, unlike setTimeFromMiladi. The
     * output uses "/" separators, for example 1398, 1, 5 becomes "1398/01/05".
     */
    public static String setTimeFromMiladi2(String dateTime) {
        String[] dateJalali = dateTime.split("-");
        int[] dateMiladi = new DateConverter().Miladi2shamsi(dateJalali[0], dateJalali[1], dateJalali[2]);

        String date = "";
        String day = ((dateMiladi[2] > 9) ? "" + dateMiladi[2] : 0 + "" + dateMiladi[2]);
        String month = ((dateMiladi[1] > 9) ? "" + dateMiladi[1] : 0 + "" + dateMiladi[1]);

        String year = 0 + dateMiladi[0] + "";
        date = year + "/" + month + "/" + day;


        return date;
    }

    /**
     * Reads through a new SharedPrefManager on each call; nothing is cached in this class.
     */
    public static String getEmail(Context context) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        return sharedPrefManager.getEmail();
    }

    public static String getPhoneNumber(Context context){
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        return sharedPrefManager.getPhone();
    }
    /**
     * Checks only the "09" prefix and a length of exactly 11, not that the rest are digits. So
     * "09123456789" passes and "0912345678" (10 characters) fails. A null phone throws.
     */
    public static boolean checkPhoneValidation(String phone) {

        return phone.startsWith("09") && phone.length() == 11 ? true : false;
    }

    /**
     * A null password throws NullPointerException; a null repeatPassword with a non-null password
     * gives false.
     */
    public static boolean checkPasswordRepeatValidation(String password, String repeatPassword) {

        return password.equals(repeatPassword) ? true : false;
    }

    /**
     * Formats the departure date held in UserData as weekday name, zero-padded day and Persian
     * month name, or returns null when none is set. getPersianMonth is zero-based, hence the + 1.
     */
    public static String getDepartDateLong() {
        PersianCalendar departureDate = UserData.getInstance().getDepartureDate();
        if (departureDate != null) {
            String month = (departureDate.getPersianMonth() + 1) + "";
            String day = departureDate.getPersianDay() + "";
            month = ((month.length() < 2) ? "0" + month : month);
            day = ((day.length() < 2) ? "0" + day : day);
            return departureDate.getPersianWeekDayName() + " " + day + " " + departureDate.getPersianMonthName();

        } else {
            return null;
        }
    }

    /**
     * Same layout as the no-argument version for a given date, with the Persian year appended at
     * the end.
     */
    public static String getDepartDateLong(PersianCalendar departureDate) {

        if (departureDate != null) {
            String month = (departureDate.getPersianMonth() + 1) + "";
            String day = departureDate.getPersianDay() + "";
            month = ((month.length() < 2) ? "0" + month : month);
            day = ((day.length() < 2) ? "0" + day : day);
            return departureDate.getPersianWeekDayName() + " " + day + " " + departureDate.getPersianMonthName() + " " + departureDate.getPersianYear();


        } else {
            return null;
        }
    }

    /**
     * Converts the stored departure date to Gregorian through Roozh, passing a one-based month. It
     * returns the Gregorian day and the English month abbreviation, for example "5 MAR", or null
     * when no date is set.
     */
    public static String getDepartDateLongMiladi() {
        PersianCalendar departureDate = UserData.getInstance().getDepartureDate();
        if (departureDate != null) {
            Roozh roozh = new Roozh();
            roozh.PersianToGregorian(departureDate.getPersianYear(), departureDate.getPersianMonth() + 1, departureDate.getPersianDay());
            return roozh.getDay() + " " + getGregurianMonthName(roozh.getMonth());

        } else {
            return null;
        }
    }

    public static String getDepartDateLongMiladi(PersianCalendar departureDate) {
        if (departureDate != null) {
            Roozh roozh = new Roozh();
            roozh.PersianToGregorian(departureDate.getPersianYear(), departureDate.getPersianMonth() + 1, departureDate.getPersianDay());
            return roozh.getDay() + " " + getGregurianMonthName(roozh.getMonth());

        } else {
            return null;
        }
    }

    /**
     * Inverse of getGregurianMonthName. The match is case-sensitive, so "Jan" and any unknown name
     * give 0, and a null name throws NullPointerException in the string switch.
     */
    public static int getMiladiMonthInt(String name) {
        int month = 0;
        switch (name) {
            case "JAN":
                month = 1;
                break;
            case "FEB":
                month = 2;
                break;
            case "MAR":
                month = 3;
                break;
            case "APR":
                month = 4;
                break;
            case "MAY":
                month = 5;
                break;
            case "JUN":
                month = 6;
                break;
            case "JUL":
                month = 7;
                break;
            case "AUG":
                month = 8;
                break;
            case "SEP":
                month = 9;
                break;
            case "OCT":
                month = 10;
                break;
            case "NOV":
                month = 11;
                break;
            case "DEC":
                month = 12;
                break;
        }
        return month;
    }

    /**
     * Return-date counterpart of getDepartDateLongMiladi, reading UserData's return date instead
     * of the departure date.
     */
    public static String getReturnDateLongMiladi() {
        PersianCalendar returnDate = UserData.getInstance().getReturnDate();
        if (returnDate != null) {
            Roozh roozh = new Roozh();
            roozh.PersianToGregorian(returnDate.getPersianYear(), returnDate.getPersianMonth() + 1, returnDate.getPersianDay());

            return roozh.getDay() + " " + getGregurianMonthName(roozh.getMonth());

        } else {
            return null;
        }
    }

    public static String getReturnDateLongMiladi(PersianCalendar returnDate) {

        if (returnDate != null) {
            Roozh roozh = new Roozh();
            roozh.PersianToGregorian(returnDate.getPersianYear(), returnDate.getPersianMonth() + 1, returnDate.getPersianDay());

            return roozh.getDay() + " " + getGregurianMonthName(roozh.getMonth());

        } else {
            return null;
        }
    }

    /**
     * Return-date counterpart of getDepartDateLong. This no-argument version ends its result with
     * a trailing space.
     */
    public static String getReturnDateLong() {
        PersianCalendar returnDate = UserData.getInstance().getReturnDate();
        if (returnDate != null) {
            String month = (returnDate.getPersianMonth() + 1) + "";
            String day = returnDate.getPersianDay() + "";
            month = ((month.length() < 2) ? "0" + month : month);
            day = ((day.length() < 2) ? "0" + day : day);
            return returnDate.getPersianWeekDayName() + " " + day + " " + returnDate.getPersianMonthName() + " ";

        } else {
            return null;
        }
    }

    /**
     * Formats the given return date and appends the Persian year at the end; it returns null for a
     * null date.
     */
    public static String getReturnDateLong(PersianCalendar returnDate) {

        if (returnDate != null) {
            String month = (returnDate.getPersianMonth() + 1) + "";
            String day = returnDate.getPersianDay() + "";
            month = ((month.length() < 2) ? "0" + month : month);
            day = ((day.length() < 2) ? "0" + day : day);
            return returnDate.getPersianWeekDayName() + " " + day + " " + returnDate.getPersianMonthName() + " " + returnDate.getPersianYear();

        } else {
            return null;
        }
    }

    public static void setPhoneNumber(Context context, String phoneNumber) {
        SharedPrefManager spm = new SharedPrefManager(context);
        spm.setPhone(phoneNumber);
    }

    /**
     * Caches the medium IRANSans asset with Persian digits on first use.
     */
    public static Typeface getFontIranSans(Context context) {

        if (typeIran == null) {
            typeIran = Typeface.createFromAsset
                    (context.getAssets(), "fonts/IRANSans(FaNum)_Medium.ttf");
        }
        return typeIran;

    }

    /**
     * Chooses a passenger icon by comparing the trimmed age and title with localized strings. Each
     * matching branch overwrites the previous choice, and the infant branch ignores the title.
     * When nothing matches, it returns null.
     */
    public static Drawable getAgeDrawable(Context context, String age, String title) {

        Drawable drawable = null;

        if (age.trim().equals(context.getString(R.string.adl))) {
            if (title.trim().equals(context.getString(R.string.mrs)) ||
                    title.trim().equals(context.getString(R.string.ms))) {
                drawable = context.getResources().getDrawable(R.drawable.ic_adl_mrs);
            }


            if (title.trim().equals(context.getString(R.string.mr))) {
                drawable = context.getResources().getDrawable(R.drawable.ic_adl_mr);
            }
        }
        if (age.trim().equals(context.getString(R.string.chd))) {
            if (title.trim().equals(context.getString(R.string.mr))) {
                drawable = context.getResources().getDrawable(R.drawable.ic_chd_mr);
            }


            if (title.trim().equals(context.getString(R.string.mrs)) ||
                    title.trim().equals(context.getString(R.string.ms))) {
                drawable = context.getResources().getDrawable(R.drawable.ic_chd_mrs);
            }

        }
        if (age.trim().equals(context.getString(R.string.inf))) {
            drawable = context.getResources().getDrawable(R.drawable.ic_infant);

        }
        return drawable;
    }

    /**
     * Same selection as getAgeDrawable, but returns the resource id and 0 when nothing matches, so
     * callers can defer loading the drawable.
     */
    public static int getAgeDrawableResourceId(Context context, String age, String title) {

        int drawable = 0;

        if (age.trim().equals(context.getString(R.string.adl))) {
            if (title.trim().equals(context.getString(R.string.mrs)) ||
                    title.trim().equals(context.getString(R.string.ms))) {
                drawable = R.drawable.ic_adl_mrs;
            }


            if (title.trim().equals(context.getString(R.string.mr))) {
                drawable = R.drawable.ic_adl_mr;
            }
        }
        if (age.trim().equals(context.getString(R.string.chd))) {
            if (title.trim().equals(context.getString(R.string.mr))) {
                drawable = R.drawable.ic_chd_mr;
            }


            if (title.trim().equals(context.getString(R.string.mrs)) ||
                    title.trim().equals(context.getString(R.string.ms))) {
                drawable = R.drawable.ic_chd_mrs;
            }

        }
        if (age.trim().equals(context.getString(R.string.inf))) {
            drawable = R.drawable.ic_infant;

        }
        return drawable;
    }

    /**
     * Enlarges characters start (inclusive) to finish (exclusive) to 1.5 times the surrounding
     * size. Indices outside the text make setSpan throw IndexOutOfBoundsException.
     */
    public static SpannableString setTextSize(String text, int start, int finish) {
        SpannableString toChangeSpannable = new SpannableString(text);
        toChangeSpannable.setSpan(new RelativeSizeSpan(1.5f), start, finish, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return toChangeSpannable;

    }


    /**
     * Returns true whenever an active network of mobile or Wi-Fi type exists, without asking
     * whether it is actually connected. isDeviceConnected instead checks the connection state for
     * any network type.
     */
    public static boolean isCheckConnnectivity(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        if (activeNetwork == null) {
            return false;
        } else {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE || activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Parses the code as an int and looks up a fixed Persian message. Non-numeric input is logged
     * and gives "", as does any code without a case, so an empty result means the code was not
     * recognized.
     */
    public static String getErrorText(String error) {
        String errorText = "";

        try {
            int errorInt = Integer.parseInt(error);
            switch (errorInt) {
                case 100:
                    errorText = "بلیت های درخواستی با موفقیت صادر شد";
                    break;
                case 101:
                    errorText = "رزرو با موفقیت انجام شد";
                    break;

                case 102:
                    errorText = "رزرو با موفقیت انجام شد. بلیت ها برای شما ارسال خواهد شد. در صورتیکه در دریافت بلیت با مشکلی مواجه شدید با پشتیبانی سایت  تماس بگیرید";
                    break;
                case 103:
                    errorText = "رزرو با موفقیت انجام شد. بلیت ها برای شما ارسال خواهد شد. در صورتیکه در دریافت بلیت با مشکلی مواجه شدید با پشتیبانی سایت تماس بگیرید";
                    break;

                case 201:
                    errorText = "نام مسافر در پرواز درخواست شده تکراری ست";
                    break;
                case 202:
                    errorText = "ظرفیت تکمیل شده است";
                    break;
                case 203:
                    errorText = "امکان رزرو  در حال حاضر وجود ندارد.  هم اکنون می توانید برای خرید بلیت دیگری اقدام فرمایید";
                    break;

                case 204:
                    errorText = "امکان صدور بلیت درخواستی در حال حاضر وجود ندارد. هم اکنون می توانید برای خرید بلیت دیگری اقدام فرمایید";
                    break;

                case 205:
                    errorText = "بلیت مورد نظر تغییر نرخ پیدا کرده.لطفا برای رزرو بلیت مجددا اقدام نمایید";
                    break;
                case 206:
                    errorText = "ساعت پرواز تغییر کرده است";
                    break;
                case 209:
                    errorText = "در این لحظه در کلاس مورد نظر ظرفیت به تعداد درخواست شما وجود ندارد. لطفا مجددا بررسی و اقدام نمایید";
                    break;
                case 210:
                    errorText = "نام مسافر در پرواز درخواست شده تکراری است.";
                    break;
                case 200001:
                    errorText = "تعداد بزرگسال نباید از تعداد نوزاد بیشتر باشد";
                    break;
                case 200002:
                    errorText = "تغییر نرخ";
                    break;
                case 200003:
                    errorText = "تخفیف نا معتبر است";
                    break;
                case 200004:
                    errorText = "مبلغ نمیتواند صفر باشد";
                    break;
                case 200005:
                    errorText = "نرخ نا معتبر است";
                    break;
                case 400001:
                    errorText = "نوع پرداخت اصلی اعتباری بوده و نوع درخواست استرداد بانکی است ";
                    break;
                case 400002:
                    errorText = "یک یا چند بلیط انتخاب شده قبلا استرداد شده اند";
                    break;
                case 400003:
                    errorText = "شماره درخواست اولیه خرید بلیط استرداد انتخاب شده نا معتبر میباشد";
                    break;
                case 400004:
                    errorText = "رکورد تراکنش بانکی یافت نشد";
                    break;
                case 400005:
                    errorText = "سایت استرداد بانکی ندارد";
                    break;
                case 500001:
                    errorText = "تراکنش قبلا ثبت شده است";
                    break;
                case 500002:
                    errorText = "موجودی کافی نمیباشد";
                    break;
                case 500003:
                    errorText = "تراکنشی یافت نشد";
                    break;
                case 500004:
                    errorText = "درگاه بانکی فعالی یافت نشد";
                    break;
                case 600001:
                    errorText = "کاربر یافت نشد";
                    break;
                case 600002:
                    errorText = "کاربر باید لاگین کند";
                    break;
                case 600003:
                    errorText = "توکن نامعتبر است";
                    break;
                case 600004:
                    errorText = "شناسه نماینده نا معتبر است";
                    break;
                case 600005:
                    errorText = "آژانس فعال بوده و کاربر باید لاگین کند";
                    break;
                case 600006:
                    errorText = "کاربر نماینده بوده و باید از سایت نماینده استفاده کند";
                    break;
                case 600007:
                    errorText = "ایمیل کاربر تایید نشده است";
                    break;
                case 600008:
                    errorText = "اطلاعات وارد شده کامل نیست";
                    break;
                case 600009:
                    errorText = "نام کاربری یا رمز عبور صحیح نمیباشد";
                    break;
                case 700001:
                    errorText = "رکورد انتخاب شده دارای شناسه نمایندگی میباشد";
                    break;
                case 700002:
                    errorText = "شناسه نماینده تکراری است";
                    break;
                case 800001:
                    errorText = "رکورد انتخاب شده دارای شناسه نمایندگی میباشد";
                    break;
                case 800002:
                    errorText = "شناسه نماینده تکراری است";
                    break;
                case 800003:
                    errorText = "تور انتخاب شده یافت نشد";
                    break;
                case 800004:
                    errorText = "تور انتخاب شده حذف شده است";
                    break;
                case 800005:
                    errorText = "ظرفیت تور انتخاب شده تکمیل شده است";
                    break;
                case 800006:
                    errorText = "رزروی برای صدور یافت نشد";
                    break;
                case 800007:
                    errorText = "صدور قبلا انجام شده است";
                    break;

                case 100001:
                    errorText = "وب سرویس آمادئوس در دیتابیس تنظیمی ندارد";
                    break;
                case -20:
                    errorText = "لطفا با پشتیبانی تماس بگیرید.";
                    break;
                case -10:
                    errorText = "مشکلی پیش آمده است. لطفا با پشتیبانی تماس بگیرید";
                    break;
                case -3:
                    errorText = "این کاربر قبلا ثبت شده است";
                    break;

                case 301:
                    errorText = "در حال صدور بلیت";
                    break;
                case 300001:
                    errorText = "اطلاعات برای صدور بلیط ناقص است";
                    break;
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return errorText;
    }

    /**
     * Does nothing for a null view. Otherwise it hides the keyboard for the window that holds the
     * view, so the view must be attached to get a valid token.
     */
    public static void hideSoftKeyBoard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when there is an active network that is connected or in the middle of connecting,
     * whatever its type.
     */
    public static boolean isDeviceConnected(final Context context) {

        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnectedOrConnecting());
    }

    /**
     * Sends a plain-text ACTION_SEND intent made of the shared text resource, two line breaks and
     * a download link, and always shows the system chooser with the share title.
     */
    public static void share(Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.shareTextAppHasForeignModule) + "\n" + "\n" + "https://app.example/download");
        sendIntent.setType("text/plain");
        context.startActivity(Intent.createChooser(sendIntent, context.getResources().getString(R.string.share)));

    }


    /**
     * Looks up the logo by file name in the app's private files directory. When the file is
     * missing, it returns the file "0B" in the same directory without checking that this file
     * exists.
     */
    public static File getFileAirlineLogo(Context context, String fileName) {
        File file = new File(context.getFilesDir() + "/" + fileName);
        if (file.exists()) {
            return file;
        } else {
            file = new File(context.getFilesDir() + "/0B");
            return file;
        }
    }

    /**
     * The Context must be an Activity, or the cast throws ClassCastException. The value is the
     * display width in pixels, returned as a float.
     */
    public static float getWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static float getHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = (Activity) context;
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Only null and "" are rejected, so a string of spaces counts as valid.
     */
    public static boolean isStringValid(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * Requires at least six characters of any kind; a null password throws.
     */
    public static boolean isPasswordValid(String password) {
        return password.length() >= 6;
    }

    /**
     * Integer division by 10 drops the last digit before formatting with US comma grouping.
     * Example: 1234567 becomes 123456, which formats as "123,456". Division truncates toward zero,
     * so -15 becomes -1.
     */
    public static String formattedPrice(long inputPrice) {
        inputPrice /= 10;

        NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.US);

        String formattedPriceWithDelimiter = numberInstance.format(inputPrice);

        return formattedPriceWithDelimiter;
    }

    /**
     * Formats the amount as given, without dividing by 10. Example: 1234567 becomes "1,234,567".
     */
    public static String formattedPriceInRial(long inputPrice) {

        NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.US);

        String formattedPriceWithDelimiter = numberInstance.format(inputPrice);

        return formattedPriceWithDelimiter;
    }

    /**
     * Returns a fixed constant, so every caller gets the same value.
     */
    public static String getAvailablePassword() {

        return "PASSWORD_PLACEHOLDER";
    }

    public static String getAvalibleUsername() {

        return "app@service.example";
    }

    /**
     * The numbering matches java.util.Calendar, where 1 is Sunday and 7 is Saturday. Any other
     * number returns "".
     */
    public static String getDayOFWeekFarsi(int dayOfWeeek) {
        String day = "";
        switch (dayOfWeeek) {
            case 1:
                day = "یکشنبه";
                break;
            case 2:
                day = "دوشنبه";
                break;
            case 3:
                day = "سه شنبه";
                break;
            case 4:
                day = "چهارشنبه";
                break;
            case 5:
                day = "پنجشنبه";
                break;
            case 6:
                day = "جمعه";
                break;
            case 7:
                day = "شنبه";
                break;
        }
        return day;
    }

    /**
     * Maps 1..12 to upper-case English month abbreviations, which match the keys getMiladiMonthInt
     * expects. Any other value returns "".
     */
    public static String getGregurianMonthName(int monthPosition) {
        String month = "";
        switch (monthPosition) {
            case 1:
                month = "JAN";
                break;
            case 2:
                month = "FEB";
                break;
            case 3:
                month = "MAR";
                break;
            case 4:
                month = "APR";
                break;
            case 5:
                month = "MAY";
                break;
            case 6:
                month = "JUN";
                break;
            case 7:
                month = "JUL";
                break;
            case 8:
                month = "AUG";
                break;
            case 9:
                month = "SEP";
                break;
            case 10:
                month = "OCT";
                break;
            case 11:
                month = "NOV";
                break;
            case 12:
                month = "DEC";
                break;

        }
        return month;
    }

    /**
     * Same one-based month numbering as getGregurianMonthName, but with Persian spellings of the
     * Gregorian month names; out of range gives "".
     */
    public static String getGregurianMonthNameV2(int monthPosition) {
        String month = "";
        switch (monthPosition) {
            case 1:
                month = "ژانویه";
                break;
            case 2:
                month = "فوریه";
                break;
            case 3:
                month = "مارس";
                break;
            case 4:
                month = "آپریل";
                break;
            case 5:
                month = "می";
                break;
            case 6:
                month = "جون";
                break;
            case 7:
                month = "جولای";
                break;
            case 8:
                month = "آگوست";
                break;
            case 9:
                month = "سپتامبر";
                break;
            case 10:
                month = "اکتبر";
                break;
            case 11:
                month = "نوامبر";
                break;
            case 12:
                month = "دسامبر";
                break;

        }
        return month;
    }

    /**
     * Covers 1 through 10 only. Any other number returns null, unlike the month and weekday
     * helpers, which return "".
     */
    public static String getPersianNameOfNumber(int number) {
        String nameOfNumber = null;
        switch (number) {
            case 1:
                nameOfNumber = "یک";
                break;
            case 2:
                nameOfNumber = "دو";
                break;
            case 3:
                nameOfNumber = "سه";
                break;
            case 4:
                nameOfNumber = "چهار";
                break;
            case 5:
                nameOfNumber = "پنج";
                break;
            case 6:
                nameOfNumber = "شش";
                break;
            case 7:
                nameOfNumber = "هفت";
                break;
            case 8:
                nameOfNumber = "هشت";
                break;
            case 9:
                nameOfNumber = "نه";
                break;
            case 10:
                nameOfNumber = "ده";
                break;
        }
        return nameOfNumber;
    }

    /**
     * The index is zero-based, so 0 gives the Persian word for "first" and 17 the word for
     * "eighteenth". Any position outside 0..17 returns "---".
     */
    public static String getPositionInPersianString(int postion) {
        String text = "---";
        switch (postion) {
            case 0:
                text = "اول";
                break;
            case 1:
                text = "دوم";
                break;
            case 2:
                text = "سوم";
                break;
            case 3:
                text = "چهارم";
                break;
            case 4:
                text = "پنجم";
                break;
            case 5:
                text = "ششم";
                break;
            case 6:
                text = "هفتم";
                break;
            case 7:
                text = "هشتم";
                break;
            case 8:
                text = "نهم";
                break;
            case 9:
                text = "دهم";
                break;
            case 10:
                text = "یازدهم";
                break;
            case 11:
                text = "دوازدهم";
                break;
            case 12:
                text = "سیزدهم";
                break;
            case 13:
                text = "چهاردهم";
                break;
            case 14:
                text = "پانزدهم";
                break;
            case 15:
                text = "شانزدهم";
                break;
            case 16:
                text = "هفدهم";
                break;
            case 17:
                text = "هجدهم";
                break;
        }
        return text;
    }

}
