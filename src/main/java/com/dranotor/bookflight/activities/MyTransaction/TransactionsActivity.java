/*
 * Shows the user's transactions, loaded one page at a time from TransactionProvider, with the
 * Paginate library requesting further pages as the user scrolls. onCreate asks for page 1. A
 * non-empty first page fills the adapter and turns the total count into a page count, and only
 * when there is more than one page does it bind Paginate, which then calls onLoadMore until
 * hasLoadedAllItems holds. Every provider callback branches on whether page is still the first:
 * page 1 failures show a full-screen failure layout, and later failures show a retryable error row
 * in the list. The fields page, loading and loadingMoreFailed carry the state that these callbacks
 * and Paginate's queries share.
 */
package com.dranotor.bookflight.activities.MyTransaction;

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
import com.dranotor.bookflight.activities.LogIn;
import com.dranotor.bookflight.activities.ParentActivity;
import com.dranotor.bookflight.adapters.TransactionAdapter;
import com.dranotor.bookflight.controller.TransactionProvider;
import com.dranotor.bookflight.essetials.SharedPrefManager;
import com.dranotor.bookflight.essetials.Utils;
import com.dranotor.bookflight.models.pagination.CustomErrorListItemCreator;
import com.dranotor.bookflight.models.pagination.CustomLoadingListItemCreator;
import com.dranotor.bookflight.models.pagination.OnCustomErrorItemListener;
import com.dranotor.bookflight.models.transactions.TransactionRequest;
import com.dranotor.bookflight.models.transactions.TransactionResponse;
import com.dranotor.bookflight.viewholders.FailedResponse_VH;
import com.paginate.Paginate;

public class TransactionsActivity extends ParentActivity implements TransactionProvider.TransactionListener, FailedResponse_VH.OnFailedResponseClickListener, Paginate.Callbacks, OnCustomErrorItemListener {

    private final static String TAG = "TransactionsActivity";

    /**
     * Paginate starts the next load when the user scrolls within this many items of the end of the
     * list.
     */
    private final int LOAD_MORE_THRESHOLD = 10;

    private TransactionProvider provider;
    private TransactionAdapter transactionAdapter;
    private TransactionRequest transactionRequest;
    private SharedPrefManager manager;
    private RecyclerView recyclerViewTransaction;
    private FailedResponse_VH failedResponseVh;
    private LinearLayoutManager linearLayoutManager;

