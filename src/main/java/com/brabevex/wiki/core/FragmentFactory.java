/*
 * Maps each screen of the app to the fragment that displays it. The WOKFragment enum holds, per
 * screen, a title string resource, three display flags and a mutable last-shown time, and
 * createFragment turns a constant into a new fragment. Some screens share a fragment class, such
 * as QUIZ_REVIEW and FINISH_QUIZ_REVIEW, which both build QuizReviewFragment.
 */
package com.brabevex.wiki.core;

import com.brabevex.wiki.R;
import com.brabevex.wiki.ui.wikiset.WikiSetDetailActivity;
import com.brabevex.wiki.ui.wikiset.WikiSetFragment;
import com.brabevex.wiki.ui.chat.ChatFragment;
import com.brabevex.wiki.ui.fragments.HomeFragment;
import com.brabevex.wiki.ui.fragments.QuizListFragment;
import com.brabevex.wiki.ui.fragments.TagUsersFragment;
import com.brabevex.wiki.ui.fragments.ScoreboardFragment;
import com.brabevex.wiki.ui.fragments.LocationPickerFragment;
import com.brabevex.wiki.ui.fragments.TagArticleFragment;
import com.brabevex.wiki.ui.challenge.ChallengeListFragment;
import com.brabevex.wiki.ui.challenge.ChallengeLoadingFragment;
import com.brabevex.wiki.ui.challenge.ChallengeReviewFragment;
import com.brabevex.wiki.ui.challenge2.ChallengeFragment;
import com.brabevex.wiki.ui.group.GroupUsersFragment;
import com.brabevex.wiki.ui.group.GroupInviteFragment;
import com.brabevex.wiki.ui.group.AddWokersFragment;
import com.brabevex.wiki.ui.help.FaqFragment;
import com.brabevex.wiki.ui.help.IntroFragment;
import com.brabevex.wiki.ui.help.WokInfoFragment;
import com.brabevex.wiki.ui.profile.AwardsFragment;
import com.brabevex.wiki.ui.profile.ProfileFragment;
import com.brabevex.wiki.ui.profile.TasksFragment;
import com.brabevex.wiki.ui.account.SettingsPagerFragment;
import com.brabevex.wiki.ui.question.TagSearchFragment;
import com.brabevex.wiki.ui.question.QuestionFormFragment;
import com.brabevex.wiki.ui.question.Cq1WikiFragment;
import com.brabevex.wiki.ui.question.QuizQuestionFragment;
import com.brabevex.wiki.ui.question.CategoryPickerFragment;
import com.brabevex.wiki.ui.question.TagSelectionFragment;
import com.brabevex.wiki.ui.question.CreateQuestionImageFragment;
import com.brabevex.wiki.ui.question.QuestionClassFragment;
import com.brabevex.wiki.ui.question.QuestionPickerFragment;
import com.brabevex.wiki.ui.question.QuestionReviewFragment2;
import com.brabevex.wiki.ui.question.EditQuestionFragment;
import com.brabevex.wiki.ui.question.UpdateCategoryFragment;
import com.brabevex.wiki.ui.quiz.QuizLoadingFragment;
import com.brabevex.wiki.ui.quiz.QuizReviewFragment;
import com.brabevex.wiki.ui.graph.QuestionChartFragment;
import com.brabevex.wiki.ui.graph.H2hFragment;
import com.brabevex.wiki.ui.notes.NotesListFragment;
import com.brabevex.wiki.wokquiz.MQHomeFragment;

import java.io.Serializable;

public class FragmentFactory {
    /**
     * Title and flags are fixed when the enum loads and only lastShownTime changes; since each
     * constant is a single shared instance, every caller reading it sees the same value.
     */
    public static enum WOKFragment implements Serializable {

        /**
         * Uses the three-argument form: back button on, drawer off, full screen off.
         */
        LQ_HOME(R.string.app_name, true, false),
        /**
         * The one-argument form leaves back button, drawer and full screen all off.
         */
        ME_QUIZZES(R.string.me),
        FINISH_QUIZ_REVIEW(R.string.me, false, true),

