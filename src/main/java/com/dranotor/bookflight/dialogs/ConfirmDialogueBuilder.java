/*
 * Shows a yes/no style confirmation dialog that cannot be cancelled by the user. Each constructor
 * runs an init that inflates the same layout, sets the button texts, wires both buttons to dismiss
 * first and then call OnConfirmDialogueListener, and (in the message variants) fills the message
 * view. The message variants differ only in whether msg is a String or a SpannableStringBuilder.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;

public class ConfirmDialogueBuilder extends AppCompatDialog {

    private TextView positiveText;
    private TextView negativeText;
    private TextView messageText;
    private OnConfirmDialogueListener onConfirmDialogueListener;

    /**
     * Uses the yes and no string resources for the buttons and leaves the message view as the
     * layout defines it.
     */
    public ConfirmDialogueBuilder(Context context) {
        super(context);
        init(context);
    }

    public ConfirmDialogueBuilder(Context context,String msg,String textPos,String textNeg) {
        super(context);
        init(context,msg,textPos,textNeg);
    }

    public ConfirmDialogueBuilder(Context context, SpannableStringBuilder msg, String textPos, String textNeg) {
        super(context);
        init(context,msg,textPos,textNeg);
    }

    public void setOnConfirmDialogueListener(OnConfirmDialogueListener onConfirmDialogueListener) {
        this.onConfirmDialogueListener = onConfirmDialogueListener;
    }

    private void init(final Context context) {
        setContentView(R.layout.dialog_confirm_layout);
        positiveText = findViewById(R.id.txtPositive);
        positiveText.setText(context.getResources().getString(R.string.yes));
        positiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before the callback, so the listener runs after the dialog closes.
                // This init calls the listener without a null check, so it must be set before a
                // button is pressed.
                dismiss();
                onConfirmDialogueListener.onConfirmDialoguePositiveClicked();
            }
        });
        negativeText = findViewById(R.id.txtNegative);
        negativeText.setText(context.getResources().getString(R.string.no));
        negativeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // As with the positive button, the listener must already be set.
                onConfirmDialogueListener.onConfirmDialogueNegativeClicked();
            }
        });
    }

    /**
     * The button labels come from the arguments, and the listener is optional in this variant.
     */
    private void init(Context context,String msg,String textPos,String textNeg) {
        setContentView(R.layout.dialog_confirm_layout);
        positiveText = findViewById(R.id.txtPositive);
        positiveText.setText(textPos);
        positiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // When no listener is set, a press only dismisses the dialog.
                if(onConfirmDialogueListener != null)
                    onConfirmDialogueListener.onConfirmDialoguePositiveClicked();
            }
        });
        negativeText = findViewById(R.id.txtNegative);
        negativeText.setText(textNeg);
        negativeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(onConfirmDialogueListener != null)
                    onConfirmDialogueListener.onConfirmDialogueNegativeClicked();
            }
        });
        messageText = findViewById(R.id.txtMessage);
        messageText.setText(msg);
    }

    /**
     * Same as the String variant except that msg keeps its styling spans.
     */
    private void init(Context context,SpannableStringBuilder msg,String textPos,String textNeg) {
        setContentView(R.layout.dialog_confirm_layout);
        positiveText = findViewById(R.id.txtPositive);
        positiveText.setText(textPos);
        positiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(onConfirmDialogueListener != null)
                    onConfirmDialogueListener.onConfirmDialoguePositiveClicked();
            }
        });
        negativeText = findViewById(R.id.txtNegative);
        negativeText.setText(textNeg);
        negativeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(onConfirmDialogueListener != null)
                    onConfirmDialogueListener.onConfirmDialogueNegativeClicked();
            }
        });
        messageText = findViewById(R.id.txtMessage);
        // The message is set after the buttons are wired, so a missing txtMessage view only fails
        // at this last step.
        messageText.setText(msg);
    }

    @Override
    public void show() {
        // Only delegates to the superclass.
        super.show();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Always passes false, so only the two buttons or code can close the dialog.
        super.setCancelable(false);
    }

    public interface OnConfirmDialogueListener {
        void onConfirmDialoguePositiveClicked();
        void onConfirmDialogueNegativeClicked();
    }
}
