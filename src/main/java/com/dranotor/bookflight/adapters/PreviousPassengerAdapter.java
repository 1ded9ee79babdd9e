/*
 * Shows a searchable list of saved passengers in a RecyclerView and reports the one tapped as a
 * JSON string. A single adapter-wide viewType chooses between a normal list, a lone "no person"
 * row and a lone "no match" row. getItemViewType, getItemCount, onBindViewHolder and the view
 * holder constructor all read viewType, while addPersons, the filter's publishResults and
 * removeSelectedPax write it. persons holds the full list and filteredPersons holds the rows on
 * screen. Deleting takes two steps: a tap on a row's edit icon records that person's phone book id
 * and position, and a later removeSelectedPax call removes that person from both lists.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PreviousPassengerAdapter extends RecyclerView.Adapter<PreviousPassengerAdapter.PrevPassenegerViewHolder> implements Filterable {
    private final String TAG = PreviousPassengerAdapter.class.getSimpleName();
    /**
     * The full list as last given to addPersons; the filter searches this list, never the filtered
     * one.
     */
    private List<SinglePerson> persons;
    /**
     * The rows currently shown; onBindViewHolder and the edit click both index into it by adapter
     * position.
     */
    private List<SinglePerson> filteredPersons;
    private PersonFilter personFilter;
    private PersonPicked listener;
    private OnEditPreviousPaxListener onEditPreviousPaxListener;
    /**
     * This field and selectedPaxToDeletePhoneBookId are written by the edit click and read by
     * removeSelectedPax, and they hold the last tapped row until the next tap.
     */
    private int selectedPaxAdapterPositionToDelete;
    private String selectedPaxToDeletePhoneBookId;
    private String paxNameToDelete;
    private final int ZERO_ITEM_IN_DATA_SET = 0;
    private final int DATA_SET_IS_EMPTY = 1;
    /**
     * View type codes returned for every position; NO_PERSON_FILTERED_LAYOUT and NO_PERSON_LAYOUT
     * each show a single placeholder row.
     */
    private final int NO_PERSON_FILTERED_LAYOUT = 1;
    private final int NORMAL_PERSON_LAYOUT = 2;
    private final int NO_PERSON_LAYOUT = 3;
    /**
     * Starts as NO_PERSON_LAYOUT, so until addPersons is called the list shows one "no person"
     * row.
     */
    int viewType = NO_PERSON_LAYOUT;

    public PreviousPassengerAdapter() {
        persons = new ArrayList<>();
        filteredPersons = new ArrayList<>();
        listener = null;
    }

    /**
     * Inflates one of three row layouts by view type code. Because getItemViewType returns
     * viewType, the code here matches the field that the view holder constructor checks.
     */
    @Override
    public PrevPassenegerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case NO_PERSON_FILTERED_LAYOUT:
                view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.no_filtered_person_row, parent, false);
                break;
            case NORMAL_PERSON_LAYOUT:
                view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.single_person_row, parent, false);
                break;
            case NO_PERSON_LAYOUT:
                view = ((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.no_person_row, parent, false);
                break;
        }

        return new PrevPassenegerViewHolder(view);
    }

    /**
     * One listener instance is shared by all rows. It serializes the tapped person with Gson,
     * passes the JSON string on, and does nothing when no PersonPicked listener is set.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the person bound to this row, so a row that moved without a rebind
            // (after a removal) still picks the person it shows.
            SinglePerson person = (SinglePerson) v.getTag();
            if (listener != null) {
                listener.onPersonPicked(new Gson().toJson(person));
            }

        }
    };


    /**
     * Binds only while the normal layout is active and filteredPersons has items. Placeholder rows
     * stay as inflated, because their holders have no name or icon views.
     */
    @Override
    public void onBindViewHolder(PrevPassenegerViewHolder holder, int position) {
        if (hasDataSetValidData()) {
            SinglePerson person = filteredPersons.get(position);
            holder.itemView.setTag(person);
            holder.itemView.setOnClickListener(clickListener);
            // A Persian first name wins over any English name, so a person with only a Persian
            // first name shows just that name even if English names are set. Persian parts are
            // joined by two spaces and English parts by one, and "---" shows when both first names
            // are null or empty.
            if (person.getPersianName() != null && !person.getPersianName().equals("")) {
                if (person.getPersianLastName() != null && !person.getPersianLastName().equals("")) {
                    holder.name.setText(person.getPersianName() + "  " + person.getPersianLastName());
                } else {
                    holder.name.setText(person.getPersianName());
                }
            } else {
                if (person.getEnglishName() != null && !person.getEnglishName().equals("")) {
                    if (person.getEnglishLastName() != null && !person.getEnglishLastName().equals("")) {
                        holder.name.setText(person.getEnglishName() + " " + person.getEnglishLastName());
                    } else {
                        holder.name.setText(person.getEnglishName());
                    }
                } else {
                    holder.name.setText("---");
                }
            }
            // Picasso shows the app icon while the drawable from getIcon loads.
            Picasso.with(holder.name.getContext()).load(getIcon(person.getTitleId(), person.getPassengerTypeId())).placeholder(R.mipmap.ic_launcher).into(holder.icon);
        }
    }

    private boolean hasDataSetValidData() {
        return viewType == NORMAL_PERSON_LAYOUT && hasDataSetAtLeastOneItem();
    }

    private boolean hasDataSetAtLeastOneItem() {
        return filteredPersons.size() > ZERO_ITEM_IN_DATA_SET;
    }


    public void setOnEditPreviousPaxListener(OnEditPreviousPaxListener onEditPreviousPaxListener) {
        this.onEditPreviousPaxListener = onEditPreviousPaxListener;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    /**
     * In both placeholder states the count is 1 whatever the lists hold, so the single message row
     * appears; otherwise the count is the number of filtered rows.
     */
    @Override
    public int getItemCount() {
        if (viewType == NO_PERSON_LAYOUT || viewType == NO_PERSON_FILTERED_LAYOUT)
            return 1;
        else return filteredPersons.size();
    }

    public void setListener(PersonPicked listener) {
        this.listener = listener;
    }

    public interface PersonPicked {
        void onPersonPicked(String personJsonModel);
    }

    public void addPersons(List<SinglePerson> ps) {
        // Callers pass the whole list, so both lists are replaced by it, dropping any active
        // filter result.
        viewType = NORMAL_PERSON_LAYOUT;
        persons.clear();
        persons.addAll(ps);
        filteredPersons.clear();
        filteredPersons.addAll(ps);
        notifyDataSetChanged();
    }

    /**
     * Created on first use and then reused, so its stored constraint carries over between calls.
     */
    @Override
    public Filter getFilter() {
        if (personFilter == null) {
            personFilter = new PersonFilter();
        }
        return personFilter;
    }

    /**
     * Must follow an edit click, which sets the id and position used here. Removes the first
     * person with that phone book id from persons and every match from filteredPersons. If persons
     * becomes empty, the "no person" row replaces the list. If only the filtered rows ran out, for
     * example when the one match of a search among five people is removed, the remaining four are
     * shown again unfiltered with a full refresh. Otherwise only the recorded row is animated out.
     */
    public void removeSelectedPax() {
        removeSelectedPaxFromTotalListOfPerson();
        removeSelectedPaxFromFilteredPersons();
        if (persons.size() == 0) {
            viewType = NO_PERSON_LAYOUT;
            notifyDataSetChanged();
        } else if (filteredPersons.size() == 0) {
            filteredPersons.clear();
            filteredPersons.addAll(persons);
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(selectedPaxAdapterPositionToDelete);
        }
    }

    /**
     * Removes every row whose phone book id equals the recorded one; getPhoneBookId is
     * dereferenced on each row, so rows need a non-null id.
     */
    private void removeSelectedPaxFromFilteredPersons() {
        Iterator<SinglePerson> personIterator = this.filteredPersons.iterator();
        while (personIterator.hasNext()) {
            if (personIterator.next().getPhoneBookId().equals(selectedPaxToDeletePhoneBookId))
                personIterator.remove();
        }
    }

    /**
     * Stops at the first match, so only one person with the recorded id leaves the full list.
     */
    private void removeSelectedPaxFromTotalListOfPerson() {
        Iterator<SinglePerson> personIterator = this.persons.iterator();
        while (personIterator.hasNext()) {
            if (personIterator.next().getPhoneBookId().equals(selectedPaxToDeletePhoneBookId)) {
                personIterator.remove();
                break;
            }

        }
    }


    public interface OnEditPreviousPaxListener {
        void onShowPopUp(SinglePerson person, View view);
    }

    /**
     * Searches the full list for the query as a substring of any of the four name fields. Under
     * Filter's contract, performFiltering runs on a worker thread and publishResults runs on the
     * main thread, where the adapter's lists and viewType are changed.
     */
    private class PersonFilter extends Filter {
        private List<SinglePerson> personListFilter;
        private String constraint = "";

        public PersonFilter() {
            personListFilter = new ArrayList<>();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // Stored in the field so the four name checks, which take only the name, can compare
            // against it.
            this.constraint = constraint.toString();
            if (isConstraintValid(constraint.toString())) {
                personListFilter = new ArrayList<>();
                for (SinglePerson person : persons) {
                    // The match is case-sensitive String.contains on any name part: for query
                    // "mi", English last name "Smith" matches, but query "sm" does not.
                    if (isFirstPersianNameValid(person.getPersianName()) || isLastPersianNameValid(person.getPersianLastName()) || isFirstEnglishNameValid(person.getEnglishName()) || isLastEnglishNameValid(person.getEnglishLastName())) {
                        personListFilter.add(person);
                    }
                }
                filterResults.values = personListFilter;
                filterResults.count = personListFilter.size();
            } else {
                filterResults.values = persons;
                filterResults.count = persons.size();
            }

            return filterResults;
        }

        private boolean isFirstPersianNameValid(String persianName) {
            return persianName != null && persianName.contains(constraint);
        }

        private boolean isLastPersianNameValid(String persianLastName) {
            return persianLastName != null && persianLastName.contains(constraint);
        }

        private boolean isFirstEnglishNameValid(String englishName) {
            return englishName != null && englishName.contains(constraint);
        }

        private boolean isLastEnglishNameValid(String englishLastName) {
            return englishLastName != null && englishLastName.contains(constraint);
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Any nonzero count shows the results. A zero count switches to the single "no match"
            // row and leaves filteredPersons unchanged; this also happens for an empty query when
            // persons is empty.
            if (results.count > ZERO_ITEM_IN_DATA_SET) {
                viewType = NORMAL_PERSON_LAYOUT;
                filteredPersons.clear();
                filteredPersons.addAll((List<SinglePerson>) results.values);
            } else {
                viewType = NO_PERSON_FILTERED_LAYOUT;
            }
            notifyDataSetChanged();

        }

        private boolean isConstraintValid(String constraint) {
            return constraint != null && !TextUtils.isEmpty(constraint);
        }
    }

    /**
     * Views are looked up only for the normal layout. In the placeholder layouts, name, icon and
     * edit stay null, which is why onBindViewHolder checks viewType before touching them.
     */
    public class PrevPassenegerViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView icon;
        ImageView edit;

        public PrevPassenegerViewHolder(View itemView) {
            super(itemView);
            if (viewType == NORMAL_PERSON_LAYOUT) {
                name = itemView.findViewById(R.id.personName);
                name.setTypeface(Utils.getFont(itemView.getContext()));
                icon = itemView.findViewById(R.id.ageIcon);
                edit = itemView.findViewById(R.id.imgEdit);
                edit.setOnClickListener(new OnEditPaxClickListener());

            }
        }

        /**
         * Records the person's phone book id and position for a later removeSelectedPax call, then
         * opens the popup. Nothing is recorded when no edit listener is set, or while the row has
         * no adapter position (the list changed and is not laid out again yet).
         */
        private class OnEditPaxClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                if (onEditPreviousPaxListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    SinglePerson person = filteredPersons.get(getAdapterPosition());
                    selectedPaxToDeletePhoneBookId = person.getPhoneBookId();
                    selectedPaxAdapterPositionToDelete = getAdapterPosition();
                    onEditPreviousPaxListener.onShowPopUp(filteredPersons.get(getAdapterPosition()), v);
                }
            }
        }

    }

    /**
     * Combines the two ids into one key as (titleId + 3) * PaxTypeId. For title ids 1 and 2 with
     * type ids 1 to 3, the six keys all differ: titleId 1 with type 2 gives 4 * 2 = 8, and titleId
     * 2 with type 3 gives 5 * 3 = 15. Both infant keys map to the same drawable, and any other key
     * returns -1.
     */
    private int getIcon(int titleId, int PaxTypeId) {
        int iconKey = (titleId + 3) * PaxTypeId;
        switch (iconKey) {
            case 4://mr
                return R.drawable.ic_adl_mr;
            case 5://mrs
                return R.drawable.ic_adl_mrs;
            case 8://mstr
                return R.drawable.ic_chd_mr;
            case 10://mss
                return R.drawable.ic_chd_mrs;
            case 12://infant_male
                return R.drawable.ic_infant;
            case 15://infant_fmale
                return R.drawable.ic_infant;
            default:
                return -1;
        }
    }
}
