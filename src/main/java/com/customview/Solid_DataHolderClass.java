package com.customview;

import android.graphics.MaskFilter;
import android.graphics.Shader;
import android.graphics.Typeface;

import java.util.ArrayList;

/**
 * Holds what the text screen hands to the editor, and where the editor places a new text sticker.
 */
public class Solid_DataHolderClass {

    private static Solid_DataHolderClass holder = null;

    /** The entered text; null when no text waits for the editor. */
    private String text;
    private Typeface font;
    /** The gradient or pattern shader of the text, or null for a plain colour. */
    private Shader tvShader;
    /** The text colour, as Color.parseColor takes it. */
    private String color;
    /** Emboss or deboss, or null for none. */
    private MaskFilter maskFilter;
    /** The shadow's offset in both directions, its blur radius and its colour; 0 for no shadow. */
    private int shadowXY;
    private int shadowRadius;
    private int shadowColor;
    /** True while an existing text sticker is being edited rather than a new one made. */
    private boolean editTextStickerView;
    /** True once a rewarded ad was watched, until the text screen thanks the user. */
    private boolean rewarded;
    /** 1-based numbers of the locked fonts and stickers; nothing in the app fills it. */
    private ArrayList<String> rndNumbers = new ArrayList<>();
    /** Where a new text sticker starts: its centre in pixels, its rotation in degrees, its scale. */
    private float layout_x;
    private float layout_y;
    private float mRotateAngle;
    private float mScale = 1;

    private Solid_DataHolderClass() {

    }

    public static Solid_DataHolderClass getInstance() {
        if (holder == null) {
            holder = new Solid_DataHolderClass();
        }
        return holder;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Typeface getFont() {
        return font;
    }

    public void setFont(Typeface font) {
        this.font = font;
    }

    public Shader getTvShader() {
        return tvShader;
    }

    public void setTvShader(Shader tvShader) {
        this.tvShader = tvShader;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public MaskFilter getMaskFilter() {
        return maskFilter;
    }

    public void setMaskFilter(MaskFilter maskFilter) {
        this.maskFilter = maskFilter;
    }

    public int getShadowXY() {
        return shadowXY;
    }

    public void setShadowXY(int shadowXY) {
        this.shadowXY = shadowXY;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public boolean isEditTextStickerView() {
        return editTextStickerView;
    }

    public void setEditTextStickerView(boolean editTextStickerView) {
        this.editTextStickerView = editTextStickerView;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public ArrayList<String> getRndNumbers() {
        return rndNumbers;
    }

    public float getLayout_x() {
        return layout_x;
    }

    public void setLayout_x(float layout_x) {
        this.layout_x = layout_x;
    }

    public float getLayout_y() {
        return layout_y;
    }

    public void setLayout_y(float layout_y) {
        this.layout_y = layout_y;
    }

    public float getmRotateAngle() {
        return mRotateAngle;
    }

    public void setmRotateAngle(float mRotateAngle) {
        this.mRotateAngle = mRotateAngle;
    }

    public float getmScale() {
        return mScale;
    }

    public void setmScale(float mScale) {
        this.mScale = mScale;
    }
}
