/*
 * Handles taps on the scoreboard's master buttons by highlighting the tapped one in green, setting
 * the matching WokMaster on the shared filter and reapplying the filter. Every tap first restores
 * the click listeners of the place and time groups, so leaving the contest view re-enables them.
 * The contest button then detaches both groups and forces world scope and all time.
 */
package com.brabevex.wiki.ui.fragments;

import android.view.View;

import com.brabevex.wiki.R;
import com.brabevex.wiki.util.ScoreboardFilter;

class WokMasterClickListener implements View.OnClickListener {
    final ScoreboardFragment owner;

    WokMasterClickListener(ScoreboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // These calls must come before the switch, because the contest case clears the same
        // listeners afterwards; reversing the order would leave both groups clickable in contest
        // view.
        owner.setButtonGroupListener(owner.scoreboardButtons, owner.scoreboardClickListener);
        owner.setButtonGroupListener(owner.timeFilterButtons, owner.timeFilterClickListener);
        switch (v.getId()) {
            case R.id.contest_btn:
                // contest view is fixed to the whole world and all time, so the other filters are disabled
                owner.selectButton(owner.masterButtons, v, R.drawable.bg_green, R.color.Green);
                owner.setButtonGroupListener(owner.scoreboardButtons, null);
                owner.setButtonGroupListener(owner.timeFilterButtons, null);
                // In contest view the world button is highlighted while the place type is cleared
                // to null, and all-time is highlighted while ALL_TIME is set, so the buttons shown
                // match the filter.
                owner.selectButton(owner.scoreboardButtons, (View) owner.scoreboardButtons.get(R.id.wok_world_btn), R.drawable.bg_blue, R.color.Blue);
                owner.filter.setPlaceType(null);
                owner.selectButton(owner.timeFilterButtons, (View) owner.timeFilterButtons.get(R.id.all_time_btn), R.drawable.bg_grey, R.color.LightGrey);
                owner.filter.setTimeFilter(ScoreboardFilter.TimeFilter.ALL_TIME);
                owner.filter.setMaster(ScoreboardFilter.WokMaster.NIGERIA_LEGENDS);
                break;
            case R.id.flips_btn:
                owner.selectButton(owner.masterButtons, v, R.drawable.bg_green, R.color.Green);
                owner.filter.setMaster(ScoreboardFilter.WokMaster.MY_FLIPS);
                break;
            case R.id.me_btn:
                owner.selectButton(owner.masterButtons, v, R.drawable.bg_green, R.color.Green);
                owner.filter.setMaster(ScoreboardFilter.WokMaster.ME);
                break;
            case R.id.my_name_btn:
                owner.selectButton(owner.masterButtons, v, R.drawable.bg_green, R.color.Green);
                owner.filter.setMaster(ScoreboardFilter.WokMaster.MY_NAME);
                break;
            case R.id.percentage_100_btn:
                owner.selectButton(owner.masterButtons, v, R.drawable.bg_green, R.color.Green);
                owner.filter.setMaster(ScoreboardFilter.WokMaster.PERCENTAGE_100);
                break;
            case R.id.wiki_legends_btn:
                owner.selectButton(owner.masterButtons, v, R.drawable.bg_green, R.color.Green);
                owner.filter.setMaster(ScoreboardFilter.WokMaster.WIKI_LEGENDS);
                break;
            case R.id.wiki_master_btn:
                owner.selectButton(owner.masterButtons, v, R.drawable.bg_green, R.color.Green);
                owner.filter.setMaster(ScoreboardFilter.WokMaster.WIKI_MASTERS);
                break;
            case R.id.wok_master_btn:
                // wok_master_btn is the only button that uses the background without padding;
                // every other master button uses bg_green.
                owner.selectButton(owner.masterButtons, v, R.drawable.bg_green_no_padding, R.color.Green);
                owner.filter.setMaster(ScoreboardFilter.WokMaster.WOK_MASTERS);
                break;
            default:
                break;
        }
        // This runs after every tap, including ids that match no case, so the filter is reapplied
        // with the master unchanged in that case.
        owner.applyFilter();
    }
}
