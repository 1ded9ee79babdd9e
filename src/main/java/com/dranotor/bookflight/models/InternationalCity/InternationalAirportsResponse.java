/*
 * Serves both as the Gson reply shape and as a lazily built singleton. The first getInstance call
 * reads the stored JSON array, parses it with a TypeToken into a List<Airport> and copies it into
 * resultObject. Later calls return the same object without reading storage again. Until something
 * has been stored, the instance holds the initial empty list.
 */
package com.dranotor.bookflight.models.InternationalCity;

import android.content.Context;

import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.tempmodels.BaseResponse;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GetCityInfo for international airports, and the process-wide holder of the
 * international list: getInstance loads it once from the JSON the splash stored through
 * SharedPrefManager.
 */
public class InternationalAirportsResponse extends BaseResponse {

    private static InternationalAirportsResponse ourInstance;

    @SerializedName("ResultObject")
    @Expose
    private ArrayList<Airport> resultObject = new ArrayList<>();

    public static InternationalAirportsResponse getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new InternationalAirportsResponse();
            // The Context is used only on this first call; on every later call the argument is
            // ignored.
            String json = new SharedPrefManager(context).getInternationalAirports();
            // The getter's default when nothing has been stored yet (it reuses the airline-name
            // sentinel).
            if (!json.equals("DOMESTIC_AIRLINE_NAME_IS_EMPTY")) {
                ourInstance.setResultObject(new Gson().<List<Airport>>fromJson(json,
                        new TypeToken<ArrayList<Airport>>() {
                        }.getType()));
            }
        }
        return ourInstance;
    }

    public ArrayList<Airport> getResultObject() {
        return resultObject;
    }

    public void setResultObject(List<Airport> resultObject) {
        // Copies into a new ArrayList, so later edits to the caller's list do not reach the
        // holder. getResultObject, by contrast, hands out this internal list itself.
        this.resultObject = new ArrayList<>(resultObject);
    }
}
