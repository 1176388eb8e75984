/*
 * Supplies grid cells for a colour picker: each entry of the colour-code array becomes one cell
 * whose background is that colour, parsed with Color.parseColor, and cells are sized from a
 * quarter of the screen width.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

public class Solid_GvColorsAdapter extends BaseAdapter {

    int height;
    int width;
    private String[] colors;
    private Context mContext;

    public Solid_GvColorsAdapter(Context c, String[] colorCodes) {
        this.mContext = c;
        this.colors = colorCodes;
        // A quarter of the screen width, e.g. 1080 px gives 270, so a cell is 255 by 140 px after
        // the 15 px trim.
        this.width = c.getResources().getDisplayMetrics().widthPixels / 4;
        this.height = this.width;
    }

    public int getCount() {
        return this.colors.length;
    }

    public Object getItem(int position) {
        return this.colors[position];
    }

    public long getItemId(int position) {
        return this.colors[position].length();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(this.mContext, R.layout.solid_item_colors, null);
        convertView.setLayoutParams(new AbsListView.LayoutParams(this.width - 15, ((this.width / 2) + 20) - 15));
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB; an unparseable code throws
        // IllegalArgumentException here.
        convertView.findViewById(R.id.rl_color).setBackgroundColor(Color.parseColor(this.colors[position]));
        return convertView;
    }
}
