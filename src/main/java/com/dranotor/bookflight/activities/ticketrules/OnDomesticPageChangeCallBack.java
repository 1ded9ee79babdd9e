/*
 * Single-method listener that reports the new current page index of the rules pager.
 */
package com.dranotor.bookflight.activities.ticketrules;

/**
 * Told the position of the rules page that became current, by swipe or by tab tap.
 */
public interface OnDomesticPageChangeCallBack {
    void onDomesticPageChanged(int position);
}
