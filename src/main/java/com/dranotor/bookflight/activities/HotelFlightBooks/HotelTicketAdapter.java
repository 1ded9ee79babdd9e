/*
 * Backs a recycler list of hotel ticket rows, inflating hotel_ticket_row for each holder with the
 * context given at construction. It reports a fixed item count and binds nothing to the rows, so
 * every row shows the layout exactly as inflated.
 */
package com.dranotor.bookflight.activities.HotelFlightBooks;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotor.bookflight.R;

public class HotelTicketAdapter extends RecyclerView.Adapter<HotelTicketAdapter.Hotel_Ticket_VH> {

    private Context context;

    public HotelTicketAdapter(Context context) {
        this.context = context;
    }

    @Override
    public HotelTicketAdapter.Hotel_Ticket_VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.hotel_ticket_row, parent, false);
        return new Hotel_Ticket_VH(v);
    }

    @Override
    public int getItemCount() {
        // Always 15 rows, since no data source is consulted.
        return 15;
    }

    @Override
    public void onBindViewHolder(Hotel_Ticket_VH holder, int position) {

    }

    public class Hotel_Ticket_VH extends RecyclerView.ViewHolder {

        TextView textView;

        /**
         * The holder only keeps the inflated row; its textView field is not looked up here.
         */
        public Hotel_Ticket_VH(View v) {
            super(v);
        }
    }
}
