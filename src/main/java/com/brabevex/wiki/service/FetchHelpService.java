/*
 * Downloads help images, and after signup onboarding images, through ImageLoader, tagging each
 * request with a counter that is passed to its callback. fetchHelpImage builds a language-specific
 * URL for counters up to 21. fetchOnboardingImage builds a screen-size-specific URL for counters
 * up to 4, and broadcasts onboarding_fetched once it is called past that bound. On Android O and
 * later the service runs in the foreground with a silent notification.
 */
package com.brabevex.wiki.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.brabevex.connectionlayer.http.URLUtil;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.connectionlayer.util.ScreenDensity;
import com.brabevex.corelibrary.service.BroadcastSender;
import com.brabevex.wiki.R;

import app.graph.ImageLoader;
import logging.core.Logger;

import java.util.Locale;

public class FetchHelpService extends IntentService {

    public FetchHelpService() {
        super("FetchHelpService");
    }

    final void fetchHelpImage(int counter) {
        // Counters 1 through 21 make a request; anything above returns with no request and no
        // broadcast.
        if (counter > 21) {
            return;
        }
        String language = LocaleHelper.getSavedLanguage(this);
        // Saved languages ar, sv and en are kept and any other is replaced by en, so with French
        // and counter 3 the path ends in wm_en_help_3.png.
        switch (language) {
            case "ar":
            case "sv":
            case "en":
                language = LocaleHelper.getSavedLanguage(this);
                break;
            default:
                language = "en";
                break;
        }
        String url = URLUtil.local(String.format(Locale.US, "http://cdn.example/wm_%s_help_%d.png", language, counter));
        Logger.debug(url);
        ImageLoader.fetchUrlWithCallback(this, url, new FetchHelpPrimaryCallback(this, counter));
    }

    final void fetchOnboardingImage(int counter) {
        if (counter > 4) {
            // The broadcast fires only on a call with a counter above 4, not when the request for
            // counter 4 is made.
            BroadcastSender.sendBroadcast(this, "com.brabevex.wiki.onboarding_fetched");
            return;
        }
        String densityQualifier = ScreenDensity.getScreenSizeQualifier(this);
        String url = URLUtil.local(String.format(Locale.US, "http://cdn.example/onboarding_%s_%d.png", densityQualifier, counter));
        Logger.debug(url);
        ImageLoader.fetchUrlWithCallback(this, url, new FetchHelpSecondaryCallback(this, counter));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Same foreground setup as the award service, with its own channel name and title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = getString(R.string.default_notification_channel_id) + "_service";
            String channelName = getString(R.string.help);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            service.createNotificationChannel(channel);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            notificationBuilder.setContentTitle(getString(R.string.fetching_help));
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
        fetchHelpImage(1);
        // Help images are always requested starting at 1. Onboarding images are requested only
        // when the signup_action extra is true, and a null intent skips them.
        if (intent != null && intent.getBooleanExtra("signup_action", false)) {
            fetchOnboardingImage(1);
        }
    }
}
