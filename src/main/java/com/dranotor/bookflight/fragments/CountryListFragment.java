/*
 * Lets the user pick a country from a searchable list, reports the choice through
 * ClickListenerCountrySelect, then removes itself with a slide-down animation. onCreateView
 * inflates the layout and prepares the toolbar buttons. Every onResume builds a new
 * NationalityAdapter and rewires the search field's watcher to it. The watcher and the clear
 * button share buttonSearch and search, so initialToolbar, run from onCreateView, must come before
 * bindItems, run from onResume. The listener must be set with setClickListenerCountrySelect before
 * the user taps a country.
 */
package com.dranotor.bookflight.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.NationalityAdapter;
import com.dranotor.bookflight.essetials.Utils;

public class CountryListFragment extends Fragment {
    private View view;
    private Button backBtn, buttonSearch;
    private Toolbar myToolbar;
    private EditText search;
    private TextWatcher searchWatcher;
    private static final String TYPE = "TYPE";
    /**
     * Stays 0 when the fragment was created without an arguments bundle.
     */
    int type;
    ClickListenerCountrySelect clickListenerCountrySelect;

    public CountryListFragment() {
        // Required empty public constructor
    }

    public static CountryListFragment newInstance(int type) {
        CountryListFragment fragment = new CountryListFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public interface ClickListenerCountrySelect {
        void onClickCountry(String country);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(TYPE);
        }
    }

    public void setClickListenerCountrySelect(ClickListenerCountrySelect clickListenerCountrySelect) {
        this.clickListenerCountrySelect = clickListenerCountrySelect;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_country_list, container, false);

        initialToolbar();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume gives the list a fresh, unfiltered adapter. Text already in the search field
        // is not reapplied until it changes.
        bindItems();

    }

    private void bindItems() {
        RecyclerView listCountry = view.findViewById(R.id.list_country);
        listCountry.setLayoutManager(new LinearLayoutManager(getActivity()));
        final NationalityAdapter nationalityAdapter = new NationalityAdapter(getActivity());
        nationalityAdapter.setClickNationalityListener(new NationalityAdapter.ClickNationalityListener() {
            @Override
            public void onClickCountry(String country) {
                // Notifies the host first, then removes this fragment through the activity's
                // support fragment manager, so the fragment must still be attached to its activity
                // here.
                clickListenerCountrySelect.onClickCountry(country);
                getActivity().getSupportFragmentManager().
                        beginTransaction().setCustomAnimations(R.anim.in_down, R.anim.out_down).
                        remove(CountryListFragment.this).commit();

            }
        });
        listCountry.setAdapter(nationalityAdapter);

        search = view.findViewById(R.id.city_select_search);
        // Without a search field the list is shown unfiltered. The watcher of the previous resume,
        // bound to its adapter, is replaced.
        if (search != null) {

            // Detaching the old watcher first keeps a single watcher on the field, so each
            // keystroke filters only the current adapter.
            search.removeTextChangedListener(searchWatcher);
            searchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any non-empty text runs the adapter's filter and turns the button into a
                    // clear icon. Emptying the field restores the search icon and refills the list
                    // through clearAndAddAll.
                    if (s.length() != 0) {
                        nationalityAdapter.getFilter().filter(s);
                        buttonSearch.setText(getString(R.string.remove_icon));
                    } else {
                        buttonSearch.setText(getString(R.string.search_icon));
                        nationalityAdapter.clearAndAddAll();

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            search.addTextChangedListener(searchWatcher);

        }
    }

    public void initialToolbar() {
        // The search field is read here without a check, so the layout must contain
        // city_select_search; bindItems later stores the same view in search.
        EditText searchField = view.findViewById(R.id.city_select_search);
        searchField.setTypeface(Utils.getFontIranSans(getActivity()));
        backBtn = view.findViewById(R.id.back_button);
        buttonSearch = view.findViewById(R.id.search_icon);
        buttonSearch.setTypeface(Utils.getFontAwesome(getActivity()));
        buttonSearch.setText(getString(R.string.search_icon));
        backBtn.setTypeface(Utils.getFontAwesome(getActivity()));

        // Clearing the text passes through the watcher, whose empty branch refills the list and
        // resets the icon; the icon is also set here directly.
        buttonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
                buttonSearch.setText(getString(R.string.search_icon));
            }
        });

        // The back button is made invisible, so it still takes up its space in the toolbar; no
        // click listener is attached to it.
        backBtn.setVisibility(View.INVISIBLE);

    }
}
