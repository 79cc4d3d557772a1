/*
 * Maps numbered user tasks to levels of ten and to the screens that help complete them. taskStatus
 * and hasNewTasks compare stored user data from WOKerDataRealmHelper: the task level and a JSON
 * set of achieved task numbers kept as strings. openTaskScreen uses that status for task 48.
 * routeAction sends a task number to settings, home, a challenge, or an Intent for
 * BaseHeaderActivity.
 */
package app.navigation;

import android.content.Intent;
import android.os.Bundle;

import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.NavBaseActivity;
import com.brabevex.wiki.model.LevelInfoMore;
import com.brabevex.wiki.model.SWEQOption;
import com.brabevex.wiki.realm.WMUserExtra;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.util.FeedSort;
import com.brabevex.wiki.util.SubjectFeed;

import java.util.Set;

public class TaskRouter {
    public static final int TASK_48_CEI = 48;

    /**
     * Returns -1 while the task's level is not reached, 1 when the task is done and 0 when it is open.
     */
    public static int taskStatus(int task) {
        WMUserExtra userData = WOKerDataRealmHelper.getInstance().getUserExtra();
        int userLevel = userData.getTaskLevel().intValue();
        int taskLevel = taskLevelFor(task);
        // Example: task 48 has level (47/10)+1 = 5. A user at level 4 gets -1 and at level 6 gets
        // 1; only at level 5 is the achieved set consulted.
        if (taskLevel > userLevel) {
            return -1;
        }
        if (userLevel > taskLevel) {
            return 1;
        }
        // Achieved tasks are stored as a JSON set of strings, so the task is looked up as "48",
        // not 48; a null parse result counts as not achieved.
        Set<String> tasks = (Set) JsonUtils.fromJson(userData.getAchievedTasks(), JsonUtils.getParameterizedType(Set.class, String.class));
        return (tasks == null || !tasks.contains(String.valueOf(task))) ? 0 : 1;
    }

    public static void openTaskScreen(BaseFragment fragment, int task) {
        // Only task 48 is handled; other numbers do nothing. While it is open a header activity
        // opens with task_id; when done or locked the home screen opens instead.
        if (task == TASK_48_CEI) {
            if (taskStatus(task) == 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("task_id", task);
                WikiLauncher.openBundleActivity(fragment, bundle);
                return;
            }
            WikiLauncher.openHome(fragment);
        }
    }

    public static boolean hasNewTasks(LevelInfoMore.LevelInfo info) {
        WMUserExtra userData = WOKerDataRealmHelper.getInstance().getUserExtra();
        Set<String> tasks = (Set) JsonUtils.fromJson(userData.getAchievedTasks(), JsonUtils.getParameterizedType(Set.class, String.class));
        // True when the server info's level differs from the stored one, no achieved set is
        // stored, or the sets differ, e.g. stored {"1","2"} against server {"1","2","3"}.
        return info.getTaskLevel() != userData.getTaskLevel().intValue() || tasks == null || !tasks.equals(info.getAchievedTasks());
    }

    private static int taskLevelFor(int task) {
        // Tasks 1 to 10 are level 1 and 11 to 20 level 2; subtracting 1 before dividing keeps
        // multiples of ten, such as 10, in their own level.
        return ((task - 1) / 10) + 1;
    }

    public static void routeAction(BaseFragment fragment, int task) {
        Intent intent;
        WokBaseActivity activity = fragment.getBaseActivity();
        switch (task) {
            case 1:
            case 2:
            case 3:
            case 4:
                if (activity instanceof NavBaseActivity) {
                    ((NavBaseActivity) activity).openSettings();
                }
                return;
            case 5:
            case 20:
                WikiLauncher.openHome(fragment);
                return;
            // These tasks fall out of the switch to the LQ_HOME launch after it, started from the
            // activity rather than the fragment.
            case 6:
            case 13:
            case 14:
            case 19:
            case 36:
            case TASK_48_CEI:
                break;
            case 10:
            case 15:
            case 21:
            case 22:
                QuizNavigator.startRandomChallengeFromScreen(fragment);
                return;
            case 16:
                intent = new Intent(activity, BaseHeaderActivity.class);
                intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.REVIEW_QUESTIONS);
                intent.putExtra("sw_option", SWEQOption.SHOW_MY_TAKEN_QUESTIONS);
                fragment.startActivity(intent);
                return;
            case 23:
                intent = new Intent(activity, BaseHeaderActivity.class);
                intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
                intent.putExtra("lq_tab_type", FeedSort.SUBJECT);
                intent.putExtra("lq_tab_sub_type", SubjectFeed.ADDED);
                fragment.startActivity(intent);
                return;
            case 24:
            case 25:
                intent = new Intent(activity, BaseHeaderActivity.class);
                intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
                intent.putExtra("lqwc", true);
                fragment.startActivity(intent);
                return;
            case 28:
                Bundle bundle = new Bundle();
                bundle.putBoolean("show_challenge_menu", true);
                WikiLauncher.openBundleActivity(fragment, bundle);
                return;
            case 46:
                if (activity instanceof NavBaseActivity) {
                    ((NavBaseActivity) activity).openChallengeList();
                }
                return;
            // Unlisted task numbers open nothing.
            default:
                return;
        }
        intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.LQ_HOME);
        activity.startActivity(intent);
    }
}
