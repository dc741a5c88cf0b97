/*
 * Fragment that inflates fragment_second and passes clicks on its button_second to a
 * GamesListClickListener given this fragment and code 3.
 */
package com.norravio.girlsgames;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.launch.GamesListClickListener;

public class SecondFragment extends Fragment {
    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_second, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Wired in onViewCreated, once the inflated view exists, so findViewById on it can find
        // the button.
        view.findViewById(R.id.button_second).setOnClickListener(new GamesListClickListener(this,3));
    }
}
