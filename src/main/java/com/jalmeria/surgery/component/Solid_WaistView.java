package com.jalmeria.surgery.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/** SKELETON: issue 7. */
public class Solid_WaistView extends ImageView {
    public int x, y, width, height;
    public View imageView;

    public Solid_WaistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScale(float scale, float translationX) {
    }
}
