/*
 * Backs a grid of images taken from an asset folder, choosing behaviour by words in the folder
 * name. Pattern and sticker folders show their files directly. A background folder gets two extra
 * leading cells, a gallery icon and a white "none" tile, before its asset files. Sticker cells
 * also run the same timed lock check as the font grid, using a stickersAddTime preference.
 */
package com.zenroro.muscleeditor;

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

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

public class Solid_GvImagesAdapter extends BaseAdapter {
    private Context mContext;
    private String[] bgImages;
    private String[] images;
    private String folderName;

    int width, height;

    public Solid_GvImagesAdapter(Context context, String[] imageNames, String folder) {
        mContext = context;
        images = imageNames;
        folderName = folder;
        // Cells are a third of the screen width. On a 1080-pixel screen that is 360, laid out at
        // 345 by 345.
        width = (mContext.getResources().getDisplayMetrics().widthPixels / 3);
        height = width;
        // The two empty leading slots shift every background by two. With 5 files, bgImages has 7
        // entries and file 0 sits at position 2.
        if (folderName.contains("Backgrounds")) {
            bgImages = new String[images.length + 2];
            bgImages[0] = "";
            bgImages[1] = "";
            for (int i = 0; i < imageNames.length; i++) {
                bgImages[i + 2] = imageNames[i];
            }
        }
    }

    public int getCount() {
        if (folderName.contains("Backgrounds")) {
            return bgImages.length;
        } else {
            return images.length;
        }
    }

    public Object getItem(int position) {
        if (folderName.contains("Backgrounds")) {
            return bgImages[position];
        } else {
            return images[position];
        }
    }

    public long getItemId(int position) {
        if (folderName.contains("Backgrounds")) {
            return bgImages[position].length();
        } else {
            return images[position].length();
        }
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        v = View.inflate(mContext, R.layout.solid_item_images, null);
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_image);
        View tvNone = v.findViewById(R.id.tv_none);
        // The none label is hidden first because each cell is inflated fresh, and only background
        // position 1 shows it.
        tvNone.setVisibility(View.GONE);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width - 15, width - 15);
        v.setLayoutParams(layoutParams);

        // These checks are independent, not exclusive. A folder name containing several of the
        // words runs each matching branch, and a name containing none leaves the image empty.
        if (folderName.contains("Patterns")) {
            Glide.with(mContext).load(Uri.parse("file:///android_asset/" + folderName + "/" + images[position]))
                    .into(imageView);
        }
        if (folderName.contains("Backgrounds")) {
            // Positions 0 and 1 are the fixed gallery and none tiles, drawn from drawable
            // resources rather than assets.
            if (position == 0) {
                Glide.with(mContext).load(Integer.valueOf(R.drawable.ic_gallery)).into(imageView);
            } else if (position == 1) {
                v.findViewById(R.id.tv_none).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Integer.valueOf(R.drawable.ic_white)).into(imageView);
            } else {
                Glide.with(mContext).load(Uri.parse("file:///android_asset/" + folderName + "/" + bgImages[position]))
                        .into(imageView);
            }
        }
        if (folderName.contains("Stickers")) {
            Glide.with(mContext).load(Uri.parse("file:///android_asset/" + folderName + "/" + images[position]))
                    .into(imageView);
            RelativeLayout rl_locked = (RelativeLayout) v.findViewById(R.id.rl_locked);
            SharedPreferences prefs = mContext.getSharedPreferences("BlockedResources", 0);
            SimpleDateFormat df = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
            String formattedDate = df.format(Calendar.getInstance().getTime());
            // A missing preference defaults to now, which counts as reached, so the lock check
            // runs.
            String endDate = prefs.getString("stickersAddTime", formattedDate);
            Date currentDate = null;
            Date resultdate = null;
            try {
                currentDate = df.parse(formattedDate);
                resultdate = df.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (currentDate.equals(resultdate) || currentDate.after(resultdate)) {
                ArrayList<String> lockedIndexes = Solid_DataHolderClass.getInstance().getRndNumbers();
                for (int i = 0; i < lockedIndexes.size(); i++) {
                    // Locked indexes count from 1, so position 0 matches the string "1".
                    if (Integer.parseInt(lockedIndexes.get(i)) == (position + 1)) {
                        rl_locked.setVisibility(View.VISIBLE);
                    }
                }
            }
            rl_locked.setOnClickListener(new StickerLockClickListener());
        }
        return v;
    }

    public void updateList() {
        notifyDataSetChanged();
    }

    class StickerLockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }
}
