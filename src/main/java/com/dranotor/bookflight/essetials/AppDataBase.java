/*
 * Room generates the implementation of this abstract class, and getAirportDAO hands out the
 * generated AirportDAO. Version 1 with exportSchema off, so no schema JSON is written.
 */
package com.dranotor.bookflight.essetials;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.dranotor.bookflight.models.InternationalCity.Airport;

/**
 * Room cache of the international airports, opened by SelectCountry under the name "Airport".
 */
@Database(entities = {Airport.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends RoomDatabase {

    public abstract AirportDAO getAirportDAO();
}
