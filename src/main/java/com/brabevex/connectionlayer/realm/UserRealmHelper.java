/*
 * Keeps one Realm open on a local file of user records and runs this layer's reads and writes of
 * the current user through it. The current user is the first stored UserBase whose loggedIn flag
 * is true. saveWOKerLogin clears that flag on every record before flagging one, and logout clears
 * it on all. Field updates go through executeWOKerTransaction, which hands the current user to a
 * WOKerCallback inside a transaction and writes it back. Callers reach the shared instance through
 * getInstance, and every method works on the same mRealm.
 */
package com.brabevex.connectionlayer.realm;

import com.brabevex.connectionlayer.model.UserPrivilege;
import com.brabevex.connectionlayer.model.WOKerBase;
import com.brabevex.connectionlayer.model.WOKerCallback;
import com.brabevex.connectionlayer.model.WOKerInterface;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;

public class UserRealmHelper {
    
    /**
     * Built on the first getInstance call and returned by every later one.
     */
    private static UserRealmHelper INSTANCE;
    
    /**
     * Opened once in the constructor. Realm instances are tied to the thread that opened them, so
     * the methods here belong on that thread.
     */
    private Realm mRealm;
    
    /**
     * updateObject runs inside the write transaction, so any edits it makes are committed.
     * onFinished runs after the object is written, still inside the same transaction.
     */
    public interface ObjectCallback<T> {
        
        void onFinished();
        
        void updateObject(Realm realm, T object);
    }
    
    /**
     * firstTime is true when no stored user had the incoming id and a new record was created.
     */
    public interface RealmLoginCallback {
        
        void onLoginSaved(boolean firstTime);
    }
    
    private UserRealmHelper() {
        try {
            // The first attempt keeps existing data. If opening throws for any reason, the retry
            // below adds deleteRealmIfMigrationNeeded, which discards the stored users instead of
            // migrating them when the schema has changed.
            mRealm = Realm.getInstance(
                    new RealmConfiguration.Builder().name("wok_user.realm")
                            .modules(new WOKUserModule())
                            .build());
        } catch (Exception e) {
            mRealm = Realm.getInstance(
                    new RealmConfiguration.Builder().name("wok_user.realm")
                            .modules(new WOKUserModule())
                            .deleteRealmIfMigrationNeeded()
                            .build());
        }
    }
    
