/*
 * Drives the secondary screens under Robolectric against a local ApiServer that is started before
 * each test and stopped after it, so no test sees another's published data. Screens are reached as
 * a user would reach them: a fully set-up hub activity is built, one of its options-menu items is
 * clicked through the shadow, and the intent that click started is followed with TestSupport.next.
 * Intents that only leave the app, such as the store link and the share chooser, are read off the
 * shadow's started-activity queue instead of being launched.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.dranotor.bookflight.activities.AboutUsActivity;
import com.dranotor.bookflight.activities.HotelFlightBooks.FlightTicketFragment;
import com.dranotor.bookflight.activities.HotelFlightBooks.HotelTicketFragment;
import com.dranotor.bookflight.activities.HotelFlightBooks.Hotel_FlightTicketsActivity;
import com.dranotor.bookflight.activities.RulesActivity;
import com.dranotor.bookflight.activities.UpdateActivity;
import com.dranotor.bookflight.activities.test.TestActivity;
import com.dranotor.bookflight.activities.test.viewmodels.FlightDetailViewModel;
import com.dranotor.bookflight.databinding.FragmentFlightInfoBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import activity.MainActivity;
import activity.splash.SplashActivity;
import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens reached from the hub's menu and the update screen's store link. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

    private ApiServer server;

    /**
     * Runs before any activity is built, because the splash screen's route depends on what the
     * server publishes.
     */
    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds and sets up a new hub for every call, clicks the item and returns the activity that
     * click started, so each caller gets a screen with a real launching intent.
     */
    private Activity fromHubMenu(int item) {
        Activity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(hub).clickMenuItem(item);
        return TestSupport.next(hub);
    }

    @Test
    public void updateNowOpensStoreAndHubMenuOpensAboutRulesAndShare() {
        // With this version published, the splash screen goes on to UpdateActivity instead of the
        // hub, which the next assertion checks.
        server.publishVersion(11900, false, "New look");
        Activity update = TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertTrue(update instanceof UpdateActivity);
        update.findViewById(R.id.btn_update_now).performClick();
        // The store link is only recorded by the shadow, not launched, so only its action and data
        // can be checked.
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://flights.example/", store.getDataString());
        // The later button leads on to the hub, and the rest of the test reuses that hub as the
        // host for every menu click.
        update.findViewById(R.id.btn_update_later).performClick();
        Activity hub = TestSupport.next(update);
        assertTrue(hub instanceof MainActivity);

        shadowOf(hub).clickMenuItem(R.id.menu_about);
        Activity about = TestSupport.next(hub);
        assertTrue(about instanceof AboutUsActivity);
        assertEquals("https://flightbooking.example/aboutus??AppVersion",
                shadowOf((WebView) about.findViewById(R.id.web_about)).getLastLoadedUrl());
        assertTrue(TestSupport.visibleTexts(about.getWindow().getDecorView()).contains("About us"));

        // One hub serves all three menu clicks, and each click's intent is consumed before the
        // next click, so every lookup gets the screen just opened.
        shadowOf(hub).clickMenuItem(R.id.menu_rules);
        Activity rules = TestSupport.next(hub);
        assertTrue(rules instanceof RulesActivity);
        assertEquals("http://agency.example/rules",
                shadowOf((WebView) rules.findViewById(R.id.web_rules)).getLastLoadedUrl());

        shadowOf(hub).clickMenuItem(R.id.menu_share);
        // Share goes through a chooser, so the ACTION_SEND intent whose text is checked is the one
        // wrapped in the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(hub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n\nhttps://app.example/download"));
    }

    @Test
    public void hotelAndFlightTicketsShowTheirTwoTabs() {
        Activity screen = fromHubMenu(R.id.menu_hotel_flight_tickets);

        assertTrue(screen instanceof Hotel_FlightTicketsActivity);
        TabLayout tabs = screen.findViewById(R.id.tab_hotel_flight);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Hotel bookings", tabs.getTabAt(0).getText().toString());
        assertEquals("Flight tickets", tabs.getTabAt(1).getText().toString());
        ViewPager pager = screen.findViewById(R.id.view_pager_hotel_flight);
        // Asking the adapter for each position checks the page order the tabs depend on: hotel at
        // 0, flight at 1.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof HotelTicketFragment);
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof FlightTicketFragment);
        // A fragment pager adapter returns fragments that are already attached rather than adding
        // new ones, so a count of two shows the calls above created no duplicates.
        assertEquals(2, ((FragmentActivity) screen).getSupportFragmentManager().getFragments().size());
        assertTrue(TestSupport.visibleTexts(screen.getWindow().getDecorView()).contains("My reservations"));
    }

    @Test
    public void flightDetailsBindTheActivitysViewModel() {
        Activity screen = fromHubMenu(R.id.menu_flight_details);

        assertTrue(screen instanceof TestActivity);
        // The binding is read back from the fragment's root view, so this lookup yields null if
        // that layout was not inflated through data binding.
        FragmentFlightInfoBinding binding = DataBindingUtil.getBinding(
                ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.flightInfoFragment).getView());
        // assertSame proves the fragment binds the activity-scoped view model instance rather than
        // one of its own, because ViewModelProviders.of on the activity returns the instance
        // already stored for it.
        assertSame(ViewModelProviders.of((FragmentActivity) screen).get(FlightDetailViewModel.class),
                binding.getFlightDetailInfoViewModel());
        List<String> texts = TestSupport.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.contains("Flight number"));
        assertTrue(texts.contains("Airplane type"));
    }
}
