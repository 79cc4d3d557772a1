package app.navigation;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.Booklet;
import com.brabevex.wiki.ui.wikiset.WikiSetItem;
import com.brabevex.wiki.util.ApiEndpoint;

/**
 * Utility to hande favorites set in Wikimaster
 */
public class FavoriteToggler {

   /**
    * Set the tag to be a favourite or deletes it based on its state
    *
    * @param activity  Context to post data from
    * @param item Tag to edit
    */
   public static void toggleFavorite(final WokBaseActivity activity, final WikiSetItem item) {
      // The endpoint follows the current state: an item that is not yet a favorite calls the
      // favorite endpoint. The local state flips only in FavoriteCallback on success.
      final APIManager dataManager = APIManager.build(
            !item.isFavorite() ? ApiEndpoint.WIKI_SET_FAVORITE : ApiEndpoint.WIKI_SET_UN_FAVORITE,
            APIVersion.API_2_7);
      // An id of 0 means no id is known yet, so the name is sent instead. With neither, no "me"
      // parameter is set.
      if (item.getId() != 0) {
         URLUtil.setUrlParam(dataManager, "me", item.getId());
      } else if (item.getName() != null) {
         URLUtil.setUrlParam(dataManager, "me", item.getName());
      }
      // Must match FavoriteCallback's BaseHttpResponse<Booklet, Void> type.
      dataManager.setGsonType(
            JsonUtils.getParameterizedType(BaseHttpResponse.class, Booklet.class, Void.class));
      activity.executeRequest(dataManager, new FavoriteCallback(item));
   }
}
