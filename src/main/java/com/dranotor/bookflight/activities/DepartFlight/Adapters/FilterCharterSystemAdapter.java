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
 * Charter and scheduled flights of the results filter.
 */
public class FilterCharterSystemAdapter extends RecyclerView.Adapter<FilterCharterSystemAdapter.CheckViewHolder> {

    private static final int[] LABELS = {R.string.charter, R.string.system};
    private final Context context;
    private final boolean[] checked = new boolean[LABELS.length];
    private OnSellerTypeCheckedListener listener;

    public FilterCharterSystemAdapter(Context context) {
        this.context = context;
    }

    public void setOnSellerTypeCheckedListener(OnSellerTypeCheckedListener listener) {
        this.listener = listener;
    }

    public void clearCharterSystemCheckBoxes() {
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
                            listener.onCharterChecked(isChecked);
                            break;
                        case 1:
                            listener.onSystemChecked(isChecked);
                            break;
                    }
                }
            });
        }
    }

    public interface OnSellerTypeCheckedListener {
        void onCharterChecked(boolean isChecked);

        void onSystemChecked(boolean isChecked);
    }
}
