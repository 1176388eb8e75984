/*
 * Drives the home screen under Robolectric and checks where its buttons lead: gallery pick, camera
 * capture, cancelled or unreadable picks, and the "more" popup rows. A pick hands its result back
 * through the activity shadow. The test then reads the static fields Solid_HomeActivity.mFileTemp
 * and imgebit that home fills in. tapOnHome, writeJpeg and pickFromGallery are package-visible so
 * other test classes can open the editor the same way a user would.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class Solid_HomeActivityTest {

    /** The app package: store links and FileProvider authorities are built from it. */
    private static final String PKG = "solid.photoeditorapps.musclephotoeditor.bodybuilding";

    @Test
    public void homeShowsItsFourButtons() {
        Solid_HomeActivity home = Robolectric.buildActivity(Solid_HomeActivity.class).setup().get();
        assertNotNull(home.findViewById(R.id.pick_gallary));
        assertNotNull(home.findViewById(R.id.pick_camera));
        assertNotNull(home.findViewById(R.id.btn_creation));
        assertNotNull(home.findViewById(R.id.more));
    }

    /** Opens the home screen (storage mounted, permissions granted) and taps the button with this id. */
    static Solid_HomeActivity tapOnHome(int id) {
        // Storage state and permissions are set before the activity is built, so home starts with
        // mounted storage and both storage permissions granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Solid_HomeActivity home = Robolectric.buildActivity(Solid_HomeActivity.class).setup().get();
        home.findViewById(id).performClick();
        return home;
    }

    /** Writes the photo as a JPEG file, then sets the EXIF orientation when given. */
    static File writeJpeg(Bitmap photo, File file, String orientation) throws IOException {
        // The stream is closed before ExifInterface opens the same path, so the tag is written
        // into a complete JPEG.
        OutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // A null orientation writes no orientation tag at all.
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return file;
    }

    /** Picks the JPEG through the home gallery button; returns the screen home started then. */
    static Intent pickFromGallery(File jpeg) {
        Solid_HomeActivity home = tapOnHome(R.id.pick_gallary);
        // This is the first intent the gallery tap started.
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Stands in for the gallery app returning RESULT_OK with a file Uri to the picked JPEG.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        // Returns null when home starts nothing after the result; the unreadable-file test relies
        // on this.
        return shadowOf(home).getNextStartedActivity();
    }

    /** A width x height photo, its left half black and its right half white. */
    private static Bitmap halfBlack(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        // A default Paint draws opaque black, so columns 0 to width/2 turn black.
        new Canvas(photo).drawRect(0, 0, width / 2, height, new Paint());
        return photo;
    }

    private static boolean dark(Bitmap bitmap, int x, int y) {
        // Testing only the red channel against 128 separates black from white even after JPEG
        // noise.
        return Color.red(bitmap.getPixel(x, y)) < 128;
    }

    @Test
    public void galleryPhotoWithExifSixReachesTheWarpEditorTurned() throws IOException {
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        // EXIF orientation 6 asks for a quarter turn clockwise. That turns the 120 x 60 photo into
        // 60 x 120 and moves its black left half to the top.
        Intent editor = pickFromGallery(writeJpeg(halfBlack(120, 60), picked, "6"));

        assertEquals(Solid_MainActivity.class.getName(), editor.getComponent().getClassName());
        // mFileTemp keeps the picked photo unturned, still 120 px wide; only the bitmap in imgebit
        // is turned.
        assertEquals("temp.jpg", Solid_HomeActivity.mFileTemp.getName());
        assertEquals(120, BitmapFactory.decodeFile(Solid_HomeActivity.mFileTemp.getPath()).getWidth());
        // Turned a quarter clockwise: 60 x 120 with the black half on top, in the editor too.
        Bitmap turned = Solid_HomeActivity.imgebit;
        assertEquals(60, turned.getWidth());
        assertEquals(120, turned.getHeight());
        // (30, 20) lies in the top half and must be dark; (30, 100) lies in the bottom half and
        // must be light.
        assertTrue(dark(turned, 30, 20) && !dark(turned, 30, 100));
        Solid_MainActivity main = Robolectric.buildActivity(Solid_MainActivity.class, editor).setup().get();
        Bitmap shown = Solid_MainActivityTest.render(main.findViewById(R.id.main_layout));
        int x = shown.getWidth() / 2;
        assertTrue(shown.getHeight() > shown.getWidth());
        // The sample points at 1/6 and 5/6 of the frame's height check that the editor draws the
        // turned photo, black on top.
        assertTrue(dark(shown, x, shown.getHeight() / 6) && !dark(shown, x, shown.getHeight() * 5 / 6));
    }

    @Test
    public void cameraPhotoWrittenToTheProviderUriReachesTheWarpEditor() throws IOException {
        // Clearing the static bitmap keeps one left by an earlier test from passing the checks
        // below.
        Solid_HomeActivity.imgebit = null;
        Solid_HomeActivity home = tapOnHome(R.id.pick_camera);
        Intent capture = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(PKG + ".provider", output.getAuthority());
        // The provider's "external" root is external storage (file_paths.xml): the Uri is temp.jpg.
        assertEquals("/external/temp.jpg", output.getPath());
        // No camera app runs here, so the test writes the photo itself to mFileTemp, the file
        // behind the provider Uri.
        writeJpeg(halfBlack(1280, 960), Solid_HomeActivity.mFileTemp, null);

        // The result intent is empty, so home must load the photo from the file it asked the
        // camera to fill.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(Solid_MainActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Subsampled by 2, no smaller than the 320 x 470 screen.
        Bitmap photo = Solid_HomeActivity.imgebit;
        // 1280 / 2 = 640 and 960 / 2 = 480. Subsampling by 4 would give 320 x 240, under the 470
        // px screen height, so 2 is the expected factor.
        assertEquals(640, photo.getWidth());
        assertEquals(480, photo.getHeight());
        // In the 640 px wide result, x = 160 falls in the black left half and x = 480 in the white
        // right half.
        assertTrue(dark(photo, 160, 240) && !dark(photo, 480, 240));
    }

    @Test
    public void cancelledOrUnreadablePickStaysHome() throws IOException {
        Solid_HomeActivity home = tapOnHome(R.id.pick_gallary);
        // A cancelled pick comes back with null data.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        // A picked file that is no image leaves an earlier temp.jpg unused.
        writeJpeg(halfBlack(120, 60), new File(Environment.getExternalStorageDirectory(), "temp.jpg"), null);
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.jpg");
        OutputStream out = new FileOutputStream(notes);
        // The file holds plain text under a .jpg name, so it cannot decode as an image.
        out.write("no photo".getBytes());
        out.close();
        // No editor is started, so pickFromGallery returns null.
        assertNull(pickFromGallery(notes));
        assertEquals("Image could not be opened", ShadowToast.getTextOfLatestToast());
    }

    /** Taps "more" on the home screen, then the popup row; returns what the row started. */
    private static Intent moreRow(int row) {
        Solid_HomeActivity home = tapOnHome(R.id.more);
        // The popup opened by the "more" tap is the latest one the application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(row).performClick();
        // Tapping a row must also dismiss the popup.
        assertFalse(popup.isShowing());
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void morePopupSharesRatesShowsMoreAppsAndPrivacyPage() throws IOException {
        // The llSetting row is the one that shares the app.
        Intent chooser = moreRow(R.id.llSetting);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store details query for the app package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + PKG));

        Intent rate = moreRow(R.id.llRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + PKG, rate.getDataString());
        Intent more = moreRow(R.id.llMore);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The "more apps" Uri comes from the string resource R.string.more.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.more), more.getDataString());

        Intent privacy = moreRow(R.id.llPrivacy);
        assertEquals(Solid_privacy_policy.class.getName(), privacy.getComponent().getClassName());
        Solid_privacy_policy page = Robolectric.buildActivity(Solid_privacy_policy.class, privacy).setup().get();
        // The WebView shadow reports the last URL the privacy page loaded.
        String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
        // The app's own page, from its assets.
        assertTrue(url.startsWith("file:///android_asset/"));
        // Opening the asset throws IOException if the page file is missing, and that fails the
        // test.
        page.getAssets().open(url.substring("file:///android_asset/".length())).close();
    }
}
