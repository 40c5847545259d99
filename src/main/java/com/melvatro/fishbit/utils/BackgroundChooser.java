/*
 * Picks one of two background drawables at random when the class is first loaded, and returns that
 * same choice for the rest of the process.
 */
package com.melvatro.fishbit.utils;

import com.melvatro.fishbit.R;

import java.util.Random;

public class BackgroundChooser {

    private static BackgroundChooser ourInstance = new BackgroundChooser();

    private int[] backgrounds = new int[] {
        R.drawable.appbkgsm1,
        R.drawable.appbkgsm2
    };

    /**
     * This field must be initialised after the backgrounds array, because field initialisers run
     * in declaration order.
     */
    private int choosenBackground = backgrounds[new Random().nextInt(backgrounds.length)];

    public static BackgroundChooser getInstance() {
        return ourInstance;
    }

    private BackgroundChooser() {
    }

    public int getBackgroundResource() {
        return choosenBackground;
    }
}
