/*
 * Shows a ticket's flight segments as RecyclerView rows, each with an airline name and logo,
 * origin and destination city names with their codes, and the departure date and time. The
 * constructor reads the airline asset into a code/name list and takes the shared airport list.
 * onBindViewHolder matches each segment's codes against both lists. Callers replace the rows
 * through setDataSet, which copies the given list into the adapter's own list and refreshes every
 * row.
 */
package com.dranotor.bookflight.activities.TempBooks.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Airline;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.pnr.UserTicketItinerary;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ItineraryAdapter extends RecyclerView.Adapter<ItineraryAdapter.Itinerary_VH>{

    private Context context;
    /**
     * Filled once by extractJsonToListAirlines in the constructor; onBindViewHolder only reads it.
     */
    private List<Airline> airlineNamesList;
    private List<UserTicketItinerary> userTicketItineraries;
    /**
     * Airport data from InternationalAirportsResponse.getInstance, used to turn origin and
     * destination codes into Persian city names.
     */
    private final InternationalAirportsResponse internationalCityResponce;

    public ItineraryAdapter(Context context) {
        this.context = context;
        airlineNamesList = new ArrayList<>();
        userTicketItineraries = new ArrayList<>();
        extractJsonToListAirlines(context);

        internationalCityResponce = InternationalAirportsResponse.getInstance(context);
    }


    /**
     * Extract file name InternationalAirlinesListFa.js to List<Airline> airlineNamesList
     */
    private void extractJsonToListAirlines(Context context) {
        // The asset is not parsed as JSON. It is split into "code:name" pairs separated by commas.
        // An entry without a colon makes codeAndName[1] throw ArrayIndexOutOfBoundsException, and the
        // IOException catch does not stop that.
        try {
            InputStream is = context.getAssets().open("InternationalAirlinesListFa.js");
            // The buffer is sized from available(), and the whole asset is read into it with a
            // single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            // For a text "AB:First,CD:Second" the pairs are "AB:First" and "CD:Second", giving
            // codes AB and CD with names First and Second. Spaces or line breaks around the parts
            // are not trimmed, so they stay in the code and name.
            String[] pairs = json.split(",");
            for (int i = 0; i < pairs.length; i++) {
                Airline airline = new Airline();
                String[] codeAndName = pairs[i].split(":");
                airline.setAirline_code(codeAndName[0]);
                airline.setAirline_name(codeAndName[1]);
                airlineNamesList.add(airline);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Clears and refills the adapter's own list rather than keeping the caller's list, then
     * redraws all rows.
     */
    public void setDataSet(List<UserTicketItinerary> data){

        userTicketItineraries.clear();
        userTicketItineraries.addAll(data);

        notifyDataSetChanged();
    }

    @Override
    public ItineraryAdapter.Itinerary_VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Itinerary_VH(LayoutInflater.from(context).inflate(R.layout.itineary_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItineraryAdapter.Itinerary_VH holder, int position) {

        if (userTicketItineraries != null && userTicketItineraries.size() > 0){

            final UserTicketItinerary userTicketItinerary = userTicketItineraries.get(position);

            // The airline name and logo are set only when the segment's code equals a code from
            // the asset; with no match, those views keep what they showed before.
            if (userTicketItinerary.getAirline_code() != null){
                for (Airline airline : airlineNamesList){
                    if (airline.getAirline_code().equals(userTicketItinerary.getAirline_code())){

                        holder.airline_name.setText(airline.getAirline_name());

                        File localUrl = Utils.getFileAirlineLogo(context, userTicketItinerary.getAirline_code());
                        // First tries the logo file from Utils.getFileAirlineLogo. Only if that
                        // load fails does onError request a PNG named by the airline code from the
                        // remote logo address, showing the launcher icon until it arrives.
                        Picasso.with(context).load(localUrl).into(holder.airline_logo, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                                Picasso.with(context)
                                        .load("https://airline-logos.example/Content/Images/airlineslogo//" + userTicketItinerary.getAirline_code() + ".png")
                                        .placeholder(R.mipmap.ic_launcher).into(holder.airline_logo);
                            }
                        });

                        // Stops at the first airline with that code, so a code listed twice shows
                        // its first name.
                        break;
                    }
                }
            }

            if(userTicketItinerary.getOrigin() != null){
                // This loop has no break: every airport with the origin code is applied in turn,
                // so the last match is what the row shows.
                for (Airport airport : this.internationalCityResponce.getResultObject()){
                    if (airport.getCode().equals(userTicketItinerary.getOrigin())){
                        holder.originFa.setText(airport.getAirportCityPersianName());
                        holder.originEn.setText(airport.getCode());

                    }
                }
            }

            if(userTicketItinerary.getDestination() != null){
                for (Airport airport : this.internationalCityResponce.getResultObject()){
                    if (airport.getCode().equals(userTicketItinerary.getDestination())){
                        holder.destinationFa.setText(airport.getAirportCityPersianName());
                        holder.destinationEn.setText(airport.getCode());

                    }
                }
            }

            if (userTicketItinerary.getDepartureDate() != null){
                if (userTicketItinerary.getDepartureDate() != null){
                    // The date goes through Utils.setTimeFromMiladi2, and the departure time is
                    // appended unchanged after a Persian label.
                    holder.flightTime.setText(Utils.setTimeFromMiladi2(userTicketItinerary.getDepartureDate()) + "  ساعت  "+ userTicketItinerary.getDepartureTime());
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        // Counts the stored segments, so there are no rows until setDataSet has been called with a
        // non-empty list.
        return userTicketItineraries.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so binding only sets their content.
     */
    public class Itinerary_VH extends RecyclerView.ViewHolder{

        private final TextView airline_name;
        private final ImageView airline_logo;
        private final TextView originFa;
        private final TextView originEn;
        private final TextView destinationFa;
        private final TextView destinationEn;
        private final TextView flightTime;

        public Itinerary_VH(View itemView) {
            super(itemView);

            airline_name = itemView.findViewById(R.id.airline_name);
            airline_logo = itemView.findViewById(R.id.airline_logo);
            originFa = itemView.findViewById(R.id.txtOriginFa);
            originEn = itemView.findViewById(R.id.txtOriginEn);
            destinationFa = itemView.findViewById(R.id.txtDestinationFa);
            destinationEn = itemView.findViewById(R.id.txtDestinationEn);
            flightTime = itemView.findViewById(R.id.flight_time);
        }
    }
}
