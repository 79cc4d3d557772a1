/*
 * Realm module covering every model class, registered by WOKerDataRealmHelper.
 */
package com.brabevex.wiki.realm;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true)
public class WOKerDataModule {
}
