/*
 * Binds a list of game rows into a RecyclerView. Each GameItem gets a row inflated from item_game,
 * an image loaded through the shared Universal Image Loader instance, and its title and
 * description. Taps are handled by GameViewHolder, which calls this adapter's gameOpener, so that
 * field must be set before any row is tapped.
 */
package app.launch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norravio.girlsgames.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.List;

public final class GameAdapter extends RecyclerView.Adapter {
   /**
    * The caller's list is kept by reference, so later changes to it show up after a notify call.
    */
   public final List items;
   /**
    * The constructor does not set this, and GameViewHolder.onClick uses it without a null check.
    */
   public GameOpener gameOpener;

   public GameAdapter(List items) {
      this.items = items;
   }

   @Override
   public int getItemCount() {
      // Counts every entry, including entries that are not GameItem.
      return this.items.size();
   }

   @Override
   public int getItemViewType(int position) {
      // Only GameItem rows get view type 0. Any other object gets -1, which onCreateViewHolder
      // returns no holder for and onBindViewHolder leaves unbound.
      return this.items.get(position) instanceof GameItem ? 0 : -1;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      // The type is checked again here so the two casts below only run for GameItem rows.
      if (this.getItemViewType(position) == 0) {
         GameViewHolder gameHolder = (GameViewHolder) holder;
         GameItem item = (GameItem)this.items.get(position);
         ImageLoader imageLoader = ImageLoader.getInstance();
         // Network images are kept in both the memory and the disk cache, so a row that scrolls
         // back into view is not fetched again.
         DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
         optionsBuilder.cacheInMemory(true);
         optionsBuilder.cacheOnDisk(true);
         DisplayImageOptions options = optionsBuilder.build();
         // These games ship their images in the app's assets and are loaded without caching options.
         if (!item.title.contains("Basket Shot") && !item.title.contains("Connect Lines") && !item.title.contains("Crazy Colors") && !item.title.contains("Draw In") && !item.title.contains("Eat or Not") && !item.title.contains("Fill Glass") && !item.title.contains("Pin Throw") && !item.title.contains("Solve The Cube") && !item.title.contains("Professor Bubble") && !item.title.contains("Pool 8 Ball") && !item.title.contains("Mummy Candies") && !item.title.contains("Memory Game") && !item.title.contains("Jelly Match 3") && !item.title.contains("Flappy Bounce") && !item.title.contains("Flappy Ball") && !item.title.contains("Cartoon Candy") && !item.title.contains("Brick Breaker Unicorn") && !item.title.contains("Tic Tac Toe")) {
            // Here imagePath is passed to the loader unchanged.
            imageLoader.displayImage(item.imagePath, new ImageViewAware(gameHolder.imageView), options);
         } else {
            // The match is by substring, so a title such as "Memory Game Plus" also takes this
            // branch. The stored path is then read relative to the assets folder.
            String path = "assets://" + item.imagePath;
            // With null options the loader uses its configured default display options.
            imageLoader.displayImage(path, new ImageViewAware(gameHolder.imageView), (DisplayImageOptions) null);
         }

         gameHolder.nameView.setText(item.title);
         gameHolder.descriptionView.setText(item.description);
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      if (viewType == 0) {
         View view = inflater.inflate(R.layout.item_game, parent, false);
         // The holder keeps the adapter so that a tap can reach gameOpener.
         return new GameViewHolder(this, view);
      } else {
         return null;
      }
   }
}
