/*
 * The four request methods an endpoint can declare.
 */
package com.brabevex.connectionlayer.http;

/**
 * HTTP method of an endpoint. WOKHttpConnection sends PUT and DELETE as POST with the
 * X-HTTP-Method-Override header set to {@link #name()}.
 */
public enum HTTPMethod {
	GET,
	POST,
	PUT,
	DELETE
}
