/*
 * A RecyclerView adapter that always shows exactly one row, whose layout follows the current mode:
 * normal (title and back), search (title, back and a search icon) or full search (query field,
 * back and clear). customToolbarMode holds the current mode. mainToolbarMode holds the first mode
 * ever set, and it decides what back does in full search: collapse to the search layout, or report
 * back to the host. Tapping the search icon switches to full search and refreshes the row. Typed
 * text goes to a DelayHandler, and onDelayCompleted passes the query on to the callback.
 */
package com.dranotor.bookflight.customView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.DelayHandler;
import com.dranotor.bookflight.essetials.Utils;

public class CustomToolbarAdapter extends RecyclerView.Adapter<CustomToolbarAdapter.CustomToolbar_VH> implements DelayHandler.OnDelayCompletedListener {
    private static final String TAG = CustomToolbarAdapter.class.getSimpleName();
    private final int NORMAL_TOOLBAR_MODE = 1, SEARCH_TOOLBAR_MODE = 2, FULL_SEARCH_TOOLBAR_MODE = 3;
    /**
     * A mainToolbarMode of 0 means no mode has been recorded yet.
     */
    private int customToolbarMode = NORMAL_TOOLBAR_MODE, mainToolbarMode = 0;
    private CustomToolbarModel customToolbarModel;
    private Context context;
    private DelayHandler delayHandler;
    private CustomToolbarAdapterCallBack customToolbarAdapterCallBack;
    private CustomRecyclerView customRecyclerView;

    public CustomToolbarAdapter(Context context) {
        this.context = context;
        delayHandler = new DelayHandler();
        delayHandler.setOnDelayCompletedListener(this);
    }

    public void setCustomToolbarMode(int customToolbarMode) {
        this.customToolbarMode = customToolbarMode;
        // Only the first call records the starting mode. For example, setCustomToolbarMode(2)
        // followed later by setCustomToolbarMode(2) from the full-search back button leaves
        // mainToolbarMode at 2.
        if (mainToolbarMode == 0)
            mainToolbarMode = customToolbarMode;
    }

    public void setData(CustomToolbarModel customToolbarModel, CustomRecyclerView customRecyclerView) {
        this.customToolbarModel = customToolbarModel;
        this.customRecyclerView = customRecyclerView;
        // Rebinds the single row so that it shows the new model.
        notifyDataSetChanged();
    }

    public void setCustomToolbarAdapterCallBack(CustomToolbarAdapterCallBack customToolbarAdapterCallBack){
        this.customToolbarAdapterCallBack = customToolbarAdapterCallBack;
    }


