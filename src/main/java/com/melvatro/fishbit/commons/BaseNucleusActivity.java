package com.melvatro.fishbit.commons;

import android.content.Context;
import android.util.Log;

import com.melvatro.fishbit.commons.models.ApiErrorFB;
import com.melvatro.fishbit.commons.views.CustomProgressDialog;
import com.melvatro.fishbit.utils.ErrorUtilsFB;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import nucleus.presenter.Presenter;
import nucleus.view.NucleusAppCompatActivity;

/**
 * A presenter-backed activity: ViewPump inflation, one progress dialog at a time, and error
 * reporting.
 */
public abstract class BaseNucleusActivity<P extends Presenter> extends NucleusAppCompatActivity<P> {

    private CustomProgressDialog progressDialog;

    /**
     * Subclasses that wrap the context themselves are not wrapped a second time.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase instanceof ViewPumpContextWrapper ? newBase : ViewPumpContextWrapper.wrap(newBase));
    }

    protected void showProgressDialog() {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = CustomProgressDialog.show(this);
        }
    }

    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Logs the error under the tag and shows the server's first error line, or the default text.
     */
    protected void parseErrorResponse(String tag, Throwable throwable) {
        Log.e(tag, "Request failed", throwable);
        ApiErrorFB error = null;
        try {
            error = ApiErrorFB.makeFromThrowable(throwable);
        } catch (RuntimeException e) {
            Log.e(tag, "Unreadable error body", e);
        }
        if (error != null) {
            ErrorUtilsFB.displayError(this, error.errorToString().get(0));
        } else {
            ErrorUtilsFB.displayError(this, throwable);
        }
    }
}
