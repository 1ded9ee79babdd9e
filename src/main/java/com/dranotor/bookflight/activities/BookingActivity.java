/*
 * Starts a booking for the flight held in the sticky PickedFlight event and opens a web page for
 * the next step. The intent's "type" selects the payment path and is turned into the request's
 * payment type. If the saved session has expired, a RawRequest with the stored credentials is sent
 * and the user goes to the main screen instead. The class is abstract, so a concrete subclass is
 * what gets launched.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.BookProvider;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.BookResponse.ResultObject;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.requests.RawRequest;

import activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BookingActivity extends ParentActivity implements BookProvider.BookListener {


    private SharedPrefManager manager;
    private int type = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_activity);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        // getExtras() must not be null and a PickedFlight must already be posted sticky, or these
        // lines throw; a missing "type" key reads as 0.
        type = getIntent().getExtras().getInt("type");
        PickedFlight pickedFlight = EventBus.getDefault().getStickyEvent(PickedFlight.class);
        BookRequest request = pickedFlight.getRequest();
        // Payment type is 3 minus type: type 1 gives 2, and type 2 gives 1.
        request.setPaymentType(3 - type);
        manager = new SharedPrefManager(this);
        manager.setReservationID(request.getReservationId());
        manager.setReservationType(request.getReservationType());

        if (!manager.isExpired()) {
            BookProvider bookProvider = new BookProvider();
            bookProvider.setListener(this);
            bookProvider.bookAction(this, request);
        } else {
            new RawRequest(this, manager.getEmail(), manager.getPassword()).execute();
            ActivityCompat.finishAffinity(this);
            startActivity(new Intent(this, MainActivity.class));
        }

    }

    @Override
    public void onBookSuccess(ResultObject resultObject) {
        findViewById(R.id.progressBarBook).setVisibility(View.GONE);
        manager.setRequestID(resultObject.getRequestId());
        String url;
        // Type 1 opens the ticket-issue page for the new request ID; any other type opens the bank
        // gateway for the bank transaction ID.
        if (type == 1) {
            url = "https://flightbooking.example/Flight/IssueTicket/" + resultObject.getRequestId();

        } else {
            url = "https://flightbooking.example//Financial/GotoBank/" + resultObject.getBankTransactionId();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);


    }

    @Override
    public void onBookFailed(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        findViewById(R.id.progressBarBook).setVisibility(View.GONE);

    }

    @Override
    public void onUnauthorizedUser(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, LogIn.class);
        // SourceSender carries this class's simple name to LogIn.
        intent.putExtra("SourceSender", BookingActivity.class.getSimpleName());
        startActivity(intent);
    }

    @Override
    public void onBookChangePrice(Result result) {

    }
}
