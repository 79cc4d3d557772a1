/*
 * Generic over the user type U; the user can be read but not set here.
 */
package com.brabevex.connectionlayer.model;

/**
 * The data of a login or sign-up response: the user as the server holds it.
 */
public class LoginModel<U> {
	private U user;

	public U getUser() {
		return user;
	}
}
