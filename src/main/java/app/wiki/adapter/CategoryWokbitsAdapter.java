/*
 * Lists categories with their wokbits, taking each row's name and icon from a second list matched
 * by category id. Row count, items and wokbits all come from the list given to the constructor.
 * The second list is supplied later through setFilteredCategories, which refreshes the view.
 * getView walks that second list on every call, so it has to be set before the adapter is
 * attached.
 */
package app.wiki.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.graph.ImageLoader;

import com.brabevex.connectionlayer.model.Category;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;

import java.util.List;

public class CategoryWokbitsAdapter extends BaseAdapter{
    /**
     * Source of names and icons only; it does not change the row count.
     */
    private List<Category> filteredCategories;
    private List<Category> categories;
    private LayoutInflater inflater;
    private Context context;

    public CategoryWokbitsAdapter(WokBaseActivity context, List<Category> categories) {
        this.categories = categories;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * Replacing this list redraws all rows, so names and icons are looked up again.
     */
    public void setFilteredCategories(List<Category> filteredCategories) {
        this.filteredCategories = filteredCategories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Category getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_category_wokbits, null);

            holder = new ViewHolder();
            holder.iconView = convertView.findViewById(R.id.catIcon);
            holder.nameText = convertView.findViewById(R.id.category_name);
            holder.wokbitsText = convertView.findViewById(R.id.category_wokbits);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Category category = getItem(position);


        Category fullCategory = null;

        // Linear search by id. The first match wins, and rows with no match show their own name and the default icon.
        for(Category cat : filteredCategories){
            if(cat.getId() == category.getId()){
                fullCategory = cat;
                break;
            }
        }

        // Wokbits always come from the row's own category, even when a match supplies the name and
        // icon.
        holder.wokbitsText.setText(String.format(context.getString(R.string.wb_value), category.getWokbits()));
        // For example, a row for id 7 with a matching entry shows that entry's name and loaded
        // icon; without a match it falls back to its own name and the built-in icon.
        if(fullCategory != null) {
            holder.nameText.setText(fullCategory.getName());

            ImageLoader.showUrlResized(context, fullCategory.getIcon(), holder.iconView, R.drawable.all_mc_icon);
        } else {
            holder.nameText.setText(category.getName());
            holder.iconView.setImageResource(R.drawable.all_mc_icon);
        }



        return convertView;
    }


    class ViewHolder {
        public TextView nameText;
        public TextView wokbitsText;
        public ImageView iconView;
    }


}
