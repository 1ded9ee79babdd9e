/*
 * Gson model of one fare rule: a category string and an untyped text value.
 */
package com.dranotor.bookflight.models.ticket.TicketRules;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One fare rule. Text is whatever JSON the server sends (usually a string), shown via toString().
 */
public class TicketRule implements Serializable {

    @SerializedName("Category")
    @Expose
    private String category;
    /**
     * Declared as Object, so Gson picks the type from the JSON. Text becomes a String, a number
     * becomes a Double (so 5 prints as "5.0"), and an array becomes an ArrayList.
     */
    @SerializedName("Text")
    @Expose
    private Object text;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Object getText() {
        return text;
    }

    public void setText(Object text) {
        this.text = text;
    }
}
