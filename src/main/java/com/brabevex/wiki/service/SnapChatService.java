/*
 * Sends a chat message with an attached image in two chained API calls. onHandleIntent reads the
 * token, file path, text, opponent id and local message id from the intent. It Base64-encodes the
 * file and posts it to UPLOAD_RESOURCE with a SnapChatSubmitCallback. That callback reads the
 * returned resource id and URL and calls sendChatMessage, which posts the text and resource id to
 * CHAT_SUBMIT. ChatMessageSentCallback then broadcasts the result. Failures at either step are
 * logged and end the chain.
 */
package com.brabevex.wiki.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;

import thumb.url.ImageUtil;
import app.wiki.SyncFetcher;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.http.CommonAPI;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.wiki.R;
import com.brabevex.wiki.util.ApiEndpoint;

import logging.core.Logger;

import org.json.JSONObject;

public class SnapChatService extends IntentService {

    public SnapChatService() {
        super("SnapChatService");
    }

    /**
     * Here resourcePath is the URL returned by the upload, not the local file path. It is passed
     * only to the callback and not sent in the body.
     */
    final void sendChatMessage(String token, long msgId, String msg, long resourceId, String resourcePath, long oppId) {
        APIManager apiManager = APIManager.build(ApiEndpoint.CHAT_SUBMIT, APIVersion.API_2_7);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msg", msg);
            jsonObject.put("resource_id", resourceId);
            apiManager.setToken(token);
            // The opponent id fills the "me" URL parameter rather than the JSON body.
            URLUtil.setUrlParam(apiManager, "me", oppId);
            apiManager.setBodyJson(jsonObject.toString());
            SyncFetcher.fetch(apiManager, new ChatMessageSentCallback(this, msgId, msg, resourceId, resourcePath,
                    apiManager));
        } catch (Exception e) {
            Logger.error("Exception > %s", e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Foreground only on Android O and later. This uses the same service channel id as
        // NWRegisterService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id) + "_service";
            String channelName = getString(R.string.chat);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);
            mBuilder.setContentTitle(getString(R.string.sending_snap));
            mBuilder.setSmallIcon(R.drawable.notification_w_white);
            mBuilder.setColor(getResources().getColor(R.color.colorPrimary));
            mBuilder.setCategory(Notification.CATEGORY_SERVICE);
            mBuilder.setPriority(Notification.PRIORITY_MIN);
            Notification notification = mBuilder.build();
            // As in NWRegisterService, the notification id is the current time cast to int.
            startForeground((int) System.currentTimeMillis(), notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = intent.getStringExtra("user_token");
        String resourcePath = intent.getStringExtra("resource_path");
        String msg = intent.getStringExtra("MSG");
        // A missing "oppid" becomes 0, and a missing "chat_msg_id" becomes -1, which later
        // suppresses the sent broadcast.
        long oppId = intent.getLongExtra("oppid", 0);
        long msgId = intent.getLongExtra("chat_msg_id", -1);
        APIManager apiManager = APIManager.build(CommonAPI.UPLOAD_RESOURCE,
                APIVersion.API_2_7);
        apiManager.setToken(token);
        try {
            // A read failure is only logged, so neither the upload nor the chat message is sent.
            byte[] resourceBytes = ImageUtil.readBytes(resourcePath);
            // NO_WRAP keeps line breaks out of the Base64 text. Its alphabet of letters, digits,
            // '+', '/' and '=' needs no JSON escaping inside the quotes below.
            String image64Base = Base64.encodeToString(resourceBytes, Base64.NO_WRAP);
            apiManager.setBodyJson("{ \"img\": \"" + image64Base + "\" }");
            SyncFetcher.fetch(apiManager, new SnapChatSubmitCallback(this, token, msgId, msg,
                    oppId, apiManager));
        } catch (Exception e) {
            Logger.error("Exception %s", e.getMessage());
        }
    }

}
