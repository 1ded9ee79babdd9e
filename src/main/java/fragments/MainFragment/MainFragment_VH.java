/*
 * Wraps the passenger-count and cabin-class controls of the search form. It extends
 * RecyclerView.ViewHolder but takes any view that contains those ids. Clicks on the passengers
 * layout and the class button are forwarded to the registered OnMFViewHolderClickListener and are
 * dropped while none is set. After its dialogs confirm, the listener calls back setPassengerCount
 * and setFlightClassType to refresh the labels. setFlightClassType also writes the shared static
 * Constants.FILTER_SEARCH_CLASS_TYPE.
 */
package fragments.MainFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.essetials.Constants;

import ir.blitmarket.R;

public class MainFragment_VH extends RecyclerView.ViewHolder {
    private TextView adult_count;
    private TextView child_count;
    private TextView infant_count;
    private TextView flight_class;
    private View passenger_count;
    private OnMFViewHolderClickListener onMFViewHolderClickListener;


    /**
     * itemView must contain all five ids; the class button and the passengers layout get their
     * click listeners here, so a missing one fails during construction.
     */
    public MainFragment_VH(View itemView) {
        super(itemView);
        this.adult_count = itemView.findViewById(R.id.adult_count);
        this.child_count = itemView.findViewById(R.id.child_count);
        this.infant_count = itemView.findViewById(R.id.infant_count);

        this.flight_class = itemView.findViewById(R.id.btnFlightClass);
        this.flight_class.setOnClickListener(new OnFlightClassClickListener());

        this.passenger_count = itemView.findViewById(R.id.passengersLayout);
        this.passenger_count.setOnClickListener(new OnPassengerCountClickListener());
    }

    public void setOnMFViewHolderClickListener(OnMFViewHolderClickListener onMFViewHolderClickListener) {
        this.onMFViewHolderClickListener = onMFViewHolderClickListener;
    }

    /**
     * Stores classType in the shared static field even when it is outside 0 to 4, in which case
     * the button text is left unchanged. For example, 2 shows business_class_fa.
     */
    public void setFlightClassType(int classType) {
        Constants.FILTER_SEARCH_CLASS_TYPE = classType;
        switch (classType) {
            case 0:
                flight_class.setText(itemView.getContext().getResources().getString(R.string.all_classes_fa));
                break;
            case 1:
                flight_class.setText(itemView.getContext().getResources().getString(R.string.economy_class_fa));
                break;
            case 2:
                flight_class.setText(itemView.getContext().getResources().getString(R.string.business_class_fa));
                break;
            case 3:
                flight_class.setText(itemView.getContext().getResources().getString(R.string.first_class_fa));
                break;
            case 4:
                flight_class.setText(itemView.getContext().getResources().getString(R.string.premium_class_fa));
                break;
        }
    }

    /**
     * The adult count is always shown, while child and infant labels are hidden when their count
     * is 0. Numbers are joined to the strings with no space: for (2, 0, 1), the adult label reads
     * 2 followed by the adult string, the child label is hidden, and the infant label reads 1
     * followed by the infant string.
     */
    public void setPassengerCount(int adult, int child, int infant) {
        adult_count.setText(adult + itemView.getContext().getString(R.string.adult));
        if (child != 0) {
            child_count.setVisibility(View.VISIBLE);
            child_count.setText(child + itemView.getContext().getString(R.string.child));
        } else {
            child_count.setVisibility(View.GONE);
        }
        if (infant != 0) {
            infant_count.setVisibility(View.VISIBLE);
            infant_count.setText(infant + itemView.getContext().getString(R.string.infant));
        } else {
            infant_count.setVisibility(View.GONE);
        }
    }

    private class OnPassengerCountClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clicks made before a listener is registered do nothing.
            if (onMFViewHolderClickListener != null) {
                onMFViewHolderClickListener.onPassengerCountClicked();
            }
        }
    }

    private class OnFlightClassClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (onMFViewHolderClickListener != null) {
                onMFViewHolderClickListener.onFlightClassClicked();
            }
        }
    }

    public interface OnMFViewHolderClickListener {
        void onPassengerCountClicked();

        void onFlightClassClicked();
    }
}
