package com.jalmeria.surgery.utility;

import android.graphics.Bitmap;

/** SKELETON: issues 6 and 7. */
public class Solid_ImageUtility {

    private Solid_ImageUtility() {

    }

    private static Solid_ImageUtility imageUtility = null;

    public static Solid_ImageUtility getInstance() {
        if (imageUtility == null) {
            imageUtility = new Solid_ImageUtility();
        }
        return imageUtility;
    }

    public Bitmap stretchBitmap(Bitmap src, int extra, int start, int end) {
        return src;
    }

    public Bitmap stretchWidthBitmap(Bitmap src, int extra, int start, int end) {
        return src;
    }

    public Bitmap shrinkBitmapPixels(Bitmap src, int amount, int x, int y, int w, int h) {
        return src;
    }

    public Bitmap extendBitmapPixels(Bitmap src, int amount, int x, int y, int w, int h) {
        return src;
    }

    public Bitmap extendXYBitmapPixels(Bitmap src, int amount, int x, int y, int w, int h) {
        return src;
    }
}
