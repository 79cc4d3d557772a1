/*
 * Realm-stored wiki set that also acts as a NamedItem and WikiSetItem. Icon, id, name, totalWiki,
 * wikiTags and favorite go only through the realmGet$/realmSet$ pairs, so a managed proxy can
 * reroute them to the database. nextPage, owner, wikiList and expanded are plain fields used
 * directly. wikiList grows page by page through addWikis, while totalWiki is a counter moved by
 * the remove, undo and update calls.
 */
package com.brabevex.wiki.realm;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.IntBooleanTypeAdapter;
import com.brabevex.wiki.ui.wikiset.WikiSetItem;

import app.callback.NamedItem;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.ca;
import io.realm.internal.RealmObjectProxy;

import java.util.List;

public class Booklet extends RealmObject implements NamedItem, ca, WikiSetItem {

    private String icon;
    @SerializedName("wikiset_id")
    private long id;

    private String name;
    @SerializedName("total_tags")
    private int totalWiki;

    private RealmList<WikiTag> wikiTags;

    /**
     * Converted through IntBooleanTypeAdapter instead of Gson's default boolean handling.
     */
    @JsonAdapter(IntBooleanTypeAdapter.class)
    private boolean favorite;

    /**
     * Kept apart from the Realm-backed wikiTags; this plain list is the one addWikis extends
     * across pages.
     */
    private List<WikiTag> wikiList;

    private UserBase owner;

    private String nextPage;

    private boolean expanded;

    public Booklet() {
        // Managed Realm proxies need their object context set up on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public void addWikis(List<WikiTag> wikiList) {
        // The first list is stored as is, not copied, so later pages are appended into that same
        // list object, which must be mutable; a null first argument leaves wikiList null, and the
        // next call stores its list in its place.
        if (this.wikiList == null) {
            this.wikiList = wikiList;
        }
        else {
            this.wikiList.addAll(wikiList);
        }
    }

    @Override
    public String getIcon() {
        return realmGet$icon();
    }

    @Override
    public long getId() {
        return realmGet$id();
    }

    @Override
    public String getName() {
        return realmGet$name();
    }

    public String getNextPage() {
        return nextPage;
    }

    public UserBase getOwner() {
        return owner;
    }

    public int getTotalWiki() {
        return realmGet$totalWiki();
    }

    public List<WikiTag> getWikiList() {
        return wikiList;
    }

    public RealmList<WikiTag> getWikiTags() {
        return realmGet$wikiTags();
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean isFavorite() {
        return realmGet$favorite();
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
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$totalWiki() {
        return totalWiki;
    }

    /**
     * Declared with the raw RealmList type; getWikiTags returns it as RealmList<WikiTag>.
     */
    @Override
    public RealmList realmGet$wikiTags() {
        return wikiTags;
    }

    @Override
    public void realmSet$favorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$totalWiki(int totalWiki) {
        this.totalWiki = totalWiki;
    }

    @Override
    public void realmSet$wikiTags(RealmList wikiTags) {
        this.wikiTags = wikiTags;
    }

    public void removeWiki() {
        // Lowers the counter by one with no lower bound, so 0 becomes -1; undoRemoveWiki adds the
        // one back, e.g. 10 goes to 9 and back to 10.
        realmSet$totalWiki(realmGet$totalWiki() - 1);
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public void setFavorite(boolean favorite) {
        realmSet$favorite(favorite);
    }

    @Override
    public void setIcon(String iconUrl) {
        realmSet$icon(iconUrl);
    }

    @Override
    public void setId(long id) {
        realmSet$id(id);
    }

    @Override
    public void setName(String name) {
        realmSet$name(name);
    }

    @Override
    public void setNextPage(String nextPage) {
        this.nextPage = nextPage;
    }

    public void setOwner(UserBase owner) {
        this.owner = owner;
    }

    public void setTotalWiki(int totalWiki) {
        realmSet$totalWiki(totalWiki);
    }

    @Override
    public void setWikiList(List<WikiTag> wikiTags) {
        wikiList = wikiTags;
    }

    public void setWikiTags(RealmList<WikiTag> wikiTags) {
        realmSet$wikiTags(wikiTags);
    }

    public void undoRemoveWiki() {
        realmSet$totalWiki(realmGet$totalWiki() + 1);
    }

    /**
     * Adds length to the counter, e.g. 15 plus a page of 5 gives 20; a negative length lowers it.
     */
    public void updateTotalWiki(int length) {
        realmSet$totalWiki(realmGet$totalWiki() + length);
    }
}
