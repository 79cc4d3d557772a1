// Stand-in for Realm's io.realm.RealmSchema: the model classes of a configuration, looked up by their Realm class name.
package io.realm;

import io.realm.internal.RealmProxyMediator;

public class RealmSchema {
    private final RealmConfiguration configuration;

    RealmSchema(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /** The schema of the class of that name, or null when the configuration has none. */
    public RealmObjectSchema get(String className) {
        for (RealmProxyMediator mediator : configuration.getMediators()) {
            for (Class<? extends RealmModel> clazz : mediator.b()) {
                if (mediator.d(clazz).equals(className)) {
                    return new RealmObjectSchema();
                }
            }
        }
        return null;
    }
}
