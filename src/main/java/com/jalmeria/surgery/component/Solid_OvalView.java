package com.jalmeria.surgery.component;

import android.content.Context;
import android.util.AttributeSet;

/** SKELETON: issue 7. */
public class Solid_OvalView extends Solid_WaistView {

    public Solid_OvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
