/*
 * Holds one user's profile as a Realm-stored object whose fields carry the short Gson serialized
 * names given in their annotations. Several getters turn a null stored value into a default: 0 for
 * id, wokbits and the visibility flags, 5 for quiz size, the English id for language, false for
 * the login and signup flags. update merges a partial copy from another instance into this one
 * field by field, skipping nulls, and the interface-typed update passes on only UserBase
 * arguments. Privilege checks all derive from the level string through UserPrivilege, and equals
 * and hashCode rest on id, Facebook id and Google id alone.
 */
package com.brabevex.connectionlayer.realm;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.model.Gender;
import com.brabevex.connectionlayer.model.LocationBase;
import com.brabevex.connectionlayer.model.UserPrivilege;
import com.brabevex.connectionlayer.model.WOKerInterface;
import com.brabevex.connectionlayer.util.SupportedLanguage;

import io.realm.RealmObject;

public class UserBase extends RealmObject implements WOKerInterface {
    /*-  common      -*/
    @SerializedName("uid")
    private Long                id;
    @SerializedName("bt")
    private String              businessToken;
    @SerializedName("ac")
    private String              accessToken;
    private String              alias;
    private String              name;
    @SerializedName("wokbits")
    private Integer             wokbits;
    @SerializedName("lngid")
    private Integer             langId;
    /**
     * Boxed, so null means unset; isLoggedIn reads null as false, and update copies it only when
     * non-null.
     */
    private Boolean             loggedIn;
    /**
     * Compared with langId by isTokenChanged; getTokenLangId falls back to getLangId when this is
     * null, and restTokenLangId resets it to that value.
     */
    private Integer             tokenLangId;
    private String              avatar;
    private String              token;
    @SerializedName("email")
    private String              email;
    @SerializedName("email_hash")
    private String              loginHash;
    @SerializedName("password_hint")
    private String              passwordHint;
    /**
     * Privilege name; getPrivilege maps it through UserPrivilege.instanceOf, and setPrivilege
     * writes it from the enum's name.
     */
    private String              level;
    private Boolean             signup;
    private String              organization;

    /*-  user only    -*/
    private Location            location;
    @SerializedName("password")
    private String              loginPassword;
    @SerializedName("fbid")
    private String              facebookID;
    @SerializedName("googleid")
    private String              googleID;

    /*-  update       -*/
    @SerializedName("fn")
    private String              firstName;
    @SerializedName("ln")
    private String              lastName;
    private String              gender;
    private String              birthDate;

    /*-  dynamic      -*/
    private boolean             installApp;
    private String              school;
    private String              group;
    private String              notes;
    /**
     * getQuizSize reports 5 while this is null, and update copies the raw field, so that default
     * is never written back here.
     */
    @SerializedName("ww_quiz_limit")
    private Integer             quizSize;
    /**
     * 1 reads as visible in isMapVisibility; any other value, or null, reads as hidden.
     */
    @SerializedName("map_visibility")
    private Integer             mapVisibility;
    /**
     * Same encoding as mapVisibility: 1 is visible, anything else or null is hidden.
     */
    @SerializedName("scoreboard_visibility")
    private Integer             scoreboardVisibility;
    @SerializedName("ww_goal_daily")
    private Integer             goalDay;

    /*-  password     -*/
    @SerializedName("pwdo")
    private String              oldPwd;
    @SerializedName("pwdn")
    private String              newPwd;

    /*-  location     -*/
    @SerializedName(alternate = "country_id", value = "cid")
    private Integer             countryId;
    @SerializedName("citid")
    private Integer             cityId;
    @SerializedName("stid")
    private Integer             stateId;
     
    /**
     * Realm needs a public no-argument constructor on RealmObject subclasses.
     */
    public UserBase() {
    }
     
    public UserBase(String avatar) {
        this.avatar = avatar;
    }
     
    @Override
    public long getId() {
        // A null id reads as 0.
        return id != null ? id : 0L;
    }
     
    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public boolean isSuperWOKer() {
        return this.getPrivilege() == UserPrivilege.SUPER_ADMIN;
    }

    @Override
    public void update(WOKerInterface world) {
        // Any other WOKerInterface implementation leaves this object unchanged.
        if(world instanceof UserBase) {
            this.update((UserBase)world);
        }
    }
     
