/*
 * Shows the user's tickets in a list, ten per page. onCreate requests page 1 through
 * TicketProvider, which reports back through the listener callbacks here. A first-page success
 * fills the adapter and computes totalPage; when there is more than one page it attaches Paginate,
 * which then calls onLoadMore as the list nears its end. First-page failures replace the list with
 * a full-screen failure layout. Later-page failures set an error code on Paginate's error row and
 * raise loadingMoreFailed, and tapping that row retries the same page. The fields page, totalPage,
 * loading and loadingMoreFailed are shared by the provider callbacks and the Paginate callbacks.
 */
package com.dranotor.bookflight.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.adapters.MyTicketsAdapter;
import com.dranotor.bookflight.controller.TicketProvider;
import com.dranotor.bookflight.essetials.Constants;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.pagination.CustomErrorListItemCreator;
import com.dranotor.bookflight.models.pagination.CustomLoadingListItemCreator;
import com.dranotor.bookflight.models.pagination.OnCustomErrorItemListener;
import com.dranotor.bookflight.models.ticket.Entity;
import com.dranotor.bookflight.models.ticket.TicketRequest;
import com.dranotor.bookflight.models.ticket.TicketResponse;
import com.dranotor.bookflight.viewholders.FailedResponse_VH;
import com.google.gson.Gson;
import com.paginate.Paginate;

