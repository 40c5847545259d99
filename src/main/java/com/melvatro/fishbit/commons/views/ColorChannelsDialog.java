/*
 * Dialog that lists color channels in a single-column list; show builds, fills and displays it in
 * one call and returns the shown dialog. Tapping a row passes that channel to the optional
 * listener and then dismisses the dialog, while cancelling passes nothing.
 */
package com.melvatro.fishbit.commons.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melvatro.fishbit.R;
import com.melvatro.fishbit.commons.models.ColorChannelFB;

import java.util.List;

public class ColorChannelsDialog extends Dialog {

  public interface ItemClickedListener {

    /**
     * Lister to know witch item was selected by the user.
     *
     * @param colorChannel selected color channel.
     */
    void itemClicked(ColorChannelFB colorChannel);
  }

  public ColorChannelsDialog(Context context) {
    super(context);
  }

  public static ColorChannelsDialog show(final List<ColorChannelFB> colors,
      Context context, ItemClickedListener clickedListener) {
    final ColorChannelsDialog dialog = new ColorChannelsDialog(context);
    dialog.setTitle("Choose a color channel");
    dialog.setCancelable(true);
    dialog.setContentView(R.layout.list_dialog);

    // Each row is labelled with its channel's toString, which is what ArrayAdapter shows for
    // non-text items.
    ArrayAdapter<ColorChannelFB> adapter =
        new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, colors);

    // Looked up after setContentView, because the list lives in that layout.
    ListView listView = (ListView) dialog.findViewById(R.id.listView);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener((parent, view, position, id) -> {
      if (clickedListener != null) {
        // The row position indexes the same list the adapter shows, so it picks the tapped
        // channel.
        clickedListener.itemClicked(colors.get(position));
      }
      dialog.dismiss();
    });
    dialog.show();

    return dialog;
  }
}
