/*
 * When the question image is tapped, opens the fragment's question image in an info panel built on
 * the fragment's activity, passing null as showImage's first argument.
 */
package com.brabevex.wiki.ui.quiz;

import android.view.View;

import app.graph.WikiCommonInfoPanel;

class QuestionImageClickListener implements View.OnClickListener {
	final QuestionFragment fragment;

	QuestionImageClickListener(QuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		WikiCommonInfoPanel.create(fragment.activity).showImage(null, fragment.question);
	}
}
