/*
 * Handles a dialog button press for one edited question by sending a request to
 * CommonAPI.ALERT_DISABLE at API version 2.7. It adds the question id as a URL parameter and runs
 * the request through the adapter's activity. The result goes to a ClassUpdateCallback built from
 * this listener, which can reach the adapter, the question and the text view through these fields.
 */
package app.wiki.adapter;

import android.content.DialogInterface;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.JsonUtils;
import com.brabevex.wiki.model.EditQuestionHolder;

import java.lang.reflect.Type;

class AlertDisableClickListener implements DialogInterface.OnClickListener {
    final QuestionAdapter adapter;
    final EditQuestionHolder.EditQuestion question;
    final TextView view;

    AlertDisableClickListener(QuestionAdapter adapter, EditQuestionHolder.EditQuestion question, TextView view) {
        this.adapter = adapter;
        this.question = question;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        APIManager alertManager = APIManager.build(CommonAPI.ALERT_DISABLE, APIVersion.API_2_7);
        // The question id is given as the value for the "me" URL parameter, so the request is tied
        // to this single question.
        URLUtil.setUrlParam(alertManager, "me", question.getQid());
        // The expected response is a BaseHttpResponse with Void for both type arguments, so no
        // typed body data is read.
        Type type = JsonUtils.getParameterizedType(BaseHttpResponse.class, Void.class, Void.class);
        alertManager.setGsonType(type);
        adapter.activity.executeRequest(alertManager, new ClassUpdateCallback(this));
    }
}
