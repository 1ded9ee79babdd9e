/*
 * Mutable holder whose setter stores the BookRequest reference itself, so later changes to that
 * request are seen by every subscriber holding this event.
 */
package com.dranotor.bookflight.essetials;

import com.dranotor.bookflight.models.bookModel.BookRequest;

/**
 * Sticky EventBus event carrying the booking request built while flights are picked. An empty
 * instance (no request) is posted to reset it after a booking.
 */
public class PickedFlight {

    private BookRequest request;

    public BookRequest getRequest() {
        return request;
    }

    public void setRequest(BookRequest request) {
        this.request = request;
    }
}
