/*
 * Shows refund rules as ViewPager pages, one DomesticTicketRulesFragment per RefundPolicy2 read
 * from the launching intent: always the departing policy, and the return policy only when one is
 * present. onCreate reads the intent and builds the list first, then builds the pager, links the
 * TabLayout to it and finally styles the tabs. Each step relies on fields set by the step before
 * it. With one page the tab strip is hidden. With two pages, each tab gets an inflated TextView
 * whose font and color mark the selected page, and these are rewritten on every page change.
 */
package com.dranotor.bookflight.activities.ticketrules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.RefundPolicy2;

import java.util.ArrayList;
import java.util.List;

public class DomesticTicketRulesActivity extends AppCompatActivity implements OnDomesticPageChangeCallBack, ViewPager.OnPageChangeListener {
    public static final String DEPART_FLIGHT_PROPOSAL = "DEPART_FLIGHT_PROPOSAL";
    public static final String RETURN_FLIGHT_PROPOSAL = "RETURN_FLIGHT_PROPOSAL";
    private final String TAG = "DomesticTicketRulesActi";

    /**
     * Passing null as the return policy stores a null extra. It reads back as null, which gives a
     * single-page screen with no tabs.
     */
    public static Intent createIntent(Context context, RefundPolicy2 departFlightRefundPolicy2, RefundPolicy2 returnFlightRefundPolicy2) {
        Intent intent = new Intent(context, DomesticTicketRulesActivity.class);
        intent.putExtra(DEPART_FLIGHT_PROPOSAL, departFlightRefundPolicy2);
        intent.putExtra(RETURN_FLIGHT_PROPOSAL, returnFlightRefundPolicy2);
        return intent;
    }

    private RefundPolicy2 departFlightRefundPolicy2;
    private RefundPolicy2 returnFlightRefundPolicy2;
    /**
     * Holds the pages in order: index 0 is the departing policy and index 1 is the return policy,
     * if any.
     */
    private List<RefundPolicy2> refundPolicy2s;

    TabLayout departureReturnFlightTabLayout;
    ViewPager departureReturnFlightViewPager;
    private OnDomesticTicketRulesPagerChangeListener onDomesticTicketRulesPagerChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_rules);
        // Must run before setUpViewPager, because that step hands refundPolicy2s to the adapter.
        getDataFromIntent();
        setUpViewPager();
        // Depends on the views and the adapter that setUpViewPager has just set.
        setUpTabLayout();
        setUpOnBackPressed();
    }

    private void setUpOnBackPressed() {
        findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setUpTabLayout() {
        Log.d(TAG, "setUpTabLayout ");
        // A single policy gives a one-item list, and the one-tab strip is hidden.
        if (returnFlightRefundPolicy2 == null)
            departureReturnFlightTabLayout.setVisibility(View.GONE);
        else
            stylizeTabLayout();
    }

    private void stylizeTabLayout() {
        TextView textView;
        // setupWithViewPager has already made one tab per adapter page, so getTabAt(i) exists for
        // each i below getCount().
        for (int i = 0; i < departureReturnFlightViewPager.getAdapter().getCount(); i++) {
            textView = (TextView) getLayoutInflater().inflate(R.layout.text_tab_layout, null);
            textView.setTypeface(Utils.getFont(this));
            textView.setTextSize(15f);
            textView.setTextColor(getResources().getColor(R.color.gray));
            departureReturnFlightTabLayout.getTabAt(i).setCustomView(textView);
        }
        // Applies the selected style to page 0 so the first tab starts highlighted before any page
        // change.
        setViewPagerInitiateState();
    }

    private void setViewPagerInitiateState() {
        Log.d(TAG, "setViewPagerInitiateState ");
        departureReturnFlightViewPager.setCurrentItem(0);
        ((TextView) departureReturnFlightTabLayout.getTabAt(0).getCustomView()).setTypeface(Utils.getBoldFont(this));
        ((TextView) departureReturnFlightTabLayout.getTabAt(0).getCustomView()).setTextColor(getResources().getColor(R.color.colorPrimary));
        ((TextView) departureReturnFlightTabLayout.getTabAt(0).getCustomView()).setText("پرواز رفت");
        ((TextView) departureReturnFlightTabLayout.getTabAt(1).getCustomView()).setText("پرواز برگشت");
    }

    private void setUpViewPager() {
        Log.d(TAG, "setUpViewPager ");
        departureReturnFlightTabLayout = findViewById(R.id.tblDomesticTicketRules);
        departureReturnFlightViewPager = findViewById(R.id.viewPagerDomesticTicketRules);
        // TabLayoutOnPageChangeListener moves the tab indicator as the pager scrolls, and this
        // activity's onPageSelected then restyles the tab texts.
        departureReturnFlightViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(departureReturnFlightTabLayout));
        departureReturnFlightViewPager.addOnPageChangeListener(this);
        departureReturnFlightViewPager.setAdapter(new DomesticTicketRulesPagarAdapter(getSupportFragmentManager(), refundPolicy2s));
        // Must follow setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // count and page titles.
        departureReturnFlightTabLayout.setupWithViewPager(departureReturnFlightViewPager);
    }

    private void getDataFromIntent() {
        Log.d(TAG, "getDataFromIntent ");
        Intent intent = getIntent();
        departFlightRefundPolicy2 = (RefundPolicy2) intent.getSerializableExtra(DEPART_FLIGHT_PROPOSAL);
        returnFlightRefundPolicy2 = (RefundPolicy2) intent.getSerializableExtra(RETURN_FLIGHT_PROPOSAL);
        createListOfRefundPolicies();
    }

    private void createListOfRefundPolicies() {
        refundPolicy2s = new ArrayList<>();
        // Added without a null check, so index 0 is always the departing slot.
        refundPolicy2s.add(departFlightRefundPolicy2);
        if (returnFlightRefundPolicy2 != null)
            refundPolicy2s.add(returnFlightRefundPolicy2);
    }

    /**
     * Performs the same restyling as onPageSelected, for page changes reported through
     * OnDomesticPageChangeCallBack.
     */
    @Override
    public void onDomesticPageChanged(int position) {
        Log.d(TAG, "onDomesticPageChanged ");
        setTabSelectedTypeFace(position);
    }

    private void setTabSelectedTypeFace(int position) {
        Log.d(TAG, "setTabSelectedTypeFace ");
        // Example with two tabs and position 1: tab 0 gets the regular font in gray, and tab 1
        // gets the bold font in colorPrimary.
        for (int i = 0; i < departureReturnFlightViewPager.getAdapter().getCount(); i++) {
            if (i == position) {
                ((TextView) departureReturnFlightTabLayout.getTabAt(i).getCustomView()).setTypeface(Utils.getBoldFont(this));
                ((TextView) departureReturnFlightTabLayout.getTabAt(i).getCustomView()).setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                ((TextView) departureReturnFlightTabLayout.getTabAt(i).getCustomView()).setTypeface(Utils.getFont(this));
                ((TextView) departureReturnFlightTabLayout.getTabAt(i).getCustomView()).setTextColor(getResources().getColor(R.color.gray));
            }
        }
        ((TextView) departureReturnFlightTabLayout.getTabAt(0).getCustomView()).setText("پرواز رفت");
        ((TextView) departureReturnFlightTabLayout.getTabAt(1).getCustomView()).setText("پرواز برگشت");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy ");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Fires when a swipe or a tab tap changes the page, and makes the selected tab bold.
        setTabSelectedTypeFace(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
