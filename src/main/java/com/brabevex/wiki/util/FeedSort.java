/*
 * Four sort orders for a feed: LATEST, POPULAR, SUBJECT and ME.
 */
package com.brabevex.wiki.util;

public enum FeedSort {
    LATEST, POPULAR, SUBJECT, ME
}
