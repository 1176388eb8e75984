package com.customview;

import android.widget.ImageView;

/** SKELETON: issue 8 fills the filters. */
public class Solid_My_Photo_Editor_Effect {
    public static void original(ImageView imageView) {
    }

    public static void grey(ImageView imageView) {
    }

    public static void sepia(ImageView imageView) {
    }

    public static void bloom(ImageView imageView) {
    }

    public static void akkao(ImageView imageView) {
    }

    public static void old(ImageView imageView) {
    }

    public static void moon(ImageView imageView) {
    }

    public static void night(ImageView imageView) {
    }

    public static void gold(ImageView imageView) {
    }

    public static void blue(ImageView imageView) {
    }

    public static void charm(ImageView imageView) {
    }

    public static void happy(ImageView imageView) {
    }

    public static void candy(ImageView imageView) {
    }

    public static void smoky(ImageView imageView) {
    }

    public static void green(ImageView imageView) {
    }

    public static void toon(ImageView imageView) {
    }

    public static void moonrise(ImageView imageView) {
    }

    public static void midnight(ImageView imageView) {
    }

}
