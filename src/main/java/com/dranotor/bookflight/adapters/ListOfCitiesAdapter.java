/*
 * Keeps its own full copy of the items in dataSet and shows a subset through the ArrayAdapter's
 * list. updateDataSet replaces both lists. The filter searches the full copy and replaces the
 * shown list with the matches. Header strings never match, so they disappear while a query is
 * active.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.dranotor.bookflight.models.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The domestic cities of SelectCity: header strings and City rows, each shown by its toString.
 * The filter keeps the cities whose name or code contains the query.
 */
public class ListOfCitiesAdapter extends ArrayAdapter<Object> {

    private final List<Object> dataSet = new ArrayList<>();

    public ListOfCitiesAdapter(Context context, int resource, List<Object> objects) {
        // Only the row layout goes to the superclass; the items go through updateDataSet so that
        // the full copy is filled too.
        super(context, resource);
        updateDataSet(objects);
    }

    public void updateDataSet(List<?> objects) {
        dataSet.clear();
        // Copied, so later changes to the caller's list do not change what the filter searches.
        dataSet.addAll(objects);
        clear();
        addAll(dataSet);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // Root-locale lowercasing keeps matching independent of the device language. An
                // empty query matches every city, since every string contains "".
                String wanted = query.toString().toLowerCase(Locale.ROOT);
                List<Object> found = new ArrayList<>();
                for (Object item : dataSet) {
                    // Matches anywhere in the name or the code in either case: "th" matches a name
                    // containing "th" and a code containing "TH".
                    if (item instanceof City && (((City) item).getName().toLowerCase(Locale.ROOT).contains(wanted)
                            || ((City) item).getCode().toLowerCase(Locale.ROOT).contains(wanted))) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence query, FilterResults results) {
                // Runs on the UI thread; clear and addAll each notify the list of the change.
                clear();
                addAll((List<?>) results.values);
            }
        };
    }
}
