package com.brabevex.connectionlayer.http;

import app.callback.ApiRequest;

/**
 * This class has the Auth APIs.
 */
public enum AuthAPI implements ApiRequest {
	/**
	 * Each constant pairs a path, relative to the versioned base URL, with its HTTP method.
	 */
	REQUEST_TOKEN("user/token", HTTPMethod.POST),
	REQUEST_TOKEN_FB("user/token/fb", HTTPMethod.POST),
	REQUEST_TOKEN_GOOGLE("user/token/google", HTTPMethod.POST),

	USER_LOGIN("user/login", HTTPMethod.POST),
	USER_SIGNUP("user/signup", HTTPMethod.POST),
	USER_JOIN_SIGN_UP("user/join", HTTPMethod.POST),
	/**
	 * Paths are sent with the case shown: "FB" and "Google" here, but "fb" and "google" in the
	 * token paths.
	 */
	USER_JOIN_FB("user/join/FB", HTTPMethod.POST),
	USER_JOIN_GOOGLE("user/join/Google", HTTPMethod.POST),
	USER_SIGNUP_FB("user/signup/FB", HTTPMethod.POST),
	USER_SIGNUP_GOOGLE("user/signup/Google", HTTPMethod.POST),

	ACCESS_TOKEN("QK/access/token", HTTPMethod.PUT);

	private String apiName;
	private HTTPMethod method;


	AuthAPI(String apiName, HTTPMethod method) {
		this.apiName = apiName;
		this.method = method;
	}

	/**
	 * @return the apiName
	 */
	@Override
	public String getApiName() {
		return apiName;
	}

	/**
	 * @return the method
	 */
	@Override
	public HTTPMethod getMethod() {
		return method;
	}

	/**
	 * @param apiName the apiName to set
	 */
	public void setApiName(String apiName) {
		this.apiName = apiName;
	}

	/**
	 * @param method the method to set
	 */
	@Override
	public void setMethod(HTTPMethod method) {
		this.method = method;
	}
}
