package com.jalmeria.surgery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.customview.Solid_WarpView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;
import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_MainActivity;

/** Pictures, pixel checks and user input shared by the surgery tests. */
public class Solid_SurgeryTestHelp {

    /** The bitmap the screen handed to the warp view, null before. */
    public static Bitmap handed;

    /**
     * A w x h picture: light (red 255) with dark (red 0) columns and rows from..to-1 in pairs and
     * dark dots of radius 3 at x, y pairs. Green and blue are x and y, so every pixel differs.
     */
    public static Bitmap picture(int w, int h, int[] columns, int[] rows, int[] dots) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean dark = false;
                for (int i = 0; i < columns.length; i += 2) {
                    dark |= x >= columns[i] && x < columns[i + 1];
                }
                for (int i = 0; i < rows.length; i += 2) {
                    dark |= y >= rows[i] && y < rows[i + 1];
                }
                for (int i = 0; i < dots.length; i += 2) {
                    dark |= (x - dots[i]) * (x - dots[i]) + (y - dots[i + 1]) * (y - dots[i + 1]) <= 9;
                }
                b.setPixel(x, y, Color.rgb(dark ? 0 : 255, x & 0xFF, y & 0xFF));
            }
        }
        return b;
    }

    /** D for a dark pixel, L for a light one, down column at (rows) or along row at. */
    public static String pattern(Bitmap b, boolean rows, int at) {
        StringBuilder s = new StringBuilder();
        int size = rows ? b.getHeight() : b.getWidth();
        for (int i = 0; i < size; i++) {
            s.append(Color.red(rows ? b.getPixel(at, i) : b.getPixel(i, at)) < 128 ? 'D' : 'L');
        }
        return s.toString();
    }

    /** A pattern of runs of light and dark pixels, light first: runs(2, 1) is "LLD". */
    public static String runs(int... lengths) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lengths.length; i++) {
            for (int j = 0; j < lengths[i]; j++) {
                s.append(i % 2 == 0 ? 'L' : 'D');
            }
        }
        return s.toString();
    }

    public static int[] pixels(Bitmap b, Rect r) {
        int[] p = new int[r.width() * r.height()];
        b.getPixels(p, 0, r.width(), r.left, r.top, r.width(), r.height());
        return p;
    }

    public static int[] pixels(Bitmap b) {
        return pixels(b, new Rect(0, 0, b.getWidth(), b.getHeight()));
    }

    /** Fails unless every pixel outside box is the same in both. */
    public static void assertSameOutside(Bitmap src, Bitmap out, Rect box) {
        for (int y = 0; y < src.getHeight(); y++) {
            for (int x = 0; x < src.getWidth(); x++) {
                if (!box.contains(x, y)) {
                    assertEquals(src.getPixel(x, y), out.getPixel(x, y));
                }
            }
        }
    }

    /** Opens a surgery screen as the warp editor does, with photo as its image, laid out. */
    public static <T extends Activity> T open(Class<T> screen, Bitmap photo) {
        handed = null;
        Solid_MainActivity.w1 = 1000;
        Solid_MainActivity.warp_view = new Solid_WarpView(RuntimeEnvironment.getApplication()) {
            @Override
            public void setWarpBitmap(Bitmap bitmap) {
                handed = bitmap;
                super.setWarpBitmap(bitmap);
            }
        };
        Solid_MainActivity.selectedImage = photo;
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** The bitmap the screen's photo view shows. */
    public static Bitmap shown(Activity screen) {
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivMain)).getDrawable()).getBitmap();
    }

    /** Next, the slider to one end and released; returns the result once it is shown. */
    public static Bitmap nextAndSlide(Activity screen, boolean toEnd) throws InterruptedException {
        screen.findViewById(R.id.ivNext).performClick();
        slide(screen.findViewById(R.id.seekBar), toEnd);
        waitForLoader(screen.findViewById(R.id.progressBar));
        return shown(screen);
    }

    /** Compare held shows the photo, released the result. */
    public static void assertCompare(Activity screen, Bitmap photo, Bitmap result) {
        touch(screen.findViewById(R.id.ivCompare), MotionEvent.ACTION_DOWN, 5, 5);
        assertSame(photo, shown(screen));
        touch(screen.findViewById(R.id.ivCompare), MotionEvent.ACTION_UP, 5, 5);
        assertSame(result, shown(screen));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's loader finish on its thread and hand its result over. */
    public static void waitForLoader(View progressBar) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + 10000;
        while (progressBar.getVisibility() == View.VISIBLE) {
            assertTrue("loader timed out", SystemClock.uptimeMillis() < end);
            Thread.sleep(10);
            idle();
        }
    }

    /** One touch event on view; xy holds an x, y pair per finger. */
    public static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** One finger down, moved by dx, dy and lifted. */
    public static void drag(View view, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_MOVE, 5 + dx, 5 + dy);
        touch(view, MotionEvent.ACTION_UP, 5 + dx, 5 + dy);
    }

    /** Taps a laid-out slider at its left (start) or right end and lifts the finger there. */
    public static void slide(View seekBar, boolean toEnd) {
        idle();
        float x = toEnd ? seekBar.getWidth() : 0;
        touch(seekBar, MotionEvent.ACTION_DOWN, x, seekBar.getHeight() / 2f);
        touch(seekBar, MotionEvent.ACTION_UP, x, seekBar.getHeight() / 2f);
    }
}
