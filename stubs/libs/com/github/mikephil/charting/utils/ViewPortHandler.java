// Stand-in for MPAndroidChart (com.github.mikephil.charting, v2.2-era API), written for this build
// from the app's callers: only the members the app calls; it keeps what it is given and draws nothing.
package com.github.mikephil.charting.utils;

/** The chart's drawing area. Nothing is drawn here, so it holds nothing. */
public class ViewPortHandler {
}
