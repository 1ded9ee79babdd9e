/*
 * Shows a list of booked flight tickets, one my_ticket row per Entity, in either a plain list mode
 * or a refund mode chosen at construction. The constructor loads the domestic city list and the
 * international airport list once. onBindViewHolder reads each entity's first itinerary and uses
 * those lists to turn origin and destination codes into display names. Entities arrive through
 * clearAndAddAll, which replaces the list, or setData, which appends to it. Row taps and
 * refund-button taps look the entity up by adapter position and pass it to whichever listener has
 * been set.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.ListOfCities;
import com.dranotor.bookflight.models.pnr.UserTicketItinerary;
import com.dranotor.bookflight.models.ticket.Entity;
import com.dranotor.bookflight.models.ticket.ResultObjectTicket;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyTicketsAdapter extends RecyclerView.Adapter<MyTicketsAdapter.TicketsViewHolder> {
    private TicketsAdapterListener ticketsAdapterListener;
    private Context context;

    private int reservation_type;
    private List<Entity> ticketEntities = new ArrayList<>();
    private int dp65 = 0;
    private TicketRefundListener ticketRefundListener;
    /**
     * Holds 0 for MY_TICKETS_TYPE and 1 for REFUND_TYPE, and any other view type leaves it at its
     * default 0. It decides refund-button visibility and the value getItemViewType returns.
     */
    private int item_view_type;

    private List<Airport> airportInstance;
    private ListOfCities listOfCities;

    public MyTicketsAdapter(Context context, Constants.TICKET_VIEW_TYPE ticketViewType) {
        this.context = context;
        // Converts 65 dp to pixels by screen density and truncates to int, so a 2.0-density screen
        // gives 130.
        dp65 = (int) (65 * context.getResources().getDisplayMetrics().density);
        // ListOfCities is initialised before its instance is taken. That instance serves the
        // domestic city-name lookups in onBindViewHolder.
        ListOfCities.init();
        listOfCities = ListOfCities.getInstance();
        airportInstance = new ArrayList<>();
        // Replaces the empty list from the line above with the airport list that international
        // origin and destination codes are matched against.
        airportInstance = InternationalAirportsResponse.getInstance(context).getResultObject();
        if (ticketViewType == Constants.TICKET_VIEW_TYPE.MY_TICKETS_TYPE) {
            item_view_type = 0;
        } else if (ticketViewType == Constants.TICKET_VIEW_TYPE.REFUND_TYPE) {
            item_view_type = 1;
        }

    }

    /**
     * Replaces every entity with those in the response and redraws all rows. The response's entity
     * list must not be null, since ArrayList.addAll throws on null.
     */
    public void clearAndAddAll(ResultObjectTicket resultObjectTicket) {
        ticketEntities.clear();
        ticketEntities.addAll(resultObjectTicket.getEntities());
        notifyDataSetChanged();
    }

    public void setTicketsAdapterListener(TicketsAdapterListener mListener) {
        this.ticketsAdapterListener = mListener;
    }

    public void setTicketRefundListener(TicketRefundListener mListener) {
        this.ticketRefundListener = mListener;
    }

    /**
     * Appends entities and notifies only the inserted range. With 10 rows present and 5 new ones,
     * rows 10 to 14 are reported as inserted.
     */
    public void setData(List<Entity> entity) {
        int pastSize = ticketEntities.size();
        ticketEntities.addAll(entity);
        notifyItemRangeInserted(pastSize, entity.size());
    }

    @Override
    public TicketsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.my_ticket, parent, false);
        return new TicketsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TicketsViewHolder holder, final int position) {
        // An entity with no itineraries leaves every view in its row untouched. Otherwise all
        // fields come from the first itinerary, apart from price, logo and the international
        // codes.
        Entity entity = ticketEntities.get(position);
        if (entity.getUserTicketItineraries().size() > 0) {
            UserTicketItinerary itinerary = entity.getUserTicketItineraries().get(0);
            bindPrice(holder.txtPrice, entity.getTotalPrice());
            bindAirlineLogo(holder, entity.getTransporterId());
            bindDepartureDate(holder.txtDepartureTime, entity.getUserTicketItineraries().get(0));
            // Reservation type 1 resolves city names through ListOfCities from the itinerary's
            // codes. Type 2 resolves airport city names from the entity's own origin and
            // destination. Any other type leaves both texts as they were.
            switch (entity.getReservationTypeId()) {
                case 1:// Domestice
                    // Any exception from a lookup shows ---. Origin and destination are caught
                    // separately, so a failure on one does not blank the other.
                    try {
                        String destinationCity = listOfCities.getCityName(itinerary.getDestination());
                        holder.textDestination.setText(destinationCity);
                    } catch (Exception e) {
                        holder.textDestination.setText("---");
                    }
                    try {
                        String originCity = listOfCities.getCityName(itinerary.getOrigin());
                        holder.textOrigin.setText(originCity);
                    } catch (Exception e) {
                        holder.textOrigin.setText("---");
                    }
                    break;
                case 2:// Internationa
                    bindInternationalDestinationText(holder, entity.getDestination());
                    bindInternationalOriginText(holder, entity.getOrigin());
                    break;
            }
            // Only the first 10 characters of the created date are passed to
            // Utils.setTimeFromMiladi2. A null or shorter value, or any failure in the conversion,
            // shows --- instead.
            try {
                holder.textDate.setText(Utils.setTimeFromMiladi2(itinerary.getCreatedDate().substring(0, 10)));
            } catch (Exception e) {
                holder.textDate.setText("---");
            }
            // Shows characters 11 to 15 of the departure string. Only null is guarded, so a
            // non-null value shorter than 16 characters throws StringIndexOutOfBoundsException.
            if (itinerary.getDepartureDateTime() != null)
                holder.textOriginTime.setText(itinerary.getDepartureDateTime().substring(11, 16));
            else
                holder.textOriginTime.setText("---");

            if (itinerary.getArrivalDateTime() != null)
                holder.textDestinationTime.setText(itinerary.getArrivalDateTime().substring(11, 16));
            else
                holder.textDestinationTime.setText("---");

            // In refund mode the button appears only for reservation type 1 and is hidden for type
            // 2. Any other type keeps the visibility the recycled row last had.
            if (item_view_type == 0) { // MY_TICKETS_TYPE
                holder.refund.setVisibility(View.GONE);
            } else if (entity != null) {
                switch (entity.getReservationTypeId()) {
                    case 1:
                        holder.refund.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        holder.refund.setVisibility(View.GONE);
                        break;
                }
            }

            // The tag stores the bound position, while both click handlers look entities up with
            // getAdapterPosition.
            holder.itemView.setTag(position);
        }
    }

    private void bindDepartureDate(TextView txtDepartureTime, UserTicketItinerary ticketItinerary) {
        // Year, month and day strings are parsed as integers. A non-numeric part throws
        // NumberFormatException out of the bind. The month string counts from 1, the calendar's
        // month from 0.
        PersianCalendar persianCalendar = new PersianCalendar();
        persianCalendar.setPersianDate(
                Integer.parseInt(ticketItinerary.getDepartureDateTimeString().getYear()),
                Integer.parseInt(ticketItinerary.getDepartureDateTimeString().getMonth()) - 1,
                Integer.parseInt(ticketItinerary.getDepartureDateTimeString().getDay()));
        txtDepartureTime.setText(persianCalendar.getPersianShortDateString());

    }

    /**
     * Formats the amount with US digit grouping, so 1250000 becomes 1,250,000, and then appends a
     * fixed currency suffix.
     */
    private void bindPrice(TextView txtPrice, long totalPrice) {
        String finalPrice = formatPrice(totalPrice) + " \u0631\u06cc\u0627\u0644";
        txtPrice.setText(finalPrice);
    }

    private void bindAirlineLogo(final TicketsViewHolder holder, final String transporterId) {
        try {
            // The locally stored logo file keyed by transporterId is loaded first. The remote logo
            // is requested only if that load fails.
            Picasso.with(context).load(Utils.getFileAirlineLogo(context, transporterId)).into(holder.imgAirLine, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    Picasso.with(context).load("https://airline-logos.example/Content/Images/airlineslogo/" + transporterId + ".png")
                            .placeholder(R.mipmap.ic_launcher)
                            .into(holder.imgAirLine);
                }
            });
        } catch (Exception e) {

        }
    }

    private void bindInternationalOriginText(TicketsViewHolder holder, String origin) {
        String persianName = iterateOverAirportsBasedOnNodeCode(origin);
        holder.textOrigin.setText(persianName);
    }

    /**
     * Scans the airport list linearly and returns the Persian city name of the first airport whose
     * code equals nodeCode. It returns --- when nothing matches. A null nodeCode never matches,
     * and an airport with a null code throws.
     */
    private String iterateOverAirportsBasedOnNodeCode(String nodeCode) {
        String airportPersianname = "---";
        for (Airport airport : airportInstance) {
            if (airport.getCode().equals(nodeCode)) {
                airportPersianname = airport.getAirportCityPersianName();
                break;
            }
        }
        return airportPersianname;
    }

    private void bindInternationalDestinationText(TicketsViewHolder holder, String destination) {
        String persianName = iterateOverAirportsBasedOnNodeCode(destination);
        holder.textDestination.setText(persianName);
    }

    @Override
    public int getItemCount() {
        return ticketEntities.size();
    }

    /**
     * Returns 0 in my-tickets mode and 1 in every other case, while onCreateViewHolder inflates
     * the same layout for both values.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (item_view_type == 0) { // MY_TICKETS_TYPE
            viewType = 0;
        } else {
            viewType = 1;
        }

        return viewType;
    }

    public interface TicketsAdapterListener {
        void onTicketsCLicked(Entity entity);
    }

    public interface TicketRefundListener {
        void onRefundButtonClicked(Entity entity);
    }

    /**
     * Caches the row's views and sets the bold font on each text view, while the refund button
     * gets the regular font. The whole row is the click target for the tickets listener.
     */
    public class TicketsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtDepartureTime;
        TextView txtPrice;
        ImageView imgAirLine;
        TextView textDate;
        TextView textAirLineName;
        TextView textDestination;
        TextView textDestinationTime;
        TextView textOriginTime;
        TextView textOrigin;
        Button refund; // Btn_next

        public TicketsViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txtDepartureTime = itemView.findViewById(R.id.txtDepartureTime);
            txtDepartureTime.setTypeface(Utils.getBoldFont(context));

            txtPrice = itemView.findViewById(R.id.price);
            txtPrice.setTypeface(Utils.getBoldFont(context));

            imgAirLine = itemView.findViewById(R.id.img_airLine);

            textDate = itemView.findViewById(R.id.date);
            textDate.setTypeface(Utils.getBoldFont(context));

            textAirLineName = itemView.findViewById(R.id.text_airLine);
            textAirLineName.setTypeface(Utils.getBoldFont(context));

            textDestination = itemView.findViewById(R.id.text_des);
            textDestination.setTypeface(Utils.getBoldFont(context));

            textDestinationTime = itemView.findViewById(R.id.text_des_time);
            textDestinationTime.setTypeface(Utils.getBoldFont(context));

            textOriginTime = itemView.findViewById(R.id.text_src_time);
            textOriginTime.setTypeface(Utils.getBoldFont(context));

            textOrigin = itemView.findViewById(R.id.text_src);
            textOrigin.setTypeface(Utils.getBoldFont(context));

            refund = itemView.findViewById(R.id.btnRefundPassengers_Next_Step);
            refund.setTypeface(Utils.getFont(context));
            refund.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resolves the entity from the current adapter position at click time. When no
                    // refund listener is set, a please-try-again toast appears instead.
                    if (ticketRefundListener != null) {
                        ticketRefundListener.onRefundButtonClicked(ticketEntities.get(getAdapterPosition()));
                    } else {
                        Toast.makeText(context, context.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }

        @Override
        public void onClick(View v) {
            // Row taps are ignored while no tickets listener has been set.
            if (ticketsAdapterListener != null) {
                ticketsAdapterListener.onTicketsCLicked(ticketEntities.get(getAdapterPosition()));
            }
        }

    }

    /**
     * Digit grouping always follows Locale.US, whatever the device locale is, so 5000000 gives
     * 5,000,000.
     */
    public String formatPrice(long firstPrice) {
        return NumberFormat.getNumberInstance(Locale.US).format(firstPrice);
    }
}
