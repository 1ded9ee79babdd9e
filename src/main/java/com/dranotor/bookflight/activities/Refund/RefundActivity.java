/*
 * Loads the user's tickets page by page into a MyTicketsAdapter, then runs the refund as a chain
 * of fragment steps in refund_container. A ticket's refund button opens the passengers step, the
 * chosen passengers open the payment step, and the payment choice builds a RefundRequest for the
 * final step. The fields ticket and passengers carry each choice forward and must be set in that
 * order before onRefundGetPayment runs. Every step goes on the back stack, so Back undoes one step
 * until success sets refunded.
 */
package com.dranotor.bookflight.activities.Refund;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.LogIn;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.activities.Refund.fragments.RefundFinalFragment;
import com.dranotor.bookflight.activities.Refund.fragments.RefundGetPaymentTypeFragment;
import com.dranotor.bookflight.activities.Refund.fragments.RefundPassengersFragment;
import com.dranotor.bookflight.adapters.MyTicketsAdapter;
import com.dranotor.bookflight.controller.TicketProvider;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.models.Refund_Models.RefundPassengers;
import com.dranotor.bookflight.models.Refund_Models.RefundRequest;
import com.dranotor.bookflight.models.ticket.Entity;
import com.dranotor.bookflight.models.ticket.TicketRequest;
import com.dranotor.bookflight.models.ticket.TicketResponse;

import java.util.ArrayList;
import java.util.List;

import activity.MainActivity;

/**
 * Refund of a ticket: lists the user's tickets (a domestic one has a refund button), then shows
 * over the list the steps of its refund: the passengers, how the refund is paid, the result.
 */
