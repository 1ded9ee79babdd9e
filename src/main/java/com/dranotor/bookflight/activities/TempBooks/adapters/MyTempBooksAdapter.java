/*
 * Lists the user's temporary bookings as RecyclerView rows and reports a tapped row through
 * OnTempBookListener. Like the itinerary adapter, it reads the airline asset into a code/name list
 * in the constructor and keeps the shared airport list. The bind helpers turn transporter ids and
 * airport codes into names, using "---" where a value is missing or unmatched. setData replaces
 * the row list, and the click handler reads that same list by adapter position, so the two stay in
 * step.
 */
package com.dranotor.bookflight.activities.TempBooks.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dranotor.bookflight.models.ticket.Entity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MyTempBooksAdapter extends RecyclerView.Adapter<MyTempBooksAdapter.MyTempBookVH> {

    /**
     * Owned by the adapter; setData clears and refills it, and both binding and clicks read from
     * it.
     */
    private List<Entity> tempBookEntities;
    private Context context;
    /**
     * Fetched once in the constructor from InternationalAirportsResponse and searched by
     * iterateOverAirports.
     */
    private final List<Airport> airports;
    /**
     * May be null; clicks are ignored until setOnTempBookListener is called, and again after
     * setListenerNull.
     */
    private OnTempBookListener onTempBookListener;
    private List<Airline> airlines;

    public MyTempBooksAdapter(Context context) {

        tempBookEntities = new ArrayList<>();
        airports = InternationalAirportsResponse.getInstance(context).getResultObject();
        this.context = context;
        airlines = new ArrayList<>();

        extractAirlineNames(context);
    }

    /**
     * Same comma-separated "code:name" reading as in ItineraryAdapter. An IO failure leaves the
     * airlines list empty, so every airline name shows "---".
     */
    private void extractAirlineNames(Context context) {
        try {
            InputStream is = context.getAssets().open("InternationalAirlinesListFa.js");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            String[] pairs = json.split(",");
            for (int i = 0; i < pairs.length; i++) {
                Airline airline = new Airline();
                String[] codeAndName = pairs[i].split(":");
                airline.setAirline_code(codeAndName[0]);
                airline.setAirline_name(codeAndName[1]);
                airlines.add(airline);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public void setOnTempBookListener(OnTempBookListener onTempBookListener) {
        this.onTempBookListener = onTempBookListener;
    }

    @Override
    public MyTempBookVH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyTempBookVH(LayoutInflater.from(context).inflate(R.layout.temp_book_row, parent, false));
    }

    @Override
    public void onBindViewHolder(MyTempBookVH holder, int position) {

        // Most fields are rewritten on each bind, with a "---" fallback where a value is missing,
        // so a recycled holder does not keep the previous booking's text. The passenger count is
        // joined with a Persian unit label. The departure time is left as it was when the date is
        // null.
        Entity entity = tempBookEntities.get(position);

        //TransporterId
        bindAirlineLogo(holder, entity);

        //Origin
        bindOriginName(holder, entity);

        //Destination
        bindDestinationName(holder, entity);

        //OperatorReferenceNumber
        bindReservationNumber(holder, entity);

        //PassengerCount
        holder.passenger_count.setText(entity.getPassengerCount() + " " + "نفر");

        //TotalPrice
        bindTicketPrice(holder, entity);

        //Flight way type
        holder.oneway_twoway.setText(entity.getTripTypeName());

        //Airline Name
       bindAirlineName(holder, entity);

        //Purchase ticket time
        bindPurchaseTicketDate(holder, entity);

        //Flight temp book and Ticket time
        bindTicketDepartureDate(holder, entity);

    }

    /**
     * With no departure date nothing is set. With a date and a non-empty time, the date, a Persian
     * label and the time are joined; otherwise only the date is shown.
     */
    private void bindTicketDepartureDate(MyTempBookVH holder, Entity entity) {
        if (entity.getDepartureDate() != null){
            if (entity.getDepartureTime() != null && !TextUtils.isEmpty(entity.getDepartureTime()))
                holder.flight_time.setText(entity.getDepartureDate() + " " + "ساعت" + "  " + entity.getDepartureTime());
            else
                holder.flight_time.setText(entity.getDepartureDate());
        }
    }

    private void bindPurchaseTicketDate(MyTempBookVH holder, Entity entity) {
        // Only strings containing "T" are converted: the first ten characters, the date part of a
        // form such as yyyy-MM-ddTHH:mm:ss, go to Utils.setTimeFromMiladi2.
        if (entity.getCreatedDate() != null && entity.getCreatedDate().contains("T")){
            holder.buyTicket.setText(Utils.setTimeFromMiladi2(entity.getCreatedDate().substring(0, 10)));
        }else
            holder.buyTicket.setText("---");
    }

    private void bindAirlineLogo(final MyTempBookVH holder, final Entity entity) {
        // Uses the transporter id as the airline code, both for the local logo file and for the
        // remote fallback PNG.
        if (entity.getTransporterId() != null){

            File localUrl = Utils.getFileAirlineLogo(context, entity.getTransporterId());
            // A failed local load falls back to the remote image, with the launcher icon as
            // placeholder.
            Picasso.with(context).load(localUrl).into(holder.airline_logo, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {

                    Picasso.with(context)
                            .load("https://airline-logos.example/Content/Images/airlineslogo//" + entity.getTransporterId() + ".png")
                            .placeholder(R.mipmap.ic_launcher).into(holder.airline_logo);
                }
            });



        } else {
            // No logo to load: the recycled row's logo, or a load still running for it, goes.
            Picasso.with(context).cancelRequest(holder.airline_logo);
            holder.airline_logo.setImageResource(R.mipmap.ic_launcher);
        }
    }

    private void bindTicketPrice(MyTempBookVH holder, Entity entity) {
        // Utils.formattedPrice formats the total, and a Persian currency word is appended.
        holder.ticket_price.setText(Utils.formattedPrice(entity.getTotalPrice()) + " " + "تومان ");
    }

    private void bindAirlineName(MyTempBookVH holder, Entity entity) {
        // The text is set to "---" before the search so that an unmatched id doesn't leave the
        // recycled row's previous name.
        if (entity.getTransporterId() != null && !TextUtils.isEmpty(entity.getTransporterId())){

            holder.airline_name.setText("---");
            for (Airline airline : airlines){
                // Matches with contains, not equals. The first airline whose code includes the
                // transporter id wins: id "A" would match any code containing "A". With no match,
                // "---" stays.
                if (airline.getAirline_code().contains(entity.getTransporterId())){
                    holder.airline_name.setText(airline.getAirline_name());
                    break;
                }
            }
        }else
            holder.airline_name.setText("---");
    }

    private void bindReservationNumber(MyTempBookVH holder, Entity entity) {
        // Null and empty reference numbers both show "---".
        if (entity.getOperatorReferenceNumber() != null && !TextUtils.isEmpty(entity.getOperatorReferenceNumber()))
            holder.reserve_number.setText(entity.getOperatorReferenceNumber());
        else
            holder.reserve_number.setText("---");
    }

    /**
     * A null or empty code shows "---" here; a code not in the airport list also ends as "---",
     * through iterateOverAirports.
     */
    private void bindDestinationName(MyTempBookVH holder, Entity entity) {
        if (entity.getDestination() != null && !TextUtils.isEmpty(entity.getDestination()))
            holder.destination.setText(iterateOverAirports(entity.getDestination()));
        else
            holder.destination.setText("---");

    }

    private void bindOriginName(MyTempBookVH holder, Entity entity) {
        if (entity.getOrigin() != null && !TextUtils.isEmpty(entity.getOrigin())){
            holder.origin.setText(iterateOverAirports(entity.getOrigin()));
        }else{
            holder.origin.setText("---");
        }

    }

    /**
     * Returns the Persian city name of the first airport whose code equals the given one, or "---"
     * when none does. For example, with airports X1 and X2, "X2" returns X2's city name and "X9"
     * returns "---".
     */
    private String iterateOverAirports(String airportCode){
        String cityName = "---";
        for (Airport airport: airports) {
            if (airport.getCode().equals(airportCode)){
                cityName = airport.getAirportCityPersianName();
                break;
            }
        }

        return cityName;
    }

    @Override
    public int getItemCount() {
        return tempBookEntities.size();
    }

    /**
     * Drops the listener, so row clicks are ignored from then on.
     */
    public void setListenerNull() {
        this.onTempBookListener = null;
    }

    /**
     * The same list instance is kept. Clicks look up entities in it by position, so it must match
     * what is displayed.
     */
    public void setData(List<Entity> entityList){

        tempBookEntities.clear();
        tempBookEntities.addAll(entityList);
        notifyDataSetChanged();
    }

    public class MyTempBookVH extends RecyclerView.ViewHolder{

        private final TextView airline_name;
        private final ImageView airline_logo;
        private final TextView origin;
        private final TextView destination;
        private final TextView buyTicket;
        private final TextView reserve_number;
        private final TextView oneway_twoway;
        private final TextView passenger_count;
        private final TextView flight_time;
        private final TextView ticket_price;

        public MyTempBookVH(View itemView) {
            super(itemView);

            airline_name = itemView.findViewById(R.id.airline_name);
            airline_logo = itemView.findViewById(R.id.airline_photo);
            origin = itemView.findViewById(R.id.txtOrigin);
            destination = itemView.findViewById(R.id.txtDestination);
            buyTicket = itemView.findViewById(R.id.buyTicketTime);
            reserve_number = itemView.findViewById(R.id.txtReserve_number);
            oneway_twoway = itemView.findViewById(R.id.txtOneWay_twoWay);
            passenger_count = itemView.findViewById(R.id.txtPassengerCount);
            flight_time = itemView.findViewById(R.id.txtFlightTime);
            ticket_price = itemView.findViewById(R.id.ticket_price);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The entity is read from tempBookEntities at the holder's current adapter
                    // position, so the listener gets the booking shown in that row at tap time.
                    if (onTempBookListener != null){
                        onTempBookListener.onTempBookClicked(tempBookEntities.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    /**
     * Receives the Entity of the tapped row.
     */
    public interface OnTempBookListener{
        void onTempBookClicked(Entity entity);
    }
}
