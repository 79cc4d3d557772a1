/*
 * Stores tags fetched by an APIManager request into the user extra record, picking the field by
 * the request's endpoint. Each tag is first copied into or updated in Realm, and the managed
 * copies form the new list. The latest, popular, subject and me lists are replaced, while
 * favorites are appended to any existing list.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.List;

final class TagListUpdater extends WOKerDataRealmHelper.SimpleWOKerDataCallback {

    final List tags;
    final APIManager manager;

    TagListUpdater(List tags, APIManager manager) {
        this.tags = tags;
        this.manager = manager;
    }

    @Override
    public void update(Realm realm, WMUserExtra extra) {
        RealmList<WikiTag> realmList = new RealmList<>();
        for (WikiTag tag : (List<WikiTag>) tags) {
            realmList.add(realm.copyToRealmOrUpdate(tag));
        }
        // Endpoints other than the five listed leave the extra untouched, although their tags were
        // already written to Realm above.
        switch ((ApiEndpoint) manager.getApiURL()) {
            case LQ_LATEST_ALL:
                extra.setLatestTags(realmList);
                break;
            case LQ_POPULAR_BY_DATE:
                extra.setPopularTags(realmList);
                break;
            case LQ_SUBJECT_MAIN:
                extra.setSubjectTags(realmList);
                break;
            case LQ_ME_QUIZZES:
                extra.setMeTags(realmList);
                break;
            case LQ_FAVORITES:
                if (extra.getFavoriteTags() != null) {
                    extra.getFavoriteTags().addAll(realmList);
                } else {
                    extra.setFavoriteTags(realmList);
                }
                break;
        }
    }
}