    private class OnSearchQueryChangeListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Passes the whole current text to the DelayHandler; the query reaches the callback
            // only through onDelayCompleted.
            delayHandler.startDelay(editable.toString());
        }
    }

    @NonNull
    @Override
    public CustomToolbar_VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = null;
        // Switches on the adapter's mode rather than on the viewType parameter. The two are equal,
        // because getItemViewType returns the mode.
        switch (customToolbarMode) {
            case NORMAL_TOOLBAR_MODE:
                view = LayoutInflater.from(context).inflate(R.layout.normal_toolbar, viewGroup, false);
                break;
            case SEARCH_TOOLBAR_MODE:
                view = LayoutInflater.from(context).inflate(R.layout.search_toolbar_layout, viewGroup, false);
                break;
            case FULL_SEARCH_TOOLBAR_MODE:
                view = LayoutInflater.from(context).inflate(R.layout.full_searchmode_toolbar, viewGroup, false);
                break;
        }
        return new CustomToolbar_VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomToolbar_VH customToolbar_vh, int i) {
        switch (customToolbarMode) {
            case NORMAL_TOOLBAR_MODE:
                bindNormalToolbarMode(customToolbar_vh);
                break;
            case SEARCH_TOOLBAR_MODE:
                bindNormalSearchToolbarMode(customToolbar_vh);
                break;
            case FULL_SEARCH_TOOLBAR_MODE:
                bindFullSearchToolbarMode(customToolbar_vh);
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Using the mode as the view type keeps the RecyclerView from reusing a holder built for a
        // different layout after the mode changes.
        return customToolbarMode;
    }

    private void bindNormalSearchToolbarMode(CustomToolbar_VH customToolbar_vh) {
        // The search layout uses the same title views as the normal layout, because
        // bindSearchToolbarViews also binds the normal views.
        customToolbar_vh.toolbarTitle.setText(customToolbarModel.title);
        customToolbar_vh.toolbarTitle.setTextColor(customToolbarModel.titleColor);

    }

    private void bindFullSearchToolbarMode(CustomToolbar_VH customToolbar_vh) {
        // Full search shows no title, so only the hint and the query colors are applied.
        customToolbar_vh.searchQuery.setHint(customToolbarModel.hint);
        customToolbar_vh.searchQuery.setHintTextColor(customToolbarModel.hintColor);
        customToolbar_vh.searchQuery.setTextColor(customToolbarModel.searchQueryColor);

    }

    private void bindNormalToolbarMode(CustomToolbar_VH customToolbar_vh) {
        customToolbar_vh.toolbarTitle.setText(customToolbarModel.title);
        customToolbar_vh.toolbarTitle.setTextColor(customToolbarModel.titleColor);

    }

    @Override
    public int getItemCount() {
        // The toolbar is always a single row.
        return 1;
    }

    @Override
    public void onDelayCompleted(String query) {
        if (customToolbarAdapterCallBack != null) {
            customToolbarAdapterCallBack.onSearchQueryChanged(query);
        }
    }


    /**
     * Only the fields for the mode that was current when the holder was created get filled; the
     * rest stay null.
     */
    public class CustomToolbar_VH extends RecyclerView.ViewHolder {

        //partial search bar mode
        private View searchToolbarParent;
        private ImageView search;

        // normal toolbar mode
        private View normalToolbarParent;
        private TextView toolbarTitle;

        //back button, shared by all modes
        private ImageView back;

        //full search toolbar mode
        private View fullToolbarParent;
        private ImageView clear;
        private EditText searchQuery;


        public CustomToolbar_VH(View itemView) {
            super(itemView);
            // Reads the adapter's mode at the moment the holder is created, which matches the
            // layout that onCreateViewHolder just inflated.
            switch (customToolbarMode) {
                case NORMAL_TOOLBAR_MODE:
                    bindNormalToolbarViews();
                    break;
                case SEARCH_TOOLBAR_MODE:
                    bindSearchToolbarViews();
                    break;
                case FULL_SEARCH_TOOLBAR_MODE:
                    bindFullSearchToolbarViews();
                    break;
            }
        }

        private void bindFullSearchToolbarViews() {
            fullToolbarParent = itemView.findViewById(R.id.full_search_toolbar_parent);
            searchQuery = itemView.findViewById(R.id.edtSearchQuery);
            // Each new full-search holder attaches its own watcher to its own query field.
            searchQuery.addTextChangedListener(new OnSearchQueryChangeListener());
            searchQuery.setTypeface(Utils.getFont(context));
            back = itemView.findViewById(R.id.imgBackSearchToolbar);
            back.setOnClickListener(new OnFullSearchBackImageClickListener());
            clear = itemView.findViewById(R.id.imgClearSearchToolbar);
            clear.setOnClickListener(new OnClearImageClickListener());

        }

        private void bindSearchToolbarViews() {
            searchToolbarParent = itemView.findViewById(R.id.search_toolbar_parent);
            search = itemView.findViewById(R.id.imgFullSearchToolbar);
            search.setOnClickListener(new OnSearchImageClickListener());
            // The search layout must also contain the normal toolbar's title and back ids, because
            // they are looked up here.
            bindNormalToolbarViews();
        }

        private void bindNormalToolbarViews() {
            normalToolbarParent = itemView.findViewById(R.id.normal_toolbar_parent);
            toolbarTitle = itemView.findViewById(R.id.txtToolbarTitle);
            back = itemView.findViewById(R.id.imgNormalToolbarBack);
            back.setOnClickListener(new OnNormalBackImageClickListener());
        }

        private class OnClearImageClickListener implements View.OnClickListener {
            @Override
            public void onClick(View view) {
                // Clearing the field triggers afterTextChanged, so an empty query is also sent
                // through the delay and on to the callback.
                searchQuery.setText("");
            }
        }

    }

    private class OnFullSearchBackImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // When the toolbar started in search mode, back closes full search: it restores the
            // search layout (mainToolbarMode is already set, so it stays as it is), turns on
            // animation, hides the keyboard and rebinds the row. Otherwise the back press is
            // reported to the host.
            if (mainToolbarMode == SEARCH_TOOLBAR_MODE) {
                setCustomToolbarMode(SEARCH_TOOLBAR_MODE);
                customRecyclerView.setAnimate(true);
                Utils.hideSoftKeyBoard(v);
                notifyDataSetChanged();
            } else {
                if (customToolbarAdapterCallBack != null) {
                    customToolbarAdapterCallBack.onToolbarBackClickListener();
                }
            }
        }
    }

    private class OnSearchImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Assigning the field directly, rather than calling setCustomToolbarMode, makes it
            // clear that mainToolbarMode is not touched here.
            customToolbarMode = FULL_SEARCH_TOOLBAR_MODE;
            customRecyclerView.setAnimate(true);
            notifyDataSetChanged();
        }
    }

    private class OnNormalBackImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (customToolbarAdapterCallBack != null) {
                customToolbarAdapterCallBack.onToolbarBackClickListener();
            }
        }
    }

    /**
     * Implemented by CustomToolbar, which forwards these events to its contracts.
     */
    public interface CustomToolbarAdapterCallBack {

        void onToolbarBackClickListener();

        void onSearchQueryChanged(String query);

    }
}
