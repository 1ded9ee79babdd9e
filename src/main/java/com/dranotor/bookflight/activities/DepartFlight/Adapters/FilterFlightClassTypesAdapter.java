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
 * The cabin classes of the results filter.
 */
public class FilterFlightClassTypesAdapter extends RecyclerView.Adapter<FilterFlightClassTypesAdapter.CheckViewHolder> {

    private static final int[] LABELS = {R.string.economy_class_fa, R.string.business_class_fa, R.string.first_class_fa, R.string.premium_class_fa};
    private final Context context;
    private final boolean[] checked = new boolean[LABELS.length];
    private OnClassTypeCheckedListener listener;

    public FilterFlightClassTypesAdapter(Context context) {
        this.context = context;
    }

    public void setOnClassTypeCheckedListener(OnClassTypeCheckedListener listener) {
        this.listener = listener;
    }

    public void clearClassTypesCheckBoxes() {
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
                            listener.onEconomyChecked(isChecked);
                            break;
                        case 1:
                            listener.onBusinessChecked(isChecked);
                            break;
                        case 2:
                            listener.onFirstClassChecked(isChecked);
                            break;
                        case 3:
                            listener.onPremiumClassChecked(isChecked);
                            break;
                    }
                }
            });
        }
    }

    public interface OnClassTypeCheckedListener {
        void onEconomyChecked(boolean isChecked);

        void onBusinessChecked(boolean isChecked);

        void onFirstClassChecked(boolean isChecked);

        void onPremiumClassChecked(boolean isChecked);
    }
}
