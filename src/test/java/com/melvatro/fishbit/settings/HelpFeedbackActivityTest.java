/*
 * Checks the help screen: the version label must read "Version 2.1.0", the terms row must start an
 * ACTION_VIEW intent on the terms URL resource, and the report row must start an ACTION_SENDTO
 * intent whose data is mailto: followed by the support address resource.
 */
package com.melvatro.fishbit.settings;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.settings.activities.HelpFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The version is shown; terms of service and report a problem start a browser and a mail. */
@RunWith(RobolectricTestRunner.class)
public class HelpFeedbackActivityTest {

    @Test
    public void showsVersionAndOpensTermsAndMail() {
        HelpFeedbackActivity activity = Robolectric.buildActivity(HelpFeedbackActivity.class).setup().get();
        assertEquals("Version 2.1.0", ((TextView) activity.findViewById(R.id.appVersion)).getText().toString());

        activity.findViewById(R.id.termsOfServiceView).performClick();
        // The started intent is collected right after each click, so each check belongs to its own
        // click and the order of the two checks matters.
        Intent terms = TestBackend.waitForStarted(activity);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(activity.getString(R.string.settings_terms_url), terms.getDataString());

        activity.findViewById(R.id.reportProblemView).performClick();
        Intent mail = TestBackend.waitForStarted(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + activity.getString(R.string.settings_support_email), mail.getDataString());
    }
}
