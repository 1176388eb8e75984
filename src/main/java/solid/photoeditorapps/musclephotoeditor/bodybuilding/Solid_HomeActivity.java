/*
 * Home screen that gets a photo from the camera or the gallery and hands it to Solid_MainActivity
 * for editing; it also opens saved creations and a menu popup. On create it reads a stored consent
 * flag and asks for ad consent only when that flag is unset, a network is up and the user is in
 * the EEA; the interstitial ads load once that step ends. The chosen photo always passes through
 * the file mFileTemp and is decoded and oriented in onActivityResult. The result is left in the
 * static imgebit, which Solid_MainActivity reads on create, so imgebit must be set before that
 * activity starts. The static g_width and g_height give Solid_MainActivity the area the photo is
 * scaled to fit.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
import android.support.media.ExifInterface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class Solid_HomeActivity extends Activity {

    /**
     * These are request codes for startActivityForResult, matched again in onActivityResult, not
     * result codes.
     */
    public static final int RESULT_FROM_CAMERA = 9;
    public static final int RESULT_FROM_GALLERY = 8;
    /**
     * Size in pixels of the area that Solid_MainActivity.bitmapResize fits the photo into. Width
     * is the full display width; height is the display height minus the share given to the top bar
     * there. Both are set on every create of this activity and stay zero until it has run once.
     */
    public static int g_height;
    public static int g_width;
    /**
     * Hand-off of the prepared photo to Solid_MainActivity, which reads it in onCreate. Being
     * static, it lasts only as long as this process.
     */
    public static Bitmap imgebit;
    /**
     * Working file for both sources: the camera writes its capture here through a content URI, and
     * gallery picks are re-encoded here. It has one fixed name, so each new photo overwrites the
     * last.
     */
    public static File mFileTemp;
    Bitmap bmp;
    DisplayMetrics displayMetrics;
    ImageButton more, my_work, pick_camera, pick_image;
    /**
     * Display size from the window manager, passed to Solid_BitmapCompression.decodeFile (height
     * first) in onActivityResult.
     */
    int screenHeight;
    int screenWidth;
    /**
     * Request code for the single storage permission request made by checkAndRequestPermissions.
     */
    final int REQUEST_ID_MULTIPLE_PERMISSIONS = 123;
    // Consent SDK
    private ConsentSDK consentSDK;
    /**
     * Three separately loaded interstitials with the same unit id. interstitialAd1 gates the
     * camera button and interstitialAd2 the creations button; all stay null until goToMain runs.
     */
    InterstitialAd interstitialAd, interstitialAd1, interstitialAd2;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.solid_activity_home);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initConsentSDK(this);
        // Short-circuit order matters: the stored flag is checked first, so once consent is
        // recorded no network or location lookup happens. When offline or outside the EEA, ads
        // load at once without asking.
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this)) {
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    // Records consent as done before loading ads, so later launches take the else
                    // branch. The flag is set whatever value the callback receives.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });
        } else {
            goToMain();
        }

        g_width = getResources().getDisplayMetrics().widthPixels;
        // Reserves the same share of height that Solid_MainActivity gives its top bar, 150 px per
        // 1920. A 1920 px tall screen gives 1920 - 150 = 1770; a 2400 px one gives 2400 - 187 =
        // 2213 after integer division.
        g_height = getResources().getDisplayMetrics().heightPixels - ((getResources().getDisplayMetrics().heightPixels * 150) / 1920);


        // Asks for storage read and write access early, since both photo paths read and write
        // mFileTemp, which sits in external storage when mounted. The setup below goes on without
        // waiting for the answer.
        checkAndRequestPermissions();
        this.displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        this.screenHeight = this.displayMetrics.heightPixels;
        this.screenWidth = this.displayMetrics.widthPixels;

        // Uses the external storage root when it is mounted and app-private storage otherwise;
        // either way the file name is temp.jpg.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
        } else {
            mFileTemp = new File(getFilesDir(), "temp.jpg");
        }


        this.pick_image = (ImageButton) findViewById(R.id.pick_gallary);
        this.pick_camera = (ImageButton) findViewById(R.id.pick_camera);
        this.my_work = (ImageButton) findViewById(R.id.btn_creation);
        this.more = (ImageButton) findViewById(R.id.more);

        this.pick_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // When an ad is ready, the camera launch moves into onAdClosed so it runs only
                // after the user closes the ad. A missing or unloaded ad, such as while consent is
                // still pending, launches the camera at once. Each tap sets a new listener,
                // replacing the earlier one.
                if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
                    interstitialAd1.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The authority must match a FileProvider this app declares, and
                            // mFileTemp must lie in a path that provider shares; otherwise
                            // getUriForFile throws instead of returning a URI.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(Solid_HomeActivity.this, "solid.photoeditorapps.musclephotoeditor.bodybuilding.provider", Solid_HomeActivity.mFileTemp));
                            Solid_HomeActivity.this.startActivityForResult(intent, RESULT_FROM_CAMERA);
                        }
                    });
                    interstitialAd1.show();
                } else {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(Solid_HomeActivity.this, "solid.photoeditorapps.musclephotoeditor.bodybuilding.provider", Solid_HomeActivity.mFileTemp));
                    Solid_HomeActivity.this.startActivityForResult(intent, RESULT_FROM_CAMERA);
                }
            }
        });

        // Gallery picks show no ad; the chosen item's URI comes back in onActivityResult under
        // RESULT_FROM_GALLERY.
        this.pick_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                Solid_HomeActivity.this.startActivityForResult(intent, RESULT_FROM_GALLERY);
            }
        });
        this.my_work.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Same gating as the camera button, using interstitialAd2 to delay opening the
                // creations grid until the ad is closed.
                if (interstitialAd2 != null && interstitialAd2.isLoaded()) {
                    interstitialAd2.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(getApplicationContext(), Solid_MyCreationGridActivity.class);
                            // CLEAR_TOP reuses a grid activity already in the task and drops the
                            // screens above it instead of stacking another copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    interstitialAd2.show();
                } else {

                    Intent intent = new Intent(getApplicationContext(), Solid_MyCreationGridActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

            }
        });

        this.more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {


                final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final PopupWindow pwindow = new PopupWindow();
                // The empty BitmapDrawable gives the popup a background, which together with
                // setOutsideTouchable below lets touches outside dismiss it.
                pwindow.setBackgroundDrawable(new BitmapDrawable());

                View customView = layoutInflater.inflate(R.layout.solid_pop_window, null);
                pwindow.setContentView(customView);

                LinearLayout llShare = (LinearLayout) customView.findViewById(R.id.llSetting);

                LinearLayout llRate = (LinearLayout) customView.findViewById(R.id.llRate);

                LinearLayout llMore = (LinearLayout) customView.findViewById(R.id.llMore);

                LinearLayout llPrivacy = (LinearLayout) customView.findViewById(R.id.llPrivacy);


                // The llShare row shares a store link to this app through a chooser.
                llShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent sendIntent = new Intent(
                                Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        sendIntent
                                .putExtra(
                                        Intent.EXTRA_TEXT,
                                        "Try this awesome application "
                                                + getResources()
                                                .getString(
                                                        R.string.app_name)
                                                + " .click the link to download now http://play.google.com/store/apps/details?id="
                                                + getPackageName());

                        startActivity(Intent.createChooser(sendIntent,
                                "Share using"));
                        pwindow.dismiss();

                    }
                });
                llRate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwindow.dismiss();
                        Uri uri = Uri.parse("market://details?id="
                                + getPackageName());
                        Intent myAppLinkToMarket = new Intent(
                                Intent.ACTION_VIEW, uri);
                        startActivity(myAppLinkToMarket);

                    }
                });

                llMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwindow.dismiss();

                        // R.string.more holds the address opened by the more-apps row.
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getResources().getString(
                                        R.string.more)));
                        startActivity(intent);
                    }
                });
                llPrivacy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pwindow.dismiss();

                        Intent intent = new Intent(Solid_HomeActivity.this,
                                Solid_privacy_policy.class);
                        startActivity(intent);
                    }
                });

                // Focusable so back presses and touches go to the popup first. WRAP_CONTENT sizes
                // the window to the inflated layout, and showAsDropDown anchors it under the More
                // button, 20 px lower.
                pwindow.setFocusable(true);
                pwindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                pwindow.setOutsideTouchable(true);
                pwindow.showAsDropDown(view, 0, 20);
            }
        });
    }

    /**
     * Check and request the Permissions
     *
     * @return boolean type
     */
    private boolean checkAndRequestPermissions() {
        int writePermission = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();


        // Each missing permission is added once, so the request asks only for what is still
        // denied. With both granted, nothing is shown and true comes back.
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(WRITE_EXTERNAL_STORAGE);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(READ_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Both missing permissions go in one request under code 123. Returning false means the
            // request is pending; its answer arrives later through onRequestPermissionsResult, not
            // here.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);

            return false;
        }
        return true;
    }


    /**
     * Handles the image returned from the gallery or the camera
     *
     * @param requestCode:    Request code
     * @param resultCode:    Result code
     * @param intent:    Return the data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed picks return without any change, leaving imgebit as it was.
        if (resultCode == RESULT_OK) {
            Intent mainIntent;
            switch (requestCode) {
                // These request codes are the ones passed to startActivityForResult.
                case RESULT_FROM_GALLERY:
                    mainIntent = new Intent(this, Solid_MainActivity.class);

                    // For ACTION_PICK, the chosen image's content URI comes back in getData().
                    Uri data = intent.getData();
                    boolean written = false;
                    try {
                        // The picked image is re-encoded as a JPEG at quality 90 into mFileTemp,
                        // so the gallery and camera paths both decode from that same file. If it
                        // can't be read or written, home stays with a message.
                        InputStream inputStream = getContentResolver().openInputStream(data);
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        FileOutputStream fileOutputStream = new FileOutputStream(mFileTemp);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                        // Set right after the JPEG is on disk. A failure only in the EXIF copy
                        // below is logged and the edit still opens, with whatever orientation the
                        // re-encoded file has.
                        written = true;
                        // The re-encoded JPEG carries no EXIF, so the picked photo's orientation is
                        // copied onto it.
                        ExifInterface exif = new ExifInterface(mFileTemp.getPath());
                        InputStream exifStream = getContentResolver().openInputStream(data);
                        // Reads the orientation tag from a second, fresh stream, because the first
                        // was consumed by decodeStream and then closed.
                        exif.setAttribute(ExifInterface.TAG_ORIENTATION, new ExifInterface(exifStream).getAttribute(ExifInterface.TAG_ORIENTATION));
                        exifStream.close();
                        // saveAttributes rewrites mFileTemp in place with the copied tag.
                        exif.saveAttributes();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stops here when reading or encoding failed, so an old mFileTemp from an
                    // earlier photo is not opened for this pick.
                    if (!written) {
                        Toast.makeText(this, "Image could not be opened", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // Shared decode steps for both sources: decode mFileTemp with the screen size,
                    // rotate by its EXIF orientation, then make a mutable ARGB_8888 copy.
                    bmp = Solid_BitmapCompression.decodeFile(mFileTemp, this.screenHeight, this.screenWidth);
                    bmp = Solid_BitmapCompression.adjustImageOrientation(mFileTemp, bmp);
                    bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);

                    // imgebit must hold the finished bitmap before startActivity, because
                    // Solid_MainActivity reads it as soon as it is created.
                    imgebit = bmp;
                    imgebit = Solid_Utils.bitmapResize(imgebit, imgebit.getWidth(), imgebit.getHeight());

                    startActivity(mainIntent);

                    break;
                // The camera app wrote the capture to mFileTemp through EXTRA_OUTPUT, so no
                // returned data is read. The same decode steps as the gallery case follow.
                case RESULT_FROM_CAMERA:
                    mainIntent = new Intent(this, Solid_MainActivity.class);
                    bmp = Solid_BitmapCompression.decodeFile(mFileTemp, this.screenHeight, this.screenWidth);
                    bmp = Solid_BitmapCompression.adjustImageOrientation(mFileTemp, bmp);
                    bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
                    imgebit = bmp;
                    imgebit = Solid_Utils.bitmapResize(imgebit, imgebit.getWidth(), imgebit.getHeight());

                    startActivity(mainIntent);
                    break;
            }
        }
    }



    @Override
    public void onBackPressed() {
        // Sends the user to the launcher instead of finishing, so this activity stays in its task
        // and back never closes it.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(startMain);
    }

    private void loadInterstitial() {
        interstitialAd = new InterstitialAd(this);
        // Each loader builds a fresh ad with the same unit id, using a request from
        // ConsentSDK.getAdRequest after the consent step.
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

    private void initConsentSDK(Context context) {
        // The builder gets the privacy policy link and publisher id. It must run before
        // consentSDK.checkConsent is used in onCreate.
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag message
                .addPrivacyPolicy(getString(R.string.privacy_link)) // Add custom privacy policy url
                .addPublisherId(getString(R.string.publisher_id))
                .build();

    }

    /**
     * Runs once per create, either straight away or after the consent dialog. Loading starts here,
     * and the click handlers check isLoaded before showing.
     */
    private void goToMain() {
        Solid_HomeActivity.this.loadInterstitial();
        Solid_HomeActivity.this.loadInterstitial2();
        Solid_HomeActivity.this.loadInterstitial1();
    }

    void setPref() {
        // The consent flag lives in the private prefs file consentpreff under isDone; apply writes
        // it in the background.
        SharedPreferences.Editor editor = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    boolean isConsentDone() {
        SharedPreferences prefs = getSharedPreferences("consentpreff", MODE_PRIVATE);
        // Defaults to false, so a fresh install, or one with cleared data, goes through the
        // consent check again.
        boolean consentDone = prefs.getBoolean("isDone", false);
        if (consentDone) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null with no active network, which counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
