/*
 * Shows one saved image, whose path comes in the "ImagePath" intent extra, and lets the user go
 * back, share it through a content URI, or delete it after a confirmation dialog. Ads start
 * loading right away unless consent was never recorded and the device is online inside the EEA. In
 * that case goToMain waits until the consent callback has fired. The consent flag lives under
 * "isDone" in the "consentpreff" preferences, the same key Solid_SaveImage reads and writes. Going
 * back, or confirming a delete, opens Solid_MyCreationGridActivity.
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
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class Solid_Noinit_SaveImage extends Activity
{

	/**
	 * Bound in onCreate after setContentView, from the same layout Solid_SaveImage inflates.
	 */
	ImageView main_image,back,share,iv_delete;
	Bitmap main,bmp,save_bmp;
	
	String ImagePath;
	String stpath;
	
	AdView adView;
    InterstitialAd interstitialAd,interstitialAd1, interstitialAd2;
	private ConsentSDK consentSDK;
    
protected void onCreate(android.os.Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.solid_activity_delete_share);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    
    // Must run before the consent check below, because consentSDK stays null until initConsentSDK
    // builds it.
    initConsentSDK(this);

	// There are four outcomes: consent already stored, offline, outside the EEA, or inside it.
	// Only the last one delays goToMain until the consent dialog is answered, so in that case the
	// ads begin loading after the image is already on screen.
	if (!isConsentDone()) {
        if (isNetworkAvailable()) {
            if (ConsentSDK.isUserLocationWithinEea(this)) {
                consentSDK.checkConsent(new ConsentSDK.ConsentCallback() {
                    @Override
                    public void onResult(boolean isRequestLocationInEeaOrUnknown) {
                        // Records consent so later launches of either save screen skip the dialog,
                        // then closes the builder's static dialog by hand before loading ads.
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
	
	// Decodes at full resolution, and copy with ARGB_8888 and true gives a mutable
	// 4-bytes-per-pixel bitmap, so a 1000x1000 image holds about 4 MB.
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
			
			
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
			// The authority must match a FileProvider declared in the manifest, and the file must
			// lie under one of its configured paths, or getUriForFile throws
			// IllegalArgumentException.
			Uri phUri = FileProvider.getUriForFile(Solid_Noinit_SaveImage.this, "solid.photoeditorapps.musclephotoeditor.bodybuilding.provider", new File(ImagePath));
            
            shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{});
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_TEXT,"Get "+ getString(R.string.app_name)+" aplication from here http://play.google.com/store/apps/details?id="+ getPackageName());
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, phUri);
            startActivity(Intent.createChooser(shareIntent, "Share image"));
		}
	});
	

	iv_delete.setOnClickListener(new OnClickListener() {
		
		public void onClick(View v) {
			AlertDialog.Builder alert = new AlertDialog.Builder(Solid_Noinit_SaveImage.this);
			
			alert.setTitle("Confirm Delete...");
	        alert.setMessage("Are you sure you want delete this file?");
	        alert.setIcon(R.drawable.ic_launcher);
	        
	        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
				
				public void onClick(DialogInterface dialog, int which) {
					File fDelete=new File(ImagePath);
			      		
    		        // File.delete returns false instead of throwing when the file is missing or
    		        // cannot be removed, and that result picks which toast is shown.
    		        boolean deleted = fDelete.delete();

    		        Toast.makeText(getApplicationContext(), deleted ? "Delete Successfully.." : "Delete Failed..", Toast.LENGTH_SHORT).show();
    		        
    		        // The grid is started after the delete whatever its result, and this activity
    		        // is not finished here.
    		        startActivity(new Intent(Solid_Noinit_SaveImage.this,Solid_MyCreationGridActivity.class));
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
 * Deletes each direct entry of parentDir, one level deep. list() returns null when the path is not
 * a readable directory, and the check turns that into a no-op. File.delete removes only files and
 * empty directories, and each result is ignored.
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
	// super finishes this activity first; the grid activity is then started on top.
	super.onBackPressed();	
	
		startActivity(new Intent(this,Solid_MyCreationGridActivity.class));
	
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	int id = item.getItemId();

		// action_settings is consumed without any action, and every other item falls through to
		// the default handling.
		if (id == R.id.action_settings) {
			return true;
		}
	return super.onOptionsItemSelected(item);
}


    /**
     * Creates a fresh ad object on the fullscreen_id unit and requests it with ConsentSDK's
     * request, which reflects the stored consent choice; the two loaders below do the same for
     * their own fields.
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
     * Starts all three interstitials and the banner. Each load is independent and asynchronous, so
     * their order here carries no dependency.
     */
    private void goToMain() {
        	loadInterstitial();
        	loadInterstitial2();
        	loadInterstitial1();

        loadBanner();
    }

    /**
     * apply writes in the background; isConsentDone reads the same key back, with false when it
     * was never written.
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
        // getActiveNetworkInfo gives null when no network is active, which yields false; otherwise
        // this returns whether that network is connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    private void loadBanner() {
        // adView comes from the layout, so this must run after setContentView, and its request
        // also goes through ConsentSDK.
        adView= (AdView)findViewById(R.id.adView);
        adView.loadAd(ConsentSDK.getAdRequest(this));
    }
}
