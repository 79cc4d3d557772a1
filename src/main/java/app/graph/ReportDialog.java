/*
 * Builds, once per instance, an AlertDialog for reporting a question: a one-line comment field,
 * optional extra choice buttons and one button per AlertReason value. The constructor builds the
 * whole view tree, and showFor or showWithCallback later displays it and stores the question id. A
 * reason button checks the network, shows a progress dialog and starts an ALERT_QUESTION request
 * whose response goes to a DismissingResponseCallback. A choice button passes only its label to
 * the choice callback. The host is held weakly, so once it is gone a reason click sends nothing.
 */
package app.graph;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.corelibrary.model.AlertReason;
import com.brabevex.corelibrary.widget.DialogHelper;

import app.callback.ActivityCallback;
import app.callback.Callback;
import app.request.RequestTask;
import app.resources.ColorResourceIds;
import app.resources.DimenResources;
import app.resources.DrawableIds;
import app.resources.StringResources;

import java.lang.ref.WeakReference;

/**
 * Dialog for reporting a question: an optional comment, optional extra choices
 * and one button per {@link AlertReason}.
 */
public class ReportDialog {

    /**
     * Weak, so the dialog does not keep the host alive. It is read again on each reason click.
     */
    private final WeakReference<ActivityCallback> contextRef;
    /**
     * Labels for extra buttons. This stays null with the single-argument constructor, and then no
     * choice buttons are built.
     */
    private String[] choices;
    /**
     * Set only by showWithCallback and never read in this class. A later showFor does not clear
     * it, so an earlier value stays.
     */
    Callback<String> resultCallback;
    private Callback<String> choiceCallback;
    AlertDialog dialog;
    private EditText reasonInput;
    final AlertCallback callback;

    /**
     * Host-side contract. Each constructor calls getHost twice and uses its context at once, so it
     * must return non-null during construction.
     */
    public interface AlertCallback extends View.OnClickListener {
        void onSuccess();

        void showError(String err);

        ActivityCallback getHost();
    }

    public ReportDialog(AlertCallback callback) {
        super();
        contextRef = new WeakReference<>(callback.getHost());
        this.callback = callback;
        buildDialog(callback.getHost().getContext());
    }

    /**
     * The choices are stored before buildDialog runs because buildDialog creates choice buttons
     * only if choices is already non-null.
     */
    public ReportDialog(final AlertCallback callback, final Callback<String> itemCallback, final String...items) {
        super();
        contextRef = new WeakReference<>(callback.getHost());
        this.callback = callback;
        choiceCallback = itemCallback;
        choices = items;
        buildDialog(callback.getHost().getContext());
    }

    private void buildDialog(Context context) {

        //****** Dialog config ********
        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(context);
        builder.setTitle(StringResources.report_question);
        builder.setNegativeButton(StringResources.cancel_btn, null);
        dialog = builder.create();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //makes keyboard possible to show on demand
        // The same dialog is reused for every show, so clearing the field on dismiss makes each
        // showing start with an empty comment.
        dialog.setOnDismissListener(dialog1 -> {
            if (reasonInput != null) {
                reasonInput.getText().clear();
            }
        });

        final ScrollView scroll = DialogHelper.createScrollView(context);
        //******** content ***********
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int vericalMargin = context.getResources().getDimensionPixelSize(DimenResources.between_margin);
        final int marginCommon = context.getResources().getDimensionPixelSize(DimenResources.bottom_margin);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(linearParams);
        linearLayout.setPadding(marginCommon, marginCommon, marginCommon, 0);
        scroll.addView(linearLayout);
        dialog.setView(scroll, marginCommon, vericalMargin, marginCommon , vericalMargin);
        // One LayoutParams is shared by the input and every button: full width, a fixed btn_height
        // height and between_margin on all sides.
        LinearLayout.LayoutParams buttonLinearParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize((DimenResources.btn_height)));
        buttonLinearParam.setMargins(vericalMargin, vericalMargin, vericalMargin, vericalMargin);

