/*
 * A Gson model of one domestic airport, with city and airport names in two languages. It is
 * Serializable so that it can be stored or passed as a whole.
 */
package com.dranotor.bookflight.models.domesticcities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One domestic airport of GetCityInfo. Id is the airport code. The airport names start empty
 * because CityAdapter builds its top cities from code and city names only, and the search filter
 * reads every name.
 */
public class DomesticAirport implements Serializable {

    /**
     * Read back through getDomesticAirportCode, not getId; the getters and setters do not share
     * names.
     */
    @SerializedName("Id")
    @Expose
    private String id;
    /**
     * Read back through getAirportPersianCityName.
     */
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName("EnglishCityName")
    @Expose
    private String englishCityName;
    /**
     * Gson uses the implicit no-argument constructor, so this empty string stays when the key is
     * missing; an explicit JSON null still overwrites it with null.
     */
    @SerializedName("AirportName")
    @Expose
    private String airportName = "";
    /**
     * The same default rule as the other airport name.
     */
    @SerializedName("EnglishAirportName")
    @Expose
    private String englishAirportName = "";

    /**
     * Returns the Id field, so this name and setId refer to the same value.
     */
    public String getDomesticAirportCode() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns cityName; the matching setter is setCityName.
     */
    public String getAirportPersianCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDomesticEnglishCityName() {
        return englishCityName;
    }

    public void setEnglishCityName(String englishCityName) {
        this.englishCityName = englishCityName;
    }

    /**
     * Returns an empty string, not null, when the JSON left the airport name out.
     */
    public String getDomesticPersianAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    /**
     * Returns an empty string, not null, when the JSON left the English airport name out.
     */
    public String getDomesticAirportEnglishName() {
        return englishAirportName;
    }

    public void setEnglishAirportName(String englishAirportName) {
        this.englishAirportName = englishAirportName;
    }
}
