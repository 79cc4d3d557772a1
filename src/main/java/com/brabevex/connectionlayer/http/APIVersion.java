/*
 * Names the backend API versions the client can target.
 */
package com.brabevex.connectionlayer.http;

/**
 * Version of the backend API. {@link APIManager#getURL()} joins {@link #toString()} between the
 * host and the endpoint path, so it gives the versioned path segment, e.g. "/v2.7/".
 */
public enum APIVersion {
	API_2_6,
	API_2_7;

	/**
	 * Constant names must start with "API_"; for example, API_2_6 gives "/v2.6/".
	 */
	@Override
	public String toString() {
		// API_2_7 -> "/v2.7/"
		return "/v" + name().substring("API_".length()).replace('_', '.') + "/";
	}
}
