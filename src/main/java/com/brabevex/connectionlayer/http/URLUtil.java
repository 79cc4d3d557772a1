/*
 * Assembles APIManager requests for the sign-up, login, join and token endpoints from a user
 * object and the device context, and provides two string helpers. Each builder picks an AuthAPI
 * constant at API_2_7 and adds identity fields. It then adds common fields such as platform, os,
 * app version and, when known, country and continent IDs. The join builders share their common
 * tail through getNWJoinAPI, which also sets the "/me" path suffix. local rewrites backend and
 * content hosts to a server named in a system property, and APIManager.getURL passes every URL
 * through it.
 */
package com.brabevex.connectionlayer.http;

import android.content.Context;

import com.brabevex.connectionlayer.model.Country;
import com.brabevex.connectionlayer.model.WOKerInterface;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.connectionlayer.util.LocaleHelper;

public class URLUtil {
	/**
	 * Facebook sign-up; the only builder that falls back to the user's own location when the
	 * device country is unknown.
	 */
	public static APIManager getFBLoginAPI(Context context, WOKerInterface woker) {
		APIManager apiManager = APIManager.build(AuthAPI.USER_SIGNUP_FB, APIVersion.API_2_7);

		// The language ID comes from the saved app locale, not from the user object as in
		// getSignUpAPI.
		apiManager.addNamedPair("lngid", SupportedLanguage.fromLanguageCode(LocaleHelper.getSavedLanguage(context)).getId());

		/* The email may have NULL value, so we need to check it first to not add NULL value to the WS. */
		if (woker.getEmail() != null)
			apiManager.addNamedPair("email", woker.getEmail());

		apiManager.addNamedPair("fbid", woker.getFacebookID());
		apiManager.addNamedPair("ac", woker.getAccessToken());
		apiManager.addNamedPair("fn", woker.getFirstName());
		apiManager.addNamedPair("ln", woker.getLastName());
		// The business token is optional and sent only when present.
		if (woker.getBusinessToken() != null)
			apiManager.addNamedPair("bt", woker.getBusinessToken());
		Country country = ConnectionUtils.getCurrentCountry(context);
		if (country != null) {
			apiManager.addNamedPair("country_id", country.getId());
			apiManager.addNamedPair("continent_id", country.getContinentID());
		} else if (woker.getLocation() != null) {
			// With no device country, the name from the user's location is looked up; IDs are sent
			// only if the lookup finds a match, while country and city names are sent either way.
			country = ConnectionUtils.getCountryByName(context, woker.getLocation().getCountryName());
			if (country != null) {
				apiManager.addNamedPair("country_id", country.getId());
				apiManager.addNamedPair("continent_id", country.getContinentID());
			}

			apiManager.addNamedPair("country", woker.getLocation().getCountryName());
			apiManager.addNamedPair("city", woker.getLocation().getCityName());
		}

		apiManager.addNamedPair("platform", ConnectionUtils.getPlatformCode(context));
		apiManager.addNamedPair("os", "android");
		apiManager.addNamedPair("appv", ConnectionUtils.getAppVersionName(context));

		return apiManager;
	}

	/**
	 * Same shape as the Facebook variant, except email is added without a null check and there is
	 * no location fallback, so without a device country no location fields are sent.
	 */
	public static APIManager getGoogleLoginAPI(Context context, WOKerInterface woker) {
		APIManager apiManager = APIManager.build(AuthAPI.USER_SIGNUP_GOOGLE, APIVersion.API_2_7);

		apiManager.addNamedPair("lngid", SupportedLanguage.fromLanguageCode(LocaleHelper.getSavedLanguage(context)).getId());

		apiManager.addNamedPair("email", woker.getEmail());
		apiManager.addNamedPair("googleid", woker.getGoogleID());
		apiManager.addNamedPair("ac", woker.getAccessToken());
		apiManager.addNamedPair("fn", woker.getFirstName());
		apiManager.addNamedPair("ln", woker.getLastName());
		Country country = ConnectionUtils.getCurrentCountry(context);
		if (country != null) {
			apiManager.addNamedPair("country_id", country.getId());
			apiManager.addNamedPair("continent_id", country.getContinentID());
		}

		apiManager.addNamedPair("platform", ConnectionUtils.getPlatformCode(context));
		apiManager.addNamedPair("os", "android");
		apiManager.addNamedPair("appv", ConnectionUtils.getAppVersionName(context));

		return apiManager;
	}

