/*
 * Holds the title, description and image views of one game row. A tap on the row becomes a call to
 * the adapter's gameOpener with the row's current position.
 */
package app.launch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norravio.girlsgames.R;

public final class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
   public final TextView nameView;
   public final TextView descriptionView;
   public final ImageView imageView;
   public final GameAdapter adapter;

   public GameViewHolder(GameAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      this.nameView = view.findViewById(R.id.tvRecipeName);
      this.descriptionView = view.findViewById(R.id.tvDescription);
      this.imageView = view.findViewById(R.id.ivFood);
      view.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      // While the adapter is updating this can be NO_POSITION (-1), and that value is passed on as
      // it is.
      int position = getAdapterPosition();
      this.adapter.gameOpener.openGame(position);
   }
}
