/*
 * Checks the editor's filter row under Robolectric on a one-colour 40 x 30 photo of RGB (60, 120,
 * 200). One test taps filters, saves, and reads the centre pixel of the saved JPEG. The other
 * reads the colour matrix on each thumbnail preview and works out its effect on a mid grey.
 */
package com.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;
import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_Editor;
import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_MainActivity;

/** The editor's filter row, checked through the pixels of the saved file and the thumbnails. */
@RunWith(RobolectricTestRunner.class)
public class Solid_My_Photo_Editor_EffectTest {

    private Solid_Editor editor;
    private ViewGroup row;

    @Before
    public void openEditor() {
        // Set before buildActivity, whose setup() creates, starts and resumes the editor; with one
        // flat colour, any pixel of the output shows the filter's effect.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(60, 120, 200));
        Solid_MainActivity.selectedImage = photo;
        editor = Robolectric.buildActivity(Solid_Editor.class).setup().get();
        row = (ViewGroup) editor.findViewById(R.id.filter_layout);
    }

    /** The preview of thumbnail id: the second child of its frame. */
    private ImageView thumb(int id) {
        // The filter id is the child index in the row, 0 to 17, as the first test counts them.
        return (ImageView) ((ViewGroup) row.getChildAt(id)).getChildAt(1);
    }

    /** Taps filter id, saves, and returns R, G, B of the saved JPEG's centre. */
    private int[] tapAndSave(int id) {
        thumb(id).performClick();
        editor.findViewById(R.id.iv_save).performClick();
        // Saving starts another activity, and each call takes the next recorded intent, so every
        // call here pairs with exactly one save.
        String path = shadowOf(editor).getNextStartedActivity().getStringExtra("ImagePath");
        Bitmap saved = BitmapFactory.decodeFile(path);
        int c = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        return new int[]{Color.red(c), Color.green(c), Color.blue(c)};
    }

    private static void near(int expected, int actual) {
        // Passes when the values are at most 6 apart, which leaves room for JPEG rounding of a
        // flat colour; the message shows both values.
        assertTrue(expected + " vs " + actual, Math.abs(expected - actual) <= 6);
    }

    @Test
    public void sepiaGreyOriginalShowInTheSavedPhoto() {
        View filter = editor.findViewById(R.id.filter);
        View filterLay = editor.findViewById(R.id.filter_lay);
        assertEquals(View.GONE, filterLay.getVisibility());
        filter.performClick();
        assertEquals(View.VISIBLE, filterLay.getVisibility());
        assertEquals(18, row.getChildCount());

        // The input is blue-heavy, so red over green over blue, each by more than 8, shows the
        // sepia tone was applied.
        int[] sepia = tapAndSave(2);
        assertTrue(Arrays.toString(sepia), sepia[0] > sepia[1] + 8 && sepia[1] > sepia[2] + 8);
        int[] grey = tapAndSave(1);
        near(grey[0], grey[1]);
        near(grey[1], grey[2]);
        // Tapping 0 after sepia and grey must give back the photo's own colour, so filters replace
        // each other instead of stacking.
        int[] original = tapAndSave(0);
        near(60, original[0]);
        near(120, original[1]);
        near(200, original[2]);

        // The filter button toggles the panel back to GONE.
        filter.performClick();
        assertEquals(View.GONE, filterLay.getVisibility());
    }

    /** R, G, B that filter id makes of a mid grey (128) pixel, from its thumbnail's matrix. */
    private float[] onGrey(int id) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) thumb(id).getColorFilter()).getColorMatrix(matrix);
        float[] m = matrix.getArray();
        float[] rgb = new float[3];
        for (int i = 0; i < 3; i++) {
            // Row i of the 4 x 5 matrix has its R, G and B coefficients at i*5 to i*5+2 and its
            // offset at i*5+4; the alpha coefficient is left out. An identity row gives 128 * 1 +
            // 0 = 128.
            rgb[i] = 128 * (m[i * 5] + m[i * 5 + 1] + m[i * 5 + 2]) + m[i * 5 + 4];
        }
        return rgb;
    }

    @Test
    public void thumbnailsEachShowTheirOwnEffectTrueToItsName() {
        assertNull(thumb(0).getColorFilter());
        Set<String> matrices = new HashSet<>();
        // Ids 1 to 17 each carry a matrix; stored as strings in a set, 17 entries mean no two
        // thumbnails share the same numbers.
        for (int id = 1; id < 18; id++) {
            ColorMatrix matrix = new ColorMatrix();
            ((ColorMatrixColorFilter) thumb(id).getColorFilter()).getColorMatrix(matrix);
            matrices.add(Arrays.toString(matrix.getArray()));
        }
        assertEquals(17, matrices.size());

        float[] night = onGrey(7);
        float[] midnight = onGrey(17);
        for (float[] dark : new float[][]{night, midnight}) {
            // Night-like filters must lean blue and come out darker than the grey's sum of 384.
            assertTrue(dark[2] > dark[0] && dark[2] > dark[1] && dark[0] + dark[1] + dark[2] < 3 * 128);
        }
        assertTrue(midnight[0] + midnight[1] + midnight[2] < night[0] + night[1] + night[2]);
        float[] gold = onGrey(8);
        assertTrue(gold[0] > gold[2] && gold[1] > gold[2]);
        float[] green = onGrey(14);
        assertTrue(green[1] > green[0] && green[1] > green[2]);
        float[] blue = onGrey(9);
        assertTrue(blue[2] > blue[0] && blue[2] > blue[1]);
        // Compares references, so thumbnails 1 and 2 must hold separate filter objects.
        assertFalse(thumb(1).getColorFilter() == thumb(2).getColorFilter());
    }
}
