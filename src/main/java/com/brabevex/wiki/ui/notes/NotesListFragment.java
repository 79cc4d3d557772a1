/*
 * Shows the list of notes with a search box and a flip view whose back side holds the
 * NoteDetailsFragment. Checking a note fills in the details and flips to them; back, a delete or a
 * new search flips back to the list. It also drives two toolbar buttons owned by the activity.
 * Share sends either the marked notes or the open note. The heart button starts a note sync and
 * spins while it runs. Sync results arrive through the Callback methods, which fill the adapter
 * and stop the spin, and onDestroyView hides both buttons and restores the heart icon.
 */
package com.brabevex.wiki.ui.notes;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageButton;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.realm.Notes;

import app.callback.Callback;
import app.graph.SharingUtils;
import app.navigation.NoteRepository;
import app.navigation.QuestionManager;
import app.wiki.adapter.NotesAdapter;

import eu.davidea.flipview.FlipView;

import java.util.List;

public class NotesListFragment extends BaseFragment implements NotesAdapter.NotesCallback, View.OnClickListener, Callback<List<Notes>> {

    /**
     * One full turn per second around the button's centre, repeating until cleared.
     */
    RotateAnimation animation;
    private NotesAdapter adapter;
    private SwipyRefreshLayout swipeRefresh;
    private ImageButton shareButton;
    private FlipView flipView;
    private ImageButton heartButton;

    private void initAnimation() {
        animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
    }

    private void filterNotes(String text) {
        // A search always shows the list side, turning back from an open note first.
        if (flipView.isFlipped()) {
            flipView.flipSilently(false);
        }
        adapter.searchNotes(text);
    }

    @Override
    public boolean shouldHandleBack() {
        // Back while a note is open flips to the list, reloads all notes and consumes the press;
        // otherwise the base class decides.
        if (flipView.isFlipped()) {
            flipView.flip(false);
            adapter.loadNotes();
            return true;
        }
        return super.shouldHandleBack();
    }

    @Override
    public void restoreFromArguments() {
        super.restoreFromArguments();
        // The toolbar buttons live in the activity, so they are shown and given the sync icon
        // here, and hidden again in onDestroyView.
        activity.findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
        activity.findViewById(R.id.heart_IV).setVisibility(View.VISIBLE);
        ((ImageButton) activity.findViewById(R.id.heart_IV))
                .setImageResource(R.drawable.note_sync_icon);
    }

    @Override
    public void onPrepareTransition() {
        // The details fragment is a child of this fragment, so transition hooks are passed on only
        // when it is present.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.note_details_fragment);
        if (fragment instanceof NoteDetailsFragment) {
            ((NoteDetailsFragment) fragment).onPrepareTransition();
        }
    }

