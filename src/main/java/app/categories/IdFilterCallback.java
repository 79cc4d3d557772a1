/*
 * Narrows a list result to one item. onSuccess walks the list and forwards the first NamedItem
 * whose getId equals id, so duplicates deliver only once. A null list or no match means the
 * wrapped callback hears nothing. The other events go to CallbackHelper with this object.
 */
package app.categories;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.callback.NamedItem;

import java.util.List;

public final class IdFilterCallback implements Callback {
    private final long id;
    private final Callback callback;

    public IdFilterCallback(long id, Callback callback) {
        super();
        this.id = id;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        List list = (List) result;
        if (list != null) {
            for (Object aList : list) {
                // Each element is cast, so a list holding anything other than a NamedItem throws
                // ClassCastException here.
                NamedItem category = (NamedItem) aList;
                if (category.getId() == this.id) {
                    this.callback.onSuccess(category);
                    break;
                }
            }
        }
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
