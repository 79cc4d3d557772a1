/*
 * Lets the user pick an image for a question. The question text, tags, existing image and
 * explanation come from the shared CreateQuestionParams, each tag becomes a tappable view, and
 * tapping a tag loads matching images into picLayout through WikiImageLoader. TagImageCallback
 * records the picked image in imageInfo. On save, a picked image is sent to the update-question
 * API and UpdatePicCallback then continues to openNextStep, while with no pick the fragment goes
 * straight there. A FlipView holds an extra-info side that back and cancel flip away first, and
 * pending image loads are cancelled in onDestroy.
 */
package com.brabevex.wiki.ui.question;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.model.ImageInfo;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.model.QuestionUpdateModel;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.corelibrary.widget.FlowLayout;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.model.CreateQuestionParams;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;

import app.navigation.AccountUtils;
import app.navigation.QuestionManager;
import app.navigation.WikiLauncher;
import app.graph.WikiImageLoader;

import eu.davidea.flipview.FlipView;

import java.util.List;

import logging.core.Logger;
import me.grantland.widget.AutofitHelper;

public class CreateQuestionImageFragment extends BaseFragment implements View.OnClickListener {
    private FlipView flipView;
    /**
     * Written by TagImageCallback as images are selected or deselected. Null means no pick, which
     * makes save skip the upload.
     */
    ImageInfo imageInfo;
    private WikiImageLoader imageLoader;
    private TextView questionText;
    private FlowLayout picLayout;
    private FlowLayout tagsLayout;


    /**
     * Pairs the first child view with the first tag in the params. It needs at least one tag,
     * which onCreateView ensures by calling addTags only for a non-empty list.
     */
    private void selectFirstTag() {
        selectTag((TextView) this.tagsLayout.getChildAt(0), (WikiTag) QuestionManager.getInstance().getOrCreateParams(this.activity).getTags().get(0));
    }

