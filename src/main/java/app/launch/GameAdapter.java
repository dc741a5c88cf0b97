package app.launch;

import a1.h1_2;
import a1.i0_2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norravio.girlsgames.R;

import imageloading.DisplayOptions;
import imageloading.ImageLoaderEngine;
import imagetarget.ImageViewTarget;

import java.util.List;

public final class GameAdapter extends i0_2 {
   public final List items;
   public GameClickListener fragment;

   public GameAdapter(List items) {
      this.items = items;
   }

   @Override
   public int a() {
      // The row count is the list size. The list is kept as given, so later changes show on the
      // next count.
      return this.items.size();
   }

   @Override
   public int c(int position) {
      // Only GameItem rows get view type 0. Any other object gets -1, which e() returns no holder
      // for and d() leaves unbound.
      return this.items.get(position) instanceof GameItem ? 0 : -1;
   }

   @Override
   public void d(h1_2 holder, int position) {
      // Rows of any other type are skipped, leaving the holder's views as they were.
      if (this.c(position) == 0) {
         GameViewHolder recipeHolder = (GameViewHolder) holder;
         GameItem item = (GameItem)this.items.get(position);
         ImageLoaderEngine imageLoader = ImageLoaderEngine.getInstance();
         DisplayOptions options = new DisplayOptions();
         // Remote images are cached both in memory and on disk.
         options.cacheInMemory = true;
         options.cacheOnDisk = true;
         options = new DisplayOptions(options);
         // These games ship their images in the app's assets and are loaded without caching options.
         if (!item.title.contains("Basket Shot") && !item.title.contains("Connect Lines") && !item.title.contains("Crazy Colors") && !item.title.contains("Draw In") && !item.title.contains("Eat or Not") && !item.title.contains("Fill Glass") && !item.title.contains("Pin Throw") && !item.title.contains("Solve The Cube") && !item.title.contains("Professor Bubble") && !item.title.contains("Pool 8 Ball") && !item.title.contains("Mummy Candies") && !item.title.contains("Memory Game") && !item.title.contains("Jelly Match 3") && !item.title.contains("Flappy Bounce") && !item.title.contains("Flappy Ball") && !item.title.contains("Cartoon Candy") && !item.title.contains("Brick Breaker Unicorn") && !item.title.contains("Tic Tac Toe")) {
            imageLoader.displayImage(item.imagePath, new ImageViewTarget(recipeHolder.imageView), options);
         } else {
            String path = "assets://" + item.imagePath;
            imageLoader.displayImage(path, new ImageViewTarget(recipeHolder.imageView), null);
         }

         recipeHolder.nameView.setText(item.title);
         recipeHolder.descriptionView.setText(item.description);
      }
   }

   @Override
   public h1_2 e(RecyclerView parent, int viewType) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      if (viewType == 0) {
         View view = inflater.inflate(R.layout.item_game, parent, false);
         return new GameViewHolder(this, view);
      } else {
         // Only view type 0 is inflated. Any other type yields a null holder.
         return null;
      }
   }
}
