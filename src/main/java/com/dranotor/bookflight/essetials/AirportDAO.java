/*
 * Room DAO with one synchronous query that loads every Airport row at once, in no set order; Room
 * rejects such calls on the main thread by default.
 */
package com.dranotor.bookflight.essetials;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.dranotor.bookflight.models.InternationalCity.Airport;

import java.util.List;

@Dao
public interface AirportDAO {

    @Query("SELECT * FROM Airport")
    List<Airport> getAirports();
}
