/*
 * Shows the page whose address is the string resource privacy, inside a WebView with JavaScript
 * enabled, plus a back control that leaves the activity. A progress dialog appears when the first
 * resource loads and is dismissed when a page finishes.
 */
package solid.photoeditorapps.musclephotoeditor.bodybuilding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class Solid_privacy_policy extends Activity
{
    RelativeLayout back;
    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solid_activity_privacy_policy);

        back = findViewById(R.id.back);
        web = findViewById(R.id.web);
        // The on-screen back control takes the same path as the system back key.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // This client is replaced inside openWebView before anything loads.
        web.setWebViewClient(new WebViewClient());
        web.getSettings().setJavaScriptEnabled(true);
        openWebView(getString(R.string.privacy));
    }

    private void openWebView(String pageUrl)
    {
        web.setWebViewClient(new WebViewClient() {
            ProgressDialog progressDialog;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // The dialog is created only once per client, on the first resource request.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(Solid_privacy_policy.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // If a page finishes before any resource has loaded, progressDialog is still null,
                // and the catch absorbs the resulting exception.
                try {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        web.loadUrl(pageUrl);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
