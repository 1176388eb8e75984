/*
 * A vertical counterpart of the hinted seek bar built on VerticalSeekBar. Each constructor first
 * fixes the default rotation from the layout attributes and then attaches a vertical progress hint
 * delegate. Listeners pass through that delegate before reaching the base class, as in the
 * horizontal widget.
 */
package com.lorbeza.progresshint.addition.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.h6ah4i.android.widget.verticalseekbar.R;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;
import com.lorbeza.progresshint.Solid_ProgressHintDelegate;
import com.lorbeza.progresshint.addition.Solid_VerticalProgressHintDelegate;

public class Solid_VerticalSeekBar extends VerticalSeekBar
    implements Solid_ProgressHintDelegate.SeekBarHintDelegateHolder {

  private Solid_ProgressHintDelegate hintDelegate;

  public Solid_VerticalSeekBar(Context context) {
    super(context);
    init(null, 0);
  }

  public Solid_VerticalSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public Solid_VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  private void init(AttributeSet attrs, int defStyle) {
    // Low end at the bottom unless the layout sets seekBarRotation (the library's CW90: on top)
    TypedArray a =
        getContext().obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar, defStyle, 0);
    // The angle is forced only when the attribute is absent, so an explicit layout value always
    // wins.
    if (!a.hasValue(R.styleable.VerticalSeekBar_seekBarRotation)) {
      setRotationAngle(ROTATION_ANGLE_CW_270);
    }
    // The TypedArray is recycled as soon as the rotation check is done, before the delegate reads
    // the same attributes.
    a.recycle();
    // In edit mode no delegate is built and hintDelegate stays null.
    if (!isInEditMode()) {
      hintDelegate = new Solid_VerticalProgressHintDelegate(this, attrs, defStyle);
    }
  }

  @Override
  public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
    // The base class receives the delegate's returned listener instead of the caller's.
    super.setOnSeekBarChangeListener(hintDelegate.setOnSeekBarChangeListener(listener));
  }

  @Override public Solid_ProgressHintDelegate getHintDelegate() {
    return hintDelegate;
  }

}
