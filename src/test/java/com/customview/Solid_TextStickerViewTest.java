/*
 * Drives text stickers end to end under Robolectric. Each test opens the editor through
 * Solid_StickerViewsTest.openEditor and taps its text button. It then builds the text screen from
 * the intent that tap started, types text and picks styles. After tapping done, it runs the editor
 * through pause, stop, restart and resume and takes the last child of its main layout as the new
 * sticker. Results are read from screenshots, as boxes of pixels that differ from the grey photo
 * or from another shot, and as counts of pixels inside colour ranges.
 */
package com.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_StickerViewsTest.GREY;
import static solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_StickerViewsTest.drag;
import static solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_StickerViewsTest.mainLayout;
import static solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_StickerViewsTest.near;
import static solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_StickerViewsTest.save;
import static solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_StickerViewsTest.shot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;
import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_AddTextActivity;
import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_Editor;
import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_StickerViewsTest;

/**
 * Text stickers, made from the editor's text button through the text screen, over the grey photo
 * of Solid_StickerViewsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class Solid_TextStickerViewTest {

    /**
     * Kept so done() can drive the editor's lifecycle after the text screen finishes.
     */
    private ActivityController<Solid_Editor> controller;
    private Solid_Editor editor;

    @Before
    public void openEditor() {
        // The holder comes from getInstance and is shared, so its text, font, colour, shader, mask
        // filter and edit flag are cleared first; doneWithEmptyTextToastsAndStays relies on the
        // text being null.
        Solid_DataHolderClass holder = Solid_DataHolderClass.getInstance();
        holder.setText(null);
        holder.setFont(null);
        holder.setColor(null);
        holder.setTvShader(null);
        holder.setMaskFilter(null);
        holder.setEditTextStickerView(false);
        controller = Solid_StickerViewsTest.openEditor();
        editor = controller.get();
    }

    /** Taps the editor's text button and types the text on the screen it opens. */
    private Solid_AddTextActivity openText(String text) {
        editor.findViewById(R.id.text).performClick();
        // Built from the intent the editor started, so the screen gets whatever extras the tap put
        // on it.
        Solid_AddTextActivity screen = Robolectric.buildActivity(Solid_AddTextActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        ((EditText) screen.findViewById(R.id.et_input)).setText(text);
        return screen;
    }

    /**
     * Touches the centre of a tool button of the text screen through its window, then taps the
     * item at position of the grid it shows.
     */
    private static void pick(Activity screen, int button, int grid, int position) {
        // Sends a real down and up through the screen's dispatch at the button's window centre,
        // instead of performClick, so the touch goes through the screen's own touch handling.
        View tool = screen.findViewById(button);
        int[] at = new int[2];
        tool.getLocationInWindow(at);
        float x = at[0] + tool.getWidth() / 2f;
        float y = at[1] + tool.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work posted to the main looper, so the tool's grid is shown and laid out before
        // it is asserted and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        AdapterView<?> items = (AdapterView<?>) screen.findViewById(grid);
        assertTrue(items.isShown());
        // The position also serves as the row id.
        items.performItemClick(items.getChildAt(position), position, position);
    }

    /** Taps the spinner, chooses the item in the list it opens, and checks it shows that String. */
    private static void choose(Activity screen, int spinnerId, String item) {
        MaterialSpinner spinner = (MaterialSpinner) screen.findViewById(spinnerId);
        // A tap 5 px inside the spinner's corner opens its list popup.
        tap(spinner, 5, 5);
        assertTrue(spinner.getPopupWindow().isShowing());
        AdapterView<?> list = spinner.getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        // assertSame needs the spinner's text to be the very item String object, not an equal
        // copy.
        assertSame(item, spinner.getText().toString());
    }

    /** A finger down and up at (x, y) of the view. */
    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down and up share one time, making a tap with no hold.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps done, comes back to the editor and returns the text sticker it made. */
    private Solid_TextStickerView done(Activity screen) {
        screen.findViewById(R.id.tvBarDone).performClick();
        assertTrue(screen.isFinishing());
        // Returns to the editor through pause, stop, restart and resume; the sticker is then taken
        // as the last child of the main layout.
        controller.pause().stop().restart().resume();
        ViewGroup main = mainLayout(editor);
        return (Solid_TextStickerView) main.getChildAt(main.getChildCount() - 1);
    }

    /** The photo with the sticker out of edit; the sticker is left in edit. */
    private Bitmap plain(Solid_TextStickerView sticker) {
        // A shot out of edit holds the text without its frame or handles. Edit is turned back on
        // because the later drags need the frame and its handles.
        sticker.setInEdit(false);
        Bitmap plain = shot(editor);
        sticker.setInEdit(true);
        return plain;
    }

    /** The box of the pixels of a that differ from b's, or from the grey photo when b is null. */
    private static Rect box(Bitmap a, Bitmap b) {
        // Stays null when no pixel differs.
        Rect box = null;
        for (int y = 0; y < a.getHeight(); y++) {
            for (int x = 0; x < a.getWidth(); x++) {
                if (a.getPixel(x, y) != (b == null ? GREY : b.getPixel(x, y))) {
                    if (box == null) {
                        // Rect.union(x, y) only widens, so right and bottom end on the last
                        // differing pixel, inclusive. For example, differences at x 3 to 7 give
                        // left 3, right 7 and width 4. Every box compared in these tests is built
                        // this way.
                        box = new Rect(x, y, x, y);
                    }
                    box.union(x, y);
                }
            }
        }
        return box;
    }

    /** How many pixels have each of red, green and blue between those of low and high. */
    private static int count(Bitmap bitmap, int low, int high) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int c = bitmap.getPixel(x, y);
                // Ranges are inclusive per channel and alpha is not checked; 0xFFF00000 to
                // 0xFFFF1010 means red 240 to 255, with green and blue 0 to 16.
                if (Color.red(c) >= Color.red(low) && Color.red(c) <= Color.red(high)
                        && Color.green(c) >= Color.green(low) && Color.green(c) <= Color.green(high)
                        && Color.blue(c) >= Color.blue(low) && Color.blue(c) <= Color.blue(high)) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void doneWithEmptyTextToastsAndStays() {
        Solid_AddTextActivity screen = openText("");
        screen.findViewById(R.id.tvBarDone).performClick();
        // Done with empty text shows a toast, keeps the screen open and leaves the holder's text
        // unset.
        assertEquals("you should add text first", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(Solid_DataHolderClass.getInstance().getText());
    }

    @Test
    public void redTextInSecondFontLandsAtSeedAndDragsTurnsSavesWithoutFrameAndDeletes() {
        Solid_AddTextActivity screen = openText("Hello");
        pick(screen, R.id.font, R.id.gv_fonts, 1);
        pick(screen, R.id.color, R.id.gv_colors, 1);
        View preview = screen.findViewById(R.id.tv_input);
        Bitmap previewShot = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        preview.draw(new Canvas(previewShot));
        // The preview is compared with an all-transparent bitmap of its size, so the box covers
        // just the drawn text.
        Rect previewText = box(previewShot, Bitmap.createBitmap(previewShot.getWidth(), previewShot.getHeight(), Bitmap.Config.ARGB_8888));
        Solid_TextStickerView sticker = done(screen);

        Bitmap inEdit = shot(editor);
        Bitmap plain = plain(sticker);
        // Only in edit does the sticker carry a frame, so the two shots must differ.
        assertNotNull(box(inEdit, plain));
        assertTrue(count(plain, 0xFFF00000, 0xFFFF1010) > 200);
        Rect text = box(plain, null);
        // Drawn as the preview drew it, in the chosen font, centred where the editor seeds it
        assertEquals(previewText.width(), text.width(), 2);
        assertEquals(previewText.height(), text.height(), 2);
        // The editor seeds the text at half the screen's width and a third of its height, within 3
        // px.
        List<Integer> display = new Solid_AppController(editor).getScreenDisplay(editor);
        assertEquals(display.get(0) / 2, text.centerX(), 3);
        assertEquals(display.get(1) / 3, text.centerY(), 3);

        // Two moves of (10, 15) each, so the text's box should shift by (20, 30).
        drag(editor, text.centerX(), text.centerY(), text.centerX() + 10, text.centerY() + 15,
                text.centerX() + 20, text.centerY() + 30);
        Rect moved = box(plain(sticker), null);
        assertEquals(text.left + 20, moved.left, 1);
        assertEquals(text.top + 30, moved.top, 1);

        // The rotate handle swept a quarter turn about the frame's centre
        Rect frame = box(shot(editor), plain(sticker));
        // Starts 6 px inside the handle corner and ends at that point turned 90 degrees about the
        // frame centre; with centre (100, 100), a start of (140, 120) ends at (80, 140). The
        // distance from the centre stays the same, so the sticker only turns, which swaps its
        // box's width and height.
        float x = frame.right - 6;
        float y = frame.bottom - 6;
        drag(editor, x, y, frame.exactCenterX() - (y - frame.exactCenterY()), frame.exactCenterY() + (x - frame.exactCenterX()));
        inEdit = shot(editor);
        plain = plain(sticker);
        Rect turned = box(plain, null);
        assertEquals(text.height(), turned.width(), 3);
        assertEquals(text.width(), turned.height(), 3);

        Bitmap saved = save(editor);
        // The looser red range allows for JPEG compression of the saved file.
        assertTrue(count(saved, 0xFFC00000, 0xFFFF4040) > 100);
        frame = box(inEdit, plain);
        // Pixels where the in-edit shot differs from the plain one are the frame and handles; in
        // the saved file they must match the plain shot, so no frame was saved.
        for (int i = frame.left; i <= frame.right; i++) {
            for (int j = frame.top; j <= frame.bottom; j++) {
                if (inEdit.getPixel(i, j) != plain.getPixel(i, j)) {
                    assertTrue(near(saved.getPixel(i, j), plain.getPixel(i, j)));
                }
            }
        }

        // Out of edit after saving: a touch on the text brings the frame back, its delete handle
        // (the text's top left) now at the top right
        drag(editor, turned.centerX(), turned.centerY());
        frame = box(shot(editor), plain);
        assertNotNull(frame);
        // A touch 6 px inside that corner deletes the sticker, leaving one child.
        drag(editor, frame.right - 6, frame.top + 6);
        assertEquals(1, mainLayout(editor).getChildCount());
    }

    @Test
    public void gradientWithTypeAndStyleFromSpinnersShowsOnSticker() {
        Solid_AddTextActivity screen = openText("Hello");
        screen.findViewById(R.id.gradient).performClick();
        // The gradient tab starts on Linear.
        assertSame("Linear", ((MaterialSpinner) screen.findViewById(R.id.sp_gType)).getText().toString());
        choose(screen, R.id.sp_gType, "Radial");
        choose(screen, R.id.sp_gStyle, "Emboss");
        pick(screen, R.id.gradient, R.id.gv_gradients, 0);
        Bitmap plain = plain(done(screen));
        // Red to yellow, and red darkened by the emboss's light
        assertTrue(count(plain, 0xFFF00000, 0xFFFF3040) > 20);
        assertTrue(count(plain, 0xFFF05A00, 0xFFFFFF60) > 20);
        assertTrue(count(plain, 0xFF000000, 0xFFD0FF20) > 50);
    }

    @Test
    public void patternOrShadowShowsOnSticker() {
        Solid_AddTextActivity screen = openText("Hello");
        pick(screen, R.id.pattern, R.id.gv_patterns, 2);
        // The dark stripes of pattern_green.jpeg
        assertTrue(count(plain(done(screen)), 0xFF004000, 0xFF306030) > 100);

        // A second text screen on the same editor, this time for the shadow style.
        screen = openText("Hello");
        pick(screen, R.id.shadow, R.id.gv_shadow, 1);
        Bitmap plain = plain(done(screen));
        // White text over its blurred red shadow
        assertTrue(count(plain, 0xFFF0F0F0, 0xFFFFFFFF) > 200);
        assertTrue(count(plain, 0xFF960000, 0xFFFF6464) > 300);
    }

    @Test
    public void shadowTabKeepsADraggedRadiusAndALaterGradient() {
        Solid_AddTextActivity screen = openText("Hello");
        pick(screen, R.id.shadow, R.id.gv_shadow, 1);
        SeekBar radius = (SeekBar) screen.findViewById(R.id.sb_radius);
        // Taps 37% along the bar; the text's shadow radius must follow 5 + progress / 5, so a
        // progress of 37 gives 5 + 7 = 12.
        tap(radius, radius.getWidth() * 0.37f, radius.getHeight() / 2f);
        TextView text = (TextView) screen.findViewById(R.id.tv_input);
        int dragged = (int) text.getShadowRadius();
        assertEquals(5 + radius.getProgress() / 5, dragged);

        pick(screen, R.id.gradient, R.id.gv_gradients, 0);
        // After going to the gradient tab and back to shadow, the bar's progress must still give
        // the dragged radius, and the text must still carry the gradient's shader.
        screen.findViewById(R.id.shadow).performClick();
        assertEquals(dragged, 5 + radius.getProgress() / 5);
        assertNotNull(text.getPaint().getShader());
    }
}
