/*
 * Shows category search results as rows, each a main category with tappable subcategory labels,
 * and reports a tap as a WheelCategory pair to SearchCategoryCallback. search sends the typed text
 * to the category search endpoint and hands the reply to CategoryListCallback. Rows live in the
 * adapter's own categories list, which backs getCount, getItem and clear. getView highlights the
 * search text in each name and copies parent data into the subcategory entries that onClick reads.
 */
package com.brabevex.wiki.wokquiz.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.graph.ImageLoader;
import app.request.RequestTask;
import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.wokquiz.model.WheelCategory;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryAdapter extends ArrayAdapter<SearchCategoryAdapter.CategoryWrapper> implements View.OnClickListener {

    private LayoutInflater inflater;

    private RequestTask searchTask;

    /**
     * Backs getCount, getItem and clear in place of ArrayAdapter's own storage.
     */
    final List<CategoryWrapper> categories;

    final SearchCategoryCallback callback;

    /**
     * Last non-empty search text; highlightText marks its first match in each name.
     */
    private String searchText;

    /**
     * The between_margin dimension in pixels, used as padding on all four sides of each
     * subcategory label.
     */
    private final int padding;

    public SearchCategoryAdapter(SearchCategoryCallback callback) {
        super(callback.getBaseActivity(), R.layout.mq_search_category_label);
        this.callback = callback;
        categories = new ArrayList<>();
        inflater = (LayoutInflater) callback.getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        padding = getContext().getResources().getDimensionPixelSize(R.dimen.between_margin);
    }

    /**
     * Trims the name and marks the first case-insensitive match of searchText with GreenTextSpan.
     * Example: the name " Algebra Basics " with the search "BAS" trims to "Algebra Basics", finds
     * "bas" at 8 and spans 8 to 11. With no match or no search text the plain trimmed name is set;
     * a null or empty name leaves the view unchanged.
     */
    private void highlightText(TextView textView, String fullText) {
        if (fullText != null && !fullText.isEmpty()) {
            fullText = fullText.trim();
            if (!TextUtils.isEmpty(searchText)) {
                int index = fullText.toLowerCase().indexOf(searchText.toLowerCase());
                if (index != -1) {
                    SpannableString spannableString = new SpannableString(fullText);
                    spannableString.setSpan(new GreenTextSpan(SearchCategoryAdapter.this), index, index + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(spannableString);
                    return;
                }
            }
            textView.setText(fullText);
        }
    }

    /**
     * Empty text returns before anything changes, so the shown results and searchText stay as they
     * were. Otherwise any unfinished earlier request is cancelled so only the newest search runs,
     * and the reply is parsed as a list of CategoryWrapper with More.
     */
    public void search(String text) {
        APIManager apiManager = APIManager.build(CommonAPI.SEARCH_CATEGORIES, APIVersion.API_2_7);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        searchText = text;
        if (searchTask != null && searchTask.getStatus() != AsyncTask.Status.FINISHED) {
            searchTask.cancelRequest();
        }
        apiManager.addNamedPair("text", text);
        apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, CategoryWrapper.class),
                More.class));
        searchTask = callback.getBaseActivity().executeRequest(apiManager, new CategoryListCallback(this));
    }

    @Override
    public void clear() {
        categories.clear();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CategoryWrapper getItem(int position) {
        return categories.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The outer row is made non-clickable. Taps are taken by mc_layout and the subcategory
            // labels, and both are routed to onClick.
            convertView = inflater.inflate(R.layout.mq_search_category_label, null);
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
        }

        CategoryWrapper data = getItem(position);
        if (data == null) {
            return convertView;
        }

        View clickView = convertView.findViewById(R.id.mc_layout);
        clickView.setOnClickListener(this);
        clickView.setTag(data);

        TextView text = (TextView) convertView.findViewById(R.id.mc_name);
        highlightText(text, data.getName());

        ImageView image = (ImageView) convertView.findViewById(R.id.mc_icon);

        ImageLoader.showLongIdImage(callback.getBaseActivity(), image, data.getId(), R.drawable.all_mc_icon);

        LinearLayout scLayout = (LinearLayout) convertView.findViewById(R.id.sc_layout);
        // Row views are reused, so the label container is emptied before refilling; otherwise the
        // labels of an earlier category would pile up.
        scLayout.removeAllViews();
        if (data.getSubCategories() == null) {
            return convertView;
        }

        final TypedValue outValue = new TypedValue();
        // Resolves the theme's borderless selectable background once per row and applies it to
        // each label.
        getContext().getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true);

        for (SCResult scData : data.getSubCategories()) {
            TextView scText = new TextView(callback.getBaseActivity());
            int padX = padding;
            int padY = padX;
            scText.setTextColor(callback.getBaseActivity().getResources().getColor(R.color.Blue));
            scText.setBackgroundResource(outValue.resourceId);
            scText.setPadding(padX, padY, padX, padY);
            scText.setOnClickListener(this);
            // Copies the parent's id and name into the subcategory so onClick can build both
            // WheelCategory objects from the label's tag alone.
            scData.setParentId(data.getId());
            scData.setCategoryName(data.getName());
            scText.setTag(scData);
            highlightText(scText, scData.getName());
            scLayout.addView(scText);
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // A tap on mc_layout reports only the main category. Any other view is a subcategory
        // label, whose SCResult tag gives the category and subcategory pair; a tag of any other
        // type is ignored.
        if (view.getId() != R.id.mc_layout) {
            Object tag = view.getTag();
            if (tag instanceof SCResult) {
                SCResult tagObj = (SCResult) tag;
                WheelCategory categoryObj = new WheelCategory(tagObj.getParentId(), tagObj.getCategoryName());
                WheelCategory subcategoryObj = new WheelCategory(tagObj.getId(), tagObj.getName());
                callback.onCategorySelected(categoryObj, subcategoryObj);
            }
        } else {
            CategoryWrapper categoryWrapper = (CategoryWrapper) view.getTag();
            WheelCategory categoryObj = new WheelCategory(categoryWrapper.getId(), categoryWrapper.getName());
            callback.onCategorySelected(categoryObj, null);
        }
    }

    public static interface SearchCategoryCallback {
        public void onCategorySelected(WheelCategory category, WheelCategory subcategory);

        public void onSearchDone();

        public WokBaseActivity getBaseActivity();

    }

    /**
     * Gson target for one search result: mcid, mc_name and sc_list map to the id, the name and the
     * subcategories.
     */
    static class CategoryWrapper {

        @SerializedName("mcid")
        private int id;

        @SerializedName("mc_name")
        private String name;

        @SerializedName("sc_list")
        private List<SCResult> subCategories;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SCResult> getSubCategories() {
            return subCategories;
        }
    }

    /**
     * One subcategory. scid and sc_name come from JSON, while parentId and categoryName are filled
     * in by getView.
     */
    private static class SCResult {

        @SerializedName("scid")
        private int id;

        private int parentId;

        private String categoryName;

        @SerializedName("sc_name")
        private String name;

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public int getId() {
            return id;
        }

        public int getParentId() {
            return parentId;
        }

        public String getName() {
            return name;
        }
    }
}
