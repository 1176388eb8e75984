package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Stickers in the editor, on a 300 x 400 grey photo: the store, then drag, rotate/scale, delete,
 * edit moving between stickers and the saved JPEG. Asset sticker 3 is a 240 x 160 blue ellipse,
 * sticker 1 a 200 x 200 red disc; a new sticker starts at the photo's centre (150, 200).
 */
@RunWith(RobolectricTestRunner.class)
public class Solid_StickerViewsTest {

    public static final int GREY = 0xFF808080;
    private static final int BLUE = 0xFF1E88E5;
    private static final int RED = 0xFFE53935;

    /** Opens the editor on a grey 300 x 400 photo. */
    public static ActivityController<Solid_Editor> openEditor() {
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(GREY);
        Solid_MainActivity.selectedImage = photo;
        return Robolectric.buildActivity(Solid_Editor.class).setup();
    }

    public static ViewGroup mainLayout(Activity editor) {
        return (ViewGroup) editor.findViewById(R.id.main_layout);
    }

    /** One finger on the photo: down at the first point, moves through the others, up at the last. */
    public static void drag(Activity editor, float... xy) {
        long t = SystemClock.uptimeMillis();
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            send(editor, MotionEvent.obtain(t, t, action, xy[i], xy[i + 1], 0));
        }
        send(editor, MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
    }

    private static void send(Activity editor, MotionEvent event) {
        shadowOf(Looper.getMainLooper()).idle();
        mainLayout(editor).dispatchTouchEvent(event);
        event.recycle();
    }

    /** What the photo with its stickers looks like now, as the editor captures it for saving. */
    public static Bitmap shot(Solid_Editor editor) {
        shadowOf(Looper.getMainLooper()).idle();
        return editor.getFrameBitmape();
    }

    /** Taps save and reads back the JPEG the editor hands to the next screen. */
    public static Bitmap save(Solid_Editor editor) {
        editor.findViewById(R.id.iv_save).performClick();
        Intent next = shadowOf(editor).getNextStartedActivity();
        return BitmapFactory.decodeFile(next.getStringExtra("ImagePath"));
    }

    /** True when the colours differ by at most 40 in each channel (JPEG is lossy). */
    public static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) <= 40
                && Math.abs(Color.green(color) - Color.green(expected)) <= 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) <= 40;
    }

    /** Opens the store from the sticker button, checks it lists every asset sticker, taps one. */
    private static void addSticker(Solid_Editor editor, int position) throws Exception {
        editor.findViewById(R.id.sticker).performClick();
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        Solid_StickerStore store = Robolectric.buildActivity(Solid_StickerStore.class, request.intent).setup().get();
        GridView grid = (GridView) store.findViewById(R.id.Sticker_list);
        assertEquals(store.getAssets().list("Stickers").length, grid.getAdapter().getCount());
        assertEquals(4, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertTrue(store.isFinishing());
        shadowOf(editor).receiveResult(request.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
    }

    @Test
    public void storeStickerLandsInEditAndDragsTurnsScalesAndDeletes() throws Exception {
        Solid_Editor editor = openEditor().get();
        addSticker(editor, 2);
        Bitmap shot = shot(editor);
        assertTrue(near(shot.getPixel(150, 200), BLUE));
        assertTrue(near(shot.getPixel(40, 200), BLUE));
        // In edit: the frame's delete handle at the top left, the rotate handle at the bottom right
        assertFalse(near(shot.getPixel(30, 120), GREY));
        assertFalse(near(shot.getPixel(270, 280), GREY));

        drag(editor, 150, 200, 160, 210, 170, 220);
        shot = shot(editor);
        assertTrue(near(shot.getPixel(40, 200), GREY));
        assertTrue(near(shot.getPixel(280, 220), BLUE));

        // Handle from centre + (120, 80) to centre + 1.25 * (-80, 120): a quarter turn, 1.25 times
        drag(editor, 290, 300, 70, 370);
        shot = shot(editor);
        assertTrue(near(shot.getPixel(170, 80), BLUE));
        assertTrue(near(shot.getPixel(170, 360), BLUE));
        assertTrue(near(shot.getPixel(60, 220), GREY));
        assertTrue(near(shot.getPixel(280, 220), GREY));

        // The delete handle is now at centre + 1.25 * (80, -120)
        drag(editor, 270, 70);
        assertEquals(1, mainLayout(editor).getChildCount());
        shot = shot(editor);
        assertTrue(near(shot.getPixel(170, 220), GREY));
    }

    @Test
    public void touchMovesEditBackToFirstStickerAndSavedImageHasNoFrame() throws Exception {
        Solid_Editor editor = openEditor().get();
        addSticker(editor, 2);
        drag(editor, 150, 200, 150, 100);
        addSticker(editor, 0);
        Bitmap shot = shot(editor);
        // Only the new disc is in edit; the ellipse's handle spot shows the photo
        assertFalse(near(shot.getPixel(250, 300), GREY));
        assertTrue(near(shot.getPixel(30, 20), GREY));

        // A touch on the ellipse above the disc passes the disc's layer and puts the ellipse in edit
        drag(editor, 150, 40);
        shot = shot(editor);
        assertFalse(near(shot.getPixel(30, 20), GREY));
        assertTrue(near(shot.getPixel(250, 300), GREY));

        Bitmap saved = save(editor);
        assertEquals(300, saved.getWidth());
        assertTrue(near(saved.getPixel(150, 60), BLUE));
        assertTrue(near(saved.getPixel(150, 250), RED));
        for (int[] corner : new int[][]{{30, 20}, {270, 180}, {250, 300}}) {
            assertTrue(near(saved.getPixel(corner[0], corner[1]), GREY));
        }
    }
}
