/*
 * Shows a number picker dialog for choosing a tank volume from 0 to 100000 and hands the chosen
 * number to a listener when Done is pressed. show sets the layout, stores the listener and binds
 * the views, then sets the range and the starting value and displays the dialog.
 */
package com.melvatro.fishbit.settings.views;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvatro.fishbit.R;

public class TankVolumeDialog extends Dialog {

    @BindView(R.id.numberPicker)
    NumberPicker numberPicker;

    private VolumeListener listener;

    public TankVolumeDialog(Context context) {
        super(context);
    }

    public static TankVolumeDialog show(int volume, Context context, VolumeListener listener) {
        final TankVolumeDialog dialog = new TankVolumeDialog(context);
        dialog.setTitle("Tank volume");
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.number_picker_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setListener(listener);
        // Binding must come after setContentView, because the picker and the Done button are
        // looked up in that layout; without it numberPicker stays null.
        ButterKnife.bind(dialog);

        // The range comes first: a value outside the picker's range is clamped into it.
        dialog.numberPicker.setMinValue(0);
        dialog.numberPicker.setMaxValue(100000);
        dialog.numberPicker.setValue(volume);
        dialog.show();

        return dialog;
    }

    @OnClick(R.id.doneButton)
    protected void OnDoneButtonClicked() {
        // Cancelling the dialog skips this path, so the listener only hears about values confirmed
        // with Done.
        int value = numberPicker.getValue();
        if(listener != null) {
            listener.volumeChosen(value);
        }
        dismiss();
    }

    public void setListener(VolumeListener listener) {
        this.listener = listener;
    }

    public interface VolumeListener {
        void volumeChosen(int volume);
    }
}
