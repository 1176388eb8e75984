package com.jalmeria.surgery.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * An overlay box over the photo. One finger drags it, two fingers pinch its scale, and its scaled
 * box stays inside imageView, its parent.
 */
public class Solid_WaistView extends ImageView {
    /** The box the overlay covers, in bitmap pixels; the screen writes it and reads it back. */
    public int x, y, width, height;
    /** The frame the overlay moves in. */
    public View imageView;
    /** The smallest scale a pinch gives, so the overlay never vanishes. */
    private static final float MIN_SCALE = 0.1f;
    /** The last raw finger position of a one-finger drag. */
    private float lastX, lastY;
    /** False until the finger that drags has given its first position. */
    private boolean dragging;
    /** The distance between two fingers and the scale when the pinch began. */
    private float startDistance, startScale;

    public Solid_WaistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the starting size (scaleX and scaleY) and the horizontal offset from the centre.
     */
    public void setScale(float scale, float translationX) {
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(translationX);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                dragging = true;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event);
                startScale = getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startDistance > 0) {
                        float max = Math.min((float) imageView.getWidth() / getWidth(), (float) imageView.getHeight() / getHeight());
                        float scale = Math.max(MIN_SCALE, Math.min(max, startScale * spacing(event) / startDistance));
                        setScaleX(scale);
                        setScaleY(scale);
                    }
                } else if (dragging) {
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else {
                    // The finger left after a pinch takes over from here.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    dragging = true;
                }
                keepInside();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                dragging = false;
                break;
        }
        return true;
    }

    /**
     * The distance between the first two fingers on screen. Event positions are in the view's
     * unscaled units, so they are scaled back.
     */
    private float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy) * getScaleX();
    }

    /**
     * Moves the overlay back so that its scaled box lies inside imageView. The view scales about
     * its centre.
     */
    private void keepInside() {
        float halfW = getWidth() * getScaleX() / 2f;
        float halfH = getHeight() * getScaleY() / 2f;
        float centreX = getLeft() + getWidth() / 2f + getTranslationX();
        float centreY = getTop() + getHeight() / 2f + getTranslationY();
        centreX = Math.max(halfW, Math.min(imageView.getWidth() - halfW, centreX));
        centreY = Math.max(halfH, Math.min(imageView.getHeight() - halfH, centreY));
        setTranslationX(centreX - getLeft() - getWidth() / 2f);
        setTranslationY(centreY - getTop() - getHeight() / 2f);
    }
}