public class RefundActivity extends ParentActivity implements TicketProvider.TicketListener, MyTicketsAdapter.TicketRefundListener,
        RefundPassengersFragment.OnRefundPassengersFragmentListener, RefundGetPaymentTypeFragment.OnRefundGetPaymentListener,
        RefundFinalFragment.OnRefundFinalFragmentListener {

    private MyTicketsAdapter adapter;
    /**
     * One request object is reused for every page, so its page number also records the last page
     * asked for.
     */
    private final TicketRequest ticketRequest = new TicketRequest();
    /**
     * Ticket picked in the first step, read by onRefundPassengers and onRefundGetPayment.
     */
    private Entity ticket;
    private List<RefundPassengers> passengers;
    /**
     * Set once the final step reports success; from then on Back goes to the main menu.
     */
    private boolean refunded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // Restoring these matters because the fragment manager also recreates the steps on the
        // back stack, and their callbacks read ticket and passengers.
        if (savedInstanceState != null) {
            ticket = (Entity) savedInstanceState.getSerializable("ticket");
            passengers = (List<RefundPassengers>) savedInstanceState.getSerializable("passengers");
            refunded = savedInstanceState.getBoolean("refunded");
        }
        findViewById(R.id.toolbar_navigation_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView recycler = findViewById(R.id.refund_tickets_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyTicketsAdapter(this, Constants.TICKET_VIEW_TYPE.REFUND_TYPE);
        adapter.setTicketRefundListener(this);
        recycler.setAdapter(adapter);
        // Tickets are loaded afresh even after a recreation, since the adapter is a new instance.
        getTickets(1);
    }

    /** The ticket and passengers chosen so far outlive a recreation, as the steps over the list do. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("ticket", ticket);
        // Copied into an ArrayList because putSerializable needs a Serializable, and the List
        // interface does not promise one.
        outState.putSerializable("passengers", passengers == null ? null : new ArrayList<>(passengers));
        outState.putBoolean("refunded", refunded);
    }

    private void getTickets(int page) {
        TicketProvider ticketProvider = new TicketProvider();
        ticketProvider.setListener(this);
        // Sets the page on the shared request before sending; onTicketSuccess reads it back to ask
        // for the next page.
        ticketRequest.setPageNumber(page);
        ticketProvider.ticketAction(this, ticketRequest);
    }

    /** Every page is asked for in turn until all the tickets are listed. */
    @Override
    public void onTicketSuccess(TicketResponse ticketResponse) {
        List<Entity> entities = ticketResponse.getResultObject().getEntities();
        adapter.setData(entities);
        // The loop ends on an empty page or once the adapter holds totalCount items; e.g. with
        // totalCount 25 and 10 items after page 1, page 2 is requested and the progress bar stays
        // up.
        if (entities.size() > 0 && adapter.getItemCount() < ticketResponse.getResultObject().getTotalCount()) {
            getTickets(ticketRequest.getPageNumber() + 1);
            return;
        }
        findViewById(R.id.refund_tickets_progress_bar).setVisibility(View.GONE);
        if (adapter.getItemCount() == 0)
            showMessage(getString(R.string.refund_no_tickets));
    }

    private void showMessage(String message) {
        // Hiding the progress bar here also ends the loading state on every error path.
        findViewById(R.id.refund_tickets_progress_bar).setVisibility(View.GONE);
        TextView text = findViewById(R.id.refund_tickets_message);
        text.setText(message);
        text.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTicketHasError(String errorMessage) {
        showMessage(errorMessage);
    }

    @Override
    public void onTicketServerError() {
        showMessage(getString(R.string.please_try_again));
    }

    @Override
    public void onUnauthorizedUser(String statusMessage) {
        Toast.makeText(this, statusMessage, Toast.LENGTH_SHORT).show();
        // Opens the login screen over this one without finishing it.
        startActivity(new Intent(this, LogIn.class));
    }

    @Override
    public void onTicketsNotReceived() {
        showMessage(getString(R.string.please_try_again));
    }

    private void showStep(Fragment step, String tag) {
        // replace swaps out the current step, and the back stack entry named by the tag lets Back
        // bring back the step before it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.refund_container, step, tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    public void onRefundButtonClicked(Entity entity) {
        // Stored before the step opens, because the next two callbacks read it.
        ticket = entity;
        showStep(RefundPassengersFragment.newInstance(entity.getUserTicketId()), RefundPassengersFragment.TAG);
    }

    @Override
    public void onRefundPassengers(List<RefundPassengers> selectedPassengers) {
        passengers = selectedPassengers;
        showStep(RefundGetPaymentTypeFragment.newInstance(ticket.getRequestId()), RefundGetPaymentTypeFragment.TAG);
    }

    @Override
    public void onRefundGetPassengersFormerStepClick() {
        // Goes through onBackPressed, so the former button acts like Back, including the jump to
        // the main menu after a refund.
        onBackPressed();
    }

    /** The refund of the chosen passengers of the ticket: by passengers (DomesticRefundItemType 1). */
    @Override
    public void onRefundGetPayment(int paymentType, int refundType) {
        // Needs ticket and passengers from the two earlier steps; every ticket identifier comes
        // from the stored Entity, and the step's two choices pass through unchanged.
        RefundRequest request = new RefundRequest();
        request.setRefundType(refundType);
        request.setRequestId(ticket.getRequestId());
        request.setReservationType(ticket.getReservationTypeId());
        request.setUserTicketId(ticket.getUserTicketId());
        request.setReference(ticket.getOperatorReferenceNumber());
        request.setPaymentType(paymentType);
        request.setDomesticRefundItemType(1);
        request.setDomesticRefundItems(passengers);
        showStep(RefundFinalFragment.newInstance(request), RefundFinalFragment.TAG);
    }

    @Override
    public void onRefundGetPaymentFormerClick() {
        onBackPressed();
    }

    @Override
    public void onRefundFinalFragment() {
        // Only records success; leaving is up to Back or the main-menu button.
        refunded = true;
    }

    @Override
    public void onGetBackToMainMenuClicked() {
        // CLEAR_TOP closes the activities above an existing MainActivity in the task, and finish
        // removes this screen as well.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

    /** Once refunded, back leaves for the main menu instead of going through the steps again. */
    @Override
    public void onBackPressed() {
        // Also reached from the former-step buttons, which call onBackPressed.
        if (refunded)
            onGetBackToMainMenuClicked();
        else
            super.onBackPressed();
    }
}
