/*
 * Connects an ImageLoader load to an avatar view: when the image has loaded it applies the user's
 * avatar drawable at the given index through AccountUtils, and when loading finishes it passes the
 * CircleImageView to the optional callback.
 */
package app.navigation;

import com.brabevex.connectionlayer.model.WOKerBaseInterface;

import app.callback.Callback;
import app.graph.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

final class AvatarLoadCallback extends ImageLoader.OnLoadCallback {
    /**
     * May be null; both hooks check it before use.
     */
    final Callback callback;
    final CircleImageView avatar;
    final WOKerBaseInterface user;
    final int index;

    AvatarLoadCallback(Callback callback, CircleImageView avatar, WOKerBaseInterface user, int index) {
        this.callback = callback;
        this.avatar = avatar;
        this.user = user;
        this.index = index;
    }

    @Override
    public void onLoaded() {
        AccountUtils.setAvatarDrawable(user, avatar, index);
        if (callback != null) {
            callback.onError("");
        }
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.onSuccess(avatar);
        }
    }
}
