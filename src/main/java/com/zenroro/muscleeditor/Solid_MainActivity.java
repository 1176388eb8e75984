/*
 * Editing screen that takes the bitmap handed over in Solid_HomeActivity.imgebit and scales it to
 * fit the screen area from Solid_HomeActivity.g_width and g_height. The container and the warp
 * view are sized exactly to the scaled bitmap, and the bitmap is given to warp_view in mode 1.
 * Four tool buttons switch the view between modes 0 to 3. Other buttons snapshot the drawn
 * container into the static selectedImage before starting the size, template or editor screens.
 */
package com.zenroro.muscleeditor;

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

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.N)
public class Solid_MainActivity extends Activity {
    /**
     * Snapshot of the container taken by getFrameBitmape, set just before each screen that follows
     * is started.
     */
    public static Bitmap selectedImage;
    private static String FOLDER_NAME = "";
    private File mGalleryFolder;
    Bitmap bit;
    FrameLayout main_layout;

    public static int w1;
    public static int h1;
    ImageView iv_restore, iv_save;
    ImageView toolPull, toolPush, toolMove, toolEraser, toole5, toole8, toole6;
    RelativeLayout top_layout;
    /**
     * Static, so other classes can reach the view; it points at this activity's latest inflated
     * view.
     */
    public static com.customview.Solid_WarpView warp_view;
    ImageButton back;
    Uri mImageUri;
    LinearLayout sec_lay;
    String applicationName, send1;
    boolean isImageEffectable = false;

    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), Solid_HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        w1 = 1000;
        setContentView(R.layout.solid_activity_main);
        applicationName = getResources().getString(com.wang.avi.R.string.app_name);
        // The folder and toast names both come from the app_name string.
        FOLDER_NAME = "" + applicationName;
        mGalleryFolder = createFolders();
        main_layout = findViewById(R.id.main_layout);
        warp_view = findViewById(R.id.iv_main);
        iv_restore = findViewById(R.id.iv_restore);
        iv_save = findViewById(R.id.iv_save);
        sec_lay = findViewById(R.id.sec_lay);
        back = findViewById(R.id.back);
        top_layout = findViewById(R.id.top_layout);
        toolPull = findViewById(R.id.toolPull);
        toolPush = findViewById(R.id.toolPush);
        toolMove = findViewById(R.id.toolMove);
        toolEraser = findViewById(R.id.toolEraser);
        toole8 = findViewById(R.id.toole8);
        toole8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sec_lay.getVisibility() == View.VISIBLE) {
                    sec_lay.setVisibility(View.GONE);
                } else {
                    sec_lay.setVisibility(View.VISIBLE);
                }
            }
        });
        toole5 = findViewById(R.id.toole5);
        toole5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedImage = getFrameBitmape();
                Intent intent = new Intent(Solid_MainActivity.this, Solid_HeightWidthFrag.class);
                startActivity(intent);
            }
        });
        toolPull.setOnClickListener(new PullClickListener());
        toolPush.setOnClickListener(new PushClickListener());
        toolMove.setOnClickListener(new MoveClickListener());
        toolEraser.setOnClickListener(new EraserClickListener());
        // Full width (the 1080/1080 factor leaves it unchanged) and 150/1920 of the height, e.g.
        // 150 px on a 1920 px screen; Solid_HomeActivity.g_height subtracts this same strip.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * 1080 / 1080,
                getResources().getDisplayMetrics().heightPixels * 150 / 1920);
        top_layout.setLayoutParams(params);
        toole6 = findViewById(R.id.toole6);
        toole6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedImage = getFrameBitmape();
                Intent intent = new Intent(Solid_MainActivity.this, Solid_TemplateFrag.class);
                startActivity(intent);
            }
        });
        iv_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warp_view.restore();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Relies on Solid_HomeActivity setting imgebit before starting this activity; if it is
        // null, bitmapResize fails on getWidth.
        bit = Solid_HomeActivity.imgebit;
        Bitmap scaledBitmap = bitmapResize();
        // Container and warp view get the exact scaled size and are centred, so the view's edges
        // match the picture's edges.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaledBitmap.getWidth(), scaledBitmap.getHeight());
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        main_layout.setLayoutParams(layoutParams);
        warp_view.setLayoutParams(new FrameLayout.LayoutParams(scaledBitmap.getWidth(), scaledBitmap.getHeight()));
        warp_view.setWarpBitmap(scaledBitmap);
        warp_view.setMode(1);

        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success the editor is started with the ImagePath extra built from send1.
                if (saveImage()) {
                    Toast.makeText(getApplicationContext(), "Image Saved in " + applicationName, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(Solid_MainActivity.this, Solid_Editor.class);
                    intent.putExtra("ImagePath", "" + send1);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Returns a folder named after the app on external storage, creating it when absent. It falls
     * back to the storage root when the base is null or mkdirs fails.
     */
    private File createFolders() {
        File baseDir;
        if (Build.VERSION.SDK_INT < 8) {
            baseDir = Environment.getExternalStorageDirectory();
        } else {
            baseDir = Environment.getExternalStorageDirectory();
        }
        if (baseDir == null)
            return Environment.getExternalStorageDirectory();
        File aviaryFolder = new File(baseDir, applicationName);
        if (aviaryFolder.exists())
            return aviaryFolder;
        if (aviaryFolder.mkdirs())
            return aviaryFolder;
        return Environment.getExternalStorageDirectory();
    }

    private boolean saveImage() {
        selectedImage = getFrameBitmape();
        return true;
    }

    /**
     * Renders the container through its drawing cache. The snapshot is taken with
     * Bitmap.createBitmap before destroyDrawingCache releases the cache.
     */
    public Bitmap getFrameBitmape() {
        main_layout.postInvalidate();

        main_layout.setDrawingCacheEnabled(true);
        main_layout.buildDrawingCache();

        Bitmap frameBitmap = Bitmap.createBitmap(main_layout.getDrawingCache());
        main_layout.destroyDrawingCache();
        return frameBitmap;
    }


    // Fits the bitmap into g_width x g_height while keeping its aspect ratio
    public Bitmap bitmapResize() {
        // Example with g_width 1080 and g_height 1770: 4000x3000 gives scaledHeight 3000*1080/4000
        // = 810, so 1080x810. 3000x4000 gives scaledWidth 1327, over 1080, so the height drops to
        // 1770*1080/1327 = 1440 and the result is 1080x1440.
        int targetWidth = Solid_HomeActivity.g_width;
        int targetHeight = Solid_HomeActivity.g_height;
        int width = bit.getWidth();
        int height = bit.getHeight();
        // Landscape and square images are fitted to the width first, portrait ones to the height
        // first; if that overflows the other side, the fixed side is scaled down by the same
        // ratio.
        if (width >= height) {
            int scaledHeight = (height * targetWidth / width);
            if (scaledHeight > targetHeight) {
                targetWidth = targetWidth * targetHeight / scaledHeight;
            } else {
                targetHeight = scaledHeight;
            }
        } else {
            int scaledWidth = (width * targetHeight / height);
            if (scaledWidth > targetWidth) {
                targetHeight = targetHeight * targetWidth / scaledWidth;
            } else {
                targetWidth = scaledWidth;
            }
        }
        return Bitmap.createScaledBitmap(bit, targetWidth, targetHeight, true);
    }

    static {
        // Loads the native library once, when the class is first loaded; if it cannot be found, an
        // UnsatisfiedLinkError is thrown and the class cannot be used.
        System.loadLibrary("Hello");
    }

    /**
     * Each tool listener only switches warp_view's mode, here to 0; push sets 1, the mode the view
     * starts in, move 2 and eraser 3.
     */
    class PullClickListener implements View.OnClickListener {
        PullClickListener() {
        }

        @Override
        public void onClick(View v) {
            warp_view.setMode(0);
        }
    }

    class PushClickListener implements View.OnClickListener {

        PushClickListener() {
        }

        @Override
        public void onClick(View v) {
            warp_view.setMode(1);
        }
    }

    class MoveClickListener implements View.OnClickListener {

        MoveClickListener() {
        }

        @Override
        public void onClick(View v) {
            warp_view.setMode(2);
        }
    }

    class EraserClickListener implements View.OnClickListener {

        EraserClickListener() {
        }

        @Override
        public void onClick(View v) {
            warp_view.setMode(3);
        }
    }
}
