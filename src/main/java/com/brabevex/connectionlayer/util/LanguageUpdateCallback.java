/*
 * Queued by LanguageUpdateHandler once the server accepts a language change, it applies that
 * language to the worker object it receives.
 */
package com.brabevex.connectionlayer.util;

import com.brabevex.connectionlayer.model.WOKerCallback;
import com.brabevex.connectionlayer.model.WOKerInterface;

class LanguageUpdateCallback implements WOKerCallback {

    final LanguageUpdateHandler parent;

    LanguageUpdateCallback(LanguageUpdateHandler parent) {
        this.parent = parent;
    }

    @Override
    public void updateWOKer(WOKerInterface woker) {
			// Both ids take the handler's langId before refreshWokToken gets the same worker and
			// status callback.
			woker.setLangId(parent.langId);
			woker.setTokenLangId(parent.langId);
			ConnectionUtils.refreshWokToken(parent.dispatcher, woker, parent.statusCallback);
    }
}
