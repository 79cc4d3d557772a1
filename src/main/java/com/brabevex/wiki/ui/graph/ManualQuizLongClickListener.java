/*
 * Long-click handler that, when the manual quiz has an icon, shows the drawable currently in the
 * fragment's tagIcon view with that quiz in a WikiCommonInfoPanel.
 */
package com.brabevex.wiki.ui.graph;

import android.view.View;

import com.brabevex.wiki.model.ManualQuiz;

import app.graph.WikiCommonInfoPanel;

class ManualQuizLongClickListener implements View.OnLongClickListener {
        final H2hFragment fragment;
        final ManualQuiz quiz;

        ManualQuizLongClickListener(H2hFragment fragment, ManualQuiz quiz) {
            this.fragment = fragment;
            this.quiz = quiz;
        }

        @Override
        public boolean onLongClick(View view) {
            if (quiz.getIcon() != null) {
                WikiCommonInfoPanel.create(fragment.activity).showImage(fragment.tagIcon.getDrawable(), quiz);
                return true;
            }
            // Returning false without an icon leaves the long click unconsumed for other handling.
            return false;
        }
    }
