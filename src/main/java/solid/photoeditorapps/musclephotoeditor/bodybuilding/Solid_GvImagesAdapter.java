package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.customview.Solid_DataHolderClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Solid_GvImagesAdapter extends BaseAdapter {

    int height;
    int width;
    private String folderName;
    private String[] images;
    private String[] bgImages;
    private Context mContext;

    public Solid_GvImagesAdapter(Context c, String[] imageNames, String folder) {
        this.mContext = c;
        this.images = imageNames;
        this.folderName = folder;
        // A third of the screen width, e.g. 1080 px gives 360, so each square cell is 345 px.
        this.width = c.getResources().getDisplayMetrics().widthPixels / 3;
        this.height = this.width;
        if (folder.contains("Backgrounds")) {
            // Two placeholders go first, so imageNames[i] sits at i + 2; five background names
            // give seven cells, with the first picture at position 2.
            this.bgImages = new String[(imageNames.length + 2)];
            this.bgImages[0] = "";
            this.bgImages[1] = "";
            for (int i = 0; i < imageNames.length; i++) {
                this.bgImages[i + 2] = imageNames[i];
            }
        }
    }

    public int getCount() {
        // bgImages exists only when the folder name contains Backgrounds, so each accessor tests
        // the same condition as the constructor.
        if (this.folderName.contains("Backgrounds")) {
            return this.bgImages.length;
        }
        return this.images.length;
    }

    public Object getItem(int position) {
        if (this.folderName.contains("Backgrounds")) {
            return this.bgImages[position];
        }
        return this.images[position];
    }

    public long getItemId(int position) {
        if (this.folderName.contains("Backgrounds")) {
            return this.bgImages[position].length();
        }
        return this.images[position].length();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(this.mContext, R.layout.solid_item_images, null);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_image);
        // The "none" label is shown only in the white slot.
        convertView.findViewById(R.id.tv_none).setVisibility(View.GONE);
        // Cells are square: the width minus the 15 px trim on both sides.
        convertView.setLayoutParams(new AbsListView.LayoutParams(this.width - 15, this.width - 15));
        if (this.folderName.contains("Patterns")) {
            Glide.with(this.mContext).load(Uri.parse("file:///android_asset/" + this.folderName + "/" + this.images[position])).into(imageView);
        }
        if (this.folderName.contains("Backgrounds")) {
            // Position 0 is the gallery entry and position 1 the white entry; both come from
            // drawables rather than assets.
            if (position == 0) {
                Glide.with(this.mContext).load(Integer.valueOf(R.drawable.ic_gallery)).into(imageView);
            } else if (position == 1) {
                convertView.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
                Glide.with(this.mContext).load(Integer.valueOf(R.drawable.ic_white)).into(imageView);
            } else {
                // Positions from 2 onward index bgImages directly, whose entries are already
                // shifted by two.
                Glide.with(this.mContext).load(Uri.parse("file:///android_asset/" + this.folderName + "/" + this.bgImages[position])).into(imageView);
            }
        }
        if (this.folderName.contains("Stickers")) {
            Glide.with(this.mContext).load(Uri.parse("file:///android_asset/" + this.folderName + "/" + this.images[position])).into(imageView);
            RelativeLayout rl_locked = (RelativeLayout) convertView.findViewById(R.id.rl_locked);
            SharedPreferences timePrefStickers = this.mContext.getSharedPreferences("BlockedResources", 0);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
            String currentTimeMillis = sdf.format(Calendar.getInstance().getTime());
            // A missing key defaults to the current minute, so the lock check below runs straight
            // away.
            String stickersTime = timePrefStickers.getString("stickersAddTime", currentTimeMillis);
            Date currentTime = null;
            Date stickersTimeMillis = null;
            try {
                currentTime = sdf.parse(currentTimeMillis);
                stickersTimeMillis = sdf.parse(stickersTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Once the stored time is reached, show the lock on items whose number is in the random list
            if (currentTime.equals(stickersTimeMillis) || currentTime.after(stickersTimeMillis)) {
                ArrayList<String> rndNumbers = Solid_DataHolderClass.getInstance().getRndNumbers();
                for (int i = 0; i < rndNumbers.size(); i++) {
                    // Matches the 1-based numbers from the random list against this row; a
                    // non-numeric entry throws NumberFormatException.
                    if (Integer.parseInt(rndNumbers.get(i)) == position + 1) {
                        rl_locked.setVisibility(0);
                    }
                }
            }
            // The listener makes the overlay clickable, so taps on a locked sticker go to it.
            rl_locked.setOnClickListener(new ImageLockClickListener());
        }
        return convertView;
    }

    public void updateList() {
        notifyDataSetChanged();
    }

    class ImageLockClickListener implements View.OnClickListener {
        ImageLockClickListener() {
        }

        public void onClick(View v) {
        }
    }
}
