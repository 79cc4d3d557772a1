/*
 * Handles taps on the scoreboard time buttons by highlighting the tapped one in grey, storing its
 * tag as the filter's time range and reapplying the filter.
 */
package com.brabevex.wiki.ui.fragments;

import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.util.ScoreboardFilter;

class TimeFilterClickListener implements View.OnClickListener {
    final ScoreboardFragment owner;

    TimeFilterClickListener(ScoreboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.selectButton(owner.timeFilterButtons, v, R.drawable.bg_grey, R.color.LightGrey);
        // A view whose tag is not a TimeFilter sets the range to null instead of keeping the
        // previous one.
        if (v.getTag() instanceof ScoreboardFilter.TimeFilter) {
            owner.filter.setTimeFilter((ScoreboardFilter.TimeFilter) v.getTag());
        } else {
            owner.filter.setTimeFilter(null);
        }
        owner.applyFilter();
    }
}
