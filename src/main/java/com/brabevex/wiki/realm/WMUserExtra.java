/*
 * Holds one user's extra data as a Realm object: three nullable counters (badge, pending
 * challenges, task level), an achieved-tasks string, a note-sync URL, three last-synced times,
 * five WikiTag lists, several flags and four goal-progress values. Every public getter and setter
 * calls the matching realmGet$ or realmSet$ accessor instead of using the field directly, so a
 * subclass that overrides those accessors controls all reads and writes. The Integer counters read
 * as 0 when unset. onExtraUpdated merges an incoming extra field by field and skips fields left
 * null, and updatePendingChallenges changes the pending count in place.
 */
package com.brabevex.wiki.realm;

import com.brabevex.connectionlayer.model.UserBaseExtra;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ga;
import io.realm.internal.RealmObjectProxy;

/**
 * Implements UserBaseExtra typed to itself, so onExtraUpdated receives another WMUserExtra and can
 * read its raw accessors.
 */
public class WMUserExtra extends RealmObject implements UserBaseExtra<WMUserExtra>, ga {

    /**
     * The three Integer counters are boxed so that null can mean never set; the getters report
     * null as 0, while onExtraUpdated and updatePendingChallenges check for null through
     * realmGet$.
     */
    private Integer pendingChallenges;

    private Integer badge;

    private Integer taskLevel;

    /**
     * Unlike the counters, this has no default: getAchievedTasks returns null when it is unset.
     */
    private String achievedTasks;

    private String noteSyncURL;

    /**
     * The three last-synced values are plain longs, so an unset one reads as 0, not null.
     */
    private long notesLastSynced;

    private long wikiTagLastSynced;

    private long bookletLastSynced;

    /**
     * The five tag lists have no initialiser, so they stay null until a setter stores a list,
     * unless an overriding accessor supplies one.
     */
    private RealmList<WikiTag> latestTags;

    private RealmList<WikiTag> popularTags;

    private RealmList<WikiTag> subjectTags;

    private RealmList<WikiTag> meTags;

    private RealmList<WikiTag> favoriteTags;

    /**
     * Flags and ints from here on default to false and 0 and have no unset state, so
     * onExtraUpdated cannot tell an unset value from a real one and does not merge them.
     */
    private boolean muteNotification;

    private boolean lqEmptyFavoritesShown;

    private boolean ignoreQuizPausing;

    private boolean answerSilentMode;

    private int landingPage;

    private int goalWeekProgress;

    private int goalYearProgress;

    private int goalMonthProgress;

    private int goalDayProgress;

    private boolean voiceCommandEnabled;

