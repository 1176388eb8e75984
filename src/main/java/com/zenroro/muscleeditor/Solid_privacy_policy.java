/*
 * Shows a web page whose address comes from the privacy string resource. It keeps link navigation
 * inside the same WebView and covers loading with a progress dialog, and a back button finishes
 * the activity.
 */
package com.zenroro.muscleeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import solid.photoeditorapps.musclephotoeditor.bodybuilding.R;

public class Solid_privacy_policy extends Activity {
    RelativeLayout back;
    WebView web;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solid_activity_privacy_policy);
        back = (RelativeLayout) findViewById(R.id.back);
        web = (WebView) findViewById(R.id.web);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        openWebView(getString(R.string.privacy));
    }

    private void openWebView(String pageUrl) {
        // Replaces the plain client set in onCreate.
        web.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
               
                // Every followed link loads in this WebView rather than leaving the app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // The dialog is created only on the first resource load and is never reset to
                // null, so later pages load without showing it again.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(Solid_privacy_policy.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // If the page finishes before any resource load, progressDialog is still null, and
                // the resulting exception is caught and printed.
                try {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                       
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        web.loadUrl(pageUrl);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Ends the activity after the default back handling.
        finish();
    }
}
