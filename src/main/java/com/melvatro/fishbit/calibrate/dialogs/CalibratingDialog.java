/*
 * show builds the dialog with the solution's name in its message, shows it at once and returns it,
 * so the caller holds the only handle for dismissing it.
 */
package com.melvatro.fishbit.calibrate.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melvatro.fishbit.R;

/**
 * Shown while the monitor calibrates one solution; it cannot be cancelled and is dismissed when
 * the solution's result arrives.
 */
public class CalibratingDialog {

    /**
     * Private, so the class is used only through show.
     */
    private CalibratingDialog() {
    }

    public static Dialog show(Context context, String solutionName) {
        // Inflated with no parent, since the dialog attaches the view itself through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.calibrating_dialog, null);
        ((TextView) view.findViewById(R.id.calibratingMessage))
                .setText(context.getString(R.string.calibration_calibrating_solution, solutionName));
        // setCancelable(false) stops back presses and outside taps from closing the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.calibration_calibrating_title)
                .setView(view)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }
}
