package com.melvatro.fishbit.equipment;

import static com.melvatro.fishbit.equipment.EditTestSupport.equipment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvatro.fishbit.commons.models.EquipConnectionFB;
import com.melvatro.fishbit.commons.models.EquipmentFB;
import com.melvatro.fishbit.commons.models.OutletFB;
import com.melvatro.fishbit.utils.RealmString;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Rules the gadget edit rests on (beyond EquipmentRulesTest): whether the picked outlet is the power
 * connection's own is a match by value on a fresh RealmString (same outlet → connection PUT, else
 * remove/add), and the controller's outlets say which gadget holds them (held ones are not offered).
 */
@RunWith(RobolectricTestRunner.class)
public class EquipmentEditRulesTest {

    @Test
    public void powerConnectionMatchesItsOutletByValueAndTheControllerShowsWhoHoldsEachOutlet() {
        EquipmentTestSupport.signedIn();
        List<OutletFB> outlets = equipment("Controller").getState().getOutlets();
        EquipConnectionFB power = equipment("Heater").getPowerSourceConnection();

        assertTrue(power.getOutletIds().contains(new RealmString(outlets.get(1).getId())));
        assertFalse(power.getOutletIds().contains(new RealmString(outlets.get(2).getId())));

        EquipmentFB holder = outlets.get(1).getEquipment();
        assertEquals("Heater", holder.getName());
        assertEquals("Return Pump", outlets.get(0).getEquipment().getName());
        assertNull(outlets.get(2).getEquipment());
    }
}
