/*
 * Callback that fills a TagListAdapter from a list of tags: a non-empty list replaces the
 * adapter's tags, while a null or empty list makes the adapter reload its first page instead.
 */
package app.wiki.adapter;

import com.brabevex.wiki.realm.WikiTag;

import app.callback.Callback;
import app.callback.CallbackHelper;

import java.util.List;

class TagListCallback implements Callback<List<WikiTag>> {
    final TagListAdapter owner;


    TagListCallback(final TagListAdapter owner) {
        this.owner = owner;
    }


    /**
     * Errors and onFinish go to CallbackHelper's start methods, while messages and onStart2 go to
     * its finish methods.
     */
    @Override
    public void onError(final String error) {
        CallbackHelper.startCallbackWith(this, error);
    }


    @Override
    public void onSuccess(final List<WikiTag> success) {
        if (success == null || success.isEmpty()) {
            owner.reloadFirstPage();
        } else {
            owner.replaceTags(success);
        }
    }


    @Override
    public void onMessage(final String message) {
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
