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
 * A fixed list of checkbox rows of the results filter: each row's label, whether it is ticked,
 * and a tick or untick reported by the row's position (onRowChecked).
 */
abstract class FilterCheckAdapter extends RecyclerView.Adapter<FilterCheckAdapter.CheckViewHolder> {

    private final int[] labels;
    private final Context context;
    private final boolean[] checked;

    FilterCheckAdapter(Context context, int... labels) {
        this.context = context;
        this.labels = labels;
        this.checked = new boolean[labels.length];
    }

    /** The row at position was ticked or unticked: tells the listener. */
    abstract void onRowChecked(int position, boolean isChecked);

    void clearChecks() {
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
        holder.checkBox.setText(labels[position]);
        holder.checkBox.setChecked(checked[position]);
    }

    @Override
    public int getItemCount() {
        return labels.length;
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
                    onRowChecked(getAdapterPosition(), isChecked);
                }
            });
        }
    }
}
