/*
 * Supplies the view holder for the error row of a paginated RecyclerView. DEFAULT inflates
 * R.layout.error_row without attaching it to the parent and binds nothing, so the row always shows
 * the layout exactly as inflated, whatever the position.
 */
package com.paginate.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paginate.R;

public interface ErrorListItemCreator {

    ErrorListItemCreator DEFAULT = new ErrorListItemCreator() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.error_row, parent, false);

            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is needed just
            // to wrap the inflated row.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        }
    };

    /**
     * @see android.support.v7.widget.RecyclerView.Adapter#onCreateViewHolder(ViewGroup, int)
     */
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);
}
