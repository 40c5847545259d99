package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EquipmentTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.ModelCache;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.dashboard.activities.DashBoardActivity;
import com.melvatro.fishbit.equipment.activities.EditEquipmentActivity;
import com.melvatro.fishbit.equipment.activities.EquipmentReconnectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The edit screen's first row reconnects the light to Wi-Fi and Done returns to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {

    @Test
    public void reconnectRowRunsSetUpThenTheReconnectedScreen() {
        signedIn();
        EquipmentFB light = new EquipmentFB("fishbit_light");
        light.setName("Corona");
        light.setProduct("rapidled-corona-v1");
        light.setDeviceId("cor-1");
        // Posting returns the server's copy of the light, with its id, and that copy replaces the
        // local one.
        light = FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class)
                .insertEquipment(FishBitApplication.getInstance().getTank().getId(), light.wrap()).toBlocking().first();
        Intent i = new Intent().putExtra("equipment", ModelCache.getEquipmentCache().put(light));
        EditEquipmentActivity edit = Robolectric.buildActivity(EditEquipmentActivity.class, i).setup().get();

        ExpandableListView list = edit.findViewById(R.id.equipmentOptionsList);
        TestBackend.waitFor("the options list", () -> list.getExpandableListAdapter() != null);
        // The list is measured and laid out by hand at 1080×4000 so its rows exist as children;
        // with no layout, getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View first = list.getChildAt(0);
        // The row's text uses the product's display name, "Rapid LED Corona" for
        // rapidled-corona-v1.
        assertEquals(edit.getString(R.string.equipment_edit_reconnect_to_wifi, "Rapid LED Corona"),
                ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        list.performItemClick(first, 0, list.getItemIdAtPosition(0));

        // Set-up ends on its success screen, and the reconnected screen is the one that success
        // starts next.
        EquipmentReconnectedActivity reconnected =
                open(playDevice(edit, "cor-1", "rapidled-corona-v1"), EquipmentReconnectedActivity.class);
        assertTrue(((TextView) reconnected.findViewById(R.id.message)).getText().toString().contains("breathing cyan"));
        tap(reconnected, R.id.doneButton);
        // Done starts the dashboard and finishes the reconnected screen.
        assertEquals(DashBoardActivity.class.getName(), TestBackend.waitForStarted(reconnected).getComponent().getClassName());
        assertTrue(reconnected.isFinishing());
    }
}
