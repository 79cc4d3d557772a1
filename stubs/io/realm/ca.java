// Stand-in for Realm's generated BookletRealmProxyInterface (obfuscated name ca): the realmGet$/realmSet$ accessors the Booklet model implements.
package io.realm;

public interface ca {
    boolean realmGet$favorite();
    String realmGet$icon();
    long realmGet$id();
    String realmGet$name();
    int realmGet$totalWiki();
    RealmList realmGet$wikiTags();
    void realmSet$favorite(boolean favorite);
    void realmSet$icon(String icon);
    void realmSet$id(long id);
    void realmSet$name(String name);
    void realmSet$totalWiki(int totalWiki);
    void realmSet$wikiTags(RealmList wikiTags);
}
