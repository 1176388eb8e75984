/*
 * Backs a grid of image files. For each cell, it decodes the file at that position, reduces it to
 * a 128-pixel square thumbnail, and stretches it over a square one third of the screen width. Cell
 * views are recycled through a holder stored in the view tag. Decoding still runs on every getView
 * call, on the calling thread.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class Solid_CustomAdapter extends BaseAdapter {
    final int THUMBSIZE = 128;
    LayoutInflater inflater;
    Context context;
    ArrayList<String> filePaths = new ArrayList<String>();
    File[] listFile;
    String applicationname;
    int width;
    int height;
    int newwidth;
    int newheight;

    public Solid_CustomAdapter(Context context, ArrayList<String> filePaths) {

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // The list is kept by reference, not copied, so the count and items follow the caller's
        // list.
        this.filePaths = filePaths;
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        width = displaymetrics.widthPixels;
        height = displaymetrics.heightPixels;

        // Square cells, three per screen width
        newwidth = width/3;
        // Both sides come from the width; for example, a 1080-pixel-wide screen gives 360 x 360
        // cells whatever its height.
        newheight = width/3;
    }

    @Override
    public int getCount() {
        return filePaths.size();
    }

    @Override
    public String getItem(int position) {
        return filePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;

        if (convertView == null) {
            mViewHolder = new ViewHolder();

            // Inflating with a null parent leaves the root without parent-derived layout params;
            // the image view gets explicit params below.
            convertView = inflater.inflate(R.layout.solid_gallery_grid, null);
            mViewHolder.imageview = (ImageView) convertView
                    .findViewById(R.id.grid_item);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // The whole image is decoded first, then extractThumbnail center-crops and scales it to
        // 128 x 128.
        Bitmap bmpFactory = BitmapFactory.decodeFile(filePaths
                .get(position));
        Bitmap bmpThumbnail = ThumbnailUtils.extractThumbnail(bmpFactory,
                THUMBSIZE, THUMBSIZE);
        mViewHolder.imageview.setImageBitmap(bmpThumbnail);

        mViewHolder.imageview.setLayoutParams(new LinearLayout.LayoutParams(
                newwidth, newheight));
        // FIT_XY stretches the 128-pixel thumbnail to fill the larger square cell.
        mViewHolder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);


        return convertView;

    }

    /**
     * Caches the image view lookup so recycled cells skip findViewById.
     */
    class ViewHolder {
        ImageView imageview;
        TextView textView;
    }

}
