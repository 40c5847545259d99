package com.melvatro.fishbit.commons;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.melvatro.fishbit.commons.views.CustomProgressDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * An activity without a presenter: ViewPump inflation and one progress dialog at a time.
 */
public abstract class BaseActivity extends AppCompatActivity {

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
}
