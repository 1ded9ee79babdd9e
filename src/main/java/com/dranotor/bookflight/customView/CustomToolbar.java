/*
 * A RelativeLayout that reads its styled XML attributes into a CustomToolbarModel, inflates a
 * layout holding a CustomRecyclerView, and hands the model and a mode to a CustomToolbarAdapter
 * that renders a single toolbar row. Back clicks and delayed search text come back through the
 * adapter callback, and this view forwards them to whichever contract the host has set. All of
 * this setup runs only when the XML sets ctToolbarMode. setCustomToolbarTitle relies on the
 * builder, adapter and recycler view that this setup creates.
 */
package com.dranotor.bookflight.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dranotor.bookflight.R;

public class CustomToolbar extends RelativeLayout implements CustomToolbarAdapter.CustomToolbarAdapterCallBack {
    private static final String TAG = CustomToolbar.class.getSimpleName();
    /**
     * The same three values are declared in CustomToolbarAdapter, and the attribute integer is
     * passed to it unchanged, so both sets must stay equal.
     */
    private final int NORMAL_TOOLBAR_MODE = 1, SEARCH_TOOLBAR_MODE = 2, FULL_SEARCH_TOOLBAR_MODE = 3;
    private int toolbarMode = NORMAL_TOOLBAR_MODE;
    private CustomToolbarContract.NormalContract normalContract;
    private CustomToolbarContract.SearchSupportContract searchSupportContract;
    private CustomRecyclerView customRecyclerView;
    private CustomToolbarAdapter toolbarAdapter;
    /**
     * Kept after setup so that a later title change can rebuild the model with every other setting
     * unchanged.
     */
    private CustomToolbarModel.Builder builder;
    private CustomToolbarModel customToolbarModel;

    public CustomToolbar(Context context) {
        super(context);
    }

    public CustomToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setNormalContract(CustomToolbarContract.NormalContract normalContract) {
        this.normalContract = normalContract;
    }

    public void setSearchSupportContract(CustomToolbarContract.SearchSupportContract searchSupportContract) {
        this.searchSupportContract = searchSupportContract;
    }


    private void init(Context context, AttributeSet attrs) {
        // The returned TypedArray must be recycled once it has been read, which happens after
        // bindToolbarAttrs has finished with it.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomToolbar);
        if (a.hasValue(R.styleable.CustomToolbar_ctToolbarMode)) {
            // The default is only a formality here, because hasValue has already confirmed that
            // the attribute is set.
            toolbarMode = a.getInt(R.styleable.CustomToolbar_ctToolbarMode, NORMAL_TOOLBAR_MODE);
            bindToolbarAttrs(context, a);
        }
        a.recycle();

    }


    /**
     * Colors and icons fall back to app resources when absent. Title and hint are set only when
     * present.
     */
    private void bindToolbarAttrs(Context context, TypedArray a) {
        builder = new CustomToolbarModel.Builder();
        String title = a.getString(R.styleable.CustomToolbar_ctToolbarTitle);
        if (title != null) {
            builder.setTitle(title);
        }
        String hint = a.getString(R.styleable.CustomToolbar_ctHint);
        if (hint != null) {
            builder.setHint(hint);
        }
        int titleColor = a.getColor(R.styleable.CustomToolbar_ctToolbarTitleColor, context.getResources().getColor(R.color.colorPrimary));
        builder.setTitleColor(titleColor);
        int hintColor = a.getColor(R.styleable.CustomToolbar_ctHintColor, context.getResources().getColor(R.color.black));
        builder.setHintColor(hintColor);
        int searchQueryColor = a.getColor(R.styleable.CustomToolbar_ctSearchQueryColor, context.getResources().getColor(R.color.colorPrimary));
        builder.setSearchQueryColor(searchQueryColor);
        int searchIconResId = a.getResourceId(R.styleable.CustomToolbar_ctSearchIcon, R.drawable.ic_search);
        builder.setSearchIconResId(searchIconResId);
        int backIconResId = a.getResourceId(R.styleable.CustomToolbar_ctBackIcon, R.drawable.ic_back);
        builder.setBackIconResId(backIconResId);
        int clearIconResId = a.getResourceId(R.styleable.CustomToolbar_ctClearIcon, R.drawable.ic_close);
        builder.setClearIconResId(clearIconResId);
        int normalToolbarModeBackResId = a.getResourceId(R.styleable.CustomToolbar_ctNormalBackground, R.drawable.normal_toolbar_background);
        builder.setNormalToolbarModeBackResId(normalToolbarModeBackResId);
        int searchToolbarModeBackResId = a.getResourceId(R.styleable.CustomToolbar_ctSearchToolbarBackground, R.drawable.search_toolbar_background);
        builder.setSearchToolbarModeBackResId(searchToolbarModeBackResId);
        // Passing this as the root attaches the inflated layout as a child of the toolbar itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_toolbar, this);
        customRecyclerView = view.findViewById(R.id.toolbarRecyclerView);
        toolbarAdapter = new CustomToolbarAdapter(getContext());
        // The mode is set before setAdapter, so the first view holder the RecyclerView creates is
        // built from the matching layout.
        toolbarAdapter.setCustomToolbarMode(toolbarMode);
        customRecyclerView.setAdapter(toolbarAdapter);
        customToolbarModel = builder.build();
        // The recycler view is passed along so that the adapter can turn on its animation when it
        // switches layouts.
        toolbarAdapter.setData(customToolbarModel, customRecyclerView);
        toolbarAdapter.setCustomToolbarAdapterCallBack(this);
    }

    public void setCustomToolbarTitle(String title) {
        // setTitle changes the retained builder and build makes a new model, so the colors and
        // icons read from XML are kept. setData then notifies the adapter, which rebinds the row.
        toolbarAdapter.setData(builder.setTitle(title).build(), customRecyclerView);
    }

    @Override
    public void onToolbarBackClickListener() {
        // normalContract takes precedence: when both contracts are set, only its onBackClicked
        // runs.
        if (normalContract != null) {
            normalContract.onBackClicked();
        } else if (searchSupportContract != null) {
            searchSupportContract.onBackClicked();
        }
    }

    @Override
    public void onSearchQueryChanged(String query) {
        // Queries arrive only after the adapter's DelayHandler has finished its delay, and they
        // are forwarded only to the search contract.
        if (searchSupportContract != null) {
            searchSupportContract.onSearchQuery(query);
        }
    }
}