public class TicketsActivity extends ParentActivity implements TicketProvider.TicketListener,
        MyTicketsAdapter.TicketsAdapterListener, FailedResponse_VH.OnFailedResponseClickListener,
        OnCustomErrorItemListener, Paginate.Callbacks {

    private static final String TAG = "TicketsActivity";
    private TicketProvider ticketProvider;
    private RecyclerView recyclerViewTicket;
    private MyTicketsAdapter myTicketAdapter;

    private FailedResponse_VH failedResponseVh;
    private TicketRequest ticketRequest;
    private boolean loading; // toggle whenever data is being loaded

    private final int LOAD_MORE_THRESHOLD = 10; // rows from the bottom at which loading starts
    private final int FIRST_PAGE = 1;
    private final int PAGE_SIZE = 10;

    /**
     * Last page number requested. onLoadMore increments it before the request, and each response
     * callback uses it to tell the first page from later ones.
     */
    private int page = FIRST_PAGE;
    /**
     * Set from the total count in the first response. It stays 0 until then, and Paginate is
     * attached only when it exceeds 1.
     */
    private int totalPage = 0;

    /**
     * Reported to Paginate through hasLoadingErrorOccurred.
     */
    private boolean loadingMoreFailed = false;

    private Paginate paginate;
    private CustomLoadingListItemCreator loadingListItemCreator;
    private CustomErrorListItemCreator errorListItemCreator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_tickets2);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        initialToolbar();
        bindViews();
        getTickets(FIRST_PAGE);

    }

    /**
     * The parameter shadows the page field; callers pass either the value the field already holds
     * or FIRST_PAGE. The same TicketRequest is reused, with only its page number changed.
     */
    private void getTickets(int page) {

        if (page == FIRST_PAGE)
            findViewById(R.id.progress_bar_tickets).setVisibility(View.VISIBLE);

        bindProvider();
        if (ticketRequest == null)
            ticketRequest = new TicketRequest();
        ticketRequest.setPageNumber(page);
        ticketProvider.ticketAction(this, ticketRequest);
    }

    private void bindProvider() {
        if (ticketProvider == null) {
            ticketProvider = new TicketProvider();
            ticketProvider.setListener(this);
        }
    }

    /**
     * Unbinding first keeps a repeated first-page success from leaving two Paginate instances
     * bound to the list. The counters are reset so pagination starts from page 1 with no load in
     * flight.
     */
    private void setUpPagination() {
        if (paginate != null)
            paginate.unbind();

        loadingListItemCreator = new CustomLoadingListItemCreator();
        errorListItemCreator = new CustomErrorListItemCreator();
        errorListItemCreator.setOnCustomErrorItemListener(this);
        loading = false;
        page = FIRST_PAGE;

        paginate = Paginate.with(recyclerViewTicket, this)
                .setLoadingTriggerThreshold(LOAD_MORE_THRESHOLD)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(loadingListItemCreator)
                .addErrorListItem(true)
                .setCustomErrorItemCreator(errorListItemCreator)
                .build();
    }


    private void bindViews() {
        recyclerViewTicket = findViewById(R.id.recycler_my_tickets);
        myTicketAdapter = new MyTicketsAdapter(this, Constants.TICKET_VIEW_TYPE.MY_TICKETS_TYPE);
        myTicketAdapter.setTicketsAdapterListener(this);
        recyclerViewTicket.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewTicket.setAdapter(myTicketAdapter);
        failedResponseVh = new FailedResponse_VH(findViewById(R.id.activity_tickets2));
        failedResponseVh.setOnFailedResponseClickListener(this);
    }

    public void initialToolbar() {
        Toolbar toolbar = findViewById(R.id.ticket_toolbar);
        ImageButton more = toolbar.findViewById(R.id.three_dots);
        more.setVisibility(View.GONE);
        ImageButton navBtn = toolbar.findViewById(R.id.toolbar_navigation_btn);

        toolbar.findViewById(R.id.toolbar_navigation_btn).setVisibility(View.INVISIBLE);
        TextView textView = toolbar.findViewById(R.id.toolbar_txt);
        textView.setVisibility(View.VISIBLE);

        navBtn.setImageResource(R.drawable.ic_back);
        navBtn.setVisibility(View.VISIBLE);
        TextView title = toolbar.findViewById(R.id.title);
        title.setTypeface(Utils.getBoldFont(this));
        title.setText(R.string.my_ticket);

        setSupportActionBar(toolbar);

        navBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onTicketSuccess(TicketResponse ticketResponse) {

        // The progress view is shown only for the first page, but it is hidden after every page.
        findViewById(R.id.progress_bar_tickets).setVisibility(View.GONE);

        if (page == FIRST_PAGE)
            handleFirstPageSuccess(ticketResponse);
        else
            handleAfterFirstPageSuccess(ticketResponse);

        // loading is cleared only after the data has been handed to the adapter, so isLoading
        // reports true until then.
        loading = false;
    }

    private void handleAfterFirstPageSuccess(TicketResponse ticketResponse) {

        // A page with fewer than ten entities clears the error flag.
        if (ticketResponse.getResultObject().getEntities().size() < PAGE_SIZE)
            loadingMoreFailed = false;

        myTicketAdapter.setData(ticketResponse.getResultObject().getEntities());
    }

    private void handleFirstPageSuccess(TicketResponse ticketResponse) {
        // An empty first page shows the empty-list text and sets up no pagination.
        if (ticketResponse.getResultObject().getEntities().size() > 0) {
            myTicketAdapter.setData(ticketResponse.getResultObject().getEntities());
            bindTotalCount(ticketResponse.getResultObject().getTotalCount());

            // With 10 or fewer tickets totalPage is 1, so no load-more is set up.
            if (totalPage > 1)
                setUpPagination();
        } else
            findViewById(R.id.tickets_txt).setVisibility(View.VISIBLE);
    }

    private void bindTotalCount(int totalCount) {
        // Rounded up. For example, 25 tickets give 3 pages and 20 tickets 2.
        totalPage = ((totalCount + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    @Override
    public void onTicketHasError(String errorMessage) {

        // A first-page error replaces the list with the failure layout. A later-page error keeps
        // the list and gives Paginate's error row the code 700.
        if (page == FIRST_PAGE)
            handleFirstPageHasError(errorMessage);
        else {
            errorListItemCreator.setErrorCode(700);
            loadingMoreFailed = true;
            // adapterChanged tells Paginate to refresh after loadingMoreFailed has been set.
            paginate.adapterChanged();
        }

    }


    private void handleFirstPageHasError(String errorMessage) {
        findViewById(R.id.progress_bar_tickets).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        failedResponseVh.setFailedMessageText(errorMessage);
        // The retry button is shown; its click reaches onFailedResponseClicked.
        failedResponseVh.setRetryButton_VS(View.VISIBLE);
    }


    @Override
    public void onTicketServerError() {

        Log.d(TAG, "onTicketServerError ");
        if (page == FIRST_PAGE)
            handleFirstPageServerError();
        else {
            errorListItemCreator.setErrorCode(500);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }

    }


    private void handleFirstPageServerError() {
        findViewById(R.id.progress_bar_tickets).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        failedResponseVh.setFailedMessageText(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.");
        // A server error shows a fixed message and hides the retry button, so this layout offers
        // no retry.
        failedResponseVh.setRetryButton_VS(View.GONE);
    }


    @Override
    public void onUnauthorizedUser(String statusMessage) {
        // Opens the login screen on top; this activity is not finished.
        Toast.makeText(this, statusMessage, Toast.LENGTH_SHORT).show();
        Intent i = new Intent(this, LogIn.class);
        startActivity(i);
    }

    @Override
    public void onTicketsNotReceived() {

        Log.d(TAG, "onTicketsNotReceived ");
        if (page == FIRST_PAGE)
            handleFirstPageReceivingError();
        else {
            errorListItemCreator.setErrorCode(600);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }
    }

    private void handleFirstPageReceivingError() {
        // Reuses the generic error path with a fixed message, so this case keeps the retry button.
        handleFirstPageHasError("مشکلی پیش آمده است! لطفا بعدا مجددا تلاش کنید");
    }


    @Override
    public void onTicketsCLicked(Entity item) {
        Intent i = new Intent(this, MyTicketDetail.class);
        // The entity is passed as a Gson JSON string in the TicketDetail extra, so the detail
        // screen must parse it back with a matching type.
        i.putExtra("TicketDetail", new Gson().toJson(item));
        startActivity(i);
    }

    @Override
    public void onFailedResponseClicked() {
        Log.d(TAG, "onFailedResponseClicked ");
        findViewById(R.id.failedLayout).setVisibility(View.GONE);
        // The page field is still FIRST_PAGE here, because Paginate exists only after a first-page
        // success. The response is therefore handled as a first page again.
        getTickets(FIRST_PAGE);
    }

    @Override
    public void onCustomErrorItemCallBack() {

        Log.d(TAG, "onCustomErrorItemCallBack ");
        loadingMoreFailed = false;
        // Stepping back one page before onLoadMore re-requests the page that failed. For example,
        // after page 3 fails, page drops to 2 and onLoadMore asks for 3 again.
        page--;
        onLoadMore();
        paginate.adapterChanged();

    }

    @Override
    public synchronized void onLoadMore() {

        Log.d(TAG, "onLoadMore ");
        loadingMoreFailed = false;
        loading = true;
        // Pre-increment moves the field to the next page before the request, so the callbacks and
        // hasLoadedAllItems see the page being loaded.
        getTickets(++page);
    }

    @Override
    public boolean isLoading() {
        Log.d(TAG, "isLoading ");
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        Log.d(TAG, "hasLoadedAllItems ");
        // With 25 tickets totalPage is 3; once page 3 has been requested this returns true, while
        // that request is still in flight. The check is an equality, so page must never step past
        // totalPage.
        return page == totalPage;
    }

    @Override
    public boolean hasLoadingErrorOccurred() {
        Log.d(TAG, "hasLoadingErrorOccurred ");
        return loadingMoreFailed;
    }

    @Override
    public void onLoadMoreFailed() {
        Log.d(TAG, "onLoadMoreFailed ");
        // Sets the same flag the per-page error callbacks set, but without calling adapterChanged.
        loadingMoreFailed = true;
    }


}
