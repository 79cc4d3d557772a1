package com.brabevex.wiki.realm;

/**
 * Given to the Realm configuration builder as its module. It has no members of its own.
 */
public class WOKerDataModule {
}
