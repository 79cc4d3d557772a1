/*
 * Static helpers for opening wiki tag screens, loading images and keeping offline copies of tag
 * articles. Opening a tag builds a Bundle with tag_object and flags and launches
 * BaseHeaderActivity as WIKIPEDIA_ARTICLE with a fresh request code, unless showTagFragmentFlag
 * can swap the fragment in the current NavBaseActivity. Favorite tags are cached: cacheTag fetches
 * the mobile page and extract together and saveCache stores them in the cache realm. cacheTagsFrom
 * walks a tag list one uncached favorite at a time, and toggleFavoriteTag adds or deletes a cache
 * entry alongside the server request. Stored tag lists are read from user data for known list
 * endpoints.
 */
package app.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.connectionlayer.realm.WikiCache;
import com.brabevex.connectionlayer.realm.WikiCacheRealmHelper;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.fragments.TagArticleFragment;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.ImageUrlValidator;

import app.callback.Callback;
import app.callback.ResponseHandler;
import app.wiki.WikiFetcher;
import app.graph.ImageLoader;
import app.graph.LanguageManager;
import thumb.url.ThumbnailUrls;

import io.reactivex.Observable;

import io.realm.I;
import io.realm.M;
import io.realm.P;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WikiLauncher {
    /**
     * Shared by all launches; the first code handed out is 1, and each call gets the next number.
     */
    private static final AtomicInteger requestCounter = new AtomicInteger();

    public static int nextRequestCode() {
        return requestCounter.incrementAndGet();
    }

    /**
     * Returns the page name of a wiki url, or null for special links like File:, Redirect or index.php.
     */
    public static String parseWikiName(String wikiUrl) {
        String name;
        String lastPathSegment;
        String lowerLastPath;
        boolean valid = false;
        // A null url or one without path segments yields null.
        if (wikiUrl == null || Uri.parse(wikiUrl).getLastPathSegment() == null) {
            lastPathSegment = null;
        } else {
            String[] SPECIAL_LINKS = new String[]{"file:", "redirect", "index.php"};
            // Example: .../wiki/New_York yields "New York"; underscores and plus signs become
            // spaces.
            name = Uri.parse(wikiUrl).getLastPathSegment().replaceAll("_", " ").replaceAll("\\+", " ");
            lowerLastPath = name.toLowerCase();
            Timber.d("WikiName: %s", lowerLastPath);
            // The lowercased form is used only for the checks, each of which compares the whole
            // segment; the returned name keeps its case. The bare "wiki" check is case-sensitive.
            if (!("wiki".equals(name) || ImageUrlValidator.isImageUrl(lowerLastPath) || Arrays.asList(SPECIAL_LINKS).contains(lowerLastPath))) {
                valid = true;
            }
            lastPathSegment = valid ? name : null;
        }
        return lastPathSegment;
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImageOrPlaceholder(context, url, imageView, R.mipmap.wikimaster_logo);
    }

    public static void loadImageOrPlaceholder(Context context, String url, ImageView imageView, int placeHolder) {
        loadImageWithCallback(context, url, imageView, null, placeHolder);
    }

    public static void loadImageWithCallback(Context context, String url, final ImageView imageView, final ImageLoader.OnLoadCallback onLoadCallback, int placeHolder) {
        // An empty or null url sets the placeholder and reports loading as finished at once, so a
        // waiting callback is not left hanging.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
            if (onLoadCallback != null) {
                onLoadCallback.onLoaded();
            }
        } else {
            // Non-empty urls are resized to the quiz list image height before loading;
            // ImageLoadCallback gets both the original url and the placeholder.
            String resizedUrl = ThumbnailUrls.resizeThumbUrl(url, context.getResources().getDimensionPixelSize(R.dimen.quiz_list_img_height));

            ImageLoader.showUrlWithCallbackSized(context, resizedUrl, imageView, new ImageLoadCallback(onLoadCallback, context, url, imageView, placeHolder), placeHolder);
        }
    }

    public static void fetchLocalTags(APIManager req, Callback<List<WikiTag>> callback) {
        WOKerDataRealmHelper helper = WOKerDataRealmHelper.getInstance();
        I tags;
        // Each known list endpoint maps to a tag list kept in user extra data.
        switch ((ApiEndpoint) req.getApiURL()) {
            case LQ_LATEST_ALL:
                tags = helper.getUserExtra().getLatestTags();
                break;
            case LQ_FAVORITES:
                tags = helper.getUserExtra().getFavoriteTags();
                break;
            case LQ_POPULAR_BY_DATE:
                tags = helper.getUserExtra().getPopularTags();
                break;
            case LQ_ME_QUIZZES:
                tags = helper.getUserExtra().getMeTags();
                break;
            case LQ_SUBJECT_MAIN:
                tags = helper.getUserExtra().getSubjectTags();
                break;
            // Any other endpoint returns without calling the callback, so callers get neither
            // success nor error.
            default:
                return;
        }
        callback.onSuccess(helper.copyFromRealm(tags));
    }

    public static void saveTagsAndCache(APIManager req, List<WikiTag> tags) {
        // Stores the list through TagListUpdater in a user-extra transaction, then starts caching
        // favorites from the first tag.
        WOKerDataRealmHelper.getInstance().executeExtraTransaction(new TagListUpdater(tags, req));
        cacheTagsFrom(tags, 0);
    }

    private static void saveCache(final WikiCache wikiCache, final Callback<WikiCache> callback) {
        // The callback runs inside the realm block, after the cache object has been handed to
        // realm.c. Without an open cache database it gets the object unsaved.
        if (WikiCacheRealmHelper.getInstance().getRealm() == null) {
            if (callback != null) {
                callback.onSuccess(wikiCache);
            }
            return;
        }
        WikiCacheRealmHelper.getInstance().getRealm().a(realm -> {
            realm.c(wikiCache);
            if (callback != null) {
                callback.onSuccess(wikiCache);
            }
        });
    }

    private static void deleteCachedTag(final WikiTag tag) {
        if (WikiCacheRealmHelper.getInstance().getRealm() == null) {
            return;
        }
        // Looks up the WikiCache whose id field equals the tag's id and deletes it when present;
        // with no cache database nothing happens.
        WikiCacheRealmHelper.getInstance().getRealm().a(realm -> {
            P realmQuery = realm.b(WikiCache.class);
            realmQuery.a("id", Long.valueOf(tag.getId()));
            M wikiCache = (WikiCache) realmQuery.d();
            if (wikiCache != null) {
                wikiCache.deleteFromRealm();
            }
        });
    }

    /**
     * Caches the wiki content of the favorite tags one after another, starting at index.
     */
    static void cacheTagsFrom(List<WikiTag> tags, int index) {
        // A null list or an index outside 0..size-1 ends the walk.
        if (tags != null && index >= 0 && index < tags.size()) {
            final WikiTag tag = tags.get(index);
            // Non-favorites, and favorites whose cache already holds non-empty content, are
            // skipped by recursing to the next index. Example: [A not favorite, B favorite and
            // cached, C favorite with empty cache] from 0 skips A and B and fetches C.
            if (!tag.isFavorite()) {
                cacheTagsFrom(tags, index + 1);
                return;
            }
            WikiCache wikiCache = WikiCacheRealmHelper.getInstance().getWikiCache(tag.getId());
            if (wikiCache == null || TextUtils.isEmpty(wikiCache.getWikiContent())) {
                // Only one fetch is started here; WikiCacheCallback receives the list and current
                // index for whatever follows the fetch.
                cacheTag(tag, new WikiCacheCallback(tags, index));
            } else {
                cacheTagsFrom(tags, index + 1);
            }
        }
    }

    public static void removeQuestionTag(WokBaseActivity activity, long tagId, long questionId, ResponseHandler<Void, Void> callback) {
        APIManager req = APIManager.build(CommonAPI.REMOVE_QUESTION_TAG, APIVersion.API_2_7);
        // The expected response has no data and no extra part, both typed Void.
        req.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
        // Parameters are given as question id, then tag id.
        URLUtil.setUrlParam(req, questionId, tagId);
        activity.startTask(req, callback);
    }

    public static void startHeaderActivity(WokBaseActivity activity, Bundle args) {
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.WIKIPEDIA_ARTICLE);
        // Extras from args are added after wok_fragment_type, so a key of the same name in args
        // would replace it.
        intent.putExtras(args);
        activity.startActivityForResult(intent, nextRequestCode());
    }

    public static void toggleFavoriteTag(WokBaseActivity activity, final WikiTag tag) {
        // The endpoint is chosen from the tag's state before the request: a tag not yet favorite
        // gets FAVORITE_TAG.
        ApiEndpoint endpoint = !tag.isFavorite() ? ApiEndpoint.FAVORITE_TAG : ApiEndpoint.UN_FAVORITE_TAG;
        APIManager req = APIManager.build(endpoint);
        req.setAPIVersion(APIVersion.API_2_7);
        // A non-zero id is preferred as the url parameter; a tag with id 0 is addressed by name,
        // and with neither no tag parameter is set.
        if (tag.getId() != 0) {
            URLUtil.setUrlParam(req, "me", Long.valueOf(tag.getId()));
        } else if (tag.getName() != null) {
            URLUtil.setUrlParam(req, "me", tag.getName());
        }
        req.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, WikiTag.class, Void.class));
        activity.startTask(req, new TagFavoriteCallback(tag));
        // The cache is updated at once, without waiting for the server's answer: favoriting
        // fetches and stores content, unfavoriting deletes the cached entry. TagFavoriteCallback
        // gets the response.
        if (!tag.isFavorite()) {
            cacheTag(tag, null);
        } else {
            deleteCachedTag(tag);
        }
    }

    public static void openTag(WokBaseActivity activity, WikiTag tag, boolean hss) {
        openTagWithOptions(activity, tag, hss, false, false);
    }

    public static void openTagWithOptions(WokBaseActivity activity, WikiTag tag, boolean hss, boolean backHome, boolean pushRight) {
        openTagFull(activity, tag, hss, backHome, pushRight, false);
    }

    public static void openTagFull(WokBaseActivity activity, WikiTag tag, boolean hss, boolean backHome, boolean pushRight, boolean studyMode) {
        Bundle args = new Bundle();
        args.putBoolean("f2_hss", hss);
        args.putSerializable("tag_object", tag);
        args.putBoolean("flag_back_home", backHome);
        args.putBoolean("study_mode", studyMode);
        // push_right is only written when true, so receivers see the key absent rather than false.
        if (pushRight) {
            args.putBoolean("push_right", pushRight);
        }
        startHeaderActivity(activity, args);
    }

    public static void openTagByName(WokBaseActivity activity, String tagName, Integer languageId, boolean backHome) {
        // The tag carries only name and language; its id stays at WikiTag's default.
        WikiTag tag = new WikiTag();
        tag.setName(tagName);
        tag.setLanguageId(languageId);
        openTagWithOptions(activity, tag, false, backHome, false);
    }

    public static void openTagByNameFull(WokBaseActivity activity, String tagName, Integer languageId, boolean backHome, boolean studyMode) {
        WikiTag tag = new WikiTag();
        tag.setName(tagName);
        tag.setLanguageId(languageId);
        openTagFull(activity, tag, false, backHome, false, studyMode);
    }

    public static void openTagByLanguageCode(WokBaseActivity activity, String tagName, String languageCode, boolean backHome) {
        // The language code is turned into a language id through SupportedLanguage before the
        // name-based open.
        openTagByName(activity, tagName, Integer.valueOf(SupportedLanguage.fromLanguageCode(languageCode).getId()), backHome);
    }

    public static void openTagByLanguageCodeFull(WokBaseActivity activity, String tagName, String languageCode, boolean backHome, boolean studyMode) {
        openTagByNameFull(activity, tagName, Integer.valueOf(SupportedLanguage.fromLanguageCode(languageCode).getId()), backHome, studyMode);
    }

    public static <T extends WikiUnit> void showUnitList(WokBaseActivity activity, List<T> quizList) {
        // Only starts image caching for the units at the quiz list image height; no screen is
        // opened.
        Navigator.startImageCaching(activity, (List) quizList, activity.getResources().getDimensionPixelOffset(R.dimen.quiz_list_img_height), false);
    }

    public static void openHome(final BaseFragment fragment) {
        // A null tag is passed, so the article screen receives tag_object as null.
        showTagFragmentFlag(fragment, null, false);
    }

    public static void openBundleActivity(BaseFragment fragment, Bundle args) {
        WokBaseActivity activity = fragment.getBaseActivity();
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.WIKIPEDIA_ARTICLE);
        intent.putExtras(args);
        // Started from the fragment so the result comes back to it, with a fresh request code.
        fragment.startActivityForResult(intent, nextRequestCode());
    }

    public static void openTagFromFragment(BaseFragment fragment, WikiTag tag) {
        openTagFromFragmentFlag(fragment, tag, false);
    }

    public static void openTagFromFragmentFlag(BaseFragment fragment, WikiTag tag, boolean hss) {
        openTagFromFragmentInternal(fragment, tag, hss, false, false);
    }

    public static void openTagFromFragmentOptions(BaseFragment fragment, WikiTag tag, boolean backHome, boolean pushRight) {
        openTagFromFragmentInternal(fragment, tag, false, backHome, pushRight);
    }

    /**
     * Unlike openTagFull, no study_mode is set on this path.
     */
    private static void openTagFromFragmentInternal(BaseFragment fragment, WikiTag tag, boolean hss, boolean backHome, boolean pushRight) {
        Bundle args = new Bundle();
        args.putBoolean("f2_hss", hss);
        args.putSerializable("tag_object", tag);
        args.putBoolean("flag_back_home", backHome);
        if (pushRight) {
            args.putBoolean("push_right", pushRight);
        }
        openBundleActivity(fragment, args);
    }

    public static void openTagByNameFromFragment(BaseFragment fragment, String name, Integer languageId, boolean backHome) {
        final WikiTag tag = new WikiTag();
        tag.setName(name);
        tag.setLanguageId(languageId);
        // Goes through showTagFragmentFlag, so an article screen already open in a NavBaseActivity
        // is reused.
        showTagFragmentFlag(fragment, tag, backHome);
    }

    @SuppressLint({"CheckResult"})
    public static void cacheTag(final WikiTag tag, final Callback<WikiCache> callback) {
        // The wiki language abbreviation comes from the tag's language id and is used for both
        // fetches.
        String abbr = LanguageManager.findLanguage(tag.getLanguageId()).getAbbreviation();
        // zip waits for both the mobile page and the extract; if either fails, the whole fetch
        // goes to the error branch and nothing is saved. Fetching runs on the io scheduler and
        // saving on the main thread.
        Observable.zip(WikiFetcher.fetchMobilePage(abbr, tag.getName()), WikiFetcher.fetchExtract(abbr, tag.getName()),
                (page, extract) -> new WikiCache(tag.getId(), page, extract))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(wikiCache -> saveCache(wikiCache, callback), throwable -> {
                    // Without a callback the throwable goes to Timber.e; with one, only its message
                    // is passed on.
                    if (callback != null) {
                        callback.onError(throwable.getMessage());
                    } else {
                        Timber.e(throwable);
                    }
                });
    }

    public static boolean hasSingleQuiz(WikiTag tag) {
        // True for tags with zero or one quiz.
        return tag.getTotalQuizzes() <= 1;
    }

    public static void openQuizUsers(WokBaseActivity activity, WikiTag tag) {
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.QUIZ_USERS);
        intent.putExtra("tag_object", tag);
        activity.startActivity(intent);
    }

    public static void showTagFragment(BaseFragment fragment, WikiTag tag) {
        showTagFragmentFlag(fragment, tag, false);
    }

    public static void showTagFragmentFlag(final BaseFragment fragment, final WikiTag tag, boolean backHome) {
        WokBaseActivity activity = fragment.getBaseActivity();
        // The fragment is swapped in place only when the host is a NavBaseActivity currently
        // showing WIKIPEDIA_ARTICLE; otherwise a new header activity is launched with hss and
        // push_right false.
        if ((activity instanceof NavBaseActivity) && activity.getFragment() != null && activity.getFragment() == FragmentFactory.WOKFragment.WIKIPEDIA_ARTICLE) {
            TagArticleFragment tagFragment = new TagArticleFragment();
            Bundle args = new Bundle();
            args.putSerializable("tag_object", tag);
            args.putBoolean("flag_back_home", backHome);
            tagFragment.setArguments(args);
            ((NavBaseActivity) activity).replaceFragment(tagFragment);
            return;
        }
        openTagFromFragmentOptions(fragment, tag, backHome, false);
    }
}
