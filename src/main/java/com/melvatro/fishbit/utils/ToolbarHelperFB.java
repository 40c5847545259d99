/*
 * Finds a Toolbar view in an activity, installs it as the support action bar and sets whether the
 * up button shows, returning the resulting ActionBar or null. The shorter overloads look the
 * toolbar up by R.id.toolbar, and the one without a flag shows the up button by default.
 */
package com.melvatro.fishbit.utils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.melvatro.fishbit.R;

/**
 * Simple class that handles toolbar set up for activities.
 */
public class ToolbarHelperFB {

    public static ActionBar setUpToolbar(AppCompatActivity appCompatActivity, int toolbarResId,
                                         boolean displayHomeAsUpEnabled) {
        Toolbar toolbar = (Toolbar) appCompatActivity.findViewById(toolbarResId);
        // A null toolbar means the id is not in the current layout, for example when called before
        // setContentView, and the caller then gets null.
        if (toolbar != null) {
            appCompatActivity.setSupportActionBar(toolbar);
            ActionBar ab = appCompatActivity.getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(displayHomeAsUpEnabled);
            }
            return ab;
        }
        return null;
    }

    public static ActionBar setUpToolbar(AppCompatActivity appCompatActivity) {
        return setUpToolbar(appCompatActivity, R.id.toolbar, true);
    }

    public static ActionBar setUpToolbar(AppCompatActivity appCompatActivity,
                                         boolean displayHomeAsUpEnabled) {
        return setUpToolbar(appCompatActivity, R.id.toolbar, displayHomeAsUpEnabled);
    }

}
