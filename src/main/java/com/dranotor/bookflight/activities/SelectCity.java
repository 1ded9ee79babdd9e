/*
 * Lets the user pick a city from a list grouped under header rows, with a search box that filters
 * it, and returns the chosen City to the caller. Typing starts the DelayHandler timer, which calls
 * filterResult after a pause. The first filter of a search hands the adapter the cities data once,
 * tracked by headersRemoved, and clearing the box restores the headered list and resets that flag.
 * Tapping a City row finishes with RESULT_OK and the city under the extra key "City", while the
 * back button finishes with RESULT_CANCELED.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.ListOfCitiesAdapter;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.City;
import com.dranotor.bookflight.models.ListOfCities;

import java.util.ArrayList;

public class SelectCity extends ParentActivity {


    private ListView list;
    private Button backBtn;
    private Button buttonSearch;
    private EditText search;
    /**
     * True while the adapter holds the cities data rather than the headered list. The first filter
     * sets it, and an empty query clears it.
     */
    private Boolean headersRemoved = false;
    private ListOfCities cities;
    private ListOfCitiesAdapter adapter;
    private Toolbar myToolbar;
    private DelayHandler delayHandler;
    /**
     * Copy of the headered list that the adapter is given at start.
     */
    private ArrayList<Object> headeredObjects;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        delayHandler = new DelayHandler();
        overridePendingTransition(R.anim.in_down, R.anim.out_down);

        EditText searchText = findViewById(R.id.city_select_search);
        searchText.setTypeface(Utils.getFontIranSans(this));

        Button searchIcon = findViewById(R.id.search_icon);
        searchIcon.setTypeface(Utils.getFontAwesome(this));

        // The order matters: initialToolbar assigns buttonSearch, which the text listener set up
        // in bindViews and filterResult both use.
        initialToolbar();
        bindViews();
    }

    private void bindViews() {
        // init runs before getInstance so that the shared city list is ready.
        ListOfCities.init();
        cities = ListOfCities.getInstance();

        list = findViewById(R.id.cities_list);
        headeredObjects = new ArrayList<>();
        headeredObjects.addAll(ListOfCities.getInstance().getListWithHeaders());
        adapter = new ListOfCitiesAdapter(this, android.R.layout.simple_list_item_1, headeredObjects);

        list.setAdapter(adapter);
        search = findViewById(R.id.city_select_search);
        if (search != null) {
            search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A non-empty query restarts the delay timer. An empty query cancels any
                    // pending filter and brings back the search icon and the full headered list.
                    if (s.length() != 0) {
                        delayHandler.start(s.toString());
                    } else {
                        delayHandler.mHandler.removeCallbacks(delayHandler);
                        buttonSearch.setText(getString(R.string.search_icon));
                        adapter.updateDataSet(ListOfCities.getInstance().getListWithHeaders());
                        headersRemoved = false;
                    }
                }
            });
        }

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                // Header rows are not City instances, so tapping them does nothing.
                if (adapterView.getItemAtPosition(i) instanceof City) {
                    City selected = (City) adapterView.getItemAtPosition(i);
                    Intent result = new Intent();
                    result.putExtra("City", selected);
                    setResult(RESULT_OK, result);
                    finish();
                }
            }
        });
    }

    public void initialToolbar() {
        Typeface icons = Utils.getFontAwesome(this);
        myToolbar = findViewById(R.id.search_toolbar);
        backBtn = myToolbar.findViewById(R.id.back_button);
        buttonSearch = myToolbar.findViewById(R.id.search_icon);
        buttonSearch.setTypeface(icons);
        buttonSearch.setText(getString(R.string.search_icon));
        backBtn.setTypeface(icons);
        setSupportActionBar(myToolbar);
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with an empty value, and that handler
                // does the actual reset of the list.
                search.setText("");
                buttonSearch.setText(getString(R.string.search_icon));
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Back returns RESULT_CANCELED with no extra.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /**
     * Debounce timer that reposts itself every 500 ms and counts the ticks in sec, then filters
     * once sec passes 2.
     */
    private class DelayHandler implements Runnable {
        int sec = 0;
        private Handler mHandler = new Handler();
        private String queryString;

        public DelayHandler() {

        }

        @Override
        public void run() {
            // Trace with one pending callback: the runs at 500, 1000 and 1500 ms see sec at 0, 1
            // and 2, repost themselves and raise sec to 3. The run at 2000 ms resets sec and
            // filters with the latest queryString.
            if (sec <= 2) {
                mHandler.postDelayed(this, 500);
                sec++;
            } else {
                sec = 0;
                // Drops any other pending posts of this runnable before filtering.
                mHandler.removeCallbacks(this);
                filterResult(queryString);

            }
        }

        public void start(String text) {
            // The query is kept in a field, so whichever run finally filters uses the most recent
            // text.
            this.queryString = text;
            mHandler.postDelayed(this, 500);
            // Resetting sec restarts the count, which pushes the filter back by another full
            // cycle.
            sec = 0;
        }
    }

    /**
     * Hands the adapter the cities data only on the first filter of a search, then applies the
     * query through the adapter's filter. It also shows the remove icon, and tapping that icon
     * clears the search.
     */
    private void filterResult(String query) {
        if (!headersRemoved) {
            adapter.updateDataSet(cities);
            headersRemoved = true;
        }
        buttonSearch.setText(getString(R.string.remove_icon));
        adapter.getFilter().filter(query);
    }
}
