/*
 * Forwards each string result of a WebView script evaluation to the owning fragment's static
 * result handler.
 */
package com.brabevex.wiki.ui.question;

import android.webkit.ValueCallback;

class ScriptResultCallback implements ValueCallback<String> {
    final Cq1WikiFragment owner;

    ScriptResultCallback(Cq1WikiFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceiveValue(String rawValue) {
        Cq1WikiFragment.handleScriptResult(this.owner, rawValue);
    }
}
