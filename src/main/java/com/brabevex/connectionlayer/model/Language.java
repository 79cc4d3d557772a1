/*
 * Serializable language model, filled from a SupportedLanguage entry when constructed and
 * optionally marked as a list separator. Equality and hash code depend on id alone, while sorting
 * uses the name, and toString returns the name.
 */
package com.brabevex.connectionlayer.model;

import com.google.gson.annotations.SerializedName;
import com.brabevex.connectionlayer.util.SupportedLanguage;

import java.io.Serializable;

public class Language implements Serializable, Comparable<Language> {

    private static final long serialVersionUID = 0L;
    /**
     * Every constructor calls build, which overwrites this 901 initializer.
     */
    private int id = 901;
    private boolean isSeparator;
    @SerializedName("language")
    private String name;
    private String abbreviation;
    private String direction;
    private Integer active;
    private int iconResourceId;

    /**
     * Defaults to English, so an instance created through this constructor, including by Gson,
     * starts with EN values that any JSON fields present then overwrite.
     */
    public Language() {
        build(SupportedLanguage.EN);
    }

    public Language(SupportedLanguage l2) {
        build(l2);
    }

    /**
     * A separator also carries the EN id, so under equals it is equal to any English Language.
     */
    public Language(boolean isSeparator) {
        this.isSeparator = isSeparator;
        build(SupportedLanguage.EN);
    }

    /**
     * Copies id, name, text direction, language code and active flag; iconResourceId and
     * isSeparator are left untouched.
     */
    private void build(SupportedLanguage l2) {
        this.id = l2.getId();
        this.name = l2.getName();
        this.direction = l2.getTextDirection();
        this.abbreviation = l2.getLanguageCode();
        this.active = l2.getFlag();
    }

    /**
     * Case-sensitive order by name, and 0 when either name is null. Two languages with the same
     * name but different ids compare as 0, yet equals reports them unequal.
     */
    @Override
    public int compareTo(Language another) {

        String comingName = another.name;
        if (comingName == null || name == null)
            return 0;
        else
            return name.compareTo(another.name);

    }

    /**
     * Requires exactly the same class, so a subclass instance never equals a Language; after that
     * only id is compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Language other = (Language) obj;
        if (id != other.id)
            return false;
        return true;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public Integer getActive() {
        return active;
    }

    public String getDirection() {
        return direction;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Computes 31 * 1 + id, so id 5 gives 36. It stays consistent with equals because both use id
     * only.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + id;
        return result;
    }

    public boolean isSeparator() {
        return isSeparator;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public void setActive(Integer active) {
        this.active = active;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setIconResourceId(int iconResourceId) {
        this.iconResourceId = iconResourceId;
    }

    /**
     * The Integer is unboxed, so passing null throws NullPointerException.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
