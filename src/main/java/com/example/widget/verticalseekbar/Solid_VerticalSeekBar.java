package com.example.widget.verticalseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.h6ah4i.android.widget.verticalseekbar.R;
import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBar;

/**
 * The served library's vertical seek bar, turned so its low end is at the bottom unless the
 * layout sets seekBarRotation. Like the library's, it stands upright only inside a
 * VerticalSeekBarWrapper.
 */
public class Solid_VerticalSeekBar extends VerticalSeekBar {

    public Solid_VerticalSeekBar(Context context) {
        super(context);
        init(context, null, 0);
    }

    public Solid_VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public Solid_VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /** The library's default, CW90, puts the low end at the top. */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.VerticalSeekBar, defStyle, 0);
        if (!a.hasValue(R.styleable.VerticalSeekBar_seekBarRotation)) {
            setRotationAngle(ROTATION_ANGLE_CW_270);
        }
        a.recycle();
    }
}
