/*
 * Holds one saved passenger and a listener. The edit and delete actions only forward to the
 * listener and do nothing when none is set. The message builders return styled text with the
 * person's name in bold, and the date helpers split a "yyyy-MM-dd" prefix into a SimpleDate.
 * getPaxDeleteMessage uses the person held in the field, so setSinglePerson must be given the
 * deleted person first; the other methods take the person as an argument.
 */
package com.dranotor.bookflight.activities.editprevpax;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.dranotor.bookflight.calendar.SimpleDate;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.passengers.SinglePerson;

/**
 * What the saved-passenger screens do with one person: the popup's edit and delete actions (handed
 * to the callback), the messages about that person, and its dates as SimpleDate for the calendar.
 */
public class PreviousPaxUtils {

    /**
     * Read only by getPaxDeleteMessage; every other method acts on the person passed in.
     */
    private SinglePerson singlePerson;
    private OnPreviousPaxUtilsCallBack onPreviousPaxUtilsCallBack;

    public PreviousPaxUtils(SinglePerson singlePerson) {
        this.singlePerson = singlePerson;
    }

    public void setSinglePerson(SinglePerson singlePerson) {
        this.singlePerson = singlePerson;
    }

    public void setOnPreviousPaxUtilsCallBack(OnPreviousPaxUtilsCallBack onPreviousPaxUtilsCallBack) {
        this.onPreviousPaxUtilsCallBack = onPreviousPaxUtilsCallBack;
    }

    public void openEditPaxActivity(SinglePerson person) {
        if (onPreviousPaxUtilsCallBack != null) {
            onPreviousPaxUtilsCallBack.onOpenEditPreviousPaxActivity(person);
        }
    }

    /**
     * Asks the callback to confirm deleting the person, with the question naming it.
     */
    public void openAlertDialog(SinglePerson person) {
        if (onPreviousPaxUtilsCallBack != null) {
            onPreviousPaxUtilsCallBack.onOpenAlertDialog(person, withName("آیا ", person, " از مسافران سابق حذف شود؟"));
        }
    }

    public SpannableStringBuilder getPaxDeleteMessage() {
        return withName("", singlePerson, " از مسافران سابق حذف شد.");
    }

    public SpannableStringBuilder getNotImperativeDialogMessage(String message) {
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        // Bolds the whole message; with SPAN_EXCLUSIVE_EXCLUSIVE, text appended later at either
        // end is not bold.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * The person's birth date ("yyyy-MM-dd…") with a zero-based month, or null when it has none.
     */
    public SimpleDate getBirthDateSimpleDate(SinglePerson person) {
        // A null person throws NullPointerException here, while a missing or too-short date gives
        // null.
        return toSimpleDate(person.getDateOfBirth());
    }

    public SimpleDate getPassportExpirationDateSimpleDate(SinglePerson person) {
        return toSimpleDate(person.getPassportExpirationDate());
    }

    private SimpleDate toSimpleDate(String date) {
        // A string shorter than 10 characters cannot hold yyyy-MM-dd, so it returns null instead
        // of failing in substring; any time part after the date is ignored. Non-digits in the
        // year, month or day still make parseInt throw NumberFormatException.
        if (!Utils.isStringValid(date) || date.length() < 10) {
            return null;
        }
        SimpleDate simpleDate = new SimpleDate();
        simpleDate.year = Integer.parseInt(date.substring(0, 4));
        // The month is made zero-based: a string like "yyyy-07-15" gives month 6 and day 15.
        simpleDate.month = Integer.parseInt(date.substring(5, 7)) - 1;
        simpleDate.dayOfMonth = Integer.parseInt(date.substring(8, 10));
        return simpleDate;
    }

    /**
     * The text with the person's name in bold between its two parts; the Persian name when it has
     * one, otherwise the English name.
     */
    private SpannableStringBuilder withName(String before, SinglePerson person, String after) {
        // A null last name becomes an empty string, and the trim below removes the space left
        // behind, so a first name alone shows with no trailing space.
        String name = Utils.isStringValid(person.getPersianName())
                ? person.getPersianName() + " " + (person.getPersianLastName() == null ? "" : person.getPersianLastName())
                : person.getEnglishName() + " " + (person.getEnglishLastName() == null ? "" : person.getEnglishLastName());
        SpannableStringBuilder builder = new SpannableStringBuilder(before);
        // start is taken after the prefix, so only the name gets the bold span, not the text
        // around it.
        int start = builder.length();
        builder.append(name.trim());
        builder.setSpan(new StyleSpan(Typeface.BOLD), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(after);
        return builder;
    }

    public interface OnPreviousPaxUtilsCallBack {
        void onOpenEditPreviousPaxActivity(SinglePerson singlePerson);

        void onOpenAlertDialog(SinglePerson singlePerson, SpannableStringBuilder builder);
    }
}
