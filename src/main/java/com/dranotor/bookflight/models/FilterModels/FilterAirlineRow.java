/*
 * Serializable airline row with value equality over both fields, with nulls included; equals and
 * hashCode agree, so rows also work in hash-based collections.
 */
package com.dranotor.bookflight.models.FilterModels;

import java.io.Serializable;

/**
 * One airline of the filter screen, built from the search results. Two rows are equal when name
 * and code are, so a row can be removed from a filter list with a fresh copy of it.
 */
public class FilterAirlineRow implements Serializable {

    private String airlineName;
    private String airlineCode;

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getAirlineCode() {
        return airlineCode;
    }

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than getClass, so an instance of a subclass can equal a base row.
        if (!(o instanceof FilterAirlineRow)) return false;
        FilterAirlineRow row = (FilterAirlineRow) o;
        // Null-safe: two null names are equal, but a null name and a non-null name are not; the
        // code is compared the same way.
        return (airlineName == null ? row.airlineName == null : airlineName.equals(row.airlineName))
                && (airlineCode == null ? row.airlineCode == null : airlineCode.equals(row.airlineCode));
    }

    @Override
    public int hashCode() {
        // Agrees with equals, since equal rows give the same hash: 31 times the name's hash plus
        // the code's hash, with 0 for a null. Changing a field after the row is in a HashSet or
        // HashMap breaks lookups for it.
        return 31 * (airlineName == null ? 0 : airlineName.hashCode()) + (airlineCode == null ? 0 : airlineCode.hashCode());
    }
}
