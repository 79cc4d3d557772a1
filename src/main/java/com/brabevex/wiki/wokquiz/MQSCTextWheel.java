/*
 * Shows categories on a circular text wheel and loads them page by page from one of two endpoints.
 * Pages are kept in an in-memory map keyed by ConnectionUtils.md5OfJoined of direction, mode,
 * parent id and page URL. loadWheel and loadWheelWithItem store the mode, callback or a pending
 * item, and loadItems then builds the request for the new parent. It shows the cached first page
 * or fetches it through the hosting WokBaseActivity with WheelDataCallback. The wheel's load-more
 * hook a(boolean) pages forward or backward in the same way, and updatePaging records the next URL
 * for each direction.
 */
package com.brabevex.wiki.wokquiz;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.util.AttributeSet;

import com.szugyi.circlemenu.view.TextWheelLayout;
import com.szugyi.circlemenu.view.b_2;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.wokquiz.model.WheelCategory;

import app.request.RequestTask;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MQSCTextWheel extends TextWheelLayout implements TextWheelLayout.OnLoadMoreListener {
    private APIManager apiManager;
    Callback callback;
    private boolean endReached;
    private RequestTask loadTask;
    private long parentId;
    private String previousPageUrl;
    /**
     * Created in the attribute hook a(TypedArray), so it exists before any load.
     */
    Map<String, BaseHttpResponse<List<b_2>, More>> responseCache;
    String nextPageUrl;
    b_2 pendingItem;
    private boolean reverseOrder;
    /**
     * 0 loads subcategories of a parent. Any other value loads curricula by country.
     */
    private int wheelMode = 0;

    interface Callback {
        void onLoaded();
    }

    public MQSCTextWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A missing next link marks the end in either direction. A backward response stores its next
     * link as previousPageUrl. For example, a forward page whose next is null sets endReached and
     * clears nextPageUrl.
     */
    void updatePaging(BaseHttpResponse<List<b_2>, More> response, boolean isForward) {
        if (response != null && response.getMore() != null && response.getMore().getPage() != null) {
            if (response.getMore().getPage().getNext() == null) {
                this.endReached = true;
            }
            if (isForward) {
                this.nextPageUrl = response.getMore().getPage().getNext();
            } else {
                this.previousPageUrl = response.getMore().getPage().getNext();
            }
        }
    }

    @Override
    protected void a(TypedArray attrs) {
        super.a(attrs);
        this.responseCache = new HashMap<>();
        setOnLoadMoreListener(this);
    }

    // Load-more request from the wheel; served from the cache when the page was already fetched
    @Override
    public void a(boolean isForward) {
        // Skips when no request has been built, the end is reached, or a previous load is still
        // running.
        if (this.apiManager != null && !this.endReached && (this.loadTask == null || this.loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
            // The key is the same one buildCacheKey(isForward) builds. On a hit the page is
            // appended and paging advances without any request.
            BaseHttpResponse<List<b_2>, More> cacheItem = this.responseCache.get(ConnectionUtils.md5OfJoined(Integer.valueOf(isForward ? 1 : 0), Integer.valueOf(this.wheelMode), Long.valueOf(this.parentId), isForward ? this.nextPageUrl : this.previousPageUrl));
            if (cacheItem != null) {
                a(cacheItem.getData());
                updatePaging(cacheItem, isForward);
                return;
            }
            if (!isForward) {
                // Backward pages ask for sort ZA.
                this.apiManager.addNamedPair("sort", "ZA");
            }
            this.apiManager.setNextPageUrl(isForward ? this.nextPageUrl : this.previousPageUrl);
            fetchPage(isForward);
        }
    }

    String buildCacheKey(boolean nextPage) {
        return ConnectionUtils.md5OfJoined(Integer.valueOf(nextPage ? 1 : 0), Integer.valueOf(this.wheelMode), Long.valueOf(this.parentId), nextPage ? this.nextPageUrl : this.previousPageUrl);
    }

    /**
     * Loads only when the context is a WokBaseActivity, and otherwise nothing happens. The task is
     * stored so the guards in a(boolean) and loadItems can see a running load.
     */
    private void fetchPage(boolean forward) {
        if (getContext() instanceof WokBaseActivity) {
            ((WokBaseActivity) getContext()).setLoading(true);
            this.loadTask = ((WokBaseActivity) getContext()).executeRequest(this.apiManager, new WheelDataCallback(this, forward));
        }
    }

    /**
     * Cancels any running load and resets nextPageUrl and endReached for the new parent. The
     * first-page cache key therefore uses a null page URL, and a hit shows the page without a
     * request.
     */
    public void loadItems(long id) {
        if (!(this.loadTask == null || this.loadTask.getStatus() == AsyncTask.Status.FINISHED)) {
            this.loadTask.cancelRequest();
        }
        this.nextPageUrl = null;
        this.endReached = false;
        this.parentId = id;
        APIManager apiManager;
        Type[] types;
        // Both endpoints parse into the same list-of-WheelCategory plus More response type.
        if (this.wheelMode == 0) {
            this.apiManager = APIManager.build(CommonAPI.SUB_CATEGORIES, APIVersion.API_2_7);
            URLUtil.setUrlParam(this.apiManager, id);
            this.apiManager.addNamedPair("wheel", Integer.valueOf(1));
            apiManager = this.apiManager;
            types = new Type[2];
            types[0] = JsonUtils.getParameterizedType(List.class, WheelCategory.class);
            types[1] = More.class;
            apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, types));
        } else {
            this.apiManager = APIManager.build(ApiEndpoint.MQ_CURRICULUM_BY_COUNTRY, APIVersion.API_2_7);
            this.apiManager.addNamedPair("country_id", Long.valueOf(id));
            apiManager = this.apiManager;
            types = new Type[2];
            types[0] = JsonUtils.getParameterizedType(List.class, WheelCategory.class);
            types[1] = More.class;
            apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, types));
        }
        BaseHttpResponse<List<b_2>, More> cacheItem = this.responseCache.get(buildCacheKey(true));
        if (cacheItem != null) {
            setItems(cacheItem.getData());
            updatePaging(cacheItem, true);
            // On a cached hit, the pending item is selected, the callback fires and the item is
            // cleared.
            if (this.pendingItem != null) {
                a(this.pendingItem);
                if (this.callback != null) {
                    this.callback.onLoaded();
                }
                this.pendingItem = null;
                return;
            }
            return;
        }
        fetchPage(true);
    }

    public void loadWheel(long countryId, int mode, boolean reverse, Callback callback) {
        // The mode is set before loadItems, because it chooses both the endpoint and the cache
        // key.
        this.wheelMode = mode;
        this.reverseOrder = reverse;
        this.callback = callback;
        loadItems(countryId);
    }

    public void loadWheelWithItem(long countryId, b_2 item, Callback callback) {
        // Keeps the current mode and sets only the item that gets selected after the load.
        this.pendingItem = item;
        this.callback = callback;
        loadItems(countryId);
    }
}
