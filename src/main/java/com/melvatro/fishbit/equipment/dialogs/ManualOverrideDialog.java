/*
 * Popup for picking a manual override duration in minutes. show builds the dialog, fills the list
 * with the four options, wires item clicks and displays it; the constructor only inflates the
 * layout and looks up the views. The fixed choices report 15 or 60 and close, and Cancel reports
 * -1 and closes. Other swaps the list for a number field whose Save button reports the typed
 * value.
 */
package com.melvatro.fishbit.equipment.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.melvatro.fishbit.R;

import java.util.ArrayList;
import java.util.EnumSet;

/**
 * Popup dialog for choosing a manual override duration or entering a custom value
 */
public class ManualOverrideDialog extends Dialog {

    protected final View typeValueView;
    protected final EditText etValue;
    protected final Button btnSave;
    protected final ListView listView;
    protected final View firstView;
    /**
     * Holds every Options constant in declaration order, which is both the order shown and the
     * order the click position indexes into.
     */
    protected ArrayList<Options> list = new ArrayList<>(EnumSet.allOf(Options.class));

    public ManualOverrideDialog(Context context) {
        super(context);
        setContentView(R.layout.manual_override_dialog);
        listView = (ListView) findViewById(R.id.listView);
        firstView = findViewById(R.id.select_option_view);
        typeValueView = findViewById(R.id.type_value_view);
        etValue = (EditText) findViewById(R.id.minutesEditText);
        btnSave = (Button) findViewById(R.id.okButton);
    }

    public static ManualOverrideDialog show(Context context, final ValueSelectedListener listener) {

        final ManualOverrideDialog dialog = new ManualOverrideDialog(context);
        dialog.setTitle("Manual Override");
        dialog.setCancelable(true);

        // ArrayAdapter labels each row with the option's toString, so rows read "15 minutes", "60
        // minutes", "Other", "Cancel".
        ArrayAdapter<Options> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, dialog.list);
        dialog.listView.setAdapter(adapter);
        dialog.listView.setOnItemClickListener((parent, view, position, id) -> {
            Options option = dialog.list.get(position);
            switch (option) {
                case FIFTEEN_MINUTES:
                    if (listener != null) {
                        listener.valueSelected(15);
                    }
                    dialog.dismiss();
                    break;
                case SIXTY_MINUTES:
                    if (listener != null) {
                        listener.valueSelected(60);
                    }
                    dialog.dismiss();
                    break;
                case OTHER:
                    // Other keeps the dialog open and switches to the typed-value view.
                    dialog.setOtherView(listener);
                    break;
                // Reached only by CANCEL, the one constant not handled above.
                default:
                    if (listener != null) {
                        listener.valueSelected(-1);
                    }
                    dialog.dismiss();
                    break;
            }
        });

        dialog.show();
        return dialog;
    }

    private void setOtherView(final ValueSelectedListener listener) {
        // The option list view is hidden and the typed-value view shown inside the same dialog.
        firstView.setVisibility(View.GONE);
        typeValueView.setVisibility(View.VISIBLE);
        etValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables Save, and clearing the field disables it again.
                btnSave.setEnabled(editable.toString().length() > 0);
            }
        });
        btnSave.setOnClickListener(v -> {
            if (listener != null) {
                // Text that is not a whole number within int range, e.g. "99999999999", is ignored
                // and the dialog stays open. With a null listener, Save neither reports nor closes.
                int value;
                try {
                    // Integer.valueOf accepts a sign, so "-5" or "0" are reported as typed.
                    value = Integer.valueOf(etValue.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                listener.valueSelected(value);
                dismiss();
            }
        });
    }

    /**
     * Each constant overrides toString to give its list label.
     */
    protected enum Options {
        FIFTEEN_MINUTES {
            @Override
            public String toString() {
                return "15 minutes";
            }
        },
        SIXTY_MINUTES {
            @Override
            public String toString() {
                return "60 minutes";
            }
        },
        OTHER {
            @Override
            public String toString() {
                return "Other";
            }
        },
        CANCEL {
            @Override
            public String toString() {
                return "Cancel";
            }
        }
    }

    /**
     * Receives minutes: 15, 60, a typed whole number, or -1 for Cancel.
     */
    public interface ValueSelectedListener {
        void valueSelected(int value);
    }
}
