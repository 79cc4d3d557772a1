/*
 * Realm model for one cached wiki text, looked up by id, with an optional summary. The public
 * getters and setters call the realmGet$/realmSet$ methods. A Realm-generated proxy subclass can
 * override those to read and write the database; on a plain instance they just use the fields.
 * Each constructor first injects the object context when the instance is such a proxy, so no
 * setter runs before that.
 */
package com.brabevex.connectionlayer.realm;

import io.realm.RealmObject;
import io.realm.aa;
import io.realm.internal.RealmObjectProxy;

public class WikiCache extends RealmObject implements aa {

    private long id;
    private String wikiContent;

    private String wikiSummary;

    /**
     * Realm needs a public no-argument constructor to build instances itself.
     */
    public WikiCache() {
        // lets a Realm proxy set up its object context
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Leaves wikiSummary null.
     */
    public WikiCache(long id, String wikiContent) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(id);
        setWikiContent(wikiContent);
    }

    public WikiCache(long id, String wikiContent, String wikiSummary) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        setId(id);
        setWikiContent(wikiContent);
        setWikiSummary(wikiSummary);
    }

    public long getId() {
        return realmGet$id();
    }

    /**
     * WikiCacheRealmHelper finds entries by matching this id.
     */
    public void setId(long id) {
        realmSet$id(id);
    }

    public String getWikiContent() {
        return realmGet$wikiContent();
    }

    public void setWikiContent(String content) {
        realmSet$wikiContent(content);
    }

    public String getWikiSummary() {
        return realmGet$wikiSummary();
    }

    public void setWikiSummary(String content) {
        realmSet$wikiSummary(content);
    }


    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$wikiContent() {
        return wikiContent;
    }

    @Override
    public String realmGet$wikiSummary() {
        return wikiSummary;
    }

    @Override
    public void realmSet$id(long primaryKeyValue) {
        this.id = primaryKeyValue;
    }

    @Override
    public void realmSet$wikiContent(String content) {
        this.wikiContent = content;
    }

    @Override
    public void realmSet$wikiSummary(String content) {
        this.wikiSummary = content;
    }
}