    /**
     * Merges in only the fields that are non-null in user, so a null there never clears a stored
     * value. The stored name is replaced by user's name (null included) when user carries a name, a
     * first name or a last name. id, location, installApp, signup, the password-change fields and
     * the country, state and city ids are never copied.
     */
    public void update(UserBase user) {
        // The raw field is checked because isLoggedIn maps null to false, which would then
        // overwrite a stored true.
        if(user.loggedIn != null) {this.setLoggedIn(user.isLoggedIn()); }
        if(user.getLevel() != null) {this.setLevel(user.getLevel()); }
        if(user.getGender() != null) {this.setGender(user.getGender()); }
        if(user.getBirthDate() != null) {this.setBirthDate(user.getBirthDate()); }
        if(user.getFirstName() != null) {this.setFirstName(user.getFirstName());}
        if(user.getLastName() != null) {this.setLastName(user.getLastName());}
        // For example, an incoming user with only a first name sets the stored name to null, so
        // getName then builds it from the first and last names.
        if(user.name != null || user.getFirstName() != null || user.getLastName() != null) {this.setName(user.name); }
        if(user.getEmail() != null) {this.setEmail(user.getEmail()); }
        if(user.getPasswordHint() != null) {this.setPasswordHint(user.getPasswordHint()); }
        if(user.getAlias() != null) {this.setAlias(user.getAlias()); }
        if(user.getLoginPassword() != null) {this.setLoginPassword(user.getLoginPassword()); }
        if(user.getFacebookID() != null) {this.setFacebookID(user.getFacebookID()); }
        if(user.getGoogleID() != null) {this.setGoogleID(user.getGoogleID()); }
        if(user.getAccessToken() != null) {this.setAccessToken(user.getAccessToken()); }
        if(user.getBusinessToken() != null) {this.setBusinessToken(user.getBusinessToken()); }
        if(user.getToken() != null) {this.setToken(user.getToken()); }
        if(user.getAvatar() != null) {this.setAvatar(user.getAvatar()); }
        // The raw fields are read here and below, because these getters turn null into a default.
        if(user.langId != null) {this.setLangId(user.langId); }
        if(user.tokenLangId != null) {this.setTokenLangId(user.tokenLangId); }
        if(user.wokbits != null) {this.setWokbits(user.wokbits); }
        if(user.getLoginHash() != null) {this.setLoginHash(user.getLoginHash()); }
        if(user.getSchool() != null) {this.setSchool(user.getSchool()); }
        if(user.getGroup() != null) {this.setGroup(user.getGroup()); }
        if(user.getNotes() != null) {this.setNotes(user.getNotes()); }
        if(user.quizSize != null) {this.setQuizSize(user.quizSize); }
        if(user.mapVisibility != null) {this.setMapVisibility(user.mapVisibility); }
        if(user.scoreboardVisibility != null) {this.setScoreboardVisibility(user.scoreboardVisibility); }
        if(user.getGoalDay() != null) {this.setGoalDay(user.getGoalDay()); }
        if(user.getOrganization() != null) {this.setOrganization(user.getOrganization()); }
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /*-  getters      -*/

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public String getName() {
        // TextUtils.isEmpty treats null and "" alike. With an empty name, first "Ann" and last
        // "Roe" this gives "Ann Roe"; with only "Roe" it gives "Roe"; with none of the three it
        // gives "Anonymous".
        String name = "Anonymous";
        if(!TextUtils.isEmpty(this.name)) {
            name = this.name;
        } else if(!TextUtils.isEmpty(getFirstName()) && !TextUtils.isEmpty(getLastName())) {
            name = getFirstName() + " " + getLastName();
        } else if (!TextUtils.isEmpty(getFirstName())) {
            name = getFirstName();
        } else if (!TextUtils.isEmpty(getLastName())) {
            name = getLastName();
        }
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public Integer getLangId() {
        // Falls back to the English id when no language is stored.
        return langId != null ? langId : SupportedLanguage.EN.getId();
    }

    @Override
    public void setLangId(Integer langId) {
        this.langId = langId;
    }

    @Override
    public Integer getTokenLangId() {
        // Falls back through getLangId, so with both fields null this is the English id.
        return tokenLangId != null ? tokenLangId : getLangId();
    }

    public boolean isTokenChanged() {
        // Reads the raw fields, so a missing value on either side never counts as a change;
        // intValue compares numbers, not Integer references. Token 2 with language 3 gives true; a
        // null token gives false.
        return tokenLangId != null && langId != null && tokenLangId.intValue() != langId.intValue();
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public Integer getWokbits() {
        // Null reads as 0.
        return wokbits != null ? wokbits : 0;
    }

    @Override
    public String getOrganization() {
        return organization;
    }

    @Override
    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setWokbits(Integer wokbits) {
        this.wokbits = wokbits;
    }

    @Override
    public void setBusinessToken(String businessToken) {
        this.businessToken = businessToken;
    }

    @Override
    public String getBusinessToken() {
        return businessToken;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isScoreboardVisibility() {
        // getScoreboardVisibility maps null to 0, so an unset value yields false rather than
        // failing on unboxing.
        if(getScoreboardVisibility() == 1) {
            return true;
        }
        return false;
    }

    public String getMe(){
       // Compares against the exact fallback string of getName, so a user whose stored name is
       // "Anonymous" also gets "WikiMaster".
       if ( getName().equals("Anonymous")) {
           return "WikiMaster";
       } else {
           return getName();
       }
    }

    public Integer getScoreboardVisibility() {
        return scoreboardVisibility != null ? scoreboardVisibility : 0;
    }

    public void setScoreboardVisibility(Integer scoreboardVisibility) {
        this.scoreboardVisibility = scoreboardVisibility;
    }

    @Override
    public void setScoreboardVisibility(boolean scoreboardVisibility) {
        // Stores 1 or 0, the two values isScoreboardVisibility reads as true and false.
        this.scoreboardVisibility = scoreboardVisibility ? 1 : 0;
    }

    public boolean isMapVisibility() {
        if(getMapVisibility() == 1) {
            return true;
        }
        return false;
    }

    public Integer getMapVisibility() {
        return mapVisibility != null ? mapVisibility : 0;
    }

    public void setMapVisibility(Integer mapVisibility) {
        this.mapVisibility = mapVisibility;
    }

    @Override
    public void setMapVisibility(boolean mapVisibility) {
        // Stores 1 or 0, the two values isMapVisibility reads as true and false.
        this.mapVisibility = mapVisibility ? 1 : 0;
    }

    public boolean isInstallApp() {
        return installApp;
    }

    public void setInstallApp(boolean installApp) {
        this.installApp = installApp;
    }

    public Boolean isSignup() {
        // Null reads as false.
        return signup != null ? signup : false;
    }

    public void setSignup(Boolean signup) {
        this.signup = signup;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void setTokenLangId(Integer langId) {
        this.tokenLangId = langId;
    }

    @Override
    public void restTokenLangId() {
        // Uses getLangId, so with a null langId this stores the English id; isTokenChanged stays
        // false until langId is set to a different id.
        this.tokenLangId = getLangId();
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }


    public Gender getGenderEnum() {
        return Gender.instanceOf(gender);
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public  String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    /*-  getters / setters only for User - */

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void setLocation(LocationBase location) {
        // Null, or a LocationBase that is not a Location, fails the instanceof test and leaves the
        // current location unchanged.
        if(location instanceof  Location) {
            this.location = (Location) location;
        }
    }

    @Override
    public String getFacebookID() {
        return facebookID;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }

    @Override
    public String getGoogleID() {
        return googleID;
    }

    public void setGoogleID(String googleID) {
        this.googleID = googleID;
    }
    @Override
    public String getLoginHash() {
        return loginHash;
    }

    @Override
    public void setLoginHash(String hash) {
        this.loginHash = hash;
    }

    @Override
    public String getPasswordHint() {
        return passwordHint;
    }

    public void setPasswordHint(String passwordHint) {
        this.passwordHint = passwordHint;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    @Override
    public String getLoginPassword() {
        return this.loginPassword;
    }

    public Integer getCountryId() {
        return countryId;
    }

    public Integer getStateId() {
        return stateId;
    }

    public Integer getCityId() {
        return cityId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public Integer getQuizSize() {
        // Defaults to 5 when unset; the raw field itself stays null.
        return quizSize != null ? quizSize : 5;
    }

    public void setQuizSize(Integer quizSize) {
        this.quizSize = quizSize;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNotes() {return notes;}

    @Override
    public String getIcon() {
        // The icon is the avatar, so it changes through setAvatar.
        return getAvatar();
    }

    @Override
    public void setIcon(String icon) {
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Integer getGoalDay() {
        return goalDay;
    }

    public void setGoalDay(Integer goalDay) {
        this.goalDay = goalDay;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        // Null reads as false.
        return loggedIn != null && loggedIn;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    @Override
    public UserPrivilege getPrivilege() { return UserPrivilege.instanceOf(level); }

    public boolean isNWMode() {
        // Both the NW privilege and NONE count as this mode.
        return this.getPrivilege() == UserPrivilege.NW ||
               this.getPrivilege() == UserPrivilege.NONE;
    }

    public void setPrivilege(UserPrivilege privilege) {
        // privilege must be non-null, since its name is read directly; getPrivilege maps the
        // stored name back.
        setLevel(privilege.getName());
    }

    public boolean canRemoveTag() {
        // Only super admins and editors pass.
        return this.getPrivilege() == UserPrivilege.SUPER_ADMIN ||
               this.getPrivilege() == UserPrivilege.EDITOR;
    }

    /*- Password changes-*/
    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public String getOldPwd() {
        return oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getNewPwd() {
        return newPwd;
    }

    public boolean isAvatarLess() {
        // True for both null and an empty string.
        return avatar == null || avatar.isEmpty();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserBase)) return false;

        UserBase mark = (UserBase) o;

        // Each of the three identity fields matches when both sides are null or both are equal;
        // every other field, name and tokens included, is ignored. Being final, this cannot be
        // changed by subclasses.
        if (id != null ? !id.equals(mark.id) : mark.id != null) return false;
        if (facebookID != null ? !facebookID.equals(mark.facebookID) : mark.facebookID != null) return false;
        if (googleID != null ? !googleID.equals(mark.googleID) : mark.googleID != null) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields as equals, so equal objects hash alike; the Google id hash
        // is added without a multiplier. Id 2 with no social ids gives 31 * 2 + 0 + 0 = 62.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (facebookID != null ? facebookID.hashCode() : 0);
        result = result + (googleID != null ? googleID.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints the display name from getName, so an unnamed user prints as "Anonymous".
        return this.getName();
    }
}
