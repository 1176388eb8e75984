/*
 * Runs the photo editing screen: the photo chosen on the previous screen is shown at its pixel
 * size inside a frame, and the user can layer image stickers and text stickers over it, apply one
 * of eighteen color effects, and save the composed frame as a JPEG. The effect list, the thumbnail
 * strip and both effect dispatch methods share one index order, so an effect's position is its id.
 * Image stickers return from the sticker store through onActivityResult, while text returns
 * through a shared data holder that onStart reads. Saving captures the frame's drawing cache,
 * writes it to a folder named after the app, and opens the saved-image screen with the file path.
 * Interstitial ads load after an optional consent check and, once loaded, are shown before opening
 * the store or saving, with the action run after the ad closes.
 */
package com.zenroro.muscleeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.customview.Solid_AppController;
import com.customview.Solid_DataHolderClass;
import com.customview.Solid_EditorModel;
import com.customview.Solid_My_Photo_Editor_Effect;
import com.customview.Solid_TextStickerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.joooonho.SelectableRoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;
import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_Noinit_SaveImage;
import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_StickerViews;

/**
 * Activity holding the frame, both sticker lists, the current effect id and the ad instances; all
 * view wiring happens in onCreate, and later work is driven by click listeners and activity
 * callbacks.
 */
public class Solid_Editor extends Activity {

    /**
     * Request code passed when the sticker store is started and matched again in onActivityResult,
     * so results from other screens are ignored.
     */
    public static final int RESULT_FROM_STICKER_GRID = 111;
    /**
     * Reassigned in onCreate to the app name; createFolders builds the folder from applicationName
     * directly.
     */
    private static String FOLDER_NAME = "";
    /**
     * A 4x5 row-major color matrix in the layout used by Android's ColorMatrix; ones on the
     * diagonal keep each channel at its own value with zero offset.
     */
    public static float[] identityColorMatrix = {1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    String applicationName;
    ImageButton back;
    Bitmap bmp;
    FrameLayout main_layout;
    ImageView sticker, text, filter, img_edit, iv_save;
    /**
     * Image sticker currently in edit mode; touching the empty frame or saving turns its edit mode
     * off.
     */
    private Solid_StickerViews mCurrentView;
    /**
     * Image stickers in the order they were added; onTop moves an entry to the end and delete
     * removes it.
     */
    private ArrayList<View> mViews;
    RelativeLayout filter_lay;
    LinearLayout filter_layout;
    /**
     * The photo being edited, read from Solid_MainActivity's static selectedImage; it sets the
     * frame size, the main image and every effect thumbnail.
     */
    Bitmap img_bit;
    ArrayList<Solid_EditorModel> effectList;
    /**
     * Index of the tapped effect thumbnail, read by FilterPhoto; valid ids are 0 to 17.
     */
    int filterId;
    /**
     * Path of the last file written by saveImage, passed as the "ImagePath" extra to the
     * saved-image screen.
     */
    String send1;
    /**
     * File names under the "Stickers" asset folder; the store returns a position into this array.
     */
    private String[] stickerdata;
    /**
     * Screen size in pixels taken from the controller's list (index 0 width, index 1 height) and
     * used to place new text.
     */
    private int screenWidth;
    private int screenHeight;
    private Solid_TextStickerView mTextStickerView;
    Uri mImageUri;
    private Solid_TextStickerView mCurrentTextView;
    /**
     * Every text sticker added to the frame; delete removes the current one.
     */
    private List<Solid_TextStickerView> mTextStickerList = new ArrayList<Solid_TextStickerView>();
    private File mGalleryFolder;
    /**
     * Created with the field initializers, so it exists before onCreate queries the screen size.
     */
    private Solid_AppController mAppController = new Solid_AppController(this);
    /**
     * Index of the last sticker picked in the store; it is kept between results, so a result
     * without a position reuses it.
     */
    int selected = 0;
    InterstitialAd interstitialAd;
    /**
     * Shown before opening the sticker store; interstitialAd2 plays the same role before saving.
     */
    InterstitialAd interstitialAd1;
    InterstitialAd interstitialAd2;
    private ConsentSDK consentSDK;

    /**
     * Order matters: the consent SDK is built before the consent check uses it, the app name is
     * read before createFolders needs it, and img_bit must be non-null before its width and height
     * size the frame and image.
     */
    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solid_editor);
        initConsentSDK(Solid_Editor.this);


