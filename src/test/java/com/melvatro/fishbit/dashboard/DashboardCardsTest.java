/*
 * Tests each dashboard card against the stub server, signed in as the demo user. A test first adds
 * any extra data it needs through the app's own Retrofit services, blocking on the first emission,
 * then opens the dashboard with only that card's flag on. It waits until the card's list shows its
 * expected first row, checks the rows' text and colour, and taps rows and the add button, checking
 * the class of each intent started. Helpers post automation JSON templates, look up equipment ids
 * by name in the server's data and read the current tank id from the app.
 */
package com.melvatro.fishbit.dashboard;

import static com.melvatro.fishbit.dashboard.CardsTestSupport.addButton;
import static com.melvatro.fishbit.dashboard.CardsTestSupport.list;
import static com.melvatro.fishbit.dashboard.CardsTestSupport.next;
import static com.melvatro.fishbit.dashboard.CardsTestSupport.tap;
import static com.melvatro.fishbit.dashboard.CardsTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.automations.activities.AutomationSummaryActivity;
import com.melvatro.fishbit.automations.activities.SelectScriptTypeActivity;
import com.melvatro.fishbit.commons.models.AutomationFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.LifeFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;
import com.melvatro.fishbit.commons.models.SingleReadingFB;
import com.melvatro.fishbit.commons.services.AutomationsService;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.commons.services.LifeService;
import com.melvatro.fishbit.commons.services.ReadingsServiceFB;
import com.melvatro.fishbit.dashboard.cards.AutomationsFragment;
import com.melvatro.fishbit.dashboard.cards.EquipmentsFragment;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithSuncycleActivity;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithToggleActivity;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.life.activities.AddEditLifeActivity;
import com.melvatro.fishbit.life.activities.SearchLifeActivity;
import com.melvatro.fishbit.readings.activities.AddReadingActivity;
import com.melvatro.fishbit.readings.activities.ViewReadingActivity;
import com.melvatro.fishbit.reminders.activities.AddReminderActivity;
import com.melvatro.fishbit.utils.RetrofitBuilder;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stubserver.ApiServer;

