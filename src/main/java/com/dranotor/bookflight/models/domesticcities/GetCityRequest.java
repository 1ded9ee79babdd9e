/*
 * A Gson request body for the city lookup, built in one go through the constructor.
 */
package com.dranotor.bookflight.models.domesticcities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of GetCityInfo. GetAllData true asks for every city, so CityName is left empty.
 */
public class GetCityRequest {

    @SerializedName("ReservationType")
    @Expose
    private String reservationType;
    /**
     * A primitive, so it is always sent, as false when not set.
     */
    @SerializedName("GetAllData")
    @Expose
    private boolean getAllData;
    @SerializedName("CityName")
    @Expose
    private String cityName;

    /**
     * Sets all three fields; pass true with an empty city name to ask for every city.
     */
    public GetCityRequest(String reservationType, boolean getAllData, String cityName) {
        this.reservationType = reservationType;
        this.getAllData = getAllData;
        this.cityName = cityName;
    }

    public String getReservationType() {
        return reservationType;
    }

    public void setReservationType(String reservationType) {
        this.reservationType = reservationType;
    }

    public boolean getGetAllData() {
        return getAllData;
    }

    public void setGetAllData(boolean getAllData) {
        this.getAllData = getAllData;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
