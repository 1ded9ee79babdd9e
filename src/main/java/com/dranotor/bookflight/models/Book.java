/*
 * Eager singleton exposing its passenger list as a public mutable field, so any code can read, add
 * to or replace it; the list starts empty.
 */
package com.dranotor.bookflight.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the passenger form's rows. PassengersAdapter replaces the list for each
 * new form; the invoice screen reads it back.
 */
public class Book {

    private static final Book ourInstance = new Book();

    public List<PassengerInFlight> Passengers = new ArrayList<>();

    private Book() {
    }

    public static Book getInstance() {
        return ourInstance;
    }

}
