package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the home screen.
 */
public class Solid_Utils {

    /**
     * Fits the bitmap inside width x height keeping its aspect ratio, the way
     * Solid_MainActivity.bitmapResize fits it into g_width x g_height.
     */
    public static Bitmap bitmapResize(Bitmap bitmap, int width, int height) {
        int targetWidth = width;
        int targetHeight = height;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        if (bitmapWidth >= bitmapHeight) {
            int scaledHeight = (bitmapHeight * targetWidth) / bitmapWidth;
            if (scaledHeight > targetHeight) {
                targetWidth = (targetWidth * targetHeight) / scaledHeight;
            } else {
                targetHeight = scaledHeight;
            }
        } else {
            int scaledWidth = (bitmapWidth * targetHeight) / bitmapHeight;
            if (scaledWidth > targetWidth) {
                targetHeight = (targetHeight * targetWidth) / scaledWidth;
            } else {
                targetWidth = scaledWidth;
            }
        }
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }
}
