/*
 * Two static string fields hold app-wide shared state and stay null until assigned.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

public class SolidUtils {
    public static String save_final_image_path;
    public static String last_activity;
}
