/*
 * Holds one tag as a Realm-persistable record that Gson also fills from JSON responses, and
 * exposes it through the WikiUnit and WikiSetItem interfaces. Fields not marked @Ignore are stored
 * by Realm. The @Ignore ones (child list, paging cursor, user, quiz and challenge data, activity
 * type) live only in memory. Many accessors route through the realmGet$/realmSet$ pairs at the
 * bottom: a managed Realm proxy overrides those pairs to read and write the database, while an
 * unmanaged instance just touches its own fields. Identity is the id alone, since both equals and
 * hashCode use only it.
 */
package com.brabevex.wiki.realm;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.ImageInfo;
import com.brabevex.connectionlayer.model.WikiUnit;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.IntBooleanTypeAdapter;
import com.brabevex.wiki.model.ActivityType;
import com.brabevex.wiki.model.MeChallenges;
import com.brabevex.wiki.ui.wikiset.WikiSetItem;

import io.realm.RealmObject;
import io.realm.ia;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

public class WikiTag extends RealmObject implements WikiUnit, WikiSetItem, ia {
    /**
     * Realm primary key, so each stored tag has a distinct id; Gson reads it from either "tid" or
     * "wikiset_id" and writes "tid".
     */
    @PrimaryKey
    @SerializedName(alternate = "wikiset_id", value = "tid")
    private long id;

    /**
     * Gson accepts any of "tn", "tag_name" or "name" when reading, and writes "tn".
     */
    @SerializedName(alternate = {"tag_name", "name"}, value = "tn")
    private String name;

    @SerializedName("update_date")
    private String updateDate;

    /**
     * Read from "th", "url" or "icon"; this is also the value resetThumbnail copies into
     * thumbnail.
     */
    @SerializedName(alternate = {"url", "icon"}, value = "th")
    private String icon;

    @SerializedName("taquqz")
    private int totalAnsweredQuestion;

    @SerializedName("tqt")
    private int totalQuestion;
    @SerializedName("rch")
    private int rch;
    /**
     * Boxed so a missing language can stay null in storage; getLanguageId turns that null into 0.
     */
    @SerializedName("lngid")
    private Integer languageId;
    @SerializedName("total_quizzes")
    private int totalQuizzes;
    @SerializedName("total_tags")
    private int totalWiki;
    private int wikimaster;
    @SerializedName("tut")
    private int totalWOKers;
    /**
     * Loading state has no JSON name either and is set through the WikiUnit setters by the code
     * that loads the tag.
     */
    private int loadingStatus;
    private String loadingErrorMsg;
    @JsonAdapter(IntBooleanTypeAdapter.class)
    private boolean favorite;

    @SerializedName(alternate = "img_tqt", value = "tqt_img")
    private int questionWithImage;

    @SerializedName("ach")
    private int ach;

    private boolean expanded;
    @Ignore
    private String nextPage;
    private String thumbnail;
    @Ignore
    private List<WikiTag> wikis;
    /**
     * Read from "user" or "owner".
     */
    @Ignore
    @SerializedName(alternate = "owner", value = "user")
    private UserBase user;

    @Ignore
    @SerializedName("qzid")
    private long quizId;

    @Ignore
    private ActivityType type;

    @SerializedName("tag_cp")
    private float tagCorrectPercentage;
    @Ignore
    @SerializedName("ch")
    private MeChallenges meChallenges;
    @Ignore
    @SerializedName("chid")
    private long challengeId;
    /**
     * Boxed so an absent value stays null; getChquiz reports that case as 0.
     */
    @Ignore
    @SerializedName("chqzid")
    private Long chquiz;

    @SerializedName("pic_info")
    private ImageInfo imageInfo;

    public WikiTag() {
        // A managed proxy sets up its Realm context here.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public WikiTag(String name) {
        // The proxy context is injected before any realmSet$ call, so on a proxy the setter
        // already has its context when it runs.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name(name);
    }

