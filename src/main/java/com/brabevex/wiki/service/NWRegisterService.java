/*
 * Runs a device registration inside an IntentService. onCreate puts the service in the foreground
 * on Android O and later. onHandleIntent runs at most one registration per service lifetime,
 * guarded by the static running flag. It prefers the id from DeviceIdClient and falls back to the
 * Android ID. registerDevice fills the request and hands it to SyncFetcher with an
 * NWRegisterCallback, which may call registerDevice and getAndroidId back once for a retry.
 */
package com.brabevex.wiki.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import app.wiki.SyncFetcher;
import app.services.device.identity.client.lookup.DeviceIdClient;

import com.brabevex.connectionlayer.http.APIManager;
import com.brabevex.connectionlayer.http.APIVersion;
import com.brabevex.connectionlayer.model.Country;
import com.brabevex.connectionlayer.realm.UserBase;
import com.brabevex.connectionlayer.util.ConnectionUtils;
import com.brabevex.connectionlayer.util.SupportedLanguage;
import com.brabevex.connectionlayer.util.LocaleHelper;
import com.brabevex.wiki.R;
import com.brabevex.wiki.util.ApiEndpoint;
import com.brabevex.wiki.util.TextFormatUtils;

import logging.core.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * Registers this device with the NW_REGISTER endpoint. It sends the device id, the push token from
 * the "fcm_refreshed_token" extra, the locale, the country and names guessed from the account
 * e-mail. The outcome arrives as a "com.brabevex.wiki.nw_registered" broadcast from NWRegisterCallback.
 */
public class NWRegisterService extends IntentService {

    /**
     * The flag is set when the first intent is handled and cleared only in onDestroy, so later
     * intents delivered to the same instance return without registering.
     */
    private static boolean running;

    public NWRegisterService() {
        super("NWRegisterService");
    }

    // Derives first and last name from the local part of the first Google account e-mail.
    private UserBase buildUserFromAccount(final Context context) {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType("com.google");
        List<String> accountsList = new LinkedList<>();
        for (Account account : accounts) {
            accountsList.add(account.name);
        }
        if (accountsList.isEmpty() || accountsList.get(0) == null) {
            return null;
        }
        String email = accountsList.get(0);
        UserBase userBase = new UserBase();
        userBase.setEmail(email);
        String[] mailAlias = email.split("@");
        if (mailAlias.length > 0 && mailAlias[0] != null) {
            String[] names = mailAlias[0].split("[._-]");
            if (names.length >= 2) {
                String fName = names[0];
                TextFormatUtils.formatText(fName);
                userBase.setFirstName(fName);
                Logger.debug("FistName: %s", userBase.getFirstName());
                String lName = names[1];
                TextFormatUtils.formatText(lName);
                userBase.setLastName(lName);
                Logger.debug("LastName: %s", userBase.getLastName());
            } else {
                // A local part with no separator, such as "ann", sets only the first name.
                String fName = names[0];
                TextFormatUtils.formatText(fName);
                userBase.setFirstName(fName);
                Logger.debug("FistName: %s", userBase.getFirstName());
            }
        }
        return userBase;
    }

    /**
     * The request always carries did, device_token, lngid, platform and device_type. The country
     * and continent ids are added only when a country is known, and fn and ln only when the e-mail
     * yielded them. The same UserBase is passed to the callback so the names can be copied into
     * the reply.
     */
    final void registerDevice(String deviceId, String deviceToken, boolean retryOnFailure) {
        APIManager apiManager = APIManager.build(ApiEndpoint.NW_REGISTER,
                APIVersion.API_2_7);
        apiManager.addNamedPair("did", deviceId);
        apiManager.addNamedPair("device_token", deviceToken);
        apiManager.addNamedPair("lngid", SupportedLanguage.fromLanguageCode(LocaleHelper
                .getSavedLanguage(this)).getId());
        apiManager.addNamedPair("platform", ConnectionUtils.getPlatformCode(this));
        apiManager.addNamedPair("device_type", "android");
        Country country = ConnectionUtils.getCurrentCountry(this);
        if (country != null) {
            apiManager.addNamedPair("country_id", country.getId());
            apiManager.addNamedPair("continent_id", country.getContinentID());
        }
        UserBase userBase = buildUserFromAccount(this);
        if (userBase != null) {
            if (userBase.getFirstName() != null)
                apiManager.addNamedPair("fn", userBase.getFirstName());
            if (userBase.getLastName() != null)
                apiManager.addNamedPair("ln", userBase.getLastName());
        }
        SyncFetcher.fetch(apiManager, new NWRegisterCallback(this, userBase,
                apiManager, retryOnFailure, deviceToken));
    }

    public static boolean isRunning() {
        return running;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = getString(R.string.default_notification_channel_id) + "_service";
            String channelName = getString(R.string.woker_info);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_NONE);
            NotificationManager manager = (NotificationManager) getSystemService(
                    Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId);
            mBuilder.setContentTitle(getString(R.string.register_new_WOKer));
            mBuilder.setSmallIcon(R.drawable.notification_w_white);
            mBuilder.setColor(getResources().getColor(R.color.colorPrimary));
            mBuilder.setCategory(Notification.CATEGORY_SERVICE);
            mBuilder.setPriority(Notification.PRIORITY_MIN);
            Notification notification = mBuilder.build();
            // The notification id is the current time in milliseconds cast to int, which may
            // truncate it to any int value.
            startForeground((int) System.currentTimeMillis(), notification);
        }
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (running) {
            return;
        }
        running = true;
        String deviceToken = intent.getStringExtra("fcm_refreshed_token");
        String androidId = null;
        try {
            // Any failure here is swallowed and leaves androidId null, which triggers the fallback
            // below.
            androidId = DeviceIdClient.getInfo(this).getId();
        } catch (Exception e) {
        }
        try {
            // Falls back to the Android ID when no device id could be obtained.
            if (androidId == null) {
                androidId = getAndroidId();
            }
            if (androidId != null) {
                // The first attempt passes true so that one retry is allowed if the server reports
                // failure.
                registerDevice(androidId, deviceToken, true);
            } else {
                Logger.error("Device id is Null!");
            }
        } catch (Exception e) {
            // Exceptions from registerDevice are only logged, and running stays true until
            // onDestroy.
            Logger.error("Exception: %s", e.getMessage());
        }
    }

    final String getAndroidId() {
        return Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

}
