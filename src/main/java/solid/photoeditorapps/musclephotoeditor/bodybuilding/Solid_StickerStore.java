/*
 * Shows each entry of the app's Stickers asset folder in a grid and hands the picked one back to
 * the calling activity as a result. onCreate first decides on ad consent: if no consent is stored,
 * a network is up and the user is in the EEA, the consent dialog runs and the banner loads after
 * it; otherwise the banner loads at once. It then binds the views, builds the sticker path list,
 * sets up the image loader and attaches the adapter. The list built from the assets feeds both the
 * grid adapter and the click handler.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.customview.Solid_FingerFrameModel;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class Solid_StickerStore extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Static, so the value outlives this activity; only the non-asset branch of onItemClick
     * assigns it.
     */
    public static Bitmap bitmap;
    ImageView Sticker_back;
    TextView Sticker_title;
    GridView Sticker_grid;
    Solid_StickerAdapter adapter;
    /**
     * Kept in step with stickerAssetData: index i in both refers to the same sticker, which
     * onItemClick relies on when it compares a position with the array length.
     */
    ArrayList<Solid_FingerFrameModel> frameList = new ArrayList<>();
    String[] stickerAssetData;
    ImageLoader imgLoader;
    AdView adView;
    private ConsentSDK consentSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solid_sticker_store);
        initConsentSDK(this);
        if (!isConsentDone() && isNetworkAvailable() && ConsentSDK.isUserLocationWithinEea(this))
            consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                @Override
                public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                    // Stored before dismissing so that later launches pass the isConsentDone check
                    // and skip the dialog.
                    setPref();
                    ConsentSDK.Builder.dialog.dismiss();
                    goToMain();
                }
            });
        else {
            goToMain();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before the click listener is attached, because it is what assigns Sticker_back.
        findById();
        Sticker_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        getAssetStickerArtName();

        // Must come before the adapter is built, since imgLoader is still null until this runs.
        initImageLoader();
        adapter = new Solid_StickerAdapter(Solid_StickerStore.this, frameList, imgLoader);
        Sticker_grid.setAdapter(adapter);

    }

    private void initImageLoader() {
        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving the memory each
        // cached sticker takes.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400))
                .build();

        ImageLoaderConfiguration config =
                new ImageLoaderConfiguration.Builder(getApplicationContext())
                        .memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(options)
                        .build();
        // Configures the process-wide singleton, so the options here apply to every caller of
        // ImageLoader.getInstance.
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);
    }


    void getAssetStickerArtName() {
        try {
            stickerAssetData = getAssets().list("Stickers");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < stickerAssetData.length; i++) {
            stickerAssetData[i] = "Stickers/" + stickerAssetData[i];
            frameList.add(new Solid_FingerFrameModel("assets://" + stickerAssetData[i], true));
        }
    }

    public void findById() {
        Sticker_back = (ImageView) findViewById(R.id.sticker_back);
        Sticker_title = (TextView) findViewById(R.id.sticker_title);
        Sticker_grid = (GridView) findViewById(R.id.Sticker_list);
        Sticker_grid.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Solid_FingerFrameModel itemValue = frameList.get(position);
        File file = new File(itemValue.FramePath);
        Intent resultIntent = new Intent();
        // Positions below the asset count are asset stickers; the caller receives fromAsset and
        // the index, which matches the sticker's slot in stickerAssetData.
        if (position < stickerAssetData.length) {
            resultIntent.putExtra("fromAsset", true);
            resultIntent.putExtra("position", position);
            Log.d("Hey", "" + file.getParentFile().getAbsolutePath());
        } else {
            bitmap = BitmapFactory.decodeFile(file.getParentFile().getAbsolutePath());
            Log.d("Heyyyyyyyyyyyyyyy", "" + file.getParentFile().getAbsolutePath());
            resultIntent.putExtra("dirPath", file.getParentFile().getAbsolutePath());
        }
        // RESULT_OK plus the extras above is what the caller reads; finish then returns control to
        // it.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {

        finish();
        super.onBackPressed();

    }

    private void initConsentSDK(Context context) {
        // Privacy policy and publisher ID come from string resources, so they can change without
        // touching this code.
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag (optional)
                /*
                 * This is your app's privacy policy URL.
                 */
                .addPrivacyPolicy(getString(R.string.privacy_link))
                /*
                 * Your app's publisher ID.
                 */
                .addPublisherId(getString(R.string.publisher_id))
                .build();
    }

    private void goToMain() {
        loadBanner();
    }

    /**
     * Writes the same file and key that isConsentDone reads; apply saves asynchronously.
     */
    void setPref() {
        SharedPreferences pre = getSharedPreferences("consentpreff", MODE_PRIVATE);
        SharedPreferences.Editor editor = pre.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    boolean isConsentDone() {
        SharedPreferences pre = getSharedPreferences("consentpreff", MODE_PRIVATE);
        // Defaults to false, so a first launch with no saved value counts as consent not yet
        // given.
        return pre.getBoolean("isDone", false);
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, hence the null check
        // before isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    private void loadBanner() {
        adView = (AdView) findViewById(R.id.adView);
        // The ad request is built by ConsentSDK rather than directly, so it is created by the
        // consent library.
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }
}
