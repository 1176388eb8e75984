/*
 * Checks by touch how the waist overlay on the template screen moves and scales: one finger drags
 * it, the frame clamps it, two fingers pinch it, and Next turns its box into photo pixels in its
 * x, y, width and height fields. The box helper works out where the scaled overlay really sits,
 * since scale leaves getX and the layout size unchanged.
 */
package com.jalmeria.surgery.component;

import static com.jalmeria.surgery.Solid_SurgeryTestHelp.*;
import static org.junit.Assert.*;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.jalmeria.surgery.ui.Solid_TemplateFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

@RunWith(RobolectricTestRunner.class)
public class Solid_WaistViewTest {

    /** The overlay's scaled box on the frame it moves in. */
    private static RectF box(View v) {
        // Scaling is about the centre: 200 wide at 0.5 gives 100, with the left edge 50 in from
        // getX.
        float w = v.getWidth() * v.getScaleX();
        float h = v.getHeight() * v.getScaleY();
        float left = v.getX() + (v.getWidth() - w) / 2;
        float top = v.getY() + (v.getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    @Test
    public void oneFingerDragsTwoPinchAndTheOverlayStaysInTheFrame() {
        // 300 x 450, drawn 257 x 386; the waist overlay is 200 x 120 at scale 0.5, centred.
        Solid_TemplateFrag screen = open(Solid_TemplateFrag.class, picture(300, 450, new int[0], new int[0], new int[0]));
        Solid_WaistView waist = (Solid_WaistView) screen.findViewById(R.id.waistView);
        assertEquals(new RectF(78, 163, 178, 223), box(waist));

        drag(waist, 30, -20);
        assertEquals(new RectF(108, 143, 208, 203), box(waist));
        // Clamped at the far edges: 257 - 100 = 157 and 386 - 60 = 326.
        drag(waist, 500, 500);
        assertEquals(new RectF(157, 326, 257, 386), box(waist));

        // Two fingers 100 apart spread to 200: scale 1, pushed back inside.
        touch(waist, MotionEvent.ACTION_DOWN, 50, 50);
        // Pointer index 1 in the action's high bits marks the second finger as the one going down.
        touch(waist, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 50, 150, 50);
        touch(waist, MotionEvent.ACTION_MOVE, 0, 50, 200, 50);
        touch(waist, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 50, 200, 50);
        touch(waist, MotionEvent.ACTION_UP, 0, 50);
        assertEquals(1f, waist.getScaleX(), 0.001f);
        // Flush with the frame's edges: 257 - 200 = 57 and 386 - 120 = 266.
        assertEquals(new RectF(57, 266, 257, 386), box(waist));

        // Next reads the box in photo pixels: 450 / 386 of the frame's.
        screen.findViewById(R.id.ivNext).performClick();
        // Each value is cut down to a whole pixel: 57 gives 66.4, so 66, and 120 gives 139.9, so
        // 139.
        assertEquals(66, waist.x);
        assertEquals(310, waist.y);
        assertEquals(233, waist.width);
        assertEquals(139, waist.height);
    }
}
