/*
 * Handles the return to the app after a payment step. On start it either clears a pending
 * wallet-charge flag and goes to the main screen, or sends a PNR request built from the request ID
 * and push token saved in SharedPrefManager. A successful PNR clears the task, opens the main
 * screen and, for purchase type 2, opens the ticket page in a browser. A failure shows a
 * non-cancelable support dialog and replaces the shared PickedFlight sticky event. Back press and
 * the dialog's cancel both lead to a fresh main screen.
 */
package com.dranotor.bookflight.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.controller.PnrProvider;
import com.dranotor.bookflight.dialogs.CallSupportDialogueBuilder;
import com.dranotor.bookflight.essetials.PickedFlight;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.pnr.PnrRequest;
import com.dranotor.bookflight.models.pnr.ResultObjectIssue;
import com.dranotor.bookflight.requests.TicketFaceRequest;

import java.util.List;

import activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class AfterPayment extends ParentActivity implements PnrProvider.PnrListener, TicketFaceRequest.TicketListener, CallSupportDialogueBuilder.OnSupportDialogueListener {
    private final String TAG = AfterPayment.class.getSimpleName();
    private Button go_to_mainActivity;
    private Button go_to_my_tickets;
    private SharedPrefManager manager;
    private PnrRequest request;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ticket_face2);
        if ("agencyone".equals("agencythree")) {
            findViewById(R.id.text_farous).setVisibility(View.VISIBLE);
        }
        go_to_mainActivity = findViewById(R.id.btnGoToMainActivity);
        go_to_mainActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AfterPayment.this, MainActivity.class);
                // finishAffinity closes this activity and every activity below it in the same
                // task, so the new screen starts with no back stack.
                ActivityCompat.finishAffinity(AfterPayment.this);
                startActivity(intent);

            }
        });
        go_to_my_tickets = findViewById(R.id.btnGotoTickets);
        go_to_my_tickets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AfterPayment.this, TicketsActivity.class);
                ActivityCompat.finishAffinity(AfterPayment.this);
                startActivity(intent);
            }
        });
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        manager = new SharedPrefManager(this);
        // When IsCharge() is set, this is the return of a wallet charge: no PNR request is made,
        // the flag is cleared and the user goes straight to main.
        if (manager.IsCharge()) {
            manager.setIsCharge(false);
            backToMain();
        } else {
            // request is only assigned here, so showTicket, which reads its reservation ID, relies
            // on onPnrSuccess arriving from this PnrAction call.
            request = new PnrRequest(manager.getRequestID(), manager.getPushToken());
            PnrProvider pnr = new PnrProvider();
            pnr.setListener(this);
            pnr.PnrAction(this, request);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never returns to the payment flow; it always rebuilds the main screen with an empty
        // back stack.
        backToMain();
    }

    private void backToMain() {
        ActivityCompat.finishAffinity(this);
        startActivity(new Intent(AfterPayment.this, MainActivity.class));
    }

    @Override
    public void onPnrSuccess(List<ResultObjectIssue> pnrResultObjects) {
        findViewById(R.id.progressBarIssue).setVisibility(View.GONE);
        Intent intent = new Intent(AfterPayment.this, MainActivity.class);
        ActivityCompat.finishAffinity(this);
        startActivity(intent);
        // showTicket is called after the main screen is launched, so for purchase type 2 the
        // browser intent is started right after it.
        showTicket();
    }

    @Override
    public void onTicketSucces(String TicketUrl) {
        findViewById(R.id.progressBarIssue).setVisibility(View.GONE);

        // Each button is first shifted right by the width from Utils.getWidth, then slides back to
        // translation 0 over 300 ms, and is made VISIBLE only when its slide ends.
        go_to_my_tickets.setTranslationX(Utils.getWidth(this));
        go_to_my_tickets.animate().translationX(0).setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        go_to_my_tickets.setVisibility(View.VISIBLE);
                    }
                });
        go_to_mainActivity.setTranslationX(Utils.getWidth(this));
        go_to_mainActivity.animate().translationX(0).setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        go_to_mainActivity.setVisibility(View.VISIBLE);
                    }
                });


    }

    @Override
    public void onTicketFailed() {

    }

    @Override
    public void onPnrFailed(String message) {
        CallSupportDialogueBuilder dialogueBuilder = new CallSupportDialogueBuilder(this, message);
        dialogueBuilder.setOnSupportDialogueListener(this);
        // With setCancelable(false) the dialog can only be left through its own buttons; cancel
        // leads to onCancelSupportClicked.
        dialogueBuilder.setCancelable(false);
        dialogueBuilder.show();
        findViewById(R.id.progressBarIssue).setVisibility(View.GONE);
        makeItClear();
    }

    @Override
    public void onUnauthorizedUser(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // LogIn is started without finishing this screen, so this activity stays below the login
        // screen.
        startActivity(new Intent(this, LogIn.class));
    }

    private void makeItClear() {
        // clearCaches empties EventBus's cached event-type lookups; the fresh PickedFlight posted
        // sticky then replaces the previously picked flight for any later getStickyEvent reader.
        EventBus.clearCaches();
        PickedFlight pickedFlight = new PickedFlight();
        EventBus.getDefault().postSticky(pickedFlight);
    }

    private void showTicket() {
        // Only purchase type 2 opens the ticket page, built from the PNR request's reservation ID;
        // other types do nothing here.
        if (manager.getPurchaseType() == 2) {
            String Url = "https://flightbooking.example//flight/showticketapp/" + request.getReservationId();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(Url));
            startActivity(intent);
        }
    }

    @Override
    public void onCancelSupportClicked() {
        Log.d(TAG, "onCancelSupportClicked ");
        Intent intent = new Intent(this, MainActivity.class);
        ActivityCompat.finishAffinity(this);
        startActivity(intent);
    }

}
