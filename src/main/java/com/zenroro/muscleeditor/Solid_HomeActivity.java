/*
 * Home screen that gets a photo from the camera or the gallery, normalises it into one temporary
 * JPEG, and hands the decoded bitmap to Solid_MainActivity through the static imgebit field. On
 * creation it first settles ad consent and then loads the interstitials. Until that happens, the
 * ad fields stay null and the buttons navigate without an ad. The camera and "my creations"
 * buttons show a loaded interstitial first and navigate only in its onAdClosed. The static
 * g_width, g_height and mFileTemp are set here in onCreate and read later by the result handler
 * and the editing screen.
 */
package com.zenroro.muscleeditor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;
import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_BitmapCompression;
import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_MyCreationGridActivity;
import solid.photoeditorapps.musclephotoeditor.bodybuilding.Solid_Utils;

public class Solid_HomeActivity extends Activity {
    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to pick
     * the gallery or the camera path.
     */
    public static final int RESULT_FROM_GALLERY = 8;
    public static final int RESULT_FROM_CAMERA = 9;
    ImageButton pick_image, pick_camera, my_work, more;
    Bitmap bmp;
    DisplayMetrics metrics;
    int screenHeight;
    /**
     * Screen area the editor fits the photo into: full width, and full height minus the top bar
     * strip that Solid_MainActivity reserves.
     */
    public static int g_width;
    public static int g_height;
    /**
     * Handoff slot: written just before Solid_MainActivity is started and read in that activity's
     * onCreate, so it must be set before startActivity.
     */
    public static Bitmap imgebit;
    final int REQUEST_ID_MULTIPLE_PERMISSIONS = 123;
    /**
     * Single scratch file for both sources: the camera writes into it and the gallery image is
     * re-encoded into it. It is then decoded from here, so each new pick overwrites the last.
     */
    public static File mFileTemp;
    /**
     * Each field stays null until goToMain runs, which in the consent path waits for the user's
     * answer; the click handlers null-check for that reason.
     */
    InterstitialAd interstitialAd, interstitialAd1, interstitialAd2;
    int screenWidth;
    private ConsentSDK consentSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solid_activity_home);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initConsentSDK(this);
        // The consent dialog is shown only when no earlier answer is stored, a network is up and
        // the user is in the EEA; in every other case ads load at once.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isConsentGiven) {
                    // Storing the flag first means later launches skip the dialog whatever the
                    // answer was, then the dialog held in the builder's static field is closed and
                    // ads start loading.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });

        } else {
            goToMain();
        }

        g_width = getResources().getDisplayMetrics().widthPixels;
        // Subtracts the same 150/1920 share of the height that Solid_MainActivity gives its top
        // bar, e.g. 1920 px gives 1920 - 150 = 1770 and 2340 px gives 2340 - 182 = 2158 with
        // integer division.
        g_height = (getResources().getDisplayMetrics().heightPixels) -
                (getResources().getDisplayMetrics().heightPixels) * 150 / 1920;
        checkAndRequestPermissions();
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // Uses external storage when it is mounted, else app-private storage, so mFileTemp always
        // has a location before either button can be pressed.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp.jpg");
        }
        pick_image = findViewById(R.id.pick_gallary);
        pick_camera = findViewById(R.id.pick_camera);
        my_work = findViewById(R.id.btn_creation);
        more = findViewById(R.id.more);
        pick_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a loaded ad, the camera starts only after the ad is closed. Without one,
                // the else branch starts it at once, so the button works before or without ads.
                if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                    interstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera app writes into mFileTemp through a content URI.
                            // FileProvider.getUriForFile throws IllegalArgumentException if this
                            // authority or file path is not one the app's provider covers.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(Solid_HomeActivity.this, "solid.photoeditorapps.musclephotoeditor.bodybuilding.provider", mFileTemp));
                            startActivityForResult(intent, RESULT_FROM_CAMERA);
                        }
                    });
                    interstitialAd1.show();
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,FileProvider.getUriForFile(Solid_HomeActivity.this, "solid.photoeditorapps.musclephotoeditor.bodybuilding.provider", mFileTemp));
                    startActivityForResult(intent, RESULT_FROM_CAMERA);
                }
            }
        });
        pick_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the chosen image's URI comes back in data; copying it into mFileTemp
                // happens in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, RESULT_FROM_GALLERY);
            }
        });
        my_work.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ad-then-navigate pattern as the camera button, here leading to the saved
                // creations grid.
                if (interstitialAd2 != null && interstitialAd2.isLoaded()) {
                    interstitialAd2.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(getApplicationContext(), Solid_MyCreationGridActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing grid instance in the
                            // task instead of stacking a new one.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(i);
                        }
                    });
                    interstitialAd2.show();
                } else {
                    Intent i = new Intent(getApplicationContext(), Solid_MyCreationGridActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                }
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The popup is built on every tap of "more". A background drawable is set so the
                // outside-touch and back-key dismissal set below take effect.
                final PopupWindow pwindow = new PopupWindow();
                pwindow.setBackgroundDrawable(new BitmapDrawable());
                View customView = inflater.inflate(R.layout.solid_pop_window,
                        null);
                pwindow.setContentView(customView);
                LinearLayout llShare = customView
                        .findViewById(R.id.llSetting);
                LinearLayout llRate = customView
                        .findViewById(R.id.llRate);
                LinearLayout llMore = customView
                        .findViewById(R.id.llMore);
                LinearLayout llPrivacy = customView
                        .findViewById(R.id.llPrivacy);
                // The row with id llSetting shares the app: a plain-text message naming the app
                // and its store page, sent through a chooser.
                llShare.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Intent.ACTION_SEND);
                        i.setType("text/plain");
                        String shareText = "Try this awesome application "
                                + getResources().getString(com.wang.avi.R.string.app_name)
                                + " .click the link to download now http://play.google.com/store/apps/details?id="
                                + getPackageName();
                        i.putExtra(Intent.EXTRA_TEXT, shareText);
                        startActivity(Intent.createChooser(i, "Share using"));
                        pwindow.dismiss();
                    }
                });

                llRate.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        pwindow.dismiss();
                        // Opens the app's store listing by package name; startActivity has no
                        // handler check, so a device without a store app would throw here.
                        Uri uri = Uri.parse("market://details?id="
                                + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);

                    }
                });

                llMore.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        pwindow.dismiss();
                        Intent i = new Intent(
                                Intent.ACTION_VIEW, Uri
                                .parse(getResources().getString(
                                        R.string.more)));
                        startActivity(i);

                    }
                });
                llPrivacy.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        pwindow.dismiss();
                        Intent intent = new Intent(Solid_HomeActivity.this, Solid_privacy_policy.class);
                        startActivity(intent);
                    }
                });
                // Focusable plus outside-touchable lets a tap elsewhere or back close the popup;
                // it opens anchored under the "more" button, 20 px lower.
                pwindow.setFocusable(true);
                pwindow.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                pwindow.setOutsideTouchable(true);
                pwindow.showAsDropDown(view, 0, 20);

            }
        });
    }

    /**
     * Collects whichever of the two storage permissions are not yet granted and asks for all of
     * them in one request with code 123. Returns false when a request was made, true when both
     * were already granted.
     */
    private boolean checkAndRequestPermissions() {
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks (any result other than RESULT_OK) leave the home screen
        // unchanged.
        if (resultCode == RESULT_OK) {
            Intent intent;
            switch (requestCode) {
                case RESULT_FROM_GALLERY:
                    intent = new Intent(Solid_HomeActivity.this, Solid_MainActivity.class);
                    Uri selectedImage = data.getData();
                    Bitmap selectedImageBitmap;
                    boolean written = false;
                    // The gallery image is decoded and written back as JPEG at quality 90. This
                    // lets both sources continue from the same file. If it can't be read or
                    // written, home stays with a message.
                    try {
                        InputStream in = getContentResolver().openInputStream(selectedImage);
                        selectedImageBitmap = BitmapFactory.decodeStream(in);
                        in.close();
                        FileOutputStream out = new FileOutputStream(mFileTemp);
                        try {
                            selectedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                        written = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!written) {
                        Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // From here the gallery path matches the camera path. The file is decoded
                    // against the screen size and rotated by its orientation data. It is then
                    // copied into a mutable ARGB_8888 bitmap and published in imgebit.
                    bmp = Solid_BitmapCompression.decodeFile(mFileTemp, screenHeight, screenWidth);
                    bmp = Solid_BitmapCompression.adjustImageOrientation(mFileTemp, bmp);
                    bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
                    imgebit = bmp;
                    // Resizes to the bitmap's own width and height, so the size passed in is
                    // unchanged.
                    imgebit = Solid_Utils.bitmapResize(imgebit, imgebit.getWidth(), imgebit.getHeight());
                    startActivity(intent);
                    break;
                case RESULT_FROM_CAMERA:
                    // The camera has already written mFileTemp through EXTRA_OUTPUT, so no copy
                    // step is needed before decoding.
                    intent = new Intent(Solid_HomeActivity.this, Solid_MainActivity.class);
                    bmp = Solid_BitmapCompression.decodeFile(mFileTemp, screenHeight, screenWidth);
                    bmp = Solid_BitmapCompression.adjustImageOrientation(mFileTemp, bmp);
                    bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
                    imgebit = bmp;
                    imgebit = Solid_Utils.bitmapResize(imgebit, imgebit.getWidth(), imgebit.getHeight());
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * All three loaders use the same ad unit id and build the request through ConsentSDK; each
     * creates a new InterstitialAd, replacing any earlier one in that field.
     */
    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void loadInterstitial1() {
        interstitialAd1 = new InterstitialAd(this);
        interstitialAd1.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd1.loadAd(ConsentSDK.getAdRequest(this));
    }

    private void loadInterstitial2() {
        interstitialAd2 = new InterstitialAd(this);
        interstitialAd2.setAdUnitId(getString(R.string.fullscreen_id));
        interstitialAd2.loadAd(ConsentSDK.getAdRequest(this));
    }

    //==========================================CONSENT SDK===============================================

    private void initConsentSDK(Context context) {
        // The privacy link and publisher id from resources are what the consent dialog and its
        // check use.
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG")
                .addPrivacyPolicy(getString(R.string.privacy_link)).addPublisherId(getString(R.string.publisher_id))
                .build();
    }

    /**
     * Runs once consent is settled, either at once in onCreate or from the consent callback.
     */
    private void goToMain() {
        loadInterstitial();
        loadInterstitial2();
        loadInterstitial1();

    }


    /**
     * Called only after the consent callback returns, so a stored true means an answer was given.
     */
    void setPref() {
        // The "isDone" key under "consentpreff" is shared with isConsentDone.
        SharedPreferences preferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    /**
     * Defaults to false, so a fresh install counts as not yet asked.
     */
    boolean isConsentDone() {
        SharedPreferences preferences = getSharedPreferences("consentpreff", MODE_PRIVATE);
        return preferences.getBoolean("isDone", false);
    }

    /**
     * getActiveNetworkInfo returns null with no active network; that case and a
     * connecting-but-not-connected network both yield false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
