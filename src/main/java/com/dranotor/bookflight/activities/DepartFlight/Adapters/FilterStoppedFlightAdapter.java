package com.dranotor.bookflight.activities.DepartFlight.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

/**
 * The stop counts (none, one, two) of the results filter, for the departure leg or, with
 * isReturn, the return leg.
 */
public class FilterStoppedFlightAdapter extends RecyclerView.Adapter<FilterStoppedFlightAdapter.CheckViewHolder> {

    private static final int[] LABELS = {R.string.without_stop, R.string.one_stop_filter, R.string.two_stops_filter};
    private final Context context;
    private final boolean isReturn;
    private final boolean[] checked = new boolean[LABELS.length];
    private OnStoppedFlightsListener listener;

    public FilterStoppedFlightAdapter(Context context, boolean isReturn) {
        this.context = context;
        this.isReturn = isReturn;
    }

    public void setOnStoppedFlightsListner(OnStoppedFlightsListener listener) {
        this.listener = listener;
    }

    public void clearStoppedCheckBoxes() {
        for (int i = 0; i < checked.length; i++) {
            checked[i] = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public CheckViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_check_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CheckViewHolder holder, int position) {
        holder.checkBox.setText(LABELS[position]);
        holder.checkBox.setChecked(checked[position]);
    }

    @Override
    public int getItemCount() {
        return LABELS.length;
    }

    public class CheckViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;

        public CheckViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.filter_check_box);
            checkBox.setTypeface(Utils.getFont(context));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = checkBox.isChecked();
                    checked[getAdapterPosition()] = isChecked;
                    switch (getAdapterPosition()) {
                        case 0:
                            listener.onNoneStoppedChecked(isChecked, isReturn);
                            break;
                        case 1:
                            listener.onOneStoppedChecked(isChecked, isReturn);
                            break;
                        case 2:
                            listener.onTwoStoppedChecked(isChecked, isReturn);
                            break;
                    }
                }
            });
        }
    }

    public interface OnStoppedFlightsListener {
        void onNoneStoppedChecked(boolean isChecked, boolean isReturn);

        void onOneStoppedChecked(boolean isChecked, boolean isReturn);

        void onTwoStoppedChecked(boolean isChecked, boolean isReturn);
    }
}
