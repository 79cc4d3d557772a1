/*
 * Shows a header with one note's tag icon, tag name and update date above a view pager of every
 * note sharing that note's name, with a circle indicator under the pager. The notes list fragment
 * calls showNote, which fills the header and rebuilds the pager. Each page is a NotePageFragment
 * that reports back through the NotePageCallback methods here: adds and deletes go on to the
 * active NotesListFragment, and edits refresh the header date. A swipe listener on the header and
 * a page-change listener on the pager read and change the package-visible fields notes, rootView,
 * currentPosition and isEditMode directly.
 */
package com.brabevex.wiki.ui.notes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.CustomViewPager;
import com.brabevex.wiki.realm.Notes;
import com.brabevex.wiki.realm.WikiTag;

import app.graph.SharingUtils;
import app.navigation.NoteRepository;
import app.navigation.WikiLauncher;

import java.util.Date;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class NoteDetailsFragment extends BaseFragment implements View.OnClickListener, NotePageFragment.NotePageCallback {


    private View headLayout;
    private CustomViewPager viewPager;
    /**
     * Notes shown by the pager and replaced on each showNote; pager index i maps to notes.get(i).
     */
    List<Notes> notes;
    private CircleIndicator pageIndicator;
    View rootView;
    /**
     * Starting edit state handed to new pages through isEditMode(); after that, each page keeps
     * its own editing flag.
     */
    boolean isEditMode;
    /**
     * Position of the shown note in the notes list adapter, not in the pager; NoteSwipeListener
     * steps it to pick the neighbouring list note.
     */
    int currentPosition;

    private void setupPager(Notes note) {
        // The pager holds all notes with the chosen note's name, in repository order; setting a
        // fresh adapter drops the previous set of pages.
        notes = NoteRepository.queryNotesByNameSorted(note.getName());
        viewPager.setAdapter(new NoteDetailPager());
        pageIndicator.setViewPager(viewPager);

    }

    @Override
    public void onPrepareTransition() {
        headLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onResumeUi() {
        headLayout.setVisibility(View.GONE);
    }


    public void shareNote() {
        // Shares the page now visible: the tag name and a newline when the note has a tag, then
        // the text and two newlines.
        Notes note = notes.get(viewPager.getCurrentItem());
        if (note != null) {
            StringBuilder message = new StringBuilder();
            if (note.getWikiTag() != null) {
                message.append(note.getWikiTag().getName()).append("\n");
            }
            message.append(note.getNoteText()).append("\n\n");
            SharingUtils.shareText(activity, "Share Notes", message.toString());

        }
    }

    @Override
    public void onNoteAddRequested(Notes note) {
        Fragment fragment = getActiveFragment();
        if (fragment instanceof NotesListFragment) {
            ((NotesListFragment) fragment).onNoteAction(note);
        }

    }

    public void showNote(Notes note, int position, boolean isEditMode) {
        // Stored before the pager is rebuilt so later swipes step from this list position.
        currentPosition = position;
        WikiLauncher.loadImage(activity,
                note.getWikiTag().getIcon(),
                (ImageView) rootView.findViewById(R.id.tag_icon)
        );
        ((TextView) rootView.findViewById(R.id.tag_name_TV)).setText(note.getWikiTag().getName());
        ((TextView) rootView.findViewById(R.id.update_date_TV)).setText(DateUtils.formatDate(new Date(note.getUpdateDate())));
        this.isEditMode = isEditMode;
        setupPager(note);
    }

    @Override
    public void onNoteDeleted(Notes note) {
        // A deleted note sends the user back to the list, where shouldHandleBack flips the list
        // into view and reloads it.
        Fragment fragment = getActiveFragment();
        if (fragment instanceof NotesListFragment) {
            ((NotesListFragment) fragment).shouldHandleBack();
        }
    }

    @Override
    public void onNoteUpdated(Notes note) {
        ((TextView) rootView.findViewById(R.id.update_date_TV)).setText(DateUtils.formatDate(new Date(note.getUpdateDate())));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tag_icon:
            case R.id.tag_name_TV:
                if (notes != null && !notes.isEmpty()) {
                    // Opens the tag of the first note in the pager, passing a new tag object that
                    // carries only that tag's id and name.
                    Notes notes1 = notes.get(0);
                    WikiTag wikiTag = new WikiTag();
                    wikiTag.setId(notes1.getWikiTag().getId());
                    wikiTag.setName(notes1.getWikiTag().getName());
                    WikiLauncher.openTagFromFragment(this, wikiTag);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_note_details, container, false);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.viewPager);
        viewPager.addOnPageChangeListener(new NotePageChangeListener(this));
        pageIndicator = (CircleIndicator) (rootView.findViewById(R.id.indicator_pager));
        pageIndicator.setViewPager(viewPager);
        rootView.findViewById(R.id.tag_icon).setOnClickListener(this);
        rootView.findViewById(R.id.tag_name_TV).setOnClickListener(this);
        headLayout = rootView.findViewById(R.id.note_head_layout);
        // Horizontal swipes on the header move to the neighbouring notes of the list.
        headLayout.setOnTouchListener(new NoteSwipeListener(this, activity));
        return rootView;
    }

    @Override
    public boolean isEditMode() {
        return isEditMode;
    }

    // Adapter for the viewpager using FragmentPagerAdapter
    private class NoteDetailPager extends FragmentPagerAdapter {

        public NoteDetailPager() {
            super(getChildFragmentManager());
        }

        @Override
        public int getCount() {
            return notes.size();
        }

        @Override
        public Fragment
        getItem(int position) {
            return NotePageFragment.newInstance(NoteDetailsFragment.this, notes.get(position).getId());
        }

        // Stable id taken from the first segment of the note id, read in base 36
        @Override
        public long getItemId(int position) {
            // For example, id "a1-b2" gives the segment "a1", which parses to 10*36+1 = 361;
            // FragmentPagerAdapter uses this value to tag and reuse page fragments.
            return Long.parseLong(notes.get(position).getId().split("-")[0], 36);
        }


    }
}
