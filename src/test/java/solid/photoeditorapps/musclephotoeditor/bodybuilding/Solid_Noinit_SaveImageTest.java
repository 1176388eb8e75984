/*
 * Saving in Solid_Editor writes the static Solid_MainActivity.selectedImage as one
 * cameff_<digits>.jpg into the app folder. It shows a toast and opens Solid_Noinit_SaveImage with
 * the file path in "ImagePath". That screen must show the bitmap at full size. Share, delete and
 * back are checked through the helper from Solid_MyCreationGridActivityTest, and back must open
 * the creations grid.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Saving from the editor, and the saved-image screen it opens: share, delete, back. */
@RunWith(RobolectricTestRunner.class)
public class Solid_Noinit_SaveImageTest {

    @Test
    public void saveWritesTheJpegAndOpensIt() {
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The editor gets its image from this static field, so it is set before the editor is
        // built.
        Solid_MainActivity.selectedImage = photo;
        Solid_Editor editor = Robolectric.buildActivity(Solid_Editor.class).setup().get();
        editor.findViewById(R.id.iv_save).performClick();

        String app = editor.getString(R.string.app_name);
        // The app folder holds nothing before the save, so exactly one file is expected.
        File[] files = new File(Environment.getExternalStorageDirectory(), app).listFiles();
        assertEquals(1, files.length);
        // The name must be "cameff_", one or more digits, then ".jpg".
        assertTrue(files[0].getName(), files[0].getName().matches("cameff_\\d+\\.jpg"));
        assertEquals("Image Saved in " + app, ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Solid_Noinit_SaveImage.class.getName(), next.getComponent().getClassName());
        assertEquals(files[0].getPath(), next.getStringExtra("ImagePath"));

        Solid_Noinit_SaveImage saved = Robolectric.buildActivity(Solid_Noinit_SaveImage.class, next).setup().get();
        // The 40 x 30 checks show the saved screen decodes the JPEG without scaling it down.
        Bitmap shown = ((BitmapDrawable) ((ImageView) saved.findViewById(R.id.iv1)).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void shareDeleteAndBack() throws Exception {
        // The file's timestamp does not matter here, since no grid order is checked.
        File file = Solid_MyCreationGridActivityTest.jpeg("cameff_1.jpg", 0);
        // The intent carries only the "ImagePath" extra; buildActivity supplies the component.
        Intent open = new Intent().putExtra("ImagePath", file.getPath());
        Solid_Noinit_SaveImage saved = Robolectric.buildActivity(Solid_Noinit_SaveImage.class, open).setup().get();
        Solid_MyCreationGridActivityTest.assertSharesAndDeletes(saved, file);

        saved.findViewById(R.id.iv_back).performClick();
        assertTrue(saved.isFinishing());
        assertEquals(Solid_MyCreationGridActivity.class.getName(),
                shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
    }
}
