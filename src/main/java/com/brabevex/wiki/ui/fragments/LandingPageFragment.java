/*
 * Single landing screen page that shows one image picked by its position. newInstance stores the
 * position in the "pos" argument and onCreate reads it back. onCreateView then sets the drawable
 * for that position and tags the root view with it.
 */
package com.brabevex.wiki.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;

/**
 * Use the {@link LandingPageFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LandingPageFragment extends BaseFragment {

    /**
     * Index of this page, read from the "pos" argument; it stays 0 when no arguments are set,
     * which gives the splash image.
     */
    private int position;

    public LandingPageFragment() {
    }

    /**
     * The position goes into the arguments bundle rather than a field, so it is still there when
     * the system re-creates the fragment.
     */
    public static LandingPageFragment newInstance(int position) {
        LandingPageFragment fragment = new LandingPageFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("pos");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_landing, container, false);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.image);
        // Positions 0 to 3 map to the splash image and the three landing images; any other value
        // leaves the layout's own image in place.
        switch (position){
            case 0:
                imageView.setImageResource(R.drawable.splash);
                break;
            case 1:
                imageView.setImageResource(R.drawable.landing_1);
                break;
            case 2:
                imageView.setImageResource(R.drawable.landing_2);
                break;
            case 3:
                imageView.setImageResource(R.drawable.landing_3);
                break;
        }
        // For example, position 2 gives the tag "Landing_2".
        contentView.setTag("Landing_" + position);
        return contentView;
    }
}
