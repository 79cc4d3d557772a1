/*
 * Base fragment for screens hosted by a WokBaseActivity. onCreate caches the host and, under a
 * BaseHeaderActivity, its header height. onActivityCreated then reads the "wok_fragment_type"
 * argument and points the host's current fragment, toolbar, menu button and title at this screen.
 * The WikiTagView callbacks are forwarded to QuizNavigator, ChallengeNavigator, WikiLauncher and
 * ManualQuizDialogs, with this fragment as the origin. Loading, refreshing and empty states all
 * end in setHeaderVisible, and most hooks return nothing, false or null so subclasses override
 * only what they need.
 */
package com.brabevex.wiki.core;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.View;

import app.callback.NamedItem;
import app.wiki.ui.controller.WikiTagView;
import app.navigation.ChallengeNavigator;
import app.navigation.ManualQuizDialogs;
import app.navigation.QuizNavigator;
import app.navigation.WikiLauncher;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.model.MoreLinks;
import com.brabevex.connectionlayer.model.WOKerCallback;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.wiki.model.ManualQuiz;
import com.brabevex.wiki.model.Quiz;
import com.brabevex.wiki.model.TagWOKer;
import com.brabevex.wiki.realm.WikiTag;

public abstract class BaseFragment extends Fragment implements WikiTagView {

    /**
     * Host activity, cast from getActivity() in onCreate and null until then, which isActivityGone
     * treats as gone; DeepLinkClickListener reads it directly to build its intent.
     */
    public WokBaseActivity activity;
    /**
     * Header stub height read once in onCreate; stays 0 when the host is not a BaseHeaderActivity
     * or has no header stub.
     */
    protected int headerHeight;

    /**
     * Applies a screen type to the host in a fixed order: current fragment, toolbar mode, menu
     * button visibility from isDrawer(), then the title from the type's string resource.
     */
    private void bindFragment(FragmentFactory.WOKFragment mode) {
        activity.setCurrentFragment(mode);
        activity.setToolbarMode(mode);
        activity.onNotificationToggled(mode.isDrawer());
        activity.setTitle(mode.getTitleRes());
    }

    protected void onSnapAction() {
    }

    public void finishActivity() {
        if (!isActivityGone()) {
            activity.finish();
        }
    }

    public String getScreenTitle() {
        return null;
    }

    /**
     * Returns null instead of asking a host that is unset, finishing or no longer holding this
     * fragment.
     */
    public Fragment getActiveFragment() {
        return isActivityGone() ? null : activity.getActiveFragment();
    }

    public String getFragmentTag() {
        return null;
    }

    protected String getToolbarTitle() {
        return null;
    }

    protected boolean shouldShowHeader() {
        return false;
    }

    /**
     * True when the host was never cached, is finishing, or this fragment is not added; callers
     * use it to skip host calls on a dead screen.
     */
    public boolean isActivityGone() {
        return activity == null || activity.isFinishing() || !isAdded();
    }

    public boolean shouldHandleBack() {
        return false;
    }

    public void onScreenVisible() {
    }

    public boolean isLoading() {
        return false;
    }

    /**
     * The key is written by openFragmentWithArgs and DeepLinkClickListener, and arrives here
     * because BaseHeaderActivity passes its intent extras as arguments; without the key the host
     * is left unchanged.
     */
    public void restoreFromArguments() {
        if (getArguments() != null && getArguments().containsKey("wok_fragment_type")) {
            FragmentFactory.WOKFragment mode = (FragmentFactory.WOKFragment) getArguments().getSerializable("wok_fragment_type");
            bindFragment(mode);
        }
    }

    protected void onDrawerOpened() {
    }

    protected void onDrawerClosed() {
    }

    public void onPrepareTransition() {
    }

    public void onResumeUi() {
    }

    public boolean isSwipeable() {
        return false;
    }

    public boolean hasContextMenu() {
        return false;
    }

    protected void onHide() {
    }

    /**
     * Ignored once the host is gone; otherwise passes the extras to
     * ManualQuizDialogs.openMqFragment.
     */
    @Override
    public void restoreState(Bundle extras) {
        if (isActivityGone()) {
            return;
        }
        ManualQuizDialogs.openMqFragment(activity, extras);
    }

    public void onActionModeStarted(ActionMode mode) {
    }

    public void onMotionEvent(MotionEvent event) {
    }

        /**
         * Resolves each link's view by its id resource name through ConnectionUtils.getResourceId,
         * skipping links whose view is absent from this layout or whose deep link is null. Each
         * remaining view gets a DeepLinkClickListener that carries fragmentArgs and the activity
         * class to start.
         */
        public <T extends WokBaseActivity> void bindDeepLinks(View view, MoreLinks links, Bundle fragmentArgs,
                                                              Class<T> targetActivity) {
            if (isActivityGone() || view == null || links == null || links.getLinks() == null || links.getLinks().isEmpty()) {
                return;
            }
            for (MoreLinks.Link link : links.getLinks()) {
                View linkedUI = view.findViewById(ConnectionUtils.getResourceId(activity, "id", link.getResId()));
                if (linkedUI == null) {
                    continue;
                }
                if (link.getDeepLink() == null) {
                    continue;
                }
                Uri deepLinkUri = Uri.parse(link.getDeepLink());
                if (deepLinkUri == null) {
                    continue;
                }

                linkedUI.setOnClickListener(new DeepLinkClickListener(this, deepLinkUri, fragmentArgs, link, targetActivity));
            }
        }

