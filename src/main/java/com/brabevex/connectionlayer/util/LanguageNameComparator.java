/*
 * Orders NamedItem objects alphabetically by name with String.compareTo; if either name is null
 * the pair counts as equal.
 */
package com.brabevex.connectionlayer.util;

import app.callback.NamedItem;

import java.util.Comparator;

final class LanguageNameComparator implements Comparator<NamedItem> {
    @Override
    public int compare(NamedItem l1, NamedItem l2) {
        if(l1.getName() != null && l2.getName() != null){
            return l1.getName().compareTo(l2.getName());
        }
        return 0;
    }
}
