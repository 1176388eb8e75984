/*
 * Positions the progress hint of a horizontal seek bar in window coordinates, centred across the
 * thumb with its bottom edge on the bar's top edge.
 */
package com.lorbeza.progresshint.addition;

import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.lorbeza.progresshint.Solid_ProgressHintDelegate;

/**
 * Puts the progress hint just above the thumb of a horizontal seek bar.
 */
public class Solid_HorizontalProgressHintDelegate extends Solid_ProgressHintDelegate {

  public Solid_HorizontalProgressHintDelegate(SeekBar seekBar, AttributeSet attrs, int defStyle) {
    super(seekBar, attrs, defStyle);
  }

  @Override
  protected Point getHintPosition(int width, int height) {
    int[] location = new int[2];
    seekBar.getLocationInWindow(location);
    // For example, a bar at window (100, 400), a thumb centre of 50 and a 40 x 20 popup give (130,
    // 380).
    return new Point(location[0] + getThumbCenter() - width / 2, location[1] - height);
  }
}
