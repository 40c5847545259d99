/*
 * Stand-in for Google Play services' Task (com.google.android.gms.tasks), written for this build from
 * the app's callers: a task that already holds its result, as the push stand-in's getToken() gives it.
 * A success listener gets the result on the main thread.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {

    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }
}
