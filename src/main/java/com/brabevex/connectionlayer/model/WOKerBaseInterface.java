/*
 * Profile accessors that user types share on top of NamedItem: avatar, first and last name, and
 * wokbits.
 */
package com.brabevex.connectionlayer.model;

import app.callback.NamedItem;

public interface WOKerBaseInterface extends NamedItem {

    public abstract String getAvatar();

    public abstract String getFirstName();

    public abstract String getLastName();

    public abstract Integer getWokbits();

}
