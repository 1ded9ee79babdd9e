/*
 * Exercises the passenger form, the saved-passengers screen and its edit screen against a local
 * ApiServer holding one user with a zero balance. form() rebuilds the state the results screen
 * leaves behind: the reservation type in preferences, passenger counts and route in the UserData
 * singleton, the outbound flight in FlightController, and a sticky PickedFlight on the EventBus
 * whose BookRequest the form fills in. Because all of these are process-wide singletons, setup
 * clears the token and the saved person list, and each form() call overwrites the rest before
 * PassengerActivity is built. Results are read back from that sticky request and from
 * Book.getInstance(). Started activities are followed by hand: they are launched with
 * TestSupport.launch and their results are passed back with receiveResult. Dialogs are reached
 * through ShadowDialog, and the main looper is idled after clicks so that rebinding and relayout
 * finish before the next lookup.
 */
package com.dranotor.bookflight;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotor.bookflight.activities.InvoicePreviewActivity;
import com.dranotor.bookflight.activities.PreviousPassengersActivity;
import com.dranotor.bookflight.activities.editprevpax.EditPrevPaxActivity;
import com.dranotor.bookflight.activities.editprevpax.PassengerEditionAdapter;
import com.dranotor.bookflight.activities.passenger.PassengerActivity;
import com.dranotor.bookflight.controller.FlightController;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Token;
import com.dranotor.bookflight.essetials.UserData;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Book;
import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.bookModel.Passenger;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.models.searchModel.FlightProposal;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PassengersTest {

    private static final String EMAIL = "buyer@example.com";
    /**
     * Server-side JSON for saved passengers; this fixture has a national id and a birth date,
     * while the next one has neither, so tests can tell which person filled a row.
     */
    private static final String SARA = "{\"PersianName\":\"سارا\",\"EnglishName\":\"Sara\",\"EnglishLastName\":\"Rezaei\","
            + "\"NationalId\":\"0023456787\",\"DateOfBirth\":\"1990-01-31T00:00:00\",\"TitleId\":2,\"PassengerTypeId\":1}";
    private static final String ALI = "{\"PersianName\":\"علی\",\"EnglishName\":\"Ali\",\"EnglishLastName\":\"Karimi\","
            + "\"DateOfBirth\":\"1981-08-01T00:00:00\",\"TitleId\":1,\"PassengerTypeId\":1}";
    private ApiServer server;
    /**
     * Starts as the current time when the field is initialised and is moved 30 days ahead in
     * setup; every flight date and passport expiry in these tests is measured from it.
     */
    private final Calendar departure = Calendar.getInstance();

    @Before
    public void logIn() throws Exception {
        server = ApiServer.start();
        server.addUser(EMAIL, "09121234567", "secret1", 0);
        SharedPrefManager prefs = new SharedPrefManager(RuntimeEnvironment.getApplication());
        prefs.setEmail(EMAIL);
        prefs.setPassword("secret1");
        prefs.setPhone("09121234567");
        prefs.setExpire("");
        prefs.setToken("");
        // Clearing the access token and the saved person list stops values left by an earlier test
        // from leaking into this one.
        Token.getOurInstance().setAccessToken(null);
        UserData.getInstance().setPersonList(null);
        // JUnit makes a new instance for each test, so this runs once on a fresh calendar and
        // departure is always 30 days after the test starts.
        departure.add(Calendar.DATE, 30);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A picked one-way flight THR-MHD as the results screen leaves it, then the passenger form. */
    private PassengerActivity form(int reservationType, int adults, int children) {
        // The form reads the type only from preferences; tests that fill rows as foreigners
        // without choosing a nationality use 2, and with 2 the add-passenger button is hidden.
        new SharedPrefManager(RuntimeEnvironment.getApplication()).setReservationType(reservationType);
        // Infants are always zero here, so the form shows adults + children rows with the adults
        // first, which is why row 0 is the adult in every test.
        UserData user = UserData.getInstance().setAdult(adults).setChild(children).setInfant(0);
        user.setRounded(false);
        user.setOrigin(new City("Tehran", "THR", 1));
        user.setDestination(new City("Mashhad", "MHD", 1));
        PersianCalendar date = new PersianCalendar();
        date.setTimeInMillis(departure.getTimeInMillis());
        user.setDepartureDate(date);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(departure.getTime());
        // The order of the Pricing entries matters: the first total is charged per adult and the
        // second per child, which the invoice test checks as 12,000,000 and 9,000,000.
        FlightProposal flight = new Gson().fromJson("{'Id':'P1','Total':21000000,'Pricing':[{'Total':12000000},{'Total':9000000},"
                + "{'Total':1200000}],'FlightGroups':[{'AirlineCode':'W5','AirlineName':'Mahan','ClassType':'Y','DepartureDate':'" + day
                + "','FlightDetails':[{'Id':'11','FlightNumber':'1071','Aircraft':'A310','DepartureDateTime':'" + day
                + "T08:00:00','ArrivalDateTime':'" + day + "T09:30:00'}]}]}", FlightProposal.class);
        user.setWentPricings(flight.getPricing());
        FlightController.getOurInstance().setOutBound(flight);
        // Nulled so that a return flight left in the singleton by another test cannot make the
        // trip look round.
        FlightController.getOurInstance().setReturnFlight(null);
        PickedFlight picked = new PickedFlight();
        // A single transporter entry whose passenger list, mobile number and email address the
        // form fills in; the tests read those values back from it.
        picked.setRequest(new Gson().fromJson("{'TransporterPassengersInfoes':[{'TransporterInfo':{'AirlineCode':'W5','Id':'11',"
                + "'OriginDestinationInformation':{'Origin':{'LocationCode':'THR'},'Destination':{'LocationCode':'MHD'}}}}]}", BookRequest.class));
        // Posted as sticky so the activity finds it when created, and request() later reads the
        // same object the form wrote to.
        EventBus.getDefault().postSticky(picked);
        // An explicit intent is passed so that screen.getIntent() can later rebuild the same form
        // for the recreation test.
        return Robolectric.buildActivity(PassengerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PassengerActivity.class)).setup().get();
    }

    /** Clicks the view, then lets the screen redraw. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(Activity screen, int position) {
        return ((RecyclerView) screen.findViewById(R.id.list_passengers)).getLayoutManager().findViewByPosition(position);
    }

    private static TextView text(View parent, int id) {
        View view = parent.findViewById(id);
        // A TextInputLayout is unwrapped to its EditText, so callers may pass either the layout's
        // id or the field's own id.
        return view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (TextView) view;
    }

    private static void type(View parent, int id, String text) {
        text(parent, id).setText(text);
    }

    /**
     * Only the English first name, the national id and the birth date vary between calls; the
     * Persian names and the English last name are fixed, so a test that needs another last name
     * overwrites it afterwards.
     */
    private static void iranian(View row, String nationalId, String name, String year, String month, String day) {
        type(row, R.id.edit_text_persian_name, "رضا");
        type(row, R.id.edit_text_persian_family, "کریمی");
        type(row, R.id.fname, name);
        type(row, R.id.lname, "Karimi");
        type(row, R.id.code, nationalId);
        type(row, R.id.year, year);
        type(row, R.id.month, month);
        type(row, R.id.day, day);
    }

    private static String childYear(int age) {
        // Two-digit year for a child of the given age, capped before taking the remainder: a
        // current year of 1402 and age 6 give 1396, so 96, while age 2 would give 1400, which is
        // capped to 1399, so 99.
        return String.valueOf(Math.min(new PersianCalendar().getPersianYear() - age, 1399) % 100);
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static BookRequest request() {
        // The same sticky object the form filled, so assertions see exactly what the form wrote.
        return EventBus.getDefault().getStickyEvent(PickedFlight.class).getRequest();
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void filledFormForAdultAndChildReachesTheInvoice() {
        PassengerActivity screen = form(1, 1, 1);
        iranian(row(screen, 0), "0012345679", "Ali", "60", "05", "10");
        iranian(row(screen, 1), "0023456787", "Nima", childYear(6), "01", "01");
        click(screen.findViewById(R.id.btn_advance));

        // The invoice being the next started activity is the sign that every row passed
        // validation.
        assertEquals(InvoicePreviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        BookRequest request = request();
        assertEquals("09121234567", request.getMobile());
        assertEquals(EMAIL, request.getEmailAddress());
        List<Passenger> passengers = request.getTransporterPassengersInfoes().get(0).getPassengers();
        assertEquals(2, passengers.size());
        assertEquals("Ali", passengers.get(0).getEnglishFirstName());
        assertEquals("0012345679", passengers.get(0).getDocumentNumber());
        assertEquals(Integer.valueOf(1), passengers.get(0).getAgeType());
        assertEquals(12000000, passengers.get(0).getTotalPrice());
        assertEquals("Nima", passengers.get(1).getEnglishFirstName());
        assertEquals(Integer.valueOf(2), passengers.get(1).getAgeType());
        assertEquals(9000000, passengers.get(1).getTotalPrice());
    }

    @Test
    public void wrongNationalIdChildTooOldAndEmptyNameAreRefused() {
        PassengerActivity screen = form(1, 1, 1);
        // Row 0 gets a bad national id and an empty first name, and row 1 gets a 13-year-old
        // child; each error view is then checked to show only on its own row.
        iranian(row(screen, 0), "1234567890", "", "60", "05", "10");
        iranian(row(screen, 1), "0023456787", "Nima", childYear(13), "01", "01");
        type(row(screen, 1), R.id.lname, "K");
        click(screen.findViewById(R.id.btn_advance));

        // A null next intent means the form refused to advance.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.VISIBLE, visibility(row(screen, 1), R.id.text_view_last_name_error));
        assertEquals(View.GONE, visibility(row(screen, 0), R.id.text_view_last_name_error));
        assertEquals(View.VISIBLE, visibility(row(screen, 0), R.id.text_view_national_id_error));
        assertEquals(View.VISIBLE, visibility(row(screen, 0), R.id.text_view_first_name_error));
        assertEquals(View.GONE, visibility(row(screen, 0), R.id.text_view_birth_day_error));
        assertEquals(View.VISIBLE, visibility(row(screen, 1), R.id.text_view_birth_day_error));
        assertEquals(View.GONE, visibility(row(screen, 1), R.id.text_view_national_id_error));
    }

    @Test
    public void childBornInThe1400sPassesAsAChild() {
        PassengerActivity screen = form(1, 1, 1);
        // Unlike childYear, this has no cap and keeps a leading zero, so three years after the
        // turn of the century it types a value such as 03.
        String year = String.format(Locale.US, "%02d", (new PersianCalendar().getPersianYear() - 3) % 100);
        iranian(row(screen, 0), "0012345679", "Ali", "60", "05", "10");
        iranian(row(screen, 1), "0023456787", "Nima", year, "01", "01");
        click(screen.findViewById(R.id.btn_advance));

        assertEquals(InvoicePreviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The expected birth date puts 14 before the two typed digits, so this passes only if the
        // form read them as a year in the 1400s.
        assertEquals(Utils.setShortTimeFromShamsi("14" + year + "/01/01"),
                request().getTransporterPassengersInfoes().get(0).getPassengers().get(1).getBirthDate());
    }

    /**
     * Confirms through the AlertDialog's positive button, then idles so the removal and relayout
     * finish before the next row lookup.
     */
    private static void delete(Activity screen, int position) {
        click(row(screen, position).findViewById(R.id.button_delete_passenger));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deletingTheLastPassengerWhileItsDateHasFocusKeepsTheForm() {
        PassengerActivity screen = form(1, 1, 2);
        iranian(row(screen, 1), "0023456787", "Nima", childYear(6), "01", "01");
        iranian(row(screen, 2), "0012345679", "Sina", childYear(7), "02", "02");
        // Focus is left in a date field of the row about to be deleted; the form must still work
        // once the focused row is gone.
        text(row(screen, 2), R.id.year).requestFocus();
        delete(screen, 2);
        text(row(screen, 1), R.id.month).requestFocus();
        delete(screen, 1);
        // After both children are deleted only the adult row remains.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.list_passengers)).getChildCount());
    }

    @Test
    public void aForeignFirstPassengerLeavesTheNextOneIranian() {
        PassengerActivity screen = form(1, 2, 0);
        MaterialSpinner nationality = row(screen, 0).findViewById(R.id.spinner_nationality_type);
        nationality.expand();
        ListView choices = nationality.getListView();
        // In this test item 0 is the choice that makes row 0 foreign; idling lets the row rebind
        // with its passport fields before foreigner fills them.
        choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        foreigner(screen, 0, "P1000001", 400);
        iranian(row(screen, 1), "0012345679", "Ali", "60", "05", "10");
        click(screen.findViewById(R.id.btn_advance));

        assertEquals(InvoicePreviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Row 1 still submitting its national id as the document number shows the nationality
        // change stayed on row 0.
        assertEquals("0012345679", request().getTransporterPassengersInfoes().get(0).getPassengers().get(1).getDocumentNumber());
    }

    private void pickDate(View row, int layoutId, int year, int month, int day) {
        // Clicking the field opens a dialog holding a DatePicker, and updateDate takes a
        // zero-based month as Calendar does.
        text(row, layoutId).performClick();
        ((DatePicker) dialog().findViewById(R.id.date_picker)).updateDate(year, month, day);
        dialog().findViewById(R.id.confirm).performClick();
    }

    private void pickCountry(Activity screen, View row, int id, String search) {
        row.findViewById(id).performClick();
        // The search box belongs to the activity's window rather than the row, so it is looked up
        // from the decor view.
        type(screen.getWindow().getDecorView(), R.id.city_select_search, search);
        RecyclerView list = screen.findViewById(R.id.list_country);
        TestSupport.waitFor("countries starting with " + search, () -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The list disappearing from the window shows that the tap closed the picker.
        TestSupport.waitFor("the country list to close", () -> screen.findViewById(R.id.list_country) == null);
    }

    private void foreigner(Activity screen, int position, String passport, int expiryDays) {
        View row = row(screen, position);
        type(row, R.id.fname, "John");
        type(row, R.id.lname, "Smith" + position);
        type(row, R.id.passport_number, passport);
        // Cloned so that adding days does not move the shared departure date.
        Calendar expiry = (Calendar) departure.clone();
        // The expiry falls expiryDays after departure: the tests use 100 days for a passport that
        // must be refused and 400 for one that must be accepted.
        expiry.add(Calendar.DATE, expiryDays);
        pickDate(row, R.id.passportExpiryLayout, expiry.get(Calendar.YEAR), expiry.get(Calendar.MONTH), expiry.get(Calendar.DATE));
        pickCountry(screen, row, R.id.linear_place_birth, "Germ");
        pickCountry(screen, row, R.id.linear_place_issue, "Fra");
    }

    @Test
    public void foreignPassportsMustOutlastTheFlightBySixMonths() {
        PassengerActivity screen = form(2, 2, 0);
        assertEquals(View.GONE, screen.findViewById(R.id.add_passenger).getVisibility());
        foreigner(screen, 0, "P1000001", 100);
        foreigner(screen, 1, "P1000002", 400);
        // Picker month 0 is January, so 31 January 1990 is stored as Persian 1368/11/11, whose
        // month reads 11.
        pickDate(row(screen, 0), R.id.foreignPassengerBirthDayLayout, 1990, 0, 31);
        assertEquals("11", Book.getInstance().Passengers.get(0).getMonthOfBirth());
        click(screen.findViewById(R.id.btn_advance));

        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals(View.VISIBLE, visibility(row(screen, 0), R.id.passport_expiration_error));
        assertEquals(View.GONE, visibility(row(screen, 1), R.id.passport_expiration_error));

        // Only row 0's expiry changes before the second submit, and the invoice then opens, so the
        // expiry error is worked out again on every advance.
        pickDate(row(screen, 0), R.id.passportExpiryLayout, departure.get(Calendar.YEAR) + 1, 0, 1);
        click(screen.findViewById(R.id.btn_advance));
        assertEquals(InvoicePreviewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        Passenger second = request().getTransporterPassengersInfoes().get(0).getPassengers().get(1);
        assertEquals("P1000002", second.getDocumentNumber());
        // Nationality type 2 and the two-letter codes come from the foreign row and from the
        // single countries found by the search prefixes.
        assertEquals(Integer.valueOf(2), second.getNationalityType());
        assertEquals("DE", second.getPlaceOfBirth());
        assertEquals("FR", second.getPlaceOfIssue());
    }

    @Test
    public void aCountryTappedAsTheListIsResetIsTheOneShown() {
        PassengerActivity screen = form(2, 1, 0);
        row(screen, 0).findViewById(R.id.linear_place_birth).performClick();
        type(screen.getWindow().getDecorView(), R.id.city_select_search, "Germ");
        RecyclerView list = screen.findViewById(R.id.list_country);
        TestSupport.waitFor("countries starting with Germ", () -> list.getChildCount() == 1);
        // The filter is cleared after the single match appears but before the tap, so the tapped
        // row may be rebound; the stored place of birth must still be the country the row showed.
        type(screen.getWindow().getDecorView(), R.id.city_select_search, "");
        list.getChildAt(0).performClick();
        assertEquals("DE", Book.getInstance().Passengers.get(0).PlaceOfBirth);
    }

    private static RecyclerView people(Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.passengersRecycler);
        // Waits for more than a count: the list is visible, has no pending adapter updates or
        // layout requests, and its first child shows a bound name, so rows are ready to be
        // clicked.
        TestSupport.waitFor(rows + " saved passengers", () -> list.getVisibility() == View.VISIBLE
                && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested() && list.getChildCount() == rows && list.getChildAt(0).findViewById(R.id.personName) != null);
        return list;
    }

    private static void search(Activity screen, String query) {
        // The search field exists only after the toolbar's search icon has been tapped.
        if (screen.findViewById(R.id.edtSearchQuery) == null) {
            screen.findViewById(R.id.imgFullSearchToolbar).performClick();
            TestSupport.waitFor("the search field", () -> screen.findViewById(R.id.edtSearchQuery) != null);
        }
        type(screen.getWindow().getDecorView(), R.id.edtSearchQuery, query);
        // Idling the main looper three seconds lets any delayed filtering run before the list is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void savedPassengerFillsARow() {
        server.savePassenger(EMAIL, ALI);
        server.savePassenger(EMAIL, SARA);
        PassengerActivity screen = form(1, 1, 0);
        // The form starts the picker for a result; the test launches the picker itself and hands
        // the result back with receiveResult.
        row(screen, 0).findViewById(R.id.button_formerly_passenger).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        Activity saved = TestSupport.launch(pick);
        people(saved, 2);
        search(saved, "Sara");
        people(saved, 1).getChildAt(0).performClick();
        // Picking a person finishes the picker and leaves its result intent on the shadow.
        assertTrue(saved.isFinishing());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(saved).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        View row = row(screen, 0);
        assertEquals("Sara", text(row, R.id.fname).getText().toString());
        assertEquals("0023456787", text(row, R.id.code).getText().toString());
        assertTrue(((android.widget.RadioButton) row.findViewById(R.id.button21)).isChecked());
        // The fixture's birth date of 1990-01-31 arrives as Persian 68/11/11, split across the
        // three date fields.
        assertEquals("68/11/11", text(row, R.id.year).getText() + "/" + text(row, R.id.month).getText() + "/" + text(row, R.id.day).getText());
    }

    @Test
    public void savedPassengerWithoutABirthDateFillsARowOfARecreatedForm() {
        server.savePassenger(EMAIL, "{\"EnglishName\":\"Reza\",\"EnglishLastName\":\"Karimi\",\"TitleId\":1,\"PassengerTypeId\":1}");
        PassengerActivity screen = form(1, 1, 0);
        row(screen, 0).findViewById(R.id.button_formerly_passenger).performClick();
        Activity saved = TestSupport.launch(shadowOf(screen).getNextStartedActivity());
        people(saved, 1).getChildAt(0).performClick();
        // Android let the form go meanwhile: the new one gets the result before its list is laid out.
        ActivityController<PassengerActivity> again = Robolectric.buildActivity(PassengerActivity.class, screen.getIntent()).create().start().postCreate(null);
        // The result is delivered before resume and visible, so the recreated form must keep it
        // until its list has rows to fill.
        shadowOf(again.get()).callOnActivityResult(1, Activity.RESULT_OK, shadowOf(saved).getResultIntent());
        again.resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        View row = row(again.get(), 0);
        assertEquals("Reza", text(row, R.id.fname).getText().toString());
        // A saved person without a birth date leaves the year field empty.
        assertEquals("", text(row, R.id.year).getText().toString());
    }

    @Test
    public void screenOpenedWithoutAPassengerSlotPicksNobody() {
        server.savePassenger(EMAIL, ALI);
        // Built with an empty SinglePerson, so there is no slot to fill and a tap must leave the
        // picker open.
        Activity screen = TestSupport.launch(PreviousPassengersActivity.createIntent(RuntimeEnvironment.getApplication(), new SinglePerson()));
        people(screen, 1).getChildAt(0).performClick();
        assertTrue(!screen.isFinishing());
    }

    /**
     * Types the new name, saves it, waits for the edit screen to finish after the server has
     * stored the change, and then passes the edit screen's result back to the list screen.
     */
    private void editPax(Activity list, Intent intent, Activity edit, String englishName) {
        type(edit.getWindow().getDecorView(), R.id.englishFirstName, englishName);
        edit.findViewById(R.id.btnEditAdd).performClick();
        TestSupport.waitFor("the saved passenger to be stored", edit::isFinishing);
        shadowOf(list).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    private static void popUp(Activity screen, View personRow, int item) {
        personRow.findViewById(R.id.imgEdit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row's edit icon opens a popup whose content view is a ListView; these tests use item
        // 0 for editing and item 1 for deleting.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, item);
    }

    @Test
    public void addEditAndDeleteChangeTheSavedPassengers() {
        server.savePassenger(EMAIL, ALI);
        server.savePassenger(EMAIL, SARA);
        Activity screen = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), PreviousPassengersActivity.class));
        people(screen, 2);

        screen.findViewById(R.id.txtAddPax).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        Activity edit = TestSupport.launch(add);
        type(edit.getWindow().getDecorView(), R.id.englishFirstName, "Reza");
        edit.findViewById(R.id.btnEditAdd).performClick();
        // Saving without a birth date is refused with a toast, and nothing reaches the server.
        TestSupport.waitFor("the refusal", () -> "Enter the passenger's birth date.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!edit.isFinishing() && !server.savedPassengers(EMAIL).contains("\"EnglishName\":\"Reza\""));
        // Picker month 4 is zero-based, which is why the stored JSON shows 1985-05-20.
        pickDate(edit.getWindow().getDecorView(), R.id.persianBirthDate, 1985, 4, 20);
        editPax(screen, add, edit, "Reza");
        people(screen, 3);
        // The new record gets PhoneBookId 3, following the two people saved before it.
        assertTrue(server.savedPassengers(EMAIL).contains("\"EnglishName\":\"Reza\",\"DateOfBirth\":\"1985-05-20T00:00:00\",\"TitleId\":1,\"PassengerTypeId\":1,\"PhoneBookId\":\"3\""));
        search(screen, "Sara");
        people(screen, 1);
        // An empty query brings back all three rows.
        search(screen, "");
        RecyclerView rows = people(screen, 3);

        popUp(screen, rows.getChildAt(0), 0);
        Intent change = shadowOf(screen).getNextStartedActivity();
        editPax(screen, change, TestSupport.launch(change), "Alireza");
        people(screen, 3);
        assertTrue(server.savedPassengers(EMAIL).contains("\"EnglishName\":\"Alireza\""));

        popUp(screen, rows.getChildAt(1), 1);
        // Deletion asks twice: the first dialog's positive text opens a second dialog, whose
        // confirm button must be shown before it is clicked.
        dialog().findViewById(R.id.txtPositive).performClick();
        TestSupport.waitFor("the deletion", () -> dialog().findViewById(R.id.btnConfirm) != null && dialog().isShowing());
        dialog().findViewById(R.id.btnConfirm).performClick();
        people(screen, 2);
        assertTrue(!server.savedPassengers(EMAIL).contains("Sara"));
        // UserData's person list follows the screen after the deletion: the renamed first person,
        // then the person added earlier.
        assertEquals("Alireza Reza", UserData.getInstance().getPersonList().get(0).getEnglishName() + " "
                + UserData.getInstance().getPersonList().get(1).getEnglishName());
    }

    @Test
    public void afterADeletionARowPicksThePersonItShows() {
        server.savePassenger(EMAIL, ALI);
        server.savePassenger(EMAIL, SARA);
        // PassengerItems 0 makes the screen pick for slot 0, so tapping a person returns it.
        Activity screen = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), PreviousPassengersActivity.class)
                .putExtra("PassengerItems", 0));
        popUp(screen, people(screen, 2).getChildAt(0), 1);
        dialog().findViewById(R.id.txtPositive).performClick();
        TestSupport.waitFor("the deletion", () -> dialog().findViewById(R.id.btnConfirm) != null && dialog().isShowing());
        dialog().findViewById(R.id.btnConfirm).performClick();
        // After row 0 is deleted, the one remaining row must return the person it displays, not
        // the one that used to sit at that position.
        people(screen, 1).getChildAt(0).performClick();
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("personPicked").contains("\"EnglishName\":\"Sara\""));
    }

    @Test
    public void aRecycledEditionRowServesOnlyItsNewField() {
        Activity host = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), EditPrevPaxActivity.class));
        PassengerEditionAdapter adapter = new PassengerEditionAdapter(host);
        RecyclerView parent = new RecyclerView(host);
        parent.setLayoutManager(new LinearLayoutManager(host));
        // One view holder is created and then rebound to positions 0, 4 and 8, the way a
        // RecyclerView recycles it.
        PassengerEditionAdapter.PaxManipulating_VH holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        holder.getPaxInfoEditText().setText("رضا");
        adapter.bindViewHolder(holder, 4);
        adapter.bindViewHolder(holder, 8);
        // Text typed after the last bind must update only position 8's field, while the value
        // typed at position 0 stays where it was put.
        for (char c : "P12345678".toCharArray()) {
            holder.getPaxInfoEditText().append(String.valueOf(c));
        }

        SinglePerson person = adapter.getUpdatedSinglePerson();
        assertEquals("رضا P12345678", person.getPersianName() + " " + person.getPassportNumber());
        // The recycled field still accepts focus from touch after being rebound.
        assertTrue(holder.getPaxInfoEditText().isFocusableInTouchMode());
    }

    /**
     * Enters a code in the discount dialog, confirms it, waits for a different dialog to be
     * showing, and returns that dialog's message.
     */
    private static String discount(Activity screen, String code) {
        screen.findViewById(R.id.btnDiscountCode).performClick();
        Dialog check = dialog();
        type(check.getWindow().getDecorView(), R.id.discountInputLayout, code);
        check.findViewById(R.id.btnConfirm).performClick();
        TestSupport.waitFor("the discount answer", () -> dialog() != check && dialog().isShowing());
        return text(dialog().getWindow().getDecorView(), R.id.txtMessage).getText().toString();
    }

    @Test
    public void knownDiscountCodeFitsAndOthersDoNot() {
        PassengerActivity screen = form(1, 1, 0);
        iranian(row(screen, 0), "0012345679", "Ali", "60", "05", "10");
        assertEquals(screen.getString(R.string.correct_discount_code), discount(screen, "WELCOME10"));
        assertEquals("WELCOME10", request().getDiscountTicketId());
        // Only the accepted code is checked on the request; the two refused codes are checked by
        // their message alone.
        assertEquals(screen.getString(R.string.incorrect_discount_code), discount(screen, "NOSUCHCODE"));
        assertEquals(screen.getString(R.string.incorrect_discount_code), discount(screen, "KISHTRIP15"));
    }
}
