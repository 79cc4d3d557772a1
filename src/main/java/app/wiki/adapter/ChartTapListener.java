/*
 * Opens a graph preview screen when the chart in a question row is single-tapped. The question
 * under that row is passed as the question_model intent extra, with GRAPH_PREVIEW as the fragment
 * type.
 */
package app.wiki.adapter;

import android.content.Intent;
import android.view.MotionEvent;

import com.brabevex.wiki.model.EditQuestionHolder;
import com.brabevex.wiki.ui.graph.GraphPreviewActivity;
import com.brabevex.wiki.core.FragmentFactory;

import app.listener.ChartGestureAdapter;

class ChartTapListener extends ChartGestureAdapter {
    final QuestionAdapter.EQViewHolder holder;
    final QuestionAdapter adapter;

    ChartTapListener(QuestionAdapter.EQViewHolder holder, QuestionAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onChartSingleTapped(MotionEvent motionEvent) {
        // The row whose position is used comes from the tag stored on graphButton, not from the
        // holder field. That tag must be an EQViewHolder, or the cast throws.
        QuestionAdapter.EQViewHolder holder = (QuestionAdapter.EQViewHolder) this.holder.graphButton.getTag();
        EditQuestionHolder.EditQuestion question = this.holder.adapter.getQuestion(holder.getAdapterPosition());
        // A missing question, or one with null graph items, is ignored, so the preview only opens
        // when graph data exists.
        if (!(question == null || question.getGraphItems() == null)) {
            Intent intent = new Intent(this.holder.adapter.activity, GraphPreviewActivity.class);
            intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.GRAPH_PREVIEW);
            intent.putExtra("question_model", question);
            this.holder.adapter.activity.startActivity(intent);
        }
    }
}
