/*
 * Puts "other" equipment on a free controller outlet and checks both sides of the link on the stub
 * server. The chooser opens the naming screen, where the first controller in its grid is ticked.
 * The toggle screen then gets outlet AC2, the name "Skimmer" and a flipped default-state switch
 * before Add. Afterwards the gadget's power connection must default to ON and point at AC2's id,
 * and the controller's AC2 outlet must name the gadget.
 */
package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EquipmentTestSupport.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.equipment.activities.CreateEquipmentChooseTypeActivity;
import com.melvatro.fishbit.equipment.activities.CreateEquipmentSetNameOutletActivity;
import com.melvatro.fishbit.equipment.activities.EquipmentSummaryWithToggleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.ApiServer;

/** Other equipment put on a free controller outlet, named, default state on. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentAddOnOutletTest {

    @Test
    public void aGadgetIsPluggedIntoTheChosenOutlet() {
        ApiServer server = signedIn();
        CreateEquipmentChooseTypeActivity chooser =
                Robolectric.buildActivity(CreateEquipmentChooseTypeActivity.class).setup().get();
        tap(chooser, R.id.otherButton);
        CreateEquipmentSetNameOutletActivity naming = open(chooser, CreateEquipmentSetNameOutletActivity.class);
        GridView grid = naming.findViewById(R.id.gridView);
        // The grid's adapter arrives with the controller list, so its cells cannot be touched
        // earlier.
        TestBackend.waitFor("the controllers", () -> grid.getAdapter() != null);
        // Measuring with AT_MOST and laying out to the measured height makes the grid create its
        // cells, so getChildAt(0) is the first controller.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.getChildAt(0).findViewById(R.id.checkbox).performClick();
        tap(naming, R.id.nextButton);

        EquipmentSummaryWithToggleActivity toggle = open(naming, EquipmentSummaryWithToggleActivity.class);
        // Outlet views are found by tag, here the one for AC2.
        toggle.findViewById(R.id.controllerView).findViewWithTag("AC2").performClick();
        type(toggle, R.id.nameText, "Skimmer");
        // Flipping the default-state switch is what yields the "ON" default asserted below.
        toggle.findViewById(R.id.defaultStateSwitch).findViewById(R.id.switchCompat).performClick();
        tap(toggle, R.id.addButton);
        TestBackend.waitFor("the gadget saved", toggle::isFinishing);

        // The gadget's first connection is its power connection.
        JsonObject power = onServer(server, "Skimmer").getAsJsonObject("state").getAsJsonArray("connections")
                .get(0).getAsJsonObject();
        assertEquals("power", power.get("type").getAsString());
        assertEquals("ON", power.get("default_value").getAsString());
        JsonArray outlets = onServer(server, "Controller").getAsJsonObject("state").getAsJsonArray("outlets");
        // Index 2 of the controller's outlet list is the one picked as AC2 above.
        JsonObject ac2 = outlets.get(2).getAsJsonObject();
        // The link is checked by comparing the outlet's id with the first entry of the
        // connection's outlet_ids.
        assertEquals(ac2.get("id"), power.getAsJsonArray("outlet_ids").get(0));
        assertEquals("Skimmer", ac2.getAsJsonObject("equipment").get("name").getAsString());
    }
}
