package solid.photoeditorapps.musclephotoeditor.bodybuilding;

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

public class Solid_GvFontsAdapter extends BaseAdapter {

    int height;
    int width;
    private String fontType;
    private String[] fonts;
    private Context mContext;

    public Solid_GvFontsAdapter(Context c, String type, String[] fontNames) {
        this.mContext = c;
        this.fontType = type;
        this.fonts = fontNames;
        // For a 1080 px wide screen this is 270, so each cell becomes 255 by 120 px.
        this.width = c.getResources().getDisplayMetrics().widthPixels / 4;
        this.height = this.width;
    }

    public int getCount() {
        return this.fonts.length;
    }

    public Object getItem(int position) {
        return this.fonts[position];
    }

    public long getItemId(int position) {
        return this.fonts[position].length();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = View.inflate(this.mContext, R.layout.solid_item_fonts, null);
        TextView fontSample = (TextView) convertView.findViewById(R.id.font_sample);
        // The abc type gets the sample text abc; every other type shows Sample.
        if (this.fontType.equals("abc")) {
            fontSample.setText("abc");
        } else {
            fontSample.setText("Sample");
        }
        convertView.setLayoutParams(new AbsListView.LayoutParams(this.width - 15, (this.width / 2) - 15));
        // The path joins type and file name, e.g. type abc and file a.ttf give Fonts/abc/a.ttf; a
        // missing asset makes createFromAsset throw.
        fontSample.setTypeface(Typeface.createFromAsset(this.mContext.getAssets(), "Fonts/" + this.fontType + "/" + this.fonts[position]));
        ((TextView) convertView.findViewById(R.id.font_number)).setText("(" + (position + 1) + ")");
        RelativeLayout rl_locked = (RelativeLayout) convertView.findViewById(R.id.rl_locked);
        SharedPreferences timePrefFonts = this.mContext.getSharedPreferences("BlockedResources", 0);
        // Both times pass through this minute-level format, so seconds are dropped and the
        // comparison below works per minute.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd:HH:mm");
        String currentTimeMillis = sdf.format(Calendar.getInstance().getTime());
        // With no stored time the default is the current time itself, so the condition below holds
        // and the lock check runs.
        String fontsTime = timePrefFonts.getString("fontsAddTime", currentTimeMillis);
        Date currentTime = null;
        Date fontsTimeMillis = null;
        try {
            currentTime = sdf.parse(currentTimeMillis);
            fontsTimeMillis = sdf.parse(fontsTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Once the stored time is reached, show the lock on items whose number is in the random list
        if (currentTime.equals(fontsTimeMillis) || currentTime.after(fontsTimeMillis)) {
            ArrayList<String> rndNumbers = Solid_DataHolderClass.getInstance().getRndNumbers();
            for (int i = 0; i < rndNumbers.size(); i++) {
                // Random entries are 1-based numbers, so position 0 matches "1"; a non-numeric
                // entry throws NumberFormatException.
                if (Integer.parseInt(rndNumbers.get(i)) == position + 1) {
                    // 0 is View.VISIBLE.
                    rl_locked.setVisibility(0);
                }
            }
        }
        // Setting a click listener makes the overlay clickable, so taps on a visible lock go to
        // this listener.
        rl_locked.setOnClickListener(new FontLockClickListener());
        return convertView;
    }

    public void updateList() {
        notifyDataSetChanged();
    }

    class FontLockClickListener implements View.OnClickListener {
        FontLockClickListener() {
        }

        public void onClick(View v) {
        }
    }
}
