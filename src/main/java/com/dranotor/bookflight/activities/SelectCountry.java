/*
 * Lets the user pick an international airport from a searchable list and returns it to the caller.
 * onCreate opens the Room database, loads the multi-endpoint airport codes from a bundled JSON
 * asset, wires the toolbar and makes sure the shared airport list is filled, from the cache or by
 * a network request. bindItems then builds the adapter on a CustomThread, and the finish callback
 * attaches it on the UI thread. Search text is debounced by DelayHandler before it reaches the
 * adapter's filter. A tapped airport is flagged as multi-endpoint when its code is in the asset
 * list, then returned as the result.
 */
package com.dranotor.bookflight.activities;

import android.app.Activity;
import android.arch.persistence.room.Room;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.CountryAdapter;
import com.dranotor.bookflight.customView.CustomThread;
import com.dranotor.bookflight.essetials.AppDataBase;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.domesticcities.DomesticAirport;
import com.dranotor.bookflight.rest.ApiClient;
import com.dranotor.bookflight.rest.RetrofitRequests;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SelectCountry extends ParentActivity implements CustomThread.FinishedThreadListener {


    private static final String TAG = "SelectCountry";

    private CountryAdapter countryAdapter;

    /**
     * Debounces search input. It is created in onCreate before bindItems attaches the text watcher
     * that calls its start method.
     */
    private DelayHandler delayHandler;

    private EditText search;

    private RecyclerView recyclerViewCountry;

    private Button buttonSearch;

    private Button backBtn;

    /**
     * Built in onCreate with this activity as context. allowMainThreadQueries lets
     * getInternationalAirports query the cache synchronously from onCreate.
     */
    private AppDataBase mAppDataBase;

    /**
     * Parsed from the asset JSON in extractMultiEndPointAirports, keeping only each entry's code.
     * It stays null if the asset cannot be read.
     */
    private ArrayList<MultiEndPointCity> multiendAirports;

    /**
     * Runs the adapter-building runnable off the main thread; the runnable reaches back through
     * this field to signal completion.
     */
    private CustomThread customThread;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppDataBase = Room.databaseBuilder
                (this, AppDataBase.class, "Airport").allowMainThreadQueries().build();
        setContentView(R.layout.activity_select_country);
        delayHandler = new DelayHandler();
        overridePendingTransition(R.anim.in_down, R.anim.out_down);
        extractMultiEndPointAirports();
        ((EditText) findViewById(R.id.city_select_search)).setTypeface(Utils.getFontIranSans(this));
        ((Button) findViewById(R.id.search_icon)).setTypeface(Utils.getFontAwesome(this));
        // initialToolbar must run before bindItems, because the text watcher and the clear button
        // use buttonSearch, which it assigns.
        initialToolbar();
        // When cached rows exist, this fills the shared airport list synchronously, before
        // bindItems starts the worker that reads that list; otherwise it sends a network request.
        getInternationalAirports();
        bindItems();
    }

    private void extractMultiEndPointAirports() {

        try {
            // Reads the whole asset into one buffer sized by available(), then decodes it as
            // UTF-8.
            InputStream is = getAssets().open("AllMultiEndAirports.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            System.out.println(json);
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds MultiEndPointCity
            // objects rather than plain maps.
            multiendAirports = gson.fromJson(json, new TypeToken<ArrayList<MultiEndPointCity>>(){}.getType());


        } catch (IOException e) {
            // On a read failure the stack trace is printed and multiendAirports keeps its previous
            // value.
            e.printStackTrace();
        }


    }

    /**
     * Gson target for one entry of the asset list. Only the code key is mapped, and onFinishThread
     * compares it with the tapped airport's code.
     */
    private class MultiEndPointCity {


        @SerializedName("code")
        @Expose
        public String code;



    }

    private void bindItems() {
        // The progress view stays visible until onFinishThread hides it, once the adapter exists.
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        recyclerViewCountry = findViewById(R.id.select_countries);
        recyclerViewCountry.setLayoutManager(new LinearLayoutManager(SelectCountry.this));

        Runnable buildAdapter = new Runnable() {
            @Override
            public void run() {

                ArrayList<Airport> airports = new ArrayList<>();
                // Copies the references into a new list, reading whatever getInternationalAirports
                // has stored in the singleton by this point.
                airports.addAll(InternationalAirportsResponse.getInstance(SelectCountry.this).getResultObject());


                ArrayList<Airport> sublist = new ArrayList<>();
                // The first page holds at most 100 airports.
                for (int i = 0; i < 100 && i < airports.size(); i++) {
                    sublist.add(airports.get(i));
                }
                // The adapter gets both the full list and the first page.
                countryAdapter = new CountryAdapter(SelectCountry.this, airports, sublist);
                countryAdapter.setAdapterType(100);
                // This runs on the worker thread, which is why onFinishThread switches to the UI
                // thread before touching views.
                customThread.getFinishedThreadListener().onFinishThread();

            }

        };

        customThread = new CustomThread(buildAdapter);
        customThread.setFinishedThreadListener(this);
        customThread.start();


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

                    // countryAdapter is null until the worker finishes, so typing before then is
                    // rejected with a toast and the field is cleared.
                    if (countryAdapter != null) {
                        if (s.length() != 0) {
                            // Each non-empty edit restarts the debounce with the latest text; the
                            // filtering itself happens later in filterResult.
                            delayHandler.start(s.toString());

                        } else {
                            // Clearing the text cancels any pending filter, restores the search
                            // icon and calls the adapter's clearAndAddAll.
                            delayHandler.mHandler.removeCallbacks(delayHandler);
                            buttonSearch.setText(getString(R.string.search_icon));
                            countryAdapter.clearAndAddAll();
                        }

                    } else {
                        Toast.makeText(SelectCountry.this, R.string.wait_str, Toast.LENGTH_SHORT).show();
                        search.setText("");
                    }
                }
            });

        }
    }

    /**
     * Sets fonts and click handlers for the search and back buttons. buttonSearch is assigned here
     * and later used by the text watcher in bindItems.
     */
    public void initialToolbar() {
        ((EditText) findViewById(R.id.city_select_search)).setTypeface(Utils.getFontIranSans(this));
        backBtn = findViewById(R.id.back_button);
        buttonSearch = findViewById(R.id.search_icon);
        buttonSearch.setTypeface(Utils.getFontAwesome(this));
        buttonSearch.setText(getString(R.string.search_icon));
        backBtn.setTypeface(Utils.getFontAwesome(this));


        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the field fires afterTextChanged with empty text, which cancels the
                // pending filter and calls clearAndAddAll once the adapter exists.
                search.setText("");
                buttonSearch.setText(getString(R.string.search_icon));
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns RESULT_CANCELED with no airport extra.
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });

    }

    @Override
    public void onFinishThread() {
        // This is invoked from the worker thread, so all view and adapter work is posted to the UI
        // thread. The click listener is set before the adapter is attached to the RecyclerView.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.progress).setVisibility(View.GONE);
                countryAdapter.setClickCountryListener(new CountryAdapter.ClickCountryListener() {
                    @Override
                    public void onClickCountry(Airport airport) {
                        Intent intent = new Intent();
                        // Marks the airport as multi-endpoint when its code matches any code from
                        // the asset list. The loop does not stop at the first match.
                        for (MultiEndPointCity multiEndPointCity : multiendAirports) {
                            if(multiEndPointCity.code.equals(airport.getCode())){
                                airport.setMultiEndPoint();
                            }
                        }

                        // The caller reads the chosen Airport from the InternationalityCity extra;
                        // putExtra needs Airport to be Parcelable or Serializable.
                        intent.putExtra("InternationalityCity", airport);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onClickCountry(DomesticAirport domesticAirport) {

                    }
                });
                recyclerViewCountry.setAdapter(countryAdapter);
            }
        });

    }

    // Waits a few ticks after the last keystroke before filtering
    private class DelayHandler implements Runnable {
        private Handler mHandler = new Handler();
        /**
         * Counts half-second ticks since start. With one pending post, the runs at 500, 1000 and
         * 1500 ms repost and raise sec to 3; the run at 2000 ms resets it and filters. Filtering
         * therefore follows about two seconds after the last start.
         */
        int sec = 0;
        private String queryString;

        public DelayHandler() {
        }

        @Override
        public void run() {
            if (sec <= 2) {
                mHandler.postDelayed(this, 500);
                sec++;
            } else {
                sec = 0;
                mHandler.removeCallbacks(this);
                filterResult(queryString);
            }
        }

        public void start(String queryString) {
            // Resetting sec on every keystroke restarts the count, so the filter waits for a pause
            // in typing.
            this.queryString = queryString;
            mHandler.postDelayed(this, 500);
            sec = 0;
        }
    }

    /**
     * Called from the main-thread Handler. It applies the adapter's Filter and switches the button
     * to the remove icon, whose click clears the text.
     */
    private void filterResult(String queryString) {
        countryAdapter.getFilter().filter(queryString);
        buttonSearch.setText(getString(R.string.remove_icon));
    }


    private void getInternationalAirports() {
        // An empty cache table triggers a fetch of the airport list through RetrofitRequests with
        // this activity passed in. A non-empty table is loaded straight into the shared
        // InternationalAirportsResponse.
        if(mAppDataBase.getAirportDAO().getAirports().size() == 0) {
            // The base URL is switched to the flight API path before the request is sent.
            ApiClient.changeUrl("api/Flight/");
            RetrofitRequests.getInstance(this).getInternationalAirports(this);
        } else{
            InternationalAirportsResponse.getInstance(this).setResultObject(mAppDataBase.getAirportDAO().getAirports());

        }

    }
}
