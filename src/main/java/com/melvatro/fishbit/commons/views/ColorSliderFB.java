/*
 * Labelled slider for one color channel: a seek bar tinted with a color, a name label and a
 * percentage readout. Initial color, name and progress come from XML attributes, and in the layout
 * editor a separate progressEditor attribute can override the progress. Changes on the bar update
 * the readout and go to a listener along with the index given in setListener, so one listener can
 * tell several sliders apart.
 */
package com.melvatro.fishbit.commons.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvatro.fishbit.R;

public class ColorSliderFB extends LinearLayout {

  @BindView(R.id.colorNameTextView)
  TextView tvColor;

  @BindView(R.id.progressTextView)
  TextView tvProgress;

  @BindView(R.id.seekBar)
  AppCompatSeekBar seekBar;

  private int color;

  private String colorName;

  private int index;

  private SliderListener listener;

  public ColorSliderFB(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  public ColorSliderFB(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View v = inflater.inflate(R.layout.color_slider_view, this);
    ButterKnife.bind(this, v);

    // Without XML attributes nothing below runs, including attaching the seek bar change listener,
    // so bar changes then neither update the readout nor reach the listener.
    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorSliderFB);
      // Defaults to opaque white when no progressColor is set.
      this.color = a.getColor(R.styleable.ColorSliderFB_progressColor, 0xffffffff);
      setProgressColor(this.color);
      colorName = a.getString(R.styleable.ColorSliderFB_colorName);
      setColorName(colorName);
      // Progress defaults to 0. In the editor the preview attribute wins and falls back to the
      // regular one.
      int incomingProgress = a.getInt(R.styleable.ColorSliderFB_progress, 0);
      int progress = isInEditMode() ? a.getInt(R.styleable.ColorSliderFB_progressEditor, incomingProgress)
                                    : incomingProgress;
      // Set before the change listener is attached, so the initial value is not reported.
      setProgress(progress);
      seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
          // Fires for user drags and for setProgress calls alike, because fromUser is not checked.
          String text = progress + "%";
          tvProgress.setText(text);
          if (listener != null) {
            listener.progressChanged(progress, index);
          }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
      });
      // Returns the TypedArray after the last attribute read; no attribute can be read after this.
      a.recycle();
    }
  }

  public int getProgressColor() {
    return color;
  }

  public void setProgressColor(int color) {
    this.color = color;
    Drawable progressDrawable = seekBar.getProgressDrawable();
    // MULTIPLY blends the color into the bar's drawable, so the visible tint also depends on the
    // drawable's own colors.
    progressDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
  }

  public int getProgress() {
    return seekBar.getProgress();
  }

  public void setProgress(int progress) {
    // Also sets the readout directly, so it stays right even when no change listener was attached
    // in init.
    seekBar.setProgress(progress);
    String text = progress + "%";
    tvProgress.setText(text);
  }

  public void setColorName(String colorName) {
    tvColor.setText(colorName);
  }

  public void setColorName(CharSequence colorName) {
    tvColor.setText(colorName);
  }

  public SliderListener getListener() {
    return listener;
  }

  /**
   * The index is passed back in each progressChanged call so one listener can tell sliders apart.
   */
  public void setListener(SliderListener listener, int index) {
    this.listener = listener;
    this.index = index;
  }

  public interface SliderListener {

    /**
     * called when a progress has changed in the view.
     *
     * @param progress new progress.
     * @param index    slider unique identifier.
     */
    void progressChanged(int progress, int index);
  }
}