    /**
     * A user for whom isSuperWOKer is true, editing an existing question, is sent to the CQ6
     * screen with request code 10, and onActivityResult handles the outcome. Everyone else returns
     * to the create-question entry.
     */
    final void openNextStep() {
        if (AccountUtils.getLoggedInUser().isSuperWOKer() && QuestionManager.getInstance().getOrCreateParams(this.activity).isUpdate()) {
            Intent intent = new Intent(this.activity, BaseHeaderActivity.class);
            intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CQ6);
            startActivityForResult(intent, 10);
            return;
        }
        QuestionManager.showCreateQuestionEntry(this.activity);
    }

    /**
     * The caller must ensure imageInfo is non-null. The body carries the question id and the
     * thumbnail URL and is posted to UPDATE_QUESTION at API 2.7, with the reply typed as
     * BaseHttpResponse<Question, Void>. The progress dialog shown here is handed to
     * UpdatePicCallback, which dismisses it.
     */
    private void submitImageUpdate() {
        QuestionUpdateModel questionUpdateModel = new QuestionUpdateModel();
        questionUpdateModel.setQid(QuestionManager.getInstance().getOrCreateParams(this.activity).getQid());
        questionUpdateModel.setImageUrl(this.imageInfo.getThumburl());
        APIManager build = APIManager.build(ApiEndpoint.UPDATE_QUESTION, APIVersion.API_2_7);
        String json = JsonUtils.toJson(questionUpdateModel);
        Logger.debug(json);
        build.setBodyJson(json);
        build.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Question.class, Void.class));
        ProgressDialog showProgressDialog = DialogHelper.showProgressDialog(this.activity);
        this.activity.createAsyncTask(build, new UpdatePicCallback(this, showProgressDialog));
    }

    /**
     * Image loading starts before the highlight changes.
     */
    void selectTag(TextView view, WikiTag tag) {
        loadImagesFor(tag.getName());
        // Every tag view is reset to green before the chosen one turns blue. Reversing the order
        // would reset the new highlight too.
        for (int i = 0; i < this.tagsLayout.getChildCount(); i++) {
            View childAt = this.tagsLayout.getChildAt(i);
            if (childAt instanceof TextView) {
                ((TextView) childAt).setBackgroundResource(R.drawable.bg_green);
            }
        }
        view.setBackgroundResource(R.drawable.bg_blue);
    }

    private void addTags(List<WikiTag> list) {
        for (WikiTag tag : list) {
            this.addTagView(tag);
        }
        this.selectFirstTag();
    }

    /**
     * Each tag view carries its WikiTag as the view tag, and its click listener receives both the
     * view and the tag so that selectTag can be called for it.
     */
    private void addTagView(WikiTag wikiTag) {
        String name = wikiTag.getName();
        TextFormatUtils.formatText(name);
        SpannableString spannableString = new SpannableString(name);
        WokBaseActivity baseFragmentActivity = this.activity;
        TextView textView = new TextView(baseFragmentActivity);
        textView.setTag(wikiTag);
        int dimension = (int) this.activity.getResources().getDimension(R.dimen.RQ_tags_padding);
        textView.setLayoutParams(new FlowLayout.LayoutParams(dimension, dimension));
        textView.setPadding(dimension, dimension, dimension, dimension);
        textView.setText(spannableString);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension, already converted to pixels, is
        // used as is.
        textView.setTextSize(0, this.getResources().getDimension(R.dimen.txt_h7));
        textView.setTextColor(this.activity.getResources().getColor(R.color.white));
        textView.setBackgroundResource(R.drawable.bg_green);
        textView.setOnClickListener(new QuestionImageTagClickListener(this, textView, wikiTag));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        // Lets the single-line label shrink its text to fit instead of being cut off.
        AutofitHelper.create(textView);
        this.tagsLayout.addView(textView);
    }

    private void loadImagesFor(String str) {
        // The language comes from the params' language id, falling back to English only when the
        // params are null. Its language code filters the image search.
        SupportedLanguage language2 = QuestionManager.getInstance().getOrCreateParams(this.activity) != null ? SupportedLanguage.fromId(QuestionManager.getInstance().getOrCreateParams(this.activity).getLanguageId().get()) : SupportedLanguage.EN;
        // The loader singleton is fetched on first use, so releaseImageLoader has nothing to
        // cancel until a tag has been selected.
        if (this.imageLoader == null) {
            this.imageLoader = WikiImageLoader.getInstance();
        }
        this.imageLoader.loadImagesFor(this.activity, str, language2.getLanguageCode(), this.picLayout, new TagImageCallback(this));
    }

    @Override
    public boolean shouldHandleBack() {
        // Flip back to the front side instead of leaving the screen
        if (this.flipView.isFlipped()) {
            this.flipView.flip(false);
            return true;
        }
        return super.shouldHandleBack();
    }

    public void releaseImageLoader() {
        if (this.imageLoader != null) {
            this.imageLoader.cancel();
        }
    }

    /**
     * A resultCode of 0 is Activity.RESULT_CANCELED and keeps this screen open. Any other result,
     * from any request code, is passed to the host activity, which is then finished.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 0) {
            this.activity.setResult(resultCode, data);
            this.finishActivity();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:
                // The returned flag is ignored, so a cancel while the front side is showing does
                // only what the base shouldHandleBack does.
                shouldHandleBack();
                return;
            case R.id.info_btn:
                this.flipView.flip(true);
                return;
            // With a picked image the next step waits for the upload's callback. Without one it
            // opens at once.
            case R.id.save_btn:
                if (this.imageInfo != null) {
                    submitImageUpdate();
                    return;
                } else {
                    openNextStep();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_cq5_image, viewGroup, false);
        this.tagsLayout = (FlowLayout) inflate.findViewById(R.id.tagsLayout);
        this.picLayout = (FlowLayout) inflate.findViewById(R.id.pic_layout);
        inflate.findViewById(R.id.cancel_btn).setOnClickListener(this);
        inflate.findViewById(R.id.info_btn).setOnClickListener(this);
        inflate.findViewById(R.id.save_btn).setOnClickListener(this);
        this.questionText = (TextView) inflate.findViewById(R.id.question_ET);
        EditText editText = (EditText) inflate.findViewById(R.id.extra_info_ET);
        this.flipView = (FlipView) inflate.findViewById(R.id.flip_layout);
        this.flipView.setOnFlippingListener(new FlipTitleListener(this, editText));
        ImageView imageView = (ImageView) inflate.findViewById(R.id.question_Image);
        CreateQuestionParams orCreateParams = QuestionManager.getInstance().getOrCreateParams(this.activity);
        if (orCreateParams != null) {
            this.questionText.setText(orCreateParams.getText());
            List<WikiTag> tags = orCreateParams.getTags();
            // This non-empty check is what keeps selectFirstTag's index 0 valid.
            if (tags != null && !tags.isEmpty()) {
                this.addTags(orCreateParams.getTags());
            }
            if (orCreateParams.getImageInfo() != null) {
                imageView.setVisibility(View.VISIBLE);
                WikiLauncher.loadImage(this.activity, orCreateParams.getImageInfo().getThumburl(), imageView);
            }
            if (orCreateParams.getExplanation() != null && !orCreateParams.getExplanation().isEmpty()) {
                editText.append(orCreateParams.getExplanation());
            }
        }
        // Waits 500 ms after inflation before running HideKeyboardRunnable.
        inflate.postDelayed(new HideKeyboardRunnable(this), 500);
        return inflate;
    }

    @Override
    public void onDestroy() {
        // Cancels outstanding image loads before the fragment is torn down, so that
        // TagImageCallback is not left waiting on a destroyed screen.
        this.releaseImageLoader();
        super.onDestroy();
    }
}
