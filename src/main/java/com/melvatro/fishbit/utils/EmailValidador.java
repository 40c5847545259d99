package com.melvatro.fishbit.utils;

import android.util.Patterns;

/**
 * Checks the form of an e-mail address (not whether it exists).
 */
public class EmailValidador {

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
