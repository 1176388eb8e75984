/*
 * Helpers for image sizing and for reading a photo's EXIF orientation from a file URI.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public final class Solid_Wrap_orint {
  static float maxorint(int i, int i2) {
        // Larger of the two sizes divided by 972; 1944 by 1458 gives 2.0.
        return Math.max(((float) i) / 972.0f, ((float) i2) / 972.0f);
    }

    static int morient(Uri uri) {
        File file = new File(uri.getPath());
        int orientation = -1;
        try {
            // A missing tag gives ORIENTATION_NORMAL; a read failure leaves -1.
            orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return orientation;
    }
}
