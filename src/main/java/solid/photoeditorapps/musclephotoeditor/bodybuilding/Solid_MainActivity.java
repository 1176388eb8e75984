/*
 * Editing screen for the photo that Solid_HomeActivity leaves in imgebit. It scales that bitmap to
 * fit Solid_HomeActivity's g_width by g_height, sizes main_layout and the warp view to exactly
 * that size, and centres them. The tool buttons only set the warp view's mode number; restore
 * calls its restore, and toole8 shows or hides sec_lay. Before opening Solid_HeightWidthFrag,
 * Solid_TemplateFrag or Solid_Editor, the other actions snapshot main_layout through
 * getFrameBitmape into the static selectedImage. A native library is loaded when the class is
 * first initialised.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jalmeria.surgery.ui.Solid_HeightWidthFrag;
import com.jalmeria.surgery.ui.Solid_TemplateFrag;

import java.io.File;

@SuppressLint({"NewApi"})
@TargetApi(Build.VERSION_CODES.N)
public class Solid_MainActivity extends Activity  {
    private static String FOLDER_NAME = "";
    public static int h1;
    // Last snapshot of main_layout, written before each screen change from here. It is kept
    // static, where the opened screens can reach it.
    public static Bitmap selectedImage;
    public static int w1;
    // Static but reassigned in each onCreate, so it points at the warp view of the most recently
    // created instance.
    public static com.customview.Solid_WarpView warp_view;
    Bitmap bit;
    LinearLayout sec_lay;
    private File mGalleryFolder;
    Uri mImageUri;
    FrameLayout main_layout;
    String send1;
    ImageView iv_save, iv_restore;
    ImageView toolEraser, toolMove, toolPull,
            toolPush, toole5, toole6, toole8;
    String applicationName;
    ImageButton back;
    RelativeLayout top_layout;
    boolean isImageEffectable = false;

    static {
        // Runs when the class is initialised, before any onCreate. If the library can't be loaded,
        // class initialisation fails and this screen can't open.
        System.loadLibrary("Hello");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        w1 = 1000;
        setContentView(R.layout.solid_activity_main);
        applicationName = getResources().getString(R.string.app_name);
        FOLDER_NAME = "" + applicationName;
        this.mGalleryFolder = createFolders();
        this.main_layout = (FrameLayout) findViewById(R.id.main_layout);
        this.warp_view = (com.customview.Solid_WarpView) findViewById(R.id.iv_main);
        this.iv_restore = (ImageView) findViewById(R.id.iv_restore);
        this.iv_save = (ImageView) findViewById(R.id.iv_save);
        this.sec_lay = (LinearLayout) findViewById(R.id.sec_lay);
        this.back = (ImageButton) findViewById(R.id.back);
        top_layout = (RelativeLayout) findViewById(R.id.top_layout);
        this.toolPull = (ImageView) findViewById(R.id.toolPull);
        this.toolPush = (ImageView) findViewById(R.id.toolPush);
        this.toolMove = (ImageView) findViewById(R.id.toolMove);
        this.toolEraser = (ImageView) findViewById(R.id.toolEraser);
        toole8 = (ImageView) findViewById(R.id.toole8);

        toole8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE rather than INVISIBLE, so the hidden row also gives up its layout space.
                if (sec_lay.getVisibility() == View.VISIBLE) {
                    sec_lay.setVisibility(View.GONE);
                } else {
                    sec_lay.setVisibility(View.VISIBLE);
                }

            }
        });

        this.toole5 = (ImageView) findViewById(R.id.toole5);
        this.toole5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The snapshot is taken before the new screen opens, so it holds the warp as it
                // stands now.
                Solid_MainActivity.selectedImage = Solid_MainActivity.this.getFrameBitmape();
                Intent intent = new Intent(Solid_MainActivity.this, Solid_HeightWidthFrag.class);
                Solid_MainActivity.this.startActivity(intent);
            }
        });
        this.toolPull.setOnClickListener(new PullClickListener());
        this.toolPush.setOnClickListener(new PushClickListener());
        this.toolMove.setOnClickListener(new MoveClickListener());
        this.toolEraser.setOnClickListener(new EraserClickListener());

        // The top bar spans the full width (1080 * w / 1080 = w) and takes 150 px per 1920 of
        // height, e.g. 150 on a 1920 px screen. This is the same share that Solid_HomeActivity
        // subtracts from g_height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1080 * getResources().getDisplayMetrics().widthPixels / 1080,
                150 *
                        getResources().getDisplayMetrics().heightPixels / 1920);
        top_layout.setLayoutParams(lp);

        this.toole6 = (ImageView) findViewById(R.id.toole6);
        this.toole6.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Solid_MainActivity.selectedImage = Solid_MainActivity.this.getFrameBitmape();
                Intent intent = new Intent(Solid_MainActivity.this, Solid_TemplateFrag.class);
                Solid_MainActivity.this.startActivity(intent);
            }
        });

        this.iv_restore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Solid_MainActivity.this.warp_view.restore();
            }
        });
        this.back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Solid_MainActivity.this.onBackPressed();
            }
        });
        // Precondition: Solid_HomeActivity must set imgebit before starting this screen, or
        // bitmapResize fails on a null bitmap.
        this.bit = Solid_HomeActivity.imgebit;
        Bitmap scaledBitmap = bitmapResize();
        // The frame and the warp view get exactly the scaled size, so a snapshot of main_layout
        // matches the photo's size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaledBitmap.getWidth(), scaledBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        this.main_layout.setLayoutParams(layoutParams);
        this.warp_view.setLayoutParams(new FrameLayout.LayoutParams(scaledBitmap.getWidth(), scaledBitmap.getHeight()));
        this.warp_view.setWarpBitmap(scaledBitmap);
        // start in push mode
        this.warp_view.setMode(1);
        this.iv_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (Solid_MainActivity.this.saveImage()) {
                    Toast.makeText(Solid_MainActivity.this.getApplicationContext(), "Image Saved in " + applicationName, Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(Solid_MainActivity.this, Solid_Editor.class);
                    intent.putExtra("ImagePath", "" + send1);
                    Solid_MainActivity.this.startActivity(intent);

                } else {
                    Toast.makeText(Solid_MainActivity.this.getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Creates the app folder in external storage
     * @return File type
     */
    @SuppressLint("NewApi")
    private File createFolders() {
        File baseDir;
        if (Build.VERSION.SDK_INT < 8) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }
        // Falls back to the storage root when there is no base directory or the app folder is
        // neither present nor creatable.
        if (baseDir == null) {
            return Environment.getExternalStorageDirectory();
        }
        // The folder is named after the app name string.
        File aviaryFolder = new File(baseDir, applicationName);
        if (aviaryFolder.exists()) {
            return aviaryFolder;
        }
        if (aviaryFolder.mkdirs()) {
            return aviaryFolder;
        }
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Stores the current frame as the selected image
     * @return always true
     */
    private boolean saveImage() {
        this.selectedImage = Solid_MainActivity.this.getFrameBitmape();
        return true;
    }

    /**
     * Convert view to the Bitmap object
     * @return Bitmap object
     */
    public Bitmap getFrameBitmape() {
        // buildDrawingCache draws the current state of main_layout synchronously; postInvalidate
        // only queues a later redraw.
        this.main_layout.postInvalidate();
        this.main_layout.setDrawingCacheEnabled(true);
        this.main_layout.buildDrawingCache();
        // Copies the cache so the returned bitmap outlives the destroyDrawingCache call below.
        Bitmap frameBitmap = Bitmap.createBitmap(this.main_layout.getDrawingCache());
        this.main_layout.destroyDrawingCache();
        return frameBitmap;
    }

    /**
     * Method to resize the Bitmap
     * @return Bitmap object
     */
    public Bitmap bitmapResize() {
        // Fits the photo inside g_width by g_height while keeping its aspect ratio. With a 1080 x
        // 1770 area, a 4000 x 3000 photo gives height 3000 * 1080 / 4000 = 810, which fits, so the
        // result is 1080 x 810. A 3000 x 4000 photo gives width 3000 * 1770 / 4000 = 1327, which
        // is too wide, so height becomes 1770 * 1080 / 1327 = 1440 and the result is 1080 x 1440.
        int targetWidth = Solid_HomeActivity.g_width;
        int targetHeight = Solid_HomeActivity.g_height;
        int width = this.bit.getWidth();
        int height = this.bit.getHeight();
        // Integer division rounds each computed side down, so the result stays within the target
        // area.
        if (width >= height) {
            int scaledHeight = (height * targetWidth) / width;
            if (scaledHeight > targetHeight) {
                targetWidth = (targetWidth * targetHeight) / scaledHeight;
            } else {
                targetHeight = scaledHeight;
            }
        } else {
            int scaledWidth = (width * targetHeight) / height;
            if (scaledWidth > targetWidth) {
                targetHeight = (targetHeight * targetWidth) / scaledWidth;
            } else {
                targetWidth = scaledWidth;
            }
        }
        return Bitmap.createScaledBitmap(this.bit, targetWidth, targetHeight, true);
    }

    /**
     * Go to Home Screen again
     */
    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings back the existing home screen and closes the screens above it, this one
        // included, when home is in the same task.
        Intent intent = new Intent(getApplicationContext(), Solid_HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    /**
     * Switches the warp view to eraser mode
     */
    class EraserClickListener implements View.OnClickListener {
        EraserClickListener() {
        }

        public void onClick(View view) {
            Solid_MainActivity.this.warp_view.setMode(3);

        }
    }

    /**
     * Switches the warp view to move mode
     */
    class MoveClickListener implements View.OnClickListener {
        MoveClickListener() {
        }

        public void onClick(View view) {
            Solid_MainActivity.this.warp_view.setMode(2);
        }
    }

    /**
     * Switches the warp view to push mode
     */
    class PushClickListener implements View.OnClickListener {
        PushClickListener() {
        }

        public void onClick(View view) {
            Solid_MainActivity.this.warp_view.setMode(1);

        }
    }

    /**
     * Switches the warp view to pull mode
     */
    class PullClickListener implements View.OnClickListener {
        PullClickListener() {
        }

        public void onClick(View view) {

            Solid_MainActivity.this.warp_view.setMode(0);
        }
    }


}
