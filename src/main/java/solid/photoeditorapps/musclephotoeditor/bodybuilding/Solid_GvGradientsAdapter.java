/*
 * Builds grid cells that preview gradients: each entry is a space-separated list of colour codes.
 * The cell's background is a rectangular PaintDrawable whose ShaderFactory turns that list into a
 * linear, radial or sweep shader when the drawable is sized. Gradient type, linear direction and
 * tile mode are set only in the constructor, so other settings need a new adapter. The factory
 * writes its parsed colours into the adapter's separated and colors fields, which therefore hold
 * whichever row was sized last.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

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

public class Solid_GvGradientsAdapter extends BaseAdapter {

    int height;
    int width;
    private Context mContext;
    private String[] gradients;
    private RelativeLayout relativeLayout;
    private int[] colors = new int[0];
    private String[] separated;
    private Solid_AppController mAppController;
    private String gradientType, linearDirection;
    /**
     * The tile the tile spinner chose. MIRROR reflects the colours past the gradient's ends
     * instead of repeating the last colour.
     */
    private Shader.TileMode tileMode = Shader.TileMode.MIRROR;

    public Solid_GvGradientsAdapter(Context c, String[] gradientEntries, String tileName, String type, String direction) {
        this.mContext = c;
        this.gradients = gradientEntries;
        this.gradientType = type;
        this.linearDirection = direction;
        // Upper-casing with Locale.US turns mirror into MIRROR even under a Turkish locale, where
        // i would become a dotted capital; an unknown name makes valueOf throw
        // IllegalArgumentException.
        this.tileMode = Shader.TileMode.valueOf(tileName.toUpperCase(Locale.US));
        this.width = this.mContext.getResources().getDisplayMetrics().widthPixels / 4;
        this.height = this.width;
    }

    public int getCount() {
        return this.gradients.length;
    }

    public Object getItem(int position) {
        return this.gradients[position];
    }

    public long getItemId(int position) {
        return this.gradients[position].length();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(this.mContext, R.layout.solid_item_gradients, null);
        this.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_gradient);
        // For a 1080 px screen, width is 270, so the cell is 255 by 140 px.
        convertView.setLayoutParams(new AbsListView.LayoutParams(this.width - 15, ((this.width / 2) + 20) - 15));
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            // Called with the drawable's current bounds, so width and height here are the cell's
            // pixel size and shadow the adapter fields.
            public Shader resize(int width, int height) {
                LinearGradient linearGradient = null;
                separated = new String[0];
                // E.g. "#FF0000 #0000FF" yields two colours; the null positions passed below
                // spread them evenly along the gradient.
                separated = gradients[position].split(" ");
                colors = new int[0];
                colors = new int[separated.length];
                for (int x = 0; x < separated.length; x++) {
                    colors[x] = Color.parseColor(separated[x]);
                }
                if (gradientType == "Linear") {
                    if (linearDirection == "Horizontal") {
                        // Horizontal runs from the left edge to the right edge and Vertical from
                        // top to bottom; any other direction leaves linearGradient null.
                        linearGradient = new LinearGradient(0.0f, 0.0f, width, 0.0f, colors, null, tileMode);
                    } else if (linearDirection == "Vertical") {
                        linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, height, colors, null, tileMode);
                    }
                    return linearGradient;
                } else if (gradientType == "Radial") {
                    // The gradient is centred in the cell with a radius equal to the full width,
                    // so in a 255 px cell the last colour stop lies 255 px from the centre, beyond
                    // the cell's sides.
                    return new RadialGradient(width / 2, height / 2, width, colors, null, tileMode);
                } else if (gradientType == "Sweep") {
                    // A sweep gradient turns the colours around the centre and takes no tile mode.
                    return new SweepGradient(width / 2, height / 2, colors, null);
                } else {
                    return null;
                }
            }
        };
        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setShaderFactory(sf);
        // setBackgroundDrawable is the older name of setBackground; the drawable calls the factory
        // once the layout gives it bounds.
        this.relativeLayout.setBackgroundDrawable(p);
        return convertView;
    }
}
