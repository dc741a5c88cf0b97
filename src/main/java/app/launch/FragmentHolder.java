package app.launch;

import com.norravio.girlsgames.FeaturedFragment;

/**
 * Holds one FeaturedFragment reference, fixed once construction finishes.
 */
public final class FragmentHolder {
   public final FeaturedFragment fragment;

   public FragmentHolder(FeaturedFragment fragment) {
      this.fragment = fragment;
   }
}
