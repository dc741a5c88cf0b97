/*
 * Drives the game web view's loading indicator and decides where each link goes. Page start shows
 * the indicator and page finish hides it. A load error swaps in a bundled error page and steps
 * back when there is history. Link routing checks substrings and exact URLs in a fixed order, and
 * returning true stops the web view from loading the URL while false lets it load.
 */
package app.launch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norravio.girlsgames.FullscreenActivity;

public final class GameWebViewClient extends WebViewClient {
   public final FullscreenActivity activity;

   public GameWebViewClient(FullscreenActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      this.activity.loadingIndicator.hide();
      super.onPageFinished(view, url);
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      this.activity.loadingIndicator.show();
   }

   @Override
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      this.activity.webView.loadUrl("file:///android_asset/no.html");
      super.onReceivedError(view, errorCode, description, failingUrl);
      if (this.activity.webView.canGoBack()) {
         this.activity.webView.goBack();
      }
   }

   // Social and store links open outside the app; portal pages close the game or are blocked.
   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Order matters here: a URL containing both "nick" and "google" only finishes the activity,
      // then falls through to return false and is still loaded.
      if (url.contains("nick")) {
         this.activity.finish();
      } else if (url.contains("google")) {
         Uri link = Uri.parse(url);
         Intent intent = new Intent(Intent.ACTION_VIEW, link);
         this.activity.startActivity(intent);
         return true;
      } else if (!url.contains("facebook") && !url.contains("twitter")) {
         if (url.contains("whatsapp")) {
            Uri link = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, link);
            this.activity.startActivity(intent);
            return true;
         }

         // Returning false after finish lets the web view begin the load while the activity
         // closes.
         if (url.equals("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID#Portal")) {
            this.activity.finish();
            return false;
         }

         if (url.equals("https://www.gamezop.com/?id=YOUR_GAMEZOP_ID")) {
            this.activity.finish();
            return false;
         }

         // Returning true with no other action blocks these exact addresses; any added path or
         // query makes equals fail, so such URLs load normally.
         if (url.equals("https://m.shtoss.com/")) {
            return true;
         }

         if (url.equals("https://gamegirl.co/")) {
            return true;
         }

         if (url.equals("https://www.yiv.com/")) {
            return true;
         }

         // This is checked after the exact matches, so it only sees URLs that none of them caught.
         if (url.contains("contest")) {
            this.activity.finish();
            return false;
         }

         if (url.contains("friv.com")) {
            return true;
         }
      } else {
         Uri link = Uri.parse(url);
         Intent intent = new Intent(Intent.ACTION_VIEW, link);
         this.activity.startActivity(intent);
         return true;
      }

      // Any URL that no rule claimed loads in the web view.
      return false;
   }
}
