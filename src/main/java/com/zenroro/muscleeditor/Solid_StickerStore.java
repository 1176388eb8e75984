/*
 * Shows a grid of stickers listed from the app's "Stickers" asset folder and returns the chosen
 * one to its caller. onCreate first decides when to load the banner ad: if consent is not yet
 * stored, the network is up and the user is in the EEA, it waits for ConsentSDK's callback, which
 * stores the flag and dismisses the dialog before loading. On every other path it loads the banner
 * at once. It then binds the views, builds frameList from assets, sets up the shared image loader
 * and hands both to Solid_StickerAdapter. A tap returns RESULT_OK with an Intent describing the
 * sticker and finishes.
 */
package com.zenroro.muscleeditor;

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

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

public class Solid_StickerStore extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Static, so it outlives this activity and is shared by all instances; onItemClick assigns it
     * only in its non-asset branch.
     */
    public static Bitmap bitmap;
    GridView Sticker_grid;
    ImageView Sticker_back;
    TextView Sticker_title;
    Solid_StickerAdapter adapter;
    ArrayList<Solid_FingerFrameModel> frameList = new ArrayList<>();
    String[] stickerAssetData;
    ImageLoader imgLoader;
    AdView adView;
    private ConsentSDK consentSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solid_sticker_store);
        initConsentSDK(Solid_StickerStore.this);
        // Each path ends in goToMain, but in the EEA branch the banner loads only after the
        // consent dialog's callback fires.
        if (!isConsentDone()) {
            if (isNetworkAvailable()) {
                if (ConsentSDK.isUserLocationWithinEea(this)) {
                    consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                        @Override
                        public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                            setPref();
                            ConsentSDK.Builder.dialog.dismiss();
                            goToMain();
                        }
                    });
                } else {
                    goToMain();
                }
            } else {
                goToMain();
            }
        } else {
            goToMain();
        }
        // Keeps the display on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findById();
        Sticker_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Must run before the adapter is built, since the adapter copies frameList only once, in
        // its constructor.
        getAssetStickerArtName();

        // Must precede the adapter, which keeps this imgLoader reference for every later getView.
        initImageLoader();
        adapter = new Solid_StickerAdapter(Solid_StickerStore.this, frameList, imgLoader);
        Sticker_grid.setAdapter(adapter);
    }

    private void initImageLoader() {
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory()
                .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400)).build();

        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(getApplicationContext()).memoryCache(new WeakMemoryCache()).defaultDisplayImageOptions(defaultOptions);
        ImageLoaderConfiguration config = builder.build();

        // getInstance returns a process-wide singleton, so this configuration also governs loads
        // started by the adapter.
        imgLoader = ImageLoader.getInstance();
        imgLoader.init(config);
    }

    void getAssetStickerArtName() {
        try {
            stickerAssetData = getAssets().list("Stickers");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Entries are appended in listing order, so index i in frameList matches index i in
        // stickerAssetData.
        for (int i = 0; i < stickerAssetData.length; i++) {
            stickerAssetData[i] = "Stickers/" + stickerAssetData[i];
            frameList.add(new Solid_FingerFrameModel("assets://" + stickerAssetData[i], true));
        }
    }

    public void findById() {
        Sticker_back = (ImageView) findViewById(R.id.sticker_back);
        Sticker_title = (TextView) findViewById(R.id.sticker_title);
        Sticker_grid = (GridView) findViewById(R.id.Sticker_list);
        // Routes grid taps to onItemClick on this activity.
        Sticker_grid.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter copied frameList in the same order, so the grid position indexes the same
        // model here.
        Solid_FingerFrameModel model = frameList.get(position);
        File file = new File(model.FramePath);
        Intent resultIntent = new Intent();
        // For positions within the asset count, the result carries a fromAsset flag and the grid
        // position, which matches that sticker's index in stickerAssetData; other positions send
        // the parent directory of FramePath as dirPath.
        if (position < stickerAssetData.length) {
            resultIntent.putExtra("fromAsset", true);
            resultIntent.putExtra("position", position);
            Log.d("Hey", file.getParentFile().getAbsolutePath() + "");
        } else {
            bitmap = BitmapFactory.decodeFile(file.getParentFile().getAbsolutePath());
            Log.d("Heyyyyyyyyyyyyyyy", file.getParentFile().getAbsolutePath() + "");
            resultIntent.putExtra("dirPath", file.getParentFile().getAbsolutePath());
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Also reached from the back icon's click listener set in onCreate.
        finish();
        super.onBackPressed();
    }


    /**
     * Builds the ConsentSDK instance that onCreate uses for checkConsent, with the privacy link
     * and publisher id taken from string resources.
     */
    private void initConsentSDK(Context context) {
        // Initialize ConsentSDK
        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG") // Add custom tag
                .addPrivacyPolicy(getString(R.string.privacy_link))
                .addPublisherId(getString(R.string.publisher_id)) // Add the admob publisher id
                .build();
    }

    /**
     * Loads the banner and nothing else; whichever consent branch onCreate takes, it ends here.
     */
    private void goToMain() {
        this.loadBanner();
    }

    void setPref() {
        // This flag, stored with MODE_PRIVATE, is the one isConsentDone reads.
        SharedPreferences.Editor editor = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    boolean isConsentDone() {
        SharedPreferences prefs = getSharedPreferences("consentpreff", MODE_PRIVATE);
        // Defaults to false, so until setPref has run once the consent checks in onCreate are
        // made.
        return prefs.getBoolean("isDone", false);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void loadBanner() {
        adView = (AdView) this.findViewById(R.id.adView);
        // The request comes from ConsentSDK, built from this context, rather than from a plain
        // AdRequest builder.
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }
}
