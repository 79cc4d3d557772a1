/*
 * Keeps one Realm per logged-in user, with the file named from the user id, behind a singleton
 * created on first use. executeExtraTransaction looks up a WMUserExtra, uses a new one when the
 * lookup gives null, then calls the callback's two-argument update and afterwards onFinished.
 * logout closes the Realm and clears the singleton, so the next getInstance builds a new helper
 * for whoever is logged in then.
 */
package com.brabevex.wiki.realm;

import com.brabevex.connectionlayer.realm.UserRealmHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;

import java.util.List;

import logging.core.Logger;

public class WOKerDataRealmHelper {
    private static WOKerDataRealmHelper INSTANCE;
    private Realm mRealm;

    private WOKerDataRealmHelper() {
        // This runs before the try, so an exception from it escapes the constructor without
        // reaching the retry; a user id of 42 gives "wm_42.realm".
        String realmName = "wm_" + UserRealmHelper.getInstance().getLoggedInWOKer().getId() + ".realm";
        try {
            final RealmConfiguration.Builder CONFIG_BUILDER =
                    new RealmConfiguration.Builder();
            CONFIG_BUILDER.a(realmName);
            CONFIG_BUILDER.modules(new WOKerDataModule());
            mRealm = Realm.b(CONFIG_BUILDER.a());
            Logger.log(mRealm.s());
        } catch (Exception e) {
            // Opening failed: retry with a configuration that may drop the stored data.
            final RealmConfiguration.Builder CONFIG_BUILDER =
                    new RealmConfiguration.Builder();
            CONFIG_BUILDER.a(realmName);
            CONFIG_BUILDER.modules(new WOKerDataModule());
            CONFIG_BUILDER.b();
            mRealm = Realm.b(CONFIG_BUILDER.a());
        }
    }

    /**
     * Builds the helper on the first call and again after logout; calls in between return the same
     * instance.
     */
    public static WOKerDataRealmHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WOKerDataRealmHelper();
        }
        return INSTANCE;
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return mRealm.a(realmObjects);
    }

    public void executeExtraTransaction(final WOKerDataCallback callback) {
        mRealm.a(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                WMUserExtra myExtra = realm.b(WMUserExtra.class).d();
                if (myExtra == null) {
                    myExtra = realm.b(new WMUserExtra());
                }

                // update runs first and onFinished runs last, both inside the transaction body.
                // SimpleWOKerDataCallback forwards this call to the one-argument update, so a
                // subclass can override either form.
                callback.update(realm, myExtra);
                realm.d(myExtra);
                callback.onFinished();
            }
        });
    }

    public Realm getRealm() {
        return mRealm;
    }

    public WMUserExtra getUserExtra() {
        WMUserExtra myExtra = mRealm.b(WMUserExtra.class).d();
        // If the lookup finds nothing, returns a new WMUserExtra whose counters read 0 through
        // their getters.
        return myExtra == null ? new WMUserExtra() : myExtra;
    }

    public void logout() {
        mRealm.close();
        // Holders of the old helper get null from getRealm afterwards and must call getInstance
        // again.
        mRealm = null;
        INSTANCE = null;
    }

    public interface WOKerExtraCallback {
        void update(WMUserExtra myExtra);

        void update(Realm realm, WMUserExtra myExtra);
    }

    public interface WOKerDataCallback extends WOKerExtraCallback {
        void onFinished();
    }

    public static class SimpleWOKerDataCallback implements WOKerDataCallback {

        @Override
        public void update(WMUserExtra myExtra) {
        }

        @Override
        public void update(Realm realm, WMUserExtra myExtra) {
            update(myExtra);
        }

        @Override
        public void onFinished() {
        }
    }
}
