/*
 * Serializable, so a City can be put into an Intent or Bundle as an extra. It defines no equals or
 * hashCode, so two City objects with the same code are still different objects in lists and maps.
 */
package com.dranotor.bookflight.models;

import java.io.Serializable;

/**
 * A picked origin or destination. type is 1 for domestic and 2 for international; code is the
 * location code sent in searches. toString gives the name, for display.
 */
public class City implements Serializable {

    private String name;
    private String code;
    private int type;
    /**
     * Not set by the constructor, so it stays false until setMultiEndPoint is called.
     */
    private boolean multiEndPoint;

    public City(String name, String code, int type) {
        this.name = name;
        this.code = code;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isMultiEndPoint() {
        return multiEndPoint;
    }

    public void setMultiEndPoint(boolean multiEndPoint) {
        this.multiEndPoint = multiEndPoint;
    }

    /**
     * ArrayAdapter and similar views show toString, so they display the name; a City built with a
     * null name gives null here.
     */
    @Override
    public String toString() {
        return name;
    }
}
