package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EditTestSupport.*;
import static com.melvatro.fishbit.equipment.EquipmentTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.equipment.activities.CreateEquipmentSuccessTestActivity;
import com.melvatro.fishbit.equipment.activities.EditEquipmentActivity;
import com.melvatro.fishbit.equipment.activities.NameGroupActivity;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Editing lights from EditEquipmentActivity; group answers reopen the edit screen, the rest go to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentEditTest {

    @Test
    public void renameThenRemoveALight() {
        signedIn();
        EquipmentFB light = light("Light A", "11c0a0000000000000000001");
        EditEquipmentActivity a = openEdit(light);
        ((EditText) a.findViewById(R.id.nameEditText)).setText("Sump Light");
        tap(a, R.id.changeNameButton);
        backToDashboard(a);
        EquipmentFB renamed = equipment("Sump Light");
        assertEquals(light.getId(), renamed.getId());
        Realm realm = Realm.getDefaultInstance();
        assertEquals("Sump Light", realm.where(EquipmentFB.class).equalTo("id", light.getId()).findFirst().getName());

        a = openEdit(renamed);
        tap(a, R.id.removeEquipmentButton);
        confirm();
        backToDashboard(a);
        assertNull(equipment("Sump Light"));
        assertNull(realm.where(EquipmentFB.class).equalTo("id", light.getId()).findFirst());
        realm.close();
    }

    @Test
    public void groupLightsThenRemoveAddAndDisband() {
        signedIn();
        EquipmentFB lightA = light("Light A", "11c0a0000000000000000001");
        light("Light B", "11c0a0000000000000000002");

        // Create: pick both lights, name the group, land on the test screen.
        EditEquipmentActivity a = openEdit(lightA);
        clickOption(a, a.getString(R.string.equipment_edit_create_group));
        clickOption(a, "Light A");
        clickOption(a, "Light B");
        tap(a, R.id.makeNewGroupButton);
        NameGroupActivity naming = Robolectric.buildActivity(NameGroupActivity.class, started(a, NameGroupActivity.class)).setup().get();
        ((EditText) naming.findViewById(R.id.nameEditText)).setText("Reef Group");
        tap(naming, R.id.nextButton);
        started(naming, CreateEquipmentSuccessTestActivity.class);
        assertEquals(2, equipment("Reef Group").getChildren().size());

        // Remove one light: the edit screen reopens with the smaller group.
        a = openEdit(equipment("Reef Group"));
        clickOption(a, "Light A");
        tap(a, R.id.removeFromGroupButton);
        started(a, EditEquipmentActivity.class);
        assertEquals(1, equipment("Reef Group").getChildren().size());
        assertEquals(lightA.getId(), equipment("Light A").getId());

        // Add it back: the edit screen reopens for the group, and the group is disbanded there.
        a = openEdit(equipment("Light A"));
        clickOption(a, a.getString(R.string.equipment_edit_add_to_group));
        clickOption(a, "Reef Group");
        tap(a, R.id.addToGroupButton);
        a = Robolectric.buildActivity(EditEquipmentActivity.class, started(a, EditEquipmentActivity.class)).setup().get();
        assertEquals(2, equipment("Reef Group").getChildren().size());
        assertNull(equipment("Light A"));
        tap(a, R.id.disbandGroupButton);
        confirm();
        backToDashboard(a);
        assertNull(equipment("Reef Group"));
        assertEquals(lightA.getId(), equipment("Light A").getId());
        assertTrue(equipment("Light B") != null);
    }

    /**
     * Answered towards the dashboard (onSuccess: navigateUpTo, which under Robolectric neither finishes nor
     * records a start), not by reopening the edit screen: the progress dialog closes and nothing is started.
     */
    private static void backToDashboard(EditEquipmentActivity a) {
        TestBackend.waitFor("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
