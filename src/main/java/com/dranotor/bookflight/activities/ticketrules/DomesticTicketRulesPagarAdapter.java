/*
 * Supplies one DomesticTicketRulesFragment per RefundPolicy2 to the ViewPager, in list order. As a
 * FragmentStatePagerAdapter it may drop off-screen pages and rebuild them later through getItem,
 * which makes a fresh fragment from the stored policy.
 */
package com.dranotor.bookflight.activities.ticketrules;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranotor.bookflight.models.searchModel.RefundPolicy2;

import java.util.ArrayList;
import java.util.List;

public class DomesticTicketRulesPagarAdapter extends FragmentStatePagerAdapter {
    List<RefundPolicy2> refundCRCNs = new ArrayList<>();

    public DomesticTicketRulesPagarAdapter(FragmentManager fm, List<RefundPolicy2> refundCRCNs) {
        super(fm);
        // Copies the caller's list, so later changes to it do not alter the page count.
        this.refundCRCNs.addAll(refundCRCNs);
    }

    @Override
    public Fragment getItem(int position) {
        return DomesticTicketRulesFragment.newInstance(refundCRCNs.get(position));
    }

    @Override
    public int getCount() {
        return refundCRCNs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        // Positions beyond 1 get an empty title.
        switch (position) {
            case 0:
                title = "پرواز داخلی";
                break;
            case 1:
                title = "پرواز خارجی";
                break;
        }
        return title;
    }
}
