package com.customview;

/**
 * One sticker of the sticker store: its path, "assets://" followed by the asset path when
 * fromAsset is true.
 */
public class Solid_FingerFrameModel {
    public String FramePath;
    public boolean fromAsset;

    public Solid_FingerFrameModel(String framePath, boolean fromAsset) {
        this.FramePath = framePath;
        this.fromAsset = fromAsset;
    }
}
