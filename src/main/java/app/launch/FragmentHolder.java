/*
 * Fills a FeaturedFragment's games list from a network response, or from a bundled asset when the
 * request fails. On success the response text goes straight to parseGames. On error the loading
 * indicator is hidden first, then the asset is read whole and parsed in its place.
 */
package app.launch;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norravio.girlsgames.FeaturedFragment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

/**
 * Holds one FeaturedFragment reference, fixed once construction finishes. It is the games
 * request's success and error listener.
 */
public final class FragmentHolder implements Response.Listener<String>, Response.ErrorListener {
   public final FeaturedFragment fragment;

   public FragmentHolder(FeaturedFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onResponse(String response) {
      try {
         // A JSONException leaves games at whatever value it held before.
         fragment.games = fragment.parseGames(response);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onErrorResponse(VolleyError volleyError) {
      Log.e("Volley", volleyError.toString());
      fragment.loadingIndicator.hide();

      // fall back to the list bundled in the assets
      String json = null;
      try {
         try {
            Context context = fragment.getContext();
            // A detached fragment has no context, so json stays null and parseGames is then called
            // with null.
            if (context != null) {
               InputStream stream = context.getAssets().open("girlgames.json");
               // The buffer is sized from available() and filled by a single read call.
               byte[] bytes = new byte[stream.available()];
               stream.read(bytes);
               stream.close();
               json = new String(bytes, StandardCharsets.UTF_8);
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
         // This also runs after an IOException, in which case parseGames receives null.
         fragment.games = fragment.parseGames(json);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }
}
