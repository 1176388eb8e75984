package com.jalmeria.surgery.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The reshape work of the surgery screens. Every method returns a new bitmap and leaves src as it
 * is.
 */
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

    /**
     * Resizes the band of rows from start to (height - end) to its height plus extra, at least one
     * row. The rows above and below are copied unchanged, so the result is (height + extra) tall.
     */
    public Bitmap stretchBitmap(Bitmap src, int extra, int start, int end) {
        return stretch(src, extra, start, end, true);
    }

    /**
     * The same as stretchBitmap across columns: start counts from the left, end from the right.
     */
    public Bitmap stretchWidthBitmap(Bitmap src, int extra, int start, int end) {
        return stretch(src, extra, start, end, false);
    }

    /**
     * Waist slim: squeezes each row of the box toward its vertical centre line by up to
     * amount * w / 100 pixels.
     */
    public Bitmap shrinkBitmapPixels(Bitmap src, int amount, int x, int y, int w, int h) {
        return moveRows(src, amount, x, y, w, h, 1);
    }

    /**
     * Hips wider: pushes each row of the box away from its vertical centre line by up to
     * amount * w / 100 pixels.
     */
    public Bitmap extendBitmapPixels(Bitmap src, int amount, int x, int y, int w, int h) {
        return moveRows(src, amount, x, y, w, h, -1);
    }

    /**
     * Chest: the content inside the ellipse inscribed in the box bulges out from its centre by up
     * to amount * min(w, h) / 50 pixels. Nothing moves at the centre, on the ellipse or outside it.
     */
    public Bitmap extendXYBitmapPixels(Bitmap src, int amount, int x, int y, int w, int h) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap dst = src.copy(Bitmap.Config.ARGB_8888, true);
        Rect box = new Rect(x, y, x + w, y + h);
        if (!box.intersect(0, 0, width, height)) {
            return dst;
        }
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[box.width() * box.height()];
        float radiusX = w / 2f;
        float radiusY = h / 2f;
        float most = amount * Math.min(w, h) / 50f;
        int i = 0;
        for (int py = box.top; py < box.bottom; py++) {
            for (int px = box.left; px < box.right; px++) {
                float dx = px - (x + radiusX);
                float dy = py - (y + radiusY);
                // r is 0 at the centre and 1 on the ellipse.
                float r = (float) Math.sqrt((dx / radiusX) * (dx / radiusX) + (dy / radiusY) * (dy / radiusY));
                float k = 0;
                if (r > 0 && r < 1) {
                    // Each pixel shows the content that lay most * sin(pi * r) pixels nearer the
                    // centre.
                    k = most * (float) Math.sin(Math.PI * r) / (float) Math.sqrt(dx * dx + dy * dy);
                }
                out[i++] = sample(pixels, width, height, px - dx * k, py - dy * k);
            }
        }
        dst.setPixels(out, 0, box.width(), box.left, box.top, box.width(), box.height());
        return dst;
    }

    /**
     * Stretches along the rows (rows true, the height) or the columns (the width).
     */
    private Bitmap stretch(Bitmap src, int extra, int start, int end, boolean rows) {
        int size = rows ? src.getHeight() : src.getWidth();
        int across = rows ? src.getWidth() : src.getHeight();
        int band = Math.max(1, size - start - end);
        int newBand = Math.max(1, band + extra);
        int total = size - band + newBand;
        Bitmap dst = rows ? Bitmap.createBitmap(across, total, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(total, across, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        canvas.drawBitmap(src, span(rows, 0, start, across), span(rows, 0, start, across), null);
        canvas.drawBitmap(src, span(rows, start + band, size, across), span(rows, start + newBand, total, across), null);
        // The band is cut out first, so the scaling blends no pixels from outside it.
        Rect part = span(rows, start, start + band, across);
        Bitmap bandBitmap = Bitmap.createBitmap(src, part.left, part.top, part.width(), part.height());
        canvas.drawBitmap(bandBitmap, null, span(rows, start, start + newBand, across), new Paint(Paint.FILTER_BITMAP_FLAG));
        if (bandBitmap != src) {
            bandBitmap.recycle();
        }
        return dst;
    }

    /**
     * The part of a bitmap from position from to position to, along rows or columns.
     */
    private static Rect span(boolean rows, int from, int to, int across) {
        return rows ? new Rect(0, from, across, to) : new Rect(from, 0, to, across);
    }

    /**
     * sign 1 moves the content toward the box's centre line, -1 away from it. The shift is largest
     * halfway between the centre line and the box's sides and on the box's middle row, and fades
     * to none at the centre line, the sides, the top and the bottom.
     */
    private Bitmap moveRows(Bitmap src, int amount, int x, int y, int w, int h, int sign) {
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap dst = src.copy(Bitmap.Config.ARGB_8888, true);
        Rect box = new Rect(x, y, x + w, y + h);
        if (!box.intersect(0, 0, width, height)) {
            return dst;
        }
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[box.width() * box.height()];
        float halfW = w / 2f;
        float halfH = h / 2f;
        int i = 0;
        for (int py = box.top; py < box.bottom; py++) {
            float v = (py - (y + halfH)) / halfH;
            float shift = sign * amount * w / 100f * (1 - v * v);
            for (int px = box.left; px < box.right; px++) {
                float u = (px - (x + halfW)) / halfW;
                // Each pixel shows the content that lay further out (sign 1) or further in.
                out[i++] = sample(pixels, width, height, px + shift * (float) Math.sin(Math.PI * u), py);
            }
        }
        dst.setPixels(out, 0, box.width(), box.left, box.top, box.width(), box.height());
        return dst;
    }

    /**
     * The colour at (sx, sy), blended from the four pixels around it. Whole coordinates give the
     * pixel itself.
     */
    private static int sample(int[] pixels, int width, int height, float sx, float sy) {
        sx = Math.max(0, Math.min(sx, width - 1));
        sy = Math.max(0, Math.min(sy, height - 1));
        int x0 = (int) sx;
        int y0 = (int) sy;
        int x1 = Math.min(x0 + 1, width - 1);
        int y1 = Math.min(y0 + 1, height - 1);
        float fx = sx - x0;
        float fy = sy - y0;
        int c00 = pixels[y0 * width + x0];
        int c10 = pixels[y0 * width + x1];
        int c01 = pixels[y1 * width + x0];
        int c11 = pixels[y1 * width + x1];
        int color = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            float top = ((c00 >>> shift) & 0xFF) * (1 - fx) + ((c10 >>> shift) & 0xFF) * fx;
            float bottom = ((c01 >>> shift) & 0xFF) * (1 - fx) + ((c11 >>> shift) & 0xFF) * fx;
            color |= ((int) (top * (1 - fy) + bottom * fy + 0.5f)) << shift;
        }
        return color;
    }
}
