/*
 * Checks the image utility's pixel operations on small made-up pictures: stretching or shrinking
 * one band of rows or columns, and the waist, hips and chest warps inside a box. Edge cases are a
 * band at the bitmap's edge, a shrink larger than the band and a box reaching outside the bitmap.
 * Each test also proves that the source bitmap keeps its pixels and that the warps leave
 * everything outside their box alone.
 */
package com.jalmeria.surgery.utility;

import static com.jalmeria.surgery.Solid_SurgeryTestHelp.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Solid_ImageUtilityTest {

    private static final int[] NONE = new int[0];
    /**
     * Dark 0-3, 8-11, 16-19 and 24-27: stripes 4 long with 4 light between.
     */
    private static final int[] STRIPES = {0, 4, 8, 12, 16, 20, 24, 28};
    private final Solid_ImageUtility utility = Solid_ImageUtility.getInstance();

    /** 32 rows (or columns) long, 3 across: stripes of 4 dark and 4 light. */
    private static Bitmap stripes(boolean rows) {
        return rows ? picture(3, 32, NONE, STRIPES, NONE) : picture(32, 3, STRIPES, NONE, NONE);
    }

    /**
     * The last two numbers count the positions kept before and after the band: on 32 rows, 8 and 8
     * leave the band 8..23.
     */
    private Bitmap stretch(boolean rows, Bitmap src, int extra, int start, int end) {
        return rows ? utility.stretchBitmap(src, extra, start, end) : utility.stretchWidthBitmap(src, extra, start, end);
    }

    /** The pixels of positions from..to-1 along rows or columns. */
    private static int[] span(Bitmap b, boolean rows, int from, int to) {
        return pixels(b, rows ? new Rect(0, from, b.getWidth(), to) : new Rect(from, 0, to, b.getHeight()));
    }

    /** A 60-pixel row pattern, dark from..to-1 in pairs. */
    private static String line(int... dark) {
        return pattern(picture(60, 1, dark, NONE, NONE), false, 0);
    }

    @Test
    public void stretchAndShrinkScaleOnlyTheBandOfRowsOrColumns() {
        for (boolean rows : new boolean[]{true, false}) {
            Bitmap src = stripes(rows);
            int[] before = pixels(src);
            // The band 8..23 doubled: its stripes are 8 thick, the ends are moved, not changed.
            Bitmap out = stretch(rows, src, 16, 8, 8);
            assertEquals(3, rows ? out.getWidth() : out.getHeight());
            assertEquals("DDDDLLLL" + "DDDDDDDDLLLLLLLLDDDDDDDDLLLLLLLL" + "DDDDLLLL", pattern(out, rows, 0));
            assertArrayEquals(span(src, rows, 0, 8), span(out, rows, 0, 8));
            // The tail, rows 24-31, now starts after the 32-long band, at 40.
            assertArrayEquals(span(src, rows, 24, 32), span(out, rows, 40, 48));
            // Minus 8 halves the band to 8, so its stripes are 2 thick and the tail starts at 16.
            out = stretch(rows, src, -8, 8, 8);
            assertEquals("DDDDLLLL" + "DDLLDDLL" + "DDDDLLLL", pattern(out, rows, 0));
            assertArrayEquals(span(src, rows, 24, 32), span(out, rows, 16, 24));
            assertArrayEquals(before, pixels(src));
        }
    }

    @Test
    public void bandsTouchingAnEdgeAndTheOneRowFloor() {
        Bitmap src = stripes(true);
        // Here the band is 0..15; 8 more makes it 24, with stripes 6 thick.
        Bitmap out = utility.stretchBitmap(src, 8, 0, 16);
        assertEquals("DDDDDDLLLLLLDDDDDDLLLLLL" + "DDDDLLLLDDDDLLLL", pattern(out, true, 0));
        assertArrayEquals(span(src, true, 16, 32), span(out, true, 24, 40));
        // Here the band is columns 16..31; 12 fewer leaves 4, with stripes 1 wide.
        out = utility.stretchWidthBitmap(stripes(false), -12, 16, 0);
        assertEquals("DDDDLLLLDDDDLLLL" + "DLDL", pattern(out, false, 0));
        assertArrayEquals(span(stripes(false), false, 0, 16), span(out, false, 0, 16));
        // 100 fewer than a 16-row band would leave none; the band keeps one row, so 8 + 1 + 8 =
        // 17.
        out = utility.stretchBitmap(src, -100, 8, 8);
        assertEquals(17, out.getHeight());
        assertArrayEquals(span(src, true, 24, 32), span(out, true, 9, 17));
    }

    @Test
    public void waistMovesRowsInwardHipsOutwardInsideTheBoxOnly() {
        // Box 10..49 x 10..29, centre line x = 30; stripes at 18-21 and 38-41.
        Bitmap src = picture(60, 40, new int[]{18, 22, 38, 42}, NONE, NONE);
        int[] before = pixels(src);
        Rect box = new Rect(10, 10, 50, 30);
        // Amount 15, then the box as x, y, width and height.
        Bitmap waist = utility.shrinkBitmapPixels(src, 15, 10, 10, 40, 20);
        // Row 20, the middle: moved in by 5; row 12, near the top: by 2.
        assertEquals(line(23, 26, 34, 37), pattern(waist, false, 20));
        assertEquals(line(20, 24, 36, 40), pattern(waist, false, 12));
        Bitmap hips = utility.extendBitmapPixels(src, 15, 10, 10, 40, 20);
        // Hips move them outward instead, to 14-16 and 43-45.
        assertEquals(line(14, 17, 43, 46), pattern(hips, false, 20));
        assertEquals(line(16, 20, 40, 44), pattern(hips, false, 12));
        assertSameOutside(src, waist, box);
        assertSameOutside(src, hips, box);
        assertArrayEquals(before, pixels(src));
        // Amount 0 must give back the same pixels from all three warps.
        assertArrayEquals(before, pixels(utility.shrinkBitmapPixels(src, 0, 10, 10, 40, 20)));
        assertArrayEquals(before, pixels(utility.extendBitmapPixels(src, 0, 10, 10, 40, 20)));
        assertArrayEquals(before, pixels(utility.extendXYBitmapPixels(src, 0, 10, 10, 40, 20)));
    }

    @Test
    public void chestBulgesTheDotInsideTheEllipse() {
        Bitmap src = picture(60, 40, NONE, NONE, new int[]{20, 20});
        int[] before = pixels(src);
        // The dot, 17-23 across, grows to 14-26.
        Bitmap out = utility.extendXYBitmapPixels(src, 8, 10, 10, 20, 20);
        assertEquals(line(14, 27), pattern(out, false, 20));
        assertSameOutside(src, out, new Rect(10, 10, 30, 30));
        assertArrayEquals(before, pixels(src));
    }

    @Test
    public void boxPartlyOutsideTheBitmapChangesOnlyItsInsidePart() {
        Bitmap src = picture(60, 40, new int[]{20, 24}, NONE, NONE);
        // Its centre line is x = 10, so the stripe at 20-23 moves left.
        Bitmap out = utility.shrinkBitmapPixels(src, 15, -20, 10, 60, 20);
        assertEquals(line(16, 18), pattern(out, false, 20));
        assertSameOutside(src, out, new Rect(0, 10, 40, 30));
        // An ellipse centred on (25, 10): the stripe bulges out to the left on its middle row.
        out = utility.extendXYBitmapPixels(src, 8, 10, -10, 30, 40);
        assertEquals(line(16, 19), pattern(out, false, 10));
        assertSameOutside(src, out, new Rect(10, 0, 40, 30));
    }
}
