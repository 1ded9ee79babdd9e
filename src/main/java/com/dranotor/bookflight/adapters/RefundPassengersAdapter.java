/*
 * Lists a booking's passengers for refund, one row each, showing names, document and ticket
 * numbers, price, fine and the price after the fine. Each row not yet refunded has a checkbox
 * whose state is stored on the RefundPassengers item itself, so it survives row recycling and can
 * be collected with getCheckedPassengers. The OnPassengersSelectedListener given at construction
 * is told when a passenger is checked and when the last check is cleared. It is called without a
 * null check, so it must be non-null.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.Refund_Models.RefundPassengers;

import java.util.ArrayList;
import java.util.List;

public class RefundPassengersAdapter extends RecyclerView.Adapter<RefundPassengersAdapter.RefundPassengersViewHolder> {
    private Context context;
    private List<RefundPassengers> refundPassengersList;
    private OnPassengersSelectedListener listener;

    public RefundPassengersAdapter(Context context, OnPassengersSelectedListener listener) {
        this.context = context;
        refundPassengersList = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RefundPassengersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.refund_passengers_row, parent, false);
        return new RefundPassengersViewHolder(v);
    }

    /**
     * Every check sets its view in both branches, since a recycled row still holds the values of
     * the item it showed before.
     */
    @Override
    public void onBindViewHolder(RefundPassengersViewHolder holder, int position) {
        if (refundPassengersList.get(position) != null) {

            // Refunded passengers are dimmed to 30% opacity and labelled, and their checkbox is
            // hidden so they cannot be picked again.
            if (refundPassengersList.get(position).getIsRefunded()) {
                holder.text_refunded.setVisibility(View.VISIBLE);
                holder.refund_passengers_layout.setAlpha(0.3f);
                holder.checkBox.setVisibility(View.GONE);

            } else {
                holder.text_refunded.setVisibility(View.GONE);
                holder.refund_passengers_layout.setAlpha(1);
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            // A recycled row shows this item's flag, not the one the row held before.
            holder.checkBox.setChecked(Boolean.TRUE.equals(refundPassengersList.get(position).isChecked()));

            // Each name line needs both parts; if either is null, the whole line becomes dashes,
            // while empty strings still pass.
            if (refundPassengersList.get(position).getPersianName() != null && refundPassengersList.get(position).getPersianLastName() != null) {
                holder.persianName.setText(refundPassengersList.get(position).getPersianName() + " " + refundPassengersList.get(position).getPersianLastName());
            } else {
                holder.persianName.setText("------");
            }

            if (refundPassengersList.get(position).getEnglishName() != null && refundPassengersList.get(position).getEnglishLastName() != null) {
                holder.englishName.setText(refundPassengersList.get(position).getEnglishName() + " " + refundPassengersList.get(position).getEnglishLastName());
            } else {
                holder.englishName.setText("-----");
            }

            if (refundPassengersList.get(position).getDocumentNumber() != null) {
                holder.nationalCode.setText(refundPassengersList.get(position).getDocumentNumber());
            } else {
                holder.nationalCode.setText("-----");
            }
            if (refundPassengersList.get(position).getTicketNumber() != null) {
                holder.ticket_number.setText(refundPassengersList.get(position).getTicketNumber());
            } else {
                holder.ticket_number.setText("-----");
            }
            // The raw price is shown as is; only the final price goes through the rial formatter.
            if (refundPassengersList.get(position).getPrice() != null) {
                holder.ticket_price.setText(String.valueOf(refundPassengersList.get(position).getPrice()));
            } else {
                holder.ticket_price.setText("-----");
            }
            if (refundPassengersList.get(position).getRefundCrcnPrice() != null) {
                holder.ticket_fine.setText(String.valueOf(refundPassengersList.get(position).getRefundCrcnPrice()));
            } else {
                holder.ticket_fine.setText("-----");
            }

            bindFinalTicketPrice(holder.ticket_final_price, refundPassengersList.get(position));

        }
    }

    /**
     * The final price is price minus refund fine and is shown only when both are present. For
     * example, price 1,200,000 and fine 300,000 pass 900,000 to Utils.formattedPriceInRial, while
     * a missing fine shows dashes.
     */
    private void bindFinalTicketPrice(TextView ticketFinalPrice, RefundPassengers passengerInfo) {
        if (passengerInfo.getPrice() == null || passengerInfo.getRefundCrcnPrice() == null) {
            ticketFinalPrice.setText("-----");
            return;
        }
        ticketFinalPrice.setText(Utils.formattedPriceInRial(passengerInfo.getPrice() - passengerInfo.getRefundCrcnPrice()));
    }

    @Override
    public int getItemCount() {
        System.out.println("RefundPassengersAdapter.getItemCount");
        return refundPassengersList.size();
    }

    /**
     * Appends to the current list rather than replacing it, so two calls show both lists one after
     * the other.
     */
    public void setRefundPassengerList(List<RefundPassengers> refundPassengersList) {
        this.refundPassengersList.addAll(refundPassengersList);
        notifyDataSetChanged();
    }

    /**
     * Builds a new list of the items whose checked flag is TRUE; a null flag counts as unchecked.
     */
    public List<RefundPassengers> getCheckedPassengers() {
        List<RefundPassengers> refundPassengers = new ArrayList<>();
        for (RefundPassengers refundItem : this.refundPassengersList) {
            if (refundItem.isChecked() != null && refundItem.isChecked()) {
                refundPassengers.add(refundItem);
            }
        }
        return refundPassengers;
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<RefundPassengers> getRefundPassengersList() {
        return refundPassengersList;
    }

    public final class RefundPassengersViewHolder extends RecyclerView.ViewHolder {

        private TextView ticket_final_price;
        private TextView persianName;
        private TextView englishName;
        private TextView nationalCode;
        private TextView ticket_number;
        private TextView ticket_price;
        private TextView ticket_fine;
        private TextView text_refunded;
        private LinearLayout refund_passengers_layout;
        private CheckBox checkBox;

        public RefundPassengersViewHolder(View view) {
            super(view);
            ticket_final_price = view.findViewById(R.id.txtTicketFinalPrice);
            persianName = view.findViewById(R.id.txtPersianName);
            englishName = view.findViewById(R.id.txtEnglishName);
            nationalCode = view.findViewById(R.id.txtNationalCode);
            ticket_number = view.findViewById(R.id.txtTicketNumber);
            ticket_price = view.findViewById(R.id.txtTicketPrice);
            ticket_fine = view.findViewById(R.id.txtTicketFine);
            text_refunded = view.findViewById(R.id.isRefundedText);
            refund_passengers_layout = view.findViewById(R.id.refund_passengers_layout);

            checkBox = view.findViewById(R.id.chkboxRefundPassenger);
            // Writes the new state onto the item at this row's position before notifying. A check
            // always fires onAtLeastOnePassengerSelected, even if others were already checked. An
            // uncheck rescans every item and fires onNoPassengerSelected only when none remain
            // checked.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        refundPassengersList.get(getAdapterPosition()).setChecked(isChecked);
                        listener.onAtLeastOnePassengerSelected();
                    } else {
                        refundPassengersList.get(getAdapterPosition()).setChecked(isChecked);
                        if (getCheckedPassengers().size() == 0) {
                            listener.onNoPassengerSelected();
                        }
                    }
                }
            });
        }
    }

    public interface OnPassengersSelectedListener {
        void onAtLeastOnePassengerSelected();

        void onNoPassengerSelected();
    }
}
