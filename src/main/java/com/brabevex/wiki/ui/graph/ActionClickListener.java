/*
 * Click handler that passes the activity of the H2hFragment it holds to
 * AccountUtils.openOwnProfile on every click.
 */
package com.brabevex.wiki.ui.graph;

import android.view.View;

import app.navigation.AccountUtils;

class ActionClickListener implements View.OnClickListener {
        final H2hFragment fragment;

        ActionClickListener(H2hFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            AccountUtils.openOwnProfile(fragment.activity);
        }
    }
