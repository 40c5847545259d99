/*
 * Adds lights through the chooser, names each one and moves the test screen's sliders, then polls
 * the stub server until the light's channel values change. The first test adds a single light and
 * checks that only the channel whose slider moved gets the new value. In the second, a second
 * light is added from the "is online" screen, and the two lights are named as a group. A slider on
 * the group then sets the same channel on both child lights. nameLight, slide and channel are
 * shared by both tests: naming plus the online check, a slider move once rows exist, and a channel
 * value read from the server JSON.
 */
package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EquipmentTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melvatro.fishbit.R;
import com.melvatro.fishbit.TestBackend;
import com.melvatro.fishbit.equipment.activities.CreateEquipmentChooseTypeActivity;
import com.melvatro.fishbit.equipment.activities.CreateEquipmentOnlineActivity;
import com.melvatro.fishbit.equipment.activities.CreateEquipmentSetNameOutletActivity;
import com.melvatro.fishbit.equipment.activities.CreateEquipmentSuccessTestActivity;
import com.melvatro.fishbit.equipment.activities.NameGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubserver.ApiServer;

/** Lights set up, named, grouped and tried with the test screen's sliders. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentAddLightTest {

    @Test
    public void aReefBreedersLightIsAddedAndItsSliderDimsItOnTheServer() {
        ApiServer server = signedIn();
        CreateEquipmentChooseTypeActivity chooser =
                Robolectric.buildActivity(CreateEquipmentChooseTypeActivity.class).setup().get();
        tap(chooser, R.id.reefbreedersButton);
        // The product id passed here is the one the stored record must carry.
        playDevice(chooser, "rb-1", "reefbreeders-light-v1");
        CreateEquipmentOnlineActivity online = nameLight(open(chooser, CreateEquipmentSetNameOutletActivity.class), "Photon");
        assertEquals("reefbreeders-light-v1", onServer(server, "Photon").get("product").getAsString());
        assertEquals("rb-1", onServer(server, "Photon").get("device_id").getAsString());

        tap(online, R.id.continueButton);
        CreateEquipmentSuccessTestActivity test = open(online, CreateEquipmentSuccessTestActivity.class);
        // The slider at position 4 sets the channel with colour index 4, which is the one polled
        // below.
        slide(test, 4, 35);
        // Channel values are stored as strings, so "35" is compared as text while the PUT is still
        // in flight.
        TestBackend.waitFor("the moonlight channel at 35", () -> "35".equals(channel(onServer(server, "Photon"), 4)));
        // The untouched channel 0 keeps "0", showing a slider changes only its own channel.
        assertEquals("0", channel(onServer(server, "Photon"), 0));
    }

    @Test
    public void twoCoronasBecomeAGroupDimmedTogether() {
        ApiServer server = signedIn();
        CreateEquipmentChooseTypeActivity chooser =
                Robolectric.buildActivity(CreateEquipmentChooseTypeActivity.class).setup().get();
        tap(chooser, R.id.coronaButton);
        playDevice(chooser, "cor-1", "");
        CreateEquipmentOnlineActivity online = nameLight(open(chooser, CreateEquipmentSetNameOutletActivity.class), "Left");
        // The online screen's add button starts another set-up from that screen rather than from
        // the chooser.
        tap(online, R.id.addButton);
        playDevice(online, "cor-2", "rapidled-corona-v1");
        CreateEquipmentSetNameOutletActivity naming = open(online, CreateEquipmentSetNameOutletActivity.class);
        // The chooser's set-up has answered: the second set-up opens no spare name screen from it.
        assertNull(shadowOf(chooser).getNextStartedActivity());
        online = nameLight(naming, "Right");
        // With two lights set up, continue leads to the group-naming screen instead of the test
        // screen.
        tap(online, R.id.continueButton);

        NameGroupActivity group = open(online, NameGroupActivity.class);
        type(group, R.id.nameEditText, "Reef lights");
        tap(group, R.id.nextButton);
        CreateEquipmentSuccessTestActivity test = open(group, CreateEquipmentSuccessTestActivity.class);
        JsonObject made = onServer(server, "Reef lights");
        // The group record holds both lights as children and takes their product.
        assertEquals(2, made.getAsJsonArray("children").size());
        assertEquals("rapidled-corona-v1", made.get("product").getAsString());

        slide(test, 0, 60);
        // A slider on the group must reach every child, so the poll checks channel 0 on each of
        // the two children.
        TestBackend.waitFor("both moonlight channels at 60", () -> {
            JsonArray children = onServer(server, "Reef lights").getAsJsonArray("children");
            return "60".equals(channel(children.get(0).getAsJsonObject(), 0))
                    && "60".equals(channel(children.get(1).getAsJsonObject(), 0));
        });
    }

    /** A light name on the name screen, Next, and the "is online" screen. */
    private static CreateEquipmentOnlineActivity nameLight(CreateEquipmentSetNameOutletActivity naming, String name) {
        // The corona name field is used for every light product that reaches this name screen.
        type(naming, R.id.coronaNameEditText, name);
        tap(naming, R.id.nextButton);
        CreateEquipmentOnlineActivity online = open(naming, CreateEquipmentOnlineActivity.class);
        // Only the start is checked, since the line continues after the name and " is online".
        assertTrue(((TextView) online.findViewById(R.id.nameTextView)).getText().toString().startsWith(name + " is online"));
        return online;
    }

    /** Moves the test screen's slider at this position, once the sliders are shown. */
    private static void slide(CreateEquipmentSuccessTestActivity test, int position, int value) {
        RecyclerView list = test.findViewById(R.id.recyclerView);
        // The adapter is set only once the light's channels arrive, so rows cannot be read before
        // then.
        TestBackend.waitFor("the sliders", () -> list.getAdapter() != null);
        // A RecyclerView makes its child rows only during layout; a tall exact size lets every
        // slider row exist, so getChildAt(position) maps straight to the list position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ((SeekBar) list.getChildAt(position).findViewById(R.id.seekBar)).setProgress(value);
    }

    /** current_value of the equipment's channel with this colour index. */
    private static String channel(JsonObject equipment, int index) {
        // Each connection names its colour index under mode_options.color, which is what the
        // search matches, not the connection's place in the array.
        for (JsonElement c : equipment.getAsJsonObject("state").getAsJsonArray("connections")) {
            JsonObject color = c.getAsJsonObject().getAsJsonObject("mode_options").getAsJsonObject("color");
            if (color.get("index").getAsInt() == index) return c.getAsJsonObject().get("current_value").getAsString();
        }
        // Null when no channel has that index, which keeps a "35".equals(...) poll false instead
        // of throwing.
        return null;
    }
}
