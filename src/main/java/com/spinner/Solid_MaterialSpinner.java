package com.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** SKELETON: issue 10. */
public class Solid_MaterialSpinner extends TextView {

    public interface OnItemSelectedListener {
        void onItemSelected(Solid_MaterialSpinner view, int position, long id, Object item);
    }

    public Solid_MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(String... items) {
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    }
}
