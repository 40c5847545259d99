/*
 * Builds the Up-navigation intent, returning to the caller when there is one and otherwise to a
 * given default activity.
 */
package com.melvatro.fishbit.utils;

import android.app.Activity;
import android.content.Intent;

public class NavigationHelper {

    public static Intent getParentActivityIntentImpl(Activity activity, Class defaultClass) {
        Intent upIntent;
        // Android reports a calling activity only for launches made with startActivityForResult.
        if (activity.getCallingActivity() != null) {
            upIntent = new Intent().setComponent(activity.getCallingActivity());
        } else {
            upIntent = new Intent(activity, defaultClass);
        }

        // These flags reuse an existing instance in the back stack and clear the activities above
        // it.
        upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return upIntent;
    }
}
