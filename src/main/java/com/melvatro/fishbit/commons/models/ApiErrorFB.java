/*
 * Turns a failed HTTP call's JSON error body into a map from field name to messages, then flattens
 * it into display strings. makeFromThrowable fills the map; errorToString reads it, and a null map
 * becomes the single default error message.
 */
package com.melvatro.fishbit.commons.models;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.utils.StringUtilsFB;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.LinkedList;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

public class ApiErrorFB {

    HashMap<String, String[]> errors;

    public HashMap<String, String[]> getErrors() {
        return errors;
    }

    public void setErrors(HashMap<String, String[]> errors) {
        this.errors = errors;
    }

    /**
     * Uses only the first message per key, e.g. "email" with ["is taken", ...] gives "email is
     * taken". A null map or empty array throws; the catch appends the default text after any lines
     * already built.
     */
    public LinkedList<String> errorToString() {
        LinkedList<String> errs = new LinkedList<>();

        try {
            for (String key : errors.keySet()) {

                String error = key + " " + errors.get(key)[0];
                errs.add(StringUtilsFB.captilizeFistLetterOfPhrase(error));
            }
        } catch (Exception e) {
            e.printStackTrace();
            errs.add(FishBitApplication.getInstance().getString(R.string.commons_error_default));
        }

        return errs;
    }

    /**
     * Non-HttpException throwables give null; for an HttpException, a null or unreadable body or a
     * null parse still yields an empty instance.
     */
    public static ApiErrorFB makeFromThrowable(Throwable throwable) {

        ApiErrorFB error = null;

        if (throwable instanceof HttpException) {

            try {
                ResponseBody response = ((HttpException) throwable).response().errorBody();
                Gson gson = new GsonBuilder().create();
                error = gson.fromJson(response.charStream(), ApiErrorFB.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (error == null) {
                error = new ApiErrorFB();
            }
        }

        return error;
    }

}
