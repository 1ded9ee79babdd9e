/*
 * The constructor swaps the RecyclerView's adapter for an inner WrapperAdapter, which delegates
 * every position below the wrapped count and serves the extra row after it. checkEndOffset runs
 * from the scroll listener and from runnables posted after construction and after each refresh,
 * while the data observer on the wrapped adapter calls refresh so the wrapper mirrors every
 * change. The kind of extra row is cached in WrapperAdapter.extraRow and recomputed only in
 * refresh, so the row count stays stable between notifications. unbind removes the listener,
 * observer and pending posts.
 */
package com.paginate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.paginate.recycler.ErrorListItemCreator;
import com.paginate.recycler.LoadingListItemCreator;

import java.util.List;

/**
 * Endless list on a RecyclerView: wraps the RecyclerView's adapter to append one extra row, the
 * error row while Callbacks.hasLoadingErrorOccurred(), else the loading row until
 * Callbacks.hasLoadedAllItems(), and calls Callbacks.onLoadMore() when the last shown item comes
 * within the threshold of the end of the list, unless a load is running, all is loaded or the
 * last load failed.
 */
public class Paginate {
    private static final int NO_ROW = 0;
    private static final int LOADING_ROW = 1;
    private static final int ERROR_ROW = 2;
    /**
     * Both view types sit near the top of the int range so they are unlikely to clash with the
     * wrapped adapter's types; a wrapped type equal to either would be served by a creator,
     * because onCreateViewHolder checks them first.
     */
    private static final int LOADING_VIEW_TYPE = Integer.MAX_VALUE - 50;
    private static final int ERROR_VIEW_TYPE = Integer.MAX_VALUE - 51;

