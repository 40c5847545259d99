/*
 * Checks two rules against the demo tank the stub server serves. The first is the outlet number
 * each gadget reports, along with the controller's lookup of an outlet by its id. The second is
 * the colour a light channel gets from its parsed mode options. The first test needs the signed-in
 * app and its Retrofit client, while the second only builds connections through the app's Gson.
 */
package com.melvatro.fishbit.equipment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;

import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.services.EquipmentService;
import com.melvatro.fishbit.utils.ColorChannelHelper;
import com.melvatro.fishbit.utils.RetrofitBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the equipment jobs rest on: a gadget's outlet number and its controller outlet; a channel's colour. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentRulesTest {

    @Test
    public void outletNumberIsTheOutletsDigitsPlusOneAndTheControllerFindsItsOutletById() {
        EquipmentTestSupport.signedIn();
        List<EquipmentFB> all = FishBitApplication.getInstance().getRetrofit().create(EquipmentService.class)
                .getAllEquipment(FishBitApplication.getInstance().getTank().getId()).toBlocking().first();
        // Writes every fetched equipment into Realm before any outlet number is read.
        Realm.getDefaultInstance().executeTransaction(r -> r.insertOrUpdate(all));
        Map<String, EquipmentFB> byName = new HashMap<>();
        // Keyed by name, so with a duplicate name the later entry wins; the names looked up below
        // must each be unique in the demo data.
        for (EquipmentFB e : all) byName.put(e.getName(), e);

        // Return Pump reports 1 and Heater 2, while the Heater's outlet (looked up below) is named
        // "AC1", one less. The Monitor reports -1.
        assertEquals(1, byName.get("Return Pump").getControllerOutletNumber());
        assertEquals(2, byName.get("Heater").getControllerOutletNumber());
        assertEquals(-1, byName.get("Monitor").getControllerOutletNumber());

        String heaterOutlet = byName.get("Heater").getPowerSourceConnection().getOutletIds().get(0).getStringValue();
        assertEquals("AC1", byName.get("Controller").getState().getOutletWithID(heaterOutlet).getNumber());
        // An id the controller does not have gives null rather than an error.
        assertNull(byName.get("Controller").getState().getOutletWithID("no-such-outlet"));
    }

    @Test
    public void channelColourIsItsOpaqueRgbHexOrWhite() {
        // The hex text becomes a colour with alpha forced to ff, so "4169E1" gives 0xff4169e1.
        // Text that is not hex, or a null mode_options, falls back to white.
        assertEquals(0xff4169e1, ColorChannelHelper.getColorFor(channel("{\"color\":{\"index\":1,\"hex\":\"4169E1\"}}")));
        assertEquals(Color.WHITE, ColorChannelHelper.getColorFor(channel("{\"color\":{\"index\":1,\"hex\":\"blue\"}}")));
        assertEquals(Color.WHITE, ColorChannelHelper.getColorFor(channel("null")));
    }

    /**
     * Wraps the given mode_options JSON (an object or the literal null) in a minimal channel
     * connection with id "1".
     */
    private static EquipConnectionFB channel(String modeOptions) {
        return RetrofitBuilder.buildGson().fromJson(
                "{\"id\":\"1\",\"type\":\"channel\",\"mode_options\":" + modeOptions + "}", EquipConnectionFB.class);
    }
}
