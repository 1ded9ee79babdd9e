/*
 * Supplies the paginate library's error row for a RecyclerView. It inflates paginate_error_row and
 * fills the message and retry button from the errorCode stored beforehand. Because
 * onBindViewHolder reads errorCode at bind time, setErrorCode must run before the row is bound.
 * Pressing retry forwards to the registered OnCustomErrorItemListener, if any.
 */
package com.dranotor.bookflight.models.pagination;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.paginate.recycler.ErrorListItemCreator;

public class CustomErrorListItemCreator implements ErrorListItemCreator {

    /**
     * Defaults to 0. Only 500, 600 and 700 are handled; any other value leaves the row's text and
     * button as inflated, or as a previous bind left them.
     */
    private int errorCode;
    private OnCustomErrorItemListener mOnCustomErrorItemListener;

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The listener is read at click time, so it can be registered before or after rows exist.
     */
    public void setOnCustomErrorItemListener(OnCustomErrorItemListener onCustomErrorItemListener) {
        mOnCustomErrorItemListener = onCustomErrorItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.paginate_error_row, parent, false);

        return new CustomErrorVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only the retryable error (600) shows the retry button
        switch (errorCode) {
            case 500:
                // GONE removes the button from the layout entirely, so the message row takes no
                // space for it, unlike INVISIBLE.
                bindErrorViewsBasedOnErrorCode(holder, " با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.", View.GONE);
                break;
            case 600:
                bindErrorViewsBasedOnErrorCode(holder, "مشکلی پیش آمده است! لطفا مجددا تلاش کنید", View.VISIBLE);
                break;
            case 700:
                bindErrorViewsBasedOnErrorCode(holder, "مشکلی پیش آمده است! لطفا بعدا مجددا تلاش کنید", View.GONE);
                break;
        }

    }

    private void bindErrorViewsBasedOnErrorCode(RecyclerView.ViewHolder holder, String errorText, int buttonVisibility) {
        // The cast holds only for holders made by this creator's onCreateViewHolder. Any other
        // holder type throws ClassCastException.
        CustomErrorVH vh = (CustomErrorVH) holder;
        vh.txtError.setText(errorText);
        vh.btnRetry.setVisibility(buttonVisibility);
    }

    /**
     * A non-static inner class, so the click handler reaches the outer listener field. Each holder
     * therefore keeps a reference to its creator.
     */
    class CustomErrorVH extends RecyclerView.ViewHolder {
        TextView txtError;
        Button btnRetry;

        public CustomErrorVH(View itemView) {
            super(itemView);
            txtError = itemView.findViewById(R.id.txtError);
            btnRetry = itemView.findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the row still shows, and a click does nothing.
                    if (mOnCustomErrorItemListener != null) {
                        mOnCustomErrorItemListener.onCustomErrorItemCallBack();
                    }
                }
            });
        }

    }
}
