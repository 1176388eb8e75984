package com.spinner;

import android.content.Context;
import android.util.AttributeSet;

import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * The material-spinner library's spinner: it shows the first item given to setItems, lists the
 * items when tapped, and shows and reports the one chosen. The text shown is the chosen item's own
 * String, so callers may compare getText().toString() with == against their item literals.
 */
public class Solid_MaterialSpinner extends MaterialSpinner {

    public interface OnItemSelectedListener {
        void onItemSelected(Solid_MaterialSpinner view, int position, long id, Object item);
    }

    public Solid_MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hands each choice the library reports on to the listener, with this spinner as the view.
     */
    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        super.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<Object>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                listener.onItemSelected(Solid_MaterialSpinner.this, position, id, item);
            }
        });
    }
}
