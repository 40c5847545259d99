package com.melvatro.fishbit.calibrate.models;

import com.melvatro.fishbit.R;

/**
 * A calibration solution. toString() is the label shown to the user and the tag under which the
 * solution's result is awaited in MonitorEventHandler (the push names the solution by that label).
 */
public enum SolutionFB {
    SALINITY("Salinity", R.drawable.img_solution_salinity),
    PH_7("pH 7", R.drawable.img_solution_ph_7),
    PH_4_01("pH 4.01", R.drawable.img_solution_ph_4_01),
    PH_10_01("pH 10.01", R.drawable.img_solution_ph_10_01);

    private final String label;
    private final int imageResource;

    SolutionFB(String label, int imageResource) {
        this.label = label;
        this.imageResource = imageResource;
    }

    public int getImageResource() {
        return imageResource;
    }

    @Override
    public String toString() {
        return label;
    }
}
