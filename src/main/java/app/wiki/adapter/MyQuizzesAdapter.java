/*
 * Shows a RecyclerView list of ManualQuiz rows, each with an icon, name, taken and total question
 * counts, a language flag and an expandable section that holds the quiz's child list. The adapter
 * itself is the click listener for the row views; each clicked view carries its ViewHolder as its
 * tag, and the view id chooses the action. The category icon opens an editor screen for a result.
 * The invite button shows options or a notice depending on expansion, and the expand button
 * toggles the section. The editor's result returns through onActivityResult, which patches the
 * quiz at the returned position and rebinds that row.
 */
package app.wiki.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.corelibrary.widget.DialogHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.BaseHeaderActivity;
import com.brabevex.wiki.core.FragmentFactory;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.util.WikiUiUtils;

import app.graph.ImageLoader;
import app.navigation.ManualQuizDialogs;
import app.navigation.WikiLauncher;

import java.util.ArrayList;
import java.util.List;

import logging.core.Logger;

import net.cachapa.expandablelayout.ExpandableLayout;

public class MyQuizzesAdapter
        extends RecyclerView.Adapter<MyQuizzesAdapter.MyQuizzesViewHolder>
        implements View.OnClickListener {
    /**
     * Taken from the callback at construction and used for dialogs, image loading and the editor
     * intent.
     */
    final WokBaseActivity activity;
    /**
     * Receives startActivityForResult for the editor and is handed to each row's
     * QuizListController.
     */
    final QuestionAdapter.EQCallback eqCallback;

    /**
     * Positions in this list are the adapter positions used by getQuiz, the notify calls and the
     * "pos" extra.
     */
    private final List<ManualQuiz> quizzes;


    public MyQuizzesAdapter(QuestionAdapter.EQCallback callback)
    {
        this.eqCallback = callback;
        this.activity = callback.getBaseActivity();
        quizzes = new ArrayList<>();
    }


    /**
     * Only English quizzes hide the flag. Every other language, including an id that does not map
     * to EN, shows the drawable WikiUiUtils picks for the raw language id.
     */
    private void setLanguageIcon(ImageView flagIcon, ManualQuiz quiz) {
        SupportedLanguage language = SupportedLanguage.fromId(quiz.getLanguageId());

        // Visibility is always set at the end, so a recycled row never keeps the previous quiz's
        // flag state.
        int visibility = View.GONE;
        if (language != SupportedLanguage.EN) {
            visibility = View.VISIBLE;
            flagIcon.setImageResource(WikiUiUtils.getFlagDrawable(quiz.getLanguageId()));
        }

        flagIcon.setVisibility(visibility);
    }

    /**
     * Chooses the source by whether getPic is set: if it is, the quiz icon is loaded; if not, an
     * image keyed by the category id is loaded. Both paths fall back to the all_mc_icon drawable.
     */
    private void loadQuizIcon(ManualQuiz quiz, MyQuizzesViewHolder holder) {
        if (quiz.getPic() != null) {
            WikiLauncher.loadImageOrPlaceholder(activity, quiz.getIcon(), holder.categoryIcon, R.drawable.all_mc_icon);
        } else {
            ImageLoader.showLongIdImage(activity, holder.categoryIcon, quiz.getCategoryID(), R.drawable.all_mc_icon);
        }
    }

    /**
     * Fills the expanded section for the holder's current quiz. A stale holder whose position is
     * -1 or out of range gets null from getQuiz and is ignored.
     */
    private void showQuizDetails(MyQuizzesViewHolder holder) {
        ManualQuiz quiz = getQuiz(holder.getAdapterPosition());
        if (quiz == null) {
            return;
        }

        holder.childQuizzes.setQuiz(quiz);
    }

    /**
     * Reached only for expanded rows (see onClick). The position is captured now so that the
     * rename's QuizSaveCallback refers to this row after the dialog closes. The neutral button
     * just dismisses the dialog.
     */
    private void showOptions(MyQuizzesViewHolder holder) {
        int pos = holder.getAdapterPosition();
        ManualQuiz quiz = getQuiz(pos);
        if (quiz == null) {
            return;
        }

        AlertDialog.Builder builder = DialogHelper.createAlertBuilder(activity);
        builder.setMessage(R.string.choose_one_options);
        builder.setNeutralButton(R.string.cancel_btn, null);

        builder.setPositiveButton(R.string.rename_your_quiz,
                (dialog, which) -> ManualQuizDialogs.showEditDialog(
                        activity,
                        quiz,
                        new QuizSaveCallback(this, quiz, pos)));
        builder.setNegativeButton(R.string.edit_quiz, new QuizSearchClickListener(this, quiz));

        builder.show();
    }

    /**
     * Launches the editor through eqCallback with request code 119. The extras carry the row
     * position, so onActivityResult can find the quiz again, along with the quiz id, category id
     * and language code.
     */
    private void openEditor(MyQuizzesViewHolder holder) {
        ManualQuiz quiz = getQuiz(holder.getAdapterPosition());
        if (quiz == null) {
            return;
        }

        Intent intent = new Intent(activity, BaseHeaderActivity.class);
        intent.putExtra("wok_fragment_type", FragmentFactory.WOKFragment.UPDATE_QUESTION);
        intent.putExtra("pos", holder.getAdapterPosition());
        intent.putExtra("qzid", quiz.getId());
        intent.putExtra("cid", quiz.getCategoryID());
        intent.putExtra("lang_abbreviation", SupportedLanguage.fromId(quiz.getLanguageId()).getLanguageCode());
        eqCallback.startActivityForResult(intent, 119);
    }

    /**
     * Every request and result code is handled the same way; only the returned extras matter. A
     * missing "pos" reads as -1, so getQuiz returns null and nothing changes. A "cid" other than
     * -1 replaces the category, and any "img_url" key replaces the pic, even when its value is
     * null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle;
        if (data == null || (bundle = data.getExtras()) == null) {
            Logger.log("Null Intent", new Object[0]);
            return;
        }

        int pos = bundle.getInt("pos", -1);
        ManualQuiz quiz = getQuiz(pos);
        if (quiz == null) {
            return;
        }

        long categoryId = bundle.getLong("cid", -1);
        if (categoryId != -1) {
            quiz.setCategoryID(categoryId);
        }
        if (bundle.containsKey("img_url")) {
            quiz.setPic(bundle.getString("img_url"));
        }
        // Rebinding runs loadQuizIcon again, so a changed pic or category shows at once.
        notifyItemChanged(pos);
    }

    @Override
    public void onBindViewHolder(MyQuizzesViewHolder holder, int position) {
        ManualQuiz quiz = quizzes.get(position);
        loadQuizIcon(quiz, holder);
        holder.questionText.setText(quiz.getName());
        holder.usersText.setText(String.valueOf(quiz.getTakenQuestions()));
        holder.questionCount.setText(String.valueOf(quiz.getTotalQuestionInQuiz()));

        setLanguageIcon(holder.flagIcon, quiz);

        // The holder is stored as the tag of every clickable view, because the shared onClick has
        // no other way to find the row.
        holder.inviteButton.setTag(holder);
        holder.inviteButton.setOnClickListener(this);
        holder.categoryIcon.setOnClickListener(this);
        holder.categoryIcon.setTag(holder);

        holder.expandButton.setOnClickListener(this);
        holder.expandButton.setTag(holder);

        // A new expansion listener is made on each bind, so expansion updates refer to the quiz
        // bound now, not to an earlier quiz that used this holder.
        holder.expandableLayout.setOnExpansionUpdateListener(new QuizExpansionListener(this, quiz, holder));
        // Fix state of the expand button
        holder.expandableLayout.collapse(false);
        // Rotation 0 matches the collapsed state that was just forced; onClick animates to 90 when
        // the row opens.
        holder.expandButton.setRotation(0);
        // Resets the invite icon to mail, since a recycled holder may still show the edit pen.
        updateActionIcon(holder, false);
    }

    /**
     * With true, the invite button becomes the edit pen and the child list is filled for the
     * current quiz. With false, only the icon is reset to mail.
     */
    public void updateActionIcon(MyQuizzesViewHolder holder, boolean loadDetails) {
        if (loadDetails) {
            holder.inviteButton.setImageResource(R.drawable.edit_pen_blue);
            showQuizDetails(holder);
        } else {
            // reset view
            holder.inviteButton.setImageResource(R.drawable.mail_green_icon);
        }
    }

    /**
     * Appends the items and notifies only the new range: for example, 5 existing rows plus 3 new
     * ones notifies insertions at positions 5 to 7.
     */
    public void addQuizzes(List<ManualQuiz> quizzes) {
        int index = this.quizzes.size();
        this.quizzes.addAll(quizzes);
        notifyItemRangeInserted(index, quizzes.size());
    }

    @Override
    public int getItemCount() {
        return quizzes.size();
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the argument list do
     * not reach the adapter.
     */
    public void setQuizzes(List<ManualQuiz> quizzes) {
        this.quizzes.clear();
        this.quizzes.addAll(quizzes);
        notifyDataSetChanged();
    }

    @Override
    public MyQuizzesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout
                        .list_item_my_quizzes_group,
                parent, false);
        MyQuizzesViewHolder vh = new MyQuizzesViewHolder(itemView);
        return vh;
    }

    public void clearQuizzes() {
        this.quizzes.clear();
        notifyDataSetChanged();
    }

    /**
     * Bounds-checked lookup used by every click and result path. It returns null instead of
     * throwing for -1 (RecyclerView.NO_POSITION) or any stale index.
     */
    public ManualQuiz getQuiz(int index) {
        if (index >= 0 && index < quizzes.size()) {
            return quizzes.get(index);
        }
        return null;
    }

    /**
     * Views that reach here were tagged with their holder in onBindViewHolder. Ids other than the
     * three handled below do nothing.
     */
    @Override
    public void onClick(View view) {
        MyQuizzesViewHolder holder;
        Object tag = view.getTag();
        holder = (MyQuizzesViewHolder) tag;

        switch (view.getId()) {
            case R.id.catIV:
                openEditor(holder);
                break;
            case R.id.invite_btn:
                if (holder.expandableLayout.isExpanded()) { // item is expanded
                    showOptions(holder);
                } else {
                    DialogHelper.showSimpleAlert(activity, R.string.invite_quiz_not_supported_yet);
                }
                break;
            case R.id.expand_btn:
                // Read before toggle, so isExpanded is the state the row is leaving.
                boolean isExpanded = holder.expandableLayout.isExpanded();

                holder.expandableLayout.toggle();
                // When opening, the old child views are removed first, so content from an earlier
                // quiz or an earlier expansion is gone before the section shows.
                if (!isExpanded) {
                    holder.childrenLayout.removeAllViews();
                }
                Logger.log("isExpanded > %s", isExpanded);

                // The arrow turns to 90 degrees when opening and back to 0 when closing, over 500
                // ms.
                holder.expandButton
                        .animate()
                        .setDuration(500)
                        .rotation(isExpanded ? 0 : 90);

                break;
        }
    }


    /**
     * A non-static inner class, so it can pass the adapter's eqCallback to its QuizListController
     * and hand the adapter to the long-click listener.
     */
    public class MyQuizzesViewHolder
            extends RecyclerView.ViewHolder {
        public TextView questionText;

        public TextView usersText;

        public ImageButton inviteButton;

        public ImageView categoryIcon;
        public ImageView flagIcon;
        public TextView questionCount;
        private final ImageButton expandButton;
        private final ExpandableLayout expandableLayout;
        final LinearLayout childrenLayout;
        /**
         * Drives this row's children_layout. It is made once per holder and reused across binds
         * through setQuiz.
         */
        final QuizListController childQuizzes;

        public MyQuizzesViewHolder(View itemView) {
            super(itemView);
            categoryIcon = (ImageView) itemView.findViewById(R.id.catIV);
            expandButton = (ImageButton) itemView.findViewById(R.id.expand_btn);
            expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.expandable_layout);
            childrenLayout = (LinearLayout) itemView.findViewById(R.id.children_layout);
            childQuizzes = new QuizListController(childrenLayout, eqCallback);

            questionText = (TextView) itemView.findViewById(R.id.question_txt);
            usersText = (TextView) itemView.findViewById(R.id.qzUsers_TV);
            inviteButton = (ImageButton) itemView.findViewById(R.id.invite_btn);
            flagIcon = (ImageView) itemView.findViewById(R.id.flag_IV);
            questionCount = (TextView) itemView.findViewById(R.id.qCountTV);
            // Set once per holder, not on each bind; the listener looks up the quiz from the
            // holder's position at the moment of the press.
            categoryIcon.setOnLongClickListener(new QuizLongClickListener(this, MyQuizzesAdapter.this));
        }
    }

}
