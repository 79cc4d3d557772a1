// Stand-in for Realm's io.realm.RealmConfiguration and its Builder (real and obfuscated members the code calls): name, schema version,
// migration and modules of an in-memory store; each module Foo brings the model classes of its generated mediator io.realm.FooMediator.
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmConfiguration {

    private final String realmFileName;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final boolean deleteRealmIfMigrationNeeded;
    private final List<RealmProxyMediator> mediators;

    private RealmConfiguration(Builder builder) {
        realmFileName = builder.fileName;
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
        deleteRealmIfMigrationNeeded = builder.deleteRealmIfMigrationNeeded;
        mediators = new ArrayList<>();
        for (Object module : builder.modules) {
            mediators.add(mediatorOf(module));
        }
    }

    private static RealmProxyMediator mediatorOf(Object module) {
        if (!module.getClass().isAnnotationPresent(RealmModule.class)) {
            throw new IllegalArgumentException(module.getClass().getName() + " is not a RealmModule. Add @RealmModule to the class definition.");
        }
        String name = "io.realm." + module.getClass().getSimpleName() + "Mediator";
        try {
            Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmProxyMediator) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(module.getClass().getName() + " is not a RealmModule: no " + name, e);
        }
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public boolean shouldDeleteRealmIfMigrationNeeded() {
        return deleteRealmIfMigrationNeeded;
    }

    /** The mediator of the module holding clazz; for a class of no module, one that rejects it. */
    RealmProxyMediator mediatorFor(Class<?> clazz) {
        for (RealmProxyMediator mediator : mediators) {
            if (mediator.b().contains(clazz)) {
                return mediator;
            }
        }
        if (mediators.isEmpty()) {
            throw new IllegalArgumentException(clazz + " is not part of the schema for this Realm.");
        }
        return mediators.get(0);
    }

    List<RealmProxyMediator> getMediators() {
        return Collections.unmodifiableList(mediators);
    }

    public static class Builder {
        private String fileName = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private boolean deleteRealmIfMigrationNeeded;
        private final List<Object> modules = new ArrayList<>();

        /**
         * Takes no context here, unlike Realm, whose no-argument Builder throws
         * IllegalStateException unless Realm.init(Context) was called first.
         */
        public Builder() {
        }

        public Builder name(String filename) {
            // Any name is kept in this stub, even a null or empty one, which Realm rejects with
            // IllegalArgumentException.
            this.fileName = filename;
            return this;
        }

        /** name */
        public Builder a(String filename) {
            return name(filename);
        }

        public Builder schemaVersion(long schemaVersion) {
            // A negative version is accepted here, whereas Realm throws IllegalArgumentException
            // for it.
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            modules.clear();
            modules.add(baseModule);
            Collections.addAll(modules, additionalModules);
            return this;
        }

        public Builder deleteRealmIfMigrationNeeded() {
            this.deleteRealmIfMigrationNeeded = true;
            return this;
        }

        /** deleteRealmIfMigrationNeeded */
        public Builder b() {
            return deleteRealmIfMigrationNeeded();
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }

        /** build */
        public RealmConfiguration a() {
            return build();
        }
    }
}
