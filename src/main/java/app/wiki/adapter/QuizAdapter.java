/*
 * Lists the quizzes taken for either a wiki tag or a manual quiz; each constructor sets one of
 * wikiTag and manualQuiz and nulls the other. setQuizzes replaces the rows and addQuizzes appends
 * to them. Each bind stores the row's Quiz as the view tag on its buttons and details layout, and
 * the shared onClick reads that tag back to review a quiz, start one, or start a head-to-head
 * through ChallengeDialog or the WikiTagView. reviewMode, fixed at construction, swaps the icons
 * on the info and challenge/review buttons and makes info and detail taps open a review.
 */
package app.wiki.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.NamedItem;
import app.navigation.ChallengeDialog;
import app.navigation.WikiLauncher;
import app.wiki.ui.controller.WikiTagView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.brabevex.wiki.R;
import com.brabevex.wiki.core.WokBaseActivity;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.NormalQuiz;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.realm.WikiTag;
import com.brabevex.wiki.ui.fragments.QuizListFragment;
import com.brabevex.wiki.util.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the quizzes taken for a wiki tag or a manual quiz, with review and challenge actions.
 */
public class QuizAdapter extends RecyclerSwipeAdapter<QuizAdapter.ViewHolder> implements View.OnClickListener {

    final WikiTagView listener;
    WokBaseActivity context;
    /**
     * Package-visible, like manualQuiz, so IconLongClickListener can choose which item to show.
     */
    final WikiTag wikiTag;
    private final List<Quiz> quizzes;
    private final ChallengeDialog quizActions;
    private boolean reviewMode;
    final ManualQuiz manualQuiz;

    /**
     * Manual-quiz constructor: the fragment itself is the WikiTagView listener and also supplies
     * the activity and the core context.
     */
    public QuizAdapter(QuizListFragment listFragment, ManualQuiz quiz, boolean isReview) {
        listener = listFragment;
        manualQuiz = quiz;
        wikiTag = null;
        quizzes = new ArrayList<>();
        context = listFragment.getBaseActivity();
        reviewMode = isReview;
        quizActions = ChallengeDialog.create(listFragment.getCoreContext());
    }

    public QuizAdapter(WikiTagView listener, WikiTag tag, boolean isReview) {
        this.listener = listener;
        wikiTag = tag;
        manualQuiz = null;
        quizzes = new ArrayList<>();
        context = listener.getBaseActivity();
        reviewMode = isReview;
        quizActions = ChallengeDialog.create(listener.getCoreContext());
    }

    /**
     * Returns null for positions outside the list instead of throwing.
     */
    private Quiz getQuiz(int position) {
        if (position >= 0 && position < quizzes.size()) {
            return quizzes.get(position);
        }
        return null;
    }

