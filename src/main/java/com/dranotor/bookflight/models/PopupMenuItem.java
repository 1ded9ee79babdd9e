/*
 * Both values are fixed at construction because the class has getters only; icon is a drawable
 * resource id that is passed straight through.
 */
package com.dranotor.bookflight.models;

/**
 * One row of a popup menu: its text and its drawable resource.
 */
public class PopupMenuItem {

    private String title;
    private int icon;

    public PopupMenuItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
