/*
 * Realm update callback that merges a new extra record into the stored user extra and, once the
 * update has finished, lets DeepLinkRouter handle a pending URI.
 */
package app.navigation;

import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

final class UpdateExtraCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
    final WMUserExtra extra;
    final WokBaseActivity activity;
    final boolean allowRefresh;
    final boolean forceRefresh;
    UpdateExtraCallback(WMUserExtra extra, WokBaseActivity activity,boolean allowRefresh, boolean forceRefresh) {
        this.extra = extra;
        this.activity = activity;
        this.allowRefresh = allowRefresh;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void onFinished() {
        // A refresh is requested only when both flags are true. Example: allowRefresh true and
        // forceRefresh false pass false.
        DeepLinkRouter.handlePendingUri(activity, allowRefresh && forceRefresh);
    }

    @Override
    public void update(WMUserExtra wokerData) {
        wokerData.onExtraUpdated(extra);
    }
}
