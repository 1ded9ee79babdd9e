/*
 * Drives the splash screen end to end against a fresh ApiServer, started before and stopped after
 * each test, so each test sees only the versions it publishes. Each test builds SplashActivity
 * through Robolectric and takes the activity it goes on to via TestSupport.next. The first test
 * checks the reference data written to SharedPrefManager and the main screen. The other two call
 * publishVersion first and check the UpdateActivity chosen, whose later button is hidden for a
 * forced update and shown for an optional one.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.view.View;

import com.dranotor.bookflight.activities.UpdateActivity;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.domesticcities.DomesticAirportsResponse;
import com.dranotor.bookflight.models.version.ResultObjectVersion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import activity.MainActivity;
import activity.splash.SplashActivity;
import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs SplashActivity through create, start and resume, then returns the activity that
     * TestSupport.next reports it started; that is the screen each test inspects.
     */
    private Activity startApp() {
        return TestSupport.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void firstStartStoresReferenceDataAndOpensMainScreen() {
        Activity screen = startApp();

        assertTrue(screen instanceof MainActivity);
        SharedPrefManager prefs = new SharedPrefManager(RuntimeEnvironment.getApplication());
        assertTrue(prefs.getDomesticAirports().contains("\"Id\":\"MHD\""));
        assertTrue(prefs.getInternationalAirports().contains("\"A\":\"IST\""));
        assertEquals("ماهان", prefs.getAirlineName("W5"));
        assertEquals("ترکیش ایرلاینز", prefs.getAirlineName("TK"));
        // The domestic list is also read through the DomesticAirportsResponse singleton, which
        // must then hold 16 entries.
        assertEquals(16, DomesticAirportsResponse.getInstance(screen).getResultObject().size());
        assertEquals(Integer.valueOf(1), prefs.getReservationType());
        assertTrue(TestSupport.visibleTexts(screen.getWindow().getDecorView()).contains("Round trip"));
    }

    @Test
    public void forcedUpdateOpensUpdateScreenWithoutLater() {
        server.publishVersion(11900, true, "Security fixes");

        Activity screen = startApp();

        assertTrue(screen instanceof UpdateActivity);
        // The version the splash screen passed on arrives in the "update_key" extra, and its force
        // flag must match the one published.
        ResultObjectVersion version = (ResultObjectVersion) screen.getIntent().getSerializableExtra("update_key");
        assertTrue(version.getForceUpdate());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_update_later).getVisibility());
        assertTrue(TestSupport.visibleTexts(screen.getWindow().getDecorView()).contains("Security fixes"));
    }

    @Test
    public void optionalUpdateIsOfferedAfterTheDataIsStored() {
        server.publishVersion(11900, false, "New look");

        Activity screen = startApp();

        assertTrue(screen instanceof UpdateActivity);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_update_later).getVisibility());
        // Even when an update is offered, the international airline names must already be stored,
        // so choosing later can go straight on to the main screen.
        assertTrue(new SharedPrefManager(screen).isInternationalAirlineNameExisted());
        screen.findViewById(R.id.btn_update_later).performClick();
        assertTrue(TestSupport.next(screen) instanceof MainActivity);
    }
}