        // The consent dialog is shown only when no earlier consent is stored, a network is
        // connected and the user is located in the EEA; every other path loads the ads at once.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    // Stores the done flag first so later launches skip the dialog, then closes
                    // the library's dialog held in a static field and starts loading ads.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });
        } else goToMain();


        applicationName = getResources().getString(R.string.app_name);
        FOLDER_NAME = "" + this.applicationName;
        // Resolved once here; saveImage writes into this folder and only builds a file when the
        // folder exists.
        this.mGalleryFolder = createFolders();
        this.img_bit = Solid_MainActivity.selectedImage;
        mViews = new ArrayList<View>();

        // getScreenDisplay is called twice and each call returns a list whose first two entries
        // are width and height.
        this.screenWidth = this.mAppController.getScreenDisplay(this).get(0);
        this.screenHeight = this.mAppController.getScreenDisplay(this).get(1);
        filter_lay = (RelativeLayout) findViewById(R.id.filter_lay);
        filter_layout = (LinearLayout) findViewById(R.id.filter_layout);
        main_layout = (FrameLayout) findViewById(R.id.main_layout);
        img_edit = (ImageView) findViewById(R.id.img_edit);
        // The frame takes the bitmap's exact pixel size, so an 800x600 photo gives an 800x600
        // frame; the captured output therefore has the photo's dimensions.
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(this.img_bit.getWidth(), this.img_bit.getHeight());
        // Centers the photo-sized frame in its parent.
        frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        main_layout.setLayoutParams(frameParams);
        // Any touch on the frame takes the current image sticker out of edit mode.
        main_layout.setOnTouchListener(new View.OnTouchListener() {


            public boolean onTouch(View view, MotionEvent event) {
                if (Solid_Editor.this.mCurrentView != null) {
                    Solid_Editor.this.mCurrentView.setInEdit(false);
                }
                // Returning false leaves the event unconsumed, so the frame's own touch handling
                // still runs.
                return false;
            }
        });

        // The photo view gets the same pixel size as its frame and is centered, so it fills the
        // frame exactly.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.img_bit.getWidth(), this.img_bit.getHeight());
        layoutParams.gravity = Gravity.CENTER;
        this.img_edit.setLayoutParams(layoutParams);
        this.img_edit.setImageBitmap(this.img_bit);


        try {
            // The list is read once; if it throws, stickerdata stays null.
            this.stickerdata = getApplicationContext().getAssets().list("Stickers");
        } catch (IOException e) {

            e.printStackTrace();
        }

        sticker = (ImageView) findViewById(R.id.sticker);
        sticker.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The store opens only after the ad closes; when the ad is null or still loading,
                // the else branch opens it immediately with the same request code and transition.
                if (Solid_Editor.this.interstitialAd1 != null && Solid_Editor.this.interstitialAd1.isLoaded()) {
                    Solid_Editor.this.interstitialAd1.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            Intent in1 = new Intent(Solid_Editor.this.getApplicationContext(), Solid_StickerStore.class);
                            Solid_Editor.this.startActivityForResult(in1, RESULT_FROM_STICKER_GRID);
                            Solid_Editor.this.overridePendingTransition(R.anim.open_menu, R.anim.fade_out);
                        }
                    });
                    Solid_Editor.this.interstitialAd1.show();
                } else {
                    Intent in1 = new Intent(Solid_Editor.this.getApplicationContext(), Solid_StickerStore.class);
                    Solid_Editor.this.startActivityForResult(in1, RESULT_FROM_STICKER_GRID);
                    Solid_Editor.this.overridePendingTransition(R.anim.open_menu, R.anim.fade_out);
                }


            }
        });

        text = (ImageView) findViewById(R.id.text);
        text.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Resets the shared holder's placement for new text: on a 1080x1920 screen, x =
                // 1080/2 = 540 and y = 1920/3 = 640 (integer division), with rotation 0 and scale
                // 1.0.
                main_layout.setClickable(true);
                Solid_DataHolderClass.getInstance().setLayout_x(screenWidth / 2);
                Solid_DataHolderClass.getInstance().setLayout_y(screenHeight / 3);
                Solid_DataHolderClass.getInstance().setmRotateAngle(0);
                Solid_DataHolderClass.getInstance().setmScale(1.0f);
                Intent in1 = new Intent(Solid_Editor.this, Solid_AddTextActivity.class);
                in1.putExtra("start", false);
                startActivity(in1);
            }
        });


        filter = (ImageView) findViewById(R.id.filter);
        filter.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                // Toggles the effect strip between shown and gone and swaps the button's pressed
                // and unpressed image to match.
                if (Solid_Editor.this.filter_lay.getVisibility() == View.VISIBLE) {
                    Solid_Editor.this.filter_lay.setVisibility(View.GONE);
                    Solid_Editor.this.filter.setImageResource(R.drawable.filter_unpressed);
                } else {
                    Solid_Editor.this.filter_lay.setVisibility(View.VISIBLE);
                    Solid_Editor.this.filter.setImageResource(R.drawable.filter_pressed);
                }
            }
        });


        iv_save = (ImageView) findViewById(R.id.iv_save);
        iv_save.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // Both current stickers are taken out of edit mode before saving, so the frame is
                // captured with neither being edited.
                if (Solid_Editor.this.mCurrentView != null) {
                    Solid_Editor.this.mCurrentView.setInEdit(false);
                }
                if (Solid_Editor.this.mCurrentTextView != null) {
                    Solid_Editor.this.mCurrentTextView.setInEdit(false);
                }
                // When the save ad is loaded, saving waits until it closes; otherwise saveImage
                // runs at once, and the success and failure branches repeat the same toast and
                // navigation.
                if (Solid_Editor.this.interstitialAd2 != null && Solid_Editor.this.interstitialAd2.isLoaded()) {
                    Solid_Editor.this.interstitialAd2.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            if (saveImage()) {
                                Toast.makeText(Solid_Editor.this.getApplicationContext(), "Image Saved in " + Solid_Editor.this.applicationName, Toast.LENGTH_SHORT).show();
                                Intent in1 = new Intent(Solid_Editor.this, Solid_Noinit_SaveImage.class);
                                in1.putExtra("ImagePath", Solid_Editor.this.send1 + "");
                                startActivity(in1);
                            } else {
                                Toast.makeText(Solid_Editor.this.getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    Solid_Editor.this.interstitialAd2.show();
                } else if (saveImage()) {
                    Toast.makeText(Solid_Editor.this.getApplicationContext(), "Image Saved in " + Solid_Editor.this.applicationName, Toast.LENGTH_SHORT).show();
                    Intent in1 = new Intent(Solid_Editor.this, Solid_Noinit_SaveImage.class);
                    in1.putExtra("ImagePath", Solid_Editor.this.send1 + "");
                    startActivity(in1);
                } else {
                    Toast.makeText(Solid_Editor.this.getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setEffects();
    }

    /**
     * Picks the save folder: a folder named after the app under external storage, created if
     * missing; if the base is null or mkdirs fails, the external storage root is returned instead.
     */
    private File createFolders() {

        File baseDir;


        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();

        } else {
            baseDir = Environment.getExternalStorageDirectory();

        }

        // Guards against a null external storage directory before building the child folder.
        if (baseDir == null)
            return Environment.getExternalStorageDirectory();

        // Example: an app named "Editor" gives the folder Editor under the external storage root.
        File aviaryFolder = new File(baseDir, this.applicationName);

        if (aviaryFolder.exists())
            return aviaryFolder;
        if (aviaryFolder.mkdirs())
            return aviaryFolder;

        return Environment.getExternalStorageDirectory();
    }

    /**
     * Returns true only when the frame was captured, written as a JPEG, closed and passed to the
     * media scanner; any exception on the way is printed and gives false.
     */
    private boolean saveImage() {

        File photo = null;
        // When the folder is null or gone, photo stays null, so the photo.getPath() call below
        // throws and the catch returns false.
        if (this.mGalleryFolder != null && this.mGalleryFolder.exists()) {
            photo = new File(this.mGalleryFolder, "cameff_" + System.currentTimeMillis() + ".jpg");
        }

        try {

            // The frame is captured before the file is opened, so a failed capture leaves no empty
            // file behind.
            Bitmap yourBitmap = getFrameBitmape();
            this.mImageUri = Uri.parse("file://" + photo.getPath());
            this.send1 = photo.getPath().toString();


            // The stream is closed in the inner finally even if compress or flush throws; that
            // exception then reaches the outer catch.
            FileOutputStream fos = new FileOutputStream(photo);

            try {
                yourBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            //add file in gallery
            MediaScannerConnection.scanFile(this, new String[]{photo.getAbsolutePath()}, new String[]{"image/jpeg"}, null);


            // The media scan runs just before this and makes the new JPEG visible to gallery apps.
            return true;
        } catch (Exception e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Renders the frame, that is the photo with every sticker and text view on top, into its
     * drawing cache and returns a bitmap made from that cache.
     */
    public Bitmap getFrameBitmape() {
        // Only queues a redraw; buildDrawingCache below draws the current state itself.
        this.main_layout.postInvalidate();
        this.main_layout.setDrawingCacheEnabled(true);
        this.main_layout.buildDrawingCache();
        // The bitmap is taken from the cache before destroyDrawingCache releases the cache.
        Bitmap bitmap = Bitmap.createBitmap(this.main_layout.getDrawingCache());
        this.main_layout.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Every effect entry shares one drawable of the unfiltered photo and differs only in its name;
     * the add order fixes each effect's id, which must match the branches in FilterPhoto and
     * MyFilter.
     */
    private void setEffects() {
        this.effectList = new ArrayList<Solid_EditorModel>();
        // One drawable is built and reused for all eighteen entries.
        BitmapDrawable dr1 = new BitmapDrawable(getResources(), this.img_bit);
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.original), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.grey), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.sepia), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.bloom), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.akkao), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.old), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.moon), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.night), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.gold), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.blue), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.charm), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.happy), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.candy), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.smoky), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.green), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.toon), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.moonrise), dr1));
        this.effectList.add(new Solid_EditorModel(getResources().getString(R.string.midnight), dr1));

        // Builds the thumbnail strip right after the list is filled, so the strip has one
        // thumbnail per list entry.
        SetFilter();
    }

    /**
     * For each effect index, builds a frame with a bordered backing view and a thumbnail of the
     * photo, applies that effect to the thumbnail and adds the frame to the strip; tapping the
     * thumbnail applies the same effect to the main image.
     */
    public void SetFilter() {
        for (int i = 0; i < this.effectList.size(); i++) {
            final int id = i;
            // The thumbnail's view id is its effect index.
            SelectableRoundedImageView img = new SelectableRoundedImageView(getApplicationContext());
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img.setCornerRadiiDP(5, 5, 5, 5);
            img.setBorderWidthDP(1);
            img.setBorderColor(Color.WHITE);
            img.setId(id);

            // Backing view placed under the thumbnail, with the same rounded corners and white
            // border.
            SelectableRoundedImageView img1 = new SelectableRoundedImageView(getApplicationContext());
            img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            img1.setCornerRadiiDP(5, 5, 5, 5);
            img1.setBorderWidthDP(1);
            img1.setBorderColor(Color.WHITE);


            FrameLayout fl = new FrameLayout(getApplicationContext());

            // Sizes are raw pixels: a 170x170 frame with 5/4 margins holding 150x150 views
            // centered inside.
            img1.setPadding(8, 8, 8, 8);
            RelativeLayout.LayoutParams fl_params = new RelativeLayout.LayoutParams(170, 170);
            fl_params.setMargins(5, 4, 5, 4);
            fl.setLayoutParams(fl_params);


            img.setImageBitmap(this.img_bit);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // One params object is shared by both views in the frame.
            RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(150, 150);
            bp.addRule(RelativeLayout.CENTER_IN_PARENT);

            bp.leftMargin = 5;
            bp.rightMargin = 5;
            img.setLayoutParams(bp);
            img1.setLayoutParams(bp);
            // Applies effect number id to this thumbnail, so each thumbnail previews the effect it
            // selects.
            MyFilter(id, img);
            img.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Log.d("tag", "click");
                    Solid_Editor.this.filterId = id;
                    // Example: tapping the fourth thumbnail captures id 3, so filterId becomes 3
                    // and FilterPhoto applies bloom to the main image.
                    Solid_Editor.this.FilterPhoto();
                }
            });
            fl.addView(img1);
            fl.addView(img);
            this.filter_layout.addView(fl);
        }
    }

    /**
     * Applies the effect selected by filterId to the main image view; an id outside 0 to 17
     * matches no branch and changes nothing.
     */
    public void FilterPhoto() {
        if (this.filterId == 0) {
            Solid_My_Photo_Editor_Effect.original(this.img_edit);
        } else if (this.filterId == 1) {
            Solid_My_Photo_Editor_Effect.grey(this.img_edit);
        } else if (this.filterId == 2) {
            Solid_My_Photo_Editor_Effect.sepia(this.img_edit);
        } else if (this.filterId == 3) {
            Solid_My_Photo_Editor_Effect.bloom(this.img_edit);
        } else if (this.filterId == 4) {
            Solid_My_Photo_Editor_Effect.akkao(this.img_edit);
        } else if (this.filterId == 5) {
            Solid_My_Photo_Editor_Effect.old(this.img_edit);
        } else if (this.filterId == 6) {
            Solid_My_Photo_Editor_Effect.moon(this.img_edit);
        } else if (this.filterId == 7) {
            Solid_My_Photo_Editor_Effect.night(this.img_edit);
        } else if (this.filterId == 8) {
            Solid_My_Photo_Editor_Effect.gold(this.img_edit);
        } else if (this.filterId == 9) {
            Solid_My_Photo_Editor_Effect.blue(this.img_edit);
        } else if (this.filterId == 10) {
            Solid_My_Photo_Editor_Effect.charm(this.img_edit);
        } else if (this.filterId == 11) {
            Solid_My_Photo_Editor_Effect.happy(this.img_edit);
        } else if (this.filterId == 12) {
            Solid_My_Photo_Editor_Effect.candy(this.img_edit);
        } else if (this.filterId == 13) {
            Solid_My_Photo_Editor_Effect.smoky(this.img_edit);
        } else if (this.filterId == 14) {
            Solid_My_Photo_Editor_Effect.green(this.img_edit);
        } else if (this.filterId == 15) {
            Solid_My_Photo_Editor_Effect.toon(this.img_edit);
        } else if (this.filterId == 16) {
            Solid_My_Photo_Editor_Effect.moonrise(this.img_edit);
        } else if (this.filterId == 17) {
            Solid_My_Photo_Editor_Effect.midnight(this.img_edit);
        }
    }

    /**
     * Same id-to-effect mapping as FilterPhoto, but applied to any given view; SetFilter uses it
     * to preview effects on thumbnails.
     */
    public void MyFilter(int id, ImageView im) {

        if (id == 0) {
            Solid_My_Photo_Editor_Effect.original(im);
        } else if (id == 1) {
            Solid_My_Photo_Editor_Effect.grey(im);
        } else if (id == 2) {
            Solid_My_Photo_Editor_Effect.sepia(im);
        } else if (id == 3) {
            Solid_My_Photo_Editor_Effect.bloom(im);
        } else if (id == 4) {
            Solid_My_Photo_Editor_Effect.akkao(im);
        } else if (id == 5) {
            Solid_My_Photo_Editor_Effect.old(im);
        } else if (id == 6) {
            Solid_My_Photo_Editor_Effect.moon(im);
        } else if (id == 7) {
            Solid_My_Photo_Editor_Effect.night(im);
        } else if (id == 8) {
            Solid_My_Photo_Editor_Effect.gold(im);
        } else if (id == 9) {
            Solid_My_Photo_Editor_Effect.blue(im);
        } else if (id == 10) {
            Solid_My_Photo_Editor_Effect.charm(im);
        } else if (id == 11) {
            Solid_My_Photo_Editor_Effect.happy(im);
        } else if (id == 12) {
            Solid_My_Photo_Editor_Effect.candy(im);
        } else if (id == 13) {
            Solid_My_Photo_Editor_Effect.smoky(im);
        } else if (id == 14) {
            Solid_My_Photo_Editor_Effect.green(im);
        } else if (id == 15) {
            Solid_My_Photo_Editor_Effect.toon(im);
        } else if (id == 16) {
            Solid_My_Photo_Editor_Effect.moonrise(im);
        } else if (id == 17) {
            Solid_My_Photo_Editor_Effect.midnight(im);
        }
    }

    /**
     * Text and font come from the shared data holder filled by the add-text screen. The new sticker
     * becomes the one in edit mode.
     */
    private void createTextStickView() {
        this.mTextStickerView = new Solid_TextStickerView(this, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        this.mTextStickerView.setLayoutParams(params);
        this.mTextStickerView.setText(Solid_DataHolderClass.getInstance().getText());
        this.mTextStickerView.setType(Solid_DataHolderClass.getInstance().getFont());
        this.mTextStickerView.setOperationListener(new TextStickerOperationListener());
        this.mTextStickerList.add(this.mTextStickerView);
        this.main_layout.addView(this.mTextStickerView);
        setCurrentTextEdit(this.mTextStickerView);
    }

    /**
     * Keeps a single text sticker in edit mode: the previous one is switched off before the new
     * one is switched on.
     */
    private void setCurrentTextEdit(Solid_TextStickerView stickerView) {
        if (this.mCurrentTextView != null) {
            this.mCurrentTextView.setInEdit(false);
        }
        this.mCurrentTextView = stickerView;
        this.mCurrentTextView.setInEdit(true);
    }

    /**
     * The add-text screen leaves its text in the shared holder; on return, non-null text creates a
     * sticker and is then cleared to null, so the same text is not added again on the next start.
     */
    protected void onStart() {
        if (Solid_DataHolderClass.getInstance().getText() != null) {
            createTextStickView();
            Solid_DataHolderClass.getInstance().setText(null);
            Solid_DataHolderClass.getInstance().setEditTextStickerView(false);
        }
        super.onStart();
    }

    /**
     * Runs only for a successful result from the sticker store; reads the chosen asset, decodes it
     * and adds it as a new image sticker.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Without a "fromAsset" extra, selected keeps its last value, so the previously chosen
        // sticker is added again.
        if (resultCode == RESULT_OK && requestCode == RESULT_FROM_STICKER_GRID) {
            // Example: a result with fromAsset true and position 2 sets selected to 2, so the
            // third name in stickerdata is opened.
            if (data != null && data.getBooleanExtra("fromAsset", false)) {
                this.selected = data.getIntExtra("position", 0);
            }
            try {
                // Asset paths are relative to the assets root, so the file is looked up as
                // Stickers/<name>.
                InputStream stream = getApplicationContext().getAssets().open("Stickers/" + this.stickerdata[this.selected]);
                this.bmp = BitmapFactory.decodeStream(stream);
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // This is reached even after an IOException, in which case bmp still holds whatever it
            // held before.
            addStickerView(this.bmp);
        }
    }

    /**
     * Each image sticker is MATCH_PARENT, so it covers the whole frame. The sticker is tracked in
     * mViews and becomes the one in edit mode.
     */
    private void addStickerView(Bitmap bitmap) {
        // The listener captures this sticker, so deleting removes exactly this view from both
        // mViews and the frame.
        Solid_StickerViews stickerView = new Solid_StickerViews(this);
        stickerView.setImageBitmap(bitmap);
        stickerView.setOperationListener(new Solid_StickerViews.OperationListener() {
            public void onDeleteClick() {
                Solid_Editor.this.mViews.remove(stickerView);
                Solid_Editor.this.main_layout.removeView(stickerView);
            }

            public void onEdit(Solid_StickerViews stickerViews) {
                Solid_Editor.this.mCurrentView.setInEdit(false);
                Solid_Editor.this.mCurrentView = stickerViews;
                Solid_Editor.this.mCurrentView.setInEdit(true);
            }

            // Moves the sticker to the end of mViews when it is not already last; only the list
            // order changes here, not the child order in the frame.
            public void onTop(Solid_StickerViews stickerViews) {
                int position = Solid_Editor.this.mViews.indexOf(stickerViews);
                if (position != Solid_Editor.this.mViews.size() - 1) {
                    // The removed entry is appended at index size(), which is the end of the list
                    // after the removal.
                    Solid_Editor.this.mViews.add(Solid_Editor.this.mViews.size(), Solid_Editor.this.mViews.remove(position));
                }
            }
        });
        this.main_layout.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }

    /**
     * Keeps a single image sticker in edit mode; the previous one is switched off first.
     */
    private void setCurrentEdit(Solid_StickerViews stickerView) {
        if (this.mCurrentView != null) {
            this.mCurrentView.setInEdit(false);
        }
        this.mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * The three loaders differ only in which field they fill; each ad uses the same unit id and a
     * request built by the consent library, which accounts for the stored consent.
     */
    private void loadInterstitial() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        this.interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void loadInterstitial1() {
        this.interstitialAd1 = new InterstitialAd(this);
        this.interstitialAd1.setAdUnitId(getString(R.string.fullscreen_id));
        this.interstitialAd1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void loadInterstitial2() {
        this.interstitialAd2 = new InterstitialAd(this);
        this.interstitialAd2.setAdUnitId(getString(R.string.fullscreen_id));
        this.interstitialAd2.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Builds the consent helper with a log tag, privacy policy link and publisher id from string
     * resources; onCreate must call it before the consent check uses consentSDK.
     */
    private void initConsentSDK(Context context) {
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG")  // Add custom tag
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add your privacy policy url
                .addPublisherId(getString(R.string.publisher_id))// Add your admob publisher id
                .build();
    }
    /**
     * Starts loading all three interstitials; on the consent path this runs only after the user
     * answers, so until then the ad fields are null and the click handlers fall back to acting at
     * once.
     */
    private void goToMain() {

        loadInterstitial();
        loadInterstitial2();
        loadInterstitial1();
    }

    /**
     * Writes the flag that isConsentDone reads; both use the "consentpreff" preferences file and
     * the "isDone" key.
     */
    void setPref(){
        SharedPreferences.Editor editor = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }
    /**
     * Defaults to false, so a fresh install counts as not yet consented.
     */
    boolean isConsentDone(){
        SharedPreferences prefs= getSharedPreferences("consentpreff", MODE_PRIVATE);
        return prefs.getBoolean("isDone", false);
    }
    /**
     * True only when an active network exists and reports itself as connected.
     */
    @SuppressLint("MissingPermission")
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }


    /**
     * Handles delete and edit events raised by text stickers; every text sticker receives its own
     * instance from createTextStickView.
     */
    public class TextStickerOperationListener implements Solid_TextStickerView.OperationListener {
        TextStickerOperationListener() {
        }

        /**
         * Removes the current text sticker, not the view passed in any argument, from the list and
         * from the frame.
         */
        public void onDeleteClick() {
            Solid_Editor.this.mTextStickerList.remove(Solid_Editor.this.mCurrentTextView);
            Solid_Editor.this.main_layout.removeView(Solid_Editor.this.mCurrentTextView);
        }

        /**
         * Moves edit mode from the current text sticker to the one that raised the event.
         */
        public void onEdit(Solid_TextStickerView textStickerView) {
            Solid_Editor.this.mCurrentTextView.setInEdit(false);
            Solid_Editor.this.mCurrentTextView = textStickerView;
            Solid_Editor.this.mCurrentTextView.setInEdit(true);
        }

        /**
         * Text stickers keep their stacking order; this event does nothing.
         */
        public void onTop(Solid_TextStickerView textStickerView) {
        }
    }
}
