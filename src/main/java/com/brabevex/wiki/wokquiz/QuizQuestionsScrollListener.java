/*
 * Connects recycler paging to MQInfoFragment. Each load-more request asks for more questions with
 * reset false, so refresh mode and the header stay as they are.
 */
package com.brabevex.wiki.wokquiz;

import android.support.v7.widget.LinearLayoutManager;

import app.listener.LoadMoreScrollListener;

class QuizQuestionsScrollListener extends LoadMoreScrollListener {
    final MQInfoFragment fragment;

    QuizQuestionsScrollListener(MQInfoFragment fragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadQuestions(false);
    }
}
