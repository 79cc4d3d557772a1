/*
 * Backs a swipeable RecyclerView of notes, each showing its tag, update date, text and a selection
 * checkbox. The row list is replaced as a whole by setNotes, searchNotes, and loadNotes through
 * NotesLoadCallback, or copied and shortened by removeNoteAt. A separate selection list sets each
 * checkbox's state and is what getSelectedNotesText turns into export text. Each holder wires its
 * buttons, text and tag views to helper listeners that reach back into this adapter.
 */
package app.wiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.brabevex.connectionlayer.util.DateUtils;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseFragment;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.realm.Notes;

import app.navigation.NoteRepository;
import app.navigation.WikiLauncher;

import java.util.ArrayList;
import java.util.List;

public class NotesAdapter extends RecyclerSwipeAdapter<NotesAdapter.SimpleViewHolder> {

    /**
     * Package-visible because NotesLoadCallback assigns it directly; it may be a query result, so
     * it is copied before any removal.
     */
    List<Notes> notes;
    private WokBaseActivity activity;
    /**
     * The same list instance for the adapter's life; bind and export read it, and membership
     * decides each checkbox's state.
     */
    final List<Notes> selectedNotes;

    NotesCallback callback;

    public interface NotesCallback {
        void onNoteChecked(Notes item, int position, boolean isChecked);

        void onNoteAction(Notes note);

        void onNoteExport(String selectedText);

        WokBaseActivity getBaseActivity();

        BaseFragment getCoreContext();
    }

    public NotesAdapter(NotesCallback callback) {
        // Cached once from the callback and used for image loading during binding.
        activity = callback.getBaseActivity();
        this.callback = callback;
        notes = new ArrayList<>();
        selectedNotes = new ArrayList<>();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder viewHolder, int position) {
        // Swipe state is bound before the null check, so even a row with no note gets its open
        // state handled.
        mItemManger.bindView(viewHolder.itemView, position);
        viewHolder.swipe.setShowMode(SwipeLayout.ShowMode.LayDown);

        Notes note = getNote(position);
        if (note == null) {
            return;
        }
        // Tag name and icon come from the note's tag, and are cleared for a note without one.
        if (note.getWikiTag() != null) {
            viewHolder.tagName.setText(note.getWikiTag().getName());
            WikiLauncher.loadImage(activity, note.getWikiTag().getIcon(), viewHolder.tagIcon);
        } else {
            viewHolder.tagName.setText(null);
            viewHolder.tagIcon.setImageDrawable(null);
        }
        viewHolder.updateDate.setText(DateUtils.formatShortDate(note.getUpdateDate()));
        viewHolder.noteText.setText(note.getNoteText());
        // The holder's change listener is attached once, so setting the state here can fire it
        // when the recycled row's previous state differs.
        viewHolder.checkBox.setChecked(selectedNotes.contains(note));
    }

    public void setNotes(List<Notes> notes) {
        this.notes = notes;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public void searchNotes(String query) {
        notes = NoteRepository.queryNotesByName(query);
        notifyDataSetChanged();
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_note,
                parent, false);
        return new SimpleViewHolder(view);
    }

    public String getSelectedNotesText() {
        // With nothing selected, the result is null rather than an empty string.
        if (selectedNotes.isEmpty()) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Each selected note, in selection order, adds its tag name and a newline when it has a
        // tag, then its text and a blank line; a note tagged "Math" with text "x" adds
        // "Math\nx\n\n".
        for (Notes notesRealm : selectedNotes) {
            if (notesRealm.getWikiTag() != null) {
                stringBuilder.append(notesRealm.getWikiTag().getName());
                stringBuilder.append("\n");
            }
            stringBuilder.append(notesRealm.getNoteText());
            stringBuilder.append("\n\n");
        }
        return stringBuilder.toString();
    }

    public void loadNotes() {
        // The fetch runs asynchronously; the rows change only when NotesLoadCallback receives the
        // list.
        NoteRepository.fetchRemoteNotes(callback.getBaseActivity(), new NotesLoadCallback(this));
    }

    public void removeNoteAt(int position) {
        // Query results are read-only, so the row is removed from a copy.
        notes = new ArrayList<>(notes);
        // The position must be within the list, because ArrayList.remove throws
        // IndexOutOfBoundsException otherwise.
        notes.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Bounds-checked and null-safe, so out-of-range or -1 positions give null.
     */
    public Notes getNote(int position) {
        if (notes != null && position >= 0 && position < notes.size()) {
            return notes.get(position);
        }
        return null;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Exposes the owning adapter to the listeners created below.
         */
        final NotesAdapter adapter = NotesAdapter.this;

        SwipeLayout swipe;
        private ImageView tagIcon;
        private TextView tagName, noteText, updateDate;
        private CheckBox checkBox;

        public SimpleViewHolder(final View view) {
            super(view);
            swipe = view.findViewById(R.id.swipe);
            tagIcon = view.findViewById(R.id.tag_icon);
            tagName = view.findViewById(R.id.tag_name_TV);
            noteText = view.findViewById(R.id.note_text_TV);
            updateDate = view.findViewById(R.id.update_date_TV);
            checkBox = view.findViewById(R.id.checkBox);
            // Each listener gets this holder and the adapter, and they are attached only here,
            // once per inflated row.
            checkBox.setOnCheckedChangeListener(new NoteCheckedChangeListener(this, NotesAdapter.this));
            view.findViewById(R.id.delete_note).setOnClickListener(
                    new DeleteNoteClickListener(this, NotesAdapter.this));
            view.findViewById(R.id.export_note).setOnClickListener(
                    new NoteCopyClickListener(this, NotesAdapter.this));
            view.findViewById(R.id.edit_note).setOnClickListener(
                    new NoteEditClickListener(this, NotesAdapter.this));
            view.findViewById(R.id.create_question).setOnClickListener(
                    new NoteDeleteClickListener(this, NotesAdapter.this));
            noteText.setOnClickListener(new NotesItemClickListener(this, NotesAdapter.this));
            tagIcon.setOnClickListener(new NotesRealmClickListener(this, NotesAdapter.this));
            tagName.setOnClickListener(new NotesOpenClickListener(this, NotesAdapter.this));
        }
    }
}
