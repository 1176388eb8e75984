/*
 * A horizontal SeekBar that owns a progress hint delegate, built from the layout attributes once
 * the base constructor has run. Any listener set on it goes through that delegate, and whatever
 * the delegate returns is what the base class registers. getHintDelegate exposes the same delegate
 * to other code.
 */
package com.lorbeza.progresshint.addition.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.lorbeza.progresshint.Solid_ProgressHintDelegate;
import com.lorbeza.progresshint.addition.Solid_HorizontalProgressHintDelegate;

@SuppressLint("AppCompatCustomView")
public class Solid_SeekBar extends SeekBar implements Solid_ProgressHintDelegate.SeekBarHintDelegateHolder {

  private Solid_ProgressHintDelegate hintDelegate;

  public Solid_SeekBar(Context context) {
    super(context);
    init(null, 0);
  }

  public Solid_SeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public Solid_SeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(AttributeSet attrs, int defStyle) {
    // In layout preview (edit mode) no delegate is created, and hintDelegate stays null.
    if (!isInEditMode()) {
      hintDelegate = new Solid_HorizontalProgressHintDelegate(this, attrs, defStyle);
    }
  }

  @Override
  public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
    // The listener returned by the delegate, not the caller's own object, is the one stored on the
    // base SeekBar.
    super.setOnSeekBarChangeListener(hintDelegate.setOnSeekBarChangeListener(listener));
  }

  @Override public Solid_ProgressHintDelegate getHintDelegate() {
    return hintDelegate;
  }
}
