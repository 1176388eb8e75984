/*
 * Writes a purchase flag to the private preferences file under PREF_NAME, through one lazily
 * created instance; callers get it from getInstance, then call setIsPurchased.
 */
package com.jalmeria.surgery.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags kept in the app's SharedPreferences.
 */
public class Solid_SharedPrefUtils {

    private static final String PREF_NAME = "surgeryPref";
    private static final String KEY_IS_PURCHASED = "isPurchased";

    private Solid_SharedPrefUtils() {

    }

    private static Solid_SharedPrefUtils prefUtils = null;

    public static Solid_SharedPrefUtils getInstance() {
        if (prefUtils == null) {
            prefUtils = new Solid_SharedPrefUtils();
        }
        return prefUtils;
    }

    /**
     * apply updates the in-memory preferences at once and saves to disk in the background, so a
     * later read of these preferences sees the new value.
     */
    public void setIsPurchased(Context context, boolean isPurchased) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(KEY_IS_PURCHASED, isPurchased);
        editor.apply();
    }
}
