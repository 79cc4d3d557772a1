package com.brabevex.connectionlayer.model;

import app.callback.e_2;

/**
 * The common user fields, implemented by WOKerBase and extended by WOKerInterface.
 */
public interface WOKerBaseInterface extends e_2 {

    public abstract String getAvatar();

    public abstract String getFirstName();

    public abstract String getLastName();

    public abstract Integer getWokbits();

}
