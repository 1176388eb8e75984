/*
 * Fills a grid with gradient swatches, one per entry of space-separated colour strings. Each cell
 * gets a PaintDrawable whose shader factory runs whenever the drawable is resized. The factory
 * parses the entry and builds a linear, radial or sweep shader from the type and direction given
 * to the constructor. The tile mode, also fixed at construction, applies to the linear and radial
 * shaders.
 */
package com.zenroro.muscleeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.customview.Solid_AppController;

import java.util.Locale;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

public class Solid_GvGradientsAdapter extends BaseAdapter {

    private Context mContext;
    private Solid_AppController mAppController;
    private String[] gradients;
    /**
     * separated and colors are shared by all cells. Each resize overwrites them, so they hold only
     * the entry built last.
     */
    private String[] separated;
    int width, height;
    private Shader.TileMode tileMode = Shader.TileMode.MIRROR;
    /**
     * Holds only the gradient view of the most recently inflated cell.
     */
    private RelativeLayout relativeLayout;
    private int[] colors = {};

    private String gradientType;
    private String linearDirection;

    public Solid_GvGradientsAdapter(Context context, String[] gradientEntries, String tileName, String type, String direction) {
        mContext = context;
        gradients = gradientEntries;
        gradientType = type;
        linearDirection = direction;
        // The name is upper-cased with Locale.US to match the enum constants, so mirror becomes
        // MIRROR. valueOf throws IllegalArgumentException for any other name.
        tileMode = Shader.TileMode.valueOf(tileName.toUpperCase(Locale.US));
        width = (mContext.getResources().getDisplayMetrics().widthPixels / 4);
        height = width;
    }

    public int getCount() {
        return gradients.length;
    }

    public Object getItem(int position) {
        return gradients[position];
    }

    public long getItemId(int position) {
        return gradients[position].length();
    }

    // create a new view for each item referenced by the Adapter
    public View getView(final int position, View convertView, ViewGroup parent) {

        View v;
        v = View.inflate(mContext, R.layout.solid_item_gradients, null);
        relativeLayout = (RelativeLayout) v.findViewById(R.id.rl_gradient);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width - 15, ((width / 2) + 20) - 15);
        v.setLayoutParams(layoutParams);

        // resize receives the drawable's pixel size. Inside this factory those parameters shadow
        // the adapter's width and height fields.
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                separated = new String[]{};
                separated = gradients[position].split(" ");
                colors = new int[]{};
                colors = new int[separated.length];
                for (int i = 0; i < separated.length; i++) {
                    colors[i] = Color.parseColor(separated[i]);
                }
                // Type and direction are compared with fixed literals. A combination that matches
                // none of them returns a null shader.
                if (gradientType == "Linear") {
                    if (linearDirection == "Horizontal") {
                        // Coordinates come from the width and height passed to resize, the size
                        // of this cell's drawable.
                        return new LinearGradient(0, 0, width, 0, colors, null, tileMode);
                    } else if (linearDirection == "Vertical") {
                        return new LinearGradient(0, 0, 0, height, colors, null, tileMode);
                    } else {
                        return null;
                    }
                } else if (gradientType == "Radial") {
                    // The gradient is centred on the cell and its radius is the full width, so a
                    // 255-wide cell gets a radius of 255.
                    return new RadialGradient(width / 2,
                            height / 2,
                            width, colors, null, tileMode);
                } else if (gradientType == "Sweep") {
                    // SweepGradient takes no tile mode; its colours go once round the centre.
                    return new SweepGradient(width / 2,
                            height / 2, colors, null);
                }
                return null;
            }
        };
        // RectShape gives a plain rectangle, and the factory supplies a new shader each time the
        // bounds change.
        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setShaderFactory(sf);

        relativeLayout.setBackgroundDrawable(p);

        return v;
    }
}
