/*
 * Reveals a question's answers once its image load ends. The answer row list and view holder come
 * from QuestionFragment.bindQuestion.
 */
package com.brabevex.wiki.ui.quiz;

import android.view.View;

import java.util.List;

import app.graph.ImageLoader;

class QuestionImageLoadCallback extends ImageLoader.OnLoadCallback {
	final QuestionFragment fragment;
	final List answers;
	final QuestionFragment.QuestionViewHolder holder;

	QuestionImageLoadCallback(QuestionFragment fragment, List answers, QuestionFragment.QuestionViewHolder holder) {
		this.fragment = fragment;
		this.answers = answers;
		this.holder = holder;
	}

	@Override
	public void onFinished() {
		QuestionFragment.showAnswersInternal(fragment, answers);
		holder.centralProgress.setVisibility(View.GONE);
	}

	@Override
	public void onLoaded() {
		QuestionFragment.showAnswersInternal(fragment, answers);
	}
}
