/*
 * A RecyclerView adapter that keeps the context and node type it is built with but reports zero
 * items. As a result, RecyclerView never calls onCreateViewHolder or onBindViewHolder and the list
 * stays empty. NodeHolder only passes its view to the base class.
 */
package com.dranotor.bookflight.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class SelectNodeAdapter extends RecyclerView.Adapter<SelectNodeAdapter.NodeHolder> {
    private Context context;
    private int nodeType;

    public SelectNodeAdapter(Context context, int nodeType) {
        this.context = context;
        this.nodeType = nodeType;
    }

    @NonNull
    @Override
    public NodeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull NodeHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public class NodeHolder extends RecyclerView.ViewHolder {
        public NodeHolder(View itemView) {
            super(itemView);
        }
    }
}
