/*
 * Checks the "my creations" grid: it lists JPEGs from the folder named by app_name on external
 * storage, newest first, and a tap opens Solid_SaveImage with the file path in "ImagePath". jpeg
 * writes dated files into that folder. assertSharesAndDeletes checks the share chooser and both
 * delete answers, and the save-image test of the next class reuses it. A missing folder must give
 * an empty grid, and back must return home with CLEAR_TOP.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/** My creations: the grid of the app folder, and Solid_SaveImage opened from it. */
@RunWith(RobolectricTestRunner.class)
public class Solid_MyCreationGridActivityTest {

    /** Writes a small JPEG into the app folder, last modified at the given time. */
    static File jpeg(String name, long modified) {
        // The folder is named by the app_name string, so it matches the folder the app lists.
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        File file = new File(folder, name);
        // Each file is a small 20 x 20 blue JPEG; only its name and date matter here.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            // Wrapping the IOException lets callers use this helper without a throws clause.
            throw new RuntimeException(e);
        }
        // The timestamp sets the grid order, for example 2000000 ms lists before 1000000 ms.
        file.setLastModified(modified);
        return file;
    }

    /**
     * Share starts a chooser around ACTION_SEND image/* with a ".provider" content Uri; delete's
     * NO keeps the file, YES removes it and opens the grid.
     */
    static void assertSharesAndDeletes(Activity screen, File file) throws Exception {
        // FileProvider keeps the roots it read in a static cache, but the external storage folder
        // is new in each test: forget the roots of an earlier test.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private FileProvider field, so reflection must open it before it can be
        // cleared.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        screen.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(screen.getPackageName() + ".provider", stream.getAuthority());

        screen.findViewById(R.id.btn_delete).performClick();
        // Answering NO leaves the file in place.
        clickLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(file.exists());
        screen.findViewById(R.id.btn_delete).performClick();
        // Answering YES removes the file and starts the grid screen again.
        clickLatestDialog(AlertDialog.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(Solid_MyCreationGridActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static void clickLatestDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs any work queued by the dialog button before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GridView grid() {
        Solid_MyCreationGridActivity activity = Robolectric.buildActivity(Solid_MyCreationGridActivity.class).setup().get();
        return (GridView) activity.findViewById(R.id.creation_grid);
    }

    @Test
    public void gridListsNewestFirstAndOpensSaveImage() throws Exception {
        File older = jpeg("cameff_1000.jpg", 1000000L);
        File newer = jpeg("cameff_2000.jpg", 2000000L);
        GridView grid = grid();
        // The grid lays out one child per file, two here.
        assertEquals(2, grid.getChildCount());
        assertEquals(newer.getAbsolutePath(), grid.getItemAtPosition(0));

        // Position 1 is the older file, since newest is first.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent open = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals(Solid_SaveImage.class.getName(), open.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), open.getStringExtra("ImagePath"));

        Solid_SaveImage saved = Robolectric.buildActivity(Solid_SaveImage.class, open).setup().get();
        // No ad loads here: the banner stays empty, without the ad SDK's manifest error text
        assertEquals(0, ((ViewGroup) ((ViewGroup) saved.findViewById(R.id.adView)).getChildAt(0)).getChildCount());
        // Deleting the older file leaves only the newer one, as the next grid shows.
        assertSharesAndDeletes(saved, older);
        assertEquals(1, grid().getChildCount());

        saved.findViewById(R.id.iv_back).performClick();
        assertTrue(saved.isFinishing());
        assertEquals(Solid_MyCreationGridActivity.class.getName(),
                shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingFolderGivesEmptyGridAndBackGoesHome() {
        // This test writes no file, so the app folder does not exist on the fresh external
        // storage.
        GridView grid = grid();
        assertEquals(0, grid.getAdapter().getCount());
        Activity activity = (Activity) grid.getContext();
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Solid_HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home intent must carry FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
