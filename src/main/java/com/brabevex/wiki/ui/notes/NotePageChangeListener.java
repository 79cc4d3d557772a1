/*
 * Keeps the details header in step with the pager: when a page is selected, it writes that note's
 * name and formatted update date into the header text views of the details fragment.
 */
package com.brabevex.wiki.ui.notes;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.realm.Notes;

import java.util.Date;

class NotePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final NoteDetailsFragment fragment;

    NotePageChangeListener(NoteDetailsFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        Notes note =  fragment.notes.get(position);

        ((TextView) fragment.rootView.findViewById(R.id.tag_name_TV)).setText(note.getName());

        ((TextView) fragment.rootView.findViewById(R.id.update_date_TV)).setText(DateUtils.formatDate(new Date(note.getUpdateDate())));


    }


}
