/*
 * Adapts the generic Callback to category icons: a successful result is cast to Category and
 * passed, with the stored host, ImageView and list position, to ImageLoader.showCategoryIcon. The
 * other lifecycle events do no category work; each is forwarded to a CallbackHelper static method
 * with this callback as the first argument.
 */
package app.graph;

import android.widget.ImageView;

import com.brabevex.connectionlayer.model.Category;

import app.callback.ActivityCallback;
import app.callback.Callback;
import app.callback.CallbackHelper;

public final class CategoryCallback implements Callback {

    private final ActivityCallback host;
    private final ImageView imageView;
    private final int position;

    public CategoryCallback(ActivityCallback host, ImageView imageView, int position) {
        this.host = host;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object param) {
        // The cast throws ClassCastException for any non-Category result, while a null param
        // passes through as a null category.
        Category category = ((Category) param);
        ImageLoader.showCategoryIcon(host, imageView, position, category);
    }

    @Override
    public void onError(String error) {
        CallbackHelper.startCallbackWith(this, error);
    }

    @Override
    public void onMessage(String message) {
        CallbackHelper.finishCallbackWith(this, message);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
