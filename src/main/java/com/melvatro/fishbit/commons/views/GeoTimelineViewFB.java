/*
 * Paints a day/night band: a horizontal gradient that is clear during daylight and dark at night,
 * with two spacer views whose weights mark where the shifted noon falls in the day. setUp converts
 * a noon minute and a daylight length into spacer weights and gradient stop positions, including
 * daylight that runs past the right edge. It installs a shader that is rebuilt for the view's
 * width. init applies the defaults once, after the layout is inflated and bound.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;

public class GeoTimelineViewFB extends LinearLayout {

    // The default time measurements
    public static final int DEFAULT_SUNRISE = 480;
    /**
     * Minutes per day; every position is a fraction of this.
     */
    private static final int MAX_DURATION = 1440;
    private static final int HOUR = 60;
    public static final int DEFAULT_DURATION = 12 * HOUR;

    @BindView(R.id.spacerLeft)
    View spacerLeft;

    @BindView(R.id.spacerRight)
    View spacerRight;

    @BindView(R.id.gradientView)
    LinearLayout gradientView;

    public GeoTimelineViewFB(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GeoTimelineViewFB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * These fields are already set when init runs, even though they are declared after the
     * constructors, because field initializers run right after super().
     */
    private int daylightDurationMinutes = DEFAULT_DURATION;
    private int highNoonMinutes = DEFAULT_SUNRISE;
    private int nightColor = 0xA6000000;
    /**
     * Masking with 0 gives 0, a fully transparent day color.
     */
    private int dayColor = 0xFFFFFFFF & 0x00000000;
    /**
     * Half the width of each soft edge, as a fraction of the band; getTolerance and setTolerance
     * work with the full width.
     */
    private float tolerance = 1f / 40f;

    private void init(Context context) {
        View rootView = inflate(context, R.layout.geo_timeline_view, this);
        ButterKnife.bind(this, rootView);

        // Set default values
        int hour = highNoonMinutes / 60;
        int minute = highNoonMinutes % 60;
        setUp(hour * HOUR + minute, daylightDurationMinutes);
    }

    public void setUp(int minutesOfDay) {
        setUp(minutesOfDay, DEFAULT_DURATION);
    }

    /**
     * Shifts noon by 30 minutes and wraps values above 1440; the field keeps the shifted value
     * before wrapping. With the defaults noon becomes 510, so the right spacer gets 930/1440 ≈
     * 0.646 and the left 0.354. Daylight is 0.5 of the band and runs from 0.104 to 0.604, with
     * soft edges 0.025 on either side.
     */
    public void setUp(int highNoonMinutes, int daylightDurationMinutes) {
        this.highNoonMinutes = highNoonMinutes += 30;
        this.daylightDurationMinutes = daylightDurationMinutes;
        if (highNoonMinutes > MAX_DURATION) highNoonMinutes -= MAX_DURATION;
        float rightSpacerWeight = (float)(MAX_DURATION - highNoonMinutes) / MAX_DURATION;
        float leftSpacerWeight = 1f - rightSpacerWeight;

        LayoutParams spacerLeftParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, leftSpacerWeight);
        LayoutParams spacerRightParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, rightSpacerWeight);
        spacerLeft.setLayoutParams(spacerLeftParams);
        spacerRight.setLayoutParams(spacerRightParams);

        // Fraction of the day that is daylight
        float daylightFraction = (float)daylightDurationMinutes / MAX_DURATION;

        float start = (leftSpacerWeight - (daylightFraction / 2));
        // Daylight starting before the left edge wraps to the right: a left weight of 0.1 with
        // half a day gives start -0.15, moved to 0.85, and end 1.35, which takes the crossover
        // branch.
        if (start < 0f) start += 1;
        float end = start + daylightFraction;

        int[] colors;
        float[] spots;
        if (end <= 1) {
            colors = new int[] {
                    nightColor,
                    nightColor,
                    dayColor,
                    dayColor,
                    nightColor,
                    nightColor
            };

            spots = new float[] {
                    0f,
                    start - tolerance,
                    start + tolerance,
                    end - tolerance,
                    end + tolerance,
                    1f
            };
        } else { // Cross over midnight
            // Daylight past 1 reappears at the left edge: with start 0.85 and end 1.35, day covers
            // 0 to 0.35 and 0.85 to 1, and night covers the middle.
            float realStart = end - 1;
            colors = new int[] {
                    dayColor,
                    dayColor,
                    nightColor,
                    nightColor,
                    dayColor,
                    dayColor
            };

            spots = new float[] {
                    0f,
                    realStart - tolerance,
                    realStart + tolerance,
                    start - tolerance,
                    start + tolerance,
                    1f
            };
        }

        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Created for each size, so the gradient spans the view's current width.
                return new LinearGradient(0, 0, width, 0,
                        colors,
                        spots, Shader.TileMode.REPEAT);
            }
        };
        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setShaderFactory(shaderFactory);
        gradientView.setBackground(paint);
        invalidate();
    }

    public int getNightColor() {
        return nightColor;
    }

    /**
     * Color changes take effect only at the next setUp, which rebuilds the gradient.
     */
    public void setNightColor(int nightColor) {
        this.nightColor = nightColor;
    }

    public int getDayColor() {
        return dayColor;
    }

    public void setDayColor(int dayColor) {
        this.dayColor = dayColor;
    }

    public float getTolerance() {
        return tolerance * 2f;
    }

    /**
     * Stores half the given width, so setTolerance(0.05) restores the default half-width of 0.025.
     */
    public void setTolerance(float tolerance) {
        this.tolerance = tolerance / 2f;
    }
}
