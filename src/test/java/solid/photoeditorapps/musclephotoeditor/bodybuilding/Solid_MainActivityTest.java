package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.jalmeria.surgery.Solid_SurgeryTestHelp;
import com.jalmeria.surgery.ui.Solid_HeightWidthFrag;
import com.jalmeria.surgery.ui.Solid_TemplateFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class Solid_MainActivityTest {

    private Solid_MainActivity editor;
    /** main_layout, the frame the warp view draws the photo in. */
    private View frame;
    /** The frame as first drawn. */
    private Bitmap first;

    /**
     * Opens the warp editor as a new user would: the first open in the process (w1 not set yet),
     * with a photo picked on the home screen: white 320 x 320, a black 20 x 20 square centred at
     * (180, 160). It fills the 320 px wide screen, so frame pixels are photo pixels.
     */
    @Before
    public void openFromHome() throws IOException {
        Solid_MainActivity.w1 = 0;
        Bitmap photo = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        new Canvas(photo).drawRect(170, 150, 190, 170, new Paint());
        open(photo);
        first = render(frame);
    }

    /** Opens the warp editor with the photo picked on the home screen. */
    private void open(Bitmap photo) throws IOException {
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        editor = Robolectric.buildActivity(Solid_MainActivity.class,
                Solid_HomeActivityTest.pickFromGallery(Solid_HomeActivityTest.writeJpeg(photo, picked, null)))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        frame = editor.findViewById(R.id.main_layout);
    }

    /** Draws the view into a new bitmap of its size. */
    static Bitmap render(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Centre (x, y) of the dark pixels of the frame as drawn now. */
    private float[] square() {
        Bitmap now = render(frame);
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int x = 0; x < now.getWidth(); x++) {
            for (int y = 0; y < now.getHeight(); y++) {
                if (Color.red(now.getPixel(x, y)) < 128) {
                    sumX += x;
                    sumY += y;
                    count++;
                }
            }
        }
        return new float[]{sumX / count, sumY / count};
    }

    /** Taps the tool, then strokes the warp view from (x0, y0) to (x1, y1) in 16 steps. */
    private void stroke(int tool, float x0, float y0, float x1, float y1) {
        editor.findViewById(tool).performClick();
        View warp = editor.findViewById(R.id.iv_main);
        for (int i = 0; i <= 16; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 16 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(0, i * 10, action, x0 + (x1 - x0) * i / 16, y0 + (y1 - y0) * i / 16, 0);
            warp.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    @Test
    public void firstOpenShowsThePhotoAndEachBrushMovesIt() {
        assertEquals(320, frame.getWidth());
        float[] start = square();
        assertEquals(180, start[0], 1);
        assertEquals(160, start[1], 1);

        // Strokes held 30 px left of the square: push moves it away (right), pull toward (left).
        stroke(R.id.toolPush, 150, 160, 150, 160);
        float pushed = square()[0];
        assertTrue("pushed to " + pushed, pushed > start[0] + 3);
        stroke(R.id.toolEraser, 150, 160, 150, 160);
        float erased = square()[0];
        assertTrue("erased to " + erased, Math.abs(erased - start[0]) < (pushed - start[0]) / 2);
        editor.findViewById(R.id.iv_restore).performClick();
        assertTrue(render(frame).sameAs(first));

        stroke(R.id.toolPull, 150, 160, 150, 160);
        float pulled = square()[0];
        assertTrue("pulled to " + pulled, pulled < start[0] - 3);
        editor.findViewById(R.id.iv_restore).performClick();
        assertTrue(render(frame).sameAs(first));

        // A move stroke down through the square carries it down.
        stroke(R.id.toolMove, 180, 130, 180, 200);
        float[] moved = square();
        assertTrue("moved to " + moved[1], moved[1] > start[1] + 3);
        assertEquals(start[0], moved[0], 1);
        assertTrue(Solid_MainActivity.warp_view.getWarpBitmap().sameAs(render(frame)));
    }

    /** Taps the view: it must start the screen with the current frame in selectedImage. */
    private void assertOpensWithFrame(int id, Class<?> screen, Bitmap current) {
        Solid_MainActivity.selectedImage = null;
        editor.findViewById(id).performClick();
        assertEquals(screen.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Solid_MainActivity.selectedImage.sameAs(current));
    }

    @Test
    public void toolRowToggleScreensSaveAndBack() {
        View tools = editor.findViewById(R.id.sec_lay);
        editor.findViewById(R.id.toole8).performClick();
        assertEquals(View.GONE, tools.getVisibility());
        editor.findViewById(R.id.toole8).performClick();
        assertEquals(View.VISIBLE, tools.getVisibility());

        stroke(R.id.toolPush, 150, 160, 150, 160);
        Bitmap current = render(frame);
        assertOpensWithFrame(R.id.toole5, Solid_HeightWidthFrag.class, current);
        assertOpensWithFrame(R.id.toole6, Solid_TemplateFrag.class, current);
        assertOpensWithFrame(R.id.iv_save, Solid_Editor.class, current);

        editor.findViewById(R.id.back).performClick();
        assertEquals(Solid_HomeActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhotoWidenedOnTheWidthScreenShowsWholeInTheFrame() throws Exception {
        Bitmap photo = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        new Canvas(photo).drawRect(20, 0, 300, 400, white);
        open(photo);
        assertEquals(400, frame.getHeight());
        assertOpensWithFrame(R.id.toole5, Solid_HeightWidthFrag.class, render(frame));
        Activity width = Robolectric.buildActivity(Solid_HeightWidthFrag.class).setup().get();
        Solid_SurgeryTestHelp.idle();
        width.findViewById(R.id.tvWidth).performClick();
        assertTrue(Solid_SurgeryTestHelp.nextAndSlide(width, true).getWidth() > 400);
        width.findViewById(R.id.fabDone).performClick();
        // Fitted into the 320 x 400 frame: a black bar above, both red sides of the photo in.
        Bitmap shown = render(frame);
        assertEquals(Color.BLACK, shown.getPixel(160, 0));
        assertTrue(red(shown.getPixel(2, 200)) && red(shown.getPixel(317, 200)) && !red(shown.getPixel(160, 200)));
    }

    private static boolean red(int pixel) {
        return Color.red(pixel) > 200 && Color.green(pixel) < 100;
    }
}
