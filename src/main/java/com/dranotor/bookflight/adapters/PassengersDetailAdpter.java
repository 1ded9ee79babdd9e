/*
 * Shows one row per passenger of a ticket, each row being the first and last name joined by two
 * spaces. The TicketDetail records come from a JSON string parsed once in the constructor.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.models.pnr.TicketDetail;
import com.google.gson.Gson;

public class PassengersDetailAdpter extends RecyclerView.Adapter<PassengersDetailAdpter.PassengerViewHolder> {
    /**
     * Set only by the constructor, so the rows stay fixed for the adapter's life.
     */
    private TicketDetail[] ticketDetail;

    public PassengersDetailAdpter(String json) {
        Gson gson = new Gson();
        // The argument is the ticket's JSON text, a JSON array of TicketDetail. A null text
        // leaves ticketDetail null.
        ticketDetail = gson.fromJson(json, TicketDetail[].class);
    }

    public class PassengerViewHolder extends RecyclerView.ViewHolder{
        private TextView namePassenger;
        public PassengerViewHolder(View itemView) {
            super(itemView);
            namePassenger = itemView.findViewById(R.id.namePassenger);


        }
    }
    @Override
    public PassengerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater)
                parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.passengers_ticket_detail_row, parent, false);
        return new PassengerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PassengerViewHolder holder, int position) {
        // Rows follow the order of the JSON array. A null first or last name is shown as the text
        // "null" by string concatenation.
        holder.namePassenger.setText(ticketDetail[position].getFirstName()+"  "+ticketDetail[position].getLastName());
    }

    @Override
    public int getItemCount() {
        // A null array, left when there was no JSON text, shows an empty list.
        if (ticketDetail!=null)
            return ticketDetail.length;
        else
            return 0;
    }



}
