/*
 * Binds one row per FlightDetail of the group passed in. The group supplies both the row count and
 * each row's data, and its airline name is shared by all rows. Fonts are set once per view holder
 * when a row is created, not on every bind. The group's list is read on every call, so a changed
 * list shows after notifyDataSetChanged.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.searchModel.FlightDetail;
import com.dranotor.bookflight.models.searchModel.FlightGroup;

/**
 * One row per flight of an international flight group: airline and flight number, aircraft, and
 * the departure and arrival date and time ("yyyy-MM-ddTHH:mm:ss" shown as "yyyy-MM-dd HH:mm").
 */
public class ForeignFlightDetailsAdapter extends RecyclerView.Adapter<ForeignFlightDetailsAdapter.FlightDetail_VH> {

    private Context context;
    private FlightGroup flightGroup;

    public ForeignFlightDetailsAdapter(Context context, FlightGroup flightGroup) {
        this.context = context;
        this.flightGroup = flightGroup;
    }

    @Override
    public FlightDetail_VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.foreign_flight_details_row, parent, false);
        return new FlightDetail_VH(view);
    }

    @Override
    public void onBindViewHolder(FlightDetail_VH holder, int position) {
        FlightDetail flightDetail = flightGroup.getFlightDetails().get(position);
        // The airline name and the flight number are joined with a single space.
        holder.flightNumber.setText(flightGroup.getAirlineName() + " " + flightDetail.getFlightNumber());
        holder.aircraft.setText(flightDetail.getAircraft());
        holder.departure.setText(dateTime(flightDetail.getDepartureDateTime()));
        holder.arrival.setText(dateTime(flightDetail.getArrivalDateTime()));
    }

    private String dateTime(String dateTime) {
        // Keeps characters 0-9 (the date) and 11-15 (hours and minutes), dropping the 'T' and the
        // seconds: "yyyy-MM-ddT14:30:00" gives "yyyy-MM-dd 14:30". A string shorter than 16
        // characters throws StringIndexOutOfBoundsException.
        return dateTime.substring(0, 10) + " " + dateTime.substring(11, 16);
    }

    @Override
    public int getItemCount() {
        return flightGroup.getFlightDetails().size();
    }

    /**
     * An inner class rather than a static one, because it reads the adapter's context to load the
     * fonts.
     */
    public class FlightDetail_VH extends RecyclerView.ViewHolder {
        private TextView flightNumber, aircraft, departure, arrival;

        public FlightDetail_VH(View itemView) {
            super(itemView);
            flightNumber = itemView.findViewById(R.id.text_foreign_flight_number);
            flightNumber.setTypeface(Utils.getBoldFont(context));
            aircraft = itemView.findViewById(R.id.text_foreign_aircraft);
            // The aircraft uses the English font; the flight number uses the bold font and the
            // times the regular one.
            aircraft.setTypeface(Utils.getFontEnglish(context));
            departure = itemView.findViewById(R.id.text_foreign_departure);
            departure.setTypeface(Utils.getFont(context));
            arrival = itemView.findViewById(R.id.text_foreign_arrival);
            arrival.setTypeface(Utils.getFont(context));
        }
    }
}
