/*
 * Gender values, each with a one-letter code. They convert to and from an index and a code,
 * falling back to NONE.
 */
package com.brabevex.connectionlayer.model;

public enum Gender {
    MALE("m"), FEMALE("f"), NONE("n");

    private String prefix;

    Gender(String prefix) {
        this.prefix = prefix;
    }



    public String getPrefix() {
        return prefix;
    }

    /**
     * Maps 0 to MALE and 1 to FEMALE; any other index, negative ones included, maps to NONE.
     */
    public static Gender indexOf(int index) {
        switch (index) {
            case 0:
                return Gender.MALE;
            case 1:
                return Gender.FEMALE;
            default:
                return Gender.NONE;
        }
    }

    /**
     * Inverse of indexOf: MALE gives 0, FEMALE gives 1 and NONE gives -1. Because indexOf(-1)
     * returns NONE, the round trip holds for all three values.
     */
    public int index() {
        switch (this) {
            case MALE:
                return 0;
            case FEMALE:
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Matches the code case-insensitively, so "F" gives FEMALE; null or an unknown code gives
     * NONE.
     */
    public static Gender instanceOf(String source) {
        for (Gender actionType : Gender.values()) {
            if (actionType.getPrefix().equalsIgnoreCase(source))
                return actionType;
        }

        return Gender.NONE;
    }
}
