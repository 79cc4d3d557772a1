/*
 * Copies the fetched profile into the logged-in user's Realm record. syncLocalUser runs it inside
 * a Realm transaction, and only when the shown profile is the user's own. Most fields are
 * overwritten on every call. The location is replaced only when it is missing or its country
 * differs.
 */
package com.brabevex.wiki.ui.profile;

import com.brabevex.connectionlayer.model.Country;
import com.brabevex.connectionlayer.realm.Location;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.realm.UserRealmHelper;
import com.brabevex.connectionlayer.util.ConnectionUtils;

import io.realm.Realm;

class UserBaseUpdater implements UserRealmHelper.ObjectCallback<UserBase> {

    final ProfileBaseFragment fragment;

    UserBaseUpdater(final ProfileBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateObject(Realm realm, UserBase object) {
        // The location is rebuilt only when it is missing or the country id differs. For example,
        // a stored country 5 and a profile country 5 keep the old location, even if the state or
        // city changed.
        if (object.getLocation() == null || object.getLocation().getCountryId() != fragment.profile.getCountryId()) {
            Country pCountry = ConnectionUtils.getCountryById(fragment.activity, fragment.profile.getCountryId());
            Location location = new Location();
            location.setCountryId(fragment.profile.getCountryId());
            // If the country lookup finds nothing, the new location has no country name but still
            // gets the ids.
            if (pCountry != null) {
                location.setCountryName(pCountry.getName());
            }
            location.setStateId(fragment.profile.getStateId());
            location.setCityId(fragment.profile.getCityId());
            object.setLocation(realm.b(location));
        }
        // These fields are copied every time, so any null in the profile overwrites the stored
        // value.
        object.setAlias(fragment.profile.getAlias());
        object.setLangId(fragment.profile.getLngid());
        object.setEmail(fragment.profile.getEmail());
        object.setPasswordHint(fragment.profile.getPasswordHint());
        object.setGender(fragment.profile.getGender());
        object.setBirthDate(fragment.profile.getBirthdate());
        object.setAvatar(fragment.profile.getAvatar());
        object.setWokbits(fragment.profile.getWokbits());
        object.setLevel(fragment.profile.getLevel());
        object.setNotes(fragment.profile.getNotes());
        object.setGroup(fragment.profile.getGroup());
        object.setSchool(fragment.profile.getSchool());
        object.setQuizSize(fragment.profile.getQuizSize());
    }

    @Override
    public void onFinished() {

    }
}