    public static UserRealmHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserRealmHelper();
        }
        return INSTANCE;
    }
    
    /**
     * Copies an unmanaged object into the Realm, lets the callback edit the managed copy, then
     * writes it. copyToRealm fails when an object with the same primary key already exists, so
     * this suits new objects.
     */
    public <T extends RealmModel> void addObjectTransaction(final T object, final ObjectCallback<T> callback) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                T mLocal = bgRealm.copyToRealm(object);
                callback.updateObject(bgRealm, mLocal);
                bgRealm.insertOrUpdate(mLocal);
                callback.onFinished();
            }
        });
    }
    
    /**
     * Opens its own transaction, so it cannot be called while one is already open, and the object
     * must be managed by mRealm.
     */
    public <T extends RealmObject> void delete(T object) {
        mRealm.beginTransaction();
        object.deleteFromRealm();
        mRealm.commitTransaction();
    }
    
    public <T extends RealmModel> void deleteAll(Class<T> clazz) {
        // The query is built before the transaction starts, and its live results are deleted
        // inside it.
        final RealmResults<T> results = queryAll(clazz);
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                results.deleteAllFromRealm();
            }
        });
    }
    
    /**
     * Unlike addObjectTransaction, the callback edits the caller's object itself. insertOrUpdate
     * then inserts it or overwrites the record with the same primary key.
     */
    public <T extends RealmModel> void executeObjectTransaction(final T toStore, final ObjectCallback<T> callback) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                callback.updateObject(bgRealm, toStore);
                bgRealm.insertOrUpdate(toStore);
                callback.onFinished();
            }
        });
    }
    
    public void executeWOKerTransaction(final WOKerCallback callback) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                // Read through mRealm inside the transaction; the synchronous executeTransaction
                // passes that same Realm in as bgRealm.
                UserBase saved = getLoggedInWOKer();
                if (saved != null) {
                    callback.updateWOKer(saved);
                    bgRealm.insertOrUpdate(saved);
                }
            }
        });
    }
    
    /**
     * Never returns null. With no flagged record it builds an unmanaged placeholder with ANONYMOUS
     * privilege and both name fields set to "Anonymous", and this method does not store it.
     */
    public UserBase getLoggedInWOKer() {
        UserBase loggedIn = queryFirst(UserBase.class, "loggedIn", true);
        if (loggedIn == null) {
            loggedIn = new UserBase();
            loggedIn.setPrivilege(UserPrivilege.ANONYMOUS);
            loggedIn.setName("Anonymous");
            loggedIn.setFirstName("Anonymous");
        }
        return loggedIn;
    }
    
    public Realm getRealm() {
        return mRealm;
    }
    
    /**
     * Copies only id, name and avatar into a plain WOKerBase, so the result can be kept without
     * holding a Realm object.
     */
    public WOKerBase getWOKerBaseCopy() {
        UserBase user = getLoggedInWOKer();
        WOKerBase wokerBase = new WOKerBase();
        wokerBase.setId(user.getId());
        wokerBase.setName(user.getName());
        wokerBase.setAvatar(user.getAvatar());
        return wokerBase;
    }
    
    public Location getWOKerLocation() {
        UserBase saved = getLoggedInWOKer();
        if (saved != null && saved.getLocation() != null) {
            // copyFromRealm gives a detached Location that stays readable after the Realm changes
            // or closes.
            return mRealm.copyFromRealm(saved.getLocation());
        }
        return null;
    }
    
    public String getWOKerToken() {
        UserBase saved = getLoggedInWOKer();
        if (saved != null) {
            return saved.getToken();
        }
        return null;
    }
    
    /**
     * After this runs no record is flagged, so getLoggedInWOKer returns the anonymous placeholder.
     */
    public void logout() {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                RealmResults<UserBase> users = queryAll(UserBase.class);
                for (UserBase user : users) {
                    user.setLoggedIn(false);
                }
                bgRealm.insertOrUpdate(users);
            }
        });
    }
    
    /**
     * Returns live results that follow later changes to the Realm. An empty table gives an empty
     * list, not null.
     */
    public <T extends RealmModel> RealmResults<T> queryAll(Class<T> clazz) {
        return mRealm.where(clazz).findAll();
    }
    
    /**
     * Returns the first match or null; the boolean overload below works the same way.
     */
    public <T extends RealmModel> T queryFirst(Class<T> clazz, String field, long value) {
        RealmQuery<T> userRealmQuery = mRealm.where(clazz);
        userRealmQuery.equalTo(field, value);
        return userRealmQuery.findFirst();
    }
    
    public <T extends RealmModel> T queryFirst(Class<T> clazz, String field, boolean value) {
        RealmQuery<T> userRealmQuery = mRealm.where(clazz);
        userRealmQuery.equalTo(field, value);
        return userRealmQuery.findFirst();
    }
    
    /**
     * Every flag is cleared first, so after the login is saved at most one user is flagged. The
     * callback runs inside the transaction, before the commit.
     */
    public void saveWOKerLogin(final UserBase userLogin, final RealmLoginCallback callback) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                
                RealmResults<UserBase> users = queryAll(UserBase.class);
                for (UserBase user : users) {
                    user.setLoggedIn(false);
                }
                
                bgRealm.insertOrUpdate(users);
                
                UserBase saved = queryFirst(UserBase.class, "id", userLogin.getId());
                // Set before copying, so a new record is stored flagged. On the existing-user
                // branch the flag reaches the stored record only through saved.update.
                userLogin.setLoggedIn(true);
                if (saved == null) {
                    bgRealm.copyToRealm(userLogin);
                    callback.onLoginSaved(true);
                } else {
                    
                    // The existing managed record is changed in place rather than replaced by the
                    // incoming object.
                    saved.update(userLogin);
                    bgRealm.insertOrUpdate(saved);
                    callback.onLoginSaved(false);
                }
            }
        });
    }
    
    public void updateLocation(final Location location) {
        executeWOKerTransaction(new WOKerCallback() {
            @Override
            public void updateWOKer(WOKerInterface wker) {
                // copyToRealmOrUpdate stores or merges the location by its primary key and links
                // the managed copy to the user.
                wker.setLocation(mRealm.copyToRealmOrUpdate(location));
            }
        });
    }
    
    public void updateWOKerAvatar(final String avatarImage) {
        executeWOKerTransaction(new WOKerCallback() {
            @Override
            public void updateWOKer(WOKerInterface wker) {
                wker.setAvatar(avatarImage);
            }
        });
    }
    
    public void updateWOKerToken(final String token) {
        executeWOKerTransaction(new WOKerCallback() {
            @Override
            public void updateWOKer(WOKerInterface wker) {
                wker.setToken(token);
            }
        });
    }
    
    /**
     * Copies the user's current langId into tokenLangId; the overload below sets an explicit id
     * instead.
     */
    public void updateWOKerTokenLanguage() {
        executeWOKerTransaction(new WOKerCallback() {
            @Override
            public void updateWOKer(WOKerInterface wker) {
                wker.setTokenLangId(wker.getLangId());
            }
        });
    }
    
    public void updateWOKerTokenLanguage(final int langId) {
        executeWOKerTransaction(new WOKerCallback() {
            @Override
            public void updateWOKer(WOKerInterface wker) {
                wker.setTokenLangId(langId);
            }
        });
    }
}
