/*
 * Five search scope constants: WSQ, WSW, WOKER, WIKISET and NONE.
 */
package com.brabevex.wiki.util;

public enum SearchScope {
    WSQ, WSW, WOKER, WIKISET, NONE
}
