package com.customview;

import android.graphics.drawable.Drawable;

/**
 * One entry of the editor's filter list: the filter's name and its thumbnail.
 */
public class Solid_EditorModel {
    public String name;
    public Drawable thumbnail;

    public Solid_EditorModel(String name, Drawable thumbnail) {
        this.name = name;
        this.thumbnail = thumbnail;
    }
}
