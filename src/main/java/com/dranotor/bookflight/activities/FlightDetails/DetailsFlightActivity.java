/*
 * Shows the details of a chosen outbound flight and, for a round trip, its return flight, and lets
 * the user buy it or read its ticket rules. onCreate sends the user to MainActivity when there is
 * no user data. Otherwise, bindData takes the flights from the shared FlightController (or from
 * saved state), and then the toolbar, the buttons and a tabbed ViewPager of details are built, in
 * that order. Buying needs a stored token; without one, LogIn is started for result and
 * onActivityResult resumes the purchase. Ticket rules open either a separate activity or an
 * overlay fragment, and isParentTicketFragmentHidden decides whether Back closes that fragment or
 * the whole screen.
 */
package com.dranotor.bookflight.activities.FlightDetails;

import activity.MainActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.FlightDetails.Fragments.ParentTicketRulesFragment;
import com.dranotor.bookflight.activities.LogIn;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.activities.passenger.PassengerActivity;
import com.dranotor.bookflight.activities.ticketrules.DomesticTicketRulesActivity;
import com.dranotor.bookflight.adapters.FlightDetailsPagerAdapter;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

public class DetailsFlightActivity extends ParentActivity implements ParentTicketRulesFragment.OnParentTicketRulesFragmentListener {
    private final static String TAG = "DetailsFlightActivity";
    private FlightProposal flight, returnFlight;
    private UserData userData;
    private TabLayout tabsLayout;
    private FlightController flightController;
    private Button buy, rules;
    private SharedPrefManager sharedPrefManager;
    /**
     * True while the rules fragment is absent or hidden. It is set to false when the fragment is
     * added, is otherwise changed only through onParentTicketRuleFragmentHiddenChanged, and is
     * read by onBackPressed.
     */
    private boolean isParentTicketFragmentHidden = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_details);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        userData = UserData.getInstance();
        // Without user data the details cannot be shown, so every activity of the task is finished
        // and MainActivity is started; none of the setup below runs in that case.
        if (UserData.getInstance().isNullObj()) {
            Intent intent = new Intent(DetailsFlightActivity.this,MainActivity.class);
            ActivityCompat.finishAffinity(this);
            startActivity(intent);
        } else {
            flightController = FlightController.getOurInstance();
            // bindData must run before setViewPager and the rules click handler, which read flight
            // and returnFlight.
            bindData(savedInstanceState);
            initialToolbar();
            init();
            setViewPager();
        }
    }

    private void bindData(Bundle savedInstanceState) {
        flight = flightController.getOutBound();
        returnFlight = flightController.getReturnFlight();
        // A one-way trip leaves returnFlight null, so this branch runs on every creation of such a
        // screen. Saved flights exist only when the activity is being recreated, and they are
        // written back so the controller holds them again.
        if (flight == null || returnFlight == null) {
            if (savedInstanceState != null) {
                flight = (FlightProposal) savedInstanceState.getSerializable("flight");
                returnFlight = (FlightProposal) savedInstanceState.getSerializable("ReturnFlight");
                flightController.setOutBound(flight);
                flightController.setReturnFlight(returnFlight);
            }
            // If the outbound flight is still missing, or a round trip (userData.isRounded())
            // lacks its return flight, nothing can be shown, so the app restarts at MainActivity.
            if (flight == null ||
                    (returnFlight == null && userData.isRounded()) ||
                    userData.isNullObj()) {
                goToMainActivity();
            }
        }
    }

    /**
     * Keeps the flights under the keys bindData reads back when the screen is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("flight", flight);
        outState.putSerializable("ReturnFlight", returnFlight);
    }

    private void setViewPager() {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(this);
        final ViewPager viewPager;
        tabsLayout = findViewById(R.id.tabs);
        // A round trip gets two labelled tabs. A one-way trip still gets one blank, hidden tab so
        // that getTabAt(0) and the custom-view loop below have a tab to work on.
        if (returnFlight != null) {
            tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.depart_flight)));
            tabsLayout.addTab(tabsLayout.newTab().setText(getString(R.string.return_flight)));
            tabsLayout.setVisibility(View.VISIBLE);
        } else {
            tabsLayout.setVisibility(View.GONE);
            tabsLayout.addTab(tabsLayout.newTab().setText(""));
        }
        viewPager = findViewById(R.id.pager);
        FlightDetailsPagerAdapter adapter = new FlightDetailsPagerAdapter(getSupportFragmentManager(),
                flight,
                returnFlight,
                userData,
                sharedPrefManager.getReservationType());
        viewPager.setAdapter(adapter);
        // The page listener and the tab listener keep the pager and the tabs in step in both
        // directions.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabsLayout));
        tabsLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Uses the custom view that the loop below sets on each tab.
                tab.getCustomView().setBackgroundColor(getResources().getColor(R.color.white));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabsLayout.getTabAt(0).select();

        // custom tab views with the app font
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.text_tab_layout, null);
            textView.setTypeface(Utils.getFont(this));
            textView.setText(tabsLayout.getTabAt(i).getText());
            tabsLayout.getTabAt(i).setCustomView(textView);
        }
        // rtl ui support
        viewPager.setRotation(180);
    }

    private void goToMainActivity() {
        Intent i = new Intent(DetailsFlightActivity.this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity of the task, so MainActivity
        // starts on an empty back stack; the finish_all extra is left for MainActivity to read.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("finish_all", true);
        startActivity(i);
    }

    private void init() {
        sharedPrefManager = new SharedPrefManager(DetailsFlightActivity.this);
        buy = findViewById(R.id.btnBuy);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 500 is the request code that onActivityResult matches to resume the purchase
                // after a login.
                if (checkForLogin(500)) {
                    buyTicket();
                }
            }
        });

        rules = findViewById(R.id.btnRules);
        rules.setOnClickListener(new OnTicketRulesClickListener());

    }

    /**
     * A non-empty stored token means the user is logged in. When the token is empty, LogIn is
     * started for result and false is returned, so the caller waits for onActivityResult instead
     * of buying now.
     */
    private boolean checkForLogin(int requestCode) {
        String token;
        token = new SharedPrefManager(DetailsFlightActivity.this).getToken();
        boolean isLogin = !token.equals("");
        if (!isLogin) {
            Intent intent = new Intent(this, LogIn.class);
            startActivityForResult(intent, requestCode);
        }
        return isLogin;
    }

    private void buyTicket() {
        // Stores the outbound flight in the shared controller before PassengerActivity starts.
        flightController.setOutBound(flight);
        goToPassengerActivity();

    }

    private void goToPassengerActivity() {
        Intent intent = new Intent(DetailsFlightActivity.this, PassengerActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with code 500, a login started from the buy button, continues to
        // buyTicket; any other result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 500:
                    buyTicket();
                    break;
            }
        }
    }

    public void initialToolbar() {
        // Any exception while setting up the toolbar views is printed and swallowed, leaving the
        // toolbar as it was inflated.
        try {
            userData = UserData.getInstance();
            Toolbar toolbar = findViewById(R.id.toolbar);
            ImageButton more = toolbar.findViewById(R.id.three_dots);
            more.setVisibility(View.GONE);
            ImageButton backBtn = toolbar.findViewById(R.id.toolbar_navigation_btn);
            backBtn.setImageResource(R.drawable.ic_back);
            TextView title = toolbar.findViewById(R.id.title);
            title.setText(R.string.flight_details);
            title.setTypeface(Utils.getBoldFont(this));
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DetailsFlightActivity.this.finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCloseClicked() {
        buy.setVisibility(View.VISIBLE);
        rules.setVisibility(View.VISIBLE);
        // Tabs come back only for a round trip; a one-way trip keeps its single blank tab hidden,
        // as setViewPager left it.
        if (returnFlight != null) {
            tabsLayout.setVisibility(View.VISIBLE);
        }
        // commitNow hides the fragment synchronously, so a later Back or click sees the updated
        // state.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.in_down, R.anim.out_down)
                .hide(getSupportFragmentManager().findFragmentByTag(ParentTicketRulesFragment.TAG))
                .commitNow();
    }


    @Override
    public void onParentTicketRuleFragmentHiddenChanged(boolean status) {
        Log.d(TAG, "onParentTicketRuleFragmentHiddenChanged ");
        isParentTicketFragmentHidden = status;
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen only when no rules fragment is showing; otherwise it closes the
        // fragment in the same way as its close button.
        if (isParentTicketFragmentHidden) {
            this.finish();
        } else {
            onCloseClicked();
        }

    }

    private class OnTicketRulesClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            handleTicketRulesClicked();

        }

        private void handleTicketRulesClicked() {
            // Reservation type 1 shows the rules in DomesticTicketRulesActivity with the refund
            // policies of both flights, passing null for the return leg of a one-way trip. Any
            // other type uses the overlay fragment for the outbound flight's id.
            if (sharedPrefManager.getReservationType() == 1) {
                if (returnFlight != null) {
                    startActivity(DomesticTicketRulesActivity.createIntent(
                            DetailsFlightActivity.this,
                            flight.getRefundPolicy2(),
                            returnFlight.getRefundPolicy2())
                    );
                } else {
                    startActivity(DomesticTicketRulesActivity.createIntent(
                            DetailsFlightActivity.this,
                            flight.getRefundPolicy2(),
                            null)
                    );
                }
            } else {
                tabsLayout.setVisibility(View.GONE);
                ParentTicketRulesFragment parentTicketRulesFragment =
                        ParentTicketRulesFragment.newInstance(flight.getId());
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // The fragment is added once under its TAG and afterwards only shown again, so
                // repeated clicks never stack copies; the new instance is used only when adding.
                if (getSupportFragmentManager().findFragmentByTag(ParentTicketRulesFragment.TAG) == null) {
                    addParentTicketRuleFragment(parentTicketRulesFragment, fragmentTransaction);
                } else {
                    showParentTicketRuleFragment(fragmentTransaction);
                }
            }

        }

        private void showParentTicketRuleFragment(FragmentTransaction fragmentTransaction) {
            fragmentTransaction
                    .setCustomAnimations(R.anim.in_down, R.anim.out_down)
                    .show(getSupportFragmentManager().findFragmentByTag(ParentTicketRulesFragment.TAG))
                    .commitNow();
            // The buttons stay hidden while the overlay covers the screen and are restored in
            // onCloseClicked.
            buy.setVisibility(View.GONE);
            rules.setVisibility(View.GONE);
        }

        private void addParentTicketRuleFragment(ParentTicketRulesFragment parentTicketRulesFragment, FragmentTransaction fragmentTransaction) {
            // Set before the commit, because adding makes the fragment visible and Back must then
            // close it.
            isParentTicketFragmentHidden = false;
            fragmentTransaction.setCustomAnimations(R.anim.in_down, R.anim.out_down)
                    .add(R.id.ticket_details, parentTicketRulesFragment, ParentTicketRulesFragment.TAG)
                    .commitNow();
            buy.setVisibility(View.GONE);
            rules.setVisibility(View.GONE);
        }

    }

}
