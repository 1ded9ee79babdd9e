/*
 * Supplies the paginate library's loading row: it inflates custom_loading_list_item and wraps it
 * in a bare holder, with nothing bound per position.
 */
package com.dranotor.bookflight.models.pagination;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranotor.bookflight.R;
import com.paginate.recycler.LoadingListItemCreator;

public class CustomLoadingListItemCreator implements LoadingListItemCreator {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_loading_list_item, parent, false);

        return new VH(view);
    }

    /**
     * Left empty because the loading row has no per-position data; the layout shows as inflated.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Static because it needs no state from the creator and only carries the view.
     */
    static class VH extends RecyclerView.ViewHolder {
        public VH(View itemView) {
            super(itemView);
        }
    }
}
