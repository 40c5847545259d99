/*
 * Adapts TextWatcher to a one-method listener: the two earlier callbacks do nothing, and after
 * each change the whole edited text is passed on as a String.
 */
package com.melvatro.fishbit.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher that hands the whole text to a listener after each change.
 */
public class AfterChangeTextWatcher implements TextWatcher {

    private final Listener listener;

    public AfterChangeTextWatcher(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener gets the full text, not the changed range.
        listener.afterTextChanged(s.toString());
    }

    public interface Listener {
        void afterTextChanged(String text);
    }
}
