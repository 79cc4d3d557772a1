/*
 * Hides the progress placeholder that MQInfoFragment.loadQuizIcon shows, once the quiz icon load
 * ends with either onLoaded or onFinished. It reads the fragment's rootView, so the view must
 * already exist.
 */
package com.brabevex.wiki.wokquiz;

import android.view.View;

import com.brabevex.wiki.R;

import app.graph.ImageLoader;

class IconLoadCallback extends ImageLoader.OnLoadCallback {
    final MQInfoFragment fragment;

    IconLoadCallback(MQInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        this.fragment.rootView.findViewById(R.id.progress_placeholder).setVisibility(View.GONE);
    }

    @Override
    public void onLoaded() {
        this.fragment.rootView.findViewById(R.id.progress_placeholder).setVisibility(View.GONE);
    }
}
