/*
 * Long-click handler that, when the challenge's wiki tag has an icon, shows the tagIcon drawable
 * with that tag in a WikiCommonInfoPanel and consumes the click; otherwise returns false.
 */
package com.brabevex.wiki.ui.graph;

import android.view.View;

import app.graph.WikiCommonInfoPanel;

class WikiTagLongClickListener implements View.OnLongClickListener {
        final H2hFragment fragment;

        WikiTagLongClickListener(H2hFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onLongClick(View view) {
            if (fragment.challengeModel.getWikiTag().getIcon() != null) {
                WikiCommonInfoPanel.create(fragment.activity).showImage(fragment.tagIcon.getDrawable(), fragment.challengeModel.getWikiTag());
                return true;
            }
            return false;
        }
    }
