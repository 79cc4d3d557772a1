/*
 * Handles a long press in the question editor by starting BaseHeaderActivity from the editor's
 * activity, passing the CQ1 fragment type as the wok_fragment_type extra.
 */
package com.brabevex.wiki.ui.question;

import android.content.Intent;
import android.view.View;

import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;

class CategoryLongClickListener implements View.OnLongClickListener {
    final EditQuestionFragment holder;

    CategoryLongClickListener(EditQuestionFragment editQuestionFragment) {
        holder = editQuestionFragment;
    }

    @Override
    public boolean onLongClick(View view) {
        Intent intent = new Intent(holder.activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.CQ1);
        holder.activity.startActivity(intent);
        // Returning false tells Android the long press was not consumed.
        return false;
    }
}
