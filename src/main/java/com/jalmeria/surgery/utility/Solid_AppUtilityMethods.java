/*
 * Holds a lazily created singleton of helpers used from Android screens to launch other apps
 * through intents (viewers, installers, gallery and camera pickers, share targets, store pages)
 * and to handle small UI and formatting chores. Most launch methods build an Intent, start it, and
 * log an ActivityNotFoundException rather than rethrowing it. The per-app share methods first
 * check with isAppInstalled, then hand off to shareImage, or show a snackbar message when the
 * target is absent. The gallery and camera methods need an AppCompatActivity context, and the
 * request codes declared at the top let the caller's onActivityResult tell their results apart.
 * showPurchaseDialog links a dialog answer to a shared-preferences flag, a callback and the store
 * page.
 */
package com.jalmeria.surgery.utility;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.wang.avi.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class Solid_AppUtilityMethods {

    /**
     * Request codes passed to startActivityForResult; the caller matches them in onActivityResult
     * to tell a single gallery pick (201) from a camera capture (202) and a multi-image pick
     * (203).
     */
    public static final int RESULT_LOAD_IMAGE = 201;
    public static final int LOAD_IMG_CAMERA=202;
    public static final int RESULT_LOAD_MULTI_IMAGE = 203;
    /**
     * Subdirectory names joined under the app-name folder by getFilePath; the getFilePathOf* and
     * getReceived*Count methods each pass one of these.
     */
    public final String DIR_APP="Apps";
    public final String DIR_FILES="Files";
    public final String DIR_MUSIC="Music";
    public final String DIR_PHOTOS="Photos";
    public final String DIR_VIDEOS="Videos";
    /**
     * The private constructor means instances come only from getInstance.
     */
    private Solid_AppUtilityMethods() {

    }

    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static Solid_AppUtilityMethods utility=null;

    public static Solid_AppUtilityMethods getInstance(){
        if(utility==null){
            utility=new Solid_AppUtilityMethods();
        }
        return utility;
    }

    /**
     * Reads the ANDROID_ID value from secure settings through the content resolver.
     */
    public String getDeviceId(Context context){
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Locates this app's installed package file via ApplicationInfo.sourceDir and offers it as an
     * ACTION_SEND stream, pinned to the bluetooth package so no chooser appears. Any failure,
     * including a missing target, is caught and logged under the tag ShareApp.
     */
    public void shareApk(Context context){
        try {
            ApplicationInfo appInfo = null;
            File sourcePathFile;
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            sourcePathFile = new File(appInfo.sourceDir);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("application/vnd.android.package-archive");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sourcePathFile));
            shareIntent.setPackage("com.android.bluetooth");
            context.startActivity(shareIntent);
        } catch (Exception e) {
            Log.e("ShareApp", e.getMessage());
        }

    }

    public void viewPhoto(Context context,String imagePath)
    {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
        try {
            context.startActivity(i);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void viewVideo(Context context, String videoPath) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(new File(videoPath)), "video/*");
        try {
            context.startActivity(i);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void viewMusic(Context context, String musicPath) {
        Intent i = new Intent();
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(new File(musicPath)), "audio/*");
        try {
            context.startActivity(i);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the package-archive MIME type so the system package installer handles the file URI.
     */
    public void installApk(Context context, String apkPath) {
        Intent install = new Intent();
        install.setAction(Intent.ACTION_VIEW);
        install.setDataAndType(Uri.fromFile(new File(apkPath)),
                "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an Activity.
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(install);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The cast requires an AppCompatActivity; with any other context the ClassCastException is
     * caught here and nothing opens. The picked image comes back in onActivityResult under
     * RESULT_LOAD_IMAGE.
     */
    public void openGallery(Context context) {
        try {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((AppCompatActivity)context).startActivityForResult(i, RESULT_LOAD_IMAGE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * EXTRA_ALLOW_MULTIPLE asks the picker to return several images; the result arrives under
     * RESULT_LOAD_MULTI_IMAGE.
     */
    public void openGalleryForMultiImageSelect(Context context) {
        Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
        // When that package is installed the intent is pinned to it; otherwise the system resolves
        // ACTION_PICK to any gallery.
        if(isAppInstalled(context,"com.google.android.apps.photos")){
            i.setPackage("com.google.android.apps.photos");
        }
        try {
            ((AppCompatActivity)context).startActivityForResult(i, RESULT_LOAD_MULTI_IMAGE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inserts an empty MediaStore image row first and passes its URI as EXTRA_OUTPUT, so the
     * camera app writes the full-size photo there. The caller must keep the returned URI and read
     * it in onActivityResult under LOAD_IMG_CAMERA. The context must be an AppCompatActivity,
     * because only ActivityNotFoundException is caught.
     */
    public Uri  openCamera(Context context)
    {
        Uri imageUri=null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "New_Picture");
        values.put(MediaStore.Images.Media.DESCRIPTION, context.getString(R.string.app_name));
        imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            ((AppCompatActivity)context).startActivityForResult(intent, LOAD_IMG_CAMERA);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            // When no camera activity exists the URI is cleared, so a null return means no capture
            // was started.
            imageUri=null;
        }
        return imageUri;
    }

    /**
     * Exposes the file through the FileProvider authority "<package>.fileProvider" and grants read
     * access so the receiving app can open it. FileProvider throws IllegalArgumentException for a
     * path outside its configured roots; that is caught here along with any other exception.
     */
    public void setAs(Context context, String imagePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            Uri uri = FileProvider.getUriForFile(
                    context,
                    context.getApplicationContext()
                            .getPackageName() + ".fileProvider",
                    new File(imagePath));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("jpg", "image/*");
            context.startActivity(Intent.createChooser(intent,
                    context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.set_as)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Below API 24 a plain file URI is used; from API 24 on, handing a file URI to another app
     * raises FileUriExposedException, so a FileProvider content URI is used instead.
     */
    public void editImage(Context context, String imagePath) {
        try {
            Intent intent = new Intent(Intent.ACTION_EDIT);
            File file=new File(imagePath);
            Uri uri;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(file);
            } else {
                uri = FileProvider.getUriForFile(
                        context,
                        context.getApplicationContext()
                                .getPackageName() + ".fileProvider",
                        file);
            }
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            context.startActivity(Intent.createChooser(intent,
                    context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.editWith)));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Every shareImageOn* method follows the same contract: true when the target package is
     * installed and shareImage was called, false after showing a not-installed snackbar. A true
     * return does not mean the share activity actually started, since shareImage swallows launch
     * failures.
     */
    public boolean shareImageOnInstagram(Context context, String imagePath,View snakeBarView) {
        if(isAppInstalled(context, "com.instagram.android")) {
            shareImage(context, imagePath, "com.instagram.android");
            return true;
        }else {
            showSnakeBar(snakeBarView,context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.instagram_not_installed));
            return false;
        }
    }

    public boolean shareImageOnFacebook(Context context, String imagePath, View snakeBarView) {
        if(isAppInstalled(context, "com.facebook.katana")) {
            shareImage(context, imagePath,"com.facebook.katana");
            return true;
        }else {
            showSnakeBar(snakeBarView,context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.facebook_not_installed));
            return false;
        }
    }

    public boolean shareImageOnWhatsApp(Context context, String imagePath, View snakeBarView) {
        if(isAppInstalled(context, "com.whatsapp")) {
            shareImage(context, imagePath,"com.whatsapp");
            return true;
        }else {
            showSnakeBar(snakeBarView,context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.whatsapp_not_installed));
            return false;
        }
    }

    public boolean shareImageOnGooglePlus(Context context, String imagePath, View snakeBarView) {
        if(isAppInstalled(context, "com.google.android.apps.plus")) {
            shareImage(context, imagePath,"com.google.android.apps.plus");
            return true;
        }else {
            showSnakeBar(snakeBarView,context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.googlePlus_not_installed));
            return false;
        }
    }

    public boolean shareImageOnTwitter(Context context, String imagePath, View snakeBarView) {
        if(isAppInstalled(context, "com.twitter.android")) {
            shareImage(context, imagePath,"com.twitter.android");
            return true;
        }else {
            showSnakeBar(snakeBarView,context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.twitter_not_installed));
            return false;
        }
    }

    public boolean shareImageOnAllo(Context context, String imagePath, View snakeBarView) {
        if(isAppInstalled(context, "com.google.android.apps.fireball")) {
            shareImage(context, imagePath,"com.google.android.apps.fireball");
            return true;
        }else {
            showSnakeBar(snakeBarView,context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.allo_not_installed));
            return false;
        }
    }

    public boolean shareImageOnSnapchat(Context context, String imagePath, View snakeBarView) {
        if(isAppInstalled(context, "com.snapchat.android")) {
            shareImage(context, imagePath,"com.snapchat.android");
            return true;
        }else {
            showSnakeBar(snakeBarView,context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.snapchat_not_installed));
            return false;
        }
    }

    public boolean shareImageOnLine(Context context, String imagePath, View snakeBarView) {
        if(isAppInstalled(context, "jp.naver.line.android")) {
            shareImage(context, imagePath,"jp.naver.line.android");
            return true;
        }else {
            showSnakeBar(snakeBarView,context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.line_not_installed));
            return false;
        }
    }

    public boolean shareImageOnWeChat(Context context, String imagePath, View snakeBarView) {
        if(isAppInstalled(context, "com.tencent.mm")) {
            shareImage(context, imagePath,"com.tencent.mm");
            return true;
        }else {
            showSnakeBar(snakeBarView,context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.weChat_not_installed));
            return false;
        }
    }

    /**
     * Tries two messaging packages in order and uses the first one installed; the snackbar is
     * shown only if neither is present.
     */
    public boolean shareImageOnMessagingApp(Context context, String imagePath, View snakeBarView) {
        if(isAppInstalled(context, "com.android.mms")) {
            shareImage(context, imagePath,"com.android.mms");
            return true;
        }else if(isAppInstalled(context, "com.google.android.apps.messaging")) {
            shareImage(context, imagePath,"com.google.android.apps.messaging");
            return true;
        }else {
            showSnakeBar(snakeBarView,context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.mms_not_installed));
            return false;
        }
    }

    public boolean shareImageOnPinterest(Context context, String imagePath, View snakeBarView) {
        if(isAppInstalled(context, "com.pinterest")) {
            shareImage(context, imagePath,"com.pinterest");
            return true;
        }else {
            showSnakeBar(snakeBarView,context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.pinterest_not_installed));
            return false;
        }
    }

    /**
     * Opens a search of the store app for the given publisher. If no app handles the market:
     * scheme, it falls back to the web URL; that second start is not guarded, so a failure there
     * propagates to the caller.
     */
    public void moreAppInPlayStore(Context context, String developerId) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + developerId)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + developerId)));
        }
    }

    /**
     * Sends the image as an image/jpeg stream with the app name as EXTRA_TEXT. A non-null
     * packageName goes straight to that app; null shows a chooser. Only ActivityNotFoundException
     * is caught, so a FileProvider IllegalArgumentException for a path outside its configured
     * roots reaches the caller.
     */
    public void shareImage(Context context,String imagePath, String packageName){
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            Uri photoURI = FileProvider.getUriForFile(context,
                    context.getApplicationContext()
                            .getPackageName() + ".fileProvider",
                    new File(imagePath));
            // Without this read grant the receiving app could not open the content URI.
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, photoURI);
            share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name));
            if(packageName!=null) {
                share.setPackage(packageName);
                context.startActivity(share);
            }else{
                context.startActivity(Intent.createChooser(share, context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.share_using)));
            }
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Same flow as shareImage, but with application/pdf and no extra text.
     */
    public void sharePDF(Context context,String pdfPath, String packageName){
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("application/pdf");
            Uri pdfUri = FileProvider.getUriForFile(context,
                    context.getApplicationContext()
                            .getPackageName() + ".fileProvider",
                    new File(pdfPath));
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, pdfUri);
            if(packageName!=null) {
                share.setPackage(packageName);
                context.startActivity(share);
            }else{
                context.startActivity(Intent.createChooser(share, context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.share_using)));
            }
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Always shows a chooser; the app name goes in as the subject and the caller's text as the
     * body.
     */
    public void shareTextPlain(Context context,String text){
        try {
            Intent share  =   new    Intent    (Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) );
            share.putExtra(Intent.EXTRA_TEXT,  text);
            context.startActivity(Intent.createChooser(share, context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.share_using)));
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Detects presence by asking for package info. NameNotFoundException means not installed; any
     * other exception propagates.
     */
    public boolean isAppInstalled(Context context,String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * ACTION_SENDTO with a mailto: URI restricts the chooser to email clients; emailId fills the
     * recipient. An empty chooserTitle is passed through unchanged.
     */
    public void shareUsingEmail(Context context,String subject,String message,String emailId,String chooserTitle){
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",emailId, null));
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_TEXT, message);
            context.startActivity(Intent.createChooser(intent, chooserTitle));
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the same web profile URI in both branches. When the target app is installed the
     * intent is pinned to that package so the app opens the profile; otherwise any browser can
     * handle it.
     */
    public void openProfileOnInstagram(Context context,String userName){
        Uri uri = Uri.parse("http://instagram.com/_u/"+userName);
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
        if(isAppInstalled(context,"com.instagram.android")) {
            instagramIntent.setData(uri);
            instagramIntent.setPackage("com.instagram.android");
        }else{
            instagramIntent.setData(uri);
        }
        try {
            context.startActivity(instagramIntent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the mobile web page for the profile ID in whatever app handles the https URL.
     */
    public void openPageOnFB(Context context,String profileID){
        Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
        String facebookUrl = "https://m.facebook.com/"+profileID;
        facebookIntent.setData(Uri.parse(facebookUrl));
        try {
            context.startActivity(facebookIntent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
        }
    }

    /**
     * Chooses among three URL forms: two app deep-link forms, picked by comparing the installed
     * app's versionCode with the threshold, or the plain mobile web URL when the package is not
     * installed.
     */
    private String getFacebookPageURL(Context context,String profileID) {
        String FACEBOOK_URL = "https://m.facebook.com/"+profileID;
        String FACEBOOK_PAGE_ID = profileID;
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                FACEBOOK_URL = "fb://facewebmodal/f?href=https://m.facebook.com/"+profileID;
            } else { //older versions of fb app
                FACEBOOK_URL = "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            FACEBOOK_URL = "https://m.facebook.com/"+profileID; //normal web url
        }
        return FACEBOOK_URL;
    }

    /**
     * Opens this app's own store listing by package name; if no app handles market:, it falls back
     * to the web listing. That fallback is not guarded.
     */
    public void showAppInPlayStore(Context context){
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Uses the text as both the clip label and its content.
     */
    public void copyText(Context context,String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(text, text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * A null view is ignored, so callers without an anchor view can still call this safely.
     */
    public void showSnakeBar(View view, String message) {
        if(view!=null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * LENGTH_INDEFINITE keeps the bar until the "ok" action or another dismissal.
     */
    public void showSnakeBarIndefinite(View view, String message) {
        if(view!=null) {
            Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE)
                    .setAction("ok", new HideViewOnClickListener()).show();
        }
    }

    /**
     * Sets whichever view the click callback reports to GONE.
     */
    class HideViewOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Same null guard as the other overload, but shows a LENGTH_LONG bar with a caller-chosen
     * action label and listener.
     */
    public void showSnakeBar(View view, String message,String actionLabel,View.OnClickListener onClickListener) {
        if(view!=null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG)
                    .setAction(actionLabel, onClickListener).show();
        }
    }

    /**
     * Returns true only when an active network exists and reports connected. A null context, a
     * null active network or any exception yields false.
     */
    public boolean isNetworkOnline(Context context) {
        if(context==null){
            return false;
        }
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                status = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return status;
    }

    /**
     * Fills the metrics from the activity window's default display, so the context must be an
     * AppCompatActivity.
     */
    public DisplayMetrics getDisplayMatrics(Context context) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((AppCompatActivity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return  displaymetrics;
    }
    /**
     * Returns a value in [min, max] inclusive; for example, randInt(3, 5) calls nextInt(3), giving
     * 0 to 2, then adds 3 to give 3 to 5. max must be at least min, or nextInt throws on the
     * non-positive bound.
     */
    public int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels, truncated to int. It returns 0 when
     * the theme does not define it.
     */
    public int getActionBarHeight(Context context){
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize });
        int actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        // Hands the TypedArray back to the shared pool; it must not be read after this.
        styledAttributes.recycle();
        return actionBarHeight;
    }

    /**
     * Moves the view from its own position down by its full height over 500 ms with ease-in-out.
     * fillAfter leaves it drawn at the end offset, and the view is made VISIBLE as the animation
     * starts.
     */
    public void animate(View view) {
        TranslateAnimation animate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f);
        animate.setInterpolator(new AccelerateDecelerateInterpolator());
        animate.setDuration(500);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * The argument is in seconds despite its name. For example, 90 becomes 90000 ms before
     * formatting, and 0 still reaches the "#" placeholder.
     */
    public String getDateFromSec(long millis) {
        millis=millis*1000;
        return getDateFromMilliSec(millis);
    }

    /**
     * Zero is treated as "no date" and returns "#". Other values are formatted in the device's
     * default time zone with US month names.
     */
    public String getDateFromMilliSec(long millis) {
        if(millis==0){
            return "#";
        }
        return new SimpleDateFormat("MMM dd,yyyy", Locale.US).format(new Date(millis));
    }

    /**
     * Same zero rule as getDateFromMilliSec, with 24-hour time after two spaces.
     */
    public String getDateTimeFromMilliSec(long millis) {
        if(millis==0){
            return "#";
        }
        return new SimpleDateFormat("MMM dd,yyyy  HH:mm:ss", Locale.US).format(new Date(millis));

    }

    /**
     * Picks the largest binary unit below the size and prints one decimal. For example, 1536 is at
     * least 1024 and below 1024², so it becomes 1536 / 1024 = "1.5 KB". String.format uses the
     * default locale, so the decimal separator can be a comma.
     */
    public String getHumanReadableSize(long valueSize) {
        final long KILOBYTE_THRESHOLD = 1024;
        final long GIGABYTE_THRESHOLD = (long) Math.pow(1024, 3);
        final long MEGABYTE_THRESHOLD = (long) Math.pow(1024, 2);

        final int UNITS = 1024;
        if (valueSize < KILOBYTE_THRESHOLD) { //1KB

            return String.format("%1$.1f B", (double) valueSize);
        } else if (valueSize < Math.pow(UNITS, 2)) { //1MB
            return String.format("%1$.1f KB", (double) valueSize / KILOBYTE_THRESHOLD);
        } else if (valueSize < Math.pow(UNITS, 3)) { //1GB
            return String.format("%1$.1f MB", (double) valueSize / MEGABYTE_THRESHOLD);
        } else {
            return String.format("%1$.1f GB", (double) valueSize / GIGABYTE_THRESHOLD);
        }
    }

    /**
     * Splits the total into h:m:s with integer division. For example, 3725000 ms gives 3725 s, so
     * 62 min and 5 s, then 1 h and 2 min, giving "01:02:05". Anything under one second yields
     * "00:00:00", which is replaced by "--:--:--".
     */
    public String convertMillisecondsToHours(long milliseconds) {
        long totalSecs = milliseconds / 1000;
        long hours = 0, minutes = 0, seconds = 0;
        minutes = totalSecs < 60 ? 0 : totalSecs / 60;
        seconds = totalSecs % 60;
        hours = minutes < 60 ? 0 : minutes / 60;
        minutes = minutes % 60;
        StringBuffer sb = new StringBuffer();
        sb.append(padToTwoDigits(hours)).append(":").append(padToTwoDigits(minutes)).append(":").append(padToTwoDigits(seconds));
        String timestr = new String(sb);
        if(timestr.equals("00:00:00")){
            return "--:--:--";
        }else{
            return timestr;
        }
    }
    /**
     * Only a single digit gets a leading zero; 100 hours stays "100".
     */
    private String padToTwoDigits(long value){
        String tempStr=String.valueOf(value);
        if(tempStr.length()==1){
            tempStr="0"+tempStr;
        }
        return tempStr;
    }
    /**
     * Case-sensitive suffix test, so ".JPG" is not matched; a null path throws
     * NullPointerException.
     */
    public boolean isPhoto(String path) {
        if(path.endsWith(".jpg")||path.endsWith(".png")||path.endsWith(".gif")||path.endsWith(".jpeg")){
            return true;
        }else{
            return false;
        }

    }
    /**
     * Same case-sensitive suffix rule as isPhoto, for video extensions.
     */
    public boolean isVideo(String path) {
        if(path.endsWith(".mp4")||path.endsWith(".3gp")||path.endsWith(".mkv")){
            return true;
        }else{
            return false;
        }

    }
    /**
     * Same case-sensitive suffix rule as isPhoto, for audio extensions.
     */
    public boolean isMusic(String path) {
        if(path.endsWith(".mp3")||path.endsWith(".mp2")||path.endsWith(".wav")||path.endsWith(".aac")){
            return true;
        }else{
            return false;
        }

    }

    public File getFilePathOfVideo(Context context) {
        return getFilePath(context,DIR_VIDEOS);
    }
    public File getFilePathOfPhotos (Context context) {
        return getFilePath(context,DIR_PHOTOS);
    }
    public File getFilePathOfMusic(Context context) {
        return getFilePath(context,DIR_MUSIC);
    }
    public File getFilePathOfApps(Context context) {
        return getFilePath(context,DIR_APP);
    }

    /**
     * Resolves <external storage>/<app_name>/<type> and creates the missing directories. It
     * returns null only when they are absent and mkdirs fails, so callers must handle null.
     */
    public File getFilePath(Context context,String type) {
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(),
                context.getString(R.string.app_name) +File.separator +type);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                return null;
            }
        }
        return mediaStorageDir;
    }

    /**
     * The count is 0 when the directory cannot be created, because getFileCount maps a null
     * directory to 0.
     */
    public int getReceivedVideosCount(Context context) {
        return getFileCount(getFilePathOfVideo(context));
    }
    public int getReceivedPhotosCount(Context context) {
        return getFileCount(getFilePathOfPhotos(context));
    }
    public int getReceivedMusicCount(Context context) {
        return getFileCount(getFilePathOfMusic(context));
    }
    public int getReceivedAppsCount(Context context) {
        return getFileCount(getFilePathOfApps(context));
    }

    /**
     * Counts every entry returned by list(), subdirectories included. A null directory, or a null
     * listing from I/O failure or a non-directory, gives 0.
     */
    private int getFileCount(File file) {
        int count=0;
        if(file!=null){
            String allFiles[]=file.list();
            if(allFiles!=null){
                count=allFiles.length;
            }
        }
        return count;
    }

    /**
     * Converts dp to pixels using the display density and rounds. For example, 16 dp at density
     * 2.0 gives 32 px, and 10.3 dp at density 1.5 gives 15.45, rounded to 15.
     */
    public int dipToPixels(Context context,float dipValue) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics));
    }


    /**
     * SHOW_IMPLICIT is only a hint; the keyboard appears only if the EditText can take input
     * focus.
     */
    public void showKeyboard(Context context,EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
     */
    public void hideKeyboard(Context context,EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Despite the snackbar name, this shows a short Toast using the view's context; a null view
     * shows nothing.
     */
    public void showNoNetworkSnakeBar(View parentView) {
        if(parentView!=null) {
            Toast.makeText(parentView.getContext(),solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.no_network,Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Logs the package name and label of every activity that accepts an ACTION_SEND of image/jpeg.
     * It only logs and changes nothing.
     */
    public void detectAllAppsForShare(Context context) {
        PackageManager pm=context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_SEND,null);
        mainIntent.setType("image/jpeg");
        List<ResolveInfo> mApps = pm.queryIntentActivities(mainIntent, 0);
        for (ResolveInfo ri : mApps) {
            ApplicationInfo appInfo = ri.activityInfo.applicationInfo;
            Log.d( "PackageName: " ,appInfo.packageName);
            Log.d( "Name: " ,appInfo.loadLabel(pm).toString());
        }
    }

    /**
     * True only when the EXIF orientation tag says the image must be rotated 90 or 270 degrees,
     * meaning its width and height are swapped on display. A missing tag defaults to normal, and
     * read errors give false.
     */
    public boolean isExif(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation==ExifInterface.ORIENTATION_ROTATE_270) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Cancel reports onFailure(null). OK first stores the purchased flag, so the callback already
     * sees it, then reports onSuccess(null) and opens this app's store listing. Dismissing the
     * dialog without pressing a button invokes neither callback.
     */
    public void showPurchaseDialog(final Context context, final Solid_ICallbackResult iCallBack) {
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        builder.setTitle(context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.rateUs));
        builder.setMessage(context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.HelpsUsInRatingOurApp5Star));
        builder.setNegativeButton(context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.cancel),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                iCallBack.onFailure(null);
            }
        });
        builder.setPositiveButton(context.getString(solid.photoeditorapps.musclephotoeditor.bodybuilding.R.string.ok),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Solid_SharedPrefUtils.getInstance().setIsPurchased(context,true);
                iCallBack.onSuccess(null);
                showAppInPlayStore(context);
            }
        });
        builder.show();
    }
}
