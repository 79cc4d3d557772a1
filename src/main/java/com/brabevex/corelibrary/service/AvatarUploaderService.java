/*
 * Uploads a picked image as the user's avatar on the IntentService worker thread and reports the
 * outcome by broadcast. onHandleIntent reads the bytes behind a Uri, Base64-encodes them into a
 * JSON body, posts it with the caller's token, and broadcasts the action named by the
 * broadcast-path extra, carrying avatar_url only on success. The static uploading flag is raised
 * for the network call and cleared in finally and in onDestroy.
 */
package com.brabevex.corelibrary.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;

import app.resources.ColorResourceIds;
import app.resources.DrawableIds;
import app.resources.StringResources;
import thumb.url.ImageUtil;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.WOKHttpConnection;

import logging.core.Logger;

import okhttp3.Response;

import org.json.JSONObject;

public class AvatarUploaderService extends IntentService {
    private String broadcastPath;

    /**
     * Static and public, so other code can check it without a reference to the service; only this
     * service writes it.
     */
    public static boolean uploading = false;

    public AvatarUploaderService() {
        super("AvatarUploaderService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On API 26 and above the service goes foreground with a silent, minimum-priority
        // notification, whose channel must exist before the notification is posted.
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
    public void onDestroy() {
        uploading = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) return;

        try {
            // Read first so the catch block can still report a failure to the right receiver.
            broadcastPath = intent.getStringExtra(BroadcastSender.broadcastPathKey);
            final APIManager request = APIManager.build(CommonAPI.UPDATE_USER_IMAGE);
            request.setToken(intent.getStringExtra("user_token"));

            Uri fileUri = intent.getParcelableExtra("image.uri");
            byte[] data = ImageUtil.readBytes(this, fileUri);

            // NO_WRAP keeps the output on one line, and the Base64 alphabet has no quotes or
            // backslashes, so the text can be spliced into the JSON literal without escaping.
            String encoded = Base64.encodeToString(data, Base64.NO_WRAP);
            String json = "{ \"img\": \"" + encoded + "\" }";

            // Raised only after the image is read and encoded, so the flag covers the request
            // itself.
            uploading = true;
            request.setBodyJson(json);

            final Response response = WOKHttpConnection.makeHttpRequest(request).execute();
            final String responseBody;
            final JSONObject jsonObject;
            if (response.isSuccessful()) {
                // string() reads the whole body and closes it, so this branch needs no explicit
                // close.
                responseBody = response.body().string();
                Logger.debug("Upload avatar %s", responseBody);
                jsonObject = new JSONObject(responseBody);
                String url = jsonObject.getJSONObject("data").getString("avatar_url");
                Logger.debug("Upload avatar %s", url);

                Bundle bundle = new Bundle(1);
                bundle.putString("avatar_url", url);
                BroadcastSender.sendBroadcastWithExtras(this, broadcastPath, bundle);
            } else {
                response.close();
                Logger.debug("Upload avatar %s", response.message());
                BroadcastSender.sendBroadcast(this, broadcastPath);
            }

        } catch (Exception e) {
            Logger.debug("Upload avatar exception %s", e.getMessage());
            BroadcastSender.sendBroadcast(this, broadcastPath);
        } finally {
            uploading = false;
        }
    }
}
