/*
 * Touch listener that drags a view vertically by following one active pointer, ignoring horizontal
 * movement. Down records the start point and pointer id, move translates the view by the distance
 * from that point, and pointer-up hands tracking to the other pointer when the tracked one lifts.
 * Steps that would leave the bounds of imageView are dropped rather than clamped.
 */
package com.jalmeria.surgery.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * 垂直移动
 */
public class Solid_MultiTouchListenerForVerticalMoveOnly implements
        View.OnTouchListener {

    private static final int INVALID_POINTER_ID = -1;
    /**
     * When false, every event is still consumed but the view does not move.
     */
    public boolean isTranslateEnabled = true;
    /**
     * The container whose height sets the upper bound of the allowed translation.
     */
    public View imageView;
    private float mPrevX;
    private float mPrevY;
    private int mActivePointerId = INVALID_POINTER_ID;

    public Solid_MultiTouchListenerForVerticalMoveOnly(View imageView) {

        super();
        this.imageView = imageView;
    }

    private void adjustTranslation(View view, float deltaX, float deltaY) {
        float[] deltaVector = { deltaX, deltaY };
        // Mapping through the view's matrix turns a view-local delta into parent space, accounting
        // for any scale or rotation.
        view.getMatrix().mapVectors(deltaVector);

        // Allowed range is from minus paddingTop up to the container height minus the view height
        // plus paddingBottom; with an 800 px container, a 100 px view and no padding, translationY
        // stays in [0, 700).
        if ((view.getTranslationY() + deltaVector[1]) >= -1
                * view.getPaddingTop()
                && (view.getTranslationY() + deltaVector[1] < (imageView
                .getHeight() - view.getHeight()) + view.getPaddingBottom())) {
            view.setTranslationY(view.getTranslationY() + deltaVector[1]);

        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (isTranslateEnabled) {
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    // Set only on down and pointer-up; move events measure from here because getY
                    // is relative to the view, which moves with each step.
                    mPrevX = event.getX();
                    mPrevY = event.getY();
                    // Save the ID of this pointer.
                    mActivePointerId = event.getPointerId(0);
                    break;

                case MotionEvent.ACTION_MOVE: {
                    int pointerIndex = event.findPointerIndex(mActivePointerId);
                    // findPointerIndex returns -1 when the tracked pointer is absent, for example
                    // after up or cancel reset the id.
                    if (pointerIndex != -1) {
                        float currX = event.getX(pointerIndex);
                        float currY = event.getY(pointerIndex);
                        adjustTranslation(view, currX - mPrevX, currY
                                - mPrevY);
                    }
                    break;
                }

                case MotionEvent.ACTION_UP:
                    mActivePointerId = INVALID_POINTER_ID;
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Extract the index of the pointer that left the touch
                    // sensor.
                    final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == mActivePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        mPrevX = event.getX(newPointerIndex);
                        mPrevY = event.getY(newPointerIndex);
                        mActivePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mActivePointerId = INVALID_POINTER_ID;
                    break;
            }
        }
        // Returning true consumes every event so that later move and up events keep arriving.
        return true;
    }

}
