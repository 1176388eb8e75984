/*
 * Feeds a grid of square sticker thumbnails from a list of Solid_FingerFrameModel entries, loading
 * each FramePath through the ImageLoader passed in. The adapter keeps its own copy of the entries,
 * so the grid changes only when notifyData replaces them and requests a redraw.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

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

public class Solid_StickerAdapter extends BaseAdapter
{
	/**
	 * The constructor and notifyData copy entries into this list instead of keeping the caller's
	 * list.
	 */
	ArrayList<Solid_FingerFrameModel> photoartList = new ArrayList<Solid_FingerFrameModel>();
	private LayoutInflater mInflater;
	private Context mContext;

	ImageLoader imgLoader;
	int width,height;

	public Solid_StickerAdapter(Context c,ArrayList<Solid_FingerFrameModel> photoartList, ImageLoader imgLoader)
	{
		mInflater = LayoutInflater.from(c);
		this.photoartList.addAll(photoartList);
		this.mContext = c;
		// Each cell is a third of the screen width; for 1080 px that is 360, and getView trims 15
		// to get 345 by 345.
		width=mContext.getResources().getDisplayMetrics().widthPixels/3;
		height=width;

		this.imgLoader=imgLoader;
	}

	public int getCount()
	{
		return photoartList.size();
	}

	public Object getItem(int position) 
	{
		return photoartList.get(position);
	}

	public long getItemId(int position)
	{
		// The id is just the position, so it does not follow an item after notifyData replaces the
		// list.
		return position;
	}

	class ViewHolder
	{
		ImageView icon;
		TextView title;
		LinearLayout mylin;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;

		// Inflates a new cell only when there is no recycled one. Recycled cells return their
		// ViewHolder from the tag, which skips findViewById.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.solid_sticker_list_raw, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(width-15, width-15));
			holder = new ViewHolder();

			holder.icon = (ImageView)convertView.findViewById(R.id.ivImageThumb);
			holder.mylin = (LinearLayout) convertView.findViewById(R.id.mylin);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}

		holder.icon.setAdjustViewBounds(true);
		holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);


		// Caches in memory and on disk, shows sticker_bg while loading or for an empty path,
		// downsamples by a power of two, decodes to RGB_565 at 2 bytes per pixel, and waits 100
		// ms. resetViewBeforeLoading clears the recycled image first.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.sticker_bg).cacheInMemory(true)
				.showImageOnLoading(R.drawable.sticker_bg).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(100)
				.displayer(new SimpleBitmapDisplayer()).build();

		imgLoader.displayImage(photoartList.get(position).FramePath, holder.icon, options);

		return convertView;
	}

	public void notifyData(ArrayList<Solid_FingerFrameModel> myModelArrayList) 
	{
		// Clears before adding so the list is fully replaced rather than appended to, and then
		// notifyDataSetChanged makes the grid call getView again.
		this.photoartList.clear();
		this.photoartList.addAll(myModelArrayList);
		notifyDataSetChanged();
	}
}
