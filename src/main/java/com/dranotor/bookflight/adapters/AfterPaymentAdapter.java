/*
 * Shows the issued results after payment as pages, with one detail fragment per ResultObjectIssue.
 * Each page's fragment gets the item at its page index as the "flight" argument.
 */
package com.dranotor.bookflight.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dranotor.bookflight.fragments.AfterPaymentDetailFragment;
import com.dranotor.bookflight.models.pnr.ResultObjectIssue;

import java.util.ArrayList;
import java.util.List;

public class AfterPaymentAdapter extends FragmentPagerAdapter {
    /**
     * Filled once by the constructor, so later changes to the caller's list do not reach the
     * pager.
     */
    private List<ResultObjectIssue> objectIssue=new ArrayList<>();

    public AfterPaymentAdapter(FragmentManager fm, List<ResultObjectIssue> flightProposal) {
        super(fm);
        objectIssue.addAll(flightProposal);
    }

    @Override
    public Fragment getItem(int position) {
        AfterPaymentDetailFragment showPaymentDetailFragment = new AfterPaymentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("flight", objectIssue.get(position));
        showPaymentDetailFragment.setArguments(bundle);
        return showPaymentDetailFragment;
    }

    @Override
    public int getCount() {
        // The page count follows the copied list, so an empty list gives a pager with no pages.
        return objectIssue.size();
    }
}
