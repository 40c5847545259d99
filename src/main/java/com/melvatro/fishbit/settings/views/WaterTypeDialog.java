/*
 * Shows a cancellable list dialog of every TanksFB.WaterTypes constant and passes the tapped one
 * to a listener before dismissing. The list and the adapter share one ArrayList built from
 * EnumSet.allOf, so row positions follow the enum's declaration order.
 */
package com.melvatro.fishbit.settings.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.TanksFB;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class WaterTypeDialog extends Dialog {

    public WaterTypeDialog(Context context) {
        super(context);
    }

    public static WaterTypeDialog show(Context context, ItemClickedListener listener) {
        final WaterTypeDialog dialog = new WaterTypeDialog(context);
        dialog.setTitle("Water type");
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.list_dialog);
        final List<TanksFB.WaterTypes> list = new ArrayList<>(EnumSet.allOf(TanksFB.WaterTypes.class));
        final ListView listView = (ListView) dialog.findViewById(R.id.listView);
        // Each row's label comes from that constant's toString.
        ArrayAdapter<TanksFB.WaterTypes> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            if(listener != null) {
                // The tapped position indexes the same list the adapter shows, so list.get(i)
                // returns that row's constant.
                listener.itemClicked(list.get(i));
            }
            dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }

    public interface ItemClickedListener {
        void itemClicked(TanksFB.WaterTypes waterType);
    }
}
