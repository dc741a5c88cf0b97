package app.launch;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.norravio.girlsgames.FeaturedFragment;

/**
 * SecondFragment's button listener (kind 3): takes the user back to the games list by putting a
 * FeaturedFragment in the container that holds the fragment.
 */
public final class GamesListClickListener implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public GamesListClickListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        fragment.getParentFragmentManager().beginTransaction()
                .replace(fragment.getId(), new FeaturedFragment())
                .commit();
    }
}
