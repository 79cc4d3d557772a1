/*
 * Opens the date picker on the current date.
 */
package com.brabevex.wiki.widget;

import java.util.Calendar;

import app.callback.Callback;

/**
 * Date picker opened on today's date.
 */
public final class DatePickerHelper {

    private DatePickerHelper() {
    }

    /**
     * Returns the fragment without showing it; the caller still has to show it with a
     * FragmentManager.
     */
    public static DatePickerFragment show(Callback<Calendar> callback) {
        Calendar today = Calendar.getInstance();
        return DatePickerFragment.newInstance(today.get(Calendar.YEAR), today.get(Calendar.MONTH),
                today.get(Calendar.DAY_OF_MONTH), callback);
    }
}