    public WikiTag(long id, String name) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$name(name);
    }

    public WikiTag(long id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
    }

    @Override
    public String getName() {
        return realmGet$name();
    }

    @Override
    public void setName(String name) {
        realmSet$name(name);
    }

    public String getUpdateDate() {
        return realmGet$updateDate();
    }

    public void setUpdateDate(String updateDate) {
        realmSet$updateDate(updateDate);
    }

    @Override
    public String getIcon() {
        return realmGet$icon();
    }

    public int getTotalWOKers() {
        return realmGet$totalWOKers();
    }

    public void setTotalWOKers(int totalWOKers) {
        realmSet$totalWOKers(totalWOKers);
    }

    public int getTotalAnsweredQuestion() {
        return realmGet$totalAnsweredQuestion();
    }

    public void setTotalAnsweredQuestion(int totalAnsweredQuestion) {
        realmSet$totalAnsweredQuestion(totalAnsweredQuestion);
    }

    public int getTotalQuestion() {
        return realmGet$totalQuestion();
    }

    public void setTotalQuestion(int totalQuestion) {
        realmSet$totalQuestion(totalQuestion);
    }

    public List<WikiTag> getWikiList() {
        return wikis;
    }

    @Override
    public void setWikiList(List<WikiTag> wikis) {
        this.wikis = wikis;
    }

    @Override
    public void addWikis(List<WikiTag> wikis) {
        // The first batch is adopted as is, not copied, so later batches are appended into the
        // caller's original list. A null batch is stored when nothing is held yet, but makes
        // addAll throw once a list exists.
        if (this.wikis == null) {
            this.wikis = wikis;
        } else {
            this.wikis.addAll(wikis);
        }
    }

    public int getAch() {
        return realmGet$ach();
    }

    public void setAch(int ach) {
        realmSet$ach(ach);
    }

    @Override
    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public boolean imageIsNull() {
        // True only when both image sources are missing: icon null or empty, and imageInfo absent
        // or with a null or empty URL. For example, an empty icon with an imageInfo URL still
        // counts as having an image and gives false.
        return (getIcon() == null || getIcon().isEmpty()) && (imageInfo == null || imageInfo.getUrl() == null || imageInfo.getUrl().isEmpty());
    }

    @Override
    public boolean isFavorite() {
        return realmGet$favorite();
    }

    @Override
    public void setFavorite(boolean favorite) {
        realmSet$favorite(favorite);
    }

    public int getRch() {
        return realmGet$rch();
    }

    public void setRch(int rch) {
        realmSet$rch(rch);
    }

    @Override
    public Integer getLanguageId() {
        // A stored null becomes 0, so this never returns null even though the setter accepts null.
        return realmGet$languageId() != null ? realmGet$languageId() : 0;
    }

    public void setLanguageId(Integer languageId) {
        realmSet$languageId(languageId);
    }

    public int getTotalQuizzes() {
        return realmGet$totalQuizzes();
    }

    public void setTotalQuizzes(int totalQuizzes) {
        realmSet$totalQuizzes(totalQuizzes);
    }

    public int getTotalWiki() {
        // Reads and writes the field directly, not through a realmGet$/realmSet$ pair like the
        // counters above.
        return totalWiki;
    }

    public void setTotalWiki(int totalWiki) {
        this.totalWiki = totalWiki;
    }

    @Override
    public int getLoadingStatus() {
        return loadingStatus;
    }

    @Override
    public void setLoadingStatus(int loadingStatus) {
        this.loadingStatus = loadingStatus;
    }

    @Override
    public String getLoadingErrorMsg() {
        return realmGet$loadingErrorMsg();
    }

    @Override
    public void setLoadingErrorMsg(String loadingErrorMsg) {
        realmSet$loadingErrorMsg(loadingErrorMsg);
    }

    @Override
    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public String getNextPage() {
        return nextPage;
    }

    @Override
    public void setThumbnail(String thumbnail) {
        realmSet$thumbnail(thumbnail);
    }

    @Override
    public String getThumbnail() {
        return realmGet$thumbnail();
    }

    @Override
    public void resetThumbnail() {
        // Copies the current icon into thumbnail, overwriting any thumbnail set earlier; a null
        // icon clears it.
        setThumbnail(getIcon());
    }

    @Override
    public void setId(long id) {
        realmSet$id(id);
    }

    @Override
    public long getId() {
        return realmGet$id();
    }

    public int getWikimaster() {
        return realmGet$wikimaster();
    }

    public void setWikimaster(int wikimaster) {
        realmSet$wikimaster(wikimaster);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves, the same as
        // Long.hashCode. For example, id 5 gives 5, and id 4294967297 (high half 1, low half 1)
        // gives 0. It stays consistent with equals, which also uses only the id.
        return (int) (realmGet$id() ^ (realmGet$id() >>> 32));
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) return true;
        // Only objects of the exact same runtime class can be equal, so an instance of another
        // class never matches, even with the same id.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            WikiTag wikiTag = (WikiTag) obj;
            // Equal exactly when the ids match; name and every other field are ignored.
            return !(getId() != wikiTag.getId());
        }
    }

    public int getQuestionWithImage() {
        return realmGet$questionWithImage();
    }

    public void setQuestionWithImage(int questionWithImage) {
        realmSet$questionWithImage(questionWithImage);
    }

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public ActivityType getType() {
        return type;
    }

    public void setType(ActivityType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Returns the name unchanged, so a tag without a name yields null here.
        return getName();
    }

    public UserBase getUser() {
        return user;
    }

    public void setUser(UserBase user) {
        this.user = user;
    }

    public float getTagCorrectPercentage() {
        return realmGet$tagCorrectPercentage();
    }

    public void setTagCorrectPercentage(float tagCorrectPercentage) {
        realmSet$tagCorrectPercentage(tagCorrectPercentage);
    }

    public MeChallenges getMeChallenges() {
        return meChallenges;
    }

    public void setMeChallenges(MeChallenges meChallenges) {
        this.meChallenges = meChallenges;
    }

    public long getChallengeId() {
        return challengeId;
    }

    public void setChallengeId(long challengeId) {
        this.challengeId = challengeId;
    }

    public void setChquiz(Long chquiz) {
        this.chquiz = chquiz;
    }

    public Long getChquiz() {
        // An unset challenge quiz id comes back as 0 rather than null.
        return chquiz != null ? chquiz : 0;
    }

    @Override
    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    //region properties

    @Override
    public int realmGet$ach() {
        return ach;
    }

    @Override
    public boolean realmGet$favorite() {
        return favorite;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public Integer realmGet$languageId() {
        return languageId;
    }

    @Override
    public String realmGet$loadingErrorMsg() {
        return loadingErrorMsg;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$questionWithImage() {
        return questionWithImage;
    }

    @Override
    public int realmGet$rch() {
        return rch;
    }

    @Override
    public float realmGet$tagCorrectPercentage() {
        return tagCorrectPercentage;
    }

    @Override
    public String realmGet$thumbnail() {
        return thumbnail;
    }

    @Override
    public int realmGet$totalAnsweredQuestion() {
        return totalAnsweredQuestion;
    }

    @Override
    public int realmGet$totalQuestion() {
        return totalQuestion;
    }

    @Override
    public int realmGet$totalQuizzes() {
        return totalQuizzes;
    }

    @Override
    public int realmGet$totalWOKers() {
        return totalWOKers;
    }

    @Override
    public String realmGet$updateDate() {
        return updateDate;
    }

    @Override
    public int realmGet$wikimaster() {
        return wikimaster;
    }

    @Override
    public void realmSet$ach(int value) {
        ach = value;
    }

    @Override
    public void realmSet$favorite(boolean value) {
        favorite = value;
    }

    @Override
    public void realmSet$icon(String value) {
        icon = value;
    }

    @Override
    public void realmSet$id(long value) {
        id = value;
    }

    @Override
    public void realmSet$languageId(Integer value) {
        languageId = value;
    }

    @Override
    public void realmSet$loadingErrorMsg(String value) {
        loadingErrorMsg = value;
    }

    @Override
    public void realmSet$name(String value) {
        name = value;
    }

    @Override
    public void realmSet$questionWithImage(int value) {
        questionWithImage = value;
    }

    @Override
    public void realmSet$rch(int value) {
        rch = value;
    }

    @Override
    public void realmSet$tagCorrectPercentage(float value) {
        tagCorrectPercentage = value;
    }

    @Override
    public void realmSet$thumbnail(String value) {
        thumbnail = value;
    }

    @Override
    public void realmSet$totalAnsweredQuestion(int value) {
        totalAnsweredQuestion = value;
    }

    @Override
    public void realmSet$totalQuestion(int value) {
        totalQuestion = value;
    }

    @Override
    public void realmSet$totalQuizzes(int value) {
        totalQuizzes = value;
    }

    @Override
    public void realmSet$totalWOKers(int value) {
        totalWOKers = value;
    }

    @Override
    public void realmSet$updateDate(String value) {
        updateDate = value;
    }

    @Override
    public void realmSet$wikimaster(int value) {
        wikimaster = value;
    }

    //endregion
}
