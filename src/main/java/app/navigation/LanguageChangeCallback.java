/*
 * Reacts to a language choice in the language dialog by swapping the search menu's flag icon,
 * saving the chosen language id for the user, and rerunning the current search.
 */
package app.navigation;

import com.brabevex.connectionlayer.model.Language;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.wiki.util.WikiUiUtils;

import app.graph.LanguageDialog;

class LanguageChangeCallback extends LanguageDialog.SimpleLanguageCallback {
    final SearchMenu host;
    LanguageChangeCallback(SearchMenu host) {
        this.host = host;
    }
    @Override
    public void onLanguageSelected(Language language) {
        host.langButton.setImageResource(WikiUiUtils.getFlagDrawable(language.getId()));
        UserRealmHelper.getInstance().updateWOKerTokenLanguage(language.getId());
        // The search reruns last, so it runs after the new language id has been stored.
        host.refreshSearch();
    }
}
