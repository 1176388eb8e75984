/*
 * Touch listener that drags a view horizontally by following one active pointer, ignoring vertical
 * movement. Down records the start point and pointer id, move translates the view by the distance
 * from that point, and pointer-up hands tracking to the other pointer when the tracked one lifts.
 * Steps that would leave the bounds of imageView are dropped rather than clamped.
 */
package com.jalmeria.surgery.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * 水平移动
 */
public class Solid_MultiTouchListenerForHorizontalMoveOnly implements
        View.OnTouchListener {

    private static final int INVALID_POINTER_ID = -1;
    /**
     * When false, every event is still consumed but the view does not move.
     */
    public boolean isTranslateEnabled = true;
    /**
     * The container whose width sets the upper bound of the allowed translation.
     */
    public View imageView;
    private float mPrevX;
    private float mPrevY;
    private int mActivePointerId = INVALID_POINTER_ID;

    public Solid_MultiTouchListenerForHorizontalMoveOnly(View imageView) {

        super();
        this.imageView = imageView;
    }

    private void adjustTranslation(View view, float deltaX, float deltaY) {
        float[] deltaVector = { deltaX, deltaY };
        // Mapping through the view's matrix turns a view-local delta into parent space, accounting
        // for any scale or rotation.
        view.getMatrix().mapVectors(deltaVector);

        // Allowed range is from minus paddingLeft up to the container width minus the view width
        // plus paddingRight; with a 1000 px container, a 200 px view and no padding, translationX
        // stays in [0, 800).
        if ((view.getTranslationX() + deltaVector[0]) >= -1
                * view.getPaddingLeft()
                && (view.getTranslationX() + deltaVector[0] < (imageView
                .getWidth() - view.getWidth()) + view.getPaddingRight())) {

            view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (isTranslateEnabled) {
            int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    // mPrevX and mPrevY are set only on down and pointer-up; move events measure
                    // from them because getX is relative to the view, which moves with each step.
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
