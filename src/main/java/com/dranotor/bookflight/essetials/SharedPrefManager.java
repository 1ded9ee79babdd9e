/*
 * Keeps the app's persistent state in one private SharedPreferences file: the user's profile and
 * auth token, booking identifiers, travel times, runtime flags, and cached airport and airline
 * data stored as Gson JSON strings. Each value is a pair of methods bound to one literal key, so a
 * setter and its getter only stay in sync while both use exactly the same text. Most writes use
 * apply(), which returns at once and writes in the background. The airport, airline, lifecycle and
 * timeout writes use commit(), which blocks until the data is stored. Two expiry checks read the
 * stored token expiry: one from an integer in seconds, one by parsing a date string.
 */
package com.dranotor.bookflight.essetials;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.domesticcities.DomesticAirport;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class SharedPrefManager {

    /**
     * Opened once in the constructor; every accessor reads and writes through this one handle.
     */
    private SharedPreferences sharedPreferences;

    public void setUserAccountBalance(long totalBalance) {
        sharedPreferences.edit().putLong("User Total Balance", totalBalance).apply();
    }

    public long getUserAccountBalance() {
        // Reads 0 when no balance has been stored yet, or after clear().
        return sharedPreferences.getLong("User Total Balance", 0);
    }

    public void setBitmapRecieved(boolean recieved) {
        sharedPreferences.edit().putBoolean("bitmap status", recieved).apply();
    }

    public boolean getBitmapRetrievedStatus() {
        return sharedPreferences.getBoolean("bitmap status", false);
    }

    /**
     * The file is named after the app's package, so every instance made from any Context of this
     * app shares the same keys and values.
     */
    public SharedPrefManager(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), context.MODE_PRIVATE);

    }

    public void storeSampleRequest(String request) {
        sharedPreferences.edit().putString("Sample Request", request).apply();
    }

    public String getSampleRequest() {
        // Unlike the profile getters below, this returns null rather than an empty string when
        // nothing is stored.
        return sharedPreferences.getString("Sample Request", null);

    }

    public void setDepartureTime(long departureTime) {
        // Departure and return times share a key pattern and are read back by the matching
        // getters, which return 0 when the value is missing.
        sharedPreferences.edit().putLong("زمان رفت", departureTime).apply();
    }

    public void setReturnTime(long returnTime) {
        sharedPreferences.edit().putLong("زمان برگشت", returnTime).apply();
    }

    public long getDepartureTime() {
        return sharedPreferences.getLong("زمان رفت", 0);
    }

    public long getReturnTime() {
        return sharedPreferences.getLong("زمان برگشت", 0);
    }

    public void setEmail(String email) {
        sharedPreferences.edit().putString("general-EMail", email).apply();

    }

    public void setPassword(String password) {
        sharedPreferences.edit().putString("general-PassWord", password).apply();

    }

    public String getEmail() {
        // Profile getters default to an empty string, so callers test for emptiness, not null.
        return sharedPreferences.getString("general-EMail", "");
    }

    public String getPassword() {
        return sharedPreferences.getString("general-PassWord", "");
    }

    public void setPhone(String phone) {
        sharedPreferences.edit().putString("general-Phone", phone).apply();

    }

    public String getPhone() {
        return sharedPreferences.getString("general-Phone", "");
    }

    public void setIsCharge(boolean isCharge) {
        sharedPreferences.edit().putBoolean("general-Charge", isCharge).apply();

    }

    public boolean IsCharge() {
        return sharedPreferences.getBoolean("general-Charge", false);
    }

    public void setFirstName(String firstName) {
        sharedPreferences.edit().putString("general-firstName", firstName).apply();

    }

    public String getFirstName() {
        return sharedPreferences.getString("general-firstName", "");
    }

    public void setLastName(String lastName) {
        sharedPreferences.edit().putString("general-lastName", lastName).apply();

    }

    public String getLastName() {
        return sharedPreferences.getString("general-lastName", "");
    }

    public void setToken(String token) {
        sharedPreferences.edit().putString("general-Token", token).apply();

    }

    public String getToken() {
        return sharedPreferences.getString("general-Token", "");
    }

    public void setTypeToken(String type) {
        sharedPreferences.edit().putString("general-type", type).apply();

    }

    public String getTypeToken() {
        return sharedPreferences.getString("general-type", "");
    }

    public String getExpire() {
        return sharedPreferences.getString("general-Expire", "");
    }

    public void setExpire(String expire) {
        sharedPreferences.edit().putString("general-Expire", expire).apply();

    }
    public Integer getReservationType() {
        // Defaults to 1 when unset. Its key differs from the "general-Expire" key used for the
        // token expiry string.
        return sharedPreferences.getInt("ReservationType-Expire", 1);
    }

    public void setReservationType(Integer Type) {
        sharedPreferences.edit().putInt("ReservationType-Expire", Type).apply();

    }

    public String getReservationID() {
        return sharedPreferences.getString("ReservationID-Expire", "");
    }

    public void setReservationID(String resID) {
        sharedPreferences.edit().putString("ReservationID-Expire", resID).apply();
    }

    public String getRequestID() {
        return sharedPreferences.getString("RequestID-", "");
    }

    public void setRequestID(String reqID) {
        sharedPreferences.edit().putString("RequestID-", reqID).apply();
    }

    /**
     * Treats the stored value as epoch seconds and compares it with the current epoch seconds. For
     * example, a stored 1000 against a current time of 2000000 ms (2000 s) gives 1000 - 2000 < 0,
     * so it returns true. With nothing stored the value is 0, so any current time returns true.
     */
    public boolean isExpiredInMillis() {
        Calendar now = Calendar.getInstance();
        long rightNow = now.getTimeInMillis();
        return getExpiresIn() - rightNow / 1000 < 0;

    }

    /**
     * Compares the stored expiry string with the current GMT time, field by field from year down
     * to hour. It starts from true, so a missing or short expiry counts as expired.
     */
    public boolean isExpired() {
        boolean checkExpire = true;
        Calendar now = Calendar.getInstance();
        // The expiry is a 24-hour GMT time, so the current time is read the same way.
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy/MM/dd:HH");
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        String rightnow = gmt.format(now.getTime());
        String expire = getExpire();
        // The default empty string, or any value of five characters or fewer, skips parsing and
        // leaves the result true. A longer value shorter than 19 characters throws
        // StringIndexOutOfBoundsException, and non-digits at these offsets throw
        // NumberFormatException.
        if (expire.length() > 5) {
            // Fixed offsets in the expiry string: day at 5–6, month abbreviation at 8–10, year at
            // 12–15, hour at 17–18. The current time uses the yyyy/MM/dd:HH layout, so its year is
            // at 0–3, month 5–6, day 8–9 and hour 11–12.
            int year = Integer.parseInt(expire.substring(12, 16));
            int current_year = Integer.parseInt(rightnow.substring(0, 4));
            int month = getMonthNumber(expire.substring(8, 11));
            int current_month = Integer.parseInt(rightnow.substring(5, 7));
            int day = Integer.parseInt(expire.substring(5, 7));
            int current_day = Integer.parseInt(rightnow.substring(8, 10));
            int time = Integer.parseInt(expire.substring(17, 19));
            int current_time = Integer.parseInt(rightnow.substring(11, 13));

            // Each level decides only when the higher fields are equal. An earlier year, month or
            // day means not expired, and a later one means expired.
            if (current_year == year) {
                if (current_month == month) {
                    if (current_day == day) {
                        // On the expiry day, the token counts as expired from one hour before the
                        // expiry hour. With an expiry hour of 20, hour 19 gives false and hour 20
                        // gives true.
                        if (current_time <= (time - 1))
                            checkExpire = false;
                        else
                            checkExpire = true;
                    } else {
                        // A later day in the same month counts as not expired, because an hour
                        // formatted with HH is at most 23.
                        if (current_day < day) {
                            if (current_time <= 23)
                                checkExpire = false;
                            else
                                checkExpire = true;
                        } else
                            checkExpire = true;
                    }
                } else {
                    if (current_month < month)
                        checkExpire = false;
                    else
                        checkExpire = true;
                }
            } else {
                if (current_year < year)
                    checkExpire = false;
                else
                    checkExpire = true;
            }

        }
        return checkExpire;

    }

    /**
     * Matching ignores case. Any text that matches none of the first eleven months, including a
     * misaligned substring, returns 12.
     */
    private int getMonthNumber(String month) {
        // Expects a three-letter month abbreviation, as in "Tue, 02 Feb 2016 20:00:00 GMT"
        if (month.equalsIgnoreCase("Jan")) {
            return 1;
        } else if (month.equalsIgnoreCase("Feb")) {
            return 2;
        } else if (month.equalsIgnoreCase("Mar")) {
            return 3;
        } else if (month.equalsIgnoreCase("Apr")) {
            return 4;
        } else if (month.equalsIgnoreCase("May")) {
            return 5;
        } else if (month.equalsIgnoreCase("Jun")) {
            return 6;
        } else if (month.equalsIgnoreCase("Jul")) {
            return 7;
        } else if (month.equalsIgnoreCase("Aug")) {
            return 8;
        } else if (month.equalsIgnoreCase("Sep")) {
            return 9;
        } else if (month.equalsIgnoreCase("Oct")) {
            return 10;
        } else if (month.equalsIgnoreCase("Nov")) {
            return 11;
        } else {
            return 12;
        }

    }

    /**
     * Removes every key in the file, including cached airports, airline names and flags, and
     * writes at once. It returns whether that write succeeded.
     */
    public boolean clear() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        return editor.commit();
    }

    public void setExpireIn(Integer ExpiresIn) {
        // Stored as an int, which is the value isExpiredInMillis compares against epoch seconds.
        sharedPreferences.edit().putInt("Expires In: ", ExpiresIn).apply();
    }


    public Integer getExpiresIn() {
        return sharedPreferences.getInt("Expires In: ", 0);
    }

    public void setIsAirportsRetrieved(boolean status) {
        sharedPreferences.edit().putBoolean("airports retrieved", status).apply();
    }


    public boolean isAirportsRetrieved() {
        return sharedPreferences.getBoolean("airports retrieved", false);
    }

    public void setPushToken(String pushToken) {
        sharedPreferences.edit().putString("push token", pushToken).apply();
    }

    public String getPushToken() {
        return sharedPreferences.getString("push token", "");
    }

    public void setPurchaseType(int type) {
        sharedPreferences.edit().putInt("purchase type", type).apply();
    }

    public int getPurchaseType() {
        return sharedPreferences.getInt("purchase type", 0);
    }

    public void setIsAppInForeGround(boolean isForeground) {
        // commit() writes before returning, so a read made right after this call from another
        // component sees the new flag.
        sharedPreferences.edit().putBoolean("APP_LIFE_CYCLE_EVENT", isForeground).commit();
    }

    public boolean getIsAppForGround() {
        return sharedPreferences.getBoolean("APP_LIFE_CYCLE_EVENT", false);
    }

    public void setIsAvailableTimeoutReached(boolean isTimeOut) {
        sharedPreferences.edit().putBoolean("AVAILABLE_TIMEOUT_REACHED", isTimeOut).commit();
    }

    public boolean getIsAvailableTimeoutReached() {
        return sharedPreferences.getBoolean("AVAILABLE_TIMEOUT_REACHED", false);
    }

    /**
     * Serialises the whole list to a single JSON string with Gson, replacing any earlier list.
     * Callers must parse it back themselves, because the getter returns the raw string.
     */
    public void insertDomesticAirports(List<DomesticAirport> airports) {
        Gson gson = new Gson();
        String jsonDomesticAirports = gson.toJson(airports);

        sharedPreferences.edit().putString("DOMESTIC_AIRPORTS", jsonDomesticAirports).commit();
    }

    public String getDomesticAirports() {
        // When nothing is cached, this returns the literal "DOMESTIC_AIRPORT_IS_EMPTY" instead of
        // JSON, so callers must check for that text before parsing.
        return sharedPreferences.getString("DOMESTIC_AIRPORTS", "DOMESTIC_AIRPORT_IS_EMPTY");
    }

    public void setAvailableTimeStamp() {
        sharedPreferences.edit().putLong("AVAILABLE_TIME_STAMP", Calendar.getInstance().getTimeInMillis()).commit();
    }

    public long getAvailableTimeStamp() {
        return sharedPreferences.getLong("AVAILABLE_TIME_STAMP", 0);
    }

    public void insertInternationalAirports(List<Airport> airports) {
        Gson gson = new Gson();
        String jsonInternationalAirports = gson.toJson(airports);
        sharedPreferences.edit().putString("INTERNATIONAL_AIRPORTS", jsonInternationalAirports).commit();
    }

    public String getInternationalAirports() {
        // The fallback here is "DOMESTIC_AIRLINE_NAME_IS_EMPTY", the same text
        // getDomesticAirlineNamesList returns when it has nothing stored, so an absence check for
        // this key must compare with that exact string.
        return sharedPreferences.getString("INTERNATIONAL_AIRPORTS", "DOMESTIC_AIRLINE_NAME_IS_EMPTY");
    }

    public void setDomesticAirPortTimeStamp(long timeStamp) {
        sharedPreferences.edit().putLong("DOMESTIC_AIRPORTS_TIME_STAMP", timeStamp).commit();
    }

    public long getDomesticAirportTimeStamp() {
        return sharedPreferences.getLong("DOMESTIC_AIRPORTS_TIME_STAMP", 0);
    }

    public void setInternationalAirPortTimeStamp(long timeStamp) {
        sharedPreferences.edit().putLong("INTERNATIONAL_AIRPORTS_TIME_STAMP", timeStamp).commit();
    }

    public long getInternationalAirportTimeStamp() {
        return sharedPreferences.getLong("INTERNATIONAL_AIRPORTS_TIME_STAMP", 0);
    }

    public boolean isDomesticAirlineNameExisted() {
        return sharedPreferences.getBoolean("DOMESTIC_AIRLINE_EXISTENCE", false);
    }

    /**
     * Only ever sets the flag to true. Nothing here sets it back to false except clear().
     */
    public void setDomesticAirlineNamesExistence() {
        sharedPreferences.edit().putBoolean("DOMESTIC_AIRLINE_EXISTENCE", true).commit();
    }

    public boolean isInternationalAirlineNameExisted() {
        return sharedPreferences.getBoolean("INTERNATIONAL_AIRLINE_EXISTENCE", false);
    }

    public void setInternationalAirlineNamesExistence() {
        sharedPreferences.edit().putBoolean("INTERNATIONAL_AIRLINE_EXISTENCE", true).commit();
    }

    public void setDomesticAirlineNamesTimeStamp(long timeStamp) {
        sharedPreferences.edit().putLong("DOMESTIC_AIRLINE_NAMES_TIME_STAMP", timeStamp).commit();
    }

    public long getDomesticAirlineNamesTimeStamp() {
        return sharedPreferences.getLong("DOMESTIC_AIRLINE_NAMES_TIME_STAMP", 0);
    }

    public void setInternationalAirlineNamesTimeStamp(long timeStamp) {
        sharedPreferences.edit().putLong("INTERNATIONAL_AIRLINE_NAMES_TIME_STAMP", timeStamp).commit();
    }

    public long getInternationalAirlineNamesTimeStamp() {
        return sharedPreferences.getLong("INTERNATIONAL_AIRLINE_NAMES_TIME_STAMP", 0);
    }

    /**
     * The IATA code itself is the key, so it shares the file's namespace with every other key. A
     * code equal to another key would overwrite that value.
     */
    public void setAirlineName(String iATA, String airlineName) {
        sharedPreferences.edit().putString(iATA, airlineName).commit();
    }

    public String getAirlineName(String iATA) {
        // Returns "---" for a code that has never been stored.
        return sharedPreferences.getString(iATA, "---");
    }

    /**
     * Each map in the list becomes a JSON object, and the whole list is stored as one string under
     * a fixed key. A later call replaces the entire list.
     */
    public void setDomesticAirlineNamesList(List<HashMap<String, String>> domesticAirlineNames) {
        Gson gson = new Gson();
        String jsonDomesticAirlineNames = gson.toJson(domesticAirlineNames);
        sharedPreferences.edit().putString("DOMESTIC_AIRLINE_NAMES", jsonDomesticAirlineNames).commit();
    }

    public String getDomesticAirlineNamesList() {
        return sharedPreferences.getString("DOMESTIC_AIRLINE_NAMES", "DOMESTIC_AIRLINE_NAME_IS_EMPTY");
    }

    public void setInternationalAirlinesList(List<HashMap<String, String>> internationalAirlineNames) {
        Gson gson = new Gson();
        String jsonInternationalAirlineNames = gson.toJson(internationalAirlineNames);
        sharedPreferences.edit().putString("INTERNATIONAL_AIRLINE_NAMES", jsonInternationalAirlineNames).commit();
    }

    public String getInternationalAirlineNamesList() {
        return sharedPreferences.getString("INTERNATIONAL_AIRLINE_NAMES", "INTERNATIONAL_AIRLINE_NAMES_IS_EMPTY");
    }
}
