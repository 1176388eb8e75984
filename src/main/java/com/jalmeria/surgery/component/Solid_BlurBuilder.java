/*
 * Blurs a bitmap by shrinking it to 60% of its size, running RenderScript's intrinsic blur on the
 * smaller copy, and scaling the result back to the original dimensions. The input bitmap is
 * recycled when scaling returns a new object, so callers must use only the returned bitmap. For a
 * 1000x500 image the blur runs on 600x300 pixels, which also widens the visible blur relative to
 * the radius.
 */
package com.jalmeria.surgery.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class Solid_BlurBuilder {
    /**
     * Static and overwritten by every call, so it holds the radius of the most recent blur.
     */
    private static float BLUR_RADIUS = 10.5f;

    private static final float BITMAP_SCALE = 0.60f;

    @SuppressLint("NewApi")
    public static Bitmap blur(Context context, Bitmap image, int radius) {
        // ScriptIntrinsicBlur accepts radii above 0 and up to 25; other values make setRadius
        // throw.
        BLUR_RADIUS = radius;

        // The size is captured before the image is recycled, because it is needed to restore the
        // output at the end.
        int width = image.getWidth();
        int height = image.getHeight();
        //将原始Bitmap图像缩小，作为模糊的输入Bitmap
        Bitmap inputBitmap = Bitmap.createScaledBitmap(image,
                Math.round(image.getWidth() * BITMAP_SCALE),
                Math.round(image.getHeight() * BITMAP_SCALE), false);
        if (inputBitmap != image && !image.isRecycled()) {
            image.recycle();
            image = null;
        }
        //创建输出Bitmap
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        /**
         * 接下来，我们为RenderScript对象定义输入和输出分配，并确定要应用的模糊函数的类型。
         最后，我们在调整大小的Bitmap的每个像素上应用模糊效果。
         */
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        //输入
        Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
        //输出
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        //BLUR_RADIUS：表示我们要为模糊半径使用的值
        theIntrinsic.setRadius(BLUR_RADIUS);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // The blurred pixels are copied back into outputBitmap before the RenderScript objects are
        // destroyed.
        tmpOut.copyTo(outputBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();

        //需要回收资源。
        if (!inputBitmap.isRecycled()) {
            inputBitmap.recycle();
            inputBitmap = null;
        }

        // Scaling back up without filtering restores the caller's original width and height.
        Bitmap restoredBitmap = Bitmap.createScaledBitmap(outputBitmap, width, height, false);

        if (restoredBitmap != outputBitmap && !outputBitmap.isRecycled()) {
            outputBitmap.recycle();
            outputBitmap = null;
        }

        return restoredBitmap;
    }
}
