/*
 * Opens a cancelable dialog that lists repeat options. It passes the tapped option to the listener
 * and then closes.
 */
package com.melvatro.fishbit.reminders.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.OccurenceTypesFB;

import java.util.List;

public class RepeatDialog extends Dialog {

    public RepeatDialog(Context context) {
        super(context);
    }

    /**
     * Builds, shows and returns the dialog. Each row shows the item's toString text.
     */
    public static RepeatDialog show(final List<OccurenceTypesFB> items, Context context, ItemClickedListener listener) {
        final RepeatDialog dlg = new RepeatDialog(context);
        dlg.setTitle("Repeat");
        dlg.setCancelable(true);
        dlg.setContentView(R.layout.list_dialog);
        ListView lv = (ListView) dlg.findViewById(R.id.listView);
        lv.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        // The tapped position indexes straight into items. With no listener, the dialog just
        // closes.
        lv.setOnItemClickListener((adapterView, view, i, l) -> {
            if (listener != null) {
                listener.itemClicked(items.get(i));
            }
            dlg.dismiss();
        });
        dlg.show();
        return dlg;
    }

    public interface ItemClickedListener {
        void itemClicked(OccurenceTypesFB type);
    }

}
