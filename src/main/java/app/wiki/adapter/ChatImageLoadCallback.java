/*
 * Image-load callback that moves a chat image from its local file to its remote resource. On load
 * it clears the message's file path and asks the owning adapter to load the resource URL into the
 * same image view and progress bar. On finish it hides the progress bar.
 */
package app.wiki.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.graph.ImageLoader;

import com.brabevex.wiki.model.ChatMessage;

class ChatImageLoadCallback extends ImageLoader.OnLoadCallback {

    final ChatMessageAdapter owner;
    final ProgressBar progress;
    final ChatMessage message;
    final ImageView image;

    ChatImageLoadCallback(ChatMessageAdapter owner, ProgressBar progress, ChatMessage message, ImageView image) {
        this.owner = owner;
        this.progress = progress;
        this.message = message;
        this.image = image;
    }

    @Override
    public void onLoaded() {
        // drop the local file and load from the resource URL
        message.setFilePath(null);
        owner.loadSnapshot(message.getResource().getResourceURL(), image, progress);
    }

    @Override
    public void onFinished() {
        progress.setVisibility(View.GONE);
    }

}
