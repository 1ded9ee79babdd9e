/*
 * Reports page selection from both a ViewPager and a TabLayout to one
 * OnDomesticPageChangeCallBack. The constructor registers the listener with the tab layout, but
 * the caller still has to add it to the pager. Events are dropped until
 * setOnDomesticPageChangeCallBack supplies a callback.
 */
package com.dranotor.bookflight.activities.ticketrules;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;

public class OnDomesticTicketRulesPagerChangeListener extends TabLayout.TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener, TabLayout.OnTabSelectedListener {
    private final String TAG = "OnDomesticTicketRulesPa";

    private OnDomesticPageChangeCallBack onDomesticPageChangeCallBack;
    private TabLayout tablayout;

    public void setOnDomesticPageChangeCallBack(OnDomesticPageChangeCallBack onDomesticPageChangeCallBack) {
        this.onDomesticPageChangeCallBack = onDomesticPageChangeCallBack;
    }

    public OnDomesticTicketRulesPagerChangeListener(TabLayout tablayout) {
        super(tablayout);
        this.tablayout = tablayout;
        this.tablayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onPageSelected(int position) {
        Log.d(TAG, "onPageSelected ");

        if (onDomesticPageChangeCallBack != null) {
            onDomesticPageChangeCallBack.onDomesticPageChanged(position);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (onDomesticPageChangeCallBack != null) {
            onDomesticPageChangeCallBack.onDomesticPageChanged(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