	public static APIManager getJoinFBAPI(Context context, WOKerInterface woker) {
		APIManager apiManager = APIManager.build(AuthAPI.USER_JOIN_FB, APIVersion.API_2_7);

		apiManager.addNamedPair("fbid", woker.getFacebookID());
		apiManager.addNamedPair("ac", woker.getAccessToken());
		apiManager.addNamedPair("fn", woker.getFirstName());
		apiManager.addNamedPair("ln", woker.getLastName());

		// Adds the shared join fields to this same manager; the value it returns is the reference
		// passed in.
		getNWJoinAPI(context, woker, apiManager);
		return apiManager;
	}

	public static APIManager getJoinGoogleAPI(Context context, WOKerInterface woker) {
		APIManager apiManager = APIManager.build(AuthAPI.USER_JOIN_GOOGLE, APIVersion.API_2_7);

		apiManager.addNamedPair("googleid", woker.getGoogleID());
		apiManager.addNamedPair("ac", woker.getAccessToken());
		apiManager.addNamedPair("fn", woker.getFirstName());
		apiManager.addNamedPair("ln", woker.getLastName());

		getNWJoinAPI(context, woker, apiManager);
		return apiManager;
	}

	public static APIManager getJoinSignUpAPI(Context context, WOKerInterface woker) {
		APIManager apiManager = APIManager.build(AuthAPI.USER_JOIN_SIGN_UP, APIVersion.API_2_7);

		apiManager.addNamedPair("password", woker.getLoginPassword());
		apiManager.addNamedPair("first_name", woker.getFirstName());
		apiManager.addNamedPair("last_name", woker.getLastName());

		getNWJoinAPI(context, woker, apiManager);
		return apiManager;
	}

	public static APIManager getLoginAPI(Context context, String hash) {
		APIManager apiManager = APIManager.build(AuthAPI.USER_LOGIN, APIVersion.API_2_7);
		apiManager.addNamedPair("hash", hash);
		apiManager.addNamedPair("platform", ConnectionUtils.getPlatformCode(context));
		apiManager.addNamedPair("os", "android");
		apiManager.addNamedPair("appv", ConnectionUtils.getAppVersionName(context));

		Country country = ConnectionUtils.getCurrentCountry(context);
		if (country != null) {
			apiManager.addNamedPair("country_id", country.getId());
			apiManager.addNamedPair("continent_id", country.getContinentID());
		}

		return apiManager;
	}

	/**
	 * Mutates and returns the given manager; the path suffix becomes "/me", and the language ID
	 * comes from the user object.
	 */
	private static APIManager getNWJoinAPI(Context context, WOKerInterface woker, APIManager apiManager) {
		setUrlParam(apiManager, "me");

		apiManager.addNamedPair("email", woker.getEmail());
		apiManager.addNamedPair("lngid", String.valueOf(woker.getLangId()));
		apiManager.addNamedPair("platform", ConnectionUtils.getPlatformCode(context));
		apiManager.addNamedPair("os", "android");
		apiManager.addNamedPair("appv", ConnectionUtils.getAppVersionName(context));

		Country country = ConnectionUtils.getCurrentCountry(context);
		if (country != null) {
			apiManager.addNamedPair("country_id", country.getId());
			apiManager.addNamedPair("continent_id", country.getContinentID());
		}

		return apiManager;
	}

