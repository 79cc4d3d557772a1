/*
 * Receives a location from the server, stores it through UserRealmHelper and then passes it to an
 * optional Callback; head, cancel, failure and raw success handling is left to ResponseHandlers.
 */
package app.navigation;

import com.brabevex.connectionlayer.http.BaseHttpResponse;
import com.brabevex.connectionlayer.realm.Location;
import com.brabevex.connectionlayer.realm.UserRealmHelper;

import app.callback.ResponseHandler;
import app.callback.ResponseHandlers;
import app.callback.Callback;

final class LocationCallback implements ResponseHandler<Location, Void> {
    final Callback callback;

    LocationCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onHead(BaseHttpResponse.Head header) {
        ResponseHandlers.dispatchHead(this, header);
    }

    @Override
    public void onResponse(BaseHttpResponse<Location, Void> response) {
        // A missing response or empty data is reported through onError with a fixed message, and
        // nothing is stored.
        if (response == null || response.getData() == null) {
            onError("Oops, Can't get location from server!");
        } else {
            // The location is handed to storage before the callback is told.
            UserRealmHelper.getInstance().updateLocation(response.getData());
            if (callback != null) {
                callback.onSuccess(response.getData());
            }
        }
    }

    @Override
    public void onError(String err) {
        // The callback may be null; errors are then dropped.
        if (callback != null) {
            callback.onError(err);
        }
    }

    @Override
    public boolean handleCancel() {
        return ResponseHandlers.dispatchCancel(this);
    }

    @Override
    public boolean handleFailure(String err) {
        return ResponseHandlers.dispatchFailure(this, err);
    }

    @Override
    public boolean handleSuccess(String resp) {
        return ResponseHandlers.dispatchSuccess(this, resp);
    }
}
