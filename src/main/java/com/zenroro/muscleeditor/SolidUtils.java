/*
 * Two public mutable static strings, shared by every caller without synchronization.
 */
package com.zenroro.muscleeditor;

public class SolidUtils {

	public static String save_final_image_path;

	public static String last_activity;
}
