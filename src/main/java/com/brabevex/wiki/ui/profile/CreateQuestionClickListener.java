/*
 * Positive-button handler of the create-question dialog that opens BaseHeaderActivity on the
 * question-creation fragment.
 */
package com.brabevex.wiki.ui.profile;

import android.content.DialogInterface;
import android.content.Intent;

import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;

class CreateQuestionClickListener implements DialogInterface.OnClickListener {

    final ProfileBaseFragment fragment;

    CreateQuestionClickListener(final ProfileBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //open question
        Intent questionIntent = new Intent(fragment.activity, BaseHeaderActivity.class);
        // BaseHeaderActivity picks the fragment it hosts from the "wok_fragment_type" extra.
        questionIntent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CQ1);
        fragment.activity.startActivity(questionIntent);
    }

}
