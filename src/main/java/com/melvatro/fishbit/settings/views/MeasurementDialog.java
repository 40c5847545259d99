/*
 * Shows a cancellable list dialog with four tank measurement choices: volume in gallons or litres,
 * and dimensions in inches or centimetres. show builds the dialog and fills the list from every
 * Measurements constant in declaration order. On a tap it passes the chosen constant to the
 * listener, if one was given, and then dismisses. Each constant's toString gives the row label
 * from a string resource, and getType gives the unit name from the matching volume or dimension
 * model.
 */
package com.melvatro.fishbit.settings.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.FishBitApplication;
import com.melvatro.fishbit.commons.models.TankDimensionsFB;
import com.melvatro.fishbit.commons.models.TankVolumeFB;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class MeasurementDialog extends Dialog {

    public MeasurementDialog(Context context) {
        super(context);
    }

    public static MeasurementDialog show(Context context, ItemClickedListener listener) {
        final MeasurementDialog dialog = new MeasurementDialog(context);
        dialog.setTitle("Tank measurement");
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.list_dialog);
        // EnumSet.allOf iterates in declaration order, so list index i matches adapter row i and
        // the click handler can find the tapped constant by position.
        final List<Measurements> list = new ArrayList<>(EnumSet.allOf(Measurements.class));
        final ListView listView = (ListView) dialog.findViewById(R.id.listView);
        // ArrayAdapter labels each row with toString, so every constant overrides it to return a
        // string resource.
        ArrayAdapter<Measurements> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(adapter);
        // The dialog is dismissed even when no listener is set, so any tap closes it.
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (listener != null) {
                listener.itemClicked(list.get(i));
            }
            dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }

    public interface ItemClickedListener {
        void itemClicked(Measurements measurement);
    }

    /**
     * Each constant pairs a display label with getType, which returns the name of a unit constant
     * from TankVolumeFB or TankDimensionsFB.
     */
    public enum Measurements {
        VOLUME_GALLONS {
            @Override
            public String getType() {
                return TankVolumeFB.UnitTypes.GALLONS.toString();
            }

            @Override
            public String toString() {
                return FishBitApplication.getInstance().getString(R.string.settings_tank_hint_volume_gallons);
            }
        },
        VOLUME_LITERS {
            @Override
            public String getType() {
                return TankVolumeFB.UnitTypes.LITERS.toString();
            }

            @Override
            public String toString() {
                return FishBitApplication.getInstance().getString(R.string.settings_tank_hint_volume_liters);
            }
        },
        DIMENSIONS_INCHES {
            @Override
            public String getType() {
                return TankDimensionsFB.UnitTypes.INCHES.toString();
            }

            @Override
            public String toString() {
                return FishBitApplication.getInstance().getString(R.string.settings_tank_hint_dimension_inches);
            }
        },
        DIMENSIONS_CENTIMETERS {
            @Override
            public String getType() {
                return TankDimensionsFB.UnitTypes.CENTIMETERS.toString();
            }

            @Override
            public String toString() {
                return FishBitApplication.getInstance().getString(R.string.settings_tank_hint_dimension_centimeters);
            }
        };

        public abstract String getType();
    }
}
