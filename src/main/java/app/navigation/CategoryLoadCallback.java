/*
 * Loads a category list into a number picker and keeps an icon view in step with the choice.
 * onStart2 and onError switch the activity's loading state. onSuccess fills the picker, preselects
 * a category and shows its icon. It then installs a CategoryPickerListener, which reuses this
 * object's activity and icon view for later changes.
 */
package app.navigation;

import android.widget.ImageView;

import com.shawnlin.numberpicker.NumberPicker;
import com.brabevex.connectionlayer.model.Category;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;

import app.callback.Callback;
import app.callback.CallbackHelper;
import app.graph.ImageLoader;

import java.util.List;

final class CategoryLoadCallback implements Callback<List<Category>> {
    final WokBaseActivity activity;
    final NumberPicker picker;
    /**
     * Category id to preselect; zero means no preference and is replaced by 121 in onSuccess.
     */
    final long defaultCategoryId;
    final ImageView iconView;

    CategoryLoadCallback(WokBaseActivity activity, NumberPicker picker, long categoryId, ImageView view) {
        this.activity = activity;
        this.picker = picker;
        defaultCategoryId = categoryId;
        iconView = view;
    }

    @Override
    public void onStart2() {
        activity.setLoading(true);
    }

    @Override
    public void onMessage(String s) {
        CallbackHelper.finishCallbackWith(this, s);
    }

    @Override
    public void onError(String s) {
        activity.setLoading(false);
    }

    @Override
    public void onSuccess(List<Category> result) {
        activity.setLoading(false);
        // A null or empty list leaves the picker untouched, and no change listener is installed.
        if (result == null||result.isEmpty()) {
            return;
        }

        ManualQuizDialogs.setupCategoryPicker(picker, result);

        // indexOf matches by Category.equals against a probe built from the id. A zero id becomes
        // 121, the same default category id that QuestionManager.initParams uses.
        picker.setValue(result.indexOf(new Category(defaultCategoryId==0?
                121L :defaultCategoryId)));

        // Reads the category back by the picker's value, so the picker's values must be list
        // positions, as setupCategoryPicker laid them out.
        ImageLoader.showUrlResized(activity, result.get(picker.getValue()).
                getIcon(), iconView, R.drawable.all_mc_icon);
        picker.setOnValueChangedListener(new CategoryPickerListener(this, result));
    }

    @Override
    public void onFinish() {
        CallbackHelper.startCallback(this);
    }
}
