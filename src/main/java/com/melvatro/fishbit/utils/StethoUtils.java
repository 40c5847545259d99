/*
 * Inspector hooks that do nothing: install is empty and getStethoInterceptor returns null.
 */
package com.melvatro.fishbit.utils;

import android.app.Application;

import okhttp3.Interceptor;

public class StethoUtils {

    public static void install(Application app) {
    }

    public static Interceptor getStethoInterceptor() {
        return null;
    }
}
