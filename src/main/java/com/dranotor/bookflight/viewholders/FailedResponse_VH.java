/*
 * Installs the click handler once in the constructor; it forwards to whichever
 * OnFailedResponseClickListener is set at the moment of the click, so the listener can be set or
 * replaced later. The setters only change the bound views, and the listener is the only thing kept
 * besides them.
 */
package com.dranotor.bookflight.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;

/**
 * Binds the "failed response" layout (included as R.id.failedLayout) found under the given view:
 * its message text and its retry button, whose click goes to the listener.
 */
public class FailedResponse_VH extends RecyclerView.ViewHolder {
    private TextView failedMessage;
    private View retryButton;
    private OnFailedResponseClickListener onFailedResponseClickListener;

    public FailedResponse_VH(View itemView) {
        super(itemView);
        // Both ids must exist under itemView: a missing retry button makes setOnClickListener
        // below throw, and a missing message view makes setFailedMessageText throw.
        failedMessage = itemView.findViewById(R.id.txtFailedMessage);
        retryButton = itemView.findViewById(R.id.btnFailedRetry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that come before a listener is set are ignored.
                if (onFailedResponseClickListener != null) {
                    onFailedResponseClickListener.onFailedResponseClicked();
                }
            }
        });
    }

    public void setOnFailedResponseClickListener(OnFailedResponseClickListener onFailedResponseClickListener) {
        this.onFailedResponseClickListener = onFailedResponseClickListener;
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setRetryButton_VS(int visibility) {
        retryButton.setVisibility(visibility);
    }

    public void setFailedMessageText(String message) {
        failedMessage.setText(message);
    }

    public interface OnFailedResponseClickListener {
        void onFailedResponseClicked();
    }
}
