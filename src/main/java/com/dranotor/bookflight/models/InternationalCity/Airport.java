/*
 * Gson fills each Airport from one element of the international GetCityInfo list, reading the
 * short keys A, B and C and the longer named keys into private fields that have getters and
 * setters. The only field that client code sets is multiEndPoint, which has no @SerializedName
 * key. The class is Serializable and no field is transient, so the flag is kept when an Airport is
 * written out and read back.
 */
package com.dranotor.bookflight.models.InternationalCity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One international airport of GetCityInfo. A is the airport code, B the English airport name and
 * C the English city name; Code is the location code sent in searches. The persian city name may
 * read "City, Country".
 */
public class Airport implements Serializable {

    @SerializedName("A")
    @Expose
    private String airportCode;
    @SerializedName("B")
    @Expose
    private String airportEnglishName;
    @SerializedName("C")
    @Expose
    private String cityEnglishName;
    /**
     * The code and airportCode pairs are independent; nothing in this class copies one into the
     * other, so changing one leaves the other as it was.
     */
    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("AirportCityPersianName")
    @Expose
    private String airportCityPersianName;
    @SerializedName("AirportCountryEnglishName")
    @Expose
    private String airportCountryEnglishName;
    @SerializedName("AirportCountryAndCityEnglishName")
    @Expose
    private String airportCountryAndCityEnglishName;
    /**
     * Set on the client when the code is one of the multi-endpoint cities.
     */
    private boolean multiEndPoint;

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getAirportEnglishName() {
        return airportEnglishName;
    }

    public void setAirportEnglishName(String airportEnglishName) {
        this.airportEnglishName = airportEnglishName;
    }

    public String getCityEnglishName() {
        return cityEnglishName;
    }

    public void setCityEnglishName(String cityEnglishName) {
        this.cityEnglishName = cityEnglishName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getAirportCityPersianName() {
        return airportCityPersianName;
    }

    public void setAirportCityPersianName(String airportCityPersianName) {
        this.airportCityPersianName = airportCityPersianName;
    }

    public String getAirportCountryEnglishName() {
        return airportCountryEnglishName;
    }

    public void setAirportCountryEnglishName(String airportCountryEnglishName) {
        this.airportCountryEnglishName = airportCountryEnglishName;
    }

    public String getAirportCountryAndCityEnglishName() {
        return airportCountryAndCityEnglishName;
    }

    public void setAirportCountryAndCityEnglishName(String airportCountryAndCityEnglishName) {
        this.airportCountryAndCityEnglishName = airportCountryAndCityEnglishName;
    }

    public boolean isMultiEndPoint() {
        return multiEndPoint;
    }

    /**
     * Takes no argument and only ever sets true. A primitive boolean starts false and nothing in
     * this class clears it, so an instance keeps the flag once it is set.
     */
    public void setMultiEndPoint() {
        this.multiEndPoint = true;
    }
}
