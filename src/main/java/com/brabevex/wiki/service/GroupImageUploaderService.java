/*
 * Uploads a group picture on the IntentService worker thread. It reads the image at the intent's
 * Uri, wraps it as Base64 in a JSON body, and targets the group id from the intent. The request is
 * sent synchronously with the user token, and the response is left to GroupImageUploadCallback. On
 * Android O and later the service runs in the foreground with a silent notification.
 */
package com.brabevex.wiki.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Base64;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.wiki.R;
import com.brabevex.wiki.util.ApiEndpoint;

import app.wiki.SyncFetcher;
import thumb.url.ImageUtil;
import logging.core.Logger;

public class GroupImageUploaderService extends IntentService {

    public GroupImageUploaderService() {
        super("GroupImageUploaderService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Same foreground setup as the other services, with its own channel name and title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = getString(R.string.default_notification_channel_id) + "_service";
            String channelName = getString(R.string.update_group_data);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            notificationBuilder.setContentTitle(getString(R.string.upload_pic));
            notificationBuilder.setSmallIcon(R.drawable.notification_w_white);
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
            notificationBuilder.setCategory(Notification.CATEGORY_SERVICE);
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN);
            Notification notification = notificationBuilder.build();
            int id = (int) System.currentTimeMillis();
            startForeground(id, notification);
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            APIManager apiManager = APIManager.build(ApiEndpoint.GROUP_PIC);
            apiManager.setToken(intent.getStringExtra("user_token"));
            Uri imageUri = intent.getParcelableExtra("image.uri");
            // NO_WRAP keeps the Base64 text on one line, and since Base64 output has no quotes or
            // backslashes, plain concatenation yields a valid JSON string.
            String img = "{ \"img\": \"" + Base64.encodeToString(ImageUtil.readBytes(this, imageUri), Base64.NO_WRAP) + "\" }";
            apiManager.setBodyJson(img);
            //noinspection MagicNumber
            URLUtil.setUrlParam(apiManager, intent.getLongExtra("group_id", -1));
            SyncFetcher.fetch(apiManager, new GroupImageUploadCallback(this, apiManager));
        } catch (Exception e) {
            // Any failure, including a null intent or an unreadable image, is only logged, so
            // nothing is uploaded and no result is reported.
            Logger.error("Exception %s", e.getMessage());
        }
    }
}
