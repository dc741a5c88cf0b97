/*
 * Supplies the poster shown for video elements in the game web view. When the platform's default
 * poster is null, the app's thumb drawable is decoded and returned, with a new bitmap on every
 * such call.
 */
package app.launch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.WebChromeClient;

import com.norravio.girlsgames.FullscreenActivity;
import com.norravio.girlsgames.R;

public final class GameChromeClient extends WebChromeClient {
   public final FullscreenActivity activity;

   public GameChromeClient(FullscreenActivity activity) {
      this.activity = activity;
   }

   @Override
   public Bitmap getDefaultVideoPoster() {
      if (super.getDefaultVideoPoster() == null) {
         Resources r = this.activity.getResources();
         return BitmapFactory.decodeResource(r, R.drawable.thumb);
      } else {
         return super.getDefaultVideoPoster();
      }
   }
}