    private final int FIRST_PAGE = 1;
    /**
     * Expected entities per page; bindTotalCount divides by it to get the page count.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Page number of the latest request; onLoadMore raises it before asking, and the error-row
     * retry lowers it first so the same page is asked for again.
     */
    private int page = FIRST_PAGE;
    private int totalPage = 0;
    private Paginate paginate;
    private CustomLoadingListItemCreator loadingListItemCreator;
    private CustomErrorListItemCreator errorListItemCreator;
    private boolean loading;
    private boolean loadingMoreFailed = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_transaction_2);
        overridePendingTransition(R.anim.in_right, R.anim.out_right);
        manager = new SharedPrefManager(this);
        initialToolbar();
        bindViews();
        getTransaction(FIRST_PAGE);
    }

    private void setUpPagination() {
        // Unbinds any earlier Paginate so two instances never watch the same list.
        if (paginate != null)
            paginate.unbind();

        loadingListItemCreator = new CustomLoadingListItemCreator();
        errorListItemCreator = new CustomErrorListItemCreator();
        errorListItemCreator.setOnCustomErrorItemListener(this);

        loading = false;
        // Pagination is bound only after page 1 has arrived, so starting from 1 makes the first
        // onLoadMore ask for page 2.
        page = FIRST_PAGE;
        paginate = Paginate.with(recyclerViewTransaction, this)
                .setLoadingTriggerThreshold(LOAD_MORE_THRESHOLD)
                .addLoadingListItem(true)
                .setLoadingListItemCreator(loadingListItemCreator)
                .addErrorListItem(true)
                .setCustomErrorItemCreator(errorListItemCreator)
                .build();
    }

    private void getTransaction(int pageNumber) {
        // Only page 1 shows the full-screen progress view; later pages rely on Paginate's loading
        // row.
        if (pageNumber == FIRST_PAGE)
            findViewById(R.id.transaction_progress).setVisibility(View.VISIBLE);

        bindProvider();
        // One request object is kept and reused; only its page number changes between calls.
        if (transactionRequest == null)
            transactionRequest = new TransactionRequest();
        transactionRequest.setPageNumber(pageNumber);
        provider.transactionAction(this, transactionRequest);
    }

    private void bindProvider() {
        // Created once, with this activity as the listener for every result callback.
        if (provider == null) {
            provider = new TransactionProvider();
            provider.setListener(this);
        }
    }

    private void initialToolbar() {
        Toolbar toolbar = findViewById(R.id.transaction_toolbar);
        ImageButton three_dots = toolbar.findViewById(R.id.three_dots);
        three_dots.setVisibility(View.GONE);

        final ImageButton navigation = toolbar.findViewById(R.id.toolbar_navigation_btn);
        final View navigation_viewGroup = toolbar.findViewById(R.id.toolbar_navigation_btn);
        navigation_viewGroup.setVisibility(View.INVISIBLE);
        TextView toolbarTxt = toolbar.findViewById(R.id.toolbar_txt);
        toolbarTxt.setVisibility(View.VISIBLE);
        navigation.setImageResource(R.drawable.ic_back);
        navigation.setVisibility(View.VISIBLE);
        TextView toolbarTitle = toolbar.findViewById(R.id.title);
        toolbarTitle.setTypeface(Utils.getBoldFont(this));
        toolbarTitle.setText(R.string.my_transaction);
        setSupportActionBar(toolbar);

        navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same path as the system back key.
                TransactionsActivity.this.onBackPressed();
            }
        });
    }

    private void bindViews() {
        ((TextView) findViewById(R.id.trakonesh_txt)).setTypeface(Utils.getFont(this));

        recyclerViewTransaction = findViewById(R.id.recycle_transaction);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewTransaction.setLayoutManager(linearLayoutManager);
        transactionAdapter = new TransactionAdapter(this);
        recyclerViewTransaction.setAdapter(transactionAdapter);
        // Wraps the failure layout; its retry click arrives in onFailedResponseClicked.
        failedResponseVh = new FailedResponse_VH(findViewById(R.id.activity_my_transaction));
        failedResponseVh.setOnFailedResponseClickListener(this);
    }

    @Override
    public void onTransactionSuccess(TransactionResponse response) {
        findViewById(R.id.transaction_progress).setVisibility(View.GONE);
        // The page field, not the response, selects the handler; it stays 1 until onLoadMore first
        // raises it.
        if (page == FIRST_PAGE) { //first page
            handleFirstPageSuccess(response);
        } else { // after first page
            handleAfterFirstPagesSuccess(response);
        }
        // Once loading is false, isLoading lets Paginate ask for the next page.
        loading = false;
    }

    private void handleAfterFirstPagesSuccess(TransactionResponse response) {
        // A page shorter than PAGE_SIZE clears the error flag; when loading stops is still decided
        // by hasLoadedAllItems.
        if (response.getResultObject().getEntities().size() < PAGE_SIZE)
            loadingMoreFailed = false;

        // Later pages pass their entities to the same setData call that page 1 uses.
        transactionAdapter.setData(response.getResultObject().getEntities());
    }

    private void handleFirstPageSuccess(TransactionResponse response) {
        // An empty first page shows only the text view, and pagination is never bound.
        if (response.getResultObject().getEntities().size() > 0) {
            transactionAdapter.setData(response.getResultObject().getEntities());
            bindTotalCount(response.getResultObject().getTotalCount());
            // With one page everything is already shown: a total of 9 gives 1 page and no
            // pagination, while 25 gives 3, so pages 2 and 3 load by scrolling.
            if (totalPage > 1)
                setUpPagination();
        } else {
            findViewById(R.id.trakonesh_txt).setVisibility(View.VISIBLE);
        }
    }

    private void bindTotalCount(int totalCount) {
        // Rounded up. For example, 25 gives 3, 9 gives 1 and 20 gives 2.
        totalPage = ((totalCount + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    @Override
    public void onTransactionHasError(String message) {
        // Page 1 failures use the failure layout; later failures set the error flag and refresh
        // the list so Paginate shows its custom error row with this code.
        if (page == FIRST_PAGE) { //first page
            handleFirstPageError(message);
        } else { //scroll response
            errorListItemCreator.setErrorCode(700);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }
    }

    /**
     * Failures that carry a server message show that message with the retry button hidden.
     */
    private void handleFirstPageError(String message) {
        findViewById(R.id.transaction_progress).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        failedResponseVh.setFailedMessageText(message);
        failedResponseVh.setRetryButton_VS(View.GONE);
    }

    @Override
    public void onTransactionServerError() {
        if (page == FIRST_PAGE) { //first page
            handleFirstPageServerError();
        } else { //scroll response
            errorListItemCreator.setErrorCode(500);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }
    }

    private void handleFirstPageServerError() {
        // Routed through the message path, so a page 1 server error also offers no retry button.
        handleFirstPageError(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.");
    }

    @Override
    public void onTransactionNotReceived() {
        if (page == FIRST_PAGE) { //first page
            handleFirstPageReceivingError();
        } else { //scroll response
            errorListItemCreator.setErrorCode(600);
            loadingMoreFailed = true;
            paginate.adapterChanged();
        }
    }

    /**
     * Unlike the other page 1 failures, this one shows the retry button, which leads to
     * onFailedResponseClicked.
     */
    private void handleFirstPageReceivingError() {
        findViewById(R.id.transaction_progress).setVisibility(View.GONE);
        findViewById(R.id.failedLayout).setVisibility(View.VISIBLE);
        failedResponseVh.setFailedMessageText("مشکلی پیش آمده است! لطفا مجددا تلاش کنید");
        failedResponseVh.setRetryButton_VS(View.VISIBLE);
    }

    @Override
    public void onUnauthorizedUser(String message) {
        // Opens LogIn without finishing, so this activity stays beneath it.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        startActivity(new Intent(this, LogIn.class));
    }

    @Override
    public void onFailedResponseClicked() {
        findViewById(R.id.failedLayout).setVisibility(View.GONE);
        // Reached from the first-page failure layout. It hides that layout and asks for the first
        // page again.
        getTransaction(FIRST_PAGE);
    }

    //######################## Pagination Methods

    @Override
    synchronized public void onLoadMore() {
        // Raises page before the request so page always names the page in flight; after page 1 the
        // first call asks for page 2.
        Log.d(TAG, "onLoadMore ");
        loadingMoreFailed = false;
        loading = true;
        getTransaction(++page);
    }

    @Override
    synchronized public boolean isLoading() {
        Log.d(TAG, "isLoading ");
        return loading;
    }

    @Override
    public boolean hasLoadedAllItems() {
        Log.d(TAG, "hasLoadedAllItems totalPage: " + totalPage);
        // Exact equality: with totalPage 3, once page 3 has been requested this returns true and
        // Paginate stops calling onLoadMore.
        return page == totalPage;
    }

    @Override
    synchronized public boolean hasLoadingErrorOccurred() {
        Log.d(TAG, "hasLoadingErrorOccurred " + loadingMoreFailed);
        return loadingMoreFailed;
    }

    @Override
    public void onLoadMoreFailed() {
        Log.d(TAG, "onLoadMoreFailed ");
        // Sets the same flag that the later-page failure callbacks set.
        loadingMoreFailed = true;
    }

    @Override
    public void onCustomErrorItemCallBack() {
        Log.d(TAG, "onCustomErrorItemCallBack ");
        loadingMoreFailed = false;
        page--;
        onLoadMore();
        paginate.adapterChanged();
    }
}
