/*
 * Fills the end-of-quiz score views from the server reply. The ACA data is stored on the activity
 * as currentQuiz, and then the points gained, the user's position and the positions gained are
 * written to the three text views. The result fragment may then be sent the new score. Cancel,
 * failure, success, error and head events go straight to the ResponseHandlers dispatchers.
 */
package com.brabevex.wiki.ui.quiz;

import android.widget.TextView;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.wiki.R;
import com.brabevex.wiki.model.ACA;
import com.brabevex.wiki.ui.effects.EotFragment;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;

class ScoreResponseCallback implements ResponseHandler<ACA, Void> {
	final TakeQuizActivity activity;
	final TextView wbValueText;
	final TextView userPosText;
	final TextView positionsGainedText;
	final EotFragment resultListener;

	ScoreResponseCallback(TakeQuizActivity activity, TextView wbValueText, TextView userPosText, TextView positionsGainedText, EotFragment resultListener) {
		this.activity = activity;
		this.wbValueText = wbValueText;
		this.userPosText = userPosText;
		this.positionsGainedText = positionsGainedText;
		this.resultListener = resultListener;
	}

	@Override
	public boolean handleCancel() {
		return ResponseHandlers.dispatchCancel(this);
	}

	@Override
	public boolean handleFailure(String m) {
		return ResponseHandlers.dispatchFailure(this, m);
	}

	@Override
	public boolean handleSuccess(String m) {
		return ResponseHandlers.dispatchSuccess(this, m);
	}

	@Override
	public void onError(String m) {
		ResponseHandlers.dispatchError(this, m);
	}

	@Override
	public void onHead(BaseHttpResponse.Head head) {
		ResponseHandlers.dispatchHead(this, head);
	}

	@Override
	public void onResponse(BaseHttpResponse<ACA, Void> response) {
		// A null reply, or one without data, leaves currentQuiz and all three texts unchanged.
		if (response != null && response.getData() != null) {
			activity.currentQuiz = response.getData();
			// The wb_value string resource serves as the format pattern that receives the points
			// gained.
			wbValueText.setText(String.format(activity.getString(R.string.wb_value), activity.currentQuiz.getUserGained()));
			// Position counts are shown as plain decimal text; for example, 12 is shown as "12".
			userPosText.setText(String.valueOf(activity.currentQuiz.getUserPos()));
			positionsGainedText.setText(String.valueOf(activity.currentQuiz.getUserPositionsGained()));
			// The result fragment is updated only when resultPending is set and the activity is not
			// finishing. Otherwise only currentQuiz and the texts change.
			if (activity.resultPending && resultListener != null && !activity.isFinishing()) {
				resultListener.updateScore(activity.currentQuiz);
			}
		}
	}
}
