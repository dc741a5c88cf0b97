/*
 * Click handler shared by the settings screen's buttons, with each instance bound at construction
 * to one action code. Code 0 clears the app's cache directory and refreshes the shown size. Codes
 * 1, 3 and 4 open fixed web pages outside the app, and code 2 opens an email chooser with the
 * subject and recipient filled in. Any other code does nothing.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norravio.girlsgames.SettingsActivity;

import java.io.File;

public final class SettingsClickListener implements View.OnClickListener {
   public final int actionCode;
   public final SettingsActivity activity;

   public SettingsClickListener(SettingsActivity activity, int action) {
      this.actionCode = action;
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      switch (this.actionCode) {
         case 0:
            Context context = this.activity.getApplicationContext();

            // Any failure during deletion is swallowed, and the size is refreshed anyway, so it
            // reflects whatever was actually removed.
            try {
               File cacheDir = context.getCacheDir();
               SettingsActivity.deleteRecursively(cacheDir);
            } catch (Exception ignoredException) {
            }

            this.activity.updateCacheSize();
            break;
         case 1:
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.norravio.girlsgames");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.activity.startActivity(intent);
            break;
         case 2:
            Uri emailUri = Uri.fromParts("mailto", "feedback@mail.example", null);
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, emailUri);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Girls Gamebox Feedback");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, "feedback@mail.example");
            // The mailto URI limits the candidates to apps that handle that scheme, and the
            // chooser asks the user to pick one each time.
            this.activity.startActivity(Intent.createChooser(emailIntent, "Choose Email..."));
            break;
         case 3:
            Uri uri2 = Uri.parse("https://play.google.com/store/search?q=pub:Example.Developer");
            Intent intent2 = new Intent(Intent.ACTION_VIEW, uri2);
            this.activity.startActivity(intent2);
            break;
         case 4:
            Uri uri3 = Uri.parse("https://apps.example/girls_gamebox_privacy_policy.html");
            Intent intent3 = new Intent(Intent.ACTION_VIEW, uri3);
            this.activity.startActivity(intent3);
      }
   }
}
