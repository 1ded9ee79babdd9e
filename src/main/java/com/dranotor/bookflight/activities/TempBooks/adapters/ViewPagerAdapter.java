/*
 * Supplies two ViewPager pages from a TempBookInfoResultObject: a passenger page built from the
 * booking request's JSON data and an itinerary page built from the first PNR. Each page has a
 * Persian tab title.
 */
package com.dranotor.bookflight.activities.TempBooks.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranotor.bookflight.activities.TempBooks.fragments.ItineraryFragment;
import com.dranotor.bookflight.activities.TempBooks.fragments.PassengerFragment;
import com.dranotor.bookflight.models.TempBook.TempBookInfoResultObject;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    public ViewPagerAdapter(FragmentManager fm, TempBookInfoResultObject resultObject) {
        super(fm);
        this.resultObject = resultObject;
    }

    /**
     * Read each time a page fragment is created; FragmentStatePagerAdapter may call getItem again
     * after a page's fragment has been destroyed.
     */
    private TempBookInfoResultObject resultObject;

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = PassengerFragment.newInstance(resultObject.getRequest().getRequestJsonData());
                break;
            case 1:
                // Only the first PNR is shown, so getPnrs() must hold at least one.
                fragment = ItineraryFragment.newInstance(resultObject.getPnrs().get(0));
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two, so getItem and getPageTitle are only asked for positions 0 and 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = "";

        switch (position){
            case 0:
                title = "مسافرین پرواز";
                break;
            case 1:
                title = "مسیرهای پروازی";
                break;
        }

        return title ;
    }
}
