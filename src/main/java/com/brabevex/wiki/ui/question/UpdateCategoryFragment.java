/*
 * Lets the user change a question's category and pick an image for it, then reports the outcome
 * back to the calling activity. Arguments supply the question, zone and original category ids, and
 * either the image_only or category_only flag or a radio group chooses the visible panel.
 * Categories arrive asynchronously and fill a number picker; tapping a tag view loads image
 * suggestions into the picture layout. On save, a zone id other than -1 sends a zone update
 * request; otherwise an update-question request is fired and the screen finishes at once.
 * selectedImage and nextPageUrl are package-visible and never assigned in this class.
 */
package com.brabevex.wiki.ui.question;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.shawnlin.numberpicker.NumberPicker;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.model.Category;
import com.brabevex.connectionlayer.model.ImageInfo;
import com.brabevex.connectionlayer.model.More;
import com.brabevex.connectionlayer.model.QuestionLog;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.model.QuestionUpdateModel;
import com.brabevex.corelibrary.widget.FlowLayout;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;

import app.categories.CategoryCache;
import app.navigation.AccountUtils;
import app.graph.ImageLoader;
import app.graph.WikiImageLoader;
import thumb.url.AppUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitHelper;

public class UpdateCategoryFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        NumberPicker.OnValueChangeListener {
    private WikiImageLoader tagSuggester;
    private long questionId;
    /**
     * -1 means no zone; any other value switches the title, enables tag loading and sends saves to
     * the zone update endpoint.
     */
    private long zoneId;
    private int position;
    /**
     * Starts equal to originalCategoryId; the picker changes it, and a difference between the two
     * is what marks the category as changed.
     */
    private long categoryId;
    private long originalCategoryId;
    private FlowLayout tagsLayout;
    private FlowLayout picLayout;
    private SwipyRefreshLayout refreshLayout;
    private View catLayout;
    private NumberPicker categoryPicker;
    private ImageView pickerIcon;
    private View pickerFrame;
    /**
     * Null until showCategories runs; onValueChange indexes into it.
     */
    private List<Category> categories;


