package com.customview;

import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The editor's 18 colour filters. Each one sets a ColorMatrixColorFilter on the ImageView, its
 * matrix in the 4x5 form of Solid_Editor.identityColorMatrix (rows R, G, B, A: four multipliers
 * and an offset). original clears the filter.
 */
public class Solid_My_Photo_Editor_Effect {

    /** Luminance of each channel: R, G and B all become the same grey. */
    private static final float[] GREY = {
            0.299f, 0.587f, 0.114f, 0, 0,
            0.299f, 0.587f, 0.114f, 0, 0,
            0.299f, 0.587f, 0.114f, 0, 0,
            0, 0, 0, 1, 0};

    /** Brown tint: red above green above blue. */
    private static final float[] SEPIA = {
            0.393f, 0.769f, 0.189f, 0, 0,
            0.349f, 0.686f, 0.168f, 0, 0,
            0.272f, 0.534f, 0.131f, 0, 0,
            0, 0, 0, 1, 0};

    /** Brighter and slightly softer. */
    private static final float[] BLOOM = {
            1.1f, 0.1f, 0.1f, 0, 20,
            0.1f, 1.1f, 0.1f, 0, 20,
            0.1f, 0.1f, 1.1f, 0, 20,
            0, 0, 0, 1, 0};

    /** Pink-magenta cast: red and blue raised, green lowered. */
    private static final float[] AKKAO = {
            1.2f, 0, 0, 0, 15,
            0, 0.85f, 0, 0, 0,
            0, 0, 1.15f, 0, 15,
            0, 0, 0, 1, 0};

    /** Faded sepia: washed out browns with raised blacks. */
    private static final float[] OLD = {
            0.3f, 0.55f, 0.15f, 0, 40,
            0.27f, 0.5f, 0.13f, 0, 30,
            0.2f, 0.4f, 0.1f, 0, 20,
            0, 0, 0, 1, 0};

    /** Grey with stronger contrast. */
    private static final float[] MOON = {
            0.39f, 0.76f, 0.15f, 0, -38,
            0.39f, 0.76f, 0.15f, 0, -38,
            0.39f, 0.76f, 0.15f, 0, -38,
            0, 0, 0, 1, 0};

    /** Dark blue: red and green lowered, blue kept. */
    private static final float[] NIGHT = {
            0.45f, 0, 0, 0, 0,
            0, 0.55f, 0, 0, 0,
            0, 0, 0.9f, 0, 20,
            0, 0, 0, 1, 0};

    /** Warm gold: red and green raised, blue lowered. */
    private static final float[] GOLD = {
            1.2f, 0, 0, 0, 20,
            0, 1.05f, 0, 0, 10,
            0, 0, 0.6f, 0, 0,
            0, 0, 0, 1, 0};

    /** Blue cast: blue raised, red lowered. */
    private static final float[] BLUE = {
            0.8f, 0, 0, 0, 0,
            0, 0.95f, 0, 0, 0,
            0, 0, 1.3f, 0, 30,
            0, 0, 0, 1, 0};

    /** Soft rosy warmth. */
    private static final float[] CHARM = {
            1.1f, 0, 0, 0, 20,
            0, 0.95f, 0, 0, 5,
            0, 0, 0.95f, 0, 15,
            0, 0, 0, 1, 0};

    /** Brighter, more saturated colours. */
    private static final float[] HAPPY = {
            1.315f, -0.286f, -0.029f, 0, 10,
            -0.085f, 1.114f, -0.029f, 0, 10,
            -0.085f, -0.286f, 1.371f, 0, 10,
            0, 0, 0, 1, 0};

    /** Pastel pink: lighter, with red and blue lifted. */
    private static final float[] CANDY = {
            0.85f, 0, 0, 0, 50,
            0, 0.8f, 0, 0, 25,
            0, 0, 0.85f, 0, 45,
            0, 0, 0, 1, 0};

    /** Hazy: little saturation, lower contrast. */
    private static final float[] SMOKY = {
            0.45f, 0.36f, 0.04f, 0, 20,
            0.11f, 0.7f, 0.04f, 0, 20,
            0.11f, 0.36f, 0.38f, 0, 20,
            0, 0, 0, 1, 0};

    /** Green cast: green raised, red and blue lowered. */
    private static final float[] GREEN = {
            0.8f, 0, 0, 0, 0,
            0, 1.25f, 0, 0, 25,
            0, 0, 0.8f, 0, 0,
            0, 0, 0, 1, 0};

    /** Cartoon look: twice the saturation and stronger contrast. */
    private static final float[] TOON = {
            2.32f, -0.93f, -0.09f, 0, -38,
            -0.28f, 1.67f, -0.09f, 0, -38,
            -0.28f, -0.93f, 2.51f, 0, -38,
            0, 0, 0, 1, 0};

    /** Purple dusk: red and blue lifted, green lowered. */
    private static final float[] MOONRISE = {
            1.0f, 0, 0, 0, 25,
            0, 0.75f, 0, 0, 0,
            0, 0, 1.2f, 0, 25,
            0, 0, 0, 1, 0};

    /** Darker blue than night, nearly without saturation. */
    private static final float[] MIDNIGHT = {
            0.08f, 0.16f, 0.03f, 0, 0,
            0.1f, 0.2f, 0.04f, 0, 5,
            0.15f, 0.3f, 0.05f, 0, 40,
            0, 0, 0, 1, 0};

    public static void original(ImageView imageView) {
        imageView.clearColorFilter();
    }

    public static void grey(ImageView imageView) {
        apply(imageView, GREY);
    }

    public static void sepia(ImageView imageView) {
        apply(imageView, SEPIA);
    }

    public static void bloom(ImageView imageView) {
        apply(imageView, BLOOM);
    }

    public static void akkao(ImageView imageView) {
        apply(imageView, AKKAO);
    }

    public static void old(ImageView imageView) {
        apply(imageView, OLD);
    }

    public static void moon(ImageView imageView) {
        apply(imageView, MOON);
    }

    public static void night(ImageView imageView) {
        apply(imageView, NIGHT);
    }

    public static void gold(ImageView imageView) {
        apply(imageView, GOLD);
    }

    public static void blue(ImageView imageView) {
        apply(imageView, BLUE);
    }

    public static void charm(ImageView imageView) {
        apply(imageView, CHARM);
    }

    public static void happy(ImageView imageView) {
        apply(imageView, HAPPY);
    }

    public static void candy(ImageView imageView) {
        apply(imageView, CANDY);
    }

    public static void smoky(ImageView imageView) {
        apply(imageView, SMOKY);
    }

    public static void green(ImageView imageView) {
        apply(imageView, GREEN);
    }

    public static void toon(ImageView imageView) {
        apply(imageView, TOON);
    }

    public static void moonrise(ImageView imageView) {
        apply(imageView, MOONRISE);
    }

    public static void midnight(ImageView imageView) {
        apply(imageView, MIDNIGHT);
    }

    private static void apply(ImageView imageView, float[] matrix) {
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

}
