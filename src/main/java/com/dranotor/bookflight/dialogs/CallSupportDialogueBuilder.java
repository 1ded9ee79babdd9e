/*
 * Shows an error message in a non-cancelable dialog with two buttons. The support button launches
 * a tel: URI through ACTION_VIEW and leaves the dialog open. The cancel button notifies
 * OnSupportDialogueListener and then dismisses.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class CallSupportDialogueBuilder extends AppCompatDialog {

    private TextView errorMessage;
    private Button callWithSupport;
    private Button cancel;
    private OnSupportDialogueListener onSupportDialogueListener;

    /**
     * err is shown as given, with no fallback for empty text.
     */
    public CallSupportDialogueBuilder(Context context, String err) {
        super(context);
        init(context,err);
    }

    public void setOnSupportDialogueListener(OnSupportDialogueListener onSupportDialogueListener) {
        this.onSupportDialogueListener = onSupportDialogueListener;
    }

    private void init(final Context context, String err) {
        setContentView(R.layout.dialogue_call_support);
        // The override below turns this into setCancelable(false) whatever is passed.
        setCancelable(false);
        errorMessage = findViewById(R.id.txtMessage);
        errorMessage.setText(err);
        callWithSupport = findViewById(R.id.btnSupport);
        callWithSupport.setTypeface(Utils.getFont(context));
        callWithSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW with a tel: URI hands the number to whichever app handles phone
                // links, and it is not dialled directly.
                intent.setData(Uri.parse("tel:00000000000"));
                // The dialog is not dismissed, so the user returns to it after the launched app.
                context.startActivity(intent);
            }
        });
        cancel = findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check, so the listener must be set before cancel is pressed.
                onSupportDialogueListener.onCancelSupportClicked();
                dismiss();
            }
        });
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Forces the dialog to stay non-cancelable.
        super.setCancelable(false);
    }

    public interface OnSupportDialogueListener {
        void onCancelSupportClicked();
    }
}
