/*
 * Gson model of a user's public profile: id, names, avatar, online flag, country id and wokbits.
 * getIcon and setIcon delegate to the avatar, and getName builds a display name when no full name
 * was received.
 */
package com.brabevex.connectionlayer.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class WOKerBase implements WOKerBaseInterface {
    @SerializedName("uid")
    private long id;
    @SerializedName("fn")
    private String firstName;
    @SerializedName("ln")
    private String lastName;
    private String name;
    private String avatar;
    private boolean online;
    /**
     * cid is the key written and country_id is also accepted when reading. Being an Integer, the
     * field is null when both keys are absent.
     */
    @SerializedName(alternate = "country_id", value = "cid")
    private Integer countryId;

    /**
     * Stored as an int and boxed by getWokbits, so that getter never returns null and returns 0
     * when the key is absent.
     */
    private int wokbits;


    @Override
    public String getAvatar() {
        return avatar;
    }

    public Integer getCountryId() {
        return countryId;
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getIcon() {
        return getAvatar();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    /**
     * Uses name if it is non-empty; otherwise first and last name joined by a space, then
     * whichever of the two is present, then "Anonymous". TextUtils.isEmpty treats null and ""
     * alike, so with only firstName set the result is firstName alone. The derived value is not
     * stored back into the field.
     */
    @Override
    public String getName() {
        String name = this.name;
        if (TextUtils.isEmpty(name))
            if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName))
                name = firstName + " " + lastName;
            else if (!TextUtils.isEmpty(firstName))
                name = firstName;
            else if (!TextUtils.isEmpty(lastName))
                name = lastName;
            else
                name = "Anonymous";

        return name;
    }

    @Override
    public Integer getWokbits() {
        return wokbits;
    }

    public boolean isOnline() {
        return online;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    @Override
    public void setIcon(String icon) {
        setAvatar(icon);
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setWokbits(int wokbits) {
        this.wokbits = wokbits;
    }
}
