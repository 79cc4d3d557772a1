/*
 * Click handler that opens the profile for the id of the opponent in the fragment's
 * challengeModel, read at the moment of the click.
 */
package com.brabevex.wiki.ui.graph;

import android.view.View;

import app.navigation.AccountUtils;

class OpponentClickListener implements View.OnClickListener {
        final H2hFragment fragment;

        OpponentClickListener(H2hFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            AccountUtils.openProfileByUid(fragment.activity, fragment.challengeModel.getOpp().getId());
        }
    }
