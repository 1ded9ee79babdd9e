/*
 * Two callback sets for CustomToolbar: NormalContract for the plain mode with only back, and
 * SearchSupportContract, which adds the debounced search query.
 */
package com.dranotor.bookflight.customView;

/**
 * Callbacks a screen sets on CustomToolbar.
 */
public interface CustomToolbarContract {

    interface NormalContract {
        void onBackClicked();
    }

    interface SearchSupportContract {
        void onBackClicked();

        /**
         * Receives the typed query after the toolbar's debounce.
         */
        void onSearchQuery(CharSequence query);
    }
}
