/*
 * Shows a saved image passed by path in the "ImagePath" extra and offers back, share and delete,
 * with interstitial ads placed in front of sharing and leaving. onCreate gates ad loading on
 * consent: goToMain runs at once unless consent is unrecorded and the device is online inside the
 * EEA, where it waits for the consent callback. goToMain fills the three interstitial fields and
 * the banner. The share and back handlers then check whether interstitialAd1 or interstitialAd2
 * has finished loading. If one has, the share or the grid navigation is deferred to that ad's
 * close callback; otherwise it happens immediately.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Solid_SaveImage extends Activity
{

	ImageView main_image,back,share,iv_delete;
	Bitmap main,bmp,save_bmp;
	
	String ImagePath;
	String stpath;
	
	AdView adView;
    /**
     * Null until goToMain runs. The share handler uses interstitialAd1 and onBackPressed uses
     * interstitialAd2, so both are null-checked before use.
     */
    InterstitialAd interstitialAd,interstitialAd1, interstitialAd2;
	private ConsentSDK consentSDK;
    
protected void onCreate(android.os.Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.solid_activity_delete_share);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
    // Builds consentSDK, which the EEA branch below calls, so it has to come first.
    initConsentSDK(this);

	// Only the online, in-EEA, not-yet-consented path defers goToMain. The other three paths call
	// it straight away, before the views are bound.
	if (!isConsentDone()) {
        if (isNetworkAvailable()) {
            if (ConsentSDK.isUserLocationWithinEea(this)) {
                consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                    @Override
                    public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                        // Saves the consent flag that Solid_Noinit_SaveImage also reads, closes
                        // the builder's static dialog, then starts loading ads.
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
    
	main_image=(ImageView)this.findViewById(R.id.iv1);
	back=(ImageView)this.findViewById(R.id.iv_back);
	share=(ImageView)this.findViewById(R.id.btn_share);
	iv_delete=(ImageView)this.findViewById(R.id.btn_delete);
	
	ImagePath=this.getIntent().getStringExtra("ImagePath");
	
	// Full-size decode, then a mutable ARGB_8888 copy at 4 bytes per pixel; a 2000x1500 photo
	// takes about 12 MB.
	bmp=BitmapFactory.decodeFile(ImagePath);
	bmp= bmp.copy( Bitmap.Config.ARGB_8888 , true);
	main_image.setImageBitmap(bmp);
	
	
	back.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
			onBackPressed();
		}
	});
	
	share.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
			
			// Shows the interstitial only if it has finished loading. The share chooser then opens
			// from onAdClosed, so it appears only after the user dismisses the ad. The else branch
			// builds the same intent at once.
			if (interstitialAd1 != null && interstitialAd1.isLoaded()) {
				interstitialAd1.setAdListener(new AdListener() {
					public void onAdClosed() {
						
				            Intent shareIntent = new Intent(Intent.ACTION_SEND);
							// The authority must match a FileProvider entry in the manifest, with
							// ImagePath under one of its paths, or getUriForFile throws
							// IllegalArgumentException.
							Uri phUri = FileProvider.getUriForFile(Solid_SaveImage.this, "solid.photoeditorapps.musclephotoeditor.bodybuilding.provider", new File(ImagePath));
				            
				            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
				            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				            shareIntent.putExtra(Intent.EXTRA_TEXT,"Get "+ getString(R.string.app_name)+" aplication from here http://play.google.com/store/apps/details?id="+ getPackageName());
				            shareIntent.setType("image/*");
				            shareIntent.putExtra(Intent.EXTRA_STREAM, phUri);
				            startActivity(Intent.createChooser(shareIntent, "Share image"));
						
					}
				});

				// show is called after setAdListener, so the close callback is already in place
				// when the ad appears.
				interstitialAd1.show();
			}else {
	            Intent shareIntent = new Intent(Intent.ACTION_SEND);
				Uri phUri = FileProvider.getUriForFile(Solid_SaveImage.this, "solid.photoeditorapps.musclephotoeditor.bodybuilding.provider", new File(ImagePath));
	            
	            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
	            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	            shareIntent.putExtra(Intent.EXTRA_TEXT,"Get "+ getString(R.string.app_name)+" aplication from here http://play.google.com/store/apps/details?id="+ getPackageName());
	            shareIntent.setType("image/*");
	            shareIntent.putExtra(Intent.EXTRA_STREAM, phUri);
	            startActivity(Intent.createChooser(shareIntent, "Share image"));
			}

		}
	});
	

	iv_delete.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
			AlertDialog.Builder alert = new AlertDialog.Builder(Solid_SaveImage.this);
			
			alert.setTitle("Confirm Delete...");
	        alert.setMessage("Are you sure you want delete this file?");
	        alert.setIcon(R.drawable.ic_launcher);
	        
	        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					File fDelete=new File(ImagePath);
			      		
    		        // File.delete reports failure by returning false, not by throwing, and that
    		        // value chooses the toast text.
    		        boolean deleted = fDelete.delete();

    		        Toast.makeText(getApplicationContext(), deleted ? "Delete Successfully.." : "Delete Failed..", Toast.LENGTH_SHORT).show();
    		        
    		        // Runs after the delete whether it succeeded or not; this activity is not
    		        // finished here.
    		        startActivity(new Intent(Solid_SaveImage.this,Solid_MyCreationGridActivity.class));
				}
			}); 

	        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
	        alert.show();
		}
	});

	
}

