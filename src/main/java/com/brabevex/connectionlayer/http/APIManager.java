/*
 * Holds everything needed to describe one backend call: the ApiRequest endpoint, an API version,
 * form-style name/value pairs, a path suffix, a JSON body, tokens, a next-page URL and a Gson Type
 * for parsing the reply. Instances come only from the static build factories. Callers fill an
 * instance through the setters and addNamedPair overloads, and network code reads it back through
 * the getters. The HTTP method is not stored here but read from and written to the ApiRequest
 * itself. Equality and hash code depend on the endpoint alone.
 */
package com.brabevex.connectionlayer.http;

import app.callback.ApiRequest;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class APIManager implements Serializable {
	private final ApiRequest apiURL;
	/**
	 * Created lazily by the first addNamedPair, so getNameValuePairs returns null until a pair is
	 * added or a map is set.
	 */
	private Map<String, String> nameValuePairs;
	private APIVersion apiVersion;
	private String nextPageUrl;
	/**
	 * Starts empty; URLUtil.setUrlParam fills it with slash-prefixed segments such as "/me".
	 */
	private String urlParam = "";
	private String submissionToken;
	private Type gsonType;
	private String bodyJson = "";
	private String token;


	private APIManager(ApiRequest apiRequest) {
		this.apiURL = apiRequest;
		this.apiVersion = APIVersion.API_2_6;
	}

	private APIManager(ApiRequest apiRequest, APIVersion apiVersion) {
		this.apiURL = apiRequest;
		this.apiVersion = apiVersion;
	}

	/**
	 * <p> Use this method to build new instance of APIManager. The api is added to the API Version {@link APIVersion#API_2_6}
	 *
	 * @param apiName Web service api
	 * @return APIManager
	 */
	public static APIManager build(ApiRequest apiName) {
		return new APIManager(apiName);
	}

	/**
	 * <p> Use this method to build new instance of APIManager with the given API Version.
	 *
	 * @param apiName Web service api
	 * @param apiVersion API version
	 * @return APIManager
	 */
	public static APIManager build(ApiRequest apiName, APIVersion apiVersion) {
		return new APIManager(apiName, apiVersion);
	}

	public void addNamedPair(String name, Number value) {
		// A null Number becomes the text "null" through String.valueOf(Object).
		addNamedPair(name, String.valueOf(value));
	}

	public void addNamedPair(String name, String value) {
		if (nameValuePairs == null)
			nameValuePairs = new HashMap<>();
		// A repeated name overwrites its earlier value, since HashMap.put replaces the existing
		// entry.
		nameValuePairs.put(name, value);
	}

	public void addNamedPair(String name, boolean value) {
		addNamedPair(name, String.valueOf(value));
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		APIManager that = (APIManager) o;
		// Only the endpoint is compared, so two managers for the same ApiRequest with different
		// pairs, version or body are equal; hashCode follows the same rule.
		return apiURL.equals(that.apiURL);
	}

	public ApiRequest getApiURL() {
		return apiURL;
	}

	public APIVersion getApiVersion() {
		return apiVersion;
	}

	public String getBodyJson() {
		return bodyJson;
	}

	public Type getGsonType() {
	    return gsonType;
    }

    public HTTPMethod getMethod() {
		return apiURL.getMethod();
	}

	public Map<String, String> getNameValuePairs() {
		return nameValuePairs;
	}

	public String getNextPageUrl() {
        return nextPageUrl;
    }

	public String getSubmissionToken() {
		return submissionToken;
	}

	public String getToken() {
		return token;
	}

	public String getURL() {
		// Host, version text and API name are joined as they are, and URLUtil.local may then
		// redirect the host; urlParam and the pairs are not part of this string.
		return URLUtil.local("https://api.backend.example" + apiVersion + apiURL.getApiName());
	}

	public String getUrlParam() {
		return urlParam;
	}

	@Override
	public int hashCode() {
		return apiURL.hashCode();
	}

	public void setAPIVersion(APIVersion apiVersion) {
		this.apiVersion = apiVersion;
	}

	public void setBodyJson(String bodyJson) {
		this.bodyJson = bodyJson;
	}

	public void setGsonType(Type gsonType) {
	    this.gsonType = gsonType;
    }

    public void setMethod(HTTPMethod method) {
		// Writes through to the ApiRequest; for the enum constants, each of which exists once,
		// this changes the method for every manager built from that constant.
		apiURL.setMethod(method);
	}

	public void setNameValuePairs(Map<String, String> nameValuePairs) {
		// Replaces the map outright, and later addNamedPair calls add into the caller's map.
		this.nameValuePairs = nameValuePairs;
	}

	public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

	public void setSubmissionToken(String submissionToken) {
		this.submissionToken = submissionToken;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUrlParam(String urlParam) {
		this.urlParam = urlParam;
	}
}
