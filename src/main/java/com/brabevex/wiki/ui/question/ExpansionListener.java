/*
 * Keeps two containers of QuestionReviewFragment's root view in step with an ExpandableLayout.
 * When the layout is fully expanded, the tags container is hidden and the expandable container is
 * shown. When it is fully collapsed, the reverse applies.
 */
package com.brabevex.wiki.ui.question;

import android.view.View;

import com.brabevex.wiki.R;

import net.cachapa.expandablelayout.ExpandableLayout;

class ExpansionListener implements ExpandableLayout.OnExpansionUpdateListener {
    final QuestionReviewFragment fragment;

    ExpansionListener(QuestionReviewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onExpansionUpdate(float fraction, int state) {
        // Fractions in between, such as 0.5 mid-animation, match neither branch, so visibility
        // stays unchanged until the end state is reached.
        if (fraction == 1.0f) {
            this.fragment.rootView.findViewById(R.id.tags_container).setVisibility(View.GONE);
            this.fragment.rootView.findViewById(R.id.expandable_container).setVisibility(View.VISIBLE);
        } else if (fraction == 0.0f) {
            this.fragment.rootView.findViewById(R.id.tags_container).setVisibility(View.VISIBLE);
            this.fragment.rootView.findViewById(R.id.expandable_container).setVisibility(View.GONE);
        }
    }
}
