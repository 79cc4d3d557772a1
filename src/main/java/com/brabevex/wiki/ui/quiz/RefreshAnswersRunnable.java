/*
 * Delayed task posted by QuestionFragment.bindQuestion when the question has no icon. When it
 * runs, it reveals the answers in the given rows.
 */
package com.brabevex.wiki.ui.quiz;

import java.util.List;

class RefreshAnswersRunnable implements Runnable {
	final QuestionFragment fragment;
	final List answers;

	RefreshAnswersRunnable(QuestionFragment fragment, List answers) {
		this.fragment = fragment;
		this.answers = answers;
	}

	@Override
	public void run() {
		QuestionFragment.showAnswersInternal(fragment, answers);
	}
}
