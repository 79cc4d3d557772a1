/*
 * Lets the user attach extra text and an answer time limit to the question held by
 * QuestionManager, then sends both to the server. onCreateView wires the views and preselects the
 * picker from the stored answer time. The save button runs onClick, which refuses empty text and
 * otherwise calls submitUpdate. The picker position is an index shared by timeLabels and
 * answerTimes, so the label shown and the value sent come from the same slot.
 */
package com.brabevex.wiki.ui.question;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.shawnlin.numberpicker.NumberPicker;
import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.model.QuestionUpdateModel;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.model.Question;
import com.brabevex.wiki.util.ApiEndpoint;

import app.navigation.QuestionManager;
import app.navigation.WikiLauncher;

import logging.core.Logger;

public class CQ5bExtraFragment extends BaseFragment implements View.OnClickListener {

    // =====================================================================
    // Fields
    // =====================================================================

    EditText extraInfoEditText;

    private NumberPicker timePicker;
    /**
     * Display labels for the picker. Entry i must describe answerTimes[i], and both arrays must
     * keep the same length, because the picker range is derived from this array alone.
     */
    private final String[] timeLabels = new String[]{
            "15s", " 20s", "25s", "30s", "40s", "50s", "60s", //
            "90s", "2m", "4m", "10m", "15m", "20m", "30m"};
    /**
     * Answer times in seconds, matched to timeLabels by position. For example, index 8 ("2m") maps
     * to 120 and index 13 ("30m") maps to 1800.
     */
    private final int[] answerTimes = new int[]{
            15, 20, 25, 30, 40, 50, 60, //
            90, 120, 240, 600, 900, 1200, 1800};

    private Button cancelButton;

    // =====================================================================
    // Methods
    // =====================================================================

    final void clickCancel() {
        // Reuses the cancel button's own listener, so this leaves the screen through onBackPressed
        // exactly as a tap would. It requires onCreateView to have run first.
        cancelButton.callOnClick();
    }

    /**
     * Searches answerTimes linearly for the stored answer time and returns its index for the
     * picker. A stored value that is not in the table, or no value at all, falls back to index 3
     * (30 seconds).
     */
    private int indexOfAnswerTime() {
        Object value = QuestionManager.getInstance().getOrCreateParams(activity).getAnswerTime();
        int index = -1;
        for (int i = 0; i < answerTimes.length; i++) {
            // Boxing the int lets equals compare it with the stored Object. Only an Integer of
            // equal value matches; a Long or any other number type never does.
            if (Integer.valueOf(answerTimes[i]).equals(value)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            index = 3; //30s
        }
        return index;
    }

    private void submitUpdate() {
        QuestionUpdateModel model = new QuestionUpdateModel();
        // Ties the update to the question being edited through the qid in the shared params.
        model.setQid(QuestionManager.getInstance().getOrCreateParams(activity).getQid());
        model.setExtraInfo(extraInfoEditText.getText().toString());
        // The picker value is an index, not a time. For example, position 4 sends 40.
        model.setAnswerTime(answerTimes[timePicker.getValue()]);

        APIManager api = APIManager.build(ApiEndpoint.UPDATE_QUESTION, APIVersion.API_2_7);
        String json = JsonUtils.toJson(model);
        Logger.log(json, new Object[0]);
        api.setBodyJson(json);
        // The response body is parsed as a BaseHttpResponse wrapping a Question.
        api.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Question.class, Void.class));

        // The progress dialog and the model are both handed to the callback, so the request's
        // outcome is handled there.
        ProgressDialog dialog = DialogHelper.showProgressDialog(activity);
        activity.executeRequest(api, new SaveExtraInfoCallback(this, model, dialog));
    }

    // =====================================================================
    // View.OnClickListener
    // =====================================================================

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.save_btn) {
            // Empty extra info is never sent; instead the user gets an alert asking for text
            // before saving.
            if (extraInfoEditText.getText().length() != 0) {
                submitUpdate();
            } else {
                DialogHelper.showSimpleAlert(activity, R.string.add_extra_info_then_save);
            }
        }
    }

    // =====================================================================
    // BaseFragment
    // =====================================================================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_cq5_b_extra, container, false);

        view.findViewById(R.id.save_btn).setOnClickListener(this);

        extraInfoEditText = (EditText) view.findViewById(R.id.extra_info_ET);

        // answer time
        timePicker = (NumberPicker) view.findViewById(R.id.time_picker);
        // The range 0..13 covers every index of both tables, so submitUpdate can index answerTimes
        // directly with the picker value.
        timePicker.setMinValue(0);
        timePicker.setMaxValue(timeLabels.length - 1);
        timePicker.setDisplayedValues(timeLabels);
        timePicker.setValue(indexOfAnswerTime());

        // cancel
        cancelButton = (Button) view.findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(v -> activity.onBackPressed());

        TextView questionText = (TextView) view.findViewById(R.id.question_ET);
        ImageView questionImage = (ImageView) view.findViewById(R.id.question_Image);

        // The question text and thumbnail come from the shared params. The image view is made
        // visible only when image info exists.
        if(QuestionManager.getInstance().getOrCreateParams(activity) != null){
            questionText.setText(QuestionManager.getInstance().getOrCreateParams(activity).getText());
            if(QuestionManager.getInstance().getOrCreateParams(activity).getImageInfo() != null){
                questionImage.setVisibility(View.VISIBLE);
                WikiLauncher.loadImage(activity, QuestionManager.getInstance().getOrCreateParams(activity).getImageInfo().getThumburl() ,questionImage);
            }
        }

        return view;
    }
}
