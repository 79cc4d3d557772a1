/*
 * Feeds a list of categories to an AdapterView, one row per category showing its name and icon.
 * getView reuses recycled rows through a holder kept in the view's tag, so findViewById runs only
 * when a row is first inflated. The list is used as passed in, and item ids are simply positions.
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

import java.util.List;

public class CategoryListAdapter extends BaseAdapter{
    private List<Category> categories;
    private LayoutInflater inflater;
    private Context context;

    public CategoryListAdapter(Context context, List<Category> categories) {
        this.categories = categories;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder attached; otherwise the holder stored earlier is read back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_category, null);

            holder = new ViewHolder();
            holder.iconView = convertView.findViewById(R.id.ivCategory);
            holder.nameText = convertView.findViewById(R.id.tvCategoryName);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Category category = categories.get(position);
        holder.nameText.setText(category.getName());

        // The icon URL is loaded through ImageLoader with all_mc_icon passed as the fallback
        // resource.
        ImageLoader.showUrlResized(context, category.getIcon(), holder.iconView, R.drawable.all_mc_icon);

        return convertView;
    }


    class ViewHolder {
        public TextView nameText;
        public ImageView iconView;
    }


}
