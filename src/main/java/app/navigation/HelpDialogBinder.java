/*
 * Fills a help-page layout for a given page id: toggles two extra views shown only on page 1,
 * loads a localized tutorial image while a progress bar spins, and sets the matching title and
 * description. bindHelpForAction turns an ApiRequest into a page id through the HelpMapper enum,
 * which matches enum names by substring. Ids outside 1 to 21 still get an image (page 1's) but
 * keep whatever title and description the layout already had.
 */
package app.navigation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.wiki.R;

import app.callback.ApiRequest;
import app.graph.ImageLoader;

import java.util.Locale;

import timber.log.Timber;

public class HelpDialogBinder {

    /**
     * Valid page ids are 1 to 21; the -1 returned for unmatched requests takes the unknown-page
     * path.
     */
    public static void bindHelpPage(final Context context, final View layout, int helpPageId)  {
        final TextView title = (TextView) layout.findViewById(R.id.title_TV);
        final ImageView image = (ImageView) layout.findViewById(R.id.tutorial_img);
        TextView description = (TextView) layout.findViewById(R.id.description_tv);
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progress_placeholder);
        // The challenge and favorite notes belong only to page 1, so every other id, including
        // unknown ones, hides them.
        if(helpPageId!= 1){

            layout.findViewById(R.id.nw_play_challenge_tv).setVisibility(View.GONE);
            layout.findViewById(R.id.nw_favorite_tv).setVisibility(View.GONE);
        }else{
            layout.findViewById(R.id.nw_play_challenge_tv).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.nw_favorite_tv).setVisibility(View.VISIBLE);

        }

        // Only the image falls back to page 1; unknown pages still get no title or description
        int imagePageId = helpPageId;
        // Example: id 25 or -1 loads the page 1 image, while id 21 keeps its own.
        if(helpPageId > 21 || helpPageId < 1){
            imagePageId = 1;
        }


        // Only the three languages with published images are used; any other saved language, for
        // example "de", falls back to "en".
        String lang;
        switch (LocaleHelper.getSavedLanguage(context)) {
            case "ar":
            case "en":
            case "sv":
                lang = LocaleHelper.getSavedLanguage(context);
                break;
            default:
                lang = "en";

        }

        // Locale.US keeps the %d digits in ASCII whatever the device locale, so the file name
        // stays stable.
        String urlPage = URLUtil.local(String.format(Locale.US , "http://help-images.example/wm_%s_help_%d.png", lang, imagePageId));
        Timber.d(urlPage);
        // The progress placeholder is hidden when the load finishes, via ProgressHidingCallback.
        ImageLoader.showUrlWithCallback(context, urlPage, image, new ProgressHidingCallback(progressBar));
       // Stays 0 only on the default branch, which returns early, so setText below never receives
       // 0.
       int description_r = 0;
        switch (helpPageId) {
            case 1:
                title.setText(R.string.take_challenge);
                description_r = R.string.help_take_challenge;

                break;
            case 2:
                title.setText(R.string.scoreboard);
                description_r = R.string.help_scoreboard;
                break;
            case 3:
                title.setText(R.string.profile);
                description_r = R.string.help_profile;
                break;
            case 4:
                title.setText(R.string.chat);
                description_r = R.string.help_chat;
                break;
            case 5:
                title.setText(R.string.me_personal_quiz);
                description_r = R.string.help_mq;
                break;
            case 6:

                title.setText(R.string.awards);
                description_r = R.string.help_awards;
                break;
            case 7:
                title.setText(R.string.toggle_wikis);
                description_r = R.string.help_home;
                break;
            case 8:
                title.setText(R.string.create_quizzes);
                description_r = R.string.help_create_quizzes;
                break;
            case 9:
                title.setText(R.string.review_your_questions);
                description_r = R.string.help_review_your_questions;
                break;
            case 10:
                title.setText(R.string.tasks);
                description_r = R.string.help_tasks;
                break;
            case 11:
                title.setText(R.string.goals);
                description_r = R.string.help_goals;
                break;
            case 12:
                title.setText(R.string.notification_men);
                description_r = R.string.help_men;
                break;
            case 13:
                title.setText(R.string.challenge_results);
                description_r = R.string.help_challenge_results;
                break;
            case 14:
                title.setText(R.string.received_challenges);
                description_r = R.string.help_pedding_challenge;
                break;
            case 15:
                title.setText(R.string.h2h);
                description_r = R.string.help_h2h;
                break;
            case 16:
                title.setText(R.string.question_explanation);
                description_r = R.string.help_question_explanation;
                break;
            case 17:
                title.setText(R.string.question_graph);
                description_r = R.string.help_question_graph;
                break;
            case 18:
                title.setText(R.string.wikimedia_commons);
                description_r = R.string.help_wikimedia_commons;
                break;
            case 19:
                title.setText(R.string.report_system);
                description_r = R.string.help_report_system;
                break;
            case 20:
                title.setText(R.string.add_tag_quiz);
                description_r = R.string.help_add_tag_quiz;
                break;
            case 21:
                title.setText(R.string.create_question);
                description_r = R.string.help_create_question;
                break;
            // Unknown ids leave title and description untouched.
            default:
                return;
        }
        description.setText(description_r);
    }



    public static void bindHelpForAction(Context context, View layout, ApiRequest request) {
        bindHelpPage(context, layout, HelpMapper.getHelpIndex(request));
    }


    /**
     * Maps request names to help page ids; several requests can share a page, as the
     * challenge-related ones all map to 1.
     */
    enum HelpMapper {
        CHALLENGE_START(1), RANDOM_CHALLENGE(1), TAG_RANDOM_CHALLENGE(1), LQ_ME(1),
        SCOREBOARD(2),
        PROFILE(3),
        CHAT(4),
        MQ_CREATED(8), MQ_(5),
        AWARDS_INFO(6),
        LQ_(7),
        LIST_MY_QUESTIONS(9), QUIZ_REVIEW(9), QUIZ_QUESTION_REVIEW(9),
        TASK_INFO(10), LEVELS_INFO(10),
        GOAL_INFO(11),
        MEN(12),
        CHALLENGE_REVIEW(13),
        CHALLENGE_PENDING(14),
        H2H(15),
        QUESTION_HISTORY(16),
        QUESTION_GRAPH(17),
        WIKI_COMMON(18),
        ALERT_QUESTION(19),
        ADD_TAG(20),
        CREATE_QUESTION(21);

        private int index;

        HelpMapper(int level){
            this.index = level;
        }



        /**
         * Returns the index of the first constant, in declaration order, whose name appears
         * anywhere in the request's name, or -1 if none does. Order matters: a request named with
         * LQ_ME contains both "LQ_ME" and "LQ_", and LQ_ME is declared first, so it yields 1
         * rather than 7; likewise MQ_CREATED precedes MQ_ to yield 8 rather than 5.
         */
        public static int getHelpIndex(ApiRequest element) {

            for (HelpMapper state : HelpMapper.values()) {
                if (element.name().contains(state.name())) {

                    return state.index;
                }
            }
            return -1;
        }

    }
}