/** Each dashboard card lists its items from the server and opens the screens for them. */
@RunWith(RobolectricTestRunner.class)
public class DashboardCardsTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestBackend.startSignedIn(ApiServer.DEMO_EMAIL);
    }

    /**
     * The tank's equipment; switching a scheduled gadget asks for override minutes, sends the
     * connection PUT and shows the override once the push confirms it; rows open their summaries.
     */
    @Test
    public void equipmentCardTogglesThroughPushAndOpensSummaries() {
        // A light built from JSON with a device_id; the server's reply to the insert supplies its
        // id, which the schedule template below needs.
        EquipmentFB light = RetrofitBuilder.buildGson().fromJson("{\"name\":\"Reef Light\",\"type\":\"fishbit_light\","
                + "\"product\":\"reefbreeders-light-v1\",\"device_id\":\"11647000000000000000001\"}", EquipmentFB.class);
        String lightId = FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class)
                .insertEquipment(tankId(), light.wrap()).toBlocking().first().getId();
        // The light gets a suncycle schedule and the Return Pump gets a powercycle, so the pump
        // row is a scheduled gadget whose switch asks for override minutes.
        postAutomation(String.format(LIGHT_SCHEDULE, lightId));
        postAutomation(String.format(PUMP_CYCLE, equipmentId("Return Pump")));

        DashBoardActivity dashboard = CardsTestSupport.dashboardWith("equipments");
        // list lays the list out until the first row reads Heater; five rows are expected, with
        // the pump at index 1 and the light at index 3.
        RecyclerView card = list(dashboard, EquipmentsFragment.TAG, "Heater", R.id.nameTextView);
        assertEquals(5, card.getChildCount());
        assertEquals("Return Pump", text(card.getChildAt(1), R.id.nameTextView));
        assertEquals("Reef Light", text(card.getChildAt(3), R.id.nameTextView));
        // Waits for both the push token, since the confirmation arrives by push, and the pump's
        // schedule icon, so the switch takes the scheduled path.
        TestBackend.waitFor("the schedule and the push token",
                () -> !server.installationTokens(ApiServer.DEMO_EMAIL).isEmpty()
                        && card.getChildAt(1).findViewById(R.id.scheduleIcon).getVisibility() == View.VISIBLE);

        // Flipping the scheduled pump's switch opens the dialog whose list offers override
        // durations.
        tap(card.getChildAt(1).findViewById(R.id.stateSwitch));
        ListView minutes = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Picks the first duration; the view argument is null because only the position matters
        // here.
        minutes.performItemClick(null, 0, 0);
        // The row only shows the override after the pushed confirmation arrives.
        TestBackend.waitFor("the pushed confirmation",
                () -> text(card.getChildAt(1), R.id.equipmentStateTextView).startsWith("MANUAL OVERRIDE"));
        // The switch ends unchecked, matching the OFF value the server now stores for the pump's
        // first connection, read back below along with the manual_override object.
        assertFalse(((CompoundButton) card.getChildAt(1).findViewById(R.id.stateSwitch)).isChecked());
        JsonObject pump = server.get(ApiServer.DEMO_EMAIL, "api/v2/tanks/" + tankId() + "/equipment/"
                + equipmentId("Return Pump")).getAsJsonObject().getAsJsonObject("state");
        assertEquals("OFF", pump.getAsJsonArray("connections").get(0).getAsJsonObject().get("current_value").getAsString());
        assertTrue(pump.get("manual_override").isJsonObject());

        // The Heater row opens the toggle summary; its "device" and "controller" extras are keys
        // into the equipment cache that resolve to Heater and Controller.
        tap(card.getChildAt(0).findViewById(R.id.clickableView));
        Intent gadget = next(dashboard, EquipmentSummaryWithToggleActivity.class);
        assertEquals("Heater", ModelCache.getEquipmentCache().mustGet(gadget.getStringExtra("device")).getName());
        assertEquals("Controller", ModelCache.getEquipmentCache().mustGet(gadget.getStringExtra("controller")).getName());
        tap(card.getChildAt(3).findViewById(R.id.clickableView));
        next(dashboard, EquipmentSummaryWithSuncycleActivity.class);
    }

    /** The newest reading of the last day per type (pH, Temperature, Salinity first), red when out of range. */
    @Test
    public void readingsCardShowsLatestPerTypeAndOpensChartAndAdd() {
        // A Temperature reading of 84 taken now, submitted before the dashboard opens so that it
        // is the newest one for its type.
        SingleReadingFB hot = new SingleReadingFB();
        hot.setReadingType("Temperature");
        hot.setValue(84);
        hot.setTimestamp(DateTime.now());
        FishBitApplication.getInstance().getRetrofit().create(ReadingsServiceFB.class)
                .submitManualReading(tankId(), hot.wrap()).toBlocking().first();

        DashBoardActivity dashboard = CardsTestSupport.dashboardWith("readings");
        // The first row is pH; the values can still read "--" after the titles appear, hence the
        // second wait.
        RecyclerView card = list(dashboard, "ReadingsFragment", "pH", R.id.title);
        TestBackend.waitFor("the values", () -> !"--".equals(text(card.getChildAt(0), R.id.value)));
        assertEquals("8.30", text(card.getChildAt(0), R.id.value));
        assertEquals("Temperature", text(card.getChildAt(1), R.id.title));
        assertEquals("84.00", text(card.getChildAt(1), R.id.value));
        assertEquals("Salinity", text(card.getChildAt(2), R.id.title));
        // Salinity has no reading to show, so its value reads "--".
        assertEquals("--", text(card.getChildAt(2), R.id.value));
        int red = ContextCompat.getColor(dashboard, R.color.lightish_red);
        // 84 is shown red and the pH value white, using the same two resource colours as the
        // adapter test.
        assertEquals(red, ((TextView) card.getChildAt(1).findViewById(R.id.value)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(dashboard, R.color.white),
                ((TextView) card.getChildAt(0).findViewById(R.id.value)).getCurrentTextColor());

        // The Temperature row opens the chart screen with that type passed as the parcelable
        // readingType extra.
        tap(card.getChildAt(1).findViewById(R.id.clickableView));
        Intent chart = next(dashboard, ViewReadingActivity.class);
        assertEquals("Temperature", ((ReadingTypeFB) chart.getParcelableExtra("readingType")).getName());
        tap(addButton(dashboard, "ReadingsFragment"));
        next(dashboard, AddReadingActivity.class);
    }

    /** The user's reminders with their days and time; a row opens its edit screen, "+" a blank one. */
    @Test
    public void remindersCardListsRemindersAndOpensEditAndAdd() {
        DashBoardActivity dashboard = CardsTestSupport.dashboardWith("reminders");
        RecyclerView card = list(dashboard, "RemindersFragment", "Water change", R.id.title);
        assertEquals(1, card.getChildCount());
        assertEquals("Days of week: Sun, Wed", text(card.getChildAt(0), R.id.subTitle));
        assertEquals("9:30 AM", text(card.getChildAt(0), R.id.value));

        tap(card.getChildAt(0).findViewById(R.id.clickableView));
        // The edit screen is built from the started intent to check that it receives the tapped
        // reminder and fills in its name.
        Activity edit = Robolectric.buildActivity(AddReminderActivity.class, next(dashboard, AddReminderActivity.class))
                .setup().get();
        assertEquals("Water change", ((TextView) edit.findViewById(R.id.nameEditText)).getText().toString());
        tap(addButton(dashboard, "RemindersFragment"));
        // The add button starts the same screen without a "reminder" extra, which is how a blank
        // reminder differs from an edit.
        assertFalse(next(dashboard, AddReminderActivity.class).hasExtra("reminder"));
    }

    /** The tank's life with quantities; a row opens its edit screen, "+" the species search. */
    @Test
    public void lifeCardListsTankLifeAndOpensEditAndSearch() {
        // Adds two of species 101 to the tank; the card shows the species name from the server and
        // the quantity as "x2".
        LifeFB clowns = new LifeFB();
        clowns.setLifeId("101");
        clowns.setQuantity(2);
        FishBitApplication.getInstance().getRetrofit().create(LifeService.class)
                .addTankLife(tankId(), clowns.wrap()).toBlocking().first();

        DashBoardActivity dashboard = CardsTestSupport.dashboardWith("life");
        RecyclerView card = list(dashboard, "LifeFragment", "Ocellaris Clownfish", R.id.title);
        assertEquals("x2", text(card.getChildAt(0), R.id.value));

        tap(card.getChildAt(0).findViewById(R.id.clickableView));
        Activity edit = Robolectric.buildActivity(AddEditLifeActivity.class, next(dashboard, AddEditLifeActivity.class))
                .setup().get();
        // The edit screen fills in the species name after loading it, so the test waits for it
        // rather than checking at once.
        TestBackend.waitFor("the species", () -> "Ocellaris Clownfish".equals(
                ((TextView) edit.findViewById(R.id.nameTextView)).getText().toString()));
        tap(addButton(dashboard, "LifeFragment"));
        next(dashboard, SearchLifeActivity.class);
    }

    /** The tank's automations except light schedules; a row opens its summary, "+" the type picker. */
    @Test
    public void automationsCardListsAutomationsAndOpensSummaryAndCreate() {
        // The light schedule points at equipment "1"; only Cool down shows, so the card leaves out
        // the schedule while it lists the trigger.
        postAutomation(String.format(LIGHT_SCHEDULE, "1"));
        postAutomation(COOL_DOWN);

        DashBoardActivity dashboard = CardsTestSupport.dashboardWith("scripts");
        RecyclerView card = list(dashboard, AutomationsFragment.TAG, "Cool down", R.id.title);
        assertEquals(1, card.getChildCount());
        // "on" reflects the automation's active flag being true.
        assertEquals("on", text(card.getChildAt(0), R.id.value));

        tap(card.getChildAt(0).findViewById(R.id.clickableView));
        Activity summary = Robolectric.buildActivity(AutomationSummaryActivity.class,
                next(dashboard, AutomationSummaryActivity.class)).setup().get();
        assertEquals("Cool down", ((TextView) summary.findViewById(R.id.nameTextView)).getText().toString());
        tap(addButton(dashboard, AutomationsFragment.TAG));
        next(dashboard, SelectScriptTypeActivity.class);
    }

    /**
     * A trigger automation: a pH reading above 8.4 switches connection 1 of equipment 1 ON.
     */
    private static final String COOL_DOWN = "{\"name\":\"Cool down\",\"active\":true,\"type\":\"trigger\","
            + "\"triggers\":[{\"type\":\"reading\",\"condition\":{\"reading_type\":\"pH\",\"threshold\":8.4,"
            + "\"threshold_direction\":\"above\"}}],\"actions\":[{\"type\":\"toggle\",\"equipment_id\":\"1\","
            + "\"parameters\":{\"connections\":[{\"connection_id\":\"1\",\"value\":\"ON\"}]}}]}";
    /**
     * A suncycle schedule from 08:00 to 20:00; %s takes the equipment id through String.format.
     */
    private static final String LIGHT_SCHEDULE = "{\"name\":\"Daylight\",\"active\":true,\"type\":\"schedule\","
            + "\"actions\":[{\"type\":\"suncycle\",\"equipment_id\":\"%s\",\"parameters\":{\"sunrise\":\"08:00\","
            + "\"sunset\":\"20:00\"}}]}";
    /**
     * A powercycle schedule with one segment that turns connection 1 ON at 08:00; %s takes the
     * equipment id.
     */
    private static final String PUMP_CYCLE = "{\"name\":\"Pump cycle\",\"active\":true,\"type\":\"schedule\","
            + "\"actions\":[{\"type\":\"powercycle\",\"equipment_id\":\"%s\",\"parameters\":{\"connections\":"
            + "[{\"connection_id\":\"1\",\"segments\":[{\"time\":\"08:00\",\"value\":\"ON\"}]}]}}]}";

    /**
     * Parses the template with the app's Gson, wraps it and posts it to the current tank, blocking
     * until the reply.
     */
    private static void postAutomation(String json) {
        FishBitApplication.getInstance().getRetrofit().create(AutomationsService.class)
                .postAutomation(tankId(), RetrofitBuilder.buildGson().fromJson(json, AutomationFB.class).wrap())
                .toBlocking().first();
    }

    /**
     * Returns the id of the first equipment with this exact name in the server's list for the
     * tank, and fails the test if no name matches.
     */
    private String equipmentId(String name) {
        for (JsonElement e : server.get(ApiServer.DEMO_EMAIL, "api/v2/tanks/" + tankId() + "/equipment").getAsJsonArray()) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject().get("id").getAsString();
        }
        throw new AssertionError("no equipment " + name);
    }

    /**
     * The tank the app holds as current, which is also the one the server calls are made against.
     */
    private static String tankId() {
        return FishBitApplication.getInstance().getTank().getId();
    }
}
