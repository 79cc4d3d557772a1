/*
 * Refreshes an already built language dialog with a newly loaded list: icons are set for the given
 * id, then the adapter takes the list. If the dialog has not been built yet, the list is not kept.
 */
package app.graph;

import com.brabevex.connectionlayer.model.Language;

import app.callback.Callback;
import app.callback.CallbackHelper;
import thumb.url.AppUtils;

import java.util.List;

class PickerLoadCallback implements Callback<List<Language>> {
    final LanguageDialog dialog;
    final int selectedId;

    @Override
    public void onError(final String str) {
        CallbackHelper.startCallbackWith(this, str);
    }

    @Override
    public void onSuccess(final List<Language> list) {
        AppUtils.setLanguageIcons(list, this.selectedId);
        // The icon step runs even when there is no adapter to receive the list.
        if (this.dialog.adapter != null) {
            this.dialog.adapter.setLanguages(list);
        }
    }

    @Override
    public void onMessage(final String s) {
        CallbackHelper.finishCallbackWith(this, s);
    }

    @Override
    public void onStart2() {
        CallbackHelper.finishCallback(this);
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }

    PickerLoadCallback(final LanguageDialog dialog, final int selectedId) {
        this.dialog = dialog;
        this.selectedId = selectedId;
    }
}
