package com.dranotor.bookflight.activities.DepartFlight.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.FilterModels.FilterAirlineRow;

import java.util.ArrayList;
import java.util.List;

/**
 * The airline list of the results filter. The domestic results screen listens to it for an
 * airline ticked or unticked.
 * One instance serves every filter screen; a new row list unticks every row.
 */
public class FilterAirlinesAdapter extends RecyclerView.Adapter<FilterAirlinesAdapter.AirlineViewHolder> {

    private static FilterAirlinesAdapter instance;
    private Context context;
    private List<FilterAirlineRow> filterAirlineRows = new ArrayList<>();
    private List<Boolean> checked = new ArrayList<>();
    private OnAirlinesSelectedListener onAirlinesSelectedListener;

    public static FilterAirlinesAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new FilterAirlinesAdapter();
        }
        instance.context = context;
        return instance;
    }

    public void setFilterAirlineRow(List<FilterAirlineRow> filterAirlineRows) {
        this.filterAirlineRows = filterAirlineRows;
        checked = new ArrayList<>();
        for (int i = 0; i < filterAirlineRows.size(); i++) {
            checked.add(false);
        }
        notifyDataSetChanged();
    }

    public void setOnAirlinesSelectedListener(OnAirlinesSelectedListener onAirlinesSelectedListener) {
        this.onAirlinesSelectedListener = onAirlinesSelectedListener;
    }

    public void clearAirlineCheckBoxes() {
        for (int i = 0; i < checked.size(); i++) {
            checked.set(i, false);
        }
        notifyDataSetChanged();
    }

    @Override
    public AirlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AirlineViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_check_row, parent, false));
    }

    /** A row shows the airline's name, or its code when the results carry no name (international). */
    @Override
    public void onBindViewHolder(AirlineViewHolder holder, int position) {
        FilterAirlineRow row = filterAirlineRows.get(position);
        holder.checkBox.setText(row.getAirlineName() != null ? row.getAirlineName() : row.getAirlineCode());
        holder.checkBox.setChecked(checked.get(position));
    }

    @Override
    public int getItemCount() {
        return filterAirlineRows.size();
    }

    public class AirlineViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;

        public AirlineViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.filter_check_box);
            checkBox.setTypeface(Utils.getFont(context));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checked.set(getAdapterPosition(), checkBox.isChecked());
                    onAirlinesSelectedListener.onOneAirlineTouched(filterAirlineRows.get(getAdapterPosition()), checkBox.isChecked());
                }
            });
        }
    }

    public interface OnAirlinesSelectedListener {
        void onOneAirlineTouched(FilterAirlineRow airline, boolean checked);
    }
}