    private final RecyclerView recyclerView;
    private final Callbacks callbacks;
    private final int loadingTriggerThreshold;
    private final boolean addLoadingListItem;
    private final boolean addErrorListItem;
    private final LoadingListItemCreator loadingListItemCreator;
    private final ErrorListItemCreator errorListItemCreator;
    /**
     * The adapter the RecyclerView held when build ran; it keeps the real items and is given back
     * on unbind.
     */
    private final RecyclerView.Adapter adapter;
    private final WrapperAdapter wrapperAdapter = new WrapperAdapter();

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Also called with 0, 0 after a layout pass that changed the shown items.
            checkEndOffset();
        }
    };

    /**
     * Any change in the wrapped adapter, even to a single item, is reported by the wrapper as a
     * full data-set change.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            refresh();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            refresh();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refresh();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            refresh();
        }
    };

    private final Runnable checkEndOffsetRunnable = new Runnable() {
        @Override
        public void run() {
            checkEndOffset();
        }
    };

    /**
     * Posted after onLoadMore and refreshes only when the row kind has changed; for example, if
     * onLoadMore marks all items loaded at once, a LOADING_ROW becomes NO_ROW.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (wrapperAdapter.extraRow != extraRow()) {
                refresh();
            }
        }
    };

    public interface Callbacks {
        void onLoadMore();

        boolean isLoading();

        boolean hasLoadedAllItems();

        /** While true the error row is shown instead of the loading row, and no load is started. */
        boolean hasLoadingErrorOccurred();

        /** For the host to note that loading more failed. */
        void onLoadMoreFailed();
    }

    public static Builder with(RecyclerView recyclerView, Callbacks callbacks) {
        return new Builder(recyclerView, callbacks);
    }

    /**
     * Order matters: getAdapter must already return an adapter, or hasStableIds throws. Stable ids
     * must be set while the wrapper has no observers, because RecyclerView forbids changing them
     * afterwards. extraRow is computed before setAdapter, so the first layout sees the right
     * count.
     */
    private Paginate(Builder builder) {
        recyclerView = builder.recyclerView;
        callbacks = builder.callbacks;
        loadingTriggerThreshold = builder.loadingTriggerThreshold;
        addLoadingListItem = builder.addLoadingListItem;
        addErrorListItem = builder.addErrorListItem;
        loadingListItemCreator = builder.loadingListItemCreator;
        errorListItemCreator = builder.errorListItemCreator;
        adapter = recyclerView.getAdapter();
        wrapperAdapter.setHasStableIds(adapter.hasStableIds());
        wrapperAdapter.extraRow = extraRow();
        adapter.registerAdapterDataObserver(dataObserver);
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.addOnScrollListener(onScrollListener);
        // Posted so the first check runs after the first layout, when children exist.
        recyclerView.post(checkEndOffsetRunnable);
    }

    /** Shows the row that fits the callbacks' current state, e.g. after the host set an error. */
    public void adapterChanged() {
        refresh();
    }

    /** Stops paginating and gives the RecyclerView its own adapter back. */
    public void unbind() {
        recyclerView.removeOnScrollListener(onScrollListener);
        recyclerView.removeCallbacks(checkEndOffsetRunnable);
        recyclerView.removeCallbacks(refreshRunnable);
        adapter.unregisterAdapterDataObserver(dataObserver);
        // Gives the adapter back only if nothing has replaced the wrapper since, so a later
        // setAdapter by the host is not undone.
        if (recyclerView.getAdapter() == wrapperAdapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Error wins over loading: with both enabled and an error set, the error row shows even though
     * more items remain. With addErrorListItem false, an error falls through to the loading row.
     */
    private int extraRow() {
        if (addErrorListItem && callbacks.hasLoadingErrorOccurred()) {
            return ERROR_ROW;
        }
        if (addLoadingListItem && !callbacks.hasLoadedAllItems()) {
            return LOADING_ROW;
        }
        return NO_ROW;
    }

    /** The row count may change here, so it is only called outside a layout pass. */
    private void refresh() {
        wrapperAdapter.extraRow = extraRow();
        wrapperAdapter.notifyDataSetChanged();
        // A new check is posted after each change, so a short page that does not fill the screen
        // loads the next page without any scroll.
        recyclerView.post(checkEndOffsetRunnable);
    }

    private void checkEndOffset() {
        // Takes the highest adapter position among the attached children, so it does not depend on
        // the LayoutManager; views being removed report NO_POSITION (-1), which max ignores, and
        // with no children lastShown stays -1.
        int lastShown = -1;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            lastShown = Math.max(lastShown, recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i)));
        }
        // Counts against the wrapped adapter, so the extra row is not included. For example, with
        // 20 items and threshold 5, last shown position 14 gives 20 − 1 − 14 = 5 ≤ 5 and loads,
        // while 13 gives 6 and waits. With no items and no children, 0 − 1 − (−1) = 0, so it loads
        // at once.
        if (adapter.getItemCount() - 1 - lastShown <= loadingTriggerThreshold && !callbacks.isLoading()
                && !callbacks.hasLoadedAllItems() && !callbacks.hasLoadingErrorOccurred()) {
            // If isLoading stays false after this call, the next scroll event calls onLoadMore
            // again.
            callbacks.onLoadMore();
            // This may run inside a layout pass, so the row is updated on the next turn.
            recyclerView.post(refreshRunnable);
        }
    }

    public static class Builder {
        private final RecyclerView recyclerView;
        private final Callbacks callbacks;
        /**
         * By default, loading starts when five or fewer items remain after the last one shown.
         */
        private int loadingTriggerThreshold = 5;
        private boolean addLoadingListItem = true;
        private boolean addErrorListItem;
        private LoadingListItemCreator loadingListItemCreator;
        private ErrorListItemCreator errorListItemCreator = ErrorListItemCreator.DEFAULT;

        private Builder(RecyclerView recyclerView, Callbacks callbacks) {
            this.recyclerView = recyclerView;
            this.callbacks = callbacks;
        }

        /** How many items before the end of the list the next load starts. */
        public Builder setLoadingTriggerThreshold(int threshold) {
            loadingTriggerThreshold = threshold;
            return this;
        }

        /** The loading row needs a creator set with setLoadingListItemCreator. */
        public Builder addLoadingListItem(boolean addLoadingListItem) {
            this.addLoadingListItem = addLoadingListItem;
            return this;
        }

        public Builder setLoadingListItemCreator(LoadingListItemCreator creator) {
            loadingListItemCreator = creator;
            return this;
        }

        public Builder addErrorListItem(boolean addErrorListItem) {
            this.addErrorListItem = addErrorListItem;
            return this;
        }

        /** Without it the error row is ErrorListItemCreator.DEFAULT. */
        public Builder setCustomErrorItemCreator(ErrorListItemCreator creator) {
            errorListItemCreator = creator;
            return this;
        }

        /** Call it after the RecyclerView got its adapter and layout manager. */
        public Paginate build() {
            return new Paginate(this);
        }
    }

    /**
     * Passes real positions through unchanged, so holder positions match the wrapped adapter's;
     * only position == the wrapped count is the extra row.
     */
    private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int extraRow;

        @Override
        public int getItemCount() {
            // For example, 20 wrapped items with a loading or error row give 21.
            return adapter.getItemCount() + (extraRow == NO_ROW ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Reads the wrapped count live instead of caching it, so the index of the extra row
            // follows the new count even before refresh runs.
            if (position < adapter.getItemCount()) {
                return adapter.getItemViewType(position);
            }
            return extraRow == ERROR_ROW ? ERROR_VIEW_TYPE : LOADING_VIEW_TYPE;
        }

        @Override
        public long getItemId(int position) {
            return position < adapter.getItemCount() ? adapter.getItemId(position) : RecyclerView.NO_ID;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == LOADING_VIEW_TYPE) {
                return loadingListItemCreator.onCreateViewHolder(parent, viewType);
            }
            if (viewType == ERROR_VIEW_TYPE) {
                return errorListItemCreator.onCreateViewHolder(parent, viewType);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position);
            } else if (extraRow == ERROR_ROW) {
                errorListItemCreator.onBindViewHolder(holder, position);
            } else {
                loadingListItemCreator.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (position < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position, payloads);
            } else {
                // Payloads are ignored for the extra row, which is always bound in full.
                onBindViewHolder(holder, position);
            }
        }
    }
}