	public static APIManager getRequestTokenAPI(Context context, WOKerInterface woker) {
        APIManager apiManager = null;
		// Credentials are tried in a fixed order: login hash, then Facebook ID, then Google ID, so
		// a user with both a hash and a Facebook ID gets REQUEST_TOKEN.
		if ((woker != null) && (woker.getLoginHash() != null)) {
			apiManager = APIManager.build(AuthAPI.REQUEST_TOKEN, APIVersion.API_2_7);
            apiManager.addNamedPair("hash", woker.getLoginHash());
		} else if ((woker != null) && (woker.getFacebookID() != null)) {
			apiManager = APIManager.build(AuthAPI.REQUEST_TOKEN_FB, APIVersion.API_2_7);
			apiManager.addNamedPair("fbid", woker.getFacebookID());
            apiManager.addNamedPair("ac", woker.getAccessToken());
		} else if ((woker != null) && (woker.getGoogleID() != null)) {
            apiManager = APIManager.build(AuthAPI.REQUEST_TOKEN_GOOGLE, APIVersion.API_2_7);
            apiManager.addNamedPair("googleid", woker.getGoogleID());
            apiManager.addNamedPair("ac", woker.getAccessToken());
        }

        // A null user, or one with none of the three credentials, yields null, which callers must
        // handle; this return also keeps the woker calls below from running on a null user.
        if (apiManager == null)
        	return null;
        
        // Uses the token language ID, unlike the sign-up and join builders, which use getLangId.
        apiManager.addNamedPair("lngid", String.valueOf(woker.getTokenLangId()));
		apiManager.addNamedPair("appv", ConnectionUtils.getAppVersionName(context));
		apiManager.addNamedPair("os", "android");
		apiManager.addNamedPair("platform", ConnectionUtils.getPlatformCode(context));
		return apiManager;
	}

	public static APIManager getSignUpAPI(Context context, WOKerInterface woker) {
		APIManager apiManager = APIManager.build(AuthAPI.USER_SIGNUP, APIVersion.API_2_7);

		apiManager.addNamedPair("first_name", woker.getFirstName());
		apiManager.addNamedPair("last_name", woker.getLastName());
		apiManager.addNamedPair("email", woker.getEmail());
		apiManager.addNamedPair("password", woker.getLoginPassword());
		apiManager.addNamedPair("lngid", String.valueOf(woker.getLangId()));

		apiManager.addNamedPair("platform", ConnectionUtils.getPlatformCode(context));
		apiManager.addNamedPair("os", "android");
		apiManager.addNamedPair("appv", ConnectionUtils.getAppVersionName(context));

		Country country = ConnectionUtils.getCurrentCountry(context);
		if (country != null) {
			apiManager.addNamedPair("country_id", country.getId());
			apiManager.addNamedPair("continent_id", country.getContinentID());
		}

		return apiManager;
	}

	/**
	 * With the system property "wok.server" set (e.g. "http://127.0.0.1:8080"), maps the backend,
	 * Wikipedia and CDN addresses to that server: api.backend.example to /api, *.wikipedia.org and
	 * www.mediawiki.org to /wikipedia/<host>, cdn.example and help-images.example to /cdn, the app's
	 * site (appsite.example, www.appsite.example) to /site. Without
	 * it, or for any other address, the URL is returned unchanged.
	 */
	public static String local(String url) {
		String server = System.getProperty("wok.server");
		int start = url == null ? -1 : url.indexOf("://");
		if (server == null || start < 0)
			return url;
		// In that example the slash is at 19, so host is "cdn.example", rest is "/a/b.png" and the
		// result is server + "/cdn/a/b.png"; with no slash after the host, rest is empty.
		int end = url.indexOf('/', start + 3);
		String host = end < 0 ? url.substring(start + 3) : url.substring(start + 3, end);
		String rest = end < 0 ? "" : url.substring(end);
		// Hosts are compared exactly, so one carrying a port such as ":443" matches none of the
		// rules and is returned unchanged.
		if (host.equals("api.backend.example"))
			return server + "/api" + rest;
		// Wikipedia takes a bare "|" (iiprop=url|size), the stand-in's HTTP server only an escaped one.
		if (host.endsWith(".wikipedia.org") || host.equals("www.mediawiki.org"))
			return server + "/wikipedia/" + host + rest.replace("|", "%7C");
		if (host.equals("cdn.example") || host.equals("help-images.example"))
			return server + "/cdn" + rest;
		if (host.equals("appsite.example") || host.equals("www.appsite.example"))
			return server + "/site" + rest;
		return url;
	}

	/**
	 * Overwrites any earlier urlParam. Nulls are skipped and only spaces are escaped: ("me", null,
	 * 5, "a b") gives "/me/5/a%20b", and no values give an empty string.
	 */
	public static void setUrlParam(APIManager apiManager, Object... urlValues) {
		StringBuilder urlParam = new StringBuilder();
		for (Object urlValue : urlValues) {
			if (urlValue != null)
				urlParam.append("/").append(urlValue.toString().replaceAll(" ", "%20"));
		}

		apiManager.setUrlParam(urlParam.toString());
	}

}
