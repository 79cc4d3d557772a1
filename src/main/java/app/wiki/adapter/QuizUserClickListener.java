/*
 * Reports the user of the tapped row to the adapter's listener; QuizUsersAdapter creates one for
 * each bound row and hands it to AccountUtils.showAvatar.
 */
package app.wiki.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.brabevex.wiki.model.TagWOKer;

class QuizUserClickListener implements View.OnClickListener {
    final QuizUsersAdapter adapter;
    final TagWOKer tag;

    QuizUserClickListener( @NonNull QuizUsersAdapter adapter, @NonNull TagWOKer tag) {
        this.adapter = adapter;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.accept(tag);
    }
}
