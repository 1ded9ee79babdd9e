/*
 * Lets the user pick one airport, from the domestic list (type 1) or the international list (type
 * 2), and returns it to the caller as an activity result. onCreate sets up the toolbar and the
 * typing delay, then loads the list for the type in the intent. bindItems hooks the search box and
 * the click listener onto the adapter that step created, so it must run after getAirports. Typed
 * text goes to DelayHandler, and only when its delay completes does the adapter's filter run;
 * clearing the text restores the full list.
 */
package com.dranotor.bookflight.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.CityAdapter;
import com.dranotor.bookflight.adapters.CountryAdapter;
import com.dranotor.bookflight.essetials.DelayHandler;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.InternationalCity.Airport;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.domesticcities.DomesticAirport;
import com.dranotor.bookflight.models.domesticcities.DomesticAirportsResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AirportsActivity extends AppCompatActivity implements DelayHandler.OnDelayCompletedListener {

    /**
     * Declared as CountryAdapter but also holds a CityAdapter for domestic airports, which the
     * assignment requires to be a CountryAdapter subtype.
     */
    CountryAdapter airportsAdapter;
    private RecyclerView airportList;
    private DelayHandler delayHandler;
    private EditText search;
    private Button buttonSearch;
    private final String TAG = "AirTourDomesticAirports";
    private List<DomesticAirport> domesticAirports;
    private List<Airport> internationalAirports;

    /**
     * reservationType decides which list is shown: 1 for domestic, 2 for international.
     */
    public static Intent createIntent(Context context, int reservationType) {
        // The result carries RESULT_OK with the extra "InternationalityCity" (an Airport) or
        // "DomesticAirport", or RESULT_CANCELED with no data from the back button.
        Intent intent = new Intent(context, AirportsActivity.class);
        intent.putExtra("ReservationType", reservationType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airports);
        initialToolbar();
        setUpDelayHandler();
        getAirports();
        bindItems();


    }

    private void getAirports() {
        // A missing extra defaults to 1, so the domestic list is shown.
        int reservationtype = getIntent().getIntExtra("ReservationType", 1);
        // 1: domestic, 2: international
        switch (reservationtype) {
            case 1:
                setUpDomesticDataViews();
                break;
            case 2:
                setUpInternationalDataViews();
                break;
        }


    }

    private void setUpInternationalDataViews() {
        Log.d(TAG, "setUpInternationalDataViews ");
        internationalAirports = InternationalAirportsResponse.getInstance(this).getResultObject();
        airportList = findViewById(R.id.select_countries);
        // The same list object is passed as both adapter arguments, and the casts require
        // getResultObject to return an ArrayList at run time or they throw ClassCastException.
        airportsAdapter = new CountryAdapter(this, (ArrayList<Airport>) internationalAirports, (ArrayList<Airport>) internationalAirports);
        airportsAdapter.setAdapterType(100);
        airportList.setAdapter(airportsAdapter);
        airportsAdapter.notifyDataSetChanged();
    }

    private void setUpDomesticDataViews() {
        Log.d(TAG, "setUpDomesticDataViews ");
        domesticAirports = DomesticAirportsResponse.getInstance(this).getResultObject();
        airportList = findViewById(R.id.select_countries);
        airportsAdapter = new CityAdapter(this, domesticAirports, domesticAirports);
        airportsAdapter.setAdapterType(200);
        airportList.setAdapter(airportsAdapter);
        airportsAdapter.notifyDataSetChanged();
    }

    private void setUpDelayHandler() {
        delayHandler = new DelayHandler();
        delayHandler.setOnDelayCompletedListener(this);
    }


    public void initialToolbar() {
        Button searchIcon = findViewById(R.id.search_icon);
        searchIcon.setTypeface(Utils.getFontAwesome(this));
        EditText editText = findViewById(R.id.city_select_search);
        editText.setTypeface(Utils.getFontIranSans(this));
        Button backButton = findViewById(R.id.back_button);
        buttonSearch = findViewById(R.id.search_icon);
        buttonSearch.setTypeface(Utils.getFontAwesome(this));
        buttonSearch.setText(getString(R.string.search_icon));
        backButton.setTypeface(Utils.getFontAwesome(this));
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button doubles as a clear button: emptying the box goes through
                // afterTextChanged, which restores the full list, and the icon goes back to
                // search; filterResult switches it to the remove icon.
                search.setText("");
                buttonSearch.setText(getString(R.string.search_icon));
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns RESULT_CANCELED with no intent data, so the caller receives no
                // airport.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }


    private void bindItems() {
        search = findViewById(R.id.city_select_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Input is only acted on once an adapter exists; before that the user gets a wait
                // message and the box is emptied.
                if (airportsAdapter != null) {
                    if (s.length() != 0) {
                        airportsAdapter.setIsTyping(true);
                        // Non-empty text marks the adapter as typing and hands the current text to
                        // DelayHandler; filtering happens later in onDelayCompleted.
                        delayHandler.startDelay(s.toString());
                    } else {
                        // Empty text stops the pending delay before the typing flag is reset and
                        // the adapter is refilled with clearAndAddAll.
                        delayHandler.stopDelay();
                        airportsAdapter.setIsTyping(false);
                        buttonSearch.setText(getString(R.string.search_icon));
                        airportsAdapter.clearAndAddAll();
                    }
                } else {
                    Toast.makeText(AirportsActivity.this, R.string.wait_str, Toast.LENGTH_SHORT).show();
                    search.setText("");
                }
            }
        });

        // Both overloads put the picked airport into the result intent and finish with RESULT_OK;
        // only the extra key differs by list type.
        airportsAdapter.setClickCountryListener(new CountryAdapter.ClickCountryListener() {
            @Override
            public void onClickCountry(Airport airport) {
                Intent intent = new Intent();
                intent.putExtra("InternationalityCity", airport);
                setResult(RESULT_OK, intent);
                finish();

            }

            @Override
            public void onClickCountry(DomesticAirport domesticAirport) {
                Intent intent = new Intent();
                intent.putExtra("DomesticAirport", domesticAirport);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }

    @Override
    public void onDelayCompleted(String key) {
        Log.d(TAG, "onDelayCompleted ");
        filterResult(key);
    }

    private void filterResult(String key) {
        airportsAdapter.getFilter().filter(key);
        buttonSearch.setText(getString(R.string.remove_icon));
    }

    private List<DomesticAirport> extractTopCities() {
        // Moves the airports whose codes are in the top-city set to the front, keeping their
        // relative order, and removes them from domesticAirports itself. It returns a new list of
        // those airports followed by the rest. Example: [MHD, KSH, THR] gives [MHD, THR, KSH], and
        // domesticAirports is left as [KSH].
        List<DomesticAirport> domesticAirportsExtractedFromList = new ArrayList<>();
        List<DomesticAirport> domesticAirportList = new ArrayList<>();
        int topCityCounter = 0;
        for (Iterator<DomesticAirport> iterator = domesticAirports.iterator(); iterator.hasNext(); ) {
            if (topCityCounter == 8) {
                break;
            }
            DomesticAirport domesticAirport = iterator.next();
            if (isCurrentDomesticAirportInListOfTopCities(domesticAirport.getDomesticAirportCode())) {
                iterator.remove();
                domesticAirportsExtractedFromList.add(domesticAirport);
                ++topCityCounter;
            }
        }
        domesticAirportList.addAll(domesticAirportsExtractedFromList);
        domesticAirportList.addAll(domesticAirports);
        return domesticAirportList;

    }

    private boolean isCurrentDomesticAirportInListOfTopCities(String domesticAirportCode) {
        // An exact, case-sensitive match against seven fixed codes; a null code would throw here.
        return domesticAirportCode.equals("THR") ||
                domesticAirportCode.equals("AWZ") ||
                domesticAirportCode.equals("SYZ") ||
                domesticAirportCode.equals("MHD") ||
                domesticAirportCode.equals("BND") ||
                domesticAirportCode.equals("IFN") ||
                domesticAirportCode.equals("TBZ");

    }
}
