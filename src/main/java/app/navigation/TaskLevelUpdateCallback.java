/*
 * Realm update callback that copies the task level and the achieved tasks from a level info into
 * the stored user extra data.
 */
package app.navigation;

import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.model.LevelInfoMore;
import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;

final class TaskLevelUpdateCallback extends WOKerDataRealmHelper.SimpleWOKerDataCallback {
    final LevelInfoMore.LevelInfo info;
    TaskLevelUpdateCallback(LevelInfoMore.LevelInfo info) {
        this.info = info;
    }

    @Override
    public void update(WMUserExtra wokerData) {
        wokerData.setTaskLevel(info.getTaskLevel());
        // The achieved tasks are stored as a JSON string, not as objects.
        wokerData.setAchievedTasks(JsonUtils.toJson(info.getAchievedTasks()));
    }
}
