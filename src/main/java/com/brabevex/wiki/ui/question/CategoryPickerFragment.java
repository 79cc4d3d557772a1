/*
 * Lets the user pick a question's category on a wheel picker and saves the choice before moving
 * on. onCreate records the category id from the shared question params, and onCreateView binds the
 * views and asks CategoryCache for the categories of the question's language, with results routed
 * through CategoryLoadCallback. Each wheel change writes the chosen id into the shared params.
 * Save sends an update only when that id differs from the recorded one, and both paths end by
 * opening the CQ4 screen. That screen's result is copied to this activity, which then finishes.
 */
package com.brabevex.wiki.ui.question;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.shawnlin.numberpicker.NumberPicker;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.Category;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.CreateQuestionParams;
import com.brabevex.wiki.util.ApiEndpoint;

import app.categories.CategoryCache;
import app.graph.ImageLoader;
import thumb.url.AppUtils;
import app.navigation.QuestionManager;

import java.util.List;

import logging.core.Logger;

import org.json.JSONObject;

public class CategoryPickerFragment extends BaseFragment implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    /**
     * Backing list for the picker: wheel index i maps to categories.get(i). It is set only in
     * showCategories, so onValueChange depends on that having run first.
     */
    private List<Category> categories;
    /**
     * Category id captured in onCreate before any wheel change; sendCategoryUpdate compares
     * against it to decide whether a server update is needed.
     */
    private long originalCategoryId;
    /**
     * Shared params from QuestionManager; onValueChange writes the selection into this object
     * rather than keeping it locally.
     */
    private CreateQuestionParams questionParams;
    private View rootView;
    private View selectedFrame;
    private NumberPicker picker;
    private ImageView iconView;

    /**
     * Picker and selected frame start hidden until showCategories has data; both the save button
     * and picker_click_btn lead to saveCategory.
     */
    private void bindViews() {
        picker = (NumberPicker) rootView.findViewById(R.id.picker_view);
        picker.setOnValueChangedListener(this);
        picker.setVisibility(View.GONE);
        iconView = (ImageView) rootView.findViewById(R.id.picker_icon_IV);
        selectedFrame = rootView.findViewById(R.id.picker_selected_frame);
        selectedFrame.setVisibility(View.GONE);
        rootView.findViewById(R.id.btnSave).setOnClickListener(this);
        rootView.findViewById(R.id.picker_click_btn).setOnClickListener(this);
    }

    /**
     * Any exception from building or sending the update, such as a JSONException, is logged here
     * instead of escaping the click handler; the user sees nothing on failure.
     */
    private void saveCategory() {
        try {
            sendCategoryUpdate();
        } catch (Exception e) {
            Logger.log("Can't update question" + e.getMessage(), new Object[0]);
        }
    }

    /**
     * Request code 10 is not checked in onActivityResult, which forwards every result.
     */
    final void openCategoryScreen() {
        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CQ4);
        startActivityForResult(intent, 10);
    }


    /**
     * Offline calls activity.onTimeout. A changed category posts {qid, category_id} to
     * UPDATE_QUESTION behind a progress dialog that CategorySaveCallback dismisses. An unchanged
     * one skips the request and opens the next screen directly. E.g. original 5, picked 7: request
     * sent; picked back to 5: no request.
     */
    private void sendCategoryUpdate() throws Exception {
        if (!ConnectionUtils.isNetworkAvailable(activity)) {
            activity.onTimeout();
        } else if (questionParams.getCategoryId() != originalCategoryId) {
            JSONObject json = new JSONObject();
            json.put("qid", questionParams.getQid());
            json.put("category_id", questionParams.getCategoryId());
            APIManager build = APIManager.build(ApiEndpoint.UPDATE_QUESTION, APIVersion.API_2_7);
            build.setBodyJson(json.toString());
            Logger.log(json.toString(), new Object[0]);
            ProgressDialog progressDialog = DialogHelper.showProgressDialog(activity);
            // Response parsed as BaseHttpResponse<Void, Void>, so there is no data or paging
            // payload.
            build.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));
            activity.executeRequest(build, new CategorySaveCallback(this, progressDialog));
        } else {
            openCategoryScreen();
        }
    }

    /**
     * Wheel indices run from 0 to size - 1. For example, 12 categories give 0..11, matching
     * categories.get(i1) in onValueChange.
     */
    void showCategories(List<Category> list) {
        categories = list;
        picker.setVisibility(View.VISIBLE);
        selectedFrame.setVisibility(View.VISIBLE);
        picker.setMinValue(0);
        picker.setMaxValue(categories.size() - 1);
        picker.setDisplayedValues(AppUtils.toStringArray(categories));
        // Wrapping is off, so scrolling stops at the first and last category.
        picker.setWrapSelectorWheel(false);
        // Positions the wheel on the original category, so saving without moving it takes the
        // no-request path.
        selectCategoryIcon(list, originalCategoryId);
    }

    /**
     * When no category matches, i ends at the list size; the picker clamps it, and the shown
     * category is then stored in the params and its icon loaded.
     */
    private void selectCategoryIcon(List<Category> categories, long id) {
        int i = 0;
        for (Category category : categories) {
            if (category.getId() == id) {
                ImageLoader.showIconUrl(activity, category.getIcon(), iconView, R.drawable.all_mc_icon);
                break;
            }
            i++;
        }
        picker.setValue(i);
        // Only the no-match case needs this manual call, because on a match the params still hold
        // originalCategoryId and its icon is already loaded above.
        if (i == categories.size()) {
            onValueChange(picker, i, picker.getValue());
        }
    }

    @Override
    public boolean shouldHandleBack() {
        return true;
    }

    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {
        // Uses the new value i1 as the list index; the old value i is ignored.
        Category category = categories.get(i1);
        questionParams.setCategoryId(category.getId());
        ImageLoader.showIconUrl(activity, category.getIcon(), iconView, R.drawable.all_mc_icon);
    }

    /**
     * Whatever the CQ4 screen returns, cancel included, is copied to this activity's result before
     * it finishes, so the caller receives the downstream outcome.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.activity.setResult(resultCode, data);
        finishActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSave :
            case R.id.picker_click_btn :
                saveCategory();
                return;
            default :
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // originalCategoryId must be read here, before the picker can change the shared params.
        questionParams = QuestionManager.getInstance().getOrCreateParams(activity);
        originalCategoryId = questionParams.getCategoryId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cq3_categories, container, false);
        bindViews();
        // Categories are requested on every view creation, using the question's language id.
        CategoryCache.fetchCategories(activity, questionParams.getLanguageId().get(), new CategoryLoadCallback(this));
        return rootView;
    }
}