        QUIZ_REVIEW(R.string.result),
        REVIEW_QUESTION_ANSWER(R.string.check_answers),
        UPDATE_QUESTION(R.string.update_question, false, true),
        UPDATE_LOCATION(R.string.edit_location, false, true),
        WIKIPEDIA_ARTICLE(R.string.wikipedia),
        CQ1(R.string.CQ_header_title),
        CQ1_WIKI(R.string.wikipedia),
        CQ2(R.string.confirm_CQ_header_title),
        CQ3(R.string.cq3_header, true, false),
        CQ4(R.string.cq4_header, true, true),
        CQ5(R.string.cq5_header, false, true),
        CQ6(R.string.cq6_header, false, false),
        SETTINGS(R.string.menu_edit_profile),
        PROFILE(R.string.profile),
        HELP_FAQ(R.string.menu_help),
        QUIZ_USERS(R.string.woker_who_took_quiz),
        CHALLENGE_LIST(R.string.challenge),
        CHALLENGE_REVIEW(R.string.result),
        CI(R.string.ci),
        ADD_TAG(R.string.add_tag),
        ADD_TO_WIKI_SET(R.string.add_booklet),
        SCOREBOARD(R.string.scoreboard),
        CHAT(R.string.chat),
        H2H(R.string.head_to_head),
        GROUP_SEARCH(R.string.add_to_group),
        QUESTION_SEARCH(R.string.add_to_quiz),
        GROUP_DETAILS(R.string.edit_my_groups),
        REVIEW_QUESTIONS(R.string.edit_your_question),

        WOK_INFO(R.string.wok_info_title, false, true),
        /**
         * CHALLENGE_LOADING and QUIZ_LOADING are the only constants using the four-argument form,
         * and they turn all three flags on.
         */
        CHALLENGE_LOADING(R.string.loading_challenge,true,true,true),
        QUIZ_LOADING(R.string.loading_quiz,true,true,true),
        TASKS(R.string.tasks),
        MQ_HOME(R.string.me_personal_quiz),
        GRAPH_PREVIEW(R.string.question_graph, false, true),
        AWARDS(R.string.awards),
        HELP_INSTRUCTION(R.string.about_wok, false, true),
        GROUP_INVITE(R.string.invite),
        WIKI_SET(R.string.booklet),
        NOTES(R.string.notes)
        ;

        private final int titleRes;
        private final boolean backButton;
        private final boolean fullScreen;
        private final boolean drawer;
        /**
         * No constructor sets it, so it starts at 0 until setLastShownTime is called; Java
         * serializes an enum constant by its name alone, so this value is not carried by
         * serialization.
         */
        private long lastShownTime;

        /**
         * Stores the given value as is; callers choose the unit and clock.
         */
        public void setLastShownTime(long oldTime){
            lastShownTime = oldTime;
        }

        /**
         * Returns 0 for a constant whose time was never set.
         */
        public long getLastShownTime(){
            return lastShownTime;
        }

        /**
         * The constructors chain: the one-argument form passes backButton and drawer as false, and
         * the three-argument form passes fullScreen as false.
         */
        WOKFragment(int titleRes){
            this(titleRes, false, false);
        }

        WOKFragment(int titleRes, boolean backButton, boolean drawer){
            this(titleRes, backButton, drawer, false);
        }

        /**
         * Arguments come as backButton, drawer, fullScreen, which differs from the field order, so
         * CQ4(R.string.cq4_header, true, true) gets the back button and drawer but not full
         * screen.
         */
        WOKFragment(int titleRes, boolean backButton, boolean drawer, boolean fullScreen) {
            this.titleRes = titleRes;
            this.backButton = backButton;
            this.drawer = drawer;
            this.fullScreen = fullScreen;
        }

