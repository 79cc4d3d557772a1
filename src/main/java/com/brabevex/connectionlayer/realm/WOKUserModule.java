package com.brabevex.connectionlayer.realm;

/**
 * An instance is passed to modules() in the configuration of wok_user.realm.
 */
public class WOKUserModule {
}