    ImageInfo selectedImage;
    /**
     * Change logs built at submit time and returned to the caller in the result intent.
     */
    private List<QuestionLog> questionLogs;
    private View imageLayout;
    private RadioGroup btnGroup;
    private AsyncTask<APIManager, Void, String> loadTask;
    private AsyncTask updateTask;
    private String langAbbreviation;
    String nextPageUrl;
    /**
     * Compared with categoryId in finishWithResult to fall back to the original category.
     */
    private final int noValue = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionLogs = new ArrayList<>();
        questionId = getArguments().getLong("qid", -1);
        zoneId = getArguments().getLong("qzid", -1);
        // Unlike qid and qzid, cid has no explicit default, so a missing key yields Bundle's
        // default of 0.
        originalCategoryId = getArguments().getLong("cid");
        position = getArguments().getInt("pos");
        categoryId = originalCategoryId;
        // Falls back to the English language code when no language is supplied.
        langAbbreviation = getArguments().getString("lang_abbreviation", SupportedLanguage.EN.getLanguageCode());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_update_category, container, false);
        btnGroup = v.findViewById(R.id.btn_group);
        boolean imageOnly = getArguments().getBoolean("image_only", false);
        boolean categoryOnly = getArguments().getBoolean("category_only", false);

        RadioButton imageBtn = v.findViewById(R.id.image_btn);
        imageBtn.setOnCheckedChangeListener(this);

        RadioButton catBtn = v.findViewById(R.id.category_btn);
        catBtn.setOnCheckedChangeListener(this);

        imageLayout = v.findViewById(R.id.image_layout);
        tagsLayout = v.findViewById(R.id.tagsLayout);
        picLayout = v.findViewById(R.id.pic_layout);
        refreshLayout = v.findViewById(R.id.swipyrefreshlayout);
        // Every pull fetches the next tag page for the zone, using the stored nextPageUrl.
        refreshLayout.setOnRefreshListener(direction -> loadTags());

        catLayout = v.findViewById(R.id.cat_layout);
        categoryPicker = v.findViewById(R.id.picker_view);
        categoryPicker.setOnValueChangedListener(this);
        // The picker and its frame stay hidden until showCategories has a list to fill them with.
        categoryPicker.setVisibility(View.GONE);


        pickerIcon = v.findViewById(R.id.picker_icon_IV);
        pickerFrame = v.findViewById(R.id.picker_selected_frame);
        pickerFrame.setVisibility(View.GONE);
        View sbmBtn = v.findViewById(R.id.save_btn);
        sbmBtn.setOnClickListener(this);
        v.findViewById(R.id.picker_click_btn).setOnClickListener(this);
        if (zoneId != -1) {
            TextView t = v
                    .findViewById(R.id.pic_from_tag_TV);
            t.setText(R.string.add_pic_to_manual_quiz);
        }
        // image_only wins over category_only; either hides the radio group. Otherwise checking a
        // button fires onCheckedChanged, which shows the matching panel and colors the button.
        if (imageOnly) {
            showSelectedPanel(R.id.image_btn);
        } else if (categoryOnly) {
            showSelectedPanel(R.id.category_btn);
        } else if(getArguments().getBoolean("category_selected")) {
            btnGroup.check(R.id.category_btn);
        }else {
            btnGroup.check(R.id.image_btn);
        }

        // The category list for the chosen language is fetched through CategoryCache and delivered
        // to CategoryListCallback asynchronously.
        CategoryCache.fetchCategories(activity, SupportedLanguage.fromLanguageCode(langAbbreviation).getId(), new CategoryListCallback(this));

        // Unchecked cast of the serialized argument; the empty check matters because addTagViews
        // reads the first element when asked to select it.
        List<WikiTag> tags = (List<WikiTag>) getArguments().getSerializable("added_tags");
        if (tags != null && !tags.isEmpty()) {
            addTagViews(tags, true);
        }
        return v;
    }

    private void showSelectedPanel(int selectedBtnId) {
        btnGroup.setVisibility(View.GONE);

        if (selectedBtnId == R.id.image_btn) {
            catLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.VISIBLE);
        } else {
            catLayout.setVisibility(View.VISIBLE);
            imageLayout.setVisibility(View.GONE);
        }
    }


    /**
     * With selectFirstTag each tag is appended (-1), otherwise tag n is inserted at position n,
     * placing the batch in order ahead of existing views: [A] plus [X, Y] gives [X, A] then [X, Y,
     * A]. Selecting the first tag needs a non-empty list.
     */
    void addTagViews(List<WikiTag> tags, boolean selectFirstTag) {
        int index = 0;
        for (WikiTag wikiTag : tags) {
            // -1 appends the view at the end of the layout
            addTagView(wikiTag, (selectFirstTag ? -1 : index));
            index++;
        }
        if (selectFirstTag) {
            selectFirstTag(tags.get(0));
        }
    }

    private void selectFirstTag(WikiTag wikiTag) {
        // Takes the layout's first child as the first tag's view, which matches only when the tags
        // were appended to an empty layout.
        TextView t = (TextView) tagsLayout.getChildAt(0);
        selectTag(t, wikiTag);
    }

    private void addTagView(WikiTag tag, int index) {
        String text = tag.getName();
        TextFormatUtils.formatText(text);
        SpannableString spanString = new SpannableString(text);
        TextView entityTV = new TextView(activity);
        entityTV.setTag(tag);
        int mPadding = (int) activity.getResources().getDimension(R.dimen.RQ_tags_padding);
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(mPadding, mPadding);
        entityTV.setLayoutParams(lp);
        entityTV.setPadding(mPadding, mPadding, mPadding, mPadding);
        entityTV.setText(spanString);
        entityTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_h7));
        entityTV.setTextColor(activity.getResources().getColor(R.color.white));
        entityTV.setBackgroundResource(R.drawable.bg_green);
        // Tapping the tag is handed to CategoryImageTagClickListener with both the view and its
        // tag.
        entityTV.setOnClickListener(new CategoryImageTagClickListener(this, entityTV, tag));
        entityTV.setGravity(Gravity.CENTER);
        entityTV.setSingleLine();
        // With the single-line setting above, this shrinks the text size until the tag name fits.
        AutofitHelper.create(entityTV);
        // An index of -1 appends; any other index inserts at that position.
        tagsLayout.addView(entityTV, index);
    }


    void showCategories(List<Category> list) {
        categories = list;
        categoryPicker.setVisibility(View.VISIBLE);
        pickerFrame.setVisibility(View.VISIBLE);
        categoryPicker.setMinValue(0);
        // Picker values are list indexes, 0 to size minus 1, and onValueChange maps them back
        // through categories.
        categoryPicker.setMaxValue(list.size() - 1);
        categoryPicker.setDisplayedValues(AppUtils.toStringArray(list));
        // Wrapping is off so scrolling stops at the first and last category.
        categoryPicker.setWrapSelectorWheel(false);
        showCategoryIcon(list, originalCategoryId);
    }

    /**
     * If no category matches catId, index ends at list.size(); the picker clamps it, and the shown
     * category is then taken as categoryId and its icon loaded.
     */
    private void showCategoryIcon(List<Category> list, long catId) {
        int index = 0;
        for (Category item : list) {
            if (item.getId() == catId) {
                ImageLoader.showIconUrl(activity, item.getIcon(), pickerIcon, R.drawable.all_mc_icon);
                break;
            }
            index++;
        }
        // For ids [5, 8, 9] and catId 8 the loop stops at index 1, loads that icon and selects the
        // second entry.
        categoryPicker.setValue(index);
        if (index == list.size()) {
            onValueChange(categoryPicker, index, categoryPicker.getValue());
        }
    }

    void selectTag(TextView entityTV, WikiTag tag) {
        // Starts loading image suggestions for the tapped tag's name before updating the
        // highlight.
        suggestTags(tag.getName());

        // Every tag is reset to green first so that only the tapped one ends up blue.
        for (int i = 0; i < tagsLayout.getChildCount(); i++) {
            View childV = tagsLayout.getChildAt(i);
            if (childV instanceof TextView) {
                TextView childTV = (TextView) childV;
                childTV.setBackgroundResource(R.drawable.bg_green);
            }
        }

        entityTV.setBackgroundResource(R.drawable.bg_blue);
    }

    private void suggestTags(String text) {
        if (tagSuggester == null) {
            // The shared loader is fetched lazily on first use and kept so onDestroy can cancel
            // it.
            tagSuggester = WikiImageLoader.getInstance();
        }
        // Suggestions are rendered into picLayout, and a choice is reported to
        // CategoryImageSelectCallback.
        tagSuggester.loadImagesFor(activity, text, langAbbreviation, picLayout, new CategoryImageSelectCallback(this));
    }


    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // newVal is a list index, so the category id and icon follow the picker's current
        // position; the old value is ignored.
        Category category = categories.get(newVal);
        categoryId = category.getId();
        ImageLoader.showIconUrl(activity, category.getIcon(), pickerIcon, R.drawable.all_mc_icon);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both buttons receive this call on every switch, one checked and one unchecked, so colors
        // update for both while the panels change only on the checked one.
        buttonView.setTextColor(getResources().getColor(isChecked ? R.color.white : R.color.Blue));
        if (isChecked) {
            if (buttonView.getId() == R.id.category_btn) {
                catLayout.setVisibility(View.VISIBLE);
                imageLayout.setVisibility(View.GONE);
            } else {
                imageLayout.setVisibility(View.VISIBLE);
                catLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
            case R.id.picker_click_btn: {
                // The break stops the zone path here; only without a zone does control reach
                // submitQuestionUpdate.
                if (zoneId != -1) {
                    submitImageAndCategory();
                    break;
                }
                submitQuestionUpdate();
            }
        }
    }

    @Override
    public void restoreFromArguments() {
        super.restoreFromArguments();
        // Tags are only loaded for a zone, starting from the current nextPageUrl.
        if (zoneId != -1) {
            activity.setTitle(R.string.add_pic_to_quiz);
            loadTags();
        }
    }

    private void loadTags() {
        APIManager request = APIManager.build(ApiEndpoint.MQ_TAGS, APIVersion.API_2_7);
        // Expects a response whose data is a list of WikiTag and whose extra part is a More
        // object.
        Type listMoreResponseType = JsonUtils.getParameterizedType(BaseHttpResponse.class,
                JsonUtils.getParameterizedType(List.class, WikiTag.class), More.class
        );
        request.setGsonType(listMoreResponseType);
        // The zone id goes into the URL as the "me" parameter, and the reply goes to
        // TagQuestionsCallback.
        URLUtil.setUrlParam(request, "me", zoneId);
        request.setNextPageUrl(nextPageUrl);
        activity.executeRequest(request, new TagQuestionsCallback(this));
    }

    private void submitQuestionUpdate() {
        APIManager request = APIManager.build(ApiEndpoint.UPDATE_QUESTION);
        QuestionUpdateModel model = new QuestionUpdateModel();
        model.setQid(questionId);
        // Only changed values go into the body, each adding its own log: moving category 5 to 8
        // and picking an image sends both and adds two logs.
        if (categoryId != originalCategoryId) {
            model.setCategoryId(categoryId);
            questionLogs.add(QuestionLog.buildCategoryUpdatedLog());
        }
        model.setUid(AccountUtils.getLoggedInUser().getId());
        if (selectedImage != null) {
            model.setImageUrl(selectedImage.getThumburl());
            model.setImageDesc(selectedImage.getDescriptionurl());
            questionLogs.add(QuestionLog.buildImageUpdatedLog());
        }
        request.setBodyJson(JsonUtils.toJson(model));

        Type createQuestionType = JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class);
        request.setGsonType(createQuestionType);
        // The request is handed off with a QuietCallback and the screen finishes without waiting
        // for the reply, so the result intent reflects the local choices.
        activity.createAsyncTask(request, new QuietCallback(this));
        finishWithResult();
    }

    private void submitImageAndCategory() {
        // A request is sent only when an image was picked or the category differs; otherwise the
        // screen finishes straight away with a no-update toast.
        if (selectedImage != null || categoryId != originalCategoryId) {
            APIManager request = APIManager.build(ApiEndpoint.MQ_UPDATE, APIVersion.API_2_7);
            URLUtil.setUrlParam(request, "me", zoneId);
            if (selectedImage != null)
                request.addNamedPair("thumbnail", selectedImage.getThumburl());
            if (categoryId != originalCategoryId) {
                request.addNamedPair("category_id", categoryId);
            }
            Type updateMqResponseType = JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class);
            request.setGsonType(updateMqResponseType);
            // This path does not call finishWithResult; the reply goes to UpdateResultCallback.
            activity.executeRequest(request, new UpdateResultCallback(this));
        } else {
            finishWithResult();
            AppUtils.makeStyledToast(activity, R.string.no_update_applied, Toast.LENGTH_SHORT);
        }
    }


    @Override
    public void onDestroy() {
        // Pending tasks and the suggestion loader are cancelled before the base class tears down.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (updateTask != null && updateTask.getStatus() != AsyncTask.Status.FINISHED) {
            updateTask.cancel(true);
            updateTask = null;
        }

        if (tagSuggester != null) {
            tagSuggester.cancel();
        }
        super.onDestroy();
    }

    final void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            // Pulling stays enabled only while a next page URL exists, so refreshing stops once
            // the last tag page has loaded.
            refreshLayout.setEnabled(nextPageUrl != null);
        }
    }

    final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("pos", position);
        // questionLogs is the ArrayList created in onCreate, which is Serializable.
        data.putExtra("question_logs", (Serializable) questionLogs);
        // A categoryId of -1 sends the original id instead; otherwise the current choice, which
        // equals the original when nothing changed.
        data.putExtra("cid", (categoryId == noValue) ? originalCategoryId : categoryId);
        if (selectedImage != null) {
            data.putExtra("img_url", selectedImage.getThumburl());
        }
        // RESULT_OK is set before the activity finishes, and img_url is present only when an image
        // was picked.
        activity.setResult(Activity.RESULT_OK, data);
        finishActivity();
    }
}
