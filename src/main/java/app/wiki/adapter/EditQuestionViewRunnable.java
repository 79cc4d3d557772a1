/*
 * Switches one question row between a short and a detailed layout. With showData, the text gets up
 * to 5 lines, the log button and alert icon are shown, and the cp text and heart are hidden.
 * Without it, the text keeps 3 lines and the opposite views show.
 */
package app.wiki.adapter;

import com.brabevex.wiki.model.EditQuestionHolder;

class EditQuestionViewRunnable implements Runnable {
    final QuestionAdapter adapter;
    final QuestionAdapter.EQViewHolder holder;
    final boolean showData;
    final EditQuestionHolder.EditQuestion question;

    EditQuestionViewRunnable(QuestionAdapter questionAdapter, QuestionAdapter.EQViewHolder eQViewHolder, boolean z, EditQuestionHolder.EditQuestion editQuestion) {
        this.adapter = questionAdapter;
        this.holder = eQViewHolder;
        this.showData = z;
        this.question = editQuestion;
    }

    @Override
    public void run() {
        this.holder.questionText.setMaxLines(this.showData ? 5 : 3);
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.holder.cpText.setVisibility(this.showData ? 8 : 0);
        this.holder.heartButton.setVisibility(this.showData ? 8 : 0);
        this.holder.logButton.setVisibility(this.showData ? 0 : 8);
        if (this.showData) {
            this.adapter.setAlertIcon(this.holder, this.question);
        } else {
            this.holder.alertIcon.setVisibility(8);
        }
        // The length counter shows only in detailed mode and only for text longer than 105
        // characters, so text of exactly 105 keeps it hidden.
        if (!this.showData || this.question.getQtext().length() <= 105) {
            this.holder.qLengthText.setVisibility(8);
            return;
        }
        this.holder.qLengthText.setVisibility(0);
        this.holder.qLengthText.setText(String.valueOf(this.question.getQtext().length()));
    }
}