        //EditText to input reason
        reasonInput = new EditText(context);
        // Keeps the comment on a single line that scrolls sideways instead of wrapping.
        reasonInput.setMaxLines(1);
        reasonInput.setHorizontallyScrolling(true);
        reasonInput.setHorizontalScrollBarEnabled(true);
        reasonInput.setVerticalScrollBarEnabled(false);
        reasonInput.setLayoutParams(buttonLinearParam);
        reasonInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenResources.txt_h6));
        reasonInput.setPadding(vericalMargin, vericalMargin, vericalMargin, vericalMargin);
        reasonInput.setHint(StringResources.alert_reason_hint);
        reasonInput.setHintTextColor(context.getResources().getColor(ColorResourceIds.LightGrey));
        reasonInput.setBackgroundResource(DrawableIds.border_grey);
        reasonInput.setTextColor(context.getResources().getColor(ColorResourceIds.colorPrimary));
        linearLayout.addView(reasonInput);

        // Choice buttons go above the reason buttons, in array order.
        if (choices != null) {
            for (final String choice : choices) {
                Button choiceItemBtn = new Button(context);
                choiceItemBtn.setLayoutParams(buttonLinearParam);
                choiceItemBtn.setPadding(vericalMargin, 0, vericalMargin, 0);
                choiceItemBtn.setText(choice);
                choiceItemBtn.setAllCaps(false);
                choiceItemBtn.setTextColor(context.getResources().getColor(ColorResourceIds.white));
                choiceItemBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenResources.txt_h6));
                choiceItemBtn.setBackgroundResource(DrawableIds.bg_green);
                // A choice click sends no request, and any typed comment is then cleared by the
                // dismiss listener.
                choiceItemBtn.setOnClickListener(v -> {
                    choiceCallback.onSuccess(choice);
                    dialog.dismiss();
                });
                linearLayout.addView(choiceItemBtn);
            }
        }

        for (final AlertReason reason : AlertReason.values()) {
            Button reasonButton = new Button(context);
            reasonButton.setLayoutParams(buttonLinearParam);
            reasonButton.setPadding(vericalMargin, 0, vericalMargin, 0);
            reasonButton.setText(context.getString(reason.getReasonText()));
            reasonButton.setAllCaps(false);
            reasonButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(DimenResources.txt_h6));
            reasonButton.setTextColor(context.getResources().getColor(ColorResourceIds.white));
            reasonButton.setBackgroundResource(DrawableIds.bg_grey);
            // submitReason runs before dismiss, so it reads the comment before the dismiss
            // listener clears the field.
            reasonButton.setOnClickListener(v -> {
                submitReason(reason);
                dialog.dismiss();
            });
            linearLayout.addView(reasonButton);
        }
    }

    private void submitReason(AlertReason reason) {
        final ActivityCallback active = contextRef.get();
        // If the host has been collected, the click does nothing and shows no error either.
        if (active == null) return;
        if (!ConnectionUtils.isNetworkAvailable(active.getContext())) {
            callback.showError(ConnectionUtils.getRandomInternetDownMessage(active.getContext()));
        } else {
            final ProgressDialog progressDialog = ProgressDialog.show(active.getContext(),
                    active.getContext().getString(StringResources.report_question),
                    active.getContext().getString(StringResources.please_wait));

            final APIManager apiManager = APIManager.build(CommonAPI.ALERT_QUESTION, APIVersion.API_2_7);
            // qid is the id from the latest showFor or showWithCallback. It keeps its default of 0
            // if neither was called.
            apiManager.addNamedPair("qid", questionId);
            apiManager.addNamedPair("type", reason.getType());
            //add a comment if it is not empty
            final String comment = (reasonInput != null && !TextUtils.isEmpty(reasonInput.getText().toString())) ? reasonInput.getText().toString() : null;
            if (comment != null) {
                apiManager.addNamedPair("comment", comment);
            }
            apiManager.setGsonType(JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class));

            // The progress dialog is passed only to DismissingResponseCallback, together with this
            // dialog, the comment, the host and the reason. No reference to the handler is kept.
            new RequestTask.WOKAsyncTaskHandler<>(active, apiManager, new DismissingResponseCallback(this, progressDialog, comment, active, reason));
        }
    }

    public void showFor(long questionId) {
        dialog.show();
        this.questionId = questionId;
    }

    public void showWithCallback(long questionId, Callback<String> callback) {
        resultCallback = callback;
        dialog.show();
        this.questionId = questionId;
    }

    private long questionId;

}
