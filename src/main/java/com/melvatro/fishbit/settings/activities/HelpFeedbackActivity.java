/*
 * Has two click targets that each build an implicit Intent and pass it to open. open starts the
 * intent, or shows the default error when no app can handle it. The version text is filled once in
 * onCreate from DeviceInfoHelperFB.
 */
package com.melvatro.fishbit.settings.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.BaseActivity;
import com.melvatro.fishbit.utils.DeviceInfoHelperFB;
import com.melvatro.fishbit.utils.ErrorUtilsFB;
import com.melvatro.fishbit.utils.ToolbarHelperFB;

/**
 * Shows the app version and opens the terms of service or an e-mail to support.
 */
public class HelpFeedbackActivity extends BaseActivity {

    @BindView(R.id.appVersion)
    TextView appVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_feedback_activity);
        // Binds the @BindView field and the @OnClick handlers. It must come after setContentView
        // so the ids exist.
        ButterKnife.bind(this);
        ToolbarHelperFB.setUpToolbar(this);
        appVersion.setText(getString(R.string.settings_app_version, DeviceInfoHelperFB.getAppVersionName()));
    }

    @OnClick(R.id.termsOfServiceView)
    protected void onTermOfServiceClicked() {
        // ACTION_VIEW with the URL string resource lets the system pick a browser or another
        // viewer.
        open(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.settings_terms_url))));
    }

    @OnClick(R.id.reportProblemView)
    protected void onReportProblemClicked() {
        // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle mailto links.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + getString(R.string.settings_support_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_report_subject,
                DeviceInfoHelperFB.getAppVersionName(), DeviceInfoHelperFB.getDeviceName()));
        open(intent);
    }

    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ErrorUtilsFB.displayError(this, R.string.commons_error_default);
        }
    }
}
