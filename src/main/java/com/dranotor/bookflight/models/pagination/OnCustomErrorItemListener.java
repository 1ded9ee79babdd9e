/*
 * A callback for the retry row that a paginated list shows after a failed page load.
 */
package com.dranotor.bookflight.models.pagination;

/**
 * Told when the retry button of the paginate error row is tapped.
 */
public interface OnCustomErrorItemListener {

    void onCustomErrorItemCallBack();
}
