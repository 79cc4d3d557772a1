package com.brabevex.connectionlayer.realm;

/**
 * An instance is passed to modules() in the configuration of wikiCache.realm.
 */
public class WikiCacheModule {
}
