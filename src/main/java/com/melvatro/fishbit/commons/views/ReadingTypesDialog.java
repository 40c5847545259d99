/*
 * Shows reading types in a cancelable list dialog titled "Reading Type" and passes the tapped item
 * to a listener. The static show call builds, displays and returns the dialog.
 */
package com.melvatro.fishbit.commons.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.ReadingTypeFB;

import java.util.List;

public class ReadingTypesDialog extends Dialog {

    public ReadingTypesDialog(Context context) {
        super(context);
    }

    public interface ItemClickedListener {
        void itemClicked(ReadingTypeFB readingType);
    }

    /**
     * The listener may be null, in which case a tap only dismisses the dialog.
     */
    public static ReadingTypesDialog show(List<ReadingTypeFB> readingTypes, Context context, ItemClickedListener listener) {
        final ReadingTypesDialog dialog = new ReadingTypesDialog(context);
        dialog.setTitle("Reading Type");
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.list_dialog);
        final ListView listView = (ListView)dialog.findViewById(R.id.listView);
        // Each row shows the item's toString text, and the adapter and the click lookup both read
        // from the same readingTypes list by position.
        ArrayAdapter<ReadingTypeFB> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, readingTypes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.itemClicked(readingTypes.get(position));
            }
            // Dismisses only after the listener has been notified.
            dialog.dismiss();
        });
        dialog.show();
        return dialog;
    }


}
