/*
 * Represents a group or a person that can be listed by name and icon. Ids arrive as gid or uid,
 * and images as pic or avatar. Identity is the id alone, through equals and hashCode, and wokbits
 * decides whether isGroup reports a group.
 */
package com.brabevex.wiki.model;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.callback.NamedItem;

public class Group implements NamedItem {
    @SerializedName("total_users")
    private int assignedWOKers;
    @SerializedName("create_date")
    private String createDate;
    @SerializedName("fn")
    private String firstName;
    @SerializedName(alternate = "avatar", value = "pic")
    private String icon;
    @SerializedName(alternate = "uid", value = "gid")
    private long id;
    private Uri imageUri;
    @SerializedName("ln")
    private String lastName;
    private String name;
    @SerializedName("update_date")
    private String updateDate;
    /**
     * Starts at -1, which isGroup reads as a group; setting any other value, zero included, makes
     * isGroup false.
     */
    private int wokbits = -1;

    /**
     * Requires exactly the same class, so a subclass instance never equals a Group even when the
     * ids match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Group.class != o.getClass()) return false;

        Group group = (Group) o;

        return id == group.id;
    }

    public int getAssignedWOKers() {
        return assignedWOKers;
    }

    public String getCreateDate() {
        return createDate;
    }

    @Override
    public String getIcon() {
        return icon;
    }

    @Override
    public long getId() {
        return id;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    /**
     * For example, with name empty or null, fn "A" and ln "B", this returns "A B"; a non-empty
     * name always wins.
     */
    @Override
    public String getName() {
        return !TextUtils.isEmpty(name) ? name : firstName + " " + lastName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public int getWokbits() {
        return wokbits;
    }

    /**
     * Folds the long id into an int the same way Long.hashCode does, so equal ids give equal
     * hashes: id 5 gives 5, and id 1L<<32 gives 1.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public boolean isGroup() {
        return wokbits == -1;
    }

    public void setAssignedWOKers(int assignedWOKers) {
        this.assignedWOKers = assignedWOKers;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @Override
    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setWokbits(int wokbits) {
        this.wokbits = wokbits;
    }
}
