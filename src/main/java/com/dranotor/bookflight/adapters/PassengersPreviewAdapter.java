/*
 * Builds a preview row for each passenger of a booking. Entries of list supply the name and age
 * type, and the Passenger at the same index supplies the total price, discount and document
 * number. The reservation type read from SharedPrefManager picks an English font for document
 * numbers on international tickets. list sets the row count, so passengers must hold at least as
 * many entries, or binding throws IndexOutOfBoundsException.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.PassengerInFlight;
import com.dranotor.bookflight.models.bookModel.Passenger;
import com.dranotor.bookflight.models.searchModel.FlightProposal;

import java.util.List;

public class PassengersPreviewAdapter extends RecyclerView.Adapter<PassengersPreviewAdapter.ViewHolder> {
    private final Context context;
    private List<PassengerInFlight> list;
    private FlightProposal flight;
    private final int reseervationType;
    private List<Passenger> passengers;

    public PassengersPreviewAdapter(Context context, List<PassengerInFlight> list, FlightProposal flight, List<Passenger> passengers) {
        this.context = context;
        this.list = list;
        this.flight = flight;
        this.passengers = passengers;
        reseervationType = new SharedPrefManager(context).getReservationType();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_passenger_preview_tmp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.passenger = list.get(position);
        String text = holder.passenger.FirstName + " " + holder.passenger.LastName;
        // The span covers only the last name at the end of the text. A 4-letter first name and a
        // 6-letter last name give 11 characters, so characters 5 to 10 are enlarged 1.2 times.
        int lname = holder.passenger.LastName.length();
        holder.name.setText(changeFont(text, text.length() - lname, text.length(), 1.2f));
        // Price and discount come from passengers at the same position. Each is formatted by
        // Utils.formattedPrice, with the toman string resource appended.
        String strPrice = Utils.formattedPrice(passengers.get(position).getTotalPrice()) + context.getString(R.string.toman);
        holder.price.setText(strPrice);
        String strDiscount = Utils.formattedPrice(passengers.get(position).getDiscountPrice()) + context.getString(R.string.toman);
        holder.discountAmount.setText(strDiscount);
        holder.passengerId.setText(passengers.get(position).getDocumentNumber());
        bindPassengerNumber(holder, position);
        bindPassengerType(holder, holder.passenger.AgeType);
    }

    private void bindPassengerNumber(ViewHolder holder, int position) {
        // The label is a fixed prefix followed by Utils' Persian-text form of the zero-based
        // position.
        holder.passengetNumberOf.setText("مسافر " + Utils.getPositionInPersianString(position));
    }

    private void bindPassengerType(ViewHolder holder, String strTitle) {
        holder.passengerType.setText(getAgeType(strTitle));
    }

    /**
     * Maps age codes case-insensitively: adl to adult, chd to child and inf to infant. Any other
     * code gives ---, and a null code throws.
     */
    private String getAgeType(String strTitle) {
        String passengerType = "---";
        if (strTitle.equalsIgnoreCase("adl")) passengerType = context.getString(R.string.adult);
        else if (strTitle.equalsIgnoreCase("chd")) passengerType = context.getString(R.string.child);
        else if (strTitle.equalsIgnoreCase("inf")) passengerType = context.getString(R.string.infant);

        return passengerType;
    }

    /**
     * Enlarges characters from start up to, but not including, end. The exclusive flags keep text
     * inserted at either edge outside the span.
     */
    private Spannable changeFont(String text, int start, int end, float size) {
        Spannable span = new SpannableString(text);
        span.setSpan(new RelativeSizeSpan(size), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        PassengerInFlight passenger;
        public TextView name;
        public TextView price;
        private TextView passengerId;
        private TextView passengerType;
        private TextView passengetNumberOf;

        /**
         * The field initialiser runs after super(itemView) and before the constructor body, so
         * itemView is already set when findViewById is called.
         */
        public TextView discountAmount = itemView.findViewById(R.id.txtTicketDiscount);

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txtPassengerName);
            price = itemView.findViewById(R.id.txtTicketPrice1);
            passengerId = itemView.findViewById(R.id.txtPassengerId);
            int internationalTicket = 2;
            // Reservation type 2 is treated as international, and its document numbers get the
            // English font. All other types get the default font.
            if (new SharedPrefManager(context).getReservationType() == internationalTicket) {
                passengerId.setTypeface(Utils.getFontEnglish(context));
            } else
                passengerId.setTypeface(Utils.getFont(context));
            passengerType = itemView.findViewById(R.id.txtPassengerType);
            passengetNumberOf = itemView.findViewById(R.id.txtPassengerNumberOf);
        }
    }
}
