/*
 * Shows the logged-in user's tasks in a grid whose column count follows the stored task level, and
 * explains a task in a dialog when it is tapped. onCreateView fills the header, builds the
 * reusable dialog, sets up the grid and a top-only pull to refresh, then requests level info;
 * LevelInfoCallback saves new data, recomputes the columns and stops the spinner. A tap sets
 * placeholder text from the task's status, shows the dialog, and binds its image, lock and title.
 * For any status but -1 it also fetches details, which TaskInfoCallback writes in. The dialog's OK
 * button starts a task only when its status is 0.
 */
package com.brabevex.wiki.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.ScreenDensity;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.LevelInfoMore;
import com.brabevex.wiki.model.TaskInfo;
import com.brabevex.wiki.realm.WOKerDataRealmHelper;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.WikiUiUtils;

import app.navigation.AccountUtils;
import app.navigation.TaskRouter;
import app.target.TargetManager;
import app.wiki.adapter.TaskAdapter;
import thumb.url.ImageUtil;
import thumb.url.ViewCapture;

public class TasksFragment extends BaseFragment implements TaskAdapter.TaskItemCallback, View.OnClickListener {
    private final int minColumns = 4;
    private final int maxColumns = 10;
    /**
     * Built once in onCreateView and reused for every task tap; TaskInfoCallback and
     * updateTaskViews write into its views.
     */
    AlertDialog dialog;
    /**
     * Starts at 5 until level info arrives; getScale returns it and getTaskSize divides the width
     * by it.
     */
    private int columns = 5;
    private RecyclerView recyclerView;
    private SwipyRefreshLayout refreshLayout;
    private View shareableLayout;

