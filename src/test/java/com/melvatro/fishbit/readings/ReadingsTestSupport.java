package com.melvatro.fishbit.readings;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.github.mikephil.charting.data.LineData;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.commons.services.ConfigurationService;
import com.melvatro.fishbit.commons.services.ReadingsServiceFB;
import com.melvatro.fishbit.commons.views.LineChartFB;
import com.melvatro.fishbit.readings.activities.ViewReadingActivity;

import java.util.stream.Collectors;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import stubserver.ApiServer;

/** Shared set-up of the chart and threshold tests (not a test): the demo user's tank, signed in, as after start. */
final class ReadingsTestSupport {

    private ReadingsTestSupport() {
    }

    /** Signs in the demo user, makes its tank the app's and loads the configuration, as the splash screen does. */
    static ApiServer signIn() {
        ApiServer server = TestBackend.startSignedIn(ApiServer.DEMO_EMAIL);
        FishBitApplication app = FishBitApplication.getInstance();
        app.setConfigurations(app.getRetrofit().create(ConfigurationService.class).getConfigurations().toBlocking().first());
        return server;
    }

    static ReadingsServiceFB service() {
        return FishBitApplication.getInstance().getRetrofit().create(ReadingsServiceFB.class);
    }

    static String tankId() {
        return FishBitApplication.getInstance().getTank().getId();
    }

    /** The tank's type of that name, as the server lists it (the dashboard card hands this one to the chart). */
    static ReadingTypeFB type(String name) {
        return service().getReadingTypes(tankId()).toBlocking().first().stream()
                .filter(t -> t.getName().equals(name)).findFirst().get();
    }

    static ReadingTypeFB newType(String name, double min, double max) {
        ReadingTypeFB type = new ReadingTypeFB(name);
        type.setMin(min);
        type.setMax(max);
        return service().submitNewReadingType(tankId(), type.wrap()).toBlocking().first();
    }

    static void post(String type, double value, DateTime at) {
        SingleReadingFB reading = new SingleReadingFB();
        reading.setReadingType(type);
        reading.setValue(value);
        reading.setTimestamp(at);
        service().submitManualReading(tankId(), reading.wrap()).toBlocking().first();
    }

    /** The chart opened for the type, as the dashboard's readings card opens it, once it shows its first data. */
    static ViewReadingActivity chart(ReadingTypeFB type) {
        return chartController(type).get();
    }

    static ActivityController<ViewReadingActivity> chartController(ReadingTypeFB type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewReadingActivity.class)
                .putExtra(ViewReadingActivity.READING_TYPE, type);
        ActivityController<ViewReadingActivity> controller = Robolectric.buildActivity(ViewReadingActivity.class, intent).setup();
        TestBackend.waitFor("the chart's first load", () -> chartOf(controller.get()).getData() != null);
        return controller;
    }

    static LineChartFB chartOf(Activity activity) {
        return activity.findViewById(R.id.chart);
    }

    static int points(Activity activity) {
        LineData data = chartOf(activity).getData();
        return data == null ? 0 : data.getDataSets().get(0).getEntryCount();
    }

    /** The left axis' limit lines, as "max min". */
    static String limits(Activity activity) {
        return chartOf(activity).getAxisLeft().getLimitLines().stream().map(l -> String.valueOf(l.getLimit()))
                .collect(Collectors.joining(" "));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
