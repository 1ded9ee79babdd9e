/*
 * Gives an AlertDialog's message and both of its buttons the app font, then reorders the button
 * bar so that the positive button comes before the negative one. The dialog must already be shown,
 * because getButton and findViewById return its views only after it has been created.
 */
package com.dranotor.bookflight.customView;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.bookflight.essetials.Utils;

public class DialogUtils {

        public static void setDialogStyle(AlertDialog dialog, Context context) {
            ((TextView) dialog.findViewById(android.R.id.message)).setTypeface(Utils.getFont(context));
            Button btn_positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            Button btn_negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            btn_positive.setTypeface(Utils.getFont(context));
            btn_negative.setTypeface(Utils.getFont(context));
            ViewGroup dialogButtonLayout = (ViewGroup) btn_positive.getParent();
            // For example, if the negative button is at index 1 and the positive at index 2, both
            // are removed and added back in the order positive, then negative, at the end of the
            // bar.
            if (dialogButtonLayout.indexOfChild(btn_positive) > dialogButtonLayout.indexOfChild(btn_negative)) {
                dialogButtonLayout.removeView(btn_positive);
                dialogButtonLayout.removeView(btn_negative);
                dialogButtonLayout.addView(btn_positive);
                dialogButtonLayout.addView(btn_negative);
            }
        }

}
