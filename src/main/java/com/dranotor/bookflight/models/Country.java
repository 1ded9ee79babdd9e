/*
 * Gson model of one country pair; @SerializedName repeats the field names, so renaming a field
 * keeps the JSON key. Either value stays null when its key is missing.
 */
package com.dranotor.bookflight.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the asset CountriesList.js, a JSON array of {country_code, country_name}.
 */
public class Country {

    @SerializedName("country_code")
    @Expose
    private String country_code;
    @SerializedName("country_name")
    @Expose
    private String country_name;

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

}
