package com.lorbeza.progresshint.addition;

import android.graphics.Point;
import android.util.AttributeSet;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.lorbeza.progresshint.Solid_ProgressHintDelegate;

/**
 * Puts the progress hint to the right of the thumb of a vertical seek bar.
 */
public class Solid_VerticalProgressHintDelegate extends Solid_ProgressHintDelegate {

  /** The vertical seek bar, for its rotation. */
  private final VerticalSeekBar verticalSeekBar;

  public Solid_VerticalProgressHintDelegate(VerticalSeekBar seekBar, AttributeSet attrs,
      int defStyle) {
    super(seekBar, attrs, defStyle);
    verticalSeekBar = seekBar;
  }

  /**
   * The bar is drawn turned; its own width runs down the screen from its top, its own height
   * across it.
   */
  @Override
  protected Point getHintPosition(int width, int height) {
    boolean lowAtBottom =
        verticalSeekBar.getRotationAngle() == VerticalSeekBar.ROTATION_ANGLE_CW_270;
    int[] corner = new int[2];
    // The bar's own top left corner, drawn bottom left if low is at the bottom, else top right
    seekBar.getLocationInWindow(corner);
    int right = lowAtBottom ? corner[0] + seekBar.getHeight() : corner[0];
    int thumb = lowAtBottom ? seekBar.getWidth() - getThumbCenter() : getThumbCenter();
    int top = Solid_ViewUtil.getRelativeTop(seekBar, seekBar.getRootView());
    return new Point(right, top + thumb - height / 2);
  }
}
