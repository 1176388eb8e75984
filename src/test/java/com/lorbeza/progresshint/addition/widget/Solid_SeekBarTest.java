/*
 * Checks that Solid_SeekBar, while dragged, shows its progress as text in a popup centred over the
 * thumb, passes every change to its listener and hides the popup on release. The helpers put the
 * bar on screen, send single-finger touches, and read the latest popup and its window offsets from
 * Robolectric's records. Each helper idles the main looper, so queued work has run before the next
 * assertion.
 */
package com.lorbeza.progresshint.addition.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Solid_SeekBarTest {

    /** Makes the view its activity's content, 50 px down, with the given size, and lays it out. */
    static void show(View view, int width, int height) {
        // The view must have been built on an Activity, since its context is cast to one.
        Activity activity = (Activity) view.getContext();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // The margin puts the bar 50 px down, so the hint's y check compares against a nonzero
        // offset.
        params.topMargin = 50;
        activity.setContentView(view, params);
        ShadowLooper.idleMainLooper();
    }

    /** Sends one touch event at (x, y) in the view's own coordinates. */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** The popup shown last. */
    static PopupWindow hint() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The popup's window position, x then y. */
    static int[] hintAt() {
        // The popup's content sits in a window root whose WindowManager layout params hold the
        // window's x and y.
        WindowManager.LayoutParams p = (WindowManager.LayoutParams)
                hint().getContentView().getRootView().getLayoutParams();
        return new int[] {p.x, p.y};
    }

    @Test
    public void draggingFrom10To60ShowsA60AboveTheThumbPassesEveryCallAndHidesOnRelease() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Solid_SeekBar bar = new Solid_SeekBar(activity);
        // 10 matches the point the drag starts from, so the down touch adds no progress call; with
        // SeekBar's default maximum of 100, 0.6 of the track reads 60.
        bar.setProgress(10);
        final List<String> calls = new ArrayList<>();
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                calls.add(progress + " " + user);
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                calls.add("start");
            }
            @Override public void onStopTrackingTouch(SeekBar seekBar) {
                calls.add("stop");
            }
        });
        show(bar, 300, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The track is the width less both paddings; x lies 60% along it.
        float length = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float x = bar.getPaddingLeft() + length * 0.6f;

        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft() + length * 0.1f, 10);
        touch(bar, MotionEvent.ACTION_MOVE, x, 10);
        assertTrue(hint().isShowing());
        TextView text = (TextView) hint().getContentView();
        assertEquals("60", text.getText().toString());
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        int[] hintAt = hintAt();
        // The hint's middle, its left plus half the text's width, lies within 1 px of the finger's
        // window x.
        assertEquals(at[0] + x, hintAt[0] + text.getWidth() / 2f, 1);
        // The text's bottom edge meets the bar's top.
        assertEquals(at[1], hintAt[1] + text.getHeight());

        touch(bar, MotionEvent.ACTION_UP, x, 10);
        assertFalse(hint().isShowing());
        // The listener sees the start, the move's user change and the stop, in that order.
        assertEquals(Arrays.asList("start", "60 true", "stop"), calls);
    }
}
