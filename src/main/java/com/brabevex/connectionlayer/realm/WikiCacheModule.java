/*
 * Limits a Realm configuration to the WikiCache model only.
 */
package com.brabevex.connectionlayer.realm;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {WikiCache.class})
public class WikiCacheModule {
}
