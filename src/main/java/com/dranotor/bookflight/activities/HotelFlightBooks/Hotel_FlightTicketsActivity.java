/*
 * Hosts the hotel and flight ticket pages. onCreate sets the layout, sets up the toolbar with a
 * back button that finishes the activity, links the tab strip to the ViewPager, turns the pager by
 * 180 degrees and then installs HotelFlightsPagerAdapter. The activity implements both fragment
 * listener interfaces with empty bodies, which satisfies the type check HotelTicketFragment makes
 * in onAttach. The page change listener only prints lines to standard output.
 */
package com.dranotor.bookflight.activities.HotelFlightBooks;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class Hotel_FlightTicketsActivity extends AppCompatActivity implements HotelTicketFragment.OnHotelFragmentInteractionListener, FlightTicketFragment.OnTicketFragmentInteractionListener {

    private final String TAG = "Hotel_FlightActivity";

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_flight_tickets);
        initialToolbar();
        tabLayout = findViewById(R.id.tab_hotel_flight);
        viewPager = findViewById(R.id.view_pager_hotel_flight);
        // The tabs are linked before any adapter exists; TabLayout follows the pager's adapter
        // change and builds its tabs from getPageTitle once setUpViewPager sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Mirrors the pager so position 0 sits on the right; each ticket fragment turns its own
        // view back by 180 degrees.
        viewPager.setRotation(180);
        setUpViewPager();
    }


    private void setUpViewPager() {

        HotelFlightsPagerAdapter adapter = new HotelFlightsPagerAdapter(getSupportFragmentManager(), this);

        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 prints whether a fragment is found under the built tag, and position
                // 1 prints its position; neither changes any state.
                switch (position) {
                    case 0:
                        FlightTicketFragment flightTicketFragment = (FlightTicketFragment)
                                getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager_hotel_flight + ":" + viewPager.getCurrentItem());

                        if (flightTicketFragment != null)
                            System.out.println("not null");
                        else
                            System.out.println("null");

                        break;

                    case 1:
                        System.out.println("position = [" + position + "]");

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void initialToolbar() {

        // Hides the overflow button, shows the toolbar text and the back icon, sets the bold title
        // and then installs the toolbar as the support action bar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        ImageButton three_dots = toolbar.findViewById(R.id.three_dots);
        three_dots.setVisibility(View.GONE);

        final ImageButton navigation = toolbar.findViewById(R.id.toolbar_navigation_btn);
        final View navigation_viewGroup = toolbar.findViewById(R.id.toolbar_navigation_btn);
        navigation_viewGroup.setVisibility(View.INVISIBLE);
        TextView toolbarTxt = toolbar.findViewById(R.id.toolbar_txt);
        toolbarTxt.setVisibility(View.VISIBLE);
        navigation.setImageResource(R.drawable.ic_back);
        navigation.setVisibility(View.VISIBLE);
        toolbarTitle = toolbar.findViewById(R.id.title);
        toolbarTitle.setTypeface(Utils.getBoldFont(this));
        toolbarTitle.setText(R.string.my_reserves);
        setSupportActionBar(toolbar);

        // The back button ends this activity, which returns to the screen below it.
        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hotel_FlightTicketsActivity.this.finish();
            }
        });
    }

    /**
     * Neither interaction callback does anything; both exist to meet the fragments' listener
     * interfaces.
     */
    @Override
    public void onHotelFragmentInteraction() {

    }

    @Override
    public void onFlightFragmentInteraction() {

    }
}
