/*
 * Shows one booked ticket rebuilt from JSON in the "TicketDetail" intent extra. If that JSON
 * yields no entity, the whole task is cleared and the main screen opens. Otherwise the first
 * itinerary fills in the route, date, times and airline logo, and a list shows the passengers from
 * the entity's ticket data. A button opens the printable ticket in a browser, addressed by the
 * entity's request id. The `first` flag decides whether back leaves the screen or swaps the detail
 * panel back to that button.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.PassengersDetailAdpter;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.ListOfCities;
import com.dranotor.bookflight.models.pnr.UserTicketItinerary;
import com.dranotor.bookflight.models.ticket.Entity;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class MyTicketDetail extends ParentActivity {


    private View header;
    private ProgressBar mProgressBar;
    /**
     * Parsed once in onCreate, then read by makeTicketDetail for the views and by showTicket for
     * the request id.
     */
    private Entity entity;

    /**
     * Read by onBackPressed to choose between normal back navigation and restoring the showTicket
     * button. The show button sets it to true before opening the browser.
     */
    private boolean first = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ticket_detail);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);

        mProgressBar = findViewById(R.id.progressBar_my_tickets);




        // Gson returns null when the extra string is absent, and the check below handles that
        // case.
        entity = new Gson().fromJson(getIntent().getExtras().getString("TicketDetail"), Entity.class);

        if(entity==null){
            Intent intent = new Intent(this,activity.MainActivity.class);
            // finishAffinity removes this screen and the ones below it before the main screen
            // starts, so back cannot return to an empty ticket. The return skips all view setup.
            ActivityCompat.finishAffinity(this);
            startActivity(intent);

            return;
        }

        initialToolbar();

        // init is called before getInstance so that the city-name lookups in makeTicketDetail use
        // the initialised list.
        ListOfCities.init();
        ListOfCities listOfCities = ListOfCities.getInstance();

        float scale = getResources().getDisplayMetrics().density;
        // Converts 65 density-independent units to pixels, truncating any fraction. For example,
        // density 2.0 gives 130 px and density 1.5 gives 97 px.
        int logoDimention = (int) (65f * scale);


        // Only the first itinerary of the ticket is displayed.
        UserTicketItinerary currentTicketItinerary = entity.getUserTicketItineraries().get(0);


        makeTicketDetail(logoDimention, listOfCities, currentTicketItinerary);


    }

    /**
     * Fills every detail view from the itinerary. Origin and destination codes become city names
     * through listOfCities. The first ten characters of the created timestamp go to
     * Utils.setTimeFromMiladi2; when that timestamp is null, the "unclear" string is passed
     * instead.
     */
    private void makeTicketDetail(int logoDimention, ListOfCities listOfCities, UserTicketItinerary currentTicketItinerary) {


        ((TextView) findViewById(R.id.text_airLine)).setTypeface(Utils.getBoldFont(this));
        ((TextView) findViewById(R.id.text_src)).setText(listOfCities.getCityName(currentTicketItinerary.getOrigin()));
        ((TextView) findViewById(R.id.text_src)).setTypeface(Utils.getBoldFont(this));
        ((TextView) findViewById(R.id.text_des)).setText(listOfCities.getCityName(currentTicketItinerary.getDestination()));
        ((TextView) findViewById(R.id.text_des)).setTypeface(Utils.getBoldFont(this));

        ((TextView) findViewById(R.id.date)).setText(Utils.setTimeFromMiladi2(currentTicketItinerary.getCreatedDate() != null ?
                currentTicketItinerary.getCreatedDate().substring(0, 10) : this.getString(R.string.text_unclear)));
        ((TextView) findViewById(R.id.date)).setTypeface(Utils.getBoldFont(this));

        // Characters 11 to 15 of the departure timestamp are shown as the time, so
        // "xxxx-xx-xxT14:30:00" shows "14:30". A null or too-short value throws, and the catch
        // shows "---".
        try {
            ((TextView) findViewById(R.id.text_src_time)).setText(currentTicketItinerary.getDepartureDateTime().substring(11, 16));
        } catch (Exception ex) {
            ((TextView) findViewById(R.id.text_src_time)).setText("---");
        }
        ((TextView) findViewById(R.id.text_src_time)).setTypeface(Utils.getBoldFont(this));

        // The refund button inside the included header is hidden, since this screen only displays
        // the ticket.
        findViewById(R.id.header).findViewById(R.id.btnRefundPassengers_Next_Step).setVisibility(View.GONE);

        try {
            ((TextView) findViewById(R.id.text_src_time)).setText(currentTicketItinerary.getDepartureDateTime().substring(11, 16));
        } catch (Exception ex) {
            ((TextView) findViewById(R.id.text_src_time)).setText("---");
        }


        // Arrival time uses the same 11-to-16 slice, with "---" for a null or short value.
        try {
            ((TextView) findViewById(R.id.text_des_time)).setText(currentTicketItinerary.getArrivalDateTime().substring(11, 16));
        } catch (Exception ex) {
            ((TextView) findViewById(R.id.text_des_time)).setText("---");
        }
        ((TextView) findViewById(R.id.text_des_time)).setTypeface(Utils.getBoldFont(this));
        try {
            // Logo source in priority order: itinerary airline id, then itinerary airline code,
            // then the entity's transporter id, then the app launcher icon.
            if (currentTicketItinerary.getAirlineId() != null)
                makeAirlineLogo(logoDimention, currentTicketItinerary.getAirlineId());
            else if (currentTicketItinerary.getAirline_code() != null)
                makeAirlineLogo(logoDimention, currentTicketItinerary.getAirline_code());
            else if (entity.getTransporterId() != null)
                makeAirlineLogo(logoDimention, entity.getTransporterId());
            else
                Picasso.with(this).load(R.mipmap.ic_launcher).resize(logoDimention, logoDimention).into((ImageView) this.findViewById(R.id.img_airLine));


            ((TextView) findViewById(R.id.text_airLine)).setText(Utils.getAirLineName(currentTicketItinerary.getAirlineId()));

        } catch (Exception ex) {
            // Any failure in logo or airline-name lookup is only printed. Views already filled
            // above keep their values and the rest of the screen is still built.
            ex.printStackTrace();
        }

        RecyclerView recyclerView = findViewById(R.id.passengers);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the entity's ticket JSON data and produces one row per passenger
        // for the vertical list.
        PassengersDetailAdpter adapter = new PassengersDetailAdpter(entity.getTicketJsonData());
        recyclerView.setAdapter(adapter);


        Button show = findViewById(R.id.showTicket);

        show.setTypeface(Utils.getFontIranSans(this));
        show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the browser opens, so back from this screen keeps its
                // normal behaviour afterwards.
                first = true;
                showTicket();
            }
        });
    }


    /**
     * Loads the locally stored logo for the code, resized to a dimension-by-dimension square. If
     * that load fails, the callback retries with the remote image for the same code.
     */
    private void makeAirlineLogo(int dimension, final String code) {
        Picasso.with(this).load(Utils.getFileAirlineLogo(this, code)).resize(dimension, dimension).into((ImageView) findViewById(R.id.img_airLine), new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                // fall back to the remote logo when the local file can't be loaded
                Picasso.with(MyTicketDetail.this).load("https://airline-portal.example/Content/Images/airlineslogo//" + code + ".png").resize(dimension, dimension).placeholder(R.mipmap.ic_launcher).into((ImageView) findViewById(R.id.img_airLine));
            }
        });
    }

    /**
     * Sets up the ticket toolbar with the overflow dots hidden, the title in bold font, and a
     * back-arrow button.
     */
    private void initialToolbar() {

        Toolbar myToolbar = findViewById(R.id.ticket_toolbar);
        myToolbar.findViewById(R.id.three_dots).setVisibility(View.GONE);


        ImageButton button = myToolbar.findViewById(R.id.toolbar_navigation_btn);
        myToolbar.findViewById(R.id.toolbar_navigation_btn).setVisibility(View.INVISIBLE);

        myToolbar.findViewById(R.id.toolbar_txt).setVisibility(View.VISIBLE);

        // The navigation button was made INVISIBLE just above. Setting it VISIBLE here with the
        // back icon is the state that remains.
        button.setImageResource(R.drawable.ic_back);
        button.setVisibility(View.VISIBLE);

        TextView toolbarTitle = myToolbar.findViewById(R.id.title);
        toolbarTitle.setTypeface(Utils.getBoldFont(this));
        toolbarTitle.setText(R.string.my_ticketDetail);
        // The toolbar is registered as the action bar only after its children are configured. Its
        // back button then calls onBackPressed below.
        setSupportActionBar(myToolbar);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * Opens the ticket page for this entity's request id in an external browser through
     * ACTION_VIEW.
     */
    private void showTicket() {
        String uri = "http://ticket-market.example//flight/showticketapp/" + entity.getRequestId();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(browserIntent);
    }

    @Override
    public void onBackPressed() {
        // When `first` is set, back leaves the activity as usual. Otherwise it shows the
        // showTicket button again and hides the ticketDetail panel, and the screen stays open.
        if (first)
            super.onBackPressed();
        else {

            findViewById(R.id.showTicket).setVisibility(View.VISIBLE);
            findViewById(R.id.ticketDetail).setVisibility(View.GONE);
        }
    }


}
