/*
 * Hosts the photo editing screen: the bitmap left in Solid_MainActivity.selectedImage is shown in
 * a frame sized to its pixels, and the user can recolor it with one of eighteen effects, lay image
 * stickers and text stickers over it, and save the composed frame as a JPEG. onCreate wires the
 * toolbar buttons, builds the effect thumbnail strip and starts consent handling, which ends in
 * loading the interstitial ads that gate the sticker and save buttons. Image stickers come back
 * through onActivityResult from the sticker store. Text arrives through the Solid_DataHolderClass
 * singleton and is picked up in onStart after Solid_AddTextActivity closes. mCurrentView and
 * mCurrentTextView track the one sticker of each kind in edit mode, and both leave edit mode
 * before main_layout is captured for saving.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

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

public class Solid_Editor extends Activity {


    /**
     * Source photo taken from Solid_MainActivity.selectedImage; its width and height fix the size
     * of main_layout and img_edit, and it feeds every filter thumbnail.
     */
    Bitmap img_bit;

    ImageView img_edit;
    FrameLayout main_layout;

    ImageView sticker, text, iv_save;

    /**
     * Folder that saveImage writes into, as returned by createFolders; it may be the external
     * storage root when the app folder can't be made.
     */
    private File mGalleryFolder;
  /**
   * Path of the last saved JPEG, passed to Solid_Noinit_SaveImage as the "ImagePath" extra.
   */
  String send1;
    /**
     * Text stickers currently on main_layout; entries are added in createTextStickView and removed
     * in the delete callback.
     */
    private List<Solid_TextStickerView> mTextStickerList = new ArrayList<Solid_TextStickerView>();


    InterstitialAd interstitialAd;
    InterstitialAd interstitialAd1;
    InterstitialAd interstitialAd2;


    ImageView filter;
    /**
     * File names under the Stickers asset folder; the position returned by the sticker store
     * indexes this array.
     */
    private String[] stickerdata;
    Bitmap bmp;
    String applicationName;
    /**
     * Request code for the sticker store; onActivityResult acts only on results carrying it.
     */
    public static final int RESULT_FROM_STICKER_GRID = 111;
    /**
     * Index into stickerdata of the last chosen sticker; it starts at 0 and keeps its previous
     * value when a result carries no asset position.
     */
    int selected = 0;


    private int screenWidth;
    private int screenHeight;

    RelativeLayout filter_lay;
    LinearLayout filter_layout;
    /**
     * Image sticker in edit mode, or null before the first one is added.
     */
    private Solid_StickerViews mCurrentView;
    /**
     * Image stickers in the order they were added; onTop moves one to the end.
     */
    private ArrayList<View> mViews;

    /**
     * Text sticker in edit mode; it is set whenever a text sticker is created.
     */
    private Solid_TextStickerView mCurrentTextView;
    private Solid_TextStickerView mTextStickerView;

    private Solid_AppController mAppController = new Solid_AppController(this);

    /**
     * Name of the save folder under external storage; onCreate fills it from the app name before
     * createFolders reads it.
     */
    private static String FOLDER_NAME = "";

    Uri mImageUri;
    /**
     * Index of the effect last tapped in the strip, read by FilterPhoto; 0 to 17 map to effects
     * and other values change nothing.
     */
    int filterId;
    ArrayList<Solid_EditorModel> effectList;

    ImageButton back;

    private ConsentSDK consentSDK;

    public static float identityColorMatrix[] = {

            1.0f, 0.0f, 0.0f, 0.0f, 0,

            0.0f, 1.0f, 0.0f, 0.0f, 0,

            0.0f, 0.0f, 1.0f, 0.0f, 0,

            0.0f, 0.0f, 0.0f, 1.0f, 0};

    /**
     * Builds the screen in a fixed order: consent and ads, then the save folder, then the frame
     * sized to the photo, the button listeners, and last the effect strip, which needs img_bit and
     * filter_layout already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.solid_editor);

        initConsentSDK(this);


        // The consent dialog is shown only when all three hold: no stored consent flag, an active
        // connection, and the user located in the EEA. In every other case the ads load straight
        // away.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEea) {
                    // Stores the flag first so the dialog is not offered again on the next launch,
                    // then closes the dialog and loads the ads.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();


                    goToMain();
                }
            });
        } else {

            goToMain();
        }

         applicationName = getResources().getString(R.string.app_name);

        // Set before createFolders runs, since that method builds the folder path from it.
        FOLDER_NAME = applicationName +"";


        mGalleryFolder = createFolders();
        img_bit = Solid_MainActivity.selectedImage;
        mViews = new ArrayList<>();
        // Elements 0 and 1 of getScreenDisplay are used as screen width and height; here they only
        // place new text, see the text button.
        screenWidth = mAppController.getScreenDisplay(this).get(0);
        screenHeight = mAppController.getScreenDisplay(this).get(1);


        filter_lay = (RelativeLayout) findViewById(R.id.filter_lay);
        filter_layout = (LinearLayout) findViewById(R.id.filter_layout);


        main_layout = (FrameLayout) findViewById(R.id.main_layout);
        img_edit = (ImageView) findViewById(R.id.img_edit);

        // main_layout is made exactly the photo's pixel size and centred, so the saved capture has
        // the photo's dimensions; for example, a 1200 by 800 bitmap gives a 1200 by 800 frame.
        RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(img_bit.getWidth(), img_bit.getHeight());
        frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        main_layout.setLayoutParams(frameParams);

        // Any touch that reaches the frame takes the current image sticker out of edit mode.
        // Returning false leaves the event unconsumed.
        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                return false;
            }
        });

        // img_edit gets the same pixel size, centred inside main_layout, so the photo fills the
        // frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                img_bit.getWidth(), img_bit.getHeight());
        layoutParams.gravity = Gravity.CENTER;

        img_edit.setLayoutParams(layoutParams);

        img_edit.setImageBitmap(img_bit);



        // If listing fails, the stack trace is printed and stickerdata stays null.
        try {
            stickerdata = getApplicationContext().getAssets().list("Stickers");


        } catch (IOException e) {
            e.printStackTrace();
        }


        sticker = (ImageView) findViewById(R.id.sticker);
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the interstitial is ready, opening the sticker store waits until the ad
                // closes; otherwise the store opens at once. Both paths use the same request code,
                // so onActivityResult sees RESULT_FROM_STICKER_GRID.
                if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                    interstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(getApplicationContext(), Solid_StickerStore.class);
                            startActivityForResult(intent, RESULT_FROM_STICKER_GRID);
                            overridePendingTransition(R.anim.open_menu, R.anim.fade_out);
                        }
                    });
                    interstitialAd1.show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), Solid_StickerStore.class);
                    startActivityForResult(intent, RESULT_FROM_STICKER_GRID);
                    overridePendingTransition(R.anim.open_menu, R.anim.fade_out);
                }


            }
        });
        text = (ImageView) findViewById(R.id.text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the shared placement for a new text sticker: centred horizontally, a
                // third of the way down, unrotated and unscaled. On a 1080 by 1920 screen that
                // gives x 540 and y 640.
                main_layout.setClickable(true);
                Solid_DataHolderClass.getInstance().setLayout_x(screenWidth / 2);
                Solid_DataHolderClass.getInstance().setLayout_y(screenHeight / 3);
                Solid_DataHolderClass.getInstance().setmRotateAngle(0);
                Solid_DataHolderClass.getInstance().setmScale(1);

                // The text activity leaves its result in Solid_DataHolderClass instead of
                // returning it, so onStart collects it when this screen becomes visible again.
                Intent intent = new Intent(Solid_Editor.this, Solid_AddTextActivity.class);
                intent.putExtra("start", false);
                startActivity(intent);

            }
        });

        filter = (ImageView) findViewById(R.id.filter);
        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the effect strip and swaps the button icon to match its new state.
                if (filter_lay.getVisibility() == View.VISIBLE) {
                    filter_lay.setVisibility(View.GONE);
                    filter.setImageResource(R.drawable.filter_unpressed);
                } else {
                    filter_lay.setVisibility(View.VISIBLE);
                    filter.setImageResource(R.drawable.filter_pressed);
                }


            }
        });


        iv_save = (ImageView) findViewById(R.id.iv_save);
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both current stickers leave edit mode before the capture, so no sticker is drawn
                // in its editing state.
                if (mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                if (mCurrentTextView != null) {
                    mCurrentTextView.setInEdit(false);
                }


                // As with the sticker button, saving waits for the ad to close when one is loaded.
                // The result screen opens only if saveImage returned true.
                if (interstitialAd2 != null && interstitialAd2.isLoaded()) {
                    interstitialAd2.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            if (saveImage()) {

                                Toast.makeText(getApplicationContext(), "Image Saved in "+applicationName, Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent(Solid_Editor.this, Solid_Noinit_SaveImage.class);
                                intent.putExtra("ImagePath", send1 + "");
                                startActivity(intent);

                            } else {
                                Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    interstitialAd2.show();
                } else {
                    if (saveImage()) {

                        Toast.makeText(getApplicationContext(), "Image Saved in "+applicationName, Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(Solid_Editor.this, Solid_Noinit_SaveImage.class);
                        intent.putExtra("ImagePath", send1 + "");
                        startActivity(intent);

                    } else {
                        Toast.makeText(getApplicationContext(), "Error in Image Saved ", Toast.LENGTH_SHORT).show();
                    }
                }



            }
        });

        back = (ImageButton) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        setEffects();


    }


    /**
     * Returns <external storage>/FOLDER_NAME and creates it if needed. If there is no base
     * directory, or creating the folder fails, it returns the external storage root itself.
     */
    private File createFolders() {
        File baseDir;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            baseDir = Environment.getExternalStorageDirectory();

        } else {
            baseDir = Environment.getExternalStorageDirectory();

        }
        if (baseDir == null)
            return Environment.getExternalStorageDirectory();

        File aviaryFolder = new File(baseDir, FOLDER_NAME);

        if (aviaryFolder.exists())
            return aviaryFolder;

        if (aviaryFolder.mkdirs())
            return aviaryFolder;

        return Environment.getExternalStorageDirectory();
    }


    /**
     * Writes the current frame as cameff_<current millis>.jpg in mGalleryFolder. It returns true
     * only when the write and the scan request both go through. Any exception, including the one
     * raised when the folder is missing and file stays null, is printed and gives false.
     */
    private boolean saveImage() {


        File file = null;

        if (mGalleryFolder != null) {

            if (mGalleryFolder.exists()) {

                file = new File(mGalleryFolder, "cameff_" + System.currentTimeMillis() + ".jpg");


            }
        }

        try {

            Bitmap bmp = getFrameBitmape();

            // mImageUri and send1 record the target path before writing, so they are set even if
            // the write then fails.
            mImageUri = Uri.parse("file://" + file.getPath());

            send1 = "" + file.getPath();

            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 70 on the 0 to 100 JPEG scale. The stream is closed in finally even if
                // compress or flush throws.
                bmp.compress(Bitmap.CompressFormat.JPEG, 70, out);

                out.flush();
            } finally {
                out.close();
            }

            // Asks the media scanner to index the new file as image/jpeg so gallery apps can list
            // it; no completion callback is passed.
            MediaScannerConnection.scanFile(Solid_Editor.this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);


            return true;

        } catch (Exception e) {

            e.printStackTrace();

            return false;
        }

    }

    /**
     * Snapshots main_layout through its drawing cache. The result contains the photo with its
     * current effect plus every sticker and text child, at main_layout's size.
     */
    public Bitmap getFrameBitmape() {
        main_layout.postInvalidate();
        main_layout.setDrawingCacheEnabled(true);
        main_layout.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(main_layout.getDrawingCache());
        main_layout.destroyDrawingCache();
        return bitmap;
    }

    /**
     * Fills effectList with eighteen entries in the fixed order that FilterPhoto and MyFilter map
     * by index, 0 original through 17 midnight. All entries share one drawable of the photo. The
     * method then builds the strip.
     */
    private void setEffects() {

        effectList = new ArrayList<>();
        BitmapDrawable ori = new BitmapDrawable(getResources(), img_bit);
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.original), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.grey), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.sepia), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.bloom), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.akkao), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.old), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.moon), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.night), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.gold), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.blue), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.charm), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.happy), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.candy), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.smoky), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.green), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.toon), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.moonrise), ori));
        effectList.add(new Solid_EditorModel(getResources().getString(R.string.midnight), ori));

        SetFilter();
    }


    /**
     * Builds one thumbnail cell per effectList entry and appends it to filter_layout. Each cell is
     * a 170 by 170 pixel FrameLayout holding a padded, bordered backing view and, on top, a 150 by
     * 150 copy of the photo with that index's effect applied.
     */
    public void SetFilter() {
        for (int j = 0; j < effectList.size(); j++) {
            // Copy of the loop index captured by the click listener, so each thumbnail keeps its
            // own effect id.
            final int id = j;

            final SelectableRoundedImageView filter = new SelectableRoundedImageView(getApplicationContext());
            filter.setScaleType(ImageView.ScaleType.CENTER_CROP);

            filter.setCornerRadiiDP(5, 5, 5, 5);
            filter.setBorderWidthDP(1);
            filter.setBorderColor(Color.WHITE);
            // View ids equal the effect index, 0 to 17.
            filter.setId(j);


            final SelectableRoundedImageView filter1 = new SelectableRoundedImageView(getApplicationContext());
            filter1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            filter1.setCornerRadiiDP(5, 5, 5, 5);
            filter1.setBorderWidthDP(1);
            filter1.setBorderColor(Color.WHITE);

            FrameLayout mainlayout = new FrameLayout(getApplicationContext());
            filter1.setPadding(8, 8, 8, 8);
            RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(170, 170);
            param1.setMargins(5, 4, 5, 4);
            mainlayout.setLayoutParams(param1);


            filter.setImageBitmap(img_bit);
            filter.setScaleType(ImageView.ScaleType.CENTER_CROP);


            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(150, 150);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            param.leftMargin = 5;
            param.rightMargin = 5;
            filter.setLayoutParams(param);
            filter1.setLayoutParams(param);

            // Applies the effect to the thumbnail itself so the strip previews each look.
            MyFilter(id, filter);


            filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("tag", "click");
                    // Stores the chosen index; FilterPhoto then applies that effect to the main
                    // photo.
                    filterId = id;

                    FilterPhoto();

                }
            });


            // The backing view is added first, so the effect thumbnail is drawn above it and gets
            // the touch before it.
            mainlayout.addView(filter1);
            mainlayout.addView(filter);
            filter_layout.addView(mainlayout);

        }
    }


    /**
     * Applies the effect whose index is in filterId to img_edit. The indices follow effectList and
     * MyFilter, and any value outside 0 to 17 leaves the image unchanged.
     */
    public void FilterPhoto() {
        if (filterId == 0) {
            Solid_My_Photo_Editor_Effect.original(img_edit);
        } else if (filterId == 1) {
            Solid_My_Photo_Editor_Effect.grey(img_edit);
        } else if (filterId == 2) {
            Solid_My_Photo_Editor_Effect.sepia(img_edit);
        } else if (filterId == 3) {
            Solid_My_Photo_Editor_Effect.bloom(img_edit);
        } else if (filterId == 4) {
            Solid_My_Photo_Editor_Effect.akkao(img_edit);
        } else if (filterId == 5) {
            Solid_My_Photo_Editor_Effect.old(img_edit);
        } else if (filterId == 6) {
            Solid_My_Photo_Editor_Effect.moon(img_edit);
        } else if (filterId == 7) {
            Solid_My_Photo_Editor_Effect.night(img_edit);
        } else if (filterId == 8) {
            Solid_My_Photo_Editor_Effect.gold(img_edit);
        } else if (filterId == 9) {
            Solid_My_Photo_Editor_Effect.blue(img_edit);
        } else if (filterId == 10) {
            Solid_My_Photo_Editor_Effect.charm(img_edit);
        } else if (filterId == 11) {
            Solid_My_Photo_Editor_Effect.happy(img_edit);
        } else if (filterId == 12) {
            Solid_My_Photo_Editor_Effect.candy(img_edit);
        } else if (filterId == 13) {
            Solid_My_Photo_Editor_Effect.smoky(img_edit);
        } else if (filterId == 14) {
            Solid_My_Photo_Editor_Effect.green(img_edit);
        } else if (filterId == 15) {
            Solid_My_Photo_Editor_Effect.toon(img_edit);
        } else if (filterId == 16) {
            Solid_My_Photo_Editor_Effect.moonrise(img_edit);
        } else if (filterId == 17) {
            Solid_My_Photo_Editor_Effect.midnight(img_edit);
        }

    }

    /**
     * Uses the same index-to-effect mapping as FilterPhoto, but on a given ImageView; it renders
     * the strip thumbnails. Keep both chains in the same order as effectList.
     */
    public void MyFilter(int filterid, ImageView imageView2) {
        if (filterid == 0) {
            Solid_My_Photo_Editor_Effect.original(imageView2);
        } else if (filterid == 1) {
            Solid_My_Photo_Editor_Effect.grey(imageView2);
        } else if (filterid == 2) {
            Solid_My_Photo_Editor_Effect.sepia(imageView2);
        } else if (filterid == 3) {
            Solid_My_Photo_Editor_Effect.bloom(imageView2);
        } else if (filterid == 4) {
            Solid_My_Photo_Editor_Effect.akkao(imageView2);
        } else if (filterid == 5) {
            Solid_My_Photo_Editor_Effect.old(imageView2);
        } else if (filterid == 6) {
            Solid_My_Photo_Editor_Effect.moon(imageView2);
        } else if (filterid == 7) {
            Solid_My_Photo_Editor_Effect.night(imageView2);
        } else if (filterid == 8) {
            Solid_My_Photo_Editor_Effect.gold(imageView2);
        } else if (filterid == 9) {
            Solid_My_Photo_Editor_Effect.blue(imageView2);
        } else if (filterid == 10) {
            Solid_My_Photo_Editor_Effect.charm(imageView2);
        } else if (filterid == 11) {
            Solid_My_Photo_Editor_Effect.happy(imageView2);
        } else if (filterid == 12) {
            Solid_My_Photo_Editor_Effect.candy(imageView2);
        } else if (filterid == 13) {
            Solid_My_Photo_Editor_Effect.smoky(imageView2);
        } else if (filterid == 14) {
            Solid_My_Photo_Editor_Effect.green(imageView2);
        } else if (filterid == 15) {
            Solid_My_Photo_Editor_Effect.toon(imageView2);
        } else if (filterid == 16) {
            Solid_My_Photo_Editor_Effect.moonrise(imageView2);
        } else if (filterid == 17) {
            Solid_My_Photo_Editor_Effect.midnight(imageView2);
        }


    }

    /**
     * Creates a text sticker from the text and font left in Solid_DataHolderClass, adds it to
     * mTextStickerList and main_layout, and puts it in edit mode. It runs only from onStart, when
     * the holder has text.
     */
    private void createTextStickView() {
        mTextStickerView = new Solid_TextStickerView(this, null);
        RelativeLayout.LayoutParams loParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mTextStickerView.setLayoutParams(loParams);
        mTextStickerView.setText(Solid_DataHolderClass.getInstance().getText());
        mTextStickerView.setType(Solid_DataHolderClass.getInstance().getFont());
        mTextStickerView.setOperationListener(new TextStickerOperationListener());
        mTextStickerList.add(mTextStickerView);
        main_layout.addView(mTextStickerView);
        setCurrentTextEdit(mTextStickerView);
    }

    /**
     * Runs on the first start and on every return to this screen. Non-null holder text means the
     * text activity produced a new entry. That text becomes a sticker and is then reset to null,
     * so it is not added again on the next start.
     */
    @Override
    protected void onStart() {
        if (Solid_DataHolderClass.getInstance().getText() != null) {
            createTextStickView();
            Solid_DataHolderClass.getInstance().setText(null);
            Solid_DataHolderClass.getInstance().setEditTextStickerView(false);

        }

        super.onStart();
    }

    /**
     * Keeps at most one text sticker in edit mode by switching the previous one off before the new
     * one on.
     */
    private void setCurrentTextEdit(Solid_TextStickerView mCurrentTextView) {
        if (this.mCurrentTextView != null)
            this.mCurrentTextView.setInEdit(false);
        this.mCurrentTextView = mCurrentTextView;
        this.mCurrentTextView.setInEdit(true);

    }

    /**
     * Callbacks from text stickers. Delete acts on mCurrentTextView, and onEdit hands edit mode to
     * the tapped sticker. onEdit relies on mCurrentTextView being set, which holds because every
     * sticker carrying this listener was made current in createTextStickView.
     */
    public class TextStickerOperationListener implements Solid_TextStickerView.OperationListener {

        TextStickerOperationListener() {
        }

        @Override
        public void onDeleteClick() {
            // Removes the current text sticker from both the list and the frame, keeping the two
            // in step.
            mTextStickerList.remove(mCurrentTextView);
            main_layout.removeView(mCurrentTextView);
        }

        @Override
        public void onEdit(Solid_TextStickerView textStickerView) {
            mCurrentTextView.setInEdit(false);
            mCurrentTextView = textStickerView;
            mCurrentTextView.setInEdit(true);
        }

        /**
         * Text stickers do not change stacking order here.
         */
        @Override
        public void onTop(Solid_TextStickerView textStickerView) {

        }
    }

    /**
     * Handles only successful sticker store results. When "fromAsset" is true, the returned
     * "position" (default 0) becomes selected; otherwise the previous selection is reused. The
     * asset Stickers/<name> is decoded and added as a new sticker. If reading fails, bmp keeps its
     * earlier bitmap and that bitmap is the one added.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        if (resultCode == RESULT_OK && requestCode == RESULT_FROM_STICKER_GRID) {
            if (intent != null) {
                boolean fromAsset = intent.getBooleanExtra("fromAsset", false);
                if (fromAsset) {
                    selected = intent.getIntExtra("position", 0);
                }
            }

            try {
                InputStream stream = getApplicationContext().getAssets().open("Stickers/" + stickerdata[selected]);
                bmp = BitmapFactory.decodeStream(stream);
                stream.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            addStickerView(bmp);

        }

    }

    /**
     * Adds a full-size (MATCH_PARENT) sticker layer over the photo and makes it the one in
     * edit mode.
     */
    private void addStickerView(Bitmap bitmap) {
        // The delete callback removes this exact view, captured here, from mViews and from the
        // frame.
        final Solid_StickerViews stickerView = new Solid_StickerViews(this);
        stickerView.setImageBitmap(bitmap);
        stickerView.setOperationListener(new Solid_StickerViews.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                main_layout.removeView(stickerView);
            }

            @Override
            public void onEdit(Solid_StickerViews stickerViews) {
                // Moves edit mode from the current sticker to the one being edited. mCurrentView
                // is already set, because this view was made current when it was added.
                mCurrentView.setInEdit(false);
                mCurrentView = stickerViews;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(Solid_StickerViews stickerViews) {
                // Moves the sticker to the end of mViews unless it is already last. With [A, B, C]
                // and A tapped, position 0 is removed and appended, giving [B, C, A]. Only the
                // list order changes in this code.
                int position = mViews.indexOf(stickerViews);
                if (position == mViews.size() - 1) {
                    return;
                }
                Solid_StickerViews movedView = (Solid_StickerViews) mViews.remove(position);
                mViews.add(mViews.size(), movedView);
            }
        });

        // The sticker spans the whole frame; it is then tracked in mViews and made the current
        // sticker.
        main_layout.addView(stickerView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }


    /**
     * Ensures only one image sticker is in edit mode at a time.
     */
    private void setCurrentEdit(Solid_StickerViews stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }



    /**
     * Each loader creates a fresh interstitial with the same ad unit id string and requests an ad
     * with the request built by ConsentSDK.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(Solid_Editor.this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void loadInterstitial1() {
        interstitialAd1 = new InterstitialAd(Solid_Editor.this);
        interstitialAd1.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd1.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * interstitialAd2 gates the save button and interstitialAd1 gates the sticker button.
     */
    private void loadInterstitial2() {
        interstitialAd2 = new InterstitialAd(Solid_Editor.this);
        interstitialAd2.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd2.loadAd(ConsentSDK.getAdRequest(this));
    }

    /**
     * Builds the consent helper with the privacy policy link and publisher id from resources. It
     * must exist before onCreate calls checkConsent.
     */
    private void initConsentSDK(Context context) {


        consentSDK = new ConsentSDK.Builder(this).addCustomLogTag("CUSTOM_TAG")
                .addPrivacyPolicy(getString(R.string.privacy_link))
                .addPublisherId(getString(R.string.publisher_id))
                .build();

    }

    /**
     * Loads all three interstitials. It is reached either at once or from the consent callback, so
     * ads are requested only after consent handling finishes.
     */
    private void goToMain() {
        loadInterstitial();
        loadInterstitial2();
        loadInterstitial1();

    }

    /**
     * Marks consent as handled in the "consentpreff" preferences. isConsentDone reads the same
     * key, which defaults to false on a first run.
     */
    void setPref() {
        SharedPreferences.Editor editor = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    boolean isConsentDone() {
        SharedPreferences sharedPreferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return sharedPreferences.getBoolean("isDone", false);
    }


    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
