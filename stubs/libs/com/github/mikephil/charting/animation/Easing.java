// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2.2-era API), written for this build
// from the app's callers: only the members the app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.animation;

/** Easing choices for the chart animations (which the stand-in does not run). */
public class Easing {

    public enum EasingOption { EaseInOutQuart }
}