    @Override
    public int getSwipeLayoutResourceId(final int position) {
        return R.id.swipe;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        mItemManger.bindView(holder.itemView, position);
        holder.swipe.setShowMode(SwipeLayout.ShowMode.LayDown);

        final Quiz quiz = getQuiz(position);

        // Both checks run, but each constructor sets only one of the two items, so at most one
        // icon load happens.
        if (wikiTag != null) {
            WikiLauncher.loadImage(context, wikiTag.getIcon(), holder.tagIcon);
        }
        if (manualQuiz != null) {
            WikiLauncher.loadImage(context, manualQuiz.getIcon(), holder.tagIcon);
        }
        String text = quiz.getName();
        TextFormatUtils.formatText(text);
        holder.tagName.setText(text);
        holder.takenDate.setText(quiz.getCreatedDate());
        // The percentage is rounded before formatting, so 87.6 shows as 88. Only an exact value of
        // 100 turns the text gold; any other value is blue.
        holder.percentage.setText(String.format(context.getString(R.string.percentage_value_int), Math.round(quiz.getPercentage())));
        if (quiz.getPercentage() == 100) {
            holder.percentage.setTextColor(context.getResources().getColor(R.color.Gold_Yellow));
        } else {
            holder.percentage.setTextColor(context.getResources().getColor(R.color.Blue));
        }
        holder.wokbits.setText(String.format(context.getString(R.string.wb_value), quiz.getWokbits()));
        // In normal mode the info button gets the eye icon and the challenge/review button gets
        // the challenge icon with invite text. In review mode these swap, and the eye and text
        // colour follow the status. A challenge status of 1 makes the eye green and shows the
        // head-to-head button; any other status makes it blue and hides the button while keeping
        // its space.
        if (!reviewMode) {
            if (quiz.getChallengeStatus() == 1) {
                holder.infoButton.setImageResource(R.drawable.review_eye_green);
                holder.h2hButton.setVisibility(View.VISIBLE);
            } else {
                holder.infoButton.setImageResource(R.drawable.review_eye_blue);
                holder.h2hButton.setVisibility(View.INVISIBLE);
            }
            holder.challengeReviewText.setText(R.string.invite);
            holder.challengeReviewText.setTextColor(context.getResources().getColor(R.color.Green));
            holder.challengeReviewButton.setImageResource(R.drawable.challenge_green_icon);
        } else {
            holder.infoButton.setImageResource(R.drawable.challenge_green_icon);
            holder.challengeReviewText.setText(R.string.review);
            if (quiz.getChallengeStatus() == 1) {
                holder.challengeReviewButton.setImageResource(R.drawable.review_eye_green);
                holder.challengeReviewText.setTextColor(context.getResources().getColor(R.color.Green));
                holder.h2hButton.setVisibility(View.VISIBLE);
            } else {
                holder.challengeReviewButton.setImageResource(R.drawable.review_eye_blue);
                holder.challengeReviewText.setTextColor(context.getResources().getColor(R.color.Blue));
                holder.h2hButton.setVisibility(View.INVISIBLE);
            }
        }
        // Sets the percentage to the same pixel size as the wokbits text, overriding the layout's
        // size.
        holder.percentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.wokbits.getTextSize());
        // tqLayout and tagIcon get no view tag, because their taps use the adapter's wikiTag or
        // manualQuiz rather than the row's quiz.
        holder.tqLayout.setOnClickListener(this);
        holder.tagIcon.setOnClickListener(this);
        holder.challengeReviewButton.setOnClickListener(this);
        holder.infoButton.setOnClickListener(this);
        holder.h2hButton.setOnClickListener(this);
        holder.detailsLayout.setOnClickListener(this);
        holder.challengeReviewButton.setTag(quiz);
        holder.infoButton.setTag(quiz);
        holder.h2hButton.setTag(quiz);
        holder.detailsLayout.setTag(quiz);
    }

    @Override
    public int getItemCount() {
        return quizzes.size();
    }

    /**
     * Notifies only the new range; for example, 10 existing quizzes plus 5 new ones notify
     * positions 10 to 14.
     */
    public void addQuizzes(List<Quiz> newQuizzes) {
        final int start = quizzes.size();
        quizzes.addAll(newQuizzes);
        notifyItemRangeInserted(start, newQuizzes.size());
    }

    public void setQuizzes(List<Quiz> quizzes) {
        this.quizzes.clear();
        this.quizzes.addAll(quizzes);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_me_quiz, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Head-to-head starts the row's quiz with true as the last argument. A manual quiz is
            // first given manualQuiz's id, which changes the stored Quiz object.
            case R.id.h2h_btn: {
                Quiz quiz = (Quiz) v.getTag();
                if (quiz instanceof NormalQuiz) {
                    quizActions.startNormalQuiz(wikiTag, (NormalQuiz) quiz, true);
                } else if (quiz instanceof ManualQuiz) {
                    quiz.setId(manualQuiz.getId());
                    quizActions.startManualQuiz((ManualQuiz) quiz, true);
                }
                break;
            }
            case R.id.quiz_details_layout:
            case R.id.challenge_review_Btn:
            case R.id.info_btn: {
                Quiz quiz = (Quiz) v.getTag();
                if (quiz instanceof NormalQuiz) {
                    // Non-short-circuit | on booleans; this gives review when the adapter is in
                    // review mode or when the tap came from the challenge/review button, and
                    // otherwise starts the quiz with false.
                    boolean allowReview = (reviewMode | (R.id.challenge_review_Btn == v.getId()));
                    if (allowReview) {
                        listener.showTagQuiz(wikiTag, quiz);
                    } else {
                        quizActions.startNormalQuiz(wikiTag, (NormalQuiz) quiz, false);
                    }
                } else if (quiz instanceof ManualQuiz) {
                    boolean allowReview = (reviewMode | (R.id.challenge_review_Btn == v.getId()));
                    if (allowReview) {
                        // A manual-quiz review copies the row's qzid onto the adapter's manualQuiz
                        // and passes that object, not the row's quiz, to removeWikiItem.
                        manualQuiz.setQzid(((ManualQuiz) quiz).getQzid());
                        listener.removeWikiItem(manualQuiz);
                    } else {
                        quiz.setId(manualQuiz.getId());
                        quizActions.startManualQuiz((ManualQuiz) quiz, false);
                    }
                }
                break;
            }
            case R.id.tq_layout: {
                // wikiTag takes precedence; if neither item is set, the tap does nothing.
                NamedItem item = wikiTag != null ? wikiTag : manualQuiz;
                if (item == null) {
                    break;
                }
                listener.showWikiItem(item);
                break;
            }
            // A plain tap opens the tag only in wiki-tag mode; long presses go to
            // IconLongClickListener.
            case R.id.tag_icon: {
                if (wikiTag != null) {
                    WikiLauncher.openTagFromFragment(listener.getCoreContext(), wikiTag);
                }
                break;
            }
        }
    }

    /**
     * Inner class; its adapter field exposes the enclosing QuizAdapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final QuizAdapter adapter = QuizAdapter.this;

        public TextView tagName;
        public TextView takenDate;
        public TextView challengeReviewText;
        public ImageView tagIcon;
        public ImageButton infoButton;
        public ImageButton h2hButton;
        public ImageButton challengeReviewButton;
        public TextView percentage;
        public TextView wokbits;
        SwipeLayout swipe;
        View tqLayout;
        View inviteLayout;
        private View detailsLayout;

        public ViewHolder(View v) {
            super(v);
            swipe = (SwipeLayout) v.findViewById(R.id.swipe);
            tagIcon = (ImageView) v.findViewById(R.id.tag_icon);
            tagName = (TextView) v.findViewById(R.id.tag_name_TV);
            takenDate = (TextView) v.findViewById(R.id.quiz_taken_date_TV);
            infoButton = (ImageButton) v.findViewById(R.id.info_btn);
            h2hButton = (ImageButton) v.findViewById(R.id.h2h_btn);
            percentage = (TextView) v.findViewById(R.id.quiz_percentage);
            wokbits = (TextView) v.findViewById(R.id.quiz_wb);
            tqLayout = v.findViewById(R.id.tq_layout);
            inviteLayout = v.findViewById(R.id.invite_layout);
            detailsLayout = v.findViewById(R.id.quiz_details_layout);
            challengeReviewText = (TextView) v.findViewById(R.id.challenge_review_tv);
            challengeReviewButton = (ImageButton) v.findViewById(R.id.challenge_review_Btn);

            final View leftSwipe = v.findViewById(R.id.left_swipe);
            final View rightSwipe = v.findViewById(R.id.right_swipe);
            // The left and right edges reveal different views; the listener added below receives
            // the swipe events.
            swipe.addDrag(SwipeLayout.DragEdge.Left, leftSwipe);
            swipe.addDrag(SwipeLayout.DragEdge.Right, rightSwipe);

            swipe.addSwipeListener(new SwipeOpenListener(this, QuizAdapter.this));
            tagIcon.setOnLongClickListener(new IconLongClickListener(this, QuizAdapter.this));
        }
    }
}
