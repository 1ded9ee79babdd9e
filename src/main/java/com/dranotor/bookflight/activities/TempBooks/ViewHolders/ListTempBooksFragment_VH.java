/*
 * Wraps the reservation list layout so a caller can attach the list adapter and switch the loading
 * indicator and the empty-list text on and off. Every view is looked up once, in the constructor.
 */
package com.dranotor.bookflight.activities.TempBooks.ViewHolders;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.activities.TempBooks.adapters.MyTempBooksAdapter;

/**
 * Holds the views of the reservation list: the rows, the progress bar shown while the list loads
 * and the text shown when there are no reservations.
 */
public class ListTempBooksFragment_VH extends RecyclerView.ViewHolder {

    private final RecyclerView tempBooksRecyclerView;
    private final ProgressBar progressBar;
    private final TextView noTicketText;

    public ListTempBooksFragment_VH(View itemView) {
        super(itemView);
        tempBooksRecyclerView = itemView.findViewById(R.id.temp_books_recycler_view);
        // The vertical layout manager is fixed here, before any adapter arrives, so setAdapter
        // only swaps the data source.
        tempBooksRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        progressBar = itemView.findViewById(R.id.temp_books_progress);
        noTicketText = itemView.findViewById(R.id.txtNoTempBook);
    }

    public void setAdapter(MyTempBooksAdapter adapter) {
        tempBooksRecyclerView.setAdapter(adapter);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and passes it on
     * unchanged. The no-reservation text below works the same way.
     */
    public void setProgressbarVisibilityStatus(int visibility) {
        progressBar.setVisibility(visibility);
    }

    public void setNoTicketTextVisibilityStatus(int visibility) {
        noTicketText.setVisibility(visibility);
    }
}
