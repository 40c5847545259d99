/*
 * Shows errors as long toasts, picking a string resource for a Throwable or showing a raw string
 * or resource id as given.
 */
package com.melvatro.fishbit.utils;

import android.content.Context;
import android.widget.Toast;

import com.melvatro.fishbit.R;

import java.net.UnknownHostException;

public class ErrorUtilsFB {

  public static void displayError(Context context, Throwable error) {
    int errorMessage = R.string.commons_error_default;
    // Only an UnknownHostException gets the no-internet message; every other error shows the
    // default text.
    if (error instanceof UnknownHostException) {
      errorMessage = R.string.commons_error_no_internet;
    }

    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
  }

  public static void displayError(Context context, String error) {
    Toast.makeText(context, error, Toast.LENGTH_LONG).show();
  }

  public static void displayError(Context context, int errorResource) {
    Toast.makeText(context, errorResource, Toast.LENGTH_LONG).show();
  }
}
