/*
 * Handles a tap on a booklet row's add-to-set control by opening BaseHeaderActivity with the
 * ADD_TO_WIKI_SET fragment type for that booklet. The position is resolved at tap time and the
 * booklet is looked up through the holder's adapter. The screen is then started for a result
 * through that adapter's presenter.
 */
package app.wiki.adapter;

import android.content.Intent;
import android.view.View;

import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.realm.Booklet;

class BookletAddToSetClickListener implements View.OnClickListener {
    final BookletAdapter.BookletViewHolder holder;
    final BookletAdapter bookletAdapter;

    BookletAddToSetClickListener(BookletAdapter.BookletViewHolder holder, BookletAdapter bookletAdapter) {
        this.holder = holder;
        this.bookletAdapter = bookletAdapter;
    }

    @Override
    public void onClick(View v) {
        // Read at tap time, so it reflects rows inserted or removed since binding. It is also sent
        // as the "pos" extra alongside the booklet id.
        int pos = holder.getAdapterPosition();
        Booklet booklet = holder.bookletAdapter.getBooklet(pos);
        // When getBooklet returns null the tap does nothing and no screen is opened.
        if (null != booklet) {
            Intent intent = new Intent(holder.bookletAdapter.presenter.getBaseActivity(), BaseHeaderActivity.class);
            intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.ADD_TO_WIKI_SET);
            intent.putExtra("pos", pos);
            intent.putExtra("wikiset_id", booklet.getId());
            // result is delivered back with request code 118
            holder.bookletAdapter.presenter.startActivityForResult(intent, 118);
        }
    }
}
