/*
 * Shows a non-cancelable message dialog with an optional animation and a single confirm button.
 * The two-argument constructor chooses the String or SpannableStringBuilder init from msg's
 * runtime type. Both init methods fill the same layout, substitute a "please try again" string for
 * empty text, and make the button report the stored tag to the listener before dismissing. The
 * listener and tag are read only when the button is clicked, so setOnAlertConfirmListener can be
 * called at any point before then.
 */
package com.dranotor.bookflight.dialogs;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class AlertDialogueBuilder extends AppCompatDialog {

    private TextView txtMessage;
    private Button button;
    private OnAlertConfirmListener onAlertConfirmListener;
    private LottieAnimationView alertLottie;
    private String alertDialogueTAG;

    /**
     * Sets no content view. A caller must invoke the public init before show, or the dialog has no
     * layout or button handler.
     */
    public AlertDialogueBuilder(Context context) {
        super(context);
    }

    public AlertDialogueBuilder(Context context,Object msg,int type) {
        super(context);
        // A null msg fails the instanceof test and goes to the spannable branch. The cast of null
        // succeeds, and TextUtils.isEmpty(null) then shows the fallback text. Any non-null msg
        // that is not a String or a SpannableStringBuilder throws ClassCastException.
        if(msg instanceof String)
            init(context,(String) msg,type);
        else
            init(context,(android.text.SpannableStringBuilder) msg,type);

    }



    /**
     * The TAG is passed back unchanged in onAlertConfirmClicked, which lets one listener tell
     * several alerts apart.
     */
    public void setOnAlertConfirmListener(OnAlertConfirmListener onAlertConfirmListener,String TAG) {
        this.onAlertConfirmListener = onAlertConfirmListener;
        alertDialogueTAG = TAG;
    }

    public void init(final Context context, String msg,int type) {
        setContentView(R.layout.alert_dialog_layout);
        bindAlertLottie(type);
        // The overridden setCancelable ignores its argument, so back-press and outside taps never
        // close the dialog.
        setCancelable(false);
        txtMessage = findViewById(R.id.txtMessage);
        if(TextUtils.isEmpty(msg)) {
            txtMessage.setText(context.getString(R.string.please_try_again));
        }
        else
            txtMessage.setText(msg);
        button = findViewById(R.id.btnConfirm);
        button.setTypeface(Utils.getFont(context));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and the click dismisses the dialog even when none is
                // set.
                if(onAlertConfirmListener != null)
                    onAlertConfirmListener.onAlertConfirmClicked(alertDialogueTAG);
                dismiss();
            }
        });
    }

    /**
     * Mirrors the String init so that styled text keeps its spans in the message view.
     */
    private void init(final Context context, SpannableStringBuilder msg,int type) {
        setContentView(R.layout.alert_dialog_layout);
        bindAlertLottie(type);
        setCancelable(false);
        txtMessage = findViewById(R.id.txtMessage);
        if(TextUtils.isEmpty(msg)) {
            txtMessage.setText(context.getString(R.string.please_try_again));
        }
        else
            txtMessage.setText(msg);
        button = findViewById(R.id.btnConfirm);
        button.setTypeface(Utils.getFont(context));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onAlertConfirmListener != null)
                    onAlertConfirmListener.onAlertConfirmClicked(alertDialogueTAG);
                dismiss();
            }
        });
    }

    // 1 = success, 2 = error, 3 = warning, anything else hides the animation
    private void bindAlertLottie(int type) {
        // The animation view must exist in alert_dialog_layout, because every branch below
        // dereferences it.
        alertLottie = findViewById(R.id.alert_dialog_lottie);
        switch (type) {
            case 1:
                alertLottie.setAnimation("success.json");
                break;
            case 2:
                alertLottie.setAnimation("error.json");
                break;
            case 3:
                alertLottie.setAnimation("warning.json");
                break;
            default:
                alertLottie.setVisibility(View.GONE);
                break;
        }
        // Runs for every type, including the default branch where the view has just been hidden.
        alertLottie.playAnimation();
    }

    /**
     * Forces false whatever the caller passes, so the dialog can only be closed from code or by
     * its own button.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(false);
    }

    public interface OnAlertConfirmListener {
        /**
         * Receives the tag given to setOnAlertConfirmListener, or null if none was given.
         */
        void onAlertConfirmClicked(String TAG);
    }
}
