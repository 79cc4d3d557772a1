/*
 * Privilege levels, each with a lowercase name. instanceOf matches a name case-insensitively, so
 * "EDITOR" gives EDITOR, and returns NONE for null or unknown input.
 */
package com.brabevex.connectionlayer.model;

public enum UserPrivilege {
    SUPER_ADMIN("super_admin"),
    EDITOR("editor"),
    USER("user"),
    NW("nw"),
    ANONYMOUS("anonymous"),
    NONE("none");

    private String name;

    UserPrivilege(String type) {
        this.name = type;
    }

    public static UserPrivilege instanceOf(String source) {
        for (UserPrivilege actionType : UserPrivilege.values()) {
            if (actionType.getName().equalsIgnoreCase(source))
                return actionType;
        }

        return UserPrivilege.NONE;
    }

    public String getName() {
        return name;
    }


}
