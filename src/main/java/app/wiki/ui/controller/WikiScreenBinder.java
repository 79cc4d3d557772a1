/*
 * Links a WikiScreenView to its host activity through attachView.
 */
package app.wiki.ui.controller;

import com.brabevex.wiki.core.WokBaseActivity;

public interface WikiScreenBinder {

    void attachView(WokBaseActivity hostActivity, WikiScreenView wikiFragment);
}
