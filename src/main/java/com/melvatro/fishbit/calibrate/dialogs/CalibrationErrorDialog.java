package com.melvatro.fishbit.calibrate.dialogs;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.melvatro.fishbit.R;

/**
 * Tells the user a calibration step failed; Next on the screen behind retries it.
 */
public class CalibrationErrorDialog {

    private CalibrationErrorDialog() {
    }

    public static Dialog show(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.calibration_error_title)
                .setMessage(R.string.calibration_error_message)
                .setPositiveButton(R.string.calibration_error_ok, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }
}
