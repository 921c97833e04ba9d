/*
 * Shows a web page inside a WebView with JavaScript enabled. Plain http and https links stay
 * inside the view, and every other URL scheme is handed to an outside app through a browsable VIEW
 * intent. Load errors are shown to the user as a short toast carrying the error description.
 */
package com.dalnetra.funnyvideoofmusically.splashexit.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dalnetra.funnyvideoofmusically.R;

public class WebActivity extends AppCompatActivity {
   private WebView webPrivacyPolicy;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);
    webPrivacyPolicy = findViewById(R.id.wvPrivacyPolicy);
    WebSettings webSettings = webPrivacyPolicy.getSettings();
    webSettings.setJavaScriptEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webPrivacyPolicy.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView this URL was handled here, so the view does not load it
        // itself. Returning false lets the view load it as usual.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
          Intent callApp = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          callApp.addCategory(Intent.CATEGORY_BROWSABLE);
          // Clearing component and selector makes the system resolve the intent only by action,
          // category and data; for example, a mailto: link opens whichever app accepts that
          // scheme.
          callApp.setComponent(null);
          callApp.setSelector(null);
          try {
            startActivity(callApp);
          } catch (ActivityNotFoundException e) {
          }
          return true;
        }
        return false;
      }

      @Override
      public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
      }
    });
    webPrivacyPolicy.loadUrl("http://www.privacy.example/privacy_policy.html");
  }
}
