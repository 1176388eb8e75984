package com.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.MaskFilter;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers of the editor and the text screen.
 */
public class Solid_AppController {

    private Context mContext;

    public Solid_AppController(Context context) {
        this.mContext = context;
    }

    /**
     * The display's width and height in pixels, as items 0 and 1.
     */
    public List<Integer> getScreenDisplay(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        List<Integer> size = new ArrayList<>();
        size.add(metrics.widthPixels);
        size.add(metrics.heightPixels);
        return size;
    }

    /**
     * Shows the shown view and hides every other view of the list.
     */
    public void updateVisibilite(List<View> views, View shown) {
        for (View view : views) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Decodes an image of the assets, or returns null when it can't be read.
     */
    public Bitmap getBitmapFromAsset(String path) {
        try {
            InputStream stream = mContext.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Paints the text with the pattern, tiled as given, and the mask filter (null for none).
     */
    public void setPattern(TextView textView, Bitmap pattern, Shader.TileMode tileX, Shader.TileMode tileY, MaskFilter maskFilter) {
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView.getPaint().setShader(new BitmapShader(pattern, tileX, tileY));
        textView.getPaint().setMaskFilter(maskFilter);
        textView.invalidate();
    }

    /**
     * Gives the text a shadow of the given blur radius, offset and colour.
     */
    public void setShadow(TextView textView, int radius, int dx, int dy, int color) {
        textView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        textView.setShadowLayer(radius, dx, dy, color);
    }
}
