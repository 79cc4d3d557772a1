/*
 * Realm-stored note whose String primary key is generated on the client as a random UUID. When
 * Gson is set to handle only exposed fields, the @Expose marks pick what is read and written: id,
 * tid, note text, the deleted flag and the two date strings. Name, tag, the long timestamps and
 * lastSynced are then left out of JSON.
 */
package com.brabevex.wiki.realm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.util.IntBooleanTypeAdapter;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.ea;
import io.realm.internal.RealmObjectProxy;

import java.util.UUID;

public class Notes extends RealmObject implements ea {

    @PrimaryKey
    @Expose
    @SerializedName("client_id")
    private String id;

    /**
     * Stored in a plain field that getTid and setTid use directly, not through the
     * realmGet$/realmSet$ accessors used for most other values.
     */
    @Expose
    private long tid;

    private String name;

    @Expose
    @SerializedName("note")
    private String noteText;

    /**
     * Converted through IntBooleanTypeAdapter instead of Gson's default boolean handling.
     */
    @Expose
    @JsonAdapter(IntBooleanTypeAdapter.class)
    private boolean deleted;

    /**
     * String dates sent through JSON; createDate and updateDate below hold longs, and nothing in
     * this class converts between a string date and its numeric twin, so each must be set on its
     * own.
     */
    @Expose
    private String create_date;

    @Expose
    private String update_date;

    @SerializedName("tag")
    private WikiTag wikiTag;

    private long createDate;

    private long updateDate;

    private long lastSynced;

    public Notes() {
        // Managed Realm proxies need their object context set up on creation
        if (this instanceof RealmObjectProxy)
            ((RealmObjectProxy) this).realm$injectObjectContext();
        // Runs on every construction, so an object built by Gson first gets a random id that any
        // "client_id" value then overwrites, while a note made in code keeps the generated one.
        realmSet$id(UUID.randomUUID().toString());
    }

    public long getCreateDate() {
        return realmGet$createDate();
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getId() {
        return realmGet$id();
    }

    public long getLastSynced() {
        return realmGet$lastSynced();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getNoteText() {
        return realmGet$noteText();
    }

    public long getTid() {
        return tid;
    }

    public long getUpdateDate() {
        return realmGet$updateDate();
    }

    public String getUpdate_date() {
        return update_date;
    }

    public WikiTag getWikiTag() {
        return realmGet$wikiTag();
    }

    public boolean isDeleted() {
        return realmGet$deleted();
    }

    @Override
    public long realmGet$createDate() {
        return createDate;
    }

    @Override
    public boolean realmGet$deleted() {
        return deleted;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public long realmGet$lastSynced() {
        return lastSynced;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$noteText() {
        return noteText;
    }

    @Override
    public long realmGet$updateDate() {
        return updateDate;
    }

    @Override
    public WikiTag realmGet$wikiTag() {
        return wikiTag;
    }

    @Override
    public void realmSet$createDate(long createDate) {
        this.createDate = createDate;
    }

    @Override
    public void realmSet$deleted(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lastSynced(long lastSynced) {
        this.lastSynced = lastSynced;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$noteText(String noteText) {
        this.noteText = noteText;
    }

    @Override
    public void realmSet$updateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public void realmSet$wikiTag(WikiTag wikiTag) {
        this.wikiTag = wikiTag;
    }

    public void setCreateDate(long createDate) {
        realmSet$createDate(createDate);
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public void setDeleted(boolean deleted) {
        realmSet$deleted(deleted);
    }

    public void setLastSynced(long lastSynced) {
        realmSet$lastSynced(lastSynced);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setNoteText(String noteText) {
        realmSet$noteText(noteText);
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public void setUpdateDate(long updateDate) {
        realmSet$updateDate(updateDate);
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public void setWikiTag(WikiTag wikiTag) {
        realmSet$wikiTag(wikiTag);
    }
}
