/*
 * Holds the domestic airport list once for the whole process, and is also the Gson model of the
 * reply that brings that list. On its first call, getInstance builds the instance from the JSON
 * that SharedPrefManager stored. Every later call returns that same object, so anything stored
 * afterwards is not seen until the process restarts or the list is set again. setResultObject
 * copies the list it is given, so a caller's later changes do not reach the shared list.
 */
package com.dranotor.bookflight.models.domesticcities;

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
 * Reply of GetCityInfo for domestic airports, and the process-wide holder of the domestic list:
 * getInstance loads it once from the JSON the splash stored through SharedPrefManager.
 */
public class DomesticAirportsResponse extends BaseResponse {

    /**
     * Created lazily on the first call to getInstance and never reset in this class.
     */
    private static DomesticAirportsResponse ourInstance;

    /**
     * Starts as an empty list, so when nothing has been stored, getInstance returns an instance
     * whose list is empty, not null.
     */
    @SerializedName("ResultObject")
    @Expose
    private ArrayList<DomesticAirport> resultObject = new ArrayList<>();

    /**
     * Only the first call reads the stored JSON; later calls return the cached instance and ignore
     * the context.
     */
    public static DomesticAirportsResponse getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new DomesticAirportsResponse();
            String json = new SharedPrefManager(context).getDomesticAirports();
            // The getter's default when nothing has been stored yet.
            if (!json.equals("DOMESTIC_AIRPORT_IS_EMPTY")) {
                // A TypeToken keeps the element type, so the items come back as DomesticAirport
                // objects and not as generic maps.
                ourInstance.setResultObject(new Gson().<List<DomesticAirport>>fromJson(json,
                        new TypeToken<ArrayList<DomesticAirport>>() {
                        }.getType()));
            }
        }
        return ourInstance;
    }

    public ArrayList<DomesticAirport> getResultObject() {
        return resultObject;
    }

    /**
     * Copies into a new ArrayList, so the given list may be any List type and can still be changed
     * afterwards without affecting this one.
     */
    public void setResultObject(List<DomesticAirport> resultObject) {
        this.resultObject = new ArrayList<>(resultObject);
    }
}
