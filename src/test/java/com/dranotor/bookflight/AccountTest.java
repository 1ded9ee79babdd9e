/*
 * Robolectric tests that drive the login, registration and rules screens against a local
 * ApiServer, then check what SharedPrefManager and the Token singleton hold. Each test starts its
 * own server and clears the in-memory access token, so no test begins logged in. Asynchronous
 * outcomes are awaited with TestSupport.waitFor before any assertion, and screens reached by a
 * click are picked up with TestSupport.next.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranotor.bookflight.activities.LogIn;
import com.dranotor.bookflight.activities.Registeration;
import com.dranotor.bookflight.activities.RulesActivity;
import com.dranotor.bookflight.controller.LoginStatus.LoginStatusProvider;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Token;
import com.dranotor.bookflight.models.UserLoginStatus.UserLoginStatusResponse;
import com.dranotor.bookflight.requests.RawRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import activity.MainActivity;
import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register and the session's token. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * One hour in milliseconds, used to build expiry offsets.
     */
    private static final long HOUR = 3600 * 1000L;
    private ApiServer server;
    private Application app;
    private SharedPrefManager prefs;

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so users and token states added by one test never reach
        // another.
        server = ApiServer.start();
        app = RuntimeEnvironment.getApplication();
        prefs = new SharedPrefManager(app);
        // Clears any access token left in the Token singleton, so every test starts logged out.
        Token.getOurInstance().setAccessToken(null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Opens the login screen the way a user does, through the hub's menu item, and returns the
     * activity that click started.
     */
    private Activity loginFromHub() {
        MainActivity hub = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(hub).clickMenuItem(R.id.menu_login);
        return TestSupport.next(hub);
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * Fills every registration field, with a fixed name and password, ticks the agreement box and
     * submits; only the phone and email vary between calls.
     */
    private static void fillRegistration(Activity screen, String phone, String email) {
        type(screen, R.id.text_edit_name, "Reza");
        type(screen, R.id.text_edit_family, "Karimi");
        type(screen, R.id.text_edit_phone_number, phone);
        type(screen, R.id.text_edit_email, email);
        type(screen, R.id.text_edit_password, "secret1");
        type(screen, R.id.text_edit_repeat_password, "secret1");
        ((CheckBox) screen.findViewById(R.id.checkbox_agreements)).setChecked(true);
        screen.findViewById(R.id.btn_register).performClick();
    }

    /**
     * Formats a time as an RFC 1123 string in GMT, the form the stored expiry takes; Locale.US
     * keeps English day and month names whatever the default locale is.
     */
    private static String gmt(long millis) {
        SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        rfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
        return rfc1123.format(new Date(millis));
    }

    @Test
    public void loginFromHubStoresTheSessionAndTheUserStatus() {
        // The phone and balance given here are checked only in prefs, so the test proves the
        // screen also fetched and stored the user's status after getting the token.
        server.addUser("sara@example.com", "09121234567", "secret1", 250000);
        Activity login = loginFromHub();
        type(login, R.id.email, "sara@example.com");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.btnLogin).performClick();

        // Login is asynchronous, and the screen finishing marks its end.
        TestSupport.waitFor("the login to end", login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("09121234567", prefs.getPhone());
        assertEquals(250000, prefs.getUserAccountBalance());
        assertEquals("sara@example.com", prefs.getEmail());
        assertEquals("secret1", prefs.getPassword());
        // The stored token type is the one the server returned.
        assertEquals("bearer", prefs.getTypeToken());
        assertFalse(prefs.isExpired());
    }

    @Test
    public void refusedLoginShowsTheServerMessageAndForgotPasswordOpensItsPage() {
        server.addUser("ali@example.com", "09351112233", "rightpass", 0);
        Activity login = TestSupport.launch(new Intent(app, LogIn.class));
        // A phone number is typed as the user name.
        type(login, R.id.email, "09351112233");
        Button button = login.findViewById(R.id.btnLogin);
        // an empty password is refused by the form before any request
        button.performClick();
        // Read from the password field's TextInputLayout; the absence of any toast shows no
        // request reached the server.
        assertEquals(app.getString(R.string.empty_password),
                ((TextInputLayout) login.findViewById(R.id.passLayout)).getError().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        type(login, R.id.password, "wrongpass");
        button.performClick();

        TestSupport.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // The toast shows the server's error description word for word.
        assertEquals("The user name or password is incorrect.", ShadowToast.getTextOfLatestToast());
        // After a refusal the button is enabled again with its usual label, so the user can retry
        // without reopening the screen.
        assertTrue(button.isEnabled());
        assertEquals(app.getString(R.string.enter), button.getText().toString());
        assertFalse(login.isFinishing());
        // A failed login stores no token, and a token never stored reads as the empty string.
        assertEquals("", prefs.getToken());

        login.findViewById(R.id.text_forget_password).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Forgot password leaves the app through an ACTION_VIEW intent for the web page instead of
        // opening another activity.
        assertEquals("http://ticket-market.example/Account/ForgotPassword", page.getDataString());
    }

    @Test
    public void registerFromLoginLogsTheNewUserIn() {
        Activity login = loginFromHub();
        login.findViewById(R.id.text_register).performClick();
        Activity register = TestSupport.next(login);
        // The accept link opens RulesActivity, whose WebView must load the rules page; the test
        // then keeps using the registration screen, which is still open.
        register.findViewById(R.id.text_accept).performClick();
        Activity rules = TestSupport.next(register);
        assertTrue(rules instanceof RulesActivity);
        assertEquals("http://agency.example/rules", shadowOf((WebView) rules.findViewById(R.id.web_rules)).getLastLoadedUrl());

        // The phone is typed without its leading 09, and the stored value shows it is added:
        // 123456789 becomes 09123456789.
        fillRegistration(register, "123456789", "reza@example.com");

        TestSupport.waitFor("the new user to be logged in", register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertEquals("09123456789", prefs.getPhone());
        assertEquals("Reza", prefs.getFirstName());
        assertEquals("Karimi", prefs.getLastName());
        assertEquals("reza@example.com", prefs.getEmail());
        assertFalse(prefs.isExpired());
        // Feeds the registration result back to the login screen, which then finishes too, so
        // after registering the user leaves both screens.
        shadowOf(login).receiveResult(register.getIntent(), Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationRefusesADuplicateAndAsksForEmailConfirmation() {
        // The taken email causes the first refusal; requiring email confirmation affects only the
        // second, accepted submit.
        server.addUser("taken@example.com", "09120000000", "secret1", 0);
        server.requireEmailConfirmation(true);
        Activity register = TestSupport.launch(new Intent(app, Registeration.class));
        fillRegistration(register, "121111111", "taken@example.com");
        TestSupport.waitFor("the refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("This email or mobile number is already registered.", ShadowToast.getTextOfLatestToast());

        // The same screen is submitted again with a new email; the phone 09121111111 belongs to no
        // user, so this submit is accepted.
        fillRegistration(register, "121111111", "new@example.com");

        TestSupport.waitFor("the alert", () -> ShadowDialog.getLatestDialog() != null);
        Dialog alert = ShadowDialog.getLatestDialog();
        // With confirmation required, no token is issued: the email is stored, the token stays
        // empty and the user is asked to confirm the account.
        assertEquals(app.getString(R.string.account_confirmation_reuired), ((TextView) alert.findViewById(R.id.txtMessage)).getText().toString());
        assertEquals("new@example.com", prefs.getEmail());
        assertEquals("", prefs.getToken());
        // Confirming the alert ends registration with RESULT_OK even though the user is not logged
        // in.
        alert.findViewById(R.id.btnConfirm).performClick();
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
    }

    @Test
    public void anExpiredTokenIsRenewedBeforeTheRequestGoesOut() {
        server.addUser("mina@example.com", "09131234567", "secret1", 900);
        // Logs in directly through RawRequest with no listener, and the test waits only for the
        // token to appear in prefs.
        new RawRequest(app, "mina@example.com", "secret1").execute();
        TestSupport.waitFor("the token", () -> !prefs.getToken().isEmpty());
        String first = prefs.getToken();
        // A day later: the token has run out for the server and for the stored expiry.
        server.expireTokens();
        // Stored expiry two hours in the past, so the client also sees the token as expired, not
        // only the server.
        prefs.setExpire(gmt(System.currentTimeMillis() - 2 * HOUR));

        // One-element arrays let the anonymous listener hand results to the test's assertions.
        UserLoginStatusResponse[] status = new UserLoginStatusResponse[1];
        String[] failure = new String[1];
        LoginStatusProvider provider = new LoginStatusProvider();
        provider.setListener(new LoginStatusProvider.LoginStatusListener() {
            @Override
            public void onSuccessLoginStatus(UserLoginStatusResponse response) {
                status[0] = response;
            }

            @Override
            public void onFailedLoginStatus(String error) {
                failure[0] = error;
            }
        });
        // The request must succeed after the token is renewed: no failure, the server's balance of
        // 900 and a token different from the first show the renewal went through.
        provider.getUserLoginStatus(app);

        TestSupport.waitFor("the status", () -> status[0] != null || failure[0] != null);
        assertEquals(null, failure[0]);
        assertEquals(900, status[0].getResultObject().getUserAccountBalance());
        assertNotEquals(first, prefs.getToken());
        assertFalse(prefs.isExpired());
    }

    @Test
    public void isExpiredComparesTheGmtExpiryByDateAndHour() {
        // Switches the default zone away from GMT and restores it in finally, so isExpired must
        // read the stored GMT time correctly whatever the device zone is, and later tests keep the
        // original zone.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
        try {
            long now = System.currentTimeMillis();
            // With no expiry stored, the session counts as expired.
            assertTrue("nothing stored", prefs.isExpired());
            // The last offset lands one second before the end of the current GMT hour. For
            // example, 20 minutes into the hour it is 3600000 − 1000 − 1200000 = 2399000 ms ahead,
            // yet it counts as expired because the comparison stops at date and hour.
            long[] expired = {-HOUR, -24 * HOUR, -400 * 24 * HOUR, now / HOUR * HOUR + HOUR - 1000 - now};
            for (long offset : expired) {
                prefs.setExpire(gmt(now + offset));
                assertTrue(prefs.getExpire(), prefs.isExpired());
            }
            // Two hours or more ahead never falls in the current hour, so all of these are live;
            // the 400-day offsets here and above make the year part of the comparison matter.
            for (long offset : new long[]{2 * HOUR, 24 * HOUR, 40 * 24 * HOUR, 400 * 24 * HOUR}) {
                prefs.setExpire(gmt(now + offset));
                assertFalse(prefs.getExpire(), prefs.isExpired());
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
