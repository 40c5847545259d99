/*
 * Shows a string-array resource in a Spinner with a custom adapter. The adapter draws every row
 * from the same row layout, with white text for the selected item and grey text for dropdown rows.
 * Only the two-argument constructor exists, so the view is created with attributes, as during
 * layout inflation.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melvatro.fishbit.R;

public class SpinnerFB extends Spinner
{
    Context context;
    public SpinnerFB(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * Each call replaces the adapter; resource must be a string-array resource id.
     */
    public void setValues(int resource) {
        String[] values = context.getResources().getStringArray(resource);

        setAdapter(new SpinnerAdapterFB(context, R.layout.spinner_adapter, values));
    }

    public class SpinnerAdapterFB extends ArrayAdapter<String> {

        SpinnerAdapterFB(Context context, int resource, String[] items) {
            super(context, resource, items);
        }
        @Override
        public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.spinner_row_layout, parent, false);

            TextView label = (TextView) view.findViewById(R.id.label);
            label.setText(getItem(position));
            label.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.mine_shaft_grey));

            return view;
        }


        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            // A recycled row is reused, and only its label text and colour are reset.
            if(convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                convertView = inflater.inflate(R.layout.spinner_row_layout, parent, false);
            }

            TextView label = (TextView) convertView.findViewById(R.id.label);
            label.setText(getItem(position));
            label.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.white));

            return convertView;
        }
    }

}