/**
 * Removes every direct child of parentDir. A null from list() (not a directory, or unreadable)
 * skips the loop, and non-empty subdirectories stay because File.delete only removes empty ones.
 */
void delfile(File parentDir)
{
	String[] children = parentDir.list();
    if (children != null)
    {
    	for (int i = 0; i < children.length; i++)
   		{
   			new File(parentDir, children[i]).delete();
   		}
    }   
}


@Override
public void onBackPressed() {
	// super finishes the activity first. The grid is then opened either when interstitialAd2 is
	// closed or, if it has not loaded, immediately.
	super.onBackPressed();	
	
	if (interstitialAd2 != null && interstitialAd2.isLoaded()) {
		interstitialAd2.setAdListener(new AdListener() {
			public void onAdClosed() {
				startActivity(new Intent(Solid_SaveImage.this,Solid_MyCreationGridActivity.class));
			}
		});

		interstitialAd2.show();
	}else {
		startActivity(new Intent(this,Solid_MyCreationGridActivity.class));
	}
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	int id = item.getItemId();

		// Consumes action_settings without doing anything; other items go to the default handler.
		if (id == R.id.action_settings) {
			return true;
		}
	return super.onOptionsItemSelected(item);
}


    /**
     * Each loader replaces its field with a new ad on the fullscreen_id unit and requests it with
     * a consent-aware request from ConsentSDK.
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

    private void initConsentSDK(Context context) {

        consentSDK = new ConsentSDK.Builder(this)
                .addCustomLogTag("CUSTOM_TAG")
                .addPrivacyPolicy(getString(R.string.privacy_link))
                .addPublisherId(getString(R.string.publisher_id))
                .build();
    }

    /**
     * Loads all three interstitials and the banner. The loads are asynchronous, so isLoaded stays
     * false until each one finishes.
     */
    private void goToMain() {
        	loadInterstitial();
        	loadInterstitial2();
        	loadInterstitial1();

        loadBanner();
    }

    /**
     * Stored under "isDone" in "consentpreff"; apply commits in the background.
     */
    void setPref() {
        SharedPreferences pref = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("isDone", true);
        editor.apply();
    }

    boolean isConsentDone() {
        SharedPreferences pref = getSharedPreferences("consentpreff", Context.MODE_PRIVATE);
        return pref.getBoolean("isDone", false);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // false when no network is active (null info); otherwise whether the active one is
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    private void loadBanner() {
        // Looks up the banner in the layout and requests it through ConsentSDK.
        adView= (AdView)findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }
}
