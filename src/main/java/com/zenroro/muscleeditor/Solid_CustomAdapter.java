/*
 * Supplies grid cells for a list of image file paths, one cell per path. The constructor stores
 * the list and derives a square cell size from the screen width. getView then reuses or inflates a
 * cell, decodes the file at that position, crops it to a square thumbnail and sizes the image view
 * to the cell.
 */
package com.zenroro.muscleeditor;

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

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

public class Solid_CustomAdapter extends BaseAdapter {

	Context context;
	File[] listFile;
	ArrayList<String> filePaths = new ArrayList<String>();

	LayoutInflater inflater;

	final int THUMBSIZE = 128;
	int width, height, newwidth, newheight;
	String applicationname;

	/**
	 * The caller's list is kept by reference, not copied, so later changes to it change what this
	 * adapter reports.
	 */
	public Solid_CustomAdapter(Context context, ArrayList<String> filePaths) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.filePaths = filePaths;

		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;
		// Each grid cell is a square a third of the screen width
		newwidth = width / 3;
		newheight = width / 3;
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
		return position;
	}

	class ViewHolder {
		ImageView imageview;
		TextView textView;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Only a new cell is inflated and given a holder, so findViewById runs once per cell; a
		// recycled cell reads its holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.solid_gallery_grid, null);

			holder.imageview = (ImageView) convertView.findViewById(R.id.grid_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The full image is decoded on every call, even for a recycled cell; the thumbnail below
		// keeps only a centered 128-pixel square of it.
		Bitmap myBitmap = BitmapFactory.decodeFile(filePaths.get(position));

		Bitmap ThumbImage = ThumbnailUtils.extractThumbnail(myBitmap, THUMBSIZE,
				THUMBSIZE);

		holder.imageview.setImageBitmap(ThumbImage);

		// On a 1080-pixel-wide screen each cell is 360 by 360, so FIT_XY stretches the 128-pixel
		// thumbnail to fill it.
		holder.imageview.setLayoutParams(new LinearLayout.LayoutParams(newwidth, newheight));
		holder.imageview.setScaleType(ImageView.ScaleType.FIT_XY);

		return convertView;
	}

}
