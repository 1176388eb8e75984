/*
 * Runs the utility singletons once each in a plain Robolectric activity. The photo folder must
 * exist, and sharing a new .jpg file must start a chooser whose wrapped send intent is typed
 * image/jpeg, with a stream URI under the app's fileProvider authority. The size, time and date
 * texts must match fixed values, and the blur must return its input's size.
 */
package com.jalmeria.surgery.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.jalmeria.surgery.component.Solid_BlurBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Calendar;

/**
 * The utilities as they stand: sharing through the ".fileProvider" authority, the file folders,
 * the size and time texts, dates and the blur.
 */
@RunWith(RobolectricTestRunner.class)
public class Solid_AppUtilityMethodsTest {

    @Test
    public void utilitiesShareFormatAndBlur() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        Solid_AppUtilityMethods utility = Solid_AppUtilityMethods.getInstance();

        File photos = utility.getFilePathOfPhotos(app);
        assertTrue(photos.isDirectory());
        File photo = new File(photos, "a.jpg");
        assertTrue(photo.createNewFile() && utility.isPhoto(photo.getPath()));
        utility.shareImage(app, photo.getPath(), null);
        // Robolectric records the started intent instead of launching it; the chooser carries the
        // send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileProvider", stream.getAuthority());

        // 1536 bytes / 1024 = 1.5.
        assertEquals("1.5 KB", utility.getHumanReadableSize(1536));
        // 3723000 ms = 3723 s = 1 h 2 min 3 s.
        assertEquals("01:02:03", utility.convertMillisecondsToHours(3723000));
        assertEquals("--:--:--", utility.convertMillisecondsToHours(999));
        Calendar day = Calendar.getInstance();
        // Calendar months count from zero, so MARCH prints as 03.
        day.set(2024, Calendar.MARCH, 5, 12, 0);
        assertEquals("2024-03-05", Solid_DateTimeUtils.getInstance().getDate(day.getTimeInMillis(), "yyyy-MM-dd"));

        // Robolectric runs no RenderScript kernel, so only the path and the restored size show.
        Bitmap blurred = Solid_BlurBuilder.blur(app, Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888), 10);
        assertEquals(100, blurred.getWidth());
        assertEquals(20, blurred.getHeight());
    }
}
