package com.jalmeria.surgery.ui;

import static com.jalmeria.surgery.Solid_SurgeryTestHelp.*;
import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.widget.SeekBar;

import com.jalmeria.surgery.component.Solid_WaistView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

@RunWith(RobolectricTestRunner.class)
public class Solid_TemplateFragTest {

    private Solid_TemplateFrag screen;

    private View view(int id) {
        return screen.findViewById(id);
    }

    /** A tool, Next, the slider to its end and released; returns the result once it is shown. */
    private Bitmap tool(int id) throws InterruptedException {
        view(id).performClick();
        return nextAndSlide(screen, true);
    }

    @Test
    public void waistHipsAndChestReshapeUnderTheirOverlaysThenDoneHandsItOver() throws Exception {
        // 300 x 450, drawn 257 x 386: dark columns 121-124 and 175-178 under the waist overlay,
        // dots of radius 3 at (75, 225) and (225, 225) under the two chest ovals.
        Bitmap photo = picture(300, 450, new int[]{121, 125, 175, 179}, new int[0], new int[]{75, 225, 225, 225});
        screen = open(Solid_TemplateFrag.class, photo);
        SeekBar seekBar = (SeekBar) view(R.id.seekBar);
        Solid_WaistView waistView = (Solid_WaistView) view(R.id.waistView);
        assertEquals(runs(72, 7, 42, 4, 50, 4, 43, 7, 71), pattern(photo, false, 225));

        // Waist to 15: on the box's middle row both stripes move in by about 13.
        Bitmap waist = tool(R.id.tvWaist);
        assertEquals(15, seekBar.getProgress());
        Rect box = new Rect(waistView.x, waistView.y, waistView.x + waistView.width, waistView.y + waistView.height);
        assertEquals(new Rect(90, 190, 206, 259), box);
        assertEquals(runs(72, 7, 55, 2, 27, 2, 57, 7, 71), pattern(waist, false, 225));
        assertSameOutside(photo, waist, box);

        assertCompare(screen, photo, waist);

        // Hips: back to the tools, the same box, the stripes move out.
        screen.onBackPressed();
        Bitmap hips = tool(R.id.tvLowerWide);
        assertEquals(runs(72, 7, 28, 3, 79, 3, 30, 7, 71), pattern(hips, false, 225));
        assertSameOutside(photo, hips, box);

        // Chest to 8: both ovals show; each dot grows from 7 to 15 pixels across, 13 down.
        screen.onBackPressed();
        Bitmap chest = tool(R.id.tvBreast);
        assertEquals(View.VISIBLE, view(R.id.ovalView1).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.ovalView2).getVisibility());
        assertEquals(8, seekBar.getProgress());
        assertEquals(runs(68, 15, 38, 4, 50, 4, 39, 15, 67), pattern(chest, false, 225));
        assertEquals(runs(219, 13, 218), pattern(chest, true, 225));
        assertSameOutside(photo, chest, new Rect(60, 211, 237, 238));

        view(R.id.fabDone).performClick();
        assertArrayEquals(pixels(chest), pixels(handed));
        assertTrue(screen.isFinishing());
    }
}
