/*
 * Loader that builds a reshaped copy of a source bitmap on a background thread through
 * Solid_ImageUtility, choosing the operation from a Task value. The constructors chain: the
 * seven-argument form sets the start and end points used by HEIGHT and WIDTH, the nine-argument
 * form adds one rectangle, and the thirteen-argument form adds a second rectangle used only by
 * BREAST. Each branch recycles the earlier result held in bitmap1, unless it is the source bitmap
 * itself, then stores and returns the new bitmap.
 */
package com.jalmeria.surgery.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.AsyncTaskLoader;

import com.jalmeria.surgery.utility.Solid_ImageUtility;

public class Solid_SetPixelsAsync extends AsyncTaskLoader<Bitmap> {


    Bitmap bmp;
    private Context context;
    private Bitmap bitmap, bitmap1;
    /**
     * Selects which of the five branches in applyPixelsChange runs; a null value makes the loader
     * return null.
     */
    private Task bottomBarSelectedPosition;
    private int progress;
    /**
     * startPoint and endPoint are read only by the HEIGHT and WIDTH branches.
     */
    private int startPoint;
    private int endPoint;
    /**
     * First rectangle, read by the WAIST, HIPS and BREAST branches; it stays 0 when the
     * seven-argument constructor is used.
     */
    private int regionX;
    private int regionY;
    private int regionWidth;
    private int regionHeight;
    /**
     * Second rectangle, read only by BREAST and set only by the thirteen-argument constructor.
     */
    private int regionX2;
    private int regionY2;
    private int regionWidth2;
    private int regionHeight2;

    private Solid_ImageUtility imageUtility;


    public Solid_SetPixelsAsync(Context context, Task bottomBarSelectedPosition,
                                Bitmap bitmap,
                                Bitmap temp, int dProgress, int dStartPoint, int dEndPoint) {
        super(context);
        this.context = context;
        this.imageUtility = Solid_ImageUtility.getInstance();
        this.bottomBarSelectedPosition = bottomBarSelectedPosition;
        this.bitmap = bitmap;
        this.bitmap1 = temp;
        progress = dProgress;
        startPoint = dStartPoint;
        endPoint = dEndPoint;
    }

    public Solid_SetPixelsAsync(Context applicationContext, Task bottomBarSelectedPosition, Bitmap sourceBitmap, Bitmap previousResult, int dProgress, int pixelsStartX, int pixelsStartY, int pixelsClipWidth, int pixelsClipHeight) {
        // Start and end points are passed as 0 because the rectangle branches never read them.
        this(applicationContext, bottomBarSelectedPosition, sourceBitmap, previousResult, dProgress, 0, 0);
        this.regionX=pixelsStartX;
        this.regionY=pixelsStartY;
        this.regionWidth=pixelsClipWidth;
        this.regionHeight=pixelsClipHeight;
    }

    public Solid_SetPixelsAsync(Context applicationContext, Task bottomBarSelectedPosition, Bitmap sourceBitmap, Bitmap previousResult, int progress, int pixelsStartX, int pixelsStartY, int pixelsClipWidth, int pixelsClipHeight, int pixelsStartX_2, int pixelsStartY_2, int pixelsClipWidth_2, int pixelsClipHeight_2) {
        this(applicationContext, bottomBarSelectedPosition, sourceBitmap, previousResult, progress, pixelsStartX, pixelsStartY, pixelsClipWidth, pixelsClipHeight);

        this.regionX2=pixelsStartX_2;
        this.regionY2=pixelsStartY_2;
        this.regionWidth2=pixelsClipWidth_2;
        this.regionHeight2=pixelsClipHeight_2;
    }

    @Override
    public Bitmap loadInBackground() {
        return applyPixelsChange();
    }

    private Bitmap applyPixelsChange() {
        if (bottomBarSelectedPosition == Task.HEIGHT) {

            // The bitmap passed in as temp is recycled here, so callers must not draw it
            // afterwards; the identity check keeps the source from being recycled before it is
            // stretched.
            if (bitmap1 != null && !bitmap1.isRecycled() && bitmap1 != bitmap) {
                bitmap1.recycle();
                bitmap1 = null;
            }

            bitmap1 = imageUtility.stretchBitmap(bitmap, progress, startPoint, endPoint);
            return bitmap1;
        } else if (bottomBarSelectedPosition == Task.WIDTH) {
            if (bitmap1 != null && !bitmap1.isRecycled() && bitmap1 != bitmap) {
                bitmap1.recycle();
                bitmap1 = null;
            }
            bitmap1 = imageUtility.stretchWidthBitmap(bitmap, progress, startPoint, endPoint);
            return bitmap1;
        } else if (bottomBarSelectedPosition == Task.WAIST) {
            // Unlike HEIGHT and WIDTH, the new bitmap is built before the old result is recycled.
            bmp = imageUtility.shrinkBitmapPixels(bitmap, progress, regionX, regionY, regionWidth, regionHeight);
            if (bitmap1 != null && !bitmap1.isRecycled() && bitmap1 != bitmap) {
                bitmap1.recycle();
                bitmap1 = null;
            }
            bitmap1 = bmp;
            return bitmap1;
        } else if (bottomBarSelectedPosition == Task.HIPS) {
            bmp = imageUtility.extendBitmapPixels(bitmap, progress, regionX, regionY, regionWidth, regionHeight);
            if (bitmap1 != null && !bitmap1.isRecycled() && bitmap1 != bitmap) {
                bitmap1.recycle();
                bitmap1 = null;
            }
            bitmap1 = bmp;
            return bitmap1;
        } else if (bottomBarSelectedPosition == Task.BREAST) {
            bmp = imageUtility.extendXYBitmapPixels(bitmap, progress, regionX, regionY, regionWidth, regionHeight);
            // The second pass works on the output of the first, so both rectangles are enlarged in
            // one result.
            bmp = imageUtility.extendXYBitmapPixels(bmp, progress, regionX2, regionY2, regionWidth2, regionHeight2);
            if (bitmap1 != null && !bitmap1.isRecycled() && bitmap1 != bitmap) {
                bitmap1.recycle();
                bitmap1 = null;
            }
            bitmap1 = bmp;
            return bitmap1;
        }
        // Reached only when the task is null.
        return null;
    }

    public enum Task {
        HEIGHT, WIDTH, WAIST, HIPS, BREAST
    }

}