    public WMUserExtra() {
        // Lets a generated proxy subclass initialise itself.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).a();
        }
    }

    public String getAchievedTasks() {
        return realmGet$achievedTasks();
    }

    public Integer getBadge() {
        // Maps an unset badge to 0, so callers get 0 instead of null; a stored 7 gives 7, and a
        // stored null gives 0.
        return realmGet$badge() != null ? realmGet$badge() : 0;
    }

    public long getBookletLastSynced() {
        return realmGet$bookletLastSynced();
    }

    public RealmList<WikiTag> getFavoriteTags() {
        return realmGet$favoriteTags();
    }

    public int getGoalDayProgress() {
        return realmGet$goalDayProgress();
    }

    public int getGoalMonthProgress() {
        return realmGet$goalMonthProgress();
    }

    public int getGoalWeekProgress() {
        return realmGet$goalWeekProgress();
    }

    public int getGoalYearProgress() {
        return realmGet$goalYearProgress();
    }

    public int getLandingPage() {
        return realmGet$landingPage();
    }

    public RealmList<WikiTag> getLatestTags() {
        return realmGet$latestTags();
    }

    public RealmList<WikiTag> getMeTags() {
        return realmGet$meTags();
    }

    public String getNoteSyncURL() {
        return realmGet$noteSyncURL();
    }

    public long getNotesLastSynced() {
        return realmGet$notesLastSynced();
    }

    public Integer getPendingChallenges() {
        // Same null-to-0 mapping as getBadge, so a count that was never set reads as 0.
        return realmGet$pendingChallenges() != null ? realmGet$pendingChallenges() : 0;
    }

    public RealmList<WikiTag> getPopularTags() {
        return realmGet$popularTags();
    }

    public RealmList<WikiTag> getSubjectTags() {
        return realmGet$subjectTags();
    }

    public Integer getTaskLevel() {
        // Same null-to-0 mapping as getBadge.
        return realmGet$taskLevel() != null ? realmGet$taskLevel() : 0;
    }

    public long getWikiTagLastSynced() {
        return realmGet$wikiTagLastSynced();
    }

    public boolean isAnswerSilentMode() {
        return realmGet$answerSilentMode();
    }

    public boolean isIgnoreQuizPausing() {
        return realmGet$ignoreQuizPausing();
    }

    public boolean isLqEmptyFavoritesShown() {
        return realmGet$lqEmptyFavoritesShown();
    }

    public boolean isMuteNotification() {
        return realmGet$muteNotification();
    }

    public boolean isVoiceCommandEnabled() {
        return realmGet$voiceCommandEnabled();
    }

    /**
     * Copies only badge, pending challenges, task level and achieved tasks from newExtra, and each
     * only when newExtra has it set; every other field here is left alone. The checks use
     * realmGet$ because the getters turn null into 0, and that 0 would overwrite a real value. For
     * example, with badge 4 here, an incoming null badge keeps 4, but an incoming 0 sets it to 0.
     * newExtra itself must not be null, or the first check throws NullPointerException.
     */
    @Override
    public void onExtraUpdated(WMUserExtra newExtra) {
        if (newExtra.realmGet$badge() != null) {
            setBadge(newExtra.getBadge());
        }
        if (newExtra.realmGet$pendingChallenges() != null) {
            setPendingChallenges(newExtra.getPendingChallenges());
        }
        if (newExtra.realmGet$taskLevel() != null) {
            setTaskLevel(newExtra.getTaskLevel());
        }
        if (newExtra.realmGet$achievedTasks() != null) {
            setAchievedTasks(newExtra.getAchievedTasks());
        }
    }

    /**
     * The raw accessors below read and write the fields directly with no defaulting, so an unset
     * Integer comes back as null here.
     */
    @Override
    public String realmGet$achievedTasks() {
        return achievedTasks;
    }

    @Override
    public boolean realmGet$answerSilentMode() {
        return answerSilentMode;
    }

    @Override
    public Integer realmGet$badge() {
        return badge;
    }

    @Override
    public long realmGet$bookletLastSynced() {
        return bookletLastSynced;
    }

    /**
     * Returns the raw RealmList type; the typed getter passes it on as RealmList<WikiTag> through
     * an unchecked conversion.
     */
    @Override
    public RealmList realmGet$favoriteTags() {
        return favoriteTags;
    }

    @Override
    public int realmGet$goalDayProgress() {
        return goalDayProgress;
    }

    @Override
    public int realmGet$goalMonthProgress() {
        return goalMonthProgress;
    }

    @Override
    public int realmGet$goalWeekProgress() {
        return goalWeekProgress;
    }

    @Override
    public int realmGet$goalYearProgress() {
        return goalYearProgress;
    }

    @Override
    public boolean realmGet$ignoreQuizPausing() {
        return ignoreQuizPausing;
    }

    @Override
    public int realmGet$landingPage() {
        return landingPage;
    }

    @Override
    public RealmList realmGet$latestTags() {
        return latestTags;
    }

    @Override
    public boolean realmGet$lqEmptyFavoritesShown() {
        return lqEmptyFavoritesShown;
    }

    @Override
    public RealmList realmGet$meTags() {
        return meTags;
    }

    @Override
    public boolean realmGet$muteNotification() {
        return muteNotification;
    }

    @Override
    public String realmGet$noteSyncURL() {
        return noteSyncURL;
    }

    @Override
    public long realmGet$notesLastSynced() {
        return notesLastSynced;
    }

    @Override
    public Integer realmGet$pendingChallenges() {
        return pendingChallenges;
    }

    @Override
    public RealmList realmGet$popularTags() {
        return popularTags;
    }

    @Override
    public RealmList realmGet$subjectTags() {
        return subjectTags;
    }

    @Override
    public Integer realmGet$taskLevel() {
        return taskLevel;
    }

    @Override
    public boolean realmGet$voiceCommandEnabled() {
        return voiceCommandEnabled;
    }

    @Override
    public long realmGet$wikiTagLastSynced() {
        return wikiTagLastSynced;
    }

    /**
     * The raw setters store whatever they are given, null included, with no range check.
     */
    @Override
    public void realmSet$achievedTasks(String achievedTasks) {
        this.achievedTasks = achievedTasks;
    }

    @Override
    public void realmSet$answerSilentMode(boolean answerSilentMode) {
        this.answerSilentMode = answerSilentMode;
    }

    @Override
    public void realmSet$badge(Integer badge) {
        this.badge = badge;
    }

    @Override
    public void realmSet$bookletLastSynced(long bookletLastSynced) {
        this.bookletLastSynced = bookletLastSynced;
    }

    @Override
    public void realmSet$favoriteTags(RealmList favoriteTags) {
        this.favoriteTags = favoriteTags;
    }

    @Override
    public void realmSet$goalDayProgress(int goalDayProgress) {
        this.goalDayProgress = goalDayProgress;
    }

    @Override
    public void realmSet$goalMonthProgress(int goalMonthProgress) {
        this.goalMonthProgress = goalMonthProgress;
    }

    @Override
    public void realmSet$goalWeekProgress(int goalWeekProgress) {
        this.goalWeekProgress = goalWeekProgress;
    }

    @Override
    public void realmSet$goalYearProgress(int goalYearProgress) {
        this.goalYearProgress = goalYearProgress;
    }

    @Override
    public void realmSet$ignoreQuizPausing(boolean ignoreQuizPausing) {
        this.ignoreQuizPausing = ignoreQuizPausing;
    }

    @Override
    public void realmSet$landingPage(int landingPage) {
        this.landingPage = landingPage;
    }

    @Override
    public void realmSet$latestTags(RealmList latestTags) {
        this.latestTags = latestTags;
    }

    @Override
    public void realmSet$lqEmptyFavoritesShown(boolean lqEmptyFavoritesShown) {
        this.lqEmptyFavoritesShown = lqEmptyFavoritesShown;
    }

    @Override
    public void realmSet$meTags(RealmList meTags) {
        this.meTags = meTags;
    }

    @Override
    public void realmSet$muteNotification(boolean muteNotification) {
        this.muteNotification = muteNotification;
    }

    @Override
    public void realmSet$noteSyncURL(String noteSyncURL) {
        this.noteSyncURL = noteSyncURL;
    }

    @Override
    public void realmSet$notesLastSynced(long notesLastSynced) {
        this.notesLastSynced = notesLastSynced;
    }

    @Override
    public void realmSet$pendingChallenges(Integer pendingChallenges) {
        this.pendingChallenges = pendingChallenges;
    }

    @Override
    public void realmSet$popularTags(RealmList popularTags) {
        this.popularTags = popularTags;
    }

    @Override
    public void realmSet$subjectTags(RealmList subjectTags) {
        this.subjectTags = subjectTags;
    }

    @Override
    public void realmSet$taskLevel(Integer taskLevel) {
        this.taskLevel = taskLevel;
    }

    @Override
    public void realmSet$voiceCommandEnabled(boolean voiceCommandEnabled) {
        this.voiceCommandEnabled = voiceCommandEnabled;
    }

    @Override
    public void realmSet$wikiTagLastSynced(long wikiTagLastSynced) {
        this.wikiTagLastSynced = wikiTagLastSynced;
    }

    /**
     * The public setters only forward their argument. Passing null to setBadge,
     * setPendingChallenges or setTaskLevel stores null; the getters then report it as 0, and
     * onExtraUpdated skips it on an incoming extra.
     */
    public void setAchievedTasks(String achievedTasks) {
        realmSet$achievedTasks(achievedTasks);
    }

    public void setAnswerSilentMode(boolean answerSilentMode) {
        realmSet$answerSilentMode(answerSilentMode);
    }

    public void setBadge(Integer badge) {
        realmSet$badge(badge);
    }

    public void setBookletLastSynced(long bookletLastSynced) {
        realmSet$bookletLastSynced(bookletLastSynced);
    }

    public void setFavoriteTags(RealmList<WikiTag> favoriteTags) {
        realmSet$favoriteTags(favoriteTags);
    }

    public void setGoalDayProgress(int goalDayProgress) {
        realmSet$goalDayProgress(goalDayProgress);
    }

    public void setGoalMonthProgress(int goalMonthProgress) {
        realmSet$goalMonthProgress(goalMonthProgress);
    }

    public void setGoalWeekProgress(int goalWeekProgress) {
        realmSet$goalWeekProgress(goalWeekProgress);
    }

    public void setGoalYearProgress(int goalYearProgress) {
        realmSet$goalYearProgress(goalYearProgress);
    }

    public void setIgnoreQuizPausing(boolean ignoreQuizPausing) {
        realmSet$ignoreQuizPausing(ignoreQuizPausing);
    }

    public void setLandingPage(int landingPage) {
        realmSet$landingPage(landingPage);
    }

    public void setLatestTags(RealmList<WikiTag> latestTags) {
        realmSet$latestTags(latestTags);
    }

    public void setLqEmptyFavoritesShown(boolean lqEmptyFavoritesShown) {
        realmSet$lqEmptyFavoritesShown(lqEmptyFavoritesShown);
    }

    public void setMeTags(RealmList<WikiTag> meTags) {
        realmSet$meTags(meTags);
    }

    public void setMuteNotification(boolean muteNotification) {
        realmSet$muteNotification(muteNotification);
    }

    public void setNoteSyncURL(String noteSyncURL) {
        realmSet$noteSyncURL(noteSyncURL);
    }

    public void setNotesLastSynced(long notesLastSynced) {
        realmSet$notesLastSynced(notesLastSynced);
    }

    public void setPendingChallenges(Integer pendingChallenges) {
        realmSet$pendingChallenges(pendingChallenges);
    }

    public void setPopularTags(RealmList<WikiTag> popularTags) {
        realmSet$popularTags(popularTags);
    }

    public void setSubjectTags(RealmList<WikiTag> subjectTags) {
        realmSet$subjectTags(subjectTags);
    }

    public void setTaskLevel(Integer taskLevel) {
        realmSet$taskLevel(taskLevel);
    }

    public void setVoiceCommandEnabled(boolean voiceCommandEnabled) {
        realmSet$voiceCommandEnabled(voiceCommandEnabled);
    }

    public void setWikiTagLastSynced(long wikiTagLastSynced) {
        realmSet$wikiTagLastSynced(wikiTagLastSynced);
    }

    /**
     * Adds addition to the pending count, treating an unset count as 0. For example, null with 3
     * gives 3, and 5 with -2 gives 3. The count stops at 0: a challenge rejected after the pending
     * list cleared the count (ChallengeListFragment) leaves 0, not -1.
     */
    public void updatePendingChallenges(int addition) {
        if (realmGet$pendingChallenges() == null) {
            realmSet$pendingChallenges(0);
        }
        // Reads the count again after the null guard, so the sum always starts from a number. If
        // the sum overflows int, it wraps negative and Math.max turns it into 0; for example,
        // Integer.MAX_VALUE plus 1 gives 0.
        realmSet$pendingChallenges(Math.max(0, realmGet$pendingChallenges() + addition));
    }
}