        @Override
        public void setApiManager(APIManager manager) {

        }

        /**
         * The callback is registered with the host only while attached; when the host is gone it
         * is never registered.
         */
        protected void fetchData(WOKerCallback callback) {
            if (!isActivityGone()) {
                activity.registerCallback(callback);
            }
        }

        public void openFragment(FragmentFactory.WOKFragment type) {

            openFragmentWithArgs(type, new Bundle());

        }

        /**
         * Writes the type into the caller's bundle, so reusing a bundle replaces its earlier type;
         * restoreFromArguments on the new fragment reads this key back.
         */
        public void openFragmentWithArgs(FragmentFactory.WOKFragment type, Bundle arg) {
            arg.putSerializable("wok_fragment_type", type);
            activity.showFragmentFromBundle(arg);

        }

        @Override
        public void showManualQuiz(ManualQuiz quiz) {
            if (isActivityGone()) {
                return;
            }
            ManualQuizDialogs.openQuizDetails(activity, quiz);
        }

        @Override
        public void showManualQuizMode(ManualQuiz quiz, boolean flag) {
            QuizNavigator.openManualQuiz(this, quiz, flag);
        }

        @Override
        public void showTag(TagWOKer worker) {
            QuizNavigator.startChallengeWithOpponent(this, worker);
        }

        @Override
        public void showTagAt(TagWOKer worker, int position) {
            QuizNavigator.startChallengeWithOpponentCode(this, worker, position);
        }

        @Override
        public void showWikiTag(WikiTag tag) {
            WikiLauncher.openTagFromFragment(this, tag);
        }

        @Override
        public void showTagQuiz(WikiTag tag, Quiz quiz) {
            QuizNavigator.startTagChallengeInvite(this, tag, quiz);
        }

        @Override
        public void showTagQuizWithTag(WikiTag tag, Quiz quiz, TagWOKer tagWoker) {
            ChallengeNavigator.startOpponentChallenge(this, tag, quiz, tagWoker);
        }

        @Override
        public void showTagWithTag(WikiTag tag, TagWOKer tagWoker) {
            ChallengeNavigator.startOpponentChallengeWithoutQuiz(this, tag, tagWoker);
        }

        @Override
        public void showWikiItem(NamedItem namedItem) {
            QuizNavigator.startQuizLoadingByDefault(this, namedItem);
        }

        @Override
        public void showWikiItemAt(NamedItem namedItem, int position) {
            QuizNavigator.startQuizLoadingWithCode(this, namedItem, position);
        }

        @Override
        public void showWikiItemWithTag(NamedItem item, TagWOKer woker) {
            QuizNavigator.startChallengeForTag(this, item, woker);
        }

        @Override
        public void setLoading(boolean visible) {
            setHeaderVisible(visible);
        }

        @Override
        public void setLoadingState(boolean shown, boolean animated) {
        }

        @Override
        public RecyclerView getRecyclerView() {
            return null;
        }

        @Override
        public void hideTag(WikiTag tag) {
            QuizNavigator.startTagQuiz(this, tag);
        }

        @Override
        public void hideWikiItem(NamedItem namedItem) {
            QuizNavigator.startQuizLoadingDefault(this, namedItem);
        }

        @Override
        public void hideWikiItemAt(NamedItem namedItem, int code) {
            QuizNavigator.openQuizLoading(this, namedItem, code);
        }

        /**
         * Only switches the indicator on; false leaves it as it is, so hiding goes through
         * setLoading(false) or showEmptyState.
         */
        @Override
        public void setRefreshing(boolean show) {
            if (show) {
                setHeaderVisible(true);
            }
        }

        /**
         * Dispatches on the runtime type: a WikiTag opens its tag quizzes, a ManualQuiz is opened
         * or fetched, and any other item does nothing.
         */
        @Override
        public void removeWikiItem(NamedItem item) {
            if (item instanceof WikiTag) {
                QuizNavigator.openTagQuizzes(this, (WikiTag) item);
            } else if (item instanceof ManualQuiz) {
                QuizNavigator.openManualQuizOrFetch(this, (ManualQuiz) item);
            }
        }

        public void onMenuToggled(boolean toggled) {
        }

        @Override
        public WokBaseActivity getBaseActivity() {
            return activity;
        }

        /**
         * Has effect only for a NavBaseActivity host; any other host, or a null one, is ignored.
         */
        public void setHeaderVisible(boolean visible) {
            if (activity instanceof NavBaseActivity) {
                ((NavBaseActivity) activity).setLoading(visible);
            }
        }

        @Override
        public BaseFragment getCoreContext() {
            return this;
        }

        @Override
        public void showEmptyState() {
            setHeaderVisible(false);
        }

        @Override
        public void hideEmptyState() {
            showEmptyState();
        }

    public void onClick(View v) {
        // empty method to implement click listener
    }

        /**
         * The cast requires every host to extend WokBaseActivity; another host type throws
         * ClassCastException here.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            activity = (WokBaseActivity) getActivity();
            if (activity instanceof BaseHeaderActivity) {
                headerHeight = ((BaseHeaderActivity) activity).createFragmentIntent();
            }
        }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every new view, so the header is bound when shown and again when back returns.
        restoreFromArguments();
    }

    /**
     * Reports the screen to the host on every resume, including returns from other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity.trackScreen();
    }
}
