// Stand-in for Realm's generated NotesRealmProxyInterface (obfuscated name ea): the realmGet$/realmSet$ accessors the Notes model implements.
package io.realm;

import com.brabevex.wiki.realm.WikiTag;

public interface ea {
    long realmGet$createDate();
    boolean realmGet$deleted();
    String realmGet$id();
    long realmGet$lastSynced();
    String realmGet$name();
    String realmGet$noteText();
    long realmGet$updateDate();
    WikiTag realmGet$wikiTag();
    void realmSet$createDate(long createDate);
    void realmSet$deleted(boolean deleted);
    void realmSet$id(String id);
    void realmSet$lastSynced(long lastSynced);
    void realmSet$name(String name);
    void realmSet$noteText(String noteText);
    void realmSet$updateDate(long updateDate);
    void realmSet$wikiTag(WikiTag wikiTag);
}