        /**
         * These getters only read what the constructor stored; none of these values can change
         * afterwards.
         */
        public final int getTitleRes() {
            return titleRes;
        }

        public final boolean isBackButton() {
            return backButton;
        }

        public final boolean isFullScreen(){
            return fullScreen;
        }

        public final boolean isDrawer() { return drawer;}
    }

    /**
     * Returns a new instance on every call, so the same constant never yields a shared fragment;
     * the constant's title and flags are not applied here.
     */
    public static BaseFragment createFragment(WOKFragment fragmentType){
        switch (fragmentType){
            case LQ_HOME : return new HomeFragment();
            case ME_QUIZZES: return new QuizListFragment();

            case WIKIPEDIA_ARTICLE: return new TagArticleFragment();
            case SETTINGS: return new SettingsPagerFragment();
            case PROFILE: return new ProfileFragment();
            case QUIZ_USERS: return new TagUsersFragment();
            case SCOREBOARD: return new ScoreboardFragment();
            case CHALLENGE_LIST: return new ChallengeListFragment();
            case CI: return new ChallengeFragment();
            // UPDATE_QUESTION opens UpdateCategoryFragment, with the drawer flag set on its
            // constant.
            case UPDATE_QUESTION: return new UpdateCategoryFragment();
            case QUIZ_REVIEW: return new QuizReviewFragment();
            case CHALLENGE_REVIEW: return new ChallengeReviewFragment();
            case REVIEW_QUESTION_ANSWER: return new QuestionReviewFragment2();
            // Same class as QUIZ_REVIEW; the two differ only in title resource and in
            // FINISH_QUIZ_REVIEW having the drawer flag.
            case FINISH_QUIZ_REVIEW: return new QuizReviewFragment();
            case HELP_FAQ: return new FaqFragment();

            // The CQ1 to CQ6 steps each get their own class, and their flags vary; for example CQ3
            // has only the back button and CQ5 only the drawer.
            case CQ1: return new QuestionFormFragment();
            // Shares the wikipedia title with WIKIPEDIA_ARTICLE but builds Cq1WikiFragment instead
            // of TagArticleFragment.
            case CQ1_WIKI: return new Cq1WikiFragment();
            case CQ2: return new QuizQuestionFragment();
            case CQ3: return new CategoryPickerFragment();
            case CQ4: return new TagSelectionFragment();
            case CQ5: return new CreateQuestionImageFragment();
            case CQ6: return new QuestionClassFragment();

            case ADD_TAG: return new TagSearchFragment();
            case TASKS: return new TasksFragment();

            case QUIZ_LOADING: return new QuizLoadingFragment();
            case MQ_HOME: return new MQHomeFragment();
            case CHALLENGE_LOADING: return new ChallengeLoadingFragment();
            // WikiSetDetailActivity must extend BaseFragment for this return to compile.
            case ADD_TO_WIKI_SET: return new WikiSetDetailActivity();
            case UPDATE_LOCATION: return new LocationPickerFragment();
            case CHAT: return new ChatFragment();
            case REVIEW_QUESTIONS: return new EditQuestionFragment();
            case WOK_INFO: return new WokInfoFragment();

            case GROUP_SEARCH: return new AddWokersFragment();
            case GROUP_DETAILS: return new GroupUsersFragment();
            case GROUP_INVITE: return new GroupInviteFragment();
            case QUESTION_SEARCH: return new QuestionPickerFragment();
            case H2H: return new H2hFragment();
            case AWARDS: return new AwardsFragment();
            case GRAPH_PREVIEW: return new QuestionChartFragment();
            case HELP_INSTRUCTION: return new IntroFragment();
            case WIKI_SET: return new WikiSetFragment();
            case NOTES: return new NotesListFragment();
            // Every current constant has its own case, so this branch is reached only by a
            // constant added without one; a null argument throws NullPointerException at the
            // switch instead.
            default: return new HomeFragment();
        }
    }
}
