/*
 * Exercises the RetrofitRequests calls for the message queue, voice booking and airline logos
 * against the local ApiServer. The test object registers itself as the static listener of each
 * queue controller and of VoiceController, so every callback writes into the single answer field.
 * ask clears that field, fires one request and polls until a callback fills it. Success callbacks
 * store the response, failures store their message text and server errors a fixed string, so a
 * refusal is checked with one assertEquals against a string. Logos are checked by polling the
 * files that Utils.getFileAirlineLogo points to, not through a listener.
 */
package com.dranotor.bookflight;

import android.content.Context;

import com.dranotor.bookflight.controller.LogoController.LogoController;
import com.dranotor.bookflight.controller.VoiceController;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.OriginDestinationInformation;
import com.dranotor.bookflight.models.TokenModelGetter;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueActionController;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueCheckUnreadController;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueReadController;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueReadDetailsController;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueActionRequest;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueActionResponse;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueCheckUnreadResponse;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadDetailsResponse;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadResponse;
import com.dranotor.bookflight.models.voice.ChangeVoiceMassageToDbModelRequestModel;
import com.dranotor.bookflight.models.voice.FlightVoiceResponse;
import com.dranotor.bookflight.requests.RawRequest;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The calls of RetrofitRequests that no screen makes: queue messages, voice booking, logos. */
@RunWith(RobolectricTestRunner.class)
public class QueueVoiceLogoTest implements QueueReadController.OnQueueReadListener,
        QueueReadDetailsController.OnQueueReadDetailsListener, QueueActionController.OnQueueActionListener,
        QueueCheckUnreadController.OnQueueCheckUnreadListener, VoiceController.OnVoiceListener {

    private final Context context = RuntimeEnvironment.getApplication();
    private ApiServer server;
    /**
     * Holds whatever the last listener callback delivered. Only one request may be in flight at a
     * time, because a second callback would overwrite it.
     */
    private Object answer;

    @Before
    public void start() throws Exception {
        server = ApiServer.start();
        // The controllers take their listener through static setters, so registering again before
        // each test replaces the instance left by the previous test.
        QueueReadController.setOnQueueReadListener(this);
        QueueReadDetailsController.setOnQueueReadDetailsListener(this);
        QueueActionController.setOnQueueActionListener(this);
        QueueCheckUnreadController.setOnQueueCheckUnreadListener(this);
        VoiceController.setOnVoiceListener(this);
    }

    @After
    public void stop() {
        server.stop();
        // Puts the API client's base address back to api/flight/ so that a changed address does
        // not carry over into what runs next.
        ApiClient.changeUrl("api/flight/");
    }

    @Test
    public void queueKeepsEachUsersMessagesAndWhatWasDoneWithThem() {
        logIn("ali@example.com");
        // A new user starts with three unread messages on this server.
        assertEquals(3, unread());
        List<Map<String, Object>> messages = read();
        assertEquals("Schedule change", messages.get(1).get("Title"));
        // List entries carry the title but no Text field; the body only comes with the details
        // call below.
        assertFalse(messages.get(1).containsKey("Text"));

        Map<?, ?> opened = (Map<?, ?>) ((QueueReadDetailsResponse) ask(() -> requests().getQueueReadDetails(id(messages.get(0))))).getResultObject();
        assertTrue(opened.get("Text").toString().startsWith("Your account is ready"));
        QueueActionResponse acted = (QueueActionResponse) ask(() -> requests().sendQueueActionRequest(action(id(messages.get(1)), 2)));
        // Gson parses untyped JSON numbers into Double, hence 2.0 rather than 2.
        assertEquals(2.0, ((Map<?, ?>) acted.getResultObject()).get("ActionType"));

        // Opening the first message and acting on the second both count as reading, so three
        // unread drop to one.
        assertEquals(1, unread());
        assertEquals(2.0, read().get(1).get("ActionType"));
        assertEquals(true, read().get(0).get("IsRead"));
    }

    @Test
    public void queueMessagesOfAnotherUserOrWithoutActionAreRefused() {
        logIn("ali@example.com");
        int alisMessage = id(read().get(0));
        logIn("sara@example.com");
        // The first user's message id is requested under the second user's login, and the server
        // answers as if the message did not exist.
        assertEquals("This message was not found.", ask(() -> requests().getQueueReadDetails(alisMessage)));
        int sarasMessage = id(read().get(0));
        assertEquals("No action was chosen.", ask(() -> requests().sendQueueActionRequest(action(sarasMessage, null))));
        // Neither refused call marked anything read, so the second user still has all three
        // unread.
        assertEquals(3, unread());
    }

    @Test
    public void voiceMessageBecomesFlightRequestOnTheVoiceServer() {
        // Voice requests go to their own base address, set separately from the flight API.
        ApiClient.changeUrlVoice("http://voice.flight-booking.example/api/");
        FlightVoiceResponse response = (FlightVoiceResponse) ask(() -> requests().voiceProcess(voice("A flight from Shiraz to Tehran tomorrow")));
        // ResultObject arrives as an untyped Gson map. It is written back to JSON and read again
        // as FlightRequest to reach the typed legs.
        FlightRequest request = new Gson().fromJson(new Gson().toJson(response.getResultObject()), FlightRequest.class);
        OriginDestinationInformation leg = request.getOriginDestinationInformations().get(0);
        assertEquals("SYZ", leg.getOrigin().getLocationCode());
        assertEquals("THR", leg.getDestination().getLocationCode());

        // The same round trip for a message in Persian script, which must resolve to airport codes
        // just the same.
        leg = new Gson().fromJson(new Gson().toJson(((FlightVoiceResponse) ask(() -> requests().voiceProcess(voice("از مشهد به اصفهان"))))
                .getResultObject()), FlightRequest.class).getOriginDestinationInformations().get(0);
        assertEquals("MHD", leg.getOrigin().getLocationCode());
        assertEquals("IFN", leg.getDestination().getLocationCode());
        // With no origin named, the failure text comes back through onVoiceFailed.
        assertEquals("The origin and destination were not recognised in the message.", ask(() -> requests().voiceProcess(voice("A flight to Tehran"))));
    }

    @Test
    public void logosAreSavedWhereTheAdaptersReadThem() throws Exception {
        LogoController.setContext(context);
        // getDomesticLogoes returns before the files are written, so the wait polls the disk.
        requests().getDomesticLogoes();
        TestSupport.waitFor("the domestic logos", () -> saved("IR") && saved("W5") && saved("Y9"));
        byte[] png = Files.readAllBytes(Utils.getFileAirlineLogo(context, "W5").toPath());
        // Bytes 1 to 3 of every PNG file read PNG, so this checks that an image was saved.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
        // The domestic call saves no international carrier; TK appears only after getAllLogoes.
        assertFalse(saved("TK"));

        requests().getAllLogoes();
        TestSupport.waitFor("the international logos", () -> saved("TK") && saved("MH"));
    }

    private boolean saved(String airline) {
        File logo = Utils.getFileAirlineLogo(context, airline);
        // Requires both that the helper names the file after the airline code itself and that
        // something was written to it.
        return logo.getName().equals(airline) && logo.length() > 0;
    }

    private RetrofitRequests requests() {
        return RetrofitRequests.getInstance(context);
    }

    private void logIn(String email) {
        // Registers the user with no phone, a zero balance and the password used just below.
        server.addUser(email, null, "secret1", 0);
        // RawRequest fetches the token. Its listener writes the same answer field, so ask can wait
        // on it as it does on the controllers.
        ask(() -> new RawRequest(context, email, "secret1").setListener(new RawRequest.TokenListener() {
            @Override
            public void onTokenSuccess(TokenModelGetter tokenModelGetter) {
                answer = tokenModelGetter;
            }

            @Override
            public void onTokenFailed(String error) {
                answer = error;
            }
        }).execute());
    }

    private int unread() {
        // getResultObject is typed here, unlike in read, so the count comes straight off it.
        return ((QueueCheckUnreadResponse) ask(() -> requests().getUnreadIssues(context))).getResultObject().getUnreadCount();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> read() {
        // The queue list is untyped, hence the unchecked cast to a list of maps.
        return (List<Map<String, Object>>) ((QueueReadResponse) ask(() -> requests().getQueueReadData(context))).getResultObject();
    }

    private static int id(Map<String, Object> message) {
        // Read as Number because Gson yields a Double for the id.
        return ((Number) message.get("QueueId")).intValue();
    }

    private static QueueActionRequest action(Integer queueId, Integer actionType) {
        // Either argument may be null; a null action type is what the refusal test sends.
        QueueActionRequest request = new QueueActionRequest();
        request.setQueueId(queueId);
        request.setActionType(actionType);
        return request;
    }

    private static ChangeVoiceMassageToDbModelRequestModel voice(String message) {
        ChangeVoiceMassageToDbModelRequestModel model = new ChangeVoiceMassageToDbModelRequestModel();
        model.setMessage(message);
        return model;
    }

    /** Makes one call and waits for what its controller hands the listener. */
    private Object ask(Runnable call) {
        // Cleared first, because a leftover answer from the previous call would end the wait at
        // once.
        answer = null;
        call.run();
        // Success and failure callbacks both end the wait, so the caller has to check the type of
        // what comes back.
        TestSupport.waitFor("the answer", () -> answer != null);
        return answer;
    }

    @Override public void onQueueReadSuccess(QueueReadResponse response) { answer = response; }
    @Override public void onQueueReadFailed(String message) { answer = message; }
    /**
     * Server errors are reduced to one fixed string per controller so that a test can compare
     * against it.
     */
    @Override public void onQueueReadServerError() { answer = "server error"; }
    @Override public void onQueueReadDetailsSuccess(QueueReadDetailsResponse response) { answer = response; }
    @Override public void onQueueReadDetailsFailed(String message) { answer = message; }
    @Override public void onQueueReadDetailsServerError() { answer = "server error"; }
    @Override public void onQueueActionSuccess(QueueActionResponse response) { answer = response; }
    @Override public void onQueueActionFailed(String message) { answer = message; }
    @Override public void onQueueActionServerError() { answer = "server error"; }
    @Override public void onQueueCheckUnreadSuccess(QueueCheckUnreadResponse response) { answer = response; }
    @Override public void onQueueCheckUnreadFailed(String message) { answer = message; }
    @Override public void onQueueCheckUnreadServerError() { answer = "server error"; }
    @Override public void onVoiceSuccess(FlightVoiceResponse response) { answer = response; }
    @Override public void onVoiceFailed(String message) { answer = message; }
}
