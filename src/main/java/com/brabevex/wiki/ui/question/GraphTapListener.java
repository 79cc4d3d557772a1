/*
 * Opens GraphPreviewActivity on a single tap on QuestionReviewFragment's chart. The fragment's
 * question model and the GRAPH_PREVIEW fragment type are passed as intent extras.
 */
package com.brabevex.wiki.ui.question;

import android.content.Intent;
import android.view.MotionEvent;

import com.brabevex.wiki.core.FragmentFactory.WOKFragment;
import com.brabevex.wiki.ui.graph.GraphPreviewActivity;

import app.listener.ChartGestureAdapter;

class GraphTapListener extends ChartGestureAdapter {
    final QuestionReviewFragment fragment;

    GraphTapListener(QuestionReviewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        // Taps are ignored until a model with graph items is present, so this listener does not
        // open the preview without graph data.
        if (this.fragment.model != null && this.fragment.model.getGraphItems() != null) {
            Intent intent = new Intent(this.fragment.activity, GraphPreviewActivity.class);
            intent.putExtra("wok_fragment_type", WOKFragment.GRAPH_PREVIEW);
            intent.putExtra("question_model", this.fragment.model);
            this.fragment.activity.startActivity(intent);
        }
    }
}
