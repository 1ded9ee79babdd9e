/*
 * Holds the current flight search and booking state in one process-wide instance: route,
 * Persian-calendar dates, passenger counts, trip type, chosen fares with totals, and passenger
 * details. Screens reach it through getInstance(), which creates it on first use, and fill it
 * through setters. Some setters return this so they can be chained. reInitialInstance() or
 * setsUserData() swap in a whole different object. isNullObj() reports whether the search still
 * lacks the fields a query needs. Nothing is persisted: the state lives only as long as the static
 * field holds it.
 */
package com.dranotor.bookflight.essetials;

import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.models.searchModel.Pricing;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.util.ArrayList;
import java.util.List;

public class UserData {

    /**
     * The single shared instance. It is null until getInstance() or one of the static setters
     * assigns it.
     */
    private static UserData sUserData;
    private City origin = null;
    private City destination = null;
    private PersianCalendar departureDate;
    private PersianCalendar returnDate;
    private boolean isMultiEndpoint = false;
    /**
     * Starts at one adult and zero children and infants, since int fields default to 0.
     */
    private int Adult = 1;
    private int Child;
    private int Infant;
    private Object isInitial;
    private boolean isRounded = false;
    private String pushToken;
    private String userId;
    private List<Pricing> wentPricings;
    private List<Pricing> backPricings;
    private double wentTotal;
    private double backTotal;
    private List<SinglePerson> personList = null;

    /**
     * Both dates start as fresh PersianCalendar objects, so isNullObj reports missing data only
     * through origin and destination until a date is set to null.
     */
    private UserData() {
        origin = null;
        destination = null;
        departureDate = new PersianCalendar();
        returnDate = new PersianCalendar();
    }

    /**
     * Creates the instance lazily on first call, with no locking. Two threads racing on the first
     * call could each create one.
     */
    public static UserData getInstance() {
        if (sUserData == null) sUserData = new UserData();
        return sUserData;
    }

    /**
     * Unlike getInstance(), this never creates the instance, so it returns null before the first
     * getInstance() or setter call.
     */
    public static UserData getsUserData() {
        return sUserData;
    }

    public static void setsUserData(UserData sUserData) {
        UserData.sUserData = sUserData;
    }

    public boolean isMultiEndpoint() {
        return isMultiEndpoint;
    }

    public void setMultiEndpoint(boolean multiEndpoint) {
        isMultiEndpoint = multiEndpoint;
    }

    /**
     * Replaces the shared instance outright. All later getInstance() calls return the given
     * object, and passing null makes the next getInstance() build a fresh default.
     */
    public static void reInitialInstance(UserData userData) {
        sUserData = userData;
    }

    public int getAdult() {
        return Adult;
    }

    /**
     * Returns this so that the adult, child and infant setters can be chained.
     */
    public UserData setAdult(int adult) {
        Adult = adult;

        return this;
    }

    public int getChild() {
        return Child;
    }

    public UserData setChild(int child) {
        Child = child;

        return this;
    }

    public int getInfant() {
        return Infant;
    }

    public UserData setInfant(int infant) {
        Infant = infant;

        return this;
    }

    public Object getIsInitial() {
        return isInitial;
    }

    /**
     * The increase and decrease methods apply no bounds, so counts can go below zero or past any
     * seat limit unless callers check first.
     */
    public void increaseAdult() {
        Adult++;
    }

    public void increaseChild() {
        Child++;
    }

    public void increaseInfant() {
        Infant++;
    }

    public void decreaseAdult() {
        Adult--;
    }

    public void decreaseChild() {
        Child--;
    }

    public void decreaseInfant() {
        Infant--;
    }

    public boolean isRounded() {
        return isRounded;
    }

    public void setRounded(boolean rounded) {
        isRounded = rounded;
    }

    public City getOrigin() {
        return origin;
    }

    public void setOrigin(City origin) {
        this.origin = origin;
    }

    public City getDestination() {
        return destination;
    }

    public void setDestination(City destination) {
        this.destination = destination;
    }

    public PersianCalendar getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(PersianCalendar departureDate) {
        this.departureDate = departureDate;
    }

    public PersianCalendar getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(PersianCalendar returnDate) {
        this.returnDate = returnDate;
    }

    public void setIsInitial(Object isInitial) {
        this.isInitial = isInitial;
    }

    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String token) {
        this.pushToken = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<Pricing> getWentPricings() {
        return wentPricings;
    }

    public void setWentPricings(List<Pricing> wentPricings) {

        if (this.wentPricings == null) this.wentPricings = new ArrayList<>();
        // The field ends up holding the caller's list reference itself, possibly null, so later
        // changes to that list show through the getter.
        this.wentPricings = wentPricings;
    }

    public List<Pricing> getBackPricings() {
        return backPricings;
    }

    public void setBackPricings(List<Pricing> backPricings) {

        if (this.backPricings == null) this.backPricings = new ArrayList<>();
        this.backPricings = backPricings;
    }

    public double getWentTotal() {
        return wentTotal;
    }

    public void setWentTotal(double wentTotal) {
        this.wentTotal = wentTotal;
    }

    public double getBackTotal() {
        return backTotal;
    }

    public void setBackTotal(double backTotal) {
        this.backTotal = backTotal;
    }

    public List<SinglePerson> getPersonList() {
        return personList;
    }

    public void setPersonList(List<SinglePerson> personList) {
        if (this.personList == null) this.personList = new ArrayList<>();

        this.personList = personList;
    }

    /**
     * True when origin, destination or departure date is missing. The return date is required only
     * when isRounded() is true, so a one-way search with a null return date still passes.
     */
    public boolean isNullObj() {
        return this.getOrigin() == null || this.getDestination() == null || this.getDepartureDate() == null ||
                (isRounded() && this.getReturnDate() == null);
    }
}
