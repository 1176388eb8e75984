/*
 * Feeds a grid of font samples. Each cell inflates a label drawn in a typeface loaded from the
 * asset folder named by the font type, and numbers itself from 1. A cell may also show a lock
 * overlay: the current minute is compared with a time saved in the BlockedResources preferences,
 * then a shared list of locked 1-based indexes is checked.
 */
package com.zenroro.muscleeditor;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.customview.Solid_DataHolderClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

public class Solid_GvFontsAdapter extends BaseAdapter {
    private Context mContext;
    private String[] fonts;
    private String fontType;
    int width, height;

    public Solid_GvFontsAdapter(Context context, String type, String[] fontNames) {
        mContext = context;
        fontType = type;
        fonts = fontNames;
        width = (mContext.getResources().getDisplayMetrics().widthPixels / 4);
        height = width;
    }

    public int getCount() {
        return fonts.length;
    }

    public Object getItem(int position) {
        return fonts[position];
    }

    /**
     * The id is the file name's length, so names of equal length share an id.
     */
    public long getItemId(int position) {
        return fonts[position].length();
    }

    // create a new view for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {

        View v;
        v = View.inflate(mContext, R.layout.solid_item_fonts, null);
        TextView fontSample = (TextView) v.findViewById(R.id.font_sample);
        if (fontType.equals("abc")) {
            fontSample.setText("abc");
        } else {
            fontSample.setText("Sample");
        }
        // These cells are half height. On a 1080-pixel screen, a width of 270 gives a cell of 255
        // by 120.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width - 15, (width / 2) - 15);
        v.setLayoutParams(layoutParams);
        fontSample.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "Fonts/" + fontType + "/" + fonts[position]));

        TextView fontNumber = (TextView) v.findViewById(R.id.font_number);
        fontNumber.setText("(" + (position + 1) + ")");
        RelativeLayout rl_locked = (RelativeLayout) v.findViewById(R.id.rl_locked);

        SharedPreferences prefs = mContext.getSharedPreferences("BlockedResources", 0);
        // Both times are formatted and re-parsed at minute precision, so seconds cannot make equal
        // minutes compare unequal.
        SimpleDateFormat df = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        String formattedDate = df.format(Calendar.getInstance().getTime());
        // With no saved time, the default is the current time, which counts as reached, so the
        // lock check runs.
        String endDate = prefs.getString("fontsAddTime", formattedDate);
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
                // Locked entries are stored as numeric strings counting from 1, matching the "(n)"
                // label rather than the 0-based position.
                if (Integer.parseInt(lockedIndexes.get(i)) == (position + 1)) {
                    rl_locked.setVisibility(View.VISIBLE);
                }
            }
        }

        rl_locked.setOnClickListener(new FontLockClickListener());
        return v;
    }

    public void updateList() {
        notifyDataSetChanged();
    }

    class FontLockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
        }
    }
}
