/*
 * Feeds a grid with one colour swatch per colour string. Each cell is inflated fresh, sized from a
 * quarter of the screen width and filled with its parsed colour.
 */
package com.zenroro.muscleeditor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

public class Solid_GvColorsAdapter extends BaseAdapter {
    private Context mContext;
    private String[] colors;
    int width, height;

    public Solid_GvColorsAdapter(Context context, String[] colorCodes) {
        mContext = context;
        colors = colorCodes;
        // Base cell size. A 1080-pixel-wide screen gives 270; getView reads only width.
        width = (mContext.getResources().getDisplayMetrics().widthPixels / 4);
        height = width;
    }

    public int getCount() {
        return colors.length;
    }

    public Object getItem(int position) {
        return colors[position];
    }

    public long getItemId(int position) {
        return colors[position].length();
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {

        View v;
        v = View.inflate(mContext, R.layout.solid_item_colors, null);
        // With width 270 the cell is 255 by 140: half the width plus 20, then 15 taken off for
        // spacing.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width - 15, ((width / 2) + 20) - 15);
        v.setLayoutParams(layoutParams);
        View rl_color = v.findViewById(R.id.rl_color);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so every
        // entry must be a valid colour string.
        rl_color.setBackgroundColor(Color.parseColor(colors[position]));
        return v;
    }
}
