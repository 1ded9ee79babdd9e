/*
 * Getter/setter bean holding an airline's code and display name; both start null and nothing here
 * checks that they belong together.
 */
package com.dranotor.bookflight.models;

/**
 * One "code:name" pair of the bundled airline-name lists.
 */
public class Airline {

    private String airline_code;
    private String airline_name;

    public String getAirline_code() {
        return airline_code;
    }

    public void setAirline_code(String airline_code) {
        this.airline_code = airline_code;
    }

    public String getAirline_name() {
        return airline_name;
    }

    public void setAirline_name(String airline_name) {
        this.airline_name = airline_name;
    }
}
