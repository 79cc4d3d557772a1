// Stand-in for Realm's generated WikiCacheRealmProxyInterface (obfuscated name aa): the realmGet$/realmSet$ accessors the WikiCache model implements.
package io.realm;

public interface aa {
    long realmGet$id();
    String realmGet$wikiContent();
    String realmGet$wikiSummary();
    void realmSet$id(long primaryKeyValue);
    void realmSet$wikiContent(String content);
    void realmSet$wikiSummary(String content);
}
