/*
 * Limits a Realm configuration to the Location and UserBase models.
 */
package com.brabevex.connectionlayer.realm;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {Location.class, UserBase.class})
public class WOKUserModule {
}
