/*
 * Image-load callback for a grid tag cell. onLoaded sets the icon to the placeholder drawable and
 * hides the progress view, and onFinished hides the progress view as well.
 */
package app.wiki.adapter;

import android.view.View;

import com.brabevex.wiki.R;

import app.graph.ImageLoader;

class GridPlaceholderLoadCallback extends ImageLoader.OnLoadCallback {
    final TagListAdapter adapter;
    final TagListAdapter.GridViewHolder holder;

    GridPlaceholderLoadCallback(TagListAdapter adapter, TagListAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoaded() {
        holder.tagIcon.setImageResource(R.drawable.wikimaster_placeholder);
        // Both callbacks hide the progress view, so it is cleared whichever of them runs.
        holder.progressPlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void onFinished() {
        holder.progressPlaceholder.setVisibility(View.GONE);
    }
}
