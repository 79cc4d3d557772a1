/*
 * Converts the JSON from FacebookManager.fetchUserProfile's me request into a UserBase and passes
 * it to the wrapped callback. id, first_name, last_name and token_for_business must be present: if
 * one is missing, getString throws inside the try and the failure goes to onError. email and
 * location are optional.
 */
package app.categories;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.brabevex.connectionlayer.realm.Location;
import com.brabevex.connectionlayer.realm.UserBase;

import app.callback.Callback;

import org.json.JSONObject;

import com.facebook.AccessToken;
import timber.log.Timber;

class GraphUserCallback implements GraphRequest.GraphJSONObjectCallback {

    final Callback callback;
    final FacebookManager manager;

    GraphUserCallback(final FacebookManager manager, final Callback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        try {
            // The SDK passes a null object when the request failed, so a generic error is reported
            // and parsing stops.
            if (object == null) {
                callback.onError("Oops, something went wrong.\n Please try again");
                return;
            }

            Timber.d(object.toString());

            final UserBase userBase = new UserBase();
            userBase.setFacebookID(object.getString("id"));
            userBase.setFirstName(object.getString("first_name"));
            userBase.setLastName(object.getString("last_name"));

            if (!object.isNull("email")) {
                userBase.setEmail(object.getString("email"));
            }

            // The token comes from the SDK's current AccessToken, not from the response.
            userBase.setAccessToken(AccessToken.getCurrentAccessToken().getToken());
            userBase.setBusinessToken(object.getString("token_for_business"));

            // Both levels are checked because the requested field location{location} nests one
            // location object inside another. Country and city are set separately, so the Location
            // may hold only one of them.
            if (!object.isNull("location") && !object.getJSONObject("location").isNull("location")) {
                final Location location = new Location();
                final JSONObject locationJSONObject = object.getJSONObject("location").getJSONObject("location");

                if (!locationJSONObject.isNull("country")) {
                    location.setCountryName(locationJSONObject.getString("country"));
                }

                if (!locationJSONObject.isNull("city")) {
                    location.setCityName(locationJSONObject.getString("city"));
                }

                userBase.setLocation(location);
                Timber.d("Country: %s", location.getCountryName());
                Timber.d("City: %s", location.getCityName());
            }

            callback.onSuccess(userBase);
        } catch (Exception e) {
            callback.onError("Exception on parse Result -> " + e.getMessage());
        }
    }
}