    /**
     * Creates the task dialog with a custom title: the inflated task item layout (image plus lock)
     * followed by a TextView with id title that takes the remaining width. updateTaskViews and
     * TaskInfoCallback later find these views through the dialog by id, so the ids set here must
     * stay as they are.
     */
    private void buildTaskDialog() {
        LinearLayout child = new LinearLayout(activity);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
        child.setLayoutParams(layoutParams);
        int topMargin = getResources().getDimensionPixelSize(R.dimen.top_margin);
        child.setPadding(topMargin, topMargin, topMargin, topMargin);
        View view_layout = LayoutInflater.from(activity).inflate(R.layout.task_layout_item, null);
        ImageView taskImage = (ImageView) view_layout.findViewById(R.id.task_image);
        taskImage.setPadding(topMargin, topMargin, topMargin, topMargin);
        child.addView(view_layout);
        TextView textView = new TextView(activity);
        textView.setId(R.id.title);
        // Width 0 with weight 1 lets the title fill whatever space is left beside the task image.
        LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(0, -2, 1);
        // The params are then centred (gravity 17 is Gravity.CENTER) and given side margins equal
        // to the padding.
        textView.setLayoutParams(l_params);
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).gravity = 17;
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin = topMargin;
        ((LinearLayout.LayoutParams) textView.getLayoutParams()).rightMargin = topMargin;
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel value that getDimension
        // returns.
        textView.setTextSize(0, getResources().getDimension(R.dimen.txt_h3));
        textView.setMaxLines(2);
        child.addView(textView);
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder((Context) activity);
        builder.setCustomTitle(child);
        builder.setPositiveButton(R.string.ok_btn, (dialog, which) -> {
            // Tags are set in updateTaskViews: lock status on the lock view, task id on the image
            int lock = ((Integer) view_layout.findViewById(R.id.task_lock).getTag()).intValue();
            int taskId = ((Integer) taskImage.getTag()).intValue();
            // Only a task with status 0 starts its action; for any other status the button just
            // closes the dialog.
            if (lock == 0) {
                TaskRouter.routeAction(TasksFragment.this, taskId);
            }
        });
        dialog = builder.create();
    }

    /**
     * Called by LevelInfoCallback after new level info is saved, so the grid follows the stored
     * level.
     */
    final void updateColumns() {
        // Column count grows with the task level, kept between 4 and 10
        columns = Math.round((float) Math.sqrt(WOKerDataRealmHelper.getInstance()
                .getUserExtra()
                .getTaskLevel()
                .intValue() * 10));
        // Example: task level 3 gives sqrt(30) = 5.48, rounded to 5; level 1 gives 3.16, rounded
        // to 3 and raised to 4; level 12 gives 10.95, rounded to 11 and capped at 10.
        if (columns < 4)
            columns = 4;
        else if (columns > 10)
            columns = 10;
        recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
    }

    /**
     * Requests level info for the current user. The response type is declared as BaseHttpResponse
     * of LevelInfo so that the JSON is parsed into those objects, and LevelInfoCallback handles
     * the result.
     */
    private void loadLevels() {
        APIManager manager = APIManager.build(ApiEndpoint.LEVELS_INFO, APIVersion.API_2_7);
        URLUtil.setUrlParam(manager, "me");
        manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                LevelInfoMore.LevelInfo.class, Void.class));
        activity.executeRequest(manager, new LevelInfoCallback(this));
    }

    /**
     * Binds the dialog header for a tapped task. Status and id are stored as tags because the OK
     * button handler reads them back. A status other than -1 leaves the headline empty for
     * TaskInfoCallback to fill, while -1 gets the locked title.
     */
    private void updateTaskViews(int taskId, int lockStatus) {
        ImageView taskImage = (ImageView) dialog.findViewById(R.id.task_image);
        ImageView lockView = (ImageView) dialog.findViewById(R.id.task_lock);
        bindImage(taskImage, taskId);
        // bindLock runs after bindImage because for status -1 it turns the drawable set here into
        // a grayscale copy.
        bindLock(taskImage, lockView, taskId);
        lockView.setTag(lockStatus);
        taskImage.setTag(taskId);
        if (lockStatus != -1) {
            ((TextView) dialog.findViewById(R.id.title)).setText(String.format(
                    getString(R.string.task_headline),
                    taskId,
                    ""));
            return;
        }
        ((TextView) dialog.findViewById(R.id.title)).setText(String.format(
                getString(R.string.task_headline),
                taskId,
                getString(R.string.task_looked_title)));
    }

    /**
     * Name and balance are read from the logged-in user each time the view is created.
     */
    private void bindUserInfo(View view) {
        ((TextView) view.findViewById(R.id.name)).setText(AccountUtils.getLoggedInUser().getName());
        ((TextView) view.findViewById(R.id.name)).setTextColor(getResources().getColor(R.color
                .colorPrimary));
        ((TextView) view.findViewById(R.id.coins_TV)).setText(String.format(
                getString(R.string.wb_value),
                AccountUtils.getLoggedInUser().getWokbits()));
    }

    /**
     * Returns 0 when no drawable with that name exists, and bindImage relies on that to try the
     * _color and _grey variants.
     */
    private int getDrawableId(String name) {
        Resources resources = getResources();
        return resources.getIdentifier(name, "drawable", activity.getPackageName());
    }

    /**
     * Placeholder dialog message shown until TaskInfoCallback replaces it: -1 gives the locked
     * text, 0 gives the not-achieved text with an ellipsis, and any other status gives the
     * achieved text with empty info and an ellipsis for the date.
     */
    private String getStatusText(int taskStatus) {
        switch (taskStatus) {
            case -1:
                return getString(R.string.task_looked);
            case 0:
                return String.format(getString(R.string.task_not_achieved_yet), "...");
            default:
                return String.format(getString(R.string.task_achieved), "", "...");
        }
    }

    @Override
    protected void onDrawerOpened() {
        // Drawer open removes a column and drawer close adds one, keeping the count within 4 to
        // 10.
        if (columns > 4) {
            columns--;
            recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
        }
    }

    @Override
    protected void onDrawerClosed() {
        if (columns < 10) {
            columns++;
            recyclerView.setLayoutManager(new GridLayoutManager(activity, columns));
        }
    }

    @Override
    public void bindImage(ImageView imageView, int taskId) {
        switch (taskId) {
            case 1:
                imageView.setImageResource(WikiUiUtils.getFlagDrawable(AccountUtils
                        .getLoggedInUser().getLangId().intValue()));
                return;
            case 2:
                String avatar = AccountUtils.getLoggedInUser().getAvatar();
                if (avatar != null) {
                    // The avatar URL gets a size suffix for the notification icon dimension;
                    // TaskImageTargetCallback sets the image once the load finishes.
                    TargetManager.getInstance().load(ScreenDensity.appendSizeSuffix(
                            avatar,
                            getResources().getDimensionPixelSize(R.dimen.notification_icon_size)),
                            new TaskImageTargetCallback(this, imageView));
                    return;
                } else {
                    imageView.setImageResource(R.drawable.task_2);
                    return;
                }
            default:
                int id = getDrawableId(getTaskKey(taskId));
                // Fall back to the coloured or grey variant depending on the task status
                if (id == 0) {
                    // Example: task 7 with no task_7 drawable uses task_7_color when its status is
                    // 1, and task_7_grey otherwise.
                    if (getTaskStatus(taskId) == 1) {
                        id = getDrawableId(getTaskKey(taskId) + "_color");

                    } else {
                        id = getDrawableId(getTaskKey(taskId) + "_grey");
                    }
                }
                imageView.setImageResource(id);
                return;
        }
    }

    @Override
    public void bindLock(ImageView imageId, ImageView lockId, int taskId) {
        switch (getTaskStatus(taskId)) {
            case -1:
                lockId.setImageResource(R.drawable.task_lock_closed);
                imageId.setBackgroundResource(R.drawable.bg_circle_grey);
                // Only bitmap drawables are converted to grayscale; other drawable types keep
                // their colours.
                if (imageId.getDrawable() instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) imageId.getDrawable()).getBitmap();
                    imageId.setImageBitmap(ViewCapture.toGrayscale(activity, bitmap));
                    return;
                }
                return;
            case 0:
                lockId.setImageResource(R.drawable.task_lock_opened);
                imageId.setBackgroundResource(R.drawable.bg_circle_grey);
                return;
            case 1:
                lockId.setImageResource(R.drawable.task_lock_achieved);
                imageId.setBackgroundResource(R.drawable.bg_circle_green);
                return;
            default:
                return;
        }
    }

    @Override
    public void showEmptyState() {
        refreshLayout.setRefreshing(false);
        setHeaderVisible(false);
    }

    @Override
    public void onTaskClick(int taskId) {
        int status = getTaskStatus(taskId);
        dialog.setMessage(getStatusText(status));
        dialog.show();
        updateTaskViews(taskId, status);
        // Locked tasks (-1) keep the locked title and message, and no details are requested for
        // them.
        if (status != -1) {
            APIManager manager = APIManager.build(ApiEndpoint.TASK_INFO, APIVersion.API_2_7);
            URLUtil.setUrlParam(manager, "me", taskId);
            manager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, TaskInfo
                    .class, Void.class));
            activity.executeRequest(manager, new TaskInfoCallback(this, status, taskId));
        }
    }

    /**
     * Also serves as the drawable name prefix: task 5 maps to task_5, task_5_color or task_5_grey.
     */
    public String getTaskKey(int taskId) {
        return "task_" + taskId;
    }

    public int getTaskStatus(int taskId) {
        return TaskRouter.taskStatus(taskId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadLevels();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tasks_awards_btn:
                DialogHelper.showLightGreyDialog(activity,
                        R.string.awards,
                        R.string.wps_function_not_implemented_yet);
                return;
            case R.id.tasks_share_btn:
                // When capture returns null, nothing is shared.
                Bitmap bitmap = ViewCapture.capture(shareableLayout);
                if (bitmap != null) {
                    ImageUtil.shareImage(activity,
                            bitmap,
                            getString(R.string.tasks),
                            activity.getString(R.string.review_my_achievements),
                            Html.fromHtml(activity.getString(R.string.share_text)).toString());
                    return;
                }
                return;
            case R.id.tasks_print_btn:
                DialogHelper.showLightGreyDialog(activity,
                        R.string.print_solution,
                        R.string.wps_function_not_implemented_yet);
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tasks_awards, container, false);
        bindUserInfo(view);
        buildTaskDialog();
        GridLayoutManager layoutManager = new GridLayoutManager(activity, columns);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new TaskAdapter(this));
        refreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipyrefreshlayout);
        refreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        // Refresh is allowed only from the top, and each pull reloads level info.
        refreshLayout.setOnRefreshListener(direction -> loadLevels());
        shareableLayout = view.findViewById(R.id.shareable_layout);
        view.findViewById(R.id.tasks_awards_btn).setOnClickListener(this);
        view.findViewById(R.id.tasks_share_btn).setOnClickListener(this);
        view.findViewById(R.id.tasks_print_btn).setOnClickListener(this);
        // Initial load; the grid keeps 5 columns until the response updates it.
        loadLevels();
        return view;
    }

    @Override
    public void onDestroy() {
        // Asks TargetManager to cancel its loads, such as the avatar requested in bindImage.
        TargetManager.getInstance().cancel();
        super.onDestroy();
    }

    @Override
    public int getTaskSize() {
        int size = recyclerView.getWidth();
        TypedValue typedValue = new TypedValue();
        getResources().getValue(R.dimen.tasks_width_space_ratio, typedValue, true);
        double d = columns;
        Double.isNaN(d);
        int diff = Math.round((float) (d * 1.3d));
        // Width per item after reserving the spacing given by the width/space ratio
        return (int) (((float) size) / (((float) columns) + (((float) diff) / typedValue.getFloat())));
    }

    @Override
    public int getScale() {
        return columns;
    }
}
