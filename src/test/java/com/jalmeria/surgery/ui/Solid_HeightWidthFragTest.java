/*
 * Drives the height and width screen through its handles, Next and slider with a striped 200 x 300
 * photo. It checks the new size, that rows or columns outside the band keep their pixels and only
 * shift, and where the stripe lands inside the band. Done must hand the shown result to the warp
 * view and close the screen. Backing out of the slider must drop the preview, so the original
 * photo is what goes out.
 */
package com.jalmeria.surgery.ui;

import static com.jalmeria.surgery.Solid_SurgeryTestHelp.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

@RunWith(RobolectricTestRunner.class)
public class Solid_HeightWidthFragTest {

    private Solid_HeightWidthFrag screen;

    private View view(int id) {
        return screen.findViewById(id);
    }

    /** Drags a handle so that its line (10 px into it) lies at position on flMain. */
    private void moveHandle(View handle, boolean rows, float position) {
        float now = rows ? handle.getTranslationY() : handle.getTranslationX();
        float by = Math.round(position) - 10 - now;
        drag(handle, rows ? 0 : by, rows ? by : 0);
    }

    @Test
    public void handlesNextAndSliderStretchOrShrinkTheBandThenDoneHandsItOver() throws Exception {
        // 200 x 300, drawn 257 x 386: dark rows 140-159 and dark columns 90-109.
        Bitmap photo = picture(200, 300, new int[]{90, 110}, new int[]{140, 160}, new int[0]);
        screen = open(Solid_HeightWidthFrag.class, photo);
        View flMain = view(R.id.flMain);
        assertEquals(View.VISIBLE, view(R.id.viewHeightTop).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.viewHeightBottom).getVisibility());
        assertEquals(View.GONE, view(R.id.viewHeightLeft).getVisibility());

        // Height: the handles around the middle third, rows 100-199; the slider up by 94 steps.
        view(R.id.tvHeight).performClick();
        // Thirds of the 386-high frame, near 129 and 257, fall close to photo rows 100 and 200 at
        // 300 / 386.
        moveHandle(view(R.id.viewHeightTop), true, flMain.getHeight() / 3f);
        moveHandle(view(R.id.viewHeightBottom), true, flMain.getHeight() * 2 / 3f);
        Bitmap taller = nextAndSlide(screen, true);
        assertEquals(200, taller.getWidth());
        // The 300 rows plus the slider's 94.
        assertEquals(394, taller.getHeight());
        assertArrayEquals(pixels(photo, new Rect(0, 0, 200, 100)), pixels(taller, new Rect(0, 0, 200, 100)));
        // Rows below the band keep their pixels but move down by 94.
        assertArrayEquals(pixels(photo, new Rect(0, 200, 200, 300)), pixels(taller, new Rect(0, 294, 200, 394)));
        // The band's 100 rows became 194: its stripe, 40 rows in, now starts 78 rows in.
        assertEquals(runs(178, 39, 177), pattern(taller, true, 0));

        assertCompare(screen, photo, taller);

        // Width: back to the tools, the side handles around columns 66-133, the slider down to 0,
        // 6 steps below its start: 6 columns fewer.
        screen.onBackPressed();
        view(R.id.tvWidth).performClick();
        assertEquals(View.GONE, view(R.id.viewHeightTop).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.viewHeightRight).getVisibility());
        moveHandle(view(R.id.viewHeightLeft), false, flMain.getWidth() / 3f);
        moveHandle(view(R.id.viewHeightRight), false, flMain.getWidth() * 2 / 3f);
        Bitmap narrower = nextAndSlide(screen, false);
        // The 200 columns less the slider's 6.
        assertEquals(194, narrower.getWidth());
        assertEquals(300, narrower.getHeight());
        assertArrayEquals(pixels(photo, new Rect(0, 0, 66, 300)), pixels(narrower, new Rect(0, 0, 66, 300)));
        // Columns right of the band keep their pixels but move left by 6.
        assertArrayEquals(pixels(photo, new Rect(134, 0, 200, 300)), pixels(narrower, new Rect(128, 0, 194, 300)));
        // The 68-column band became 62: the stripe's 24 columns in become 22, so it starts at 88,
        // and its 20 columns become 18.
        assertEquals(runs(88, 18, 88), pattern(narrower, false, 0));

        view(R.id.fabDone).performClick();
        // Done is checked by pixels, not by object.
        assertArrayEquals(pixels(narrower), pixels(handed));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backFromTheSliderDropsThePreviewSoDoneHandsOverThePhoto() throws Exception {
        Bitmap photo = picture(200, 300, new int[0], new int[]{140, 160}, new int[0]);
        screen = open(Solid_HeightWidthFrag.class, photo);
        assertTrue(nextAndSlide(screen, true).getHeight() > 300);
        screen.onBackPressed();
        // After back, the photo object itself is shown again, and Done hands that same object
        // over.
        assertSame(photo, shown(screen));
        view(R.id.fabDone).performClick();
        assertSame(photo, handed);
        assertTrue(screen.isFinishing());
    }
}
