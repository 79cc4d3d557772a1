/*
 * Reacts to picker changes by treating the new value as a position in the category list. It tags
 * the picker with that category and loads the category's icon into the owning callback's icon
 * view.
 */
package app.navigation;

import com.shawnlin.numberpicker.NumberPicker;
import com.brabevex.connectionlayer.model.Category;
import com.brabevex.wiki.R;

import app.graph.ImageLoader;

import java.util.List;

class CategoryPickerListener implements NumberPicker.OnValueChangeListener {
    final CategoryLoadCallback owner;
    final List categories;

    CategoryPickerListener(CategoryLoadCallback owner, List list) {
        this.owner = owner;
        categories = list;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        final Category category = (Category) categories.get(newVal);

        // The tag makes the selected Category readable from the picker itself.
        picker.setTag(category);

        ImageLoader.showUrlResized(owner.activity, category.getIcon()
                , owner.iconView, R.drawable.all_mc_icon);
    }
}
