package com.jalmeria.surgery.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A chest overlay: moves and scales like Solid_WaistView, drawn as an ellipse outline filling its
 * bounds.
 */
public class Solid_OvalView extends Solid_WaistView {
    /** The outline's width on screen, in pixels, whatever the view's scale. */
    private static final float STROKE = 3f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public Solid_OvalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = STROKE / getScaleX();
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawOval(oval, paint);
    }
}
