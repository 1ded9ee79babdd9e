/*
 * Backs a searchable airport picker that works in one of two modes: adapterType 100 selects the
 * international Airport lists, and any other value selects the domestic ones. Each mode keeps a
 * master list copied at construction and a filtered list that the RecyclerView actually shows.
 * Binding, counting and clicks all read the filtered list of the active mode. getFilter returns a
 * lazily built filter for that mode; its background results replace the filtered list and trigger
 * a full refresh. clearAndAddAll restores the filtered list from the master list, and a row click
 * reports the airport last bound to that holder.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.domesticcities.DomesticAirport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> implements Filterable {
    private static final java.lang.String TAG = "CountryAdapter";
    /**
     * International master list; filtering searches it and never changes it.
     */
    ArrayList<Airport> internationalCities = new ArrayList<>();
    /**
     * What is shown in international mode; it is replaced by filter results or by clearAndAddAll.
     */
    ArrayList<Airport> internationalCitiesFilter = new ArrayList<>();
    /**
     * Domestic master list; subclasses can replace its contents through refreshDomesticDataSet.
     */
    List<DomesticAirport> domesticAirports = new ArrayList<>();
    List<DomesticAirport> domesticAirportsFilter = new ArrayList<>();
    ListOFCountryFilter listOFCountryFilter;
    ListOfCityFilter listOFCityFilter;
    Context context;
    ClickCountryListener clickCountryListener;
    /**
     * Defaults to 0, so the adapter runs in domestic mode until setAdapterType(100) is called.
     */
    private int adapterType;
    /**
     * Only stored here; the subclass reads it to decide whether header rows are shown.
     */
    private boolean isTyping;

    /**
     * Copies both lists, so the caller's lists and the adapter's stay independent; the domestic
     * lists start empty.
     */
    public CountryAdapter(Context context, ArrayList<Airport> airports, ArrayList<Airport> airportsFilter) {
        this.context = context;
        internationalCities.addAll(airports);
        internationalCitiesFilter.addAll(airportsFilter);
    }

    /**
     * Domestic counterpart of the constructor above; the international lists start empty.
     */
    public CountryAdapter(Context context, List<DomesticAirport> domesticAirports, List<DomesticAirport>
            domesticAirportsFilter) {
        this.context = context;
        this.domesticAirports.addAll(domesticAirports);
        this.domesticAirportsFilter.addAll(domesticAirportsFilter);
    }

    /**
     * Set this before the list is shown or filtered, because counting, binding, clicks and
     * getFilter all branch on it.
     */
    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public void setClickCountryListener(ClickCountryListener clickCountryListener) {
        this.clickCountryListener = clickCountryListener;
    }

   public boolean isTyping() {
        return isTyping;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both modes share one row layout, and the view type is ignored.
        View v = LayoutInflater.from(context).inflate(R.layout.airport_layout, parent, false);
        return new CountryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        if (adapterType == 100) {
            bindCountryViewType(holder, position);
        } else {
            bindCityViewType(holder, position);
        }
    }

    private void bindCityViewType(CountryViewHolder holder, int position) {
        DomesticAirport domesticAirport = domesticAirportsFilter.get(position);
        // Kept on the holder so that a click reports the airport this row currently shows.
        holder.domesticAirport = domesticAirport;
        holder.airportCode.setText(domesticAirport.getDomesticAirportCode());
        holder.airportEnglishName.setText(domesticAirport.getDomesticAirportEnglishName());
        // Shows the Persian city name joined with the Persian airport name.
        holder.airportPersianName.setText(domesticAirport.getAirportPersianCityName() + ", "
                + domesticAirport.getDomesticPersianAirportName());
    }

    private void bindCountryViewType(CountryViewHolder holder, int position) {
        Airport airport = internationalCitiesFilter.get(position);
        holder.airport = airport;
        holder.airportCode.setText(airport.getAirportCode());
        holder.airportEnglishName.setText(airport.getAirportEnglishName());
        // Shows the English city name joined with the English country name.
        holder.airportPersianName.setText(airport.getCityEnglishName() + ", " + airport.getAirportCountryEnglishName());
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // Each mode builds its filter once and reuses it, so the filter's query and match list
        // persist between calls.
        if (adapterType == 100) {
            if (listOFCountryFilter == null) {
                listOFCountryFilter = new ListOFCountryFilter();
            }
            return listOFCountryFilter;
        } else {
            if (listOFCityFilter == null) {
                listOFCityFilter = new ListOfCityFilter();
            }
            return listOFCityFilter;
        }
    }

    /**
     * Drops any search result and shows the full master list of the active mode.
     */
    public void clearAndAddAll() {
        if (adapterType == 100) {
            internationalCitiesFilter.clear();
            internationalCitiesFilter.addAll(internationalCities);
        } else {
            domesticAirportsFilter.clear();
            domesticAirportsFilter.addAll(domesticAirports);
        }

        notifyDataSetChanged();
    }

    /**
     * Replaces both the filtered list and the master list, so clearAndAddAll and later filtering
     * both use the new contents and order.
     */
    protected void refreshDomesticDataSet(List<DomesticAirport> domesticAirports){
        domesticAirportsFilter.clear();
        domesticAirportsFilter.addAll(domesticAirports);
        this.domesticAirports.clear();
        this.domesticAirports.addAll(domesticAirports);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the filtered list, so the row count shrinks to the matches during a search.
        if (adapterType == 100) {
            return internationalCitiesFilter.size();
        }
        return domesticAirportsFilter.size();
    }

    public void setIsTyping(boolean isTyping) {
        this.isTyping = isTyping;
    }

    /**
     * Both overloads exist so one listener can serve both modes; the click handler picks the
     * overload by adapterType.
     */
    public interface ClickCountryListener {
        void onClickCountry(Airport airport);

        void onClickCountry(DomesticAirport airport);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView airportCode;
        TextView airportPersianName;
        TextView airportEnglishName;
        Airport airport;
        DomesticAirport domesticAirport;
        /**
         * The row container, which subclasses recolor for header rows.
         */
        View parent;

        public CountryViewHolder(View itemView) {
            super(itemView);
            parent=itemView.findViewById(R.id.airport_row);
            airportCode = itemView.findViewById(R.id.airport_code);
            airportEnglishName = itemView.findViewById(R.id.airport_english_name);
            airportPersianName = itemView.findViewById(R.id.airport_persian_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, clicks are ignored.
                    if (clickCountryListener != null) {
                        if (adapterType == 100) {
                            clickCountryListener.onClickCountry(airport);
                        } else {
                            clickCountryListener.onClickCountry(domesticAirport);
                        }
                    }
                }
            });
        }
    }

    /**
     * International search. It matches an exact airport code, or a substring of the English airport
     * name, the English city name or the combined English country-and-city name, ignoring case. Results are ordered as: the code
     * match first, then names that start with the query, then all other matches.
     */
    private class ListOFCountryFilter extends Filter {
        /**
         * The upper-cased query of the current run, shared with the two reorder helpers.
         */
        private String query;
        /**
         * Matches of the current run. The reorder helpers remove whatever they pick, so each match
         * appears only once in the result.
         */
        private ArrayList<Airport> filterItems;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query restores the whole master list.
            if (constraint != null && constraint.length() != 0) {

                filterItems = new ArrayList<>();

                for (Airport airport : internationalCities) {
                    query = constraint.toString().toUpperCase();
                    // Only the code must match exactly; the name fields match anywhere inside.
                    // Example: "par" becomes "PAR", which matches an airport coded PAR and any
                    // name containing PAR.
                    if (airport.getAirportCode().toUpperCase().equals(query) ||
                            airport.getAirportEnglishName().toUpperCase().contains(query) ||
                            airport.getCityEnglishName().toUpperCase().contains(query) ||
                            airport.getAirportCountryAndCityEnglishName().toUpperCase().contains(query)) {
                        filterItems.add(airport);
                    }
                }
                // The order of steps matters: the code match is pulled out first, then the prefix
                // matches, and whatever is left in filterItems goes last. Example: for "LON", an
                // airport coded LON comes first, then names starting with LON, then names that
                // contain LON elsewhere.
                ArrayList<Airport> result = new ArrayList<>();
                // Picks the first match whose code equals the query; a second match with the same
                // code stays in the remaining list.
                Airport airport = reorderBasedOnCode();
                if (airport != null)
                    result.add(airport);
                result.addAll(reorderBasedOnEnglishCountryName());
                result.addAll(filterItems);
                filterResults.values = result;
                filterResults.count = result.size();
            } else {
                // Passes the master list itself; publishResults copies its items into the filtered
                // list.
                filterResults.values = internationalCities;
                filterResults.count = internationalCities.size();
            }

            return filterResults;
        }

        /**
         * Moves the matches whose combined country-and-city English name starts with the query
         * into a new list, keeping their relative order.
         */
        private ArrayList reorderBasedOnEnglishCountryName() {
            ArrayList<Airport> list = new ArrayList<>();
            for (Iterator<Airport> iterator = filterItems.iterator(); iterator.hasNext(); ) {
                Airport airport = iterator.next();
                if (airport.getAirportCountryAndCityEnglishName().toUpperCase().startsWith(query)) {
                    iterator.remove();
                    list.add(airport);
                }
            }
            return list;
        }

        private Airport reorderBasedOnCode() {
            for (Iterator<Airport> iterator = filterItems.iterator(); iterator.hasNext(); ) {
                Airport next = iterator.next();
                if (next.getCode().equals(query)) {
                    iterator.remove();
                    return next;
                }
            }
            return null;
        }

        /**
         * Android runs this on the main thread, so the shown list is only changed there.
         */
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty result empties the shown list instead of keeping the last matches.
            if (results.count == 0) {
                internationalCitiesFilter.clear();
                notifyDataSetChanged();
            } else {
                internationalCitiesFilter.clear();
                internationalCitiesFilter.addAll((ArrayList<Airport>) results.values);
                notifyDataSetChanged();
            }

        }
    }

    /**
     * Domestic search. It matches a code containing the query, a substring of the English city or
     * airport name ignoring case, or a substring of the Persian city or airport name as typed.
     * Results are ordered as the exact code match, then English city names starting with the
     * query, then all other matches.
     */
    private class ListOfCityFilter extends Filter {
        private String query;
        private ArrayList<DomesticAirport> filterItems;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (constraint != null && constraint.length() != 0) {

                filterItems = new ArrayList<>();

                for (DomesticAirport airport : domesticAirports) {
                    // Upper-casing leaves Persian text unchanged, so Persian queries are compared
                    // with the Persian names as typed.
                    query = constraint.toString().toUpperCase();
                    if (airport.getDomesticAirportCode().contains(query) ||
                            airport.getDomesticEnglishCityName().toUpperCase().contains(query) ||
                            airport.getDomesticAirportEnglishName().toUpperCase().contains(query) ||

                            airport.getAirportPersianCityName().contains(query) ||
                            airport.getDomesticPersianAirportName().contains(query)) {
                        filterItems.add(airport);
                    }
                }
                ArrayList<DomesticAirport> result = new ArrayList<>();
                // Must run before the prefix step: both steps remove items from filterItems, and
                // the code match has to be taken out first so it is not put into the prefix list.
                DomesticAirport airport = reorderBasedOnCode();
                ArrayList list = reorderBasedOnEnglishCountryName();
                if (airport != null)
                    result.add(airport);

                result.addAll(list);
                result.addAll(filterItems);


                filterResults.values = result;

                filterResults.count = result.size();
            } else {
                // An empty query shows all domestic airports, including the top-city order a
                // subclass may have set.
                filterResults.values = domesticAirports;
                filterResults.count = domesticAirports.size();
            }
            return filterResults;
        }

        private ArrayList reorderBasedOnEnglishCountryName() {
            ArrayList<DomesticAirport> list = new ArrayList<>();
            for (Iterator<DomesticAirport> iterator = filterItems.iterator(); iterator.hasNext(); ) {
                DomesticAirport airport = iterator.next();
                if (airport.getDomesticEnglishCityName().toUpperCase().startsWith(query)) {
                    iterator.remove();
                    list.add(airport);
                }
            }
            return list;
        }

        /**
         * Returns the first match whose code equals the upper-cased query and removes it from
         * filterItems, or returns null when no match has that code.
         */
        private DomesticAirport reorderBasedOnCode() {
            for (Iterator<DomesticAirport> iterator = filterItems.iterator(); iterator.hasNext(); ) {
                DomesticAirport next = iterator.next();
                if (next.getDomesticAirportCode().equals(query)) {
                    iterator.remove();
                    return next;
                }
            }
            return null;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.count == 0) {
                domesticAirportsFilter.clear();
                notifyDataSetChanged();
            } else {
                domesticAirportsFilter.clear();
                domesticAirportsFilter.addAll((ArrayList<DomesticAirport>) results.values);
                notifyDataSetChanged();
            }
        }
    }
}