    @Override
    public void onResumeUi() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.note_details_fragment);
        if (fragment instanceof NoteDetailsFragment) {
            ((NoteDetailsFragment) fragment).onResumeUi();
        }
    }

    /**
     * Bounds the position that NoteSwipeListener may step to.
     */
    public int getNoteCount(){
        return adapter.getItemCount();
    }

    @Override
    public void onNoteChecked(Notes note, int position, boolean isEditMode) {
        // The note is shown before the flip so the back side is already filled when it comes into
        // view.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.note_details_fragment);
        if (fragment instanceof NoteDetailsFragment) {
            ((NoteDetailsFragment) fragment).showNote(note, position, isEditMode);
        }
        flipView.flip(true);
    }

    @Override
    public void onError(String s) {
        heartButton.clearAnimation();
    }

    @Override
    public void onSuccess(List<Notes> notes) {
        adapter.setNotes(notes);
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            setHeaderVisible(true);
            // The direction is BOTH while loading and TOP once the empty state is hidden;
            // showEmptyState stops the refresh indicator.
            swipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH);
        } else {
            setHeaderVisible(false);
        }
    }

    @Override
    public void onNoteAction(Notes note) {
        // Prefills the question creator with the note's tag and text; 11 is passed both as the
        // start code and in the bundle.
        QuestionManager.getInstance().setTag(note.getWikiTag());
        QuestionManager.getInstance().getOrCreateParams(activity).setText(note.getNoteText());
        Bundle requestData = new Bundle();
        requestData.putInt("request_code", 11);
        QuestionManager.startCreateQuestionWithBundle(this, 11, requestData);
    }

    @Override
    public void onMessage(String s) {

    }

    @Override
    public void onNoteExport(String text) {
        SharingUtils.shareText(activity, "Share Notes", text);
    }

    @Override
    public void onStart2() {
        // Creates the animation if it is missing, then spins the heart button until onFinish or
        // onError clears it.
        if (animation == null) {
            initAnimation();
        }
        heartButton.startAnimation(animation);
    }

    @Override
    public void onFinish() {
        heartButton.clearAnimation();
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
        swipeRefresh.setRefreshing(false);
    }

    public Notes getNoteAt(int position) {
        return adapter.getNote(position);
    }

    @Override
    public void hideEmptyState() {
        super.hideEmptyState();
        swipeRefresh.setDirection(SwipyRefreshLayoutDirection.TOP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.heart_IV:
                // Taps are ignored while the spin runs, so no new sync starts during one.
                if (v.getAnimation() != null && !v.getAnimation().hasEnded()) {
                    return;
                }
                NoteRepository.syncNotes(activity, this);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_notes, container, false);
        // searchText and searchInput both refer to the searchET view; the first sets the hint and
        // the second drives the search.
        EditText searchText = (EditText) rootView.findViewById(R.id.searchET);
        searchText.setHint(R.string.search_in_notes);
        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        swipeRefresh = ((SwipyRefreshLayout) rootView.findViewById(R.id.swipyrefreshlayout));
        // Pull-to-refresh starts disabled; setLoading and hideEmptyState only change its
        // direction.
        swipeRefresh.setEnabled(false);
        adapter = new NotesAdapter(this);
        recyclerView.setAdapter(adapter);
        EditText searchInput = (EditText) rootView.findViewById(R.id.searchET);

        ImageButton clearSearch = (ImageButton) rootView.findViewById(R.id.search_stop_btn);
        NotesListFragment fragment = this;
        // The first tap clears the text. Empty text posts no search, so the button stays visible,
        // and a second tap hides it and reloads the full list.
        clearSearch.setOnClickListener(v -> {
            if (searchInput.getText().toString().isEmpty()) {
                clearSearch.setVisibility(View.GONE);
                fragment.adapter.loadNotes();
            } else {
                searchInput.getText().clear();
            }
        });
        // Created in onCreateView on the UI thread, so the debounced search runs there as well.
        Handler handler = new Handler();
        // Reads the field when it runs, so the search uses the text as it stands at the end of the
        // pause.
        Runnable runnable = () -> { fragment.filterNotes(searchInput.getText().toString());
            clearSearch.setVisibility(View.VISIBLE); };
        searchInput.addTextChangedListener(new NoteTextWatcher(handler, runnable));

        shareButton = ((ImageButton) activity.findViewById(R.id.share_btn));
        shareButton.setImageResource(R.drawable.share_icon_white);
        shareButton.setOnClickListener(v -> {
            // On the list side, shares the marked notes or asks the user to mark some; on the
            // details side, shares the page shown in the pager.
            if (!fragment.flipView.isFlipped()) {
                String selectedNotes = fragment.adapter.getSelectedNotesText();
                if (selectedNotes != null) {
                    SharingUtils.shareText(fragment.activity, "Share Notes", selectedNotes);
                } else {
                    DialogHelper.showSimpleAlert(fragment.activity, R.string.mark_note_before_share);
                }
            } else {
                Fragment detailsFragment = fragment.getChildFragmentManager()
                        .findFragmentById(R.id.note_details_fragment);
                if (detailsFragment instanceof NoteDetailsFragment) {
                    ((NoteDetailsFragment) detailsFragment).shareNote();
                }
            }
        });

        flipView = (FlipView) rootView.findViewById(R.id.flip_layout);
        heartButton = ((ImageButton) activity.findViewById(R.id.heart_IV));
        heartButton.setOnClickListener(this);
        // The animation must exist before callOnClick below starts a sync as soon as the view
        // opens.
        initAnimation();
        heartButton.callOnClick();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        activity.findViewById(R.id.share_btn).setVisibility(View.GONE);
        ((ImageButton) activity.findViewById(R.id.heart_IV))
                .setImageResource(R.drawable.rq_heart_white);
        activity.findViewById(R.id.heart_IV).setVisibility(View.GONE);
        // Stops any running spin, because the heart button belongs to the activity and outlives
        // this view.
        heartButton.clearAnimation();
        super.onDestroyView();
    }

}
