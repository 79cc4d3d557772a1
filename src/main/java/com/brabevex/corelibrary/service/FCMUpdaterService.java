/*
 * Registers the device's push token with the server through the access-token endpoint.
 * onHandleIntent resolves a device id, builds a JSON body from intent extras (user id, language,
 * app code, push token) and posts it with the caller's user token; the response body is only
 * logged, and failures are logged and dropped with no broadcast or retry.
 */
package com.brabevex.corelibrary.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import app.resources.ColorResourceIds;
import app.resources.DrawableIds;
import app.resources.StringResources;
import app.services.device.identity.client.lookup.DeviceIdClient;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.AuthAPI;
import com.brabevex.connectionlayer.http.WOKHttpConnection;
import com.brabevex.connectionlayer.util.SupportedLanguage;

import logging.core.Logger;

import okhttp3.Response;

import org.json.JSONObject;

public class FCMUpdaterService extends IntentService {

    public FCMUpdaterService() {
        super("FCMUpdater");
    }

    private String getAndroidId() {
        // Fallback device id read from the platform's secure settings.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Same foreground setup as the other services in this package: on API 26+ a silent channel
        // is created and startForeground is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = getString(StringResources.default_notification_channel_id) + "_service";// The id of the channel.
            CharSequence name = getString(StringResources.woker_info);// The user-visible name of the channel.

            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_NONE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(mChannel);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .setSmallIcon(DrawableIds.notification_w_white)
                    .setColor(getResources().getColor(ColorResourceIds.colorPrimary))
                    .setPriority(Notification.PRIORITY_MIN);

            Notification notification = notificationBuilder.build();
            startForeground((int)System.currentTimeMillis(), notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;
        String clientDeviceId;
        try {
            // Any failure of the lookup, not only a null result, falls through to the Android id
            // below.
            clientDeviceId = DeviceIdClient.getInfo(this).getId();
        } catch (Exception e) {
            clientDeviceId = null;
        }

        try {
            // Fall back to the Android id when the client id is unavailable
            final String deviceId = clientDeviceId == null ? getAndroidId() : clientDeviceId;
            final APIManager request = APIManager.build(AuthAPI.ACCESS_TOKEN);
            request.setToken(intent.getStringExtra("user_token"));
            // Missing extras get defaults: user id -1, and both language and app code the English
            // language id.
            final long userId = intent.getLongExtra("wok.id", -1);
            final int langId = intent.getIntExtra("wok.lang.id", SupportedLanguage.EN.getId());
            final int appCode = intent.getIntExtra("gcm_app_id", SupportedLanguage.EN.getId());
            // May be null when the extra is absent; org.json's put removes a key whose value is
            // null, so the body then has no device_token field, and likewise no did if both ids
            // are null.
            final String token = intent.getStringExtra("fcm_refreshed_token");
            Logger.debug("Token: %s", token);

            final JSONObject object = new JSONObject();
            object.put("uid", userId);
            object.put("did", deviceId);
            object.put("device_token", token);
            object.put("lngid", langId);
            object.put("device_type", "android");
            object.put("app_type", appCode);

            // JSONObject.toString escapes quotes in the token and ids, so they need no manual
            // escaping.
            final String json = object.toString();
            request.setBodyJson(json);

            final Response response = WOKHttpConnection.makeHttpRequest(request).execute();
            if (response.isSuccessful()) {
                final String body = response.body().string();
                Logger.debug(body);
            } else {
                // Closing the unread body frees the connection; the success branch is closed by
                // string().
                response.close();
            }
        } catch (Exception e) {
            // Network and JSON errors end this intent after logging; the IntentService then
            // handles the next queued intent as usual.
            Logger.error("Exception: %s", e.getMessage());
        }

    }
}
