/*
 * Launches BaseHeaderActivity with the CQ5 fragment type when clicked, started for a result from
 * TagSelectionFragment.
 */
package com.brabevex.wiki.ui.question;

import android.content.Intent;
import android.view.View;

import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory.WOKFragment;

class OpenHeaderClickListener implements View.OnClickListener {
    final TagSelectionFragment fragment;

    OpenHeaderClickListener(TagSelectionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.fragment.activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", WOKFragment.CQ5);
        // The result comes back to the fragment's onActivityResult with request code 10.
        this.fragment.startActivityForResult(intent, 10);
    }
}
