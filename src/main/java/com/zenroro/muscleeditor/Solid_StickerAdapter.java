/*
 * Supplies square grid cells that show sticker images, each loaded asynchronously by the Universal
 * Image Loader from its model's FramePath. The constructor copies the given list and sizes cells
 * from the screen width. getView reuses inflated cells through a ViewHolder kept in the view's tag
 * and starts a fresh image load for each position. notifyData swaps the copy's contents and asks
 * the attached grid to redraw.
 */
package com.zenroro.muscleeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.customview.Solid_FingerFrameModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

public class Solid_StickerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * The adapter's own copy of the models, filled by the constructor and by notifyData, so
     * changes to the caller's list do not appear until notifyData is called.
     */
    ArrayList<Solid_FingerFrameModel> photoartList = new ArrayList<>();
    ImageLoader imgLoader;
    int width, height;

    public Solid_StickerAdapter(Context context, ArrayList<Solid_FingerFrameModel> frameList, ImageLoader imgLoader) {
        mInflater = LayoutInflater.from(context);
        photoartList.addAll(frameList);
        this.mContext = context;
        // A third of the screen width in pixels, used for both sides; for example a 1080 px wide
        // screen gives 360, and getView then makes each cell 345 by 345.
        width = mContext.getResources().getDisplayMetrics().widthPixels;
        width = width / 3;
        height = width;
        this.imgLoader = imgLoader;
    }

    @Override
    public int getCount() {
        return photoartList.size();
    }

    @Override
    public Object getItem(int position) {
        return photoartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.solid_sticker_list_raw, null);
            // Only newly inflated cells get these params; recycled cells keep the ones set when
            // they were first inflated.
            convertView.setLayoutParams(new AbsListView.LayoutParams(width - 15, width - 15));
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.ivImageThumb);
            holder.mylin = (LinearLayout) convertView.findViewById(R.id.mylin);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every call, recycled or new, so each cell stretches its image to fill the square.
        holder.icon.setAdjustViewBounds(true);
        holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);

        // Rebuilt on every call: sticker_bg shows while loading and for an empty URI,
        // resetViewBeforeLoading clears a recycled cell's previous sticker first, and RGB_565
        // drops alpha to use half the memory of ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.sticker_bg).cacheInMemory(true)
                .showImageOnLoading(R.drawable.sticker_bg).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
                .displayer(new SimpleBitmapDisplayer()).build();

        imgLoader.displayImage(photoartList.get(position).FramePath, holder.icon, options);
        return convertView;
    }

    public void notifyData(ArrayList<Solid_FingerFrameModel> frameList) {
        // Clearing before adding replaces the list instead of appending; notifyDataSetChanged then
        // makes the grid ask again for getCount and getView.
        photoartList.clear();
        photoartList.addAll(frameList);
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
        LinearLayout mylin;
    }
}
