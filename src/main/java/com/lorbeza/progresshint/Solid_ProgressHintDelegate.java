package com.lorbeza.progresshint;

import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Shows the progress of a seek bar in a small popup while its thumb is dragged; subclasses say
 * where the popup goes.
 */
public abstract class Solid_ProgressHintDelegate {

  /**
   * A seek bar that owns a hint delegate.
   */
  public interface SeekBarHintDelegateHolder {
    Solid_ProgressHintDelegate getHintDelegate();
  }

  /** The seek bar whose progress is shown. */
  protected final SeekBar seekBar;
  /** The popup window holding hintText. */
  private final PopupWindow hintPopup;
  /** The current progress as text. */
  private final TextView hintText;
  /** The caller's listener every call is passed on to; may be null. */
  private SeekBar.OnSeekBarChangeListener listener;

  public Solid_ProgressHintDelegate(SeekBar seekBar, AttributeSet attrs, int defStyle) {
    this.seekBar = seekBar;
    hintText = new TextView(seekBar.getContext());
    hintPopup = new PopupWindow(hintText, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * Keeps the caller's listener and returns the one the seek bar must register instead.
   */
  public SeekBar.OnSeekBarChangeListener setOnSeekBarChangeListener(
      SeekBar.OnSeekBarChangeListener listener) {
    this.listener = listener;
    return new HintListener();
  }

  /**
   * Window position of the popup's top left corner for a popup of the given size.
   */
  protected abstract Point getHintPosition(int width, int height);

  /**
   * Distance in pixels from the seek bar's left edge (its low end) to the middle of the thumb.
   */
  protected int getThumbCenter() {
    return seekBar.getPaddingLeft() - seekBar.getThumbOffset()
        + seekBar.getThumb().getBounds().centerX();
  }

  /** Window position for the popup, measured with its current text. */
  private Point hintPosition() {
    hintText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    return getHintPosition(hintText.getMeasuredWidth(), hintText.getMeasuredHeight());
  }

  /**
   * Shows, moves and hides the popup, then hands each call on to the caller's listener.
   */
  private class HintListener implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
      hintText.setText(String.valueOf(progress));
      if (hintPopup.isShowing()) {
        Point p = hintPosition();
        hintPopup.update(p.x, p.y, -1, -1);
      }
      if (listener != null) {
        listener.onProgressChanged(bar, progress, fromUser);
      }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
      hintText.setText(String.valueOf(bar.getProgress()));
      Point p = hintPosition();
      hintPopup.showAtLocation(bar, Gravity.NO_GRAVITY, p.x, p.y);
      if (listener != null) {
        listener.onStartTrackingTouch(bar);
      }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
      hintPopup.dismiss();
      if (listener != null) {
        listener.onStopTrackingTouch(bar);
      }
    }
  }
}
