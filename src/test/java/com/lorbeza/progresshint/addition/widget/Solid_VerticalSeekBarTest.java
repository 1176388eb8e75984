/*
 * Checks that a touch on the wrapped vertical seek bar sets progress by height: low near the
 * bottom and high near the top. After each touch it also checks that the progress hint sits just
 * right of the bar, centred on the thumb. The view setup, touch dispatch and hint lookup come from
 * static helpers in Solid_SeekBarTest.
 */
package com.lorbeza.progresshint.addition.widget;

import static com.lorbeza.progresshint.addition.widget.Solid_SeekBarTest.hint;
import static com.lorbeza.progresshint.addition.widget.Solid_SeekBarTest.hintAt;
import static com.lorbeza.progresshint.addition.widget.Solid_SeekBarTest.show;
import static com.lorbeza.progresshint.addition.widget.Solid_SeekBarTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.verticalseekbar.VerticalSeekBarWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Solid_VerticalSeekBarTest {

    @Test
    public void touchNearTheBottomIsLowNearTheTopHighWithTheHintBesideTheThumb() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Solid_VerticalSeekBar bar = new Solid_VerticalSeekBar(activity);
        bar.setOnSeekBarChangeListener(null);
        // The library stands its seek bar up inside its wrapper
        VerticalSeekBarWrapper wrapper = new VerticalSeekBarWrapper(activity);
        wrapper.addView(bar, 0, 0);
        show(wrapper, ViewGroup.LayoutParams.WRAP_CONTENT, 300);
        // Touches go to the wrapper's horizontal centre so they land on the bar whatever width the
        // wrapper measured.
        float x = wrapper.getWidth() / 2f;

        // In the 300 px tall wrapper, y = 290 is 10 px above the bottom, so progress should be
        // near zero.
        touch(wrapper, MotionEvent.ACTION_DOWN, x, 290);
        assertTrue(bar.getProgress() < 5);
        assertHintBesideThumb(wrapper, bar);
        // A move to y = 30, 30 px below the top, should drive progress above 90.
        touch(wrapper, MotionEvent.ACTION_MOVE, x, 30);
        assertTrue(bar.getProgress() > 90);
        assertHintBesideThumb(wrapper, bar);
    }

    /** The hint's left edge touches the bar's right side; its middle is level with the thumb. */
    private static void assertHintBesideThumb(View wrapper, Solid_VerticalSeekBar bar) {
        int[] at = new int[2];
        wrapper.getLocationInWindow(at);
        int padding = bar.getPaddingLeft();
        float length = wrapper.getHeight() - 2 * padding;
        // Progress runs from the bottom upward, and the bar's left padding is the inset at each
        // end of the track. For example, with progress 0 the thumb is at at[1] + padding + length,
        // the bottom of the track. With progress equal to max it is at at[1] + padding, the top.
        float thumbY = at[1] + padding + length * (bar.getMax() - bar.getProgress()) / bar.getMax();
        int[] hintAt = hintAt();
        assertEquals(at[0] + wrapper.getWidth(), hintAt[0]);
        // Compares the hint's vertical middle to the thumb with a 1 px tolerance.
        assertEquals(thumbY, hintAt[1] + hint().getContentView().getHeight() / 2f, 1);
    }
}
