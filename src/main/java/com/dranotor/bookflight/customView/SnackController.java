/*
 * A single shared controller that builds a Snackbar on the activity's content view, hides the
 * Snackbar's own text, and puts a custom inflated layout into its view. Callers chain init, then
 * setAction or setText if needed, then showSnackBar. Each init replaces the previous snackbar and
 * its views, so setAction, setText, dismiss and showSnackBar always act on the latest one and must
 * come after an init. The context must be an Activity, because init casts it to one.
 */
package com.dranotor.bookflight.customView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranotor.bookflight.R;
import com.dranotor.bookflight.essetials.Utils;

public class SnackController {
    private Snackbar snackbar;
    private Snackbar.SnackbarLayout layout;
    private LayoutInflater mInflater;
    private View snackView;
    private String text;
    private TextView textViewTop;

    /**
     * Created eagerly and shared by every caller through getInstance.
     */
    private static SnackController ourInstance = new SnackController();

    public static SnackController getInstance() {
        return ourInstance;
    }

    public SnackController init(Context context, String message) {
        // Uses LENGTH_LONG; the three-argument init lets the caller choose the duration.
        snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG);
        layout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView snackbarText = layout.findViewById(R.id.snackbar_text);
        // INVISIBLE rather than GONE, so the hidden built-in text still takes up its space in the
        // layout.
        snackbarText.setVisibility(View.INVISIBLE);
        mInflater = LayoutInflater.from(context);
        snackView = mInflater.inflate(R.layout.snackbar, null);
        textViewTop = snackView.findViewById(R.id.snackbar_text);
        textViewTop.setTypeface(Utils.getBoldFont(context));
        textViewTop.setText(message);
        textViewTop.setTextColor(Color.WHITE);
        // Index 0 places the custom view ahead of the snackbar's built-in children.
        layout.addView(snackView, 0);
        return this;
    }

    public SnackController init(Context context, String message, int showDuration) {
        // Same steps as the two-argument init, except that the caller's duration is passed to
        // Snackbar.make.
        snackbar = Snackbar.make(((Activity) context).findViewById(android.R.id.content), "", showDuration);
        layout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView snackbarText = layout.findViewById(R.id.snackbar_text);
        snackbarText.setVisibility(View.INVISIBLE);
        mInflater = LayoutInflater.from(context);
        snackView = mInflater.inflate(R.layout.snackbar, null);
        textViewTop = snackView.findViewById(R.id.snackbar_text);
        textViewTop.setTypeface(Utils.getBoldFont(context));
        textViewTop.setText(message);
        textViewTop.setTextColor(Color.WHITE);
        layout.addView(snackView, 0);
        return this;
    }

    public SnackController setAction(String label, View.OnClickListener onClickListener) {
        // The action is a LightTextView in the custom layout, and it is made visible only when an
        // action is set.
        LightTextView actionTV = snackView.findViewById(R.id.snackbar_action);
        actionTV.setVisibility(View.VISIBLE);
        actionTV.setText(label);
        actionTV.setOnClickListener(onClickListener);
        layout.invalidate();
        return this;
    }

    public SnackController setText(String text) {
        // Stored as well as shown; only the text view's display changes what the user sees.
        this.text = text;
        textViewTop.setText(text);
        return this;
    }

    public void dismiss() {
        snackbar.dismiss();
    }

    private SnackController() {
    }


    public void showSnackBar() {
        snackbar.show();
    }
}
